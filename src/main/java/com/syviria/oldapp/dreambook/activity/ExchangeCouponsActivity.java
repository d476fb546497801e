/*
 * Hosts a WebView page for redeeming either coupons or a channel exchange, chosen by the "type"
 * extra, and lets the page call back into the app through named JavaScript bridges. onCreate reads
 * the extras, builds the page URL from the logged-in user ID and device ID, configures and loads
 * the WebView, then registers the bridges; onResume rebuilds and reloads that URL each time the
 * screen comes back. The exchange bridge decodes a list of books, records each download on the
 * server and queues it paused, keeping the GUIDs in mBookGUIDList, which the download bridge later
 * resumes before opening the bookshelf. Bind results from the page pass through mHandler so that
 * their dialogs are shown on the main thread, and in channel mode a login prompt gates the page,
 * with a successful login reloading it.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.InviteCodeBindSuccessDialog;
import com.syviria.oldapp.dreambook.fragment.InviteCodeHaveBindDialog;
import com.syviria.oldapp.dreambook.fragment.InviteCodeLoginDialog;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookActivation;
import com.syviria.oldapp.dreambook.model.PurchaseBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.IntentUtils;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用兑换券
 */
public class ExchangeCouponsActivity extends ToolbarActivity implements OnClickListener {

    /**
     * Selects which URL and title are used; initIntent overwrites it from the "type" extra,
     * defaulting to 0 (COUPONS_TYPE).
     */
    private int current_type = COUPONS_TYPE;

    private WebView mWebView;
    private RelativeLayout mRlLoading;

    /**
     * Last URL built by getLoadUrl or onActivityResult; reload() and onResume load it again as it
     * stands.
     */
    private String mUrl = "";

    /**
     * Headers from RequestHelper, sent with every loadUrl call that loads mUrl.
     */
    private Map<String, String> headers;
    /**
     * Ties the login screen started from hasLogin to the matching branch in onActivityResult.
     */
    private final int REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE = 2;

    /**
     * Filled by exchangeCoupons and read by download(); it stays null until exchangeCoupons has
     * run while online.
     */
    private ArrayList<String> mBookGUIDList;

    private int mUserID = 0;
    private String mDeviceID;

    public static final int GET_BIND_RESULT = 0;
    public static final int COUPONS_TYPE = 0;  // 兑换券类型
    public static final int CHANNEL_TYPE = 1;  // 自有渠道类型
    /**
     * Read from the extras; when positive, the gold dialog appears each time page progress reaches
     * 100.
     */
    private int coinNum = 0;
    private InviteCodeBindSuccessDialog codeBindSuccessDialog;
    private InviteCodeHaveBindDialog codeHaveBindDialog;
    private InviteCodeLoginDialog codeLoginDialog;
    /**
     * Set to 1 after a successful login in channel mode; nothing in this class sets it back, so
     * from then on every finished page clears the history.
     */
    private int mIsLoginBack;
    /**
     * Kept so hasLogin does not open a second prompt while one is already showing.
     */
    private MaterialDialog mMustLoginDialog;

