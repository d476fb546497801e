/*
 * Shows a web page in a toolbar dialog over an activity. The page is one of three things: a local
 * HTML file under the app's common path, a remote URL, or a street-view page built from a Website
 * link's coordinates. The constructors store the context and the source; onCreate inflates the
 * layout, and initView wires the toolbar back action and the close and rotate buttons, starts
 * loading and registers a JavaScript bridge named "LOAD". The nested WebView clients share the
 * dialog's progress bar and toolbar. Dismissing first restores the orientation recorded in
 * initView, then onDismiss destroys the WebView and hands control back to the host activity and
 * the close listener.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.listen.OpencvWebLinkDialogListener;
import com.syviria.oldapp.dreambook.model.Website;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WebsiteViewForScanReadDialog extends ToolbarDialog implements OnClickListener,
        DialogInterface.OnDismissListener {
    private RelativeLayout rlTitle = null;
    protected Context mContext = null;
    protected X5WebView mWebView = null;
    private ProgressBar mProgressbar = null;
    /**
     * Set only by the URL constructors; a path under MXRConstant.APP_DREAM_COMMON_PATH is read as
     * a local file, and anything else is loaded as a web address.
     */
    private String mUrl = null;
    private String mTitle = "";
    private ImageView mBtnClose;
    private ImageView mBtnRotation;

    private TextView mTvTitle;

    /**
     * Street-view parameters filled by dealGoogleStreetView; they stay empty strings when the link
     * is empty, and fov, heading and pitch also stay empty when the link has fewer than six comma
     * fields.
     */
    private String mLat = "";
    private String mLng = "";
    private String mHeading = "";
    private String mPitch = "";
    private String mFov = "";
    /**
     * Measured on the WebView's first layout and written into the street-view HTML.
     */
    private int mWebViewWidth;
    private int mWebViewHeight;
    private Website mWebsiteContent;
    /**
     * Kept so the toolbar's navigation icon can be hidden and shown again as WebView history
     * changes.
     */
    private Drawable toolbarDrawable;
    private OpencvWebLinkDialogListener opencvWebLinkDialogListener;

    /**
     * Nonzero only through the three-argument constructor; in disDialog a nonzero value makes the
     * host activity add reading time.
     */
    private int type = 0;

    public void setOpencvWebLinkDialogListener(OpencvWebLinkDialogListener opencvWebLinkDialogListener) {
        this.opencvWebLinkDialogListener = opencvWebLinkDialogListener;
    }

    protected class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Shows the back arrow only when there is history to return to, otherwise removes the
            // navigation icon.
            mToolbar.setNavigationIcon(view.canGoBack() ? toolbarDrawable : null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Block navigation to non-http schemes
            if (!url.startsWith("http")) {
                // Returning true tells the WebView the URL is handled, so the current page stays.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Failures on non-http URLs leave the current page as it is.
            if (!failingUrl.startsWith("http")) {
                return;
            }
            // Swaps in the bundled error page; history is cleared a second later so the back
            // actions cannot return to the failed URL.
            mWebView.loadUrl("file:///android_asset/404.html");
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            }, 1000);
        }
    }

    protected class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides; any lower value shows it again, so a later load brings the bar
            // back.
            if (newProgress == 100) {
                mProgressbar.setVisibility(View.GONE);
            } else {
                if (mProgressbar.getVisibility() == View.GONE)
                    mProgressbar.setVisibility(View.VISIBLE);
                mProgressbar.setProgress(newProgress);
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }
    }

    public WebsiteViewForScanReadDialog(Context context) {
        super(context);
    }

    public WebsiteViewForScanReadDialog(Context context, String url) {
        super(context);

        this.mContext = context;
        this.mUrl = url;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Cancelable is set, but onBackPressed below only walks history, so the back key does not
        // close the dialog; outside touches are ignored too.
        setCancelable(true);

        setCanceledOnTouchOutside(false);
    }

    public WebsiteViewForScanReadDialog(Context context, String url, int type) {
        super(context);

        this.mContext = context;
        this.type = type;
        this.mUrl = url;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setCancelable(true);

        setCanceledOnTouchOutside(false);
    }

    /**
     * No URL is stored here, so initView skips direct loading and builds the street view; this
     * window also gets a transparent dialog animation and no title bar.
     */
    public WebsiteViewForScanReadDialog(Context context, Website website) {
        super(context);
        this.mContext = context;
        this.mWebsiteContent = website;
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.Model_Dialog_Transparent);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Chains to the URL constructor for the same window setup; initView shows the title only when
     * it is non-empty.
     */
    public WebsiteViewForScanReadDialog(Context context, String url, String title) {
        this(context, url);
        this.mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_website_show_layout_for_scan_read);
        initView();
    }

    protected void initView() {
        mWebView = (X5WebView) findViewById(R.id.webView);
        mProgressbar = (ProgressBar) findViewById(R.id.website_progress);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        // The original icon is saved before being cleared so onPageFinished can restore it once
        // history exists.
        toolbarDrawable = mToolbar.getNavigationIcon();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that MoreClickPreventUtil counts as a double click are ignored.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        mToolbar.setNavigationIcon(null);
        mBtnClose = (ImageView) findViewById(R.id.iv_close);
        mBtnClose.setOnClickListener(this);

        mBtnRotation = (ImageView) findViewById(R.id.iv_rotation);
        mBtnRotation.setOnClickListener(this);

        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.startsWith(MXRConstant.APP_DREAM_COMMON_PATH)) {
                FileInputStream fis;
                try {
                    // The buffer has the file's exact length; readFully throws if the file ends
                    // early, which falls into the IOException handler and leaves the WebView
                    // empty.
                    byte[] buffer = new byte[(int) new File(mUrl).length()];
                    fis = new FileInputStream(mUrl);
                    try {
                        new DataInputStream(fis).readFully(buffer);
                    } finally {
                        fis.close();
                    }
                    // Bytes are decoded with the platform default charset, then loaded as HTML
                    // with no base URL.
                    String str = new String(buffer);
                    mWebView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (!mUrl.startsWith("http")) {
                    mUrl = "http://" + mUrl;
                }
                mWebView.loadUrl(mUrl);
            }

        }
        if (mWebsiteContent != null) {
            dealGoogleStreetView();
        }
        // Pages can call LOAD.reload() from JavaScript to load mUrl again.
        addJSInterface();

        this.setOnDismissListener(this);

        // Remembered so dismiss can put the activity back after the rotate button changed it;
        // without an Activity the portrait default stays.
        if (mContext instanceof Activity) {
            currentOrientation = ((Activity) mContext).getRequestedOrientation();
        }
    }

    public void addJSInterface() {
        mWebView.addJavascriptInterface(new JSNotify(), "LOAD");
    }

    /**
     * JavaScript calls arrive off the UI thread, so reload posts its work to the activity's UI
     * thread and needs mContext to be an Activity; it reloads mUrl and clears history a second
     * later, as the error handler does.
     */
    public class JSNotify {
        @JavascriptInterface
        public void reload() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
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

    private void dealGoogleStreetView() {
        String url = mWebsiteContent.getLink();
        if (!TextUtils.isEmpty(url)) {
            String locationStr = url.substring(url.indexOf('@') + 1, url.length());
            mLat = locationStr.split(",")[0];
            mLng = locationStr.split(",")[1];
            if (locationStr.split(",").length > 5) {
                mFov = locationStr.split(",")[3];
                mHeading = locationStr.split(",")[4];
                mPitch = locationStr.split(",")[5];
                mPitch = mPitch.substring(0, mPitch.indexOf('/'));

                mFov = mFov.substring(0, mFov.length() - 1);
                mHeading = mHeading.substring(0, mHeading.length() - 1);
                mPitch = mPitch.substring(0, mPitch.length() - 1);
                mPitch = String.valueOf(Float.parseFloat(mPitch) - 90.0f);
            }
        }
        // Width and height exist only after layout, so the HTML is built on the first global
        // layout, and the listener removes itself so this runs once.
        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWebViewWidth = mWebView.getWidth();
                mWebViewHeight = mWebView.getHeight();
                mWebView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The string resource is a format template taking lat, lng, heading, pitch, fov,
                // width and height in that order.
                String filePath = mContext.getResources().getString(R.string.street_view_data);
                String html = String.format(filePath, mLat, mLng, mHeading, mPitch, mFov, String.valueOf(mWebViewWidth), String.valueOf(mWebViewHeight));
                mWebView.loadData(html, "text/html", null);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After destroy the WebView must not be used again, so this dialog instance cannot be
        // shown a second time.
        mWebView.loadUrl("");
        mWebView.destroy();
        disDialog();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // With no history this does nothing, so back never closes the dialog.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (null == view) {
            return;
        }
        int btnId = view.getId();
        if (btnId == R.id.iv_close) {
            // The close is reported through MXRDataCollect before dismissing.
            MXRDataCollect.getInstance().readHotStop(0, 5);
            this.dismiss();
        } else if (btnId == R.id.iv_rotation) {
            if (mContext instanceof Activity) {
                // A landscape request becomes portrait; any other requested value, unspecified or
                // sensor included, becomes landscape.
                int orientation = ((Activity) mContext).getRequestedOrientation();
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    private void disDialog() {
        // Only a BaseARActivity host has its hot point and read percent saved, its state reset and
        // Unity resumed; word recognition is re-enabled only for online reading, while the
        // listener is told about the close for any host.
        if (mContext instanceof BaseARActivity) {
            BaseARActivity mActivity = (BaseARActivity) mContext;
            mActivity.saveHotPointAndReadPercent();
            if (type != 0) {
                mActivity.addReadTime();
            }
            mActivity.resetState();
            mActivity.resumeUnity();
            if (mActivity.isOnlineRead()) {
                mActivity.MsgEnableWordRecognitionEvent();
            }
        }
        if (null != opencvWebLinkDialogListener) {
            opencvWebLinkDialogListener.onClose();
        }
    }

    /**
     * Portrait by default and overwritten in initView when the context is an Activity.
     */
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    @Override
    public void dismiss() {
        // The orientation is restored before super.dismiss, which fires onDismiss and thus
        // disDialog.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).getRequestedOrientation() != currentOrientation) {
                ((Activity) mContext).setRequestedOrientation(currentOrientation);
            }
        }
        super.dismiss();
    }
}
