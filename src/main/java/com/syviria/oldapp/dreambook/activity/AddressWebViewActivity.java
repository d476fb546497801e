/*
 * Shows the signed-in user's address page from the activation site inside an AgentWeb-managed
 * WebView, choosing the invitation or the punch variant from the launching intent. onCreate builds
 * the URL, loads it, switches off the pull-to-refresh wrapper around the WebView and registers two
 * JavaScript bridges; the page can use the "message" bridge to jump to the VIP screen. The
 * lifecycle overrides forward pause, resume and back presses to the WebView and tear it down on
 * destroy.
 */
package com.syviria.oldapp.dreambook.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.constant.URLS;

/**
 * Registers the screen with ARouter under this path, so other modules can open it by path instead
 * of by class.
 */
@Route(path = "/oldApp/AddressWebViewActivity")
public class AddressWebViewActivity extends AppCompatActivity {
    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);
        mLinearLayout = (LinearLayout) findViewById(R.id.container);
        String url = UrlConfig.userLoginConfig(URLS.ACTIVATION_URL + "/vue/#/invitation/address", true);

        // A missing fromVip extra counts as false; when it is true the punch address route
        // replaces the invitation one, and sourcetype=2 is appended after the wrapped URL with an
        // ampersand.
        if (getIntent().getBooleanExtra("fromVip", false)) {
            url = UrlConfig.userLoginConfig(URLS.ACTIVATION_URL + "/vue/#/punch/address", true) + "&sourcetype=2";
        }
        // Both clients already exist here because they are field initializers, set when the
        // activity is constructed and before onCreate runs. The -1, -1 layout params are
        // MATCH_PARENT, so the WebView fills the container.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);
        // The cast assumes the WebLayout puts the WebView directly inside a
        // TwinklingRefreshLayout; any other parent throws ClassCastException here. Refresh,
        // load-more and overscroll are all turned off so the page scrolls like a plain WebView.
        TwinklingRefreshLayout refreshLayout = (TwinklingRefreshLayout) mAgentWeb.getWebCreator().getWebView().getParent();
        refreshLayout.setNestedScrollingEnabled(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        // The page reaches these objects through the names BASE and message.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("BASE", new BaseForJs(this));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("message", new MessageForJs());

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
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Reject pages whose certificate fails validation
            super.onReceivedSslError(view, handler, error);

        }
    };

    @Override
    protected void onPause() {
        if (mWebChromeClient != null)
            mWebChromeClient.onHideCustomView();
        // WebView.onPause exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAgentWeb.getWebCreator().getWebView().onPause();
        }

        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, so in-page routes are popped one at a time;
        // only at the first page does the activity close.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebCreator().getWebView().onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs after super.onDestroy, and any exception thrown here is swallowed, so it
        // cannot interrupt the activity's destruction.
        try {
            mAgentWeb.getWebCreator().getWebView().stopLoading();
            mAgentWeb.getWebCreator().getWebView().destroy();
            mAgentWeb.getWebCreator().getWebView().clearCache(true);
            mAgentWeb.getWebCreator().getWebView().clearHistory();
        } catch (Exception ignored) {
        }

    }


    private class MessageForJs {
        @JavascriptInterface
        public void goBackVip() {
            // Opens the VIP screen by its ARouter path; this activity is not finished and stays on
            // the back stack.
            ARouter.getInstance().build("/userinfo/VipNewActivity").navigation();
        }
    }
}
