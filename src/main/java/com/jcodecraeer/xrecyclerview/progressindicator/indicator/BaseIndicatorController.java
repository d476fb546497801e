package com.jcodecraeer.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws a loading indicator into a target view and runs its animators. A subclass draws one
 * frame and creates (and starts) the animators that change what it draws.
 */
public abstract class BaseIndicatorController {

    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public void postInvalidate() {
        mTarget.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();

    /** Starts the animation (creating it the first time) or stops it. */
    public void setAnimationStatus(boolean start) {
        if (start) {
            if (mAnimators == null) {
                mAnimators = createAnimation();
                return;
            }
            for (Animator animator : mAnimators) {
                if (!animator.isStarted()) {
                    animator.start();
                }
            }
        } else if (mAnimators != null) {
            for (Animator animator : mAnimators) {
                animator.cancel();
            }
        }
    }
}
