/*
 * Shows a centered tip dialog with the book name and three actions, confirm, cancel and a close
 * icon, each forwarded to its own method of the ClickListenerInterface set through
 * setClicklistener. The dialog does not dismiss itself on any tap, so the implementation must
 * close it. The view is built in init, which onCreate calls, so the book name passed to the
 * constructor appears only once the dialog is created.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class ReadThroughDownloadTipDialog extends Dialog {

    private TextView tvEdit;
    private TextView tvConfirm;
    private TextView tvCancel;
    private ImageView tvClose;
    private Context context;
    private String bookName;

    /**
     * Cancel and close are separate callbacks, so the caller can treat the cancel button and the
     * close icon differently.
     */
    public interface ClickListenerInterface {

        void doConfirm();
        void doCancel();
        void doClose();

    }

    public ReadThroughDownloadTipDialog(Context context,String book_name) {
        super(context, R.style.Model_Dialog_Transparent);
        this.context = context;
        this.bookName = book_name;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    /**
     * Centers the window and makes it wrap its content in both dimensions; the changes apply only
     * once setAttributes writes the attributes back.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.read_through_down_tip_dialog_layout, null);
        setContentView(view);
        tvEdit = (TextView) view.findViewById(R.id.ui_edit);
        tvConfirm = (TextView) view.findViewById(R.id.ui_confirm);
        tvCancel = (TextView) view.findViewById(R.id.ui_cancel);
        tvClose = (ImageView) view.findViewById(R.id.ui_close);
        tvEdit.setText(bookName);
        tvConfirm.setOnClickListener(new ReadThroughDownloadTipDialog.clickListener());
        tvCancel.setOnClickListener(new ReadThroughDownloadTipDialog.clickListener());
        tvClose.setOnClickListener(new ReadThroughDownloadTipDialog.clickListener());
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

    private ReadThroughDownloadTipDialog.ClickListenerInterface clickListenerInterface;

    /**
     * Needs to be set before any button is tapped, because onClick calls it directly.
     */
    public void setClicklistener(ReadThroughDownloadTipDialog.ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Repeated taps flagged by MoreClickPreventUtil are dropped, so a fast double tap
            // cannot fire two callbacks.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }

            // Each button has its own listener instance, but dispatch is by view id: confirm,
            // cancel and close map to doConfirm, doCancel and doClose.
            int id = v.getId();
            if (id == R.id.ui_confirm){
                clickListenerInterface.doConfirm();
            }else if (id == R.id.ui_cancel){
                clickListenerInterface.doCancel();
            } else if (id == R.id.ui_close){
                clickListenerInterface.doClose();
            }

        }

    }


}
