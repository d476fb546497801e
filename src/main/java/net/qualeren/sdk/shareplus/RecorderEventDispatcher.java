/*
 * Routes each result bundle to the matching recorder callback held by the SharePlus singleton.
 * onResult reads the what, arg1, arg2 and ext entries and picks a dispatch method by the integer
 * in what. That method looks up the registered listener and calls it only when one is set. Values
 * of what outside the switch are dropped silently, and code 114 reaches a method that does
 * nothing.
 */
package net.qualeren.sdk.shareplus;

import android.os.Bundle;
import android.util.Log;

import com.aipai.recnow.RecNow;

import net.qualeren.sdk.listener.ResultListener;

public class RecorderEventDispatcher extends ResultListener {
    private static final String TAG = RecorderEventDispatcher.class.getName();

    public RecorderEventDispatcher() {
    }

    @Override
    public void onResult(Bundle result) {
        // Bundle.getInt returns 0 for a missing key and getString returns null, so a bundle
        // lacking some entries still dispatches with those defaults.
        int what = result.getInt("what");
        int arg1 = result.getInt("arg1");
        int arg2 = result.getInt("arg2");
        String ext = result.getString("ext");

        switch (what) {
            case 97:
                dispatchStart(arg1, arg2, ext);
                break;
            case 98:
                dispatchStop(arg1, arg2,ext);
                break;
            case 99:
                dispatchPause();
                break;
            case 100:
                dispatchResume();
                break;
            case 101:
                dispatchError(arg1);
                break;
            case 113:
                dispatchScreenshot(ext);
                break;
            case 114:
                ignoreEvent(arg1);
                break;
        }
    }

    private void ignoreEvent(int type) {
    }

    private void dispatchStart(int arg1, int arg2, String file) {
        // arg1 and arg2 are logged joined by an x, so 1280 and 720 log as 1280x720.
        Log.d(TAG, "recorder start: " + arg1 + "x" + arg2 + " " + file);
        // The listener is fetched on every event rather than cached, so one set or replaced after
        // this dispatcher was built still receives later events; with none set, the event is only
        // logged.
        RecNow.OnStartListener listener = SharePlus.getInstance().getOnStartListener();
        if (listener != null)
            listener.onStart(arg1, arg2, file);
    }

    private void dispatchStop(int arg1, int arg2, String file) {
        Log.d(TAG, "recorder stop: " + arg1 + "x" + arg2 + " " + file);
        RecNow.OnStopListener listener = SharePlus.getInstance().getOnStopListener();
        if (listener != null)
            listener.onStop(arg1, arg2, file);
    }

    private void dispatchPause() {
        Log.d(TAG, "recorder pause");
        RecNow.OnPauseListener listener = SharePlus.getInstance().getOnPauseListener();
        if (listener != null)
            listener.onPause();
    }

    private void dispatchResume() {
        Log.d(TAG, "recorder resume");
        RecNow.OnResumeListener listener = SharePlus.getInstance().getOnResumeListener();
        if (listener != null)
            listener.onResume();
    }

    /**
     * Only the number from arg1 reaches the error listener; arg2 and ext are not passed on for
     * this code.
     */
    private void dispatchError(int errorNo) {
        Log.d(TAG, "recorder error");
        RecNow.OnErrorListener listener = SharePlus.getInstance().getOnErrorListener();
        if (listener != null)
            listener.onError(errorNo);
    }

    private void dispatchScreenshot(String file) {
        Log.d(TAG, "screenshot ok: " + file);
        RecNow.OnScreenshotListener listener = SharePlus.getInstance().getOnScreenshotListener();
        if (listener != null)
            listener.onOver(file);
    }
}
