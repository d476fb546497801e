/*
 * Shows a web page passed in the url extra inside a WebView with JavaScript and DOM storage on,
 * and bridges that page to the app. Links to the app's own server stay in the view, and other http
 * and https links go to an external viewer. Each time load progress reaches 100, a script element
 * is appended to the page. A BaseForJs object is exposed to page scripts as BASE. When a screen
 * started with one of the two request codes returns, onActivityResult calls back into the page's
 * hasLogin or addMxb function.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.HasLoginForJS;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

@Deprecated
public class ShackingEggActivity extends AppCompatActivity {

    private static final String TAG = "ShackingEggActivity";
    private WebView webView;
    /**
     * Request codes matched in onActivityResult: LOGIN_REQUEST triggers the hasLogin callback and
     * TASK_REQUEST triggers the addMxb one.
     */
    private final static int LOGIN_REQUEST = 1;
    private final static int TASK_REQUEST = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shacking_egg);
        initView();
        initData();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    private void initData() {
        String url = getIntent().getStringExtra("url");
        // With no url extra there is nothing to show, so the activity closes without setting up
        // the WebView.
        if (TextUtils.isEmpty(url)) {
            Log.d(TAG, "initData: url is null or ");
            finish();
        } else
            initWebView(url);
    }

    private void initWebView(String url) {
        WebSettings mWebSetting = webView.getSettings();
        // setMediaPlaybackRequiresUserGesture exists from API 17, hence the version check; it lets
        // page media start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.clearCache(true);
        webView.clearHistory();
        webView.requestFocus();
        mWebSetting.setDatabaseEnabled(true);
        // One folder under the app cache dir serves as both the app cache path and the database
        // path.
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache";
        mWebSetting.setAppCachePath(appCacheDir);
        mWebSetting.setDatabasePath(appCacheDir);
        mWebSetting.setAppCacheEnabled(false);
        mWebSetting.setJavaScriptEnabled(true);//可用JS
        mWebSetting.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links are intercepted; returning false for other schemes
                // leaves them to the WebView's default handling.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // 非本应用服务器的页面交给浏览器打开，不接触 BASE 接口
                    if (!url.startsWith(URLS.BASIC_URL + "/")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    // Links under BASIC_URL + "/" load in this same WebView, and returning true
                    // keeps the default handling from loading them a second time.
                    view.loadUrl(url);
                    webView.stopLoading();
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Runs on every progress report equal to 100, and each run appends a new script
                // element to the page body.
                if (progress == 100) {
                    String launchshacking = "var newscript = document.createElement(\"script\");";
                    launchshacking = launchshacking + "newscript.src=\"https://info.script-host.example/datav/test.js\";";
                    launchshacking = launchshacking + "document.body.appendChild(newscript);";
                    webView.loadUrl("javascript:" + launchshacking);
                }
            }
        });
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        // Registered before loadUrl, so the first page can already call BASE.
        webView.addJavascriptInterface(new BaseForJs(ShackingEggActivity.this), "BASE");
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any return from the login request sends the login user id,
        // device id, UUID and VIP flag to the page. They go as JSON inside a single-quoted
        // JavaScript string.
        if (LOGIN_REQUEST == requestCode) {
            MXRDBManager instance = MXRDBManager.getInstance(MainApplication.getApplication());
            int loginUserID = instance.getLoginUserID();
            String deviceId = DBUserManager.getInstance().getDeviceId(MainApplication.getApplication(), String.valueOf(loginUserID));
            String uuid = MainApplication.getApplication().getUUID();
            int vip = UserCacheManage.get().getVipFlag();
            HasLoginForJS hasLoginForJS = new HasLoginForJS();
            hasLoginForJS.setUserId(loginUserID);
            hasLoginForJS.setDeviceId(deviceId);
            hasLoginForJS.setDeviceUnique(uuid);
            hasLoginForJS.setVip(vip + "");
            String json = new Gson().toJson(hasLoginForJS);
            webView.loadUrl("javascript:hasLogin('" + json + "')");
        } else if (TASK_REQUEST == requestCode) {
            webView.loadUrl("javascript:addMxb()");
        }
    }
}
