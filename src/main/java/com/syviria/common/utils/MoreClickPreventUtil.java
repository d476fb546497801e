/*
 * Tells whether a call came within 250 ms of the previous call, using one static timestamp shared
 * by all callers.
 */
package com.syviria.common.utils;

import android.util.Log;

public class MoreClickPreventUtil {

    private static final int SPACE_TIME = 250;

    private static long lastClickTime = 0;

    public static synchronized boolean isDoubleClick() {

        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
        } else {
            isClick2 = true;
        }
        Log.i("MoreClickPreventUtil", "currentTime - lastClickTime = " + (currentTime - lastClickTime));

        // Updated even for rejected clicks, so taps 200 ms apart keep being rejected; the first
        // call passes because lastClickTime starts at 0.
        lastClickTime = currentTime;
        return isClick2;
    }
}
