/*
 * Shows a message page in an AgentWeb-managed web view, with a toolbar back button and a share
 * button. The page URL is the intent's MessageUrl with the app id appended. It is loaded only when
 * the network check passes, and a tappable failure view retries otherwise. Pages call native code
 * through three JavaScript bridges: "BASE", "SHARE" and "message". The last one opens book
 * details, the VIP screen, a book-store zone or recharge. Lifecycle callbacks forward pause,
 * resume and destroy to the web view once it exists.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.syviria.collection.util.MethodUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.JsShare;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;

@Route(path = "/oldApp/WorldLinkActivity")
public class WordLinkActivity extends ToolbarActivity {
    private String MessageTitle;
    private String MessageImageUrl;
    private ImageView mShareView;
    private String resultUrl;
    private LinearLayout mLinearLayout;
    private LinearLayout load_failed;
    private TextView tv_load_failed;
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);
        mShareView = (ImageView) findViewById(R.id.iv_share);
        mLinearLayout = (LinearLayout) findViewById(R.id.container);
        load_failed = (LinearLayout) findViewById(R.id.load_failed);
        tv_load_failed = (TextView) findViewById(R.id.tv_load_failed);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(getResources().getString(R.string.detail_content));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        MessageTitle = getIntent().getStringExtra("MessageTitle");
        MessageImageUrl = getIntent().getStringExtra("MessageImageUrl");
        String messageUrl = getIntent().getStringExtra("MessageUrl");
        // The app id is joined with "&", so MessageUrl is expected to carry a query string
        // already.
        resultUrl = messageUrl + "&appId=" + MXRConstant.MXR_APPID;
        checkNetWork();
        tv_load_failed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Retry tap: each successful check calls showWeb again, which builds a new
                // AgentWeb in the container.
                checkNetWork();
            }
        });
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreBook mStoreBook = new StoreBook();
                mStoreBook.setSdkShareType(2);
                mStoreBook.setGUID("011C3EEAB8C342559C0A141DC9056B58");
                // Shares a "_share" variant of the page. ".../news.html?id=3&appId=X" becomes
                // ".../news_share.html?id=3&appId=X". If there is no ".html", the "?" becomes
                // "_share?". String.replace changes every occurrence. The field is rewritten in
                // place, so later shares skip this step.
                if (!resultUrl.contains("_share")) {
                    if (resultUrl.contains(".html")) {
                        resultUrl = resultUrl.replace(".html", "_share.html");
                    } else if (resultUrl.contains("?")) {
                        resultUrl = resultUrl.replace("?", "_share?");
                    }
                }
                ShareUtil.getInstance().share(WordLinkActivity.this,
                        mStoreBook,
                        MessageImageUrl,
                        resultUrl,
                        MessageTitle,
                        "");
            }
        });
    }

    private void checkNetWork() {
        // The failure view is hidden only after showWeb has started loading. Without network it
        // stays visible until a retry succeeds.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            showWeb();
            load_failed.setVisibility(View.GONE);
        } else {
            load_failed.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Null until showWeb runs, which happens only with network, so the back and lifecycle methods
     * check for null.
     */
    protected AgentWeb mAgentWeb;

    private void showWeb() {
        WebLayout mWebLayout = new WebLayout(this);
        // The bridges are added to the web view before AgentWeb loads resultUrl, so the first page
        // can already call them.
        mWebLayout.getWebView().addJavascriptInterface(new BaseForJs(this), "BASE");
        mWebLayout.getWebView().addJavascriptInterface(new JsShare(this), "SHARE");
        mWebLayout.getWebView().addJavascriptInterface(new JsMessage(), "message");

        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout, 1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(mWebLayout)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(resultUrl);

        // The web view's parent is cast to TwinklingRefreshLayout; any other parent type throws
        // ClassCastException. Refresh, load-more, over-scroll and nested scrolling are all turned
        // off, so the page scrolls on its own.
        TwinklingRefreshLayout parent = (TwinklingRefreshLayout) mAgentWeb.getWebCreator().getWebView().getParent();

        parent.setNestedScrollingEnabled(false);
        parent.setEnableOverScroll(false);
        parent.setEnableLoadmore(false);
        parent.setEnableRefresh(false);

    }

    private WebViewClient mWebViewClient = new WebViewClient() {


        // Empty override that does not call super, so page starts trigger no extra work here.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        // Empty override: progress display is left to the default indicator set in showWeb.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


    };

    @Override
    public void onBackPressed() {
        // mAgentWeb.back() is true when it handled the press, for example by going back in page
        // history. The activity closes only when it did not, or when no web view was created.
        if (mAgentWeb == null || !mAgentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebCreator().getWebView().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebCreator().getWebView().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
    }

    public class JsMessage {

        @JavascriptInterface
        public void openBookDetail(String bookGUID) {
            Intent intent = new Intent(WordLinkActivity.this, BookDetailActivity.class);
            intent.putExtra("bookGUID", bookGUID);
            intent.putExtra("download_source_type", 14);
            startActivity(intent);
        }

        /**
         * 成为VIP
         */
        @JavascriptInterface
        public void becomeVip() {
            ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
        }

        /**
         * 图书库专区
         */
        @JavascriptInterface
        public void goToBookStoreZone(String tagId) {
            Intent intent = new Intent(WordLinkActivity.this, BooksActivity.class);
            // tagId must be a decimal integer; anything else makes Integer.parseInt throw
            // NumberFormatException.
            intent.putExtra("tagId", Integer.parseInt(tagId));
            intent.putExtra("tagName", "  ");
            intent.putExtra("dynamicPage", true);
            intent.putExtra("download_source_type", 6);
            startActivity(intent);

        }

        /**
         * 梦想币充值
         */
        @JavascriptInterface
        public void goToMXZRecharge() {
            Intent mRechargeIntent = new Intent(WordLinkActivity.this, RechargeActivity.class);
            mRechargeIntent.putExtra("TYPE", 1);
            startActivity(mRechargeIntent);
        }

    }
}
