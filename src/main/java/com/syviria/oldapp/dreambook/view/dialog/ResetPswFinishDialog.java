/*
 * Collects a new password and its confirmation, then asks the hosting activity to reset the
 * password for the given phone number or, when an account type is set, for the email account. A
 * TextChangedListener on each field sets or clears one bit in the shared mCount, and the Finish
 * button is enabled only while both bits are set. onClick checks that the two entries are equal
 * and that the password is 6 to 16 characters long before it calls MobileQuickLoginActivity,
 * SettingActivity or BindPhoneSuccessActivity. The host is expected to call hideProgressbar and
 * the toast helpers on this dialog once its request finishes.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BindPhoneSuccessActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.SettingActivity;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;

public class ResetPswFinishDialog extends ToolbarDialog implements View.OnClickListener {

    private Button mButtonBack = null;
    private RelativeLayout mButtonFinish = null;
    protected EditText mEditTextPassword = null;
    protected EditText mEditTextConfirmPassword = null;
    protected Context mContext = null;
    private Button mDelView1 = null, mDelView2 = null;
    /**
     * A bit mask of the non-empty fields: bit 1 is the password and bit 2 is the confirmation.
     */
    private int mCount = 0;
    private Dialog mToastDialog = null;
    /**
     * A non-empty mAccountType makes the SettingActivity and BindPhoneSuccessActivity hosts call
     * resetEmailPassword, which ignores mPhoneNum. The MobileQuickLoginActivity host never reads
     * it.
     */
    private String mPhoneNum = null,mAccountType = null;
    /**
     * The password values are bit flags, and REGISTER_ENABLED is their union (1 | 2 = 3), which
     * means both fields hold text.
     */
    private final int LOGIN_CONFIRMPASSWORD = 2, LOGIN_PASSWORD = 1, REGISTER_ENABLED = 3;
    private ProgressBar mProgressbar;
    private TextView mTvFinish;

    /**
     * Leaves mAccountType null, so every host takes the phone-number reset path.
     */
    public ResetPswFinishDialog(Context context, String phoneNum) {
        super(context);
        mContext = context;
        mPhoneNum = phoneNum;
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    public ResetPswFinishDialog(Context context, String phoneNum, String accountType) {
        super(context);
        mContext = context;
        mPhoneNum = phoneNum;
        mAccountType = accountType;
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_reset_finish_layout);
        initView();
        setListener();
    }

    private void initView() {
        mToolbar.setTitle(mContext.getResources().getString(R.string.pssword_to_find));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                dismissDialog();
            }
        });

        mButtonFinish = (RelativeLayout) findViewById(R.id.btn_finish);
        mEditTextPassword = (EditText) findViewById(R.id.et_psw);
        mEditTextConfirmPassword = (EditText) findViewById(R.id.et_confirm_psw);
        mDelView1 = (Button) findViewById(R.id.btn_del1);
        mDelView2 = (Button) findViewById(R.id.btn_del2);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mProgressbar = (ProgressBar) findViewById(R.id.loading_progress);
    }

    private void setListener() {
        mDelView1.setOnClickListener(this);
        mDelView2.setOnClickListener(this);
        mButtonFinish.setOnClickListener(this);
        mEditTextPassword.addTextChangedListener(new TextChangedListener(LOGIN_PASSWORD));
        mEditTextConfirmPassword.addTextChangedListener(new TextChangedListener(LOGIN_CONFIRMPASSWORD));
        // Finish starts disabled because mCount starts at 0 and no text change has yet set a bit.
        mButtonFinish.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_del1) {
            mEditTextPassword.setText("");
            mDelView1.setVisibility(View.INVISIBLE);

        } else if (id == R.id.btn_del2) {
            mEditTextConfirmPassword.setText("");
            mDelView2.setVisibility(View.INVISIBLE);

        } else if (id == R.id.btn_finish) {
            // Every host applies the checks in the same order: equality first, then length, then
            // the host call. A failed check calls hideProgressbar and shows a message.
            showProgressbar();
            if (mContext instanceof MobileQuickLoginActivity) {

                if (!getEditContent(mEditTextPassword).equals(getEditContent(
                        mEditTextConfirmPassword))) {
                    hideProgressbar();
                    showSingleButtonDialog(mContext.getResources().getString(
                            R.string.password_not_same));
                } else {
                    // The length limits are inclusive: "abc123" (6 characters) passes, while 5 or
                    // 17 characters show psw_len_wrong. The confirmation is not measured because
                    // it has already been found equal.
                    if (getEditContent(mEditTextPassword).length() >= 6
                            && getEditContent(mEditTextPassword).length() <= 16) {
                        ((MobileQuickLoginActivity) mContext).resetPassword(
                                mPhoneNum, getEditContent(mEditTextPassword));
                    } else {
                        hideProgressbar();
                        showSingleButtonDialog(mContext.getResources().getString(R.string.psw_len_wrong));
                    }
                }
            } else if (mContext instanceof SettingActivity) {
                if (!getEditContent(mEditTextPassword).equals(getEditContent(
                        mEditTextConfirmPassword))) {
                    hideProgressbar();
                    showSingleButtonDialog(mContext.getResources().getString(
                            R.string.password_not_same));
                } else {
                    if (getEditContent(mEditTextPassword).length() >= 6
                            && getEditContent(mEditTextPassword).length() <= 16) {
                        // For an email account the password alone is sent, and mPhoneNum is not
                        // passed.
                        if (!TextUtils.isEmpty(mAccountType)){
                            ((SettingActivity) mContext).resetEmailPassword(getEditContent(mEditTextPassword));
                        }else {
                            ((SettingActivity) mContext).resetPassword(
                                    mPhoneNum, getEditContent(mEditTextPassword));
                        }

                    } else {
                        hideProgressbar();
                        showSingleButtonDialog(mContext.getResources().getString(R.string.psw_len_wrong));
                    }
                }
            } else if (mContext instanceof BindPhoneSuccessActivity) {
                if (!getEditContent(mEditTextPassword).equals(getEditContent(
                        mEditTextConfirmPassword))) {
                    hideProgressbar();
                    showSingleButtonDialog(mContext.getResources().getString(
                            R.string.password_not_same));
                } else {
                    if (getEditContent(mEditTextPassword).length() >= 6
                            && getEditContent(mEditTextPassword).length() <= 16) {
                        if (!TextUtils.isEmpty(mAccountType)){
                            ((BindPhoneSuccessActivity) mContext).resetEmailPassword(getEditContent(mEditTextPassword));
                        }else {
                            ((BindPhoneSuccessActivity) mContext).resetPassword(
                                    mPhoneNum, getEditContent(mEditTextPassword));
                        }
                    } else {
                        hideProgressbar();
                        showSingleButtonDialog(mContext.getResources().getString(R.string.psw_len_wrong));
                    }
                }
            }
        }
    }


    protected void showSingleButtonDialog(String msg) {
        MaterialDialogUtil.getDialogCtrlView(mContext)
                .getBuilder().cancelable(false)
                .content(msg)
                .positiveText(mContext.getResources().getString(R.string.confirm_message))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * An empty or null message is ignored. Otherwise the returned dialog is kept so that
     * dismissToastDialog can close it later.
     */
    public void showToastDialog(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mToastDialog = MethodUtil.getInstance().showToast(mContext,
                    msg);
        }
    }

    public void dismissToastDialog() {

        // Closes the toast only if one was created and is still showing, so calling this more than
        // once or before any toast is harmless.
        if (mToastDialog != null && mToastDialog.isShowing()) {
            mToastDialog.dismiss();
        }
    }

    protected String getEditContent(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * One instance watches each field, and mType tells it which bit of mCount it owns.
     */
    private class TextChangedListener implements TextWatcher {
        private int mType = 0;

        public TextChangedListener(int type) {
            mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // mCount holds one bit per non-empty field
            switch (mType) {
                case LOGIN_PASSWORD:
                    if (!TextUtils.isEmpty(s)) {
                        mDelView1.setVisibility(View.VISIBLE);
                        mCount |= LOGIN_PASSWORD;

                    } else {
                        // The bit is subtracted only when it is set, so clearing a field twice
                        // cannot push mCount below zero or disturb the other bit. For example,
                        // mCount 3 becomes 2 when the password is cleared.
                        if ((mCount & LOGIN_PASSWORD) == LOGIN_PASSWORD) {
                            mCount -= LOGIN_PASSWORD;
                        }
                    }
                    break;
                case LOGIN_CONFIRMPASSWORD:

                    if (!TextUtils.isEmpty(s)) {
                        mDelView2.setVisibility(View.VISIBLE);
                        mCount |= LOGIN_CONFIRMPASSWORD;

                    } else {
                        if ((mCount & LOGIN_CONFIRMPASSWORD) == LOGIN_CONFIRMPASSWORD) {
                            mCount -= LOGIN_CONFIRMPASSWORD;
                        }
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The TextWatcher contract runs this after onTextChanged for the same edit, so it sees
            // the updated mask. Finish is enabled only at 3, when both fields hold text.
            if (mCount == REGISTER_ENABLED) {
                mButtonFinish.setEnabled(true);
                mTvFinish.setTextColor(mContext.getResources().getColor(R.color.white_100));
            } else {
                mButtonFinish.setEnabled(false);
                mTvFinish.setTextColor(mContext.getResources().getColor(R.color.white_7));
            }
        }

    }

    public void hideProgressbar() {
        mProgressbar.setVisibility(View.GONE);
        mTvFinish.setText(mContext.getResources().getText(R.string.finish));
        mButtonFinish.setClickable(true);
    }

    /**
     * Clickability is turned off, not enabled state, so the text watchers' enabled flag survives
     * the busy period, and hideProgressbar restores it.
     */
    public void showProgressbar() {
        mProgressbar.setVisibility(View.VISIBLE);
        mTvFinish.setText(mContext.getResources().getText(R.string.finish));
        mButtonFinish.setClickable(false);

    }

}
