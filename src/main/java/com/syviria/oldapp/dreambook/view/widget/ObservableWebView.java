/*
 * WebView that turns each scroll change into a step in pixels and hands it to one callback.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports each scroll step (dx, dy) to a callback.
 */
public class ObservableWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    private OnScrollChangedCallback mCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Deltas are new minus old. Moving the top from 200 to 260 gives dy = 60, scrolling back
        // up gives a negative dy, and dx is 0 when only vertical scrolling happens.
        if (mCallback != null) {
            mCallback.onScroll(l - oldl, t - oldt);
        }
    }
}
