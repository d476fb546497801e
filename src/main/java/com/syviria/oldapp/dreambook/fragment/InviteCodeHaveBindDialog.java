/*
 * Shows a centred, content-sized dialog with the invite-code have-bind layout and forwards a tap
 * on its confirm button to the callback given by setClicklistener. The layout is inflated and the
 * window sized only in onCreate, so the button exists once the dialog is first shown. The callback
 * must be set before the user taps, and quick repeat taps are dropped.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class InviteCodeHaveBindDialog extends Dialog {

    private ClickListenerInterface clickListenerInterface;

    private Context context;
    private Button tvConfirm;

    public InviteCodeHaveBindDialog(Context context) {
        super(context, R.style.vipCustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate. The window attributes are changed after setContentView and written back
     * with setAttributes so that the wrap-content size and centring take effect.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invite_code_have_bind, null);
        setContentView(view);
        tvConfirm = (Button) view.findViewById(R.id.btnConfirm);
        tvConfirm.setOnClickListener(new clickListener());
        //获取Dialog布局参数
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //Dialog宽高随内容自适应
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        context.getResources().getDisplayMetrics();
        window.setAttributes(layoutParams);
    }

    /**
     * 控件点击事件监听
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap that MoreClickPreventUtil treats as a double click is ignored, so a single
            // intended tap runs doConfirm once.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.btnConfirm) {
                clickListenerInterface.doConfirm();
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * 控件点击事件接口
     */
    public interface ClickListenerInterface {
        void doConfirm();
    }
}
