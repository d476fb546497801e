/*
 * Centered, wrap-content dialog whose confirm, cancel and close controls only forward each tap to
 * a caller-supplied listener; no code here dismisses it, so the listener decides what happens
 * next.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class BookNeedUnlockDialog extends Dialog {

    private Context context;
    private Button tvConfirm, tvCancel;
    private ImageView tvClose;
    /**
     * Must be set through setClicklistener before any tap, since the click handler calls it
     * without a null check.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();
        void doClose();
        void doCancel();
    }

    public BookNeedUnlockDialog(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_need_unlock);

        init();

    }

    /**
     * Called from onCreate after setContentView, so the lookups find the inflated views before the
     * window is sized to its content and centered.
     */
    public void init() {
        tvConfirm = (Button) findViewById(R.id.ui_confirm);
        tvCancel = (Button) findViewById(R.id.ui_cancel);
        tvClose = (ImageView) findViewById(R.id.ui_close);
        tvConfirm.setOnClickListener(new clickListener());
        tvCancel.setOnClickListener(new clickListener());
        tvClose.setOnClickListener(new clickListener());

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        context.getResources().getDisplayMetrics();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * A separate instance serves each control, and the view ID picks the callback; a tap dropped
     * by the double-click guard reaches none.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(MoreClickPreventUtil.isDoubleClick()){
                return;
            }
            int id = v.getId();

            if (id == R.id.ui_confirm) {
                clickListenerInterface.doConfirm();

            } else if (id == R.id.ui_cancel) {
                clickListenerInterface.doCancel();

            }else if (id == R.id.ui_close) {
                clickListenerInterface.doClose();

            }
        }

    }
}
