/*
 * Shows a web page under a toolbar whose background starts transparent and fades in as the page
 * scrolls. onCreate runs a fixed chain: it reads the URL and title extras, fetches request headers
 * and the status bar height, sizes the toolbar, configures and loads the WebView, then attaches
 * listeners. The scroll callback and the up button share the WebView and toolbar. The up button
 * walks back through WebView history before it closes the activity. A failed main-frame load swaps
 * in a bundled error page and then empties the history.
 */
package com.syviria.oldapp.dreambook.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.view.widget.ObservableWebView;

import java.util.Map;

public class ImmersionWebViewActivity extends AppCompatActivity {
    private ObservableWebView mWebView;
    private int mStatusBarHeight;
    private String mTitle;
    private String mUrl;
    private Map<String, String> mHeaders;
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private int mToolbarHeight;
    /**
     * Running scroll total, floored at 0, that drives mAlpha; it persists across callbacks, so the
     * fade reflects all scrolling so far.
     */
    private int offset;
    private int mAlpha;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.content_background_gray));
        setContentView(R.layout.activity_immersion_webview_layout);
        // Order matters: initView needs mStatusBarHeight and mTitle from the two earlier steps,
        // and initWebView needs mUrl and mHeaders.
        initIntent();
        initData();
        initView();
        initWebView();
        initListener();
    }

    private void initIntent() {
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("toolbar_title");
    }

    private void initData() {
        mHeaders = RequestHelper.getHeader();/*请求头*/
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(this);
    }

    private void initView() {
        mWebView = (ObservableWebView) findViewById(R.id.webview);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        /*沉浸式*/
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        // Before the first layout pass the toolbar reports a height of 0, so the dimension
        // resource serves as the fallback.
        if (mToolbar.getHeight() != 0) {
            mToolbarHeight = mToolbar.getHeight();
        } else {
            mToolbarHeight = (int) getResources().getDimension(R.dimen.login_register_56);
        }
        // On API 21+ the toolbar grows by the status bar height and gets the same top padding, so
        // its content sits below the status bar while its background extends behind it; for
        // example, 24 + 56 gives 80 with 24 of padding.
        if (Build.VERSION.SDK_INT >= 21) {/*5.0 及以上为状态栏留出高度*/
            layoutParams.height = mStatusBarHeight + mToolbarHeight;
            mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
        } else {
            layoutParams.height = mToolbarHeight;
        }
        /**
         * 一开始 toolbar 背景全透明，滚动时逐渐显示
         */
        mToolbar.getBackground().setAlpha(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setText(mTitle);
    }

    private void initWebView() {
        if (Build.VERSION.SDK_INT >= 21) {/*以兼容模式加载混合内容*/
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Sends the shared request headers with the first load.
        mWebView.loadUrl(mUrl,mHeaders);
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setWebChromeClient(new CustomWebChromeClient());
    }

    private void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A repeated tap that MoreClickPreventUtil flags is ignored.
                if (MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                // Back navigation uses the page history first; once it is empty, as after the
                // error page clears it, the activity closes.
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }else{
                    finish();
                }
            }
        });
        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y) {
                // Each reported y is added to the running offset, which is then floored at 0.
                offset += y;
                if (offset < 0){
                    offset = 0;
                }
                // Alpha scales linearly from 0 to 255 over the height given by the dimension
                // resource; if that height resolves to 200 px, an offset of 100 gives 255 * 100 /
                // 200 = 127, and any offset of 200 or more is capped at 255.
                mAlpha = 255 * offset / (int)getResources().getDimension(R.dimen.login_register_100);
                if(mAlpha > 255){
                    mAlpha = 255;
                }
                if (mAlpha < 0){
                    mAlpha = 0;
                }
             mToolbar.getBackground().setAlpha(mAlpha);
            }
        });
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {//证书无效时不继续加载
            handler.cancel();
        }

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
            // Errors for subresources such as images or scripts are ignored; only a failed main
            // document brings up the error page.
            if (!request.isForMainFrame()) {
                return;
            }
            mWebView.loadUrl("file:///android_asset/404.html");
            // History is cleared a second later, so canGoBack() reports false and the up button
            // closes the activity instead of returning to the failed URL.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            }, 1000);
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
