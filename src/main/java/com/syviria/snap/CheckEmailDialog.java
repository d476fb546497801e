/*
 * Shows a dialog that asks for a verification code sent to an email address, requests that code
 * from the server, and submits what the user types for checking. Building the dialog creates a
 * 60-second countdown and immediately calls getCode, which starts the countdown and posts the
 * email. The countdown locks the resend button and shows the remaining seconds until onFinish
 * restores it. The finish button sends the email and code through checkCode while showProgressbar
 * blocks further taps, and each server callback calls hideProgressbar to undo that. mPageType
 * picks the toolbar title and button labels, and on success decides which method of the host
 * context is called.
 */
package com.syviria.snap;

import android.content.Context;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.syviria.oldapp.dreambook.activity.LoginActivity;
import com.syviria.oldapp.dreambook.activity.RegistActivity;
import com.syviria.oldapp.dreambook.activity.SettingActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.ToolbarDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckEmailDialog extends ToolbarDialog implements View.OnClickListener {


    private Context mContext = null;
    private TextView mAlertView = null;
    private EditText mCheckCodeView = null;
    private TextView mReSendView = null;
    private Button mDelView = null;
    private RelativeLayout mFinishView = null;
    /**
     * Selects the flow: 1 uses the regist_title title, 2 the pssword_to_find title and hides the
     * agreement text, 3 the bind_phone_num title. Any other value keeps the layout's defaults, and
     * a successful check then does nothing beyond hiding the spinner.
     */
    private int mPageType = 0;
    private String mEmail = null;
    private TextView mTvCheckCode;
    private TextView mShengMingView = null;

    private ProgressBar identifyProgressbar;
    private ProgressBar mProgressbar;

    private RelativeLayout mRlProgressbar;


    /**
     * Shared by both TimeCount instances. When true, ticks show the progress overlay instead of
     * the countdown, and onFinish adds a network-error toast. getCode clears it, and the resend
     * handler sets it when there is no network.
     */
    private boolean mShowNetErrorProgressbar;

    public CheckEmailDialog(Context context, int pageType, String email) {
        super(context);
        mContext = context;
        mPageType = pageType;
        mEmail = email;
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_code_layout);
        initView();
    }

    private void initView() {
        // Must be created before getCode, which starts it; 60 * 1000 ms with 1000 ms ticks locks
        // resending for 60 seconds. CountDownTimer delivers its first tick through a Handler on
        // this thread, so the view fields found below are set before any tick runs.
        mTimeCount = new TimeCount(1 * 60 * 1000, 1000);
        // The first code is requested as soon as the dialog is built, without a resend press.
        getCode();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated rapid taps, as judged by MoreClickPreventUtil, are ignored before
                // closing.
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

        String protocol1 = mContext.getResources().getString(R.string.agree_user_protocol2);
        String protocol2 = mContext.getResources().getString(R.string.agree_user_protocol_highlight);
        // The second string is appended to the first, and only its range is styled. If protocol1
        // has 7 characters and protocol2 has 4, the green colour and underline cover indices 7 to
        // 11. SPAN_EXCLUSIVE_EXCLUSIVE keeps the styling from spreading onto text inserted at
        // either edge.
        SpannableStringBuilder style=new SpannableStringBuilder(protocol1+protocol2);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green_light)),protocol1.length(),(protocol1).length() + protocol2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new UnderlineSpan(),protocol1.length(),(protocol1).length() + protocol2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShengMingView.setText(style);
        mShengMingView.setOnClickListener(this);

        mReSendView.setOnClickListener(this);
        mDelView.setOnClickListener(this);
      mFinishView.setOnClickListener(this);
        // Starts disabled because the code field is empty; the watcher below enables it once any
        // text is present.
        mFinishView.setEnabled(false);
        mCheckCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear button, disables the finish button and dims its
                // label. Any non-empty text, even one character, reverses all three.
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

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        mAlertView
                .setText(mContext.getResources().getString(R.string.send_alert, mEmail));
        // Runs after the text is set, because it rebuilds the spans from the current text.
        setPhoneNumRed(mAlertView);
        if (mPageType == 1) {
            mToolbar.setTitle(mContext.getResources().getString(R.string.regist_title));
            mTvCheckCode.setText(mContext.getResources().getString(R.string.finish));

        } else if (mPageType == 2) {
            mToolbar.setTitle(mContext.getResources().getString(R.string.pssword_to_find));
            mTvCheckCode.setText(mContext.getResources().getString(R.string.next_step));
            mShengMingView.setVisibility(View.INVISIBLE);
        } else if (mPageType == 3) {
            mToolbar.setTitle(mContext.getResources().getString(R.string.bind_phone_num));
            mTvCheckCode.setText(mContext.getResources().getString(R.string.next_step));
        }

        // Puts the resend button in the same ready state that TimeCount.onFinish restores. The
        // countdown already started by getCode overwrites it on its first tick.
        mReSendView.setVisibility(View.VISIBLE);

        mReSendView.setText(R.string.identifying_code);
        mReSendView.setClickable(true);
        mReSendView.setBackgroundDrawable(null);
        mReSendView.setTextColor(mContext.getResources().getColor(R.color.identifying_code_color));

    }

    @Override
    public void onClick(View v) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        if (v == null) return;
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            dismissDialog();

        } else if (viewId == R.id.btn_checkcode_del) {
            mCheckCodeView.setText("");

        } else if (viewId == R.id.btn_resend) {

            // A null result from checkNetwork is treated as no connection. Instead of sending, a
            // 5-second timer runs with the error flag set: it shows the progress overlay, then
            // toasts a network error and makes the button usable again.
            if(ConnectServerFacade.getInstance().checkNetwork(mContext) == null){
                mShowNetErrorProgressbar = true;
                mTimeCount_net_error = new TimeCount(5000, 1000);
                mTimeCount_net_error.start();
            }else{

                getCode();
            }

        } else if (viewId == R.id.btn_finish) {
            // checkCode only enqueues the request, so showProgressbar runs before any response
            // arrives, and the callbacks' hideProgressbar undoes it.
            checkCode(mCheckCodeView.getText().toString());
            showProgressbar();

        }else if(viewId==R.id.tv_shengming)
            {
            showWebsite(mContext, URLS.AGREEMENT_WEBSITE, mContext.getResources().getString(R.string.user_protocol));
        }

    }


    private void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        if (mTimeCount_net_error != null) {
            mTimeCount_net_error.cancel();
        }

    }


    /**
     * Colours everything from index 10 to the end of the trimmed text in R.color.blue and puts the
     * result back into the view. For a 30-character text, indices 10 to 30 are coloured. Text
     * shorter than 10 characters makes start exceed end, and setSpan throws.
     */
    private void setPhoneNumRed(TextView textView) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                mContext.getResources().getColor(R.color.blue));
        SpannableString spannableString = new SpannableString(textView
                .getText().toString().trim());
        spannableString.setSpan(foregroundColorSpan, 10,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public void showWebsite(Context context, String url, String title) {
        // A null or empty url opens nothing.
        if (!TextUtils.isEmpty(url)) {
            final WebsiteViewDialog dialog = new WebsiteViewDialog(
                    context, url, title);
            dialog.show();
        }

    }

    /**
     * Reverses showProgressbar: hides the spinner, restores the label for the page type and makes
     * the finish button tappable again. Type 1 shows the finish label in both states, so only
     * types 2 and 3 see the label change.
     */
    public void hideProgressbar() {
        mProgressbar.setVisibility(View.GONE);
        if (mPageType == 1) {
            mTvCheckCode.setText(R.string.finish);

        } else if (mPageType == 2) {
            mTvCheckCode.setText(R.string.next_step);

        } else if (mPageType == 3) {
            mTvCheckCode.setText(mContext.getResources().getString(R.string.next_step));

        }
        mFinishView.setClickable(true);
    }

    public void showProgressbar() {
        mProgressbar.setVisibility(View.VISIBLE);
        if (mPageType == 1) {
            mTvCheckCode.setText(R.string.finish);

        } else if (mPageType == 2) {
            mTvCheckCode.setText(R.string.next_step_now);

        } else if (mPageType == 3) {
            mTvCheckCode.setText(mContext.getResources().getString(R.string.next_step_now));
        }
        // With clicks off, a second tap cannot send another check while one is pending.
        mFinishView.setClickable(false);

    }

    private TimeCount mTimeCount = null;
    private TimeCount mTimeCount_net_error;

    public void getCode() {
        // Clearing the flag makes the ticks of the 60-second timer show the countdown rather than
        // the network overlay.
        mShowNetErrorProgressbar = false;
        // The countdown runs whether the request later succeeds or fails.
        mTimeCount.start();
        MxrRequest codeRequest = new MxrRequest(Request.Method.POST, URLS.EMAIL_GET_CODE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An error response adds a get_code_fail toast; in both branches the spinner is
                // hidden.
                if (ResponseHelper.isErrorResponse(response)) {
                    Toast.makeText(mContext, R.string.get_code_fail, Toast.LENGTH_LONG).show();
                    hideProgressbar();
                    return;
                }else{
                    hideProgressbar();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                hideProgressbar();
                MxrRequest.timeOutError(mContext, error);
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body carries only the email, in the form produced by the request's
                // encryptionBody.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("email", mEmail);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(codeRequest);

    }

    /**
     * code is whatever the field holds; the finish button is only enabled when that text is
     * non-empty.
     */
    public void checkCode(final String code) {
        MxrRequest codeRequest = new MxrRequest(Request.Method.POST, URLS.EMAIL_CHECK_CODE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    hideProgressbar();
                    // A rejected code shows a non-cancelable dialog whose single OK button just
                    // closes it, leaving this dialog open for another try.
                    MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().cancelable(false)
                            .content(mContext.getString(R.string.identifying_code_error))
                            .positiveText(mContext.getResources().getString(R.string.dialog_button_ok))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    hideProgressbar();
                    // Type 3 has no case, so on success it only hides the spinner.
                    switch (mPageType) {
                        case 1:
                            ((RegistActivity)mContext).userRegister();
                            Toast.makeText(mContext, R.string.identify_success, Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            hideProgressbar();
                            // For type 2 the email goes to LoginActivity or SettingActivity,
                            // depending on the context; any other context receives nothing.
                            if (mContext instanceof LoginActivity) {
                                ((LoginActivity) mContext).showResetFinishDialog(mEmail);
                            } else if (mContext instanceof SettingActivity) {
                                ((SettingActivity) mContext).showResetPswFinishDialog(mEmail, "");
                            }
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                hideProgressbar();
                MxrRequest.timeOutError(mContext, error);
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("email", mEmail);
                // Both the email and the typed code go in the body.
                params.put("code", code);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(codeRequest);
    }

    //==================================TimeCount class===========================================//
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // A set flag adds a network-error toast. Either way the overlay is hidden and the
            // resend button returns to its clickable ready state.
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
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (mShowNetErrorProgressbar) {
                mReSendView.setClickable(false);
                mReSendView.setText("");
                mRlProgressbar.setVisibility(View.VISIBLE);
            } else {
                mReSendView.setClickable(false);
                // Integer division truncates, so 42,300 ms remaining shows 42. The alert text is
                // rebuilt and recoloured on every tick.
                mReSendView.setText(mContext.getString(R.string.send_finish) + millisUntilFinished / 1000 + " s)");


                mAlertView.setText(mContext.getResources().getString(R.string.send_alert, mEmail));
                setPhoneNumRed(mAlertView);
                mReSendView.setTextColor(mContext.getResources().getColor(R.color.text_assistant_color));
            }

        }
    }


}
