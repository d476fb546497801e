/*
 * Base dialog that the user closes by sliding its panel sideways, while a preview view behind the
 * panel moves in parallax. onCreateView inflates the sliding layout and registers this fragment as
 * its slide listener. It also records a starting offset of one third of the screen width to the
 * left. onPanelSlide moves the preview from that offset toward zero as the slide offset grows, and
 * dismisses the dialog once the offset reaches 1. Subclasses add their own content through
 * addSubView, after onCreateView has set mRootView.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.SlidingLayout;

public class SlidingBaseDialogFragment extends DialogFragment implements SlidingLayout.SlidingListener {
    protected View mRootView;
    private View mPreview;
    /**
     * Starting x translation of the preview, in pixels and negative; for a screen 1080 px wide it
     * is -360.
     */
    private float mInitOffset;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.sliding_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int width = getResources().getDisplayMetrics().widthPixels;
        mInitOffset = -0.33333334F * width;

        mRootView = inflater.inflate(R.layout.slide_layout, container, false);
        mPreview = mRootView.findViewById(R.id.iv_preview);

        SlidingLayout slideLayout = (SlidingLayout) mRootView.findViewById(R.id.slide_layout);
        slideLayout.setShadowResource(R.drawable.sliding_back_shadow);
        slideLayout.setSlidingListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mPreview.setBackground(getResources().getDrawable(R.drawable.translucent_background_model));
        } else {
            mPreview.setBackgroundDrawable(getResources().getDrawable(R.drawable.translucent_background_model));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With a translucent status bar the window draws under it, which is why addSubView
            // pushes content down by the status bar height.
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        return mRootView;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (slideOffset <= 0) {
            // panel has not moved: nothing to do
        } else if (slideOffset < 1) {
            // Interpolates from mInitOffset toward 0; with width 1080 and offset 0.25 this gives
            // -360 × 0.75 = -270 px.
            float trans = mInitOffset * (1 - slideOffset);
            mPreview.setTranslationX(trans);
        } else {
            // Offset 1 or more means the panel is fully slid away, so the preview is reset to 0
            // and the dialog closes.
            mPreview.setTranslationX(0);
            dismiss();
        }
    }

    protected void addSubView(View subView) {
        // When mRootView is still null, for example before onCreateView, instanceof is false and
        // nothing is added.
        if (mRootView instanceof ViewGroup) {
            FrameLayout content = (FrameLayout) mRootView.findViewById(R.id.content_view);
            // -1 is MATCH_PARENT for both width and height, and the view is anchored to the
            // bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1, Gravity.BOTTOM);
            params.topMargin = MethodUtil.getInstance().getStatusBarHeight(getActivity());
            content.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            content.addView(subView, params);
        }
    }
}
