/*
 * Shows a modal loading dialog with an optional message. The back key cancels it, but touches
 * outside it do not.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

public class LoginLoadingDialog extends Dialog {
    private ImageView iv_loading = null;
    private Context mContext = null;
    private String msg;
    private TextView tv_msg;

    public LoginLoadingDialog(Context context) {
        super(context, R.style.Dialog_Login_Loading);
        this.mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public LoginLoadingDialog(Context context, String msg) {
        super(context, R.style.Dialog_Login_Loading);
        this.mContext = context;
        this.msg = msg;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must follow setContentView because its views are looked up in that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_loading_layout);
        initView();
    }

    private void initView() {
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        // A null or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(msg)) {
            tv_msg.setText(msg);
        }
    }

    public void dismissDialog() {
        // The check makes a call on a dialog that is not showing do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

}
