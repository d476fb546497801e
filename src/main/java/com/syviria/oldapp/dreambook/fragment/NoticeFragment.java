/*
 * Shows the signed-in user's notices in a message-center tab and keeps each notice's read or
 * deleted state in step with the local database and the host activity's red dot. When the view is
 * created, stored inbox rows are read from SQLite on a worker thread and merged into the shared
 * list. After that, initData fetches the server list, first getting and storing a device id if
 * none is stored. The server response is decrypted, filtered by local status, saved, merged by
 * message id and sorted newest first. Clicks and long clicks set mCurrentPosition, which the
 * detail, delete and mark-read paths then read. resetState and notifyNoticeAdapter switch between
 * the loading, empty, load-failed and list views.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.NewMessageCenterActivity;
import com.syviria.oldapp.dreambook.adapter.ReceiveLetterAdapter;
import com.syviria.oldapp.dreambook.adapter.ReceiveNoticeAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.model.Message;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.Notice;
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
import com.syviria.oldapp.dreambook.view.widget.PullToRefreshView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on the load-failed view and both pull directions of the refresh view. The host must
 * be a NewMessageCenterActivity, because onAttach casts to it.
 */
public class NoticeFragment extends Fragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Passed as the message type to the DBMessageManager lookups and saves. It has the same value
     * as the literal 2 passed in that argument slot of updateHasRead elsewhere in this class.
     */
    private static final int MESSAGE_NOTICE = 2;

    /**
     * Gives access to the host's msgPoint and runOnUiThread, as well as serving as the Android
     * context.
     */
    private NewMessageCenterActivity mContext;
    /**
     * Time in milliseconds of the last accepted row click, used for the 300 ms debounce in
     * MyOnItemClickListener.
     */
    private long mCurrentTime = 0;
    /**
     * Stays -1 until a row is clicked or long-clicked. showNoticeDetails, deleteMsg and
     * refreshNoticeRedDot all index the list with it, so it must point at a real row when they
     * run.
     */
    private int mCurrentPosition = -1;

    private PullToRefreshView mPullView;
    /**
     * Created once in onCreateView and only changed in place afterwards. The adapter, the local
     * loader and the server merge all work on this same instance.
     */
    private List<Notice> mNoticeListItems;
    private ReceiveNoticeAdapter mNoticeAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mListView;
    private ViewGroup mLoadFailed;
    private LinearLayout mNoMessageView;
    private RelativeLayout mRlLoading;

    /**
     * Loaded per user from DBUserManager. When it is empty, initData asks the server for one
     * before any notice request is made.
     */
    private String mDeviceId;

    /**
     * Login user details are taken in onCreateView. mUserId is read again in refreshNoticeRedDot
     * and cancelLastAllNoRead.
     */
    private int mUserId = 0;
    private String mUserName = null;
    private int mUserType = 0;

    private static final int LOGIN_REQUEST = 1;
    /**
     * Request code for the detail page. onActivityResult marks the row read only for this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_HASREAD = 0;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the fragment is attached to any other activity.
        mContext = (NewMessageCenterActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 注册ottobus
        MyOttoBus.getInstance().register(this);

        // The login user and device id are read before initView and the loaders run, because the
        // database queries and the request URL use them.
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        MXRDBManager mxrdbManager = MXRDBManager.getInstance(mContext);
        mUserId = mxrdbManager.getLoginUserID();
        mUserName = mxrdbManager.getLoginUserName();
        mUserType = mxrdbManager.getLoginAccountType();
        mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));
        // The list must exist before initView, which hands it to the adapter.
        mNoticeListItems = new ArrayList<>();
        initView(view);
        // Runs on a worker thread, so its rows may merge before or after the server response.
        getLocalNoticeDataFromSQLite();
        initEvent();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here so that every view found in initView exists before the visibility changes
        // and the request start.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A detail page that closes without RESULT_OK leaves the row's unread state unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_HASREAD:
                        refreshNoticeRedDot();
                        break;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshNoticeRedDot() {

        // Reads the current login user again instead of using the value captured in onCreateView,
        // and loads that user's device id.
        mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
        mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));

        // Throws IndexOutOfBoundsException if mCurrentPosition is not a valid index; the Otto
        // subscriber below checks the range first.
        Notice notice = mNoticeListItems.get(mCurrentPosition);
        // 更新数据库MessageLoad表中当前位置消息的readStatus改为已读
        DBMessageManager.getInstance(mContext).updateHasRead(notice.getmMessageID() + "", mUserId, 2, -1, 1);
        // 刷新引导页红点
        mContext.msgPoint(false, mUserId);
        // 更新消息列表中当前位置消息的状态为已读
        notice.setmHasread(2);
        // Besides refreshing the rows, this also shows the list and hides the empty, failed and
        // loading views.
        notifyNoticeAdapter();
    }

    /**
     * Otto passes each MyOttoEvent to both subscriber methods of this class. Each method acts only
     * on its own flag.
     */
    @Subscribe
    public void refreshInnerRedDot(MyOttoEvent event) {
        // A message page posts this event when destroyed other than by going back (as when the
        // device turns), also one this list did not open, so the position may point at no row.
        if (event.isRefreshInnerNoticeRedDot() && mCurrentPosition >= 0 && mCurrentPosition < mNoticeListItems.size()) {
            refreshNoticeRedDot();
        }
    }

    public void initData() {
        // When offline, only the load-failed view is shown. Tapping it runs initData again through
        // onClick.
        if (!MethodUtil.getInstance().checkNetwork(mContext)) {
            mNoMessageView.setVisibility(View.GONE);
            mPullView.setVisibility(View.GONE);
            mRlLoading.setVisibility(View.GONE);
            mLoadFailed.setVisibility(View.VISIBLE);
            return;
        }

        // Hides all four state views. The loading view comes back when getNewNoticeDataFromServer
        // starts.
        resetState();
        // A stored device id skips the server round trip and goes straight to the notice request.
        if (!TextUtils.isEmpty(mDeviceId)) {
            getNewNoticeDataFromServer();
            return;
        } else {
            // Both callbacks switch to the UI thread with runOnUiThread before touching views.
            ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener() {

                @Override
                public void onGetFailed(String error) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetState();
                            mLoadFailed.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onGetCompleted(String deviceId) {
                    mDeviceId = deviceId;
                    // Stores the new id under this user, so later calls to initData find it and
                    // skip this branch.
                    DBUserManager.getInstance().setDeviceId(mContext, String.valueOf(mUserId), mDeviceId);

                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getNewNoticeDataFromServer();
                        }
                    });
                }
            }, "2", MethodUtil.getInstance().getDeviceMsg());
        }
    }

    private void initView(View view) {
        mPullView = (PullToRefreshView) view.findViewById(R.id.ptrv_msg_collection_refresh);
        // Sets how far the pull must move before it triggers. The no-more-message flag means the
        // footer never pages; onFooterRefresh just ends it.
        mPullView.setScrollSensitive(25.0F);
        mPullView.setmHasNoMoreMessage(true);
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mListView = (RecyclerView) view.findViewById(R.id.slv_msg_collection_list);
        mListView.setLayoutManager(mLinearLayoutManager);
        mNoMessageView = (LinearLayout) view.findViewById(R.id.ll_no_message);
        mLoadFailed = (ViewGroup) view.findViewById(R.id.load_failed);
        mLoadFailed.setOnClickListener(this);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);

        // Row clicks open the detail page, and long clicks open the view-or-delete dialog.
        mNoticeAdapter = new ReceiveNoticeAdapter(mContext, mNoticeListItems);
        mNoticeAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mNoticeAdapter.setOnItemLongClickListener(new MyLongOnItemCLickListener());
        mListView.setAdapter(mNoticeAdapter);
    }

    /**
     * 为消息列表设置监听器
     */
    private void initEvent() {
        mPullView.setOnHeaderRefreshListener(this);
        mPullView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onClick(View v) {

        // Ignores taps that MoreClickPreventUtil reports as a double click.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.load_failed:     // 加载失败
                // Hides the failed view before retrying. initData shows it again if the device is
                // still offline.
                mLoadFailed.setVisibility(View.GONE);
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Ends any running footer refresh. The Handler then runs the header work after this
        // callback returns, on the calling thread's looper.
        mPullView.onFooterRefreshComplete();
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                // 刷新状态显示
                showMsg(mNoticeListItems.size());
                // 消息更新逻辑请求
                getNewNoticeDataFromServer();
            }
        });
    }

    /**
     * 获取相关的消息
     *
     */
    public void showNoticeDetails() {
        // The null check guards only a null element; a bad index throws before it is reached.
        Notice notice = mNoticeListItems.get(mCurrentPosition);

        if (notice == null) {
            return;
        }

        Intent intentChild = new Intent(mContext, MessagePushContentActivity.class);
        String finalUrl = notice.getmMessageURL();
        // Only URLs that contain a query string go through getFinalUrl, with "&user_id=" and the
        // id added. For example, user 42 and "page?id=5" gives getFinalUrl's result plus
        // "&user_id=42". A URL without "?", or a null URL, passes through unchanged.
        if (notice.getmMessageURL() != null && notice.getmMessageURL().indexOf("?") != -1) {
            finalUrl = ConnectServerFacade.getInstance().getFinalUrl(notice.getmMessageURL(), mUserId,
                    mDeviceId, mUserType, mUserName) + "&user_id=" + mUserId;
        }

        intentChild.putExtra("MessageUrl", UrlHelper.addVersionAndType(mContext,
                finalUrl));
        intentChild.putExtra("mMsgId", "" + notice.getmMessageID());
        intentChild.putExtra("mCurrentPage", 4);
        intentChild.putExtra("shareTitle", notice.getmMessageTitle());
        Log.i("TAG", "shareTitle:" + notice.getmMessageTitle());
        // The result comes back in onActivityResult with REQUEST_HASREAD.
        startActivityForResult(intentChild, REQUEST_HASREAD);
    }

    /**
     * 长按弹出的框
     *
     */
    public void openDialog() {
        // The order of the items must match the switch below: index 0 shows the details, and index
        // 1 asks to delete.
        String[] items = {getResources().getString(R.string.check_comments), getResources().getString(R.string.str_delete)};

        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().cancelable(true).canceledOnTouchOutside(true).items(items).itemsCallback(new MaterialDialog.ListCallback() {

            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                switch (i) {
                    case 0:// 查看
                        showNoticeDetails();
                        break;
                    case 1:// 删除
                        delConfirm();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 确认删除当前message
     *
     */
    public void delConfirm() {
        // The dialog cannot be cancelled, so it closes only through the confirm or cancel button.
        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().cancelable(false).content(getResources().getString(R.string.delete_message_confirm))
                .positiveText(getResources().getString(R.string.confirm_message)).onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteMsg();

                    }
                }).negativeText(getResources().getString(R.string.cancel_message)).onNegative(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();

                    }
                }).show();
    }

    /**
     * 将制定位置的消息删除
     *
     */
    public void deleteMsg() {
        // 查找 消息在DB中设定为已删除，然后刷新页面
        Notice notice = mNoticeListItems.get(mCurrentPosition);
        // This call differs from the mark-read call only in its last two arguments, which are
        // swapped.
        DBMessageManager.getInstance(mContext).updateHasRead(notice.getmMessageID() + "", mUserId, 2, 1, -1);
        // 刷新引导页红点
        mContext.msgPoint(false, mUserId);

        // 刷新页面
        mNoticeListItems.remove(mCurrentPosition);
        // When the last row is removed, the list is hidden and the empty view is shown, if it is
        // not already visible.
        if (mNoticeListItems.size() > 0) {
            notifyNoticeAdapter();
        } else {
            if (mNoMessageView.getVisibility() == View.GONE) {
                mPullView.setVisibility(View.GONE);
                mNoMessageView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 手动刷新后 通过网络重新获取
     *
     */
    public void getNewNoticeDataFromServer() {
        // 显示加载中
        mRlLoading.setVisibility(View.VISIBLE);
        // Each of the three query values is encrypted on its own; the request type is the
        // encryption of an empty string.
        String encUserID = Cryption.encryptionToStr(mUserId + "", true);
        String encDevice = Cryption.encryptionToStr(mDeviceId + "", true);
        String encRquestType = Cryption.encryptionToStr("", true);
        String url = URLS.MESSAGE_NOTICE_LIST
                + "?" + "user_id=" + encUserID
                + "&" + "device_id=" + encDevice
                + "&request_message_type=" + encRquestType;

        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Both refresh indicators are ended on every reply, whatever its content.
                        mPullView.setmHasNoMoreMessage(true);
                        mPullView.onHeaderRefreshComplete();
                        mPullView.onFooterRefreshComplete();

                        // On an error reply, any rows already shown are kept; otherwise the empty
                        // view is shown instead of the failed view.
                        if (ResponseHelper.isErrorResponse(jsonObject, mContext)) {
                            if (mNoticeListItems.size() > 0) {
                                notifyNoticeAdapter();
                            } else {
                                resetState();
                                mNoMessageView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        // The Body field holds an encrypted string, and decrypting it should give
                        // a JSON array of notices.
                        String encBody = jsonObject.optString("Body");
                        String decBody = Cryption.decryption(encBody);
                        List<Notice> newNoticeListItems = new ArrayList<Notice>();
                        try {
                            JSONArray body = new JSONArray(decBody);
                            for (int i = 0; i < body.length(); i++) {
                                JSONObject obj = body.optJSONObject(i);
                                // A local status of -1 drops the notice. A status of 1 is shown as
                                // 2 (read). Any other value uses the server's readStatus; for
                                // example, local 0 with server 1 gives 1.
                                int readStatus = DBMessageManager.getInstance(mContext).getHasReadOrDeleteStatus(mUserId, obj.optInt("messageID") + "", MESSAGE_NOTICE, obj.optString("sendTime"));
                                if (readStatus != -1) {
                                    newNoticeListItems.add(new Notice(
                                            obj.optInt("messageID"),
                                            obj.optString("messageTitle"),
                                            obj.optString("messageURL"),
                                            obj.optString("senderName"),
                                            obj.optString("senderIcon"),
                                            obj.optString("sendTime"),
                                            readStatus == 1 ? 2 : obj.optInt("readStatus"),
                                            obj.optString("messageType")
                                    ));
                                }

                            }
                        } catch (JSONException e) {
                            // A parse error keeps the notices built before it, and the code goes
                            // on with that partial list.
                            e.printStackTrace();
                        }

                        if (newNoticeListItems.size() > 0) {
                            // The new notices are saved to both the message-load table and the
                            // inbox table before they are merged.
                            DBMessageManager.getInstance(mContext).saveMessageLoad(newNoticeListItems, MESSAGE_NOTICE, mUserId);
                            MXRDBManager.getInstance(mContext).saveMessageNotice(MXRDBManager.Tables.TABLE_INBOX, newNoticeListItems, mUserId);
                            // The server's copy replaces a notice already in the list (stored or loaded before).
                            for (int i = 0; i < newNoticeListItems.size(); i++) {
                                for (int j = 0; j < mNoticeListItems.size(); j++) {
                                    if (newNoticeListItems.get(i).getmMessageID() == mNoticeListItems.get(j).getmMessageID()) {
                                        mNoticeListItems.remove(j);
                                        break;
                                    }
                                }
                            }
                            mNoticeListItems.addAll(newNoticeListItems);
                        }

                        // The red dot is refreshed even when no notices came back.
                        mContext.msgPoint(false, mUserId);

                        if (mNoticeListItems.size() > 0) {
                            // Send times are compared as strings, so newest-first order holds only
                            // when every time uses the same zero-padded layout. The local loader
                            // changes "/" to "-" in stored dates before they reach this
                            // comparison.
                            Collections.sort(mNoticeListItems, new Comparator<Notice>() {

                                public int compare(Notice o1, Notice o2) {
                                    return o2.getmSendTime().compareTo(o1.getmSendTime());
                                }
                            });
                            notifyNoticeAdapter();
                        } else {
                            resetState();
                            mNoMessageView.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure, any rows already shown stay; otherwise the load-failed
                // view is shown so the user can retry.
                mPullView.onHeaderRefreshComplete();
                mPullView.onFooterRefreshComplete();
                MXRDebug.print("error");
                if (mNoticeListItems.size() > 0) {
                    notifyNoticeAdapter();

                } else {
                    resetState();

                    mLoadFailed.setVisibility(View.VISIBLE);
                }
            }
        });
        // The listeners above run only after VolleyManager has sent this queued request.
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 通知Adapter更新
     *
     */
    private void notifyNoticeAdapter() {
        // Puts the screen into its list state whichever branch runs below; the loading view is
        // hidden in both.
        mNoMessageView.setVisibility(View.GONE);
        mLoadFailed.setVisibility(View.GONE);
        mPullView.setVisibility(View.VISIBLE);

        if (mNoticeAdapter == null) {
            mNoticeAdapter = new ReceiveNoticeAdapter(mContext, mNoticeListItems);
            mListView.setAdapter(mNoticeAdapter);
            mRlLoading.setVisibility(View.GONE);
        } else {
            mNoticeAdapter.notifyDataSetChanged();
            mRlLoading.setVisibility(View.GONE);
        }
    }

    // 从本地数据加载数据
    private void getLocalNoticeDataFromSQLite() {
        // The database queries run off the UI thread, and the shared list is only touched inside
        // the runnable posted back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Message> msgList = MXRDBManager.getInstance(mContext).selectMessages(MXRDBManager.Tables.TABLE_INBOX, mUserId);
                List<Notice> newNoticeListItems = new ArrayList<Notice>();

                for (int i = 0; i < msgList.size(); i++) {
                    Message msg = msgList.get(i);

                    // The date is normalised before the status lookup, so the key has the same
                    // form that the server path passes in sendTime.
                    int readStatus = DBMessageManager.getInstance(mContext).getHasReadOrDeleteStatus(mUserId, msg.getMessageID(), MESSAGE_NOTICE, msg.getCreateDate().replace("/", "-"));
                    if (readStatus != -1) {
                        // Rewrites the first "/?" in the stored URL; for example, "x/?id=3"
                        // becomes "x/message_page_v1.html?id=3". parseInt throws if a stored id is
                        // not numeric.
                        newNoticeListItems.add(new Notice(
                                Integer.parseInt(msg.getMessageID()),
                                msg.getMessageTitle(),
                                msg.getMessageUrl().replace("/?", "/message_page_v1.html?"),
                                msg.getCreaterName(),
                                msg.getMessageThumbImg(),
                                msg.getCreateDate().replace("/", "-"),
                                readStatus == 1 ? 2 : readStatus
                        ));
                    }
                }

                // When nothing survives the filter, no UI work is posted.
                if (newNoticeListItems.size() > 0) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Adds only ids that are not already listed, so rows loaded from the
                            // server are kept over local copies. New rows are appended unsorted at
                            // the end.
                            for (int i = 0; i < newNoticeListItems.size(); i++) {
                                Boolean isHave = false;
                                for (int j = 0; j < mNoticeListItems.size(); j++) {
                                    if (newNoticeListItems.get(i).getmMessageID() == mNoticeListItems.get(j).getmMessageID()) {
                                        isHave = true;
                                        break;
                                    }
                                }
                                if (!isHave) {
                                    mNoticeListItems.add(newNoticeListItems.get(i));
                                }
                            }
                            // Updates the adapter directly, leaving the state views as they are.
                            mNoticeAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Marks every row read in memory and calls msgPoint with true, then updates the database
     * whether or not the list was empty.
     */
    public void cancelLastAllNoRead() {
        mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();

        if (mNoticeListItems.size() > 0) {
            for (int i = 0; i < mNoticeListItems.size(); i++) {
                mNoticeListItems.get(i).setmHasread(2);
            }

            mContext.msgPoint(true, mUserId);
            notifyNoticeAdapter();
        }
        DBMessageManager.getInstance(mContext).updateHasRead("", mUserId, MESSAGE_NOTICE, -1, 1);
    }

    /**
     * 负责处理，对应的提示显示，比如无消息，网络错误等
     *
     */
    public void showMsg(int length) {
        // A length of 0 shows the empty view and makes the list INVISIBLE; any other length
        // reverses this. Each view changes only when it is in the opposite state.
        if (length == 0) {
            if (mPullView.getVisibility() == View.VISIBLE) {
                mPullView.setVisibility(View.INVISIBLE);
            }
            if (mNoMessageView.getVisibility() == View.GONE) {
                mNoMessageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPullView.getVisibility() == View.GONE) {
                mPullView.setVisibility(View.VISIBLE);
            }
            if (mNoMessageView.getVisibility() == View.VISIBLE) {
                mNoMessageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 网络异常显示
     *
     */
    public void showNotNet() {
        // The null checks allow this to be called before onCreateView has found the views.
        if (mLoadFailed != null) {
            mLoadFailed.setVisibility(View.VISIBLE);
        }
        if (mPullView != null) {
            mPullView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // 解注册ottobus
        MyOttoBus.getInstance().unregister(this);
        // Unregisters here to match the register call in onCreateView, so each view lifetime holds
        // exactly one subscription.
        super.onDestroyView();
    }

    /**
     * Marks the row read in the database, the list and the red dot before showing the dialog, so
     * the row stays read even if the dialog is dismissed.
     */
    class MyLongOnItemCLickListener implements ReceiveLetterAdapter.OnItemLongClickListener {

        @Override
        public void onItemLongClick(int pos) {
            // Stores the row for showNoticeDetails and deleteMsg, which run from the dialog.
            mCurrentPosition = pos;
            // 弹出删除和查看对话框，弹框前先将其设为已读
            Notice notice = mNoticeListItems.get(pos);
            if (notice == null) {
                return;
            }
            // 更新数据库MessageLoad表中当前位置消息的readStatus改为已读
            DBMessageManager.getInstance(mContext).updateHasRead(notice.getmMessageID() + "", mUserId, 2, -1, 1);
            // 刷新引导页红点
            mContext.msgPoint(false, mUserId);
            // 更新消息列表中当前位置消息的状态为已读
            notice.setmHasread(2);
            notifyNoticeAdapter();

            openDialog();

        }
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The list has no further pages, so a footer pull ends at once.
        mPullView.onFooterRefreshComplete();
    }

    /**
     * Hides all four state views; each caller then shows the one it needs.
     */
    private void resetState() {
        mRlLoading.setVisibility(View.GONE);
        mNoMessageView.setVisibility(View.GONE);
        mPullView.setVisibility(View.GONE);
        mLoadFailed.setVisibility(View.GONE);
    }


    /**
     * 添加点击处理监听器
     *
     */
    class MyOnItemClickListener implements ReceiveLetterAdapter.OnItemClickListener {

        @Override
        public void onItemClick(int pos) {
            // 防止快速重复点击
            if (System.currentTimeMillis() - mCurrentTime < 300L) {
                return;
            }
            mCurrentTime = System.currentTimeMillis();
            mCurrentPosition = pos;

            showNoticeDetails();
        }

    }

    /**
     * Reloads the tab when the event's start flag is set, going through the same network check and
     * device-id path as the first load.
     */
    @Subscribe
    public void refreshTab(MyOttoEvent event) {
        if (event.isStartGetInfo()) {
            initData();
        }
    }

}
