/*
 * Runs the pre-login guide screen. It shows a three-page image pager that advances itself every
 * two seconds, and it offers a temporary-id look-around, phone login and QQ, WeChat or Weibo
 * login. A third-party login is a chain of callbacks: authorization ends in onComplete,
 * isloginExit asks the server whether the account exists, new accounts pass through the avatar and
 * nickname screen, and dealOtherLoginResult builds a User for handleLogin. handleLogin gets a
 * device id, grants new users the first-login reward, and binds the device. The handler's
 * LINK_TO_DEVICE step then saves the user before the optional phone binding, the avatar upload and
 * doFinalLogin. Fields such as mUser, mUserID, mRequest_type and mIconPath carry state between
 * these asynchronous steps, so each step relies on the earlier ones having set them.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.UploadAgeReceiver;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.NewNavigationAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.listen.AppRunningStatusCallbacks;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.manager.RefreshInviteManager;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.GetTemporaryId;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.MxrSafeHandler;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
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
import com.syviria.oldapp.dreambook.view.dialog.BindPhoneDialog;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.relex.circleindicator.CircleIndicator;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the handler, click, platform-authorization, device-id and image-upload callback
 * interfaces, so every asynchronous result of the login chain comes back into this one instance
 * and its shared fields.
 */
public class NewNavigationActivity extends AppCompatActivity implements MxrSafeHandler.HandlerUser, View.OnClickListener, PlatformActionListener, BaseServer.IServerGetDeviceListener, ImageUpload.ImageUploadListener {

    private ViewPager viewPager;
    /**
     * Drawable ids of the pager pages, filled in initData. Its size, three, is where the
     * auto-advance wraps back to the first page.
     */
    private List<Integer> listImage = new ArrayList<>();
    private CircleIndicator circleIndicator;
    /**
     * Delivers messages to handleMessage. It drives the pager timer and the login steps
     * UPDATE_PURCHASE_LOGS and LINK_TO_DEVICE, and it also runs the delayed dialog check posted
     * from onResume.
     */
    private MxrSafeHandler mxrSafeHandler;
    private long startTime = System.currentTimeMillis();
    /**
     * Index the auto-advance moves on from. MSG_PAGE_CHANGED keeps it in step with manual swipes.
     */
    private int currentItem = 0;
    private ImageView loginWechat, loginQQ, loginWeibo;
    private TextView lookAround;
    private final int REQUEST_CODE = 101;
    /**
     * 102 is also the literal result code that onActivityResult compares for REQ_BIND_PHONE.
     */
    private final int RESULT_CODE = 102;
    private LoadingDialog loadingDialog;
    /**
     * User being logged in. handleLogin sets it, and every later step up to doFinalLogin reads it,
     * so none of those steps can run before handleLogin.
     */
    private User mUser;
    /**
     * Starts as the stored login id. handleLogin copies it into mOldUserID and then replaces it
     * with the id of the user logging in.
     */
    private int mUserID = 0;
    // 设置头像及昵称
    public final int AVATARNICKNAME = 14;
    // 绑定手机号
    public final int REQ_BIND_PHONE = 15;

    /**
     * Shown when a platform authorization starts. It is hidden on cancel, on error, on a failed
     * login and in doFinalLogin2.
     */
    private MaterialProgressBar loginProgressBar;
    private SharedPreferences mPref, mShares;
    private Dialog mCurrentDialog;

    // 手机登录
    private TextView mBtnLogin;
    /**
     * Request code for the phone-login screen. A RESULT_OK reply has its stored age checked in
     * onActivityResult.
     */
    public final static int LOGINCONSTANT = 12;
    /**
     * Request code whose RESULT_OK reply goes straight to the age-selection screen.
     */
    public final static int REGISTER = 11;

    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static NewNavigationActivity instance;

    // 微信登录
    private boolean mIsWechatLogin = false;
    /**
     * authorize and authorizeQQ set mIsWechatLogin for every platform, not only WeChat.
     * mWechatLoginOK becomes true only in onComplete. onResume reads both flags to close the login
     * dialog when the user returns without a result.
     */
    private boolean mWechatLoginOK = false;
    /**
     * Last dialog returned by showToastDialog, kept so that dismissToastDialog can close it.
     */
    private Dialog mToastDialog;
    // 网络登录返回时使用哪个方法，1：QQ，2：微博，5：微信
    private int mRequest_type = 0;
    private static final String TAG = "NewNavigationActivity";
    private final String BIND_PHONE = "phone";
    /**
     * Holds "0" only until onCreate loads or creates the stored device id. The purchase-log update
     * and the local-device branch of handleLogin use it.
     */
    private String mdeviceId = "0";
    private ImageView indicator1, indicator2, indicator3;
    // 消息提示
    protected static final int MSG_UPDATE_IMAGE = 1;
    protected static final int MSG_BREAK_SILENT = 3;
    protected static final int MSG_PAGE_CHANGED = 4;
    // 延时
    protected static final long MSG_DELAY = 2000;
    // 保持暂停状态，停止轮换
    protected static final int MSG_KEEP_SILENT = 2;
    // 本地数据库更新
    private final int UPDATE_PURCHASE_LOGS = 33;
    /**
     * Set only in the local-device branch of handleLogin. When it is true, doFinalLogin reassigns
     * all DIY books to the new user id.
     */
    private boolean mIsFirstLoginSucceed = false;
    /**
     * Set when handleLogin registers a new user. LINK_TO_DEVICE reads it once to open the
     * phone-binding screen and resets it.
     */
    private boolean mIsRegUser = false;
    /**
     * Sent by bindDevice when the server reports ErrCode 0. It triggers the local save of the user
     * in handleMessage.
     */
    private final int LINK_TO_DEVICE = 13;
    /**
     * Has the same value, 2, as MSG_KEEP_SILENT, so handleMessage runs that case for it: the
     * pending slide is dropped and nothing else happens.
     */
    private final int LINK_TO_DEVICE_FAILED = 2;
    /**
     * Login user id from before this login, as text. doFinalLogin compares it with the new user's
     * id.
     */
    private String mOldUserID = "0";
    private ImageUpload mImageUpload;
    /**
     * Storage key of the most recent avatar upload, built in uploadAvatarIcon.
     */
    private String mKey;
    /**
     * Local avatar path chosen on the avatar and nickname screen. When it is non-empty, login
     * uploads it before doFinalLogin runs.
     */
    String mIconPath;
    private BindPhoneDialog mBindPhoneDialog;
    private List<ImageView> listImag=new ArrayList<>();

