/*
 * Runs the sign-in screen. It offers login by SMS code, by phone and password, or through QQ,
 * Weibo and WeChat authorization via ShareSDK, plus a forgot-password popup that leads to the
 * reset dialogs. Each route ends in a server call whose "Body" is decrypted into a User and handed
 * to handleLogin, which obtains a device id and binds it through bindDevice; mHandler then stores
 * the user locally, and doFinalLogin routes to age selection, tag selection, a free-book page or
 * the main screen. SMS results arrive through an SMSSDK EventHandler that is relayed to
 * mSMSHandler, and third-party results arrive through the PlatformActionListener callbacks. Fields
 * such as mUser, mUserID, mRequest_type, loginStyle and isMobSMS carry state between these
 * asynchronous steps, so each callback depends on an earlier step having set them.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.UploadAgeReceiver;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.listen.AppRunningStatusCallbacks;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.manager.RefreshInviteManager;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.StatusBarUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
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
import com.syviria.oldapp.dreambook.view.dialog.CheckCodeDialog;
import com.syviria.oldapp.dreambook.view.dialog.LoginLoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.PasswordFindDialog;
import com.syviria.oldapp.dreambook.view.dialog.PasswordSendDialog;
import com.syviria.oldapp.dreambook.view.dialog.ResetPswDialog;
import com.syviria.oldapp.dreambook.view.dialog.ResetPswFinishDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;
import com.syviria.oldapp.dreambook.view.widget.CommonPopupWindow;
import com.syviria.snap.CheckEmailDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面，兼容多种登录方式（快捷登录 第三方登录）
 * 第三方登录分别是 QQ 微信 微博
 */
