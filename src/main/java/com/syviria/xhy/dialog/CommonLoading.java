/*
 * Shows a transparent, untitled spinning loading indicator that the back key can dismiss but
 * outside touches cannot. The content view is set in onCreate, so the spinner view exists only
 * once the dialog is first created. onStart restarts the rotation each time the dialog is shown,
 * and the dismiss listener clears it, so a dismissed dialog keeps no running animation.
 */
package com.syviria.xhy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import com.syviria.oldapp.dreambook.R;

/**
 * @Description :通用转圈Loading
 */

public class CommonLoading extends Dialog {
    private Context mContext = null;
    private View mLodingMunView = null;

    public CommonLoading(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        mContext = context;
        getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
        // Requested in the constructor because window features must be set before setContentView,
        // which runs later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mLodingMunView != null) {
                    mLodingMunView.clearAnimation();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_loading_layout);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mLodingMunView != null) {
            mLodingMunView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotateloading));
        }
    }

    private void initView() {
        mLodingMunView = findViewById(R.id.iv_loading_mun);
        mLodingMunView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotateloading));
    }
}