    /**
     * Makes the window full-screen and loads the stored login user id and device id before
     * building the views, because handleLogin and the purchase-log update read those fields later.
     * One preference file holds per-user phone-binding flags; the other holds the first_open
     * marker.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_navigation_layout);
        instance = this;
        mxrSafeHandler = new MxrSafeHandler(this);
        mUserID = MXRDBManager.getInstance(this).getLoginUserID();
        mPref = getSharedPreferences("database_isBind", MODE_PRIVATE);
        mShares = getSharedPreferences("first_open", MODE_PRIVATE);
        mdeviceId = DBUserManager.getInstance().getDeviceId(this, "0");
        // The device id is stored under the key "0". When none exists, a random UUID is generated,
        // upper-cased (36 characters in 8-4-4-4-12 hex groups) and saved, so later launches reuse
        // the same id.
        if (TextUtils.isEmpty(mdeviceId)) {
            mdeviceId = UUID.randomUUID().toString().toUpperCase();
            DBUserManager.getInstance().setDeviceId(this, "0", mdeviceId);
        }
        initview();
        initData();
        // Seeds the user cache with the stored login id and a header key from RequestHelper. This
        // runs before any login request is built.
        UserCacheManage.get().setUserId(mUserID);
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
    }

    /**
     * Looks up the views and collects the three page indicators. It then sizes the pager from the
     * screen width and shifts it up on screens that are short for their width.
     */
    private void initview() {

        indicator1 = (ImageView) findViewById(R.id.indicator1);
        indicator2 = (ImageView) findViewById(R.id.indicator2);
        indicator3 = (ImageView) findViewById(R.id.indicator3);
listImag.add(indicator1);
        listImag.add(indicator2);
        listImag.add(indicator3);
        loginProgressBar = (MaterialProgressBar) findViewById(R.id.login_progressBar);
        loginWechat = (ImageView) findViewById(R.id.login_wechat);
        loginQQ = (ImageView) findViewById(R.id.login_qq);
        loginWeibo = (ImageView) findViewById(R.id.login_weibo);
        lookAround = (TextView) findViewById(R.id.just_see);
        viewPager = (ViewPager) findViewById(R.id.viewpager_image);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // Example: a 1080-pixel-wide screen gives 1080 × 1.77 = 1911.6. A 1920-pixel height leaves
        // the margin alone, while an 1800-pixel height moves the pager up by 30 dp.
        double screenRe = DensityUtil.getScreenWidth(this) * 1.77;
        double screenHe = DensityUtil.getScreenHeight(this);
        if (screenRe > screenHe) {
            lp.topMargin = -DensityUtil.dip2px(this, 30);

        }
        int height = 483;
        int width = 375;
        // The pager height keeps a 375:483 ratio to the screen width. For example, 1080 × 483 /
        // 375 = 1391 pixels after integer division.
        lp.height = (DensityUtil.getScreenWidth(this) * height) / width;
        viewPager.setLayoutParams(lp);
        mBtnLogin = (TextView) findViewById(R.id.button_login);
        mBtnLogin.setOnClickListener(this);
    }

    /**
     * Highlights the indicator for pages 0 to 2, each page in its own colour, and greys the other
     * two. Any other position leaves the indicators unchanged.
     */
    public void setIndicator(int position) {
        if (position == 0) {
            indicator1.setImageResource(R.drawable.indicator_new_yellow);
            indicator2.setImageResource(R.drawable.indicator_new_gray);
            indicator3.setImageResource(R.drawable.indicator_new_gray);
        } else if (position == 1) {
            indicator1.setImageResource(R.drawable.indicator_new_gray);
            indicator2.setImageResource(R.drawable.indicator_new_green);
            indicator3.setImageResource(R.drawable.indicator_new_gray);
        } else if (position == 2) {
            indicator1.setImageResource(R.drawable.indicator_new_gray);
            indicator2.setImageResource(R.drawable.indicator_new_gray);
            indicator3.setImageResource(R.drawable.indicator_new_blue);
        }
    }

