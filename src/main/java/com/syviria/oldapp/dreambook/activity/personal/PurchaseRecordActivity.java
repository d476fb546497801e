/*
 * Shows the consumption record page in an embedded X5WebView, with a loading dialog while pages
 * load. initView only supplies the layout id. initData finds the web view, registers two
 * JavaScript bridges, subscribes this activity to its loading callbacks and loads the configured
 * URL with the user id and status bar height as parameters. The loading callbacks show and dismiss
 * one shared dialog. Back presses walk the web view's history before the activity closes.
 */
package com.syviria.oldapp.dreambook.activity.personal;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.syviria.common.base.BaseActivity;
import com.syviria.common.base.BasePresenter;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;

import java.util.HashMap;
import java.util.Map;

/*****************消费记录*********************/
public class PurchaseRecordActivity extends BaseActivity<BasePresenter> implements X5WebView.X5WebViewInterface {
    private X5WebView x5wb_purchase_record;
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHardwareAccelerate();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_purchase_record;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        x5wb_purchase_record = (X5WebView) findViewById(R.id.x5wb_purchase_record);
        // The page reaches BaseForJs under the name BASE and reaches this activity under punch.
        x5wb_purchase_record.addJavascriptInterface(new BaseForJs(context), "BASE");
        x5wb_purchase_record.addJavascriptInterface(this, "punch");
        x5wb_purchase_record.setX5WebViewInterface(this);
        // A raw Map: the user id is encoded by UrlConfig before it is added, while the status bar
        // height goes in exactly as UrlConfig returns it.
        Map params = new HashMap<>();
        params.put("uid", UrlConfig.encodeParam(String.valueOf(MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID())));
        params.put("statusBar", UrlConfig.getStatusBarHeight());
        x5wb_purchase_record.loadUrl(UrlConfig.getConfigUrl(URLS.ACTIVATION_URL + "/vue/#/information/consume/record", params));
    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is a string, and a value above 19 means API level 20 or later. A
            // parse failure lands in the empty catch and leaves the window flags as they were.
            int version = Integer.parseInt(Build.VERSION.SDK);
            if (version > 19) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web history, and only when there is none left does the
        // activity close.
        if (x5wb_purchase_record.canGoBack()) {
            x5wb_purchase_record.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageLoading() {
        // Created lazily on the first load and reused for every later load.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        // isAdded prevents a second show while the dialog is still attached, for example when
        // loading fires again before the page finishes.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    @Override
    public void onPageFinished() {
        // The dialog is null if no load has started yet. Dismissing with state loss allowed avoids
        // an exception when the activity state has already been saved.
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public @NonNull
    BasePresenter obtainPresenter() {
        return null;
    }
}
