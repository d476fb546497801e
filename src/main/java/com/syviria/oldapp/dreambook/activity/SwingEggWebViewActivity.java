/*
 * Hosts a web page in an AgentWeb view and links it to the app's login and task flows. onCreate
 * builds the start URL through UrlConfig, choosing the call by whether the user is logged in, and
 * loads it with strict security checks. It then turns off the refresh container around the WebView
 * and exposes two Java objects to page scripts as "adSwingEgg" and "BASE". The WebViewClient shows
 * a loading dialog while a page loads and cancels pages with certificate errors. When a result for
 * request code 1 or 2 arrives and the user is logged in, the page is told through a JavaScript
 * call; back navigation walks the WebView history before leaving.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.SwingEggForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.model.HasLoginForJS;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/oldApp/SwingEggWebViewActivity")
public class SwingEggWebViewActivity extends AppCompatActivity {
    /**
     * Created once in onCreate; every other method reaches the WebView through
     * getWebCreator().getWebView(), so they all depend on onCreate having completed.
     */
    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    /**
     * Created lazily on the first page start and reused for every later page, so show and dismiss
     * always act on the same fragment.
     */
    private LoadingDialog loadingDialog;
    /**
     * Only logs load progress; the title callback keeps the default behaviour.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("Info", "onProgress:" + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };
    /**
     * Compared in onActivityResult: code 1 sends the logged-in user's data to the page's hasLogin
     * function, code 2 calls the page's addMxb function.
     */
    private static final int LOGIN_REQUEST = 1;
    private static final int TASK_REQUEST = 2;
    private String resultUrl;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Defers to the base class, so URL handling is whatever the default client and
            // AgentWeb provide.
            return super.shouldOverrideUrlLoading(view, request);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // onPageStarted fires for every navigation, including redirects, so the dialog is only
            // shown when it is not already added; showing an already added DialogFragment again
            // would fail.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.newInstance();
            }
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getSupportFragmentManager(), "loading");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不再继续加载
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // dismissAllowingStateLoss is used because a page can finish loading after the
            // activity has saved its state, when a plain dismiss would throw.
            if (loadingDialog != null && loadingDialog.getShowsDialog()) {
                loadingDialog.dismissAllowingStateLoss();
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);
        // Runs before the WebView is created, so the window flag is already in place when AgentWeb
        // builds it.
        initHardwareAccelerate();

        mLinearLayout = ((LinearLayout) findViewById(R.id.container));

        // 判断用户是否登录
        boolean isLogin = MethodUtil.getInstance().isUserLogin(this);
        String url = getIntent().getStringExtra("url");
        String userInfoForJs = "";
        // 根据是否登录，调用UrlConfig中不同的方法
        if (isLogin){
            userInfoForJs = UrlConfig.userLoginConfig(url, true);
        }else {
            userInfoForJs = UrlConfig.userNoLoginConfig(url);
        }
        Log.d("SWING-1",userInfoForJs);
        // -1 is MATCH_PARENT for both width and height; the chain attaches the WebView to the
        // container, installs the two clients above, asks before handing links to other apps, and
        // finally starts loading the URL chosen by login state.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时
                .interceptUnkownUrl()//拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(userInfoForJs);

        // 禁止刷新
        TwinklingRefreshLayout twinklingRefreshLayout = (TwinklingRefreshLayout)mAgentWeb.getWebCreator().getWebView().getParent();
        // The cast requires the WebView's direct parent to be a TwinklingRefreshLayout, which the
        // WebLayout passed above must provide; any other parent throws ClassCastException here.
        twinklingRefreshLayout.setNestedScrollingEnabled(false);
        twinklingRefreshLayout.setEnableOverScroll(false);
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setEnableRefresh(false);
        // The names given here are the global objects page scripts use to reach these Java
        // instances.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("adSwingEgg", new SwingEggForJs(this));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("BASE", new BaseForJs(this));
    }

    /**
     * 开启硬件加速
     */
    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is the API level as a string; for example "21" parses to 21 and
            // gets the flag, while "19" does not. A parse failure is swallowed by the catch,
            // leaving acceleration unset.
            if (Integer.parseInt(Build.VERSION.SDK) > 19) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // WebView能返回上一页时返回上一页，否则通知后交给系统处理
            if (mAgentWeb.getWebCreator().getWebView() != null && mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                mAgentWeb.getWebCreator().getWebView().goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();// 返回前一个页面
        } else {
            // Posted only when the WebView has no history left, just before the activity finishes,
            // so subscribers learn that this page is being left.
            EventBus.getDefault().post(new LaunchAdsModel());
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The login check comes first: without a login, any request code shows the login dialog,
        // and the early return skips super.onActivityResult.
        if (MethodUtil.getInstance().isUserLogin(this)) {
            if (LOGIN_REQUEST == requestCode) {
                MXRDBManager mxrdbManager = MXRDBManager.getInstance(MainApplication.getApplication());
                int userId = mxrdbManager.getLoginUserID();
                // The device id is looked up per user, keyed by the user id as a string.
                String deviceId = DBUserManager.getInstance().getDeviceId(MainApplication.getApplication(), String.valueOf(userId));
                String deviceUnique = MainApplication.getApplication().getUUID();
                int vip = UserCacheManage.get().getVipFlag();
                HasLoginForJS hasLoginForJS = new HasLoginForJS();
                hasLoginForJS.setUserId(userId);
                hasLoginForJS.setDeviceId(deviceId);
                hasLoginForJS.setDeviceUnique(deviceUnique);
                // The int flag is sent as a string, e.g. 1 becomes "1".
                hasLoginForJS.setVip(vip + "");
                String jsResult = new Gson().toJson(hasLoginForJS);
                // The JSON text goes inside single quotes in a javascript: URL, so the page's
                // hasLogin receives it as one string argument that it must parse itself.
                mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:hasLogin('" + jsResult + "')");
            } else if (TASK_REQUEST == requestCode) {
                mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:addMxb()");
            }
        } else {
            MaterialDialogUtil
                    .showLoginDialog(this, 1, getString(R.string.need_login_share));
            return;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    protected void onPause() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onHideCustomView();
        }
        // WebView.onPause exists from API 11, so older devices skip pausing the WebView.
        if (Build.VERSION.SDK_INT >= 11)
            mAgentWeb.getWebCreator().getWebView().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes the WebView paused in onPause before the activity's own resume.
        mAgentWeb.getWebCreator().getWebView().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops loading, clears the cache including disk files, clears history and destroys the
        // WebView; any exception is ignored so super.onDestroy still runs.
        try {
            mAgentWeb.getWebCreator().getWebView().stopLoading();
            mAgentWeb.getWebCreator().getWebView().clearCache(true);
            mAgentWeb.getWebCreator().getWebView().clearHistory();
            mAgentWeb.getWebCreator().getWebView().destroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
