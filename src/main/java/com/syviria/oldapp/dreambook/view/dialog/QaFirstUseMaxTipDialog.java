/*
 * Displays a centered tip dialog with a caller-supplied title and message, a confirm button and a
 * buy-VIP button. Confirm is forwarded to the ClickListenerInterface registered through
 * setClicklistener. Buy-VIP dismisses the dialog and routes to the VIP package screen through
 * ARouter. The buy-VIP button is hidden for users whose cached VIP flag is 1.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class QaFirstUseMaxTipDialog extends Dialog {


    private TextView ui_title;
    private TextView ui_msg;
    private TextView tv_buy_vip;
    private TextView tvConfirm;

    private Context context;
    private String title;

    /**
     * Callback for the confirm button. The dialog does not dismiss itself on confirm, so the
     * implementation decides whether to close it.
     */
    public interface ClickListenerInterface {

        void doConfirm();

    }

    public QaFirstUseMaxTipDialog(Context context, String title,String msg) {
        super(context, R.style.vipCustomDialog);
        this.context = context;
        this.title = title;
        this.msg = msg;
    }

    private String msg;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    /**
     * Runs from onCreate, so title and msg come from the constructor. After the view is set, the
     * window is centered and sized to wrap its content, and setAttributes writes the changes back.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.qa_first_use_mxb_tip_dialog_layout, null);
        setContentView(view);
        ui_title = (TextView) view.findViewById(R.id.ui_title);
        ui_msg = (TextView) view.findViewById(R.id.ui_msg);
        tv_buy_vip = (TextView) view.findViewById(R.id.tv_buy_vip);
        // Only a flag of exactly 1 hides the button; any other value keeps it visible.
        if(UserCacheManage.get().getVipFlag() == 1){
            tv_buy_vip.setVisibility(View.GONE);
        }
        tvConfirm = (TextView) view.findViewById(R.id.ui_confirm);
        ui_title.setText(title);
        ui_msg.setText(msg);
        tvConfirm.setOnClickListener(new QaFirstUseMaxTipDialog.clickListener());
        tv_buy_vip.setOnClickListener(new QaFirstUseMaxTipDialog.clickListener());
        Window window = getWindow();
        //设置弹出位置
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置居中
        window.setGravity(Gravity.CENTER);
        context.getResources().getDisplayMetrics();

        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    private ClickListenerInterface clickListenerInterface;

    /**
     * Needs to be set before confirm is tapped, because onClick calls the stored listener
     * directly.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Taps that MoreClickPreventUtil reports as a double click are dropped before any
            // branch runs.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }

            int id = v.getId();
            if (id == R.id.ui_confirm){
                clickListenerInterface.doConfirm();
            }else if(id == R.id.tv_buy_vip){
                // Dismisses first, then opens the VIP screen by its route path; this branch does
                // not involve the listener.
                dismiss();
                ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
            }


        }

    }


}
