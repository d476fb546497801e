/*
 * Passes info, debug and error messages straight to android.util.Log with the same tag and text.
 */
package com.syviria.mcl;

/**
 * 日志: written through android.util.Log.
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
