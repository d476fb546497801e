package com.syviria.classroom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The classroom resource list's download circle, drawn by the app's CircleProgress.
 */
public class CircleProgress extends com.syviria.oldapp.dreambook.view.widget.CircleProgress {

    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
