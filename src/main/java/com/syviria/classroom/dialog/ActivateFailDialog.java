/*
 * A full-width dialog shows a failure text supplied through setFailContent. Its single confirm
 * button closes it. Unlike the activation dialog, the back key or an outside tap also closes it.
 */
package com.syviria.classroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syviria.classroom.R;
import com.syviria.common.utils.MoreClickPreventUtil;

public class ActivateFailDialog extends Dialog {
    private View rootView;
    protected TextView textView_content;
    protected TextView textView_sure;

    public ActivateFailDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_activate_fail, null);
        initView(rootView);
        getWindow().setGravity(Gravity.FILL_HORIZONTAL);
        setCancelable(true);
        // Outside taps close this dialog, unlike ActivateClassDialog, which sets this to false.
        setCanceledOnTouchOutside(true);
        setContentView(rootView);
    }

    private void initView(View contentView) {
        textView_content = (TextView) contentView.findViewById(R.id.content);
        textView_sure = (TextView) contentView.findViewById(R.id.sure);
        textView_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that MoreClickPreventUtil reports as a repeat is ignored.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * The text view is bound in the constructor, so this works before or after show().
     */
    public void setFailContent(String content) {
        textView_content.setText(content);
    }
}
