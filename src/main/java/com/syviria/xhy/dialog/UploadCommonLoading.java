/*
 * Shows a full-screen, transparent upload indicator with a spinning image and a text line for
 * progress or a custom tip. Neither back presses nor outside touches dismiss it, so the caller
 * must call dismiss. The views are bound in onCreate, so setProgress and setTip do nothing until
 * the dialog has first been created; after that, each call overwrites the text the other wrote.
 */
package com.syviria.xhy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

/**
 * @Description :通用转圈Loading
 */

public class UploadCommonLoading extends Dialog {
    private Context mContext = null;
    private View mLodingMunView = null;
    private TextView tv_pro;

    public UploadCommonLoading(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        mContext = context;
        getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCancelable(false);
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
        setContentView(R.layout.dialog_upload_loading_layout);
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
        tv_pro = (TextView) findViewById(R.id.tv_pro);
        // Starts the line at zero progress so it shows a value as soon as the views exist.
        setProgress(0);
    }

    public void setProgress(float progress) {
        if (tv_pro != null) {
            // The float is formatted by the state_uploading2 string resource, and a literal
            // percent sign is appended after the result.
            tv_pro.setText(mContext.getString(R.string.state_uploading2, progress) + "%");
        }
    }

    public void setTip(String tip) {
        if (tv_pro != null) {
            // Replaces the whole line, including any percent text; a later setProgress call
            // overwrites it again.
            tv_pro.setText(tip);
        }
    }

}
