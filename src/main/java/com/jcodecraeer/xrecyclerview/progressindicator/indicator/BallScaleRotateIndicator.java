/*
 * Draws three dots in a horizontal row through the view center and animates them together.
 * createAnimation starts two endless one-second animators: one writes the shared scaleFloat field
 * and asks for a redraw, the other rotates the whole target view. draw reads scaleFloat on every
 * call, so all dots grow and shrink in step while the row spins.
 */
package com.jcodecraeer.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class BallScaleRotateIndicator extends BaseIndicatorController {

    /**
     * Current dot scale, written by the scale animator and read by draw; it starts at the
     * animation's lower bound.
     */
    float scaleFloat = 0.5f;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = getWidth() / 10;
        float radius = getWidth() / 10;
        float x = getWidth() / 2;
        float y = getHeight() / 2;

        canvas.save();
        // Each outer dot sits one radius plus two spacings from the center; with width 100 the
        // three centers land at x 20, 50 and 80.
        canvas.translate(x - circleSpacing * 2 - radius, y);
        // Scaling after translating shrinks the dot about its own center; save and restore keep
        // each dot's transform separate.
        canvas.scale(scaleFloat, scaleFloat);
        canvas.drawCircle(0, 0, radius, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(x, y);
        canvas.scale(scaleFloat, scaleFloat);
        canvas.drawCircle(0, 0, radius, paint);
        canvas.restore();


        canvas.save();
        canvas.translate(x + circleSpacing * 2 + radius, y);
        canvas.scale(scaleFloat, scaleFloat);
        canvas.drawCircle(0, 0, radius, paint);
        canvas.restore();
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0.5f, 1, 0.5f);
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(-1);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scaleFloat = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleAnim.start();

        // Rotation is applied to the target view rather than in draw, turning the whole row a full
        // circle each second.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0, 180, 360);
        rotateAnim.setDuration(1000);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.start();

        animators.add(scaleAnim);
        animators.add(rotateAnim);

        return animators;
    }
}
