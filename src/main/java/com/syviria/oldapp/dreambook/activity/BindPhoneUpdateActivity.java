/*
 * Lets a signed-in user change the phone number bound to their account. It checks the typed
 * number, asks SMSSDK to text a code, submits that code, and after a verified code posts the new
 * number to the server and records the binding in local preferences. Two text watchers keep a bit
 * mask of which fields are filled and enable the bind button only when both are. A broadcast
 * receiver copies incoming SMS text into the code field. One countdown class serves both the
 * 60-second resend lock and a 5-second no-network spinner, switched by a shared flag. SMSSDK
 * results arrive in an event handler that moves UI work to the main thread and starts the
 * encrypted bind request after a successful verification.
 */
package com.syviria.oldapp.dreambook.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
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
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.CommomDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ends with result code 102 on a back press, and also when a child started with code 101 returns
 * 102, so a caller waiting on 102 sees the flow end either way.
 */
public class BindPhoneUpdateActivity extends ToolbarNotSlidingActivity implements View.OnClickListener{
    /**
     * Taken from the "userId" extra, or from the stored user when the extra is missing (-1). It is
     * sent as userId and forms the prefix of the preference keys written after binding.
     */
    private int mUserID;
    /**
     * Re-read and trimmed from the phone field on each click; bindPhone sends whatever value it
     * holds when the request body is built.
     */
    private String mPhoneNum;
    private EditText mEt_Account_Phone, mEt_Identify_Code;
    private TextView mEt_Send_Code;

    /**
     * Looked up only when the user id comes from the database; otherwise it stays null and is sent
     * as null in the bind body.
     */
    private String mDeviceId;
    private RelativeLayout mBtn_Bind;
    private ProgressBar identifyProgressbar;
    private ProgressBar mProgressbar;
    private TextView mTvNextBtn;
    private boolean mShowSkip;

    /**
     * Watcher types, where COMMIT_ENABLE is both watcher bits set (1 | 2 = 3).
     */
    private final int INPUT_PHONE = 1, INPUT_IDENTIFY_CODE = 2, COMMIT_ENABLE = 3;

    private final String BIND_PHONE = "phone";

    private static final int REQUEST_CODE = 101;
    private static final int RESULT_CODE = 102;


    /**
     * Bit 0 tracks the phone field and bit 1 the code field, so 3 means both are filled. Example:
     * typing a phone gives 1, typing a code gives 3 and enables the button, and clearing the phone
     * gives 2 and disables it again.
     */
    private int mBindCount = 0; // 1 手机号已输入、2 验证码已输入

    /**
     * Holds the value 1 under each "<userId><bindtype>" key after a successful bind.
     */
    private SharedPreferences mPref;
    private Toolbar toolbar;

    private BindInformation mBindinfo;
    private RelativeLayout mRlProgressbar; // 网络超时的圈圈
    private TimeCount mTimeCount_net_error; // 网络超时的计时器
    // 点击发送验证码后的计时器
    private TimeCount mTimeCount = null;
    private User mUser;

    /**
     * Holds the server-side binding Id under each "<userId><bindtype>" key.
     */
    private SharedPreferences mSharePref;

