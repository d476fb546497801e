/*
 * Converts strings to numbers without throwing: each method returns zero when parsing fails,
 * including for null or malformed input such as "12a".
 */
package com.syviria.classroom.util;

public class MsStringUtils {

    public static int str2int(String s) {
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
            // getStackTrace only reads the trace, so the failure is neither logged nor rethrown.
            e.getStackTrace();
        }
        return i;
    }

    public static long str2long(String s) {
        long i = 0;
        try {
            i = Long.parseLong(s);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return i;
    }

    public static double str2double(String s) {
        double i = 0;
        try {
            i = Double.parseDouble(s);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return i;
    }

    public static float str2float(String s) {
        float i = 0;
        try {
            i = Float.parseFloat(s);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return i;
    }
}
