/*
 * Shows the logged-in user's private letter conversations in a pull-to-refresh list. Pages are
 * fetched from the server, filtered against read and delete status kept in the local database, and
 * sorted newest first. On view creation, initData checks the network, login and device id, then
 * getNewLetterDataFromServer fills mLetterListItems and decides which single panel is visible:
 * loading, empty, failed, login or list. A row tap opens the conversation screen for a result; on
 * return, or on a matching Otto event, refreshLetter marks that row read and getLatestContent
 * re-reads page 1 to update or remove it. mCurrentPosition, set by the click listeners, is the
 * shared index that the detail, delete and refresh paths all read.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Activity;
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
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.LetterPushContentActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.NewMessageCenterActivity;
import com.syviria.oldapp.dreambook.adapter.ReceiveLetterAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.model.BaseReplyContent;
import com.syviria.oldapp.dreambook.model.Letter;
import com.syviria.oldapp.dreambook.model.LetterContent;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.TextReplyContent;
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
import com.syviria.oldapp.dreambook.view.widget.PullToRefreshView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own buttons and to both pull gestures of the PullToRefreshView: a header pull
 * reloads page 1 and a footer pull requests the next page.
 */
public class LetterFragment extends Fragment implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Values of mRequestDataType. LOAD_MESSAGE_MORE appends a fetched page to the list;
     * LOAD_MESSAGE_REFRESH replaces the list with it.
     */
    private static final int LOAD_MESSAGE_MORE = 0;
    private static final int LOAD_MESSAGE_REFRESH = 1;

    /**
     * Backing list shared by reference with ReceiveLetterAdapter, so adapter positions index
     * straight into it and changes show after a notify.
     */
    private List<Letter> mLetterListItems;
    private ReceiveLetterAdapter mLetterAdapter;
    private PullToRefreshView mPullView;
    private RecyclerView mListView;
    private LinearLayoutManager mLinearLayoutManager;
    private ViewGroup mLoadFailed;
    private LinearLayout mNoMessageView;

    private LinearLayout mLoginViewGroup;

    /**
     * Page number placed in the URL path, starting at 1. A footer load raises it first, and an
     * empty or failed load lowers it again, never below 1, so the same page is asked for next
     * time.
     */
    private int mLetterPage = 1;
    /**
     * Re-read from MXRDBManager in initData, after login, and in cancelLastAllNoRead, because the
     * logged-in user can change while the fragment lives.
     */
    private int mUserId = 0;
    /**
     * Cached per user in DBUserManager. When it is empty, initData asks the server for one and
     * stores it before loading letters.
     */
    private String mDeviceId;

    /**
     * The host activity, cast in onAttach. It supplies msgPoint and runOnUiThread.
     */
    private NewMessageCenterActivity mContext;

    /**
     * Request codes for startActivityForResult. onActivityResult matches them as the literal cases
     * 1 and 0.
     */
    private static final int LOGIN_REQUEST = 1;
    private static final int REQUEST_HASREAD = 0;

    /**
     * Read by the response handler to choose between clearing and appending, and whether to flag
     * that no more pages exist.
     */
    public int mRequestDataType = LOAD_MESSAGE_REFRESH;

    /**
     * Time of the last accepted row click, used by the 300 ms guard in MyOnItemClickListener.
     */
    private long mCurrentTime = 0L;
    /**
     * Stays -1 until a row is clicked or long-clicked. refreshLetter, getLatestContent,
     * showLetterDetails and deleteLetter all index the list with it.
     */
    private int mCurrentPosition = -1;

    private static final int MESSAGE_LETER = 0;
    private Button mLoginView;
    private TextView mLoginTip;
    /**
     * Content text of the current row from the latest page-1 re-fetch. notifyAdapterAfterBack
     * falls back to it when the newest reply is not text.
     */
    private String mLatestContent;
    private RelativeLayout mRlLoading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to NewMessageCenterActivity as host; any other host fails
        // here with a ClassCastException.
        mContext = (NewMessageCenterActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers on the Otto bus so refreshTab and refreshInnerRedDot receive MyOttoEvent. It
        // is paired with the unregister in onDestroyView, so registration follows the view's
        // lifetime.
        MyOttoBus.getInstance().register(this);
        View view = inflater.inflate(R.layout.fragment_letter, container, false);
        // A fresh list is made on each view creation, and initView wraps this instance in the
        // adapter, so both always refer to the same list.
        mLetterListItems = new ArrayList<>();
        initView(view);
        initEvent();
        return view;
    }

    private void initView(View view) {
        mPullView = (PullToRefreshView) view
                .findViewById(R.id.ptrv_msg_collection_refresh);
        // Clears the no-more flag so the first footer pull is allowed to load page 2.
        mPullView.setmHasNoMoreMessage(false);
        mPullView.setScrollSensitive(25f);
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mListView = (RecyclerView) view
                .findViewById(R.id.slv_msg_collection_list);
        mListView.setLayoutManager(mLinearLayoutManager);
        mLoadFailed = (ViewGroup) view.findViewById(R.id.load_failed);
        mLoadFailed.setOnClickListener(this);
        mNoMessageView = (LinearLayout) view.findViewById(R.id.ll_no_message);
        mLoginViewGroup = (LinearLayout) view.findViewById(R.id.ll_login);
        mLoginTip = (TextView) view.findViewById(R.id.tv_login_remind);
        mLoginTip.setText(getResources().getString(R.string.login_letter_text));
        mLoginView = (Button) view.findViewById(R.id.btn_login);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        mLetterAdapter = new ReceiveLetterAdapter(mContext, mLetterListItems);
        mLetterAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mLetterAdapter.setOnItemLongClickListener(new MyLongOnItemCLickListener());
        mListView.setAdapter(mLetterAdapter);
    }

    /**
     * Entry point from onViewCreated, from a tap on the failed view, and from refreshTab. Order
     * matters: reset the page, read user and device id, check the network, hide all panels, check
     * login, then fetch.
     */
    public void initData() {
        mLetterPage = 1;
        mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
        mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));
        // Offline, only the failed panel is shown. Tapping it runs onClick, which calls initData
        // again.
        if (!MethodUtil.getInstance().checkNetwork(mContext)) {
            mRlLoading.setVisibility(View.GONE);
            mNoMessageView.setVisibility(View.GONE);
            mPullView.setVisibility(View.GONE);
            mLoadFailed.setVisibility(View.VISIBLE);
            return;
        }
        // All panels are hidden first, so each branch below only has to turn on its own panel.
        resetState();
        if (!MethodUtil.getInstance().isUserLogin(mContext)) {
            mLoginViewGroup.setVisibility(View.VISIBLE);
            return;
        }
        mRequestDataType = LOAD_MESSAGE_REFRESH;
        // With a cached device id the fetch starts at once. Otherwise the id is requested, stored,
        // and the fetch starts from the success callback.
        if (!TextUtils.isEmpty(mDeviceId)) {
            getNewLetterDataFromServer();
        } else {
            ConnectServerFacade.getInstance().getDeviceID(
                    new BaseServer.IServerGetDeviceListener() {
                        @Override
                        public void onGetCompleted(String deviceId) {
                            // Stored under the user id, so the next initData for this user skips
                            // the server call.
                            mDeviceId = deviceId;
                            DBUserManager.getInstance().setDeviceId(mContext, String.valueOf(mUserId), mDeviceId);
                            // Both callbacks post back through runOnUiThread before touching views
                            // or starting the fetch.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getNewLetterDataFromServer();
                                }
                            });
                        }

                        @Override
                        public void onGetFailed(String msg) {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadFailed.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }, "2", MethodUtil.getInstance()
                            .getDeviceMsg());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled login or conversation screen leaves the list as
        // it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // REQUEST_HASREAD: the conversation screen returned, so the current row is marked
                // read and refreshed.
                case 0:
                    refreshLetter(data);
                    break;
                // LOGIN_REQUEST: the user id and device id are re-read, because login may have
                // changed them.
                case 1:
                    mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
                    mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));
                    // When the user is logged in and has a device id, an event carrying
                    // "LOGIN_FROM_MESSAGE_CENTER" and the getCoinType extra (0 if no intent) goes
                    // to other subscribers. Then only the loading panel is shown and page data is
                    // fetched as a refresh. If the user is logged in but has no device id, neither
                    // branch runs.
                    if (mDeviceId != null && MethodUtil.getInstance().isUserLogin(mContext)) {
                        int getType = 0;
                        if (data != null) {
                            getType = data.getIntExtra("getCoinType", 0);
                        }
                        MyOttoEvent myOttoEvent = new MyOttoEvent();
                        myOttoEvent.setUpdateOther("LOGIN_FROM_MESSAGE_CENTER");
                        myOttoEvent.setGetCoinType(getType);
                        myOttoEvent.setSuccess(true);
                        MyOttoBus.getInstance().post(myOttoEvent);
                        hideOtherView();
                        showLoadingView();
                        mRequestDataType = LOAD_MESSAGE_REFRESH;
                        getNewLetterDataFromServer();
                    } else if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                        resetState();
                        mLoginViewGroup.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks the row at mCurrentPosition read, both in the database and in memory, lets the host
     * activity update its indicator, then re-fetches page 1 through getLatestContent. Called from
     * onActivityResult and from refreshInnerRedDot.
     */
    private void refreshLetter(Intent data) {
        Letter listItem = mLetterListItems.get(mCurrentPosition);
        if (null != listItem) {
            DBMessageManager.getInstance(mContext).updateHasRead(listItem.getmMessageListID() + "", mUserId, 0, -1, 1);
            listItem.setmHasread(1);
            mLetterAdapter.notifyDataSetChanged();
        }
        mContext.msgPoint(false, mUserId);
        getLatestContent(data);
    }


    private void showLoadingView() {
        mRlLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Re-reads page 1 to update the row at mCurrentPosition with the server's sender name and
     * latest content, then applies any deletion the conversation screen reported in the
     * "deleteAll" extra.
     */
    private void getLatestContent(final Intent data) {
        // Both ids are encrypted with Cryption before going into the query string, the same way as
        // in getNewLetterDataFromServer.
        String userIdStr = Cryption.encryptionToStr(mUserId + "", true);
        String deviceIdStr = Cryption.encryptionToStr(mDeviceId + "", true);
        // The first page is fetched whatever pages are loaded: a conversation written in last is
        // the newest, so it sits there. This is PRIVATE_LETTER_LIST +
        // "/1?user_id=<enc>&device_id=<enc>".
        String url = URLS.PRIVATE_LETTER_LIST + "/1?user_id="
                + userIdStr + "&device_id=" + deviceIdStr;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An error response empties the whole list and shows the empty panel, even
                        // when rows were loaded before.
                        if (ResponseHelper.isErrorResponse(response, mContext)) {
                            mLetterListItems.clear();
                            mLetterAdapter.notifyDataSetChanged();
                            mPullView.setVisibility(View.GONE);
                            mNoMessageView.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The "Body" field holds the encrypted JSON array, which is decrypted
                        // before parsing.
                        String letterList = Cryption.decryption(response
                                .optString("Body"));
                        try {
                            JSONArray letterArray = new JSONArray(
                                    letterList);
                            // Records whether the current row was found on page 1, so the deletion
                            // step below runs exactly once either way.
                            boolean matched = false;
                            for (int i = 0; i < letterArray.length(); i++) {
                                JSONObject jsonObject = letterArray.optJSONObject(i);
                                // A letter that is not on the first page is not matched here;
                                // then only a deletion is applied. Only the first matching entry
                                // is updated.
                                if (jsonObject.optInt("messageListID") == mLetterListItems.get(mCurrentPosition).getmMessageListID()) {
                                    String latestContent = jsonObject.optString("lastestContent");
                                    // Saved before notifyAdapterAfterBack, which falls back to it
                                    // when the newest reply is not text.
                                    mLatestContent = latestContent;
                                    Letter listItem = mLetterListItems.get(mCurrentPosition);
                                    String senderName = jsonObject.optString("senderName");
                                    listItem.setmSenderName(senderName);
                                    notifyAdapterAfterBack(data,listItem);
                                    // The "deleteAll" extra defaults to -1, and -1 means nothing
                                    // to delete. Any other value is written to the database as the
                                    // delete argument and removes the row from the list.
                                    int deleteFlag = -1;
                                    if(data != null){
                                        deleteFlag = data.getIntExtra("deleteAll",-1);
                                    }
                                    if(deleteFlag != -1){
                                        DBMessageManager.getInstance(mContext).updateHasRead(listItem.getmMessageListID()+"",mUserId,0,deleteFlag,1);
                                    }
                                    // Removal matches the "MessageListID" extra of the returned
                                    // intent, not mCurrentPosition.
                                    notifyAdapterAfterDelete(data,deleteFlag);
                                    matched = true;
                                    break;
                                }
                            }
                            if (!matched) {
                                int deleteFlag = -1;
                                if(data != null){
                                    deleteFlag = data.getIntExtra("deleteAll",-1);
                                }
                                if(deleteFlag != -1){
                                    DBMessageManager.getInstance(mContext).updateHasRead(mLetterListItems.get(mCurrentPosition).getmMessageListID()+"",mUserId,0,deleteFlag,1);
                                }
                                notifyAdapterAfterDelete(data,deleteFlag);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is only logged, and the row keeps its old content.
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Updates a row's preview from the conversation list handed back in the "mLetterContentList"
     * extra. The last element is taken as the newest, and only its first reply is checked: "text"
     * replies show their text, anything else shows mLatestContent. Without an intent nothing
     * happens; with an empty or absent list only the adapter is notified.
     */
    private void notifyAdapterAfterBack(Intent data, Letter listItem) {
        if (null == data) {
            return;
        }
        List list = (ArrayList) data.getSerializableExtra("mLetterContentList");
        if (null != list && list.size() != 0) {
            LetterContent content = (LetterContent) list.get(list.size() - 1);
            BaseReplyContent baseReplyContent = content.getReplyContent().get(0);
            String messageType = baseReplyContent.getmMessageType();
            if ("text".equals(messageType)) {
                String messageText = ((TextReplyContent) content.getReplyContent().get(0)).getmMessageContent();
                listItem.setmLastestContent(messageText);
            } else {
                listItem.setmLastestContent(mLatestContent);
            }
        }
        mLetterAdapter.notifyDataSetChanged();
    }

    private void initEvent() {
        mPullView.setOnHeaderRefreshListener(this);
        mPullView.setOnFooterRefreshListener(this);
        mLoginView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shared double-click guard: a second tap right after the first is dropped before any view
        // id is checked.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_login) {
            goLogin();
        } else if (id == R.id.load_failed) {
            // Retry: the failed panel is hidden and the whole init sequence runs again.
            mLoadFailed.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * Opens the login screen with extra "type" 1. Its result comes back to onActivityResult under
     * LOGIN_REQUEST.
     */
    private void goLogin()   {
        Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
        intent.putExtra("type",1);
        startActivityForResult(intent, LOGIN_REQUEST);
        // The login screen slides in with anim_login_up, and this screen has no exit animation.
        mContext.overridePendingTransition(R.anim.anim_login_up, 0);
    }

    /**
     * Fetches page mLetterPage, for example page 2 as PRIVATE_LETTER_LIST +
     * "/2?user_id=…&device_id=…", shows the loading panel, and merges the result into
     * mLetterListItems according to mRequestDataType.
     */
    private void getNewLetterDataFromServer() {
        mRlLoading.setVisibility(View.VISIBLE);
        String userIdStr = Cryption.encryptionToStr(mUserId + "", true);
        String deviceIdStr = Cryption.encryptionToStr(mDeviceId + "", true);
        String url = URLS.PRIVATE_LETTER_LIST + "/" + mLetterPage + "?user_id="
                + userIdStr + "&device_id=" + deviceIdStr;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both pull indicators are stopped first, whatever the outcome.
                        mPullView.onHeaderRefreshComplete();
                        mPullView.onFooterRefreshComplete();
                        // On an error response, loaded rows stay; with none, the empty panel
                        // shows. Only a load-more sets the no-more flag, so later footer pulls
                        // stop. The page steps back, for example from 3 to 2.
                        if (ResponseHelper.isErrorResponse(response, mContext)) {
                            if (mLetterListItems.size() > 0) {
                                notifyNoticeAdapter();
                            } else {
                                resetState();
                                mNoMessageView.setVisibility(View.VISIBLE);
                            }
                            mPullView.setmHasNoMoreMessage(false);
                            if (mRequestDataType == LOAD_MESSAGE_MORE) {
                                mPullView.setmHasNoMoreMessage(true);
                            }
                            if (mLetterPage > 1) {
                                mLetterPage--;
                            }
                            return;
                        }
                        String letterList = "";
                        try {
                            letterList = Cryption.decryption(response
                                    .optString("Body"));
                            List<Letter> tmpList = new ArrayList<>();
                            JSONArray letterArray = new JSONArray(
                                    letterList);
                            for (int i = 0; i < letterArray.length(); i++) {
                                JSONObject jsonObject = letterArray.optJSONObject(i);
                                int messageListID = jsonObject
                                        .optInt("messageListID");

                                // Local status is looked up by messageListID and lastestTime.
                                // Letters with status -1 are skipped; any other status becomes the
                                // row's read state.
                                int status = DBMessageManager.getInstance(
                                        mContext)
                                        .getHasReadOrDeleteStatus(mUserId,
                                                messageListID + "",
                                                0,
                                                jsonObject.optString("lastestTime"));
                                // -1 marks a letter deleted locally
                                if (status != -1) {
                                    Letter listItem = new Letter(
                                            jsonObject.optInt("messageListID"),
                                            jsonObject.optString("senderName"),
                                            jsonObject.optString("senderIcon"),
                                            jsonObject.optString("lastestTime"),
                                            jsonObject.optString("lastestContent"),
                                            status,
                                            jsonObject.optInt("senderId"),
                                            jsonObject.optInt("receiverId"),
                                            jsonObject.optString("receiverName"),
                                            jsonObject.optString("receiverIcon")
                                    );
                                    // A row with a non-zero senderId is always shown as read,
                                    // whatever its database status.
                                    if (listItem.getmSenderId() != 0) {
                                        listItem.setmHasread(1);
                                    }
                                    tmpList.add(listItem);
                                }
                            }
                            // Only a non-empty page is saved to the database.
                            if (tmpList.size() > 0) {
                                DBMessageManager.getInstance(mContext)
                                        .saveMessageLoad(tmpList, 0, mUserId);
                            }
                            // A refresh clears old rows only when new rows arrived, so an empty
                            // refresh keeps what was shown. An empty load-more steps the page
                            // back, so the next pull asks for the same page again.
                            if (tmpList.size() > 0) {
                                if (LOAD_MESSAGE_REFRESH == mRequestDataType) {
                                    mLetterListItems.clear();
                                }
                                mLetterListItems.addAll(tmpList);
                            } else {
                                if (mLetterPage > 1) {
                                    mLetterPage--;
                                }
                            }
                            mContext.msgPoint(false, mUserId);
                            if (mLetterListItems.size() > 0) {
                                // The whole list is re-sorted on every load, so appended pages
                                // merge into order. The comparison is on the lastestTime strings,
                                // so rows come out newest first when those strings sort in time
                                // order.
                                Collections.sort(mLetterListItems, new Comparator<Letter>() {
                                    @Override
                                    public int compare(Letter lhs, Letter rhs) {
                                        return rhs.getmLastestTime().compareTo(lhs.getmLastestTime());
                                    }
                                });
                                notifyNoticeAdapter();
                            } else {
                                resetState();
                                mNoMessageView.setVisibility(View.VISIBLE);
                            }
                            // The no-more flag is cleared after every parsed response, even an
                            // empty page, so footer pulls stay enabled.
                            mPullView.setmHasNoMoreMessage(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mPullView.setmHasNoMoreMessage(false);
                            if (mLetterPage > 1) {
                                mLetterPage--;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // On a network failure, loaded rows stay; with none, the failed panel shows so the
            // user can tap to retry. The page steps back as on an error response.
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                mPullView.onHeaderRefreshComplete();
                mPullView.onFooterRefreshComplete();
                if (mLetterListItems.size() > 0) {
                    notifyNoticeAdapter();
                } else {
                    resetState();
                    mLoadFailed.setVisibility(View.VISIBLE);
                }
                mPullView.setmHasNoMoreMessage(false);
                if (mLetterPage > 1) {
                    mLetterPage--;
                }
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Posting to a Handler defers the reload until the current gesture callback returns. The
     * no-more flag is set while the page-1 reload runs, so onFooterRefresh returns at once until a
     * response clears the flag.
     */
    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        mPullView.onFooterRefreshComplete();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mRequestDataType = LOAD_MESSAGE_REFRESH;
                mLetterPage = 1;
                mPullView.setmHasNoMoreMessage(true);
                showMsg(mLetterListItems.size());
                getNewLetterDataFromServer();
            }

        });

    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        mPullView.onHeaderRefreshComplete();
        // No request is made while the flag is set; the footer indicator is just stopped.
        if (mPullView.getmHasNoMoreMessage()) {
            mPullView.onFooterRefreshComplete();
            return;
        }
        // The next page is loaded only when ConnectServerFacade.checkNetwork returns non-null;
        // otherwise the footer indicator is stopped.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) != null) {
            mNoMessageView.setVisibility(View.GONE);
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    mRequestDataType = LOAD_MESSAGE_MORE;
                    // The page is raised inside the posted Runnable, just before the fetch that
                    // uses it.
                    mLetterPage++;
                    getNewLetterDataFromServer();
                }

            });

        } else {
            mPullView.onFooterRefreshComplete();
        }
    }

    /**
     * With count 0 the list becomes INVISIBLE and the empty panel shows; otherwise the reverse.
     * INVISIBLE keeps the layout space, unlike GONE.
     */
    public void showMsg(int count) {
        if (count == 0) {
            mPullView.setVisibility(View.INVISIBLE);
            mNoMessageView.setVisibility(View.VISIBLE);
        } else {
            mPullView.setVisibility(View.VISIBLE);
            mNoMessageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Long-press menu: item 0 opens the conversation, item 1 asks to confirm deletion. Both act on
     * mCurrentPosition.
     */
    public void openDialog() {
        String[] items = new String[]{getResources().getString(R.string.check_comments), getResources().getString(R.string.str_delete)};
        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().cancelable(true).canceledOnTouchOutside(true).items(items).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                if (0 == which) {
                    showLetterDetails();
                } else if (1 == which) {
                    delConfirm();
                }
            }
        }).show();
    }

    /**
     * Opens the same screen as a row tap, with the same extras and request code, so its result is
     * handled the same way.
     */
    private void showLetterDetails() {
        Letter listItem = mLetterListItems.get(mCurrentPosition);
        if (null != listItem) {
            Intent intent = new Intent(mContext, LetterPushContentActivity.class);
            intent.putExtra("MessageListID", "" + listItem.getmMessageListID());
            intent.putExtra("mTitleName", "" + listItem.getmSenderName());
            startActivityForResult(intent, REQUEST_HASREAD);
        }
    }

    /**
     * The dialog cannot be dismissed by touch or back. Only the positive button deletes; the
     * negative one just closes it.
     */
    public void delConfirm() {
        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().cancelable(false).content(getResources().getString(R.string.delete_message_confirm)).positiveText(getResources().getString(R.string.confirm_message)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                deleteLetter();
            }
        }).negativeText(getResources().getString(R.string.cancel_message)).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                materialDialog.dismiss();
            }
        }).show();
    }

    /**
     * The id is captured when the request is built, so the list can change before the response
     * arrives. On success the database and host indicator are updated, and the first row with that
     * id is removed by id, not by position.
     */
    public void deleteLetter() {
        final int msgListId = mLetterListItems.get(mCurrentPosition)
                .getmMessageListID();
        MxrRequest request = new MxrRequest(Request.Method.POST,
                URLS.PRIVATE_LETTER_DELETE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    Toast.makeText(mContext, getString(R.string.delete_failed),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                DBMessageManager.getInstance(mContext).updateHasRead(msgListId+"", mUserId, 0, 1, -1);
                mContext.msgPoint(false, mUserId);
                for (int i = 0; i < mLetterListItems.size(); i++) {
                    if (mLetterListItems.get(i).getmMessageListID() == msgListId) {
                        mLetterListItems.remove(i);
                        break;
                    }
                }
                if (mLetterListItems.size() > 0) {
                    // Re-setting the same adapter makes the RecyclerView rebind every row after
                    // the removal.
                    mListView.setAdapter(mLetterAdapter);
                } else {
                    // The empty view is switched on unless it is already showing.
                    if (mNoMessageView.getVisibility() != View.VISIBLE) {
                        mPullView.setVisibility(View.GONE);
                        mNoMessageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                Toast.makeText(mContext, getString(R.string.delete_failed),
                        Toast.LENGTH_SHORT).show();
            }
        }) {
            // The POST body is built here from a map holding messageListID, passed through
            // encryptionBody instead of the null body given to the constructor.
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("messageListID", msgListId);
                return encryptionBody(map);
            }
        };

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Used after login to clear every panel before the loading panel is shown.
     */
    private void hideOtherView() {
        mPullView.setVisibility(View.GONE);
        mNoMessageView.setVisibility(View.GONE);
        mLoginViewGroup.setVisibility(View.GONE);
    }

    /**
     * Marks every loaded row read in memory and notifies the host with true, then writes read
     * status for this user to the database with an empty id string. The database write runs even
     * when the list is empty.
     */
    public void cancelLastAllNoRead() {
        mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
        if (mLetterListItems.size() > 0) {
            for (int i = 0; i < mLetterListItems.size(); i++) {
                Letter listItem = mLetterListItems.get(i);
                listItem.setmHasread(1);
            }
            mContext.msgPoint(true, mUserId);
            mLetterAdapter.notifyDataSetChanged();
        }
        DBMessageManager.getInstance(mContext).updateHasRead("", mUserId,
                0, -1, 1);
    }

    /**
     * Removes the row whose id equals the "MessageListID" extra parsed as an int, and shows the
     * empty panel once the list is empty. It returns early for a missing intent, a -1 flag or an
     * empty extra.
     */
    private void notifyAdapterAfterDelete(Intent data, int deleteFlag) {
        if (data == null || -1 == deleteFlag) {
            return;
        }
        String messageListId = data.getStringExtra("MessageListID");
        if (TextUtils.isEmpty(messageListId)) {
            return;
        }
        Iterator<Letter> iterator = mLetterListItems.iterator();
        while (iterator.hasNext()) {
            Letter letter = iterator.next();
            if (letter.getmMessageListID() == Integer.parseInt(messageListId)) {
                iterator.remove();
                mLetterAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (mLetterListItems.size() == 0) {
            mNoMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * initData runs here so that every view found in initView exists before any panel is toggled.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Every posted MyOttoEvent reaches both subscribers; each acts only when its own flag is set.
     * This one reruns the full init.
     */
    @Subscribe
    public void refreshTab(MyOttoEvent event) {
        if (event.isStartGetInfo()) {
            initData();
        }
    }

    /**
     * Applies the event's intent exactly as a RESULT_OK return from the conversation screen would.
     */
    @Subscribe
    public void refreshInnerRedDot(MyOttoEvent event) {
        if(event.isRefreshInnerLetterRedDot()){
            refreshLetter(event.getmIntent());
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters at the same lifecycle point that onCreateView registers, so a re-created
        // view does not register twice.
        super.onDestroyView();
        MyOttoBus.getInstance().unregister(this);
    }

    /**
     * Hides all five panels; callers then turn on exactly the one they need.
     */
    private void resetState() {
        mRlLoading.setVisibility(View.GONE);
        mNoMessageView.setVisibility(View.GONE);
        mPullView.setVisibility(View.GONE);
        mLoadFailed.setVisibility(View.GONE);
        mLoginViewGroup.setVisibility(View.GONE);
    }

    /**
     * Shows the list and hides the empty and loading panels. initView always creates the adapter,
     * so the notify branch is the one normally taken.
     */
    private void notifyNoticeAdapter() {
        mNoMessageView.setVisibility(View.GONE);
        mPullView.setVisibility(View.VISIBLE);
        if (mLetterAdapter == null) {
            mLetterAdapter = new ReceiveLetterAdapter(mContext, mLetterListItems);
            mListView.setAdapter(mLetterAdapter);
            mRlLoading.setVisibility(View.GONE);
        } else {
            mLetterAdapter.notifyDataSetChanged();
            mRlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Records the position, marks the row read in the database and in memory, updates the host
     * indicator, then opens the action menu.
     */
    class MyLongOnItemCLickListener implements ReceiveLetterAdapter.OnItemLongClickListener {
        @Override
        public void onItemLongClick(int position) {
            mCurrentPosition = position;
            Letter listItem = mLetterListItems.get(position);
            if (null != listItem) {
                DBMessageManager.getInstance(mContext).updateHasRead(listItem.getmMessageListID() + "", mUserId, 0, -1, 1);
                mContext.msgPoint(false, mUserId);
                listItem.setmHasread(1);
                mLetterAdapter.notifyDataSetChanged();
                openDialog();
            }
        }
    }

    /**
     * Opens the conversation screen with "MessageListID" and "mTitleName" as strings. Its
     * RESULT_OK return reaches refreshLetter through case 0 of onActivityResult.
     */
    class MyOnItemClickListener implements ReceiveLetterAdapter.OnItemClickListener {
        @Override
        public void onItemClick(int position) {
            // ignore clicks within 300 ms of the previous one
            if (System.currentTimeMillis() - mCurrentTime < 300) {
                return;
            }
            // The time is updated only for accepted taps. For taps at 0, 200 and 400 ms, the 200
            // ms tap is dropped and the 400 ms tap passes, since 400 − 0 ≥ 300.
            mCurrentTime = System.currentTimeMillis();
            mCurrentPosition = position;
            Letter listItem = mLetterListItems.get(position);
            if (null != listItem) {
                Intent intent = new Intent(mContext, LetterPushContentActivity.class);
                intent.putExtra("MessageListID", "" + listItem.getmMessageListID());
                intent.putExtra("mTitleName", "" + listItem.getmSenderName());
                startActivityForResult(intent, REQUEST_HASREAD);
            }
        }
    }
}