    /**
     * Posts the book GUID to ADD_DOWNLOAD_RECORD through the shared Volley queue; both outcomes
     * are only logged, so a failure does not affect the caller's queuing.
     */
    public void addDownloadRecordOutside(final Book book) {
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST,
                URLS.ADD_DOWNLOAD_RECORD, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Errors reported inside a successful HTTP response are logged with the server's
                // message.
                if (ResponseHelper.isErrorResponse(response))
                    MXRDebug.print("onResponse" + ResponseHelper.getResponseHeader(response).getErrMsg());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.printServerError(error, "URLS.ADD_DOWNLOAD_RECORD");
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body holds only bookGuid and is passed through encryptionBody when Volley
                // asks for it.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("bookGuid", book.getGUID());
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * 获取解锁类型，当用户购买的解锁类型和数据表中的解锁类型不一致时，以用户购买的为准
     * 0为全本免费
     *
     * @param book
     */
    private int getUnlockType(Book book) {
        PurchaseBook purchaseBook = PurchaseLogsManager.getInstance().getPurchaseBook(book.getGUID());
        int unlockType = 0;
        if (purchaseBook != null) {
            unlockType = purchaseBook.getUnlockType();
        } else {
            unlockType = book.getUnlockType();
        }
        return unlockType == 3 ? 0 : unlockType;
    }

    /**
     * Opens MainManageActivity with Message=false and closes this screen; download() calls it once
     * the queued books are resumed.
     */
    private void goBookShelf() {
        Intent intent = new Intent(this, MainManageActivity.class);
        intent.putExtra("Message", false);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_coupons_layout);
        // Order matters: initIntent sets current_type before initData builds the URL, and initView
        // needs mUrl and headers to load and creates mWebView, which addJSInterface then uses.
        initIntent();
        initData();
        initView();
        addJSInterface();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Missing extras fall back to 0, meaning coupon mode and no coin dialog.
        current_type = intent.getIntExtra("type", 0);
        coinNum = intent.getIntExtra("coinNum", 0);
    }

    @Override
    protected void onDestroy() {
        mWebView.loadUrl("");
        mWebView.destroy();
        super.onDestroy();
    }

