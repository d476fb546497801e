/*
 * Shows a non-cancelable confirmation popup with a message, a confirm button and either a cancel
 * text button or a close icon, then reports the user's choice to an optional ClickListener. Each
 * constructor stores its arguments before inflating the layout, because initView reads isShow,
 * content and btnText while wiring the views. The listener is read only when a button is tapped,
 * so it may be passed to the constructor or set later through setClickListener. Every button
 * dismisses the dialog, after any callback has run.
 */
package com.syviria.xhy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

public class CommonDialog extends Dialog {
    protected TextView tv_content;
    protected TextView tv_sure;
    protected TextView tv_cancal;
    protected View rootView;
    protected ImageButton close;

    /**
     * Chooses the dismiss control: true shows the close icon and hides the cancel text, while
     * false, the default, does the reverse.
     */
    boolean isShow = false;


    /**
     * Message and confirm label; when null or empty, the text defined in the layout is kept.
     */
    String content;
    String btnText;

    private ClickListener clickListener;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        initView(rootView);
        // Back presses and outside touches are ignored, so the dialog closes only through its own
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    public CommonDialog(@NonNull Context context, boolean isShow,String content, String btnText) {
        super(context, R.style.MMTheme_DataSheet);
        // These fields must be assigned before initView below, which applies them to the views.
        this.isShow = isShow;
        this.content = content;
        this.btnText = btnText;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        initView(rootView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }
    public CommonDialog(@NonNull Context context, boolean isShow,String content, String btnText,
                        ClickListener clickListener) {
        super(context, R.style.MMTheme_DataSheet);
        this.isShow = isShow;
        this.content = content;
        this.btnText = btnText;
        this.clickListener = clickListener;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        initView(rootView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    public void setClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    private void initView(View view) {
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_cancal = (TextView) view.findViewById(R.id.tv_cancal);
        close = (ImageButton) view.findViewById(R.id.close);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        if (isShow) {
            close.setVisibility(View.VISIBLE);
            tv_cancal.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.GONE);
            tv_cancal.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(content)){
            tv_content.setText(content);
        }
        if(!TextUtils.isEmpty(btnText)){
            tv_sure.setText(btnText);
        }

        // Cancel only dismisses, and the listener gets no call for it.
        tv_cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm reports true. For example, with isShow false and a listener set, tapping
                // confirm calls onClick(true) and then dismisses.
                if (clickListener != null) {
                    clickListener.onClick(true);
                }
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon reports false, which tells it apart from confirm; it is visible
                // only when isShow is true.
                if (clickListener != null) {
                    clickListener.onClick(false);
                }
                dismiss();
            }
        });
    }


    public interface ClickListener {
        /**
         * 点击按钮的回调
         *
         * @param confirm 点击确定为true  点击右上角为false
         */
        void onClick(boolean confirm);
    }
}
