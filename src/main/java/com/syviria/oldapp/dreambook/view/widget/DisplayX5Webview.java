/*
 * WebView that calls the registered DisplayFinish callback after every draw; setDisplayListner
 * must be called before the view first draws, since onDraw calls the callback without a null
 * check.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DisplayX5Webview extends WebView {
    public interface DisplayFinish
    {
        void After();
    }
    DisplayFinish displayFinish;
    public void setDisplayListner(DisplayFinish displayFinish)
    {
        this.displayFinish = displayFinish;
    }
    public DisplayX5Webview(Context context,AttributeSet attrs)
    {
        super(context, attrs);
    }
    public DisplayX5Webview(Context context) {
        super(context);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        displayFinish.After();
    }
}
