/*
 * ViewPager whose paging is switched off by a flag. While locked it neither intercepts nor handles
 * swipes itself; it swallows the touches and calls the listener once per gesture, on the first
 * move.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be locked with setScrollble(false). A swipe tried while locked is
 * reported through onScrolledListener.showToast().
 */
public class CanotSlidingViewpager extends ViewPager {

    public interface onScrolledListener {
        void showToast();
    }

    private boolean mScrollble = true;
    private onScrolledListener mListener;
    /**
     * Limits showToast to one call per gesture; each ACTION_DOWN clears it.
     */
    private boolean mToastShown;

    public CanotSlidingViewpager(Context context) {
        super(context);
    }

    public CanotSlidingViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        mScrollble = scrollble;
    }

    public void setOnScrolledListener(onScrolledListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, child views keep their touches instead of the pager taking them over.
        return mScrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollble) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mToastShown = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mListener != null && !mToastShown) {
            mToastShown = true;
            mListener.showToast();
        }
        // Consumes every event while locked, so the gesture keeps arriving here and the page never
        // changes.
        return true;
    }
}
