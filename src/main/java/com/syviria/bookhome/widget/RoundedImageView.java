package com.syviria.bookhome.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The book home's rounded-corner image, drawn by the app's RoundedImageView.
 */
public class RoundedImageView extends com.syviria.oldapp.dreambook.view.widget.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
