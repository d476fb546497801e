/*
 * Shows a web page inside a sliding dialog: the URL given to the constructor is loaded into a
 * JavaScript-enabled WebView, which also exposes two bridge objects to the page. A progress bar
 * tracks loading, and a failed load is replaced by a bundled error page. The back key or a back
 * press steps through the page history before dismissing the dialog. Each dismissal destroys the
 * WebView. JSNotify lets the page ask for the original URL to be reloaded, and it moves onto the
 * UI thread through the Activity that created the dialog.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;

public class EarnMoneyExplainDialog extends SlidingBaseDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private ImageView mIvClose;
    private WebView mWebView;
    private Context mContext;
    private String mUrl = "";
    private ProgressBar mProgressBar;

    public EarnMoneyExplainDialog(Context context) {
        super(context);
        mContext = context;
    }

    public EarnMoneyExplainDialog(Context context, String url) {
        super(context);
        mContext = context;
        mUrl = url;
        // Window flags and features are set in the constructor because requestWindowFeature must
        // be called before setContentView runs in onCreate.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_earn_money_explain);
        initView();
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mProgressBar = (ProgressBar) findViewById(R.id.website_progress);
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.loadUrl(mUrl);
        addJSInterface();
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new CustomWebViewClient());

        mIvClose.setOnClickListener(this);
        setOnDismissListener(this);
    }

    private void addJSInterface() {
        // Page scripts reach these objects as window.LOAD and window.BASE; only their methods
        // marked @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(new JSNotify(), "LOAD");
        mWebView.addJavascriptInterface(new BaseForJs(mContext), "BASE");
    }

    /**
     * Runs for every dismissal path, including the close icon and both back handlers, and destroys
     * the WebView.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        mWebView.loadUrl("");
        mWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so the event is not reported as consumed; for back, the
        // history step or the dismissal has already happened here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                dismiss();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null)
            return;
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } else if (id == R.id.iv_close) {
            dismiss();

        }

    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            dismiss();
        }
    }

    // WebViewClient主要帮助WebView处理各种通知、请求事件
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (view.canGoBack()) {
                mIvClose.setVisibility(View.VISIBLE);
            } else {
                mIvClose.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so such a page fails to load instead of
            // being shown.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The bundled error page replaces the failed one, and history is cleared a second
            // later so that back does not return to the failed address.
            mWebView.loadUrl("file:///android_asset/404.html");
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            }, 1000);
        }
    }

    // WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站标题等等
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100. At 40 the bar is shown if hidden and set to 40; at 100
            // it is hidden until the next load reports progress.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE)
                    mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        }
    }

    public class JSNotify {

        /**
         * Page script calls this on a WebView background thread, so the reload is moved onto the
         * UI thread; mContext must be an Activity or the cast throws.
         */
        @JavascriptInterface
        public void reload() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(mUrl);
                    // Clearing history a second after the reload starts leaves only the reloaded
                    // page in the history, so back then dismisses the dialog.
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
}
