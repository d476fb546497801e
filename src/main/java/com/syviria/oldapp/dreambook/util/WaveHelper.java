/*
 * Drives two animated properties of a WaveView: the wave shift loops forever while the water level
 * eases from its current value to the stored progress. setProgress only stores the target, so
 * start must be called to animate toward it.
 */
package com.syviria.oldapp.dreambook.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.syviria.oldapp.dreambook.view.widget.WaveView;

/**
 * 水波进度动画：波纹持续横移，水位升到设定的进度
 */
public class WaveHelper {

    private final WaveView mWaveView;
    private float mProgress;
    private AnimatorSet mAnimatorSet;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
    }

    /** 进度，0~1（大于 1 按 1 算） */
    public void setProgress(float progress) {
        // Negative values become 0 as well.
        mProgress = Math.max(0f, Math.min(progress, 1f));
    }

    public void start() {
        // Ending any previous set first keeps only one looping shift animator running.
        cancel();
        mWaveView.setShowWave(true);
        // ObjectAnimator looks up setWaveShiftRatio and setWaterLevelRatio on WaveView by name, so
        // those setters must keep these names.
        ObjectAnimator shift = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        ObjectAnimator level = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", mWaveView.getWaterLevelRatio(), mProgress);
        level.setDuration(600);
        level.setInterpolator(new DecelerateInterpolator());
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(shift, level);
        mAnimatorSet.start();
    }

    public void cancel() {
        if (mAnimatorSet != null) {
            // end, unlike cancel, moves the animators to their final values before the set is
            // dropped.
            mAnimatorSet.end();
            mAnimatorSet = null;
        }
    }
}
