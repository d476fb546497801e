/*
 * Shows a centered, wrap-content tip dialog with confirm and cancel text buttons that pass taps to
 * a ClickListenerInterface. Neither tap dismisses the dialog here; closing is left to the
 * callback.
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
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class VipLimitedTipDialog extends Dialog {

    private Context context;

    private TextView vrConfirm;
    private TextView vrClose;

    private ClickListenerInterface clickListenerInterface;

    public VipLimitedTipDialog(Context context) {
        super(context, R.style.vipCustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate. The content view is set first, then the buttons are looked up from the
     * inflated view.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.limited_book_for_vip_dialog, null);

        setContentView(view);

        vrConfirm = (TextView) view.findViewById(R.id.lb_confirm);
        vrClose = (TextView) view.findViewById(R.id.lb_cancel);

        // One listener serves both buttons and tells them apart by view id.
        ClickListener clickListener = new ClickListener();
        vrConfirm.setOnClickListener(clickListener);
        vrClose.setOnClickListener(clickListener);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }


    /**
     * Must be set before the user can tap a button, because onClick calls the interface without
     * checking it.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    private class ClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap that MoreClickPreventUtil reports as a double click is dropped, so a callback
            // does not fire twice from one gesture.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }

            int id = v.getId();
            // lb_confirm maps to doConfirm and lb_cancel to doClose. Any other id is ignored.
            if (id == R.id.lb_confirm) {
                clickListenerInterface.doConfirm();

            } else if (id == R.id.lb_cancel) {
                clickListenerInterface.doClose();
            }
        }

    }


    public interface ClickListenerInterface {
        void doConfirm();

        void doClose();
    }

}
