/*
 * A scan-failure prompt. Its close icon and cancel button only dismiss it, while its help button
 * dismisses it and opens HelpCenterActivity. The constructor sets the layout and wires the
 * buttons, so they work from the first show. A touch outside the dialog does not close it.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.HelpCenterActivity;

/**
 * comments : 扫码提示框
 */

public class ShowScanErrorDialog extends Dialog {

    /**
     * Used to launch the help screen.
     */
    private Context context;
    private ImageButton uiClose;
    private Button btnCancel;
    private Button btnHelp;


    public ShowScanErrorDialog(@NonNull Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        // The content view must be set before init so that findViewById can find the buttons.
        setContentView(R.layout.dialog_show_scan_error);
        this.context = context;
        init();
    }

    private void init() {
        uiClose = (ImageButton) findViewById(R.id.uiClose);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnHelp = (Button) findViewById(R.id.btnHelp);
        this.setCanceledOnTouchOutside(false);
        uiClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button drops taps the guard reports as a double tap.
                if (MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                dismiss();
            }
        });
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                // The dialog closes first, then the help activity is started from the stored
                // context.
                dismiss();
                context.startActivity(new Intent(context, HelpCenterActivity.class));
            }
        });
    }

}
