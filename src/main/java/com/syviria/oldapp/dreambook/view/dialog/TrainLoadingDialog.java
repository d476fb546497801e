/*
 * Loading dialog whose onCreate sets its layout and starts the animation drawable on the layout's
 * image through ARUtil.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.ARUtil;

public class TrainLoadingDialog extends Dialog {

    /**
     * This constructor uses the transparent style and lets Back or a tap outside cancel the
     * dialog; the themed constructor keeps the default cancel settings.
     */
    public TrainLoadingDialog(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public TrainLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_train_loading_layout);

        initView();
    }

    private void initView() {
        ImageView timerBarImage = (ImageView) findViewById(R.id.iv_loading_ani);

        ARUtil.getInstance()
                        .startAnimDrawable(timerBarImage);
    }
}
