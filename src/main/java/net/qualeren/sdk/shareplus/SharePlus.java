/*
 * Singleton facade for a game screen-recording SDK. `setup` stores the Application, reads the
 * option Bundle and registers activity lifecycle callbacks. On armeabi-v7a devices only, it then
 * queues native initialization, an update check and a whitelist fetch as handler messages.
 * `postEventFromNative` sends a fixed set of result codes straight to `EventDispatcher` and queues
 * every other code to a Handler, whose switch maps each code to one method here. Many UI and
 * sharing actions are handed to an addon by packing a `"__function_code__"` and extras into an
 * Intent for `Invoker.invoke`. Recording control goes through a lazily created `JMediaPlus` and is
 * ignored until native init reports success.
 */
package net.qualeren.sdk.shareplus;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.aipai.recnow.RecNow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import qualeren.sharep.lifecycle.GameLifecycleCallbacks;
import qualeren.sharep.update.UpdateManager;
import qualeren.sharep.whitelist.WhitelistChecker;
import net.qualeren.protocols.SDcardUtils;
import net.qualeren.sdk.Invoker;
import net.qualeren.sdk.listener.ActionListener;
import net.qualeren.sdk.shareplus.util.ImageHelper;

public class SharePlus {
    /**
     * Log tag used by every `Log` call in this class; it is the fully qualified class name.
     */
    static final String TAG = SharePlus.class.getName();

    /**
     * Public action codes that `EventHandler2` also accepts as message `what` values, so
     * `postEventFromNative(ACTION_START_RECORD, 0, 0, null)` queues a call to `startRecord` on the
     * handler's looper thread.
     */
    public static final int ACTION_PAUSE_RECORD = 132;
    public static final int ACTION_RESUME_RECORD = 517;
    public static final int ACTION_START_RECORD = 514;
    public static final int ACTION_STOP_RECORD = 515;

    /**
     * Message code routed to `onNativeInitCompleted`; `arg1` carries the init error, where 0 means
     * success.
     */
    private static final int RESULT_NATIVE_INIT_COMPLETED = 341;
    private static final int ACTION_SHOW_TEST_TOOLBAR = 512;
    private static final int ACTION_DELETE_PERF_TEST_FILE = 513;

    public static final int ACTION_REGISTER_MEDIAPLUS_RESULT_LISTENER_FOR_ADDON = 519;

    public static final int ACTION_REGISTER_MEDIAPLUS_RESULT_LISTENER_FOR_SDK = 520;

    /**
     * Keys read by the static `getBoolean`, `getInteger`, `getString`, `setBoolean` and
     * `setInteger` accessors. A key with no case in an accessor, such as `KEY_STRIDE` or
     * `KEY_READ_MODE`, falls through to that accessor's default of false, 0 or an empty string.
     */
    private static final int KEY_PACKAGE_NAME = 121;
    private static final int KEY_IS_DEVICE_SUPPORTED = 128;
    private static final int KEY_STRIDE = 129;
    private static final int KEY_VIDEO_PATH = 130;
    private static final int KEY_VERSION_SDK = 131;
    private static final int KEY_READ_MODE = 132;
    private static final int KEY_RAW_PATH = 133;
    private static final int KEY_TEMP_PATH = 134;
    private static final int KEY_PICTURE_PATH = 135;
    private static final int KEY_CURRENT_VIDEO_PATH = 136;
    private static final int KEY_CURRENT_PICTURE_PATH = 137;
    private static final int KEY_UPDATE_ENABLED = 149;
    private static final int KEY_TOOLBAR_ENABLED = 150;
    private static final int KEY_VIDEO_STORE_ENABLED = 151;
    private static final int KEY_VIDEO_QUALITY = 152;

    private static SharePlus instance = null;

    private ActionListener mListener = null;
    private JMediaPlus mMediaPlus = null;
    private WhitelistChecker mDevice = null;
    /**
     * Set to true only in `onNativeInitCompleted` when the error is 0. Recording calls, listener
     * registration and the native pause/resume hooks check it before doing anything.
     */
    private boolean mIsEnabled = false;
    /**
     * These three flags come from the setup Bundle or from `setBoolean`. `checkUpdate`,
     * `showToolbar` and `showVideoStore` read them at call time, so a change takes effect on the
     * next call.
     */
    private boolean mUpdateEnabled = true;
    private boolean mToolbarEnabled = true;
    private boolean mVideoStoreEnabled = true;

