/*
 * Dialog that sends an SMS verification code to a given phone number, lets the user type it or
 * have it filled from an incoming SMS, and then verifies it before handing off to the host screen
 * for registration, password reset or phone binding. When created, it registers an SMS broadcast
 * receiver and the SMSSDK event handler, asks for a code and starts a 60-second resend countdown;
 * dismissing it unregisters both. Codes go through SMSSDK until the SDK reports result 0 for a
 * code request, after which isMob is false and sending and checking both use the server endpoints
 * in resetCodeWithNeteaseSend and resetCodeWithNeteaseCheck. A successful check calls back into
 * the context, cast to concrete activity types chosen by mPageType, so the context must be the
 * matching Activity. showProgressbar and hideProgressbar bracket each check, and TimeCount timers
 * drive the resend link.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.collection.server.RequestHelper;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BindPhoneSuccessActivity;
import com.syviria.oldapp.dreambook.activity.LoginActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.PersonalInfoActivity;
import com.syviria.oldapp.dreambook.activity.RegistActivity;
import com.syviria.oldapp.dreambook.activity.SettingActivity;
import com.syviria.oldapp.dreambook.broadcase.SmsReceiver;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the agreement text, resend link, clear button and finish button,
 * which are all wired to this in initView.
 */
public class CheckCodeDialog extends ToolbarDialog implements View.OnClickListener {
    private static final String TAG = "CheckCodeDialog";

    private ProgressBar identifyProgressbar;

    //再次获取验证码
    private RelativeLayout mRlProgressbar;

    /**
     * Selects which mode both TimeCount timers render in: true shows the spinner and ends with a
     * network-error toast, false shows the seconds countdown. getSms resets it to false, and the
     * resend click sets it to true when there is no network.
     */
    private boolean mShowNetErrorProgressbar;
    /**
     * A new 5-second timer is created on each resend click made without a network, so each one
     * runs its own network-error cycle.
     */
    private TimeCount mTimeCount_net_error;

    /**
     * Cast to Activity, RegistActivity, PersonalInfoActivity and other screens in the callbacks,
     * so it must be an Activity whose type matches the page type in use.
     */
    private Context mContext = null;
    private TextView mAlertView = null;
    private EditText mCheckCodeView = null;
    private TextView mReSendView = null;
    private Button mDelView = null;
    private RelativeLayout mFinishView = null;
    private int mPageType = 0;//0表示未定义 1表示注册 2 表示忘记密码 3表示绑定手机号
    private String mPhoneNum = null;
    private TextView mShengMingView = null;

    //验证码倒计时
    private TimeCount mTimeCount = null;

    private ProgressBar mProgressbar;
    private TextView mTvCheckCode;

    // 填写从短信SDK应用后台注册得到的APPKEY
    private static String APPKEY = "YOUR_SMSSDK_APP_KEY";

    // 填写从短信SDK应用后台注册得到的APPSECRET
    private static String APPSECRET = "YOUR_SMSSDK_APP_SECRET";

    /**
     * Chooses the verification route for the finish button: true submits through SMSSDK, false
     * goes to resetCodeWithNeteaseCheck. Only the handler sets it, to false, so once the fallback
     * starts it stays in effect for this dialog.
     */
    private boolean isMob = true;

    /**
     * Created and registered in onCreate and unregistered in the dismiss listener, so each show
     * and dismiss pair must run once per receiver.
     */
    private SmsReceiver mSmsReceiver ;


/**********************************************       权限      ***********************************************/

    private static final int REQUEST_CODE_PERMISSION_SMS = 1004;

/**********************************************       权限      ***********************************************/

