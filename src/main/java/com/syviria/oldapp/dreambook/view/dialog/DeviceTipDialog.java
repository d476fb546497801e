/*
 * Shows a device tip message in a dialog with an animated image and reports which close control
 * was pressed. The message from setMsg is applied during onCreate, so it must be set before the
 * first show. The image's frame animation is started half a second after the views are set up. As
 * with the other device dialogs, closing is left to the listener.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class DeviceTipDialog extends Dialog implements View.OnClickListener {
    private OnCloseListener listener;
    private Context mContext;
    private ImageView ivClose;
    private ImageView ivTip;
    private TextView tvMsg;
    private Button btnSure;
    private String content;

    public DeviceTipDialog(Context context) {
        super(context);
        mContext = context;
    }

    public DeviceTipDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.listener = listener;
    }

    public DeviceTipDialog setMsg(String msg) {
        this.content = msg;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_tip_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        btnSure = (Button) findViewById(R.id.btn_close);
        ivTip = (ImageView) findViewById(R.id.iv_tip);
        // The drawable of iv_tip must be an AnimationDrawable, or this cast throws while the
        // dialog is being created.
        final AnimationDrawable animDrawable = (AnimationDrawable) ivTip.getDrawable();
        // A Handler built here posts to the looper of the thread running onCreate, so the delayed
        // start of the animation runs on the UI thread 500 ms later.
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                animDrawable.start();
            }
        }, 500);
        btnSure.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        if (!TextUtils.isEmpty(content))
            tvMsg.setText(content);
    }

    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        // The listener gets 1 for the btn_close button and 2 for the iv_close image, matching
        // DeviceSuccessDialog; without a listener the click is ignored.
        if (id == R.id.btn_close) {//关闭按钮
            if (null != listener) {
                listener.onClick(this, 1);//回调
            }
        } else if (id == R.id.iv_close) {
            if (null != listener) {
                listener.onClick(this, 2);//回调
            }
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, int type);
    }
}
