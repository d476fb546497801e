/*
 * Builds a no-resource hint dialog from a layout, rotated 90 degrees when the constructor flag is
 * set, in a window that does not dim what is behind it. The flag is fixed at construction and read
 * only in onCreate.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syviria.oldapp.dreambook.R;

/**
 * AR 阅读时当前页没有资源的提示；不挡住扫描，点外部消失。横版书的提示随画面转 90 度。
 */
public class ARNoResDialog extends Dialog {

    private final boolean mIsOrientation;

    public ARNoResDialog(Context context, int theme, boolean isOrientation) {
        super(context, theme);
        this.mIsOrientation = isOrientation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(R.layout.dialog_ar_no_res, null);
        if (mIsOrientation) {
            content.setRotation(90);
        }
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // Lets touches outside the dialog pass on to the screen underneath instead of being
            // held by the dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setCanceledOnTouchOutside(true);
    }
}
