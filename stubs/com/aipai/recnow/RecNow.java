// Stand-in for the screen-recorder SDK: no recorder is on this device, so recording is never available.
package com.aipai.recnow;

import android.app.Application;

public class RecNow {
    /** Result code for "no recorder on this device"; 0 would mean success. */
    private static final int ERROR_NOT_AVAILABLE = -1;

    public static void initializeWithApplication(Application application, OnInitListener listener) {
        if (listener != null) {
            listener.onInit(ERROR_NOT_AVAILABLE);
        }
    }

    public static boolean isEnabled() {
        return false;
    }

    public static int startRecord() {
        return ERROR_NOT_AVAILABLE;
    }

    public static void stopRecord() {
    }

    public static void pauseRecord() {
    }

    public static void resumeRecord() {
    }

    /** No recording ever starts, so the listeners below are never called. */
    public static void setOnStartListener(OnStartListener listener) {
    }

    public static void setOnStopListener(OnStopListener listener) {
    }

    public static void setOnPauseListener(OnPauseListener listener) {
    }

    public interface OnInitListener {
        void onInit(int code);
    }

    public interface OnStartListener {
        void onStart(int status, int reason, String path);
    }

    public interface OnStopListener {
        void onStop(int status, int reason, String path);
    }

    public interface OnPauseListener {
        void onPause();
    }

    public interface OnResumeListener {
        void onResume();
    }

    public interface OnErrorListener {
        void onError(int errorNo);
    }

    public interface OnScreenshotListener {
        void onOver(String file);
    }
}
