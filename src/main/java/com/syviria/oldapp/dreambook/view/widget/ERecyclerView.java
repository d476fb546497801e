/*
 * On every touch event, the RecyclerView walks up its parents and asks each one below the nearest
 * ViewPager ancestor not to intercept touches, so those parents leave the gesture to the list.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class ERecyclerView extends RecyclerView {


    public ERecyclerView(Context context) {
        super(context);
    }

    public ERecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ERecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parentView = this;
        // The assignment in the condition moves one parent up per pass, and the loop stops once
        // that parent is a ViewPager, before calling it.
        while (!((parentView = parentView.getParent()) instanceof ViewPager))
            parentView.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
