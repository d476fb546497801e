/*
 * Shows a user's reading-level web page inside a dialog fragment. onCreateView reads the user id
 * from the arguments and sets up the toolbar and WebView. It then builds the page URL from the
 * user id and a device id. That id comes from the local user database or, when none is stored,
 * from a server request whose result is saved back. Only after the first load starts are the
 * JavaScript objects and the two web clients attached; the chrome client drives the loading
 * overlay and the view client shows the back arrow only while there is web history.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;

public class MyReadingGrade extends ToolbarDialogFragment implements View.OnClickListener {
    private RelativeLayout mRlLoading;
    private ImageView mIvClose;
    private int mUserID;
    private WebView mWebView;
    private Drawable drawable;
    private String mUrl="";
    private String mDeviceID;
    private Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public static MyReadingGrade newInstance(int userID,String deviceID) {
        MyReadingGrade fragment = new MyReadingGrade();
        Bundle bundle = new Bundle();
        bundle.putInt("userID",userID);
        bundle.putString("deviceID",deviceID);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.activity_volume_get_layout, container, false);
        addSubView(view);

        // getData must run before initView, because initView ends in getLoadUrl, which builds the
        // URL from mUserID.
        getData();
        initView(view);
        // The inflated layout was passed to addSubView, so the root kept by the base class is
        // returned rather than view.
        return mRootView;
    }

    private void getData() {
        Bundle bundle=getArguments();
        mUserID = bundle.getInt("userID");
        mDeviceID = bundle.getString("deviceID");
    }

    private void initView(View view) {
        initToolBar(view);
        // The toolbar arrow steps back through the page history; with no history it does nothing,
        // and rapid repeat taps are dropped.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }
            }
        });
        // The default arrow is kept here and then cleared, so onPageFinished can put it back only
        // when the page has somewhere to go back to.
        drawable = mToolbar.getNavigationIcon();
        mToolbar.setNavigationIcon(null);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        // The overlay stays up until the chrome client reports progress 100.
        mRlLoading.setVisibility(View.VISIBLE);
        mWebView = (WebView) view.findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        getLoadUrl();
    }

    /**
     * Pages reach JSNotify as LOAD and a BaseForJs built from mContext as BASE; mContext comes
     * only from setmContext, so it is null here unless the caller set it first.
     */
    private void addJSInterface() {
        mWebView.addJavascriptInterface(new JSNotify(), "LOAD");
        mWebView.addJavascriptInterface(new BaseForJs(mContext), "BASE");
    }

    /**
     * Calls from page scripts arrive off the UI thread, so reload posts its WebView work to the
     * activity's UI thread.
     */
    public class JSNotify {
        @JavascriptInterface
        public void reload(){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reloads the stored URL, then after one second clears the history so the back
                    // arrow cannot return to pages visited before the reload.
                    mWebView.loadUrl(mUrl);
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.clearHistory();
                        }
                    },1000);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Repeat taps are dropped, and only the close icon is handled; it dismisses the dialog.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The close icon is shown after every finished page; only the back arrow depends on
            // whether WebView history exists.
            if (view.canGoBack()) {
                mToolbar.setNavigationIcon(drawable);
                mIvClose.setVisibility(View.VISIBLE);
            } else {
                mToolbar.setNavigationIcon(null);
                mIvClose.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On a load error the bundled 404 page is shown, and one second later history is
            // cleared so going back does not return to the failing URL.
            mWebView.loadUrl("file:///android_asset/404.html");
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.clearHistory();
                }
            },1000);

        }

    }

    private void getLoadUrl() {
        // The deviceID argument read in getData is replaced by the value stored for this user id;
        // only when that is empty is the server asked.
        mDeviceID = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserID));
        if (TextUtils.isEmpty(mDeviceID)) {
            ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener() {

                @Override
                public void onGetCompleted(String id) {
                    // The fetched id is saved for this user below, so the next opening takes the
                    // stored-id branch.
                    mDeviceID = id;
                    UiUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For user 42 and device id "abc" this gives URLS.MY_LEVEL followed by
                            // "&userid=42&deviceid=abc", to which addVersionAndType then adds its
                            // own parameters.
                            mUrl = URLS.MY_LEVEL + "&userid=" +
                                    mUserID + "&deviceid=" + mDeviceID;
                            DBUserManager.getInstance().setDeviceId(mContext, String.valueOf
                                    (mUserID), mDeviceID);
                            mUrl = UrlHelper.addVersionAndType(getActivity(),mUrl);
                            mWebView.loadUrl(mUrl);
                            // The JavaScript objects and clients are attached right after loadUrl,
                            // as in the stored-id branch; the close icon is made visible in
                            // onPageFinished.
                            addJSInterface();
                            mWebView.setWebChromeClient(new CustomWebChromeClient());
                            mWebView.setWebViewClient(new CustomWebViewClient());
                            mIvClose.setOnClickListener(MyReadingGrade.this);
                        }
                    });
                }

                @Override
                public void onGetFailed(String description) {
                    UiUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Without a device id no page is loaded: the overlay is hidden and the
                            // close icon is shown and made clickable so the user can still leave.
                            mRlLoading.setVisibility(View.GONE);
                            mIvClose.setVisibility(View.VISIBLE);
                            mIvClose.setOnClickListener(MyReadingGrade.this);
                        }
                    });
                }
            }, "2", MethodUtil.getInstance().getDeviceMsg());

        } else {
            mUrl = URLS.MY_LEVEL + "&userid=" +
                    mUserID + "&deviceid=" + mDeviceID;
            mUrl = UrlHelper.addVersionAndType(getActivity(),mUrl);
            mWebView.loadUrl(mUrl);
            addJSInterface();
            mWebView.setWebChromeClient(new CustomWebChromeClient());
            mWebView.setWebViewClient(new CustomWebViewClient());
            mIvClose.setOnClickListener(this);
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Any progress below 100 shows the overlay again, so each new navigation inside the
            // page brings it back.
            if (newProgress == 100) {
                mRlLoading.setVisibility(View.GONE);
            }else{
                mRlLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is given an empty URL and destroyed before the base class tears down the
        // view.
        mWebView.loadUrl("");
        mWebView.destroy();
        super.onDestroyView();
    }
}
