/*
 * Shows one course's achievement page or study report in a WebView. onCreate reads the course id
 * and page type from the arguments. onCreateView loads the request headers and user id, binds the
 * views, and builds and loads the page address only when a network is available; otherwise it
 * shows a failure panel. Tapping that panel retries the load until a tap limit is reached, after
 * which it shows a dialog instead. onResume reloads whatever page the WebView holds.
 */
package com.syviria.classroom.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.classroom.R;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;

import java.util.Map;

public class ClassAchievementFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code handed to the login dialog in initWebView when no user is logged in.
     */
    private final static int LOGIN_REQUEST = 1;

    private int mUserID;
    /**
     * Filled from the fragment arguments in onCreate; courseId becomes the last part of the page
     * address.
     */
    private int courseId = 0;
    private int webType;

    private ViewGroup mLoadFailed;
    private WebView webView;
    private String url;
    private LoadingDialog loading;
    /**
     * Counts retry taps on the failure panel that get past the double-tap guard; nothing in this
     * class resets it.
     */
    private int mClickTimes;
    private long mCurrentTime;
    private Dialog mCurrentDialog;
    private Map<String, String> mHeaders;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. A missing key reads as 0, and a
        // webType other than 1 or 2 selects no base address in initWebView.
        Bundle bundle = getArguments();
        courseId = bundle.getInt("courseId");
        webType = bundle.getInt("webType");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_achievement, container, false);
        // initData and initView must run before initWebView, which needs the headers and the bound
        // WebView.
        initData();
        initView(view);
        // Without a network the page is not built at all and only the failure panel shows; tapping
        // it retries through onClick.
        boolean connected = MethodUtil.getInstance().checkNetwork(getActivity());
        if (connected) {
            initWebView();
        } else {
            mLoadFailed.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        // Reloads on every resume, including the first. webView is null only before onCreateView
        // has run.
        if(webView != null){
            webView.reload();
        }
        super.onResume();
    }

    private void initData() {
        mHeaders = RequestHelper.getHeader();
        mUserID = MXRDBManager.getInstance(getActivity()).getLoginUserID();
    }

    public void initView(View view) {
        webView = (WebView) view.findViewById(R.id.ms_web_view);
        mLoadFailed = (ViewGroup) view.findViewById(R.id.load_failed);
        mLoadFailed.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, a secure page may load plain-http resources; older versions skip
            // this setting.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);//使用localStorage则必须打开
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new CustomWebViewClient());
        boolean isLoginedUser = MethodUtil.getInstance().isUserLogin(getActivity());
        // Type 1 picks the achievement page and type 2 the study report.
        if(webType == 1){
            url = URLS.AR_MY_SUCCESS;
        }else if(webType == 2){
            url = URLS.AR_STUDY_REPORT;
        }
        // A logged-out user gets a login prompt, but the page still loads using the no-login form
        // of the address.
        if (isLoginedUser) {
            url = UrlConfig.userLoginConfig(url, true);
        } else {
            MaterialDialogUtil.showLoginDialog(getActivity(), LOGIN_REQUEST, getString(R.string.need_login_share));
            url = UrlConfig.userNoLoginConfig(url);
        }
        // The query key differs by type: cid for type 1 and eid for type 2. For example, with
        // webType 1 and courseId 42 the address ends in &nav=0&cid=42.
        if(webType == 1){
            url += "&nav=0&cid=";
        }else if(webType == 2){
            url += "&nav=0&eid=";
        }
        url += courseId;
        // The headers from RequestHelper are sent only on this load; links followed inside the
        // page load without them.
        webView.loadUrl(url,mHeaders);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Keeps all navigation inside this WebView and refuses pages with certificate errors.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the WebView from loading any page whose certificate check fails.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link here and returns true, so the system does not hand it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


    }

    /**
     *监听器
     *
     */

    @Override
    public void onClick(View view) {
        // Taps rejected by the double-tap guard are not counted.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = view.getId();
        if (id == R.id.load_failed) {
            mClickTimes++;
            // Counted taps one to six retry the load. From the seventh on, every tap shows a
            // dialog suggesting a different network instead of retrying.
            if (mClickTimes > 6) {
                mCurrentDialog = MaterialDialogUtil.getSingleButton(getActivity());
                mCurrentDialog = ((MaterialDialog)mCurrentDialog).getBuilder().content(getResources().getString(R.string.change_net_try))
                        .positiveText(getResources().getString(R.string.ok))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mCurrentDialog.dismiss();
                            }
                        }).show();
                return;
            }
            boolean connected = MethodUtil.getInstance().checkNetwork(getActivity());
            if (connected) {
                // A successful check hides the panel and rebuilds the settings and page address
                // from scratch.
                mLoadFailed.setVisibility(View.GONE);
                initWebView();
            } else {
                mLoadFailed.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载等待dialog
     */
    private void showLoading() {
        if(loading == null){
            loading = LoadingDialog.newInstance();
        }
        if(!loading.isAdded()) {
            loading.show(getChildFragmentManager(),"loading");
        }
    }

    private void hideLoading() {
        if(loading != null && loading.isAdded()){
            loading.dismissAllowingStateLoss();
        }
    }

}
