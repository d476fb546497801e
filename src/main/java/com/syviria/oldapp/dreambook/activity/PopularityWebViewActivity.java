/*
 * Shows the invite page in an AgentWeb view, adding login parameters to its URL when a user is
 * signed in and prompting for login otherwise. Page scripts reach the app through a BaseForJs
 * object named BASE. Results that arrive with LOGIN_REQUEST or TASK_REQUEST are passed to the page
 * by calling its hasLogin or addMxb functions. The WebView's pause, resume and destroy follow the
 * activity lifecycle.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.HasLoginForJS;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

public class PopularityWebViewActivity extends AppCompatActivity {
    /**
     * Request codes matched in onActivityResult; LOGIN_REQUEST is also handed to the login dialog.
     */
    private static final int LOGIN_REQUEST = 1;
    private static final int TASK_REQUEST = 2;
    private LinearLayout mLinearLayout;
    protected AgentWeb mAgentWeb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);
        mLinearLayout = (LinearLayout) findViewById(R.id.container);

        String url;
        // Both branches load the invite page. When signed out, the login dialog is raised and the
        // page meanwhile loads the URL without login parameters.
        if (MethodUtil.getInstance().isUserLogin(this)) {
            url = UrlConfig.userLoginConfig(URLS.URL_INVITE, true);
        } else {
            String model = getString(R.string.need_login_share);
            MaterialDialogUtil.showLoginDialog(this, LOGIN_REQUEST, model);
            url = UrlConfig.userNoLoginConfig(URLS.URL_INVITE);
        }

        // The web view fills mLinearLayout (-1 is MATCH_PARENT), uses strict security checks, and
        // is wrapped by WebLayout.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(url);

        // The cast requires WebLayout to wrap the WebView in a TwinklingRefreshLayout. Refresh,
        // load-more and over-scroll are all turned off so gestures go only to the page.
        TwinklingRefreshLayout kr_child_view = (TwinklingRefreshLayout) mAgentWeb.getWebCreator().getWebView().getParent();
        kr_child_view.setNestedScrollingEnabled(false);
        kr_child_view.setEnableOverScroll(false);
        kr_child_view.setEnableLoadmore(false);//是否启用上拉加载功能
        kr_child_view.setEnableRefresh(false);//是否启用下拉刷新功能


        // Registered after go(url), under the name BASE that page scripts use.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("BASE", new BaseForJs(this));
    }

    @Override
    protected void onResume() {
        // Keeps the WebView's own paused state in step with the activity; onDestroy releases it.
        mAgentWeb.getWebCreator().getWebView().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebCreator().getWebView().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroy();
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    };


    /**
     * Leaves navigation to the default handling and only logs when a page starts loading.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");


        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result while still signed out raises the login dialog again and returns, so neither
        // page function runs until a user is logged in.
        if (!MethodUtil.getInstance().isUserLogin(PopularityWebViewActivity.this)) {
            String model = getString(R.string.need_login_share);
            MaterialDialogUtil.showLoginDialog(this, LOGIN_REQUEST, model);
            return;
        }

        // After login the page receives the user id, device id, the application's UUID and the VIP
        // flag as one JSON argument to hasLogin. The flag goes as a string, e.g. 1 becomes "1".
        if (LOGIN_REQUEST == requestCode) {
            int userId = MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID();
            String deviceId = DBUserManager.getInstance().getDeviceId(MainApplication.getApplication(), userId + "");
            String uuid = MainApplication.getApplication().getUUID();
            int vipFlag = UserCacheManage.get().getVipFlag();
            HasLoginForJS hasLoginForJS = new HasLoginForJS();
            hasLoginForJS.setUserId(userId);
            hasLoginForJS.setDeviceId(deviceId);
            hasLoginForJS.setDeviceUnique(uuid);
            hasLoginForJS.setVip(vipFlag + "");
            mAgentWeb.getJsAccessEntrace().quickCallJs("hasLogin", new Gson().toJson(hasLoginForJS));
        } else if (TASK_REQUEST == requestCode) {
            // Returning with TASK_REQUEST calls the page's addMxb with no arguments.
            mAgentWeb.getJsAccessEntrace().quickCallJs("addMxb");
        }

        // Called last, after the page has been told the outcome.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
