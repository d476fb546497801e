/*
 * Shows a Toast and cancels it after the given milliseconds, so the caller, rather than Toast's
 * fixed lengths, decides how long it stays.
 */
package com.syviria.oldapp.dreambook.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 显示指定时长（毫秒）的 Toast
 */
public class MyToastUtil {

    public static void showMyToast(final Toast toast, int durationMillis) {
        toast.show();
        // The main looper makes the cancel run on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, durationMillis);
    }
}
