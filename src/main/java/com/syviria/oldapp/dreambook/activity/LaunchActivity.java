/*
 * Runs the launch screen: it shows either a cached splash ad with a skip countdown or the
 * publisher's launch icon, checks runtime permissions, and then does the startup work before
 * moving on. goToNextStep is the hub once permissions pass. It sets a weekly alarm, starts the
 * Volley queue, fetches gift coin counts and DIY book states, makes sure a local user exists,
 * handles VIEW deep links, requests a device id, refreshes the ad for the next launch and starts
 * the countdown. The countdown end, the skip button or an ad tap each lead to one navigation. The
 * fields isBreakPage and mHandler and the countdown Disposable are shared state that keep these
 * paths from navigating twice.
 */
package com.syviria.oldapp.dreambook.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.syviria.collection.DataCollectService;
import com.syviria.common.constant.UrlConstant;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.manager.RefreshInviteManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.DIYBook;
import com.syviria.oldapp.dreambook.model.ExternalLinkInfo;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.ApklCommentUtils;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.BookDownloadListUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.util.share.LaunchSharePreference;
import com.syviria.oldapp.dreambook.view.dialog.PermissionDialog;
import com.syviria.oldapp.dreambook.webapi.TemporaryIdApi;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Implements IServerGetDeviceListener so that ConnectServerFacade.getDeviceID in init() reports
 * back through onGetCompleted or onGetFailed. Implements BookDetail so that
 * BookDetailUtils.getBookDetail in goToNextStep reports back through onDetailSuccess or
 * onDetailFailed.
 */
