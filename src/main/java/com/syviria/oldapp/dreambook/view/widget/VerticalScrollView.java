/*
 * Scroll view that keeps vertical drags for itself and hands mostly horizontal drags to its
 * parent, by switching the parent's permission to intercept during each gesture.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 垂直滑动的scrollview
 */
public class VerticalScrollView extends ScrollView {

    private float mDownPosX = 0;
    private float mDownPosY = 0;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                // Parent interception is blocked from the first touch so the parent cannot take
                // the gesture before its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point; e.g. dx = 30 and dy = 10 counts as
                // horizontal, so the parent may intercept from then on, while a mostly vertical
                // move keeps the block in place.
                float dx = x - mDownPosX;
                float dy = y - mDownPosY;
                // 这里是够丢给父控件进行事件处理，不能再交给子控件，
                if (Math.abs(dx) > Math.abs(dy)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_UP:
                // 释放掉事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }

        // Returning the base result keeps the scroll view's own interception for vertical
        // scrolling.
        return super.onInterceptTouchEvent(ev);
    }
}
