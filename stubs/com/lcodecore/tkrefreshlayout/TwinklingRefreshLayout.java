// Stand-in for TwinklingRefreshLayout: a RelativeLayout holding its content; over-scroll maps to the children's over-scroll mode, refresh/load-more are kept as switches (no pull header or footer).
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TwinklingRefreshLayout extends RelativeLayout {
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;

    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setEnableOverScroll(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
        }
    }

    /** Only over-scrolling is left on: no refresh, no load-more. */
    public void setPureScrollModeOn() {
        mEnableRefresh = false;
        mEnableLoadmore = false;
        setEnableOverScroll(true);
    }
}
