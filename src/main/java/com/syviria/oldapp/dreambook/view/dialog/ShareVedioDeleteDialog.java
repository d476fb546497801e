/*
 * A centered confirmation dialog with confirm, cancel and close controls. After a double-tap
 * guard, each click is handed to the callback registered with setClicklistener. The dialog never
 * dismisses itself, so the callback decides what every button does. onCreate runs init, which
 * builds and wires the views, so the controls exist only once the dialog has been created.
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

public class ShareVedioDeleteDialog extends Dialog {

    private Context context;
    private TextView sdConfirm;
    private TextView sdCancel;
    private ImageView sdClose;

    public ShareVedioDeleteDialog(Context context) {
        // The context is kept for inflating the layout in init and for reading display metrics
        // there.
        super(context, R.style.Model_Dialog_Transparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.share_delete_dialog_layout, null);
        setContentView(contentView);
        sdConfirm = (TextView) contentView.findViewById(R.id.sd_confirm);
        sdCancel = (TextView) contentView.findViewById(R.id.sd_cancel);
        sdClose = (ImageView) contentView.findViewById(R.id.sd_close);
        // Three listener objects of one class are used, and the clicked view's id picks which
        // callback method runs.
        sdConfirm.setOnClickListener(new clickListener());
        sdCancel.setOnClickListener(new clickListener());
        sdClose.setOnClickListener(new clickListener());

        // The window is centered and sized to its content, and setAttributes writes the changed
        // width and height back so they take effect.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * @功能: item点击事件监听类
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap the guard reports as too close to the previous one is dropped, so a quick
            // double tap cannot fire a callback twice.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            int id = v.getId();

            if (id == R.id.sd_confirm) {
                clickListenerInterface.doConfirm();
            } else if (id == R.id.sd_cancel) {
                clickListenerInterface.doCancel();
            } else if (id == R.id.sd_close) {
                clickListenerInterface.doClose();
            }
        }
    }

    /**
     * Registered through setClicklistener and read on every click.
     */
    private ClickListenerInterface clickListenerInterface;

    /**
     * @功能: 自定义按钮监听接口
     */
    public interface ClickListenerInterface {
        /**
         * 确定
         */
        void doConfirm();

        /**
         * 取消
         */
        void doCancel();

        /**
         * Reported for the close icon, separately from the cancel button.
         */
        void doClose();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
