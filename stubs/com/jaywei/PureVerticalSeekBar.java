// Stand-in for PureVerticalSeekBar: a vertical slider, 0 at the bottom to 100 at the top, reporting drags to its listener.
package com.jaywei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PureVerticalSeekBar extends View {

    public interface OnSlideChangeListener {
        void OnSlideChangeListener(View view, float progress);

        void onSlideStopTouch(View view, float progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mBackgroundColor = Color.LTGRAY;
    private int mProgressColor = Color.WHITE;
    private float mProgress;
    private OnSlideChangeListener mListener;

    public PureVerticalSeekBar(Context context) {
        this(context, null);
    }

    public PureVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setVertical_color(int backgroundColor, int progressColor) {
        mBackgroundColor = backgroundColor;
        mProgressColor = progressColor;
        invalidate();
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        mListener = listener;
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float top = getPaddingTop() + r;
        float bottom = getHeight() - getPaddingBottom() - r;
        float y = bottom - (bottom - top) * mProgress / 100f;
        float half = r / 3;
        mPaint.setColor(mBackgroundColor);
        mRect.set(cx - half, top, cx + half, bottom);
        canvas.drawRoundRect(mRect, half, half, mPaint);
        mPaint.setColor(mProgressColor);
        mRect.set(cx - half, y, cx + half, bottom);
        canvas.drawRoundRect(mRect, half, half, mPaint);
        canvas.drawCircle(cx, y, r, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float r = radius();
            float top = getPaddingTop() + r;
            float bottom = getHeight() - getPaddingBottom() - r;
            if (bottom > top) {
                setProgress((bottom - event.getY()) * 100f / (bottom - top));
            }
            if (mListener != null) {
                if (action == MotionEvent.ACTION_UP) {
                    mListener.onSlideStopTouch(this, mProgress);
                } else {
                    mListener.OnSlideChangeListener(this, mProgress);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
