/*
 * A full-width dialog shows a fixed success sentence with the activated course name inserted. This
 * class wires no button, so the back key or an outside tap closes it.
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

public class ActivateSuccessDialog extends Dialog {
    protected View rootView;
    protected TextView textView_content;

    public ActivateSuccessDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_activate_success, null);
        initView(rootView);
        getWindow().setGravity(Gravity.FILL_HORIZONTAL);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(rootView);
    }

    private void initView(View contentView) {
        textView_content = (TextView) contentView.findViewById(R.id.content);
    }

    /**
     * 成功激活
     * @param courseName
     */
    public void setSuccessContent(String courseName) {
        // With courseName "Math" the text reads 成功激活Math,可以在“我的课程”中查看。. A null name is formatted
        // as the word "null".
        textView_content.setText(String.format("成功激活%s,可以在“我的课程”中查看。", courseName));
    }
}
