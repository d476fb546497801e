/*
 * Password-recovery notice that shows a mail address as blue underlined text. Tapping the address
 * asks the system to open a mail app through a VIEW intent, and the toolbar's navigation button
 * dismisses the dialog.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

/**
 * Function:发送邮件对话框
 */
public class PasswordSendDialog extends ToolbarDialog implements View.OnClickListener {
    private Context mContext = null;
    private TextView mTextViewMail = null;
    private String mContent = null;

    /**
     * mailAddress is shown exactly as given and is not checked here.
     */
    public PasswordSendDialog(Context context, String mailAddress) {
        super(context);
        mContext = context;
        mContent = mailAddress;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_passwordtofind_alert);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(mContext.getResources().getString(R.string.pssword_to_find));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                dismissDialog();
            }
        });
        mTextViewMail = (TextView) findViewById(R.id.tv1_passwordtofind_alert);
        mTextViewMail.setTextColor(mContext.getResources().getColor(R.color.blue));
        mTextViewMail.setText(mContent);
        // Paint.setFlags replaces every flag, so only underline stays set; the next line turns
        // anti-aliasing back on.
        mTextViewMail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTextViewMail.getPaint().setAntiAlias(true);
        mTextViewMail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv1_passwordtofind_alert) {
            // When no app handles the intent, ActivityNotFoundException is caught and the tap has
            // no visible effect.
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The URI is the bare mailto: scheme, so the chosen mail app gets no recipient
                // from this intent.
                Uri data = Uri.parse("mailto:");
                intent.setData(data);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    private void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

}
