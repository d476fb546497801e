/*
 * Draws a circular progress ring: an optional full background circle, then a foreground arc that
 * starts at the top and sweeps clockwise in proportion to a 0–100 percentage. All three
 * constructors call init, which sets up both stroke paints with the same width. The setters only
 * change paint or field state and never invalidate, so callers must request a redraw themselves
 * after setProgress or any color setter.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.util.AttributeSet;
import android.view.View;

import com.syviria.oldapp.dreambook.R;

/**
 * 书架详情看过百分比
 */
public class ShelfProgress extends View {

    private final String PROGRESS_COLOR = "#FFFFFF";

    /**
     * -90 degrees is twelve o'clock in Canvas angles, so both arcs begin at the top.
     */
    private final int START_ANGLE = -90;

    private Paint mPaint;

    private Paint mBackPaint;

    private RectF mRectF;

    /**
     * A percentage, not a fraction: onDraw turns it into a sweep of 360 * mProgress / 100 degrees.
     */
    private float mProgress = 0;

    /**
     * Stays 0 until setBackColor is called. onDraw treats 0 as "no background ring", so the
     * transparent color init gives mBackPaint is never drawn.
     */
    private int mBackColor = 0;

    public ShelfProgress(Context context) {
        super(context);
        init();
    }

    public ShelfProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShelfProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRectF = new RectF();
        //前景画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor(PROGRESS_COLOR));
        mPaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.login_register_2));
        mPaint.setStyle(Paint.Style.STROKE);

        //背景画笔
        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setColor(getResources().getColor(R.color.transparent));
        mBackPaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.login_register_2));
        mBackPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressColor(@ColorRes int color) {
        mPaint.setColor(getResources().getColor(color));
    }

    public void setStrokeWidth(@DimenRes int width) {
        mPaint.setStrokeWidth(getContext().getResources().getDimension(width));
        mBackPaint.setStrokeWidth(getContext().getResources().getDimension(width));
    }

    /**
     * The resource id is stored only as a flag for onDraw. The resolved color goes to the paint.
     */
    public void setBackColor(@ColorRes int color) {
        mBackColor = color;
        mBackPaint.setColor(getResources().getColor(color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the shorter side, anchored top-left. It is inset by half the foreground
        // stroke so the stroke stays inside the bounds: a size of 100 with a stroke of 4 gives a
        // rect from 2 to 98.
        int size = Math.min(getWidth(), getHeight());
        float strokeWidth = mPaint.getStrokeWidth() / 2;
        mRectF.set(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth);
        if (mBackColor != 0) {
            canvas.drawArc(mRectF, START_ANGLE, 360, false, mBackPaint);
        }

        // useCenter is false, so only the outline is drawn. Progress 25 gives a 90-degree sweep
        // that ends at three o'clock.
        canvas.drawArc(mRectF, START_ANGLE, 360 * mProgress / 100, false, mPaint);
    }

    /**
     * Does not request a redraw.
     */
    public void setProgress(float progress) {
        mProgress = progress;
    }
}
