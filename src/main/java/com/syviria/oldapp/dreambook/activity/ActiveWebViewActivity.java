/*
 * Hosts an activity web page in a WebView. It loads either a local HTML file under
 * MXRConstant.APP_DREAM_COMMON_PATH or a remote URL, both taken from the "url" extra. Pages can
 * call two JavaScript bridges: ACTIVITY, whose getActivityMxb either asks the user to log in or
 * sends a coin-claim request, and BASE. Login is started for result with code 100, and
 * onActivityResult then rebuilds the URL with the new user id and reloads it. The claim response
 * is decrypted and reported back to the page through javascript: calls. Navigation away from the
 * app server goes to an external browser, and load errors show a bundled 404 page.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 活动页面Webview
 */
@Deprecated
public class ActiveWebViewActivity extends AppCompatActivity implements View.OnClickListener {


    private WebView mWebView;
    private ProgressBar mProgressbar;
    private ImageView closeImage;
    private String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // requestWindowFeature must come before setContentView, which is why it sits between the
        // window flags and the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.active_layout_webview);
        // initData has to come first because initView reads mUrl to decide what to load.
        initData();
        initView();
    }

    /**
     * 获取传递过来的数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null){
            // Stays null when the extra is absent, and initView then loads nothing.
            mUrl = intent.getStringExtra("url");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the login started from JSRedPacket.getActivityMxb.
        if (requestCode == 100) {// 登录页返回
            // Expects mUrl to contain "?" followed later by "&islastday". For
            // "h/p?uid=0&islastday=1" and user 42, the prefix is "h/p", the suffix is
            // "&islastday=1", and the reloaded URL is "h/p?uid=42&islastday=1".
            String prefix = mUrl.substring(0, mUrl.indexOf("?"));
            String suffix = mUrl.substring(mUrl.indexOf("&islastday"), mUrl.length());
            String url = prefix
                    + "?uid="
                    + MXRDBManager.getInstance(this).getLoginUserID()
                    + suffix;
            mWebView.loadUrl(url);
            // History is cleared one second later so that the reload is already in history and
            // Back does not step to the pre-login page.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            },1000);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mWebView = (WebView) findViewById(R.id.wb_webpage);
        mProgressbar = (ProgressBar) findViewById(R.id.website_progress);
        closeImage = (ImageView) findViewById(R.id.close_image);

        // JavaScript must be on for the ACTIVITY and BASE bridges to be reachable, and file access
        // lets local pages load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load fetch fresh content instead of using cached copies.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMediaPlaybackRequiresUserGesture only exists from API 17, hence the version guard.
        if (Build.VERSION.SDK_INT >= 17){
            //设置视频不用手势点击就播放
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // The bridges are registered before any page is loaded, so the first page's scripts can
        // already call them.
        addJSInterface();//javascript调用app方法

        mWebView.setWebChromeClient(new CustomWebChromeClient());

        mWebView.setWebViewClient(new CustomWebViewClient());

        if(!TextUtils.isEmpty(mUrl)) {
            // A prefix match on the app's local storage path chooses between reading the file
            // directly and loading it as a URL.
            if(mUrl.startsWith(MXRConstant.APP_DREAM_COMMON_PATH)) {
                //离线读文件
                FileInputStream fis = null;
                try {
                    // The file is copied in 2048-byte chunks until read returns -1, then decoded
                    // as one string.
                    byte[] buffer = new byte[2048];
                    fis = new FileInputStream(mUrl);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int len;
                    while ((len = fis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    String html = new String(out.toByteArray());
                    // With a null base URL, relative links in the local file resolve against
                    // about:blank.
                    mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                } catch (FileNotFoundException e) {
                    // A missing or unreadable file is only logged, and the WebView stays blank.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed in finally whether or not reading succeeded.
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else{
                //在线读
                if(!mUrl.startsWith("http")){
                    mUrl = "http://" + mUrl;
                }
                mWebView.loadUrl(mUrl);
            }
        }

        closeImage.setOnClickListener(this);
    }

    public void addJSInterface() {
        // ACTIVITY exposes JSRedPacket, and BASE wraps this activity.
        mWebView.addJavascriptInterface(new JSRedPacket(), "ACTIVITY");
        mWebView.addJavascriptInterface(new BaseForJs(this), "BASE");
    }

    @Override
    public void onClick(View v) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }

        if (v == null){
            return;
        }

        if (v.getId() == R.id.close_image) {
            ActiveWebViewActivity.this.finish();
        }
    }

    /**
     * 设置webview返回键后退上一级
     */
    @Override
    public void onBackPressed() {
        // Back walks the WebView history first, and closes the activity only when there is nothing
        // left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 活动页面的我的金币的领取
     */
    private void getActivityMxbs() {
        int userId = MXRDBManager.getInstance(this).getLoginUserID();
        DBUserManager dbUser = DBUserManager.getInstance();
        dbUser.getDeviceId(this,
                String.valueOf(userId));
        // The integer 1 is appended to GET_ACTIVITY_MXB by string concatenation.
        String reqUrl = URLS.GET_ACTIVITY_MXB + 1;
        MxrRequest request = new MxrRequest(Request.Method.GET, reqUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // An error response shows the failure toast and stops before the body is
                        // read.
                        if (ResponseHelper.isErrorResponse(response, ActiveWebViewActivity.this)) {
                            Toast.makeText(ActiveWebViewActivity.this, getResources().getString(R.string.get_mxb_fail), Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        String body_self = response.optString("Body");
                        // 解密
                        body_self = Cryption.decryption(body_self);
                        try {
                            // "100" shows the success dialog with 100 in its message and calls
                            // changeBtnStatus(" 0"); "-1" calls changeBtnStatus(" -1"); any other
                            // body shows the already-claimed toast. Both argument strings include
                            // a leading space.
                            if ("100".equals(body_self)) {
                                new GatherGoldDialog(ActiveWebViewActivity.this,
                                        getString(R.string.get_mxb_sucess, 100)).show();


                                mWebView.loadUrl("javascript:changeBtnStatus(\" 0\")");
                            } else if ("-1".equals(body_self)) {
                                mWebView.loadUrl("javascript:changeBtnStatus(\" -1\")");
                            } else {
                                Toast.makeText(ActiveWebViewActivity.this, getResources().getString(R.string.already_get_mxb),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Network or server failures show the same failure toast and print a debug line.
                Toast.makeText(ActiveWebViewActivity.this, getResources().getString(R.string.get_mxb_fail), Toast.LENGTH_SHORT).show();
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    // 定制WebViewClient，设置等等操作处理
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true for non-http URLs (custom schemes, tel: and so on) means the WebView
            // does not load them and nothing else happens.
            if (!url.startsWith("http")) {
                return true;
            }
            // 非本应用服务器的页面交给浏览器打开，不接触 ACTIVITY、BASE 接口
            if (!url.startsWith(URLS.BASIC_URL + "/")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Server pages fall through to the default handling and load in this WebView, where
            // both bridges are available.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Failures for non-http URLs, such as the local file or the 404 asset itself, are
            // ignored, so a failed 404 page cannot trigger another 404 load.
            if(!failingUrl.startsWith("http")){
                return;
            }
            // The bundled 404 page replaces the failed one, and history is cleared a second later
            // so that Back does not return to the failed URL.
            mWebView.loadUrl("file:///android_asset/404.html");
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            },1000);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

    }

    // 定制WebChageClient，设置等等操作处理
    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden and the close button is made visible; any lower value shows
            // the bar again and updates its progress.
            if (newProgress == 100) {
                mProgressbar.setVisibility(View.GONE);
                closeImage.setVisibility(View.VISIBLE);
            } else {
                if (mProgressbar.getVisibility() == View.GONE) {
                    mProgressbar.setVisibility(View.VISIBLE);
                }
                mProgressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(ActiveWebViewActivity.this);
            // -1 is MATCH_PARENT on both axes, so the empty frame fills the video area while a
            // video loads.
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return frameLayout;
        }

    }

    /**
     * Methods exposed through addJavascriptInterface are called on the WebView's JavaScript
     * thread, not the UI thread.
     */
    public class JSRedPacket {
        @JavascriptInterface
        public void getActivityMxb() {
            // A user who is not logged in gets a non-cancelable dialog. Confirming starts login
            // for result, and the page reload in onActivityResult follows; the claim itself has to
            // be triggered again by the page.
            if (!MethodUtil.getInstance().isUserLogin(ActiveWebViewActivity.this)) {
                final MaterialDialog media = MaterialDialogUtil.getDialogCtrlView(ActiveWebViewActivity.this);
                media.setCancelable(false);
                media.setContent(R.string.operation_after_login);
                media.setActionButton(DialogAction.POSITIVE, getResources().getText(R.string.confirm_message));
                media.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(MoreClickPreventUtil.isDoubleClick()){
                          return;
                        }
                        Intent intent = new Intent(ActiveWebViewActivity.this,
                                MobileQuickLoginActivity.class);
                        intent.putExtra("type", 1);
                        // Code 100 is the code that onActivityResult matches to rebuild the URL
                        // with the new user id.
                        startActivityForResult(intent, 100);
                        overridePendingTransition(R.anim.anim_login_up, 0);
                        media.dismiss();
                    }
                });
                media.setActionButton(DialogAction.NEGATIVE, getResources().getText(R.string.cancel_message));
                media.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(MoreClickPreventUtil.isDoubleClick()){
                          return;
                        }

                        media.dismiss();
                    }
                });
                media.show();
            } else {
                // A logged-in user's claim request is sent straight away.
                getActivityMxbs();
            }
        }
    }
}