    private void addJSInterface() {
        // Each bridge is reachable from page script by its name, for example
        // EXCHANGE.exchangeCoupons(...); a JSEXCHANGE instance is also registered as LOAD, so
        // reload() and the other exchange methods answer under either name.
        mWebView.addJavascriptInterface(new JSEXCHANGE(), "EXCHANGE");
        mWebView.addJavascriptInterface(new JSCOIN(), "COIN");
        mWebView.addJavascriptInterface(new JSDOWNLOAD(), "DOWNLOAD");
        mWebView.addJavascriptInterface(new JSSCAN(), "SCAN");
        mWebView.addJavascriptInterface(new JSEXCHANGE(), "LOAD");
        //base
        mWebView.addJavascriptInterface(new BaseForJs(this), "BASE");
        // These clients drive the loading overlay, tel: links, SSL and load-error handling, and
        // history clearing.
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new CustomWebViewClient());
    }

    private void initData() {
        // Builds mUrl first; headers follow, and initView needs both.
        getLoadUrl();
        headers = RequestHelper.getHeader();
    }

    private void getLoadUrl() {
        mUserID = MXRDBManager.getInstance(this).getLoginUserID();
        mDeviceID = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserID));
        // Example: in coupon mode with nobody logged in, the URL is USER_COUPON_URL +
        // "&user_id=0&device_id=" + mDeviceID + "&os_type=android"; when logged in, the stored
        // user ID replaces 0.
        if (current_type == COUPONS_TYPE) {
            if (!MethodUtil.getInstance().isUserLogin(this)) {
                mUrl = URLS.USER_COUPON_URL + "&user_id=" + 0 + "&device_id=" + mDeviceID + "&os_type=android";
            } else {
                mUrl = URLS.USER_COUPON_URL + "&user_id=" + mUserID + "&device_id=" + mDeviceID + "&os_type=android";
            }

        } else if (current_type == CHANNEL_TYPE) {
            // In channel mode hasLogin only shows a prompt; the URL is still built with whatever
            // mUserID holds and is loaded behind the dialog.
            hasLogin();
            mUrl = URLS.USER_CHANNEL_URL + "&user_id=" + mUserID + "&device_id=" + mDeviceID + "&os_type=android";

        }
        MXRDebug.print(mUrl);
    }

    private void initView() {
        // Toolbar navigation goes through back() so web history is stepped first; taps that
        // MoreClickPreventUtil treats as repeats are dropped.
        mToolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                back();
            }
        });
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        // The overlay stays visible until CustomWebChromeClient reports progress 100.
        mRlLoading.setVisibility(View.VISIBLE);
        setTitle();
        mWebView = (WebView) findViewById(R.id.webView);
        // JavaScript must be enabled for the registered bridges to be callable from the page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Cache mode is chosen before the first load, so an offline start reads only cached
        // copies.
        setWebViewCacheMode();
        mWebView.loadUrl(mUrl, headers);
    }

    /**
     * When no user is logged in, shows a prompt whose confirm button opens
     * MobileQuickLoginActivity for a result and whose cancel button closes this screen. It returns
     * early if the prompt is already up, because getLoadUrl calls it on every resume in channel
     * mode and onActivityResult calls it again after a cancelled login.
     */
    private void hasLogin() {
        if (!MethodUtil.getInstance().isUserLogin(this)) {
            if (mMustLoginDialog != null && mMustLoginDialog.isShowing()) {
                return;
            }
            final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(this);
            mMustLoginDialog = materialDialog;
            // Not cancelable, so the prompt closes only through one of its two buttons.
            materialDialog.setCancelable(false);
            materialDialog.setContent(R.string.must_login_channel);
            materialDialog.setActionButton(DialogAction.POSITIVE, getResources().getText(R.string.confirm_message));
            materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(ExchangeCouponsActivity.this, MobileQuickLoginActivity.class);
                    // The login result comes back to onActivityResult under
                    // REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE.
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE);
                    overridePendingTransition(R.anim.anim_login_up, 0);
                    materialDialog.dismiss();
                }
            });
            materialDialog.setActionButton(DialogAction.NEGATIVE, getResources().getText(R.string.cancel_message));
            materialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    materialDialog.dismiss();
                    // Declining the login closes the channel screen.
                    finish();
                }
            });
            materialDialog.show();
        }
    }

    /**
     * A type other than the two constants leaves the toolbar title unchanged.
     */
    private void setTitle() {
        if (current_type == COUPONS_TYPE) {
            mToolbar.setTitle(getString(R.string.use_coupons_two));
        } else if (current_type == CHANNEL_TYPE) {
            mToolbar.setTitle(getString(R.string.exchange_channel));
        }
    }

    /**
     * Throughout this class a null from checkNetwork is treated as offline; offline loads read the
     * cache only, online loads use the default cache policy.
     */
    private void setWebViewCacheMode() {
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
    }

    /**
     * Steps back in web history when possible; otherwise it starts MainManageActivity only if the
     * startMainActivity extra is true, then finishes.
     */
    private void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (getIntent().getBooleanExtra("startMainActivity", false) == true) {
                startActivity(new Intent(this, MainManageActivity.class));
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled login calls hasLogin again, which reopens the prompt while no user is logged
        // in.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE) {
                hasLogin();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FOR_LOGIN_OR_REGISTER_CODE) {
                // After a successful login in channel mode the URL is rebuilt with the newly
                // logged-in user ID while keeping the earlier mDeviceID, and mIsLoginBack makes
                // later page loads clear history.
                if (current_type == CHANNEL_TYPE) {
                    mUrl = URLS.USER_CHANNEL_URL + "&user_id=" + MXRDBManager.getInstance(this).getLoginUserID() + "&device_id=" + mDeviceID + "&os_type=android";
                    mIsLoginBack = 1;
                    mWebView.loadUrl(mUrl, headers);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up a login or logout made elsewhere, and in channel mode
        // runs hasLogin again.
        getLoadUrl();
        mWebView.loadUrl(mUrl, headers);
        // After 1000 ms the history is cleared, so back() no longer steps to pages visited before
        // this reload.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.clearHistory();
            }
        }, 1000);
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any SSL error cancels the load, so a page with a certificate problem is not shown.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to whichever app handles ACTION_VIEW for that URI; returning true
            // stops the WebView from loading them itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After a login-triggered reload, each finished page clears the history.
            if (mIsLoginBack == 1) {
                mWebView.clearHistory();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On a load error the page is replaced by the bundled 404.html, and the history is
            // cleared 1000 ms later so back() does not return to the failing URL.
            mWebView.loadUrl("file:///android_asset/404.html");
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
            // Progress 100 hides the overlay and any lower value shows it. Example: with coinNum
            // 5, each load reaching 100 shows the gold dialog with feedback_acquire_coins
            // formatted with 5.
            if (newProgress == 100) {
                mRlLoading.setVisibility(View.GONE);
                if (coinNum > 0) {
                    new GatherGoldDialog(ExchangeCouponsActivity.this, getString(R.string.feedback_acquire_coins, coinNum)).show();
                }
            } else {
                mRlLoading.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * 扫描JavaScript接口类
     */
    public class JSSCAN {
        @JavascriptInterface
        public void goToScan() {
            // Offline, only a toast is shown; otherwise ScanActivity opens with a bitmap of the
            // root content view placed in the intent by IntentUtils.
            if (ConnectServerFacade.getInstance().checkNetwork(ExchangeCouponsActivity.this) == null) {
                MethodUtil.getInstance().showCustomToast(
                        ExchangeCouponsActivity.this,
                        getString(R.string.share_network_error_message), Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent(ExchangeCouponsActivity.this, ScanActivity.class);
                IntentUtils.getInstance().putBitmapToIntent(intent, findViewById(android.R.id.content));
                startActivity(intent);
            }
        }
    }

    /**
     * 下载JavaScript接口类
     */
    public class JSDOWNLOAD {
        @JavascriptInterface
        public void download() {

            // Offline shows a toast and low disk space shows a dismiss-only dialog; otherwise the
            // books queued by the latest exchangeCoupons call are resumed and the bookshelf opens,
            // so exchangeCoupons must have run first.
            if (ConnectServerFacade.getInstance().checkNetwork(ExchangeCouponsActivity.this) == null) {
                MethodUtil.getInstance().showCustomToast(
                        ExchangeCouponsActivity.this,
                        getString(R.string.share_network_error_message), Toast.LENGTH_SHORT);
            } else {
                if (FileOperator.isOutOfDiskSpace()) {
                    MaterialDialogUtil.getDialogCtrlView(ExchangeCouponsActivity.this).getBuilder()
                            .content(R.string.out_of_disk_space)
                            .positiveText(getResources().getString(R.string.i_see)).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    for (String guid : mBookGUIDList) {
                        // Each GUID collected by exchangeCoupons is passed back to the download
                        // manager, which holds those books paused.
                        MXRDownloadManager.getInstance(ExchangeCouponsActivity.this).ctrlPauseOrWaitToDownload(guid, false);
                    }
                    goBookShelf();
                }
            }
        }
    }

    /**
     * 获取金币JavaScript接口类
     */
    public class JSCOIN {
        @JavascriptInterface
        public void getCoin(String mReason) {
            // Offline shows a toast; online, RESULT_OK is set at once and the screen finishes 2000
            // ms later through mHandler.
            if (ConnectServerFacade.getInstance().checkNetwork(ExchangeCouponsActivity.this) == null) {
                MethodUtil.getInstance().showCustomToast(
                        ExchangeCouponsActivity.this,
                        getString(R.string.share_network_error_message), Toast.LENGTH_SHORT);
            } else {
                // The result is set before finish so the activity that started this screen
                // receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }

                }, 2000);
            }
        }
    }


    /**
     * 兑换券JavaScript接口类
     */
    public class JSEXCHANGE {
        @JavascriptInterface
        public void exchangeCoupons(String mBookPkg) {
            // The argument is decrypted with Cryption into the JSON array text before the network
            // check.
            String unJson = Cryption.decryption(mBookPkg);
            if (ConnectServerFacade.getInstance().checkNetwork(ExchangeCouponsActivity.this) == null) {
                MethodUtil.getInstance().showCustomToast(
                        ExchangeCouponsActivity.this,
                        getString(R.string.share_network_error_message), Toast.LENGTH_SHORT);
            } else {
                // A fresh list on every online call means download() resumes only the books from
                // the latest exchange.
                mBookGUIDList = new ArrayList<>();

                try {
                    // If the text is not a valid array, JSONException skips the loop; an element
                    // that fails later ends it, leaving earlier books recorded, listed and queued.
                    JSONArray jsonArray = new JSONArray(unJson);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object mBook = jsonArray.get(i);
                        // Each element is re-parsed from its string form, so it must itself be a
                        // JSON object.
                        JSONObject jsonObject = new JSONObject(String.valueOf(mBook));
                        Book book = ConversionUtils.storeBookToBook(ARUtil.getInstance().updateParseStoreBook(jsonObject));
                        BookActivation bookActivation = new BookActivation();
                        bookActivation.setDeviceID(mDeviceID);
                        bookActivation.setBookGUID(book.getGUID());
                        bookActivation.setActivatState(0);
                        bookActivation.setUserID(mUserID);
                        // Each book's download is recorded on the server through
                        // addDownloadRecordOutside.
                        addDownloadRecordOutside(book);
                        mBookGUIDList.add(book.getGUID());
                        // Added to the download flow paused; download() starts it later.
                        MXRDownloadManager.getInstance(ExchangeCouponsActivity.this).ctrlAddPauseItemToFlow(book);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 获取兑换绑定结果
         *
         * @param bindResult 兑换码绑定结果
         */
        @JavascriptInterface
        public void getBindResult(int bindResult) {

            // Bridge methods run on a WebView background thread, so the code is boxed into a
            // message and handed to mHandler, which shows the dialogs on the main thread.
            if (mHandler != null) {
                Message message = new Message();
                message.what = GET_BIND_RESULT;
                message.obj = bindResult;
                mHandler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void reload() {

            // WebView calls must run on the UI thread; this reloads the current mUrl with headers
            // and clears the history 1000 ms later.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(mUrl, headers);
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
     * Created with the no-argument Handler, so it is bound to the thread that constructs the
     * activity. GET_BIND_RESULT code 0 shows the success dialog, 4 the login dialog, 5 the
     * already-bound dialog, and any other code shows nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == GET_BIND_RESULT) {
                // obj holds the Integer boxed in getBindResult and is unboxed here.
                int code = (int) message.obj;
                if (code == 0) {  // 兑换成功
                    codeBindSuccessDialog = new InviteCodeBindSuccessDialog(ExchangeCouponsActivity.this);
                    codeBindSuccessDialog.show();
                    codeBindSuccessDialog.setClicklistener(new InviteCodeBindSuccessDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            codeBindSuccessDialog.dismiss();
                        }
                    });
                } else if (code == 4) {
                    codeLoginDialog = new InviteCodeLoginDialog(ExchangeCouponsActivity.this);
                    codeLoginDialog.show();
                    codeLoginDialog.setClicklistener(new InviteCodeLoginDialog.ClickListenerInterface() {
                        @Override
                        public void doLogin() {
                            // Started without a request code, so this login does not reach
                            // onActivityResult; the reload in onResume picks up the new user
                            // instead.
                            Intent intent = new Intent(ExchangeCouponsActivity.this, MobileQuickLoginActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_login_up, 0);
                            codeLoginDialog.dismiss();
                        }

                        @Override
                        public void doCancel() {
                            codeLoginDialog.dismiss();
                        }
                    });
                } else if (code == 5) {
                    codeHaveBindDialog = new InviteCodeHaveBindDialog(ExchangeCouponsActivity.this);
                    codeHaveBindDialog.show();
                    codeHaveBindDialog.setClicklistener(new InviteCodeHaveBindDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            codeHaveBindDialog.dismiss();
                        }
                    });
                }
            }
        }
    };
}