    /**
     * 检查网络超时的开关
     */
    private boolean mShowNetErrorProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone_upadte_layout);


        // Registered here and unregistered in onDestroy; the listener puts the received text into
        // the code field, so the user does not have to type it.
        mSmsReceiver = new SmsReceiver();
        IntentFilter intentFilter = new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED");
        this.registerReceiver(mSmsReceiver, intentFilter);
        mSmsReceiver.setOnReceivedMessageListener(new SmsReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                //message中已经获取到了验证码
                if (!TextUtils.isEmpty(message)) {
                    // Skips the update if the code field has not been looked up yet.
                    if (null != mEt_Identify_Code) {
                        mEt_Identify_Code.setText("");
                        mEt_Identify_Code.setText( message.trim());
                    }
                }
            }
        });

        // initView registers the SMSSDK handler and looks up the views, and it must run first
        // because initListener attaches listeners to those fields.
        initView();
        initData();
        initListener();
        // Alpha 0 leaves the primary colour unchanged on the status bar.
        setColor(this, getResources().getColor(R.color.colorPrimary), 0);

    }

    private void initData() {
        Intent _intent = getIntent();
        mShowSkip = _intent.getBooleanExtra("show_skip", false);

        mSharePref = getSharedPreferences("sequence", Context.MODE_PRIVATE);
        mPref = getSharedPreferences("database_isBind", Context.MODE_PRIVATE);

        // 60-second resend countdown that ticks once a second, started for each code request.
        mTimeCount = new TimeCount(60 * 1000, 1000);
        mUserID = _intent.getIntExtra("userId", -1);
        // -1 is the default for a missing extra, so the logged-in user stored in the database is
        // used instead.
        if (mUserID==-1) {
            mUser = MXRDBManager.getInstance(this).getUserIfExist();
            if (mUser!= null) {
                mUserID = mUser.getUserID();
                mDeviceId = DBUserManager.getInstance().getDeviceId(MainApplication.getApplication(), String.valueOf(mUserID));
            }
        }



        // When launched with show_skip, the toolbar loses its back arrow.
        if (mShowSkip) {
            mToolbar.setNavigationIcon(null);
        }

    }
    private SmsReceiver mSmsReceiver;

    private void initView() {
        // Paired with unregisterEventHandler in onDestroy.
        SMSSDK.registerEventHandler(handler);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        mRlProgressbar = (RelativeLayout) findViewById(R.id.rl_progressbar);
        identifyProgressbar = (ProgressBar) findViewById(R.id.identify_loading_progress);
        mProgressbar = (ProgressBar) findViewById(R.id.loading_progress);
        mTvNextBtn= (TextView) findViewById(R.id.tv_next_btn);
        mEt_Account_Phone = (EditText) findViewById(R.id.et_account_phone);
        mEt_Identify_Code = (EditText) findViewById(R.id.et_identify_code);
        mEt_Send_Code = (TextView) findViewById(R.id.tv_send_code);

        mBtn_Bind = (RelativeLayout) findViewById(R.id.btn_bind);
        // Stays disabled until both fields are filled; the watchers switch its enabled state and
        // the label colour together.
        mBtn_Bind.setEnabled(false);
        mTvNextBtn.setTextColor(getResources().getColor(R.color.white_7));
    }

    private void initListener() {
        mEt_Send_Code.setOnClickListener(this);
        mBtn_Bind.setOnClickListener(this);
        mEt_Account_Phone.addTextChangedListener(new BindPhoneTextChangedListener(INPUT_PHONE));
        mEt_Identify_Code.addTextChangedListener(new BindPhoneTextChangedListener(INPUT_IDENTIFY_CODE));
    }

    /**
     * Acts only on API 21 and up, where the window must clear the translucent flag and draw the
     * bar background itself before a colour can be set.
     */
    public void setColor(Activity activity, @ColorInt int color,int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(calculateStatusColor(color, alpha));
        }
    }

    /**
     * Darkens each channel by alpha/255, rounds it, and returns an opaque colour. Example: alpha
     * 51 gives a = 0.8, so red 200 becomes (int)(160 + 0.5) = 160. Alpha 0 returns the input
     * colour with full alpha.
     */
    private int calculateStatusColor(@ColorInt int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }


    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps, so one tap sends at most one code request or submission.
        if (MoreClickPreventUtil.isDoubleClick()) return;
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            // Checks run in order: empty, format, same as the logged-in account, network, then
            // permission. The first failure stops with a tip or the timer.
            case R.id.tv_send_code:
                mPhoneNum = mEt_Account_Phone.getText().toString().trim();
                if (mPhoneNum.length() == 0) {
                    showTip(getResources().getString(R.string.bind_phone_tip));
                    return;
                }

                if (!MethodUtil.getInstance().isPhoneNum(mPhoneNum)) {
                    showTip(getResources().getString(R.string.phone_format_error));
                }else {
                    String mLoginUserNum = MXRDBManager.getInstance(this).getLoginUserAccount();
                    if (TextUtils.equals(mPhoneNum, mLoginUserNum)) {
                            showTip("此手机号已绑定");
                    }else {
                        // A null from checkNetwork is treated as no connection. The shared flag
                        // puts the countdown into spinner mode for five seconds; then a network
                        // error toast appears and the send button is restored. No code is
                        // requested in this case.
                        if(null==ConnectServerFacade.getInstance().checkNetwork(this)){
                            mShowNetErrorProgressbar = true;
                            // 开始对5秒的网络超时进行计时
                            mTimeCount_net_error = new TimeCount(5*1000, 1000);
                            mTimeCount_net_error.start();
                        } else {

                            // 6.0权限适配
                            if (Build.VERSION.SDK_INT>=23){
                                // The code is requested only once the permission result reaches
                                // mPermissionListener through onRequestPermissionsResult.
                                AndPermission.with(this)
                                        .requestCode(REQUEST_CODE_PERMISSION_SMS)             // 这里的requestCode()方法是请求一个标志
                                        .permission(Manifest.permission.RECEIVE_SMS)    // 直接传入一个或者多个权限
                                        .send();
                            }else {
                                // Below API 23 permissions are granted at install, so the
                                // countdown and request start at once. The flag must be cleared
                                // first so that ticks show the seconds left rather than the
                                // spinner.
                                mShowNetErrorProgressbar = false;
                                mTimeCount.start();// 开始计时
                                // "86" is passed as the country code; the outcome comes back
                                // through handler.
                                SMSSDK.getVerificationCode("86", mPhoneNum);
                            }

                        }

                    }

                }

                break;

            // SMSSDK does the verification; bindPhone runs only from handler, when the submit
            // event completes.
            case R.id.btn_bind:
                mPhoneNum = mEt_Account_Phone.getText().toString().trim();
                //手机号码正确性验证
                if (!MethodUtil.getInstance().isPhoneNum(mPhoneNum)) {
                    showTip(getResources().getString(R.string.phone_format_error));
                    return;
                }else {
                    String mLoginUserNum = MXRDBManager.getInstance(this).getLoginUserAccount();
                    if (TextUtils.equals(mPhoneNum, mLoginUserNum)) {
                        showTip("此手机号已绑定");
                    }else {
                        SMSSDK.submitVerificationCode("86", mPhoneNum, mEt_Identify_Code.getText().toString().trim());
                    }

                }

                break;

            default:
                break;
        }
    }

    /**
     * The success text shown here is the one showTip matches in order to close the screen.
     */
    private void bindSuccess() {
        MainApplication.notifyPhone(mPhoneNum);
        showTip(getResources().getString(R.string.change_phone_success));
    }

    /**
     * Both buttons dismiss the dialog. The screen finishes only when confirm is pressed on the
     * exact change_phone_success text, so error tips leave the user on the form.
     */
    public void showTip(String msg) {
        CommomDialog dialog = new CommomDialog(this,
                R.style.dialog, msg, getString(R.string.cancel), getString(R.string.confirm),
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        if (confirm) {
                            if (msg.equals(getResources().getString(R.string.change_phone_success))) {
                                finish();
                            }
                        }
                    }
                }, false);
        dialog.show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the 102 result on to this screen's caller and closes.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            setResult(RESULT_CODE);
            finish();

        }
    }


    /**
     * Called on the main thread after SMS verification succeeds. It posts to URLS.BIND_UPDATE
     * through the shared Volley queue, and the success path writes both preference records before
     * showing the success tip.
     */
    private void bindPhone() {
        String url = URLS.BIND_UPDATE;
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, url,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    // Error code 208016 shows the same already-bound tip as the local check, and
                    // any other error gives the generic failure toast.
                    if (ResponseHelper.getResponseHeader(response).getErrCode() ==208016){
                        showTip("此手机号已绑定");
                    }else {
                        Toast.makeText(BindPhoneUpdateActivity.this, R.string.str_bind_failed, Toast.LENGTH_SHORT).show();
                    }

                    return;
                }
                String body = response.optString("Body");
                // The Body field is encrypted and is decrypted before parsing. A missing key or
                // bad JSON lands in the catch, which shows the failure toast and records nothing.
                String json = Cryption.decryption(body);
                try {
                    JSONObject obj = new JSONObject(json);
                    mBindinfo = new BindInformation();
                    mBindinfo.setDbId(obj.getInt("Id"));
                    mBindinfo.setUserId(obj.getInt("UserId"));
                    mBindinfo.setLoginName(obj.getString("LgName"));
                    mBindinfo.setBindType(obj.getString("BindType"));

                    // Each key joins the user id and the lower-cased bind type; for example, user
                    // 42 with BindType "Phone" gives "42phone". The record Id goes to the sequence
                    // preferences and 1 goes to database_isBind.
                    storageSp(mUserID + mBindinfo.getBindType().toLowerCase(), mBindinfo.getDbId());
                    storageBind(mUserID + mBindinfo.getBindType().toLowerCase(), 1);
                    bindSuccess();

                } catch (JSONException e) {
                    Toast.makeText(BindPhoneUpdateActivity.this, R.string.str_bind_failed, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    return;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(BindPhoneUpdateActivity.this, R.string.str_bind_failed, Toast.LENGTH_SHORT).show();
            }
        }) {
            // Built when Volley sends the request, so it reads the fields' values at that moment,
            // and the map is encrypted by encryptionBody.
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("mobile", BindPhoneUpdateActivity.this.mPhoneNum);
                map.put("userId", BindPhoneUpdateActivity.this.mUserID);
                map.put("deviceId ", BindPhoneUpdateActivity.this.mDeviceId);
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(mxrRequest);

    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in initView and onCreate. The receiver must be
        // unregistered, or the system keeps a reference to this activity.
        SMSSDK.unregisterEventHandler(handler);
        unregisterReceiver(mSmsReceiver);
        super.onDestroy();
    }

    private void storageSp(String key, int value) {
        SharedPreferences.Editor editor = mSharePref.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the value is stored before bindSuccess runs.
        editor.commit();
    }

    private void storageBind(String key, int value) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Receives SMSSDK results for both requesting and submitting codes; anything that touches
     * views goes through runOnUiThread so it runs on the main thread.
     */
    private EventHandler handler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                BindPhoneUpdateActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Only a completed submit starts the bind request; any other result shows
                        // the wrong-code tip.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //验证码验证成功
                            bindPhone();
                        } else {
                            showTip(getResources().getString(R.string.identifying_code_error));

                        }
                    }
                });
            }
            if(event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                BindPhoneUpdateActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }

            // Runs for any event whose result is an error, so a failed submit can show both the
            // wrong-code tip and one of these toasts. data is expected to be a Throwable whose
            // message is JSON with a "status" field.
            if (result==SMSSDK.RESULT_ERROR){
                BindPhoneUpdateActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
                Throwable throwable = (Throwable) data;
                final String msg = throwable.getMessage();
                try {
                    JSONObject object = new JSONObject(msg);
                    final int errorCode = object.getInt("status");
                    // Each listed status shows its own long toast, while any other status shows
                    // nothing; a message that is not JSON is only logged.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            //验证码发送频率过高
                            if (errorCode == 477) {
                                Toast.makeText(BindPhoneUpdateActivity.this, R.string.over_number_1, Toast.LENGTH_LONG).show();
                                return;

                            }else if (errorCode == 478) {
                                Toast.makeText(BindPhoneUpdateActivity.this, R.string.over_number_2, Toast.LENGTH_LONG).show();
                                return;
                            }else if (errorCode == 463) {
                                Toast.makeText(BindPhoneUpdateActivity.this, R.string.over_number_3, Toast.LENGTH_LONG).show();
                                return;

                            }else if (errorCode == 464) {
                                Toast.makeText(BindPhoneUpdateActivity.this, R.string.over_number_4, Toast.LENGTH_LONG).show();
                                return;
                            }else if (errorCode == 462) {
                                Toast.makeText(BindPhoneUpdateActivity.this, R.string.over_number_5, Toast.LENGTH_LONG).show();
                                return;
                            }


                        }
                    });


                } catch (JSONException e) {
                    //解析异常
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    public void onBackPressed() {
        // Lets the caller recognise a back press by result code 102.
        setResult(RESULT_CODE);
        super.onBackPressed();
    }


    /**
     * One instance per field; mType picks which bit of mBindCount it updates.
     */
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
                    // OR is idempotent, so further edits keep the bit set without changing the
                    // count.
                    if (!TextUtils.isEmpty(s)) {
                        mBindCount = mBindCount | 1;
                    } else {
                        // Subtracting only when the bit is set keeps mBindCount from dropping
                        // below zero, so emptying an already empty field changes nothing.
                        if ((mBindCount & 1) == 1)
                            mBindCount = mBindCount - 1;
                    }
                    break;

                case INPUT_IDENTIFY_CODE:
                    if (!TextUtils.isEmpty(s)) {
                        mBindCount = mBindCount | (1 << 1);
                    } else {
                        if ((mBindCount & (1 << 1)) == (1 << 1))
                            mBindCount = mBindCount - (1 << 1);
                    }
                    break;

                default:
                    break;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit in either field; only both bits set (3) enables the button and
            // brightens its label.
            if(mBindCount == COMMIT_ENABLE){
                mBtn_Bind.setEnabled(true);
                mTvNextBtn.setTextColor(getResources().getColor(R.color.white_100));
            }else{
                mBtn_Bind.setEnabled(false);
                mTvNextBtn.setTextColor(getResources().getColor(R.color.white_7));
            }
        }

    }


    /*** 发送验证码及网络超时的倒计时*/
    private class TimeCount extends CountDownTimer {

        /**
         * Both timers share this class, and the mShowNetErrorProgressbar value at each tick
         * decides whether it shows the spinner or the seconds left.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的间隔
        }


        @Override
        public void onFinish() {// 计时完毕时触发
            // In either mode the send button is then restored to its clickable blue state.
            if (mShowNetErrorProgressbar) {
                Toast.makeText(BindPhoneUpdateActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            mRlProgressbar.setVisibility(View.GONE);
            mEt_Send_Code.setVisibility(View.VISIBLE);
            mEt_Send_Code.setText(R.string.identifying_code);
            mEt_Send_Code.setClickable(true);
            mEt_Send_Code.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_corner_blue));
            mEt_Send_Code.setTextColor(getResources().getColor(R.color.white));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (mShowNetErrorProgressbar) {
                mEt_Send_Code.setClickable(false);
                mEt_Send_Code.setText("");
                mRlProgressbar.setVisibility(View.VISIBLE);
            } else {
                mEt_Send_Code.setClickable(false);
                // Shows whole seconds remaining; for example, 42500 ms left shows 42 before "s)".
                mEt_Send_Code.setText(getResources().getString(R.string.send_finish) + millisUntilFinished / 1000 + "s)");
                mEt_Send_Code.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_corner_white));
                mEt_Send_Code.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Tag passed to AndPermission and matched in mPermissionListener.
     */
    private static final int REQUEST_CODE_PERMISSION_SMS = 1004;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass sees the result first, then AndPermission hands it to mPermissionListener
        // by request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把结果交给AndPermission处理
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionListener);
    }

    /**
     * Only REQUEST_CODE_PERMISSION_SMS is handled; other request codes fall through both switches.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SMS: {
                    BindPhoneUpdateActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // Same start sequence as the path below API 23: clear the spinner
                            // flag, start the 60-second countdown, then request the code.
                            mShowNetErrorProgressbar = false;
                            // 开始倒计时
                            mTimeCount.start();
                            SMSSDK.getVerificationCode("86", mPhoneNum);
                        }
                    });
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SMS: {
                    // A short toast appears on every denial; the settings dialog below appears
                    // only when the denial is permanent.
                    BindPhoneUpdateActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(BindPhoneUpdateActivity.this, R.string.str_allow_sms_permission, Toast.LENGTH_SHORT).show();
                        }
                    });


                    // 程序执行到这里，说明用户拒绝了权限。

                    // 是否有不再提示并拒绝的权限。
                    if (AndPermission.hasAlwaysDeniedPermission(BindPhoneUpdateActivity.this, deniedPermissions)) {
                        // 用三方库的对话框提示。
                        final MaterialDialog dialog = MaterialDialogUtil.getDialogCtrlView(BindPhoneUpdateActivity.this).getBuilder()
                                .cancelable(false)
                                .canceledOnTouchOutside(false) // 点击外部不关闭Dialog
                                .title(R.string.title_dialog)
                                .titleColor(getResources().getColor(R.color.text_normal_color))
                                .content(R.string.message_permission_sms)
                                .positiveText(getResources().getString(R.string.btn_dialog_yes_permission))
                                .onPositive(new MaterialDialog.SingleButtonCallback()

                                {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog,
                                                        @NonNull DialogAction which)

                                    {
                                        // 打开设置界面
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // Opens this app's details page in system settings so the
                                        // SMS permission can be granted by hand.
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        BindPhoneUpdateActivity.this.startActivityForResult(intent, 999);
                                        dialog.dismiss();
                                    }
                                }).negativeText(getResources().getString(R.string.btn_dialog_no_permission))
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                    break;
                }
            }
        }
    };
}
