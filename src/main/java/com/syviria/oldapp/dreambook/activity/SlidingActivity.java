/*
 * Wraps every screen's layout in a slide-to-dismiss container. setContentView sets a fixed wrapper
 * layout, inflates the subclass layout into its content frame and registers this activity as the
 * slide listener. onPanelSlide then shifts the preview view behind the page and finishes the
 * activity once the page is fully slid out. mVisible tracks the span between onStart and onStop
 * for subclasses.
 */
package com.syviria.oldapp.dreambook.activity;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.SlidingLayout;

/**
 * 可右滑关闭的 Activity：布局放进 slide_layout，整页滑出后 finish。
 * 状态栏透明，其下方露出 getStatusBarViewColor() 的颜色。
 */
public class SlidingActivity extends AppCompatActivity implements SlidingLayout.SlidingListener {

    /** 页面是否可见（onStart 到 onStop 之间），不可见时回来的网络结果不再更新界面 */
    protected boolean mVisible;
    /**
     * Background view behind the sliding page; it moves in parallax while the page slides.
     */
    private View mPreview;
    /**
     * Starting X translation of the preview, a third of the screen width to the left; on a 1080 px
     * wide screen that is -360 px.
     */
    private float mInitOffset;

    @Override
    protected void onStart() {
        super.onStart();
        mVisible = true;
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop, so the flag already reads false while the stop runs.
        mVisible = false;
        super.onStop();
    }

    /** 状态栏下方的颜色（颜色资源 id），子类可覆盖 */
    public int getStatusBarViewColor() {
        return R.color.colorPrimary;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The given layout is not set directly: the wrapper layout is set instead, and the given
        // one is inflated into its content_view frame.
        super.setContentView(R.layout.slide_layout);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mInitOffset = -1 / 3.0f * metrics.widthPixels;
        mPreview = findViewById(R.id.iv_preview);
        mPreview.setBackgroundResource(R.drawable.translucent_background_model);
        FrameLayout contentView = (FrameLayout) findViewById(R.id.content_view);
        contentView.setBackgroundColor(getResources().getColor(getStatusBarViewColor()));
        View content = getLayoutInflater().inflate(layoutResID, contentView, false);
        contentView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
        SlidingLayout slidingLayout = (SlidingLayout) findViewById(R.id.slide_layout);
        slidingLayout.setShadowResource(R.drawable.sliding_back_shadow);
        slidingLayout.setSlidingListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With a translucent status bar the content would draw under it; padding equal to the
            // status bar height keeps it below, and the frame's background colour fills that gap.
            contentView.setPadding(0, MethodUtil.getInstance().getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (slideOffset <= 0) {
            return;
        }
        if (slideOffset < 1.0f) {
            // The preview moves from mInitOffset toward 0 as the offset grows; at 0.5 on a 1080 px
            // screen it sits at -180 px.
            mPreview.setTranslationX(mInitOffset * (1 - slideOffset));
        } else {
            mPreview.setTranslationX(0f);
            // The guard makes repeated callbacks at offset 1 finish only once; the zero transition
            // removes the default exit animation.
            if (!isFinishing()) {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }
}
