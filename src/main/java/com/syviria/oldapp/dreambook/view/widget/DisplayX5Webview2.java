/*
 * Lets a caller learn when the web view has drawn: after the base class finishes each draw pass,
 * onDraw calls After() on the listener registered with setDisplayListner.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * @Description 重写，UI绘制完成回调
 */
public class DisplayX5Webview2 extends WebView {
    DisplayFinish displayListener;

    public void setDisplayListner(DisplayFinish displayListner) {
        this.displayListener = displayListner;
    }

    public DisplayX5Webview2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayX5Webview2(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);//绘制
        // This runs after super.onDraw, so the listener sees a frame already drawn, and it fires
        // on every redraw, not just the first.
        displayListener.After();
    }

    public interface DisplayFinish {
        public void After();
    }

}
