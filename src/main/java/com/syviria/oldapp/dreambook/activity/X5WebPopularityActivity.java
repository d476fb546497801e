/*
 * Loads an invite page, or a remote URL from the intent, in an X5WebView with login or no-login
 * parameters, and shows a loading dialog driven by the web view's page-loading callbacks. Time on
 * screen is recorded from each onResume to the next onStop and saved through
 * OneMinuteBehaviorManager. When a result comes back, a logged-out user is asked to log in again;
 * otherwise a login result pushes the user's details as JSON to the page's hasLogin, and a task
 * result calls the page's addMxb. Back goes through web history, then to the main screen when
 * opened from the launch page, else posts LaunchAdsModel and finishes.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.GsonBuilder;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.HasLoginForJS;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/oldApp/X5WebPopularityActivity")
public class X5WebPopularityActivity extends AppCompatActivity implements X5WebView.X5WebViewInterface {

    private X5WebView mX5WebView;
    private Toolbar toolbar;
    private static final int LOGIN_REQUEST = 1;
    /**
     * Used both as a request code in onActivityResult and as the intent "type" value that adds
     * fromType to the URL.
     */
    private static final int TASK_REQUEST = 2;
    private boolean isFromLaunch;// 是否是通过启动页面跳转过去的;
    // 记录时间
    private long startTime = 0;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;
    /**
     * -1 when the intent has no "type", which leaves fromType off the URL.
     */
    private int type = -1;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_popularity);
        Intent intent = getIntent();
        if (intent != null) {
            isFromLaunch = intent.getBooleanExtra("isFromLaunch", false);
        }
        initHardwareAccelerate();
        initView();
    }

    private void initHardwareAccelerate() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) > 19) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    private void initView() {
        mX5WebView = (X5WebView) findViewById(R.id.x5_webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        mX5WebView.addJavascriptInterface(new BaseForJs(this), "BASE");
        mX5WebView.setX5WebViewInterface(this);
        Intent intent = getIntent();
        // Only a true value hides the toolbar; the page loads the same way either way.
        boolean formInviteFriend = intent.getBooleanExtra("formInviteFriend", false);
        type = intent.getIntExtra("type", -1);
        String remoteUrl = intent.getStringExtra("remoteUrl");
        if (formInviteFriend) {
            toolbar.setVisibility(View.GONE);

        }
        String url = URLS.URL_INVITE;
        // A remoteUrl extra replaces the default invite URL; the login parameters are still added
        // to it in loadUrl.
        if (remoteUrl != null) {
            url = remoteUrl;
        }

        loadUrl(url);
    }

    /**
     * Holds the final URL last loaded; loadUrl's parameter shadows it, so the assignment there
     * names the field through the outer instance.
     */
    String url;

    private void loadUrl(String url) {
        // 如果已经登录了，就拼接登录参数
        if (MethodUtil.getInstance().isUserLogin(this)) {
            url = UrlConfig.userLoginConfig(url, true);
        } else {
            // 构造用户未登录地址
            url = UrlConfig.userNoLoginConfig(url);
        }
        // For example type 2 turns the configured URL into that URL plus "&fromType=2"; any other
        // type adds nothing.
        if (type == TASK_REQUEST) {
            url += "&fromType=" + type;
        }
        X5WebPopularityActivity.this.url = url;
        mX5WebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh page model and click list are created here and handed on in onStop, so each
        // visible stretch is logged separately.
        initStartTimeData();
    }

    @Override
    public void onStop() {
        super.onStop();
        saveOneMinuteUserData();
    }

    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }

    /**
     * Uses the start time, page model and click list created by the latest onResume.
     */
    private void saveOneMinuteUserData() {
        pageEventModel.setName("X5WebPopularityActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mX5WebView != null && mX5WebView.canGoBack()) {
                mX5WebView.goBack();
                return true;
            } else {
                if (isFromLaunch) {
                    startActivity(new Intent(this, MainManageActivity.class));
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Fires on every back press that reaches here, before the activity finishes.
        EventBus.getDefault().post(new LaunchAdsModel());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result while logged out, a cancelled login included, reopens the login dialog and
        // returns before super runs.
        if (!MethodUtil.getInstance().isUserLogin(this)) {
            MaterialDialogUtil.showLoginDialog(this, LOGIN_REQUEST, getString(R.string.need_login_share));
            return;
        }
        if (LOGIN_REQUEST == requestCode) {
            // 登录成功之后，把用户信息重新传给网页
            int userId = MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID();
            String deviceId = DBUserManager.getInstance().getDeviceId(MainApplication.getApplication(), String.valueOf(userId));
            String deviceUnique = MainApplication.getApplication().getUUID();
            int vipFlag = UserCacheManage.get().getVipFlag();
            HasLoginForJS hasLoginForJS = new HasLoginForJS();
            hasLoginForJS.setUserId(userId);
            hasLoginForJS.setDeviceId(deviceId);
            hasLoginForJS.setDeviceUnique(deviceUnique);
            hasLoginForJS.setVip("" + vipFlag);
            String json = new GsonBuilder().create().toJson(hasLoginForJS);
            // The JSON goes into the script as a single-quoted string argument to hasLogin.
            mX5WebView.loadUrl("javascript:hasLogin('" + json + "')");
        } else if (TASK_REQUEST == requestCode) {
            // Tells the page a task screen has returned while the user is logged in.
            mX5WebView.loadUrl("javascript:addMxb()");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageLoading() {
        // One dialog is created lazily and reused; the isAdded check stops a second add when
        // loading is reported again while it shows.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    @Override
    public void onPageFinished() {
        // dismissAllowingStateLoss lets the dismissal run after the activity state has been saved
        // without throwing.
        if (loadingDialog != null && loadingDialog.getShowsDialog()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
