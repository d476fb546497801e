// Stand-in for a Weex page instance: no JavaScript engine is on this device, so render() reports an exception.
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    private static final String ERR_NO_JS_ENGINE = "no_js_engine";

    private Context context;
    private IWXRenderListener renderListener;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        if (renderListener != null) {
            renderListener.onException(this, ERR_NO_JS_ENGINE,
                    "cannot render " + pageName + ": no JavaScript engine on this device");
        }
    }

    /** No page runs, so no JavaScript listener receives the event. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        renderListener = null;
    }
}
