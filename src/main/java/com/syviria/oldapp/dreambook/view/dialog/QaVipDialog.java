/*
 * Shows a centered VIP tip dialog whose only button, confirm, is forwarded to the
 * ClickListenerInterface set through setClicklistener. The layout is inflated and the window sized
 * in init, which onCreate calls, so nothing is bound before the dialog is first created.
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

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class QaVipDialog extends Dialog {

    private TextView tvConfirm;
    private Context context;
    /**
     * Receives confirm taps; the dialog itself never dismisses, so the implementation has to close
     * it if needed.
     */
    public interface ClickListenerInterface {

        void doConfirm();

    }

    public QaVipDialog(Context context) {
        super(context, R.style.vipCustomDialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.qa_vip_dialog_layout, null);
        setContentView(view);
        tvConfirm = (TextView) view.findViewById(R.id.ui_confirm);
        tvConfirm.setOnClickListener(new QaVipDialog.clickListener());
        // Centers the window and sizes it to wrap its content; width and height take effect only
        // once setAttributes writes the changed attributes back.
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

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Repeated taps reported by MoreClickPreventUtil are ignored, so a quick double tap
            // does not call doConfirm twice.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }

            int id = v.getId();
            if (id == R.id.ui_confirm){
                clickListenerInterface.doConfirm();
            }


        }

    }


}
