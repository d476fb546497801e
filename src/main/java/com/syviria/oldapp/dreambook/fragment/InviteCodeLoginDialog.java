/*
 * Shows a centred dialog, sized to its content, with cancel and login buttons, and passes taps on
 * them to a ClickListenerInterface supplied by the caller. onCreate calls init, which inflates the
 * layout and wires both buttons. Both buttons share one listener class, which drops rapid repeat
 * taps through MoreClickPreventUtil and then picks the callback by view id.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class InviteCodeLoginDialog extends Dialog {
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private Button btnCancel, btnLogin;
    public InviteCodeLoginDialog(Context context) {
        super(context, R.style.vipCustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate, after the dialog window exists. Setting wrap_content for both width and
     * height sizes the dialog to the inflated layout, not to the screen.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invite_code_login, null);
        setContentView(view);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new clickListener());
        btnLogin = (Button) view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new clickListener());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Must be set before either button can be tapped, because onClick calls the stored listener
     * directly.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap that MoreClickPreventUtil reports as a repeat reaches neither doCancel nor
            // doLogin.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.btnCancel) {
                clickListenerInterface.doCancel();
            } else if (id == R.id.btnLogin) {
                clickListenerInterface.doLogin();
            }
        }

    }

    public interface ClickListenerInterface {
        void doCancel();

        void doLogin();

    }

}
