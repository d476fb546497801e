/*
 * Shows a message dialog with a transparent background, a title, a message and one button, and
 * reports taps to an OnCloseListener instead of dismissing itself. Texts given through the
 * constructor or setMsg are applied to the views once, in onCreate.
 */
package com.syviria.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.user.R;

public class CouponSuccessDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvMsg;
    private String content;
    private Button btnSure;
    private Button btnGo;
    private String title;
    private String positiveName;
    private String negativeName;
    private OnCloseListener listener;
    private TextView tvTitle;


    /**
     * With this constructor the title, button name and listener stay null, so the layout's own
     * texts remain and taps are ignored.
     */
    public CouponSuccessDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CouponSuccessDialog(Context context, int themeResId, String title, String content, String positiveName, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.title = title;
        this.positiveName = positiveName;
        this.listener = listener;
    }

    /**
     * Takes effect only if called before onCreate runs, since content is read only while the views
     * are built.
     */
    public CouponSuccessDialog setMsg(String msg) {
        this.content = msg;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_success_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {    //设置透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvTitle = ((TextView) this.findViewById(R.id.tv_title));
        tvMsg = ((TextView) this.findViewById(R.id.tv_msg));
        btnSure = ((Button) this.findViewById(R.id.btn_close));
        btnSure.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        // Empty or null texts leave the layout's defaults in place rather than blanking the views.
        if (!TextUtils.isEmpty(positiveName)) {
            btnSure.setText(positiveName);
        }

        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }

        if(!TextUtils.isEmpty(content)){
            tvMsg.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that MoreClickPreventUtil reports as a double click are dropped.
        if (MoreClickPreventUtil.isDoubleClick())return;
        int i = v.getId();
        // The button reports confirm as false and the title reports true; neither dismisses the
        // dialog, so the listener must do that.
        if (i == R.id.btn_close) {
            if (listener != null) {
                listener.onClick(this, false);
            }

        }
        if (i == R.id.tv_title) {
            if (listener != null) {
                listener.onClick(this, true);
            }

        }
    }

    /**
     * 设置按钮的回调
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
