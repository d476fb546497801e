/*
 * A Gallery that never handles touches itself and, unless it has a GestureDetector, intercepts
 * every touch from its children.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

@Deprecated
public class OpearationGallery extends Gallery {

	private GestureDetector mGestureDetector = null;

	public OpearationGallery(Context context) {
		this(context,null);
	}

	public OpearationGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OpearationGallery(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves every touch unconsumed, so the Gallery's own scrolling and
		// flinging never run from here.
		return false;
	}

	/**
	 * 有手势时由手势决定是否拦截, 否则全部拦截
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(mGestureDetector != null) {
			return mGestureDetector.onTouchEvent(ev);
		} else {
			return true;
		}
	}

	/**
	 * 给自己装上手势操作
	 */
	public void setGestureDetector(GestureDetector d) {
		this.mGestureDetector = d;
	}
}
