/*
 * Shows a loading animation in a transparent-styled dialog that cannot be cancelled, so it stays
 * until the caller dismisses it.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.ARUtil;

public class VideoCreatingDialog extends Dialog {

    public VideoCreatingDialog(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_creating_layout);
        initView();
    }

    private void initView() {
        ImageView mLoadingImgv = (ImageView) findViewById(R.id.iv_loading);
        // The animation starts once, when the dialog is first created, through ARUtil's shared
        // instance.
        ARUtil.getInstance().startAnimDrawable(mLoadingImgv);
    }
}
