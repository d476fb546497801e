/*
 * Adds no fields, drawing or measuring to View; both constructors only pass their arguments to the
 * superclass.
 */
package com.syviria.dreammoments.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

	public StatusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StatusBarView(Context context) {
		super(context);
	}
}
