/*
 * Lets the user enter a phone number and passes it to the hosting activity's isPhoneRegistered,
 * either to recover a password or, when the page type is 3, to bind a phone number. In reset mode
 * the number stored by ARUtil is pre-filled if it is a valid phone number. A text watcher keeps
 * the Next button enabled only while the field is non-empty, and onClick validates the number
 * before calling whichever of SettingActivity, MobileQuickLoginActivity or
 * BindPhoneSuccessActivity hosts the dialog. While a host call is pending the button shows a
 * progress bar and stays unclickable until hideProgressbar is called on the dialog.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

public class ResetPswDialog extends ToolbarDialog implements View.OnClickListener {
    private SharedPreferences mPref;
    private Context mContext = null;
    private RelativeLayout mNextStepView = null;
    private EditText mPhoneNumView = null;
    private Button mDelView = null;
    /**
     * The value 3 selects bind mode, and any other value runs the reset flow. The value is
     * forwarded unchanged to the SettingActivity and BindPhoneSuccessActivity hosts.
     */
    private int mPageType = 0;
    private ProgressBar mProgressbar;
    private TextView mTvRestPwdBtn;
    private TextView mBindAlertView = null;

    public ResetPswDialog(Context context, int pageType) {
        super(context);
        mContext = context;
        mPageType = pageType;
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_reset_psw_layout);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(mContext.getResources().getString(R.string.pssword_to_find));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a second tap that arrives within the utility's double-click window, so the
                // dialog is not dismissed twice.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                dismissDialog();
            }
        });
        mProgressbar = (ProgressBar) findViewById(R.id.loading_progress);
        mTvRestPwdBtn = (TextView) findViewById(R.id.tv_restpwd_btn);
        mBindAlertView = (TextView) findViewById(R.id.tv_bind_alert);
        mNextStepView = (RelativeLayout) findViewById(R.id.btn_next_step);
        mTvRestPwdBtn.setTextColor(mContext.getResources().getColor(R.color.white_100));
        mPhoneNumView = (EditText) findViewById(R.id.et_phone_num);
        mDelView = (Button) findViewById(R.id.btn_del_forget);
        // page type 3: bind phone number
        if (mPageType == 3) {
            mToolbar.setTitle(mContext.getResources().getString(R.string.bind_phone_num));
            mNextStepView.setEnabled(false);
        } else {
            mToolbar.setTitle(mContext.getResources().getString(R.string.pssword_to_find));
            mBindAlertView.setVisibility(View.GONE);
            //init phoneNum
            String userPhoneNum = ARUtil.getInstance().getUserPhoneNum(mContext);
            // A missing or malformed stored number leaves Next disabled. A valid one is filled
            // into the field and leaves Next enabled.
            if (TextUtils.isEmpty(userPhoneNum) || !MethodUtil.getInstance().isPhoneNum(userPhoneNum)) {
                mNextStepView.setEnabled(false);
            } else {
                mPhoneNumView.setText(userPhoneNum);
                // Puts the cursor after the pre-filled number so that typing appends to it rather
                // than inserting at the start.
                mPhoneNumView.setSelection(mPhoneNumView.length());
            }
        }

        mNextStepView.setOnClickListener(this);
        mDelView.setOnClickListener(this);

        mPhoneNumView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness is checked here, so a malformed non-empty number still enables
                // Next and is rejected later in onClick.
                if (TextUtils.isEmpty(editable.toString())) {
                    mDelView.setVisibility(View.GONE);
                    mTvRestPwdBtn.setTextColor(mContext.getResources().getColor(R.color.white_7));
                    mNextStepView.setEnabled(false);
                } else {
                    mNextStepView.setEnabled(true);
                    mDelView.setVisibility(View.VISIBLE);
                    mTvRestPwdBtn.setTextColor(mContext.getResources().getColor(R.color.white_100));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The same guard protects both the delete button and Next, so a quick second tap cannot
        // start a second host request.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_del_forget) {
            Log.d("MobileQuickLogin", "reset password btn_del click");
            mPhoneNumView.setText("");
            mDelView.setVisibility(View.INVISIBLE);

        } else if (id == R.id.btn_next_step) {
            // For the SettingActivity host the typed number must match the logged-in account's
            // stored value exactly, as a string.
            String quickLoginNumber = MXRDBManager.getInstance(mContext).getUserIfExist().getAccount();
            String phoneNum = mPhoneNumView.getText().toString();
            if (mContext instanceof SettingActivity) {
                Log.d("MobileQuickLogin", "phoneNum:" + phoneNum + ",quickLoginNumber :" + quickLoginNumber);
                // A mismatch returns before showProgressbar, so the button never enters the busy
                // state for this error.
                if (!phoneNum.equals(quickLoginNumber)) {
                    showSingleButton(mContext.getResources().getString(R.string.input_phone_number_error));
                    return;
                } else {
                    ((SettingActivity) mContext).isPhoneRegistered(mPageType, phoneNum);
                }
            }
            // The busy state is entered before the format check, and a bad format reverts it at
            // once with hideProgressbar.
            showProgressbar();
            if (!MethodUtil.getInstance().isPhoneNum(phoneNum)) {
                hideProgressbar();
                showSingleButton(mContext.getString(R.string.phone_format_error));
            } else {
                // MobileQuickLoginActivity is always given page type 2, whatever mPageType is. For
                // a SettingActivity host neither branch below matches, so its only host call is
                // the earlier one.
                if (mContext instanceof MobileQuickLoginActivity) {
                    // page type 2: reset password
                    ((MobileQuickLoginActivity) mContext).isPhoneRegistered(2,
                            phoneNum);
                } else if (mContext instanceof BindPhoneSuccessActivity) {
                    ((BindPhoneSuccessActivity) mContext).isPhoneRegistered(mPageType, phoneNum);
                }

            }

        }
    }

    private void showSingleButton(String msg) {

        // The message dialog cannot be cancelled, so it closes only through its confirm button.
        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().cancelable(false)
                .content(msg)
                .positiveText(mContext.getResources().getString(R.string.confirm_message))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void dismissDialog() {
        // Guards against calling dismiss on a dialog that is not showing.
        if (isShowing()) {
            dismiss();
        }
    }

    public void hideProgressbar() {
        mProgressbar.setVisibility(View.GONE);
        mTvRestPwdBtn.setText(R.string.next_step);
        mNextStepView.setClickable(true);
    }

    /**
     * Turning off clickability rather than enabled state leaves the text watcher's enabled flag as
     * it is, and hideProgressbar undoes exactly these three changes.
     */
    public void showProgressbar() {
        mProgressbar.setVisibility(View.VISIBLE);
        mTvRestPwdBtn.setText(R.string.next_step_now);
        mNextStepView.setClickable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
