/*
 * Draws a circular score ring. setRate clamps the rate, keeps the colour and animates the shown
 * share up from zero, and each animation frame redraws the view with the current value.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing the share of right answers: a grey track, an arc of rate x 360 degrees in the
 * given colour that grows in, and the percentage in the middle.
 */
public class PracticeResultProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mRate;
    /**
     * Share that is actually drawn, moving from 0 to mRate; onDraw reads only this field.
     */
    private float mShown;
    private int mColor = 0xFF27C79A;

    public PracticeResultProgressBar(Context context) {
        this(context, null);
    }

    public PracticeResultProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param rate 0..1 (NaN counts as 0)
     */
    public void setRate(float rate, int color) {
        // Clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0. Each call starts a new 800 ms
        // animation from 0, so the ring regrows from empty.
        mRate = Float.isNaN(rate) ? 0 : Math.max(0, Math.min(1, rate));
        mColor = color;
        ValueAnimator animator = ValueAnimator.ofFloat(0, mRate);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShown = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes follow the smaller side. For a 240 px view the stroke is 20 and the radius 100, so
        // the stroke's outer edge sits at 110, inside the 120 px half-width.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFE5E5E5);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(mColor);
        // Starts at 12 o'clock (-90 degrees) and sweeps clockwise.
        canvas.drawArc(mOval, -90, 360 * mShown, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(radius / 2);
        // Shifting the baseline by half of ascent plus descent centres the digits vertically; a
        // shown value of 0.666 prints as 67%.
        canvas.drawText(Math.round(mShown * 100) + "%", cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }
}
