package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Book icon cropped to a circle (the read-through screen spins it while audio plays).
 */
public class GermanyCircleImageView extends CircleImageView {

    public GermanyCircleImageView(Context context) {
        super(context);
    }

    public GermanyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
