/*
 * Shows a toolbar dialog that asks for the current password and checks it with the server before a
 * new password can be set. Typing in the field switches the next-step button on or off, shows or
 * hides a clear button, and changes the label color. Tapping next step enters a progress state and
 * posts the encrypted user ID and the typed password. The reply is passed back to the hosting
 * activity, and only a SettingActivity or BindPhoneSuccessActivity host gets a follow-up dialog.
 * showProgressbar and hideProgressbar bracket each request, so the button stays disabled until a
 * reply or an error arrives.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BindPhoneSuccessActivity;
import com.syviria.oldapp.dreambook.activity.SettingActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdDialog extends ToolbarDialogFragment implements View.OnClickListener {

    private EditText mOldPwdEditText;
    private TextView mTvOriginalPwd;
    private TextView mTvForgetPwd;
    private View mDelView;
    private RelativeLayout mBtnNextStep;
    /**
     * Set in onAttach. Every later step uses it to read resources and to cast to the host
     * activity, so the view and request code expects the dialog to be attached.
     */
    private Context mContext;
    private ProgressBar mProgressbar;

    public static ChangePwdDialog newInstance() {
        return new ChangePwdDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Inflated without a parent and handed to addSubView. The method returns the base class's
        // mRootView, not this view.
        View view = inflater.inflate(R.layout.dialog_change_password, null, false);
        addSubView(view);
        initView(view);
        return mRootView;
    }

    private void initView(View view) {
        initToolBar(view);
        mToolbar.setTitle(mContext.getResources().getString(R.string.change_psw));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {//设置标题栏左侧按钮点击事件
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                dismiss();
            }
        });
        mOldPwdEditText = (EditText) view.findViewById(R.id.et_input_psw);
        mProgressbar = (ProgressBar) view.findViewById(R.id.loading_progress);
        mTvOriginalPwd = (TextView)view.findViewById(R.id.tv_original_pwd);
        mBtnNextStep = (RelativeLayout) view.findViewById(R.id.btn_next_step);
        mTvForgetPwd = (TextView) view.findViewById(R.id.tv_forget_password);
        // Hosts of this type get no forgot-password link, so the reset path is only offered from
        // other hosts.
        if (mContext instanceof BindPhoneSuccessActivity) {
            mTvForgetPwd.setVisibility(View.GONE);
        }
        mDelView = view.findViewById(R.id.btn_del);
        mBtnNextStep.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mDelView.setOnClickListener(this);
        // Starts unclickable because the field starts empty; from then on the text watcher below
        // keeps clickability in step with the input.
        mBtnNextStep.setClickable(false);
        mOldPwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear button, dims the label and blocks next step; any
                // text reverses all three. Clearing the field through btn_del also comes through
                // here.
                if (!TextUtils.isEmpty(s)) {
                    mDelView.setVisibility(View.VISIBLE);
                    mTvOriginalPwd.setTextColor(mContext.getResources().getColor(R.color.white_100));
                    mBtnNextStep.setClickable(true);
                } else {
                    mDelView.setVisibility(View.GONE);
                    mTvOriginalPwd.setTextColor(mContext.getResources().getColor(R.color.white_7));
                    mBtnNextStep.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The double-click guard runs before the id check, so one quick second tap on any of the
        // three views is dropped.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (view == null) return;
        int id = view.getId();
        if (id == R.id.btn_next_step) {
            // The progress state disables the button before the request is queued, so a second
            // check cannot start until a response path calls hideProgressbar.
            showProgressbar();
            checkPasswordIsExist();
        } else if (id == R.id.tv_forget_password) {
            hideProgressbar();
            // The progress state is reset before the host is asked to open its reset dialog with
            // mode 2.
            showResetPswDialog();
        } else if (id == R.id.btn_del) {
            mOldPwdEditText.setText("");
        }
    }

    private void checkPasswordIsExist() {
        // POST with a null body argument; the real body comes from the getBody override below.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.CHECK_PASSWORD, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Both the server-error path and the Volley error listener end the progress state
                // and show the same commit-failed toast.
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    hideProgressbar();
                    Toast.makeText(mContext, R.string.str_commit_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                hideProgressbar();
                // The payload sits encrypted under "Body" and is decrypted before it is parsed as
                // JSON.
                String res = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject object = new JSONObject(res);
                    // optInt gives 0 when the key is missing, so a reply without isExisted counts
                    // as a wrong password.
                    int isExisted = object.optInt("isExisted");
                    //通过原密码正确与否，提示是否可以设置新密码
                    if (1 == isExisted) {
                        // A match asks the host to show its reset-finish dialog with the user's
                        // phone number and the fixed "EmailAccount" tag. Hosts of any other type
                        // get nothing.
                        if (mContext instanceof SettingActivity) {
                            ((SettingActivity) mContext).showResetPswFinishDialog(ARUtil.getInstance().getUserPhoneNum(mContext),"EmailAccount");
                        } else if (mContext instanceof BindPhoneSuccessActivity) {
                            ((BindPhoneSuccessActivity) mContext).showResetPswFinishDialog(ARUtil.getInstance().getUserPhoneNum(mContext),"EmailAccount");
                        }
                    } else {
                        // A mismatch is reported through the host's single-button message with the
                        // input_psw_error text.
                        if (mContext instanceof SettingActivity) {
                            ((SettingActivity) mContext).showSingleButton(mContext.getResources().getString(R.string.input_psw_error));
                        } else if (mContext instanceof BindPhoneSuccessActivity) {
                            ((BindPhoneSuccessActivity) mContext).showSingleButton(mContext.getResources().getString(R.string.input_psw_error));
                        }
                    }

                } catch (JSONException e) {
                    hideProgressbar();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressbar();
                Toast.makeText(mContext, R.string.str_commit_failed, Toast.LENGTH_SHORT).show();
                MXRDebug.print("error");
            }
        }) {
            // Called when Volley sends the request, so it reads the field's text and the logged-in
            // user ID at that moment, not when the request was built.
            @Override
            public byte[] getBody() {
                HashMap<String, Object> bodyMap = new HashMap<String, Object>();
                bodyMap.put("userID", MXRDBManager.getInstance(mContext).getLoginUserID());
                bodyMap.put("userPassword", mOldPwdEditText.getText().toString());
                return encryptionBody(bodyMap);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Forwards to the host because the reset dialog lives in the activity. Any other host makes
     * this a no-op.
     */
    private void showResetPswDialog() {
        if (mContext instanceof SettingActivity) {
            ((SettingActivity) mContext).showResetPswDialog(2);
        } else if (mContext instanceof BindPhoneSuccessActivity) {
            ((BindPhoneSuccessActivity) mContext).showResetPswDialog(2);
        }
    }

    /**
     * This restores the spinner and the label text and re-enables next step; whether it is
     * clickable still follows the input.
     */
    public void hideProgressbar() {
        mProgressbar.setVisibility(View.GONE);
        mTvOriginalPwd.setText(mContext.getResources().getText(R.string.next_step));
        mTvOriginalPwd.setClickable(true);
        mBtnNextStep.setEnabled(true);
    }

    /**
     * Shows the spinner, swaps the label to the in-progress text and disables both views.
     * hideProgressbar undoes each of these steps.
     */
    public void showProgressbar() {
        mProgressbar.setVisibility(View.VISIBLE);
        mTvOriginalPwd.setText(mContext.getResources().getText(R.string.next_step_now));
        mTvOriginalPwd.setClickable(false);
        mBtnNextStep.setEnabled(false);
    }
}
