/*
 * Shows the signed-in user's received replies as a paged list that loads from a server, supports
 * pull-down refresh and pull-up paging, and lets the user act on one reply at a time. initData
 * checks network and login, fetches a device id if none is stored, then calls
 * getNewReplyDataFromServer. Its response handler decrypts the body, drops entries whose local
 * status is -1, saves the rest, merges them into mReplyListItems and sorts them by reply time. Row
 * taps set mCurrentPosition, mark the reply read and open a menu whose actions (details, reply,
 * report, delete) all read the reply at that shared index. Views must be bound in onCreateView
 * before initData runs, whether from onViewCreated or from a bus event.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.activity.DynamicDetailActivity;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.NewMessageCenterActivity;
import com.syviria.oldapp.dreambook.adapter.ReceiveReplyAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.Reply;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBMessageManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.widget.PullToRefreshView;
import com.syviria.report.util.ReportDataUpload;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the book-detail, comment-dialog, click and both pull-gesture callbacks, so every one
 * of them lands on this instance and shares its fields, above all the reply list, the page counter
 * and the selected index.
 */
public class ReplyFragment extends Fragment implements BookDetailUtils.BookDetail,
        MessageComment.OnCommentListener, View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Backing list shared with ReceiveReplyAdapter. It is created once per view and then changed
     * in place (clear, addAll, remove, sort), so the adapter keeps seeing the same list. Every
     * menu action indexes it with mCurrentPosition.
     */
    private List<Reply> mReplyListItems;
    private static final int MESSAGE_REPLY = 1;
    private PullToRefreshView mPullView;
    private RecyclerView mListView;
    private RelativeLayout mRelativeLayout;
    private EditText mCommentTextView;
    private Button mBtnLetterReply;
    private ReceiveReplyAdapter mReplyAdapter;
    private Button mLoginView;
    private LinearLayout mNoMessageView;
    private ViewGroup mLoadFailed;
    private RelativeLayout mRlLoading;
    private LinearLayout mLoginViewGroup;
    private TextView mLoginTip;
    /**
     * Set in onAttach by casting the host, so this fragment can only be attached to
     * NewMessageCenterActivity; any other host makes the cast throw ClassCastException.
     */
    private NewMessageCenterActivity mContext;
    /**
     * Index of the reply the user last tapped, -1 until the first tap. Dialog actions, removals
     * and getCurrentItem all read the list at this index, so removing an earlier item has to shift
     * it down by one, as removeReplyReport(Reply) does.
     */
    private int mCurrentPosition = -1;
    private MessageComment messageComment;
    /**
     * Time in milliseconds of the last accepted row click; MyItemClickListener ignores clicks that
     * arrive within 300 ms of it.
     */
    private long mCurrentTime = 0;
    private String mDeviceId;
    /**
     * Login user id sent with every list request and used in local read-state lookups. It is
     * re-read in initData, onActivityResult and cancelLastAllNoRead.
     */
    private int mUserId = 0;
    /**
     * One-based page index sent as pageIndex. Pull-up and the automatic load increment it before
     * requesting, and failed responses step it back, e.g. a network error on page 3 returns it to
     * 2, so the next pull asks for page 3 again.
     */
    private int mReplyPage = 1;
    /**
     * 记录刷新消息的种类，具体查看{@link #LOAD_MESSAGE_MORE} {@link
     * #LOAD_MESSAGE_REFRESH}
     */
    public int mRequestDataType = 1;
    /**
     * 从服务器加载更多数据
     */
    private static final int LOAD_MESSAGE_MORE = 0;
    /**
     * 刷新数据
     */
    private static final int LOAD_MESSAGE_REFRESH = 1;

    /**
     * Request code for the detail screens opened from showReplyDetails. onActivityResult only acts
     * on LOGIN_REQUEST, so results with this code change nothing here.
     */
    private static final int REQUEST_HASREAD = 0;
    private ReportDataUpload mReportDataUpload;
    /**
     * Request code for the login screen started by goLogin; onActivityResult reacts only to this
     * code combined with RESULT_OK.
     */
    private static final int LOGIN_REQUEST = 1;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast gives access to msgPoint and the support fragment manager of the host, which
        // later methods use.
        mContext = (NewMessageCenterActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers for MyOttoBus events so refreshTab can trigger reloads. The matching
        // unregister is in onDestroyView, so registration follows the view's lifetime rather than
        // the fragment's.
        MyOttoBus.getInstance().register(this);
        View view = inflater.inflate(R.layout.fragment_reply, container, false);
        // A fresh list per created view; initView hands this same instance to the adapter, so it
        // must exist before initView runs.
        mReplyListItems = new ArrayList<Reply>();
        initView(view);
        initEvent();
        return view;
    }

    /**
     * Reloads from page one. After reading the login user and the stored device id it takes one of
     * three paths: no network shows only the load-failed view, no login shows only the login
     * prompt, otherwise a refresh request starts. With no stored device id it first fetches one,
     * saves it for this user, and only then requests. It is called from onViewCreated, the
     * load-failed retry click and refreshTab.
     */
    public void initData() {
        // A new ReportDataUpload is created on every reload; the report methods cache through
        // whichever instance is current.
        mReportDataUpload = new ReportDataUpload(mContext);
        mReplyPage = 1;
        mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
        mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));
        // Offline: only the failed view stays visible. The list from an earlier load is hidden,
        // not cleared.
        if (!MethodUtil.getInstance().checkNetwork(mContext)) {
            mRlLoading.setVisibility(View.GONE);
            mNoMessageView.setVisibility(View.GONE);
            mLoadFailed.setVisibility(View.VISIBLE);
            mPullView.setVisibility(View.GONE);
            return;
        }
        // Hides every state view, so the login prompt or the loading view shown next appears on a
        // blank screen.
        resetState();
        if (!MethodUtil.getInstance().isUserLogin(mContext)) {
            mLoginViewGroup.setVisibility(View.VISIBLE);
            return;
        }
        // Re-enables pull-up paging, which an earlier empty or short page may have switched off.
        mPullView.setmHasNoMoreMessage(false);
        // Makes the first response replace the list instead of appending to it.
        mRequestDataType = LOAD_MESSAGE_REFRESH;
        if (!TextUtils.isEmpty(mDeviceId)) {
            getNewReplyDataFromServer();
        } else {
            // Both callbacks below switch to the UI thread with runOnUiThread before they touch
            // views or start the request.
            ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener() {

                @Override
                public void onGetCompleted(String strDeviceId) {
                    mDeviceId = strDeviceId;
                    // Caches the fetched id under this user's id, so later initData calls skip
                    // this lookup.
                    DBUserManager.getInstance().setDeviceId(mContext, String.valueOf(mUserId),
                            mDeviceId);
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getNewReplyDataFromServer();
                        }
                    });
                }

                // On failure no request is made, and the load-failed view is shown.
                @Override
                public void onGetFailed(String strMsg) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears loading and the other state views so that the failed view is
                            // shown alone; tapping it runs initData again through onClick.
                            resetState();
                            mLoadFailed.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, "2", MethodUtil.getInstance().getDeviceMsg());
        }
    }

    /**
     * Wires both pull callbacks and the login button. The comment button and the failed view get
     * their click listeners in initView.
     */
    private void initEvent() {
        mPullView.setOnHeaderRefreshListener(this);
        mPullView.setOnFooterRefreshListener(this);
        mLoginView.setOnClickListener(this);
    }

    /**
     * Handles only a successful return from the login screen. With a logged-in user and a stored
     * device id it posts a MyOttoEvent flagged as a login from the message center, carrying the
     * getCoinType extra (0 when the intent is null), and shows the loading view. The method itself
     * starts no request. If the user is still logged out, the login prompt stays. When the user is
     * logged in but no device id is stored, neither branch runs and the screen is left unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == NewMessageCenterActivity.RESULT_OK) {
            switch (requestCode) {
                case LOGIN_REQUEST:
                    mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
                    mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));
                    if (mDeviceId != null && MethodUtil.getInstance().isUserLogin(mContext)) {
                        int type = 0;
                        if (data != null) {
                            type = data.getIntExtra("getCoinType", 0);
                        }
                        MyOttoEvent myOttoEvent = new MyOttoEvent();
                        myOttoEvent.setUpdateOther("LOGIN_FROM_MESSAGE_CENTER");
                        myOttoEvent.setGetCoinType(type);
                        myOttoEvent.setSuccess(true);
                        MyOttoBus.getInstance().post(myOttoEvent);
                        hideOtherView();
                        showLoadingView();
                    } else if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                        mNoMessageView.setVisibility(View.GONE);
                        mLoginViewGroup.setVisibility(View.VISIBLE);
                    }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only shows the spinner; responses and resetState hide it again.
     */
    private void showLoadingView() {
        mRlLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Binds all views once per created view and attaches an adapter built on mReplyListItems, so
     * later list changes appear after notifyDataSetChanged.
     */
    private void initView(View view) {
        mPullView = (PullToRefreshView) view
                .findViewById(R.id.ptrv_msg_collection_refresh);
        mPullView.setScrollSensitive(25);
        mPullView.setmHasNoMoreMessage(false);
        mLinearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mListView = (RecyclerView) view
                .findViewById(R.id.slv_msg_collection_list);
        mListView.setLayoutManager(mLinearLayoutManager);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_comment);
        mBtnLetterReply = (Button) view.findViewById(R.id.btn_comment);
        // The comment button shares onClick with the login button and the failed view; onClick
        // tells them apart by view id.
        mBtnLetterReply.setOnClickListener(this);
        mNoMessageView = (LinearLayout) view
                .findViewById(R.id.ll_no_message);
        mCommentTextView = (EditText) view.findViewById(R.id.tv_comment_text);
        mLoadFailed = (ViewGroup) view.findViewById(R.id.load_failed);
        mLoadFailed.setOnClickListener(this);
        mLoginViewGroup = (LinearLayout) view
                .findViewById(R.id.ll_login);
        mLoginTip = (TextView) view
                .findViewById(R.id.tv_login_remind);
        mLoginTip.setText(getResources().getString(R.string.login_reply_text));
        mLoginView = (Button) view.findViewById(R.id.btn_login);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        // The adapter wraps the same list object that the loaders and removal methods modify.
        mReplyAdapter = new ReceiveReplyAdapter(mContext, mReplyListItems);
        // Short and long clicks both end in openDialog after setting mCurrentPosition; only the
        // short click is time-limited.
        mReplyAdapter.setOnItemClickListener(new MyItemClickListener());
        mReplyAdapter.setOnItemLongClickListener(new MyLongItemClickListener());
        mListView.setAdapter(mReplyAdapter);
    }


    /**
     * Closes the comment dialog if it is showing and drops the reference, so the next reply builds
     * a fresh dialog for the item selected at that time. It also hides the inline comment bar and
     * clears its text.
     */
    @Override
    public void onCommentSucceed(int commentID, String result) {
        if (messageComment != null && messageComment.isVisible()) {
            messageComment.dismiss();
            messageComment = null;
        }
        mRelativeLayout.setVisibility(View.GONE);
        mCommentTextView.setText("");
    }

    /**
     * Left empty: a successful comment on a dynamic changes nothing in this list.
     */
    @Override
    public void onCommentSucceed(DynamicComment dynamicComment) {

    }

    /**
     * The toast and the reset happen only while the dialog is still visible; otherwise the failure
     * is silent and the reference is kept.
     */
    @Override
    public void onCommentFailed(int commentID, String result) {
        if (messageComment != null && messageComment.isVisible()) {
            messageComment.dismiss();
            Toast.makeText(mContext, R.string.comment_failed_check_network,
                    Toast.LENGTH_SHORT).show();
            messageComment = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_login) {
            goLogin();
        } else if (id == R.id.btn_comment) {
            // An existing dialog is reused, so it keeps the arguments of the reply it was built
            // for until a comment succeeds or fails and clears it.
            if (messageComment == null) {
                newMessageComment();
            }
            messageComment.clickComment();
        } else if (id == R.id.load_failed) {
            // Hides the failed view before retrying; initData then decides again which view to
            // show.
            mLoadFailed.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * Opens login for a result so onActivityResult can react to LOGIN_REQUEST. The transition
     * override on the host makes the screen slide up.
     */
    private void goLogin() {
        Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, LOGIN_REQUEST);
        mContext.overridePendingTransition(R.anim.anim_login_up, 0);
    }

    /**
     * Builds a comment dialog for the reply at mCurrentPosition and registers this fragment as its
     * listener. The book GUID is only added for type-2 replies, the type that showReplyDetails
     * treats as a book. The comment id goes in as a string, the message and replier ids as ints.
     */
    private void newMessageComment() {
        messageComment = MessageComment.newInstance();
        Reply reply = mReplyListItems.get(mCurrentPosition);
        Bundle bundle = new Bundle();
        if (reply.getmMsgType() == 2) {
            bundle.putString("guid", reply.getmBookGUID());
        }
        bundle.putInt("commentType", 2);
        bundle.putInt("msgType", reply.getmMsgType());
        bundle.putString("conentId", "" + reply.getmCommentId());
        bundle.putInt("mMsgID", reply.getmMsgId());
        bundle.putInt("mReplyeredID", reply.getmReplayerID());
        messageComment.setArguments(bundle);
        messageComment.setOnCommentListener(this);
    }

    /**
     * Pull-up paging. It ends any running header refresh, then returns at once when paging is
     * marked exhausted. With a network, the mode switch, page increment and request are posted to
     * the current thread's looper, so they run after this gesture callback returns. A null result
     * from checkNetwork counts as offline and only ends the footer animation.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullView.onHeaderRefreshComplete();
        if (mPullView.getmHasNoMoreMessage()) {
            mPullView.onFooterRefreshComplete();
            return;
        }
        ConnectServerFacade connectServerFacade = ConnectServerFacade
                .getInstance();
        if (connectServerFacade.checkNetwork(mContext) != null) {
            mNoMessageView.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mRequestDataType = LOAD_MESSAGE_MORE;
                    mReplyPage++;
                    getNewReplyDataFromServer();
                }
            });
        } else {
            mPullView.onFooterRefreshComplete();
        }
    }

    /**
     * Pull-down refresh. It ends the footer animation, then on the next loop pass resets to page 1
     * in refresh mode, re-arms the one-time automatic load and shows the list or the empty view
     * based on the current size before requesting. Pull-up stays disabled until the response
     * decides whether more pages exist.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullView.onFooterRefreshComplete();
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mRequestDataType = LOAD_MESSAGE_REFRESH;
                mPullView.setmHasNoMoreMessage(true);
                mReplyPage = 1;
                mIsFirstLoadReplies = true;
                showMsg(mReplyListItems.size());
                getNewReplyDataFromServer();
            }
        });
    }

    /**
     * Allows one automatic extra page when a load ends with fewer than 5 replies. initData does
     * not reset it, so only a pull-down refresh re-arms it.
     */
    private boolean mIsFirstLoadReplies = true;

    /**
     * Main loader. It shows the loading view and posts pageIndex, userId and deviceId, packed by
     * encryptionBody, to the reply message endpoint. The success listener handles server errors,
     * parsing, merging, sorting and the automatic follow-up page; the error listener handles
     * network failures.
     */
    private void getNewReplyDataFromServer() {
        mRlLoading.setVisibility(View.VISIBLE);
        String url = URLS.COMMENT_REPLY_MESSAGE;
        final MxrRequest mr = new MxrRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both refresh animations end first, whichever gesture started the
                        // request.
                        mPullView.onHeaderRefreshComplete();
                        mPullView.onFooterRefreshComplete();
                        // Server-reported error: an existing list is kept, an empty one gives way
                        // to the empty view. The handler then switches to append mode, re-enables
                        // pull-up and steps the page back.
                        if (ResponseHelper.isErrorResponse(response, mContext)) {
                            if (mReplyListItems.size() > 0) {
                                notifyNoticeAdapter();
                            } else {
                                resetState();
                                mNoMessageView.setVisibility(View.VISIBLE);
                            }
                            mRequestDataType = LOAD_MESSAGE_MORE;
                            mPullView.setmHasNoMoreMessage(false);
                            if (mReplyPage > 1) {
                                mReplyPage--;
                            }
                            return;
                        }
                        // The Body field holds an encrypted JSON array. If the array cannot be
                        // parsed, the exception is caught below and items stays empty, so the
                        // later branches treat it like an empty page.
                        String data = Cryption.decryption(response
                                .optString("Body"));
                        List<Reply> items = new ArrayList<Reply>();
                        try {
                            JSONArray array = new JSONArray(data);
                            // An empty page switches pull-up paging off.
                            if (array.length() == 0) {
                                mPullView.setmHasNoMoreMessage(true);
                                if (mReplyPage > 1) {
                                    mReplyPage--;
                                }
                            } else {
                                mPullView.setmHasNoMoreMessage(false);
                            }
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.optJSONObject(i);
                                // The lookup key is msgId followed directly by replyMessageID as
                                // text, e.g. 12 and 7 give "127"; deleteMsg and the click
                                // listeners build the same key. A status of -1 leaves the reply
                                // out, and any other value becomes its read flag.
                                int hasread = DBMessageManager.getInstance(mContext)
                                        .getHasReadOrDeleteStatus(mUserId,
                                                json.optInt("msgId") + "" + json.optInt("replyMessageID"), 1,
                                                json.optString("replyTime"));
                                if (hasread != -1) {
                                    String replyTime = json.optString("replyTime");
                                    Reply reply = new Reply(json.optInt("msgId"), json.optInt("msgType"), json
                                            .optString("content"), json
                                            .optString("replyerNickName"), json
                                            .optString("replyedContent"),
                                            replyTime, json.optString("bookGUID"), json
                                            .optString("userIcon"),
                                            json.optInt("replayerID"), json.optString("detailUrl"), hasread, json.optInt("commentId"), json.optLong("dynamicId"), json.optInt("replyMessageID"));
                                    items.add(reply);
                                }

                            }
                            if (items.size() > 0) {
                                // Stores the kept replies in the local message database before
                                // they are merged into the list.
                                DBMessageManager.getInstance(mContext).saveMessageLoad(items, 1, mUserId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (items.size() > 0) {
                            // A refresh replaces the whole list; a load in append mode adds to it.
                            if (mRequestDataType == LOAD_MESSAGE_REFRESH) {
                                mReplyListItems.clear();
                                // 如果小于5条数据隐藏上拉加载
                                if (items.size() < 5) {
                                    mPullView.setmHasNoMoreMessage(true);
                                }
                            }
                            mReplyListItems.addAll(items);
                        } else {
                            if (mReplyPage > 1) {
                                mReplyPage--;
                            }
                        }
                        // Later responses append unless a new refresh sets refresh mode again.
                        mRequestDataType = LOAD_MESSAGE_MORE;
                        mContext.msgPoint(false, mUserId);
                        if (mReplyListItems.size() > 0) {
                            // Sorts the merged list in descending order of the reply time string,
                            // compared as text, so the pages form a single sequence in whatever
                            // order they arrive.
                            Collections.sort(mReplyListItems,
                                    new Comparator<Reply>() {
                                        @Override
                                        public int compare(Reply lhs, Reply rhs) {
                                            return rhs.getmReplyTime().compareTo(
                                                    lhs.getmReplyTime());
                                        }
                                    });
                            notifyNoticeAdapter();
                            // 第一次加载小于5条数据自动加载更多
                            if (mIsFirstLoadReplies && mReplyListItems.size() < 5) {
                                // The flag is cleared before the request, so at most one automatic
                                // page follows each refresh, and the automatic loader never starts
                                // another.
                                mIsFirstLoadReplies = false;
                                mReplyPage++;
                                getNewReplyDataFromServerAuto();
                            }
                        } else {
                            // Nothing to show after merging: only the empty view is left visible.
                            resetState();
                            mNoMessageView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {

            // Network failure: a non-empty list stays on screen, otherwise the failed view is
            // shown alone. Pull-up is re-enabled and the page steps back, so the same page is
            // asked for again.
            @Override
            public void onErrorResponse(VolleyError error) {
                mPullView.onHeaderRefreshComplete();
                mPullView.onFooterRefreshComplete();
                if (mReplyListItems.size() > 0) {
                    notifyNoticeAdapter();
                } else {
                    resetState();
                    mLoadFailed.setVisibility(View.VISIBLE);
                }
                mPullView.setmHasNoMoreMessage(false);
                if (mReplyPage > 1) {
                    mReplyPage--;
                }
                MXRDebug.print("error");
            }
        }) {

            // Volley calls getBody when it builds the request body, so the page, user and device
            // values are read at send time, not when the request object is created.
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("pageIndex", mReplyPage);
                params.put("userId", mUserId);
                params.put("deviceId", mDeviceId);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(mr);
    }

    /**
     * Quiet loader for the automatic next page, used after a short first load and when deleting
     * leaves five or fewer replies. It shows no loading view and does not touch the refresh
     * animations or the empty and failed views. It does not save replies to the local database,
     * and it never starts another automatic load.
     */
    private void getNewReplyDataFromServerAuto() {
        String url = URLS.COMMENT_REPLY_MESSAGE;
        final MxrRequest mr = new MxrRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A server error only restores the mode and the page; the screen is left
                        // as it is.
                        if (ResponseHelper.isErrorResponse(response, mContext)) {
                            mRequestDataType = LOAD_MESSAGE_MORE;
                            if (mReplyPage > 1) {
                                mReplyPage--;
                            }
                            return;
                        }
                        String data = Cryption.decryption(response
                                .optString("Body"));
                        List<Reply> items = new ArrayList<Reply>();
                        try {
                            JSONArray array = new JSONArray(data);
                            // An empty page switches pull-up off, as in the main loader.
                            if (array.length() == 0) {
                                mPullView.setmHasNoMoreMessage(true);
                            }
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.optJSONObject(i);
                                int hasread = DBMessageManager.getInstance(mContext).getHasReadOrDeleteStatus(mUserId, json.optInt("msgId") + "" + json.optInt("replyMessageID"), 1, json
                                        .optString("replyTime"));
                                // Uses the same msgId+replyMessageID key and the same -1 filter as
                                // the main loader.
                                if (hasread != -1) {
                                    Reply reply = new Reply(json.optInt("msgId"), json.optInt("msgType"), json
                                            .optString("content"), json
                                            .optString("replyerNickName"), json
                                            .optString("replyedContent"),
                                            json.optString("replyTime"), json.optString("bookGUID"), json
                                            .optString("userIcon"),
                                            json.optInt("replayerID"), json.optString("detailUrl"), hasread, json.optInt("commentId"), json.optLong("dynamicId"), json.optInt("replyMessageID"));
                                    items.add(reply);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (items.size() > 0) {
                            if (mRequestDataType == LOAD_MESSAGE_REFRESH) {
                                mReplyListItems.clear();
                            }
                            mReplyListItems.addAll(items);
                        } else {
                            mReplyPage--;
                        }
                        // Keeps append mode, so the next pull-up adds to the list.
                        mRequestDataType = LOAD_MESSAGE_MORE;
                        mContext.msgPoint(false, mUserId);
                        // Same newest-first ordering as the main loader, written as a negated
                        // lhs-to-rhs comparison.
                        Collections.sort(mReplyListItems,
                                new Comparator<Reply>() {
                                    @Override
                                    public int compare(Reply lhs, Reply rhs) {
                                        return -lhs.getmReplyTime().compareTo(
                                                rhs.getmReplyTime());
                                    }
                                });
                        // Notifies the adapter directly, without the view-visibility changes that
                        // notifyNoticeAdapter makes.
                        mReplyAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only steps the page back; no view changes.
                if (mReplyPage > 1) {
                    mReplyPage--;
                }
                MXRDebug.print("error");
            }
        }) {

            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("pageIndex", mReplyPage);
                params.put("userId", mUserId);
                params.put("deviceId", mDeviceId);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(mr);
    }

    /**
     * Switches between the list and the empty view by size. INVISIBLE keeps the space in the
     * layout. onHeaderRefresh calls it with the list size from before its request.
     */
    public void showMsg(int replySize) {
        if (replySize == 0) {
            mPullView.setVisibility(View.INVISIBLE);
            mNoMessageView.setVisibility(View.VISIBLE);
        } else {
            mPullView.setVisibility(View.VISIBLE);
            mNoMessageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Action menu for the reply at mCurrentPosition. The positions 0 to 3 map to details, reply,
     * report and delete in the same order as the string array. Type-6 replies are answered through
     * showCommentDialog with the dynamic id; all other types use newMessageComment.
     */
    public void openDialog() {
        String[] items = new String[]{
                getResources().getString(R.string.check_comments),
                getResources().getString(R.string.huifu_pinglun),
                getResources().getString(R.string.jubaopinglun),
                getResources().getString(R.string.str_delete)};
        MaterialDialogUtil.getDialogCtrlView(mContext)
                .getBuilder()
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {

                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Read before branching, so every action refers to the row that opened the
                        // menu.
                        Reply replyMsg = mReplyListItems.get(mCurrentPosition);
                        if (position == 0) {
                            showReplyDetails();
                        } else if (position == 1) {
                            if (replyMsg.getmMsgType() == 6) {
                                showCommentDialog(6, "", "");
                            } else {
                                // Builds a new dialog each time, replacing any dialog kept from
                                // the comment button.
                                newMessageComment();
                                messageComment.show(mContext
                                        .getSupportFragmentManager(), "comment");
                            }
                        } else if (position == 2) {
                            openReportDialog();
                        } else if (position == 3) {
                            delConfirm();
                        }
                    }
                }).show();
    }

    /**
     * Opens a screen based on the message type. Type 1 goes to a web comment-detail page with
     * encrypted ids, type 2 to a book lookup whose result arrives in onDetailSuccess, types 3 and
     * 4 to a web page built from the detail URL, and any other type to DynamicDetailActivity with
     * the dynamic id.
     */
    private void showReplyDetails() {
        Reply replyMsg = mReplyListItems.get(mCurrentPosition);
        if (replyMsg != null) {
            if (replyMsg.getmMsgType() == 1) {
                Intent intent = new Intent(mContext,
                        MessagePushContentActivity.class);
                // Each id is encrypted on its own; para becomes encrypted msgId, user id and
                // device id joined by hyphens.
                String msgId = Cryption.encryptionToStr(replyMsg.getmMsgId() + "", true);
                String userId = Cryption.encryptionToStr(mUserId + "", true);
                String deviceId = Cryption.encryptionToStr(mDeviceId + "", true);
                String para = userId + "-" + deviceId;
                // Turns the stored message page address into the comment detail page. Plain user,
                // comment and reply ids are appended as query parameters next to the encrypted
                // para, and UrlHelper then adds version and type.
                String url = replyMsg.getmDetailUrl().replace("message_page_v1.html", "commentdetail.html") + "?para=" + msgId + "-" + para + "&user_id=" + mUserId + "&comment_Id=" + replyMsg.getmCommentId() + "&replyId=" + replyMsg.getmMsgId() + "&msgType=1";
                String new_url = UrlHelper.addVersionAndType(mContext, url);
                intent.putExtra("MessageUrl", new_url);
                intent.putExtra("mMsgId", replyMsg.getmCommentId() + "");
                intent.putExtra("mCurrentPage", 6);
                intent.putExtra("mTitleName", getString(R.string.message_detail));
                startActivityForResult(intent, REQUEST_HASREAD);
            } else if (replyMsg.getmMsgType() == 2) {
                BookDetailUtils.getBookDetail(replyMsg.getmBookGUID(), this, false);
            } else if (replyMsg.getmMsgType() != 3 && replyMsg.getmMsgType() != 4) {
                Intent intentReplyDynamic = new Intent(mContext, DynamicDetailActivity.class);
                intentReplyDynamic.putExtra("dynamicId", replyMsg.getmDynamicId());
                startActivityForResult(intentReplyDynamic, REQUEST_HASREAD);
            } else {
                Intent intent = new Intent(mContext, MessagePushContentActivity.class);

                // For types 3 and 4 the query carries the comment id as msgId plus the type and
                // user id, unencrypted.
                String para = replyMsg.getmDetailUrl() + "?msgId=" + replyMsg.getmCommentId() + "&msgType=" + replyMsg.getmMsgType() + "&user_id=" + mUserId;

                String new_url = UrlHelper.addVersionAndType(mContext, para);
                intent.putExtra("MessageUrl", new_url);
                intent.putExtra("mMsgId", replyMsg.getmMsgId() + "");
                intent.putExtra("mCurrentPage", 2);
                intent.putExtra("mTitleName", getString(R.string.user_comment));
                startActivityForResult(intent, REQUEST_HASREAD);
            }
        }
    }

    /**
     * Creates a comment dialog for a dynamic and shows it at once. An empty conentId or
     * replyedUserName is left out of the arguments. Because it assigns messageComment, a later tap
     * on the comment button reuses this dialog.
     */
    public void showCommentDialog(int commentType, String conentId, String replyedUserName) {
        Reply replyMsg = mReplyListItems.get(mCurrentPosition);
        messageComment = MessageComment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putLong("dynamic_id", replyMsg.getmDynamicId());
        bundle.putInt("commentType", commentType);
        if (!TextUtils.isEmpty(conentId)) {
            bundle.putString("conentId", conentId);
        }
        if (!TextUtils.isEmpty(replyedUserName)) {
            bundle.putString("replyedUserName", replyedUserName);
        }
        messageComment.setArguments(bundle);
        messageComment.show(mContext.getSupportFragmentManager(), "comment");


    }

    /**
     * Reason picker for reports. Type-6 replies go to the dynamic-comment report endpoint, all
     * others to the reply report endpoint; both receive the chosen reason text.
     */
    private void openReportDialog() {
        String[] items = new String[]{
                getResources().getString(R.string.opinion_error),
                getResources().getString(R.string.attack_error),
                getResources().getString(R.string.sexy_error),
                getResources().getString(R.string.others_error)};
        MaterialDialogUtil.getDialogCtrlView(mContext)
                .getBuilder()
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {

                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (mReplyListItems.get(mCurrentPosition).getmMsgType() == 6) {
                            informDynamicComment(getReportReason(position));
                        } else {
                            submitReplyReport(getReportReason(position));
                        }
                    }
                }).show();

    }

    /**
     * Maps the chosen index back to the same strings used in the menu. Any index other than 0 to 2
     * falls back to the others reason, which matches the fourth entry.
     */
    private String getReportReason(int position) {
        String reportReason = getString(R.string.others_error);
        switch (position) {
            case 0:
                reportReason = getString(R.string.opinion_error);
                break;
            case 1:
                reportReason = getString(R.string.attack_error);
                break;
            case 2:
                reportReason = getString(R.string.sexy_error);
                break;
            default:
                break;
        }
        return reportReason;
    }

    /**
     * Reports the comment behind a type-6 reply. Whatever the outcome, the reply leaves the list.
     * On a server error, a network failure or no network at all the report is cached with
     * ReportDataUpload, and only a success shows a toast. The reply is looked up again through
     * mCurrentPosition in each callback and in getBody.
     */
    private void informDynamicComment(final String reportReason) {
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            MxrRequest mr = new MxrRequest(Request.Method.POST, URLS.INFORM_DYNAMIC_COMMENT
                    , null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, mContext)) {
                        mReportDataUpload.uploadDynamicDetailCommentReportToCache(3, mReplyListItems.get(mCurrentPosition).getmMsgId(), reportReason);
                        removeReplyReport();
                        return;
                    } else {
                        removeReplyReport();
                        Toast.makeText(mContext, getString(R.string.report_success), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print(error.toString());
                    mReportDataUpload.uploadDynamicDetailCommentReportToCache(3, mReplyListItems.get(mCurrentPosition).getmMsgId(), reportReason);
                    removeReplyReport();
                }
            }) {
                @Override
                public byte[] getBody() {
                    Reply replyMsg = mReplyListItems.get(mCurrentPosition);
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    // The user id is read fresh from the database here instead of using mUserId.
                    params.put("userId", MXRDBManager.getInstance(mContext).getLoginUserID());
                    params.put("reportId", replyMsg.getmMsgId());
                    params.put("reportReason", reportReason);
                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(mr);
        } else {
            mReportDataUpload.uploadDynamicDetailCommentReportToCache(3, mReplyListItems.get(mCurrentPosition).getmMsgId(), reportReason);
            removeReplyReport();
        }
    }

    /**
     * 举报回复，参数中有回复类型和留言id，之后从列表中移除该条回复
     */
    private void submitReplyReport(final String reportReason) {
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            // Captured once, so the callbacks and the body all use this reply even if
            // mCurrentPosition changes before the response arrives.
            final Reply reportReply = mReplyListItems.get(mCurrentPosition);
            MxrRequest mr = new MxrRequest(Request.Method.POST, URLS.COMMENT_REPLY_REPORT
                    , null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, mContext)) {
                        Reply replyMsg = reportReply;
                        mReportDataUpload.uploadCommentReplyReportToCache(4,
                                replyMsg.getmMsgId(), replyMsg.getmMsgType(), reportReason);
                        // Removal goes through the Reply overload, which finds the item by indexOf
                        // rather than by the current position.
                        removeReplyReport(reportReply);
                        return;
                    } else {
                        removeReplyReport(reportReply);
                        Toast.makeText(mContext, R.string.accusation_success, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    Reply replyMsg = reportReply;
                    mReportDataUpload.uploadCommentReplyReportToCache(4,
                            replyMsg.getmMsgId(), replyMsg.getmMsgType(), reportReason);
                    removeReplyReport(reportReply);
                }
            }) {
                @Override
                public byte[] getBody() {
                    Reply replyMsg = reportReply;
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("msgId", replyMsg.getmMsgId());
                    params.put("userId", mUserId);
                    params.put("repType", replyMsg.getmMsgType());
                    params.put("repReason", reportReason);
                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(mr);
        } else {
            // Offline path: the report is cached for later upload, and the reply is removed at the
            // current index straight away.
            Reply replyMsg = mReplyListItems.get(mCurrentPosition);
            mReportDataUpload.uploadCommentReplyReportToCache(4,
                    replyMsg.getmMsgId(), replyMsg.getmMsgType(), reportReason);
            removeReplyReport();
        }
    }

    /**
     * Removes the reply at mCurrentPosition, so the index must be valid. If replies remain the
     * adapter is refreshed; otherwise the list is replaced by the empty view, but only when that
     * view is currently GONE.
     */
    private void removeReplyReport() {
        mReplyListItems.remove(mCurrentPosition);
        if (mReplyAdapter != null && !mReplyListItems.isEmpty()) {
            mReplyAdapter.notifyDataSetChanged();
        } else {
            if (mNoMessageView.getVisibility() == View.GONE) {
                mPullView.setVisibility(View.GONE);
                mNoMessageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes a given reply and keeps the selection on the same row. Example: selection 4 with the
     * reply at index 2 removed gives selection 3; selection 1 stays 1; selection 2 also stays 2
     * and then points to the following item. A reply no longer in the list, e.g. after a refresh,
     * changes nothing.
     */
    private void removeReplyReport(Reply reply) {
        int index = mReplyListItems.indexOf(reply);
        if (index < 0) {
            return;
        }
        int selected = mCurrentPosition;
        mCurrentPosition = index;
        removeReplyReport();
        mCurrentPosition = selected > index ? selected - 1 : selected;
    }

    /**
     * Confirmation that cannot be cancelled by back or outside touch; the positive button deletes
     * and the negative button only dismisses.
     */
    public void delConfirm() {
        MaterialDialogUtil.getDialogCtrlView(mContext)
                .getBuilder()
                .cancelable(false)
                .content(
                        getResources().getString(R.string.delete_message_confirm))
                .positiveText(
                        getResources().getString(R.string.confirm_message))
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteMsg();

                    }
                })
                .negativeText(getResources().getString(R.string.cancel_message))
                .onNegative(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Deletes locally only. It updates the local record for the reply's msgId+replyMessageID key,
     * the same key the loaders check, asks the host to update its message marker, and removes the
     * reply at mCurrentPosition.
     */
    public void deleteMsg() {
        Reply replyMsg = mReplyListItems.get(mCurrentPosition);
        DBMessageManager.getInstance(mContext).updateHasRead(replyMsg.getmMsgId() +
                "" + replyMsg.getReplyMessageID(), mUserId, 1, 1, -1);
        mContext.msgPoint(false, mUserId);
        mReplyListItems.remove(mCurrentPosition);
        if (mReplyListItems.size() > 0) {
            // More than five left: the adapter is set on the list again. Five or fewer: the
            // adapter is refreshed and the next page is fetched quietly to fill the list up, e.g.
            // deleting one of 6 leaves 5 and triggers a fetch.
            if (mReplyListItems.size() > 5) {
                mListView.setAdapter(mReplyAdapter);
            } else {
                mReplyAdapter.notifyDataSetChanged();
                mReplyPage++;
                getNewReplyDataFromServerAuto();
            }
        } else {
            // Last reply gone: the empty view takes the list's place if it is not already shown.
            if (mNoMessageView.getVisibility() == View.GONE) {
                mPullView.setVisibility(View.GONE);
                mNoMessageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the empty view and the login prompt only if they are visible, leaving the other state
     * views alone.
     */
    private void hideOtherView() {
        if (mNoMessageView.getVisibility() == View.VISIBLE) {
            mNoMessageView.setVisibility(View.GONE);
        }
        if (mLoginViewGroup.getVisibility() == View.VISIBLE) {
            mLoginViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Marks every loaded reply read in memory and updates the host marker when the list is
     * non-empty. The database update with an empty key runs even when nothing is loaded.
     */
    public void cancelLastAllNoRead() {
        mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
        if (mReplyListItems.size() > 0) {
            for (int i = 0; i < mReplyListItems.size(); i++) {
                mReplyListItems.get(i).setmHasread(1);
            }
            mContext.msgPoint(true, mUserId);
            mReplyAdapter.notifyDataSetChanged();
        }
        DBMessageManager.getInstance(mContext).updateHasRead("", mUserId, 1, -1, 1);
    }


    /**
     * Opens the book detail for the looked-up book; a null book is ignored.
     */
    @Override
    public void onDetailSuccess(Book book) {
        if (book == null) {
            return;
        }
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        intent.putExtra("bookGUID", book.getGUID());
        intent.putExtra("download_source_type", 15);
        startActivity(intent);
    }

    /**
     * Left empty: a failed book lookup shows nothing.
     */
    @Override
    public void onDetailFailed(VolleyError error) {
    }

    /**
     * Before any row is tapped mCurrentPosition is -1 and get throws IndexOutOfBoundsException, so
     * callers may only use it after a selection.
     */
    public Reply getCurrentItem() {
        return mReplyListItems.get(mCurrentPosition);
    }


    /**
     * Same flow as the short click but with no 300 ms guard.
     */
    class MyLongItemClickListener implements
            ReceiveReplyAdapter.OnItemLongClickListener {

        @Override
        public void onItemLongClick(int position) {
            mCurrentPosition = position;
            Reply replyMsg = mReplyListItems.get(position);
            if (replyMsg == null) {
                return;
            }
            // Marks the reply read in the database, on the model and in the adapter before the
            // menu opens, so the read state stays even if the menu is dismissed.
            DBMessageManager.getInstance(mContext).updateHasRead(replyMsg.getmMsgId() + "" + replyMsg.getReplyMessageID(), mUserId, 1, -1, 1);
            mContext.msgPoint(false, mUserId);
            replyMsg.setmHasread(1);
            mReplyAdapter.notifyDataSetChanged();
            openDialog();
        }

    }

    /**
     * Short-click handler: drops clicks that come too fast, then marks the reply read and opens
     * the action menu for it.
     */
    class MyItemClickListener implements
            ReceiveReplyAdapter.OnItemClickListener {

        @Override
        public void onItemClick(int position) {
            // Example: clicks at 1000 ms and 1200 ms, and the second is ignored because 200 < 300.
            // mCurrentTime only moves on accepted clicks.
            if (System.currentTimeMillis() - mCurrentTime < 300) {
                return;
            }
            mCurrentTime = System.currentTimeMillis();
            mCurrentPosition = position;
            Reply replyMsg = mReplyListItems.get(position);
            if (replyMsg == null) {
                return;
            }
            DBMessageManager.getInstance(mContext).updateHasRead(replyMsg.getmMsgId() + "" + replyMsg.getReplyMessageID(), mUserId, 1, -1, 1);
            mContext.msgPoint(false, mUserId);
            replyMsg.setmHasread(1);
            mReplyAdapter.notifyDataSetChanged();
            openDialog();
        }
    }

    /**
     * Hides all five state views; callers then show only the one they need.
     */
    private void resetState() {
        mRlLoading.setVisibility(View.GONE);
        mNoMessageView.setVisibility(View.GONE);
        mPullView.setVisibility(View.GONE);
        mLoadFailed.setVisibility(View.GONE);
        mLoginViewGroup.setVisibility(View.GONE);
    }


    /**
     * Only delegates; bus unregistration happens in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load happens here, after onCreateView has bound every view that initData
        // touches.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so a destroyed view gets no more bus events.
        MyOttoBus.getInstance().unregister(this);
    }

    /**
     * Otto subscriber: reloads only when the event asks to start getting info, and ignores other
     * events.
     */
    @Subscribe
    public void refreshTab(MyOttoEvent myOttoEvent) {
        if (myOttoEvent.isStartGetInfo()) {
            initData();
        }
    }

    /**
     * Shows the list and hides the empty and loading views. The adapter is rebuilt only if it is
     * null; initView always creates one, so normally only notifyDataSetChanged runs.
     */
    private void notifyNoticeAdapter() {
        mNoMessageView.setVisibility(View.GONE);
        mPullView.setVisibility(View.VISIBLE);
        if (mReplyAdapter == null) {
            mReplyAdapter = new ReceiveReplyAdapter(mContext, mReplyListItems);
            mListView.setAdapter(mReplyAdapter);
            mRlLoading.setVisibility(View.GONE);
        } else {
            mReplyAdapter.notifyDataSetChanged();
            mRlLoading.setVisibility(View.GONE);
        }
    }

}
