/*
 * Full-screen transparent loading dialog that either runs the shared drawable animation or, when a
 * non-empty image string was given, hands the ';'-separated parts of that string to a
 * SafeLoadingUtil together with one ImageView. The image string is read only in onCreate, and the
 * dismiss listener that stops the util is installed only on the image-string path.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.SafeLoadingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型加载 loading 对话框；给出图片串（以 ';' 分隔）时逐帧播放这些图片
 */
public class ModelLoadingDialog extends Dialog {

    private String mLoadingArray;
    private SafeLoadingUtil mSafeLoadingUtil;

    public ModelLoadingDialog(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        Window window = getWindow();
        if (window != null) {
            // Set in the constructor so the window is already full screen when the dialog is first
            // shown.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public ModelLoadingDialog(Context context, String loadingArray) {
        this(context);
        this.mLoadingArray = loadingArray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_model_loading_layout);
        ImageView loadImage = (ImageView) findViewById(R.id.iv_loading);
        // A null or empty string falls back to the shared animation and installs no dismiss
        // listener.
        if (TextUtils.isEmpty(mLoadingArray)) {
            ARUtil.getInstance().startAnimDrawable(loadImage);
            return;
        }
        List<ImageView> imageViews = new ArrayList<ImageView>();
        imageViews.add(loadImage);
        // For example "a;b;c" yields three parts, passed in that order with the single view.
        mSafeLoadingUtil = new SafeLoadingUtil(imageViews, mLoadingArray.split(";"));
        mSafeLoadingUtil.start();
        // Ties stopping the util to dismissal of the dialog, which is the only place it is
        // stopped.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mSafeLoadingUtil.stop();
            }
        });
    }
}
