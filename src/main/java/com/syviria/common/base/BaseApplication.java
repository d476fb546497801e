/*
 * An Application that sets up multidex and the ARouter router at startup and keeps a static handle
 * to itself and to one shared account-written-off dialog. showAccountWrittenOffDialog shows that
 * dialog at most once at a time. The static field marks the dialog as showing until its dismiss
 * listener clears it.
 */
package com.syviria.common.base;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.common.dialog.AccountWrittenOffDialog;

public class BaseApplication extends MultiDexApplication {
    public static Application INSTANCE;
    public static AccountWrittenOffDialog accountWrittenOffDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        INSTANCE = this;

        //打印日志
        ARouter.openLog();
        //开启调试模式
        ARouter.openDebug();

        // init comes after openLog and openDebug so that both settings apply to it.
        ARouter.init(this);
    }

    public static void showAccountWrittenOffDialog(Context context) {
        // Calls made off the main thread do nothing, with no dialog and no error.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                if (null != BaseApplication.accountWrittenOffDialog) {
                    return;
                }
                AccountWrittenOffDialog.DismissListener mDismissListener = new AccountWrittenOffDialog.DismissListener() {
                    @Override
                    public void onDis() {
                        BaseApplication.accountWrittenOffDialog = null;
                    }
                };
                BaseApplication.accountWrittenOffDialog = new AccountWrittenOffDialog(context);
                BaseApplication.accountWrittenOffDialog.setDismissListener(mDismissListener);
                BaseApplication.accountWrittenOffDialog.show();
            } catch (Exception e) {
                // Clearing the field on failure lets a later call try again rather than be blocked
                // by a dialog that never showed.
                BaseApplication.accountWrittenOffDialog = null;
                e.printStackTrace();
            }
        }
    }
}
