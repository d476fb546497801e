/*
 * Keeps a scan (sign-in) record per guid in a private SharedPreferences file named "curriculum",
 * saving each Curriculum as its toString() text and reading it back with fastjson. resetIndex
 * loads the record, compares today with the last scan date as yyyyMMdd integers, then keeps,
 * advances or drops the index before wrapping it by the cycle, stamping today and saving. It also
 * stores in an instance field whether that call fell on the same day; isSameDay only reports it,
 * so it means something only after resetIndex has run.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syviria.oldapp.dreambook.model.Curriculum;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 课表logic
 */
public class CurriculumUtil {
    private static final String date_format = "yyyy-MM-dd";
    private static final String SHAREDPREFERENCES_CURRICULUM = "curriculum";

    private CurriculumUtil() {

    }

    private static CurriculumUtil curriculumUtil;

    public static CurriculumUtil getInstance() {
        if (curriculumUtil == null) {
            curriculumUtil = new CurriculumUtil();
        }
        return curriculumUtil;
    }

    /**
     * commit() writes synchronously; getCurriculumByGuid parses the stored text as JSON, so
     * toString() output must be JSON that fastjson can read.
     */
    public void setCurriculumScanIndex(Context context, String guid, Curriculum curriculum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_CURRICULUM, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(guid, curriculum.toString());
        editor.commit();
    }

    /**
     * A missing or empty entry yields a new Curriculum instead of null, so callers can read its
     * fields directly.
     */
    public Curriculum getCurriculumByGuid(Context context, String guid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_CURRICULUM, Context.MODE_PRIVATE);
        String jsonStr = sharedPreferences.getString(guid, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            return JSON.parseObject(jsonStr, Curriculum.class);
        } else {
            return new Curriculum();
        }
    }

    public int getScanIndex(Context context, String guid) {
        Curriculum curriculum = getCurriculumByGuid(context, guid);
        return curriculum.getScanIndex();
    }

    /**
     * Written by resetIndex and read by isSameDay; it lives on the singleton, so every caller sees
     * the flag from the most recent resetIndex.
     */
    private boolean isSameDay = false;

    /**
     * 初始化同步课表时用
     *
     * @param context
     * @param guid
     * @param cycle
     */
    public void resetIndex(Context context, String guid, int cycle) {
        Curriculum curriculum = getCurriculumByGuid(context, guid);
        // A plain subtraction of yyyyMMdd integers, so 1 means consecutive days only within one
        // month: 20240315 - 20240314 = 1, but 20240401 - 20240331 = 70, which goes to the default
        // branch.
        int diff = getSignDiff(curriculum);
        int tempIndex = 0;
        if (diff == 0) {
            isSameDay = true;
        } else {
            isSameDay = false;
        }
        switch (diff) {
            case 0:
                // 本期第N次签到
                tempIndex = curriculum.getScanIndex();
                break;
            case 1:
                // 下期首次签到
                tempIndex = curriculum.getScanIndex() + 1;
                break;
            default:
                // 跨月连续签到则进入下期, 否则中断
                if (isContinuelySignIndiffMonth(curriculum)) {
                    tempIndex = curriculum.getScanIndex() + 1;
                } else {
                    // When the streak is broken, tempIndex stays 0; the record is marked not alive
                    // only if it had an index other than the default.
                    if (curriculum.getScanIndex() != Curriculum.DEFAULT_SCAN_INDEX) {
                        curriculum.setIsAlive(false);
                    }
                }
                break;
        }
        // The modulo keeps the index in 0..cycle-1: with cycle 7 and index 6, a next-day scan
        // gives 7 % 7 = 0. A cycle of 0 throws ArithmeticException.
        curriculum.setScanIndex(tempIndex % cycle);
        curriculum.setLastScanDate(getTodayInteger());
        setCurriculumScanIndex(context, guid, curriculum);
    }

    private int getSignDiff(Curriculum curriculum) {
        return getTodayInteger() - curriculum.getLastScanDate();
    }

    /**
     * The argument is not used; the answer comes only from the flag.
     */
    public boolean isSameDay(Curriculum curriculum) {
        return isSameDay;
    }

    private boolean isContinuelySignIndiffMonth(Curriculum curriculum) {
        int todayInteger = getTodayInteger();
        int lastScandate = curriculum.getLastScanDate();
        // Two cross-month cases count as consecutive: December to January of the next year
        // (20231231 to 20240101), or a yyyyMM one higher (20240331 to 20240401, 202404 - 202403 =
        // 1). Both also need today to be day 1 and the last date to be its month's final day.
        return ((todayInteger / 10000 - lastScandate / 10000 == 1 && todayInteger / 100 % 100 == 1 && lastScandate / 100 % 100 == 12) || (todayInteger
                / 100 - lastScandate / 100 == 1)) && todayInteger % 100 == 1 && isLastDayOfMonth(lastScandate);
    }

    private boolean isLastDayOfMonth(int lastScandate) {
        SimpleDateFormat sdf = new SimpleDateFormat(date_format);
        Calendar cd = Calendar.getInstance();
        int year = lastScandate / 10000;
        // One is subtracted because Calendar months are zero-based. For 20240229, February 2024
        // has 29 days, so the formatted 20240229 matches and the method returns true.
        int month = lastScandate / 100 % 100 - 1;
        cd.set(Calendar.YEAR, year);
        cd.set(Calendar.MONTH, month);
        cd.set(Calendar.DATE, cd.getActualMaximum(Calendar.DAY_OF_MONTH));
        return Integer.parseInt(sdf.format(cd.getTime()).replaceAll("-", "")) == lastScandate;
    }

    private int getTodayInteger() {
        // Today as a yyyyMMdd integer, for example 2024-03-15 becomes 20240315, so later days
        // compare larger.
        return Integer.parseInt(new SimpleDateFormat(date_format).format(Calendar.getInstance().getTime()).replaceAll("-", ""));
    }
}
