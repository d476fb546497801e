/*
 * Tracks a set of buttons and runs a wobble animation on each one in edit mode. mViews is the
 * registered set, while mAnimators holds only the buttons with an animator, and its keys decide
 * both whether edit mode is on and which buttons may be dragged. pauseAll cancels animators but
 * keeps them in the map, so dragging stays allowed and restartAll can resume them. stop and
 * stopAll remove them and reset the rotation.
 */
package com.syviria.oldapp.dreambook.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义（UGC）按钮的编辑态抖动动画：抖动中的按钮可拖动、删除
 */
public class GucButtonAnimator {

    private final List<View> mViews = new ArrayList<>();
    private final Map<View, ObjectAnimator> mAnimators = new HashMap<>();

    public void addView(View view) {
        if (view != null && !mViews.contains(view)) {
            mViews.add(view);
        }
    }

    public void remove(View view) {
        stop(view);
        mViews.remove(view);
    }

    public void removeAll() {
        stopAll();
        mViews.clear();
    }

    /** 开始抖动一个按钮（进入编辑态） */
    public void start(View view) {
        if (view == null || mAnimators.containsKey(view)) {
            return;
        }
        addView(view);
        // Rotates between -3 and 3 degrees, reversing every 120 ms, indefinitely until cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", -3f, 3f);
        animator.setDuration(120);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        mAnimators.put(view, animator);
    }

    public void startAll() {
        for (View view : mViews) {
            start(view);
        }
    }

    private void stop(View view) {
        ObjectAnimator animator = mAnimators.remove(view);
        if (animator != null) {
            animator.cancel();
            view.setRotation(0f);
        }
    }

    public void stopAll() {
        // Iterates over a copy of the keys because stop removes entries from mAnimators during the
        // loop.
        for (View view : new ArrayList<>(mAnimators.keySet())) {
            stop(view);
        }
    }

    /** 拖动时暂停抖动，仍处于编辑态 */
    public void pauseAll() {
        for (Map.Entry<View, ObjectAnimator> entry : mAnimators.entrySet()) {
            entry.getValue().cancel();
            entry.getKey().setRotation(0f);
        }
    }

    public void restartAll() {
        for (ObjectAnimator animator : mAnimators.values()) {
            // Restarts only the animators that pauseAll cancelled; those still running are left
            // alone.
            if (!animator.isRunning()) {
                animator.start();
            }
        }
    }

    /** 是否处于编辑态（有按钮在抖动） */
    public boolean isStart() {
        return !mAnimators.isEmpty();
    }

    /** 该按钮处于编辑态时才可拖动 */
    public boolean canMove(View view) {
        return mAnimators.containsKey(view);
    }
}
