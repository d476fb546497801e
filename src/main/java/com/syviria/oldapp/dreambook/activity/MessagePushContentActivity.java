/*
 * Shows a pushed message page in an embedded WebView and adds native praise, comment, share and
 * login controls around it. onCreate reads the logged-in user and the intent extras, and decides
 * from the URL whether the page is the v1 or the v2 layout. initView then configures the WebView,
 * registers the JavaScript bridge objects and loads the page. The page state lives in mCurrentPage
 * and mLastPage: 4 is the message body, 5 its reply list and 6 a comment detail. setCommentView
 * and goBack rebuild the toolbar title and control visibility from that state after each move.
 * Bridge methods store the reply target in fields that newMessageComment packs into the
 * MessageComment dialog, and encrypted Volley requests then post praises, replies and deletions.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.PublishDynamicActivity;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.dreammoments.model.Topic;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.JsShare;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.URLParse;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.view.dialog.DeleteCommentDialog;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Opened through the router path or an explicit intent. The MessageUrl extra is required, because
 * onCreate calls contains on it straight away.
 */
@Route(path = "/oldApp/MessagePushContentActivity")
public class MessagePushContentActivity extends ToolbarActivity implements View.OnClickListener, MessageComment.OnCommentListener,
        TextWatcher, BookDetailUtils.BookDetail {

    /**
     * Extra keys for whether a book is being commented on and for the starting comment type. Both
     * are read once in onCreate.
     */
    public static String COMMENT_BOOK = "commentBook";
    public static String COMMENT_TYPE = "commentType";
    /**
     * Page state used throughout: 4 is the message body, 5 the reply list opened from it and 6 a
     * comment detail. The values 0 to 2 pick the book comment endpoint in delReply. The initial 4
     * is replaced in onCreate by the mCurrentPage extra, which defaults to 0.
     */
    public int mCurrentPage = 4;
    /**
     * Page that goBack returns to. goBack copies it into mCurrentPage and resets it to 4, so only
     * one step of native page history is kept.
     */
    public int mLastPage = 4;
    /**
     * Request code for the login screen, also sent to it as the type extra. onActivityResult
     * matches on it to refresh the user fields.
     */
    private static final int LOGIN_REQUEST = 1;
    private static final String WECHAT_SHARE = "Wechat";
    private static final String MOMENTS_SHARE = "Moments";
    private static final String QZONE_SHARE = "QZone";
    /**
     * Request code whose successful result only reloads the WebView.
     */
    private static final int REQUEST_HASREAD = 0;
    /**
     * Markers searched for in the message URL. mPageVersion holds one of them, and that choice
     * decides whether replies, sharing and the comment list use the v1 or the v2 route.
     */
    private static final String V1_VERSION = "v1.html";
    private static final String V2_VERSION = "v2.html";

    private boolean isFromLaunch;
    private ProgressBar mProgressbar;
    private ImageView mImageBack;
    private WebView mMessageWebView;
    private EditText mCommentTextView;
    private Button mButtonComment;
    private Button mBtnJoin;
    private RelativeLayout mRefreshViewGroup;
    private ImageView mIvPraise;
    private ImageView mIvComment;
    private ImageView mShareView;
    private LinearLayout mLlComment;
    private String mUserName;
    private String mReplyedUserName;
    private String mReplyedCommentUserName;
    private String mDeviceId;
    private int mReplyeredID;
    private int mUserId = 0;
    private int mUserType = 0;
    /**
     * Praise state as confirmed by the server. It changes only in the success callbacks of
     * messagePraiseCheck, messagePraise and messagePraiseCancel, and onClick uses it to choose
     * praise or cancel.
     */
    private Boolean mHasPraise = false;
    private String mBookGuid;
    private int mReplyID = 0;
    /**
     * Message type sent to the comment dialog. The comment icon resets it to 3, and the bridge
     * methods set 1 or 4 depending on what the page asked to reply to.
     */
    private int mMsgType = 3;
    private boolean mCommentBook = false;
    private int mCommentType = 0;
    private String mMsgId;
    private String mBCUserId;
    private String mMessageUrl;
    private String mPageVersion;
    /**
     * 点赞数
     */
    private int mPraiseCount = 0;
    /**
     * 获取的评论数
     */
    private int mCommentCount = 0;
    private int mReplyMessageID = 0;
    private String mTitleName = "";
    /**
     * 模具消息类型
     */
    private String msgType = null;
    /**
     * Last share text that the page handed over through getShareContent. It is also pushed into
     * the ShareUtil singleton at that moment.
     */
    private String mShareContent;
    private FrameLayout frameComment;

    /**
     * 外链ID
     */
    private int mExternalId;
    /**
     * Makes the single-media open statistic in onPageFinished fire at most once per activity, even
     * if the original URL finishes loading again.
     */
    private boolean mHasRecord = false;
    // 推送消息的类型
    private String mTypeNotice;

    /**
     * 点击webview后的标题栏。
     */
    private FrameLayout mFlCommentDetail;
    /**
     * 评论数 文字
     */
    private TextView mTvNews;
    /**
     * 评论数 提醒小红点
     */
    private ImageView mIvNews;
    /**
     * 点赞 文字
     */
    private TextView mTvIconNewsPraise;
    /**
     * 评论 文字
     */
    private TextView mTvIconNewsComment;
    /**
     * v2版本 点赞数量背景框
     */
    private FrameLayout mFlZan;
    /**
     * v2版本 评论数量背景框
     */
    private FrameLayout mFlComment;

    /**
     * Current comment dialog, created lazily. It is set back to null after success or failure, so
     * the next dialog is built from the current reply fields.
     */
    private MessageComment messageComment;
    private RelativeLayout mLoadingLayout;
    /**
     * When true, onDestroy skips posting the red-dot refresh event. goBack sets it before
     * finishing, and so does the toolbar navigation click.
     */
    private boolean isNotScrollBack = false;
    /**
     * 进入来源，不为0时关闭页面会刷新消息中心小红点
     */
    private int mComFrom = 10;

    /**
     * 是否可以评论
     */
    private int isCanComment = 0;
    /**
     * 进入本页面的方式（如 just_url）
     */
    private String comeFrom = null;

    /** 二级回复评论标志 **/
    private String diffRply = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_content_push_layout);
        // User id, name, account type and device id are read before any request is built. The
        // praise check URL, the request bodies and the comment detail URL all embed them.
        MXRDBManager mxrdbManager = MXRDBManager.getInstance(MessagePushContentActivity.this);
        mUserId = mxrdbManager.getLoginUserID();
        mUserName = mxrdbManager.getLoginUserName();
        mUserType = mxrdbManager.getLoginAccountType();
        mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
        mMsgId = getIntent().getStringExtra("mMsgId");
        comeFrom = getIntent().getStringExtra("comeFrom");
        // 判断是哪个页面
        mCurrentPage = getIntent().getIntExtra("mCurrentPage", 0);
        // 回复被回复者名字(在详情页查看评论)
        mReplyedUserName = getIntent().getStringExtra("mReplyedUserName");
        mCommentType = getIntent().getIntExtra(COMMENT_TYPE, 0);
        // 回复者ID（在详情页查看评论）
        mBCUserId = getIntent().getStringExtra("commentId");
        // Base URL of the page. initView later appends appId and nav parameters to it, and the
        // reply, share and comment detail URLs are all derived from it by string replacement.
        mMessageUrl = getIntent().getStringExtra("MessageUrl");
        mCommentBook = getIntent().getBooleanExtra(COMMENT_BOOK, false);
        // 书ID
        mBookGuid = getIntent().getStringExtra("guid");
        mTitleName = getIntent().getStringExtra("mTitleName");
        msgType = getIntent().getStringExtra("msgType");
        // 外链ID
        mExternalId = getIntent().getIntExtra("externalId", -1);
        // 类型
        mTypeNotice = getIntent().getStringExtra("typeNotice");
        // Any non-zero value, including the default 10, lets onDestroy post the red-dot refresh
        // event. Only an explicit 0 suppresses it.
        mComFrom = getIntent().getIntExtra("comfrom", 10);
        mTopicName = getIntent().getStringExtra("topicName");
        isFromLaunch = getIntent().getBooleanExtra("isFromLaunch", false);

        // Any URL without v1.html counts as v2, including a URL with no version marker at all.
        if (mMessageUrl.contains(V1_VERSION)) {
            mPageVersion = V1_VERSION;
        } else {
            mPageVersion = V2_VERSION;
        }
        // initView must run first, because setListener attaches listeners to the views that
        // initView looks up.
        initView();
        setListener();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initView() {
        mLoadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        mBtnJoin = (Button) findViewById(R.id.btn_join);
        // The join button appears only when a topic name was passed. It opens the publish screen
        // for that topic.
        if (!TextUtils.isEmpty(mTopicName)) {
            mBtnJoin.setVisibility(View.VISIBLE);
        } else {
            mBtnJoin.setVisibility(View.GONE);
        }
        mFlCommentDetail = (FrameLayout) findViewById(R.id.fl_comment_detail);
        mIvNews = (ImageView) findViewById(R.id.iv_news);
        mTvNews = (TextView) findViewById(R.id.tv_news);
        mTvIconNewsPraise = (TextView) findViewById(R.id.tv_icon_news_praise);
        mTvIconNewsComment = (TextView) findViewById(R.id.tv_icon_news_comment);
        mFlComment = (FrameLayout) findViewById(R.id.fl_comment);
        mFlZan = (FrameLayout) findViewById(R.id.fl_zan);

        mLlComment = (LinearLayout) findViewById(R.id.ll_comment);
        mCommentTextView = (EditText) findViewById(R.id.tv_comment_text);
        // 分享按钮
        mShareView = (ImageView) findViewById(R.id.iv_share);
        // 评论输入框所在容器
        frameComment = (FrameLayout) findViewById(R.id.frame_comment);

        mShareView.setOnClickListener(this);
        // This only sets the starting visibility. The setCommentView call at the end of initView
        // shows the share button again on page 4 unless msgType is "100" or the title is the
        // novice guide title.
        if (getIntent().getBooleanExtra("externalWeb", false)) {
            mShareView.setVisibility(View.GONE);
        } else {
            mShareView.setVisibility(View.VISIBLE);
        }

        mIvPraise = (ImageView) findViewById(R.id.iv_praise);
        mIvComment = (ImageView) findViewById(R.id.iv_comment);
        // Praise and comment controls exist only on the message body page (4) for a real message
        // id, where "-1" means there is none. The counts and the praise state are then fetched.
        if ((mCurrentPage == 4) && StringKit.isNotEmpty(mMsgId) && !("-1").equals(mMsgId)) {
            // A missing cancomment extra reads as -1 and still shows the icons. Only an explicit 0
            // keeps them hidden.
            if (getIntent().getIntExtra("cancomment", -1) != 0) {
                mIvPraise.setVisibility(View.VISIBLE);
                mIvComment.setVisibility(View.VISIBLE);
            }
            mShareView.setVisibility(View.VISIBLE);
            mTvIconNewsPraise.setVisibility(View.VISIBLE);
            mTvIconNewsComment.setVisibility(View.VISIBLE);
            // The praise check is made only when a user is logged in, because its URL embeds
            // mUserId.
            if (MethodUtil.getInstance().isUserLogin(this)) {
                messagePraiseCheck();
            }
            initPraiseAndCommentCount();
        }
        // 1 forces the comment controls visible and 0 hides them. The default -1 leaves whatever
        // visibility was set above.
        isCanComment = getIntent().getIntExtra("isCanComment", -1);
        if (isCanComment == 1) {
            mIvComment.setVisibility(View.VISIBLE);
            mFlComment.setVisibility(View.VISIBLE);
            frameComment.setVisibility(View.VISIBLE);
        } else if (isCanComment == 0) {
            mIvComment.setVisibility(View.GONE);
            mFlComment.setVisibility(View.GONE);
            frameComment.setVisibility(View.GONE);
        }
        // 展开评论界面
        if (mCurrentPage != 4) {
            mLlComment.setVisibility(View.VISIBLE);
        }

        mRefreshViewGroup = (RelativeLayout) findViewById(R.id.rl_refresh);
        // Stops the keyboard from opening on the inline field. A tap on it goes to onClick, which
        // opens the MessageComment dialog instead.
        disableShowSoftInput(mCommentTextView);
        mButtonComment = (Button) findViewById(R.id.btn_comment);
        mMessageWebView = (WebView) findViewById(R.id.wv_ack_msg_content);
        // The contentid query parameter replaces the commentId extra read in onCreate. If the URL
        // has no contentid, mBCUserId ends up with whatever get returns for a missing key.
        HashMap<String, String> requestString = (HashMap<String, String>) URLParse.URLRequest(mMessageUrl);
        mImageBack = (ImageView) findViewById(R.id.iv_back);
        mBCUserId = requestString.get("contentid");
        mProgressbar = (ProgressBar) findViewById(R.id.website_progress);
        /**** 对WebView进行配置 *****/
        mMessageWebView.getSettings().setJavaScriptEnabled(true);
        // 不使用缓存
        mMessageWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mMessageWebView.getSettings().setDomStorageEnabled(true);
        // 不支持缩放
        mMessageWebView.getSettings().setSupportZoom(false);
        // 以兼容模式加载http和https混合的页面
        if (Build.VERSION.SDK_INT >= 19) {
            // setMixedContentMode is called inside a try. A WebView build without the method
            // throws NoSuchMethodError, which is logged, and the default mixed-content mode stays
            // in place.
            try {
                mMessageWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
        // 添加appId
        mMessageUrl += "&appId=" + MXRConstant.MXR_APPID + "&nav=1";
        // 加载需要显示的网页
        mMessageWebView.loadUrl(mMessageUrl);
        // 注册JS接口
        mMessageWebView.addJavascriptInterface(new JsComment(), "COMMENT");
        // Before loading, appId and nav parameters were appended with '&', so every later use of
        // mMessageUrl sees the longer form. That includes reload, the _reply rewrite, share links
        // and the equality check in onPageFinished. MXR and LOAD are two separate JsMxr instances
        // registered under two global names.
        mMessageWebView.addJavascriptInterface(new JsCoin(), "GETCOIN");
        mMessageWebView.addJavascriptInterface(new JsMxr(), "MXR");
        mMessageWebView.addJavascriptInterface(new JsMxr(), "LOAD");
        mMessageWebView.addJavascriptInterface(new JsShare(this), "SHARE");
        mMessageWebView.addJavascriptInterface(new JsMessage(), "message");
        mMessageWebView.addJavascriptInterface(new BaseForJs(this), "BASE");
        // 设置WebView的客户端
        mMessageWebView.setWebViewClient(new MessageWebViewClient());
        mMessageWebView.setWebChromeClient(new CustomWebChromeClient());
        mCommentTextView.requestFocus();
        //如果是v2版本 则隐藏赞、评 按钮
        if (V2_VERSION.equals(mPageVersion)) {
            // On v2 pages the praise and comment count frames are always hidden, even after
            // isCanComment == 1 made the comment frame visible above.
            mFlZan.setVisibility(View.GONE);
            mFlComment.setVisibility(View.GONE);
        }
        // First layout pass, made with mCommentCount still 0. initPraiseAndCommentCount calls it
        // again once the counts arrive.
        setCommentView();
    }

    /**
     * Fetches the praise and comment counts for mMsgId. The encrypted Body is decrypted and
     * parsed, and optInt yields 0 for a missing field. Both badges and the comment bar are then
     * redrawn. On a network error only a debug line is printed and the counts keep their old
     * values.
     */
    private void initPraiseAndCommentCount() {
        String url = URLS.COMMENT_REPLY_INFO + "/" + mMsgId;
        MxrRequest mMxrRequestInfo = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, MessagePushContentActivity.this)) {
                    return;
                }
                // The payload is decrypted before it is parsed. A body that is not valid JSON is
                // caught and logged, and the counts stay unchanged.
                String strBody = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject body = new JSONObject(strBody);
                    mPraiseCount = body.optInt("praiseCount");
                    mCommentCount = body.optInt("commentCount");
                    displayNewMsgIconPraise();
                    displayNewMsgIconComment();
                    // 设置评论
                    setCommentView();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        });
        // The shared queue is initialised and started before the request is added. Later requests
        // in this activity only call addRequest.
        VolleyManager.getInstance().init(this);
        VolleyManager.getInstance().start();
        VolleyManager.getInstance().addRequest(mMxrRequestInfo);
    }

    /**
     * Badge text for the praise count. For example, 0 or a negative value gives "", 42 gives "42"
     * and 150 gives "99+". The badge is made visible in every case.
     */
    public void displayNewMsgIconPraise() {
        mTvIconNewsPraise.setVisibility(View.VISIBLE);
        if (mPraiseCount <= 0) {
            mTvIconNewsPraise.setText("");
        } else if (mPraiseCount < 100) {
            mTvIconNewsPraise.setText(String.valueOf(mPraiseCount));
        } else {
            mTvIconNewsPraise.setText("99+");// 设定为99+
        }
    }

    /**
     * Same capping as the praise badge, applied to mCommentCount. For example, 100 gives "99+" and
     * 99 gives "99".
     */
    public void displayNewMsgIconComment() {
        mTvIconNewsComment.setVisibility(View.VISIBLE);
        if (mCommentCount <= 0) {
            mTvIconNewsComment.setText("");
        } else if (mCommentCount < 100) {
            mTvIconNewsComment.setText(String.valueOf(mCommentCount));
        } else {
            mTvIconNewsComment.setText("99+");// 设定为99+
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that follows the previous one too quickly is dropped for every clickable view,
        // before the view id is looked at.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            goBack();
        } else if (id == R.id.tv_comment_text) {
            //发起一个评论(第2级评论、回复 评论)
            if (mCurrentPage == 6) {
                // On the comment detail page (6), the reply goes to the commenter captured by
                // showCommentDetail, not to the name passed in the intent.
                mReplyedUserName = mReplyedCommentUserName;
            }
            goCommentDialog();
        } else if (id == R.id.iv_praise) {
            // 点赞
            if (!MethodUtil.getInstance().isUserLogin(this)) {
                openDialogRemindLogin(5);
                return;
            }
            // Toggles against the last confirmed state. The icon, the flag and the count change
            // only when the server response arrives.
            if (mHasPraise) {
                messagePraiseCancel();
            } else {
                messagePraise();
            }
        } else if (id == R.id.iv_comment) {
            // 评论
            if (mCurrentPage == 4) {
                // The page moves to 5 before the login check. So even when the login dialog is
                // shown instead, a later goBack returns to 4.
                mLastPage = 4;
                mCurrentPage = 5;
            }
            if (!MethodUtil.getInstance().isUserLogin(this)) {
                openDialogRemindLogin(4);
                return;
            }
            mCommentType = 0;
            mIvPraise.setVisibility(View.GONE);
            mIvComment.setVisibility(View.GONE);
            mShareView.setVisibility(View.GONE);
            mTvIconNewsPraise.setVisibility(View.GONE);
            mTvIconNewsComment.setVisibility(View.GONE);
            mLlComment.setVisibility(View.VISIBLE);
            // The user fields are reread because the user may have logged in since onCreate.
            // newMessageComment and the request bodies use these values.
            MXRDBManager mxrdbManager = MXRDBManager.getInstance(MessagePushContentActivity.this);
            mUserId = mxrdbManager.getLoginUserID();
            mUserName = mxrdbManager.getLoginUserName();
            mUserType = mxrdbManager.getLoginAccountType();
            mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
            // 点击评论按钮
            mMsgType = 3;
            // Switches to the reply page only once. For example, "x/message_page_v1.html?a=1"
            // becomes "x/message_page_v1_reply.html?a=1". Every ".html" in the URL is replaced,
            // and mMessageUrl itself is left unchanged.
            if (mMessageUrl.indexOf("_reply.html") == -1) {
                mLoadingLayout.setVisibility(View.VISIBLE);
                mMessageWebView.loadUrl(mMessageUrl.replace(".html", "_reply.html"));
                setCommentView();
            }
        } else if (id == R.id.btn_comment) {
            // The comment button reuses an open dialog if there is one and builds a fresh one
            // otherwise.
            if (messageComment == null) {
                newMessageComment();
            }
            messageComment.clickComment();
        } else if (id == R.id.fl_comment_detail) {
            // On v2 pages, a tap on the comment bar opens the reply list only when there are
            // comments and the body page is showing. No login is required for this.
            if (V2_VERSION.equals(mPageVersion)) {
                if (mCommentCount > 0) {
                    if (mCurrentPage == 4) {
                        // For example, "message_page_v2.html" becomes
                        // "message_page_v2_reply.html". Only the first marker is affected, because
                        // the pattern includes the trailing dot.
                        mMessageWebView.loadUrl(mMessageUrl.replace("_v2.", "_v2_reply."));
                        mLastPage = 4;
                        mCurrentPage = 5;
                        setCommentView();
                    }
                }
            } else {
                // The v1 branch repeats the comment icon behaviour: it moves to page 5, requires
                // login, hides the body controls and loads the _reply page.
                if (mCurrentPage == 4) {
                    mLastPage = 4;
                    mCurrentPage = 5;
                }
                if (!MethodUtil.getInstance().isUserLogin(this)) {
                    openDialogRemindLogin(4);
                    return;
                }
                mCommentType = 0;
                mIvPraise.setVisibility(View.GONE);
                mIvComment.setVisibility(View.GONE);
                mShareView.setVisibility(View.GONE);
                mTvIconNewsPraise.setVisibility(View.GONE);
                mTvIconNewsComment.setVisibility(View.GONE);
                mLlComment.setVisibility(View.VISIBLE);
                mUserId = MXRDBManager.getInstance(MessagePushContentActivity.this).getLoginUserID();
                mUserName = MXRDBManager.getInstance(MessagePushContentActivity.this).getLoginUserName();
                mUserType = MXRDBManager.getInstance(MessagePushContentActivity.this).getLoginAccountType();
                mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
                // 点击评论按钮
                mMsgType = 3;
                if (mMessageUrl.indexOf("_reply.html") == -1) {
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    mMessageWebView.loadUrl(mMessageUrl.replace(".html", "_reply.html"));
                    setCommentView();
                }
            }
        } else if (id == R.id.rl_refresh) {
            // Hides the retry overlay and reloads the base URL. This matters because goBack closes
            // the activity whenever this overlay is visible.
            mRefreshViewGroup.setVisibility(View.GONE);
            mMessageWebView.loadUrl(mMessageUrl);
            setCommentView();
        } else if (id == R.id.iv_share) {
            // Only versioned pages get a page-specific share. v2 asks the page's own script to
            // produce share content. v1 builds a _share link that carries the comment permission.
            if (mMessageUrl.contains("_v1") || mMessageUrl.contains("_v2")) {
                if (V2_VERSION.equals(mPageVersion)) {
                    mMessageWebView.loadUrl("javascript:getShareContentByAndroid()");
                } else {
                    StoreBook storeBook = new StoreBook();
                    storeBook.setSdkShareType(2);
                    storeBook.setGUID("011C3EEAB8C342559C0A141DC9056B58");
                    String url = mMessageUrl;
                    // The shared link allows comments only if the comment icon is visible right
                    // now.
                    int canShareComment = mIvComment.getVisibility() == View.VISIBLE ? 1 : 0;
                    if (!TextUtils.isEmpty(url)) {
                        // For example, "p_v1.html?a=1" becomes
                        // "p_v1_share.html?a=1&type=notification&cancomment=1". A URL without
                        // ".html" shares nothing.
                        int end = url.indexOf(".html");
                        if (end != -1) {
                            String pageBase = url.substring(0, end);
                            String pageRest = url.substring(end, url.length());
                            url = pageBase + "_share" + pageRest + "&type=notification&cancomment=" + canShareComment;
                            ShareUtil.getInstance().share(this, storeBook, getIntent().getStringExtra("shareBitmapUrl"), url,
                                    getIntent().getStringExtra("shareTitle"), "");
                        }
                    }
                }
            } else {
                // Unversioned pages share mMessageUrl unchanged, using the fixed GUID and the
                // title and image passed in the intent.
                StoreBook storeBook = new StoreBook();
                storeBook.setSdkShareType(2);
                storeBook.setGUID("011C3EEAB8C342559C0A141DC9056B58");
                ShareUtil.getInstance().share(MessagePushContentActivity.this, storeBook, getIntent().getStringExtra("shareBitmapUrl"), mMessageUrl,
                        getIntent().getStringExtra("shareTitle"), "");
            }
        } else if (id == R.id.btn_join) {
            publicDynamic();
        }
    }

    /**
     * Topic name from the intent. When it is non-empty, the join button is shown and the topic is
     * passed to the publish screen.
     */
    private String mTopicName;

    /**
     * Opens the publish screen with code 101 and a Topic that carries only the name, marking the
     * source as the message center.
     */
    private void publicDynamic() {
        Intent intent = new Intent(MessagePushContentActivity.this, PublishDynamicActivity.class);
        intent.putExtra("transmit_or_publish_code", 101);
        intent.putExtra("from_where", "from_message_center");
        Topic topic = new Topic();
        topic.setName(mTopicName);
        intent.putExtra("topic", topic);
        startActivity(intent);
    }

    /**
     * Does nothing if a user is already logged in. Otherwise it shows a non-cancelable prompt
     * whose positive button opens the login screen for LOGIN_REQUEST, and onActivityResult then
     * reloads the user fields.
     */
    private void openDialogRemindLogin(final int type) {
        if (!MethodUtil.getInstance().isUserLogin(this)) {
            final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(this);
            materialDialog.setCancelable(false);
            materialDialog.setContent(R.string.operation_after_login);
            materialDialog.setActionButton(DialogAction.POSITIVE, getResources().getText(R.string.login_yes));
            materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(MessagePushContentActivity.this, MobileQuickLoginActivity.class);
                    intent.putExtra("type", LOGIN_REQUEST);
                    startActivityForResult(intent, LOGIN_REQUEST);
                    overridePendingTransition(R.anim.anim_login_up, 0);
                    materialDialog.dismiss();

                }
            });
            materialDialog.setActionButton(
                    DialogAction.NEGATIVE, getResources().getText(R.string.login_no));
            materialDialog.getActionButton(
                    DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    materialDialog.dismiss();


                }
            });
            materialDialog.show();
        }
    }

    /**
     * Asks whether mUserId has praised mMsgId and updates the icon and flag if so.
     */
    private void messagePraiseCheck() {
        String url = URLS.MESSAGE_NOTICE_PRAISE_CHECK + "/" + mUserId + "/" + mMsgId;
        MxrRequest mMxrRequestCheck = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, MessagePushContentActivity.this)) {
                    return;
                }
                String strBody = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject body = new JSONObject(strBody);
                    int status = body.optInt("hasPraised");
                    // Only a value of 1 changes anything. Any other value leaves mHasPraise as it
                    // was and does not reset it to false.
                    if (1 == status) {
                        mHasPraise = true;
                        mIvPraise.setImageDrawable(getResources().getDrawable(R.drawable.select_book_detail_praise_fill_white));
                        mTvIconNewsPraise.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(mMxrRequestCheck);
    }

    /**
     * Posts a praise. The body holds userID and messageID and is encrypted by encryptionBody. On
     * success the filled icon is shown, mPraiseCount goes up by one and the badge is redrawn.
     */
    public void messagePraise() {
        MxrRequest mMxrRequestPraise = new MxrRequest(Request.Method.POST, URLS.MESSAGE_NOTICE_PRAISE, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, MessagePushContentActivity.this)) {
                    return;
                }
                String strBody = Cryption.decryption(response.optString("Body"));
                mHasPraise = true;
                mIvPraise.setImageDrawable(getResources().getDrawable(R.drawable.select_book_detail_praise_fill_white));
                mTvIconNewsPraise.setVisibility(View.VISIBLE);
                mPraiseCount++;
                displayNewMsgIconPraise();
                Toast.makeText(MessagePushContentActivity.this, R.string.praise_success, Toast.LENGTH_SHORT).show();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                MXRDebug.printServerError(error, URLS.COMMENT_REPLY_MESSAGE);

            }
        }) {
            // Volley calls getBody when it sends the request, so the map reads mUserId and mMsgId
            // as they are at that moment.
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("userID", mUserId);
                map.put("messageID", mMsgId);
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(mMxrRequestPraise);
    }

    /**
     * Mirror of messagePraise. It posts to the cancel endpoint, restores the outline icon and
     * lowers the count by one.
     */
    public void messagePraiseCancel() {
        MxrRequest mMxrRequestCancel = new MxrRequest(Request.Method.POST, URLS.MESSAGE_NOTICE_PRAISE_CANCEL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, MessagePushContentActivity.this)) {
                    return;
                }
                String strBody = Cryption.decryption(response.optString("Body"));
                mHasPraise = false;
                mIvPraise.setImageDrawable(getResources().getDrawable(R.drawable.select_btn_praise_white));
                mTvIconNewsPraise.setVisibility(View.VISIBLE);
                Toast.makeText(MessagePushContentActivity.this, R.string.cancel_praise, Toast.LENGTH_SHORT).show();
                // The count can go below zero if the server count was stale.
                // displayNewMsgIconPraise shows an empty badge for any value of 0 or less.
                mPraiseCount--;
                displayNewMsgIconPraise();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                MXRDebug.printServerError(error, URLS.COMMENT_REPLY_MESSAGE);

            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("userID", mUserId);
                map.put("messageID", mMsgId);
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(mMxrRequestCancel);
    }

    /**
     * Callback from MessageComment. The dialog is cleared, its keyboard hidden and the dialog
     * dropped. Then the type decides how the reply reaches the page: 0 posts a message reply, and
     * 1 or 2 reload the page to show a comment posted by the dialog.
     */
    @Override
    public void onCommentSucceed(int type, String content) {
        // The text is cleared and the keyboard hidden before dismissing. Nulling the field makes
        // the next comment build a new dialog with the current reply fields.
        if (messageComment != null && messageComment.isVisible()) {
            messageComment.mEditTextCommentText.setText("");
            messageComment.hideSoftKeyBoard();
            messageComment.dismiss();
            messageComment = null;
        }
        switch (type) {
            case 0:
                // 回复消息
                if (V2_VERSION.equals(mPageVersion)) {
                    // v2 pages post the reply natively with the plain text.
                    replyMessage(content);
                } else {
                    // v1 pages pass the reply to the page's SendMessageReply script, encrypted and
                    // Base64-encoded. CRLF pairs are stripped because a line break inside the
                    // quoted JavaScript literal would break the script.
                    mMessageWebView.loadUrl("javascript:SendMessageReply('"
                            + Base64.encode(Cryption.encryption(content, true)).replace("\r\n", "") + "')");
                }
                break;
            // Types 1 and 2 record the comment type and reload so that the page fetches the new
            // comment.
            case 1:
                mCommentType = 1;
                mMessageWebView.reload();
                break;
            case 2:
                mCommentType = 2;
                mMessageWebView.reload();
                break;
            default:
                break;
        }

        mCommentTextView.setText("");
        // 回复评论时
        if (mCurrentPage == 4) {
            // On the body page, the counts are fetched again after a reply so that the badges
            // match the server.
            initPraiseAndCommentCount();
        }
    }

    @Override
    public void onCommentSucceed(DynamicComment comment) {

    }

    /**
     * The dialog is dropped exactly as on success, so a retry builds a new one. The inline field
     * is cleared.
     */
    @Override
    public void onCommentFailed(int type, String content) {
        if (messageComment != null && messageComment.isVisible()) {
            messageComment.dismiss();
            messageComment = null;
        }
        mCommentTextView.setText("");
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * The comment button is enabled only while the inline field holds at least one character.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            mButtonComment.setEnabled(true);
        } else {
            mButtonComment.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * Result of BookDetailUtils.getBookDetail, started by JsMxr.addDownloadItem. A null book is
     * ignored.
     */
    @Override
    public void onDetailSuccess(Book book) {
        if (null == book) {
            return;
        }
        // Records a link statistic against the external id before opening the book detail screen
        // with download source 14.
        MXRDataCollect.getInstance().addStatisticsLink(mExternalId, 0, 2,
                mUserId, book.getGUID(), 0,
                com.syviria.collection.util.MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
        Intent intent = new Intent(MessagePushContentActivity.this, BookDetailActivity.class);
        intent.putExtra("bookGUID", book.getGUID());
        intent.putExtra("download_source_type", 14);
        startActivity(intent);
    }

    @Override
    public void onDetailFailed(VolleyError error) {

    }

    /**
     * 注册事件监听
     */
    private void setListener() {
        // Wires this activity as the listener for the inline comment controls, refresh overlay,
        // praise and comment icons and comment bar. The share icon was wired in initView.
        mButtonComment.setOnClickListener(this);
        mBtnJoin.setOnClickListener(this);
        mCommentTextView.setOnClickListener(this);
        mCommentTextView.addTextChangedListener(this);
        mRefreshViewGroup.setOnClickListener(this);
        mIvPraise.setOnClickListener(this);
        mIvComment.setOnClickListener(this);
        mFlCommentDetail.setOnClickListener(this);
        // The passed title is applied only when it is non-empty. Otherwise the toolbar keeps the
        // title set during initView and by onReceivedTitle.
        if (null != mTitleName && !"".equals(mTitleName)) {
            mToolbar.setTitle(mTitleName);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // The flag is set before goBack so that this close does not post the red-dot
                // refresh event.
                isNotScrollBack = true;
                goBack();
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. A successful login reloads the user fields, checks the
     * praise state on page 4 and jumps straight to the reply page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_HASREAD:
                    mMessageWebView.reload();
                    break;
                case LOGIN_REQUEST:
                    // The user fields are read again because they were captured in onCreate or
                    // onClick while the user was logged out.
                    mUserId = MXRDBManager.getInstance(MessagePushContentActivity.this).getLoginUserID();
                    mUserType = MXRDBManager.getInstance(MessagePushContentActivity.this).getLoginAccountType();
                    mUserName = MXRDBManager.getInstance(MessagePushContentActivity.this).getLoginUserName();
                    mDeviceId = DBUserManager.getInstance().getDeviceId(MessagePushContentActivity.this, String.valueOf(mUserId));

                    // Continues only if a device id was found and the login actually took effect.
                    if (mDeviceId != null && MethodUtil.getInstance().isUserLogin(MessagePushContentActivity.this)) {
                        if (mCurrentPage == 4) {
                            // 检查点赞状态
                            messagePraiseCheck();
                        }
                        // The _reply page is loaded whatever the current page number is.
                        // mCurrentPage is left as it was.
                        mMessageWebView.loadUrl(mMessageUrl.replace(".html", "_reply.html"));
                        setCommentView();
                        Toast.makeText(MessagePushContentActivity.this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                    }

                    break;

                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The WebView is blanked and destroyed before the red-dot event is posted, so no page
     * callbacks arrive after destruction.
     */
    @Override
    protected void onDestroy() {
        // Loading an empty URL before destroy stops any page still running.
        mMessageWebView.loadUrl("");
        mMessageWebView.destroy();
        // 返回消息中心刷新小红点
        if (!isNotScrollBack) {
            // The red-dot refresh event is posted only when isNotScrollBack is false and mComFrom
            // is non-zero.
            if (mComFrom == 0) {
            } else {
                MyOttoEvent myOttoEvent = new MyOttoEvent();
                myOttoEvent.setRefreshInnerNoticeRedDot(true);
                MyOttoBus.getInstance().post(myOttoEvent);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reports page resume and pause to the analytics agent for session tracking.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Shared handler for the back key and the back buttons. Opened from launch, it goes to the
     * main screen. Otherwise it restores mLastPage and either closes the activity or steps back in
     * WebView history, then resets the title and controls.
     */
    private void goBack() {
        // A page opened at launch has nothing to return to, so the main screen is started and this
        // activity finishes.
        if (isFromLaunch) {
            Intent intent = new Intent(this, MainManageActivity.class);
            startActivity(intent);
            finish();
        } else {
            // For example, starting on page 6 reached from 5 leaves mCurrentPage = 5 and mLastPage
            // = 4. A second back then gives mCurrentPage = 4 and mLastPage = 4.
            mCurrentPage = mLastPage;
            mLastPage = 4;
            if (mCurrentPage == 4) {
                mIvPraise.setVisibility(View.VISIBLE);
                mIvComment.setVisibility(View.VISIBLE);
                mTvIconNewsPraise.setVisibility(View.VISIBLE);
                mTvIconNewsComment.setVisibility(View.VISIBLE);
                mShareView.setVisibility(View.VISIBLE);
            }
            // 判断是否能返回
            if (!mMessageWebView.canGoBack() || mRefreshViewGroup.getVisibility() != View.GONE) {
                //不能在网页内返回就直接关闭
                EventBus.getDefault().post(new LaunchAdsModel());
                // 返回消息中心刷新小红点
                isNotScrollBack = true;
                // The activity closes when the WebView has no earlier entry or the retry overlay
                // is visible. It posts LaunchAdsModel on EventBus and sets isNotScrollBack before
                // finishing.
                setResult(RESULT_OK);
                finish();
            } else {
                // The title is chosen from the restored page number right after goBack starts the
                // WebView navigation.
                mMessageWebView.goBack();
                if (mCurrentPage == 1) {
                    // Page 1 takes the WebView's original URL as the new base and switches back to
                    // book comments.
                    mMessageUrl = mMessageWebView.getOriginalUrl();
                    mCommentType = 1;
                    mToolbar.setTitle(getResources().getString(R.string.book_comments));
                } else if (mCurrentPage == 4 && ("-1").equals(mMsgId)) {
                    // 标题栏显示
                    mToolbar.setTitle(getResources().getString(R.string.detail_information));
                    displayNewMsgIconPraise();
                    displayNewMsgIconComment();
                } else if ((mCurrentPage == 5)) {
                    // 标题栏显示"评论"
                    mToolbar.setTitle(getResources().getString(R.string.information_comment));
                }
            }
            setCommentView();
        }
    }

    /**
     * Lets other code prefill the inline field and give it focus.
     */
    public void setCommentText(String content) {
        mCommentTextView.setText(content);
        mCommentTextView.requestFocus();
    }

    public String getCommentText() {
        return mCommentTextView.getText().toString();
    }

    /**
     * 去评论对话框
     */
    private void goCommentDialog() {
        // Logged-out users get the login prompt instead of a dialog. Otherwise a new dialog is
        // built from the current reply fields.
        if (!MethodUtil.getInstance().isUserLogin(this)) {
            openDialogRemindLogin(5);
        } else {
            newMessageComment();
            // Posted to the UI thread because the bridge methods call this method, and they may
            // run off the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageComment.show(getSupportFragmentManager(), "comment");
                }
            });
        }
    }

    /**
     * Variant that takes the reply id directly. It does not check login and shows the dialog on
     * the calling thread.
     */
    private void goCommentDialog(int replyID) {
        mReplyID = replyID;
        newMessageComment();
        messageComment.show(getSupportFragmentManager(), "comment");
    }

    /**
     * 作用：设置成隐藏输入法
     */
    private void disableShowSoftInput(EditText editText) {
        // API 10 and below blocks input by dropping the input type. Newer versions call whichever
        // soft-input setter exists by reflection, and a missing method is silently ignored.
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // Both method names are tried in turn. Any failure is swallowed, so the field may
            // still show a keyboard if neither exists.
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                Method setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the dialog's argument bundle from the reply target fields set by onClick or the
     * bridge methods. It must run after those fields are set and before the dialog is shown.
     */
    private void newMessageComment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Leaving fullscreen is posted to the UI thread, so it may take effect after the
                // bundle below is built.
                MessagePushContentActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });

        // The bundle carries the book guid, content id, reply target name, message type, comment
        // type, reply id, replied-to id and page.
        messageComment = MessageComment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("guid", mBookGuid);
        bundle.putString("conentId", mBCUserId);
        bundle.putString("replyedUserName", mReplyedUserName);
        bundle.putInt("msgType", mMsgType);
        bundle.putInt("commentType", mCommentType);
        bundle.putInt("mMsgID", mReplyID);
        //如果为2级回复评论 则重置标志
        if (null != diffRply) {
            // The second-level reply flag is sent once and then cleared. A later dialog for a
            // different target does not inherit it.
            bundle.putString("diffRply", diffRply);
            diffRply = null;
        }
        bundle.putInt("mReplyeredID", mReplyeredID);

        bundle.putInt("mCurrentPage", mCurrentPage);
        bundle.putString("conentId", mBCUserId);

        messageComment.setArguments(bundle);
        messageComment.setOnCommentListener(this);
    }

    /**
     * Keeps same-host navigation inside the WebView and sends other hosts to an external app. It
     * also handles load errors and loading-overlay timing.
     */
    private class MessageWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
            // On a certificate error the load is cancelled, not continued.
            handler.cancel();
        }

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Hosts are compared without regard to case. A URL with no host, or with a host other
            // than the message page's, is logged as a link statistic and offered to another app.
            String host = Uri.parse(url).getHost();
            if (host == null || !host.equalsIgnoreCase(Uri.parse(mMessageUrl).getHost())) {
                MXRDataCollect.getInstance().addStatisticsLink(mExternalId, 0, 2,
                        mUserId, url, 1,
                        com.syviria.collection.util.MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
                try {
                    // If no app can handle the intent, the exception is logged and the link is
                    // still reported as handled, so the WebView stays where it is.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Same-host navigation hides the praise and comment icons. mCurrentPage is left
            // unchanged.
            mIvPraise.setVisibility(View.GONE);
            mIvComment.setVisibility(View.GONE);
            mTvIconNewsPraise.setVisibility(View.GONE);
            mTvIconNewsComment.setVisibility(View.GONE);
            String tmp = Cryption.encryptionToStr("" + mMsgId, true);
            tmp = Cryption.encryptionToStr("" + mUserId, true);
            tmp = Cryption.encryptionToStr("" + mDeviceId, true);
            // The WebView loads the URL itself, then the comment bar is redrawn and a link
            // statistic is recorded.
            view.loadUrl(url);
            setCommentView();
            MXRDataCollect.getInstance().addStatisticsLink(mExternalId, 0, 2,
                    mUserId, url.toString(), 1,
                    com.syviria.collection.util.MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * A failed load is replaced by the bundled 404 page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 加载出错时显示404页面
            mMessageWebView.loadUrl("file:///android_asset/404.html");
            setCommentView();
            // History is cleared a second after the 404 load begins, so the failed page leaves no
            // earlier entry. goBack then finds canGoBack false and closes the activity.
            mMessageWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMessageWebView.clearHistory();
                }
            }, 1000);// 1秒后清除历史记录
        }

        /**
         * The loading overlay is hidden five seconds after each page finishes. The WebView is made
         * visible, and a single-media external link is reported once.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Each finished page starts a new Timer. The delayed task moves back to the UI thread
            // because views cannot be touched from the timer thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MessagePushContentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingLayout.setVisibility(View.GONE);
                        }
                    });

                }
            }, 5 * 1000);// 设定指定的时间time,此处为5秒

            // The WebView is shown as soon as a page finishes, even while the overlay is still up
            // for five seconds.
            mMessageWebView.setVisibility(View.VISIBLE);

            // 统计外链
            if (url.equals(mMessageUrl) && !TextUtils.isEmpty(mTypeNotice)) {
                // Counted only when the finished URL equals mMessageUrl exactly, including the
                // appended parameters, the notice type is "singleMedia" and an external id was
                // passed.
                if (mTypeNotice.equals("singleMedia")) {
                    if (mExternalId != -1) {
                        // After the first matching load, mHasRecord stays true, so reloads of the
                        // same URL are not counted again.
                        if (!mHasRecord) {
                            MXRDataCollect.getInstance().addStatisticsLink(mExternalId, 0, 1,
                                    mUserId, "", -1,
                                    com.syviria.collection.util.MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
                        }
                        mHasRecord = true;
                    }
                }
            }

        }
    }

    /**
     * Shows the progress bar while loading and hides it at 100.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Values below 100 bring the bar back if it was hidden and update its progress.
            if (newProgress == 100) {
                mProgressbar.setVisibility(View.GONE);
            } else {
                if (mProgressbar.getVisibility() == View.GONE) {
                    mProgressbar.setVisibility(View.VISIBLE);
                }
                mProgressbar.setProgress(newProgress);
            }
        }

        /**
         * On the body page (4), the passed title wins over the page title. Other pages use a fixed
         * comment title, except page -1, which uses the page title. setCommentView also sets
         * titles, so whichever runs last wins.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // 内容页动态时才这样显示标题
            if (mCurrentPage == 4) {
                // 通过title显示标题
                if (!TextUtils.isEmpty(mTitleName)) {
                    mToolbar.setTitle(mTitleName);
                } else {
                    mToolbar.setTitle(view.getTitle());
                }
            } else {
                if (mCurrentPage != -1) {
                    mToolbar.setTitle(getResources().getString(R.string.comment_message));
                } else {
                    mToolbar.setTitle(view.getTitle());
                }
            }
        }
    }

    /**
     * Exposed to page script as COMMENT. Each method sets the reply target fields, comment type
     * and message type, then calls goCommentDialog, which copies them into the dialog arguments.
     * Several overloads differ only in their parameter count.
     */
    public class JsComment {
        @JavascriptInterface
        public void showCommentBox() {
            goCommentDialog();
        }

        @JavascriptInterface
        public void showCommentBox(final int replyid, final int replyeredId, final int appid, final String commentUserName) {
            // Four-argument form: it replies to a specific comment as a second-level reply (type
            // 2, message type 1).
            mReplyID = replyid;
            mReplyeredID = replyeredId;
            mReplyedUserName = commentUserName;

            //第2级评论
            mCommentType = 2;
            mMsgType = 1;
            // Marks the next dialog as a second-level reply. newMessageComment sends the flag once
            // and clears it.
            diffRply = "diffRply";
            goCommentDialog();
        }

        /**
         * The second argument becomes mBCUserId and the first becomes mReplyedUserName. Comment
         * type is set to 2, and the message type keeps its previous value.
         */
        @JavascriptInterface
        public void showUserCommentBox(final String uid, final String replyedUserName) {
            // Changing mCommentType here also affects later dialogs until another path resets it.
            mCommentType = 2;
            mBCUserId = replyedUserName;
            mReplyedUserName = uid;
            goCommentDialog();
        }

        /**
         * Four-argument showUserCommentBox sets only the reply ids and types. The replied-to name
         * stays whatever was last stored.
         */
        @JavascriptInterface
        public void showUserCommentBox(int replyid, int replyeredId, int appid, String commentUserName) {
            mReplyID = replyid;
            mReplyeredID = replyeredId;
            mCommentType = 2;
            mMsgType = 1;
            goCommentDialog();
        }

        /**
         * The first argument is stored as the replied-to name and the third as mBCUserId.
         */
        @JavascriptInterface
        public void goComment(final String commentTye, final String uid, final String replyedUserName) {
            mCommentType = 2;
            mBCUserId = replyedUserName;
            mReplyedUserName = commentTye;
            goCommentDialog();
        }

        /**
         * Called when the page needs a logged-in user. Pages 4 to 6 use the standard prompt. Other
         * pages get an upload prompt whose login is not started for a result, so onActivityResult
         * does not refresh anything afterwards.
         */
        @JavascriptInterface
        public void needLogin() {
            // Dialogs must be built on the UI thread, so the whole body is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            if (mCurrentPage == 4 || mCurrentPage == 5 || mCurrentPage == 6) {
                openDialogRemindLogin(5);
            } else {
                final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(MessagePushContentActivity.this);
                materialDialog.setCancelable(false);
                materialDialog.setContent(R.string.upload_after_login);
                materialDialog.setActionButton(DialogAction.POSITIVE, getResources().getText(R.string.confirm_message));
                materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        // This login is started without a request code, so returning from it does
                        // not reload the user fields or the page.
                        Intent intent = new Intent(MessagePushContentActivity.this, MobileQuickLoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_login_up, 0);
                        materialDialog.dismiss();

                    }
                });
                materialDialog.setActionButton(
                        DialogAction.NEGATIVE, getResources().getText(R.string.cancel_message));
                materialDialog.getActionButton(
                        DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        materialDialog.dismiss();

                    }
                });
                materialDialog.show();
            }
                }
            });

        }

        /**
         * Message-type-4 reply to a user. The user id becomes mBCUserId, and the URL-encoded name
         * is decoded. For example, "name%20one" becomes "name one".
         */
        @JavascriptInterface
        public void ShowCommentInput(final int appid, final int userid, final int commentID, final String userName) {
            mCommentType = 2;
            mMsgType = 4;
            mBCUserId = userid + "";
            try {
                // If decoding fails, the exception is logged and the previous replied-to name
                // stays in place.
                String strTemp = URLDecoder.decode(userName, "UTF-8");
                mReplyedUserName = strTemp;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mReplyID = commentID;
            goCommentDialog();
        }

        /**
         * Same as the three-argument showCommentBox, except that the user name is URL-decoded
         * first.
         */
        @JavascriptInterface
        public void showCommentInputBox(final int replyid, final int appid, final int replyeredID, final String userName) {
            mReplyID = replyid;
            mReplyeredID = replyeredID;
            try {
                String strTemp = URLDecoder.decode(userName, "UTF-8");
                mReplyedUserName = strTemp;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mMsgType = 1;
            mCommentType = 2;
            goCommentDialog();
        }

        /**
         * Moves to the comment detail page (6) and remembers the previous page for goBack. The
         * reply list URL is built from the base path of the message URL.
         */
        @JavascriptInterface
        public void showCommentDetail(final int replyid, final int replyeredId, final String commentUserName) {
            mReplyID = replyid;
            mReplyeredID = replyeredId;
            mReplyedCommentUserName = commentUserName;
            //第2级评论
            mCommentType = 2;
            mMsgType = 1;
            // Saving the current page here lets one back press return from 6 to the page that
            // opened the detail.
            mLastPage = mCurrentPage;
            mCurrentPage = 6;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIvPraise.setVisibility(View.GONE);
                    mIvComment.setVisibility(View.GONE);
                    mTvIconNewsPraise.setVisibility(View.GONE);
                    mTvIconNewsComment.setVisibility(View.GONE);
                    mLlComment.setVisibility(View.VISIBLE);
                    String tmp = Cryption.encryptionToStr("" + mMsgId, true);
                    String tmpID = Cryption.encryptionToStr("" + mUserId, true);
                    String msgID = Cryption.encryptionToStr("" + mDeviceId, true);
                    if (V2_VERSION.equals(mPageVersion)) {
                        // For example, "a/message_page_v2.html?x" becomes
                        // "a/message_page_v2_comment_reply_list.html?replyid=7&user_id=..&username=..&para=..".
                        // The para value joins three encrypted values with '-'. If the marker is
                        // missing, split keeps the whole URL as the prefix.
                        String url = mMessageUrl.split("message_page_v2.html")[0] + "message_page_v2_comment_reply_list.html?replyid=" + replyid + "&user_id=" + mUserId + "&username=" + mUserName + "&para=" + tmp + "-" + tmpID + "-" + msgID;
                        url = UrlHelper.addVersionAndType(MessagePushContentActivity.this, url);
                        mMessageWebView.loadUrl(url);
                    } else {
                        String url = mMessageUrl.split("message_page_v1.html")[0] + "commentdetail.html?replyid=" + replyid + "&user_id=" + mUserId + "&username=" + mUserName + "&para=" + tmp + "-" + tmpID + "-" + msgID;
                        url = UrlHelper.addVersionAndType(MessagePushContentActivity.this, url);
                        mMessageWebView.loadUrl(url);
                    }

                    setCommentView();
                }
            });

        }

        /**
         * Asks for confirmation, then deletes the reply using the logged-in user id.
         */
        @JavascriptInterface
        public void deleteComment(final int replyID) {
            DeleteCommentDialog delComment = DeleteCommentDialog.newInstance();
            delComment.setConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    delComment(replyID, mUserId);
                }
            });
            delComment.show(getSupportFragmentManager(), "DeleteCommentDialog");
        }

        /**
         * Two-argument form: it deletes using the user id supplied by the page.
         */
        @JavascriptInterface
        public void deleteComment(final int commentID, final int userId) {
            DeleteCommentDialog delComment = DeleteCommentDialog.newInstance();
            delComment.setConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    delComment(commentID, userId);
                }
            });
            delComment.show(getSupportFragmentManager(), "DeleteCommentDialog");
        }

        /**
         * Shows a confirmation with the reply wording, then calls delReply. The endpoint and body
         * depend on the current page.
         */
        @JavascriptInterface
        public void deleteReply(final int bpcID, final int userId) {
            DeleteCommentDialog delComment = DeleteCommentDialog.newInstance();
            delComment.setContent(getResources().getString(R.string.delete_reply));
            delComment.setConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    delReply(bpcID, userId);
                }
            });
            delComment.show(getSupportFragmentManager(), "DeleteCommentDialog");
        }

        /**
         * Three-argument form: it sets the reply target like the four-argument form but without
         * the second-level flag.
         */
        @JavascriptInterface
        public void showCommentBox(final int replyid, final int replyeredId, final String commentUserName) {
            mReplyID = replyid;
            mReplyeredID = replyeredId;
            mReplyedUserName = commentUserName;
            mCommentType = 2;
            mMsgType = 1;
            goCommentDialog();
        }

        /**
         * Opens a top-level comment (type 0, message type 1) with no reply target changed.
         */
        @JavascriptInterface
        public void openCommentBox() {
            mCommentType = 0;
            mMsgType = 1;
            goCommentDialog();
        }

        /**
         * 获取分享内容
         *
         * @param shareContent 分享内容
         */
        @JavascriptInterface
        public void getShareContent(String shareContent) {
            // The text is stored and also handed to the ShareUtil singleton for the next share.
            mShareContent = shareContent;
            ShareUtil.getInstance().setShareContent(mShareContent);
        }
    }

    /**
     * Deletes a comment by reply id. On success it reloads the page, and on page 4 it also fetches
     * the counts again.
     */
    private void delComment(final int commentID, final int userId) {
        String url = null;
        // A URL is set only for pages 4 to 6. On any other page the request is built with a null
        // URL.
        if (mCurrentPage == 4 || mCurrentPage == 5 || mCurrentPage == 6) {
            url = URLS.MESSAGE_NOTICE_COMMENT_DELETE;
        }
        // The page number is read again when the callback runs and when the body is built, so a
        // page change in between affects both.
        MxrRequest req = new MxrRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, MessagePushContentActivity.this)) {
                    return;
                }
                if (mCurrentPage == 4) {
                    initPraiseAndCommentCount();
                }
                mMessageWebView.reload();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");

            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // replyID is included only on pages 4 to 6. userId is always sent.
                if (mCurrentPage == 4 || mCurrentPage == 5 || mCurrentPage == 6) {
                    map.put("replyID", commentID);
                }
                map.put("userId", userId);
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(req);
    }

    /**
     * Deletes a reply. Pages 0 to 2 use the book comment reply endpoint, and pages 4 to 6 the
     * message reply endpoint. A successful response reloads the page.
     */
    private void delReply(final int commentID, final int userId) {
        String url = null;
        // Page 3 and any other value leave the URL null.
        if (mCurrentPage == 0 || mCurrentPage == 1 || mCurrentPage == 2) {
            // 删除评论回复
            url = URLS.COMMENT_REPLY_DELETE;
        } else if (mCurrentPage == 4 || mCurrentPage == 5 || mCurrentPage == 6) {
            url = URLS.MESSAGE_NOTICE_REPLY_DELETE;
        }
        MxrRequest req = new MxrRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, MessagePushContentActivity.this)) {
                    return;
                }
                mMessageWebView.reload();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");

            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Pages 0 to 2 send bpcId with the caller's user id. Pages 4 to 6 send replyId
                // with mUserId and mDeviceId.
                if (mCurrentPage == 0 || mCurrentPage == 1 || mCurrentPage == 2) {
                    // 删除评论回复
                    map.put("bpcId", commentID);
                    map.put("userId", userId);
                } else if (mCurrentPage == 4 || mCurrentPage == 5 || mCurrentPage == 6) {
                    map.put("replyId", commentID);
                    map.put("userId", mUserId);
                    map.put("deviceId", mDeviceId);
                }
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(req);
    }

    /**
     * 主页面和详情页面设置评论
     */
    private void setCommentView() {
        // The body page shows the comment bar with its count. Other pages show the comment button
        // and hide share. Later rules then override visibility in order: mould message "100",
        // just_url entry, novice guide title, and page 4 share.
        if (mCurrentPage == 4) {
            mButtonComment.setVisibility(View.GONE);
            mFlCommentDetail.setVisibility(View.VISIBLE);
            if (mCommentCount > 0) {
                mIvNews.setVisibility(View.VISIBLE);
                mTvNews.setVisibility(View.VISIBLE);
                mTvNews.setText(String.valueOf(mCommentCount));
            } else {
                mIvNews.setVisibility(View.GONE);
                mTvNews.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mTitleName)) {
                mToolbar.setTitle(mTitleName);
            } else {
                mToolbar.setTitle(getResources().getString(R.string.message_detail));
            }
            mShareView.setVisibility(View.VISIBLE);
        } else {
            mButtonComment.setVisibility(View.VISIBLE);
            mFlCommentDetail.setVisibility(View.GONE);
            mToolbar.setTitle(getResources().getString(R.string.comment_message));
            //填写评论不显示分享按钮
            mShareView.setVisibility(View.GONE);
        }
        // 模具消息类型对话框和分享都不显示
        if (StringKit.isNotEmpty(msgType) && msgType.equals("100")) {
            // For message type "100", the comment input and share are both hidden whatever the
            // page.
            frameComment.setVisibility(View.GONE);
            mShareView.setVisibility(View.GONE);
        }
        // 从url过来隐藏界面
        if (StringKit.isNotEmpty(comeFrom) && comeFrom.equals("just_url")) {
            // A page opened from a bare URL allows input only when its URL contains cancomment=1.
            if (mMessageUrl.contains("cancomment=1")) {
                frameComment.setVisibility(View.VISIBLE);
            } else {
                frameComment.setVisibility(View.GONE);
            }
        }
        // The novice guide title always hides share. Otherwise page 4 shows share unless the
        // message type is "100".
        if (!TextUtils.isEmpty(mTitleName) && mTitleName.equals(getString(R.string.novice_boot))) {
            mShareView.setVisibility(View.GONE);
        } else if (mCurrentPage == 4 && !(StringKit.isNotEmpty(msgType) && msgType.equals("100"))) {
            mShareView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * v2版本  填写评论 按完成 进行评论
     */
    private void replyMessage(final String content) {
        // v2 reply: posts messageId, userId, deviceId and the plain content. On success the page
        // reloads, the local count goes up by one and a toast is shown.
        MxrRequest req = new MxrRequest(Request.Method.POST, URLS.REPLY_MESSAGE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, MessagePushContentActivity.this)) {
                    return;
                }
                mMessageWebView.reload();
                // Only the field changes here. The badge texts are redrawn the next time
                // displayNewMsgIconComment or setCommentView runs.
                mCommentCount++;
                Toast.makeText(MessagePushContentActivity.this, R.string.comment_success, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");

            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("messageId", mMsgId);
                map.put("userId", mUserId);
                map.put("deviceId", mDeviceId);
                map.put("replyContent", content);
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(req);
    }

    /**
     * Exposed as GETCOIN. The page reports coins earned, and the activity shows the reward dialog.
     */
    public class JsCoin {
        @JavascriptInterface()
        public void getCoin(final String count) {
            // Dialogs need the UI thread. The home screen is flagged to refresh its points when
            // the user returns there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GatherGoldDialog goldDialog = new GatherGoldDialog(MessagePushContentActivity.this,
                            getString(R.string.feedback_acquire_coins, count));
                    goldDialog.show();
                    // 去首页顶部刷新积分
                    ARUtil.getInstance().setNeedRefreshCoinFlag(MessagePushContentActivity.this, true);
                }
            });

        }
    }

    /**
     * Exposed as message. It lets the page open native screens: book detail, VIP packages, store
     * zone and recharge.
     */
    public class JsMessage {
        @JavascriptInterface
        public void openBookDetail(String bookGUID) {
            Intent intent = new Intent(MessagePushContentActivity.this, BookDetailActivity.class);
            intent.putExtra("bookGUID", bookGUID);
            intent.putExtra("download_source_type", 14);
            startActivity(intent);
        }


        @JavascriptInterface
        public void becomeVip() {
            ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
        }

        /**
         * Opens a store zone by tag, with download source 6.
         */
        @JavascriptInterface
        public void goToBookStoreZone(String tagId) {
            Intent intent = new Intent(MessagePushContentActivity.this, BooksActivity.class);
            // tagId must be a decimal integer. Any other string makes parseInt throw
            // NumberFormatException.
            intent.putExtra("tagId", Integer.parseInt(tagId));
            intent.putExtra("tagName", "  ");
            intent.putExtra("dynamicPage", true);
            intent.putExtra("download_source_type", 6);
            startActivity(intent);
        }

        @JavascriptInterface
        public void goToMXZRecharge() {
            Intent intent = new Intent(MessagePushContentActivity.this, RechargeActivity.class);
            intent.putExtra("TYPE", 1);
            startActivity(intent);
        }
    }

    /**
     * Exposed as both MXR and LOAD. It handles book download requests, page reloads and the v2
     * "show more" action.
     */
    public class JsMxr {
        @JavascriptInterface
        public void addDownloadItem(String guid) {

            // Fetches the book detail asynchronously. The result arrives in onDetailSuccess, which
            // opens the detail screen.
            BookDetailUtils.getBookDetail(guid, MessagePushContentActivity.this, false);

        }

        /**
         * Reloads the base URL on the UI thread and clears history a second later, so back closes
         * the activity. mCurrentPage is not reset.
         */
        @JavascriptInterface
        public void reload() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMessageWebView.loadUrl(mMessageUrl);
                    setCommentView();
                    // The delay gives the new load time to start before history is cleared.
                    mMessageWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMessageWebView.clearHistory();
                        }
                    }, 1000);// 1秒后清除历史记录

                }
            });
        }

        /**
         * 如果为v2版本 则加载一级评论
         */
        @JavascriptInterface
        public void showMore() {
            // Requires login before showing the comments. The check runs on the calling thread,
            // and the page switch is posted to the UI thread.
            if (!MethodUtil.getInstance().isUserLogin(MessagePushContentActivity.this)) {
                openDialogRemindLogin(5);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (V2_VERSION.equals(mPageVersion)) {
                        if (mCurrentPage == 4) {
                            // Only v2 pages on the body page react. They load the _v2_reply page
                            // and move to page 5, as the comment bar tap does.
                            mMessageWebView.loadUrl(mMessageUrl.replace("_v2.", "_v2_reply."));
                            mLastPage = 4;
                            mCurrentPage = 5;
                            setCommentView();
                        }
                    }
                }
            });
        }
    }

}
