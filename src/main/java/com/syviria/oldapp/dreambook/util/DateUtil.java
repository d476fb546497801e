/*
 * Date and time helpers that format and parse with either a per-thread "yyyy-MM-dd HH:mm:ss"
 * formatter or a fresh formatter for a custom pattern. They also compare two date strings, render
 * a duration as mm:ss, build a numeric date code and hash text to MD5 hex.
 */
package com.syviria.oldapp.dreambook.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil
{
    private static final String date_format = "yyyy-MM-dd HH:mm:ss";
    public static final String date_format_coupon = "yyyy.M.d";
    /**
     * Each thread gets its own formatter, because SimpleDateFormat keeps mutable state and is not
     * safe to share between threads.
     */
    private static ThreadLocal<DateFormat> threadLocal = new ThreadLocal<DateFormat>();

    public static DateFormat getDateFormat()
    {
        DateFormat df = threadLocal.get();
        if (df == null)
        {
            df = new SimpleDateFormat(date_format);
            threadLocal.set(df);
        }
        return df;
    }

    public static String formatDate(Date date) throws ParseException
    {
        return getDateFormat().format(date);
    }

    /**
     * Builds a new formatter on each call, so any pattern works without touching the shared one.
     */
    public static String formatDate(Date date, String formatStr) throws ParseException
    {
        if (date == null)
        {
            return "";
        }
        DateFormat df = new SimpleDateFormat(formatStr);
        return df.format(date);
    }

    public static Date parse(String strDate) throws ParseException
    {
        return getDateFormat().parse(strDate);
    }

    public static Date parse(String strDate, String formatStr) throws ParseException
    {
        // A null input yields null instead of a parse exception.
        if (strDate == null)
            return null;
        else
            return new SimpleDateFormat(formatStr).parse(strDate);
    }

    /**
     * Returns true only when strDate is strictly later than currentDate, so equal times give
     * false. If either string fails to parse, it returns true.
     */
    public static boolean timeCompare(String strDate, String currentDate, String formatStr)
    {
        // format是格式处理
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        long endTime;
        long currTime;
        try
        {
            Date endDate = format.parse(strDate);
            Date currDate = format.parse(currentDate);
            endTime = endDate.getTime();
            currTime = currDate.getTime();
            return endTime > currTime;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Takes milliseconds and truncates them to whole seconds, and the minutes are not capped at
     * 59. For example, 125500 becomes 125 s, "02:05", and 3725000 becomes "62:05".
     */
    public static String calculate(int duration)
    {
        int seconds = duration / 1000;
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%02d", seconds / 60));
        sb.append(":");
        sb.append(String.format("%02d", seconds % 60));
        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static String getKSKJDate()
    {
        StringBuffer b = new StringBuffer();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long l = System.currentTimeMillis();
        b.append(sdf.format(new Date(l)));

        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        b.append("0" + dayOfWeek);

        int dayOfYear = c.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear < 10)
        {
            b.append("000" + dayOfYear);
        }
        else if (dayOfYear < 100)
        {
            b.append("00" + dayOfYear);
        }
        else
        {
            b.append("0" + dayOfYear);
        }
        return b.toString();
    }


    /**
     * Empty or null input returns "". The bytes come from the platform default charset, and the
     * result is 32 lowercase hex digits.
     */
    public static String md5(String s)
    {
        if (TextUtils.isEmpty(s))
        {
            return "";
        }
        try
        {
            // Create md5 object.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());

            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte value : messageDigest)
            {
                // Masking with 0xFF maps negative bytes to 0..255 before the hex conversion.
                String shaHex = Integer.toHexString(value & 0xFF);
                // 单个十六进制位前补0
                if (shaHex.length() == 1)
                    shaHex = '0' + shaHex;
                hexString.append(shaHex);
            }
            return hexString.toString();

        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 时间字符串格式转换
     */
    public static String format(String str, String inputFormat, String outputFormat)
    {
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            Date date = sdf.parse(str);
            sdf = new SimpleDateFormat(outputFormat);
            return sdf.format(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return "";
    }

}
