/*
 * Exposes methods that page JavaScript in a WebView can call once an instance is added as a
 * JavaScript interface. An image call is logged and posted as an ImageEvent on the default
 * EventBus.
 */
package com.syviria.xhy.js;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.syviria.xhy.model.ImageEvent;

import org.greenrobot.eventbus.EventBus;

public class MJavascriptInterface {
    private Context context;

    public MJavascriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openVideo(String video) {

        Log.e("openVideo: ", String.valueOf(video));
    }

    @JavascriptInterface
    public void openImage(String image) {
        Log.e("openImage: ", String.valueOf(image));
        ImageEvent imageEvent = new ImageEvent(image);
        EventBus.getDefault().post(imageEvent);
    }
}