    public CheckCodeDialog(Context context, int pageType, String phoneNum) {
        super(context);
        this.mContext = context;
        this.mPageType = pageType;
        this.mPhoneNum = phoneNum;
        // Order matters here: Dialog.setCanceledOnTouchOutside(true) also turns cancelable back
        // on, so after both calls the dialog can be cancelled both with back and by touching
        // outside it.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    //*************************************************** 网易云信 *************************************************//
    public void resetCodeWithNeteaseSend(final String phone){
        Log.d(TAG,URLS.SEND_NETEASE_CODE + "?" + "phone" + "=" + phone);
        // The phone number goes both in the query string and, through encryptionBody, in the
        // request body. The mxr-key header comes from RequestHelper for the dialog's context.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.SEND_NETEASE_CODE + "?" + "phone" + "=" + phone,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An error response is only logged here, and the countdown started by getSms keeps
                // running, so the user can still resend when it ends.
                if (ResponseHelper.isErrorResponse(response)) {
                    MXRDebug.print("error");
                    return;
                }

                String header = response.optString("Header");
                try {
                    JSONObject object = new JSONObject(header);
                    // ErrCode is read as a string inside the Header JSON string and parsed to an
                    // int; any nonzero value means the server could not send the code and shows a
                    // long toast.
                    int errCode = Integer.parseInt(object.getString("ErrCode"));
                    if (errCode != 0) {
                        Toast.makeText(mContext, R.string.get_code_fail, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("phone",phone);

                return encryptionBody(params);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("mxr" + "-" + "key", RequestHelper.getHeader(CheckCodeDialog.this.getContext()).toString());
                return headers;
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before the layout is set, so the listener checks
        // mCheckCodeView for null in case a message arrives before initView assigns it.
        mSmsReceiver = new SmsReceiver();
        IntentFilter mFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        mContext.registerReceiver(mSmsReceiver, mFilter);


        mSmsReceiver.setOnReceivedMessageListener(new SmsReceiver.MessageListener(){
            @Override
            public void onReceived(String message)
            {

                if(!TextUtils.isEmpty(message)){
                    if(mCheckCodeView != null){
                        mCheckCodeView.setText("");
                        // Replacing the whole field with the trimmed message fires the
                        // TextWatcher, which shows the clear button and enables the finish button
                        // just as typing would.
                        mCheckCodeView.setText(message.trim());
                    }
                }
            }
        });

        setContentView(R.layout.dialog_check_code_layout);
        initView();
    }

    /**
     * mTimeCount must already exist, so initView creates it before calling this. Resetting the
     * flag puts the shared TimeCount callbacks in countdown mode, and the code request uses
     * country code 86.
     */
    public void getSms() {
        mShowNetErrorProgressbar = false;
        mTimeCount.start();
        SMSSDK.getVerificationCode("86", mPhoneNum);
    }

    /**********************************************       权限      ***********************************************/

    public void requestPermission() {
        // AndPermission needs the concrete activity, so only these four screens get the
        // RECEIVE_SMS request; any other context gets no request. The result goes back to the
        // activity under request code 1004.
        if(mContext instanceof BindPhoneSuccessActivity){
            AndPermission.with((BindPhoneSuccessActivity) mContext)
                    .requestCode(REQUEST_CODE_PERMISSION_SMS)
                    .permission(Manifest.permission.RECEIVE_SMS)
                    .send();
        }else if(mContext instanceof MobileQuickLoginActivity){
            AndPermission.with((MobileQuickLoginActivity) mContext)
                    .requestCode(REQUEST_CODE_PERMISSION_SMS)
                    .permission(Manifest.permission.RECEIVE_SMS)
                    .send();
        }else if(mContext instanceof RegistActivity){
            AndPermission.with((RegistActivity) mContext)
                    .requestCode(REQUEST_CODE_PERMISSION_SMS)
                    .permission(Manifest.permission.RECEIVE_SMS)
                    .send();
        }else if(mContext instanceof SettingActivity){
            AndPermission.with((SettingActivity) mContext)
                    .requestCode(REQUEST_CODE_PERMISSION_SMS)
                    .permission(Manifest.permission.RECEIVE_SMS)
                    .send();
        }
    }



    /**********************************************       权限      ***********************************************/
    private void initView() {
        // The handler is registered before getSms so the SMSSDK result of this first request
        // reaches it. The 60-second timer with 1-second ticks must exist before getSms starts it.
        SMSSDK.registerEventHandler(handler);
        mTimeCount = new TimeCount(60000, 1000);

        // The code is requested before the views below are looked up. CountDownTimer.start
        // delivers ticks through its Handler's message queue, so the first onTick comes after
        // initView has returned and assigned the views it uses.
        getSms();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                dismissDialog();
            }
        });

        mRlProgressbar = (RelativeLayout) findViewById(R.id.rl_progressbar);

        identifyProgressbar = (ProgressBar) findViewById(R.id.identify_loading_progress);


        mProgressbar = (ProgressBar) findViewById(R.id.loading_progress);
        mTvCheckCode = (TextView) findViewById(R.id.tv_check_code);
        mAlertView = (TextView) findViewById(R.id.tv_send_alert);
        mCheckCodeView = (EditText) findViewById(R.id.et_checkcode);
        mDelView = (Button) findViewById(R.id.btn_checkcode_del);
        mReSendView = (TextView) findViewById(R.id.btn_resend);
        mFinishView = (RelativeLayout) findViewById(R.id.btn_finish);
        mShengMingView = (TextView) findViewById(R.id.tv_shengming);

        // Colors and underlines the agreement text from index 9 to its end, so the tv_shengming
        // string must be at least 9 characters long or setSpan throws.
        SpannableStringBuilder style = new SpannableStringBuilder(mShengMingView.getText().toString());
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agreement_text_color)), 9, mShengMingView.getText()
                .toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new UnderlineSpan(), 9, mShengMingView.getText()
                .toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShengMingView.setText(style);
        mShengMingView.setOnClickListener(this);
        mReSendView.setOnClickListener(this);
        mDelView.setOnClickListener(this);
        mFinishView.setOnClickListener(this);
        // Stays disabled until the TextWatcher sees a non-empty code, so an empty code can never
        // be submitted.
        mFinishView.setEnabled(false);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Undoes both registrations from onCreate and initView; without this the receiver
                // would stay registered on the activity after the dialog is gone.
                SMSSDK.unregisterEventHandler(handler);
                mContext.unregisterReceiver(mSmsReceiver);
            }
        });

        mCheckCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear button, disables finish and dims the label; any text
                // reverses all three.
                if (TextUtils.isEmpty(s.toString())) {
                    mDelView.setVisibility(View.GONE);
                    mFinishView.setEnabled(false);
                    mTvCheckCode.setTextColor(mContext.getResources().getColor(R.color.white_7));
                } else {
                    mFinishView.setEnabled(true);
                    mDelView.setVisibility(View.VISIBLE);
                    mTvCheckCode.setTextColor(mContext.getResources().getColor(R.color.white_100));
                }
            }
        });

        mAlertView.setText(mContext.getResources().getString(R.string.send_alert, mPhoneNum));
        // send_alert is formatted with the phone number, then the blue span is placed on
        // characters 10 to 21, so the number must start at index 10 of the trimmed text.
        setPhoneNumRed(mAlertView);

        // Page type 1 titles the dialog for registration, 2 for password recovery and hides the
        // agreement text (INVISIBLE keeps its space), and 3 for phone binding. Type 0 keeps the
        // layout's defaults.
        if (mPageType == 1) {
            mToolbar.setTitle(mContext.getResources().getString(R.string.regist_title));
            mTvCheckCode.setText(mContext.getResources().getString(R.string.finish));
        } else if (mPageType == 2) {
            mToolbar.setTitle(mContext.getResources().getString(R.string.pssword_to_find));
            mTvCheckCode.setText(mContext.getResources().getString(R.string.next_step));
            mShengMingView.setVisibility(View.INVISIBLE);
        }else if (mPageType == 3){
            mToolbar.setTitle(mContext.getResources().getString(R.string.bind_phone_num));
            mTvCheckCode.setText(mContext.getResources().getString(R.string.next_step));
        }

        // Puts the resend link in the same ready state that TimeCount.onFinish restores; the
        // countdown started by getSms overwrites it on the next tick.
        mReSendView.setVisibility(View.VISIBLE);
        mReSendView.setText(R.string.identifying_code);
        mReSendView.setClickable(true);
        mReSendView.setBackgroundDrawable(null);
        mReSendView.setTextColor(mContext.getResources().getColor(R.color.identifying_code_color));
    }


    @Override
    public void onClick(View v) {

        // The double-click guard runs before anything else, so a rapid second tap on any of these
        // views is dropped.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }

        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_back) {
            dismissDialog();
        }
        else if (id == R.id.btn_checkcode_del) {
            mCheckCodeView.setText("");
        }
        else if (id == R.id.btn_resend) {
            //检查网络
            if (ConnectServerFacade.getInstance().checkNetwork(mContext)==null) {
                mShowNetErrorProgressbar = true;
                mTimeCount_net_error = new TimeCount(5000, 1000);
                mTimeCount_net_error.start();
            } else {
                //网络正常
                getSms();
            }
        }
        else if (id == R.id.btn_finish) {

            // showProgressbar makes the finish view unclickable until hideProgressbar runs in one
            // of the result callbacks, which blocks a second submission while a check is in
            // flight.
            showProgressbar();
            Log.d(TAG,"btn finish");
            if(isMob){
                // The SMSSDK result comes back asynchronously as EVENT_SUBMIT_VERIFICATION_CODE in
                // handler.afterEvent.
                SMSSDK.submitVerificationCode("86", mPhoneNum, mCheckCodeView.getText().toString());
            }else {
                resetCodeWithNeteaseCheck(mPhoneNum,mCheckCodeView.getText().toString());
            }

        }
        else if (id == R.id.tv_shengming) {
            showWebsite(mContext, URLS.AGREEMENT_WEBSITE,mContext.getResources().getString(R.string.user_protocol));
        }
    }

    //*************************************************** 网易云信 *************************************************//
    public void resetCodeWithNeteaseCheck(final String phone,final String code){
        Log.d(TAG,URLS.CHECK_NETEASE_CODE + "?" + "phone" + "=" + phone);
        // Sends phone and code in the query string and again in the encrypted body, with the same
        // mxr-key header as the send request.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.CHECK_NETEASE_CODE + "?" + "phone" + "=" + phone + "&" + "code" + "=" + code,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An error response is treated as a wrong code: the spinner goes away and a
                // non-cancelable dialog with a single OK button tells the user.
                if (ResponseHelper.isErrorResponse(response)) {
                    hideProgressbar();

                        MaterialDialogUtil.getDialogCtrlView(mContext)
                          .getBuilder()
                          .cancelable(false)
                          .content(mContext.getString(R.string.identifying_code_error))
                          .positiveText(mContext.getResources().getString(R.string.dialog_button_ok))
                          .onPositive(new MaterialDialog.SingleButtonCallback() {
                              @Override
                              public void onClick(MaterialDialog dialog, DialogAction which) {
                                  dialog.dismiss();
                              }
                          })
                          .show();
                    Log.d(TAG,"ResponseHelper.isErrorResponse");
                    return;
                }

                String header = response.optString("Header");
                try {
                    JSONObject object = new JSONObject(header);
                    String errCode = object.getString("ErrCode");
                    Log.d(TAG,response.toString());
                    // ErrCode 0 means the code matched. Page 1 leaves the spinner up while
                    // RegistActivity registers the user; pages 2 and 3 hide it before handing off.
                    if (Integer.parseInt(errCode)==0) {
                        if (mPageType == 1) {
                            //需要用网易审核后的手机号码来注册
                            ((RegistActivity) mContext).userRegister();
                            Toast.makeText(mContext, R.string.identify_success, Toast.LENGTH_SHORT).show();
                        } else if (mPageType == 2) {
                            hideProgressbar();
                            // The reset-finished callback depends on the host screen; with any
                            // other host type nothing follows, although the spinner is hidden.
                            if (mContext instanceof LoginActivity) {
                                ((LoginActivity) mContext).showResetFinishDialog(mPhoneNum);
                            } else if (mContext instanceof MobileQuickLoginActivity) {
                                ((MobileQuickLoginActivity) mContext).showResetFinishDialog(mPhoneNum);
                            } else if(mContext instanceof SettingActivity){
                                ((SettingActivity) mContext).showResetPswFinishDialog(mPhoneNum,"");
                            }
                        } else if (mPageType == 3){
                            hideProgressbar();
                            bindPhoneNum();
                        }
                    } else {
                        hideProgressbar();

                        MaterialDialogUtil.getDialogCtrlView(mContext)
                          .getBuilder()
                          .cancelable(false)
                          .content(mContext.getString(R.string.identifying_code_error))
                          .positiveText(mContext.getResources().getString(R.string.dialog_button_ok))
                          .onPositive(new MaterialDialog.SingleButtonCallback() {
                              @Override
                              public void onClick(MaterialDialog dialog, DialogAction which) {
                                  dialog.dismiss();
                              }
                          })
                          .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure, as opposed to an error response, gives back the finish
                // button and shows a network-error toast instead of the wrong-code dialog.
                hideProgressbar();
                Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
                MXRDebug.print("error");
            }
        }) {

            @Override
            public byte[] getBody() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("phone",phone);
                params.put("code",code);
                return encryptionBody(params);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("mxr" + "-" + "key", RequestHelper.getHeader(CheckCodeDialog.this.getContext()).toString());
                return headers;
            }

        };
        VolleyManager.getInstance().addRequest(request);

    }


    /**
     * The isShowing check makes this safe to call from several paths, such as back navigation or
     * the bind success.
     */
    private void dismissDialog(){
        if(isShowing()){
            dismiss();
        }
    }


    /**
     * Handles SMSSDK results for both code requests and code submissions. Each branch switches to
     * the UI thread through the Activity because it touches views, which is why mContext must be
     * an Activity.
     */
    private EventHandler handler = new EventHandler() {
        @Override
        public void afterEvent(int event, final int result, Object data) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The dispatch by page type matches the branch in
                        // resetCodeWithNeteaseCheck, so both verification routes end the same way
                        // for the host screen.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //提交验证码成功
                            switch (mPageType) {
                                case 1:
                                    ((RegistActivity) mContext).userRegister();
                                    Toast.makeText(mContext, R.string.identify_success, Toast.LENGTH_SHORT).show();
                                    break;
                                case 2:
                                    hideProgressbar();
                                    if (mContext instanceof LoginActivity) {
                                        ((LoginActivity) mContext).showResetFinishDialog(mPhoneNum);
                                    } else if (mContext instanceof MobileQuickLoginActivity) {
                                        ((MobileQuickLoginActivity) mContext).showResetFinishDialog(mPhoneNum);
                                    } else if(mContext instanceof SettingActivity) {
                                        ((SettingActivity) mContext).showResetPswFinishDialog(mPhoneNum,"");
                                    }
                                    break;
                                case 3:
                                    hideProgressbar();
                                    bindPhoneNum();
                                    break;
                                default:break;
                            }
                        } else {
                            // Any result other than RESULT_COMPLETE shows the same wrong-code
                            // dialog as a failed server check.
                            hideProgressbar();

                            MaterialDialogUtil.getDialogCtrlView(mContext)
                              .getBuilder()
                              .cancelable(false)
                              .content(mContext.getString(R.string.identifying_code_error))
                              .positiveText(mContext.getResources().getString(R.string.dialog_button_ok))
                              .onPositive(new MaterialDialog.SingleButtonCallback() {
                                  @Override
                                  public void onClick(MaterialDialog dialog, DialogAction which) {
                                      dialog.dismiss();
                                  }
                              })
                              .show();
                        }
                    }
                });
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                         hideProgressbar();
                    }
                });
            }
             //改成网易的接口发送验证码
            if(event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result == 0 ){
                isMob = false;
                resetCodeWithNeteaseSend(mPhoneNum);
            }

        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Despite the name, the span uses R.color.blue. It covers the 11 characters at indices 10 to
     * 20 of the trimmed text, the width of an 11-digit mobile number; text shorter than 21
     * characters makes setSpan throw.
     */
    private void setPhoneNumRed(TextView textView) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.mContext
                .getResources().getColor(R.color.blue));
        SpannableString sBuffer = new SpannableString(textView.getText()
                .toString().trim());
        sBuffer.setSpan(foregroundColorSpan, 10, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sBuffer);
    }


    /**
     * Binds mPhoneNum to the logged-in user. The body carries userId from the local database, the
     * device id stored for that user, and the number, encrypted by encryptionBody. Unlike the two
     * check requests, it sets no mxr-key header.
     */
    public void bindPhoneNum() {
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.USER_URL + "/bind/mobile",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Of the error responses, only code 404 shows the server's message, for 2000 ms;
                // other errors return with no further feedback here, and the dialog stays open.
                if (ResponseHelper.isErrorResponse(response,mContext)) {
                    ResponseHeader header = ResponseHelper.getResponseHeader(response);
                    if (header.getErrCode() == 404) {
                        MethodUtil.getInstance().showToast(getContext(), header.getErrMsg(), 2000);
                    }
                    return;
                }

                ((PersonalInfoActivity) mContext).changEditContent(mPhoneNum);
                Toast.makeText(mContext,R.string.bind_success,Toast.LENGTH_LONG).show();
                MXRDBManager.getInstance(mContext).updateUserBindNum(mPhoneNum);
                dismissDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }) {

            @Override
            public byte[] getBody() {
                String userId = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
                String deviceId = DBUserManager.getInstance().getDeviceId(mContext, userId);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", userId);
                params.put("mobile", mPhoneNum);
                params.put("deviceId", deviceId);
                return encryptionBody(params);
            }


        };
        VolleyManager.getInstance().addRequest(request);
    }


    public void showWebsite(Context context, String url) {
        // A null or empty url opens nothing; the one without a title is kept for callers that do
        // not pass one.
        if (!TextUtils.isEmpty(url)) {
            WebsiteViewDialog dialog = new WebsiteViewDialog(context, url);
            dialog.show();
        }
    }

    public void showWebsite(Context context, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            WebsiteViewDialog dialog = new WebsiteViewDialog(context, url, title);
            dialog.show();
        }
    }

    /**
     * Restores the idle label for the page type and makes the finish view clickable again. Page 1
     * shows "finish" in both states, so only the spinner marks a pending check there.
     */
    public void hideProgressbar() {
        mProgressbar.setVisibility(View.GONE);
        if (mPageType == 1) {
            mTvCheckCode.setText(R.string.finish);
        }else if (mPageType == 2){
            mTvCheckCode.setText(R.string.next_step);
        }else if (mPageType == 3){
            mTvCheckCode.setText(mContext.getResources().getString(R.string.next_step));
        }
        mFinishView.setClickable(true);
    }

    /**
     * Shows the spinner, switches pages 2 and 3 to their in-progress label, and blocks finish
     * clicks until hideProgressbar runs.
     */
    public void showProgressbar() {
        mProgressbar.setVisibility(View.VISIBLE);
        if (mPageType == 1) {
            mTvCheckCode.setText(R.string.finish);
        }else if (mPageType == 2){
            mTvCheckCode.setText(R.string.next_step_now);
        }else if (mPageType == 3){
            mTvCheckCode.setText(mContext.getResources().getString(R.string.next_step_now));
        }
        mFinishView.setClickable(false);
    }


    /**
     * One timer class serves both the 60-second resend countdown and the 5-second network-error
     * wait; which one it renders is decided by mShowNetErrorProgressbar at each callback, not by
     * the instance.
     */
    private class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The toast appears only at the end of a network-error wait. In both modes the spinner
            // is hidden and the resend link becomes clickable again.
            if (mShowNetErrorProgressbar) {
                Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
            mRlProgressbar.setVisibility(View.GONE);
            mReSendView.setVisibility(View.VISIBLE);
            mReSendView.setText(R.string.identifying_code);
            mReSendView.setClickable(true);
            mReSendView.setBackgroundDrawable(null);
            mReSendView.setTextColor(mContext.getResources().getColor(R.color.identifying_code_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mShowNetErrorProgressbar) {
                mReSendView.setClickable(false);
                mReSendView.setText("");
                mRlProgressbar.setVisibility(View.VISIBLE);
            } else {
                mReSendView.setClickable(false);
                // Integer division floors the remaining time, so 59,400 ms left shows as
                // send_finish followed by "59 s)". The alert text and its blue number span are
                // rebuilt on every tick.
                mReSendView.setText(mContext.getString(R.string.send_finish) + millisUntilFinished / 1000 + " s)");
                mAlertView.setText(mContext.getResources().getString(R.string.send_alert, mPhoneNum));
                setPhoneNumRed(mAlertView);
                mReSendView.setTextColor(mContext.getResources().getColor(R.color.text_assistant_color));
            }
        }
    }
}
