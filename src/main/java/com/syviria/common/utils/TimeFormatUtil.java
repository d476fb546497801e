/*
 * Each call builds its own SimpleDateFormat in the default time zone, so no formatter state is
 * shared between threads.
 */
package com.syviria.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式 "yyyy-MM-dd HH:mm:ss" 与时间戳 (ms) 互转
 */
public class TimeFormatUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String timeFormat(long time) {
        // The pattern has no milliseconds, so toTimeStamp(timeFormat(t)) gives t cut down to its
        // whole second.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(time));
    }

    /**
     * An empty or unreadable time gives 0.
     */
    public static long toTimeStamp(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
