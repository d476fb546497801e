// Stand-in for the Unity player view: no Unity engine is on this device, so it is a plain empty view.
package com.unity3d.player;

import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private final Bundle settings = new Bundle();

    public UnityPlayer(ContextWrapper context) {
        super(context);
    }

    /** No engine is there to receive it, so the message is dropped. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
    }

    /** Empty: every setting keeps the caller's default. */
    public Bundle getSettings() {
        return settings;
    }

    public View getView() {
        return this;
    }

    public void init(int glesMode, boolean trueColor8888) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
