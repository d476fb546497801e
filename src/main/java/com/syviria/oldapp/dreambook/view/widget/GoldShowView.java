/*
 * Runs a coin animation in a pop-up. A coin image starts centered and moves toward a stub view, or
 * upward in landscape, then spins around its vertical axis while a sound plays and ARUtil starts
 * its animated background. The constructor reads sizes, and after the first layout a posted
 * runnable records the centers of the stub and the coin. showGoldView shows the root view and
 * starts the run on a later UI pass. When the set ends or is cancelled, hideGoldView hides
 * everything, stops the audio and, if asked, calls the activity's toRightScroll.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.util.ARUtil;

/**
 * A popup window to show the gold animation.
 * */
public class GoldShowView {
    private ImageView mGoldAnimView     = null;
    /**
     * Centers in px of the coin and the stub, filled in by the runnable posted from initView;
     * startAnimation may swap the coin's pair.
     */
    private int       mGoldAnimXpos     = 0;
    private int       mGoldAnimYpos     = 0;
    private int       mStubXpos         = 0;
    private int       mStubYpos         = 0;

    /**
     * The view marking where the gold flies to.
     * */
    private View      mStubView         = null;

    private BaseARActivity mContext            = null;

    /**
     * The window's inflated view.
     * */
    private View      mRootView         = null;

    private int       mSamllGoldWidth   = 0;
    private int       mLargeGoldWidth = 0;
    private int       mOffsetValue      = 0;
    private int       mMarginTop        = 0;

    /**
     * Whether to scroll on to the next item once this animation has finished.
     * */
    private boolean   mIsNeedPlayNext   = false;

    public GoldShowView(BaseARActivity context, View rootView) {
        mContext       = context;
        mRootView      = rootView;
        // The small width sizes the stub and the large width sizes the coin; the offset and the
        // top margin shape the landscape path.
        mSamllGoldWidth   = (int) mContext.getResources().getDimension(R.dimen.star_icon_width);
        mLargeGoldWidth = (int) mContext.getResources().getDimension(R.dimen.gold_anim_width);
        mOffsetValue   = (int) mContext.getResources().getDimension(R.dimen.login_register_3);
        mMarginTop     = (int) mContext.getResources().getDimension(R.dimen.login_register_22);
        initView();
    }

    private void initView() {
        if(mRootView == null) {
            return;
        }
        mStubView     = mRootView.findViewById(R.id.iv_stub);
        mGoldAnimView = (ImageView) mRootView.findViewById(R.id.iv_gold_anim);
        mGoldAnimView.setBackgroundResource(R.drawable.translate_anim_1);
        // Until this runnable runs, all four centers stay 0.
        mGoldAnimView.post(new Runnable() {
            @Override
            public void run() {
                // Once laid out, record the centers of the stub and the gold view.
                mStubXpos = (int) mStubView.getX() + mSamllGoldWidth/2;
                // The stub's width also serves as its height when finding its center, and the
                // coin's width does the same.
                mStubYpos = (int) mStubView.getY() + mSamllGoldWidth/2;
                mGoldAnimXpos = (int) mGoldAnimView.getX() + mLargeGoldWidth/2;
                mGoldAnimYpos = (int) mGoldAnimView.getY() + mLargeGoldWidth/2;
            }
        });
    }

    private void startAnimation(ImageView view) {
        PropertyValuesHolder holderX;
        PropertyValuesHolder holderY;
        if(mContext.isLandscape()) {
            // In landscape, the larger stored value becomes the X center; the swap stays in the
            // fields, and only the Y center is used below.
            if(mGoldAnimXpos < mGoldAnimYpos) {
                int temp = mGoldAnimXpos;
                mGoldAnimXpos = mGoldAnimYpos;
                mGoldAnimYpos = temp;
            }

            // X moves by a fixed offset. translationY is -(Y center + mMarginTop - half the coin
            // width): a Y center of 400, a 100 px coin and a 22 px margin give -(400 + 22 - 50) =
            // -372.
            holderX = PropertyValuesHolder.ofFloat("translationX", 0, -mOffsetValue);
            holderY = PropertyValuesHolder.ofFloat("translationY", 0, -(mGoldAnimYpos + mMarginTop - mLargeGoldWidth/2));
        } else {
            // In portrait, the smaller stored value becomes the X center.
            if(mGoldAnimXpos > mGoldAnimYpos) {
                int temp = mGoldAnimXpos;
                mGoldAnimXpos = mGoldAnimYpos;
                mGoldAnimYpos = temp;
            }

            // Moves the coin's center onto the stub's: a stub at (40, 60) and a coin at (180, 320)
            // give a shift of (-140, -260). Both translations start from 0, so each run begins at
            // the laid-out spot even though hideGoldView does not undo the last run's translation.
            holderX = PropertyValuesHolder.ofFloat("translationX", 0, mStubXpos - mGoldAnimXpos);
            holderY = PropertyValuesHolder.ofFloat("translationY", 0, mStubYpos - mGoldAnimYpos);
        }


        ObjectAnimator positionAnimator = ObjectAnimator.ofPropertyValuesHolder(view, holderY, holderX).setDuration(800);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 360.0f).setDuration(800);
        AnimatorSet set = new AnimatorSet();

        // The spin starts only when the move ends, so the whole set takes about 1600 ms.
        set.play(rotationAnimator).after(positionAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mGoldAnimView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending and cancelling both hide the pop-up and may request the next scroll.
                hideGoldView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hideGoldView();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.start();
    }

    public void showGoldView(boolean isNeedPlayNextAnim) {
        mIsNeedPlayNext = isNeedPlayNextAnim;

        if(mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mGoldAnimView.getLayoutParams();
            // The params are rewritten only when the gravity differs, which saves a needless
            // layout request.
            if(layoutParams.gravity != Gravity.CENTER) {
                layoutParams.gravity = Gravity.CENTER;
                mGoldAnimView.setLayoutParams(layoutParams);
            }

            mGoldAnimView.setBackgroundResource(R.drawable.translate_anim_1);
            // The post delays the sound, the background swap and both animations until a later
            // pass of the UI thread, after the root view has been made visible.
            mGoldAnimView.post(new Runnable() {
                @Override
                public void run() {
                    mContext.playAudio(R.raw.gold);
                    mGoldAnimView.setBackgroundResource(R.drawable.animation_scroll_volume);
                    startAnimation(mGoldAnimView);
                    ARUtil.getInstance().startAnimDrawable(mGoldAnimView);
                }
            });
        }
    }

    private void hideGoldView() {
        if(mRootView != null) {
            mGoldAnimView.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mGoldAnimView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            mGoldAnimView.setLayoutParams(layoutParams);
            mRootView.setVisibility(View.GONE);
            if(mContext != null) {
                mContext.stopResourceAudio();
            }
        }

        // Checked even without a root view, so the scroll request follows every end or cancel of a
        // run that asked for it.
        if(mIsNeedPlayNext) {
            mContext.toRightScroll();
        }
    }
}
