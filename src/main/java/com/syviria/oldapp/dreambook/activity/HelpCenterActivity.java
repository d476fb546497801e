/*
 * Shows the help page at URLS.SCAN_HELP in a WebView with JavaScript and DOM storage enabled and
 * two JavaScript bridges attached. Links under the app's server stay inside the WebView; any other
 * link is passed to an external app. Load errors swap in a bundled 404 page. In parallel,
 * advertising data is fetched on a background thread, and a handler that holds the activity
 * through a weak reference is signalled with DATA_GET. onDestroy blanks and destroys the WebView,
 * drops pending handler messages and closes any toast dialog.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Advertising;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends ToolbarActivity implements View.OnClickListener {
    private WebView mWebView;
    private Dialog mCurrentDialog;
    /**
     * Starts as an empty list in initView and is replaced by the background fetch, which may store
     * null.
     */
    private List<Advertising> mAdLists;
    private final int DATA_GET = 1;
    /**
     * Belongs to this activity's creating thread, so handleMyMessage runs there rather than on the
     * fetch thread.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declare_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initView();
        getAdvertistingData();
    }

    /**
     * Static, with only a weak reference, so a pending DATA_GET doesn't keep a destroyed activity
     * alive; the message is dropped once the activity is collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HelpCenterActivity> mActivity;
        public MyHandler(HelpCenterActivity activity) {
          mActivity = new WeakReference<HelpCenterActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
          if (mActivity.get() == null || msg == null) return;
          mActivity.get().handleMyMessage(msg);
        }
    }

    private void handleMyMessage(Message msg){
        if (msg != null){
            switch (msg.what){
                case DATA_GET:
                    // Reads the first ad only when the fetch returned a non-empty list.
                    if (mAdLists != null && mAdLists.size() > 0){
                        Advertising ad = mAdLists.get(0);
                    }
                    break;
            }
        }
    }

    private void addJSInterface() {
        // Pages see JSNotify as the global object LOAD and BaseForJs as BASE.
        mWebView.addJavascriptInterface(new JSNotify(), "LOAD");
        mWebView.addJavascriptInterface(new BaseForJs(this), "BASE");
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (mWebView != null) {
                    // The page is blanked before finish() so it stops before the activity goes
                    // away.
                    mWebView.loadUrl("");
                }
                finish();
            }
        });

        mAdLists = new ArrayList<Advertising>();
        mWebView = (WebView) findViewById(R.id.webview_declare);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        mWebView.loadUrl(URLS.SCAN_HELP);
        addJSInterface();
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new CustomWebViewClient());
    }
    private void getAdvertistingData(){
        // A non-null result from checkNetwork lets the fetch run; null shows the network error
        // toast instead.
        if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The field is set from the background thread, and the handler message then
                    // brings control back to handleMyMessage.
                    mAdLists = ConnectServerFacade.getInstance().getAdvertistingData();
                    mHandler.sendEmptyMessage(DATA_GET);
                }
            }).start();
        } else {
            showToastDialog(getString(R.string.network_error));
        }
    }
    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (view == null) {
            return;
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.loadUrl("");
            mWebView.destroy();
        }
        if (mHandler != null){
            // Passing null removes every pending message and callback, so handleMyMessage can't
            // run after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        dismissDialog();
        super.onDestroy();
    }

    private class CustomWebViewClient extends WebViewClient{

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // reject pages with invalid certificates
            handler.cancel();
        }

        /**
         * Links to the app's own server open inside this WebView; any other link opens in an
         * external browser, away from the "LOAD" and "BASE" bridges.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The trailing slash means BASIC_URL followed by anything other than "/" counts as
            // outside.
            if (!url.startsWith(URLS.BASIC_URL + "/")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Both branches return true, so the WebView never navigates by itself; in-app
                // links are loaded by the explicit loadUrl below.
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // After the error page loads, history is cleared 1000 ms later so Back doesn't return
            // to the failed pages.
            mWebView.loadUrl("file:///android_asset/404.html");
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            }, 1000);
        }
    }

    /**
     * Methods marked JavascriptInterface are called on a WebView thread, not the UI thread, which
     * is why reload posts its work with runOnUiThread.
     */
    public class JSNotify {

        @JavascriptInterface
        public void reload() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This reloads SCAN_HELP and clears history after 1000 ms, as in
                    // onReceivedError.
                    mWebView.loadUrl(URLS.SCAN_HELP);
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

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(HelpCenterActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }
    }

    private void showToastDialog(String message) {
        // Empty messages are ignored; the previous dialog is closed first, so mCurrentDialog
        // tracks only the latest one.
        if (!TextUtils.isEmpty(message)) {
            dismissDialog();
            mCurrentDialog = MethodUtil.getInstance().showToast(this, message);
        }
    }
    private void dismissDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }
}
