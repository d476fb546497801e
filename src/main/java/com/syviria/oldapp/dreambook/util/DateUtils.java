/*
 * Splits a millisecond count into days, hours, minutes, seconds and milliseconds by successive
 * subtraction. The result is either a Chinese text that leaves out zero units or four zero-padded
 * fields.
 */
package com.syviria.oldapp.dreambook.util;

/**
 * 根据毫秒数，输出天，小时，分，秒，毫秒
 */
public class DateUtils
{

    /**
     * 根据毫秒数，输出天，小时，分，秒，毫秒
     */
    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // ms must not be null, because it is unboxed here. For example, 90061001 splits into 1
        // day, 1 hour, 1 minute, 1 second and 1 millisecond.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        // Zero units are left out, so 0 ms, or a negative count, yields "".
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        }
        if (second > 0) {
            sb.append(second + "秒");
        }
        if (milliSecond > 0) {
            sb.append(milliSecond + "毫秒");
        }
        return sb.toString();

    }

    /**
     * Returns days, hours, minutes and seconds; the milliseconds are computed but not returned.
     * For example, 3661000 gives ["00","01","01","01"], and three-digit day counts such as 123
     * stay unpadded.
     */
    public static String[] formatTime2(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;
        String[] times = new String[4];
        times[0] = "00";
        times[1] = "00";
        times[2] = "00";
        times[3] = "00";

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;


        if (day < 10) {
            times[0] = "0" + day;
        } else {
            times[0] = day + "";
        }
        if (hour < 10) {
            times[1] = "0" + hour;
        } else {
            times[1] = hour + "";
        }
        if (minute < 10) {
            times[2] = "0" + minute;
        } else {
            times[2] = minute + "";
        }
        if (second < 10) {
            times[3] = "0" + second;
        } else {
            times[3] = second + "";
        }
        return times;

    }

}
