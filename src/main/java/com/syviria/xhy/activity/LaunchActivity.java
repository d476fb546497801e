/*
 * Runs the splash screen. It makes sure a persistent device id exists, waits two seconds, asks for
 * runtime permissions on API 23 and later, and then routes to the main screen or the login screen.
 * Permission results reach mPermissionListener through onRequestPermissionsResult, which hands
 * them to the AndPermission library. Success leads to gotoMain. A denial shows one of two dialogs,
 * chosen by whether a denied permission was marked never ask again. One dialog offers to ask again
 * and the other to open the app's system settings; declining either closes the screen.
 */
package com.syviria.xhy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;
import java.util.UUID;

/**
 * 1.安装完成后启动页，未登录进入登录页；已登录进入首页
 * 2.权限申请和拒绝处理
 */

public class LaunchActivity extends Activity {

    /**
     * The first request and the retry share this request code, so both results pass the check in
     * the listener.
     */
    private static final int REQUEST_CODE_PERMISSION_MULTI = 1000;

    /**
     * All of these permissions are requested together under one request code.
     */
    public static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xhy_launch);
        // The device id is generated once, as an uppercase random UUID, and kept in preferences,
        // so later launches reuse it.
        if (TextUtils.isEmpty(PreferenceKit.getString(this, "xhy_device_id"))) {
            PreferenceKit.putString(this, "xhy_device_id", UUID.randomUUID().toString().toUpperCase());
        }
        ((MainApplication) getApplicationContext()).setUUID(this);

        // The splash shows for 2000 ms before permissions are requested. The isFinishing check
        // stops the request if the screen is closing by the time the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    requestPrm();
                }
            }
        }, 2000);

    }

    private void requestPrm() {
        // Below API 23, permissions are granted at install time, so the flow goes straight to
        // gotoMain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .permission(PERMISSION)
                    .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                    .send();
        } else {
            gotoMain();
        }
    }

    /**
     * Logged-in users get the app root path set and go to the main screen. Other users get the
     * user id reset to 0 and a fresh header key before the login screen opens. finish removes the
     * splash from the back stack in both cases.
     */
    void gotoMain() {

        if (UserCacheManage.get().isLogin()) {
            MXRConstant.setAppRootPath(this, true);
            startActivity(new Intent(this, XhyMainActivity.class));
        } else {
            UserCacheManage.get().setUserId(0);
            UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_MULTI) {
                gotoMain();

            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_MULTI) {
                // First-time denial. Only a button can close this dialog: the positive button
                // repeats the same request, whose result comes back to this listener, and the
                // negative button closes the screen.
                if (!AndPermission.hasAlwaysDeniedPermission(LaunchActivity.this, deniedPermissions)) {
                    //第一次拒绝权限进行的提示
                    MaterialDialogUtil.getDialogCtrlView(LaunchActivity.this).getBuilder()
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .title(R.string.title_dialog_tips)
                            .titleGravity(GravityEnum.START)
                            .titleColor(getResources().getColor(R.color.text_normal_color))
                            .content(R.string.message_permission_failed_centent)
                            .positiveText(getResources().getString(R.string.btn_dialog_yes_permission))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    AndPermission.with(LaunchActivity.this)
                                            .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                                            .permission(PERMISSION)
                                            .send();
                                    dialog.dismiss();
                                }
                            })
                            .negativeText(getResources().getString(R.string.btn_dialog_no_permission))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();

                }

                // This check is the opposite of the one above, so each failure shows only one of
                // the two dialogs.
                if (AndPermission.hasAlwaysDeniedPermission(LaunchActivity.this, deniedPermissions)) {
                    //勾选了不再询问进行的提示
                    MaterialDialogUtil.getDialogCtrlView(LaunchActivity.this).getBuilder()
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .title(R.string.title_dialog)
                            .titleGravity(GravityEnum.START)
                            .titleColor(getResources().getColor(R.color.text_normal_color))
                            .content(R.string.message_permission_failed)
                            .positiveText(getResources().getString(R.string.btn_dialog_yes_permission))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    //跳转系统的权限设置
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The package URI opens the settings page for this app. The
                                    // splash then finishes instead of waiting for a result from
                                    // settings.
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
                                    finish();
                                }
                            })
                            .show();
                }

            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system permission result to AndPermission, which then calls onSucceed or
        // onFailed on mPermissionListener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions,
                grantResults, mPermissionListener);
    }


}
