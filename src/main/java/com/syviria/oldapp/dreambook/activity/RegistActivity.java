/*
 * Runs the phone-number sign-up screen: four fields (phone, password, confirm password, nickname)
 * are checked locally, then the server is asked whether the number is already taken. A taken
 * number leads to an offer to log in instead, and a free one opens a CheckCodeDialog. After
 * userRegister succeeds, handleLogin gets a device id, either the stored one or a fresh one from
 * the server through onGetCompleted, and bindDevice links the user to it. Network callbacks report
 * back through mHandler, whose LINK_TO_DEVICE case saves the user as logged in, posts a BusLogin
 * event and finishes with RESULT_OK. mUser, mUserID, mRequest_type and the field bit mask
 * mRegisterCount are shared across these steps, so their order matters.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.HandleMessage;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserCoinManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.CheckCodeDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;
import com.syviria.snap.CheckEmailDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class RegistActivity extends ToolbarActivity implements
        View.OnClickListener, View.OnFocusChangeListener, BaseServer.IServerGetDeviceListener {
    /**
     * Result code set just before finishing when the user takes the "log in instead" button in
     * showBaikeBackCtrlViewDialog, so the caller can tell that from a completed registration
     * (RESULT_OK).
     */
    public static final int LOGINCODE = 101;
    /**
     * Only permission results carrying this request code are acted on by mPermissionListener;
     * other codes fall through both callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION_SMS = 1004;
    /**
     * What codes for mHandler: 1 links the user to the device, 2 reports a failed link, 3
     * refreshes purchase logs. These share values with the REGISTER_* bits below but are used in a
     * separate switch.
     */
    private final int LINK_TO_DEVICE = 1;
    private final int LINK_TO_DEVICE_FAILED = 2;
    private final int UPDATE_PURCHASE_LOGS = 3;
    /**
     * Equals 1|2|4|8, the mask with all four field bits set; afterTextChanged enables the register
     * button only when mRegisterCount equals this exact value.
     */
    private final int REGISTER_ENABLED = 15;
    /**
     * Single-bit flags, one per input field, ORed into mRegisterCount while that field is
     * non-empty; each must stay a distinct power of two for the mask arithmetic to work.
     */
    private final int REGISTER_ACCOUNT = 1;
    private final int REGISTER_PASSWORD = 2;
    private final int REGISTER_CONFIRM_PASSWORD = 4;
    private final int REGISTER_NICKNAME = 8;
    private ProgressBar mProgressBar;
    private EditText mEditTextRegisterNickName;
    private EditText mEditTextConfirmPassword;
    private EditText mEditTextRegisterPassword;
    private EditText mEditTextRegisterAccount;
    private Button mButtonRegDel1;
    private Button mButtonRegDel2;
    private Button mButtonRegDel4;
    private RelativeLayout mButtonRegister;
    private Button mButtonRegDel3;
    private TextView mShengMingView;
    private TextView mTvRegist;
    private Dialog mToastDialog;
    private User mUser;
    private View mPreview;
    private ImageView mIvIcon;
    private Dialog mCurrentDialog;
    private float mInitOffset;
    private CheckCodeDialog mCheckCodeDialog;
    private CheckEmailDialog mCheckEmailDialog;
    /**
     * Kept as a string because it goes into DB calls and request bodies. It is also passed to
     * Integer.parseInt when BusLogin is posted, so it must always hold the decimal form of an int.
     */
    private String mUserID = "0";
    /**
     * Records the logged-in user id read at the start of handleLogin, before mUserID is
     * overwritten with the newly registered id.
     */
    private String mOldUserID = "0";
    /**
     * Set to 3 by userRegister before handleLogin. The LINK_TO_DEVICE case checks it to copy the
     * name, account and password typed on this screen into mUser.
     */
    private int mRequest_type = 0;
    /**
     * Bit mask of which fields are currently non-empty, kept up to date by
     * RegisterTextChangedListener; it starts at 0, so the button starts disabled.
     */
    private int mRegisterCount = 0;
    /**
     * Set only on the branch of handleLogin that reuses the stored device id; when true,
     * LINK_TO_DEVICE also reassigns all DIY books to the new user id.
     */
    private boolean mIsFirstLoginSucceed = false;
    /**
     * Age of the currently logged-in user, read from the local DB in onCreate.
     */
    private String age = "0";
    /**
     * Filled from the "fromswitch" intent extra. The value "hasLogin" changes the flag passed to
     * the register request and sends the user to SelecteAgeActivity after success.
     */
    private String fromswitch = "";
    /**
     * 运行权限
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == REQUEST_CODE_PERMISSION_SMS) {
                // Posted to the UI thread because getSms works on the dialog's views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCheckCodeDialog != null) {
                            mCheckCodeDialog.getSms();
                        }
                    }
                });

            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == REQUEST_CODE_PERMISSION_SMS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RegistActivity.this, R.string.str_allow_sms_permission, Toast.LENGTH_SHORT).show();
                    }
                });
                // The settings prompt appears only when the denial is permanent, because the
                // system will no longer show its own request dialog for those permissions.
                if (AndPermission.hasAlwaysDeniedPermission(RegistActivity.this, deniedPermissions)) {
                    // 自定义dialog样式，引导用户去设置页面授权。
                    MaterialDialog dialog = MaterialDialogUtil.getDialogCtrlView(RegistActivity.this).getBuilder().cancelable(false).canceledOnTouchOutside(false).title(R.string.title_dialog).
                            titleColor(getResources().getColor(R.color.text_normal_color))
                            .content(R.string.message_permission_sms).positiveText(getResources().getString(R.string.btn_dialog_yes_permission)).
                                    onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Opens this app's details page in system settings so
                                            // the user can grant the permission by hand; the
                                            // "package" scheme plus getPackageName targets this
                                            // app only.
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivityForResult(intent, 999);
                                            dialog.dismiss();
                                        }
                                    }).
                                    negativeText(getResources().getString(R.string.btn_dialog_no_permission)).onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        }
    };
    private String mdeviceId = "0";
    /**
     * Created during construction on the main thread, so it runs on the main looper; Volley and
     * server callbacks post message codes here to drive the UI and DB steps in one place.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // Every message, including the purchase-log refresh, first closes the toast dialog and
            // mCurrentDialog, so a progress dialog left by showToastDialogNoSleep does not stay on
            // screen.
            dismissToastDialog();
            dismissDialog();
            switch (msg.what) {
                case LINK_TO_DEVICE:
                    Intent intent = new Intent();
                    // True only after userRegister succeeds. The form values are read from the
                    // still-live EditTexts because the User built from the register response
                    // carries only the id and phone binding.
                    if (mRequest_type == 3) {
                        intent.putExtra("getCoinType", 1);
                        showToastDialog(getString(R.string.register_succeed_message));
                        dismissCheckCodeDialog();
                        mUser.setName(getEditContent(mEditTextRegisterNickName));
                        mUser.setAccount(getEditContent(mEditTextRegisterAccount));
                        mUser.setPsw(getEditContent(mEditTextRegisterPassword));
                        mUser.setImagePath("register");
                    }
                    // Any current login is cleared before the new user is saved with
                    // setLogin(true) and setIsRealLogin(1).
                    MXRDBManager mxrDBManager = MXRDBManager.getInstance(RegistActivity.this);
                    mxrDBManager.logout();
                    mUser.setLogin(true);
                    // mUserID already holds the new user's id here, because handleLogin replaces
                    // it before any bind request is sent.
                    mUser.setDeltaHotPointCount(DBUserCoinManager.getInstance().getDeltaHotPointCount(RegistActivity.this, mUserID));
                    mUser.setIsRealLogin(1);
                    mxrDBManager.saveUser(mUser);
                    if (mUser != null && mUser.getType() == MXRConstant.ACCOUNT_TYPE.ECNU_ACCOUNT) {
                        ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT);
                        ((MainApplication) getApplication()).setIsBindEcunAccount(true);
                    } else {
                        //在绑定table中拿出来一条对应的用户数据
                        if (MXRDBManager.getInstance(RegistActivity.this).isUserAuthorized(mUser.getUserID(), 1)) {
                            ((MainApplication) getApplication())
                                    .setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_RELATE_ACCOUNT);
                            ((MainApplication) getApplication()).setIsBindEcunAccount(true);
                        } else {
                            ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.UN_KNOW);
                        }
                    }
                    if (mIsFirstLoginSucceed) {
                        MXRDBManager.getInstance(RegistActivity.this).updateAllDiyBooksPressID(String.valueOf(mUserID));
                    }
                    // parseInt works because mUserID was built with String.valueOf from an int
                    // user id; for example, user id 12345 becomes "12345" and is parsed back to
                    // 12345.
                    OttoBus.getInstance().post(new BusLogin(Integer.parseInt(mUserID), mUser.getDeviceId()));
                    ToastUtil.showSuccessToast(getResources().getString(R.string.register_succeed_message)).show();
                    hideProgressbar();
                    // Resets these two preference keys after each successful registration,
                    // whichever branch follows.
                    PreferenceKit.putInt(RegistActivity.this, "login_user_id", 0);
                    PreferenceKit.putBoolean(RegistActivity.this, "need_rest", false);
                    // Callers that start this screen with fromswitch "hasLogin" go on to
                    // SelecteAgeActivity; other callers instead push any age stored before
                    // sign-up.
                    if ("hasLogin".equals(fromswitch)) {
                        Intent intent1 = new Intent(RegistActivity.this, SelecteAgeActivity.class);
                        intent1.putExtra("from", "login");
                        startActivity(intent1);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // An age saved in preferences before sign-up is written to the local DB
                        // and sent to SAVE_AGE; a null or empty value skips both.
                        String temporaryAge = PreferenceKit.getString(RegistActivity.this, "user_age");
                        if (temporaryAge == null || temporaryAge.equals("")) {

                        } else {
                            MXRDBManager.getInstance(RegistActivity.this).updateUserAge(temporaryAge);
                            // The success listener parses the response header's ErrCode but takes
                            // no action on it; the error listener only logs.
                            MxrRequest request = new MxrRequest
                                    (Request.Method.POST, URLS.SAVE_AGE, null, new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            if (ResponseHelper.isErrorResponse(response, RegistActivity.this)) {
                                                return;
                                            }
                                            String header_json = response.optString("Header");
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(header_json);
                                                int errCode = Integer.parseInt(jsonObject.getString("ErrCode"));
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
                                    HashMap<String, Object> map = new HashMap<>();
                                    // The "15+" choice is sent as the plain number: "15+" becomes
                                    // "15", while a value such as "8" is sent unchanged.
                                    if (temporaryAge.equals("15+")) {
                                        map.put("age", "15");
                                    } else {
                                        map.put("age", temporaryAge);
                                    }
                                    // The map is serialized by encryptionBody, the same encoding
                                    // every request in this class uses for its body.
                                    return encryptionBody(map);
                                }

                            };

                            VolleyManager.getInstance().addRequest(request);
                        }

                    }
                    // Reached on both branches, so RESULT_OK with the intent built above
                    // (getCoinType 1 after a fresh registration) goes back to the caller.
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                // Sent by bindDevice on a server error, a non-zero ErrCode or a network error; the
                // button is restored so the user can try again.
                case LINK_TO_DEVICE_FAILED:
                    hideProgressbar();
                    Toast.makeText(RegistActivity.this, R.string.str_commit_info_failed, Toast.LENGTH_SHORT).show();
                    break;
                case UPDATE_PURCHASE_LOGS:
                    // Uses mUser's device id, which onGetCompleted or handleLogin sets just before
                    // posting this message.
                    PurchaseLogsManager logsManager = PurchaseLogsManager.getInstance();
                    logsManager.updateDownLoadLogs(mUser.getDeviceId(), mUserID, true, null);
                    break;
            }
        }
    };
    /**
     * Logged-in user id read at onCreate; it is used only to look up the stored device id for that
     * user.
     */
    private int loginUserId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_regist);

        // Views must be bound before anything else because the later lookups do not touch the UI,
        // but the click and text callbacks rely on these fields.
        loadViews();
        age = MXRDBManager.getInstance(this).getLoginAge();
        loginUserId = MXRDBManager.getInstance(this).getLoginUserID();
        // An empty value here makes handleLogin request a new device id from the server instead of
        // reusing this one.
        mdeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(loginUserId));
        getIntents();
    }

    /**
     * Leaves fromswitch at "" when the extra is missing, so the equals checks elsewhere never see
     * null.
     */
    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("fromswitch") != null) {
            fromswitch = intent.getStringExtra("fromswitch");
        }
    }

    private void loadViews() {

        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
        mTvRegist = (TextView) findViewById(R.id.tv_regist);
        mEditTextRegisterAccount = (EditText) findViewById(R.id.et_register_account);
        mEditTextRegisterPassword = (EditText) findViewById(R.id.et_register_password);
        mEditTextConfirmPassword = (EditText) findViewById(R.id.et_register_confirm_password);
        mEditTextRegisterNickName = (EditText) findViewById(R.id.et_nick_name);

        mButtonRegister = (RelativeLayout) findViewById(R.id.btn_register);
        mButtonRegister.setOnClickListener(this);

        // Starts disabled with the dimmed label colour; RegisterTextChangedListener turns it on
        // once all four fields have text.
        mButtonRegister.setEnabled(false);
        mTvRegist.setTextColor(getResources().getColor(R.color.white_7));

        mShengMingView = (TextView) findViewById(R.id.tv_shengming);
        String shengMing = getResources().getString(R.string.agree_user_protocol2);
        String shengMingEnd = getResources().getString(R.string.agree_user_protocol_highlight);
        // The clickable agreement text is prefix plus highlighted tail; both spans cover only the
        // tail. For example, a 10-char prefix and 4-char tail colour and underline range [10, 14).
        SpannableStringBuilder builder = new SpannableStringBuilder(shengMing + shengMingEnd);
        builder.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.green_light)), shengMing.length(), (shengMing + shengMingEnd).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), shengMing.length(), (shengMing + shengMingEnd).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShengMingView.setText(builder);
        mShengMingView.setOnClickListener(this);
        mButtonRegDel1 = (Button) findViewById(R.id.btn_register_del1);
        mButtonRegDel2 = (Button) findViewById(R.id.btn_register_del2);
        mButtonRegDel3 = (Button) findViewById(R.id.btn_register_del3);
        mButtonRegDel4 = (Button) findViewById(R.id.btn_register_del4);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);

        mButtonRegDel1.setOnClickListener(this);
        mButtonRegDel2.setOnClickListener(this);
        mButtonRegDel3.setOnClickListener(this);
        mButtonRegDel4.setOnClickListener(this);

        mEditTextRegisterNickName.setOnFocusChangeListener(this);
        mEditTextRegisterAccount.setOnFocusChangeListener(this);
        mEditTextRegisterPassword.setOnFocusChangeListener(this);
        mEditTextConfirmPassword.setOnFocusChangeListener(this);

        // Each watcher is given its field's bit so one class can keep all four bits of
        // mRegisterCount.
        mEditTextRegisterNickName.addTextChangedListener(new RegisterTextChangedListener(REGISTER_NICKNAME));
        mEditTextRegisterAccount.addTextChangedListener(new RegisterTextChangedListener(REGISTER_ACCOUNT));
        mEditTextRegisterPassword.addTextChangedListener(new RegisterTextChangedListener(REGISTER_PASSWORD));
        mEditTextConfirmPassword.addTextChangedListener(new RegisterTextChangedListener(REGISTER_CONFIRM_PASSWORD));

        mIvIcon.setImageResource(R.drawable.login_xiaomeng);
    }

    /**
     * Called when ConnectServerFacade.getDeviceID, started in handleLogin, returns an id. It
     * stores the id on mUser before queuing the purchase-log refresh, which reads it, and then
     * binds the user to that device.
     */
    @Override
    public void onGetCompleted(String mdeviceId) {
        mUser.setDeviceId(mdeviceId);
        mHandler.sendEmptyMessage(UPDATE_PURCHASE_LOGS);

        //绑定
        linkUserToDevice(mUserID, mdeviceId);
    }

    /**
     * UI work is wrapped in runOnUiThread so it runs on the main thread whatever thread delivers
     * this callback; the register button is restored for a retry.
     */
    @Override
    public void onGetFailed(String msg) {
        dismissDialog();
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideProgressbar();
                Toast.makeText(RegistActivity.this, R.string.str_commit_info_failed, Toast.LENGTH_SHORT).show();
            }
        });
        MXRDebug.print(msg);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for every view this listener handles, not just the
        // register button.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_register) {
            hintKbTwo();
            // Progress is shown before validation, so every failing branch below must call
            // hideProgressbar to re-enable the button.
            showProgressbar();
            //phone check
            if (!MethodUtil.getInstance().isPhoneNum(getEditContent(mEditTextRegisterAccount))) {
                hideProgressbar();
                MaterialDialogUtil.getDialogCtrlView(this).getBuilder().cancelable(false).content(getResources().getString(R.string.phone_format_error)).
                        positiveText(getResources().getString(R.string.dialog_button_ok)).
                        onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
                getEditFocus(mEditTextRegisterAccount);
            } else if (getEditContent(mEditTextRegisterPassword).length() >= 6 && getEditContent(mEditTextRegisterPassword).length() <= 16) {
                if (!getEditContent(mEditTextRegisterPassword).equals(getEditContent(mEditTextConfirmPassword))) {
                    hideProgressbar();
                    MaterialDialogUtil.getDialogCtrlView(this).getBuilder().cancelable(false).content(getResources().getString(R.string.password_not_same)).
                            positiveText(getResources().getString(R.string.dialog_button_ok)).
                            onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                    return;
                }

                // A one-char nickname such as "A" or one longer than 24 chars shows
                // nick_name_format_error; "Al" passes the length check.
                if (getEditContent(mEditTextRegisterNickName).length() >= 2 && getEditContent(mEditTextRegisterNickName).length() <= 24) {
                    //nickname
                    if (getEditContent(mEditTextRegisterNickName).contains(getString(R.string.xiao_meng_message))) {
                        hideProgressbar();
                        Toast.makeText(RegistActivity.this, R.string.nickname_not_use_xiaomeng, Toast.LENGTH_SHORT).show();
                        getEditFocus(mEditTextRegisterNickName);
                    } else {
                        // pageType 1 is the register flow: a taken number offers login, and a free
                        // number opens the check-code dialog.
                        isPhoneRegistered(1, getEditContent(mEditTextRegisterAccount), getEditContent(mEditTextRegisterNickName));
                    }
                } else {
                    hideProgressbar();
                    MaterialDialogUtil.getDialogCtrlView(this).getBuilder().cancelable(false).content(getResources().getString(R.string.nick_name_format_error)).
                            positiveText(getResources().getString(R.string.dialog_button_ok)).
                            onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                    getEditFocus(mEditTextRegisterNickName);
                }
            } else {
                hideProgressbar();
                MaterialDialogUtil.getDialogCtrlView(this).getBuilder().cancelable(false).content(getResources().getString(R.string.psw_len_wrong)).
                        positiveText(getResources().getString(R.string.dialog_button_ok)).
                        onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
                getEditFocus(mEditTextRegisterPassword);
            }
        } else if (id == R.id.btn_register_del1) {
            setDelButtonGone(mEditTextRegisterAccount, mButtonRegDel1);
        } else if (id == R.id.btn_register_del2) {
            setDelButtonGone(mEditTextRegisterPassword, mButtonRegDel2);
        } else if (id == R.id.btn_register_del3) {
            setDelButtonGone(mEditTextRegisterNickName, mButtonRegDel3);
        } else if (id == R.id.btn_register_del4) {
            setDelButtonGone(mEditTextConfirmPassword, mButtonRegDel4);
        } else if (id == R.id.tv_shengming) {
            DataStatistics.getInstance(this).loginRegisterDeclare();
            showWebsite(this, URLS.AGREEMENT_WEBSITE, getResources().getString(R.string.user_protocol));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        // Leaving the phone field with a valid number saves it through ARUtil, so the number is
        // kept even if sign-up is never completed.
        if (id == R.id.et_register_account) {
            setDelButtonStatus(hasFocus, getEditContent(mEditTextRegisterAccount), mButtonRegDel1);
            String phone = getEditContent(mEditTextRegisterAccount);
            if (hasFocus == false && MethodUtil.getInstance().isPhoneNum(phone)) {
                ARUtil.getInstance().saveUserAccount(this, phone);
            }
        } else if (id == R.id.et_register_password) {
            setDelButtonStatus(hasFocus, getEditContent(mEditTextRegisterPassword), mButtonRegDel2);
        } else if (id == R.id.et_nick_name) {
            setDelButtonStatus(hasFocus, getEditContent(mEditTextRegisterNickName), mButtonRegDel3);
        } else if (id == R.id.et_register_confirm_password) {
            setDelButtonStatus(hasFocus, getEditContent(mEditTextConfirmPassword), mButtonRegDel4);
        }
    }

    private String getEditContent(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * Show toast dialog.
     */
    public void showToastDialog(String info) {
        // The returned dialog is kept so dismissToastDialog, the handler and onDestroy can close
        // it; empty text shows nothing and leaves any earlier dialog in the field.
        if (!TextUtils.isEmpty(info)) {
            mToastDialog = MethodUtil.getInstance().showToast(RegistActivity.this, info);
        }
    }

    private void getEditFocus(EditText editText) {
        editText.requestFocus();
    }

    /**
     * Posts the phone and nickname to check/mobile, then branches on the decrypted isExists flag
     * and pageType. With 1 a taken number offers login, with 2 only a taken number gets a check
     * code, with 3 a taken number shows can_not_binding; any free number except under 2 opens the
     * check-code dialog.
     */
    public void isPhoneRegistered(final int pageType, final String phoneNum, final String nickname) {
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            hideProgressbar();
            return;
        }
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.USER_URL + "/check/mobile", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, RegistActivity.this)) {
                            ResponseHeader header = ResponseHelper.getResponseHeader(response);
                            // These two error codes show the nickname_disable message; any other
                            // error response shows the generic commit-failed toast.
                            if (header.getErrCode() == 208012 || header.getErrCode() == 208010) {
                                MethodUtil.getInstance().showToast(RegistActivity.this, getResources().getString(R.string.nickname_disable));
                            } else {
                                Toast.makeText(RegistActivity.this, R.string.str_commit_info_failed, Toast.LENGTH_SHORT).show();
                            }
                            hideProgressbar();
                            return;
                        }

                        hideProgressbar();
                        String body = response.optString("Body");
                        // The Body field arrives encrypted and must pass through
                        // Cryption.decryption before it can be parsed as JSON.
                        String bodyDecrypt = Cryption.decryption(body);
                        try {
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(bodyDecrypt);
                            // optInt returns 0 when the key is missing, so a body without isExists
                            // is handled as a free number.
                            int isExists = jsonObject.optInt("isExists");

                            if (isExists == 1) {
                                if (pageType == 1) {
                                    showBaikeBackCtrlViewDialog();
                                } else if (pageType == 3) {
                                    MethodUtil.getInstance().showToast(RegistActivity.this, getResources().getString(R.string.can_not_binding));
                                } else if (pageType == 2) {
                                    showCheckCodeDialog(pageType, phoneNum);
                                }

                            } else {
                                if (pageType == 2) {
                                    MethodUtil.getInstance().showToast(RegistActivity.this, getResources().getString(R.string.not_regist));
                                } else {
                                    //前往注册
                                    showCheckCodeDialog(pageType, phoneNum);
                                }
                            }
                        } catch (JSONException e) {
                            hideProgressbar();
                            Toast.makeText(RegistActivity.this, R.string.str_commit_info_failed, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                hideProgressbar();
                MxrRequest.timeOutError(RegistActivity.this, error);
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("mobile", phoneNum);
                map.put("nickName", nickname);
                return encryptionBody(map);
            }
        };
        // The Volley manager is initialised with this activity before the first request on this
        // screen.
        VolleyManager.getInstance().init(this);
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * The email check treats an error response as "already exists". With pageType 2 an existing
     * email also opens the check-code dialog, and on every error response the login-instead dialog
     * is shown. A success response is read as "not registered".
     */
    public void isEmailRegistered(final int pageType, final String phoneNum) {


        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            hideProgressbar();
            return;
        }

        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.USER_URL + "/check/email?email=" + Uri.encode(phoneNum), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, RegistActivity.this)) {
                            if (pageType == 2) {
                                if (ResponseHelper.isEmailExist(response)) {
                                    showCheckCodeDialog(pageType, phoneNum);
                                }
                            }
                            showBaikeBackCtrlViewDialog();
                            hideProgressbar();
                            return;
                        }
                        hideProgressbar();
                        if (pageType == 2) {
                            MethodUtil.getInstance().showToast(RegistActivity.this, getResources().getString(R.string.not_regist));
                        } else {
                            //前往注册
                            showCheckCodeDialog(pageType, phoneNum);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                hideProgressbar();
                MxrRequest.timeOutError(RegistActivity.this, error);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Replaces any dialog in mCurrentDialog with a two-button prompt. The positive button hands
     * the typed phone number to MobileQuickLoginActivity and finishes with LOGINCODE, and the
     * negative button only closes the prompt.
     */
    public void showBaikeBackCtrlViewDialog() {
        dismissDialog();
        // The utility returns a MaterialDialog held in a Dialog-typed field, hence the casts
        // before each MaterialDialog call.
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(RegistActivity.this);
        ((MaterialDialog) mCurrentDialog).setContent(R.string.phone_registered);
        ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.POSITIVE,
                getResources().getString(R.string.login_message));
        ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        Intent mIntent = new Intent(RegistActivity.this, MobileQuickLoginActivity.class);
                        mIntent.putExtra("phoneNumber", getEditContent(mEditTextRegisterAccount));
                        startActivity(mIntent);
                        // 设置Activity打开动画效果
                        overridePendingTransition(R.anim.anim_login_up, 0);
                        // The result intent is the one that started the login screen, so the
                        // caller also gets the phoneNumber extra.
                        setResult(LOGINCODE, mIntent);
                        finish();
                        mCurrentDialog.dismiss();
                    }
                });
        ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.NEGATIVE,
                getResources().getString(R.string.cancel_message));
        ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.NEGATIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        mCurrentDialog.dismiss();
                    }
                });
        mCurrentDialog.show();
    }

    /**
     * Show check code dialog.
     *
     * @param pageType
     * @param phoneNum
     */
    public void showCheckCodeDialog(int pageType, String phoneNum) {
        mCheckCodeDialog = new CheckCodeDialog(this
                , pageType
                , phoneNum);
        mCheckCodeDialog.show();
    }

    private void dismissDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * Clearing the text also fires the watcher, which removes that field's bit from mRegisterCount
     * and disables the register button.
     */
    private void setDelButtonGone(EditText editText, Button button) {
        editText.setText("");
        button.setVisibility(View.GONE);
    }

    /**
     * Show website.
     *
     * @param context the context
     * @param url     the url
     */
    public void showWebsite(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            WebsiteViewDialog mWebsiteViewDialog = new WebsiteViewDialog(context, url);
            mWebsiteViewDialog.show();
        }
    }

    /**
     * Show website.
     *
     * @param context the context
     * @param url     the url
     * @param name    the name
     */
    public void showWebsite(Context context, String url, String name) {
        if (!TextUtils.isEmpty(url)) {
            WebsiteViewDialog mWebsiteViewDialog = new WebsiteViewDialog(context, url, name);
            mWebsiteViewDialog.show();
        }
    }

    /**
     * 用户注册
     */

    public void userRegister() {
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            sendMyOtto(false);
            return;
        }
        // True only when the caller passed fromswitch "hasLogin"; it is handed to the MxrRequest
        // constructor.
        boolean flag = fromswitch.equals("hasLogin");
        String url = URLS.USER_URL + "/register/mobile";

        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, url, flag, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        User user = new User();
                        if (ResponseHelper.isErrorResponse(response, RegistActivity.this)) {
                            ResponseHeader mResponseHeader = ResponseHelper.getResponseHeader(response);
                            dismissDialog();
                            sendMyOtto(false);
                            Toast.makeText(RegistActivity.this, R.string.str_register_failed, Toast.LENGTH_SHORT).show();

                        } else {
                            sendMyOtto(true);
                            String body = response.optString("Body");
                            String bodyDecrypt = Cryption.decryption(body);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(bodyDecrypt);
                                // setExists(false) is what later makes bindDevice also call
                                // addConinByRegister for this user.
                                user.setUserBackCode(0);
                                user.setUserID(jsonObject.optInt("userId"));
                                user.setBindPhone(getEditContent(mEditTextRegisterAccount));
                                user.setIsBindPhone(1);
                                user.setExists(false);
                                // Must be set before handleLogin, since the handler that handles
                                // LINK_TO_DEVICE reads it to fill in the profile fields.
                                mRequest_type = 3;
                                handleLogin(user);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissDialog();
                                sendMyOtto(false);
                                MethodUtil.getInstance().showToast(RegistActivity.this, getString(R.string.network_errors));
                                return;
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sendMyOtto(false);
                MXRDebug.print("error");
                dismissDialog();
                // timeOutError returns false when it did not report the error itself, and only
                // then is the generic network message shown, so the user does not get two
                // messages.
                if (!MxrRequest.timeOutError(RegistActivity.this, error)) {
                    MethodUtil.getInstance().showToast(RegistActivity.this, getString(R.string.network_errors));
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                // Volley calls getBody when the request is sent, so the field values are read at
                // that moment rather than when the request was built.
                HashMap<String, Object> map = new HashMap<>();
                map.put("mobile", getEditContent(mEditTextRegisterAccount));
                map.put("password", getEditContent(mEditTextRegisterPassword));
                map.put("nickName", getEditContent(mEditTextRegisterNickName));
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Show toast dialog no sleep.
     *
     * @param info the info
     */
    private void showToastDialogNoSleep(String info) {
        if (!TextUtils.isEmpty(info)) {
            dismissDialog();
            mCurrentDialog = MethodUtil.getInstance().showProgressDialog(RegistActivity.this, getString(R.string.str_inRegist));
        }
    }

    /**
     * Handle login.
     *
     * @param mUser the m user
     */
    private void handleLogin(User mUser) {
        if (mUser != null) {
            this.mUser = mUser;
            mUserID = String.valueOf(MXRDBManager.getInstance(RegistActivity.this).getLoginUserID());
            HandleMessage.handle(RegistActivity.this, mUserID);

            mOldUserID = mUserID;
            // The local copy shadows the field, so the emptiness check and binding below use the
            // id read in onCreate.
            String mdeviceId = this.mdeviceId;
            boolean isUserLogin = MethodUtil.getInstance().isUserLogin(RegistActivity.this);

            if (isUserLogin || TextUtils.isEmpty(mdeviceId)) {
                //获取deviceid
                mUserID = String.valueOf(mUser.getUserID());
                String deviceMsg = MethodUtil.getInstance().getDeviceMsg();
                ConnectServerFacade.getInstance().getDeviceID(RegistActivity.this, "2", deviceMsg);
            } else {
                mUserID = String.valueOf(mUser.getUserID());
                mUser.setDeviceId(mdeviceId);
                // The device id is set on mUser before the message is queued because the
                // UPDATE_PURCHASE_LOGS case reads it back from mUser.
                mHandler.sendEmptyMessage(UPDATE_PURCHASE_LOGS);
                linkUserToDevice(mUserID, mdeviceId);

                mIsFirstLoginSucceed = true;

            }
        } else {
            dismissDialog();
            showToastDialog(getResources().getString(R.string.network_ill));
        }
    }

    /**
     * Reports the first login of a new user with its device id to FIRST_LOGIN. A successful
     * response needs no action, an error response shows login_failed, and a network error goes to
     * timeOutError.
     */
    private void addConinByRegister(final int userId, final String deviceId) {
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.FIRST_LOGIN, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, RegistActivity.this)) {
                            showToastDialog(getResources().getString(R.string.login_failed));
                            return;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                MxrRequest.timeOutError(RegistActivity.this, error);
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("userId", userId);
                map.put("deviceId", deviceId);
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Kept as a single point through which both device-id paths start the bind.
     */
    private void linkUserToDevice(final String userId, final String deviceId) {

        bindDevice(userId, deviceId);
    }

    /**
     * The clear button is shown only while the field has focus and text; losing focus always hides
     * it.
     */
    private void setDelButtonStatus(boolean hasFocus, String content, Button button) {
        if (hasFocus && !TextUtils.isEmpty(content)) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Dismiss toast dialog.
     */
    public void dismissToastDialog() {
        if (mToastDialog != null && mToastDialog.isShowing()) {
            mToastDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Removing all pending messages stops LINK_TO_DEVICE and the other cases from touching views
     * or calling finish after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        hintKbTwo();
        mHandler.removeCallbacksAndMessages(null);
        dismissDialog();
        dismissToastDialog();
        super.onDestroy();
    }

    private void dismissCheckCodeDialog() {
        if (mCheckCodeDialog != null && mCheckCodeDialog.isShowing()) {
            mCheckCodeDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Hide progressbar.
     */
    private void hideProgressbar() {
        mProgressBar.setVisibility(View.GONE);
        mTvRegist.setText(R.string.register_message);
        mButtonRegister.setClickable(true);
    }

    /**
     * Show progressbar.
     */
    private void showProgressbar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvRegist.setText(R.string.register_message_now);
        mButtonRegister.setClickable(false);
    }

    /**
     * Operation type 1 hides the check-code dialog's progress whether the result is success or
     * failure; other operation types do nothing.
     */
    private void hindeRestPwdProgressbar(MyOttoEvent myOttoEvent) {
        if (myOttoEvent.getOperateType() == 1 && myOttoEvent.isSuccess()) {
            if (mCheckCodeDialog != null) {
                mCheckCodeDialog.hideProgressbar();
            }
        } else if (myOttoEvent.getOperateType() == 1 && !myOttoEvent.isSuccess()) {
            if (mCheckCodeDialog != null) {
                mCheckCodeDialog.hideProgressbar();
            }
        }
    }

    /**
     * The event is handled directly through hindeRestPwdProgressbar, with type 1 so the check-code
     * dialog's progress bar is hidden.
     */
    private void sendMyOtto(boolean isSuccess) {
        MyOttoEvent myOttoEvent = new MyOttoEvent();
        myOttoEvent.setOperateType(1);
        myOttoEvent.setSuccess(isSuccess);
        hindeRestPwdProgressbar(myOttoEvent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to AndPermission, which calls mPermissionListener's onSucceed or
        // onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionListener);
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a view has focus and is attached to a window; without a
        // window token there is nothing to hide.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 绑定设备
     *
     * @param userID
     * @param deviceID
     */
    public void bindDevice(final String userID, final String deviceID) {
        MxrRequest bindDeviceRequest = new MxrRequest(Request.Method.POST, URLS.BIND_DEVICE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, RegistActivity.this)) {
                            mHandler.sendEmptyMessage(LINK_TO_DEVICE_FAILED);
                            return;
                        } else {
                            String header_json = response.optString("Header");
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(header_json);
                                int errCode = Integer.parseInt(jsonObject.getString("ErrCode"));
                                if (errCode == 0) {
                                    // isExists is false only for users built by userRegister, so
                                    // the first-login request goes out once, right after sign-up.
                                    if (mUser.isExists() == false) {
                                        addConinByRegister(mUser.getUserID(), deviceID);
                                        mHandler.sendEmptyMessage(LINK_TO_DEVICE);
                                    } else {
                                        mHandler.sendEmptyMessage(LINK_TO_DEVICE);
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(LINK_TO_DEVICE_FAILED);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                mHandler.sendEmptyMessage(LINK_TO_DEVICE_FAILED);
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("userId", userID);
                map.put("deviceId", deviceID);
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(bindDeviceRequest);
    }

    /**
     * Tracks whether its field is empty by setting or clearing that field's bit in mRegisterCount,
     * toggles the field's clear button, and enables the register button once all four bits are
     * set.
     */
    class RegisterTextChangedListener implements TextWatcher {
        private int mType = 0;

        public RegisterTextChangedListener(int type) {
            mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A bit is subtracted only if it is set, so clearing an already empty field cannot
            // drive the mask wrong. Typing into the account and then the password gives 1|2 = 3,
            // and clearing the account gives 3 − 1 = 2.
            switch (mType) {
                case REGISTER_ACCOUNT:
                    if (TextUtils.isEmpty(s)) {
                        mButtonRegDel1.setVisibility(View.GONE);
                        if ((mRegisterCount & REGISTER_ACCOUNT) == REGISTER_ACCOUNT) {
                            mRegisterCount -= REGISTER_ACCOUNT;
                        }
                    } else {
                        mButtonRegDel1.setVisibility(View.VISIBLE);
                        mRegisterCount = mRegisterCount | REGISTER_ACCOUNT;
                    }
                    break;
                case REGISTER_PASSWORD:
                    if (TextUtils.isEmpty(s)) {
                        mButtonRegDel2.setVisibility(View.GONE);
                        if ((mRegisterCount & REGISTER_PASSWORD) == REGISTER_PASSWORD) {
                            mRegisterCount -= REGISTER_PASSWORD;
                        }
                    } else {
                        mButtonRegDel2.setVisibility(View.VISIBLE);
                        mRegisterCount = mRegisterCount | REGISTER_PASSWORD;
                    }
                    break;
                case REGISTER_NICKNAME:
                    if (TextUtils.isEmpty(s)) {
                        mButtonRegDel3.setVisibility(View.GONE);
                        if ((mRegisterCount & REGISTER_NICKNAME) == REGISTER_NICKNAME) {
                            mRegisterCount -= REGISTER_NICKNAME;
                        }
                    } else {
                        mButtonRegDel3.setVisibility(View.VISIBLE);
                        mRegisterCount = mRegisterCount | REGISTER_NICKNAME;
                    }
                    break;
                case REGISTER_CONFIRM_PASSWORD:
                    if (TextUtils.isEmpty(s)) {
                        mButtonRegDel4.setVisibility(View.GONE);
                        if ((mRegisterCount & REGISTER_CONFIRM_PASSWORD) == REGISTER_CONFIRM_PASSWORD) {
                            mRegisterCount -= REGISTER_CONFIRM_PASSWORD;
                        }
                    } else {
                        mButtonRegDel4.setVisibility(View.VISIBLE);
                        mRegisterCount = mRegisterCount | REGISTER_CONFIRM_PASSWORD;
                    }
                    break;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged for the same edit, so it sees the updated mask. With phone,
            // password and confirm filled the mask is 1|2|4 = 7 and the button stays disabled;
            // adding a nickname gives 7|8 = 15 and enables it.
            if (mRegisterCount == REGISTER_ENABLED) {
                mButtonRegister.setEnabled(true);
                mTvRegist.setTextColor(getResources().getColor(R.color.white_100));
            } else {
                mButtonRegister.setEnabled(false);
                mTvRegist.setTextColor(getResources().getColor(R.color.white_7));

            }
        }
    }

}
