/*
 * Performs app start-up work on a JobIntentService worker thread, in one fixed sequence inside
 * onHandleWork. It first initialises the upload, image-cache, purchase-log and magic-glass
 * managers and the X5 web engine. It then creates local folders and a .nomedia file, compares the
 * stored version code with the installed one to set MethodUtil's update flag, and configures Umeng
 * analytics from manifest and channel values. Last, it reads local data-collection state.
 * setBuildConfig writes the static MXRConstant.INTERNAL_BOOK_KEY and DOWNLOAD_INTERNAL_BOOK
 * fields, so code that reads them before this job finishes sees their earlier values.
 */
package com.syviria.oldapp.dreambook.service;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DataCollection;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MagicglassUtils;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;

public class StartUpApplicationService extends JobIntentService {
    private final static String TAG = "StartUpApplication";
    private int FOREGROUND_FLAG = 10002;


    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * The incoming intent is never read: every enqueue runs the same full sequence again.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        /*****************这里做耗时操作******************/
        MxrUploadManger.getInstance().init(getApplicationContext());
        PicassoManager.getInstance().setImageCache(getApplicationContext());
        PurchaseLogsManager.init(getApplicationContext());
        MagicglassUtils.getInstance().init(getApplicationContext());
        initX5WebView();
        initLocalFile();
        checkUpdate();
        setBuildConfig();
        //初始化自定义arg打点
        DataCollection.getInstance().readLocal(StartUpApplicationService.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化本地文件夹以及.nomedia文件
     */
    private void initLocalFile() {
        Log.i("initLocalFile", "MXRConstant.APP_ROOT_PATH = " + MXRConstant.APP_ROOT_PATH);
        // The root folder is created first because the .nomedia file below is placed directly
        // inside it.
        FileOperator.newFolder(MXRConstant.APP_ROOT_PATH);
        FileOperator.newFolder(MXRConstant.IMAGE_ROOT_PATH);
        FileOperator.newFolder(ARUtil.getInstance().getBookstoreFolder());
        FileOperator.newFolder(ARUtil.getInstance().getAvatarAbsolutePath());
        FileOperator.newFolder(ARUtil.getInstance().getLaunchIconPath());

        try {
            // The path is built by plain concatenation, so APP_ROOT_PATH must end with a separator
            // for the file to land inside the folder. Android's media scanner skips folders that
            // contain .nomedia.
            FileOperator.newFile(MXRConstant.APP_ROOT_PATH + ".nomedia");
        } catch (Resources.NotFoundException e) {
            Log.e("DreamBook", "MXRApplication onCreate NotFoundException error.");
        } catch (IOException e) {
            Log.e("DreamBook", "MXRApplication onCreate IOException error.");
        }
    }

    /**
     * A stored code of 0 means no version was ever saved. In that case a stored device id for the
     * logged-in user marks an upgrade. Otherwise a higher installed code marks one. Example:
     * stored 58 and installed 60 sets the update flag and clears the device id, because 58 < 59.
     * Stored 60 and installed 60 does neither.
     */
    private void checkUpdate() {
        int oldVersionCode = MethodUtil.getInstance().getVersionCode2SP(this);
        int newVersion = MethodUtil.getInstance().getVersionCode(this);
        // 判断Sharepreference文件是否为第一次创建，即判断 oldVersionCode == 0
        if (oldVersionCode == 0) {// 如果文件不存在，判断是否登录过
            String myId = String.valueOf(MXRDBManager.getInstance(this).getLoginUserID());
            String deviceId = DBUserManager.getInstance().getDeviceId(this, myId);

            if (!TextUtils.isEmpty(deviceId)) {
                MethodUtil.getInstance().setUpdate(true);
            }

        } else if (oldVersionCode != 0) {//判断 oldVersionCode != 0

            if (newVersion > oldVersionCode) {
                MethodUtil.getInstance().setUpdate(true);
            }

            if (oldVersionCode < 59) {//如果版本小于59,清空设备ID
                String myId = String.valueOf(MXRDBManager.getInstance(this).getLoginUserID());
                DBUserManager.getInstance().setDeviceId(this, myId, "");
            }
        }
        // Runs on every path, so the stored-0 branch applies only until the first successful run
        // saves the current code.
        MethodUtil.getInstance().setVersionCode2SP(this, newVersion);
    }

    /**
     * The app key comes from the manifest meta-data UMENG_APPKEY. The channel comes from the
     * channel info that WalleChannelReader reads from the APK. If the package lookup fails, the
     * key passed to UMConfigure is null.
     */
    public void setBuildConfig() {
        String appkey;
        try {
            appkey = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appkey = null;
        }
        UMConfigure.init(this, appkey, WalleChannelReader.get(this, "UMENG_CHANNEL_VALUE"),
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(this,
                MobclickAgent.EScenarioType.E_UM_NORMAL);

        String internalBookSwitch = WalleChannelReader.get(this, "DOWNLOAD_INTERNAL_BOOK");
        String internalBookKey = WalleChannelReader.get(this, "INTERNAL_BOOK_KEY");

        Log.d(TAG, "reSetBuildConfig: " + "\n" +
                internalBookSwitch + "\n" +
                WalleChannelReader.get(this, "UMENG_CHANNEL_VALUE"));
        MXRConstant.INTERNAL_BOOK_KEY = internalBookKey;
        // Boolean.parseBoolean is true only for "true" in any case. A missing key (null), "1" or
        // "yes" all give false.
        MXRConstant.DOWNLOAD_INTERNAL_BOOK = Boolean.parseBoolean(internalBookSwitch);
    }

    private void initX5WebView() {
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean b) {
                //打印b,是否初始化成功libX5WebCoreProxy.so，x5内核，否则使用系统内核，如果加载失败不影响功能
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // The callback only logs, so no later step in onHandleWork depends on which web engine
        // ends up loaded.
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

}
