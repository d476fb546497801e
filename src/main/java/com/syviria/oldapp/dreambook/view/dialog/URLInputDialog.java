/*
 * Full-screen dialog for typing a URL. Confirm and cancel taps are passed to the
 * ClickListenerInterface set through setClicklistener, and confirm also passes the typed text.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class URLInputDialog extends Dialog {

    private Context context;
    private View tvConfirm;
    private View tvCancel;
    private ClickListenerInterface clickListenerInterface;
    private EditText tvEdit;

    /**
     * Callbacks for the dialog's buttons; doConfirm receives the raw text, which is not trimmed
     * and may be empty.
     */
    public interface ClickListenerInterface {
        void doConfirm(String url);

        void doCancel();
        
        void doClose();
    }

    public URLInputDialog(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    /**
     * Runs from onCreate, so the views and listeners exist only once the dialog is first created
     * or shown.
     */
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mainView = inflater.inflate(R.layout.url_input_dialog_layout, null);
        setContentView(mainView);

        tvEdit = (EditText) mainView.findViewById(R.id.ui_edit);
        tvConfirm = mainView.findViewById(R.id.ui_confirm);
        tvCancel = mainView.findViewById(R.id.ui_cancel);

        tvConfirm.setOnClickListener(new clickListener());
        tvCancel.setOnClickListener(new clickListener());

        // 根据需求改变dialog尺寸
        Window dialogWindow = getWindow();
        // Centers the window and stretches it to fill the screen in both directions.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        context.getResources()
                        .getDisplayMetrics();// 获取屏幕尺寸
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽高铺满
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

    }
    
    
    /**
     * Must be set before the dialog's buttons can be tapped.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            // Dispatches on the clicked view's id; quick repeat taps are dropped first, so
            // doConfirm does not fire twice for one tap sequence.
            int id = v.getId();
            if (id == R.id.ui_confirm) {
                clickListenerInterface.doConfirm(tvEdit.getText().toString());
            } else if (id == R.id.ui_cancel) {
                clickListenerInterface.doCancel();
            } else if (id == R.id.ui_close) {
                clickListenerInterface.doClose();
            }
        }
    }
}
