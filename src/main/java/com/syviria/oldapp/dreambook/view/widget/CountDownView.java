/*
 * Draws a countdown as a ring that shrinks while the remaining seconds appear in its centre.
 * Colours, ring width, text size and the duration in seconds come from XML attributes.
 * startCountDown drives one shared ValueAnimator from 0 to 100, and each update converts that
 * value to degrees, which onDraw uses for the arc and the number. Listeners receive the remaining
 * seconds on every update and a finish call when the animation ends. The drawing rectangle is
 * built in onLayout, so the view must be laid out before it draws.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.syviria.oldapp.dreambook.R;

public class CountDownView extends View {
    private int mRingColor;
    private int mCircleColor;
    private int mRingProgessTextSize;
    private int mProgessTextColor;
    private float mRingWidth;
    private RectF mRectF;
    private int mWidth;
    private int mHeight;
    private Drawable drawable = getResources().getDrawable(R.drawable.count_down_bg);
    // Common control parameters
    private Paint mPaint;
    private int mCountdownTime;
    private float mCurrentProgress;
    private OnCountDownFinishListener mListener;
    /**
     * Stays -1 until the first animation update arrives.
     */
    private int surplusTime = -1;
    /**
     * One animator is reused by every start; setAnimatorNull disables it for good.
     */
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);

    public CountDownView(Context context) {
        this(context,null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context,attrs, 0);
    }


    public CountDownView(Context context,AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CountDownView);
        mCircleColor = ta.getColor(R.styleable.CountDownView_middleCircleColor,
                context.getResources().getColor(R.color.white));
        mRingColor = ta.getColor(R.styleable.CountDownView_ringColor,
                context.getResources().getColor(R.color.white));
        // Defaults when an attribute is missing are a 40 px ring, 30 px text and 60 seconds.
        mRingWidth = ta
                .getDimensionPixelSize(
                        R.styleable.CountDownView_ringWidth, 40);
        mRingProgessTextSize = ta.getDimensionPixelSize(
                R.styleable.CountDownView_progressTextSize,
                30);
        mProgessTextColor = ta.getColor(R.styleable.CountDownView_progressTextColor,
                context.getResources().getColor(R.color.white));
        mCountdownTime = ta.getInteger(R.styleable.CountDownView_countdownTime, 60);
        ta.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true); // 消除锯齿
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int mRxRpadding = getResources().getDimensionPixelSize(R.dimen.login_register_2);
        mWidth = getMeasuredWidth(); // 控件的宽度
        mHeight = getMeasuredHeight(); // 控件的高度
        // The stroke is centred on the oval's path, so the oval is inset by half the ring width
        // plus padding to keep the ring inside the view; for example, width 200, ring 40 and
        // padding 10 give left 30 and right 170.
        mRectF = new RectF( 0.0f
                + mRingWidth / 2 + mRxRpadding,
                0.0f + mRingWidth / 2 + mRxRpadding,
                mWidth - mRingWidth / 2 - mRxRpadding,
                mHeight - mRingWidth / 2- mRxRpadding);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 第二步 画进度圆弧
       mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // 根据进度画圆弧
        mPaint.setStrokeWidth(mRingWidth);
        // The arc starts at twelve o'clock with a negative sweep: at progress 0 it is -360, a full
        // ring; at 180 it is -180, half a ring; at 360 nothing is drawn.
        canvas.drawArc(mRectF, -90, mCurrentProgress - 360, false, mPaint);

        // 第三步 画一个进度文字
        Paint progess = new Paint();
        progess.setAntiAlias(true); // 消除锯齿
        progess.setTextAlign(Paint.Align.CENTER);
        // Remaining seconds; for example, 60 seconds at progress 90 gives 60 - (int)(0.25 × 60) =
        // 45.
        String mStrProgess = "" + (mCountdownTime -
                (int) (mCurrentProgress / 360 * mCountdownTime));
        progess.setTextSize(mRingProgessTextSize);
        progess.setColor(mProgessTextColor);
        // The font top is negative and the bottom positive. With a rectangle from 50 to 250, top
        // -28 and bottom 8, the baseline is (300 - 8 + 28) / 2 = 160, which centres the glyphs
        // vertically.
        Paint.FontMetricsInt fontMetrics = progess.getFontMetricsInt();
        /**
         * 防止baseline计算不对齐
         */
        int baseline = (int) ((mRectF.bottom + mRectF.top -
                fontMetrics.bottom - fontMetrics.top) / 2);
        // 绘制现在的进度数值
        canvas.drawText(mStrProgess, (mRectF.centerX()), baseline, progess);
    }

    private ValueAnimator getValA(long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        return valueAnimator;
    }

    /**
     * Resets progress so a full ring is redrawn with the new time; it does not start or stop the
     * animator, and the new duration applies at the next startCountDown.
     */
    public void setCountdownTime(int countDownTime) {
        this.mCountdownTime = countDownTime;
        mCurrentProgress = 0;
        invalidate();
    }

    public void resetCountDown() {
        startCountDown();
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    /**
     * Does nothing once the animator has been nulled. Duration is seconds times 1000 ms, and old
     * listeners are removed first so repeated starts do not stack callbacks.
     */
    public void startCountDown() {
        if (valueAnimator == null) {
            return;
        }
        valueAnimator.setDuration(mCountdownTime*1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前动画值，在0-100之间，换算成圆弧角度。
                float fractionV = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
                // Progress is truncated to whole degrees; for example, value 50 gives 180 degrees,
                // and with 60 seconds that leaves 60 - 30 = 30.
                mCurrentProgress = (int) (fractionV / 100.0f * 360);
                surplusTime = mCountdownTime -
                        (int) (mCurrentProgress / 360 * mCountdownTime);
                if (mListener != null) {
                    mListener.countDownUpdate(surplusTime);
                }
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mListener != null) {
                    mListener.countDownFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setAddCountDownListener(OnCountDownFinishListener
                                                listener) {
        this.mListener = listener;
    }

    /**
     * Cancels the animation and detaches its callbacks; mListener itself stays set for a later
     * start.
     */
    public void removeAllListener() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.removeAllListeners();
        }
    }

    /**
     * After this, startCountDown and removeAllListener do nothing.
     */
    public void setAnimatorNull() {
        if (valueAnimator != null) {
            valueAnimator = null;
        }
    }


    public interface OnCountDownFinishListener {
        void countDownFinished();
        void countDownUpdate(int surplusTime);
    }

}
