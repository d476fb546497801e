/*
 * Binds a phone number to the current user account through a two-step SMS flow. The user types a
 * phone number and asks for a code; SMSSDK sends it, and an SmsReceiver can fill it in
 * automatically. The user then submits the code, and the SDK reports back through the EventHandler
 * `handler`. A confirmed code triggers bindPhone(), which POSTs an encrypted bind request, stores
 * the returned bind record in two SharedPreferences files and opens SetLoginPwdActivity. A
 * countdown timer and a shared flag drive the send-code button, and every way out of the screen
 * reports RESULT_CODE to the caller.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.broadcase.SmsReceiver;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BindInformation;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StatusBarUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The three values form a bitmask in mBindCount: phone is bit 1, code is bit 2, and
     * COMMIT_ENABLE (3) means both fields are non-empty.
     */
    private final int INPUT_PHONE = 1;
    private final int INPUT_IDENTIFY_CODE = 2;
    private final int COMMIT_ENABLE = 3;
    /**
     * Sent as BindType in the request body; the server echoes a bind type that, lowercased,
     * becomes part of the stored preference keys.
     */
    private final String BIND_PHONE = "phone";
    protected Toolbar mToolbar;
    private EditText mEt_Account_Phone;
    private EditText mEt_Identify_Code;
    private TextView mEt_Send_Code;
    private RelativeLayout mBtn_Bind;
    private RelativeLayout mRlProgressbar;
    private SharedPreferences mPref;
    private BindInformation mBindinfo;
    private SharedPreferences mSharePref;
    private User mUser;
    private TimeCount mTimeCount_net_error;
    private int mUserID;
    private boolean mShowSkip;
    private String mPhoneNum;
    /**
     * REQUEST_CODE tags the SetLoginPwdActivity launch; RESULT_CODE is both the result expected
     * back from it and the result this activity always hands to its own caller.
     */
    private final int REQUEST_CODE = 101;
    private final int RESULT_CODE = 102;
    private boolean from_login;
    private TextView mTvNextBtn, iv_left;
    /**
     * Bitmask kept by the two text watchers; e.g. phone filled and code empty gives 1, both filled
     * gives 3, which enables the bind button.
     */
    private int mBindCount = 0;
    private ProgressBar mProgressbar;
    private ProgressBar identifyProgressbar;
    /**
     * Request code the permission listener filters on before acting.
     */
    private static final int REQUEST_CODE_PERMISSION_SMS = 1004;
    private TimeCount mTimeCount = null;
    /**
     * Shared by both TimeCount instances; true switches them into "network error" mode (spinner,
     * then toast) instead of the numbered countdown.
     */
    private boolean mShowNetErrorProgressbar;
    private SmsReceiver mSmsReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone_layout);
        // Listens for the SMS_RECEIVED broadcast so an incoming code can be filled in without
        // typing; it is unregistered in onDestroy.
        mSmsReceiver = new SmsReceiver();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(mSmsReceiver, filter);
        mSmsReceiver.setOnReceivedMessageListener(new SmsReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // Setting the text fires the code field's TextWatcher, so an auto-filled code can
                // enable the bind button when a phone number is already present.
                if (!TextUtils.isEmpty(message) && mEt_Identify_Code != null) {
                    mEt_Identify_Code.setText("");
                    mEt_Identify_Code.setText(message.trim());
                }

            }
        });
        // Views must exist before initListener attaches listeners to them, so this order is
        // required.
        initView();
        initData();
        initListener();
        StatusBarUtil.setStatusBarAndDarkTheme(this, getResources().getColor(R.color.white), 0);

    }


    private void initData() {
        Intent intent = getIntent();
        mShowSkip = intent.getBooleanExtra("show_skip", false);
        mSharePref = getSharedPreferences("sequence", MODE_PRIVATE);
        mPref = getSharedPreferences("database_isBind", Context.MODE_PRIVATE);
        // 60000 ms total with 1000 ms ticks, so the send-code label counts down from about 59s to
        // 0s before re-enabling.
        mTimeCount = new BindPhoneActivity.TimeCount(60000, 1000); // 构造CountDownTimer对象
        // Prefers the id passed by the launching screen; -1 means none was passed.
        mUserID = intent.getIntExtra("userId", -1);

        // Falls back to the locally stored user; if there is none, mUserID stays -1 and is sent as
        // such.
        if (mUserID == -1) {
            mUser = MXRDBManager.getInstance(this).getUserIfExist();
            if (mUser != null) {
                mUserID = mUser.getUserID();
            }
        }
        from_login = intent.getBooleanExtra("from_login", false);


    }

    private void initView() {
        // `handler` is a field initializer, so it already exists when onCreate reaches this
        // registration; it is matched by unregisterEventHandler in onDestroy.
        SMSSDK.registerEventHandler(handler);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (null != mToolbar) {
            mToolbar.setTitle(null);
            mToolbar.setNavigationIcon(null);
        }

        mRlProgressbar = (RelativeLayout) findViewById(R.id.rl_progressbar);
        identifyProgressbar = (ProgressBar) findViewById(R.id.identify_loading_progress);
        mProgressbar = (ProgressBar) findViewById(R.id.loading_progress);
        mTvNextBtn = (TextView) findViewById(R.id.tv_next_btn);
        mEt_Account_Phone = (EditText) findViewById(R.id.et_account_phone);
        mEt_Identify_Code = (EditText) findViewById(R.id.et_identify_code);
        mEt_Send_Code = (TextView) findViewById(R.id.tv_send_code);
        mBtn_Bind = (RelativeLayout) findViewById(R.id.btn_bind);
        // The bind button starts disabled and dimmed; only the text watchers enable it once
        // mBindCount reaches COMMIT_ENABLE.
        mBtn_Bind.setEnabled(false);
        mTvNextBtn.setTextColor(getResources().getColor(R.color.white_7));
        iv_left = (TextView) findViewById(R.id.iv_left);
    }


    private void initListener() {
        mEt_Send_Code.setOnClickListener(this);
        mBtn_Bind.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        mEt_Account_Phone.addTextChangedListener(new BindPhoneTextChangedListener(INPUT_PHONE));
        mEt_Identify_Code.addTextChangedListener(new BindPhoneTextChangedListener(INPUT_IDENTIFY_CODE));
    }


    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any branch runs, which keeps duplicate code
        // requests or submits from being sent.
        if ((MoreClickPreventUtil.isDoubleClick())) {
            return;
        }
        if (null == view) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_send_code) {
            // The trimmed number is kept in mPhoneNum because the SDK callbacks, bindPhone() and
            // bindSuccess() all read it later.
            mPhoneNum = mEt_Account_Phone.getText().toString().trim();
            if (TextUtils.isEmpty(mPhoneNum)) {
                ToastUtil.showSuggestionErrorToast(getString(R.string.phone_empty_error_new)).show();
                return;
            }
            boolean isPhoneNum = MethodUtil.getInstance().isPhoneNum(mPhoneNum);
            if (!isPhoneNum) {
                ToastUtil.showSuggestionErrorToast(getString(R.string.phone_format_error_new)).show();
            } else {
                // A null result from checkNetwork is treated as no connection: instead of
                // requesting a code, a 5-second timer shows a spinner and then a network-error
                // toast.
                if (null == ConnectServerFacade.getInstance().checkNetwork(this)) {
                    mShowNetErrorProgressbar = true;
                    mTimeCount_net_error = new BindPhoneActivity.TimeCount(5000, 1000);
                    mTimeCount_net_error.start();
                } else {
                    mShowNetErrorProgressbar = false;
                    // Starts the 60-second countdown, which makes the send-code label unclickable
                    // so no second code can be requested meanwhile.
                    mTimeCount.start();
                    // The request uses a fixed country code; the outcome arrives asynchronously in
                    // `handler` as EVENT_GET_VERIFICATION_CODE.
                    SMSSDK.getVerificationCode("86", mPhoneNum);
                }
            }
        } else if (id == R.id.btn_bind) {
            // The spinner is shown before validation, so every early exit below must call
            // hideProgressbar() to make the button clickable again.
            showProgressbar();
            mPhoneNum = mEt_Account_Phone.getText().toString().trim();
            mPhoneNum = mEt_Account_Phone.getText().toString().trim();
            if (TextUtils.isEmpty(mPhoneNum)) {
                hideProgressbar();
                ToastUtil.showSuggestionErrorToast(getString(R.string.phone_empty_error_new)).show();
                return;
            }
            boolean isPhoneNum = MethodUtil.getInstance().isPhoneNum(mPhoneNum);
            if (!isPhoneNum) {
                hideProgressbar();
                ToastUtil.showSuggestionErrorToast(getString(R.string.phone_format_error_new)).show();
            } else {
                // Only sends the code for checking; the actual bind happens in bindPhone(), after
                // `handler` gets RESULT_COMPLETE for EVENT_SUBMIT_VERIFICATION_CODE.
                SMSSDK.submitVerificationCode("86", mPhoneNum, mEt_Identify_Code.getText().toString().trim());
            }
        } else if (id == R.id.iv_left) {
            back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here and routed through back(), which sets RESULT_CODE
        // before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * One instance watches each input; mType says which bit of mBindCount the field owns.
     */
    class BindPhoneTextChangedListener implements TextWatcher {
        private int mType = 0;


        public BindPhoneTextChangedListener(int type) {
            mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (mType) {
                case INPUT_PHONE:
                    if (!TextUtils.isEmpty(s)) {
                        // OR-ing sets the bit idempotently, so repeated edits on a non-empty field
                        // keep the value stable.
                        mBindCount |= INPUT_PHONE;
                    } else {
                        // The bit is subtracted only when it is set, so clearing an already-empty
                        // field can't drive mBindCount below its valid range of 0 to 3.
                        if ((mBindCount & INPUT_PHONE) == INPUT_PHONE)
                            mBindCount -= INPUT_PHONE;
                    }
                    break;
                case INPUT_IDENTIFY_CODE:
                    if (!TextUtils.isEmpty(s)) {
                        mBindCount |= INPUT_IDENTIFY_CODE;
                    } else {
                        if ((mBindCount & INPUT_IDENTIFY_CODE) == INPUT_IDENTIFY_CODE)
                            mBindCount -= INPUT_IDENTIFY_CODE;
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit to either field; e.g. deleting the last digit of the code
            // takes 3 to 1 and disables the button again.
            if (mBindCount == COMMIT_ENABLE) {
                mBtn_Bind.setEnabled(true);
                mTvNextBtn.setTextColor(getResources().getColor(R.color.white_100));
            } else {
                mBtn_Bind.setEnabled(false);
                mTvNextBtn.setTextColor(getResources().getColor(R.color.white_7));
            }
        }
    }

    /**
     * Non-cancelable message dialog whose only button dismisses it.
     */
    public void showPhoneBindErrorDialog(String message) {
        MaterialDialogUtil.getDialogCtrlView(this).getBuilder().
                cancelable(false).content(message).
                positiveText(getResources().getString(R.string
                        .dialog_button_ok)).onPositive(
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void bindSuccess() {
        // Notifies the application of the newly bound number before moving on to setting a login
        // password.
        MainApplication.notifyPhone(mPhoneNum);
        Intent intent = new Intent(BindPhoneActivity.this, SetLoginPwdActivity.class);
        intent.putExtra("phone_number", mPhoneNum);
        intent.putExtra("userId", mUserID);
        intent.putExtra("back", true);
        intent.putExtra("from_bind_phone", true);
        intent.putExtra("from_login", from_login);
        // The result comes back in onActivityResult; only RESULT_CODE closes this screen too.
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Propagates completion up the chain, so the caller sees RESULT_CODE once the password
        // step has finished.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            setResult(RESULT_CODE);
            finish();
        }

    }

    private void bindPhone() {
        String url = URLS.BIND_LOGIN;
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // When the helper flags the response, the method returns at once without touching
                // the progress bar or storing anything.
                if (ResponseHelper.isWrittenOffResponse(BindPhoneActivity.this, response)) {
                    return;
                }
                // Server-side errors show the header's message when one can be parsed, else a
                // generic bind failure.
                if (ResponseHelper.isErrorResponse(response)) {
                    hideProgressbar();
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    if (responseHeader != null) {
                        ToastUtil.showSuggestionErrorToast(responseHeader.getErrMsg()).show();
                    } else {
                        ToastUtil.showSuggestionErrorToast(getString(R.string.str_bind_failed)).show();
                    }
                    return;
                }
                hideProgressbar();
                // The Body field is encrypted; it is decrypted before being parsed as JSON.
                String resultBody = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject body = new JSONObject(resultBody);
                    mBindinfo = new BindInformation();
                    mBindinfo.setDbId(body.getInt("Id"));
                    mBindinfo.setUserId(body.getInt("UserId"));
                    mBindinfo.setLoginName(body.getString("LgName"));
                    mBindinfo.setBindType(body.getString("BindType"));
                    // Keys combine user id and lowercased bind type, e.g. user 42 with BindType
                    // "Phone" gives "42phone"; the record id goes into the "sequence" prefs.
                    storageSp(mUserID + mBindinfo.getBindType().toLowerCase(), mBindinfo.getDbId());
                    // The same key in "database_isBind" gets 1, marking this bind type as bound
                    // for the user.
                    storageBind(mUserID + mBindinfo.getBindType().toLowerCase(), 1);
                    bindSuccess();
                } catch (JSONException e) {
                    // Any missing or mistyped field in the decrypted body lands here, so nothing
                    // after the failed getter is stored and no navigation happens.
                    hideProgressbar();
                    ToastUtil.showSuggestionErrorToast(getString(R.string.str_bind_failed)).show();
                    e.printStackTrace();
                }
            }
        };
        // Transport failures (timeouts, HTTP errors) restore the button and show a generic
        // failure.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressbar();
                ToastUtil.showSuggestionErrorToast(getString(R.string.str_bind_failed)).show();
            }
        };
        // getBody is overridden so the parameters are read when the request is built, and
        // encryptionBody encrypts them.
        MxrRequest jsObjRequest = new MxrRequest(Request.Method.POST, url, null, successListener, errorListener) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("LgName", mPhoneNum);
                params.put("UserId", mUserID);
                params.put("BindType", BIND_PHONE);
                return encryptionBody(params);
            }
        };
        // Volley sends the request asynchronously; both listeners run later.
        VolleyManager.getInstance().addRequest(jsObjRequest);
    }

    @Override
    protected void onDestroy() {
        // The timers are cancelled so a tick or finish can't touch views after destruction.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        if (mTimeCount_net_error != null) {
            mTimeCount_net_error.cancel();
        }
        // Unregisters the SMS handler and broadcast receiver registered in onCreate/initView, so
        // neither can call back into a destroyed activity.
        SMSSDK.unregisterEventHandler(handler);
        unregisterReceiver(mSmsReceiver);
        super.onDestroy();
    }

    /**
     * commit() writes synchronously, so the value is on disk before bindSuccess() moves on.
     */
    private void storageSp(String key, int value) {
        SharedPreferences.Editor edit = mSharePref.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Same as storageSp but writes to the "database_isBind" file.
     */
    private void storageBind(String key, int value) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putInt(key, value);
        edit.commit();
    }


    @Override
    public void onBackPressed() {
        // Keeps the result consistent with back() so the caller can't tell which exit path was
        // taken.
        setResult(RESULT_CODE);
        super.onBackPressed();
    }

    /**
     * Both helpers leave the label as next_step; only the spinner visibility and clickability
     * differ.
     */
    private void hideProgressbar() {
        mProgressbar.setVisibility(View.GONE);
        mTvNextBtn.setText(getResources().getText(R.string.next_step));
        mBtn_Bind.setClickable(true);
    }

    /**
     * setClickable(false) blocks repeat submits while the request is in flight without disturbing
     * the enabled state the text watchers control.
     */
    private void showProgressbar() {
        mProgressbar.setVisibility(View.VISIBLE);
        mTvNextBtn.setText(getResources().getText(R.string.next_step));
        mBtn_Bind.setClickable(false);
    }

    private void back() {
        setResult(RESULT_CODE);
        finish();
    }

    /**
     * Receives the outcomes that AndPermission dispatches from onRequestPermissionsResult.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // On grant, the same steps as the online send-code branch run on the UI thread: reset
            // the error flag, start the 60-second countdown and request a code.
            if (requestCode == REQUEST_CODE_PERMISSION_SMS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowNetErrorProgressbar = false;
                        mTimeCount.start();
                        SMSSDK.getVerificationCode("86", mPhoneNum);
                    }
                });
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_SMS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindPhoneActivity.this, R.string
                                .str_allow_sms_permission, Toast.LENGTH_SHORT).show();
                    }
                });
                // Only when the user has permanently denied the permission does a dialog offer to
                // open this app's system settings page.
                if (AndPermission.hasAlwaysDeniedPermission(BindPhoneActivity.this,
                        deniedPermissions)) {
                    // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权
                    MaterialDialogUtil.getDialogCtrlView(BindPhoneActivity.this).getBuilder()
                            .cancelable(false).canceledOnTouchOutside(false)
                            .title(R.string.title_dialog).
                            titleColor(getResources().getColor(R.color.text_normal_color))
                            .content(R.string.message_permission_sms)
                            .positiveText(getResources().getString(R.string
                                    .btn_dialog_yes_permission))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull
                                DialogAction which) {
                                    // 打开权限设置页
                                    Intent intent = new Intent(Settings
                                            .ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A "package" URI with this app's package name makes the
                                    // settings screen open on this app's details.
                                    intent.setData(Uri.fromParts("package", getPackageName(),
                                            null));
                                    startActivityForResult(intent, 999);
                                    dialog.dismiss();
                                }
                            }).negativeText(getResources().getString(R.string
                            .btn_dialog_no_permission)).onNegative
                            (new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull
                                DialogAction which) {
                                    //取消
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        }
    };

    /**
     * One class serves both timers; mShowNetErrorProgressbar decides whether it acts as the code
     * countdown or the network-error delay.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // In network-error mode the toast appears only after the 5-second spinner, and both
            // modes then restore the send-code label and make it clickable.
            if (mShowNetErrorProgressbar) {
                Toast.makeText(BindPhoneActivity.this, R.string.network_error, Toast.LENGTH_SHORT)
                        .show();
            }
            mRlProgressbar.setVisibility(View.GONE);
            mEt_Send_Code.setVisibility(View.VISIBLE);
            mEt_Send_Code.setText(R.string.identifying_code);
            mEt_Send_Code.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // The error mode blanks the label and shows the spinner overlay instead of the
            // countdown text.
            if (mShowNetErrorProgressbar) {
                mEt_Send_Code.setClickable(false);
                mEt_Send_Code.setText("");
                mRlProgressbar.setVisibility(View.VISIBLE);
            } else {
                mEt_Send_Code.setClickable(false);
                // Integer division floors the seconds, e.g. 42 500 ms remaining displays "42s".
                mEt_Send_Code.setText(getResources().getString(R.string.send_finish) + millisUntilFinished / 1000 + "s");
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to AndPermission, which reports it through mPermissionListener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,
                mPermissionListener);
    }
    /**
     * Each branch that updates views first posts the work with runOnUiThread.
     */
    private EventHandler handler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // Outcome of the code check started by the bind button.
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a completed check goes on to the server bind; any other result
                        // re-enables the button and reports a wrong code.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            bindPhone();
                        } else {
                            hideProgressbar();
                            ToastUtil.showSuggestionErrorToast(getString(R.string
                                    .identifying_code_error_new)).show();
                        }
                    }
                });
            }
            // A finished code request hides the progress bar whatever its result.
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressbar();
                    }
                });
            }
            // Checked separately from the event type, so an error in either flow also lands here.
            if (result == SMSSDK.RESULT_ERROR) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressbar();
                    }
                });
                try {
                    // The error is read as a Throwable whose message is JSON carrying an integer
                    // "status"; if the message doesn't parse, the JSONException is caught and no
                    // toast is shown.
                    final String errorMsg = ((Throwable) data).getMessage();
                    JSONObject object = new JSONObject(errorMsg);
                    final int status = object.getInt("status");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Five specific status values each pick their own over_number message;
                            // any other status shows nothing.
                            if (status == 477) {
                                Toast.makeText(BindPhoneActivity.this, R.string.over_number_1, Toast.LENGTH_LONG).show();
                            } else if (status == 478) {
                                Toast.makeText(BindPhoneActivity.this, R.string.over_number_2, Toast.LENGTH_LONG).show();
                            } else if (status == 463) {
                                Toast.makeText(BindPhoneActivity.this, R.string.over_number_3, Toast.LENGTH_LONG).show();
                            } else if (status == 464) {
                                Toast.makeText(BindPhoneActivity.this, R.string.over_number_4, Toast.LENGTH_LONG).show();
                            } else if (status == 462) {
                                Toast.makeText(BindPhoneActivity.this, R.string.over_number_5, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
