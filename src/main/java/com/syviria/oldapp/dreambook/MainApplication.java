/*
 * Sets up the process in onCreate: it stores a main-looper Handler and the main thread id,
 * registers lifecycle callbacks, starts data collection and Weex, and queues the slower start-up
 * work as a background job. It also keeps app-wide state that screens reach through
 * getApplication(). That state includes the receiver list shared by registerReceiver and exit, a
 * static observer list for phone and binding changes, a device UUID cached in memory and
 * preferences, and search histories stored as JSON arrays in their own preferences file.
 * getConfigServer fetches server settings and copies three kinds of them into PreferenceKit.
 */
package com.syviria.oldapp.dreambook;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syviria.collection.MXRDataCollect;
import com.syviria.collection.constant.SDKURLS;
import com.syviria.common.base.BaseApplication;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.dreammoments.util.UpLoadDynamicBroadcastReceiver;
import com.syviria.dreammoments.util.UploadAgeReceiver;
import com.syviria.dreammoments.util.UploadDynamicCommentBroadcastReceiver;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.broadcase.ConnectionChangeReceiver;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.listen.AppRunningStatusCallbacks;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.service.StartUpApplicationService;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.NetworkConnectChangedReceiver;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.UploadBookCommentBroadcastReceiver;
import com.syviria.oldapp.dreambook.util.UploadUserCommentBroadcastReceiver;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.report.broadcast.UploadReportDataBroadcastReceiver;
import com.syviria.weex.adapter.WeeXImageAdapter;
import com.syviria.weex.adapter.WeexHttpAdapter;
import com.syviria.weex.component.WeexEdittext;
import com.syviria.weex.component.WeexH5Webview;
import com.syviria.weex.component.WeexH5Webview2;
import com.syviria.weex.component.WeexSeekBar;
import com.syviria.weex.module.GoodLessonSelectModule;
import com.syviria.weex.module.PocketStoryModule;
import com.syviria.weex.module.TeachPlanAssessmentModule;
import com.syviria.weex.module.TeachPlanDetailsModule;
import com.syviria.xhy.model.LessonModel;
import com.taobao.weex.WXSDKEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用入口: starts what the process needs and holds the app-wide state (device UUID, search
 * history, account type, ...).
 */
public class MainApplication extends BaseApplication {
    /**
     * JobIntentService needs one fixed job id for every enqueueWork call on the same service
     * class.
     */
    private static final int START_UP_JOB_ID = 10002;
    /**
     * 1536 × 1024 × 1024 = 1,610,612,736 bytes, which is compared against the device's total
     * memory.
     */
    private static final long ENOUGH_MEMORY = 1536L * 1024 * 1024;
    /**
     * Name of the SharedPreferences file that holds every history list, one JSON array per key.
     */
    private static final String SEARCH_HISTORY = "search_history";
    /** 服务器配置中以字符串保存的项 */
    private static final List<String> STRING_CONFIGS = Arrays.asList("web3d_app_id", "web3d_app_key",
            "scan_guide_video_url", "scan_guide_purchase_url");

    /** 备课选择的年级、学期、课 */
    public static LessonModel lessonModel1, lessonModel2, lessonModel3;
    public static int stepHeight, artHeight;
    public static boolean isShowBindPoneDailog = false;

    /**
     * Both this and sMainTid are set in onCreate and stay null and 0 until it has run.
     */
    private static Handler sHandler;
    private static long sMainTid;
    /**
     * This list is static, so it outlives any one activity. registObserver keeps it free of
     * duplicates.
     */
    private static final List<ToolbarActivity.MyObserver> sObservers = new ArrayList<>();

