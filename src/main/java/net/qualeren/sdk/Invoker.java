package net.qualeren.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import qualeren.sharep.org.acra.ACRA;

import com.aipai.recnow.RecNow;

import java.util.Set;

import net.qualeren.sdk.listener.DispatchListener;
import net.qualeren.sdk.shareplus.util.MetaDataReader;

public class Invoker extends PluginHost {

    private static final String TAG = Invoker.class.getName();

    protected Invoker(Context context, Class<?> rawBundleActivityAdapterClass, Bundle bundle) {
        super(context, rawBundleActivityAdapterClass, bundle, null);
    }

    private static PluginHost instance;

    public static PluginHost getInstance() {
        return instance;
    }


    /**
     * init sdk
     *
     * @param application need a application instance
     * @param c           passed on to the plugin host
     */
    public static PluginHost initializeWithApplication(Application application, Class<?> c) {
        Log.d(TAG, "initialize width Application instance");
        return initializeWithApplication(application, c, null);
    }

    /**
     * init sdk
     *
     * @param application
     * @param c                   passed on to the plugin host
     * @param onPluginLoadListner listener kept for the sdk initialization
     */
    public static PluginHost initializeWithApplication(Application application, Class<?> c, RecNow.OnInitListener onPluginLoadListner) {

        if (application == null) {
            return null;
        }
        _initACRA(application);
        Bundle bundle = MetaDataReader.readMetaData(application);
        if (bundle == null) {
            Log.e(TAG, "not specify aipai-sdk meta-data, please reference aipai-sdk document");
            return null;
        }
        if (!MetaDataReader.validateMetaData(bundle)) {
            return null;
        }

        return _initialize(application, c, bundle, onPluginLoadListner);
    }

    /**
     * init sdk
     *
     * @param context       游戏初始化时传入的任意一个Activity
     * @param bundleOptions 游戏初始化时传入的游戏的配置信息bundle
     */
    @Deprecated
    public static PluginHost initialize(Context context, Bundle bundleOptions) {
        Log.d(TAG, "initialize width Context instance");
        return initialize(context, null, bundleOptions, null);
    }

    /**
     * init sdk
     *
     * @param context                 游戏初始化时传入的任意一个Activity
     * @param rawBundleActivityAdapterClass 传给插件宿主的类
     * @param bundleOptions           游戏初始化时传入的游戏的配置信息bundle
     */
    @Deprecated
    public static PluginHost initialize(Context context, Class<?> rawBundleActivityAdapterClass, Bundle bundleOptions) {
        Log.d(TAG, "initialize width Context instance");
        return initialize(context, rawBundleActivityAdapterClass, bundleOptions, null);
    }


    static RecNow.OnInitListener mListener;
    static Bundle mBundle;
    static Application mApplication;

    /**
     * init sdk
     *
     * @param context                 play the activity
     * @param rawBundleActivityAdapterClass passed on to the plugin host
     * @param bundleOptions           options
     * @param onPluginLoadListner     listener kept for the sdk initialization
     */

    @Deprecated
    public static PluginHost initialize(Context context, Class<?> rawBundleActivityAdapterClass, Bundle bundleOptions, RecNow.OnInitListener onPluginLoadListner) {
        _initACRA(context);

        Set<String> keys = bundleOptions.keySet();
        if (!keys.contains("apk-channel")) {
            int channel = 0;
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);


                Bundle aBundle = appInfo.metaData;
                if (aBundle != null) {
                    channel = aBundle.getInt("AIPAISDK_CHANNEL");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundleOptions.putInt("apk-channel", channel);
        }
        if (!keys.contains("game-activity") && context instanceof Activity) {
            bundleOptions.putString("game-activity", context.getClass().getName());
        }
        return _initialize(context, rawBundleActivityAdapterClass, bundleOptions, onPluginLoadListner);
    }

    private static void _initACRA(Context context) {
        if (instance == null) {
            qualeren.sharep.crash.CrashReportConfig acra = new qualeren.sharep.crash.CrashReportConfig();
            Application application = null;
            if (context instanceof Activity) {
                application = ((Activity) context).getApplication();
            } else if (context instanceof Application) {
                application = (Application) context;
            }
            ACRA.init(application, acra);
        }
    }


    private static PluginHost _initialize(Context context, Class<?> rawBundleActivityAdapterClass, Bundle bundleOptions, RecNow.OnInitListener listener) {
        Log.d(TAG, "initialize begin");

        if (android.os.Build.VERSION.SDK_INT < 9) {
            Log.e(TAG, "android version: " + android.os.Build.VERSION.SDK_INT + " not supported");
            return null;
        }

        if (instance == null) {
            Application application = null;
            if (context instanceof Activity) {
                application = ((Activity) context).getApplication();
            } else if (context instanceof Application) {
                application = (Application) context;
            }
            MetaDataReader.copyLegacyKeys(bundleOptions);
            MetaDataReader.putSdkVersion(bundleOptions);
            Log.d(TAG, "bundle=" + bundleOptions.toString());
            if (!bundleOptions.getBoolean("debug-enable")) {
                String gameId = String.valueOf(bundleOptions.getInt("gameid"));
                String channel = String.valueOf(bundleOptions.getInt("apk-channel"));
                new qualeren.sharep.stat.LaunchReporter().report(context, gameId, channel);

            }
            mApplication = application;
            mBundle = bundleOptions;
            mListener = listener;
            instance = new PluginHost(application, rawBundleActivityAdapterClass, bundleOptions, new DefaultDispatcher());
        }
        Log.d(TAG, "initialize end");
        return instance;


    }

    public static boolean isAvailable() {
        return instance != null && instance.getDispatcher() != null && instance.getPackageContext() != null;
    }


    /**
     * Starts the intent through the sdk if it is available.
     *
     * @param intent             like normal ,you can set the url or activity in this parms
     * @param dispatchListener   listener passed on to the dispatcher
     */
    public static void startActivity(Intent intent, DispatchListener dispatchListener) {

        if (isAvailable()) {
            getInstance().startActivityImpl(intent, dispatchListener);
        }
    }

    /**
     * Invokes the intent through the sdk if it is available.
     *
     * @param intent            like normal ,you can set the url or activity in this parms
     * @param dispatchListener   listener passed on to the dispatcher
     */

    public static void invoke(Intent intent, DispatchListener dispatchListener) {
        if (isAvailable()) {
            getInstance().invokeImpl(intent, dispatchListener);
        }
    }

    @Deprecated
    public static void attachActivity(Activity activity) {
    }

    /**
     * only test for dev
     *
     * @param activity
     * @param plugin
     * @return plugin host instance
     */
    public static PluginHost testInitialize(Activity activity, Class<?> plugin) {
        return initializeWithApplication(activity.getApplication(), plugin);
    }

    @Deprecated
    public static void detachActivity() {
    }

    @Deprecated
    public static void terminate() {
    }


}
