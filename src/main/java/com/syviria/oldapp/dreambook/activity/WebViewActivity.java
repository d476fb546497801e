/*
 * Hosts a web page inside the activity and links it to native code. The URL and optional channel
 * credentials come from the launching intent. A page is either read from local storage and loaded
 * as an HTML string, or loaded from the network, in some cases with signed request headers built
 * from the intent or fetched from the server. Three JavaScript bridges let the page reload itself
 * and claim a coin reward, which needs a login. After a login started from here, onActivityResult
 * reloads the page with the new user id.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Website;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Request code used when starting the login screen from the JS reward bridge; onActivityResult
     * reacts only to this code.
     */
    private static final int WEBVIEW_REQUEST_CODE = 100;
    private X5WebView mWebView;
    private TextView mTvTitle;
    private String mUrl;
    private String mTitle;
    private ProgressBar mProgressbar;
    private Website mWebsiteContent;
    /**
     * Street-view parameters filled by dealGoogleStreetView. They stay "" when the link is empty,
     * and heading, pitch and fov also stay "" when the link has six or fewer comma-separated
     * parts.
     */
    private String mLat = "";
    private String mLng = "";
    private String mHeading = "";
    private String mPitch = "";
    private String mFov = "";
    /**
     * Measured size of the web view, captured once in dealGoogleStreetView's layout listener and
     * passed into the street-view HTML template.
     */
    private int mWebViewWidth;
    private int mWebViewHeight;
    private ImageView mBtnClose;
    /**
     * Header values taken from the intent; when sign, authorization or channelId is missing,
     * getKSKJInfo fetches fresh values instead.
     */
    private String sign;
    private String channelId;
    private String authorization;
    private String secretKey;
    private String thirdResourceType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the window setup stays above
        // it. initData must run before initView, which reads mUrl, and initView before
        // initListener, which uses mBtnClose.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_webview);
        initData();
        initView();
        initListener();

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
            sign = intent.getStringExtra("sign");
            channelId = intent.getStringExtra("channelId");
            authorization = intent.getStringExtra("authorization");
            secretKey = intent.getStringExtra("secretKey");
            thirdResourceType = intent.getStringExtra("thirdResourceType");
        }

    }

    private void initListener() {
        mBtnClose.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WEBVIEW_REQUEST_CODE) {
            String mRequestUrl = mUrl.substring(0, mUrl.indexOf("?"));
            String mRequestDate = mUrl.substring(mUrl.indexOf("&islastday"), mUrl.length());
            String mRequestPram = "?uid=" + MXRDBManager.getInstance(WebViewActivity.this).getLoginUserID();
            String mUrlBuild = mRequestUrl + mRequestPram + mRequestDate;
            mWebView.loadUrl(mUrlBuild);
            // Clearing is delayed 1000 ms so it runs after the new load has started, leaving the
            // older URL off the back stack used by onBackPressed.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            }, 1000);
        }
    }

    private void initView() {

        mToolbar.setNavigationIcon(null);
        mWebView = (X5WebView) findViewById(R.id.wb_webpage);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mProgressbar = (ProgressBar) findViewById(R.id.website_progress);
        mBtnClose = (ImageView) findViewById(R.id.iv_close);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        addJSInterface();
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mUrl)) {
            // URLs under the app's common storage path are local files. They are read whole and
            // loaded as an HTML string with no base URL.
            if (mUrl.startsWith(MXRConstant.APP_DREAM_COMMON_PATH)){
                try {
                    byte[] buffer=new byte[(int) new File(mUrl).length()];
                    FileInputStream in = new FileInputStream(mUrl);
                    int len = 0;
                    try {
                        int n;
                        // read may return fewer bytes than asked, so it loops until the buffer is
                        // full or the stream ends. len then holds the bytes actually read.
                        while (len < buffer.length && (n = in.read(buffer, len, buffer.length - len)) > 0) {
                            len += n;
                        }
                    } finally {
                        in.close();
                    }
                    // The bytes are decoded with the platform default charset.
                    String str= new String(buffer, 0, len);
                    mWebView.loadDataWithBaseURL(null,str, "text/html", "UTF-8",null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }else {
                if (!mUrl.startsWith("http")) {
                    mUrl = "http://" + mUrl;
                }
                // With no third-party resource type the page loads plainly. Otherwise it needs the
                // sign, Authorization and channel-id headers, taken from the intent when all three
                // are present, or else fetched by getKSKJInfo.
                if(TextUtils.isEmpty(thirdResourceType)) {
                    mWebView.loadUrl(mUrl);
                }else {
                    if(sign==null||sign.isEmpty()||authorization==null||authorization.isEmpty()||channelId==null||channelId.isEmpty()){
                        getKSKJInfo();
                    }else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("sign", sign);
                        extraHeaders.put("Authorization",authorization);
                        extraHeaders.put("channel-id", channelId);
                        mWebView.loadUrl(mUrl, extraHeaders);
                    }

                }
            }

        }

        if (mWebsiteContent != null) {
            dealGoogleStreetView();
        }

    }

    /**
     * Fetches the channel credentials and loads the page with signed headers.
     */
    private void getKSKJInfo() {
        // The decrypted body supplies the channel id, authorization, secret key and domain. These
        // are kept in locals, so the intent-backed fields are not updated and a later load still
        // follows initView's rules. Errors are only logged, and in that case the page is never
        // loaded.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.KSKJ_INFO, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MXRDebug.print("onResponse");
                String data = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject json = new JSONObject(data);
                    String channelId = JSONObjectHelper.optString(json, "channelId");
                    String authorization = JSONObjectHelper.optString(json, "authorization");
                    String secretKey = JSONObjectHelper.optString(json, "secretKey");
                    String domainUrl = JSONObjectHelper.optString(json, "domainUrl");
                    String date = DateUtil.getKSKJDate();
                    // The sign is the MD5 of the URL path after domainUrl plus the query string.
                    // If mUrl is domainUrl followed by "/a/b", the hashed string is
                    // "/a/b?channelId=C&secretKey=K&date=D", where D comes from
                    // DateUtil.getKSKJDate.
                    String md5Data = DateUtil.md5(mUrl.replace(domainUrl,"") + "?channelId=" + channelId + "&secretKey="+secretKey + "&date=" + date);
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("sign", md5Data);
                    extraHeaders.put("Authorization",authorization);
                    extraHeaders.put("channel-id", channelId);
                    mWebView.loadUrl(mUrl, extraHeaders);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.printServerError(error, "URLS.ADD_DOWNLOAD_RECORD");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-http schemes are swallowed: returning true stops the web view from navigating,
            // and nothing else is done with the URL.
            if (!url.startsWith("http")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!failingUrl.startsWith("http")){
                return;
            }
            mWebView.loadUrl("file:///android_asset/404.html");
            // 清除当前webview访问的历史记录
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            }, 1000);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mToolbar.setNavigationIcon(null);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

    /**
     * Pages reach these objects as window.LOAD, window.ACTIVITY and window.BASE. They are
     * registered in initView before the first load so the first page can use them.
     */
    public void addJSInterface() {
        mWebView.addJavascriptInterface(new JSNotify(), "LOAD");
        mWebView.addJavascriptInterface(new JSRedPacket(), "ACTIVITY");
        mWebView.addJavascriptInterface(new BaseForJs(this),"BASE");
    }

    /**
     * JS 回调刷新数据
     */
    public class JSNotify {

        @JavascriptInterface
        public void reload() {
            // JavascriptInterface methods run on a background bridge thread, so work on the web
            // view is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(mUrl);
                    // 清除当前webview访问的历史记录
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.clearHistory();
                        }
                    }, 1000);

                }
            });
        }
    }

    public class JSRedPacket {
        @JavascriptInterface
        public void getActivityMxb() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // A logged-out user sees a login prompt. Confirming starts the login screen with
            // WEBVIEW_REQUEST_CODE, so onActivityResult reloads the page with the new uid. A
            // logged-in user claims the reward at once.
            if (!MethodUtil.getInstance().isUserLogin(WebViewActivity.this)) {
                final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(WebViewActivity.this);
                materialDialog.setCancelable(false);
                materialDialog.setContent(R.string.operation_after_login);
                materialDialog.setActionButton(DialogAction.POSITIVE, getResources().getText(R.string.confirm_message));
                materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Double-tap guard, so that two fast taps cannot start the login screen
                        // twice.
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        Intent intent = new Intent(WebViewActivity.this, MobileQuickLoginActivity.class);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, WEBVIEW_REQUEST_CODE);
                        overridePendingTransition(R.anim.anim_login_up, 0);
                        materialDialog.dismiss();
                    }
                });
                materialDialog.setActionButton(DialogAction.NEGATIVE, getResources().getText(R.string.cancel_message));
                materialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        materialDialog.dismiss();
                    }
                });
                materialDialog.show();
            } else {
                getActivityMxbs();
            }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }

        int i = v.getId();
        // Only the close icon is handled, and it finishes the activity. Clicks on other views do
        // nothing.
        if (i != R.id.iv_close) {
        } else {
            finish();
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and is shown again when a later load reports lower progress.
            if (newProgress == 100) {
                mProgressbar.setVisibility(View.GONE);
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
            // -1 is MATCH_PARENT, so an empty full-size frame is shown while a video loads.
            FrameLayout frameLayout = new FrameLayout(WebViewActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return frameLayout;
        }
    }

    private void dealGoogleStreetView() {
        String webviewUrl = mWebsiteContent.getLink();
        if (!TextUtils.isEmpty(webviewUrl)) {
            webviewUrl = webviewUrl.substring(webviewUrl.indexOf('@') + 1, webviewUrl.length());
            mLat = webviewUrl.split(",")[0];
            mLng = webviewUrl.split(",")[1];
            if (webviewUrl.split(",").length > 5) {
                mFov = webviewUrl.split(",")[3];
                mHeading = webviewUrl.split(",")[4];
                mPitch = webviewUrl.split(",")[5];
                mPitch = mPitch.substring(0, mPitch.indexOf('/'));
                mFov = mFov.substring(0, mFov.length() - 1);
                mHeading = mHeading.substring(0, mHeading.length() - 1);
                mPitch = mPitch.substring(0, mPitch.length() - 1);
                mPitch = String.valueOf(Float.parseFloat(mPitch) - 90);
            }
        }

        // The view size is zero until layout, so the HTML is built on the first global layout. The
        // listener then removes itself so it runs only once. Template arguments go in the order
        // lat, lng, heading, pitch, fov, width, height.
        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWebViewWidth = mWebView.getWidth();
                mWebViewHeight = mWebView.getHeight();

                mWebView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                String webviewContent = String.format(getResources().getString(R.string.street_view_data), mLat, mLng, mHeading, mPitch, mFov, String.valueOf(mWebViewWidth), String.valueOf(mWebViewHeight));
                mWebView.loadData(webviewContent, "text/html", null);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back walks the web view's history first and leaves the activity only when that history
        // is empty.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void getActivityMxbs() {
        int userId = MXRDBManager.getInstance(this).getLoginUserID();
        DBUserManager.getInstance().getDeviceId(this, String.valueOf(userId));
        // The request URL is the reward endpoint with "1" appended.
        String url = URLS.GET_ACTIVITY_MXB + 1;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (ResponseHelper.isErrorResponse(response, WebViewActivity.this)) {
                            Toast.makeText(WebViewActivity.this, getResources().getString(R.string.get_mxb_fail), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String data = Cryption.decryption(response.optString("Body"));
                        try {
                            // The decrypted body selects the outcome. "100" shows the reward
                            // dialog and calls the page's changeBtnStatus with " 0" (leading space
                            // included), "-1" passes " -1", and any other value shows the
                            // already-claimed toast.
                            if (data.equals("100")) {
                                GatherGoldDialog dialog = new GatherGoldDialog(WebViewActivity.this, getString(R.string.get_mxb_sucess, 100));
                                dialog.show();
                                mWebView.loadUrl("javascript:changeBtnStatus(\" 0\")");

                            } else if (data.equals("-1")) {
                                mWebView.loadUrl("javascript:changeBtnStatus(\" -1\")");
                            } else {
                                Toast.makeText(WebViewActivity.this, getResources().getString(R.string.already_get_mxb), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(WebViewActivity.this, getResources().getString(R.string.get_mxb_fail), Toast.LENGTH_SHORT).show();
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    protected void onPause() {
        // The page is reloaded every time the activity pauses, before the superclass pause runs.
        mWebView.reload();
        super.onPause();
    }
}
