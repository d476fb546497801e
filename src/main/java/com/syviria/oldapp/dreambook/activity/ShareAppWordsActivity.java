/*
 * Shows the invite text page in a web view loaded from URLS.INVITE_WORDS plus the logged-in user
 * id, sending RequestHelper's headers. Page script calls INVITE.jump with the share text, link and
 * coin details, which opens ShareAppInviteActivity with those values as extras; a BaseForJs object
 * is also exposed as BASE. The toolbar starts fully transparent and fades in as the page scrolls,
 * and its back arrow walks the web history before closing the screen. A failed main-frame load
 * switches to a bundled 404 page, and any SSL error cancels the load.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.AndroidBug5497Workaround;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.view.widget.ObservableWebView;

import java.util.Map;

/**
 * 分享App界面，显示邀请文案
 */

public class ShareAppWordsActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private ObservableWebView mShareAppWebView;
    private int mStatusBarHeight;
    private int mToolbarHeight;
    /**
     * Total vertical scroll in px, kept at 0 or more, from which mAlpha is derived.
     */
    private int offset;
    private int mAlpha;
    /**
     * Time of the last accepted jump call, used to drop calls arriving within 300 ms.
     */
    private long mCurrentTime;
    private int mUserID;
    private Map<String, String> mHeaders;

    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, ShareAppWordsActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.content_background_gray));
        setContentView(R.layout.activity_share_app_words_layout);
        AndroidBug5497Workaround.assistActivity(this);

        // initData must come first: initView needs mStatusBarHeight, and initWebView needs mUserID
        // and mHeaders.
        initData();
        initView();
        initWebView();
        initListener();
        addJSInterface();
    }

    private void initData() {
        mHeaders = RequestHelper.getHeader();

        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(this);
        mUserID = MXRDBManager.getInstance(this).getLoginUserID();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mShareAppWebView = (ObservableWebView) findViewById(R.id.webview_share);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        if (mToolbar.getHeight() != 0)
            mToolbarHeight = mToolbar.getHeight();
        else
            mToolbarHeight = (int) getResources().getDimension(R.dimen.login_register_56);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ll.height = mStatusBarHeight + mToolbarHeight;
            mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
        } else {
            ll.height = mToolbarHeight;
        }
        // Alpha 0 makes the toolbar background invisible until the scroll callback raises it.
        mToolbar.getBackground().setAlpha(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initWebView() {
        // From API 21, compatibility mode lets an https page load some http resources instead of
        // blocking all of them.
        if (Build.VERSION.SDK_INT >= 21) {
            mShareAppWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mShareAppWebView.getSettings().setJavaScriptEnabled(true);//有JS交互的，必须加这句话
        mShareAppWebView.getSettings().setBuiltInZoomControls(true);
        mShareAppWebView.getSettings().setDomStorageEnabled(true);
        mShareAppWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mShareAppWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mShareAppWebView.getSettings().setUseWideViewPort(true);
        mShareAppWebView.getSettings().setLoadWithOverviewMode(true);//图片会被缩放
        // The user id is appended directly to the base URL, so each user gets their own invite
        // page.
        String url = URLS.INVITE_WORDS + mUserID;
        mShareAppWebView.loadUrl(url, mHeaders);
    }

    private void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Back steps through the web history first and finishes only when none is left;
                // after the 404 page the history is cleared, so the next tap closes.
                if (mShareAppWebView.canGoBack()) {
                    mShareAppWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        mShareAppWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int scrollx, int deltaY) {
                // deltaY is summed so offset tracks total scroll, clamped at 0 so scrolling up
                // past the top never gives a negative alpha.
                offset = offset + deltaY;
                if (offset < 0) {
                    offset = 0;
                }
                // Alpha rises linearly over the R.dimen.login_register_100 distance, e.g. with
                // that dimension at 300px an offset of 150 gives 150*255/300 = 127, and offsets of
                // 300 or more are capped at 255.
                mAlpha = offset * 255 / (int) getResources().getDimension(R.dimen.login_register_100);
                if (mAlpha > 255)
                    mAlpha = 255;

                if (mAlpha < 0)
                    mAlpha = 0;
                mToolbar.getBackground().setAlpha(mAlpha);
            }
        });
    }

    private void addJSInterface() {
        // Page JavaScript reaches JSNotify as window.INVITE and BaseForJs as window.BASE.
        mShareAppWebView.addJavascriptInterface(new JSNotify(), "INVITE");
        mShareAppWebView.addJavascriptInterface(new BaseForJs(this), "BASE");
        mShareAppWebView.setWebViewClient(new CustomWebViewClient());
        mShareAppWebView.setWebChromeClient(new CustomWebChromeClient());
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed subresources are ignored; only a failed main page is replaced. This overload
            // is called only from API 23.
            if (!request.isForMainFrame()) {
                return;
            }
            mShareAppWebView.loadUrl("file:///android_asset/404.html");
            // History is cleared a second later, after the 404 page has started loading, so back
            // does not return to the failed URL.
            mShareAppWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mShareAppWebView.clearHistory();
                }
            }, 1000);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request rather than proceeding.
            handler.cancel();
        }


    }

    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);
        }
    }

    public class JSNotify {
        @JavascriptInterface
        public void jump(String content, String url, String coinType, String coinNum, String explain) {
            // Calls within 300 ms of the last accepted one are dropped; this method runs on the
            // WebView's JavaScript bridge thread, not the main thread.
            if (System.currentTimeMillis() - mCurrentTime < 300) {
                return;
            }
            mCurrentTime = System.currentTimeMillis();
            Intent intent = new Intent(ShareAppWordsActivity.this, ShareAppInviteActivity.class);
            intent.putExtra("words", content);
            intent.putExtra("shareUrl", url);
            intent.putExtra("coinType", coinType);
            intent.putExtra("coinNum", coinNum);
            intent.putExtra("explain", explain);
            startActivity(intent);
        }
    }

    private void hideBottomUIMenu() {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
