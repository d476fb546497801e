/*
 * Shows the phone number bound to the current account in masked form and offers two actions:
 * changing the login password or removing the phone binding. For the password, a per-user flag in
 * shared preferences decides between a ChangePwdDialog fragment and starting SetLoginPwdActivity
 * for a result, which can send back a new phone number and user ID. Unbinding asks for
 * confirmation, then posts a request whose body holds an ID read from preferences; an "OK" reply
 * clears that user's keys and closes the screen. The public request methods report outcomes
 * through sendMyOtto, which hides progress bars in the tracked dialogs. A successful password
 * reset goes through a weak-reference Handler that dismisses every password dialog.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.ChangePwdDialog;
import com.syviria.oldapp.dreambook.view.dialog.CheckCodeDialog;
import com.syviria.oldapp.dreambook.view.dialog.ResetPswDialog;
import com.syviria.oldapp.dreambook.view.dialog.ResetPswFinishDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机成功
 */
public class BindPhoneSuccessActivity extends ToolbarActivity implements
        View.OnClickListener {

    /**
     * Request code for the SMS permission; both callbacks of mPermissionListener ignore results
     * that carry any other code.
     */
    private static final int REQUEST_CODE_PERMISSION_SMS = 1004;
    /**
     * Message what value posted to mHandler after a successful password reset; handleMyMessage
     * reacts to no other value.
     */
    private final int RESET_PASSWORD_SUCCESS = 5;
    /**
     * Passed when starting SetLoginPwdActivity; onActivityResult acts only when this request code
     * comes back together with RESULT_CODE.
     */
    private final int REQUEST_CODE = 101;
    /**
     * Set as this screen's result in both onCreate and onDestroy, so the caller receives it
     * however the screen closes; it is also the result code expected back from
     * SetLoginPwdActivity.
     */
    private final int RESULT_CODE = 102;
    private TextView mTvBindPhone;
    private Button mBtnResetPwd;
    private TextView mTvRemoveBindPhone;
    /**
     * Holds the dialog from showToastDialog, so the next call and onDestroy can dismiss it before
     * another appears.
     */
    private Dialog mCurrentDialog;
    /**
     * Each dialog field keeps only the most recent instance, replaced on every show call; the
     * casts in the permission listener and hindeRestPwdProgressbar rely on these concrete types.
     */
    private Dialog mResetPswDialog;
    private Dialog mResetPswFinishDialog;
    private DialogFragment mChangePwdDialog;
    private Dialog mCheckCodeDialog;
    /**
     * The "sequence" file keys values by user ID plus a suffix: for user 42, "42phone" holds the
     * int ID sent when unbinding and "42Boolean_pwd" records whether a password is set.
     */
    private SharedPreferences mSharePref;
    /**
     * The "database_isBind" file also uses the user ID plus "phone" as its key; this class only
     * removes that key, after a successful unbind.
     */
    private SharedPreferences mPref;
    private User mUser;
    private String mPhoneNumber;
    /**
     * Stays -1 when neither the intent nor the stored user supplies an ID, and the preference keys
     * then start with "-1".
     */
    private int mUserID;
    private final String BIND_PHONE = "phone";
    /**
     * Receives results that AndPermission forwards from onRequestPermissionsResult.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_SMS) {
                // runOnUiThread keeps the dialog call on the main thread, whichever thread
                // delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a dialog opened through showCheckCodeDialog is asked to read the
                        // SMS; nothing happens when none has been shown yet.
                        if (mCheckCodeDialog != null) {
                            ((CheckCodeDialog) mCheckCodeDialog).getSms();
                        }
                    }
                });
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_SMS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A short toast appears on every denial, whether or not the user chose
                        // never to be asked again.
                        Toast.makeText(BindPhoneSuccessActivity.this, R.string.str_allow_sms_permission, Toast.LENGTH_SHORT).show();
                    }
                });

                // When the denial is permanent, a dialog that cannot be cancelled also offers to
                // open the app's system settings page.
                if (AndPermission.hasAlwaysDeniedPermission(BindPhoneSuccessActivity.this, deniedPermissions)) {
                    MaterialDialogUtil.getDialogCtrlView(BindPhoneSuccessActivity.this)
                            .getBuilder()
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .title(R.string.title_dialog)
                            .titleColor(BindPhoneSuccessActivity.this.getResources().getColor(R.color.text_normal_color))
                            .content(R.string.message_permission_sms)
                            .positiveText(getResources().getString(R.string.btn_dialog_yes_permission))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The package URI points the settings screen at this app; the
                                    // result for code 999 is ignored, because onActivityResult
                                    // checks only REQUEST_CODE.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 999);
                                    dialog.dismiss();
                                }
                            })
                            .negativeText(getResources().getString(R.string.btn_dialog_no_permission))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();

                }
            }
        }
    };


    /**
     * Static with a weak reference, so a queued message does not keep the activity in memory;
     * messages that arrive after the activity has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BindPhoneSuccessActivity> mActivity;

        public MyHandler(BindPhoneSuccessActivity activity) {
            mActivity = new WeakReference<BindPhoneSuccessActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null && msg != null) {
                mActivity.get().handleMyMessage(msg);
            }
        }
    }

    /**
     * Runs on the thread of mHandler's looper. Each dismiss helper checks for null and for a
     * showing dialog, so dialogs that were never opened are skipped.
     */
    private void handleMyMessage(Message msg) {
        switch (msg.what) {
            case RESET_PASSWORD_SUCCESS:
                ToastUtil.showResetPwdToast(getResources().getString(R.string.revise_pwd_success)).show();
                dismissChangePwdDialog();
                dismissResetPswDialog();
                dismissChangePwdFinishDialog();
                dismissCheckCodeDialog();
                break;
        }
    }

    /**
     * Built at field initialisation on the main thread, so messages are handled on the main
     * looper.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the result before anything else means even an immediate back press hands
        // RESULT_CODE to the caller.
        setResult(RESULT_CODE);
        setContentView(R.layout.activity_bind_success);

        // initView must come first: initData writes into mTvBindPhone, and initListener attaches
        // to the views it finds.
        initView();
        initData();
        initListener();
    }


    private void initListener() {
        mBtnResetPwd.setOnClickListener(this);
        mTvRemoveBindPhone.setOnClickListener(this);
    }

    private void initData() {
        mSharePref = getSharedPreferences("sequence",
                Context.MODE_PRIVATE);
        mPref = getSharedPreferences("database_isBind", Context.MODE_PRIVATE);
        mUser = MXRDBManager.getInstance(this).getUserIfExist();
        // An ID passed in the intent takes priority; the locally stored user is used only when the
        // extra is missing.
        mUserID = getIntent().getIntExtra("userId", -1);
        if (mUserID == -1) {
            if (mUser != null) {
                mUserID = mUser.getUserID();
            }
        }
        mPhoneNumber = getIntent().getStringExtra("phone_number");
        // Keeps characters 0–2 and 7–10 of the number, so "13812345678" is shown as "138****5678"
        // after the resource prefix.
        mTvBindPhone.setText(getResources().getString(R.string.str_bind_phone_number) + mPhoneNumber.substring(0, 3) + "****" + mPhoneNumber.substring(7, 11));
    }

    private void initView() {
        mTvBindPhone = (TextView) findViewById(R.id.tv_bind_phone);
        mBtnResetPwd = (Button) findViewById(R.id.btn_reset_pwd);
        mTvRemoveBindPhone = (TextView) findViewById(R.id.tv_remove_bind_phone);
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any dialog or activity opens.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if (v == null)
            return;
        int viewId = v.getId();
        if (viewId == R.id.btn_reset_pwd) {
            // For user 42 this reads "42Boolean_pwd"; a missing key counts as false, which sends
            // the user to SetLoginPwdActivity to set a first password.
            if (getisPwdSp(mUserID + "Boolean_pwd") == true) {
                showChangePwdDialog();
            } else {
                Intent intent = new Intent(this, SetLoginPwdActivity.class);
                // The extras carry the current number and ask the next screen to hide its skip
                // option and show back navigation; its result arrives in onActivityResult.
                intent.putExtra("phone_number", mPhoneNumber);
                intent.putExtra("notshowSkip", true);
                intent.putExtra("back", true);
                startActivityForResult(intent, REQUEST_CODE);
            }
        } else if (viewId == R.id.tv_remove_bind_phone) {
            unBindPhone();
        }
    }

    private void unBindPhone() {
        // Nothing is sent until the user confirms; only the positive button calls
        // startUnBindPhone.
        MaterialDialogUtil.getDialogCtrlView(this)
                .getBuilder()
                .content(getResources().getString(R.string.str_delete_phone_with_currentaccoount))
                .positiveText(getResources().getString(R.string.delete_bind_ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        startUnBindPhone();
                    }
                })
                .negativeText(getResources().getString(R.string.cancel_message))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns -1 when no ID was stored under the key, and -1 is then sent as the unbind ID.
     */
    private int getSp(String userKey_phone_number) {
        return mSharePref.getInt(userKey_phone_number, -1);
    }

    private void startUnBindPhone() {
        // With no network information, a toast dialog is shown and no request is queued.
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(
                BindPhoneSuccessActivity.this);

        if (info == null) {
            showToastDialog(getString(R.string.network_error));
            return;
        }

        // An anonymous subclass overrides getBody, so the request body is built when Volley asks
        // for it and not when the request is created.
        MxrRequest mxrRequest = new MxrRequest(
                Request.Method.POST,
                URLS.UNBIND,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The decrypted body is compared with a quoted JSON string, so the reply
                        // must be exactly "OK" or "NO" with the quote marks; any other reply shows
                        // nothing.
                        String decryptData = Cryption.decryption(response
                                .optString("Body"));
                        if (decryptData.equals("\"OK\"")) {
                            Toast.makeText(BindPhoneSuccessActivity.this, R.string.unbind_success, Toast.LENGTH_SHORT).show();
                            // After notifying the application, the three per-user keys are
                            // removed: the stored ID, the bind marker in the other file, and the
                            // password flag. For user 42 these are "42phone" in both files and
                            // "42Boolean_pwd".
                            MainApplication.notifyState();
                            mSharePref.edit().remove(mUserID + "phone").commit();
                            mPref.edit().remove(mUserID + BIND_PHONE).commit();
                            mSharePref.edit().remove(mUserID + "Boolean_pwd").commit();
                            finish();
                        } else if (decryptData.equals("\"NO\"")) {
                            Toast.makeText(BindPhoneSuccessActivity.this, R.string.bind_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network failures on unbinding show the same failure toast as a "NO" answer.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(BindPhoneSuccessActivity.this, R.string.bind_failed, Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            public byte[] getBody() {
                // Uses the same "ID + phone" key that the success path later removes from the
                // "sequence" file.
                String key = mUserID + BIND_PHONE;
                int sp = getSp(key);
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("Id", sp);
                return encryptionBody(hashMap);
            }


        };

        // The request is only queued here; the listeners above run when it completes.
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    @Override
    public void onBackPressed() {
        // Only calls the default behaviour, so the result set in onCreate is what the caller
        // receives.
        super.onBackPressed();
    }

    private void showChangePwdDialog() {
        // A new fragment is created on each tap; mChangePwdDialog always points at the latest one,
        // which handleMyMessage dismisses.
        mChangePwdDialog = ChangePwdDialog.newInstance();
        mChangePwdDialog.show(getSupportFragmentManager(), "changePwdDialog");
    }

    public void showResetPswDialog(int type) {
        // The type value is passed straight to ResetPswDialog; this class does not read it.
        mResetPswDialog = new ResetPswDialog(this, type);
        mResetPswDialog.show();
    }

    public void dismissResetPswDialog() {
        if (mResetPswDialog != null && mResetPswDialog.isShowing()) {
            mResetPswDialog.dismiss();
        }
    }

    public void dismissChangePwdDialog() {
        // The fragment is dismissed only while its inner Dialog exists and is showing.
        if (mChangePwdDialog != null && mChangePwdDialog.getDialog() != null && mChangePwdDialog.getDialog().isShowing()) {
            mChangePwdDialog.dismiss();
        }
    }

    public void dismissChangePwdFinishDialog() {
        if (mResetPswFinishDialog != null && mResetPswFinishDialog.isShowing()) {
            mResetPswFinishDialog.dismiss();
        }
    }

    /**
     * Empty messages are ignored; otherwise the previous toast dialog is closed first, so at most
     * one is tracked at a time.
     */
    public void showToastDialog(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(
                BindPhoneSuccessActivity.this, message);
    }

    public void dismissDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    public void dismissCheckCodeDialog() {
        if (mCheckCodeDialog != null && mCheckCodeDialog.isShowing())
            mCheckCodeDialog.dismiss();
    }

    public void showResetPswFinishDialog(String account, String password) {
        // The account and password go straight to the dialog; hindeRestPwdProgressbar later hides
        // its progress bar for operation type 2.
        mResetPswFinishDialog = new ResetPswFinishDialog(this, account, password);
        mResetPswFinishDialog.show();
    }


    public void showCheckCodeDialog(int type, String account) {
        // Replacing the field also changes which dialog the SMS permission callback calls getSms
        // on.
        mCheckCodeDialog = new CheckCodeDialog(this, type, account);
        mCheckCodeDialog.show();
    }

    /**
     * Closes the tracked toast dialog, then opens a dialog that cannot be cancelled and closes
     * only through its button; it is not stored in mCurrentDialog.
     */
    public void showSingleButton(String dialogMessage) {
        dismissDialog();
        MaterialDialogUtil.getDialogCtrlView(this).getBuilder()
                .cancelable(false)
                .content(dialogMessage)
                .positiveText(
                        getResources().getString(R.string.confirm_message))
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Outcomes are reported with operation type 2, which targets the finish dialog's progress bar;
     * on success the Handler dismisses the dialogs instead of calling sendMyOtto.
     */
    public void resetPassword(final String account, final String password) {
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(BindPhoneSuccessActivity.this);
        if (info == null) {
            showToastDialog(getString(R.string.network_error));
            sendMyOtto(false, 2);
            return;
        }
        MxrRequest mMxrRequest = new MxrRequest(Request.Method.POST, URLS.USER_URL + "/update/pwd", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                // A reply that arrives while the inherited mVisible flag is false also takes the
                // else branch, which shows the failure toast.
                if (mVisible && !ResponseHelper.isErrorResponse(arg0)) {
                    mHandler.sendEmptyMessage(RESET_PASSWORD_SUCCESS);
                } else {
                    ResponseHelper.getResponseHeader(arg0);
                    sendMyOtto(false, 2);
                    Toast.makeText(BindPhoneSuccessActivity.this, R.string.str_revise_pwd_faild, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(BindPhoneSuccessActivity.this, R.string.str_revise_pwd_faild, Toast.LENGTH_SHORT).show();
                sendMyOtto(false, 2);
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body maps "mobile" to the account and "pwd" to the new password, passed
                // through the inherited encryptionBody.
                HashMap<String, Object> param = new HashMap<String, Object>();
                param.put("mobile", account);
                param.put("pwd", password);
                return encryptionBody(param);
            }
        };
        VolleyManager.getInstance().addRequest(mMxrRequest);

    }


    /**
     * Reports with operation type 1, the ResetPswDialog progress bar; pageType decides what an
     * existing number leads to.
     */
    public void isPhoneRegistered(final int pageType, final String phoneNum) {
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(BindPhoneSuccessActivity.this);
        if (info == null) {
            showToastDialog(getString(R.string.network_error));
            sendMyOtto(false, 1);
            return;
        }
        MxrRequest isMobileRegistedRequest = new MxrRequest(
                Request.Method.POST, URLS.USER_URL + "/check/mobile", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // While mVisible is false the reply is dropped without any sendMyOtto
                        // call.
                        if (!mVisible) {
                            return;
                        }
                        if (ResponseHelper.isErrorResponse(response)) {
                            ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                            MethodUtil.getInstance().showToast(BindPhoneSuccessActivity.this, responseHeader.getErrMsg());
                            sendMyOtto(false, 1);
                            return;
                        } else {
                            // Success is reported before the body is parsed, so the progress bar
                            // is hidden even when the number turns out to be unregistered.
                            sendMyOtto(true, 1);
                            String decryptData = Cryption.decryption(response
                                    .optString("Body"));
                            try {
                                JSONObject jsonObject = new JSONObject(decryptData);
                                // optInt yields 0 when "isExists" is absent, so a missing field is
                                // treated as an unregistered number.
                                String exist = jsonObject.optInt("isExists") + "";
                                if (exist.equals("1")) {
                                    // With pageType 2 an existing number opens the verification
                                    // code dialog with type 2; with any other pageType it shows
                                    // the "cannot bind" message.
                                    if (pageType == 2) {
                                        showCheckCodeDialog(
                                                2,
                                                phoneNum);
                                    } else {
                                        showSingleButton(getResources().getString(R.string.can_not_binding));
                                    }
                                } else {
                                    MethodUtil.getInstance().showToast(
                                            BindPhoneSuccessActivity.this, getResources()
                                                    .getString(R.string.not_regist));
                                }
                            } catch (JSONException e) {
                                // A body that cannot be parsed reports failure after success was
                                // already reported above; both calls only hide the same progress
                                // bar.
                                sendMyOtto(false, 1);
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                sendMyOtto(false, 1);
                MXRDebug.print("error");

            }
        }) {

            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("mobile", phoneNum);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(isMobileRegistedRequest);
    }


    //根据用户ID进行重置密码
    public void resetEmailPassword(final String password) {
        // Unlike resetPassword, a missing network only shows the toast dialog and does not call
        // sendMyOtto.
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(
                BindPhoneSuccessActivity.this);
        if (info == null) {
            showToastDialog(getString(R.string.network_error));
            return;
        }
        MxrRequest resetPasswordRequest = new MxrRequest(Request.Method.POST,
                URLS.USER_URL + "/update/user/password/id", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject arg0) {
                        if (mVisible && !ResponseHelper.isErrorResponse(arg0)) {
                            mHandler.sendEmptyMessage(RESET_PASSWORD_SUCCESS);
                        } else {
                            // An error reply only reads the response header; no toast is shown and
                            // sendMyOtto is not called on this path.
                            ResponseHelper.getResponseHeader(arg0);
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(BindPhoneSuccessActivity.this, R.string.str_revise_pwd_faild, Toast.LENGTH_SHORT).show();
                sendMyOtto(false, 2);
                MXRDebug.print("error");
            }

        }) {

            @Override
            public byte[] getBody() {
                // The account is identified by mUserID, so the request follows whatever ID
                // onActivityResult last set.
                HashMap<String, Object> param = new HashMap<String, Object>();
                param.put("userID", mUserID);
                param.put("userNewPassword", password);
                return encryptionBody(param);
            }
        };
        VolleyManager.getInstance().addRequest(resetPasswordRequest);
    }

    private boolean getisPwdSp(String userKey_isPwd) {
        // A missing key reads as false, the same as "no password set".
        return mSharePref.getBoolean(userKey_isPwd, false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from SetLoginPwdActivity that also reports RESULT_CODE updates the screen;
        // other results, including code 999 from settings, are ignored.
        if ((requestCode == REQUEST_CODE) && (resultCode == RESULT_CODE)) {
            String phoneNumber = data.getStringExtra("phone_number");
            // Masks the returned number the same way as initData.
            mTvBindPhone.setText(getResources().getString(R.string.str_bind_phone_number) + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11));
            // The returned ID replaces the current one; when it is missing, the locally stored
            // user is read again.
            mUserID = data.getIntExtra("userId", -1);
            if (mUserID == -1) {
                mUser = MXRDBManager.getInstance(this).getUserIfExist();
                if (mUser != null) {
                    mUserID = mUser.getUserID();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The result is set again so the caller sees RESULT_CODE even if something changed it.
        dismissDialog();
        setResult(RESULT_CODE);
        if (mHandler != null) {
            // Clearing the queue stops a pending RESET_PASSWORD_SUCCESS from touching dialogs
            // after the screen is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void hindeRestPwdProgressbar(MyOttoEvent myOttoEvent) {
        // Type 1 hides ResetPswDialog's progress bar and type 2 hides ResetPswFinishDialog's, for
        // success and failure alike; any other type does nothing.
        if (myOttoEvent.getOperateType() == 1 && myOttoEvent.isSuccess() == true) {
            if (mResetPswDialog != null) {
                ((ResetPswDialog) mResetPswDialog).hideProgressbar();
            }
        } else if (myOttoEvent.getOperateType() == 1 && myOttoEvent.isSuccess() == false) {
            if (mResetPswDialog != null) {
                ((ResetPswDialog) mResetPswDialog).hideProgressbar();
            }
        } else if (myOttoEvent.getOperateType() == 2 && myOttoEvent.isSuccess() == true) {
            if (mResetPswFinishDialog != null) {
                ((ResetPswFinishDialog) mResetPswFinishDialog).hideProgressbar();
            }
        } else if (myOttoEvent.getOperateType() == 2 && myOttoEvent.isSuccess() == false) {
            if (mResetPswFinishDialog != null) {
                ((ResetPswFinishDialog) mResetPswFinishDialog).hideProgressbar();
            }
        }
    }

    /**
     * 根据操作结果隐藏对应对话框的进度条
     *
     * @param isSuccess   操作是否成功
     * @param operateType 操作类型
     */
    private void sendMyOtto(boolean isSuccess,
                            int operateType) {
        // The event is not posted anywhere; it is passed directly to hindeRestPwdProgressbar on
        // the calling thread.
        MyOttoEvent myOttoEvent = new MyOttoEvent();
        myOttoEvent.setOperateType(operateType);
        myOttoEvent.setSuccess(isSuccess);
        hindeRestPwdProgressbar(myOttoEvent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets AndPermission match the result to a request and call mPermissionListener's
        // onSucceed or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionListener);
    }

}