public class LaunchActivity extends Activity implements BaseServer.IServerGetDeviceListener
        ,BookDetailUtils.BookDetail {

    /**
     * Stored "appType" values that init() resets to "1" when the saved internal book key is "-1".
     */
    private final String TEMPLATEID_RZK = "6";
    private final String TEMPLATEID_ZS = "5";

    // 根布局
    private RelativeLayout mRlRoot;
    // 跳过倒计时背景
    private RelativeLayout mRlTimeBackground;

    /**
     * 是否是首次启动
     */
    private boolean mIsFirstAccess = false;

    /**
     * 时间显示器
     */
    private TextView mTvTime;
    /**
     * Stays "" until initUser() fills it from the database in goToNextStep. init(),
     * updateDiyBookState(), onGetCompleted and the purchase-log update all read it afterwards, so
     * initUser must run before them.
     */
    private String mUserID = "";

    /**
     * 当前时间
     */
    private long mCurrentTime;

    /**
     * 是否已经获得幸运币彩蛋
     */
    private boolean mHasRewardColorEgg = false;

    /**
     * handler处理器
     */
    private MXRHandler mHandler;
    /**
     * Message codes handled by onMXRHandler through mHandler. The value 1003 is shared with
     * REQUEST_CODE_PERMISSION_SYSTEM_ALERT_WINDOW, but one is matched against Handler messages and
     * the other in onActivityResult, so they never meet.
     */
    private static final int GO_NAVIGATION = 1001;
    private static final int TIMER_GO_MAIN = 1002;
    private static final int TIMER_GO_NAVIGATION = 1003;
    /**
     * Request code passed to ARouter for the ad targets that are opened for a result from
     * adsOnClickEvent.
     */
    private static final int REQUEST_ONCLICK_ADS = 1101;
    /**
     * 获取外部链接数据
     */
    private ExternalLinkInfo mExternalLinkInfo;

    private static final String TAG = "LaunchActivity";

    /**
     * 缓存book的fileList
     */
    private MXRFileListManager fileListManager;

    /**
     * Request code that ties AndPermission requests to mPermissionListener; both listener methods
     * act only on results carrying this code.
     */
    private static final int REQUEST_CODE_PERMISSION_MULTI = 1000;
    /**
     * onActivityResult continues startup through goToNextStep when a result with this code
     * arrives.
     */
    private static final int REQUEST_CODE_PERMISSION_SYSTEM_ALERT_WINDOW = 1003;
    /**
     * onCreate checks these one by one; a single denied entry is enough to show PermissionDialog
     * instead of continuing straight away.
     */
    public static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * 权限回调*
     */

    private PermissionListener mPermissionListener = new PermissionListener() {
        // All requested permissions were granted, so startup continues. initTagData is not run on
        // this path, so hasTag keeps its default of true.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_MULTI) {
                goToNextStep();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The two hasAlwaysDeniedPermission checks below test opposite conditions, so exactly
            // one of the two dialogs opens for a failed request.
            if (requestCode == REQUEST_CODE_PERMISSION_MULTI) {
                // 没有不再提示并拒绝的权限，重新申请。
                if (!AndPermission.hasAlwaysDeniedPermission(LaunchActivity.this, deniedPermissions)) {
                    MaterialDialogUtil.getDialogCtrlView(LaunchActivity.this).getBuilder()
                            .cancelable(false).canceledOnTouchOutside(false)
                            .title(R.string.title_dialog_tips)
                            .titleGravity(GravityEnum.START)
                            .titleColor(getResources().getColor(R.color.text_normal_color))
                            .content(R.string.message_permission_failed_centent)
                            .positiveText(getResources().getString(R.string.btn_dialog_yes_permission))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Sends the request again with the same code, so the next
                                    // result comes back to this listener.
                                    AndPermission.with(LaunchActivity.this).requestCode(REQUEST_CODE_PERMISSION_MULTI).permission(PERMISSION).send();
                                    dialog.dismiss();
                                }
                            })
                            .negativeText(getResources().getString(R.string.btn_dialog_no_permission))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // Refusing closes the launch screen without ever reaching
                                    // goToNextStep.
                                    finish();
                                }
                            }).show();
                }

                // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                if (AndPermission.hasAlwaysDeniedPermission(LaunchActivity.this, deniedPermissions)) {
                    MaterialDialogUtil.getDialogCtrlView(LaunchActivity.this).getBuilder()
                            .cancelable(false).canceledOnTouchOutside(false)
                            .title(R.string.title_dialog)
                            .titleGravity(GravityEnum.START)
                            .titleColor(getResources().getColor(R.color.text_normal_color))
                            .content(R.string.message_permission_failed)
                            .positiveText(getResources().getString(R.string.btn_dialog_yes_permission))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Opens this app's details page in system settings. The
                                    // activity finishes right after, so nothing here receives the
                                    // result for code 999 and the app has to be started again.
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 999);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .negativeText(getResources().getString(R.string.btn_dialog_no_permission))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    LaunchActivity.this.finish();
                                }
                            }).show();
                }
            }
        }
    };


    private AlarmManager mAlarmManager;
    /**
     * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604,800,000 ms. The product is computed in int
     * arithmetic and stays below Integer.MAX_VALUE (2,147,483,647) before it is widened to long.
     */
    private final static long INTERVAL_MILLIS = 7 * 24 * 60 * 60 * 1000;

    /**
     * mHandler message code sent by onGetCompleted once a device id is known; it triggers the
     * download-log update.
     */
    private final int UPDATE_PURCHASE_LOGS = 1004;
    /**
     * Codes for mxrHandler, chosen by BindDevice from the ErrCode in the response header.
     */
    private final int LINK_TO_DEVICE = 1;
    private final int LINK_TO_DEVICE_FAILED = 2;

    /**
     * 启动页广告展现
     **/
    private ImageView ivAds;
    // 广告位id，最基本的判断标识
    private int adImageId = 0;
    //广告显示倒计时时间数
    private int mShowSeconds = 3;
    // 下次进入app的广告显示倒计时时间数
    private int mSaveSeconds = 3;
    /**
     * Snapshot of the stored ad taken in initView. The click listener hands this snapshot to
     * adsOnClickEvent, so a newer ad fetched by getLaunchImage during this launch only affects the
     * next launch.
     */
    private LaunchAdsModel adsModel;
    //启动展示图类型
    private int imageType = 0;
    //启动展示图内容
    private String imageContent;
    //底部布局
    private LinearLayout mLlBottomLayout;
    /**
     * Handle to the onTimeTask countdown. Disposing it stops onComplete from calling
     * handleNextPage; goNavigation, adsOnClickEvent and onDestroy rely on that.
     */
    private Disposable disposable;
    /**
     * Written by onListSuccess inside onDetailSuccess's worker thread and read by that same thread
     * after the list call returns.
     */
    private String json = "";
    /**
     * Set once a path starts leaving this screen. goMainActivity, goNavigation and adsOnClickEvent
     * return early when it is already true, so a skip tap and the countdown end cannot both
     * navigate.
     */
    private boolean isBreakPage;
    private View mContentView;
    /**
     * Set by handleNextPage; the GO_NAVIGATION case in onMXRHandler checks it so that it does not
     * start a second navigation.
     */
    private boolean mIsTimerStopServerAccess;
    /**
     * The default of true matters when initTagData never runs, as on the PermissionDialog path;
     * getTagData may then route to FreeBookActivity.
     */
    boolean hasTag = true;

    /**
     * 应用程序入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, onLaunchClick receives
        // LaunchAdsModel events.
        EventBus.getDefault().register(this);

        int permissionNum = 0;
        mCurrentTime = System.currentTimeMillis();
        // Kept in mContentView so that onMXRHandler can post delayed work on it.
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_launch_layout, null);
        setContentView(mContentView);
        // Read before initView, because it decides whether the cached ad and the skip button are
        // shown.
        mIsFirstAccess = MethodUtil.getInstance().isFirstIn(this);
        // Clears the entry under the key that onDetailSuccess saves an external book to, so an
        // entry from an earlier launch is not left behind.
        FileKit.remove(this, ".file_external_book");
        initView();
        // Below Android 6.0 permissions are granted at install time, so startup goes on without
        // any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = PERMISSION;
            for (String permission : permissions) {
                //遍历判断权限
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {//未获取该权限
                    permissionNum += 1;
                    // Stops at the first denied permission, so permissionNum only ever ends as 0
                    // or 1.
                    break;
                }
            }
            if (permissionNum != 0){
                // Startup does not continue from this branch itself. goToNextStep is then reached
                // through mPermissionListener.onSucceed or through onActivityResult with
                // REQUEST_CODE_PERMISSION_SYSTEM_ALERT_WINDOW.
                PermissionDialog dialog = new PermissionDialog();
                dialog.setmContext(this);
                dialog.show(getFragmentManager(), "PermissionDialog");
            }else {
                initTagData();
            }
        } else {
            initTagData();
        }
        // Runs on every branch. It publishes the stored login user id and the request header key
        // to UserCacheManage straight from the database, without waiting for initUser in
        // goToNextStep.
        UserCacheManage.get().setUserId(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID());
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());

    }

    private void initTagData() {
        // Both outcomes continue with goToNextStep; only hasTag differs. A successful response
        // sets it false, so getTagData goes straight to the main screen. An error sets it true,
        // which allows FreeBookActivity.
        RetrofitClient.get().create(TemporaryIdApi.class)
                .getTagGuides()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(LaunchActivity.this) {
                    @Override
                    public void onNext(String s) {
                        hasTag = false;
                        goToNextStep();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hasTag = true;
                        goToNextStep();
                    }
                });
    }

    /**
     * Binds the views and picks between the app's own ad layout and a publisher launch icon. It
     * reads the stored ad that decides the countdown length and the ad tap target.
     */
    private void initView() {
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        mRlTimeBackground = (RelativeLayout) findViewById(R.id.relativelayout_launch_background);
        mTvTime = (TextView) findViewById(R.id.textview_launch_time);
        ivAds = (ImageView) findViewById(R.id.ivAds);
        mLlBottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

        //点击跳转至主页面
        mRlTimeBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until goToNextStep has created mHandler; see handleNextPage.
                handleNextPage();
            }
        });
        // Hidden by default and shown only when a cached ad is displayed, either below or in
        // onResume.
        mRlTimeBackground.setVisibility(View.GONE);
        String publishId = ARUtil.getInstance().getPublishID(LaunchActivity.this);
        // Publish id "0" uses the app's own splash ad with the bottom layout. Any other value
        // loads that publisher's launch icon, hides the bottom layout and sets no ad click
        // listener.
        if ("0".equals(publishId)) {
            mRlRoot.setBackgroundColor(Color.WHITE);
            mLlBottomLayout.setVisibility(View.VISIBLE);
            adImageId = LaunchSharePreference.getAdsId();
            // Example: on a second launch with stored ad id 12, Launch.jpg is loaded from external
            // storage and the skip button appears. A first launch, or a stored id of 0, keeps both
            // hidden.
            if (!mIsFirstAccess && adImageId != 0) {
                LoadImageHelper.noCacheLocalImage(ivAds, getLocalBitmapPath());
                mRlTimeBackground.setVisibility(View.VISIBLE);
            }

            // The stored model supplies the countdown length used by onTimeTask and the type and
            // content used by adsOnClickEvent.
            adsModel = LaunchSharePreference.getLaunchAds();
            imageType = adsModel.getImageType();
            imageContent = adsModel.getImageContent();
            mShowSeconds = adsModel.getShowSeconds();
            ivAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores rapid repeated taps so that the ad target is not opened twice.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    adsOnClickEvent(adsModel);
                }
            });
        } else {
            String launchIconPath = MethodUtil.getInstance().getLaunchIconPath(this, publishId);
            LoadImageHelper.noCacheLocalImage(ivAds, launchIconPath);
            mLlBottomLayout.setVisibility(View.GONE);
        }

    }


    /**
     * 初始化数据
     */
    private void init() {
        // Registers the install and requests a device id when needed, or normalises appType in the
        // mode without a built-in book, then refreshes invites in the background.
        SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
        // The book key comes from the APK comment when there is one, otherwise from
        // MXRConstant.INTERNAL_BOOK_KEY.
        String bookKey = ApklCommentUtils.readComment(this);
        if (TextUtils.isEmpty(bookKey)) {
            bookKey = MXRConstant.INTERNAL_BOOK_KEY;
        }

        String internalBookKey = null;
        // When DOWNLOAD_INTERNAL_BOOK is true, internalBookKey stays null. The "-1" branch then
        // cannot match, and the device-id branch is tested instead.
        if (!MXRConstant.DOWNLOAD_INTERNAL_BOOK) {
            // The default is the encrypted book key rather than null, so a missing preference
            // still gives a non-empty value.
            internalBookKey = sharedPreferences.getString("InternalBookKey", Cryption.encryptionToStr(bookKey, true));
        }
        // "-1" marks the mode without a built-in book. An appType of "6" or "5" is then put back
        // to "1", while other values are kept.
        if(!TextUtils.isEmpty(internalBookKey) && "-1".equals(internalBookKey)){//去内置图书模式
            String appRZKType = sharedPreferences.getString("appType", "1");
            if(appRZKType.equals(TEMPLATEID_RZK) || appRZKType.equals(TEMPLATEID_ZS)){
                // commit() writes synchronously, so the new value is stored before startup
                // continues.
                sharedPreferences.edit().putString("appType", "1").commit();
            }
        }else if (TextUtils.isEmpty(DBUserManager.getInstance().getDeviceId(LaunchActivity.this, mUserID))) {
            // Sent in the same case as the device request, so install statistics go out only while
            // this user has no stored device id.
            statisticInstall(bookKey);
            ConnectServerFacade.getInstance().getDeviceID(this, "2", MethodUtil.getInstance().getDeviceMsg());
        }

        // A one-shot Observable used only to run RefreshInviteManager.refresh on a new thread, off
        // the main thread. The emitted value is ignored.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        RefreshInviteManager refreshInviteManager = new RefreshInviteManager(LaunchActivity.this);
                        refreshInviteManager.refresh();
                    }
                });

    }

    //安装时请求接口
    private void statisticInstall(final String key) {
        // POSTs sourceID (the book key) and sourceType "1" through encryptionBody. The response is
        // only passed to isWrittenOffResponse, and errors are only logged.
        MxrRequest request = new MxrRequest(Method.POST, URLS.STATISTIC_INSTALL, null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject arg0) {
                ResponseHelper.isWrittenOffResponse(LaunchActivity.this,arg0);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("sourceID", key);
                params.put("sourceType", "1");
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 启动相应的activity
     */
    private void startMainActivity() {
        // Reuses the launch Intent retargeted to MainManageActivity, so its action, data and
        // extras reach the main screen.
        Intent intent = getIntent();
        if (intent == null) {
            startActivity(new Intent(this, MainManageActivity.class));
        } else {
            intent.setClass(this, MainManageActivity.class);
            startActivity(intent);
        }

        // Finishing means Back from the main screen does not return to the launch page.
        finish();
    }


    /**
     * 判断用户登录信息,启动相应的Activity
     */
    private void goMainActivity() {
        // The first caller wins; a later skip tap or countdown end finds isBreakPage set and
        // returns.
        if (isBreakPage) {
            return;
        }
        isBreakPage = true;
        String age = MXRDBManager.getInstance(this).getLoginAge();
        // Age counts as set when it is not null, not empty, not "0" and contains no "-", which
        // also excludes "-1". Example: "5" goes on to getTagData, while "0", "-1" or null opens
        // SelecteAgeActivity.
        if (age != null && !age.contains("-") && !age.equals("") && !age.equals("0") && !age.equals("-1")) {
            getTagData();
        } else {
            User user = MXRDBManager.getInstance(this).getUserIfExist();
            // A stored user with an id other than 0 is marked as really logged in before the age
            // prompt.
            if (user.getUserID() != 0) {
                user.setIsRealLogin(1);
                MXRDBManager.getInstance(this).updateUser(user);
            }

            startActivity(new Intent(this, SelecteAgeActivity.class));
            finish();
        }


    }

    /**
     * Example: hasTag true and ".has_get_give_book" still false opens FreeBookActivity. hasTag
     * false, or the flag already true, goes to startMainActivity.
     */
    private void getTagData() {
        if (hasTag) {
            if (!PreferenceKit.getBoolean(getBaseContext(), ".has_get_give_book", false)) {
                Intent intent = new Intent(getBaseContext(), FreeBookActivity.class);
                startActivity(intent);
                finish();
            } else {
                startMainActivity();
            }
        } else {
            startMainActivity();
        }

    }


    /**
     * 根据用户年龄信息启动相应的Activity
     */
    private void goMainActivityNoAnimation() {
        // Same routing as goMainActivity, but without its isBreakPage guard. adsOnClickEvent sets
        // isBreakPage to true, so after an ad tap goMainActivity would return at once; this
        // variant is what still leaves the page.
        String age = MXRDBManager.getInstance(this).getLoginAge();

        if (age != null && !age.contains("-") && !age.equals("") && !age.equals("0") && !age.equals("-1")) {
            getTagData();
        } else {
            User user = MXRDBManager.getInstance(this).getUserIfExist();
            if (user.getUserID() != 0) {
                user.setIsRealLogin(1);
                MXRDBManager.getInstance(this).updateUser(user);
            }
            startActivity(new Intent(this, SelecteAgeActivity.class));
            finish();
        }
    }

    /**
     * 开机欢迎动画界面
     */
    private void goNavigation() {
        // Disposes the countdown before navigating so that its onComplete cannot call
        // handleNextPage afterwards.
        if (isBreakPage) {
            return;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        isBreakPage = true;
        Intent intent = getIntent();
        if (intent == null) {
            startActivity(new Intent(this, NewNavigationActivity.class));
            finish();
        } else {
            // Copies only the action and data of the launch Intent, not its extras, to
            // NewNavigationActivity.
            Intent navigation = new Intent(this, NewNavigationActivity.class);
            navigation.setAction(intent.getAction());
            navigation.setData(intent.getData());
            startActivity(navigation);
            finish();
        }
    }

    /**
     * EventBus delivers LaunchAdsModel posts here on the main thread. The payload is not read; any
     * such event routes onward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchClick(LaunchAdsModel launchAdsModel) {
        goMainActivityNoAnimation();
    }

    @Override
    protected void onResume() {
        // Starts the analytics session and resets the one-minute behaviour timer on every resume.
        MobclickAgent.onResume(this);
        OneMinuteBehaviorManager.getInstance().setmStartTime(System.currentTimeMillis());
        // On later launches with a non-empty Launch.jpg, reloads the image and refreshes the
        // countdown text. For example, with mShowSeconds 3 the text is "3" followed by the
        // pass_ad_second string.
        if (!mIsFirstAccess && isBitmapSave()) {
            if (adImageId != 0) {
                LoadImageHelper.noCacheLocalImage(ivAds,getLocalBitmapPath());
                mRlTimeBackground.setVisibility(View.VISIBLE);
            }
            mTvTime.setText(mShowSeconds + getString(R.string.pass_ad_second));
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
        // Drops queued messages and the handler so they do not reach a finished activity. With
        // mHandler null, handleNextPage also does nothing.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**************************************************************************
     * Function: 获取外部跳转的链接的数据
     **************************************************************************/
    private ExternalLinkInfo getExternalGUIDFromLink(Intent intent) {
        // Only ACTION_VIEW intents with data produce a result. Anything else returns null, and
        // goToNextStep then falls back to init().
        String action = intent.getAction();
        String guid = null;
        String key = null;
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {

                ExternalLinkInfo externalLinkInfo = new ExternalLinkInfo();
                // Two query formats are accepted: uppercase "GUID" with "key", or lowercase "guid"
                // with "type". Example: ?GUID=ab12&key=3 gives guid "ab12" and key "3";
                // ?guid=ab12&type=1 gives guid "ab12" and key "1".
                guid = uri.getQueryParameter("GUID");
                if (!TextUtils.isEmpty(guid)) {
                    // The flag is stored only for the uppercase format, taken from the boolean
                    // extra "EcunTecherOpen", which defaults to false when absent.
                    ARUtil.getInstance().setEcunTecherOpen(this, intent.getBooleanExtra("EcunTecherOpen", false), guid);
                    key = uri.getQueryParameter("key");
                } else {
                    guid = uri.getQueryParameter("guid");
                    key = uri.getQueryParameter("type");
                }

                externalLinkInfo.setGuid(guid);
                externalLinkInfo.setKey(key);
                if (guid != null && key != null) {
                    Log.i("Test", guid);
                    Log.i("Test", key);

                }

                // Reads the stored flag, which may have been saved by an earlier link. When it is
                // set, the intent goes straight to MainManageActivity and isBreakPage blocks the
                // countdown's navigation. The link info is still returned to goToNextStep.
                if (ARUtil.getInstance().getEcunTecherOpen(this)) {
                    Log.d(TAG, "getExternalGUIDFromLink: 直接跳转至main");
                    isBreakPage = true;
                    intent.setClass(this, MainManageActivity.class);
                    intent.putExtra("", true);
                    intent.putExtra("Message", false);
                    startActivity(intent);
                    finish();
                }
                return externalLinkInfo;
            }
        }
        return null;
    }

    /**
     * 获得当前用户登录的userId
     */
    private void initUser() {
        MXRDBManager mxrDBManager = MXRDBManager.getInstance(this);
        mUserID = String.valueOf(mxrDBManager.getLoginUserID());

        //上次没有登录或者未创建新用户，自动登录游客
        if (mUserID.equals("0") && !MethodUtil
                .getInstance().isUserLogin(this) && !DBUserManager.getInstance().isVisitorExist(this)) {
            User u = new User();
            u.setLogin(true);
            u.setUserID(0);
            u.setIsRealLogin(0);

            mxrDBManager.saveUser(u);
        }
    }

    /**
     * 设备获取一周的闹钟提醒
     */
    private void setAlarmTime() {
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any pending broadcast for this action,
        // and setRepeating then replaces the earlier alarm. Each launch therefore restarts the
        // cycle: the first broadcast fires one week from now, then weekly.
        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("action_custom_notification");
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + INTERVAL_MILLIS, INTERVAL_MILLIS, broadcast);
    }

    //登陆设备获取成功，对deviceID进行保存，并处理站点链接
    @Override
    public void onGetCompleted(String deviceID) {
        // A null id is ignored: nothing is stored, logged or bound.
        if (deviceID != null) {
            // mHandler exists only after goToNextStep. The message starts the download-log update
            // in onMXRHandler.
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.obj = deviceID;
                msg.what = UPDATE_PURCHASE_LOGS;
                msg.sendToTarget();
            }
            // Stores the id per user, so the empty check in init() skips the device request on
            // later launches for the same user.
            DBUserManager.getInstance().setDeviceId(this, mUserID, deviceID);
            // Binds only a logged-in user (id not "0") while the stored hot point flag is 1. A
            // successful bind sets the flag to 2 through mxrHandler, so the bind is not repeated.
            if (!mUserID.equals("0") && (ARUtil.getInstance().getDeltaHotPointFlag(this) == 1)) {
                final String[] str = new String[]{mUserID, deviceID};
                BindDevice(mUserID, deviceID);
            }
        }
    }

    @Override
    public void onGetFailed(String errorMsg) {
        MXRDebug.print(errorMsg);
    }

    /**
     * 获取阅读书币赠送数量
     */
    private void getGiftCoinNum() {
        // Fetches how many coins each reward action grants and stores them through ARUtil.
        // Written-off or error responses leave the stored values untouched.
        MxrRequest request = new MxrRequest(Method.GET, URLS.GET_GIFT_COIN_NUM, null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, URLS.GET_GIFT_COIN_NUM
                                + "---------------------------------");
                        if (ResponseHelper.isWrittenOffResponse(LaunchActivity.this, response)) {
                            return;
                        }

                        if (ResponseHelper.isErrorResponse(response)) {
                            return;
                        }
                        // The Body field is encrypted and is decrypted before it is parsed as
                        // JSON.
                        String str = response.optString("Body");
                        str = Cryption.decryption(str);
                        try {
                            JSONObject json = new JSONObject(str);
                            // The array order is the order saveGiftCoinNum receives. A missing key
                            // yields 0 through optInt.
                            int[] coinNums = new int[6];
                            coinNums[0] = json
                                    .optInt("tpos");
                            coinNums[1] = json.optInt("share");
                            coinNums[2] = json
                                    .optInt("register");
                            coinNums[3] = json.optInt("qrcode");
                            coinNums[4] = json
                                    .optInt("shareToFriends");
                            coinNums[5] = json
                                    .optInt("shareToMoment");
                            ARUtil.getInstance().saveGiftCoinNum(LaunchActivity.this, coinNums);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                MXRDebug.printServerError(error, URLS.GET_GIFT_COIN_NUM);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 启动页更新用户的书籍状态
     */
    private void updateDiyBookState() {
        // The user id is encrypted, Base64-encoded and appended to the URL instead of being sent
        // in a body.
        MxrRequest request = new MxrRequest(Method.GET, URLS.GET_DIYBOOK_LIST + Base64.encode(Cryption.encryption(this.mUserID, true)), null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, URLS.GET_DIYBOOK_LIST
                                + "---------------------------------");
                        if (ResponseHelper.isWrittenOffResponse(LaunchActivity.this, response)) {
                            return;
                        }
                        if (ResponseHelper.isErrorResponse(response)) {
                            return;
                        }
                        String str = response.optString("Body");
                        str = Cryption.decryption(str);
                        try {
                            // A list that fastjson cannot parse is dropped silently, so the local
                            // book states stay as they were.
                            List<DIYBook> books = JSON.parseArray(str, DIYBook.class);
                            updateBookStateByGuid(books);

                        } catch (com.alibaba.fastjson.JSONException e) {
                        }

                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                MXRDebug.print("error");
            }
        });

        VolleyManager.getInstance().addRequest(request);

    }

    /**
     * Only books already in the local database are touched. Status 2 leaves the local state as it
     * is, status 3 sets download state -6, and any other status sets 3. Example: statuses [2, 3,
     * 1] for three stored books leave the first unchanged, set the second to -6 and the third to
     * 3.
     */
    public void updateBookStateByGuid(List<DIYBook> diyBookList) {
        if (diyBookList == null || diyBookList.size() == 0) {
            return;
        }
        for (DIYBook diyBook : diyBookList) {
            Book b = MXRDBManager.getInstance(this).getBook(diyBook.getBookGUID());
            if (b == null) {
                continue;
            }
            if (diyBook.getBookStatus() != 2) {
                if (diyBook.getBookStatus() == 3) {
                    MXRDBManager.getInstance(this).updateDownloadStateForBook(diyBook.getBookGUID(), -6);
                } else {
                    MXRDBManager.getInstance(this).updateDownloadStateForBook(diyBook.getBookGUID(), 3);
                }

            }

        }
    }


    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so it runs there. It handles only BindDevice's result codes.
     */
    private Handler mxrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case LINK_TO_DEVICE:
                        // Flag 2 stops onGetCompleted from binding again, since it binds only
                        // while the flag is 1.
                        ARUtil.getInstance().setDeltaHotPointFlag(LaunchActivity.this, 2);
                        break;
                    case LINK_TO_DEVICE_FAILED:
                        break;
                }
            }
        }
    };

    /**
     * 获取授权结果**
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to AndPermission, which calls mPermissionListener by request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION_SYSTEM_ALERT_WINDOW) {
            goToNextStep();
        }
    }

    /**
     * 权限都验证通过后进行下一步
     **/
    private void goToNextStep() {
        // Order matters here. The Volley queue is initialised and started before getGiftCoinNum
        // and the later requests are queued on it. initUser fills mUserID before getDiyBooks and
        // init() read it.
        setAlarmTime();
        //注册广播
        ((MainApplication) getApplicationContext()).registerReceiver();
        // 加入volley队列
        VolleyManager.getInstance().init(getApplicationContext());
        VolleyManager.getInstance().start();
        ARUtil.getInstance().getNeedRequestPosition(this);
        getGiftCoinNum();
        initUser();
        List<Book> books = MXRDBManager.getInstance(this).getDiyBooks(mUserID);
        if (books != null && books.size() > 0) {
            // The server check runs only when this user has DIY books stored locally.
            updateDiyBookState();
        }
        // Creating mHandler here is what lets handleNextPage navigate. Until then, the skip button
        // and the countdown end do nothing.
        mHandler = new MXRHandler(this);

        ((MainApplication) getApplicationContext()).setUUID(this);

        // Parsing may already start MainManageActivity and finish this activity; see
        // getExternalGUIDFromLink.
        mExternalLinkInfo = getExternalGUIDFromLink(getIntent());

        // With a GUID and the stored flag set, book details are fetched and onDetailSuccess
        // continues, calling init() on one of its paths. With a GUID but no flag, the intent goes
        // to MainManageActivity. Only without a GUID does init() run here.
        if (mExternalLinkInfo != null && !TextUtils.isEmpty(mExternalLinkInfo.getGuid())) {
            if (ARUtil.getInstance().getEcunTecherOpen(this)) {
                Log.d(TAG, "goToNextStep: 美惠树跳转进来");
                BookDetailUtils.getBookDetail(mExternalLinkInfo.getGuid(), this, false, true);
            } else {
                Log.d(TAG, "goToNextStep: 没有获取到外部跳转信息");
                isBreakPage = true;
                Intent intent = getIntent();
                intent.setClass(this, MainManageActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            init();
        }
        MethodUtil.getInstance().initUserInfo(LaunchActivity.this);
        //启动收集数据服务
        DataCollectService.startDataCollectionService(this, 1);
        //获取广告图
        getLaunchImage();
        //显示跳过的时间进度
        onTimeTask();
    }

    /**
     * Counts down mShowSeconds seconds on the main looper, updates the skip text each second, and
     * calls handleNextPage when finished.
     */
    protected void onTimeTask() {
        //从0开始发送mShowSeconds个数字，每秒发射一个
        Observable.intervalRange(0, mShowSeconds, 1, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.from(getMainLooper()))
                .observeOn(AndroidSchedulers.from(getMainLooper()))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long Integer) {
                        // Remaining seconds are the total minus the index. With mShowSeconds 3,
                        // indexes 0, 1 and 2 display 3, 2 and 1.
                        long numIncrement = (mShowSeconds - Integer);
                        mTvTime.setText(numIncrement + getString(R.string.pass_ad_second));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Completion follows the last emission at once, so navigation happens
                        // about mShowSeconds seconds after start unless the Disposable was
                        // disposed.
                        handleNextPage();
                    }
                });
    }

    /**
     * Reached from the skip button and from the countdown end. The mHandler null check makes it a
     * no-op before goToNextStep, after an ad tap and after onDestroy.
     */
    private void handleNextPage() {
        mIsTimerStopServerAccess = true;
        // First launches go to NewNavigationActivity; later launches go through the age and tag
        // routing in goMainActivity.
        if (!mIsFirstAccess) {
            if (mHandler != null) {
                goMainActivity();
            }
        } else {
            if (mHandler != null) {
                goNavigation();
            }
        }
    }

    /**
     * 绑定设备
     *
     * @param userID   用户id
     * @param deviceId 设备id
     */
    public void BindDevice(final String userID, final String deviceId) {
        // POSTs userId and deviceId through encryptionBody, then reports the outcome to
        // mxrHandler.
        MxrRequest request = new MxrRequest(Method.POST, URLS.BIND_DEVICE, null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, URLS.BIND_DEVICE
                                + "---------------------------------");
                        if (ResponseHelper.isWrittenOffResponse(LaunchActivity.this, response)) {
                            return;
                        }

                        if (ResponseHelper.isErrorResponse(response)) {
                            return;
                        }
                        String header = response.optString("Header");
                        try {
                            JSONObject jsonObject = new JSONObject(header);
                            // Success is judged by ErrCode inside Header: "0" sends
                            // LINK_TO_DEVICE, and any other number sends LINK_TO_DEVICE_FAILED.
                            int status = Integer.parseInt(jsonObject.getString("ErrCode"));
                            if (status == 0) {
                                mxrHandler.sendEmptyMessage(LINK_TO_DEVICE);
                            } else {
                                mxrHandler.sendEmptyMessage(LINK_TO_DEVICE_FAILED);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", userID);
                params.put("deviceId", deviceId);
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 获取启动页广告图
     */
    public void getLaunchImage() {
        // Refreshes the stored ad and downloads a new image when it changed. The result only takes
        // effect on the next launch's initView.
        Log.d(TAG, URLS.GET_AD_IMAGE);
        MxrRequest request = new MxrRequest(Method.GET, URLS.GET_AD_IMAGE, null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, URLS.GET_AD_IMAGE
                                + "---------------------------------");
                        if (ResponseHelper.isWrittenOffResponse(LaunchActivity.this, response)) {
                            return;
                        }

                        if (ResponseHelper.isErrorResponse(response)) {
                            try {
                                // ErrCode 404 means no ad is set. The stored model and id are
                                // cleared and Launch.jpg is deleted, so the next launch shows no
                                // ad and no skip button.
                                JSONObject optJSONObject = response.getJSONObject("Header");
                                int errCode = optJSONObject.optInt("ErrCode");
                                if (errCode == 404) {
                                    LaunchSharePreference.setLaunchAds(null);
                                    LaunchSharePreference.setAdsId(0);
                                    FileOperator.delFile(getLocalBitmapPath());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return;
                        }
                        String str = null;
                        try {
                            str = response.getString("Body");
                            str = Cryption.decryption(str);
                            Log.d("LaunchActivitytest", str);
                            JSONObject json = new JSONObject(str);
                            String imageUrl = json.optString("imageUrl");
                            String name = json.optString("name");
                            int imageId = json.optInt("");
                            LaunchAdsModel launchAds = LaunchSharePreference.getLaunchAds();
                            //如果返回广告位id与本地存储的不匹配，或者图片url不一致，重新下载
                            if (imageId != adImageId || !TextUtils.equals(launchAds.getImageUrl(), imageUrl)) {
                                downloadImageByVolley(imageUrl);
                                // These fields are assigned right after the download is queued and
                                // read by save() when the image arrives, so save stores the new
                                // id, content, type and seconds.
                                adImageId = imageId;
                                imageContent = json.optString("content");
                                imageType = json.optInt("type");
                                mSaveSeconds = json.optInt("showSeconds");
                            }
                            // Content, type, seconds and name are written back on every successful
                            // response, even when the image is unchanged, keeping the stored URL
                            // as it was.
                            String content = json.optString("content");
                            int type = json.optInt("type");
                            int showSeconds = json.optInt("showSeconds");
                            launchAds.setImageContent(content);
                            launchAds.setImageType(type);
                            launchAds.setShowSeconds(showSeconds);
                            launchAds.setName(name);
                            LaunchSharePreference.setLaunchAds(launchAds);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                // Even with no parameters, the body still goes through encryptionBody.
                Map<String, Object> params = new HashMap<>();
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 闪屏广告点击处理
     *
     * @param launchAds LaunchAdsModel
     */
    private void adsOnClickEvent(LaunchAdsModel launchAds) {
        // Types outside 1 to 15 do nothing and leave the countdown running.
        if (launchAds.getImageType() > 15 || launchAds.getImageType() <= 0) {
            return;
        }
        if (isBreakPage) {
            return;
        }
        // Stops the countdown so it cannot navigate while the ad target is open.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        MobclickAgent.onEvent(this, "");
        //点击数据上传
        adClick(adImageId);
        // With isBreakPage true and mHandler null, neither the skip button nor the countdown can
        // leave the page afterwards. onLaunchClick, through goMainActivityNoAnimation, still can.
        isBreakPage = true;
        mHandler = null;
        mRlTimeBackground.setVisibility(View.GONE);
        Log.e("LaunchActivity", "adsOnClickEvent: " + launchAds.getImageType());
        switch (launchAds.getImageType()) {
            case 1://H5页面
                String noCommonUrl = launchAds.getImageContent();
                // Version and type are added to the configured URL first, then the user id.
                String adsUrl = UrlHelper.addUserId(LaunchActivity.this, UrlHelper.addVersionAndType(LaunchActivity.this, noCommonUrl));
                // Coupon center URLs open their own page for a result. The other URL routes are
                // chosen by the conditions below.
                if (adsUrl.contains("/vue/#/coupons/center")) {
                    ARouter.getInstance()
                            .build("/oldApp/X5WebCouponCenterActivity")
                            .withString("MessageUrl", adsUrl)
                            .withBoolean("isFromLaunch", true)
                            .navigation(LaunchActivity.this, REQUEST_ONCLICK_ADS);
                } else if (adsUrl.contains("")) {
                    ARouter.getInstance()
                            .build("/oldApp/PocketStoryActivity")
                            .withString("MessageUrl", adsUrl)
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/oldApp/MessagePushContentActivity")
                            .withInt("mCurrentPage", 4)
                            .withString("comeFrom", "just_url")
                            .withString("MessageUrl", adsUrl)
                            .withString("shareBitmapUrl", launchAds.getImageUrl())
                            .withString("shareTitle", launchAds.getName())
                            .withBoolean("isFromLaunch", true)
                            .navigation(LaunchActivity.this, REQUEST_ONCLICK_ADS);
                }
                break;
            case 2://会员
                ARouter.getInstance()
                        .build("/userinfo/VipNewActivity")
                        .withBoolean("isFromLaunch", true)
                        .navigation(LaunchActivity.this, REQUEST_ONCLICK_ADS);
                break;
            case 3://邀请码页面
                ARouter.getInstance()
                        .build("/oldApp/X5WebPopularityActivity")
                        .withBoolean("formInviteFriend", true)
                        .withBoolean("isFromLaunch", true)
                        .navigation(LaunchActivity.this, REQUEST_ONCLICK_ADS);
                break;
            case 4://话题页面
                // Types 4, 6, 9 and 10 expect numeric content, which is read with
                // Integer.parseInt.
                ARouter.getInstance()
                        .build("/oldApp/TopicPageActivity")
                        .withInt("topicId", Integer.parseInt(launchAds.getImageContent()))
                        .navigation();
                break;
            case 5://答题
                // Types 5, 9 and 10 need a logged-in user. Otherwise the login page opens instead
                // of the ad target.
                if (!MethodUtil.getInstance().isUserLogin(this)) {
                    MethodUtil.getInstance().goLogin(LaunchActivity.this);
                    return;
                }
                String questionType = launchAds.getImageContent();
                // Content "0" opens QAActivity; any other value opens ExamActivity.
                if ("0".equals(questionType)) {
                    ARouter.getInstance()
                            .build("/oldApp/QAActivity")
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/oldApp/ExamActivity")
                            .navigation();
                }
                break;
            case 6://书库
                ARouter.getInstance()
                        .build("/oldApp/BooksActivity")
                        .withInt("tagId", Integer.parseInt(launchAds.getImageContent()))
                        .withInt("download_source_type", 6)
                        .withString("laypertype", "one_layer")
                        .navigation();
                break;
            case 7://书籍详情
                if (!TextUtils.isEmpty(launchAds.getImageContent())) {
                    ARouter.getInstance()
                            .build("/oldApp/BookDetailActivity")
                            .withString("bookGUID", launchAds.getImageContent())
                            .withInt("download_source_type", 11)
                            .navigation();
                }
                break;
            case 8://搜索页面
                ARouter.getInstance()
                        .build("/oldApp/BookSearchActivity")
                        .withString("pressID", "-1")
                        .withString("searchKey", launchAds.getImageContent())
                        .withInt("from", 0)
                        .navigation();
                break;
            case 9://课程详情
                if (!MethodUtil.getInstance().isUserLogin(this)) {
                    MethodUtil.getInstance().goLogin(LaunchActivity.this);
                    return;
                }
                ARouter.getInstance()
                        .build("/classroom/ClassInfoActivity")
                        .withInt("courseId", Integer.parseInt(launchAds.getImageContent()))
                        .navigation();
                break;
            case 10://视频页面
                if (!MethodUtil.getInstance().isUserLogin(this)) {
                    MethodUtil.getInstance().goLogin(LaunchActivity.this);
                    return;
                }
                ARouter.getInstance()
                        .build("/classroom/VideoClassListActivity")
                        .withInt("courseId", Integer.parseInt(launchAds.getImageContent()))
                        .navigation();
                break;
            case 11://摇福袋
                MobclickAgent.onEvent(LaunchActivity.this, "");
                ARouter.getInstance()
                        .build("/bookCity/SwingLuckyBagActivity")
                        .navigation();
                break;
            case 12://砸蛋
                // The ad content replaces the shared static egg URL; an empty value falls back to
                // URLS.GET_SWING_EGG.
                UrlConstant.EGG_URL = launchAds.getImageContent();
                if (TextUtils.isEmpty(UrlConstant.EGG_URL)) {
                    UrlConstant.EGG_URL = URLS.GET_SWING_EGG;
                }
                MobclickAgent.onEvent(this, "");
                ARouter.getInstance()
                        .build("/oldApp/SwingEggWebViewActivity")
                        .withString("url", UrlConstant.EGG_URL)
                        .navigation();
                break;
            case 13://vip特惠包
                ARouter.getInstance()
                        .build("/userinfo/VipPackageActivity")
                        .navigation();
                break;
            case 14://充值中心
                // The only ad target started with a plain Intent rather than through ARouter.
                Intent intent = new Intent(LaunchActivity.this, RechargeActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("", 0);
                startActivity(intent);
                break;
            case 15://首充
                ARouter.getInstance()
                        .build("/bookCity/ShowFirstChargeActivity")
                        .navigation();
                break;
            default:
                break;
        }
    }

    /**
     * A new RequestQueue is created for each call. On success the decoded bitmap and its URL go to
     * save().
     */
    private void downloadImageByVolley(final String url) {
        RequestQueue mQueue = Volley.newRequestQueue(this);
        // Max width and height of 0 keep the full size. RGB_565 uses 2 bytes per pixel instead of
        // 4, so a 1080×1920 image takes about 4.1 MB instead of 8.3 MB.
        ImageRequest imageRequest = new ImageRequest(
                url,
                new Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bmp) {
                        Log.d("LaunchActivitytest", "ad picture response success");
                        save(url, bmp);
                    }
                }, 0, 0,
                //表示宽高，0就表示保持和图片像素设置同样的宽高
                Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("LaunchActivitytest", "ad picture response error");
                    }
                });
        mQueue.add(imageRequest);
    }

    /**
     * Writes the bitmap to the fixed Launch.jpg path, then records the ad id and a new
     * LaunchAdsModel built from the fields set in getLaunchImage.
     */
    private void save(String imageUrl, Bitmap bm) {
        String _dir = Environment.getExternalStorageDirectory() + File.separator + "4DBookStore";
        File fileDir = new File(getLocalBitmapPath());

        FileOutputStream fos = null;
        try {
            File dirFile = new File(_dir);
            if (!dirFile.exists()) {
                // mkdir creates just this one directory under the external storage root.
                dirFile.mkdir();
            }
            if (!fileDir.exists()) {
                fileDir.createNewFile();
            }
            fos = new FileOutputStream(fileDir);
            if (fos != null) {
                // JPEG at quality 90. FileOutputStream truncates the existing file, so the
                // previous ad image is overwritten in place.
                bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.d("LaunchActivitytest", "save dir is： " + Environment.getExternalStorageDirectory() + File.separator + "4DBookStore");
        // The stored URL written here is what getLaunchImage compares against on the next
        // response.
        LaunchSharePreference.setAdsId(adImageId);
        LaunchAdsModel adsModel = new LaunchAdsModel(imageUrl, imageContent, imageType, mSaveSeconds);
        LaunchSharePreference.setLaunchAds(adsModel);
    }

    /**
     * One fixed path shared by initView, onResume, isBitmapSave, save() and the 404 cleanup in
     * getLaunchImage.
     */
    public static String getLocalBitmapPath() {
        return Environment.getExternalStorageDirectory() + File.separator + "4DBookStore"
                + File.separator + "Launch.jpg";
    }

    /**
     * 首次安装获取书币
     */
    @Deprecated
    private void getCoinByFirstInstall(final String deviceID) {
        // POSTs the device id; after a non-error response the application is marked as having
        // received the install coins.
        MxrRequest request = new MxrRequest(Method.POST, URLS.FIRST_INSTALL, null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isWrittenOffResponse(LaunchActivity.this, response)) {
                            return;
                        }

                        if (ResponseHelper.isErrorResponse(response)) {
                            return;
                        }
                        ((MainApplication) getApplication()).setGetCoinByInstall(true);
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.printServerError(error, URLS.FIRST_INSTALL);
            }
        }) {
            @Override
            public byte[] getBody() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("deviceId", deviceID);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    //读取本地图片
    @Deprecated
    public static Bitmap getLoacalBitmap() {
        // Returns null when the file is missing or BitmapFactory cannot decode it.
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(getLocalBitmapPath());
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 判断本地是否有图片
     *
     * @return Boolean
     */
    public static boolean isBitmapSave() {
        File fileDir = new File(getLocalBitmapPath());
        if (fileDir == null) {
            return false;
        }
        // A zero-length file counts as absent, so onResume does not show an empty ad.
        return fileDir.exists() && fileDir.length() > 0;
    }

    /**
     * 广告点击数据上传
     */
    public void adClick(final int advertId) {
        // Id 0 means no ad is cached, so nothing is reported.
        if (advertId != 0) {
            MxrRequest request = new MxrRequest(Method.POST, URLS.AD_CLICK, null,
                    new Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            ResponseHelper.isWrittenOffResponse(LaunchActivity.this, response);
                        }
                    }, new ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public byte[] getBody() {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("advertId", advertId);
                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        }
    }

    /**
     * Books without a file-list URL are ignored, leaving the launch flow to the countdown or other
     * paths.
     */
    @Override
    public void onDetailSuccess(final Book book) {
        if (null == book) {
            return;
        }
        if (book == null || TextUtils.isEmpty(book.getFileListURL())) {
            return;
        }
        fileListManager = new MXRFileListManager();
        // A cached file list skips the network call. Otherwise a worker thread fetches it before
        // the book is saved and the main screen opens.
        if (!fileListManager.isLoaded(this, book.getGUID())) {
            Log.d("onDetailSuccess", "onDetailSuccess: 请求fileList文件接口");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // json is checked right after this call returns, so the list is saved only if
                    // onListSuccess has already run by then.
                    BookDownloadListUtils.getBookDownloadList(book.getGUID(), new BookDownloadListUtils.BookDownLoadList() {
                        @Override
                        public void onListSuccess(String response) {
                            if (response != null) {
                                json = response;
                            }
                        }

                        @Override
                        public void onListFailed(VolleyError error) {
                            error.printStackTrace();
                        }
                    }, true);

                    if (!TextUtils.isEmpty(json)) {
                        fileListManager.saveFileList(LaunchActivity.this, book.getGUID(), json);
                        Log.d("onDetailSuccess", "run: saveFileList到share ");
                    }
                    // UI work goes back to the main thread: the book is saved under
                    // ".file_external_book", the intent is forwarded to MainManageActivity, and
                    // init() still runs afterwards.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (book == null) {
                                MethodUtil.getInstance().showCustomToast(LaunchActivity.this, getString(R.string.request_failed), 1);
                                Log.d("onDetailSuccess", "");
                            } else {
                                FileKit.save(LaunchActivity.this, book, ".file_external_book");
                                Log.d("onDetailSuccess", "onDetailSuccess: 保存文件数据");
                                Intent intent = getIntent();
                                intent.setClass(LaunchActivity.this, MainManageActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            init();
                        }
                    });
                }
            }).start();

        } else {
            // Cached path: saves the book and forwards the launch intent on the main thread
            // without calling init().
            Log.d("onDetailSuccess", "onDetailSuccess: 保存文件数据");
            FileKit.save(LaunchActivity.this, book, ".file_external_book");
            Intent intent = getIntent();
            intent.setClass(LaunchActivity.this, MainManageActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onDetailFailed(VolleyError error) {
    }

    public void tmp(View view) {
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a destroyed
     * activity in memory. Messages for a collected activity are dropped.
     */
    private static class MXRHandler extends Handler {
        private WeakReference<LaunchActivity> mSRActivity;

        public MXRHandler(LaunchActivity activity) {
            mSRActivity = new WeakReference<LaunchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSRActivity != null && null != mSRActivity.get()) {
                mSRActivity.get().onMXRHandler(msg);
            }
        }
    }

    /**
     * 消息处理
     *
     * @param msg 消息内容
     */
    private void onMXRHandler(Message msg) {
        // Handles mHandler messages on the main looper; only a live activity reaches this method.
        switch (msg.what) {
            case TIMER_GO_NAVIGATION:

                goNavigation();
                break;

            case TIMER_GO_MAIN:
                try {
                    if (mContentView != null) {
                        // The delay makes the main screen appear about 2 s after onCreate.
                        // Example: if handled 500 ms after start, the delay is 1500 ms. After more
                        // than 2000 ms the delay is negative and the runnable runs at once.
                        mContentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goMainActivity();
                            }
                        }, 2000 - (System.currentTimeMillis() - mCurrentTime));
                    } else {
                        goMainActivity();
                    }
                } catch (Exception e) {

                }

                break;
            case GO_NAVIGATION: {
                // Skipped once handleNextPage has run, so the countdown or skip button keeps its
                // navigation.
                if (!mIsTimerStopServerAccess) {
                    goNavigation();
                }
            }
            break;
            case UPDATE_PURCHASE_LOGS: {
                //更新下载记录
                Observable.just(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                String deviceId = DBUserManager.getInstance().getDeviceId(LaunchActivity.this, mUserID);
                                PurchaseLogsManager.getInstance().updateDownLoadLogs(deviceId, mUserID, true, null);
                            }
                        });
            }
            break;
            default:
                break;
        }
    }

}
