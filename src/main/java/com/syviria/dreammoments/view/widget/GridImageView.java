/*
 * An image cell that paints a translucent dark layer over itself while pressed.
 */
package com.syviria.dreammoments.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * One cell of the nine-grid image view; darkens while pressed.
 */
public class GridImageView extends AppCompatImageView {

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pressed state is only tracked for clickable views, so without this the overlay would
        // never show.
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(0x33000000);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws whenever the drawable state changes, so onDraw runs again both when the press
        // starts and when it ends.
        invalidate();
    }
}
