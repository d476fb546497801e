/*
 * Zooms and pans every child together by setting scale and translation on each child, not by
 * transforming the canvas. dispatchTouchEvent gives each event to the scale detector and the
 * optional outer gesture detector, turns single-finger drags into pans, and still passes the event
 * on to the children. Both the scale listener and the drag code change the shared mScale, mTransX
 * and mTransY and then call applyTransform, which clamps the translation so zoomed content cannot
 * be dragged past its edges. Only the scale listener reports to the ZoomCallable;
 * resetZoomableView does not.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Page container that zooms its content with two fingers (1x to 3x) and pans it with one finger
 * while zoomed. Touches are also handed to the host's gesture detector (page flings), and each
 * new scale is reported to the ZoomCallable.
 */
public class ZoomableViewGroup extends FrameLayout {

    public interface ZoomCallable {
        void onScale(float scale);
    }

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private ZoomCallable mZoomCallable;
    private boolean mTouchEnabled = true;
    /**
     * Current zoom, held between MIN_SCALE and MAX_SCALE by the scale listener.
     */
    private float mScale = MIN_SCALE;
    private float mTransX;
    private float mTransY;
    /**
     * Last pointer position, used to turn each ACTION_MOVE into a pan delta.
     */
    private float mLastX;
    private float mLastY;

    public ZoomableViewGroup(Context context) {
        this(context, null);
    }

    public ZoomableViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so it is multiplied in
                // and then clamped; scale 2.5 times factor 1.4 would be 3.5 and is held at 3.
                mScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                applyTransform();
                if (mZoomCallable != null) {
                    mZoomCallable.onScale(mScale);
                }
                return true;
            }
        });
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        mGestureDetector = gestureDetector;
    }

    public void setZoomCallable(ZoomCallable zoomCallable) {
        mZoomCallable = zoomCallable;
    }

    public void setIsTouchEnabled(boolean touchEnabled) {
        mTouchEnabled = touchEnabled;
    }

    public boolean isMinScale() {
        // True at 1x, where dispatchTouchEvent does not pan.
        return mScale <= MIN_SCALE;
    }

    public void resetZoomableView() {
        mScale = MIN_SCALE;
        mTransX = 0;
        mTransY = 0;
        applyTransform();
    }

    private void applyTransform() {
        // Children scale about their pivot, which defaults to their centre, so a child filling
        // this view overflows by (scale - 1) * size / 2 on each side; width 400 at 2x allows ±200
        // px of pan, and at 1x the pan is forced to 0.
        float maxX = (mScale - 1) * getWidth() / 2;
        float maxY = (mScale - 1) * getHeight() / 2;
        mTransX = Math.max(-maxX, Math.min(maxX, mTransX));
        mTransY = Math.max(-maxY, Math.min(maxY, mTransY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(mScale);
            child.setScaleY(mScale);
            child.setTranslationX(mTransX);
            child.setTranslationY(mTransY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled) {
            // With touch disabled, this view acts as a plain FrameLayout: no zoom, no pan and no
            // forwarding to the outer gesture detector.
            return super.dispatchTouchEvent(ev);
        }
        // Both detectors see every event, so a pinch or a fling can start from any touch.
        mScaleDetector.onTouchEvent(ev);
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger, no pinch in progress and some zoom; the last position
                // is updated below in all cases, so a later pan does not jump.
                if (ev.getPointerCount() == 1 && !mScaleDetector.isInProgress() && !isMinScale()) {
                    mTransX += ev.getX() - mLastX;
                    mTransY += ev.getY() - mLastY;
                    applyTransform();
                }
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger of two lifts, tracking switches to the other pointer, so its
                // next move does not make the content jump.
                mLastX = ev.getX(ev.getActionIndex() == 0 ? 1 : 0);
                mLastY = ev.getY(ev.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        // Children still receive the event, but true is returned regardless so that this view
        // keeps getting the rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
