/*
 * Shows a centered two-line prompt with one confirm button and forwards the confirm tap to a
 * ClickListenerInterface. The constructor only stores the two texts; the view is inflated, filled
 * and sized in init, which runs from onCreate when the dialog is first shown. The listener must be
 * set through setClickListener before the user can tap confirm.
 */
package com.syviria.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

/**
 * 立即领取和立即开通弹窗提示框
 */
public class VipReceiveOrRechargeDialog extends Dialog {

    private Context context;
    private String contentOne, contentTwo;
    private TextView vrConfirm, textOne, textTwo;
    private ClickListenerInterface clickListenerInterface;
    private boolean isSuccess;


    /**
     * text1 fills text_one and text2 fills text_two once init runs.
     */
    public VipReceiveOrRechargeDialog(Context context, String text1, String text2, boolean isSuccess) {
        super(context, R.style.vipCustomDialog);
        this.context = context;
        this.contentOne = text1;
        this.contentTwo = text2;
        this.isSuccess = isSuccess;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Public, so a second call inflates the layout again and replaces the content view and all
     * view references.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_receive_or_recharge_dialog_layout, null);
        setContentView(view);

        vrConfirm = (TextView) view.findViewById(R.id.vr_confirm);

        textOne = (TextView) view.findViewById(R.id.text_one);

        textOne.setText(contentOne);
        textTwo = (TextView) view.findViewById(R.id.text_two);

        textTwo.setText(contentTwo);

        vrConfirm.setOnClickListener(new ClickListener());

        // Window params are read, changed and written back; WRAP_CONTENT lets the layout decide
        // the size while the gravity centers the window.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    // 按钮接口
    public interface ClickListenerInterface {
        public void doConfirm();

    }

    // 点击事件监听
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Repeated taps flagged by MoreClickPreventUtil are dropped before they reach the
            // listener.
            if (MoreClickPreventUtil.isDoubleClick())
                return;
            if (v.getId() == R.id.vr_confirm) {
                clickListenerInterface.doConfirm();
            }
        }
    }

}
