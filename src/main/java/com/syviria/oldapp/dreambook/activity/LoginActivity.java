/*
 * Runs the sign-in screen: password login by phone number or email, login through ShareSDK
 * platforms, and the forgot-password dialogs. A password reply from userLogin, or a platform reply
 * from LoginOtherWay or AvatarNickNameActivity through dealOtherLoginResult, becomes a User handed
 * to handleLogin. handleLogin either asks ConnectServerFacade for a device id (answered in
 * onGetCompleted) or reuses the stored one, credits new users through addConinByRegister and binds
 * the device through BindDevice. BindDevice reports to mHandler, whose LINK_TO_DEVICE branch saves
 * the user and then uploads a chosen avatar (complete, then updateInfo) or goes straight to
 * dofinalLogin, which sets the account type, routes onward and closes the login screens. These
 * steps share mUser, mUserID and mRequest_type, so mRequest_type must be set before handleLogin,
 * and handleLogin must run before any later step.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.util.UploadAgeReceiver;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.listen.AppRunningStatusCallbacks;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.manager.RefreshInviteManager;
import com.syviria.oldapp.dreambook.model.BusLoginFail;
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
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.SystemUtils;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserCoinManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.upload.ImageUpload;
import com.syviria.oldapp.dreambook.view.dialog.BindPhoneDialog;
import com.syviria.oldapp.dreambook.view.dialog.CheckCodeDialog;
import com.syviria.oldapp.dreambook.view.dialog.MyDialog;
import com.syviria.oldapp.dreambook.view.dialog.PasswordFindDialog;
import com.syviria.oldapp.dreambook.view.dialog.PasswordSendDialog;
import com.syviria.oldapp.dreambook.view.dialog.ResetPswDialog;
import com.syviria.oldapp.dreambook.view.dialog.ResetPswFinishDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;
import com.syviria.oldapp.dreambook.view.widget.CommonPopupWindow;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.syviria.snap.CheckEmailDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements five listener interfaces (view clicks, focus changes, ShareSDK platform results,
 * device-id fetch results and image-upload progress), so all of these callbacks arrive on this one
 * activity and share its fields.
 */