    private RecorderPanel mToolbar = null;

    /**
     * Last path generated by `getString(KEY_VIDEO_PATH)`. `checkVideoPath` uses it as the fallback
     * when a caller passes null or an empty path.
     */
    private String mVideoPath = "";
    private String mPicturePath = "";
    /**
     * Stored as given with no range check; the value is only handed back through
     * `getVideoQuality`.
     */
    private int mVideoQuality = 0;

    private boolean mUpdateSilent = true;

    private UpdateManager mUpdater = null;
    private boolean mDebugEnabled = false;
    /**
     * Budget of update checks. `checkUpdate` decrements it before each run, so starting from 3 it
     * allows at most three `UpdateManager` runs for the life of the instance.
     */
    private int mUpdateCounts = 3;

    private EventHandler2 mEventHandler;
    /**
     * Runs each queued code on the looper chosen in the constructor. Message `arg1` and `obj` are
     * passed through only for the cases that read them.
     */
    private class EventHandler2 extends Handler {
        public EventHandler2(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_NATIVE_INIT_COMPLETED:
                    {
                        onNativeInitCompleted(msg.arg1);
                    }
                    break;
                case 65:
                    {
                        getInstance().showToolbar();
                    }
                    break;
                case 66:
                    {
                        getInstance().hideToolbar();
                    }
                    break;
                case 67:
                    {
                       getInstance().showVideoStore();
                    }
                    break;
                case ACTION_REGISTER_MEDIAPLUS_RESULT_LISTENER_FOR_ADDON:
                    {
                        registerMediaPlusResultListenerForAddon();
                    }
                    break;
                case ACTION_REGISTER_MEDIAPLUS_RESULT_LISTENER_FOR_SDK:
                    {
                        registerMediaPlusResultListenerForSDK();
                    }
                    break;
                case 69:
                    {
                        registerMediaPlusActionListener();
                    }
                    break;
                case 70:
                    {
                        checkUpdate();
                    }
                    break;
                case 88:
                        fetchLogo();
                    break;
                case 87:
                        fetchCpuMark();
                    break;
                case 86:
                    {
                        fetchWhiteList();
                    }
                    break;
                case ACTION_START_RECORD:
                    {
                        startRecord();
                    }
                    break;
                case ACTION_STOP_RECORD:
                    {
                        stopRecord();
                    }
                    break;
                case ACTION_PAUSE_RECORD:
                    {
                        pauseRecord();
                    }
                    break;
                case ACTION_RESUME_RECORD:
                    {
                        resumeRecord();
                    }
                    break;
                case 71:
                    {
                        // `obj` must be a String path or null; `deleteVideo` then falls back to
                        // the last generated video path.
                        deleteVideo((String)msg.obj);
                    }
                    break;
                case 80:
                    {
                        playback((String)msg.obj);
                    }
                    break;
                case ACTION_DELETE_PERF_TEST_FILE:
                    {
                        deletePerfTestFile();
                    }
                    break;
                case 83:
                    {
                        // Forwards the whole message. `postMessageToAddon` casts `obj` to String,
                        // so producers of code 83 must attach a String or null.
                        postMessageToAddon(msg);
                    }
                    break;
                case 81:
                    {
                        fastShare((String)msg.obj);
                    }
                    break;
                case 82:
                    {
                        showPlayerClub();
                    }
                    break;
                case 84:
                    {
                        showWelfareCenter();
                    }
                    break;
                case ACTION_SHOW_TEST_TOOLBAR:
                    {
                        getInstance().showTestToolbar();
                    }
                    break;
                case 129:
                    {
                        Log.d(TAG, "before nativeInit");
                        // Native init runs here on the handler thread rather than inside `_setup`.
                        // The wrapper calls into native code only on armeabi-v7a.
                        _nativeInit();
                        Log.d(TAG, "after nativeInit");
                    }
                    break;
                case 133:
                    {
                        Log.d(TAG, "before shareplus reinitialize");
                        // Re-runs the `Invoker` setup first, then queues native init again. The
                        // reinit therefore runs after `Invoker` is ready and behind any messages
                        // already pending.
                        Invoker.getInstance().setUp();
                        postEventFromNative(129, 0, 0, null);
                        Log.d(TAG, "after shareplus reinitialize");
                    }
                    break;
                default:
                    {
                        // Unknown codes go to the base `Handler`, whose default `handleMessage`
                        // does nothing.
                        super.handleMessage(msg);
                    }
                    break;
            }
        }
    }

    private SharePlus()
    {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler2(looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler2(looper);
        } else {
            mEventHandler = null;
        }
    }

    /**
     * Creates the singleton on first use with no locking.
     */
    public static SharePlus getInstance() {
        if (instance == null) {
            instance = new SharePlus();
        }
        return instance;
    }

    /**
     * Same as the three-argument form with no init listener.
     */
    public static void setup(Application context, Bundle parameters) {
        setup(context, parameters, null);
    }

    public static void setup(Application context, Bundle parameters, RecNow.OnInitListener onInitListener) {
        getInstance()._setup(context, parameters, onInitListener);
    }

    /**
     * Returns silently on a null context or Bundle. `mContext` is stored before any message is
     * posted, because the queued handlers (`checkUpdate`, `fetchWhiteList`, native init callbacks)
     * read it. On any ABI other than armeabi-v7a it shows the toolbar and stops, so `mIsEnabled`
     * stays false and recording calls stay inert.
     */
    private void _setup(Application context, Bundle parameters, RecNow.OnInitListener onInitListener) {
        Log.d(TAG, "SharePlus::_setup");
        if (context == null || parameters == null) {
            return;
        }
        if (!(context instanceof Application)) {
            Log.e(TAG, "context is not a instance of Application");
            return;
        }
        mContext = context;
        mOnInitListener = onInitListener;
        registerActivityLifecycleCallbacks(context, parameters);
        extractParameters(parameters);
        ImageHelper.setContext(context);

        Log.d(TAG, "CPU_ABI:" + android.os.Build.CPU_ABI);
        if (!android.os.Build.CPU_ABI.equals("armeabi-v7a")) {
            Log.e(TAG, "only supported CPU_ABI:armeabi-v7a");
            showToolbar();
            return;
        }

        // Queues native init, then the update check, then the whitelist fetch. The handler
        // processes them in that order once the current work on its looper returns.
        postEventFromNative(129, 0, 0, null);
        postEventFromNative(70, 0, 0, null);
        postEventFromNative(86, 0, 0, null);
        Log.d(TAG, "SharePlus::_setup done");
    }

    /**
     * These three helpers delegate to static `WhitelistChecker` methods with the stored context.
     * They are reached through message codes 86, 87 and 88.
     */
    private void fetchWhiteList() {
        WhitelistChecker.fetchWhitelist(mContext);
    }

    private void fetchCpuMark() {
        WhitelistChecker.fetchUpdate(mContext);
    }

    private void fetchLogo() {
        WhitelistChecker.fetchLogo(mContext);
    }

    /**
     * Defaults when a key is absent: `hidebar` false, so the toolbar is enabled; `update-silent`
     * true; `update-enable` true; `debug-enable` false. `gameid` becomes 0 because `Bundle.getInt`
     * returns 0 for a missing key.
     */
    private void extractParameters(Bundle parameters) {
        mToolbarEnabled = !Boolean.valueOf(parameters.getBoolean("hidebar", false));
        mUpdateSilent = parameters.getBoolean("update-silent", true);
        mUpdateEnabled = parameters.getBoolean("update-enable", true);
        mDebugEnabled = parameters.getBoolean("debug-enable", false);
        mGameId = parameters.getInt("gameid");
    }

    /**
     * Releases the native side first, then unregisters the lifecycle callbacks when a context was
     * stored. The singleton, its handler and the stored context remain.
     */
    public static void teardown() {
        _nativeRelease();
        if (getInstance().mContext instanceof Application) {
            getInstance().unregisterActivityLifecycleCallbacks((Application) getInstance().mContext);
        }
    }

    private GameLifecycleCallbacks mActivityLifecycleListener;

    /**
     * Registers at most once, guarded by the null check, so repeated `setup` calls add no
     * duplicate callback. Registration is skipped below API 14, where
     * `Application.registerActivityLifecycleCallbacks` does not exist.
     */
    private void registerActivityLifecycleCallbacks(Application app, Bundle parameters) {
        if (mActivityLifecycleListener == null &&
            Build.VERSION.SDK_INT >= 14) {
            mActivityLifecycleListener = new GameLifecycleCallbacks(parameters);
            app.registerActivityLifecycleCallbacks(mActivityLifecycleListener);
        }
    }

    /**
     * Clears the field after unregistering so that a later `setup` can register a fresh callback.
     */
    private void unregisterActivityLifecycleCallbacks(Application app) {
        if (mActivityLifecycleListener != null &&
            Build.VERSION.SDK_INT >= 14) {
            app.unregisterActivityLifecycleCallbacks(mActivityLifecycleListener);
            mActivityLifecycleListener = null;
        }
    }

    /**
     * Native pause is forwarded only after native init succeeded.
     */
    public static void onPause() {
        if (getInstance().isEnabled()) {
            _nativeOnPause();
        }
    }

    /**
     * Until native init succeeds, resuming shows the toolbar instead, which still respects
     * `mToolbarEnabled`.
     */
    public static void onResume() {
        if (getInstance().isEnabled()) {
            _nativeOnResume();
        } else {
            getInstance().showToolbar();
        }
    }

    /**
     * Tells the addon, through function code 73, whether the device is supported.
     */
    private void notifyAddonDeviceSupport(boolean supported) {
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 73);
        parameters.putBoolean("device-supported", supported);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, null);
    }

    /**
     * Enables the SDK only when `error` is 0. The Java init listener and then the native side are
     * both told the error code either way, in that order.
     */
    private void onNativeInitCompleted(int error) {
        Log.d(TAG, "onNativeInitCompleted: " + error);
        if (error == 0) {
            Log.d(TAG, "native initialize ok");
            mIsEnabled = true;
        } else {
            Log.e(TAG, "native initialize error: " + error);
        }
        if (mOnInitListener != null) {
            mOnInitListener.onInit(error);
        }
        _nativeOnInit(error);
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    /**
     * Caches one `MediaPlusActionListener` built around the shared `JMediaPlus`, so every
     * registration passes the same listener object.
     */
    private ActionListener getMediaPlusListener() {
        if (mListener == null) {
            mListener = new MediaPlusActionListener(getMediaPlus());
        }
        return mListener;
    }

    public JMediaPlus getMediaPlus() {
        if (mMediaPlus == null) {
            mMediaPlus = new JMediaPlus();
        }
        return mMediaPlus;
    }

    public void setVideoQuality(int quality) {
        Log.d(TAG, "setVideoQuality:" + quality);
        mVideoQuality = quality;
    }

    public int getVideoQuality() {
        Log.d(TAG, "getVideoQuality:" + mVideoQuality);
        return mVideoQuality;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public String getPicturePath() {
        return mPicturePath;
    }

    /**
     * Returns 0 when no `JMediaPlus` exists yet, and does not create one just to answer.
     */
    public long getVideoTimesMs() {
        long ms = 0;
        if (mMediaPlus != null) {
            ms = mMediaPlus.getTotalTimesMs();
        }
        return ms;
    }

    /**
     * Returns -1 before native init succeeds; otherwise it returns whatever
     * `JMediaPlus.startRecord` returns.
     */
    public int startRecord() {
        int ret = -1;
        if (mIsEnabled) {
            ret = getMediaPlus().startRecord();
        }
        return ret;
    }

    public void stopRecord() {
        if (mIsEnabled) {
            getMediaPlus().stopRecord();
        }
    }

    public void pauseRecord() {
        if (mIsEnabled) {
            getMediaPlus().pauseRecord();
        }
    }

    public void resumeRecord() {
        if (mIsEnabled) {
            getMediaPlus().resumeRecord();
        }
    }

    private Context mContext;
    /**
     * Returns null until `setup` has stored a context. After that, one `WhitelistChecker` is
     * created and reused.
     */
    private WhitelistChecker getDevice() {
        if (mContext == null) {
            return null;
        }
        if (mDevice == null) {
            mDevice = new WhitelistChecker(mContext);
        }
        return mDevice;
    }

    /**
     * Sends function code 69 with the cached media listener as the `Invoker` callback. It does
     * nothing before native init succeeds.
     */
    private void registerMediaPlusActionListener() {
        Log.d(TAG, "registerMediaPlusActionListener");
        if (!mIsEnabled) {
            Log.e(TAG, "device not ready");
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 69);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, getMediaPlusListener());
    }

    /**
     * Honours `mToolbarEnabled`, whereas `hideToolbar` always forwards code 66 regardless of the
     * flag.
     */
    public void showToolbar() {
        if (!mToolbarEnabled) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 65);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, null);
    }

    /**
     * Builds the `RecorderPanel` once from the stored context and shows it again on each call.
     */
    private void showTestToolbar() {
        if (mToolbar == null) {
            mToolbar = new RecorderPanel(mContext);
        }
        mToolbar.show();
    }

    public void hideToolbar() {
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 66);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, null);
    }

    public void showVideoStore() {
        if (!mVideoStoreEnabled) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 67);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, null);
    }

    /**
     * Unlike the recording calls, this is not gated on `mIsEnabled`; it creates `JMediaPlus` if
     * needed.
     */
    public void takeScreenshot() {
        getMediaPlus().takeScreenshot();
    }

    /**
     * With the default budget of 3, the first three calls run and leave the counter at 2, 1 and 0.
     * A fourth call logs and returns. Each run builds a new `UpdateManager` with the silent flag
     * and game id, replacing the previous one.
     */
    private void checkUpdate() {
        if (!mUpdateEnabled) {
            return;
        }
        if (mUpdateCounts > 0) {
            mUpdateCounts -= 1;
        } else {
            Log.d(TAG, "update counts exceed 3 times");
            return;
        }
        mUpdater = new UpdateManager(
                mContext,
                "https://update.sdk-vendor.example/",
                mUpdateSilent,
                getGameId());
        mUpdater.checkUpdate(new UpdateCallback(this));
    }

    private ResultForwarder mResultListenerForAddon = null;
    /**
     * Adds the forwarder to `EventDispatcher` once; the null check stops repeated messages from
     * adding duplicates. Nothing is registered before native init succeeds.
     */
    private void registerMediaPlusResultListenerForAddon() {
        Log.d(TAG, "registerMediaPlusResultListenerForAddon");
        if (!mIsEnabled) {
            Log.e(TAG, "device not ready");
            return;
        }
        if (mResultListenerForAddon == null) {
            mResultListenerForAddon = new ResultForwarder();
            EventDispatcher.getInstance().addResultListener(mResultListenerForAddon);
        }
    }

    private RecorderEventDispatcher mResultListenerForSDK = null;
    /**
     * Same once-only, post-init registration for the SDK-side `RecorderEventDispatcher`.
     */
    private void registerMediaPlusResultListenerForSDK() {
        Log.d(TAG, "registerMediaPlusResultListenerForSDK");
        if (!mIsEnabled) {
            Log.e(TAG, "device not ready");
            return;
        }
        if (mResultListenerForSDK == null) {
            mResultListenerForSDK = new RecorderEventDispatcher();
            EventDispatcher.getInstance().addResultListener(mResultListenerForSDK);
        }
    }

    private void deletePerfTestFile() {
        // Targets `perf.mp4` inside the temp directory and ignores the result of `delete`.
        String dir = getTempDirectory();
        File perf = new File(dir + "/perf.mp4");
        if (perf.exists()) {
            perf.delete();
        }
    }

    /**
     * Codes 97–101, 113 and 114 are dispatched synchronously on the caller's thread to
     * `EventDispatcher`. Every other code becomes a message on `mEventHandler`. For example,
     * `what` 515 is queued and later runs `stopRecord` on the handler thread.
     */
    public static void postEventFromNative(int what, int arg1, int arg2, Object ext) {
        Log.d(TAG, "notify from native: " + what + ", " + arg1 + ", " + arg2);
        switch (what) {
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 113:
            case 114:
                {
                    // notify result listener for sdk
                    EventDispatcher.getInstance().dispatch(what, arg1, arg2, ext);
                }
                break;
            default:
                {
                    Handler eventHandler = getInstance().mEventHandler;
                    if (eventHandler != null) {
                        Message m = eventHandler.obtainMessage(what, arg1, arg2, ext);
                        eventHandler.sendMessage(m);
                    }
                }
                break;
        }
    }

    /**
     * Only the device-support key is answered; any other key returns false.
     */
    public static boolean getBoolean(int what) {
         boolean ret = false;
         switch (what) {
             case KEY_IS_DEVICE_SUPPORTED:
                 ret = getInstance().isDeviceSupported();
                 break;
             default:
                 break;
         }
         return ret;
    }

    /**
     * Sends function code 85 with the current flag, so callers update `mToolbarEnabled` before
     * calling it.
     */
    private void notifyAddonToolbarEanbled() {
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 85);
        parameters.putBoolean("toolbar-enabled", mToolbarEnabled);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, null);
    }

    public void enableToolbar() {
        mToolbarEnabled = true;
        notifyAddonToolbarEanbled();
    }

    public void disableToolbar() {
        mToolbarEnabled = false;
        notifyAddonToolbarEanbled();
    }

    /**
     * The toolbar key also notifies the addon. The update and video-store flags are only stored
     * and are read on the next `checkUpdate` or `showVideoStore`.
     */
    public static void setBoolean(int what, boolean value) {
        switch (what) {
            case KEY_TOOLBAR_ENABLED:
                if (value) {
                    getInstance().enableToolbar();
                } else {
                    getInstance().disableToolbar();
                }
                break;
            case KEY_UPDATE_ENABLED:
                {
                    getInstance().mUpdateEnabled = value;
                }
                break;
            case KEY_VIDEO_STORE_ENABLED:
                {
                    getInstance().mVideoStoreEnabled = value;
                }
                break;
            default:
                break;
        }
    }

    /**
     * `KEY_VERSION_SDK` returns the device API level from `Build.VERSION.SDK_INT`.
     */
    public static int getInteger(int what) {
         int ret = 0;
         switch (what) {
             case KEY_VERSION_SDK:
                 ret = android.os.Build.VERSION.SDK_INT;
                 break;
             case KEY_VIDEO_QUALITY:
                 ret = instance.getVideoQuality();
                 break;
             default:
                 break;
         }
         return ret;
    }

    public static void setInteger(int what, int value) {
        switch (what) {
            case KEY_VIDEO_QUALITY:
                instance.setVideoQuality(value);
                break;
            default:
                break;
        }
    }

    /**
     * `KEY_VIDEO_PATH` and `KEY_PICTURE_PATH` build a fresh timestamped name and remember it. The
     * `CURRENT` keys return the remembered name without building one. For example,
     * `getString(130)` yields `…/video/VID_yyyyMMdd_HHmmss.mp4`, and a later `getString(136)`
     * returns that same string. `KEY_RAW_PATH` builds a `.raw` name in the video directory without
     * storing it.
     */
    public static String getString(int what) {
        String ret = "";
        switch (what) {
            case KEY_PACKAGE_NAME:
                ret = getInstance().getPackageName();
                break;
            case KEY_VIDEO_PATH:
                instance.mVideoPath = getInstance().getFilePath("mp4");
                ret = instance.mVideoPath;
                break;
            case KEY_PICTURE_PATH:
                instance.mPicturePath = getInstance().getPicturePath("jpg");
                ret = instance.mPicturePath;
                break;
            case KEY_RAW_PATH:
                ret = getInstance().getFilePath("raw");
                break;
            case KEY_TEMP_PATH:
                ret = getInstance().getTempDirectory();
                break;
            case KEY_CURRENT_VIDEO_PATH:
                ret = instance.mVideoPath;
                break;
            case KEY_CURRENT_PICTURE_PATH:
                ret = instance.mPicturePath;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * `debug-enable` forces true. Otherwise the answer comes from the whitelist checker, and it is
     * false before `setup` has stored a context.
     */
    public boolean isDeviceSupported() {
        if (mDebugEnabled) {
            return true;
        }
        boolean ret = false;
        WhitelistChecker device = getInstance().getDevice();
        if (device != null) {
            ret = device.isAllowed();
        }
        return ret;
    }

    /**
     * Returns an empty string when there is no instance or context; otherwise it resolves the
     * sub-path through `SDcardUtils.getRealDirPath`.
     */
    private String getDirectory(String subPath) {
        if (instance == null) {
            return "";
        }
        if (instance.mContext == null) {
            return "";
        }
        return SDcardUtils.getRealDirPath(instance.mContext, subPath);
    }

    /**
     * Resolves `shareplus/<package>/temp` and maps a null result from `getDirectory` to an empty
     * string.
     */
    public String getTempDirectory() {
        if (instance == null) {
            return "";
        }
        if (instance.mContext == null) {
            return "";
        }
        String basePath = "shareplus/" + getInstance().getPackageName() + "/temp";
        String result = getDirectory(basePath);
        return result == null ? "" : result;
    }

    /**
     * The timestamp has one-second resolution, so two calls within the same second produce the
     * same name. A suffix of `"mp4"` gives `<dir>/VID_yyyyMMdd_HHmmss.mp4`.
     */
    public String getFilePath(String suffix) {
        if (instance == null) {
            return "";
        }
        if (instance.mContext == null) {
            return "";
        }
        String basePath = "shareplus/" + getInstance().getPackageName() + "/video";
        String dir_path = getDirectory(basePath);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return dir_path + File.separator + "VID_" + timeStamp + "." + suffix;
    }

    /**
     * Same naming scheme in the `picture` sub-directory, with a `PIC_` prefix.
     */
    public String getPicturePath(String suffix) {
        if (instance == null) {
            return "";
        }
        if (instance.mContext == null) {
            return "";
        }
        String basePath = "shareplus/" + getInstance().getPackageName() + "/picture";
        String dir_path = getDirectory(basePath);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return dir_path + File.separator + "PIC_" + timeStamp + "." + suffix;
    }

    /**
     * Returns null before `setup` has stored a context.
     */
    private String getPackageName() {
        if (instance == null) {
            return null;
        }
        if (instance.mContext == null) {
            return null;
        }
        return instance.mContext.getPackageName();
    }

    /* interface for OnStartListener */
    private RecNow.OnStartListener mOnStartListener;
    /**
     * The start, stop, pause, resume, error and screenshot listeners are only stored and returned
     * here. This class itself invokes only the init listener, from `onNativeInitCompleted`.
     */
    public void setOnStartListener(RecNow.OnStartListener listener) {
        mOnStartListener = listener;
    }
    public RecNow.OnStartListener getOnStartListener() {
        return mOnStartListener;
    }

    /* interface for OnStopListener */
    private RecNow.OnStopListener mOnStopListener;
    public void setOnStopListener(RecNow.OnStopListener listener) {
        mOnStopListener = listener;
    }
    public RecNow.OnStopListener getOnStopListener() {
        return mOnStopListener;
    }

    /* interface for OnPauseListener */
    private RecNow.OnPauseListener mOnPauseListener;
    public void setOnPauseListener(RecNow.OnPauseListener listener) {
        mOnPauseListener = listener;
    }
    public RecNow.OnPauseListener getOnPauseListener() {
        return mOnPauseListener;
    }

    /* interface for OnResumeListener */
    private RecNow.OnResumeListener mOnResumeListener;
    public void setOnResumeListener(RecNow.OnResumeListener listener) {
        mOnResumeListener = listener;
    }
    public RecNow.OnResumeListener getOnResumeListener() {
        return mOnResumeListener;
    }

    /* interface for OnErrorListener */
    private RecNow.OnErrorListener mOnErrorListener;
    public void setOnErrorListener(RecNow.OnErrorListener listener) {
        mOnErrorListener = listener;
    }
    public RecNow.OnErrorListener getOnErrorListener() {
        return mOnErrorListener;
    }

    /* interface for OnScreenshotListener */
    private RecNow.OnScreenshotListener mOnScreenshotListener;
    public void setOnScreenshotListener(RecNow.OnScreenshotListener listener) {
        mOnScreenshotListener = listener;
    }
    public RecNow.OnScreenshotListener getOnScreenshotListener() {
        return mOnScreenshotListener;
    }

    /* interface for OnInitListener */
    private RecNow.OnInitListener mOnInitListener;
    public RecNow.OnInitListener getOnInitListener() {
        return mOnInitListener;
    }

    /**
     * Replaces any listener passed to `setup`; it is called only if set before native init
     * completes.
     */
    public void setOnInitListener(RecNow.OnInitListener listener) {
        mOnInitListener = listener;
    }

    /**
     * A null or empty path falls back to the last generated video path. The result is an empty
     * string when the file does not exist, which makes the callers return without contacting the
     * addon.
     */
    private String checkVideoPath(String path) {
        if (path == null || path.equals("")) {
            path = mVideoPath;
        }
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        return path;
    }

    /**
     * Forwards the resolved existing path to the addon under function code 71.
     */
    public void deleteVideo(String path) {
        path = checkVideoPath(path);
        if (path == "") {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 71);
        parameters.putString("path", path);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, null);
    }

    /**
     * Forwards the resolved existing path to the addon under function code 80.
     */
    public void playback(String path) {
        path = checkVideoPath(path);
        if (path == "") {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 80);
        parameters.putString("path", path);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, null);
    }

    /**
     * Forwards the resolved existing path to the addon under function code 81.
     */
    public void fastShare(String path) {
        path = checkVideoPath(path);
        if (path == "") {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 81);
        parameters.putString("path", path);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, null);
    }

    /**
     * Function code 82 with no extras.
     */
    public void showPlayerClub() {
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 82);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, null);
    }

    /**
     * Copies `what`, `arg1` and `arg2`, and casts `obj` to String for the `ext` extra. When
     * reached from the handler, `what` is 83.
     */
    public void postMessageToAddon(Message msg) {
        Log.d(TAG, "post messsage to addon what: " + msg.what +
              ", arg1: " + msg.arg1 + ", arg2: " + msg.arg2 + ", ext: " + msg.obj);
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 83);
        parameters.putInt("what", msg.what);
        parameters.putInt("arg1", msg.arg1);
        parameters.putInt("arg2", msg.arg2);
        parameters.putString("ext", (String)msg.obj);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, null);
    }

    /**
     * Function code 84 with no extras.
     */
    public void showWelfareCenter() {
        Bundle parameters = new Bundle();
        parameters.putInt("__function_code__", 84);
        Intent intent = new Intent();
        intent.putExtras(parameters);
        Invoker.invoke(intent, null);
    }

    /**
     * Read from the `gameid` setup parameter and passed to `UpdateManager` by `checkUpdate`.
     */
    private int mGameId;
    public int getGameId() {
        return mGameId;
    }

    /**
     * Requires a prior `setup`, since it dereferences `mContext`. It reports the default display
     * size as filled in by `Display.getSize`.
     */
    public Point getScreenSize() {
        Point size = new Point();
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(size);
        Log.d(TAG, "screen size: " + size.x + "x" + size.y);
        return size;
    }

    /**
     * Each wrapper enters native code only on armeabi-v7a, the one ABI `_setup` proceeds on. On
     * other ABIs the wrappers do nothing, except `_nativeOnResume`, which shows the toolbar
     * instead.
     */
    private static void _nativeInit() {
        if (android.os.Build.CPU_ABI.equals("armeabi-v7a")) {
            nativeInit();
        }
    }
    private static void _nativeRelease() {
        if (android.os.Build.CPU_ABI.equals("armeabi-v7a")) {
            nativeRelease();
        }
    }
    private static void _nativeOnPause() {
        if (android.os.Build.CPU_ABI.equals("armeabi-v7a")) {
            nativeOnPause();
        }
    }
    private static void _nativeOnResume() {
        if (android.os.Build.CPU_ABI.equals("armeabi-v7a")) {
            nativeOnResume();
        } else {
            getInstance().showToolbar();
        }
    }
    private static void _nativeOnInit(int ret) {
        if (android.os.Build.CPU_ABI.equals("armeabi-v7a")) {
            nativeOnInit(ret);
        }
    }

    /**
     * Native entry points, reached only through the ABI-guarded wrappers above.
     */
    private static native void nativeInit();
    private static native void nativeRelease();
    private static native void nativeOnPause();
    private static native void nativeOnResume();
    private static native void nativeOnInit(int ret);
}
