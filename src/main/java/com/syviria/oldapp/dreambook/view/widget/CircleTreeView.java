/*
 * Draws a round-capped arc proportional to a 0–100 progress, starting at the top and running
 * clockwise; setProgress clamps the value and redraws.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring laid over a knowledge-tree medal: an arc of progress percent of a full circle.
 */
public class CircleTreeView extends View {

    private static final int RING_COLOR = 0xFFFFC107;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleTreeView(Context context) {
        this(context, null);
    }

    public CircleTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(RING_COLOR);
    }

    /**
     * @param progress percent, 0..100
     */
    public void setProgress(int progress) {
        // Out-of-range input is clamped, so -5 draws nothing and 150 draws a full circle.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress <= 0) {
            return;
        }
        float stroke = 4 * getResources().getDisplayMetrics().density;
        // Inset by a whole stroke width from the shorter side; 100 px at density 2 gives 50 - 8 =
        // 42.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStrokeWidth(stroke);
        // -90 degrees is twelve o'clock; progress 25 sweeps 90 degrees to three o'clock.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
