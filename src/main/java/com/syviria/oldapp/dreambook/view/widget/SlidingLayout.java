/*
 * Uses a ViewDragHelper limited to the left edge. An edge drag captures the last child and moves
 * it horizontally between 0 and the layout width. On release the child settles to one end, with
 * computeScroll driving the settle frame by frame. Each position change redraws the edge shadow
 * and reports left divided by width.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Swipe-back container: dragging its top child in from the left edge slides it to the right,
 * with a shadow at its left edge, and reports the offset (0 closed .. 1 fully slid away). Let go
 * past half way or with a rightward fling, it slides out to 1; otherwise back to 0.
 */
public class SlidingLayout extends FrameLayout {

    public interface SlidingListener {
        void onPanelSlide(View panel, float slideOffset);
    }

    private final ViewDragHelper mDragHelper;
    /**
     * When false, touches pass through and no drag can start.
     */
    private boolean mNeedSliding = true;
    private Drawable mShadow;
    private SlidingListener mListener;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setNeedSliding(boolean needSliding) {
        mNeedSliding = needSliding;
    }

    public void setShadowResource(int resId) {
        mShadow = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setSlidingListener(SlidingListener listener) {
        mListener = listener;
    }

    private View panel() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mNeedSliding && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mNeedSliding) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returns true so the helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Drawn just left of the panel at the drawable's own width, and only once the panel has
        // moved right.
        if (child == panel() && mShadow != null && child.getLeft() > 0) {
            mShadow.setBounds(child.getLeft() - mShadow.getIntrinsicWidth(), child.getTop(), child.getLeft(), child.getBottom());
            mShadow.draw(canvas);
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // No direct capture: only an edge drag reaches onEdgeDragStarted, which captures the
            // topmost child.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View panel = panel();
            if (panel != null) {
                mDragHelper.captureChildView(panel, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement as a drag in its
            // touch-slop checks.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The vertical position is not clamped here, so the callback's default keeps the
            // panel's top at 0.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            invalidate();
            if (mListener != null && getWidth() > 0) {
                // For example, left 270 in a 1080 px layout reports 0.25. A zero width skips the
                // report so there is no division by zero.
                mListener.onPanelSlide(changedView, (float) left / getWidth());
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward velocity counts as a fling out, however slow. With none, the panel
            // must be more than half the width out, for example left over 540 in a 1080 px layout.
            boolean out = xvel > 0 || releasedChild.getLeft() > getWidth() / 2;
            mDragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
