/*
 * Lets a user set a login password for a phone number and then leaves through one shared exit
 * path. Two text watchers track, in a bit mask, which of the password and confirmation fields have
 * text, and the finish button is enabled only when both do. A tap on finish checks the length and
 * that the two entries match, checks the network, then POSTs the mobile number and password. On
 * success it records in the "sequence" preferences that this user has a password and calls skip.
 * skip is also reached from the left icon and the back key, and either returns result code 102 or
 * opens BindPhoneSuccessActivity, depending on the launch extras.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StatusBarUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class SetLoginPwdActivity extends ToolbarNotSlidingActivity implements View.OnClickListener {
    private EditText mEt_Phone_Pwd;
    private EditText mEt_Confirm_Pwd;

    private RelativeLayout mBtn_Finish;

    private Dialog mToastDialog;

    //用户存放sp
    private SharedPreferences mSharePref;
    //保存用户
    private User mUser;
    /**
     * Trimmed values read at submit time; getBody reads mPwd only when the request is actually
     * sent.
     */
    private String mPwd;
    private String mConfirmPwd;

    private String phoneNumber;

    private int mUserID;//用户id

    /**
     * From the "back" extra: when true, skip returns the phone number and user id to the caller
     * instead of opening the success screen.
     */
    private boolean goback;

    private TextView mTvBtnFinish;

    private ProgressBar mProgressbar;

    private ImageView iv_left;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_setloginpwd_layout);

        // initView must run before initListener, which attaches listeners to the views found
        // there.
        initView();
        initData();
        initListener();
        StatusBarUtil.setStatusBarAndDarkTheme(this, getResources().getColor(R.color.white), 0);
    }

    private void initData() {
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phone_number");
        // -1 marks a missing extra; the id then comes from the stored user if there is one, and
        // stays -1 otherwise.
        mUserID = intent.getIntExtra("userId", -1);
        if (mUserID == -1) {
            mUser = MXRDBManager.getInstance(this).getUserIfExist();
            if (mUser != null)
                mUserID = mUser.getUserID();
        }
        // The same preferences file is used by getisPwdSp and storageSp.
        mSharePref = getSharedPreferences("sequence", Context.MODE_PRIVATE);
        goback = intent.getBooleanExtra("back", false);

        // from_bind_phone only changes the success toast; from_login takes precedence over goback
        // in skip.
        from_bind_phone = intent.getBooleanExtra("from_bind_phone",false);
        from_login = intent.getBooleanExtra("from_login",false);

    }

    private boolean from_bind_phone;
    private boolean from_login;

    private void initView() {
        mToolbar.setNavigationIcon(null);
        mToolbar.setTitle("");
        mEt_Phone_Pwd = (EditText) findViewById(R.id.et_phone_pwd);
        mEt_Confirm_Pwd = (EditText) findViewById(R.id.et_confirm_pwd);

        mBtn_Finish = (RelativeLayout) findViewById(R.id.btn_finish);
        mTvBtnFinish = (TextView) findViewById(R.id.tv_finish_btn);

        mProgressbar = (ProgressBar) findViewById(R.id.loading_progress);
        // Disabled until both fields have text; see afterTextChanged.
        mBtn_Finish.setEnabled(false);
        mTvBtnFinish.setTextColor(getResources().getColor(R.color.white_7));

        iv_left = (ImageView) findViewById(R.id.iv_left);

    }

    private void initListener() {
        mBtn_Finish.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        // Bit 1 (INPUT_PHONE) tracks the password field and bit 2 (INPUT_IDENTIFY_CODE) tracks the
        // confirmation field.
        mEt_Phone_Pwd.addTextChangedListener(new BindPhoneTextChangedListener(INPUT_PHONE));
        mEt_Confirm_Pwd.addTextChangedListener(new BindPhoneTextChangedListener(INPUT_IDENTIFY_CODE));

    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick())
            return;
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.btn_finish) {
            // The button is made unclickable before validation; each failure path in setLoginPwd
            // calls hideProgressbar to restore it.
            showProgressbar();
            setLoginPwd();
        } else if (id == R.id.iv_left) {
            skip();
        }
    }

    private void skip() {
        // Checked in order: from_login, then goback, then the default path; all three set result
        // 102 and finish.
        if (from_login) {
            setResult(102);
            finish();
        } else if (goback) {
            Intent intent = new Intent();
            intent.putExtra("phone_number", phoneNumber);
            intent.putExtra("userId", mUserID);
            // The caller gets the phone number and user id back in the result data.
            setResult(102, intent);
            finish();
        } else {
            setResult(102);
            // The default path continues to the success screen, passing on the same phone number
            // and user id.
            Intent intent = new Intent(this, BindPhoneSuccessActivity.class);
            intent.putExtra("phone_number", phoneNumber);
            intent.putExtra("userId", mUserID);
            startActivity(intent);
            finish();
        }
    }


    /**
     * 设置密码
     */
    private void setLoginPwd() {
        mPwd = mEt_Phone_Pwd.getText().toString().trim();
        mConfirmPwd = mEt_Confirm_Pwd.getText().toString().trim();

        // Length is checked after trimming, so "  abc123  " counts as 6 characters and passes,
        // while 5 or 17 characters bring up the length dialog.
        if ((mPwd.length() < 6) || (mPwd.length() > 16)) {
            hideProgressbar();
            MaterialDialogUtil.getDialogCtrlView(this)
                    .getBuilder()
                    .cancelable(false)
                    .content(getResources().getString(R.string.psw_len_wrong))
                    .positiveText(getResources().getString(R.string.dialog_button_ok))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }
        // Both fields are compared after trimming, so a trailing space in only one of them still
        // counts as a match.
        if (!mPwd.equals(mConfirmPwd)) {
            hideProgressbar();
            MaterialDialogUtil.getDialogCtrlView(this)
                    .getBuilder()
                    .cancelable(false)
                    .content(getResources().getString(R.string.password_not_same))
                    .positiveText(getResources().getString(R.string.dialog_button_ok))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }
        // A null result from checkNetwork is treated as no connection.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            hideProgressbar();
            return;
        }

        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            hideProgressbar();
            return;
        }

        MxrRequest request = new MxrRequest(Request.Method.POST,
                URLS.USER_URL + "/update/pwd", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Error responses show a failure toast and re-enable the button so the
                        // user can retry.
                        if (ResponseHelper.isErrorResponse(response, SetLoginPwdActivity.this)) {
                            // 出错了
                            ResponseHelper.getResponseHeader(response);

                            Toast.makeText(SetLoginPwdActivity.this, R.string.str_set_pwd_failed, Toast.LENGTH_SHORT).show();
                            hideProgressbar();
                        } else {
                            //success
                            if (from_bind_phone) {
                                ToastUtil.showSuggestionErrorToast(getResources().getString(R.string.bind_phone_success_tip)).show();
                            } else {
                                ToastUtil.showResetPwdToast(getResources().getString(R.string.str_set_pwd_success)).show();
                            }
                            // The key is the user id followed by "Boolean_pwd", so user 42 gives
                            // "42Boolean_pwd"; it is written before skip leaves the screen.
                            storageSp(mUserID + "Boolean_pwd", true);
                            skip();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failure gives the same toast as an error response, with the
                // button restored.
                Toast.makeText(SetLoginPwdActivity.this, R.string.str_set_pwd_failed, Toast.LENGTH_SHORT).show();
                hideProgressbar();
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body is built from the phone number taken from the intent and the validated
                // password, then passed to encryptionBody.
                HashMap<String, Object> params = new HashMap<>();
                params.put("mobile", phoneNumber);
                params.put("pwd", mPwd);
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(request);

    }

    public void showToastDialog(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Kept so dismissToastDialog can close it later; empty messages show nothing.
            mToastDialog = MethodUtil.getInstance().showToast(this, msg);
        }
    }

    public void dismissToastDialog() {
        if (mToastDialog != null && mToastDialog.isShowing()) {
            mToastDialog.dismiss();
        }
    }

    //输入文本监听器
    class BindPhoneTextChangedListener implements TextWatcher {
        private int mType = 0;

        public BindPhoneTextChangedListener(int type) {
            mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            switch (mType) {
                case INPUT_PHONE:
                    // Sets bit 1 when the field has text. Clearing the field removes the bit only
                    // if it is set, so repeated empty events cannot push the count below zero.
                    if (!TextUtils.isEmpty(s)) {
                        mBindCount = mBindCount | INPUT_PHONE;
                    } else {
                        if ((mBindCount & 1) == 1) {
                            mBindCount -= INPUT_PHONE;
                        }
                    }
                    break;
                case INPUT_IDENTIFY_CODE:
                    if (!TextUtils.isEmpty(s)) {
                        mBindCount = mBindCount | INPUT_IDENTIFY_CODE;
                    } else {
                        // Same rule for bit 2, using the mask so that bit 1 is left alone.
                        if ((mBindCount & INPUT_IDENTIFY_CODE) == INPUT_IDENTIFY_CODE) {
                            mBindCount -= INPUT_IDENTIFY_CODE;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 3 means both bits are set. Typing in the password gives 1, then typing in the
            // confirmation gives 3, which enables the button; clearing the password again gives 3
            // - 1 = 2, which disables it.
            if (mBindCount == 3) {
                mBtn_Finish.setEnabled(true);
                mTvBtnFinish.setTextColor(getResources().getColor(R.color.white_100));

            } else {
                mBtn_Finish.setEnabled(false);
                mTvBtnFinish.setTextColor(getResources().getColor(R.color.white_7));
            }
        }
    }


    private final int INPUT_PHONE = 0x01;
    private final int INPUT_IDENTIFY_CODE = 0x02;
    private final int COMMIT_ENABLE = 0x03;//可点击提交
    private final int REQUEST_CODE = 101;
    private final int RESULT_CODE = 102;
    /**
     * Bit mask of the fields that have text, written by onTextChanged and read by
     * afterTextChanged.
     */
    private int mBindCount = 0;


    @Override
    public void onBackPressed() {

        // Back behaves like the left icon, so the caller gets result 102 rather than the default
        // back handling.
        skip();

    }

    //是否设置了密码的信息存在sp 里面，key 为：userid + "Boolean_pwd"
    private Boolean getisPwdSp(String key) {
        // Returns false when no flag has been stored for the key.
        return mSharePref.getBoolean(key, false);
    }

    private void storageSp(String key, Boolean isPwd) {
        SharedPreferences.Editor editor = mSharePref.edit();
        editor.putBoolean(key, isPwd);
        // commit writes synchronously, so the flag is saved before skip finishes the activity.
        editor.commit();
    }

    /**
     * 隐藏菊花
     */
    private void hideProgressbar() {
        mProgressbar.setVisibility(View.GONE);
        mTvBtnFinish.setText(getResources().getText(R.string.complete_message));
        // Restores the button that showProgressbar locked.
        mBtn_Finish.setClickable(true);
    }

    /**
     * 显示菊花
     */
    private void showProgressbar() {
        mProgressbar.setVisibility(View.VISIBLE);
        mTvBtnFinish.setText(getResources().getText(R.string.complete_message));
        // Unclickable while the request is pending, so a second tap cannot send another request.
        mBtn_Finish.setClickable(false);

    }
}