    public int eggcount;
    private String mUUID;
    private ArrayList<String> mKeywordList;
    private ArrayList<Book> mAppBooks;
    /**
     * Stays UN_KNOW until setAccountType is called.
     */
    private MXRConstant.ACCOUNT2_TYPE mAccountType = MXRConstant.ACCOUNT2_TYPE.UN_KNOW;
    private boolean mIsBindEcunAccount;
    private boolean mIsResetCamera;
    private boolean mIsUnityInit;
    private boolean mGetCoinByInstall;
    private boolean mFirstIn;
    private FinalBitmap mFinalBitmap;
    /**
     * Also serves as the registered flag: non-empty means registerReceiver has already run since
     * the last exit.
     */
    private final List<BroadcastReceiver> mReceivers = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper, so anything posted through getHandler runs on the UI thread,
        // whichever thread posts it.
        sHandler = new Handler(Looper.getMainLooper());
        // Application.onCreate runs on the main thread, so this is that thread's id.
        sMainTid = Thread.currentThread().getId();
        registerActivityLifecycleCallbacks(new AppRunningStatusCallbacks());
        MXRDataCollect.getInstance().init(this);
        initWeex();
        // 耗时的初始化放到 StartUpApplicationService
        JobIntentService.enqueueWork(this, StartUpApplicationService.class, START_UP_JOB_ID, new Intent());
    }

    private void initWeex() {
        WXSDKEngine.initialize(this, new WXSDKEngine.InitConfig.Builder()
                .setHttpAdapter(new WeexHttpAdapter())
                .setImgAdapter(new WeeXImageAdapter())
                .build());
        // The string names below are the keys Weex pages use to reach these modules and
        // components, so they must match the page code.
        WXSDKEngine.registerModule("PocketStoryModule", PocketStoryModule.class);
        WXSDKEngine.registerModule("GoodLessonSelectModule", GoodLessonSelectModule.class);
        WXSDKEngine.registerModule("TeachPlanAssessmentModule", TeachPlanAssessmentModule.class);
        WXSDKEngine.registerModule("TeachPlanDetailsModule", TeachPlanDetailsModule.class);
        WXSDKEngine.registerComponent("WeexH5Webview", WeexH5Webview.class);
        WXSDKEngine.registerComponent("WeexH5Webview2", WeexH5Webview2.class);
        WXSDKEngine.registerComponent("WeexSeekBar", WeexSeekBar.class);
        WXSDKEngine.registerComponent("WeexEdittext", WeexEdittext.class);
    }

    public static MainApplication getApplication() {
        // Casts BaseApplication's INSTANCE to this class.
        return (MainApplication) INSTANCE;
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public static long getMainTid() {
        return sMainTid;
    }

    /**
     * 注册网络变化与上传广播: on a network change the cached offline actions are sent again.
     */
    public void registerReceiver() {
        // A second call before exit returns here, so no receiver is registered twice. exit clears
        // the list, so a later call registers a fresh set.
        if (!mReceivers.isEmpty()) {
            return;
        }
        // Seven receivers share this connectivity filter, so each of them runs on every network
        // change.
        IntentFilter network = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        register(new NetworkConnectChangedReceiver(), network);
        register(new ConnectionChangeReceiver(), network);
        register(new UpLoadDynamicBroadcastReceiver(), network);
        register(new UploadDynamicCommentBroadcastReceiver(), network);
        register(new UploadBookCommentBroadcastReceiver(), network);
        register(new UploadUserCommentBroadcastReceiver(), network);
        register(new UploadReportDataBroadcastReceiver(), network);
        IntentFilter age = new IntentFilter("UPLOAD_AGE");
        // UploadAgeReceiver fires both on an explicit UPLOAD_AGE broadcast and on network changes.
        age.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        register(new UploadAgeReceiver(), age);
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
        // Keeping the receiver in this list is what lets exit unregister it later.
        mReceivers.add(receiver);
    }

    /**
     * 退出应用: unregisters the receivers and closes every open screen.
     */
    public void exit() {
        for (BroadcastReceiver receiver : mReceivers) {
            unregisterReceiver(receiver);
        }
        // Clearing the list resets the guard in registerReceiver.
        mReceivers.clear();
        // Works on a copy of the activity list, so the list may change as screens finish without
        // disturbing the loop.
        for (Activity activity : new ArrayList<>(AppRunningStatusCallbacks.actClassList)) {
            activity.finish();
        }
    }

    /**
     * Closes the open screens whose class name contains the key (e.g. "update").
     */
    public static void versionUpdateDestoryActivity(String key) {
        for (Activity activity : new ArrayList<>(AppRunningStatusCallbacks.actClassList)) {
            // Case-insensitive substring match on the simple class name: the key "update" matches
            // a screen class named VersionUpdateActivity. A null key throws.
            if (activity.getClass().getSimpleName().toLowerCase().contains(key.toLowerCase())) {
                activity.finish();
            }
        }
    }

    public static void registObserver(ToolbarActivity.MyObserver observer) {
        if (!sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void unRegistObserver(ToolbarActivity.MyObserver observer) {
        sObservers.remove(observer);
    }

    /** 绑定的手机号变了 */
    public static void notifyPhone(String phone) {
        // Loops over a copy so an observer may unregister itself while being notified.
        for (ToolbarActivity.MyObserver observer : new ArrayList<>(sObservers)) {
            observer.notifyPhone(phone);
        }
    }

    /** 绑定状态变了 */
    public static void notifyState() {
        for (ToolbarActivity.MyObserver observer : new ArrayList<>(sObservers)) {
            observer.notifyState();
        }
    }

    /**
     * 设备唯一标识: made once and kept in preferences.
     */
    public void setUUID(Context context) {
        // Once the id is set in memory it is kept, so the preference is read only on the first
        // call.
        if (!TextUtils.isEmpty(mUUID)) {
            return;
        }
        String uuid = PreferenceKit.getString(context, "device_uuid");
        // On the first run of this install, a random upper-case UUID such as
        // 3F2504E0-4F89-11D3-9A0C-0305E82C3301 is generated and stored so later launches reuse it.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().toUpperCase();
            PreferenceKit.putString(context, "device_uuid", uuid);
        }
        mUUID = uuid;
    }

    public String getUUID() {
        // Lazily fills mUUID from preferences if setUUID has not yet run.
        if (TextUtils.isEmpty(mUUID)) {
            setUUID(this);
        }
        return mUUID;
    }

    /**
     * 教师所在学校 id, from the cached teacher profile; 0 when there is none.
     */
    public int getOrgId() {
        try {
            // optInt gives 0 for a missing orgId. A null or malformed profile string throws and is
            // caught below, which also gives 0.
            return new JSONObject(UserCacheManage.get().getUserStr()).optInt("orgId");
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取服务器配置信息: the client settings that the screens read from PreferenceKit.
     */
    public void getConfigServer() {
        // No error listener is passed, so a failed request changes no setting.
        MxrRequest request = new MxrRequest(Request.Method.GET, SDKURLS.GET_COLLECT_REGULATION, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An error response leaves the stored settings untouched.
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }
                try {
                    // The decrypted Body is a JSON array of objects holding configName and
                    // configValue.
                    JSONArray configs = new JSONArray(Cryption.decryption(response.optString("Body")));
                    for (int i = 0; i < configs.length(); i++) {
                        JSONObject config = configs.optJSONObject(i);
                        if (config == null) {
                            continue;
                        }
                        String name = config.optString("configName");
                        String value = config.optString("configValue");
                        // Only the listed names are stored; any other name is ignored.
                        // server_config_time is parsed as an int, so a non-numeric value throws
                        // NumberFormatException.
                        if ("server_config_time".equals(name)) {
                            PreferenceKit.putInt(MainApplication.this, name, Integer.parseInt(value));
                        } else if ("https_download".equals(name)) {
                            // Stored under a key with a leading dot, unlike the other settings.
                            // Boolean.parseBoolean gives true only for "true" in any letter case.
                            PreferenceKit.putBoolean(MainApplication.this, ".https_download", Boolean.parseBoolean(value));
                        } else if (STRING_CONFIGS.contains(name)) {
                            PreferenceKit.putString(MainApplication.this, name, value);
                        }
                    }
                } catch (JSONException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, null);
        VolleyManager.getInstance().addRequest(request);
    }

    public List<String> getHistoryByKey(String key) {
        ArrayList<String> list = new ArrayList<>();
        // A missing key yields an empty list. Malformed JSON also yields an empty list, since the
        // JSONArray constructor throws before any item is added.
        String json = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE).getString(key, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    // optString turns non-string items into their text form.
                    list.add(array.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * A null list clears the history of that key.
     */
    public void setHistoryByKey(String key, List<String> list) {
        SharedPreferences.Editor editor = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE).edit();
        if (list == null) {
            editor.remove(key);
        } else {
            // apply writes the change to disk asynchronously, but a later getHistoryByKey in this
            // process already sees the new value.
            editor.putString(key, new JSONArray(list).toString());
        }
        editor.apply();
    }

    public ArrayList<String> getSearchHistoryList() {
        // The cast is valid because getHistoryByKey always builds an ArrayList.
        return (ArrayList<String>) getHistoryByKey("search");
    }

    public void setSearchHistoryList(ArrayList<String> list) {
        setHistoryByKey("search", list);
    }

    public void clearSearchHistory() {
        setHistoryByKey("search", null);
    }

    /** 服务器下发的热门搜索词 */
    public ArrayList<String> getKeywordList() {
        // Null until setKeywords is called.
        return mKeywordList;
    }

    public void setKeywords(ArrayList<String> keywords) {
        mKeywordList = keywords;
    }

    public MXRConstant.ACCOUNT2_TYPE getAccountType() {
        return mAccountType;
    }

    public void setAccountType(MXRConstant.ACCOUNT2_TYPE accountType) {
        mAccountType = accountType;
    }

    /** 是否发生过华师大账号绑定 (the lists reload their prices once it is read) */
    public boolean isBindEcunAccount() {
        return mIsBindEcunAccount;
    }

    public void setIsBindEcunAccount(boolean isBind) {
        mIsBindEcunAccount = isBind;
    }

    /**
     * 内存是否足够打开 3D 书: at least 1.5 GB of device memory.
     */
    public boolean hasEnoughMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is the device's total RAM in bytes, not the memory that is free now.
        return info.totalMem >= ENOUGH_MEMORY;
    }

    public boolean getIsResetCamera() {
        return mIsResetCamera;
    }

    public void setIsResetCamera(boolean isResetCamera) {
        mIsResetCamera = isResetCamera;
    }

    public boolean getIsUnityInit() {
        return mIsUnityInit;
    }

    /**
     * One-way flag: no method here sets it back to false.
     */
    public void setIsUnityInit() {
        mIsUnityInit = true;
    }

    public FinalBitmap getFinalBitmap() {
        if (mFinalBitmap == null) {
            // Created on the first call and reused afterwards.
            mFinalBitmap = FinalBitmap.create(this);
        }
        return mFinalBitmap;
    }

    /** 安装送币已领取 */
    public void setGetCoinByInstall(boolean getCoinByInstall) {
        mGetCoinByInstall = getCoinByInstall;
    }

    /** 书城需要重新加载 */
    public void setFirstIn(boolean firstIn) {
        mFirstIn = firstIn;
    }

    /** 外部打开 app 时待下载的书 */
    public ArrayList<Book> getAppBooks() {
        // Null until setAppBooks is called.
        return mAppBooks;
    }

    public void setAppBooks(ArrayList<Book> books) {
        mAppBooks = books;
    }
}
