/*
 * Clips the normal image drawing to a rounded rectangle and, when a width and colours are set,
 * strokes a border along the same outline. FLAG is a plain stored object that the view itself
 * never reads.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image clipped to a rectangle with rounded corners, with an optional border. FLAG holds the
 * model bound to the view, so a shared click handler can read it back.
 */
public class RoundedImageView extends AppCompatImageView {

    private float mCornerRadius;
    private float mBorderWidth;
    private ColorStateList mBorderColor;
    private Object mFlag;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5dp unless the code sets another radius
        mCornerRadius = 5 * getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
        invalidate();
    }

    public void setBorderColor(ColorStateList colors) {
        mBorderColor = colors;
        invalidate();
    }

    public void setFLAG(Object flag) {
        mFlag = flag;
    }

    public Object getFLAG() {
        return mFlag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is inset by half the border width because a stroke is centred on its path.
        // With a 4 px border on a 100 px view the outline runs from 2 to 98, and the stroke covers
        // 0..4 and 96..100.
        float half = mBorderWidth / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPath.reset();
        mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        // Save and restore limit the clip to the image, so the border drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0 && mBorderColor != null) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // Picks the colour for the current drawable state, such as pressed, and falls back to
            // the default colour.
            mBorderPaint.setColor(mBorderColor.getColorForState(getDrawableState(), mBorderColor.getDefaultColor()));
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
        }
    }
}
