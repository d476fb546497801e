/*
 * Opens a sign-in web page inside an AgentWeb view, passing the logged-in user's id, device id and
 * device-unique id as query parameters on the URL received in the Intent. onCreate builds that URL
 * and creates the web view with the two client fields. It then turns off the pull behaviour of the
 * refresh layout wrapping the view and registers two JavaScript bridges. The page calls back
 * through the "sign" bridge to show a coin-reward dialog or to go back, and both calls are moved
 * onto the UI thread before they touch the activity.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.dialog.SignInDialog;
import com.umeng.analytics.MobclickAgent;

public class SignWebViewActivity extends AppCompatActivity {

    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    /**
     * Full URL actually loaded: the Intent's base URL plus the user and device query string.
     */
    private String resultUrl;

    /**
     * Field initializers run at construction, so both client objects exist before onCreate hands
     * them to the AgentWeb builder.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int i) {
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);
        mLinearLayout = (LinearLayout) findViewById(R.id.container);

        MXRDBManager db = MXRDBManager.getInstance(MainApplication.getApplication());
        int userId = db.getLoginUserID();
        // The device id is looked up per user, keyed by the user id as a string.
        String deviceId = DBUserManager.getInstance().getDeviceId(MainApplication.getApplication(),
                String.valueOf(userId));
        String deviceUnique = MainApplication.getApplication().getUUID();

        MethodUtil.getInstance().isUserLogin(this);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // The "url" extra must be present, because a null value makes the StringBuffer constructor
        // throw NullPointerException. "?" is appended unconditionally, so for base "<url>", user
        // 5, device "d" and unique "u" the result is "<url>?userId=5&deviceId=d&deviceUnique=u".
        StringBuffer stringBuffer = new StringBuffer(url);
        stringBuffer.append("?");
        stringBuffer.append("userId=");
        stringBuffer.append(userId);
        stringBuffer.append("&");
        stringBuffer.append("deviceId=");
        stringBuffer.append(deviceId);
        stringBuffer.append("&");
        stringBuffer.append("deviceUnique=");
        stringBuffer.append(deviceUnique);
        resultUrl = stringBuffer.toString();
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(resultUrl);

        // The cast expects the WebView to sit directly inside a TwinklingRefreshLayout, as
        // arranged through the WebLayout given to the builder; any other parent throws
        // ClassCastException. The four switches turn off its refresh, load-more and over-scroll,
        // so the page scrolls like a plain web view.
        ViewGroup parentView = (ViewGroup)mAgentWeb.getWebCreator().getWebView().getParent();
        TwinklingRefreshLayout twinklingRefreshLayout = (TwinklingRefreshLayout) parentView;
        twinklingRefreshLayout.setNestedScrollingEnabled(false);
        twinklingRefreshLayout.setEnableOverScroll(false);
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setEnableRefresh(false);

        // Exposes the two objects to page script under the names sign and BASE.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("sign",new SignFunJS());
        mAgentWeb.getJsInterfaceHolder().addJavaObject("BASE", new BaseForJs(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        }

    };


    public class SignFunJS {

        @JavascriptInterface
        public void showAddCoinAnimation(final int star) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SignInDialog dialog = SignInDialog.newInstance();
                    dialog.showSign(star);
                    FragmentTransaction mBeginTransaction = getSupportFragmentManager().beginTransaction();
                    mBeginTransaction.add(dialog, "AdSignDialog");
                    // commitAllowingStateLoss lets the transaction go through even if the activity
                    // state was already saved, where commit would throw IllegalStateException.
                    mBeginTransaction.commitAllowingStateLoss();
                    mBeginTransaction.show(dialog);
                    // Records an analytics event for the check-in click each time the reward
                    // dialog is shown.
                    MobclickAgent.onEvent(SignWebViewActivity.this, getString(R.string.CheckPage_click));
                }
            });
        }

        @JavascriptInterface
        public void goBack(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    }


}
