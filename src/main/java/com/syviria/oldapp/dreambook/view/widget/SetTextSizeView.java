/*
 * Slider with four evenly spaced stops between 24 dp side margins. onDraw places the track, dots,
 * labels and thumb from pointX. onTouchEvent maps the touch x back to the nearest stop index,
 * clamps it and redraws, and tells the listener only when the finger lifts.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with four stops: scale, 2 x scale and 3 x scale minutes, then "off". Tapping or
 * dragging picks the nearest stop, which is reported by index.
 */
public class SetTextSizeView extends View {

    public interface OnPointResultListener {
        void onPointResult(int position);
    }

    private static final int POINTS = 4;
    private static final int LINE_COLOR = 0xFFCCCCCC;
    private static final int THUMB_COLOR = 0xFF27C79A;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Multiplier for the labels. Stops 0 to 2 show scale, 2 x scale and 3 x scale, and the last
     * stop shows 0; at the default of 0 every label reads 0.
     */
    private int mScale;
    private int mPosition;
    private OnPointResultListener mListener;

    public SetTextSizeView(Context context) {
        this(context, null);
    }

    public SetTextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setScale(int scale) {
        mScale = scale;
        invalidate();
    }

    public void setPosition(int position) {
        mPosition = Math.max(0, Math.min(POINTS - 1, position));
        invalidate();
    }

    public void setOnPointResultListener(OnPointResultListener listener) {
        mListener = listener;
    }

    private float margin() {
        return 24 * getResources().getDisplayMetrics().density;
    }

    private float pointX(int i) {
        // Stops are spread evenly along the width minus both margins. At 1080 px and density 3 the
        // margin is 72, and the stops fall at 72, 384, 696 and 1008.
        return margin() + (getWidth() - 2 * margin()) * i / (POINTS - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cy = getHeight() / 2f;
        mPaint.setColor(LINE_COLOR);
        mPaint.setStrokeWidth(2 * density);
        canvas.drawLine(pointX(0), cy, pointX(POINTS - 1), cy, mPaint);
        for (int i = 0; i < POINTS; i++) {
            mPaint.setColor(LINE_COLOR);
            canvas.drawCircle(pointX(i), cy, 4 * density, mPaint);
            mPaint.setColor(i == mPosition ? THUMB_COLOR : 0xFF666666);
            String label = i < POINTS - 1 ? String.valueOf(mScale * (i + 1)) : "0";
            canvas.drawText(label, pointX(i), cy - 14 * density, mPaint);
        }
        mPaint.setColor(THUMB_COLOR);
        canvas.drawCircle(pointX(mPosition), cy, 9 * density, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float span = (getWidth() - 2 * margin()) / (POINTS - 1);
        // Reverses pointX and rounds. x = 500 gives (500 - 72) / 312 = 1.37, so stop 1. Touches
        // past either end give indexes below 0 or above 3, which setPosition clamps.
        int nearest = Math.round((event.getX() - margin()) / span);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setPosition(nearest);
                return true;
            case MotionEvent.ACTION_UP:
                setPosition(nearest);
                // Reported only on ACTION_UP, so dragging moves the thumb without notifying
                // anyone, and a cancelled gesture is not reported.
                if (mListener != null) {
                    mListener.onPointResult(mPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
