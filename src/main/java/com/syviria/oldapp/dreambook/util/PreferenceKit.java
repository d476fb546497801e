/*
 * Reads and writes booleans, ints and strings in the app's default SharedPreferences. Each getter
 * has an overload that supplies a fallback default, and every write is committed with apply().
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用默认 SharedPreferences 的读写。
 */
public class PreferenceKit {
    public static final String Key_COUPON_DATE = "coupon_date";
    public static final String Key_COUPON_SHOW = "coupon_show";
    public static final String Key_COURSE_GRADE = "course_grade_";

    /**
     * Uses the application context, so any Context passed in, such as an Activity, reaches the
     * same default preferences file.
     */
    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates memory at once and saves to disk in the background, so a read straight
        // after sees the new value but disk failures are not reported.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Throws ClassCastException if the key holds a non-int value.
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key gives null, so callers must check for it.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
