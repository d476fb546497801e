/*
 * A ViewPager whose onTouchEvent always returns false, so its own touch handling consumes none of
 * the touches that reach it.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExamViewPager extends ViewPager {
    public ExamViewPager(Context context) {
        super(context);
    }

    public ExamViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
