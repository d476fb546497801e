/*
 * A full-screen dialog with a transparent style. The fullscreen flag hides the status bar while it
 * is shown, and the window fills the screen. Callers supply the content view.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.syviria.oldapp.dreambook.R;

/**
 * AR 阅读界面的全屏透明对话框，内容由调用者 setContentView 设置
 */
public class ARDialog extends Dialog {

    public ARDialog(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
