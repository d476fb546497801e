/*
 * Shows a web page in a WebView inside a dialog, with an optional advertising banner fetched on a
 * background thread. onCreate builds the views and loads the URL. When the showAD flag is set, a
 * worker thread fetches the ads and sends DATA_GET to mHandler, which fills the banner from the
 * first ad on the handler's thread. Clicks go through onClick, which can close the dialog, go
 * back, or follow the banner link. Load errors swap in a bundled 404 page, and page script can
 * call reload() on the "LOAD" bridge to load mUrl again.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Advertising;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StatusBarUtil;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WebsiteViewPhysicalBookDialog extends Dialog implements View.OnClickListener {
    private WebView mWebView = null;
    private ProgressBar mProgressbar = null;
    private ImageView mBtnClose;
    /**
     * Set only when the back control navigates back; onPageFinished then makes the close button
     * visible.
     */
    private boolean mShowClose = false;
    private String mUrl = null;
    private Context mContext = null;
    private boolean mShowAD = false;
    private LinearLayout mAdParentView = null;
    private TextView mTitleView = null;
    private TextView mIntroView = null;
    private ImageView mAdImageView = null;
    /**
     * Message code shared by the worker thread that sends it and mHandler, which checks it.
     */
    private final int DATA_GET = 1;
    /**
     * Stays UN_KNOW until an ad is shown, which makes the banner link load inside the WebView.
     */
    private MXRConstant.AD_TYPE mAdType = MXRConstant.AD_TYPE.UN_KNOW;
    private List<Advertising> mAdLists = null;
    private FinalBitmap mFinalBitmap = null;
    /**
     * Link of the displayed ad; it stays null until mHandler runs, so banner clicks do nothing
     * before then.
     */
    private String mLink = null;

    /**
     * This constructor leaves mUrl null and mShowAD false, so initView loads no page and no ad is
     * fetched.
     */
    public WebsiteViewPhysicalBookDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public WebsiteViewPhysicalBookDialog(Context context, String url, boolean showAD) {
        super(context, R.style.Dialog_Transparent);
        mContext = context;
        mUrl = url;
        mShowAD = showAD;
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.setCancelable(true);
        // The back key may cancel the dialog, but a touch outside it does not.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_website_physical_book_layout);
        // Casts mContext to Activity, as JSNotify also does, so the dialog must be built with an
        // Activity context or this throws ClassCastException.
        StatusBarUtil.setColor((Activity) mContext, mContext.getResources().getColor(R.color.colorPrimary), 0);
        // Requires the application object to be a MainApplication.
        mFinalBitmap = ((MainApplication)mContext.getApplicationContext()).getFinalBitmap();
        initView();
        if(mShowAD){
            getAdvertistingData();
        }
        
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mProgressbar = (ProgressBar) findViewById(R.id.website_progress);

        mBtnClose = (ImageView) findViewById(R.id.iv_close);
        mBtnClose.setOnClickListener(this);

        if (!TextUtils.isEmpty(mUrl)) {
            if (!mUrl.startsWith("http")) {
                mUrl = "http://" + mUrl;
            }
            mWebView.loadUrl(mUrl);
        }

        addJSInterface();
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new CustomWebViewClient());
        mAdParentView = (LinearLayout)findViewById(R.id.ll_advertising_parent);
        mTitleView = (TextView)findViewById(R.id.tv_advertising_title);
        mIntroView = (TextView)findViewById(R.id.tv_advertising_intro);
        mAdImageView = (ImageView)findViewById(R.id.iv_advertising_icon);
        mAdParentView.setOnClickListener(this);
        // The banner stays hidden until mHandler receives at least one ad.
        mAdParentView.setVisibility(View.GONE);
    }

    private void addJSInterface() {
        mWebView.addJavascriptInterface(new JSNotify(), "LOAD");
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so
     * banner views are updated there and not on the worker thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DATA_GET) {
                // A null or empty list leaves the banner hidden. Only the first ad is used, even
                // when there are several.
                if(mAdLists != null && mAdLists.size() > 0){
                    mAdParentView.setVisibility(View.VISIBLE);
                    Advertising ad = mAdLists.get(0);
                    mTitleView.setText(ad.getAdvertisingTitle());
                    mIntroView.setText(ad.getAdvertisingIntroduction());
                    mLink = ad.getAdvertisingLinkData();
                    // Both image URLs pass through encode first: the background goes onto the
                    // parent layout and the icon onto the image view.
                    mFinalBitmap.display(mAdParentView, MethodUtil.getInstance().encode(ad.getAdvertisingBackground()));
                    mFinalBitmap.display(mAdImageView, MethodUtil.getInstance().encode(ad.getAdvertisingIcon()));
                    mAdType = ad.getAdvertisingType();
                }
            }
        }
    };

    private void getAdvertistingData() {

        // When checkNetwork returns null, no request is made and the banner never appears.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // mAdLists is assigned before the message is sent, so the handler reads the
                    // fetched list.
                    mAdLists = ConnectServerFacade.getInstance().getAdvertistingData();
                    mHandler.sendEmptyMessage(DATA_GET);
                }
            }).start();
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The back key walks the WebView history first and closes the dialog only when there is
     * nothing left to go back to.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any view is checked.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        int resID = v.getId();
        if (resID == R.id.iv_back) {
            if (mWebView.canGoBack()) {
                // Marks that a back navigation happened, so the close button appears once the
                // earlier page finishes loading.
                mShowClose = true;
                mWebView.goBack();
            } else {
                dismissDialog();
            }
        } else if (resID == R.id.iv_close) {
            dismissDialog();
        } else if (resID == R.id.ll_advertising_parent) {
            if (!TextUtils.isEmpty(mLink)) {
                // WEBSITE and UN_KNOW load the encoded link in this WebView, and APP passes the
                // raw link to whichever activity handles ACTION_VIEW. Any other type does nothing.
                switch (mAdType) {
                    case WEBSITE:
                    case UN_KNOW:
                        mWebView.loadUrl(MethodUtil.getInstance().encode(mLink));
                        break;
                    case APP:
                        try {
                            Uri uri = Uri.parse(mLink);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(it);
                        } catch (ActivityNotFoundException e) {
                            Log.e("DreamBook", "WebsiteViewPhysicalBookDialog ActivityNotFoundException error.");
                        } catch (Exception e) {
                            Log.e("DreamBook", "WebsiteViewPhysicalBookDialog Exception error.");
                        }
                        break;
                }
            }
        }
    }

    /**
     * The WebView is destroyed here, so the dialog cannot show a page again after this. dismiss
     * runs only if the dialog is still showing.
     */
    private void dismissDialog() {
        mWebView.loadUrl("");
        mWebView.destroy();
        if (isShowing())
            dismiss();
    }
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Do not load pages whose certificate could not be verified
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error replaces the page with the bundled 404 asset. History is cleared 1000
            // ms later so that going back does not return to the failed page.
            mWebView.loadUrl("file:///android_asset/404.html");
            mWebView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            }, 1000);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Without an earlier back navigation, the close button keeps its layout visibility.
            if (mShowClose) {
                mBtnClose.setVisibility(View.VISIBLE);
            }
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides; any lower value shows it again, if hidden, and updates it.
            if (newProgress == 100) {
                mProgressbar.setVisibility(View.GONE);
            } else {
                if (mProgressbar.getVisibility() == View.GONE) {
                    mProgressbar.setVisibility(View.VISIBLE);
                }
                mProgressbar.setProgress(newProgress);

            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout loadingProgress = new FrameLayout(mContext);
            loadingProgress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return loadingProgress;
        }
    }

    /**
     * Exposed to page script under the name "LOAD". WebView calls bridge methods off the UI
     * thread, so reload posts its work to the activity's UI thread.
     */
    public class JSNotify {

        @JavascriptInterface
        public void reload() {
            Activity activity = ((Activity) (mContext));
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Reloads the URL as normalized by initView, then clears history after 1000
                    // ms, as the error path does, so back cannot return to the error page.
                    mWebView.loadUrl(mUrl);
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
