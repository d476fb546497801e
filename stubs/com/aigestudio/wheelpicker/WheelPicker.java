// Stand-in for AigeStudio's WheelPicker: a vertical wheel of items, dragged to pick one and reporting the item it stops on.
package com.aigestudio.wheelpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> mData = new ArrayList<>();
    private int mVisibleItemCount = 7;
    private boolean mCyclic;
    private int mSelected;
    /** Scroll position in items: mSelected while at rest, fractional while dragged. */
    private float mPosition;
    private float mLastY;
    private ValueAnimator mAnimator;
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList<>() : data;
        setSelectedItemPosition(Math.min(mSelected, Math.max(0, mData.size() - 1)));
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = Math.max(1, count);
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mSelected = Math.max(0, Math.min(position, mData.size() - 1));
        mPosition = mSelected;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return mPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : mData) {
            width = Math.max(width, mPaint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(
                resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * mVisibleItemCount) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mData.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2;
        int half = mVisibleItemCount / 2 + 1;
        int first = (int) Math.floor(mPosition);
        for (int i = first - half; i <= first + half + 1; i++) {
            int index = mCyclic ? ((i % size) + size) % size : i;
            if (index < 0 || index >= size) {
                continue;
            }
            float distance = Math.abs(i - mPosition);
            mPaint.setColor(distance < 0.5f ? Color.BLACK : Color.GRAY);
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (half + 1))));
            canvas.drawText(String.valueOf(mData.get(index)), getWidth() / 2f,
                    centerY + (i - mPosition) * itemHeight + textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mPosition += (mLastY - event.getY()) / itemHeight();
                if (!mCyclic) {
                    mPosition = Math.max(0, Math.min(mPosition, mData.size() - 1));
                }
                mLastY = event.getY();
                invalidate();
                return true;
            // A release only rolls to the nearest item (or the tapped one) and stops there; unlike
            // the library wheel, this stub has no fling, so a fast swipe does not keep scrolling
            // with the finger's speed.
            case MotionEvent.ACTION_UP:
                if (event.getEventTime() - event.getDownTime() < 200) {
                    // a tap picks the item under the finger
                    mPosition += (int) ((event.getY() - getHeight() / 2f) / itemHeight() + Math.signum(event.getY() - getHeight() / 2f) * 0.5f);
                }
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Rolls to the nearest item and reports it. */
    private void settle() {
        int size = mData.size();
        int target = Math.round(mPosition);
        if (!mCyclic) {
            target = Math.max(0, Math.min(target, size - 1));
        }
        final int index = ((target % size) + size) % size;
        mAnimator = ValueAnimator.ofFloat(mPosition, target);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCancelled) {
                    return;
                }
                mSelected = index;
                mPosition = index;
                invalidate();
                if (mListener != null) {
                    mListener.onItemSelected(WheelPicker.this, mData.get(index), index);
                }
            }
        });
        mAnimator.start();
    }
}
