/*
 * Shows an advertisement web page inside a toolbar-style dialog fragment. newInstance stores the
 * URL in the arguments. onCreate reads it back and, for URLs that carry a query string, rebuilds
 * it with the logged-in user's id, name, account type and device id, then adds version and type
 * through UrlHelper. Any exception during that step is swallowed, so mUrl keeps whatever value the
 * last completed assignment gave it. The view adds a strip as tall as the status bar,
 * onViewCreated sets up the WebView and loads the URL, and the close icon dismisses the dialog.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;

/**
 * @desc : 广告弹窗
 */
public class AdWebViewDialog extends ToolbarDialogFragment implements View.OnClickListener{

    private WebView mAdWebView ;
    private ImageView mIvClose ;
    private Context mContext ;
    private String mUrl ;
    /**
     * Keeps 0 when the database lookup throws before the assignment.
     */
    private int mUserId = 0 ;
    private String mUserName ;
    private String mDeviceId ;
    private int mUserType = 0 ;

    public static AdWebViewDialog newInstance(String url) {

        AdWebViewDialog adWebViewDialog = new AdWebViewDialog() ;
        Bundle bundle = new Bundle() ;
        bundle.putString("url", url) ;
        adWebViewDialog.setArguments(bundle);
        return adWebViewDialog ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity() ;
        // The arguments come from newInstance; building the fragment any other way leaves them
        // unset.
        mUrl = getArguments().getString("url");
        try {
            MXRDBManager mxrdbManager = MXRDBManager.getInstance(mContext);
            mUserId = mxrdbManager.getLoginUserID();
            mUserName = mxrdbManager.getLoginUserName();
            mUserType = mxrdbManager.getLoginAccountType();
            // The device id is looked up with the user id converted to a string.
            mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));
            // URLs with no "?" skip the user parameters entirely, but they still pass through
            // addVersionAndType below.
            if (mUrl.contains("?")) {
                String commonArgs = ConnectServerFacade.getInstance().getFinalUrl(mUrl, mUserId, mDeviceId, mUserType, mUserName);
                // Appending with "&" relies on the URL already having a query, which the contains
                // check guarantees.
                mUrl = commonArgs + "&user_id=" + mUserId;
            }
            mUrl = UrlHelper.addVersionAndType(mContext, mUrl);
        } catch (Exception e) {
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_ad_webview_layout,container,false) ;
        View viewStatus = view.findViewById(R.id.view_statusView);
        // The status-bar strip gets the height of the system status_bar_height dimension, so the
        // toolbar content starts below the system bar.
        viewStatus.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(mContext)));
        viewStatus.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return view ;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name in the "android" package and
     * returns it in pixels.
     */
    private int getStatusBarHeight(Context context) {
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view) ;
        initListener() ;
        // initData comes after initView, because it configures and loads the WebView that initView
        // finds.
        initData() ;
    }

    private void initData() {

        mAdWebView.getSettings().setJavaScriptEnabled(true);
        mAdWebView.getSettings().setBuiltInZoomControls(true);
        mAdWebView.getSettings().setDomStorageEnabled(true);
        mAdWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mAdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport together with overview mode makes the page fit the dialog's width when it
        // loads.
        mAdWebView.getSettings().setUseWideViewPort(true);
        mAdWebView.getSettings().setLoadWithOverviewMode(true);
        mAdWebView.setWebViewClient(new CustomWebViewClient());
        mAdWebView.setWebChromeClient(new CustomWebChromeClient());
        // With an empty URL nothing is loaded, and the WebView stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mAdWebView.loadUrl(mUrl);
        }
    }

    private void initListener() {

        mIvClose.setOnClickListener(this);
    }

    private void initView(View view) {
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mAdWebView = (WebView) view.findViewById(R.id.ad_webView);
    }

    @Override
    public void onClick(View view) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return ;
        }
        if (view.getId() == R.id.iv_close) {
                dismiss();
        }
    }

    /**
     * Handles SSL errors and main-frame load failures for the ad page. The other overrides defer
     * to WebViewClient.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
            // refuse pages with an invalid certificate
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default leaves navigation inside this WebView instead of handing it to
            // another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * This overload is only called on API 23 and above, and for failed resources of any kind,
         * not just the main page. Only a main frame failure replaces the page with the bundled 404 asset.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }
            // A main-frame failure is replaced with the bundled 404 page.
            mAdWebView.loadUrl("file:///android_asset/404.html");
            // drop the failed page from history so "back" doesn't return to it
            mAdWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // clearHistory keeps only the current entry. The delay gives the 404 asset
                    // time to become that entry, so the failed URL does not stay behind it.
                    mAdWebView.clearHistory();
                }
            }, 1000) ;
        }
    }

    /**
     * Passes progress straight to the default WebChromeClient.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

}
