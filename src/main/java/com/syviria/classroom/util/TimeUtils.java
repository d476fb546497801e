/*
 * Packs a timestamp's local calendar day into one int: year*10000 + month*100 + day.
 */
package com.syviria.classroom.util;

import java.util.Calendar;

public class TimeUtils {
    public static int needDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.MONTH counts from zero, so March adds 200.
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DATE);
    }
}
