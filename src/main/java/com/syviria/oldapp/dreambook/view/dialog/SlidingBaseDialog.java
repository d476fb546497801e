/*
 * Turns a dialog into a swipe-to-close page: setContentView wraps the caller's layout in a shared
 * sliding container and places a translucent preview view behind it. The container reports slide
 * progress to onPanelSlide, which slides the preview from a third of the screen width on the left
 * toward its resting place. When the slide is complete, the dialog dismisses itself. Subclasses
 * supply their layout through setContentView(int) and can reach the result through mRootView.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.SlidingLayout;

/**
 * Uses the sliding_style theme for every instance.
 */
public class SlidingBaseDialog extends Dialog implements SlidingLayout.SlidingListener {

    protected View mRootView;
    private View mPreview;
    /**
     * Minus one third of the screen width in pixels; on a 1080 px wide screen it is -360.
     */
    private float mInitOffset;

    public SlidingBaseDialog(Context mContext) {
        super(mContext, R.style.sliding_style);
    }

    /**
     * The given layout is not used as the window content directly; the window gets slide_layout
     * and the layout is inflated into its content frame.
     */
    @Override
    public void setContentView(int layoutId) {
        super.setContentView(R.layout.slide_layout);
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        mInitOffset = -1 / 3.0f * metrics.widthPixels;
        mPreview = findViewById(R.id.iv_preview);
        FrameLayout mFrameLayout = (FrameLayout) findViewById(R.id.content_view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        // Top padding of one status bar height keeps content below the status bar, which the
        // translucent flag set below lets the window draw under.
        mFrameLayout.setPadding(0, MethodUtil.getInstance().getStatusBarHeight(getContext()), 0, 0);
        mFrameLayout.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        View contentView = mLayoutInflater.inflate(layoutId, null);
        mFrameLayout.addView(contentView, params);

        SlidingLayout slidingLayout = (SlidingLayout) findViewById(R.id.slide_layout);
        slidingLayout.setShadowResource(R.drawable.sliding_back_shadow);
        slidingLayout.setSlidingListener(this);

        // setBackground exists only from API 16, so older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mPreview.setBackground(getContext().getResources().getDrawable(R.drawable.translucent_background_model));
        } else {
            mPreview.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.translucent_background_model));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Zero or negative progress leaves the preview where it is.
        if (slideOffset <= 0) {
            return;
        }
        if (slideOffset < 1.0f) {
            // The preview moves toward 0 as progress grows; with a 1080 px screen and offset 0.5
            // it sits at -360 × 0.5 = -180.
            mPreview.setTranslationX(mInitOffset * (1 - slideOffset));
        } else {
            mPreview.setTranslationX(0f);
            // The check keeps further callbacks at full progress from dismissing again.
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
