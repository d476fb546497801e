/*
 * A ViewGroup whose layout pass positions none of its children.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VipLayout extends ViewGroup {
	public VipLayout(Context context) {
		super(context);
	}

	public VipLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public VipLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * The empty body never calls layout on any child, so added children get no position or size
	 * from this class.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}
}
