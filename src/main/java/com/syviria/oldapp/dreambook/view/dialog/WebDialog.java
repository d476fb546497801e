/*
 * Shows a web page inside a toolbar dialog fragment, with the title and URL passed in by
 * newInstance and read back by getData before initView builds the views. initView sets up the
 * WebView and loads the URL, or a bundled 404 page when checkNetwork returns null. It registers
 * JsMxz under two names and BaseForJs as JavaScript bridges. A page calling mxzToMxb reaches
 * isLogin, which either opens CoinToMxzDialog or offers a login screen. A successful login comes
 * back through onActivityResult, which fetches the coin total via getCoin and mHandler and then
 * loads the recharge list with loadURL.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.DreamMoneyActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.personal.BookMyFragment;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.CoinServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;

/**
 * webview界面对话框
 *
 */
public class WebDialog extends ToolbarDialogFragment implements View.OnClickListener,
        DialogInterface.OnKeyListener {

    /**
     * Argument keys shared by newInstance, which writes them, and getData, which reads them.
     */
    public static final String TITLE_NAME = "TITLE_NAME";
    public static final String URL = "URL";

    /**
     * Message codes that getCoin's listener posts to mHandler so that the result is handled on the
     * Handler's thread.
     */
    private final int HANDLER_GET_COIN_COMPLETED = 1001;
    private final int HANDLER_GET_COIN_FAILED = -1002;

    protected WebView mWebView;

    private TextView mTitleView;
    private ImageView mBtnClose;

    private RelativeLayout mRlLoading;

    // 评论布局
    protected FrameLayout frameComment;
    protected LinearLayout mLlComment;
    protected EditText mCommentTextView;
    protected Button mButtonComment;

    private String mTitleName;
    protected String mUrl;

    protected Context mContext;

    /**
     * Written by the coin listener and read by mHandler, because the posted message carries only
     * its code and not the amount.
     */
    private double mTotalCoin = 0;
    /**
     * Set only by loadURL. Once it is above zero, goBack closes the dialog and refreshes
     * BookMyFragment instead of stepping back in page history.
     */
    private float mUserCoin = 0;
    private String mDeviceID = null;
    private String mUserID;
    /**
     * Request code for MobileQuickLoginActivity. onActivityResult acts only when this code comes
     * back with RESULT_OK.
     */
    private final int LOGIN_REFRESH_MXZ = 1;

    private CoinToMxzDialog coinToMxzDialog;

    /**
     * Holds the navigation icon created by initToolBar, captured just before initView removes it
     * from the toolbar.
     */
    private Drawable toolbarDrawable;

    /**
     * The arguments Bundle keeps the title and URL with the fragment, and getData reads them in
     * onCreateView.
     */
    public static WebDialog newInstance(String titleName, String url) {
        WebDialog dialog = new WebDialog();

        Bundle data = new Bundle();
        data.putString(TITLE_NAME, titleName);
        data.putString(URL, url);
        dialog.setArguments(data);

        return dialog;
    }

    /**
     * getData must run before initView, because initView shows mTitleName and loads mUrl.
     * addSubView puts the inflated layout into the base class's root, so mRootView is returned
     * rather than the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 开启硬件加速
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.activity_web_layout, container, false);
        addSubView(view);
        getData();
        initView(view);
        return mRootView;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host Activity is kept as mContext, and JsMxz casts it back to Activity to reach
        // runOnUiThread.
        mContext = context;
    }


    @Override
    public void onDestroyView() {
        // Navigates to an empty URL and destroys the WebView before the superclass tears down the
        // view hierarchy.
        mWebView.loadUrl("");
        mWebView.destroy();
        super.onDestroyView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(View view) {
        frameComment = (FrameLayout) view.findViewById(R.id.frame_comment);
        mLlComment = (LinearLayout) view.findViewById(R.id.ll_comment);
        mCommentTextView = (EditText) view.findViewById(R.id.tv_comment_text);
        mButtonComment = (Button) view.findViewById(R.id.btn_comment);

        initToolBar(view);

        // The icon is captured and then cleared, so the toolbar shows no navigation arrow.
        // onPageFinished clears it again after every page load.
        toolbarDrawable = mToolbar.getNavigationIcon();
        mToolbar.setNavigationIcon(null);

        mTitleView = (TextView) view.findViewById(R.id.tv_title);
        mBtnClose = (ImageView) view.findViewById(R.id.iv_close);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);

        mRlLoading.setVisibility(View.VISIBLE);
        mBtnClose.setOnClickListener(this);
        mTitleView.setText(mTitleName);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                goBack();
            }
        });

        mWebView = (WebView) view.findViewById(R.id.webView);//初始化 WebView
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON); // 可使用插件例如flash
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
        // A null result from checkNetwork means no connection, so the bundled 404 asset is shown
        // instead of mUrl.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) != null) {
            mWebView.loadUrl(mUrl);
        } else {
            mWebView.loadUrl("file:///android_asset/404.html");
        }

        // Two separate JsMxz instances are exposed under two names, so page scripts can call
        // mxzToMxb or reload through either name.
        mWebView.addJavascriptInterface(new JsMxz(), "MXZTOMXB");
        mWebView.addJavascriptInterface(new JsMxz(), "LOAD");
        mWebView.addJavascriptInterface(new BaseForJs(mContext), "BASE");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading overlay stays visible for any progress below 100 and is hidden only
                // at exactly 100.
                if (newProgress == 100) {
                    mRlLoading.setVisibility(View.GONE);
                } else {
                    mRlLoading.setVisibility(View.VISIBLE);
                }
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!title.contains("http") && !mContext.getString(R.string.dream_coin).equals(mTitleName)) {
                    mTitleView.setText(title);
                }
            }

        });


        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the bundled 404 page is shown, and history is cleared 1000 ms
                // later. canGoBack is then false, so goBack dismisses the dialog instead of
                // returning to the failed page.
                mWebView.loadUrl("file:///android_asset/404.html");
                mWebView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mWebView.clearHistory();
                    }
                }, 1000);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default WebViewClient answer, so links keep loading inside this
                // WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the request, so a page with a certificate problem does
                // not load.
                handler.cancel();
            }

            public void onPageFinished(WebView view, String url) {//在页面加载结束时执行
                super.onPageFinished(view, url);
                mToolbar.setNavigationIcon(null);
            }
        });
    }

    /**
     * Expects the arguments set by newInstance. If the fragment is created without them,
     * getArguments returns null and this throws.
     */
    private void getData() {
        Bundle data = getArguments();
        mTitleName = data.getString(TITLE_NAME);
        mUrl = data.getString(URL);
    }


    /**
     * Only the close button is handled. MoreClickPreventUtil drops rapid repeat taps before the
     * view id is checked.
     */
    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if (v == null) {
            return;
        }

        if (v.getId() == R.id.iv_close) {//关闭dialog
            dismissAndRefresh();
        }
    }

    /**
     * There are three outcomes. With no history, the dialog is dismissed without a refresh. With
     * history and mUserCoin above zero, for example after loadURL(5), it dismisses and refreshes.
     * With history and mUserCoin at 0, it steps back one page and restores the original title.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            if (mUserCoin > 0) {
                dismissAndRefresh();
            } else {
                mWebView.goBack();
                mTitleView.setText(mTitleName);
            }
        } else {
            dismiss();
        }
    }

    /**
     * The dialog is dismissed first, and BookMyFragment is then looked up by tag in the host's
     * support fragment manager. The refresh runs only if that tag is found.
     */
    private void dismissAndRefresh() {
        dismiss();
        BookMyFragment mMyFragment = (BookMyFragment) getActivity().getSupportFragmentManager().findFragmentByTag("BookMyFragment");
        if (mMyFragment != null) {
            mMyFragment.refreshMxzAndMxb();
        }
    }

    /**
     * The coin value is truncated to an int when it is appended to the recharge URL, so 12.7 gives
     * "...12". mUserCoin keeps the float, and UrlHelper then adds version and type parameters.
     */
    public void loadURL(float coin) {
        mUserCoin = coin;
        String urlLast = URLS.RECHARGE_DIAMONDS_LIST + (int) coin;
        mWebView.loadUrl(UrlHelper.addVersionAndType(mContext, urlLast));
    }

    /**
     * Looks up the logged-in user ID and that user's device ID, then asks the server for the
     * total. Both callbacks only post a code to mHandler and never touch the views directly.
     */
    private void getCoin() {
        mUserID = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
        mDeviceID = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserID));
        ConnectServerFacade.getInstance().getMyCoin(
                new CoinServer.IServerGetTotalCoinListener() {

                    @Override
                    public void onGetTotalCoinCompleted(float coin) {
                        mTotalCoin = coin;
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(HANDLER_GET_COIN_COMPLETED);
                        }
                    }

                    @Override
                    public void onGetAllCoinFailed(String errorCode) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(HANDLER_GET_COIN_FAILED);
                        }
                    }
                }, mUserID, mDeviceID);
    }

    /**
     * Completes the getCoin round trip. Success reloads the recharge list with the stored total,
     * and failure shows a network toast.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_GET_COIN_COMPLETED:
                    loadURL((float) mTotalCoin);
                    break;
                case HANDLER_GET_COIN_FAILED:
                    MethodUtil.getInstance().showCustomToast(mContext,
                            mContext.getString(R.string.network_ill), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * A logged-in user gets CoinToMxzDialog straight away. Otherwise a confirm dialog is shown,
     * whose positive button starts MobileQuickLoginActivity from this fragment, so that the result
     * comes back to onActivityResult here.
     */
    public void isLogin() {
        if (MethodUtil.getInstance().isUserLogin(getActivity())) {
            coinToMxzDialog = CoinToMxzDialog.newInstance();
            coinToMxzDialog.show(getFragmentManager(), "coinToMxzDialog");
        } else {
            String loginTips = getActivity().getResources().getString(R.string.must_login_channel);
            String loginMes = getActivity().getResources().getString(R.string.login_message);
            String cancelMes = getActivity().getResources().getString(R.string.cancel_message);
            MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder()
                    .content(loginTips)
                    .positiveText(loginMes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent(getActivity(), MobileQuickLoginActivity.class);
                            startActivityForResult(intent, LOGIN_REFRESH_MXZ);
                            getActivity().overridePendingTransition(R.anim.anim_login_up, 0);
                        }
                    }).negativeText(cancelMes)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Methods called from page JavaScript run off the UI thread. Each one therefore posts its work
     * through runOnUiThread before touching views or dialogs.
     */
    public class JsMxz {

        @JavascriptInterface
        public void mxzToMxb() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isLogin();
                }
            });
        }

        @JavascriptInterface
        public void reload() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ConnectServerFacade.getInstance().checkNetwork(mContext) != null) {
                        mWebView.loadUrl(mUrl);
                    } else {
                        mWebView.loadUrl("file:///android_asset/404.html");
                    }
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

    /**
     * Only the back key's ACTION_UP is consumed and routed to goBack. ACTION_DOWN and all other
     * keys return false so that default handling continues.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login, getCoin refreshes the recharge list asynchronously. isLogin
        // then runs again with the user now logged in, so it opens CoinToMxzDialog, and the host
        // activity's own refresh is chosen by its type.
        if (resultCode == Activity.RESULT_OK && requestCode == LOGIN_REFRESH_MXZ) {
            getCoin();
            isLogin();
            if (mContext instanceof DreamMoneyActivity) {
                ((DreamMoneyActivity) mContext).setRegisterGone();
            } else if (mContext instanceof MainManageActivity) {
                ((MainManageActivity) mContext).loginAndRefreshMoney();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
