/*
 * Shows a centered, wrap-content recharge-failure dialog with a confirm text and a close image.
 * Both simply dismiss the dialog.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class VipRechargeFailDialog extends Dialog {

    private Context context;

    private TextView vrConfirm;
    private ImageView vrClose;

    private ClickListenerInterface clickListenerInterface;

    public VipRechargeFailDialog(Context context) {
        super(context, R.style.vipCustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate. The content view is set before the two controls are looked up from the
     * inflated view.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_recharge_fail_dialog_layout, null);

        setContentView(view);

        vrConfirm = (TextView) view.findViewById(R.id.vr_confirm);
        vrClose = (ImageView) view.findViewById(R.id.vr_close);

        // One listener serves both controls and tells them apart by view id.
        ClickListener clickListener = new ClickListener();
        vrConfirm.setOnClickListener(clickListener);
        vrClose.setOnClickListener(clickListener);

        // The window is centered and sized to its content, so the layout's own dimensions decide
        // the dialog size.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }


    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    private class ClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap that MoreClickPreventUtil reports as a double click is dropped, so dismiss()
            // is not run twice from one gesture.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }

            int id = v.getId();
            // Confirm and close take the same action and dismiss without any callback. Any other
            // id is ignored.
            if (id == R.id.vr_confirm) {
                dismiss();
            } else if (id == R.id.vr_close) {
                dismiss();
            }
        }

    }


    public interface ClickListenerInterface {
        void doConfirm();

        void doClose();
    }

}
