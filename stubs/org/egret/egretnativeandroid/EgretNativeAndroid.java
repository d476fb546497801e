// Stand-in for the Egret game runtime: no game engine is on this device, so the game view is a plain empty view.
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretNativeAndroid {
    public final Config config = new Config();

    private final Context context;
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /** Whether the device offers OpenGL ES 2.0. */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x20000;
    }

    public boolean initialize(String gameUrl) {
        rootFrameLayout = new FrameLayout(context);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    /** No game runs, so the callback is never called. */
    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
    }

    /** No game runs, so nothing receives the call. */
    public void callExternalInterface(String name, String value) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void exitGame() {
    }

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }
}