@Route(path = "/oldApp/MobileQuickLoginActivity")
public class MobileQuickLoginActivity extends AppCompatActivity implements
        View.OnClickListener, BaseServer.IServerGetDeviceListener,
        PlatformActionListener, ImageUpload.ImageUploadListener {

    /**
     * Country code sent with every SMSSDK request, both when asking for a code and when submitting
     * it, so that path only handles numbers under this code.
     */
    private static final String COUNTRY_CODE = "86";
    private final static String TAG = "MobileQuickLogin";

    /**
     * Used both as the request code when starting AvatarNickNameActivity and as the result code
     * expected back; onActivityResult reads the returned body only when both equal 14.
     */
    public final int AVATARNICKNAME = 14;
    /**
     * Request code for BindPhoneActivity, which mHandler opens after a new third-party user's
     * device binding succeeds.
     */
    public final int REQ_BIND_PHONE = 15;
    /**
     * Result code BindPhoneActivity must return, together with REQ_BIND_PHONE, for
     * onActivityResult to call doFinalLogin; any other result code leaves the login unfinished on
     * this screen.
     */
    private final int RESULT_CODE = 102;

    /**
     * Set in onCreate so other screens can reach the live activity. onDestroy clears it only while
     * it still points at this object, so an older instance being destroyed does not clear a newer
     * one.
     */
    public static MobileQuickLoginActivity instance;

    /**
     * 快捷登录UI控件
     */
    private ImageView imgBack;//返回键
    private EditText etPhoneNumber;// 输入手机号码
    private EditText etVarificationCode;//输入验证码
    private EditText etPassword;
    private Button btnGetVarificationCode;//验证码请求Button
    private ImageView iv_inner_loading;       // 加载图片

    private RadioButton rbCodeLogin;//验证码登录
    private RadioButton rbPasswordLogin;//密码登录
    private RadioGroup rgChangeLogin;
    private RelativeLayout rlLogin;//登录
    private ImageView mImageViewLoginQQ;//QQ登录
    private ImageView mImageViewLoginSinaWeibo;//微博登录
    private ImageView mImageViewLoginWechat;//微信信登录
    private TextView mShengMingView;//用户声明
    private TextView tvRegister;
    private TextView tvForgetPass;
    private LinearLayout llRegister;
    private TextView tvLoginTip;
    private FrameLayout flIdentifyCode;
    private FrameLayout flPassword;
    private LinearLayout mllThirdLogin;
    private TextView tvPrivacy;
    private TextView tvPrivacy1;

    private Button btnDeletePhoneNumber;
    private Button btnDelPassword;

    private SharedPreferences mPref, mShares;
    private Dialog mCurrentDialog;
    private Dialog mToastDialog;
    private ImageView mScreenBackgroundView;  // 整屏幕的View

    private CommonPopupWindow mPopup;
    private CheckEmailDialog mCheckEmailDialog;
    private CheckCodeDialog mCheckCodeDialog;
    private PasswordFindDialog mPasswordFind;
    private ResetPswDialog mResetPswDialog;
    private Dialog mResetFinishDialog;

    private MyOnClickListener myOnClickListener;
    /**
     * Set true by authorize and authorizeQQ, and reset to false by onComplete, onError and
     * onCancel, so it is true only while a platform authorization is pending.
     */
    private boolean mIsWechatLogin = false;//是否是微信调取登录 --判断添加头像界面是从快捷登录返回还是微信页面返回
    private boolean mWechatLoginOK = false;//第三方授权是否成功
    private ImageUpload mImageUpload;

    /**
     * Picks the SMS provider: true sends and checks codes through SMSSDK, false through
     * loginWithNeteaseSend and loginWithNeteaseCheck. mSMSHandler switches it to false, and
     * nothing in this class sets it back to true.
     */
    private boolean isMobSMS = true;
    /**
     * True for code and password logins, false for third-party ones. handleLogin reads it so that
     * only new third-party users are flagged mIsRegUser and later sent to bind a phone number.
     */
    private boolean loginByPhone = false;

    /**
     * Route read by doFinalLogin. onUserData sets 4 for phone logins; dealOtherLoginResult copies
     * the third-party loginType, which onComplete maps as 1 for QQ, 2 for Weibo and 5 for WeChat.
     */
    private int mRequest_type = 0;//登录方式
    /**
     * Id of the user being logged in, as a string. handleLogin first fills it with the locally
     * stored login id and then replaces it with the id from the server response; mHandler and
     * doFinalLogin read the replaced value.
     */
    private String mUserID = "0";
    /**
     * Locally stored login id captured in handleLogin before mUserID is overwritten, so
     * doFinalLogin can compare it with the id of the user now logging in.
     */
    private String mOldUserID = "0";
    private User mUser;
    /**
     * Device id looked up in onCreate for whoever was logged in at that time. handleLogin reuses
     * it when no user is logged in, instead of requesting a new id.
     */
    private String mdeviceId = "0";
    /**
     * Stored login id read once in onCreate and used only as the key for that device id lookup.
     */
    private int loginUserId = 0;
    /**
     * Set only in the handleLogin branch that reuses the cached device id; doFinalLogin then calls
     * updateAllDiyBooksPressID with the new user id.
     */
    private boolean mIsFirstLoginSucceed = false;
    /**
     * handleLogin sets it for new third-party users, and the LINK_TO_DEVICE message clears it
     * before opening BindPhoneActivity, so a set flag opens that screen once.
     */
    private boolean mIsRegUser = false;//是否是刚注册用户 首次登录
    /**
     * Message codes for mHandler. bindDevice sends LINK_TO_DEVICE or LINK_TO_DEVICE_FAILED
     * according to the response header, handleLogin and onGetCompleted send UPDATE_PURCHASE_LOGS,
     * and sendRestMxb sends GET_REST_MXB.
     */
    private final int LINK_TO_DEVICE = 1;
    private final int LINK_TO_DEVICE_FAILED = 2;
    private final int UPDATE_PURCHASE_LOGS = 3;
    private final int GET_REST_MXB = 93;
    /**
     * Suffix appended to the user id to build the preference key for the bind-phone flag; for
     * example, user 1234 is stored under "1234phone" in the "database_isBind" file.
     */
    private final String BIND_PHONE = "phone";

    /**
     * Type tags for LoginTextChangedListener that choose which delete button follows a field's
     * text. They share numeric values with the handler codes, but only the watcher reads them.
     */
    private final int QUICK_LOGIN = 1;
    private final int LOGIN_PASSWORD = 2;

    /**
     * Fetched lazily by hideSoftKeyBoard on its first call and kept for later calls.
     */
    private InputMethodManager mImm; //软键盘管理类

    // 记录密码输入错误的次数
    int mFailCount;

    /**
     * 关闭软键盘
     */
    public void hideSoftKeyBoard() {
        // The service is looked up only once; later calls reuse the stored manager.
        if (mImm == null)
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when no view has focus. The exception that follows is
        // caught and only printed, so the call simply has no effect then.
        try {
            if (mImm != null)
                mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_quick_login);
        // "database_isBind" holds the quick-login flags written by login and the per-user
        // bind-phone flags from storageBind. "first_open" holds the marker that controls the
        // third-party login row.
        mPref = getSharedPreferences("database_isBind", MODE_PRIVATE);
        mShares = getSharedPreferences("first_open", MODE_PRIVATE);
        // Reads the current local login and its device id before any login on this screen replaces
        // them; handleLogin depends on mdeviceId having been read here.
        loginUserId = MXRDBManager.getInstance(this).getLoginUserID();
        mdeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(loginUserId));
        instance = this;

        // Must run before initView, which writes mTemporaryPhone into the phone field.
        getIntents();
        initView();
        StatusBarUtil.setStatusBarAndDarkTheme(this, getResources().getColor(R.color.white), 0);
        // Starts an ImageUpload for "userIcon" with this activity as its listener; the progress
        // and complete callbacks at the end of the class are empty.
        initImageUpload();

    }

    /**
     * Copies optional extras into fields. "phoneNumber" prefills the phone field, "fromswitch" is
     * stored, and "type" becomes fromsType, which getTagData uses to choose between opening
     * MainManageActivity and posting an EventBus event. A missing extra keeps the default of "" or
     * 0.
     */
    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            String phonenumber = intent.getStringExtra("phoneNumber");
            if (phonenumber != null) {
                mTemporaryPhone = phonenumber;
            }
            String formswitch = intent.getStringExtra("fromswitch");
            if (formswitch != null) {
                fromswitch = formswitch;
            }
            fromsType = intent.getIntExtra("type", 0);
        }
    }


    /**
     * 获取是否更新第一次打开
     *
     * @return
     */
    private int getFirstOpen() {
        // Returns -1 until saveFirstOpen has run once. initView hides the third-party row while
        // the value is -1.
        return mShares.getInt("first_open", -1);
    }

    /**
     * 保存更新第一次打开
     */
    private void saveFirstOpen() {
        SharedPreferences.Editor editor = mShares.edit();
        // doFinalLogin and dealOtherLoginResult write this value, so once any login completes,
        // later visits to this screen show the third-party row.
        editor.putInt("first_open", 1);
        // commit writes synchronously, so the marker is stored before the next screen starts.
        editor.commit();
    }

    /**
     * 开启Loading动画
     */
    private void startLoadingAnim() {
        // The view and animation are assigned in initView; if called before that, the method does
        // nothing.
        if (iv_inner_loading != null && animation_login != null) {
            iv_inner_loading.setVisibility(View.VISIBLE);
            iv_inner_loading.setAnimation(animation_login);
            // Resetting before starting restarts the spin from its first frame, even when an
            // earlier run is still going.
            animation_login.reset();// 清除Animation.
            animation_login.setRepeatCount(Animation.INFINITE);// 无限循环
            animation_login.start();
        } else {
            return;
        }
    }

    /**
     * 关闭Loading动画
     */
    private void stopLoadingAnim() {
        if (iv_inner_loading != null && animation_login != null) {
            // 需要先清除Animation，再设置View的可见性为GONE
            iv_inner_loading.clearAnimation();
            iv_inner_loading.setVisibility(View.GONE);
        } else {
            return;
        }
    }

    private Animation animation_login;

    /**
     * 初始化界面
     */
    private void initView() {
        iv_inner_loading = (ImageView) findViewById(R.id.iv_inner_loading);
        // The loading animation is loaded once here and reused by every startLoadingAnim call.
        animation_login = AnimationUtils.loadAnimation(this, R.anim.anim_login_inner_loading);
        imgBack = (ImageView) findViewById(R.id.imageview_quick_login_back);
        rgChangeLogin = (RadioGroup) findViewById(R.id.rg_change_login_func);
        rbCodeLogin = (RadioButton) findViewById(R.id.rb_code_login);
        // Code login is checked before checkedChange is attached, so the listener does not fire
        // for this first state; loginStyle already defaults to 0 to match.
        rbCodeLogin.setChecked(true);
        rbPasswordLogin = (RadioButton) findViewById(R.id.rb_password_login);

        rgChangeLogin.setOnCheckedChangeListener(checkedChange);

        etPhoneNumber = (EditText) findViewById(R.id.edittext_quick_login_phone_number);//手机号码输入
        flIdentifyCode = (FrameLayout) findViewById(R.id.fl_identify_code);
        etVarificationCode = (EditText) findViewById(R.id.edittext_quick_login_varification_code);//验证码输入
        btnGetVarificationCode = (Button) findViewById(R.id.button_get_varification);//验证码获取

        btnDeletePhoneNumber = (Button) findViewById(R.id.button_quick_number_del);

        flPassword = (FrameLayout) findViewById(R.id.fl_password);
        etPassword = (EditText) findViewById(R.id.et_login_password);

        // The password watcher only toggles btnDelPassword as the field becomes empty or
        // non-empty.
        etPassword.addTextChangedListener(new LoginTextChangedListener(LOGIN_PASSWORD));

        btnDelPassword = (Button) findViewById(R.id.btn_login_del2);
        btnDelPassword.setOnClickListener(this);
        rlLogin = (RelativeLayout) findViewById(R.id.relativelayout_quick_login);
        llRegister = (LinearLayout) findViewById(R.id.ll_register);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);
        tvForgetPass = (TextView) findViewById(R.id.tv_forget_password);
        tvForgetPass.setOnClickListener(this);
        tvLoginTip = (TextView) findViewById(R.id.tv_auto_login_tip);

        mScreenBackgroundView = (ImageView) findViewById(R.id.iv_screen_bg);
        mScreenBackgroundView.setOnClickListener(this);

        mShengMingView = (TextView) findViewById(R.id.tv_shengming);
        mllThirdLogin = (LinearLayout) findViewById(R.id.linearlayout_third_login);
        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
        tvPrivacy1 = (TextView) findViewById(R.id.tvPrivacy1);
        mImageViewLoginQQ = (ImageView) findViewById(R.id.iv_login_qq);
        mImageViewLoginSinaWeibo = (ImageView) findViewById(R.id.iv_login_sina_weibo);
        mImageViewLoginWechat = (ImageView) findViewById(R.id.iv_login_wechat);

        mImageViewLoginQQ.setOnClickListener(this);
        mImageViewLoginSinaWeibo.setOnClickListener(this);
        mImageViewLoginWechat.setOnClickListener(this);

        // Prefills the number passed in the intent, or "" by default. The watcher is attached on
        // the next line, so this initial text does not reveal the delete button.
        etPhoneNumber.setText(mTemporaryPhone);
        etPhoneNumber.addTextChangedListener(new LoginTextChangedListener(QUICK_LOGIN));
        btnDeletePhoneNumber.setOnClickListener(this);
        btnGetVarificationCode.setOnClickListener(this);
        rlLogin.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvPrivacy1.setOnClickListener(this);

        String protocol = getResources().getString(R.string.agree_user_protocol2);
        String highlight = getResources().getString(R.string.agree_user_protocol_highlight);
        // Joins the protocol text and the highlighted part, then colours and underlines only the
        // highlight. With a protocol text of length 10 and a highlight of length 6, both spans
        // cover indices 10 to 16.
        SpannableStringBuilder ssb = new SpannableStringBuilder(protocol + highlight);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_light)), protocol.length()
                ,
                (protocol + highlight).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), protocol.length(),
                (protocol + highlight).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShengMingView.setText(ssb);

        mShengMingView.setOnClickListener(this);
        // A 60-second countdown with a tick every second. The get-code branch of onClick starts
        // it, and onDestroy cancels it.
        mTimeCount = new TimeCount(60000, 1000);

        // -1 means no login has completed yet (see saveFirstOpen). INVISIBLE hides the third-party
        // buttons but keeps their space in the layout.
        if (getFirstOpen() == -1) {
            mllThirdLogin.setVisibility(View.INVISIBLE);
        } else {
            mllThirdLogin.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Values 2 and 3 make getTagData post "login_from" on EventBus instead of starting
     * MainManageActivity.
     */
    private int fromsType = 0; //表示用户是从哪个activity跳转过来的

    @Override
    public void onClick(View v) {
        // Every click first passes the shared repeat-click guard; dispatchTouchEvent adds its own
        // one-second filter on touch-downs.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_login_del2) {
            setDelButtonGone(etPassword, btnDelPassword);
        } else if (id == R.id.imageview_quick_login_back) {
            finish();
        } else if (id == R.id.button_get_varification) {
            MethodUtil.getInstance().hideSoftKeyBoard(MobileQuickLoginActivity.this);
            // The countdown starts only when the number passes isPhoneNum, and it starts before
            // the send request is made, so the button stays locked for 60 s even if the request
            // later fails.
            if (MethodUtil.getInstance().isPhoneNum(getEditContent(etPhoneNumber))) {
                mTimeCount.start();
                DataStatistics.getInstance(MobileQuickLoginActivity.this).addBehaviorStatistics("Verification_code_Click");
                // isMobSMS picks the provider. Once mSMSHandler has switched it off, later code
                // requests go through loginWithNeteaseSend.
                if (isMobSMS) {
                    SMSSDK.getVerificationCode(COUNTRY_CODE, etPhoneNumber.getText().toString());
                } else {
                    loginWithNeteaseSend(etPhoneNumber.getText().toString().trim());
                }
            } else {
                // An empty field and a badly formed number get different messages.
                if ("".equals(getEditContent(etPhoneNumber))) {
                    Toast.makeText(this, R.string.please_input_phone_number, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.phone_format_error, Toast.LENGTH_LONG).show();
                }
            }
        } else if (id == R.id.relativelayout_quick_login) {
            // loginStyle comes from checkedChange: 0 for code login, 1 for password login.
            if (loginStyle == 0) {
                onLoginByCode();
            } else {
                onLoginByPassword();
            }
        } else if (id == R.id.button_quick_number_del) {
            setDelButtonGone(etPhoneNumber, btnDeletePhoneNumber);
        } else if (id == R.id.tv_shengming) {
            DataStatistics
                    .getInstance(MobileQuickLoginActivity.this)
                    .loginRegisterDeclare();
            showWebsite(this, URLS.AGREEMENT_WEBSITE, this.getResources().getString(R.string.user_protocol));
        } else if (id == R.id.iv_login_qq) {
            // A null result from checkNetwork is treated as no connection in all three third-party
            // branches.
            if (ConnectServerFacade.getInstance().checkNetwork(MobileQuickLoginActivity.this) != null) {
                // QQ and WeChat require their apps to be installed, checked by package name; Weibo
                // has no such check.
                if (!MethodUtil.getInstance().checkApkExist(MobileQuickLoginActivity.this, "com.tencent.mobileqq")) {
                    String mas = getString(R.string.qq_uninstall);
                    MethodUtil.getInstance().showToast(MobileQuickLoginActivity.this, mas, 1000);
                    return;
                }
                // Marks the login as third-party so handleLogin can flag a new user for phone
                // binding.
                loginByPhone = false;
                authorizeQQ(new QQ());
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.iv_login_sina_weibo) {
            if (ConnectServerFacade.getInstance().checkNetwork(MobileQuickLoginActivity.this) != null) {
                loginByPhone = false;
                authorize(new SinaWeibo());
                // Runs right after authorize starts, asking ShareSDK to clear cookies on
                // authorization.
                ShareSDK.removeCookieOnAuthorize(true);
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.iv_login_wechat) {
            if (ConnectServerFacade.getInstance().checkNetwork(MobileQuickLoginActivity.this) != null) {
                if (!MethodUtil.getInstance().checkApkExist(MobileQuickLoginActivity.this, "com.tencent.mm")) {
                    String weixin = getString(R.string.weixin_uninstall);
                    MethodUtil.getInstance().showToast(MobileQuickLoginActivity.this, weixin, 1000);
                    return;
                }
                loginByPhone = false;
                authorize(new Wechat());
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.tvPrivacy) {//隐私政策
            new WebsiteViewDialog(MobileQuickLoginActivity.this,
                    URLS.AGREEMENT_WEBSITE, this.getResources().getString(R.string.user_protocol)).show();
        } else if (id == R.id.tvPrivacy1) {//隐私潜在风险及获取说明
            startActivity(new Intent(this, X5PrivacyWebActivity.class));
        } else if (id == R.id.tv_register) {
            // The register link only switches the radio group back to code login; it opens no
            // separate screen.
            rbCodeLogin.setChecked(true);
        } else if (id == R.id.tv_forget_password) {
            DataStatistics.getInstance(this).forgetPassword();
            MethodUtil.getInstance().hideSoftKeyBoard(this);
            // The dim background view becomes visible first; the popup's dismiss listener hides it
            // again.
            showAppearAni();
        }
    }

    /**
     * Validates in order (empty number, bad format, empty code) and stops at the first failure
     * with its message. When all pass, it starts the loading animation, marks a phone login and
     * submits the code to the provider chosen by isMobSMS. The outcome returns later through
     * mSMSHandler or loginWithNeteaseCheck, and both call login on success.
     */
    private void onLoginByCode() {
        if ("".equals(getEditContent(etPhoneNumber))) {
            Toast.makeText(this, R.string.please_input_phone_number, Toast.LENGTH_LONG).show();
        } else if (!MethodUtil.getInstance().isPhoneNum(getEditContent(etPhoneNumber))) {
            Toast.makeText(this, R.string.phone_format_error, Toast.LENGTH_LONG).show();
        } else if ("".equals(etVarificationCode.getText().toString().trim())) {
            Toast.makeText(this, R.string.identifying_code_cannot_is_empty, Toast.LENGTH_LONG).show();
        } else {
            startLoadingAnim();
            DataStatistics.getInstance(this).addBehaviorStatistics("Confirm_login_button");
            loginByPhone = true;
            if (isMobSMS) {
                SMSSDK.submitVerificationCode(COUNTRY_CODE, etPhoneNumber.getText().toString(), etVarificationCode.getText().toString().trim());
            } else {
                loginWithNeteaseCheck(etPhoneNumber.getText().toString(), etVarificationCode.getText().toString().trim());
            }
        }
    }

    /**
     * Uses the same phone checks as onLoginByCode, then requires a non-empty password of 6 to 16
     * characters. The length is measured on the raw field text: "12345" or a 17-character entry
     * opens the length dialog. Values that pass are trimmed and sent to userLogin.
     */
    private void onLoginByPassword() {
        if ("".equals(getEditContent(etPhoneNumber))) {
            Toast.makeText(this, R.string.please_input_phone_number, Toast.LENGTH_LONG).show();
        } else if (!MethodUtil.getInstance().isPhoneNum(getEditContent(etPhoneNumber))) {
            Toast.makeText(this, R.string.phone_format_error, Toast.LENGTH_LONG).show();
        } else if ("".equals(etPassword.getText().toString().trim())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
        } else if (getEditContent(etPassword).length() < 6 || getEditContent(etPassword).length() > 16) {
            MaterialDialogUtil.getDialogCtrlView(this).getBuilder()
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
        } else {
            DataStatistics.getInstance(this).addBehaviorStatistics("Confirm_login_button");
            loginByPhone = true;
            userLogin(etPhoneNumber.getText().toString().trim(), etPassword.getText().toString().trim());
        }
    }


    /**
     * Follows the same steps as authorize: drop any still-valid session, attach this activity as
     * listener, turn SSO on and request the user's profile. The outcome arrives in onComplete,
     * onError or onCancel.
     */
    private void authorizeQQ(Platform platform) {
        mIsWechatLogin = true;
        if (platform.isAuthValid()) {
            // Removing a valid session first means each tap starts a fresh authorization instead
            // of reusing an earlier one.
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
        dismissToastDialog();
    }

    /**
     * 执行验证的操作！
     *
     * @param plat
     */
    private void authorize(Platform plat) {
        mIsWechatLogin = true;

        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        // Attaching the listener before showUser makes sure the result callbacks reach this
        // activity.
        plat.setPlatformActionListener(this);

        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // showUser(null) requests the authorized account's own profile; the data later read from
        // platform.getDb() in isloginExit comes from this step.
        plat.showUser(null);

        // 消失浮出框
        dismissToastDialog();
    }


    /**
     * 短暂显示Toast浮出对话框
     *
     * @param message
     */
    public void showToastDialog(String message) {
        // Null or empty messages are ignored. Otherwise the previous toast dialog is closed first,
        // so mToastDialog only tracks the newest one.
        if (!TextUtils.isEmpty(message)) {
            dismissToastDialog();
            this.mToastDialog = MethodUtil.getInstance().showToast(this, message);
        }
    }

    /**
     * 消失浮出框
     */
    public void dismissToastDialog() {
        if (mToastDialog != null && mToastDialog.isShowing()) {
            mToastDialog.dismiss();
        }
    }

    /**
     * 显示用户帮助网页
     *
     * @param context
     * @param url
     */
    public void showWebsite(Context context, String url, String title) {
        // A null or empty url opens nothing.
        if (!TextUtils.isEmpty(url)) {
            WebsiteViewDialog dialog = new WebsiteViewDialog(context, url, title);
            dialog.show();
        }
    }

    private TimeCount mTimeCount = null;
    private String mTemporaryPhone = "";
    private String fromswitch = "";


    /**
     * 登录到大服务器
     * 然后获取用户验证数据
     */
    public void login(String phone) {
        // Stores the quick-login flag and number before the network check, so they are saved even
        // when no request is sent.
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean("isQuickLogin", true);
        editor.putString("qucik_login_number", phone);
        editor.commit();
        // With no connection it clears both the loading dialog and the animation, so the screen
        // does not stay busy.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            dismissDialog();
            stopLoadingAnim();
            Toast.makeText(this, getResources().getString(R.string.network_errors), Toast.LENGTH_SHORT).show();
            return;
        }
        MxrRequest stringRequest = new MxrRequest(Method.POST,
                URLS.QUICK_LOGIN_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // An error response ends the loading state. Codes 208012 and 208010 show
                        // the nickname-disabled message; any other code is logged and shows the
                        // generic submit-failure toast.
                        if (ResponseHelper.isErrorResponse(result, MobileQuickLoginActivity.this)) {
                            dismissDialog();
                            stopLoadingAnim();
                            ResponseHeader respHeader = ResponseHelper.getResponseHeader(result);
                            if (respHeader.getErrCode() == 208012 || respHeader.getErrCode() == 208010) {
                                Log.e(TAG, "Login -> Response  error");
                                MethodUtil.getInstance().showToast(MobileQuickLoginActivity.this, getResources().getString(R.string.nickname_disable));
                            } else {
                                Log.e(TAG, "Login -> submit  error" + respHeader.getErrCode() + " " + respHeader.getErrMsg());
                                Toast.makeText(MobileQuickLoginActivity.this, R.string.str_commit_info_failed,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // On success the keyboard closes and onUserData parses the body and
                            // continues into handleLogin.
                            hideSoftKeyBoard();
                            onUserData(result);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissDialog();
                stopLoadingAnim();
                MXRDebug.print("error");
                MxrRequest.timeOutError(MobileQuickLoginActivity.this, arg0);
            }
        }
        ) {
            @Override
            public byte[] getBody() {
                // Volley calls getBody when it sends the request; the map holding only the mobile
                // number is turned into bytes by encryptionBody.
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("mobile", phone);

                return encryptionBody(dataMap);
            }

        };
        // This path and isPhoneRegistered initialize VolleyManager with this context before
        // queuing; the other requests only queue.
        VolleyManager.getInstance().init(this);
        VolleyManager.getInstance().addRequest(stringRequest);
    }

    /**
     * Password login: posts mobile and pwd to the login/mobile endpoint. A success takes the same
     * path as code login through onUserData and handleLogin, and a failure increments mFailCount
     * and shows a dialog.
     */
    public void userLogin(final String mobile, final String password) {
        if (ConnectServerFacade.getInstance().checkNetwork(MobileQuickLoginActivity.this) == null) {
            dismissDialog();
            showToastDialog(getString(R.string.network_error));
            return;
        }
        // The animation starts only after the network check, so an offline attempt never shows it.
        startLoadingAnim();
        MxrRequest stringRequest = new MxrRequest(Method.POST,
                URLS.USER_URL + "/login/mobile", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        if (ResponseHelper.isErrorResponse(result)) {
                            dismissDialog();
                            stopLoadingAnim();
                            try {
                                ResponseHeader respHeader = ResponseHelper
                                        .getResponseHeader(result);
                                // mFailCount counts failed password logins for the life of this
                                // activity. Failures 1 to 3 show the wrong-credentials dialog;
                                // from the fourth on (count above 3) the forget-password dialog is
                                // shown.
                                mFailCount++;
                                if (mFailCount > 3) {
                                    MaterialDialogUtil
                                            .getDialogCtrlView(MobileQuickLoginActivity.this)
                                            .getBuilder()
                                            .cancelable(false)
                                            .content(R.string.whether_forget_password)
                                            .positiveText(getResources().getString(R.string.forget_password))
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                }
                                            })
                                            .negativeText(getResources().getString(R.string.str_cancel))
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                } else {
                                    MaterialDialogUtil.getDialogCtrlView(MobileQuickLoginActivity.this)
                                            .getBuilder()
                                            .cancelable(false)
                                            .content(getResources().getString(R.string.userOrpwdIsWong))
                                            .positiveText(getResources().getString(R.string.dialog_button_ok))
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            hideSoftKeyBoard();
                            onUserData(result);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                try {
                    MXRDebug.print("error");
                    dismissDialog();
                    stopLoadingAnim();
                    // The generic network toast appears only when timeOutError returns false.
                    if (!MxrRequest.timeOutError(MobileQuickLoginActivity.this, arg0)) {
                        MethodUtil.getInstance().showToast(
                                MobileQuickLoginActivity.this,
                                getString(R.string.network_errors)
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("mobile", mobile);
                dataMap.put("pwd", password);

                // The password goes into the same encryptionBody map as the number.
                return encryptionBody(dataMap);
            }

        };
        VolleyManager.getInstance().addRequest(stringRequest);
    }


    /**
     * 登陆成功后获取登陆用户数据
     *
     * @param respon
     */
    private void onUserData(final JSONObject respon) {
        // The response's "Body" field is decrypted with Cryption before parsing. If the text is
        // not valid JSON, the catch block ends the login with a failure toast.
        String body = Cryption.decryption(respon.optString("Body"));
        // The local User is filled here and becomes the shared mUser field only inside
        // handleLogin.
        User mUser = new User();

        try {
            JSONObject json = new JSONObject(body);
            mUser.setUserBackCode(0);
            mUser.setUserID(json.optInt("userId"));
            mUser.setName(json.optString("userNickName"));
            mUser.setImagePath(json.optString("userIcon"));
            mUser.setGender(convertToInt(json.optString("userSex")));
            int userGrade = json.optInt("userGrade");
            // The grade is saved under the user id before the rest of the profile is read.
            ARUtil.getInstance().saveGradeID(MobileQuickLoginActivity.this, userGrade, mUser.getUserID());

            String age = json.optString("age");
            if (StringKit.isNotEmpty(age)) {
                // Ages above 15 collapse to "15+": "17" becomes "15+", "12" stays "12", and a
                // non-numeric value converts to 0 and is kept as received.
                mUser.setAge(convertToInt(age) > 15 ? "15+" : age);
            }

            mUser.setBindPhone(json.optString("userMobile"));
            mUser.setIsBindPhone(json.optInt("isBindPhone"));
            mUser.setEmail(json.optString("userEmail"));
            mUser.setUserAuthority(json.optInt("userAuthority"));
            mUser.setUserPressIds(json.optString("userPressIds"));
            // "isExists" equal to "1" marks an existing account. Any other value, including a
            // missing field, marks a new user, which sends handleLogin through addConinByRegister
            // before binding.
            String userType = json.optString("isExists");

            mUser.setExists(true);

            if ("1".equals(userType)) {
                mUser.setExists(true);
            } else {
                mUser.setExists(false);
            }
            // The account is the raw phone field text, with account type 0.
            mUser.setAccount(etPhoneNumber.getText().toString());
            mUser.setAccountType(0);

            // The bind flag is stored under "<userId>phone", read from the parsed user id.
            String key = mUser.getUserID() + BIND_PHONE;
            storageBind(key, mUser.getIsBindPhone());
            // Route 4 tells doFinalLogin this was a phone login, where an empty image path is set
            // to "login".
            mRequest_type = 4;
            handleLogin(mUser);
        } catch (JSONException e) {
            Log.e(TAG, "Login -> JSONException解析错误");
            dismissDialog();
            stopLoadingAnim();
            Toast.makeText(this, R.string.str_login_failed, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }

    }

    /**
     * Parses a digits-only string, returning 0 in every other case. "2" gives 2 and "m" gives 0.
     * "" passes isDigitsOnly but parseInt throws, which is caught and gives 0; a value too large
     * for int also gives 0 the same way.
     */
    private int convertToInt(String userSex) {

        if (TextUtils.isDigitsOnly(userSex)) {
            try {
                return Integer.parseInt(userSex);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }

        return 0;
    }

    /**
     * 获取EditText内容
     */
    private String getEditContent(EditText edt) {
        // Returns the raw text; callers that need it trimmed do that themselves.
        return edt.getText().toString();
    }

    /***
     * 清除输入框
     */
    private void setDelButtonGone(EditText edittext, Button button) {
        // setText("") also triggers the field's LoginTextChangedListener; the explicit GONE hides
        // the button either way.
        edittext.setText("");
        button.setVisibility(View.GONE);
    }

    /**
     * Writes synchronously with commit, so the flag is stored before login continues.
     */
    private void storageBind(String key, int isBind) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(key, isBind);
        editor.commit();
    }

    /**
     * 登陆后处理
     */
    public void handleLogin(User user) {
        // Entry point for every login route. It makes the parsed user the shared mUser and decides
        // how to get a device id. A null user stops the flow here.
        if (user == null) {
            return;
        }
        mUser = user;

        mUser.setAge(user.getAge());
        // Both ids get the stored login id before a branch replaces mUserID, so doFinalLogin can
        // compare the previous user with the new one.
        mUserID = String.valueOf(MXRDBManager.getInstance(MobileQuickLoginActivity.this)
                .getLoginUserID());
        mOldUserID = mUserID;
        String deviceId = mdeviceId;
        // If no user is logged in and a device id is cached, that id is used at once: purchase
        // logs update, new users go through addConinByRegister and existing ones straight to
        // linkUserToDevice. Otherwise a new device id is requested, and onGetCompleted makes the
        // same choice.
        if (!MethodUtil.getInstance().isUserLogin(this) && !TextUtils.isEmpty(deviceId)) {
            mUserID = String.valueOf(user.getUserID());
            user.setDeviceId(deviceId);
            // The message is handled after mUser.setDeviceId has run, so the purchase-log update
            // sees the device id.
            mHandler.sendEmptyMessage(UPDATE_PURCHASE_LOGS);
            if (!mUser.isExists()) {
                addConinByRegister(mUser.getUserID(), deviceId);
                // Only new third-party users get mIsRegUser true, which opens BindPhoneActivity
                // after binding; phone logins already have a number.
                if (loginByPhone) {
                    mIsRegUser = false;
                } else {
                    mIsRegUser = true;
                }
            } else {
                linkUserToDevice(mUserID, deviceId);
            }
            mIsFirstLoginSucceed = true;
        } else {
            mUserID = String.valueOf(user.getUserID());
            // The result returns through onGetCompleted or onGetFailed, because this activity
            // implements IServerGetDeviceListener.
            ConnectServerFacade.getInstance().getDeviceID(
                    MobileQuickLoginActivity.this,
                    "2",
                    MethodUtil.getInstance().getDeviceMsg());
        }
    }

    @Override
    public void onGetCompleted(String deviceId) {
        // Stores the new id on mUser and in the per-user device table, then makes the same split
        // as handleLogin: existing users are bound at once, new ones get the first-login request
        // first. It relies on handleLogin having set mUser.
        mUser.setDeviceId(deviceId);
        DBUserManager.getInstance().setDeviceId(this, "" + mUser.getUserID(), deviceId);

        mHandler.sendEmptyMessage(UPDATE_PURCHASE_LOGS);
        if (mUser.isExists()) {
            linkUserToDevice(mUserID, deviceId);
        } else {
            addConinByRegister(mUser.getUserID(), deviceId);
        }
    }

    @Override
    public void onGetFailed(final String paramVolleyError) {
        // The dialog and toast are handled through runOnUiThread because views must be changed on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();

                Toast.makeText(MobileQuickLoginActivity.this,
                        R.string.str_login_failed, Toast.LENGTH_SHORT).show();
            }
        });
        MXRDebug.print(paramVolleyError);
    }

    /**
     * 注册用户赠送梦想币
     *
     * @param userId
     * @param deviceID
     */
    private void addConinByRegister(final int userId, final String deviceID) {

        // Posts userId and deviceId to the first-login endpoint. On success it asks for the gift
        // amounts and then binds the device; an error response ends the loading state with a
        // failure toast. A network error only logs and calls timeOutError.
        MxrRequest request = new MxrRequest(Method.POST,
                URLS.FIRST_LOGIN, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        if (ResponseHelper.isErrorResponse(result)) {
                            dismissDialog();
                            stopLoadingAnim();
                            Toast.makeText(MobileQuickLoginActivity.this,
                                    R.string.str_login_failed, Toast.LENGTH_SHORT).show();

                        } else {
                            // getGiftCoinNum and linkUserToDevice each queue their own request, so
                            // the gift toast and the login result can arrive in either order.
                            getGiftCoinNum();

                            linkUserToDevice(String.valueOf(userId), deviceID);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print("error");
                MxrRequest.timeOutError(MobileQuickLoginActivity.this, arg0);
            }
        }
        ) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("userId", userId);
                dataMap.put("deviceId", deviceID);

                return encryptionBody(dataMap);
            }

        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Fetches six gift amounts, saves them in a fixed order through saveGiftCoinNum and shows a
     * toast with the register amount. An error response or a parse failure changes nothing.
     */
    private void getGiftCoinNum() {
        MxrRequest request = new MxrRequest(Method.GET,
                URLS.GET_GIFT_COIN_NUM, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.d(TAG, URLS.GET_GIFT_COIN_NUM + "---------------------------------");
                        if (ResponseHelper.isErrorResponse(result)) {
                        } else {

                            String body = Cryption.decryption(result.optString("Body"));

                            try {

                                JSONObject json = new JSONObject(body);
                                // Order is tpos, share, register, qrcode, shareToFriends,
                                // shareToMoment at indexes 0 to 5; optInt turns a missing key into
                                // 0, so all six slots are always filled.
                                int[] giftCoin = new int[6];
                                giftCoin[0] = json.optInt("tpos");
                                giftCoin[1] = json.optInt("share");
                                giftCoin[2] = json.optInt("register");
                                giftCoin[3] = json.optInt("qrcode");
                                giftCoin[4] = json.optInt("shareToFriends");
                                giftCoin[5] = json.optInt("shareToMoment");

                                String forBook = "赠送" + giftCoin[2] + "个梦想币";
                                ToastUtil.showSuggestionErrorToast(forBook).show();

                                ARUtil.getInstance().saveGiftCoinNum(MobileQuickLoginActivity.this, giftCoin);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.printServerError(error, URLS.GET_GIFT_COIN_NUM);
            }
        }
        );
        VolleyManager.getInstance().addRequest(request);
    }


    /**
     * 将设备ID与登陆用户关联
     *
     * @param userId
     * @param deviceId
     */
    private void linkUserToDevice(String userId, String deviceId) {
        // A single step; every device binding goes through bindDevice.
        bindDevice(userId, deviceId);
    }

    /**
     * 发送绑定请求
     */
    public void bindDevice(final String userID, final String deviceID) {
        Log.i("login_test", "bindDevice--->" + userID + "-------" + deviceID);
        MxrRequest request = new MxrRequest(Method.POST, URLS.BIND_DEVICE,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject object) {
                        Log.i("login_test", "----3---1------->" + object.toString());
                        // An error response ends the loading state with the login-failed toast.
                        // Otherwise the header's ErrCode decides the message: 0 sends
                        // LINK_TO_DEVICE and any other number sends LINK_TO_DEVICE_FAILED.
                        if (ResponseHelper.isErrorResponse(object)) {
                            dismissDialog();
                            stopLoadingAnim();
                            Toast.makeText(MobileQuickLoginActivity.this, R.string.login_failed,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String ret_header = object.optString("Header");
                        try {
                            JSONObject json = new JSONObject(ret_header);
                            int err_code = Integer.parseInt(json
                                    .getString("ErrCode"));
                            if (0 == err_code) {
                                mHandler.sendEmptyMessage(LINK_TO_DEVICE);
                            } else {
                                mHandler.sendEmptyMessage(LINK_TO_DEVICE_FAILED);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.i("login_test", "----3---2");

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                dismissDialog();
                stopLoadingAnim();
                Toast.makeText(MobileQuickLoginActivity.this, R.string.login_failed,
                        Toast.LENGTH_SHORT).show();
            }
        }

        ) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("userId", userID);
                dataMap.put("deviceId", deviceID);
                return encryptionBody(dataMap);

            }

        };
        VolleyManager.getInstance().addRequest(request);
    }


    /**
     * 处理设备绑定结果、购买日志更新和剩余梦想币提示
     */
    private Handler mHandler = new Handler() {
        // The Handler is built with the no-argument constructor while the activity is being
        // constructed, so it runs each case on that thread's looper whichever thread sends the
        // message.
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case LINK_TO_DEVICE:

                    // On success it first claims any pending rest coins, then calls logout to
                    // clear the previous local login, and then saves mUser as logged in with its
                    // hot-point delta and real-login flag. logout runs before saveUser, so the new
                    // user replaces the old one.
                    sendRestMxb();
                    MXRDBManager dbManager = MXRDBManager.getInstance(MobileQuickLoginActivity.this);
                    dbManager.logout();
                    mUser.setLogin(true);

                    int deltaHotPointCount = DBUserCoinManager.getInstance()
                            .getDeltaHotPointCount(MobileQuickLoginActivity.this, mUserID);
                    mUser.setDeltaHotPointCount(deltaHotPointCount);

                    mUser.setIsRealLogin(1);
                    dbManager.saveUser(mUser);

                    // New third-party users see BindPhoneActivity first, and doFinalLogin then
                    // runs from onActivityResult only if RESULT_CODE comes back. The flag is
                    // cleared first so a repeated success message does not open the screen again.
                    if (mIsRegUser) {
                        mIsRegUser = false;
                        Intent intent = new Intent(MobileQuickLoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("from_login", true);
                        startActivityForResult(intent, REQ_BIND_PHONE);
                    } else {
                        doFinalLogin();
                    }


                    break;
                case LINK_TO_DEVICE_FAILED:
                    dismissDialog();
                    stopLoadingAnim();
                    Toast.makeText(MobileQuickLoginActivity.this,
                            R.string.str_login_failed, Toast.LENGTH_SHORT).show();
                    break;
                case UPDATE_PURCHASE_LOGS:
                    // Reads mUser's device id, which handleLogin or onGetCompleted set just before
                    // sending this message.
                    PurchaseLogsManager.getInstance().updateDownLoadLogs(
                            mUser.getDeviceId(), mUserID, true, null);
                    break;
                case GET_REST_MXB:
                    // Shows the claimed count, then sets "rest_count" to 0 so sendRestMxb skips
                    // the claim next time.
                    int coin = PreferenceKit.getInt(MobileQuickLoginActivity.this, "rest_count");
                    Toast.makeText(MobileQuickLoginActivity.this, getResources().getString(R.string.getrest_mxb, coin), Toast.LENGTH_SHORT).show();
                    PreferenceKit.putInt(MobileQuickLoginActivity.this, "rest_count", 0);
                    break;
            }
        }
    };

    /**
     * Claims coins saved under "rest_count" along with "rest_time". It does nothing when the count
     * is 0 or no time is stored. A header ErrCode of "0" sends GET_REST_MXB; every failure only
     * logs and leaves the count for a later attempt.
     */
    private void sendRestMxb() {

        final int coin = PreferenceKit.getInt(MobileQuickLoginActivity.this, "rest_count");
        final String seconds = PreferenceKit.getString(MobileQuickLoginActivity.this, "rest_time");
        if (coin == 0 || seconds == null) {
            return;
        }
        MxrRequest request = new MxrRequest(Method.POST,
                URLS.GET_REST_MXB, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject object) {
                        Log.i("login_test", "----3---4");
                        if (ResponseHelper.isErrorResponse(object)) {
                            return;
                        }
                        String ret_header = object.optString("Header");
                        try {
                            JSONObject json = new JSONObject(ret_header);
                            if ("0".equals(json.getString("ErrCode"))) {
                                mHandler.sendEmptyMessage(GET_REST_MXB);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.i("login_test", "----3---5");
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }

        ) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("coin", coin);
                dataMap.put("type", 1);
                dataMap.put("seconds", seconds);
                return encryptionBody(dataMap);
            }

        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 隐藏Loading Dialog
     */
    private void dismissDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * 显示Loading Dialog
     *
     * @param context
     * @param message
     */
    private void showDialog(Context context, String message) {
        // The dialog stored here is the one dismissDialog closes when a login ends or fails.
        mCurrentDialog = new LoginLoadingDialog(context);
        mCurrentDialog.show();
    }


    private void initImageUpload() {
        mImageUpload = new ImageUpload("userIcon");

        mImageUpload.registerListener(this);
        mImageUpload.start();

    }

    /**
     * Last step of every successful route. It marks privacy accepted and the first open done,
     * applies route-specific tweaks, sets the app's account type, refreshes invite data and user
     * info, fills a missing age from preferences, saves the user, updates UserCacheManage, and
     * then sends the user to age selection or getTagData.
     */
    public void doFinalLogin() {
        //保存是否同意隐私策略的状态
        PreferenceKit.putInt(this, "privacy", 1);
        Intent intent = new Intent();
        saveFirstOpen();
        String age = null;
        // For routes 1, 2 and 5 a new user adds "getCoinType" 2 to the intent and the route number
        // is recorded as the account source. For route 4 an empty image path is set to "login".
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
                if (TextUtils.isEmpty(mUser.getImagePath())) {
                    mUser.setImagePath("login");//不调用上传头像
                }
                break;
            case 5:
                if (!mUser.isExists()) {
                    intent.putExtra("getCoinType", 2);
                }
                mUser.setAccountSource(5);
                break;
            default:
                break;
        }


        //保存用户账号类型
        if (mUser != null) {
            // An ECNU_ACCOUNT user, or one authorized for type 1 in the local database, is marked
            // as bound; any other user gets UN_KNOW.
            if (mUser.getType() == MXRConstant.ACCOUNT_TYPE.ECNU_ACCOUNT) {
                ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT);
                ((MainApplication) getApplication()).setIsBindEcunAccount(true);
            } else if (MXRDBManager.getInstance(this).isUserAuthorized(mUser.getUserID(), 1)) {
                ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_RELATE_ACCOUNT);
                ((MainApplication) getApplication()).setIsBindEcunAccount(true);
            } else {
                ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.UN_KNOW);
            }
        }


        if (mIsFirstLoginSucceed) { //判断第一次需要跟新数据库数据状态
            // mIsFirstLoginSucceed is true only when handleLogin reused the cached device id.
            MXRDBManager.getInstance(this).updateAllDiyBooksPressID(String.valueOf(mUserID));
        }

        // The invite refresh and initUserInfo run before the age fallback, so they see the age as
        // parsed from the server.
        RefreshInviteManager refreshInviteManager = new RefreshInviteManager(this);
        refreshInviteManager.refresh();

        MethodUtil.getInstance().initUserInfo(this, mUser);

        //登录接口返回年龄为空时,则设置为sp里保存的年龄
        String userAge = PreferenceKit.getString(this, "user_age");
        // An empty age or "-1" is replaced by the "user_age" preference, and an UPLOAD_AGE
        // broadcast goes to UploadAgeReceiver. The new value is what the routing check below
        // reads.
        if (TextUtils.isEmpty(mUser.getAge()) || TextUtils.equals(mUser.getAge(), "-1")) {
            mUser.setAge(userAge);
            Intent bIntent = new Intent(this, UploadAgeReceiver.class);
            bIntent.setAction("UPLOAD_AGE");
            sendBroadcast(bIntent);//上传年龄
        }
        age = mUser.getAge();


        // Saves again after the age fallback, then stores the database's current login id and the
        // request header key in UserCacheManage.
        MXRDBManager.getInstance(MobileQuickLoginActivity.this).saveUser(mUser);
        UserCacheManage
                .get()
                .setUserId(
                        MXRDBManager.getInstance(MainApplication.getApplication())
                                .getLoginUserID());
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
        //年龄为空、包含"-"、为"0"或"-1"时进入{选择年龄}界面
        if ((TextUtils.equals(mOldUserID, "" + mUser.getUserID()) || age != null)
                && age != null && !age.contains("-") && !age.equals("") && !age.equals("0") && !age.equals("-1")) {
            // Taken together, the condition holds exactly when age is non-null, non-empty, not "0"
            // and contains no '-': "15+" and "8" reach here, while "0" and "-1" go to
            // SelecteAgeActivity. When MainManageActivity is in the running list, RESULT_OK is
            // also set for the caller.
            if (AppRunningStatusCallbacks.activityList.indexOf(MainManageActivity.class.getSimpleName()) > -1) {
                getTagData();
                setResult(RESULT_OK);
            } else {
                getTagData();
            }
        } else {
            dismissDialog();

            // On the age-selection path the loading dialog closes, and this activity stays open
            // rather than finishing through onFinishLogin.
            startActivity(new Intent(MobileQuickLoginActivity.this, SelecteAgeActivity.class));
            showLoginSuccess();
        }

    }


    /**
     * 登录成功界面
     */
    private void showLoginSuccess() {
        // Ends the loading animation before showing the success toast.
        stopLoadingAnim();
        ToastUtil.showSuccessToast(getResources().getString(R.string.login_success))
                .show();
    }

    private void getTagData() {
        // Routes the user after a login with a usable age. A successful response opens
        // SelecTagActivity. Error 202026 opens FreeBookActivity unless ".has_get_give_book" is
        // already true. Other errors and network failures open MainManageActivity, or post
        // "login_from" on EventBus when fromsType is 2 or 3. Every branch ends in onFinishLogin.
        String url = URLS.BASIC_URL + "/core/tag/guides";
        MxrRequest request = new MxrRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {

                            ResponseHeader respHeader = ResponseHelper.getResponseHeader(response);
                            if (respHeader.getErrCode() == 202026
                                    && !PreferenceKit.getBoolean(getBaseContext(), ".has_get_give_book", false)) {
                                startActivity(new Intent(getBaseContext(), FreeBookActivity.class));
                                onFinishLogin();
                            } else {
                                // fromsType comes from the "type" extra; callers with 2 or 3 get
                                // the event instead of a new main screen.
                                if (fromsType != 2 && fromsType != 3) {
                                    Intent intent = new Intent(getBaseContext(), MainManageActivity.class);
                                    startActivity(intent);
                                } else {
                                    // 通知绘本馆登录成功
                                    EventBus.getDefault().post("login_from");
                                }
                                onFinishLogin();
                            }
                            return;
                        }

                        Intent intent = new Intent(getBaseContext(), SelecTagActivity.class);
                        startActivity(intent);
                        onFinishLogin();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (fromsType != 2 && fromsType != 3) {
                            Log.i("login_test","go main");
                            Intent intent = new Intent(getBaseContext(), MainManageActivity.class);
                            startActivity(intent);
                        } else {
                            // 通知绘本馆登录成功
                            EventBus.getDefault().post("login_from");
                        }
                        onFinishLogin();
                    }
                });

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Closes the loading dialog, shows the success toast and finishes this activity along with any
     * live LoginActivity and NewNavigationActivity, reached through their static instance fields.
     */
    private void onFinishLogin() {
        dismissDialog();
        showLoginSuccess();
        finish();
        if (LoginActivity.instance != null) {
            LoginActivity.instance.finish();
        }
        if (NewNavigationActivity.instance != null) {
            NewNavigationActivity.instance.finish();
        }
        com.syviria.mcl.Log.i("login_test","onFinishLogin----");
    }


    /**
     * Authorization succeeded: both flags are set, the loading dialog is shown on the UI thread,
     * and the platform name is mapped to a login type (1 for QQ, 2 for Weibo, 5 for WeChat) passed
     * to isloginExit.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
        //登录成功后，微信登录也是在这里返回的
        Log.i("onComplete", "-----------re");
        mWechatLoginOK = true;
        // 判断是否是微信登录的使用逻辑
        mIsWechatLogin = false;

        // 显示Loading Dialog
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The dialog is created inside runOnUiThread because it must be shown from the UI
                // thread.
                showDialog(MobileQuickLoginActivity.this, getString(R.string.logining_message));
            }
        });
        if (QQ.NAME.equals(platform.getName())) {
            isloginExit(1, platform);
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            isloginExit(2, platform);
        } else if (Wechat.NAME.equals(platform.getName())) {
            isloginExit(5, platform);
        }
    }

    /**
     * A failed or cancelled authorization clears both flags and closes the loading dialog without
     * a message.
     */
    @Override
    public void onError(Platform platform, int arg1, Throwable arg2) {
        mWechatLoginOK = false;
        mIsWechatLogin = false;
        dismissDialog();

    }

    @Override
    public void onCancel(Platform platform, int action) {
        mWechatLoginOK = false;
        mIsWechatLogin = false;
        dismissDialog();
    }

    /**
     * 第三方登录返回的用户信息是否已存在于服务器
     *
     * @param loginType 用户登录平台类型
     * @param platform  第三方平台，用于获取session 判别是否为新用户
     */
    public void isloginExit(final int loginType, final Platform platform) {

        // Asks the server whether this third-party identity is known. isExists 0 opens
        // AvatarNickNameActivity with the platform's name, token, gender, login type and, for
        // WeChat, unionid, and its result returns through onActivityResult. isExists 1 goes to
        // LoginOtherWay. Parse failures close the dialog with a network-error toast.
        MxrRequest stringRequest = new MxrRequest(Method.POST,
                URLS.USER_URL + "/login/exist", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {

                        if (ResponseHelper.isErrorResponse(result)) {
                            try {
                                ResponseHeader respHeader = ResponseHelper
                                        .getResponseHeader(result);
                                dismissToastDialog();
                                dismissDialog();

                                MethodUtil.getInstance().showToast(
                                        MobileQuickLoginActivity.this,
                                        respHeader.getErrMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {

                                String body = Cryption.decryption(result.optString("Body"));
                                Log.d("isloginExit", body);
                                JSONObject json = new JSONObject(body);
                                int isExist = json.getInt("isExists");//0为不存在，1为存在
                                if (isExist == 0) {
                                    //第三方登录的用户没有注册 调出补充头像和昵称的界面
                                    Intent intent = new Intent(MobileQuickLoginActivity.this, AvatarNickNameActivity.class);
                                    intent.putExtra("nickname", platform.getDb().getUserName());//用户名
                                    // Reading "unionid" is wrapped in try because only WeChat
                                    // supplies it; if it throws, the extra is simply left out.
                                    try {
                                        intent.putExtra("unionid", platform.getDb().get("unionid"));//仅限于微信返回
                                    } catch (Exception e) {

                                    }
                                    intent.putExtra("userToken", platform.getDb().getUserId());
                                    intent.putExtra("sex", platform.getDb().getUserGender());
                                    intent.putExtra("loginType", loginType);
                                    startActivityForResult(intent, AVATARNICKNAME);
                                } else if (isExist == 1) {
                                    //该用户已经注册，直接登录
                                    LoginOtherWay(loginType, platform);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissDialog();
                                MethodUtil.getInstance().showToast(MobileQuickLoginActivity.this, getString(R.string.network_errors));
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                try {
                    MXRDebug.print("error");
                    dismissDialog();
                    if (!MxrRequest.timeOutError(MobileQuickLoginActivity.this, arg0)) {
                        MethodUtil.getInstance().showToast(
                                MobileQuickLoginActivity.this,
                                getString(R.string.network_errors)
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ) {

            @Override
            public byte[] getBody() {
                // Source per loginType: 2 gives "WB", 5 gives "WX", and anything else, including
                // 1, gives "QQ". unionId is read only for WeChat and sent only when non-empty.
                String source = "QQ";
                String unionId = "";

                if (loginType == 2) {
                    source = "WB";
                } else if (loginType == 5) {
                    source = "WX";
                    try {
                        unionId = platform.getDb().get("unionid");//仅限于微信返回
                    } catch (Exception e) {

                    }
                }
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                if (StringKit.isNotEmpty(unionId)) {
                    dataMap.put("unionId", unionId);
                }
                dataMap.put("userToken", platform.getDb().getUserId());
                dataMap.put("source", source);
                dataMap.put("nickName", platform.getDb().getUserName());
                // convertIntoInt turns the platform gender into "1" for "m" and "0" for anything
                // else.
                dataMap.put("sex",
                        convertIntoInt(platform.getDb().getUserGender()));
                dataMap.put("icon", platform.getDb().getUserIcon());
                // The platform user name is also saved as "user_third_name" while the body is
                // built.
                PreferenceKit.putString(MobileQuickLoginActivity.this,
                        "user_third_name", platform.getDb().getUserName());
                return encryptionBody(dataMap);
            }
        };
        VolleyManager.getInstance().addRequest(stringRequest);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取图像和名字成功
        if (requestCode == AVATARNICKNAME && resultCode == AVATARNICKNAME) {
            // AvatarNickNameActivity returns the login type and the server body as a JSON string,
            // and dealOtherLoginResult parses it as if it came from LoginOtherWay. A null intent
            // only closes the loading dialog.
            if (data != null) {
                int loginType = data.getIntExtra("loginType", -1);
                String response = data.getStringExtra("body");
                dealOtherLoginResult(loginType, response);
            } else {
                dismissDialog();
            }
        } else if (requestCode == REQ_BIND_PHONE && resultCode == RESULT_CODE) {
            // The bind-phone screen returned RESULT_CODE, so the login that mHandler paused
            // resumes here.
            doFinalLogin();
        }

    }

    /**
     * 第三方登录的用户已经注册过，
     * 或者只是现在选择的另一个方式登录
     *
     * @param loginType
     * @param platform
     */
    private void LoginOtherWay(final int loginType, final Platform platform) {
        // Logs in a third-party identity the server already knows. It posts the same identity
        // fields as isloginExit to login/tpos and passes the decrypted body to
        // dealOtherLoginResult; with no network it stops before sending.
        if (ConnectServerFacade.getInstance().checkNetwork(MobileQuickLoginActivity.this) == null) {
            dismissToastDialog();
            dismissDialog();
            showToastDialog(getString(R.string.network_error));
            return;
        }
        MxrRequest stringRequest = new MxrRequest(Method.POST, URLS.USER_URL
                + "/login/tpos", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {

                if (ResponseHelper.isErrorResponse(result)) {
                    try {
                        ResponseHeader respHeader = ResponseHelper
                                .getResponseHeader(result);
                        dismissToastDialog();
                        dismissDialog();
                        MethodUtil.getInstance().showToast(
                                MobileQuickLoginActivity.this,
                                respHeader.getErrMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    String body = Cryption.decryption(result.optString("Body"));
                    // The body is decrypted here, so dealOtherLoginResult always receives plain
                    // JSON text from both of its callers.
                    dealOtherLoginResult(loginType, body);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                try {
                    MXRDebug.print("error");
                    dismissDialog();
                    if (!MxrRequest.timeOutError(MobileQuickLoginActivity.this, arg0)) {
                        MethodUtil.getInstance().showToast(
                                MobileQuickLoginActivity.this,
                                getString(R.string.network_errors)
                        );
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

                if (loginType == 2) {
                    source = "WB";
                } else if (loginType == 5) {
                    source = "WX";
                    unionId = platform.getDb().get("unionid");
                }
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("userToken", platform.getDb().getUserId());
                if (StringKit.isNotEmpty(unionId)) {
                    dataMap.put("unionId", unionId);
                }
                dataMap.put("source", source);
                dataMap.put("nickName", platform.getDb().getUserName());
                dataMap.put("sex",
                        convertIntoInt(platform.getDb().getUserGender()));
                dataMap.put("icon", platform.getDb().getUserIcon());
                return encryptionBody(dataMap);
            }
        };
        VolleyManager.getInstance().addRequest(stringRequest);
    }


    /**
     * 添加头像和昵称后返回，
     * 或者是已经注册过的用户用其他方式登录
     * <p>
     * 获取到用户数据
     *
     * @param respon
     */
    public void dealOtherLoginResult(int loginType, String respon) {
        // Writes the first-open marker only while it is still -1.
        if (getFirstOpen() == -1 && getFirstOpen() != 2) {
            saveFirstOpen();
        }

        // Builds a new User from the JSON like onUserData, without the account and email fields.
        // It records the third-party login type in mRequest_type before handleLogin runs.
        User mUser = new User();

        try {
            JSONObject json = new JSONObject(respon);
            mUser.setUserBackCode(0);
            mUser.setUserID(json.optInt("userId"));
            int isUserExists = json.optInt("isExists");
            // isExists 1 marks an existing user, and any other value a new one, which handleLogin
            // sends through addConinByRegister; the raw value is also kept through setIsperExists.
            if (isUserExists == 1) {
                mUser.setExists(true);//注册过
            } else {
                mUser.setExists(false);
            }
            int userGrade = json.optInt("userGrade");
            ARUtil.getInstance().saveGradeID(this, userGrade, mUser.getUserID());
            mUser.setName(json.optString("userNickName"));
            mUser.setImagePath(json.optString("userIcon"));
            mUser.setGender(convertToInt(json.optString("userSex")));
            String age = json.optString("age");
            if (StringKit.isNotEmpty(age)) {
                // The same 15+ rule as onUserData: "20" becomes "15+", "9" stays "9".
                mUser.setAge(convertToInt(age) > 15 ? "15+" : age);
            }
            mUser.setBindPhone(json.optString("userMobile"));
            mUser.setIsBindPhone(json.optInt("isBindPhone"));
            mUser.setIsperExists(json.optInt("isExists"));
            mRequest_type = loginType;

            String key = mUser.getUserID() + BIND_PHONE;
            storageBind(key, mUser.getIsBindPhone());
            handleLogin(mUser);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON closes the loading dialog and shows the network-error toast.
            dismissDialog();
            MethodUtil.getInstance().showToast(MobileQuickLoginActivity.this, getString(R.string.network_errors));
        }
    }


    /**
     * 将String型的性别解析成"1"或"0"
     *
     * @param gender
     * @return
     */
    private String convertIntoInt(String gender) {
        // "m" gives "1"; "f", null or "" give "0".
        if (!TextUtils.isEmpty(gender) && gender.equals("m")) {
            return "1";
        } else {
            return "0";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterAllEventHandler removes every registered SMSSDK handler. The countdown is
        // cancelled so its callbacks stop changing the button after the screen is gone.
        SMSSDK.unregisterAllEventHandler();
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Receives the SMSSDK results that handler forwards, with the event in arg1, the result in
     * arg2 and the data in obj.
     */
    Handler mSMSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // While password login is selected, SMS results are dropped.
            if (loginStyle == 1) {
                return;
            }
            int event = msg.arg1;
            int result = msg.arg2;
            // A completed submission means the code was accepted, so login continues with the
            // entered number; any other result ends the loading state and shows the wrong-code
            // dialog.
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    login(etPhoneNumber.getText().toString());
                } else {
                    dismissDialog();
                    stopLoadingAnim();
                    MaterialDialogUtil.getDialogCtrlView(MobileQuickLoginActivity.this)
                            .getBuilder()
                            .cancelable(false)
                            .content(getResources().getString(R.string.identifying_code_error))
                            .positiveText(getResources().getString(R.string.dialog_button_ok))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }

            // For any event other than code submission that comes back with result 0, isMobSMS is
            // switched off for the rest of this activity and the code is requested again through
            // loginWithNeteaseSend.
            if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE && result == 0) {
                isMobSMS = false;
                loginWithNeteaseSend(etPhoneNumber.getText().toString().trim());
            }
        }
    };
    /**
     * The SMSSDK listener only packs event, result and data into a Message; all handling happens
     * in mSMSHandler.
     */
    EventHandler handler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {

            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            Log.d(TAG, "afterEvent event ==" + event);
            mSMSHandler.sendMessage(msg);
        }
    };


    @Override
    protected void onResume() {
        // Registered in onResume and removed in onPause, so SMS results reach this screen only
        // while it is in the foreground.
        SMSSDK.registerEventHandler(handler);

        // 友盟统计
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SMSSDK.unregisterEventHandler(handler);
    }

    //设置登录方式,0表示验证码登录,1表示密码登录
    int loginStyle = 0;
    /**
     * Choosing code login hides the register row and password field and shows the tip and code
     * field; any other checked id shows the password layout. loginStyle records the choice for
     * onClick and mSMSHandler.
     */
    RadioGroup.OnCheckedChangeListener checkedChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i == rbCodeLogin.getId()) {//选择验证码登录
                llRegister.setVisibility(View.GONE);
                tvLoginTip.setVisibility(View.VISIBLE);
                flIdentifyCode.setVisibility(View.VISIBLE);
                flPassword.setVisibility(View.GONE);
                loginStyle = 0;
            } else {
                llRegister.setVisibility(View.VISIBLE);
                tvLoginTip.setVisibility(View.GONE);
                flIdentifyCode.setVisibility(View.GONE);
                flPassword.setVisibility(View.VISIBLE);
                loginStyle = 1;
            }
            MethodUtil.getInstance().hideSoftKeyBoard(MobileQuickLoginActivity.this);
        }
    };


    /**
     * 验证码获取倒计时
     */
    private class TimeCount extends CountDownTimer {
        /**
         * Both durations are in milliseconds; initView passes 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label, click state and colours once the 60 s have passed.
            btnGetVarificationCode.setText(R.string.identifying_code);
            btnGetVarificationCode.setClickable(true);
            btnGetVarificationCode.setBackground(getResources().getDrawable(R.drawable.btn_quick_normal));
            btnGetVarificationCode.setTextColor(getResources().getColor(R.color.green_dark));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // With 59 000 ms left the label ends in "59s)", because integer division drops the
            // remainder. The button stays unclickable on every tick until onFinish.
            btnGetVarificationCode.setText(getResources().getString(R.string.send_finish) + millisUntilFinished / 1000 + "s)");
            btnGetVarificationCode.setClickable(false);
            btnGetVarificationCode.setBackgroundResource(R.drawable.btn_quick_click);
            btnGetVarificationCode.setTextColor(getResources().getColor(R.color.text_assistant_color));
        }
    }

    /**
     * 给输入框添加文本改变侦听器，控制删除按钮的显示
     */
    class LoginTextChangedListener implements TextWatcher {

        /**
         * QUICK_LOGIN drives btnDeletePhoneNumber and LOGIN_PASSWORD drives btnDelPassword; any
         * other value leaves both unchanged.
         */
        private int mType = 0;//标识类型


        public LoginTextChangedListener(int type) {
            mType = type;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is visible exactly when the field has text.
            switch (mType) {
                case QUICK_LOGIN:
                    if (!TextUtils.isEmpty(s)) {
                        btnDeletePhoneNumber.setVisibility(View.VISIBLE);
                    } else {
                        btnDeletePhoneNumber.setVisibility(View.GONE);
                    }
                    break;
                case LOGIN_PASSWORD:
                    if (!TextUtils.isEmpty(s)) {
                        btnDelPassword.setVisibility(View.VISIBLE);
                    } else {
                        btnDelPassword.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    /**
     * 发送验证码 已更换运营商
     *
     * @param phone
     */
    public void loginWithNeteaseSend(String phone) {
        // Requests a code from the alternative provider, with the phone number in the query
        // string. A header ErrCode other than 0 shows the get-code-failed toast; error responses
        // and network failures are only logged.
        Log.d(TAG, URLS.SEND_NETEASE_CODE + "?phone=" + phone);
        MxrRequest stringRequest = new MxrRequest(Method.GET,
                URLS.SEND_NETEASE_CODE + "?phone=" + phone, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        if (ResponseHelper.isErrorResponse(result)) {
                            MXRDebug.print("error");
                        } else {
                            String ret_header = result.optString("Header");
                            try {
                                JSONObject json = new JSONObject(ret_header);
                                int err_code = Integer.parseInt(json
                                        .getString("ErrCode"));
                                if (0 != err_code) {
                                    Toast.makeText(MobileQuickLoginActivity.this,R.string.get_code_fail,Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print("error");
            }
        }
        );
        VolleyManager.getInstance().addRequest(stringRequest);
    }

    /**
     * 第三方返回验证码
     *
     * @param phone
     */
    public void loginWithNeteaseCheck(String phone, String code) {
        // Checks the entered code with the alternative provider. Every response first ends the
        // loading state. ErrCode 0 continues to login with the trimmed number; an error response
        // or any other code shows the wrong-code dialog.
        Log.d(TAG, URLS.CHECK_NETEASE_CODE + "?phone=" + phone + "&code=" + code);
        MxrRequest stringRequest = new MxrRequest(Method.GET,
                URLS.CHECK_NETEASE_CODE + "?phone=" + phone + "&code=" + code, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        dismissDialog();
                        stopLoadingAnim();
                        if (ResponseHelper.isErrorResponse(result)) {
                            MaterialDialogUtil.getDialogCtrlView(MobileQuickLoginActivity.this)
                                    .getBuilder()
                                    .cancelable(false)
                                    .content(getResources().getString(R.string.identifying_code_error))
                                    .positiveText(getResources().getString(R.string.dialog_button_ok))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            String ret_header = result.optString("Header");
                            try {

                                JSONObject json = new JSONObject(ret_header);
                                String errCode = json.getString("ErrCode");
                                Log.d(TAG, result.toString());
                                if (0 == Integer.parseInt(errCode)) {
                                    login(etPhoneNumber.getText().toString().trim());
                                } else {
                                    MaterialDialogUtil
                                            .getDialogCtrlView(MobileQuickLoginActivity.this)
                                            .getBuilder()
                                            .cancelable(false)
                                            .content(getResources().getString(R.string.identifying_code_error))
                                            .positiveText(getResources().getString(R.string.dialog_button_ok))
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissDialog();
                stopLoadingAnim();
                MXRDebug.print("error");
            }
        }
        );
        VolleyManager.getInstance().addRequest(stringRequest);

    }

    /**
     * Makes the dim background visible before showing the popup; the popup's dismiss listener
     * hides it.
     */
    public void showAppearAni() {

        mScreenBackgroundView.setVisibility(View.VISIBLE);
        openforgetPwdPopup(tvForgetPass);

    }

    public void openforgetPwdPopup(View view) {
        // The popup is built once and reused, and its click listener and dismiss hook are attached
        // only when it is built.
        if (mPopup == null) {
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
        // Anchored at the bottom centre of fl_mian_login.
        mPopup.showAtLocation((View) findViewById(R.id.fl_mian_login), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void showPasswordFindDialog() {
        // Closes any loading or send dialog in mCurrentDialog, then opens the email-based recovery
        // dialog.
        dismissDialog();
        mPasswordFind = new PasswordFindDialog(this);
        mPasswordFind.show();
    }

    public void showResetPswDialog(int type) {

        dismissDialog();
        // The popup passes type 2 for phone-based reset; the dialog is kept in mResetPswDialog so
        // sendMyOtto can hide its progress bar.
        mResetPswDialog = new ResetPswDialog(this, type);

        mResetPswDialog.show();

    }

    /**
     * 验证用户填入的手机号是否是已被注册的
     *
     * @param pageType 1是输入手机号码界面，2是重置密码界面，3是绑定手机
     * @param phoneNum 输入框中的手机号
     */
    public void isPhoneRegistered(final int pageType, final String phoneNum) {
        // With no network it reports failure through sendMyOtto(false, 1), which hides the reset
        // dialog's progress bar.
        if (ConnectServerFacade.getInstance().checkNetwork(MobileQuickLoginActivity.this) == null) {
            showToastDialog(getString(R.string.network_error));
            sendMyOtto(false, 1);
            return;
        }
        MxrRequest stringRequest = new MxrRequest(Method.POST, URLS.USER_URL
                + "/check/mobile", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                if (ResponseHelper.isErrorResponse(result)) {
                    try {
                        ResponseHeader respHeader = ResponseHelper.getResponseHeader(result);
                        MethodUtil.getInstance().showToast(MobileQuickLoginActivity.this, respHeader.getErrMsg());
                        sendMyOtto(false, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Success is reported before parsing, so the progress bar hides in every case.
                    // Then: an existing number on page 1 does nothing, on page 3 shows the
                    // cannot-bind toast, and on page 2 opens the code dialog; an unknown number on
                    // page 2 shows the not-registered toast and on other pages opens the code
                    // dialog.
                    sendMyOtto(true, 1);
                    String body = Cryption.decryption(result.optString("Body"));
                    JSONObject jsonobject;
                    try {
                        jsonobject = new JSONObject(body);
                        int isExsit = jsonobject.optInt("isExists");
                        if (isExsit == 1) {
                            if (pageType == 1) {
                                return;
                            } else if (pageType == 3) { //绑定手机
                                MethodUtil.getInstance().showToast(MobileQuickLoginActivity.this,
                                        getResources().getString(R.string.can_not_binding));
                            } else if (pageType == 2) { //点击忘记密码
                                showCheckCodeDialog(pageType, phoneNum);
                            }
                        } else {
                            if (pageType == 2) {
                                MethodUtil.getInstance().showToast(MobileQuickLoginActivity.this,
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
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print("error");
                sendMyOtto(false, 1);
                MxrRequest.timeOutError(MobileQuickLoginActivity.this, arg0);
            }
        }
        ) {

            @Override
            public byte[] getBody() {
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("mobile", phoneNum);
                return encryptionBody(dataMap);
            }
        };
        VolleyManager.getInstance().init(this);
        VolleyManager.getInstance().addRequest(stringRequest);

    }

    /**
     * 发送获取邮箱验证码的url
     *
     * @param pageType
     * @param phoneNum
     */
    public void isEmailRegistered(final int pageType, final String phoneNum) {
        if (ConnectServerFacade.getInstance().checkNetwork(MobileQuickLoginActivity.this) == null) {
            showToastDialog(getString(R.string.network_error));
            return;
        }
        // Uri.encode escapes the address for the query string. The code dialog opens only when
        // pageType is 2, the response counts as an error response and isEmailExist reports the
        // address as existing; every other outcome does nothing.
        MxrRequest request = new MxrRequest(Method.GET,
                URLS.USER_URL + "/check/email" + "?" + "email=" + Uri.encode(phoneNum), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (ResponseHelper.isErrorResponse(result)) {
                    try {
                        if (pageType == 2) {  //点击忘记密码 ==》电子邮箱  必须存在
                            if (ResponseHelper.isEmailExist(result)) {
                                showCheckCodeDialog(pageType, phoneNum);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print("error");
            }
        }
        );
        VolleyManager.getInstance().addRequest(request);
    }


    /**
     * 根据操作结果隐藏重置密码相关的进度条
     *
     * @param success 操作是否成功
     */
    private void sendMyOtto(boolean success, int type) {

        // Builds a MyOttoEvent and passes it straight to hindeRestPwdProgressbar in this activity;
        // type 1 targets the reset dialog and type 2 the reset-finish dialog.
        MyOttoEvent mMyOttoEvent = new MyOttoEvent();
        mMyOttoEvent.setOperateType(type);

        mMyOttoEvent.setSuccess(success);
        hindeRestPwdProgressbar(mMyOttoEvent);
    }

    /**
     * 根据操作类型隐藏进度条
     */

    private void hindeRestPwdProgressbar(MyOttoEvent event) {
        // For type 1 either outcome hides mResetPswDialog's progress bar, and for type 2 either
        // outcome hides the finish dialog's. A dialog that was never created is skipped, and other
        // types do nothing.
        if (event.getOperateType() == 1 && event.isSuccess()) {//获取验证码成功
            if (mResetPswDialog != null) {
                mResetPswDialog.hideProgressbar();
            }
        } else if (event.getOperateType() == 1 && !event.isSuccess()) {//获取验证码失败
            if (mResetPswDialog != null) {
                mResetPswDialog.hideProgressbar();
            }
        } else if (event.getOperateType() == 2 && event.isSuccess()) {//重置成功
            if (mResetFinishDialog != null) {
                ((ResetPswFinishDialog) mResetFinishDialog).hideProgressbar();
            }
        } else if (event.getOperateType() == 2 && !event.isSuccess()) {//重置失败
            if (mResetFinishDialog != null) {
                ((ResetPswFinishDialog) mResetFinishDialog).hideProgressbar();
            }
        }


    }


    public void showCheckCodeDialog(int pageType, String phoneNum) {
        // Each call creates a new dialog and replaces the stored reference.
        mCheckCodeDialog = new CheckCodeDialog(this, pageType, phoneNum);
        mCheckCodeDialog.show();
    }

    public void showResetFinishDialog(String account) {
        // Stored as a Dialog but built as ResetPswFinishDialog, which hindeRestPwdProgressbar
        // casts back to reach hideProgressbar.
        mResetFinishDialog = new ResetPswFinishDialog(this, account);
        mResetFinishDialog.show();
    }

    public void showPasswordSendDialog(String account) {
        dismissDialog();
        // Stored in mCurrentDialog so dismissDialog also closes it.
        mCurrentDialog = new PasswordSendDialog(this, account);
        mCurrentDialog.show();
    }

    public void resetPassword(final String account, final String password) {


        // Posts the new password for the account. Success reports through sendMyOtto(true, 2),
        // shows a confirmation and logs in with the same credentials; every failure path reports
        // sendMyOtto(false, 2).
        if (ConnectServerFacade.getInstance().checkNetwork(MobileQuickLoginActivity.this) == null) {
            showToastDialog(getString(R.string.network_error));
            sendMyOtto(false, 2);
            return;
        }

        String url = URLS.USER_URL + "/update/pwd";

        MxrRequest stringRequest = new MxrRequest(Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (ResponseHelper.isErrorResponse(result)) {
                    try {
                        ResponseHeader respHeader = ResponseHelper.getResponseHeader(result);
                        sendMyOtto(false, 2);
                        MethodUtil.getInstance().showToast(MobileQuickLoginActivity.this,
                                respHeader.getErrMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    sendMyOtto(true, 2);
                    ToastUtil.showResetPwdToast(getResources().getString(R.string.revise_pwd_success))
                            .show();
                    // The login after a reset runs the full password flow, including mFailCount
                    // and its dialogs if it fails.
                    userLogin(account, password);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print("error");
                sendMyOtto(false, 2);
                MxrRequest.timeOutError(MobileQuickLoginActivity.this, arg0);
            }
        }
        ) {

            @Override
            public byte[] getBody() {
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("mobile", account);
                dataMap.put("pwd", password);
                return encryptionBody(dataMap);
            }
        };
        VolleyManager.getInstance().addRequest(stringRequest);

    }

    /**
     * Uptime in milliseconds of the last accepted touch-down, starting at 0.
     */
    private long lastClickTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is filtered. Returning true consumes the whole gesture before any view
        // sees it, so a second tap within one second is lost on buttons and text fields alike.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (checkDoubleClick()) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public boolean checkDoubleClick() {
        long time = SystemClock.uptimeMillis();
        // A touch-down within 1000 ms of the last accepted one is rejected and does not move
        // lastClickTime. For example, with lastClickTime 5000, a tap at 5800 is rejected (5000 >=
        // 4800), and a tap at 6100 is accepted and becomes the new time.
        if (lastClickTime >= (time - 1000)) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * 按钮点击事件的监听器
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Popup clicks pass the same shared repeat-click guard as the screen's buttons.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            int id = v.getId();
            // Email opens PasswordFindDialog, phone opens ResetPswDialog with type 2, and cancel
            // only dismisses; each choice closes the popup, whose dismiss listener hides the dim
            // background.
            if (id == R.id.tv_findpassword_email) {
                showPasswordFindDialog();
                mPopup.dismiss();
            } else if (id == R.id.tv_findpassword_phone) {//手机重置密码
                showResetPswDialog(2);
                mPopup.dismiss();
            } else if (id == R.id.cancel) {
                mPopup.dismiss();
            }

        }
    }

    /**
     * The ImageUpload started in initImageUpload reports here, and both callbacks are empty.
     */
    @Override
    public void progress(String filename, double ratio) {

    }

    @Override
    public void complete(String filename, boolean isSuccessful) {

    }

}