@Deprecated
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, PlatformActionListener,
        BaseServer.IServerGetDeviceListener, ImageUpload.ImageUploadListener {
    /**
     * Compared with resultCode, not requestCode, in onActivityResult: a child returning this code
     * refills the account field from its phoneNumber extra. It has the same value as REQUEST_CODE,
     * but the two are checked against different arguments.
     */
    public static final int LOGINCODE = 101;
    /**
     * Assigned in onCreate so that other classes can reach the running login screen.
     */
    public static LoginActivity instance = null;
    /**
     * Matched in mPermissionListener. Only this request code leads to reading the SMS code or to
     * the prompt that sends the user to app settings.
     */
    private static final int REQUEST_CODE_PERMISSION_SMS = 1004;
    /**
     * LOGIN_ACCOUNT and LOGIN_PASSWORD are bit flags kept in mLoginCount by
     * LoginTextChangedListener, and they also tag which field a watcher serves. LOGIN_ENABLED is
     * both bits together (1 | 2 = 3), the only mask that enables the login button.
     */
    private final int LOGIN_ACCOUNT = 1;
    private final int LOGIN_PASSWORD = 2;
    private final int LOGIN_ENABLED = 3;

    /**
     * Message codes for mHandler. Their values overlap the LOGIN_* flags, but only msg.what is
     * compared, so the two sets never mix.
     */
    private final int LINK_TO_DEVICE = 1;
    private final int LINK_TO_DEVICE_FAILED = 2;
    private final int UPDATE_PURCHASE_LOGS = 3;
    /**
     * Posted by sendRestMxb when the server accepts the stored reward; the handler then toasts the
     * amount and clears rest_count.
     */
    private final int GET_REST_MXB = 93;

    /**
     * Key suffix for mPref. storageBind writes under userId + this suffix, so user 42 is stored
     * under "42phone".
     */
    private final String BIND_PHONE = "phone";
    /**
     * REQUEST_CODE and RESULT_CODE are checked together in onActivityResult. Only when both match
     * is the phone-bind dialog closed and login resumed with mUser2.
     */
    private final int REQUEST_CODE = 101;
    private final int RESULT_CODE = 102;
    /**
     * Used as both the request code and the expected result code for AvatarNickNameActivity. Its
     * reply is processed only when both equal 14.
     */
    public final int AVATARNICKNAME = 14;
    /**
     * Local avatar path returned by AvatarNickNameActivity. When it is non-empty, the
     * LINK_TO_DEVICE branch uploads it and dofinalLogin waits for the upload.
     */
    String mIconPath;
    /**
     * Counts failed password logins. From the fourth failure on, the error dialog offers a
     * password reset instead of a plain message. dofinalLogin resets it to 0 only on the
     * password-login branch (mRequest_type 4).
     */
    private int mFailCount = 0;
    /**
     * Bit mask of which fields hold text: 0 = none, 1 = account, 2 = password, 3 = both.
     */
    private int mLoginCount = 0;
    private ImageView mBackView;
    private TextView mTextViewRegister;
    private RelativeLayout mButtonLogin;
    private TextView mTvLogin;
    private EditText mLoginPassword;
    private EditText mLoginAccount;
    private ImageView mImageViewLoginQQ;
    private ImageView mImageViewLoginWechat;
    private ImageView mImageViewLoginSinaWeibo;

    /**
     * Selects the branch in dofinalLogin. userLogin sets 4. Platform logins set the code from
     * onComplete (1 QQ, 2 SinaWeibo, 5 Wechat, 11 Facebook, 12 Instagram, 13 GooglePlus) through
     * dealOtherLoginResult. The initial 0 falls to the default branch.
     */
    private int mRequest_type = 0;

    private ImageView mImageViewLoginGoogleplus;
    private ImageView mImageViewLoginInstagram;
    private ImageView mImageViewLoginFaceBook;
    private Button mButtonLogDel1;
    private Button mButtonLogDel2;
    /**
     * User being logged in. handleLogin assigns it, and the device callbacks, mHandler and
     * dofinalLogin all read it, so none of them may run before handleLogin.
     */
    private User mUser;
    /**
     * Passed to handleLogin when the phone-bind activity returns. A null value makes handleLogin
     * show the network_ill toast instead of logging in.
     */
    private User mUser2;
    /**
     * The single waiting or flow dialog on screen. showDialog, showToastDialogNoSleep and the
     * password dialogs replace it; dismissDialog closes it only if it is showing.
     */
    private Dialog mCurrentDialog;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity, the main thread. Network callbacks post result codes here, and every message
     * first closes both the toast and the waiting dialog.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg != null) {
                dismissToastDialog();
                dismissDialog();
                switch (msg.what) {
                    case LINK_TO_DEVICE:
                        // Sends any stored reward before the user is saved. sendRestMxb returns at
                        // once when rest_count is 0 or rest_time is absent.
                        sendRestMxb();
                        MXRDBManager helper = MXRDBManager.getInstance(LoginActivity.this);
                        // 清空一下user的表
                        helper.logout();

                        // mUserID was set to the new user's id by handleLogin, so the hot-point
                        // delta carried over belongs to that user and not to the previous one.
                        mUser.setLogin(true);
                        mUser.setDeltaHotPointCount(DBUserCoinManager.getInstance().getDeltaHotPointCount(LoginActivity.this,
                                mUserID));
                        mUser.setIsRealLogin(1);
                        //保存用户信息
                        helper.saveUser(mUser);
                        // 上传头像
                        if (!TextUtils.isEmpty(mIconPath)) {
                            // With an avatar chosen, dofinalLogin runs only after the upload
                            // completes and updateInfo gets a reply or fails. Without one, login
                            // finishes at once.
                            uploadAvatarIcon(mIconPath, mUser.getUserID());
                        } else {
                            dofinalLogin();
                        }
                        break;

                    // Reached on an error reply, a non-zero ErrCode or a network error from
                    // BindDevice. The login button is unlocked so the user can retry.
                    case LINK_TO_DEVICE_FAILED:
                        hideProgressbar();
                        Toast.makeText(LoginActivity.this, R.string.str_login_failed, Toast.LENGTH_SHORT).show();
                        break;
                    // Queued before the bind request is sent, so download logs are moved to
                    // mUserID even if binding later fails.
                    case UPDATE_PURCHASE_LOGS: // 更新购买记录表中userID字段
                        PurchaseLogsManager.getInstance().updateDownLoadLogs(mUser.getDeviceId(), mUserID, true, null);
                        break;

                    // The toast shows the reward that was just accepted. Zeroing rest_count
                    // afterwards makes the next sendRestMxb return early, so the same reward is
                    // not sent twice.
                    case GET_REST_MXB:
                        int count = PreferenceKit.getInt(LoginActivity.this, "rest_count");
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.getrest_mxb, count), Toast.LENGTH_SHORT)
                                .show();
                        PreferenceKit.putInt(LoginActivity.this, "rest_count", 0);
                        break;
                }
            }

        }

    };
    private TextView mTextViewForgetPassword;
    private TextInputLayout mLoginInputLayout;
    /**
     * String form of the user id. handleLogin first holds the previously saved id here, then the
     * new user's id, which later steps read.
     */
    private String mUserID = "0";
    /**
     * Last toast shown by showToastDialog, kept so that dismissToastDialog and mHandler can close
     * it.
     */
    private Dialog mToastDialog;
    private RelativeLayout mDreamerBackground;
    private ImageView mScreenBackgroundView;
    private CommonPopupWindow mPopup;
    private MyOnClickListener myOnClickListener;
    private Dialog mResetPswDialog;
    private Dialog mResetFinishDialog;
    private CheckCodeDialog mCheckCodeDialog;
    private BindPhoneDialog mBindPhoneDialog;
    private SharedPreferences mPref;
    private SharedPreferences mShares;
    private InputMethodManager mInputMethodManager;
    /**
     * Copy of the id that was saved as logged in before this login, captured in handleLogin before
     * mUserID is replaced.
     */
    private String mOldUserID = "0";
    /**
     * Phone number passed in by the caller; initLogin writes it into the account field.
     */
    private String mTemporaryPhone = "";
    private TextView mShengMingView;
    private ProgressBar mProgressBar;
    /**
     * Set only on handleLogin's stored-device branch. dofinalLogin then reassigns all DIY books to
     * the new user id.
     */
    private boolean mIsFirstLoginSucceed = false;
    /**
     * Set by both authorize and authorizeQQ for every platform, not only Wechat. onResume uses the
     * pair to close the waiting dialog when the user comes back from the platform and no result
     * has arrived within 500 ms.
     */
    private boolean mIsWechatLogin = false;
    private boolean mWechatLoginOK = false;
    private CheckEmailDialog mCheckEmailDialog;
    /**
     * Selects the exit animation in finish. onActivityResult sets it when a child returns
     * RESULT_OK, so the screen closes without the slide-down.
     */
    private Boolean animFlag = false;
    private TextView tvPrivacy;
    private TextView tvPrivacy1;
    private View mPhoneGetView;
    private View mEmailFindView;
    private View mCancelView;
    private View mStatusBar;
    private LinearLayout dreamLoginLin, snaplearnLoginLin;
    private ImageView mIvIcon;
    private TextView mTextViewQuickLogin;
    /**
     * Device id stored for the user who was logged in when the screen opened. handleLogin reuses
     * it instead of fetching a new one.
     */
    private String mdeviceId = "0";
    private String fromswitch = "";
    private int loginUserId = 0;
    /**
     * 用于上传头像，获取key
     */
    private String mKey;
    private ImageUpload mImageUpload;

    /**
     * 申请权限回调。
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        // Posts to the UI thread before touching the dialog. It does nothing if no check-code
        // dialog has been created yet.
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {

            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SMS: {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCheckCodeDialog != null) {
                                mCheckCodeDialog.getSms();
                            }

                        }
                    });
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            // A denial always shows a toast. Only when the permission is permanently denied is a
            // dialog shown that opens this app's details page in system settings.
            if (requestCode == REQUEST_CODE_PERMISSION_SMS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, R.string.str_allow_sms_permission, Toast.LENGTH_SHORT).show();
                    }
                });

                // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)) {
                    MaterialDialogUtil.getDialogCtrlView(LoginActivity.this)
                            .getBuilder()
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .title(R.string.title_dialog)
                            .titleColor(getResources().getColor(R.color.text_normal_color))
                            .content(R.string.message_permission_sms)
                            .positiveText(getResources().getString(R.string.btn_dialog_yes_permission))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // 如果用户同意去设置：
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The "package" scheme with this app's package name makes the
                                    // settings intent open this app's own details page.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. getIntents fills mTemporaryPhone before loadViews (through initLogin)
        // writes it into the account field, and mPref and mShares must exist before a login reply
        // calls storageBind or getFirstOpen. loginUserId is read first because mdeviceId is looked
        // up by it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = this;
        mPref = getSharedPreferences("database_isBind", Context.MODE_PRIVATE);
        mShares = getSharedPreferences("first_open", Context.MODE_PRIVATE);
        loginUserId = MXRDBManager.getInstance(this).getLoginUserID();
        mdeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(loginUserId));
        getIntents();
        loadViews();
        initImageUpload();
    }


    /**
     * Both extras are optional. When one is absent, its field keeps the default empty string.
     */
    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("phoneNumber") != null) {
                mTemporaryPhone = intent.getStringExtra("phoneNumber");
            }
            if (intent.getStringExtra("fromswitch") != null) {
                fromswitch = intent.getStringExtra("fromswitch");
            }
        }
    }

    /**
     * initLogin runs first so that the login inputs, button and progress bar exist before the rest
     * of the views are wired.
     */
    private void loadViews() {
        initLogin();
        mShengMingView = (TextView) findViewById(R.id.tv_shengming);

        String content = getResources().getString(R.string.agree_user_protocol2);
        String content2 = getResources().getString(R.string.agree_user_protocol_highlight);
        // Only the highlighted part is coloured and underlined. Both spans run from the end of
        // content to the end of the joined text, so a 10-character prefix and a 4-character link
        // cover indices 10 to 14.
        SpannableStringBuilder builder = new SpannableStringBuilder(content + content2);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_light)), content.length(), (content + content2)
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), content.length(), (content + content2).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShengMingView.setText(builder);
        mShengMingView.setOnClickListener(this);

        mStatusBar = findViewById(R.id.status_bar);
        mEmailFindView = findViewById(R.id.btn_get_from_email);
        mPhoneGetView = findViewById(R.id.btn_get_from_phone);
        mCancelView = findViewById(R.id.btn_cancel);
        mBackView = (ImageView) findViewById(R.id.btn_back_login_register);
        mTextViewRegister = (TextView) findViewById(R.id.tv_register);
        mScreenBackgroundView = (ImageView) findViewById(R.id.iv_screen_bg);
        mDreamerBackground = (RelativeLayout) findViewById(R.id.rl_dreamer_bg);

        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTextViewQuickLogin = (TextView) findViewById(R.id.tv_quick_login);
        findViewById(R.id.iv_line2);
        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
        tvPrivacy1 = (TextView) findViewById(R.id.tvPrivacy1);
        mTextViewQuickLogin.setOnClickListener(this);
        mScreenBackgroundView.setOnClickListener(this);
        mEmailFindView.setOnClickListener(this);
        mPhoneGetView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mDreamerBackground.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvPrivacy1.setOnClickListener(this);

        // On KitKat and later the status bar is made translucent and content draws beneath it, so
        // a spacer view is sized to the status bar height to keep the layout below it. Older
        // versions hide the spacer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            mStatusBar.setVisibility(View.VISIBLE);
            int stateHeight = SystemUtils.getStatusHeight(this);
            mStatusBar.getLayoutParams().height = stateHeight;
            Log.e("height", stateHeight + "");
            mStatusBar.setLayoutParams(mStatusBar.getLayoutParams());
        } else {
            mStatusBar.setVisibility(View.GONE);
        }
        // On Marshmallow and later, the light-status-bar flag gives dark status icons over the
        // transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mIvIcon.setImageResource(R.drawable.login_xiaomeng);
    }

    @Override
    protected void onResume() {
        // Restarts the page statistics each time the screen becomes visible; onStop saves them.
        initStartTimeData();
        MobclickAgent.onResume(this);
        // A platform login was started and the user has returned. After 500 ms, if onComplete has
        // not set mWechatLoginOK, the waiting dialog and progress are cleared so the screen is not
        // left blocked.
        if (mIsWechatLogin) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mWechatLoginOK) {
                        hideProgressbar();
                        dismissDialog();
                    }
                }
            }, 500);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops queued handler messages and the delayed onResume check so that none of them runs
        // against the destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        hintKbTwo();
        hideProgressbar();
        dismissDialog();
        dismissToastDialog();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // overridePendingTransition is called right after super.finish, which is where it takes
        // effect for the closing transition.
        super.finish();
        if (!animFlag) {
            overridePendingTransition(0, R.anim.anim_login_down);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Finds and wires the login inputs. The login button starts disabled with dimmed text
     * (white_7) until both fields hold text.
     */
    private void initLogin() {
        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mImageViewLoginQQ = (ImageView) findViewById(R.id.iv_login_qq);
        mImageViewLoginSinaWeibo = (ImageView) findViewById(R.id.iv_login_sina_weibo);
        mImageViewLoginWechat = (ImageView) findViewById(R.id.iv_login_wechat);
        mImageViewLoginFaceBook = (ImageView) findViewById(R.id.facebook_login);
        mImageViewLoginInstagram = (ImageView) findViewById(R.id.instagram_login);
        mImageViewLoginGoogleplus = (ImageView) findViewById(R.id.googleplus_login);
        mImageViewLoginQQ.setOnClickListener(this);
        mImageViewLoginSinaWeibo.setOnClickListener(this);
        mImageViewLoginWechat.setOnClickListener(this);
        mImageViewLoginFaceBook.setOnClickListener(this);
        mImageViewLoginInstagram.setOnClickListener(this);
        mImageViewLoginGoogleplus.setOnClickListener(this);

        mLoginInputLayout = (TextInputLayout) findViewById(R.id.input_login_account);
        mLoginAccount = (EditText) findViewById(R.id.et_login_account);
        // The text watchers are attached after this prefill, so the prefilled phone sets no bit
        // here. The first edit of either field adds the account bit, because onTextChanged checks
        // the account text on every change.
        mLoginAccount.setText(mTemporaryPhone);
        mLoginPassword = (EditText) findViewById(R.id.et_login_password);
        mButtonLogDel1 = (Button) findViewById(R.id.btn_login_del1);
        mButtonLogDel2 = (Button) findViewById(R.id.btn_login_del2);
        mButtonLogDel1.setOnClickListener(this);
        mButtonLogDel2.setOnClickListener(this);
        mLoginAccount.setOnFocusChangeListener(this);
        mLoginPassword.setOnFocusChangeListener(this);

        mButtonLogin = (RelativeLayout) findViewById(R.id.btn_login);
        mTextViewForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        mTextViewForgetPassword.getPaint().setAntiAlias(true);
        mTextViewRegister = (TextView) findViewById(R.id.tv_register);
        mTextViewRegister.setOnClickListener(this);

        mLoginAccount.addTextChangedListener(new LoginTextChangedListener(LOGIN_ACCOUNT));
        mLoginPassword.addTextChangedListener(new LoginTextChangedListener(LOGIN_PASSWORD));
        mButtonLogin.setOnClickListener(this);
        mTextViewForgetPassword.setOnClickListener(this);
        mButtonLogin.setEnabled(false);
        mTvLogin.setTextColor(getResources().getColor(R.color.white_7));
    }

    /**
     * Answers the device-id request made in handleLogin. The id is saved under the user's id and
     * the purchase-log update is queued. A new user (isExists false) is credited through
     * addConinByRegister, which then binds; an existing user binds directly.
     */
    @Override
    public void onGetCompleted(String deviceID) {

        mUser.setDeviceId(deviceID);
        DBUserManager.getInstance().setDeviceId(this, "" + mUser.getUserID(), deviceID);
        mHandler.sendEmptyMessage(UPDATE_PURCHASE_LOGS);
        if (!mUser.isExists()) {
            // 注册获得金币
            addConinByRegister(mUser.getUserID(), deviceID);
        } else {
            // 登录连接设备
            linkUserToDevice(mUserID, deviceID);
        }

    }

    /**
     * The fetch failed, so the login stops here. The toast and progress reset are posted to the UI
     * thread.
     */
    @Override
    public void onGetFailed(String errorMsg) {
        dismissDialog();
        // 连接设备失败
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                hideProgressbar();
                Toast.makeText(LoginActivity.this, R.string.str_login_failed, Toast.LENGTH_SHORT).show();

            }
        });
        MXRDebug.print(errorMsg);
    }

    @Override
    public void onClick(View v) {

        // Ignores a second tap that arrives too soon after the last one.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        // Quick login, back and register all leave the same way as onBackPressed: keyboard hidden,
        // BusLoginFail posted and RESULT_CANCELED set.
        if (id == R.id.tv_quick_login || id == R.id.btn_back_login_register || id == R.id.tv_register) {
            hintKbTwo();
            OttoBus.getInstance().post(new BusLoginFail());
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btn_login) {
            hintKbTwo();
            showProgressbar();
            if (MethodUtil.getInstance().isPhoneNum(getEditContent(mLoginAccount))
                    || MethodUtil.getInstance().isEmail(getEditContent(mLoginAccount))) {
                if (getEditContent(mLoginPassword).length() >= 6
                        && getEditContent(mLoginPassword).length() <= 16) {
                    DataStatistics.getInstance(LoginActivity.this).addBehaviorStatistics(
                            "Account_password_Login_Click");
                    userLogin(getEditContent(mLoginAccount), getEditContent(mLoginPassword));
                } else {
                    hideProgressbar();
                    MaterialDialogUtil.getDialogCtrlView(LoginActivity.this)
                            .getBuilder()
                            .cancelable(false)
                            .content(getResources().getString(R.string.psw_len_wrong))
                            .positiveText(getResources().getString(R.string.dialog_button_ok))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    getEditFocus(mLoginPassword);
                }
            } else {
                hideProgressbar();
                MaterialDialogUtil.getDialogCtrlView(LoginActivity.this)
                        .getBuilder()
                        .cancelable(false)
                        .content(getResources().getString(R.string.phone_format_error))
                        .positiveText(getResources().getString(R.string.dialog_button_ok))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                getEditFocus(mLoginAccount);
            }
        } else if (id == R.id.btn_login_del1) {
            setDelButtonGone(mLoginAccount, mButtonLogDel1);
        } else if (id == R.id.btn_login_del2) {
            setDelButtonGone(mLoginPassword, mButtonLogDel2);
        } else if (id == R.id.tv_forget_password) {
            DataStatistics.getInstance(LoginActivity.this).forgetPassword();
            MethodUtil.getInstance().hideSoftKeyBoard(LoginActivity.this);
            // 点击忘记密码的弹窗
            showAppearAni();

        } else if (id == R.id.iv_login_qq) {
            // A null checkNetwork means no connection. QQ and Wechat also require their client
            // package to be installed before authorization starts.
            if (ConnectServerFacade.getInstance().checkNetwork(LoginActivity.this) != null) {
                if (MethodUtil.getInstance().checkApkExist(LoginActivity.this, "com.tencent.mobileqq")) {
                    showToastDialog(getResources().getString(R.string.qq_login));
                    authorizeQQ(new QQ());
                } else {
                    MethodUtil.getInstance().showToast(LoginActivity.this, getString(R.string.qq_uninstall), 1000L);
                }
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.iv_login_sina_weibo) {
            if (ConnectServerFacade.getInstance().checkNetwork(LoginActivity.this) != null) {
                showToastDialog(getResources().getString(R.string.weibo_login));
                authorize(new SinaWeibo());
                // Only the SinaWeibo and Instagram paths make this call after authorize.
                ShareSDK.removeCookieOnAuthorize(true);
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.iv_login_wechat) {
            if (ConnectServerFacade.getInstance().checkNetwork(LoginActivity.this) != null) {
                if (MethodUtil.getInstance().checkApkExist(LoginActivity.this, "com.tencent.mm")) {
                    showToastDialog(getResources().getString(R.string.wechat_login));
                    authorize(new Wechat());
                } else {
                    MethodUtil.getInstance().showToast(LoginActivity.this, getString(R.string.weixin_uninstall), 1000L);
                }
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.facebook_login) {
            if (ConnectServerFacade.getInstance().checkNetwork(LoginActivity.this) != null) {
                showToastDialog(getResources().getString(R.string.facebook_login));
                authorize(new Facebook());
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.instagram_login) {
            if (ConnectServerFacade.getInstance().checkNetwork(LoginActivity.this) != null) {
                showToastDialog(getResources().getString(R.string.instagram_login));
                authorize(new Instagram());
                ShareSDK.removeCookieOnAuthorize(true);
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.googleplus_login) {
            if (ConnectServerFacade.getInstance().checkNetwork(LoginActivity.this) != null) {
                showToastDialog(getResources().getString(R.string.googleplus_login));
                authorize(new GooglePlus());
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.tv_shengming) {
            DataStatistics.getInstance(LoginActivity.this).loginRegisterDeclare();
            showWebsite(LoginActivity.this, URLS.AGREEMENT_WEBSITE, getResources().getString(R.string.user_protocol));

        } else if (id == R.id.iv_screen_bg) {
            // Tapping the dimmed background closes the popup; the popup's dismiss listener then
            // hides the background.
            mPopup.dismiss();
        } else if (id == R.id.rl_dreamer_bg) {
            // The input manager is fetched on first use. The keyboard is hidden only when some
            // view has focus.
            if (mInputMethodManager == null) {
                mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } else if (id == R.id.tvPrivacy) {
            new WebsiteViewDialog(LoginActivity.this, URLS.AGREEMENT_WEBSITE, getResources().getString(
                    R.string.user_protocol)).show();
        } else if (id == R.id.tvPrivacy1) {
            // Unlike tvPrivacy, which opens a WebsiteViewDialog, this link opens a separate
            // activity.
            Intent webIntent = new Intent(this, X5PrivacyWebActivity.class);
            startActivity(webIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child returning RESULT_OK ends this screen with the same data and no exit animation.
        // The request-specific checks below still run in the same call.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            animFlag = true;
            finish();
        } else if (resultCode == LOGINCODE) {
            mLoginAccount.setText(data.getStringExtra("phoneNumber"));
        }
        // Return from the phone-bind step: the bind dialog is closed if it is still showing, and
        // login continues with mUser2.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            if (mBindPhoneDialog != null && mBindPhoneDialog.isShowing()) {
                mBindPhoneDialog.dismiss();
            }
            handleLogin(mUser2);
        }
        //头像与昵称页面回调
        if (requestCode == AVATARNICKNAME && resultCode == AVATARNICKNAME) {
            //在此处理从头像与昵称页面返回来的数据
            if (data != null) {
                // A missing loginType becomes 0, which dofinalLogin's switch treats as the default
                // branch.
                int loginType = data.getIntExtra("loginType", 0);
                String json = data.getStringExtra("body");
                mIconPath = data.getStringExtra("mIconPath");
                dealOtherLoginResult(loginType, json);
            } else {
                // No data came back, so the waiting dialog is closed and the login stops.
                dismissDialog();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.et_login_account) {
            setDelButtonStatus(hasFocus, getEditContent(mLoginAccount), mButtonLogDel1);
            String account = getEditContent(mLoginAccount);
            if (!hasFocus && MethodUtil.getInstance().isEmailOrPhoneNum(account)) {
                ARUtil.getInstance().saveUserAccount(LoginActivity.this, account);
            }
        } else if (id == R.id.et_login_password) {
            setDelButtonStatus(hasFocus, getEditContent(mLoginPassword), mButtonLogDel2);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        mWechatLoginOK = true;
        mIsWechatLogin = false;

        if (QQ.NAME.equals(platform.getName())) {
            isloginExit(1, platform);
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            isloginExit(2, platform);
        } else if (Wechat.NAME.equals(platform.getName())) {
            isloginExit(5, platform);
        } else if (Facebook.NAME.equals(platform.getName())) {
            isloginExit(11, platform);
        } else if (Instagram.NAME.equals(platform.getName())) {
            isloginExit(12, platform);
        } else if (GooglePlus.NAME.equals(platform.getName())) {
            isloginExit(13, platform);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        mWechatLoginOK = false;
        mIsWechatLogin = false;
        dismissDialog();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        mWechatLoginOK = false;
        mIsWechatLogin = false;
        dismissDialog();
    }

    // 第三方账号是否已存在
    public void isloginExit(final int request_type, final Platform platform) {

        // Asks the server whether this platform account already exists. When isExists is 0,
        // AvatarNickNameActivity opens with the platform profile, and its reply returns through
        // onActivityResult to dealOtherLoginResult. When it is 1, LoginOtherWay logs in. Any other
        // value does nothing.
        MxrRequest stringRequest = new MxrRequest(Request.Method.POST, URLS.USER_URL + "/login/exist", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // An error reply closes both dialogs and shows the server's message. The
                        // try guards against a header that cannot be read.
                        if (ResponseHelper.isErrorResponse(response)) {
                            try {
                                ResponseHeader header = ResponseHelper.getResponseHeader(response);
                                dismissToastDialog();
                                dismissDialog();
                                MethodUtil.getInstance().showToast(LoginActivity.this, header.getErrMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;

                        } else {
                            try {
                                // The Body is decrypted with Cryption.decryption before parsing.
                                // getInt throws if isExists is absent, and that, like any other
                                // failure here, ends in the network_errors toast.
                                final String result = Cryption.decryption(response.optString("Body"));
                                Log.d("isloginExit", result);
                                JSONObject jsonBody = new JSONObject(result);
                                int isExists = jsonBody.getInt("isExists");
                                /*** isExists=0表示不存在，1表示存在 **/
                                if (isExists == 0) {
                                    Intent intent = new Intent(LoginActivity.this, AvatarNickNameActivity.class);
                                    intent.putExtra("nickname", platform.getDb().getUserName());
                                    // Reading unionid is wrapped so that a failure leaves the
                                    // extra unset without stopping the launch.
                                    try {
                                        intent.putExtra("unionid", platform.getDb().get("unionid"));
                                    } catch (Exception e) {
                                    }
                                    intent.putExtra("userToken", platform.getDb().getUserId());
                                    intent.putExtra("sex", platform.getDb().getUserGender());
                                    intent.putExtra("loginType", request_type);
                                    startActivityForResult(intent, AVATARNICKNAME);
                                } else if (isExists == 1) { //执行登录接口
                                    LoginOtherWay(request_type, platform);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissDialog();
                                MethodUtil.getInstance().showToast(LoginActivity.this, getString(R.string.network_errors));

                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    MXRDebug.print("error");
                    dismissDialog();
                    boolean isTimeOut = MxrRequest.timeOutError(LoginActivity.this, error);
                    if (!isTimeOut) {
                        MethodUtil.getInstance().showToast(LoginActivity.this, getString(R.string.network_errors));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {

            @Override
            public byte[] getBody() {
                String source = "QQ";
                String unionId = "";
                // Types 2, 5, 11, 12 and 13 are sent as the sources LoginOtherWay sends. Every
                // other type keeps "QQ". Only WeChat supplies a unionId, and an empty unionId is
                // not sent.
                if (request_type == 2) {
                    source = "WB";
                } else if (request_type == 5) {
                    source = "WX";
                    try {
                        unionId = platform.getDb().get("unionid");
                    } catch (Exception e) {
                    }
                } else if (request_type == 11) {
                    source = "facebook";
                } else if (request_type == 12) {
                    source = "instagram";
                } else if (request_type == 13) {
                    source = "google";
                }
                HashMap<String, Object> params = new HashMap<>();
                if (StringKit.isNotEmpty(unionId)) {
                    params.put("unionId", unionId);
                }
                // The platform nickname is saved to user_third_name while the body is built, so it
                // is stored whenever this request is sent.
                params.put("userToken", platform.getDb().getUserId());
                params.put("source", source);
                params.put("nickName", platform.getDb().getUserName());
                // convertIntoInt sends "1" for gender "m" and "0" for anything else, including an
                // empty value.
                params.put("sex", convertIntoInt(platform.getDb().getUserGender()));
                params.put("icon", platform.getDb().getUserIcon());
                PreferenceKit.putString(LoginActivity.this, "user_third_name", platform.getDb().getUserName());
                return encryptionBody(params);
            }
        };
        VolleyManager manager = VolleyManager.getInstance();
        manager.addRequest(stringRequest);
    }

    // 登录
    public void userLogin(final String user, final String psw) {
        // 如果网络断开，弹出提示框
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            // With no connection, the progress state started by the login button is undone and
            // only a toast is shown.
            hideProgressbar();
            showToastDialog(getString(R.string.network_error));
        } else {
            // Posts the credentials to /login/mobile when the account is a phone number, otherwise
            // to /login/email. getBody uses the same test to choose the "mobile" or "email" key. A
            // good reply is parsed into a User and handed to handleLogin.
            String url = "";
            if (MethodUtil.getInstance().isPhoneNum(user)) {
                url = URLS.USER_URL + "/login/mobile";
            } else {
                url = URLS.USER_URL + "/login/email";
            }

            MxrRequest stringRequest = new MxrRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response)) {
                        try {
                            hideProgressbar();
                            ResponseHelper.getResponseHeader(response);
                            dismissDialog();
                            // Failures add up across attempts, and only dofinalLogin resets the
                            // count. With count 4 (the fourth failed try) the dialog offers
                            // showResetPswDialog(2); counts 1 to 3 show userOrpwdIsWong.
                            mFailCount++;
                            if (mFailCount > 3) {
                                MaterialDialogUtil.getDialogCtrlView(LoginActivity.this)
                                        .getBuilder()
                                        .cancelable(false)
                                        .content(R.string.whether_forget_password)
                                        .positiveText(
                                                LoginActivity.this.getResources().getString(R.string.forget_password))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                showResetPswDialog(2);
                                            }
                                        })
                                        .negativeText(LoginActivity.this.getResources().getString(R.string.str_cancel))
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else {
                                MaterialDialogUtil.getDialogCtrlView(LoginActivity.this)
                                        .getBuilder()
                                        .cancelable(false)
                                        .content(LoginActivity.this.getResources().getString(R.string.userOrpwdIsWong))
                                        .positiveText(LoginActivity.this.getResources().getString(R.string.dialog_button_ok))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;

                    } else {
                        // The reply Body is decrypted with Cryption.decryption and then parsed as
                        // JSON.
                        String userInfo = response.optString("Body");
                        String result = Cryption.decryption(userInfo);

                        User user2 = new User();
                        try {
                            JSONObject jsonBody = new JSONObject(result);
                            user2.setUserBackCode(0);
                            user2.setUserID(jsonBody.optInt("userId"));
                            user2.setName(jsonBody.optString("userNickName"));
                            user2.setImagePath(jsonBody.optString("userIcon"));
                            user2.setGender(convertToInt(jsonBody.optString("userSex")));
                            int userGrade = jsonBody.optInt("userGrade");//用户等级
                            int userId = user2.getUserID();
                            ARUtil.getInstance().saveGradeID(LoginActivity.this, userGrade, userId);
                            String age = jsonBody.optString("age");
                            if (StringKit.isNotEmpty(age)) {
                                // Ages above 15 are stored as "15+": "18" becomes "15+" and "12"
                                // stays "12". Text that is not all digits converts to 0, so it is
                                // kept exactly as sent.
                                user2.setAge(convertToInt(age) > 15 ? "15+" : age);
                            }
                            user2.setBindPhone(jsonBody.optString("userMobile"));
                            user2.setIsBindPhone(jsonBody.optInt("isBindPhone"));
                            user2.setEmail(jsonBody.optString("userEmail"));
                            user2.setUserAuthority(jsonBody.optInt("userAuthority"));
                            user2.setUserPressIds(jsonBody.optString("userPressIds"));
                            user2.setAccount(user);
                            user2.setPsw(psw);
                            user2.setExists(true);
                            // Records the bind flag under userId + "phone", e.g. "42phone" for
                            // user 42.
                            storageBind(userId + BIND_PHONE, user2.getIsBindPhone());
                            // Must be set before handleLogin so that dofinalLogin later takes the
                            // password-login branch.
                            mRequest_type = 4;
                            handleLogin(user2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissDialog();
                            hideProgressbar();
                            MethodUtil.getInstance().showToast(LoginActivity.this, getString(R.string.network_errors));

                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        MXRDebug.print("error");
                        dismissDialog();
                        hideProgressbar();
                        boolean isTimeOut = MxrRequest.timeOutError(LoginActivity.this, error);
                        if (!isTimeOut) {
                            MethodUtil.getInstance().showToast(LoginActivity.this, getString(R.string.network_errors));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }) {

                @Override
                public byte[] getBody() {
                    HashMap<String, Object> params = new HashMap<>();
                    if (MethodUtil.getInstance().isPhoneNum(user)) {
                        params.put("mobile", user);
                    } else {
                        params.put("email", user);
                    }
                    params.put("pwd", psw);
                    return encryptionBody(params);
                }
            };
            VolleyManager manager = VolleyManager.getInstance();
            manager.addRequest(stringRequest);
        }
    }

    private void dismissDialog() {
        if (mCurrentDialog != null) {
            if (mCurrentDialog.isShowing()) {
                mCurrentDialog.dismiss();
            }
        }
    }

    /**
     * The clear button shows only while the field has focus and holds text.
     */
    private void setDelButtonStatus(boolean hasFocus, String text, Button button) {
        if (hasFocus && !TextUtils.isEmpty(text)) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * setText("") also fires the field's TextWatcher, which removes that field's bit from
     * mLoginCount and disables the login button.
     */
    private void setDelButtonGone(EditText editText, Button button) {
        editText.setText("");
        button.setVisibility(View.GONE);
    }

    private String getEditContent(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * @param pageType 1为获取验证码，2为重置密码，3为绑定手机号
     */
    public void showResetPswDialog(int pageType) {
        // The current dialog is closed first. The reset dialog is kept in its own field so that
        // dismissResetPswDialog and hindeRestPwdProgressbar can reach it.
        dismissDialog();
        mResetPswDialog = new ResetPswDialog(LoginActivity.this, pageType);
        mResetPswDialog.show();
    }

    /**
     * The message only gates the call; the dialog always shows str_inLogin, whatever msg says.
     */
    private void showToastDialogNoSleep(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            dismissDialog();
            mCurrentDialog = MethodUtil.getInstance().showProgressDialog(this, getString(R.string.str_inLogin));
        }
    }

    /**
     * Returns a string, not an int: "m" gives "1", and anything else, including null or empty,
     * gives "0".
     */
    private String convertIntoInt(String sex) {
        if (!TextUtils.isEmpty(sex) && sex.equals("m")) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Only all-digit text is parsed; anything else gives 0. TextUtils.isDigitsOnly("") is true, so
     * an empty string reaches parseInt, throws NumberFormatException and also gives 0, as does an
     * overflowing value such as "99999999999".
     */
    private int convertToInt(String str) {
        int result = 0;
        if (TextUtils.isDigitsOnly(str)) {
            try {
                result = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Shared step for password and platform logins. A null user ends the attempt with the
     * network_ill toast. Otherwise the user becomes mUser, and the device step starts along one of
     * two paths.
     */
    public void handleLogin(User user) {

        if (user != null) {
            mUser = user;
            mUser.setAge(user.getAge());
            // At this point mUserID is the id still saved as logged in, the previous user, and
            // that is the id HandleMessage receives.
            mUserID = String.valueOf(MXRDBManager.getInstance(this).getLoginUserID());

            // 处理登录成功后其他事务
            HandleMessage.handle(this, mUserID);
            mOldUserID = mUserID;

            String phone_id = mdeviceId;
            // A new device id is fetched when someone is already logged in or no stored id exists;
            // the answer arrives in onGetCompleted or onGetFailed. Otherwise the stored mdeviceId
            // is reused and the same credit-or-bind steps as onGetCompleted run here directly.
            if (MethodUtil.getInstance().isUserLogin(this) || TextUtils.isEmpty(phone_id)) {
                mUserID = String.valueOf(user.getUserID());
                ConnectServerFacade.getInstance().getDeviceID(this, "2", MethodUtil.getInstance().getDeviceMsg());
            } else {
                // 未登录用户
                mUserID = String.valueOf(user.getUserID());
                user.setDeviceId(phone_id);
                mHandler.sendEmptyMessage(UPDATE_PURCHASE_LOGS);
                if (!mUser.isExists()) {
                    addConinByRegister(mUser.getUserID(), phone_id);
                } else {
                    // 登录连接设备
                    linkUserToDevice(mUserID, phone_id);
                }
                mIsFirstLoginSucceed = true;
            }

        } else {
            dismissDialog();
            hideProgressbar();
            showToastDialog(getResources().getString(R.string.network_ill));
        }
    }


    /**
     * Final step of every successful login, reached from the LINK_TO_DEVICE branch or after the
     * avatar update. It marks the privacy terms as accepted (privacy = 1), records the account
     * source, sets the account type, saves the user and routes onward.
     */
    public void dofinalLogin() {
        PreferenceKit.putInt(this, "privacy", 1);
        Intent intent = new Intent();

        // Platform codes set accountSource to their own value and add getCoinType 2 for new users.
        // Code 4 (password) clears the progress and reset dialogs, gives an empty image path the
        // placeholder "login" and resets mFailCount. Any other code changes nothing.
        switch (mRequest_type) {
            case 1:
                if (!mUser.isExists()) {
                    intent.putExtra("getCoinType", 2);
                }
                mUser.setAccountSource(1);
                break;
            case 2:
                if (!mUser.isExists()) {
                    intent.putExtra("getCoinType", 2);
                }
                mUser.setAccountSource(2);
                break;
            case 4:
                hideProgressbar();
                dismissResetFinishDialog();
                dismissCheckCodeDialog();
                dismissResetPswDialog();
                if (TextUtils.isEmpty(mUser.getImagePath())) {
                    mUser.setImagePath("login");
                }
                mFailCount = 0;
                break;

            case 5:
                if (!mUser.isExists()) {
                    intent.putExtra("getCoinType", 2);
                }
                mUser.setAccountSource(5);
                break;
            case 11:
                if (!mUser.isExists()) {
                    intent.putExtra("getCoinType", 2);
                }
                mUser.setAccountSource(11);
                break;
            case 12:
                if (!mUser.isExists()) {
                    intent.putExtra("getCoinType", 2);
                }
                mUser.setAccountSource(12);
                break;
            case 13:
                if (!mUser.isExists()) {
                    intent.putExtra("getCoinType", 2);
                }
                mUser.setAccountSource(13);
                break;
            default:
                break;

        }
        // An ECNU_ACCOUNT user, or one the database marks as authorized for 1, is flagged as bound
        // to that account type. Everyone else gets UN_KNOW.
        if (mUser != null && mUser.getType() == MXRConstant.ACCOUNT_TYPE.ECNU_ACCOUNT) {
            ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT);
            ((MainApplication) getApplication()).setIsBindEcunAccount(true);
        } else if (MXRDBManager.getInstance(LoginActivity.this).isUserAuthorized(mUser.getUserID(), 1)) {
            ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_RELATE_ACCOUNT);
            ((MainApplication) getApplication()).setIsBindEcunAccount(true);
        } else {
            ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.UN_KNOW);
        }

        // Only the stored-device path in handleLogin sets this flag, and in that case the DIY
        // books are moved to the new user id.
        if (mIsFirstLoginSucceed) {// 第一次登陆，未注册
            MXRDBManager.getInstance(this).updateAllDiyBooksPressID(String.valueOf(mUserID));
        }

        RefreshInviteManager refreshManager = new RefreshInviteManager(this);
        refreshManager.refresh();
        // 设置用户信息
        MethodUtil.getInstance().initUserInfo(this, mUser);
        ToastUtil.showSuccessToast(getResources().getString(R.string.login_success)).show();

        hideProgressbar();

        //登录后上传年龄给后台
        String age = PreferenceKit.getString(this, "user_age");
        if (TextUtils.isEmpty(mUser.getAge()) || TextUtils.equals(mUser.getAge(), "-1")) {
            mUser.setAge(age);
            Intent ageIntent = new Intent(this, UploadAgeReceiver.class);
            ageIntent.setAction("UPLOAD_AGE");
            sendBroadcast(ageIntent);
        }
        MXRDBManager.getInstance(this).saveUser(mUser);
        String userage = mUser.getAge();
        // An age that is null, empty, "0" or contains a dash (which covers "-1") sends the user to
        // SelecteAgeActivity. "15+" and plain numbers such as "12" go on to the main screen.
        if (userage == null || userage.contains("-") || userage.equals("") || userage.equals("0") || userage.equals("-1")) {
            startActivity(new Intent(this, SelecteAgeActivity.class));
        }
        //登录后面类似"发现"模块跳转逻辑
        else {
            // If MainManageActivity is already in the running list, the quick-login screen is
            // given RESULT_OK instead of starting a second copy.
            if (AppRunningStatusCallbacks.activityList.indexOf(MainManageActivity.class.getSimpleName()) > -1) {
                if (MobileQuickLoginActivity.instance != null) {
                    MobileQuickLoginActivity.instance.setResult(RESULT_OK);
                }
            } else {
                startActivity(new Intent(this, MainManageActivity.class));
            }
        }

        // The login screens are closed before the user cache is updated. The cache takes the id
        // saved by saveUser just above and the current header key.
        closeActivities();
        // 保存用户信息
        UserCacheManage.get().setUserId(
                MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
    }

    /**
     * Finishes the other login screens if their static instances are set, then this one.
     */
    private void closeActivities() {
        if (MobileQuickLoginActivity.instance != null) {
            MobileQuickLoginActivity.instance.finish();
        }
        if (NewNavigationActivity.instance != null) {
            NewNavigationActivity.instance.finish();
        }
        finish();
    }

    /**
     * The key joins the user id and the current time in milliseconds, e.g. user 42 gives
     * "userIcon/42_<millis>". mKey keeps it for the running upload.
     */
    private void uploadAvatarIcon(String path, int key) {

        mKey = "userIcon/" + key + "_" + System.currentTimeMillis();
        mImageUpload.add(path, mKey);
    }

    /**
     * Called in onCreate so that the uploader is started and this activity is registered as its
     * listener before any add.
     */
    private void initImageUpload() {
        mImageUpload = new ImageUpload("userIcon");
        mImageUpload.registerListener(this);
        mImageUpload.start();
    }

    @Override
    public void progress(String key, double percent) {

    }

    /**
     * Only a completed upload sends the full URL (AVATAR_IMAGE_URL + key) to the server and stores
     * it as the saved user's image path.
     */
    @Override
    public void complete(String key, boolean completed) {
        if (completed) {
            updateInfo(MXRConstant.AVATAR_IMAGE_URL + key);

            MXRDBManager.getInstance(LoginActivity.this).updateUserImagePath(MXRConstant.AVATAR_IMAGE_URL + key);

        }
    }

    /**
     * Posts the new avatar URL under the "logo" key. Error replies, good replies and network
     * errors all call dofinalLogin, so the login ends the same way.
     */
    private void updateInfo(final String img) {

        MxrRequest stringRequest = new MxrRequest(Request.Method.POST, URLS.CHANGE_AVATAR_ICON, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The user is already saved as logged in, so the login finishes whether or
                        // not the new avatar is accepted.
                        if (ResponseHelper.isErrorResponse(response, LoginActivity.this)) {
                            dofinalLogin();
                            return;
                        } else {
                            dofinalLogin();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                dofinalLogin();
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("logo", img);
                return encryptionBody(params);
            }
        };
        VolleyManager manager = VolleyManager.getInstance();
        manager.addRequest(stringRequest);
    }


    /**
     * 发送积分
     */
    private void sendRestMxb() {
        // Sends a stored reward of rest_count coins with rest_time seconds and type 1. Nothing is
        // sent when the count is 0 or no time is stored.
        final int rest_count = PreferenceKit.getInt(this, "rest_count");
        final String rest_time = PreferenceKit.getString(this, "rest_time");
        if (rest_count == 0 || rest_time == null) {
            return;
        }
        MxrRequest stringRequest = new MxrRequest(Request.Method.POST, URLS.GET_REST_MXB, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                } else {
                    // Beyond the usual error check, the Header's ErrCode must be exactly "0"
                    // before GET_REST_MXB is posted. A header that cannot be parsed is only
                    // logged.
                    String json_Header = response.optString("Header");
                    try {
                        JSONObject data = new JSONObject(json_Header);
                        String err = data.getString("ErrCode");
                        if (err.equals("0")) {
                            mHandler.sendEmptyMessage(GET_REST_MXB);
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

            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("coin", rest_count);
                params.put("type", 1);
                params.put("seconds", rest_time);
                return encryptionBody(params);
            }
        };
        VolleyManager manager = VolleyManager.getInstance();
        manager.addRequest(stringRequest);

    }

    // 将连接设备与用户关联起来
    private void linkUserToDevice(String userID, String deviceID) {
        // Binding goes through BindDevice, whose result comes back to mHandler as LINK_TO_DEVICE
        // or LINK_TO_DEVICE_FAILED.
        BindDevice(userID, deviceID);
    }

    private void addConinByRegister(final int userID, final String deviceID) {
        // Reports a new user's first login with userId and deviceId. On success, binding follows,
        // using mUserID (set to this user's id by handleLogin) rather than the userID argument. An
        // error reply toasts str_login_failed; a network error only goes to the timeout handler.
        MxrRequest stringRequest = new MxrRequest(Request.Method.POST, URLS.FIRST_LOGIN, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    Toast.makeText(LoginActivity.this, R.string.str_login_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                linkUserToDevice(mUserID, deviceID);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                MxrRequest.timeOutError(LoginActivity.this, error);

            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", userID);
                params.put("deviceId", deviceID);
                return encryptionBody(params);
            }
        };
        VolleyManager manager = VolleyManager.getInstance();
        manager.addRequest(stringRequest);
    }

    private void dismissResetFinishDialog() {
        if (mResetFinishDialog != null && mResetFinishDialog.isShowing()) {
            mResetFinishDialog.dismiss();
        }
    }

    private void getEditFocus(EditText editText) {
        editText.requestFocus();
    }

    /**
     * An empty message is ignored. The dialog is kept so that dismissToastDialog can close it
     * later.
     */
    public void showToastDialog(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mToastDialog = MethodUtil.getInstance().showToast(this, msg);
        }
    }

    public void dismissToastDialog() {
        if (mToastDialog != null && mToastDialog.isShowing()) {
            mToastDialog.dismiss();
        }
    }

    /**
     * The dialog is kept in mCheckCodeDialog so that mPermissionListener can call getSms on it and
     * dofinalLogin can close it.
     */
    public void showCheckCodeDialog(int pageType, String phoneNum) {
        /** 此处要获取验证码**/
        mCheckCodeDialog = new CheckCodeDialog(LoginActivity.this, pageType, phoneNum);
        mCheckCodeDialog.show();

    }

    private void dismissResetPswDialog() {
        if (mResetPswDialog != null && mResetPswDialog.isShowing()) {
            mResetPswDialog.dismiss();
        }

    }

    public void showResetFinishDialog(String pwd) {
        mResetFinishDialog = new ResetPswFinishDialog(LoginActivity.this, pwd);
        mResetFinishDialog.show();
    }

    private void dismissCheckCodeDialog() {
        if (mCheckCodeDialog != null && mCheckCodeDialog.isShowing()) {
            mCheckCodeDialog.dismiss();
        }

    }

    // QQ登录
    private void authorizeQQ(Platform plat) {
        // Same steps as authorize. An existing authorization is removed first so that showUser
        // runs a fresh one. Results arrive in onComplete, onError or onCancel, and the platform
        // toast is swapped for the waiting dialog.
        mIsWechatLogin = true;
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
        dismissToastDialog();
        showDialog(LoginActivity.this, getString(R.string.logining_message));

    }

    // 其它第三方平台登录
    private void authorize(Platform plat) {
        // Sets mIsWechatLogin for the onResume check, clears any old authorization, makes this
        // activity the listener and asks for the user's own profile with showUser(null).
        mIsWechatLogin = true;
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
        dismissToastDialog();
        showDialog(LoginActivity.this, getString(R.string.logining_message));

    }

    // 等待结果显示
    private void showDialog(Context context, String tips) {

        // Builds the waiting dialog as mCurrentDialog. A tap outside it or on its background
        // closes it, with the same double-tap guard as onClick.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_toast_layout, null);
        TextView tv = (TextView) layout.findViewById(R.id.txt_toastcontent);
        RelativeLayout rl_dialog_background = (RelativeLayout) layout.findViewById(R.id.dialog_background);
        tv.setText(tips);

        mCurrentDialog = new MyDialog(context);
        mCurrentDialog.setContentView(layout);
        mCurrentDialog.setCanceledOnTouchOutside(true);
        mCurrentDialog.show();
        rl_dialog_background.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                mCurrentDialog.dismiss();
            }
        });
    }

    // 第三方登录
    private void LoginOtherWay(final int request_type, final Platform platform) {

        // 如果网络断开，弹出提示框
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            // With no connection, only a toast is shown and no request is sent.
            showToastDialog(getString(R.string.network_error));
        } else {
            // Logs in an existing platform account. The profile is posted to /login/tpos, and the
            // decrypted reply goes to dealOtherLoginResult with the same type code.
            String loginurl = URLS.USER_URL + "/login/tpos";
            MxrRequest stringRequest = new MxrRequest(Request.Method.POST, loginurl, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response)) {
                        try {
                            ResponseHeader header = ResponseHelper.getResponseHeader(response);
                            dismissToastDialog();
                            dismissDialog();
                            MethodUtil.getInstance().showToast(LoginActivity.this, header.getErrMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;

                    } else {
                        String userInfo = response.optString("Body");
                        String result = Cryption.decryption(userInfo);
                        dealOtherLoginResult(request_type, result);
                    }
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        MXRDebug.print("error");
                        dismissDialog();
                        boolean isTimeOut = MxrRequest.timeOutError(LoginActivity.this, error);
                        if (!isTimeOut) {
                            MethodUtil.getInstance().showToast(LoginActivity.this, getString(R.string.network_errors));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }) {

                @Override
                public byte[] getBody() {
                    String source = "QQ";
                    String unionId = "";
                    // Like isloginExit, this maps 11, 12 and 13 to facebook, instagram and
                    // google. Any type not listed is sent as "QQ".
                    if (request_type == 2) {
                        source = "WB";
                    } else if (request_type == 5) {
                        source = "WX";
                        unionId = platform.getDb().get("unionid");
                    } else if (request_type == 11) {
                        source = "facebook";
                    } else if (request_type == 12) {
                        source = "instagram";
                    } else if (request_type == 13) {
                        source = "google";
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    // Same fields and source mapping as isloginExit's body, except that the
                    // nickname is not saved to preferences here.
                    params.put("userToken", platform.getDb().getUserId());
                    if (StringKit.isNotEmpty(unionId)) {
                        params.put("unionId", unionId);
                    }
                    params.put("source", source);
                    params.put("nickName", platform.getDb().getUserName());
                    params.put("sex", convertIntoInt(platform.getDb().getUserGender()));
                    params.put("icon", platform.getDb().getUserIcon());

                    return encryptionBody(params);
                }
            };
            VolleyManager manager = VolleyManager.getInstance();
            manager.addRequest(stringRequest);
        }

    }

    /**
     * 处理其它方式登录返回值
     */
    public void dealOtherLoginResult(int request_type, String json) {

        // On the first platform login, first_open is still -1. The inner test (-1 is not 2) then
        // holds, so the value becomes 1.
        if (getFirstOpen() == -1) {
            /***用户首次登录**/
            if (getFirstOpen() != 2) {
                saveFirstOpen();
            }
        }
        User user = new User();
        try {
            JSONObject jsonBody = new JSONObject(json);
            user.setUserBackCode(0);
            user.setUserID(jsonBody.optInt("userId"));

            // isExists 1 marks an existing account, and any other value a new one. This decides
            // credit-then-bind or direct binding later, and whether dofinalLogin adds getCoinType.
            if (jsonBody.optInt("isExists") == 1) {
                user.setExists(true);
            } else {
                user.setExists(false);
            }
            int userGrade = jsonBody.optInt("userGrade");
            int userId = user.getUserID();
            ARUtil.getInstance().saveGradeID(LoginActivity.this, userGrade, userId);
            user.setName(jsonBody.optString("userNickName"));
            user.setImagePath(jsonBody.optString("userIcon"));
            user.setGender(convertToInt(jsonBody.optString("userSex")));
            String age = jsonBody.optString("age");
            if (StringKit.isNotEmpty(age)) {
                user.setAge(convertToInt(age) > 15 ? "15+" : age);
            }
            user.setBindPhone(jsonBody.optString("userMobile"));
            user.setIsBindPhone(jsonBody.optInt("isBindPhone"));
            user.setIsperExists(jsonBody.optInt("isExists"));

            // Set before handleLogin so that dofinalLogin's switch sees this platform's code.
            mRequest_type = request_type;

            storageBind(userId + BIND_PHONE, user.getIsBindPhone());

            handleLogin(user);

        } catch (JSONException e) {
            e.printStackTrace();
            dismissDialog();
            MethodUtil.getInstance().showToast(LoginActivity.this, getString(R.string.network_errors));

        }
    }

    /**
     * Shows the dimmed background and then the recovery popup; the popup's dismiss listener hides
     * the background again.
     */
    public void showAppearAni() {
        mScreenBackgroundView.setVisibility(View.VISIBLE);
        openforgetPwdPopup(mTextViewForgetPassword);
    }

    /**
     * Replaces any current dialog with the email recovery dialog, which becomes mCurrentDialog.
     */
    public void showPasswordFindDialog() {
        dismissDialog();
        mCurrentDialog = new PasswordFindDialog(LoginActivity.this);
        mCurrentDialog.show();
    }

    /**
     * Same replacement as showPasswordFindDialog, with the text passed on to PasswordSendDialog.
     */
    public void showPasswordSendDialog(String string) {
        dismissDialog();
        mCurrentDialog = new PasswordSendDialog(LoginActivity.this, string);
        mCurrentDialog.show();
    }

    /**
     * An empty address is ignored; no dialog opens.
     */
    public void showWebsite(Context context, String website) {
        if (!TextUtils.isEmpty(website)) {
            new WebsiteViewDialog(context, website).show();
        }
    }

    public void showWebsite(Context context, String website, String title) {
        if (!TextUtils.isEmpty(website)) {
            new WebsiteViewDialog(context, website, title).show();
        }
    }

    /**
     * Posts the phone number and new password to /update/pwd. On success, the finish dialog's
     * progress is hidden, a toast is shown and userLogin runs with the same credentials, so a
     * reset ends in a normal password login. Every failure reports type 2 through sendMyOtto.
     */
    public void resetPassword(final String user, final String psw) {
        // 如果网络断开，弹出提示框
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            sendMyOtto(false, 2);
        } else {
            String url = "";
            // 重置新密码
            url = URLS.USER_URL + "/update/pwd";
            MxrRequest stringRequest = new MxrRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response)) {
                        try {
                            ResponseHeader header = ResponseHelper.getResponseHeader(response);
                            sendMyOtto(false, 2);
                            MethodUtil.getInstance().showToast(LoginActivity.this, header.getErrMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else {
                        sendMyOtto(true, 2);
                        ToastUtil.showResetPwdToast(getResources().getString(R.string.revise_pwd_success)).show();

                        userLogin(user, psw);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    sendMyOtto(false, 2);
                    MxrRequest.timeOutError(LoginActivity.this, error);
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("mobile", user);
                    params.put("pwd", psw);
                    return encryptionBody(params);
                }
            };
            VolleyManager manager = VolleyManager.getInstance();
            manager.addRequest(stringRequest);
        }

    }

    /**
     * Checks a phone number for pageType 1 (get code), 2 (reset) or 3 (bind). If the number
     * exists: 1 does nothing, 3 shows can_not_binding, 2 opens the code dialog. If it does not
     * exist: 2 shows not_regist, and 1 or 3 open the code dialog.
     */
    public void isPhoneRegistered(final int pageType, final String phoneNum) {
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            sendMyOtto(false, 1);
        } else {
            // 检查手机号是否已注册
            String url = URLS.USER_URL + "/check/mobile";
            MxrRequest stringRequest = new MxrRequest(Request.Method.POST, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseHelper.isErrorResponse(response)) {
                                try {
                                    ResponseHeader header = ResponseHelper.getResponseHeader(response);
                                    MethodUtil.getInstance().showToast(LoginActivity.this, header.getErrMsg());
                                    sendMyOtto(false, 1);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            } else {
                                // The success event is sent before parsing so that the reset
                                // dialog's progress is hidden whatever the body holds. A parse
                                // failure also sends a failure event for the same type.
                                sendMyOtto(true, 1);
                                String msgStr = Cryption.decryption(response.optString("Body"));
                                try {
                                    JSONObject jsonBody = new JSONObject(msgStr);
                                    if (jsonBody.optInt("isExists") == 1) {
                                        /** 手机号已存在 **/
                                        if (pageType == 1) {
                                            return;
                                        } else if (pageType == 3) {
                                            MethodUtil.getInstance().showToast(LoginActivity.this,
                                                    getResources().getString(R.string.can_not_binding));
                                        } else if (pageType == 2) {
                                            showCheckCodeDialog(pageType, phoneNum);
                                        }
                                    } else {
                                        /** 手机号不存在 **/
                                        if (pageType == 2) {
                                            MethodUtil.getInstance().showToast(LoginActivity.this,
                                                    getResources().getString(R.string.not_regist));
                                        } else {
                                            showCheckCodeDialog(pageType, phoneNum);

                                        }
                                    }

                                } catch (JSONException e) {
                                    sendMyOtto(false, 1);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    sendMyOtto(false, 1);
                    MxrRequest.timeOutError(LoginActivity.this, error);
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("mobile", phoneNum);
                    return encryptionBody(params);
                }
            };
            VolleyManager manager = VolleyManager.getInstance();
            // Only this request calls init on the manager before adding.
            manager.init(this);
            manager.addRequest(stringRequest);
        }
    }

    public void isEmailRegistered(final int pageType, final String phoneNum) {
        // 如果网络断开，弹出提示框
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
        } else {
            // 检查邮箱是否已注册
            String url = URLS.USER_URL + "/check/email?email=" + Uri.encode(phoneNum);
            MxrRequest stringRequest = new MxrRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseHelper.isErrorResponse(response)) {
                                try {
                                    if (pageType == 2 && ResponseHelper.isEmailExist(response)) {
                                        /** 忘记密码，显示验证码弹框 **/
                                        showCheckCodeDialog(pageType, phoneNum);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");

                }
            });
            VolleyManager manager = VolleyManager.getInstance();
            manager.addRequest(stringRequest);
        }

    }

    /**
     * The event goes straight to hindeRestPwdProgressbar; nothing is posted to OttoBus. Type 1 is
     * the phone check and type 2 the password reset.
     */
    private void sendMyOtto(boolean isSuccessed, int operateType) {

        MyOttoEvent myOttoEvent = new MyOttoEvent();
        myOttoEvent.setOperateType(operateType);
        myOttoEvent.setSuccess(isSuccessed);
        hindeRestPwdProgressbar(myOttoEvent);
    }

    /**
     * 显示弹出小窗口(邮箱／手机)
     */
    public void openforgetPwdPopup(final View anchorView) {
        // The popup is built once and reused, and its dismiss listener hides the dimmed
        // background. Each call shows it at the bottom centre of the login root layout.
        if (mPopup == null) {
            /** listener **/
            myOnClickListener = new MyOnClickListener();
            mPopup = new CommonPopupWindow(this, myOnClickListener, 0, 0);
            mPopup.setWindowText(getString(R.string.findpwd_byemail), getString(R.string.findpwd_byphone),
                    getString(R.string.findpwd_quit));

            mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    mScreenBackgroundView.setVisibility(View.GONE);
                }
            });
        }

        mPopup.setAnimationStyle(R.style.popupWindow_animation);
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopup.showAtLocation((View) findViewById(R.id.fl_mian_login), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * listener
     */
    class MyOnClickListener implements View.OnClickListener {

        /**
         * Email opens PasswordFindDialog, phone opens the reset dialog on page 2, and cancel only
         * closes the popup. The popup is closed in each case.
         */
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.tv_findpassword_email) {
                // 用邮箱找回密码
                showPasswordFindDialog();
                mPopup.dismiss();
            } else if (id == R.id.tv_findpassword_phone) {
                // 用手机号找回
                showResetPswDialog(2);
                mPopup.dismiss();
            } else if (id == R.id.cancel) {
                // 取消
                mPopup.dismiss();
            }
        }
    }

    /**
     * One watcher per field. mType says which bit of mLoginCount this field owns.
     */
    class LoginTextChangedListener implements TextWatcher {

        private int mType = 0;

        public LoginTextChangedListener(int type) {
            mType = type;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A mask of 3 enables the button with full white text. A mask of 1 or 2 disables it
            // and leaves the text colour as it is. A mask of 0 disables it and dims the text.
            if (mLoginCount == LOGIN_ENABLED) {
                mButtonLogin.setEnabled(true);
                mTvLogin.setTextColor(getResources().getColor(R.color.white_100));
            } else if (mLoginCount != 0) {
                mButtonLogin.setEnabled(false);
            } else {
                mButtonLogin.setEnabled(false);
                mTvLogin.setTextColor(getResources().getColor(R.color.white_7));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change of either field, so a prefilled account sets its bit as soon as
            // the password is typed.
            if (!TextUtils.isEmpty(mLoginAccount.getText().toString())) {
                mLoginCount |= LOGIN_ACCOUNT;
            }
            switch (mType) {
                case LOGIN_ACCOUNT:
                    if (!TextUtils.isEmpty(s)) {
                        mButtonLogDel1.setVisibility(View.VISIBLE);
                        mLoginCount |= LOGIN_ACCOUNT;
                    } else {
                        mButtonLogDel1.setVisibility(View.GONE);
                        // The bit is subtracted only if set, so this clears just that bit and the
                        // mask cannot go negative: with mask 3, clearing the account gives 2.
                        if ((mLoginCount & LOGIN_ACCOUNT) == LOGIN_ACCOUNT) {
                            mLoginCount -= LOGIN_ACCOUNT;
                        }
                    }
                    break;
                case LOGIN_PASSWORD:
                    if (!TextUtils.isEmpty(s)) {
                        mButtonLogDel2.setVisibility(View.VISIBLE);
                        mLoginCount |= LOGIN_PASSWORD;
                    } else {
                        mButtonLogDel2.setVisibility(View.GONE);
                        if ((mLoginCount & LOGIN_PASSWORD) == LOGIN_PASSWORD) {
                            mLoginCount -= LOGIN_PASSWORD;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window and reapplies the attributes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * commit writes synchronously, so the flag is on disk before handleLogin continues.
     */
    private void storageBind(String userid, int isbind) {

        SharedPreferences.Editor editor = mPref.edit();

        editor.putInt(userid, isbind);

        editor.commit();

    }

    /**
     * Returns -1 when nothing was stored under that key.
     */
    private int getSpBind(String userid) {
        return mPref.getInt(userid, -1);
    }

    /**
     * The button is made clickable again here and is blocked in showProgressbar, so repeat taps
     * are ignored while a request is running.
     */
    private void hideProgressbar() {
        mProgressBar.setVisibility(View.GONE);
        mTvLogin.setText(R.string.login_message);
        mButtonLogin.setClickable(true);

    }

    private void showProgressbar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvLogin.setText(R.string.login_now);
        mButtonLogin.setClickable(false);
    }

    /**
     * Success and failure act the same: type 1 hides the progress in the reset dialog and type 2
     * in the finish dialog. The casts hold because showResetPswDialog and showResetFinishDialog
     * create those fields with these classes.
     */
    private void hindeRestPwdProgressbar(MyOttoEvent otto) {
        if (otto.getOperateType() == 1 && otto.isSuccess()) {
            if (mResetPswDialog != null) {

                ((ResetPswDialog) mResetPswDialog).hideProgressbar();
            }
        } else if (otto.getOperateType() == 1 && !otto.isSuccess()) {
            if (mResetPswDialog != null) {

                ((ResetPswDialog) mResetPswDialog).hideProgressbar();
            }
        } else if (otto.getOperateType() == 2 && otto.isSuccess()) {
            if (mResetFinishDialog != null) {

                ((ResetPswFinishDialog) mResetFinishDialog).hideProgressbar();
            }
        } else if (otto.getOperateType() == 2 && !otto.isSuccess()) {
            if (mResetFinishDialog != null) {

                ((ResetPswFinishDialog) mResetFinishDialog).hideProgressbar();
            }
        }
    }

    /**
     * first_open is -1 when never written, 1 after saveFirstOpen and 2 after editFirstOpen.
     */
    private int getFirstOpen() {
        return mShares.getInt("first_open", -1);
    }

    private void saveFirstOpen() {

        SharedPreferences.Editor editor = mShares.edit();

        editor.putInt("first_open", 1);

        editor.commit();
    }

    @SuppressWarnings("unused")
    private void editFirstOpen() {

        SharedPreferences.Editor editor = mShares.edit();

        editor.putInt("first_open", 2);

        editor.commit();
    }

    /**
     * Passes the result to AndPermission, which calls onSucceed or onFailed on
     * mPermissionListener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionListener);
    }

    /**
     * Hides the keyboard only when the input method is active and the focused view has a window
     * token.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Same exit as the back and register buttons: BusLoginFail is posted and RESULT_CANCELED is
     * set before the default back handling.
     */
    @Override
    public void onBackPressed() {
        hintKbTwo();
        OttoBus.getInstance().post(new BusLoginFail());
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Binds the user to the device on the server. An error reply or a network error sends
     * LINK_TO_DEVICE_FAILED.
     */
    public void BindDevice(String userID, String deviceID) {
        MxrRequest stringRequest = new MxrRequest(Request.Method.POST, URLS.BIND_DEVICE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    mHandler.sendEmptyMessage(LINK_TO_DEVICE_FAILED);
                    return;
                } else {
                    // Beyond the usual error check, the Header's ErrCode is read as an int, and
                    // only 0 posts LINK_TO_DEVICE. A header that is not valid JSON is only logged
                    // and posts nothing.
                    String json_Header = response.optString("Header");
                    try {
                        JSONObject data = new JSONObject(json_Header);
                        String err = data.getString("ErrCode");
                        if (Integer.parseInt(err) == 0) {
                            mHandler.sendEmptyMessage(LINK_TO_DEVICE);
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

                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", userID);
                params.put("deviceId", deviceID);
                return encryptionBody(params);
            }

        };
        VolleyManager manager = VolleyManager.getInstance();
        manager.addRequest(stringRequest);
    }

    /**
     * onResume always runs before onStop, and its initStartTimeData creates the models this save
     * reads.
     */
    @Override
    public void onStop() {
        super.onStop();
        saveOneMinuteUserData();
    }


    /**
     * Time the screen last became visible, in milliseconds; it is recorded with the page event on
     * stop.
     */
    private long startTime = 0;

    /**
     * 开始数据统计
     */
    private void initStartTimeData() {
        // A new page model and click list are made on every resume, so each visible period is
        // recorded on its own.
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<ClickEventModel>();
    }

    /**
     * 存储一分钟用户行为统计信息
     */
    private void saveOneMinuteUserData() {
        // Names the page and passes it with its start time and clicks to OneMinuteBehaviorManager.
        pageEventModel.setName("LoginActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    /**
     * 一分钟行为的pageEventModel
     */
    private PageEventModel pageEventModel;
    /**
     * 一分钟行为的clickEventModel集合
     */
    private ArrayList<ClickEventModel> clickarray;

}