    /**
     * Reports the resume to the analytics agent. If an authorization was started and no result has
     * arrived yet, it schedules a check that closes the login dialog.
     */
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        if (mIsWechatLogin) {
            // Waits 500 ms so that a completion callback arriving right after the return can set
            // mWechatLoginOK first. Only when no success has been recorded by then is the dialog
            // dismissed.
            mxrSafeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mWechatLoginOK) {
                        dismissDialog();
                    }
                }
            },500);
        }
        super.onResume();
    }

    /**
     * Fills the pager, shows the indicator for the first page and hooks the page listener. It
     * queues the first auto-advance for 2000 ms later and wires the buttons. It also starts the
     * image uploader now so that a later avatar upload can be queued straight away.
     */
    private void initData() {
        listImage.add(R.drawable.navigation_page1);
        listImage.add(R.drawable.navigation_page2);
        listImage.add(R.drawable.navigation_page3);

        NewNavigationAdapter newNavigationAdapter = new NewNavigationAdapter(NewNavigationActivity.this, listImage);
        viewPager.setAdapter(newNavigationAdapter);

        setIndicator(viewPager.getCurrentItem());
        viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // Because handleMessage drops any queued MSG_UPDATE_IMAGE before it handles a
                // message, dragging (state 1) pauses the auto-advance. The pager returning to idle
                // (state 0) schedules a new advance 2000 ms later.
                switch (state) {
                    case 0:// viewPager什么都没做。刚开始翻或翻完时。
                        mxrSafeHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                    case 1:// 刚触摸viewPager，还没滑动。
                        mxrSafeHandler.sendEmptyMessage(MSG_KEEP_SILENT);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(viewPager.getCurrentItem());
                // Passes the selected position in arg1 so that currentItem follows manual swipes.
                // For example, after a swipe to page 1 the next auto-advance goes to page 2.
                mxrSafeHandler.sendMessage(Message.obtain(mxrSafeHandler, MSG_PAGE_CHANGED, position, 0));

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        mxrSafeHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
        // 按钮
        lookAround.setOnClickListener(this);
        loginWechat.setOnClickListener(this);
        loginQQ.setOnClickListener(this);
        loginWeibo.setOnClickListener(this);
        initImageUpload();
    }

    /**
     * Repeated taps reported by MoreClickPreventUtil are ignored. Each branch logs analytics and
     * then starts its own login path.
     */
    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.just_see) {
            DataStatistics.getInstance(this).addBehaviorStatistics("Have_a_look_Click");
            DataStatistics.getInstance(this).addUmengAction("x_scaz_sbkk");
            // The loading dialog is created once and reused on later taps.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
            }
            loadingDialog.show(getSupportFragmentManager(), "loading");
            // On success the temporary user id becomes the stored login id and the cached id, and
            // the app moves to age selection. On failure the user stays here with a network toast.
            GetTemporaryId.getUserID(this, new GetTemporaryId.TemporaryListener() {
                @Override
                public void onDetailSuccess(int userId) {
                    loadingDialog.dismissAllowingStateLoss();
                    MXRDBManager.getInstance(NewNavigationActivity.this).updateUserId(userId);
                    UserCacheManage.get().setUserId(userId);
                    UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
                    startActivity(new Intent(NewNavigationActivity.this, SelecteAgeActivity.class));

                    finish();
                }

                @Override
                public void onDetailFailed() {
                    loadingDialog.dismissAllowingStateLoss();
                    ToastUtil.showSuggestionErrorToast( "当前网络不佳！！").show();
                }
            });

        } else if (id == R.id.button_login) {
            DataStatistics.getInstance(this).addBehaviorStatistics("ChoosePhoneLogin");
            DataStatistics.getInstance(this).addUmengAction("x_scaz_zcdl");
            // The result comes back to onActivityResult under LOGINCONSTANT.
            startActivityForResult(new Intent(this, MobileQuickLoginActivity.class), LOGINCONSTANT);
        } else if (id == R.id.login_wechat) {
            DataStatistics.getInstance(this).addUmengAction("X_scan_sfdl", "微信");
            // A non-null checkNetwork result is treated as a connection. The QQ and WeChat
            // branches also require the app's package to be installed before they start
            // authorization; the Weibo branch skips that check.
            if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
                if(!MethodUtil.getInstance().checkApkExist(this,"com.tencent.mm")){
                    MethodUtil.getInstance().showToast(this,getString(R.string.weixin_uninstall),1000L);
                    return;
                }
                showToastDialog(getResources().getString(R.string.wechat_login));
                DataStatistics.getInstance(this).addBehaviorStatistics("WeixinLogin");
                authorize(new Wechat());
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.login_qq) {
            DataStatistics.getInstance(this).addUmengAction("X_scan_sfdl", "QQ");
            if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
                if(!MethodUtil.getInstance().checkApkExist(this,"com.tencent.mobileqq")){
                    MethodUtil.getInstance().showToast(this,getString(R.string.qq_uninstall),1000L);
                    return;
                }
                showToastDialog(getResources().getString(R.string.qq_login));
                DataStatistics.getInstance(this).addBehaviorStatistics("QQLogin");
                authorizeQQ(new QQ());
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.login_weibo) {

            DataStatistics.getInstance(this).addUmengAction("X_scan_sfdl", "微博");
            if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
                showToastDialog(getResources().getString(R.string.weibo_login));
                DataStatistics.getInstance(this).addBehaviorStatistics("WeiboLogin");
                authorize(new SinaWeibo());
                // The cookie-removal option is set right after authorize has started the Weibo
                // request.
                ShareSDK.removeCookieOnAuthorize(true);
            } else {
                showToastDialog(getString(R.string.network_error));
            }
        }
    }

    /**
     * 验证QQ授权
     */
    private void authorizeQQ(Platform plat) {
        // Follows the same steps as authorize, for QQ.
        loginProgressBar.setVisibility(View.VISIBLE);
        mIsWechatLogin = true;
        // Any stored authorization is removed first, so each login authorizes again. With this
        // activity as listener, the showUser call reports back through onComplete, onError or
        // onCancel.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);// 设置事件回调
        plat.SSOSetting(false); // false表示采用SSO方式授权
        plat.showUser(null);
        // The "connecting" toast dialog is replaced by the login dialog, which stays up until a
        // callback or a server reply dismisses it.
        dismissToastDialog();
        showDialog(this, getString(R.string.logining_message));
    }

    /**
     * 验证微信、微博授权
     */
    private void authorize(Platform plat) {
        // Marks the login as in progress even for Weibo, so that the check posted from onResume
        // also covers that platform.
        loginProgressBar.setVisibility(View.VISIBLE);
        mIsWechatLogin = true;
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);// 设置事件回调
        // false表示采用SSO方式授权
        plat.SSOSetting(false);
        plat.showUser(null);

        dismissToastDialog();
        showDialog(this, getString(R.string.logining_message));
    }

    /**
     * Closes the last dialog from showToastDialog if it is still visible. It is safe to call when
     * no such dialog was ever shown.
     */
    public void dismissToastDialog() {

        if (mToastDialog != null) {
            if (mToastDialog.isShowing()) {
                mToastDialog.dismiss();
            }
        }
    }

    /**
     * 提示登录中的对话框
     */
    private void showDialog(Context context, String content) {
        // Builds a new dialog on every call and overwrites mCurrentDialog, so dismissDialog can
        // only close the most recent one. Tapping the background or outside the dialog also closes
        // it.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_toast_layout, null);
        TextView mTextTip = (TextView) v.findViewById(R.id.txt_toastcontent);
        RelativeLayout back = (RelativeLayout) v.findViewById(R.id.dialog_background);
        mTextTip.setText(content);
        mCurrentDialog = new MyDialog(context);
        mCurrentDialog.setContentView(v);
        mCurrentDialog.setCanceledOnTouchOutside(true);
        mCurrentDialog.show();
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                mCurrentDialog.dismiss();
            }
        });

    }

    /**
     * 显示对话框
     */
    public void showToastDialog(String str) {
        // Empty messages are ignored and leave the previous mToastDialog reference in place.
        if (!TextUtils.isEmpty(str)) {
            mToastDialog = MethodUtil.getInstance().showToast(this, str);
        }
    }

    /**
     * Routes the results of the phone-login, register, avatar-nickname and bind-phone screens.
     * Only RESULT_OK replies reach the first two branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REGISTER) {
                startActivity(new Intent(this, SelecteAgeActivity.class));
                finish();
            } else if (requestCode == LOGINCONSTANT) {
                String age = MXRDBManager.getInstance(this).getLoginAge();
                // A stored age counts as set when it has no "-" and is not empty, "0" or "-1". For
                // example, "8" and "15+" go on to the tag check, while "-1" goes to age selection.
                if (!age.contains("-") && age != null && !age.equals("") && !age.equals("0") && !age.equals("-1")) {
                    getTagData();
                } else {
                    startActivity(new Intent(this, SelecteAgeActivity.class));
                    finish();
                }

            }

        } else if (requestCode == AVATARNICKNAME && resultCode == AVATARNICKNAME) {
            // The avatar screen answers with result code 14, the same value as its request code.
            // Its extras carry the login type, the server body and the chosen icon path, which
            // enter the same path an existing account takes. Without data, only the progress bar
            // is hidden.
            if (data != null) {
                int mLoginType = data.getIntExtra("loginType", 0);
                String mJointBody = data.getStringExtra("body");
                mIconPath = data.getStringExtra("mIconPath");
                dealOtherLoginResult(mLoginType, mJointBody);
            } else {
                loginProgressBar.setVisibility(View.GONE);
            }
        } else if (requestCode == REQ_BIND_PHONE && resultCode == 102) {
            // The bind-phone screen answers with 102. Login then finishes directly, or after the
            // avatar chosen earlier has been uploaded.
            if (TextUtils.isEmpty(mIconPath)) {
                doFinalLogin();
            }else{
                uploadAvatarIcon(mIconPath,mUser.getUserID());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Records the success before mapping the platform to the login flag: QQ is 1, Weibo 2 and
     * WeChat 5. Any other platform name leads to no request.
     */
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
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Clears both login flags so that the check posted from onResume does nothing, then hides
        // the progress bar and the dialog.
        loginProgressBar.setVisibility(View.GONE);
        mWechatLoginOK = false;
        mIsWechatLogin = false;
        dismissDialog();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        loginProgressBar.setVisibility(View.GONE);
        mWechatLoginOK = false;
        mIsWechatLogin = false;
        dismissDialog();

    }

    /**
     * Posts the platform identity to the exist endpoint. If the server reports the account as new,
     * the user goes to the avatar and nickname screen under AVATARNICKNAME; an existing account
     * logs in through loginOtherWay.
     */
    public void isloginExit(final int flag, final Platform platform) {
        String loginExitUrl = URLS.USER_URL + "/login/exist";
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, loginExitUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // On an error response both dialogs close and the server's error message is shown.
                if (ResponseHelper.isErrorResponse(response)) {
                    try {
                        ResponseHeader header = ResponseHelper.getResponseHeader(response);
                        dismissToastDialog();
                        dismissDialog();
                        MethodUtil.getInstance().showToast(NewNavigationActivity.this, header.getErrMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The reply's Body is decrypted and then parsed. An isExists value other
                        // than 0 or 1 leads to no action and leaves the login dialog open.
                        String jointBody = response.optString("Body");
                        jointBody = Cryption.decryption(jointBody);
                        Log.d("isloginExit", jointBody);
                        JSONObject body = new JSONObject(jointBody);
                        int isExists = body.getInt("isExists");
                        // 跳转到昵称和头像页面
                        if (isExists == 0) {
                            Intent intent = new Intent(NewNavigationActivity.this, AvatarNickNameActivity.class);
                            intent.putExtra("nickname", platform.getDb().getUserName());
                            // A failed unionid lookup only leaves that extra out of the intent.
                            try {
                                String unionid = platform.getDb().get("unionid");
                                intent.putExtra("unionid", unionid);
                            } catch (Exception e) {

                            }
                            intent.putExtra("userToken", platform.getDb().getUserId());
                            intent.putExtra("sex", platform.getDb().getUserGender());
                            intent.putExtra("loginType", flag);
                            startActivityForResult(intent, AVATARNICKNAME);
                            dismissDialog();
                        }
                        // 账号已存在，直接登录
                        else if (isExists == 1) {
                            loginOtherWay(flag, platform);
                        }
                    } catch (Exception e) {
                        // A decryption or parse failure closes the login dialog and shows a
                        // network toast.
                        e.printStackTrace();
                        dismissDialog();
                        MethodUtil.getInstance().showToast(NewNavigationActivity.this, getString(R.string.network_errors));
                    }

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    MXRDebug.print("error");
                    dismissDialog();
                    // The network toast appears only when timeOutError returns false.
                    if (!MxrRequest.timeOutError(NewNavigationActivity.this, error)) {
                        MethodUtil.getInstance().showToast(NewNavigationActivity.this, getString(R.string.network_errors));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {

            @Override
            public byte[] getBody() {
                // Source defaults to "QQ" and becomes "WB" for flag 2 or "WX" for flag 5. Only the
                // WeChat branch reads a unionid, and it is sent only when non-empty. Sex goes
                // through convertIntoInt, and the third-party name is written to preferences each
                // time the body is built. The map is then passed through encryptionBody.
                byte[] jsonBytes = null;
                String source = "QQ";
                String unionid = "";
                if (flag == 2) {
                    source = "WB";
                } else if (flag == 5) {

                    source = "WX";
                    try {
                        unionid = platform.getDb().get("unionid");
                    } catch (Exception e) {
                    }

                }
                HashMap<String, Object> params = new HashMap<>();

                if (StringKit.isNotEmpty(unionid)) {
                    params.put("unionId", unionid);

                }
                params.put("userToken", platform.getDb().getUserId());
                params.put("source", source);
                params.put("nickName", platform.getDb().getUserName());
                params.put("sex", convertIntoInt(platform.getDb().getUserGender()));
                params.put("icon", platform.getDb().getUserIcon());
                PreferenceKit.putString(NewNavigationActivity.this, "user_third_name", platform.getDb().getUserName());
                jsonBytes = encryptionBody(params);

                return jsonBytes;
            }

        };
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    // 关闭对话框
    private void dismissDialog() {
        // Closes only the dialog most recently created by showDialog, and only if it is still
        // showing.
        if (mCurrentDialog != null) {
            if (mCurrentDialog.isShowing()) {
                mCurrentDialog.dismiss();
            }
        }
    }

    /**
     * 已存在的第三方账号登录
     */
    private void loginOtherWay(final int flag, final Platform platform) {
        // Needs a connection. It sends the same identity body as isloginExit, without the
        // preference write, and hands the decrypted Body to dealOtherLoginResult together with the
        // flag.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            showToastDialog(getString(R.string.network_error));
            return;
        }

        String otherUrl = URLS.USER_URL + "/login/tpos";

        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, otherUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    try {
                        ResponseHeader header = ResponseHelper.getResponseHeader(response);
                        dismissToastDialog();
                        dismissDialog();
                        MethodUtil.getInstance().showToast(NewNavigationActivity.this, header.getErrMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String jointBody = response.optString("Body");
                    jointBody = Cryption.decryption(jointBody);
                    dealOtherLoginResult(flag, jointBody);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    MXRDebug.print("error");
                    dismissDialog();
                    if (!MxrRequest.timeOutError(NewNavigationActivity.this, error)) {
                        MethodUtil.getInstance().showToast(NewNavigationActivity.this, getString(R.string.network_errors));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }) {

            @Override
            public byte[] getBody() {
                byte[] jsonBytes = null;
                String source = "QQ";
                String unionid = "";
                if (flag == 2) {
                    source = "WB";
                } else if (flag == 5) {

                    source = "WX";
                    try {
                        unionid = platform.getDb().get("unionid");
                    } catch (Exception e) {
                    }
                }
                HashMap<String, Object> params = new HashMap<>();
                if (StringKit.isNotEmpty(unionid)) {
                    params.put("unionId", unionid);
                }
                params.put("userToken", platform.getDb().getUserId());
                params.put("source", source);
                params.put("nickName", platform.getDb().getUserName());
                // 性别需要转化成int类型（男：m，女：f,1为男，0为女）
                params.put("sex", convertIntoInt(platform.getDb().getUserGender()));
                params.put("icon", platform.getDb().getUserIcon());
                jsonBytes = encryptionBody(params);
                return jsonBytes;
            }

        };
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * 处理第三方登录后返回的结果
     */
    public void dealOtherLoginResult(int requestType, String jointBody) {
        // Writes 1 to first_open only when no value is stored yet (the getter returns -1).
        if (getFirstOpen() == -1 && getFirstOpen() != 2) {
            saveFirstOpen();
        }
        User user = new User();
        // Builds the User from the decrypted JSON. Missing fields fall back to the defaults of
        // optInt and optString.
        try {
            JSONObject body = new JSONObject(jointBody);
            user.setUserBackCode(0);
            user.setUserID(body.optInt("userId"));
            if (body.optInt("isExists") == 1) {
                user.setExists(true);
            } else {
                user.setExists(false);
            }
            ARUtil.getInstance().saveGradeID(this, body.optInt("userGrade"), user.getUserID());
            user.setName(body.optString("userNickName"));
            user.setImagePath(body.optString("userIcon"));
            user.setGender(convertToInt(body.optString("userSex")));
            String age = body.optString("age");
            if (StringKit.isNotEmpty(age)) {
                // Numeric ages above 15 are stored as "15+". For example, "16" becomes "15+", "9"
                // stays "9", and non-numeric text is kept unchanged because convertToInt gives 0
                // for it.
                if (convertToInt(age) > 15) {
                    age = "15+";
                }
                user.setAge(age);
            }
            user.setBindPhone(body.optString("userMobile"));
            user.setIsBindPhone(body.optInt("isBindPhone"));
            user.setIsperExists(body.optInt("isExists"));
            mRequest_type = requestType;
            // The phone-binding flag is keyed by user id plus "phone". For example, user 123 is
            // stored under "123phone".
            storageBind(user.getUserID() + BIND_PHONE, user.getIsBindPhone());
            handleLogin(user);

        } catch (JSONException e) {
            // A malformed body stops the login here: the dialog closes and a network toast is
            // shown.
            e.printStackTrace();
            dismissDialog();
            MethodUtil.getInstance().showToast(NewNavigationActivity.this, getString(R.string.network_errors));
        }
    }

    /**
     * 保存手机是否绑定
     */
    private void storageBind(String key, int bind) {
        // Uses commit, which writes synchronously, so the flag is on disk before handleLogin
        // continues.
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(key, bind);
        editor.commit();
    }

    /**
     * 将"first_open"的值设为2
     */
    private void editFirstOpen() {
        // Stores 2, the value that dealOtherLoginResult leaves untouched.
        SharedPreferences.Editor editor = mShares.edit();
        editor.putInt("first_open", 2);
        editor.commit();
    }

    /**
     * Returns 0 for text with non-digit characters or text that fails to parse. For example, "12"
     * gives 12, while "15+" and "-1" give 0.
     */
    private int convertToInt(String value) {
        int temp = 0;
        if (TextUtils.isDigitsOnly(value)) {
            try {
                temp = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return temp;
    }

    /**
     * 将性别为"m","f"转化成int类型
     */
    private String convertIntoInt(String sex) {
        // "m" maps to "1" and any other text, including empty text, maps to "0". For example, "f"
        // gives "0".
        String temp = "0";
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("m")) {
                temp = "1";
            } else {
                temp = "0";
            }
        }

        return temp;
    }

    /**
     * 拿到"first_open"的值
     */
    private int getFirstOpen() {
        // Returns -1 when nothing has been stored yet. saveFirstOpen writes 1 and editFirstOpen
        // writes 2.
        return mShares.getInt("first_open", -1);
    }

    /**
     * 保存首次登录的状态
     */
    private void saveFirstOpen() {
        // Overwrites any stored value with 1, including a 2.
        SharedPreferences.Editor editor = mShares.edit();
        editor.putInt("first_open", 1);
        editor.commit();
    }

    /**
     * 处理登录
     */
    public void handleLogin(User user) {
        // Starts the server side of a login. It remembers the previous login id, then either
        // reuses the local device id or asks the server for one through getDeviceID, whose answer
        // arrives in onGetCompleted or onGetFailed.
        if (user != null) {
            mUser = user;
            mUserID = MXRDBManager.getInstance(this).getLoginUserID();
            String deviceId = mdeviceId;
            // The previous login id must be copied before mUserID is overwritten, because
            // doFinalLogin compares the two.
            mOldUserID = String.valueOf(mUserID);
            mUserID = user.getUserID();
            user.setDeviceId(deviceId);
            // 本地用户未登录且本地设备号不为空
            if (!MethodUtil.getInstance().isUserLogin(this) && !TextUtils.isEmpty(deviceId)) {
                // 使用本地数据库deviceId
                user.setDeviceId(deviceId);
                // The message is handled after mUserID already holds the new id, so the purchase
                // logs move to the new user. New users get the first-login grant, which in turn
                // calls bindDevice; existing users bind the device directly.
                mxrSafeHandler.sendEmptyMessage(UPDATE_PURCHASE_LOGS);// 将购买日志表中的userid改为当前用户id
                // 如果第三方登录的用户为新用户，则注册赠送金币
                if (!mUser.isExists()) {
                    addConinByRegister(mUser.getUserID(), deviceId);
                    mIsRegUser = true;
                } else {
                    bindDevice(String.valueOf(mUserID), deviceId);
                }
                mIsFirstLoginSucceed = true;
            } else {
                // 调接口,得到deviceId,然后关联
                ConnectServerFacade.getInstance().getDeviceID(this, "2", MethodUtil.getInstance().getDeviceMsg());
            }
        } else {
            // A null user only gets the dialog closed and a toast; no request is made.
            dismissDialog();
            showToastDialog(getResources().getString(R.string.network_ill));
        }
    }

    /**
     * Saves the server's device id under the user's id, then branches like handleLogin. It leaves
     * mIsRegUser and mIsFirstLoginSucceed as they are, so this path never opens the phone-binding
     * screen.
     */
    @Override
    public void onGetCompleted(String deviceId) {
        mUser.setDeviceId(deviceId);
        // 保存服务器端返回的设备号
        DBUserManager.getInstance().setDeviceId(this, "" + mUser.getUserID(), deviceId);
        mxrSafeHandler.sendEmptyMessage(UPDATE_PURCHASE_LOGS);
        // 如果第三方登录的用户为新用户，则注册赠送金币
        if (!mUser.isExists()) {
            addConinByRegister(mUser.getUserID(), deviceId);
        } else {
            bindDevice(String.valueOf(mUserID), deviceId);
        }
    }

    /**
     * This callback can arrive off the UI thread, so the dialog and toast work is posted with
     * runOnUiThread.
     */
    @Override
    public void onGetFailed(String errorMsg) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissDialog();
                Toast.makeText(NewNavigationActivity.this, R.string.str_login_failed, Toast.LENGTH_SHORT).show();
            }
        });
        MXRDebug.print(errorMsg);
    }

    @Override
    public void handleMessage(Message msg) {
        // Every handled message first drops any queued slide change. As a result at most one
        // auto-advance is pending, and any login message also pauses the carousel until it is
        // rescheduled.
        if (mxrSafeHandler.hasMessages(MSG_UPDATE_IMAGE)) {
            mxrSafeHandler.removeMessages(MSG_UPDATE_IMAGE);
        }
        switch (msg.what) {
            case UPDATE_PURCHASE_LOGS:
                // Moves purchase and download logs for this device to the current mUserID.
                PurchaseLogsManager.getInstance().updateDownLoadLogs(mdeviceId, String.valueOf(mUserID), true, null);
                break;
            case LINK_TO_DEVICE://本地用户登陆成功后，保存用户到本地。
                MXRDBManager mxrdbm = MXRDBManager.getInstance(this);
                // Logs out any stored user before saving the new one as logged in, together with
                // its point delta read for mUserID.
                mxrdbm.logout();
                mUser.setLogin(true);
                mUser.setDeltaHotPointCount(DBUserCoinManager.getInstance().getDeltaHotPointCount(this,String.valueOf(mUserID)));
                mUser.setIsRealLogin(1);
                mxrdbm.saveUser(mUser);
                // The phone-binding screen opens only once after a registration; its result
                // returns under REQ_BIND_PHONE. Otherwise the avatar is uploaded when a path was
                // chosen, or login finishes at once.
                if (mIsRegUser) {
                    mIsRegUser = false;
                    Intent bindPhoneIntent = new Intent(NewNavigationActivity.this, BindPhoneActivity.class);
                    bindPhoneIntent.putExtra("from_login", true);
                    startActivityForResult(bindPhoneIntent, REQ_BIND_PHONE);
                } else {
                    if (TextUtils.isEmpty(mIconPath)) {
                        doFinalLogin();
                    }else{
                        uploadAvatarIcon(mIconPath,mUser.getUserID());
                    }
                }
                break;
            case MSG_UPDATE_IMAGE:
                // With three pages the index runs 0, 1, 2 and then wraps to 0. The message
                // reschedules itself every 2000 ms.
                currentItem++;
                if (currentItem == listImage.size()) {
                    currentItem = 0;
                }
                viewPager.setCurrentItem(currentItem);
                mxrSafeHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                break;
            // Does nothing beyond the removal above, which is what pauses the carousel.
            case MSG_KEEP_SILENT:

                break;
            // Restarts the carousel after one delay.
            case MSG_BREAK_SILENT:
                mxrSafeHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                break;
            case MSG_PAGE_CHANGED:
                // Only records the page; the idle scroll state is what schedules the next advance.
                currentItem = msg.arg1;
                break;
        }
    }

    /**
     * Finishes a login. It marks the privacy flag and first_open, sets the account source and the
     * application's account type, and fills a missing age. It saves the user, refreshes the cache,
     * and then sends the user either to age selection or to the tag check.
     */
    public void doFinalLogin() {
        PreferenceKit.putInt(this, "privacy", 1);
        Intent launchIntent = new Intent();
        saveFirstOpen();
        // Flags 1, 2 and 5 set the matching account source. Case 4 only puts "login" in place of
        // an empty image path.
        switch (mRequest_type) {
            case 1:
                if (!mUser.isExists()) {
                    launchIntent.putExtra("getCoinType", 2);
                }
                mUser.setAccountSource(1);
                break;
            case 2:
                if (!mUser.isExists()) {
                    launchIntent.putExtra("getCoinType", 2);
                }
                mUser.setAccountSource(2);
                break;
            case 4:
                if (TextUtils.isEmpty(mUser.getImagePath())) {
                    mUser.setImagePath("login");
                }
                break;
            case 5:
                if (!mUser.isExists()) {
                    launchIntent.putExtra("getCoinType", 2);
                }
                mUser.setAccountSource(5);
                break;

        }
        // 登录成功的时候，先把值保存到缓存
        if (mUser != null && mUser.getType() == MXRConstant.ACCOUNT_TYPE.ECNU_ACCOUNT) {
            ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT);
            ((MainApplication) getApplication()).setIsBindEcunAccount(true);
        } else if (MXRDBManager.getInstance(NewNavigationActivity.this).isUserAuthorized(mUser.getUserID(), 1)) {
            ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_RELATE_ACCOUNT);
            ((MainApplication) getApplication()).setIsBindEcunAccount(true);
        } else {
            ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.UN_KNOW);
        }

        // Only the local-device path of handleLogin sets this flag, so only that path reassigns
        // all DIY books to the new user.
        if (mIsFirstLoginSucceed) {
            MXRDBManager.getInstance(NewNavigationActivity.this).updateAllDiyBooksPressID(String.valueOf(mUserID));
        }
        new RefreshInviteManager(this).refresh();
        MethodUtil.getInstance().initUserInfo(this, mUser);
        String temp = PreferenceKit.getString(this, "user_age");
        // A missing age, or "-1", is taken from the "user_age" preference, and an UPLOAD_AGE
        // broadcast is sent to the upload receiver.
        if (TextUtils.isEmpty(mUser.getAge()) || TextUtils.equals(mUser.getAge(),"-1")) {
            mUser.setAge(temp);

            Intent intent = new Intent(this, UploadAgeReceiver.class);
            intent.setAction("UPLOAD_AGE");
            sendBroadcast(intent);
        }
        final String age = mUser.getAge();
        MXRDBManager.getInstance(this).saveUser(mUser);
        UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
        // Compares the previous login id with the new user's id.
        boolean sameUserId = TextUtils.equals(mOldUserID, "" + mUser.getUserID());
        // The first part cannot hold unless age is null, so this branch is taken exactly when age
        // is null, whatever sameUserId is.
        if (!(sameUserId || age != null) || age == null) {
            dismissDialog();
            startActivity(new Intent(this, SelecteAgeActivity.class));
            finish();
        } else if (age.contains("-") | age.equals("") | age.equals("0") | age.equals("-1")) {
            dismissDialog();
            startActivity(new Intent(this, SelecteAgeActivity.class));
            finish();
        } else {
            // Both branches run the tag check. RESULT_OK is set only when the main screen's name
            // is in the running-activity list.
            if (AppRunningStatusCallbacks.activityList.indexOf(MainManageActivity.class.getSimpleName()) > -1) {

                getTagData();
                setResult(RESULT_OK);
            } else {
                getTagData();
            }
        }
    }

    /**
     * Applies the same account-type choice as doFinalLogin, then posts a BusLogin event with the
     * user id and device id. After the success toast it checks the stored age the same way the
     * phone-login result does.
     */
    public void doFinalLogin2() {
        if (mUser != null && mUser.getType() == MXRConstant.ACCOUNT_TYPE.ECNU_ACCOUNT) {
            ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT);
            ((MainApplication) getApplication()).setIsBindEcunAccount(true);
        } else if (MXRDBManager.getInstance(NewNavigationActivity.this).isUserAuthorized(mUser.getUserID(), 1)) {
            ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.ECNU_RELATE_ACCOUNT);
            ((MainApplication) getApplication()).setIsBindEcunAccount(true);
        } else {
            ((MainApplication) getApplication()).setAccountType(MXRConstant.ACCOUNT2_TYPE.UN_KNOW);
        }

        OttoBus.getInstance().post(new BusLogin(Integer.parseInt(String.valueOf(mUserID)), mUser.getDeviceId()));

        MethodUtil.getInstance().initUserInfo(this, mUser);
        UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
        loginProgressBar.setVisibility(View.GONE);
        ToastUtil.showSuccessToast(getResources().getString(R.string.login_success)).show();
        String age = MXRDBManager.getInstance(this).getLoginAge();
        if (!age.contains("-") && age != null && !age.equals("") && !age.equals("0") && !age.equals("-1")) {
            getTagData();
        } else {
            startActivity(new Intent(this, SelecteAgeActivity.class));
            finish();
        }
    }

    /**
     * Asks the server for the tag guides. Success opens tag selection. Error code 202026 or a
     * network failure opens the main screen, with getCoinType 2 for new third-party users. Any
     * other error code opens nothing.
     */
    private void getTagData() {
        MxrRequest tagRequest = new MxrRequest(Request.Method.GET, URLS.BASIC_URL + "/core/tag/guides", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    int errCode = ResponseHelper.getResponseHeader(response).getErrCode();
                    // Only this code leads on to the main screen. Other error codes leave this
                    // screen open.
                    if (errCode == 202026) {
                        Intent launchIntent = new Intent(getBaseContext(), MainManageActivity.class);
                        switch (mRequest_type) {
                            case 1:
                                if (!mUser.isExists()) {

                                    launchIntent.putExtra("getCoinType", 2);
                                }
                                mUser.setAccountSource(1);
                                break;
                            case 2:
                                if (!mUser.isExists()) {

                                    launchIntent.putExtra("getCoinType", 2);
                                }
                                mUser.setAccountSource(2);
                                break;
                            case 5:
                                if (!mUser.isExists()) {

                                    launchIntent.putExtra("getCoinType", 2);
                                }
                                mUser.setAccountSource(5);
                        }
                        startActivity(launchIntent);
                        finish();
                    }

                } else {
                    Intent launchIntent = new Intent(getBaseContext(), SelecTagActivity.class);
                    startActivity(launchIntent);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure still finishes the login by opening the main screen.
                Intent launchIntent = new Intent(getBaseContext(), MainManageActivity.class);
                switch (mRequest_type) {
                    case 1:
                        if (!mUser.isExists()) {

                            launchIntent.putExtra("getCoinType", 2);
                        }
                        mUser.setAccountSource(1);
                        break;
                    case 2:
                        if (!mUser.isExists()) {

                            launchIntent.putExtra("getCoinType", 2);
                        }
                        mUser.setAccountSource(2);
                        break;
                    case 5:
                        if (!mUser.isExists()) {
                            launchIntent.putExtra("getCoinType", 2);
                        }
                        mUser.setAccountSource(5);
                        break;
                }
                startActivity(launchIntent);
                finish();

            }
        });
        VolleyManager.getInstance().addRequest(tagRequest);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
    /**
     * The key combines the user id with the current time in milliseconds. For example, user 123
     * gives "userIcon/123_" followed by the milliseconds. The result arrives in complete.
     */
    private void uploadAvatarIcon(String path,int userId) {


        mKey = "userIcon/" + userId + "_" + System.currentTimeMillis();
        mImageUpload.add(path, mKey);

    }
    /**
     * Creates, registers and starts the uploader during initData, before any login needs it.
     */
    private void initImageUpload() {
        mImageUpload = new ImageUpload("userIcon");
        mImageUpload.registerListener(this);
        mImageUpload.start();
    }

    @Override
    public void complete(String key, boolean bool) {
        // A successful upload updates the avatar first. After a failure, login completes without it.
        if (bool) {
            updateInfo(MXRConstant.AVATAR_IMAGE_URL + key);
            MXRDBManager.getInstance(NewNavigationActivity.this).updateUserImagePath(MXRConstant.AVATAR_IMAGE_URL + key);
        } else {
            // A failed upload is posted to the UI thread because doFinalLogin starts activities.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doFinalLogin();
                }
            });
        }
    }

    @Override
    public void progress(String path, double progress) {

    }
    /**
     * Sends the uploaded avatar's full URL as "logo". doFinalLogin runs whatever the server
     * answers.
     */
    private void updateInfo(final String logo) {

        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.CHANGE_AVATAR_ICON, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Login finishes after the server answers. Error responses and network failures
                // finish it without the new avatar.
                if (ResponseHelper.isErrorResponse(response, NewNavigationActivity.this)) {
                    doFinalLogin();
                } else {
                    doFinalLogin();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                doFinalLogin();
            }
        }) {

            @Override
            public byte[] getBody() {
                byte[] jsonBytes;
                HashMap<String, Object> params = new HashMap<>();
                params.put("logo", logo);
                jsonBytes = encryptionBody(params);
                return jsonBytes;
            }
        };
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Requests the first-login grant for a new user. Success closes the dialog and binds the
     * device; an error response or a network failure ends the login through loginFailed.
     */
    private void addConinByRegister(final int userId, final String deviceId) {
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.FIRST_LOGIN, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    loginFailed();
                } else {
                    dismissDialog();
                    bindDevice(String.valueOf(userId), deviceId);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                // Called for its own handling of the error; its return value is not used here.
                MxrRequest.timeOutError(NewNavigationActivity.this, error);
                loginFailed();
            }
        }) {

            @Override
            public byte[] getBody() {

                byte[] jsonBytes;
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", userId);
                params.put("deviceId", deviceId);
                jsonBytes = encryptionBody(params);
                return jsonBytes;
            }

        };
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    public void bindDevice(final String userID, final String deviceID) {

        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.BIND_DEVICE, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The result is read from ErrCode inside "Header". 0 continues the login through
                // LINK_TO_DEVICE. An error response or a network failure stops the flow and
                // reports the failed login.
                if (ResponseHelper.isErrorResponse(response)) {
                    loginFailed();
                } else {

                    String temp = response.optString("Header");
                    try {
                        JSONObject bindInfo = new JSONObject(temp);
                        // ErrCode is read as text and parsed to an int. A malformed header is only
                        // logged, so no message is sent and loginFailed is not called.
                        int errCode = Integer.parseInt(bindInfo.getString("ErrCode"));
                        if (errCode == 0) {
                            mxrSafeHandler.sendEmptyMessage(LINK_TO_DEVICE);
                        } else {
                            mxrSafeHandler.sendEmptyMessage(LINK_TO_DEVICE_FAILED);
                            loginFailed();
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
                loginFailed();
            }
        }) {

            @Override
            public byte[] getBody() {
                byte[] jsonBytes;
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", userID);
                params.put("deviceId", deviceID);
                jsonBytes = encryptionBody(params);
                return jsonBytes;
            }

        };
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Common end of a failed server step: it closes the login dialog, hides the progress bar and
     * shows the failure toast.
     */
    private void loginFailed() {
        dismissDialog();
        loginProgressBar.setVisibility(View.GONE);
        Toast.makeText(NewNavigationActivity.this, R.string.str_login_failed, Toast.LENGTH_SHORT).show();
    }

}
