/*
 * Drives a settings screen: it reads three switches from shared preferences, shows or hides
 * account rows by login state and account source, and routes each row click to another screen, a
 * dialog or a network call. Startup runs view lookup, listener wiring, account layout and an app
 * version check in that order. The version result reaches the UI through a main-thread Handler.
 * Password reset, phone check and email check are public methods; their outcomes come back through
 * the same Handler or through sendMyOtto, which hides the progress bar of the reset dialogs.
 * Logout swaps the user for a temporary id before the screen closes, and an Otto subscription
 * re-runs the account layout when a login event arrives.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.NewVersionInfo;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.GetTemporaryId;
import com.syviria.oldapp.dreambook.util.JsonParser;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.NewBookServer;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.ChangePwdDialog;
import com.syviria.oldapp.dreambook.view.dialog.CheckCodeDialog;
import com.syviria.oldapp.dreambook.view.dialog.MyDialog;
import com.syviria.oldapp.dreambook.view.dialog.ResetPswDialog;
import com.syviria.oldapp.dreambook.view.dialog.ResetPswFinishDialog;
import com.syviria.oldapp.dreambook.view.dialog.VersionUpdateDialog;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends ToolbarActivity implements View.OnClickListener {
    private TextView mTextViewVersion;
    /**
     * Code the Handler matches for a version-check result. It has the same value, 1, as LOGIN, but
     * only the Handler switch reads it, alongside RESET_PASSWORD_SUCCESS.
     */
    private final int NEW_VERSION = 1;
    /**
     * Holds the dialog last opened by showToastDialog or showDownloadAppDialog, so that
     * dismissDialog and onDestroy can close it before another takes its place.
     */
    private Dialog mCurrentDialog;
    private DialogFragment mChangePwdDialog;
    /**
     * Set only by the Handler when a newer version arrives. While it is null, or its download path
     * is empty, the update row shows a "latest version" toast instead of the update dialog.
     */
    private NewVersionInfo mNewVersion;
    private View mChangePwdView;
    private LinearLayout mLlLogout;
    private FrameLayout mFlMessageFeedBack, mFlResDeclar, mFlAbout, mFlVersionUpdate, mFlAccountBind, mFlSmoothMode, mFlAllowNetwork2g3g, mFlClearCache;
    private FrameLayout flHelpReminder, flDurationReminder;
    private ImageView mIVallownetwork2g3g, mSmoothMode, mCameraOpen;
    /**
     * Mirrors of the three stored switches. Each click writes the negated value to preferences
     * first and then flips the field, so the field and the store stay equal.
     */
    private boolean isAllownetowk2g3g, isSmoothMode, isCameraOpen;
    private TextView mAboutView;
    private TextView mTextViewSwitch;
    /**
     * cc账号绑定以后的逻辑
     */
    private User mUser;
    private TextView feedBackText;
    /**
     * SETTING_ACTIVITY tags the update service intent and RESET_PASSWORD_SUCCESS is a Handler
     * message. REQUEST_CODE (6) is the only request code that onActivityResult acts on, and
     * getRequestCode exposes it.
     */
    private final int LOGIN = 1, SETTING_ACTIVITY = 2, RESET_PASSWORD_SUCCESS = 5, REQUEST_CODE = 6;
    private View mVAccountBind, mVAlterPwd;
    /**
     * Each password dialog is kept so the success message can dismiss all of them and the progress
     * callbacks can reach the one that is showing. The dismiss checks are null-safe, so a dialog
     * that was never opened is skipped.
     */
    private Dialog mResetPswDialog, mCheckEmailDialog, mCheckCodeDialog, mResetPswFinishDialog;
    /**
     * Both stay 0 when no user row exists in the database. An account source of 0 is the case that
     * shows the change-password row, and mUserId is the id that resetEmailPassword sends.
     */
    private int mAccountSource = 0;
    private int mUserId;
    private TextView tvAboutSnaplearn, tvAccountAndPrivacy;
    /**
     * Code that permission results are matched against; both callbacks ignore results for any
     * other code.
     */
    private static final int REQUEST_CODE_PERMISSION_SMS = 1004;
    /**
     * Receives permission results forwarded by onRequestPermissionsResult. On grant it asks the
     * open check-code dialog to read the SMS. On denial it shows a toast, and if the user chose
     * never to be asked again it also offers a dialog that opens this app's system details page.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {


        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // The dialog call is posted with runOnUiThread so the dialog is only touched on the UI
            // thread.
            if (requestCode == REQUEST_CODE_PERMISSION_SMS) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check-code dialog exists only after showCheckCodeDialog has run;
                        // without it the grant has nothing to act on.
                        if (mCheckCodeDialog != null) {
                            ((CheckCodeDialog) mCheckCodeDialog).getSms();
                        }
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
                        Toast.makeText(SettingActivity.this, R.string.str_allow_sms_permission, Toast.LENGTH_SHORT).show();
                    }
                });
                // A plain denial only gets the toast. The settings dialog appears only when the
                // system will no longer show the permission prompt.
                if (AndPermission.hasAlwaysDeniedPermission(SettingActivity.this, deniedPermissions)) {
                    MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(SettingActivity.this);
                    MaterialDialog.Builder builder = materialDialog.getBuilder();
                    builder.cancelable(false).canceledOnTouchOutside(false).title(R.string.title_dialog).titleColor(getResources().getColor(R.color.text_normal_color))
                            .content(R.string.message_permission_sms).positiveText(getResources().getString(R.string.btn_dialog_yes_permission))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The details page is opened for this package through a
                                    // package URI. Its request code 999 is not handled by
                                    // onActivityResult, which reacts only to REQUEST_CODE.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 999);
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
            }
        }
    };
    /**
     * Set on each change-password click from the "database_isBind" store, and read nowhere else
     * here.
     */
    private SharedPreferences mPref;


    /**
     * Bus registration comes first and must be undone in onDestroy. init must run before
     * setListener and initAccountInfo, because both use the views it looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        OttoBus.getInstance().register(this);
        init();
        setListener();
        initAccountInfo();
        getNewAppVersion();
    }


    /**
     * Besides the view lookups, reads three switch states from the multi-process "ecnu" store and
     * paints each switch image. The 2G/3G and smooth-mode switches default to off; the camera
     * switch defaults to on.
     */
    private void init() {
        feedBackText = (TextView) findViewById(R.id.feed_back_text);
        mTextViewVersion = (TextView) findViewById(R.id.tv_latest_version);
        mFlMessageFeedBack = (FrameLayout) findViewById(R.id.fl_message_feedback);
        mFlResDeclar = (FrameLayout) findViewById(R.id.fl_responsibility_declare);
        mFlAbout = (FrameLayout) findViewById(R.id.fl_about_dream_book);
        mLlLogout = (LinearLayout) findViewById(R.id.ll_logout);
        mFlAccountBind = (FrameLayout) findViewById(R.id.fl_account_bind);
        mFlSmoothMode = (FrameLayout) findViewById(R.id.fl_smooth_mode);
        mAboutView = (TextView) findViewById(R.id.tv_about);
        mFlVersionUpdate = (FrameLayout) findViewById(R.id.fl_update_version);
        mTextViewSwitch = (TextView) findViewById(R.id.tv_logout);
        mVAccountBind = findViewById(R.id.line_account_bind);
        mVAlterPwd = findViewById(R.id.line_alter_pwd);
        mChangePwdView = findViewById(R.id.fl_alter_pwd);
        mFlClearCache = (FrameLayout) findViewById(R.id.fl_clear_cache);
        flHelpReminder = (FrameLayout) findViewById(R.id.fl_help_reminder);
        flDurationReminder = (FrameLayout) findViewById(R.id.fl_duration_reminder);
        mIVallownetwork2g3g = (ImageView) findViewById(R.id.allow_network_2g3g_imageview);
        mSmoothMode = (ImageView) findViewById(R.id.smooth_mode_img);
        mCameraOpen = (ImageView) findViewById(R.id.camera_open_img);
        mFlAllowNetwork2g3g = (FrameLayout) findViewById(R.id.fl_allow_network_2g3g);
        tvAboutSnaplearn = (TextView) findViewById(R.id.tv_about_snaplearn);
        tvAccountAndPrivacy = (TextView) findViewById(R.id.tv_account_and_privacy);
        // MODE_MULTI_PROCESS lets the store pick up values written by other processes. The toggles
        // in onClick use the same store name and mode.
        isAllownetowk2g3g = getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS).getBoolean("allow_network_2g3g", false);
        mIVallownetwork2g3g.setImageResource(isAllownetowk2g3g ? R.drawable.switch_open : R.drawable.switch_close);
        isSmoothMode = getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS).getBoolean("is_smooth_mode", false);
        mSmoothMode.setImageResource(isSmoothMode ? R.drawable.switch_open : R.drawable.switch_close);
        isCameraOpen = getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS).getBoolean("is_camera_open", true);
        mCameraOpen.setImageResource(isCameraOpen ? R.drawable.switch_open : R.drawable.switch_close);
    }


    /**
     * 获取帐号信息.并设置控件显示
     */
    private void initAccountInfo() {
        // The stored user, when present, supplies the id and account source. Login state comes
        // from a separate MethodUtil check, so a stored user alone does not mean the user is
        // logged in.
        User mUserInfo = MXRDBManager.getInstance(this).getUserIfExist();
        if (mUserInfo != null) {
            mUserId = mUserInfo.getUserID();
            mAccountSource = mUserInfo.getAccountSource();
        }
        // When logged out, the account-bind and change-password rows and their dividers are hidden
        // and the bottom text offers login. When logged in, the bind, smooth-mode and logout rows
        // show, and the change-password row depends on the account source.
        if (!MethodUtil.getInstance().isUserLogin(this)) {
            //没有登陆
            mFlAccountBind.setVisibility(View.GONE);
            mVAccountBind.setVisibility(View.GONE);
            mChangePwdView.setVisibility(View.GONE);
            mVAlterPwd.setVisibility(View.GONE);
            mTextViewSwitch.setText(getString(R.string.switch_account_1));
        } else {
            //登陆了
            mFlAccountBind.setVisibility(View.VISIBLE);
            mFlSmoothMode.setVisibility(View.VISIBLE);
            mVAccountBind.setVisibility(View.VISIBLE);
            mLlLogout.setVisibility(View.VISIBLE);
            mTextViewSwitch.setText(getString(R.string.switch_account_2));

            // A user with account source 0 sees the change-password row; a source of 2, for
            // example, hides the row and its divider. This method also runs from refreshUserLogin,
            // so each branch sets the visibility of every row it depends on.
            if (mAccountSource == 0) {
                //首先是cc，然后后续绑定各个第三方 并且是cc
                mVAlterPwd.setVisibility(View.VISIBLE);
                mChangePwdView.setVisibility(View.VISIBLE);
            } else {
                //cc绑定以后，如果登陆cc 账号是cc 第三方 不然，隐藏初始密码
                mChangePwdView.setVisibility(View.GONE);
                mVAlterPwd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every row shares this activity's onClick. The toolbar's back arrow gets its own listener
     * that goes through back, so a result is set before the screen finishes.
     */
    private void setListener() {
        mFlMessageFeedBack.setOnClickListener(this);
        mFlResDeclar.setOnClickListener(this);
        mFlAbout.setOnClickListener(this);
        mFlVersionUpdate.setOnClickListener(this);
        mFlAccountBind.setOnClickListener(this);
        mTextViewSwitch.setOnClickListener(this);
        mChangePwdView.setOnClickListener(this);
        mFlClearCache.setOnClickListener(this);
        flHelpReminder.setOnClickListener(this);
        flDurationReminder.setOnClickListener(this);
        mIVallownetwork2g3g.setOnClickListener(this);
        mSmoothMode.setOnClickListener(this);
        mCameraOpen.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped here and in onClick, so one tap opens at most
                // one screen or dialog.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                back();
            }
        });
    }

    /**
     * Dispatches on view id. Navigation rows start activities directly. The password, version,
     * logout and bind rows pick a branch from stored state. The three switch images toggle
     * preferences and log a statistics event.
     */
    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.fl_help_reminder) {
            startActivity(new Intent(this, HelpCenterActivity.class));
        } else if (viewId == R.id.fl_message_feedback) {
            startActivity(new Intent(this, SuggestionActivity.class));
        } else if (viewId == R.id.fl_responsibility_declare) {
            startActivity(new Intent(this, DeclareActivity.class));
        } else if (viewId == R.id.fl_duration_reminder) {
            startActivity(new Intent(this, SetReminderActivity.class));
        } else if (viewId == R.id.fl_about_dream_book) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (viewId == R.id.fl_alter_pwd) {
            //查询有没有一键登录的记录，以此来决定走哪一套修改密码流程
            mPref = getSharedPreferences("database_isBind", Context.MODE_PRIVATE);
            // The "isQuickLogin" flag picks the flow: true opens ResetPswDialog with input type 2,
            // false opens ChangePwdDialog as a fragment.
            boolean isQuickLogin = mPref.getBoolean("isQuickLogin", false);
            Log.d("MobileQuickLogin", "isQuickLogin" + isQuickLogin);
            if (isQuickLogin) {
                //有一键登录的记录就走一键登录的流程
                showResetPswDialog(2);
            } else {
                //没有记录就走新流程
                showChangePwdDialog();
            }
        } else if (viewId == R.id.fl_update_version) {
            // mNewVersion is filled only by the version check. A tap before the reply arrives, or
            // after a reply that matched the installed version, shows the "is new version" toast.
            if ((mNewVersion == null) || TextUtils.isEmpty(mNewVersion.getAppDownloadPath())) {
                Toast toast = Toast.makeText(SettingActivity.this,
                        getResources().getString(R.string.is_new_version),
                        Toast.LENGTH_SHORT);
                toast.show();
            } else {
                VersionUpdateDialog newVersionDialog =
                        new VersionUpdateDialog(SettingActivity.this, mNewVersion);
                newVersionDialog.show();
            }
        } else if (viewId == R.id.tv_logout) {
            MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(this);
            // When logged in, a confirmation dialog runs the logout. When not logged in, the same
            // text opens MobileQuickLoginActivity with type 1 and a slide-up animation.
            if (MethodUtil.getInstance().isUserLogin(this)) {// 已经登陆
                MaterialDialog.Builder dialogBuilder = materialDialog.getBuilder();
                dialogBuilder.cancelable(false)
                        .content(getResources().getString(R.string.logout_account_message))
                        .positiveText(getResources().getString(R.string.confirm_message))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                showLoadingDialog();
                                // A fresh upper-case random UUID serves as the device id. The
                                // header key switches to it before the temporary-id request, and
                                // logoutBy later receives the same value.
                                final String deviceId = UUID.randomUUID().toString().toUpperCase();
                                UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey(deviceId));
                                // Logout completes only when a temporary user id comes back. On
                                // failure the loading dialog closes, a network toast shows, and
                                // the current user stays logged in.
                                GetTemporaryId.getUserID(SettingActivity.this, new GetTemporaryId.TemporaryListener() {
                                    @Override
                                    public void onDetailSuccess(int tatal) {
                                        if (loadDialog != null && loadDialog.isShowing()) {
                                            loadDialog.dismiss();
                                        }
                                        UserCacheManage.clear();
                                        MXRDBManager db = MXRDBManager.getInstance(SettingActivity.this);
                                        // The login age is read before logoutBy so it can be
                                        // written back afterwards to preferences and the database;
                                        // this keeps the age across logout.
                                        String age = db.getLoginAge();
                                        db.logoutBy(deviceId);
                                        saveAge();
                                        PreferenceKit.putString(SettingActivity.this, "user_third_name", null);
                                        // The returned temporary id becomes the cached user id and
                                        // the header key is rebuilt without a device id. The
                                        // advert file is removed before the screen finishes.
                                        UserCacheManage.get().setUserId(tatal);
                                        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey(null));
                                        FileKit.remove(SettingActivity.this, ".file_advert");
                                        PreferenceKit.putString(SettingActivity.this, "user_age", age);
                                        MXRDBManager.getInstance(SettingActivity.this).updateUserAge(age);
                                        finish();
                                    }

                                    @Override
                                    public void onDetailFailed() {
                                        if (loadDialog != null && loadDialog.isShowing()) {
                                            loadDialog.dismiss();
                                        }
                                        Toast.makeText(getApplicationContext(), R.string.network_bad, Toast.LENGTH_SHORT).show();
                                    }

                                });

                            }
                        })
                        .negativeText(getResources().getString(R.string.cancel_message))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else { // 没登陆
                Intent intent = new Intent(this, MobileQuickLoginActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_login_up, 0);
            }
        } else if (viewId == R.id.fl_account_bind) {
            // The user is read again from the database on each tap rather than taken from
            // initAccountInfo. With no stored user the tap does nothing.
            mUser = MXRDBManager.getInstance(this).getUserIfExist();
            if (mUser != null) {
                // For account source 0, the bind screen opens only if the account is a digit
                // string other than "null", or the user has a name. For example, account "abc"
                // with an empty name returns early, while account "12345" opens the screen. Other
                // sources always open it.
                if (mUser.getAccountSource() == 0) {
                    String account = mUser.getAccount();
                    if ((TextUtils.isEmpty(account)
                            || !TextUtils.isDigitsOnly(account)
                            || "null".equals(account))
                            && TextUtils.isEmpty(mUser.getName())) {
                        return;
                    } else {
                        Intent intent = new Intent(this, BindAccountActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(this, BindAccountActivity.class);
                    startActivity(intent);
                }
            }
        } else if (viewId == R.id.fl_clear_cache) {
            // 清除缓存不做处理
        } else if (viewId == R.id.allow_network_2g3g_imageview) {
            // The statistics event is logged first. The negated value is then committed
            // synchronously, so the store holds it before the field flips.
            DataStatistics.getInstance(this).mySetting4G();
            SharedPreferences sharedPreferences = getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
            sharedPreferences.edit().putBoolean("allow_network_2g3g", !isAllownetowk2g3g).commit();
            isAllownetowk2g3g = !isAllownetowk2g3g;
            mIVallownetwork2g3g.setImageResource(isAllownetowk2g3g ? R.drawable.switch_open : R.drawable.switch_close);
        } else if (viewId == R.id.smooth_mode_img) {
            //是否开启顺滑模式
            DataStatistics.getInstance(this).mySettingUnity();
            SharedPreferences sharedPreferences = getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
            sharedPreferences.edit().putBoolean("is_smooth_mode", !isSmoothMode).commit();
            isSmoothMode = !isSmoothMode;
            mSmoothMode.setImageResource(isSmoothMode ? R.drawable.switch_open : R.drawable.switch_close);
            //设置完成后存一个是否设置过的标志
            if (!PreferenceKit.getBoolean(this, "is_smooth_mode_set", false)) {
                // Written only on the first toggle, while the flag is still false; it records that
                // the user has chosen a smooth-mode value.
                PreferenceKit.putBoolean(this, "is_smooth_mode_set", true);
            }
        } else if (viewId == R.id.camera_open_img) {
            DataStatistics.getInstance(this).mySettingCamera();
            SharedPreferences sharePrefs = getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
            sharePrefs.edit().putBoolean("is_camera_open", !isCameraOpen).commit();
            isCameraOpen = !isCameraOpen;
            mCameraOpen.setImageResource(isCameraOpen ? R.drawable.switch_open : R.drawable.switch_close);
        }
    }

    //初始化年龄
    private void saveAge() {
        // Posts the stored login age to the age endpoint. A non-error reply refreshes the cached
        // user id from the logged-in user and rebuilds the header key; errors and failures are
        // ignored.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.SAVE_AGE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        if (ResponseHelper.isErrorResponse(result)) {
                            return;
                        } else {
                            result.optString("Header");
                            UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
                            UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                    }
                }
        ) {
            @Override
            public byte[] getBody() {
                // The body is built when the request is sent, so it uses the age stored at that
                // moment. "15+" is sent as "15" and any other value is sent unchanged, so "8"
                // stays "8". encryptionBody turns the map into the request body.
                HashMap<String, Object> params = new HashMap<String, Object>();
                String age = MXRDBManager.getInstance(SettingActivity.this).getLoginAge();
                params.put("age", age.equals("15+") ? "15" : age);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }


    /**
     * 登出帐户
     */
    public void logoutAccount() {
        // Clears the activation table. Unless the account type is already unknown, it resets the
        // type to unknown and sets the bind flag to true. It runs from onActivityResult when
        // REQUEST_CODE returns RESULT_OK.
        DBActivationManager.getInstance().clearActivationTable(this);
        MainApplication mApplication = (MainApplication) getApplication();
        if (mApplication.getAccountType() != MXRConstant.ACCOUNT2_TYPE.UN_KNOW) {
            mApplication.setAccountType(MXRConstant.ACCOUNT2_TYPE.UN_KNOW);
            mApplication.setIsBindEcunAccount(true);
        }
    }

    /**
     * Created on the main thread, so version results and password success are handled there even
     * when posted from a network callback. Messages are dropped once the activity is finishing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg == null || isFinishing()) {
                return;
            }
            switch (msg.what) {
                case NEW_VERSION:
                    if (msg.obj != null) {
                        mNewVersion = (NewVersionInfo) msg.obj;
                        // A newer version with a download path opens the update dialog right away.
                        // With or without a path, the label turns orange and says a new version
                        // exists.
                        if (!TextUtils.isEmpty(mNewVersion.getAppDownloadPath())) {
                            VersionUpdateDialog newVersionDialog =
                                    new VersionUpdateDialog(SettingActivity.this, mNewVersion);
                            newVersionDialog.show();
                        }
                        mTextViewVersion.setText(getString(R.string.has_new_version));
                        mTextViewVersion.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        mTextViewVersion.setText(getString(R.string.is_latest_version));
                    }

                    break;
                case RESET_PASSWORD_SUCCESS:
                    // A password change succeeded. After the toast, every password dialog that may
                    // be open is closed, whichever flow started it.
                    ToastUtil.showResetPwdToast(getResources().getString(R.string.revise_pwd_success)).show();
                    dismissChangePwdDialog();
                    dismissResetPswDialog();
                    dismissChangePwdFinishDialog();
                    dismissCheckCodeDialog();
                    break;
            }
        }
    };

    /**
     * 获取新版本信息
     */
    private void getNewAppVersion() {
        // Skips the request and shows a network toast when offline. The reply is checked for a
        // written-off account and for an error header before the encrypted body is decrypted and
        // parsed.
        if (!MethodUtil.getInstance().checkNetwork(this)) {
            showToastDialog(getString(R.string.network_error));
            return;
        }
        // The install channel goes in the query string, so the check is made per channel.
        String url = URLS.BASIC_URL + "/base/app/version/check?channelType=" + NewBookServer.getChannel(this);
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (ResponseHelper.isWrittenOffResponse(SettingActivity.this, result)) {
                    return;
                } else if (ResponseHelper.isErrorResponse(result)) {
                    return;
                }

                String body = Cryption.decryption(result.optString("Body"));
                NewVersionInfo versionInfo = new NewVersionInfo();
                try {
                    JSONObject jObj = new JSONObject(body);
                    String description = JsonParser.parseString(jObj, "desc");
                    versionInfo.setNewVersionDesc(description);
                    String path = JsonParser.parseString(jObj, "path");
                    versionInfo.setAppDownloadPath(path);
                    versionInfo.setForce(JsonParser.parseBoolean(jObj, "isForce"));
                    String version = JsonParser.parseString(jObj, "version");
                    versionInfo.setVersion(version);
                    // A server version equal to the installed version name means no update, and
                    // nothing is posted, so the version label keeps its layout text. For example,
                    // server "3.1.0" with installed "3.1.0" returns here, while "3.2.0" goes on to
                    // the Handler.
                    if (version.equals(MethodUtil.getInstance().getVersionName(SettingActivity.this))) {
                        return;
                    }

                    // Posting through the Handler, rather than touching views here, keeps all
                    // version UI in handleMessage behind its isFinishing check.
                    Message msg = Message.obtain();
                    msg.obj = versionInfo;
                    msg.what = NEW_VERSION;
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Closes any current dialog, then shows a non-cancelable update prompt only for a non-empty
     * url. A forced update shows the server's text; otherwise a fixed message shows. Confirming
     * starts UpdateService with the url and SETTING_ACTIVITY as the caller tag.
     */
    public void showDownloadAppDialog(final String url, String info, boolean
            isForce) {
        dismissDialog();
        if (!TextUtils.isEmpty(url)) {
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
            final String content = isForce ?
                    info : getResources().getString(R.string.download_app_content);
            MaterialDialog.Builder dialogBuilder = ((MaterialDialog) mCurrentDialog).getBuilder();
            // mCurrentDialog is reassigned to the dialog the builder actually shows, so
            // dismissDialog closes the visible one.
            mCurrentDialog = dialogBuilder.cancelable(false)
                    .title(getResources().getString(R.string.update_message))
                    .titleGravity(GravityEnum.CENTER)
                    .content(content)
                    .positiveText(getResources().getString(R.string.update_now))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            Intent intent = new Intent(SettingActivity.this, UpdateService.class);
                            intent.putExtra("url", url);
                            intent.putExtra("startActivity", SETTING_ACTIVITY);
                            startService(intent);
                        }
                    })
                    .negativeText(getResources().getString(R.string.update_later))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }
    }

    /**
     * Unregisters from the bus, matching the register call in onCreate, before closing the current
     * dialog.
     */
    protected void onDestroy() {
        OttoBus.getInstance().unregister(this);
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Each resume starts a fresh timing window and click list. onStop hands them to the behavior
     * manager, so one page event covers one resume-to-stop span.
     */
    @Override
    protected void onResume() {
        //user event statistics
        initStartTimeData();
        MobclickAgent.onResume(this);
        super.onResume();
    }


    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Empty messages are ignored. Otherwise the current dialog closes and the new toast dialog is
     * kept in mCurrentDialog.
     */
    public void showToastDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(this, msg);
    }

    /**
     * 弹出修改密码框
     */
    private void showChangePwdDialog() {
        // The fragment manager owns this DialogFragment under the "changePwdDialog" tag.
        // dismissChangePwdDialog checks the fragment's inner dialog before dismissing it.
        mChangePwdDialog = ChangePwdDialog.newInstance();
        mChangePwdDialog.show(getSupportFragmentManager(), "changePwdDialog");
    }

    /**
     * 弹出修改密码完毕的框
     *
     * @param title
     * @param content
     */
    public void showResetPswFinishDialog(String title, String content) {
        mResetPswFinishDialog = new ResetPswFinishDialog(this, title, content);
        mResetPswFinishDialog.show();
    }

    /**
     * 弹出重置密码框，，填入新密码和确定新密码
     *
     * @param inputType
     */
    public void showResetPswDialog(int inputType) {
        mResetPswDialog = new ResetPswDialog(this, inputType);
        mResetPswDialog.show();
    }

    //user event statistics
    private long startTime = 0;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;

    @Override
    public void onStop() {
        super.onStop();
        saveOneMinuteUserData();
    }

    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<ClickEventModel>();
    }

    /**
     * The page name is fixed here. startTime and the click list come from the last
     * initStartTimeData call in onResume.
     */
    private void saveOneMinuteUserData() {
        pageEventModel.setName("SettingActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    /**
     * isPhoneRegistered and isEmailRegistered call this once the account is found. The dialog is
     * kept so an SMS permission grant can call getSms on it.
     */
    public void showCheckCodeDialog(int pageType, String data) {
        Log.d("MobileQuickLogin", "SettingActivity ,showCheckCodeDialog（）");
        mCheckCodeDialog = new CheckCodeDialog(this, pageType, data);
        mCheckCodeDialog.show();
    }

    public void dismissResetPswDialog() {
        if ((mResetPswDialog != null) && mResetPswDialog.isShowing()) {
            mResetPswDialog.dismiss();
        }
    }

    public void dismissCheckCodeDialog() {
        if ((mCheckCodeDialog != null) && mCheckCodeDialog.isShowing()) {
            mCheckCodeDialog.dismiss();
        }
    }

    public void dismissChangePwdFinishDialog() {
        if ((mResetPswFinishDialog != null) && mResetPswFinishDialog.isShowing()) {
            mResetPswFinishDialog.dismiss();
        }
    }

    public void dismissChangePwdDialog() {
        // A DialogFragment's inner dialog is null until the fragment has created it, so both the
        // fragment and its dialog are checked before dismissing.
        if ((mChangePwdDialog != null) && (mChangePwdDialog.getDialog() != null) && mChangePwdDialog.getDialog().isShowing()) {
            mChangePwdDialog.dismiss();
        }
    }

    public void dismissDialog() {
        if ((mCurrentDialog != null) && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * 显示单按钮提示框
     */
    public void showSingleButton(String text) {
        dismissDialog();
        MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(this);
        MaterialDialog.Builder dialogBuilder = materialDialog.getBuilder();
        dialogBuilder.cancelable(false).content(text)
                .positiveText(getResources().getString(R.string.confirm_message))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_CODE logs the account out, passes the returned data
        // up to the caller and finishes. Every call, including that one, then goes on to the
        // superclass.
        if (resultCode == RESULT_OK) {// 切换账号和登陆页面那边
            if (requestCode == REQUEST_CODE) {
                logoutAccount();
                setResult(RESULT_OK, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sets RESULT_OK with no data for the caller, then finishes.
     */
    private void back() {
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs back() first, and the key event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the phone number and new password to the password update endpoint. Success while the
     * screen is visible goes to the Handler as RESET_PASSWORD_SUCCESS. Every other outcome reports
     * a type-2 failure through sendMyOtto, which hides the finish dialog's progress bar.
     */
    public void resetPassword(final String account, final String pwd) {
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            sendMyOtto(false, 2);
            return;
        }
        String url = URLS.USER_URL + "/update/pwd";
        MxrRequest request = new MxrRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // mVisible comes from the parent class. When the screen is not visible,
                        // the reply only has its header parsed and the progress bar hidden, with
                        // no success message.
                        if (SettingActivity.this.mVisible) {
                            if (!ResponseHelper.isErrorResponse(result, SettingActivity.this)) {
                                mHandler.sendEmptyMessage(RESET_PASSWORD_SUCCESS);
                            } else {
                                ResponseHelper.getResponseHeader(result);
                                sendMyOtto(false, 2);
                            }
                        } else {
                            ResponseHelper.getResponseHeader(result);
                            sendMyOtto(false, 2);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                sendMyOtto(false, 2);
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("mobile", account);
                params.put("pwd", pwd);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }


    /**
     * Same flow as resetPassword, but the account is chosen by user id: it sends mUserId and the
     * new password, and on success while visible posts RESET_PASSWORD_SUCCESS. It sends no
     * progress callbacks.
     */
    public void resetEmailPassword(final String pwd) {
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            return;
        }
        String url = URLS.USER_URL + "/update/user/password/id";
        MxrRequest request = new MxrRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        if (SettingActivity.this.mVisible) {
                            if (!ResponseHelper.isErrorResponse(result, SettingActivity.this)) {
                                mHandler.sendEmptyMessage(RESET_PASSWORD_SUCCESS);
                            } else {
                                ResponseHelper.getResponseHeader(result);
                            }
                        } else {
                            ResponseHelper.getResponseHeader(result);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("userID", mUserId);
                params.put("userNewPassword", pwd);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Asks the server whether a phone number is registered. Every failure, whether offline, an
     * error reply, a network error or an unparsable body, reports a type-1 failure so the reset
     * dialog's progress bar hides.
     */
    public void isPhoneRegistered(final int pageType, final String data) {
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            sendMyOtto(false, 1);
            return;
        }
        String url = URLS.USER_URL + "/check/mobile";
        MxrRequest request = new MxrRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        if (!SettingActivity.this.mVisible) {
                            return;
                        }
                        if (ResponseHelper.isErrorResponse(result, SettingActivity.this)) {
                            ResponseHeader responseHeader = ResponseHelper.getResponseHeader(result);
                            MethodUtil.getInstance().showToast(SettingActivity.this, responseHeader.getErrMsg());
                            sendMyOtto(false, 1);
                            Log.d("MobileQuickLogin", "SettingActivity ,isPhoneRegistered: error");
                        } else {
                            // Success is reported before the body is parsed, so the progress bar
                            // hides whether or not the number exists.
                            sendMyOtto(true, 1);
                            String body = result.optString("Body");
                            String realBody = Cryption.decryption(body);
                            JSONObject jObject;
                            try {
                                jObject = new JSONObject(realBody);
                                // isExists 1 with pageType 2 opens the check-code dialog for the
                                // number. isExists 1 with any other pageType shows the "can not
                                // binding" notice. Any other value shows the "not registered"
                                // toast.
                                int status = jObject.optInt("isExists");
                                if (status == 1) { //条件满足
                                    Log.d("MobileQuickLogin", "SettingActivity ,pageType:" + pageType);
                                    if (pageType == 2) {
                                        Log.d("MobileQuickLogin", "SettingActivity ,get data success");
                                        showCheckCodeDialog(2, data);
                                    } else {
                                        showSingleButton(getResources().getString(R.string.can_not_binding));
                                    }

                                } else { //条件不满足
                                    MethodUtil.getInstance().showToast(SettingActivity.this, getResources().getString(R.string.not_regist));
                                }
                            } catch (JSONException e) {
                                sendMyOtto(false, 1);
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                sendMyOtto(false, 1);
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("mobile", data);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Checks an email with a GET request, encoding the address into the query. Only an error reply
     * that reports the email as existing, with pageType 2, opens the check-code dialog. Every
     * other reply or failure shows nothing.
     */
    public void isEmailRegistered(final int pageType, final String data) {
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            return;
        }
        String url = URLS.USER_URL + "/check/email" + "?email=" + Uri.encode(data);
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        if (ResponseHelper.isErrorResponse(result, SettingActivity.this)) {
                            if (pageType == 2) {
                                //email 已经被使用。请忘记密码。
                                if (ResponseHelper.isEmailExist(result)) {
                                    showCheckCodeDialog(pageType, data);
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Routes an outcome to the dialog whose progress bar it belongs to: operate type 1 goes to the
     * reset dialog, type 2 to the finish dialog. Success and failure hide the bar alike, and other
     * types do nothing.
     */
    private void hindeRestPwdProgressbar(MyOttoEvent event) {
        if ((event.getOperateType() == 1) && event.isSuccess()) {//判断手机号是否被使用
            if (mResetPswDialog != null) {
                ((ResetPswDialog) mResetPswDialog).hideProgressbar();
            }
        } else if ((event.getOperateType() == 1) && !event.isSuccess()) {//判断手机号是否被使用
            if (mResetPswDialog != null) {
                ((ResetPswDialog) mResetPswDialog).hideProgressbar();
            }
        } else if ((event.getOperateType() == 2) && event.isSuccess()) {//成功进入忘记密码流程
            if (mResetPswFinishDialog != null) {
                ((ResetPswFinishDialog) mResetPswFinishDialog).hideProgressbar();
            }
        } else if ((event.getOperateType() == 2) && !event.isSuccess()) {//失败进入忘记密码流程
            if (mResetPswFinishDialog != null) {
                ((ResetPswFinishDialog) mResetPswFinishDialog).hideProgressbar();
            }
        }
    }

    /**
     * Wraps the outcome in a MyOttoEvent and handles it at once in this activity, without posting
     * it to the bus.
     */
    private void sendMyOtto(boolean isSuccess, int operateType) {
        MyOttoEvent event = new MyOttoEvent();
        event.setOperateType(operateType);
        event.setSuccess(isSuccess);
        hindeRestPwdProgressbar(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw results to AndPermission, which calls mPermissionListener with the granted
        // or denied lists.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionListener);
    }

    @Subscribe
    public void refreshUserLogin(BusLogin event) {
        initAccountInfo();
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * Created by showLoadingDialog and closed by either temporary-id callback during logout.
     */
    private MyDialog loadDialog;

    /**
     * Builds a new loading dialog on each call that touching outside cannot cancel, and replaces
     * the field, so only the latest dialog is tracked.
     */
    public void showLoadingDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_share_qa_image_load, null);
        loadDialog = new MyDialog(this, R.style.vipCustomDialog);
        loadDialog.setContentView(layout);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.show();
    }

}
