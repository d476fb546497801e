/*
 * Hosts a web page for unlocking a book with a code, and carries out the unlock when the page
 * submits one. The launch extras supply the BookInfo, whose GUID, name and cover path go into the
 * page URL. They also supply a flag that picks one of two paths. The in-app path only marks books
 * activated and returns RESULT_OK. The external path also checks the network and disk and queues
 * downloads. The page calls JSNotify.activateAndDownload, which hands the code to ScanUtil;
 * ScanUtil is built with this activity as its callback and reports back through onShowRsltView,
 * onActivateAndDownload, onCodeExceed and onBookNotMatch. The toolbar starts transparent and fades
 * in as the page scrolls.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.AndroidBug5497Workaround;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ScanUtil;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.view.widget.ObservableWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class UniformDeblockingActivity extends AppCompatActivity implements View.OnClickListener, ScanUtil.ScanCallBack, ScanUtil.ActivateCallBack {
    private ImageView mIvQuery;
    private BookInfo mBookInfo;
    private ScanUtil mScanUtil;
    /**
     * The one dialog this screen tracks; dismissCurrentDialog closes it before a replacement is
     * stored here.
     */
    private Dialog mCurrentDialog;
    /**
     * True for the external path; a missing extra defaults to true, so only a caller that passes
     * false, such as UniformDeblockingMiddleActivity, gets the path that returns a result code.
     */
    private boolean mIsExternalUnlock;
    private Toolbar mToolbar;
    private ObservableWebView mActivateWeb;
    private int mToolbarHeight;
    private int mStatusBarHeight;
    /**
     * mAlpha is the toolbar background alpha (0 to 255), derived from offset, the running scroll
     * distance kept by onScroll.
     */
    private int mAlpha;
    private int offset;

    private int mUserID;

    /**
     * Request headers from RequestHelper, sent only with the initial activation page load; the
     * fallback 404 page loads without them.
     */
    private Map<String, String> mHeaders;

    /**
     * Leaves out the is_external_unlock extra, so the screen runs the external path with network
     * and disk checks and download queueing.
     */
    public static void startActivity(Context context, BookInfo bookInfo) {
        Intent intent = new Intent(context, UniformDeblockingActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.content_background_gray));
        setContentView(R.layout.activity_uniform_deblocking_layout);
        AndroidBug5497Workaround.assistActivity(this);
        // initIntent and initData must run before initView, which builds the page URL from
        // mBookInfo and loads it with mHeaders; initListener needs the views that initView finds.
        initIntent();
        initData();
        initView();
        initListener();
        addJSInterface();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mBookInfo = (BookInfo) intent.getSerializableExtra("bookInfo");
        mIsExternalUnlock = intent.getBooleanExtra("is_external_unlock", true);
    }

    private void initData() {
        mUserID = MXRDBManager.getInstance(this).getLoginUserID();
        mHeaders = RequestHelper.getHeader();
        mScanUtil = new ScanUtil(this);
    }

    private void initView() {
        mStatusBarHeight = ARUtil.getInstance().getStatusBarHeight(this);
        mIvQuery = (ImageView) findViewById(R.id.iv_query);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Posted so the toolbar has been laid out and getHeight() is meaningful; a zero height
        // falls back to the login_register_56 dimension. On Lollipop and later the toolbar is
        // stretched by the status bar height and padded down by it: for example, a 24px status bar
        // and a 56px toolbar give an 80px toolbar whose content starts 24px down.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
                if (mToolbar.getHeight() != 0) {
                    mToolbarHeight = mToolbar.getHeight();
                } else {
                    mToolbarHeight = (int) getResources().getDimension(R.dimen.login_register_56);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    layoutParams.height = mStatusBarHeight + mToolbarHeight;
                    mToolbar.setPadding(0, mStatusBarHeight, 0, 0);
                } else {
                    layoutParams.height = mToolbarHeight;
                }

            }
        });
        // Starts fully transparent; onScroll raises the alpha as the page scrolls.
        mToolbar.getBackground().setAlpha(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mActivateWeb = (ObservableWebView) findViewById(R.id.webView_activate);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the page load some http subresources while it is served over
            // https.
            mActivateWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mActivateWeb.getSettings().setJavaScriptEnabled(true);
        mActivateWeb.getSettings().setBuiltInZoomControls(true);
        mActivateWeb.getSettings().setDomStorageEnabled(true);
        mActivateWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
        mActivateWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mActivateWeb.getSettings().setUseWideViewPort(true);
        mActivateWeb.getSettings().setLoadWithOverviewMode(true);
        // No cache, so each visit fetches the activation page fresh.
        mActivateWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        String locUrl = "";
        try {
            // The book name and cover path are URL-encoded as UTF-8 so that spaces, ampersands or
            // non-ASCII characters stay inside their query values; the GUID is appended as is.
            locUrl = URLS.ACTIVATE_PAGE + "&bgid=" + mBookInfo.getGUID() + "&bname=" + URLEncoder.encode(mBookInfo.getBookName(), "utf-8") + "&bcover=" + URLEncoder.encode(mBookInfo.getCoverImagePath(), "utf-8")
                    + "&otype=2&aversion=" + MXRConstant.CURRENT_VERSION;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mActivateWeb.loadUrl(locUrl, mHeaders);
    }

    /**
     * Exposes JSNotify to page scripts as window.ACTIVATE and BaseForJs as window.BASE, then
     * installs the clients that handle page errors and certificate errors.
     */
    private void addJSInterface() {
        // 激活页面JS交互接口
        mActivateWeb.addJavascriptInterface(new JSNotify(), "ACTIVATE");
        mActivateWeb.addJavascriptInterface(new BaseForJs(this), "BASE");
        mActivateWeb.setWebViewClient(new CustomWebViewClient());
        mActivateWeb.setWebChromeClient(new CustomWebChromeClient());
    }

    private void initListener() {
        mIvQuery.setOnClickListener(this);
        // Toolbar back first steps back through the page history and closes the screen with
        // RESULT_CANCELED only when there is no history left; a tap is ignored whenever
        // MoreClickPreventUtil.isDoubleClick() reports true.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (mActivateWeb.canGoBack()) {
                    mActivateWeb.goBack();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
        mActivateWeb.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // t is added as a delta to a running total that is clamped at zero, then scaled
                // against the login_register_100 dimension. With that dimension at 300px, an
                // offset of 150 gives alpha 127, and any offset from 300 up is capped at 255.
                offset += t;
                if (offset < 0) {
                    offset = 0;
                }
                mAlpha = (offset * 255) / (int) getResources().getDimension(R.dimen.login_register_100);
                if (mAlpha > 255) {
                    mAlpha = 255;
                }
                if (mAlpha < 0) {
                    mAlpha = 0;
                }
                mToolbar.getBackground().setAlpha(mAlpha);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_query) {

        }
    }

    /**
     * Replaces a main page that fails to load with the bundled 404 page and refuses pages with
     * certificate errors; the other callbacks keep default behaviour.
     */
    private class CustomWebViewClient extends WebViewClient {

        /**
         * Give the host application a chance to take over the control when a new
         * url is about to be loaded in the current WebView.
         *
         * @param view The WebView that is initiating the callback.
         * @param url  The url to be loaded.
         * @return True if the host application wants to leave the current WebView
         * and handle the url itself, otherwise return false.
         * @deprecated Use {@link #shouldOverrideUrlLoading(WebView, WebResourceRequest)
         * shouldOverrideUrlLoading(WebView, WebResourceRequest)} instead.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * This overload runs on API 23 and later, and also for failing subresources. Only a
         * failure of the page itself replaces it with the bundled 404 page.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }
            mActivateWeb.loadUrl("file:///android_asset/404.html");
            // History is cleared a second later, giving the 404 load time to enter it. canGoBack()
            // then turns false, and the toolbar back button closes the screen instead of returning
            // to the failed page.
            mActivateWeb.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivateWeb.clearHistory();
                }
            }, 1000);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on every certificate error, so such pages are never
            // displayed.
            handler.cancel();
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    }

    @Override
    public void onLoading(boolean isCancel, boolean log) {
    }

    @Override
    public void onLogin() {

    }

    /**
     * Handles a ScanUtil result for the books in list; book itself is not read. On the in-app path
     * it marks each book activated, returns RESULT_OK and finishes without downloading. On the
     * external path, no network only shows a toast and keeps the page open, and low disk shows a
     * single-button notice. Otherwise each book is activated and queued with ctrlAddItemToFlow: at
     * once on Wi-Fi, and on other networks only inside the callback given to
     * getScanTwoButtonBuilder.
     */
    @Override
    public void onShowRsltView(Book book, List<Book> list) {
        if (!mIsExternalUnlock) {
            // The result is set before finish so the calling activity receives RESULT_OK.
            setResult(RESULT_OK);
            for (Book tp : list) {
                DBActivationManager.getInstance().activateBook(UniformDeblockingActivity.this, tp);
            }
            Toast.makeText(this, getString(R.string.activate_success), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            NetworkInfo lNetInfo = ConnectServerFacade.getInstance().checkNetwork(this);
            if (lNetInfo == null) {
                MethodUtil.getInstance().showOverallToast(this, R.string.network_no_connect);
            } else if (FileOperator.isOutOfDiskSpace()) {
                // The previous dialog is closed first so that mCurrentDialog holds only the new
                // one.
                dismissCurrentDialog();
                mCurrentDialog = MaterialDialogUtil.getScanSingleButtonBuilder(this).content(R.string.out_of_disk_space)
                        .positiveText(R.string.i_see).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).build();
                mCurrentDialog.show();
            } else {
                if (lNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    dismissCurrentDialog();
                    // Activation and download are deferred into this callback; on a non-Wi-Fi
                    // network nothing is activated unless it runs.
                    MaterialDialogUtil.getScanTwoButtonBuilder(this, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            for (Book tp : list) {
                                DBActivationManager.getInstance().activateBook(UniformDeblockingActivity.this, tp);
                                MXRDownloadManager.getInstance(UniformDeblockingActivity.this).ctrlAddItemToFlow(tp, false, 17);
                            }
                            Toast.makeText(UniformDeblockingActivity.this, getString(R.string.activate_success), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });

                } else {
                    for (Book tp : list) {
                        DBActivationManager.getInstance().activateBook(UniformDeblockingActivity.this, tp);
                        MXRDownloadManager.getInstance(UniformDeblockingActivity.this).ctrlAddItemToFlow(tp, false, 17);
                    }
                    Toast.makeText(UniformDeblockingActivity.this, getString(R.string.activate_success), Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        }

    }

    @Override
    public void onCodeExceed(List<Book> list) {
        Toast.makeText(this, getString(R.string.key_exceed_num), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onGetCodeTimes(int times, int maxTimes) {

    }

    @Override
    public void onBookNotMatch() {
        Toast.makeText(this, getString(R.string.activate_code_in_correct), Toast.LENGTH_SHORT).show();
    }

    /**
     * Branches the same way as onShowRsltView, except on Wi-Fi. There, each book's stored record
     * is checked, and a book whose record is already at load state 4 keeps that state and goes to
     * ctrlPauseOrWaitToDownload instead of being queued again.
     */
    @Override
    public void onActivateAndDownload(Book book, List<Book> list) {
        if (!mIsExternalUnlock) {
            setResult(RESULT_OK);
            for (Book tp : list) {
                DBActivationManager.getInstance().activateBook(UniformDeblockingActivity.this, tp);
            }
            Toast.makeText(this, getString(R.string.activate_success), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            NetworkInfo lNetInfo = ConnectServerFacade.getInstance().checkNetwork(this);
            if (lNetInfo == null) {
                MethodUtil.getInstance().showOverallToast(this, R.string.network_no_connect);
            } else if (FileOperator.isOutOfDiskSpace()) {
                dismissCurrentDialog();
                mCurrentDialog = MaterialDialogUtil.getScanSingleButtonBuilder(this).content(R.string.out_of_disk_space)
                        .positiveText(R.string.i_see).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).build();
                mCurrentDialog.show();
            } else {
                if (lNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    dismissCurrentDialog();
                    MaterialDialogUtil.getScanTwoButtonBuilder(UniformDeblockingActivity.this, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            for (Book tp : list) {
                                DBActivationManager.getInstance().activateBook(UniformDeblockingActivity.this, tp);
                                MXRDownloadManager.getInstance(UniformDeblockingActivity.this).ctrlAddItemToFlow(tp, false, 17);
                            }
                            Toast.makeText(UniformDeblockingActivity.this, getString(R.string.activate_success), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });

                } else {
                    // An exception anywhere in the loop skips the toast and finish, leaving the
                    // screen open with the books handled so far already activated.
                    try {
                        for (Book tp : list) {
                            DBActivationManager.getInstance().activateBook(UniformDeblockingActivity.this, tp);// 改写激活状态
                            Book dbBook = MXRDBManager.getInstance(UniformDeblockingActivity.this).getBook(tp.getGUID());//在原来就存在书籍，且正在下载的书籍
                            if (dbBook != null && dbBook.getLoadState() == 4) {
                                tp.setLoadState(4);
                                MXRDownloadManager.getInstance(UniformDeblockingActivity.this).ctrlPauseOrWaitToDownload(tp.getGUID(), true, 17,
                                        true);
                            } else {
                                MXRDownloadManager.getInstance(UniformDeblockingActivity.this).ctrlAddItemToFlow(tp, false, 17);
                            }
                        }
                        Toast.makeText(UniformDeblockingActivity.this, getString(R.string.activate_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (Exception e) {

                    }

                }

            }
        }
    }

    @Override
    public void onActivateFailed() {

    }

    /**
     * Bridge exposed to the page as window.ACTIVATE; WebView calls its annotated method on a
     * background thread, not the UI thread.
     */
    public class JSNotify {

        @JavascriptInterface
        public void activateAndDownload(String code) {
            // A null or empty code only shows a toast. Otherwise the GUID of the book this screen
            // was opened for is sent with the code to ScanUtil, which answers through this
            // activity's callbacks.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(UniformDeblockingActivity.this, getString(R.string.key_not_empty), Toast.LENGTH_SHORT).show();
            } else {
                mScanUtil.activateBook(mBookInfo.getGUID(), code);
            }
        }
    }

    /**
     * Closes the tracked dialog if there is one and always clears the field, so calling it with
     * nothing open only resets the field.
     */
    private void dismissCurrentDialog() {
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }
        mCurrentDialog = null;
    }

    @Override
    public void onBackPressed() {
        // System back always closes the screen with RESULT_CANCELED and skips the web history,
        // unlike the toolbar button.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
