package com.syviria.classroom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The classroom banner's dot indicator, drawn by the app's CircleIndicator.
 */
public class CircleIndicator extends com.syviria.oldapp.dreambook.view.widget.CircleIndicator {

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
