/*
 * Shows the logged-in user's private-letter conversations as a pull-to-refresh list fed by paged
 * server requests. initData checks the network, the login state and the stored device id, and only
 * then calls getNewLetterDataFromServer, which decrypts the response body, drops entries the local
 * store marks as deleted, merges the rest into mLetterListItems and sorts it by latest time. A
 * pull-down resets to page 1 and replaces the list, while a pull-up raises the page and appends;
 * that page number is rolled back when a load fails or comes back empty. Tapping an item opens the
 * conversation, and a long press marks it read and offers a view-or-delete dialog. On return,
 * onActivityResult fetches page 1 again through getLatestContent to update the preview or remove a
 * deleted conversation, and mCurrentPosition ties these handlers to the letter chosen last.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener and both pull listeners, so the login button, the failure view and
 * both pull gestures all call back into this activity.
 */
public class LetterActivity extends ToolbarActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
    private ReceiveLetterAdapter mLetterAdapter;
    private RecyclerView mListView;
    private PullToRefreshView mPullView;
    private LinearLayout mNoMessageView;
    private Button mLoginView;
    private ViewGroup mLoadFailed;

    /**
     * Set to 1 by refresh, raised before a load-more, and lowered again after a failed or empty
     * load, but only while above 1, so it never drops below 1.
     */
    private int mLetterPage = 1; // 私信ListView的页码
    private static final int LOAD_MESSAGE_MORE = 0; //加载更多的私信
    private static final int LOAD_MESSAGE_REFRESH = 1; //刷新数据
    private static final int LOGIN_REQUEST = 1;
    /**
     * Request code for the conversation screen; item taps pass the literal 0, which equals this,
     * so the tap path and the dialog path both return through refreshLetter.
     */
    private static final int MESSAGE_LETER = 0;
    private static final int REQUEST_HASREAD = 0;
    private LinearLayout mLoginViewGroup;
    private RelativeLayout mRlLoading;

    private String mDeviceId;
    /**
     * Stays 0 until read from MXRDBManager; after login, onActivityResult treats a 0 id as still
     * logged out.
     */
    private int mUserId = 0;
    private TextView mLoginTip;
    /**
     * The list response reads this to decide whether to clear the list before adding a page and
     * whether an error means there are no more pages.
     */
    public int mRequestDataType = LOAD_MESSAGE_REFRESH; // 1刷新  0加载更多
    private List<Letter> mLetterListItems = new ArrayList<>();
    /**
     * Time of the last accepted item tap, used to drop a second tap within 300 ms.
     */
    private long mCurrentTime=0;
    /**
     * Both tap and long press set this, and the dialog, delete and return handlers read it later,
     * so they all act on the letter chosen last.
     */
    private int mCurrentPosition = -1; //当前点击的ListView的item的position
    /**
     * Preview text taken from the page-1 refetch; used when the last reply brought back from the
     * conversation is not text.
     */
    private String mLatestContent; //最新内容


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_layout);
        initView();
        initData();
        // Set before any user action, so the caller sees RESULT_OK even when the user leaves at
        // once.
        setResult(Activity.RESULT_OK);
    }

    private void initView() {
        mPullView = (PullToRefreshView) this.findViewById(R.id.ptrv_msg_collection_refresh);
        // Starts with load-more allowed; the footer gesture checks this flag before requesting
        // another page.
        mPullView.setmHasNoMoreMessage(false);
        mPullView.setScrollSensitive(25);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mListView = (RecyclerView) this.findViewById(R.id.slv_msg_collection_list);
        mListView.setLayoutManager(mLayoutManager);
        mLoadFailed = (ViewGroup) this.findViewById(R.id.load_failed);
        mLoadFailed.setOnClickListener(this);
        mNoMessageView = (LinearLayout) this.findViewById(R.id.ll_no_message);
        mLoginViewGroup = (LinearLayout) this.findViewById(R.id.ll_login);
        mLoginTip = (TextView) this.findViewById(R.id.tv_login_remind);
        mLoginTip.setText(getResources().getString(R.string.login_letter_text));
        mLoginView = (Button) this.findViewById(R.id.btn_login);
        mRlLoading = (RelativeLayout) this.findViewById(R.id.rl_loading);
        // The adapter is built over mLetterListItems. Later code edits that same list and calls
        // notifyDataSetChanged rather than passing the adapter a new list.
        mLetterAdapter = new ReceiveLetterAdapter(LetterActivity.this, mLetterListItems);
        mLetterAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mLetterAdapter.setOnItemLongClickListener(new MyLongOnItemCLickListener());
        mListView.setAdapter(mLetterAdapter);
        mPullView.setOnHeaderRefreshListener(this);
        mPullView.setOnFooterRefreshListener(this);
        mLoginView.setOnClickListener(this);
    }

    /**
     * 长按ReceiveLetterAdapter的item
     */
    class MyLongOnItemCLickListener implements ReceiveLetterAdapter.OnItemLongClickListener{

        /**
         * Marks the letter read and then opens the view-or-delete dialog for that position.
         */
        @Override
        public void onItemLongClick(int position) {
            mCurrentPosition = position;
            Letter letter = mLetterListItems.get(position);
            if (letter != null){
                // The letter is marked read in the local store and in memory before the dialog
                // opens, so its unread mark clears even if the user then cancels.
                DBMessageManager.getInstance(LetterActivity.this).updateHasRead(""
                        + letter.getmMessageListID(), mUserId, 0, -1, 1);
                letter.setmHasread(1);
                mLetterAdapter.notifyDataSetChanged();
                openDialog();
            }
        }
    }

    /**
     * 点击 ReceiveLetterAdapter的item
     */
    class MyOnItemClickListener implements ReceiveLetterAdapter.OnItemClickListener{

        @Override
        public void onItemClick(int position) {
            // Debounce: with an accepted tap at 1000 ms, a tap at 1200 ms is dropped, and the
            // stored time stays 1000, so a tap at 1350 ms is accepted.
            if (System.currentTimeMillis() - mCurrentTime < 300)return;
            mCurrentTime = System.currentTimeMillis();
            mCurrentPosition = position;
            Letter letter = mLetterListItems.get(position);
            if (letter != null){
                Intent intent = new Intent(LetterActivity.this, LetterPushContentActivity.class);
                intent.putExtra("MessageListID",""+letter.getmMessageListID());
                intent.putExtra("mTitleName","" + letter.getmSenderName());
                // Request code 0 equals MESSAGE_LETER, so the result runs refreshLetter for the
                // position stored above.
                startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a repeated click on either view before any state changes.
        if (MoreClickPreventUtil.isDoubleClick())return;
        int id = v.getId();
        if (id == R.id.btn_login) { // 去登录、注册
            goLogin();
        } else if (id == R.id.load_failed) { // 加载失败，点击重新加载
            // Hides the failure view so initData can run every check again and show whichever
            // state applies.
            mLoadFailed.setVisibility(View.GONE);
            initData();
        }
    }

    private void goLogin(){
        Intent intent = new Intent(this, MobileQuickLoginActivity.class);
        intent.putExtra("type", 1);
        // The result comes back under LOGIN_REQUEST, where the user and device ids are read again.
        startActivityForResult(intent, LOGIN_REQUEST);
        overridePendingTransition(R.anim.anim_login_up, 0);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Ends any footer load still in progress so both indicators are not busy at once.
        mPullView.onFooterRefreshComplete();
        // The reset and the request are posted to run after the current gesture callback returns.
        new Handler().post(new Runnable() {
            public void run() {
                mRequestDataType = LOAD_MESSAGE_REFRESH;
                mLetterPage = 1;
                // Blocks load-more while the refresh is in flight; every response and error path
                // of the list request sets this back to false.
                mPullView.setmHasNoMoreMessage(true);
                // Shows the list or the empty view based on what is held now, before fresh data
                // arrives.
                showMsg(mLetterListItems.size());
                getNewLetterDataFromServer();
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullView.onHeaderRefreshComplete();
        // While the flag is set, the gesture just ends and no page is requested.
        if(mPullView.getmHasNoMoreMessage()){ // 没有数据时，就让其加载不能更多
            mPullView.onFooterRefreshComplete();
            return;
        }
        // A null result from checkNetwork ends the gesture without changing the page number.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            mPullView.onFooterRefreshComplete();
        } else {
            mNoMessageView.setVisibility(View.GONE);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mRequestDataType = LOAD_MESSAGE_MORE; // 1刷新  0加载更多
                    // The page is raised before the request; if the result is empty or fails, the
                    // response handlers lower it again.
                    mLetterPage = mLetterPage + 1;
                    getNewLetterDataFromServer();
                }
            });
        }
    }

    public void initData() {
        //1.检查是否网络正常
        mUserId = MXRDBManager.getInstance(this).getLoginUserID(); // 获得登陆用户id
        mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
        // Offline, only the failure view shows; a click on it calls this method again.
        if (!MethodUtil.getInstance().checkNetwork(this)) {
            mRlLoading.setVisibility(View.GONE);
            mNoMessageView.setVisibility(View.GONE);
            mPullView.setVisibility(View.GONE);
            mLoadFailed.setVisibility(View.VISIBLE);
            return;
        }

        //2.重置所有显示
       resetState();

        //3.如果未登陆,显示未登陆
        boolean isUserLogin = MethodUtil.getInstance().isUserLogin(this);
        // A logged-out user sees only the login prompt, and no request is sent.
        if (!isUserLogin){
            mLoginViewGroup.setVisibility(View.VISIBLE);
            return;
        }
        //4.如果deviceId为空，那么请求Device
        mRequestDataType = LOAD_MESSAGE_REFRESH; // 1刷新  0加载更多
        // Without a stored device id, one is fetched and saved first. The list request is then
        // posted to the UI thread because it touches views. A failed fetch shows the failure
        // view, posted the same way.
        if (!TextUtils.isEmpty(mDeviceId)) {
            getNewLetterDataFromServer();
        } else {
            ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener() {
                @Override
                public void onGetFailed(String recode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadFailed.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onGetCompleted(String deviceId) {
                    mDeviceId = deviceId;
                    // Saved under this user's id, so the next initData finds it and skips the
                    // fetch.
                    DBUserManager.getInstance().setDeviceId(LetterActivity.this, String.valueOf(mUserId), mDeviceId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getNewLetterDataFromServer();
                        }
                    });
                }
            }, "2", MethodUtil.getInstance().getDeviceMsg());
        }
    }

    /**
     * 重置所有显示
     */
    private void resetState(){
        // Hides all five state views; each caller then makes the one it needs visible.
        mRlLoading.setVisibility(View.GONE);
        mNoMessageView.setVisibility(View.GONE);
        mPullView.setVisibility(View.GONE);
        mLoadFailed.setVisibility(View.GONE);
        mLoginViewGroup.setVisibility(View.GONE);
    }

    /**
     * 查看信件详情面板
     */
    public void openDialog() {
        // Entry order matters: the callback maps position 0 to details and position 1 to delete.
        final String[] items = new String[2];
        items[0] = getResources().getString(R.string.check_comments); //查看详情
        items[1] = getResources().getString(R.string.str_delete); // 删除
        MaterialDialogUtil.getDialogCtrlView(this).getBuilder()
                .cancelable(true).canceledOnTouchOutside(true)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            showLetterDetails();
                        } else if (position == 1) {
                            delConfirm();
                        }
                    }
                })
                .show();
    }

    /**
     * 显示私信详情
     */
    private void showLetterDetails() {
        // Uses the position stored by the long press that opened the dialog.
        Letter letter = mLetterListItems.get(mCurrentPosition);
        if(letter!=null){
            Intent intent = new Intent(this,LetterPushContentActivity.class);
            intent.putExtra("MessageListID",""+letter.getmMessageListID());
            intent.putExtra("mTitleName","" + letter.getmSenderName());
            startActivityForResult(intent, MESSAGE_LETER);
        }
    }

    /**
     * 删除私信弹出框
     */
    public void delConfirm() {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        MaterialDialogUtil.getDialogCtrlView(this).getBuilder()
                .cancelable(false)
                .content(getResources().getString(R.string.delete_message_confirm))
                .positiveText(getResources().getString(R.string.confirm_message))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteLetter();
                    }
                })
                .negativeText(getResources().getString(R.string.cancel_message))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Hides the empty view, shows the list and clears the loading view. initView always creates
     * the adapter, so the notify branch is the usual path.
     */
    private void notifyNoticeAdapter() {
        mNoMessageView.setVisibility(View.GONE);
        mPullView.setVisibility(View.VISIBLE);
        if (mLetterAdapter == null) {
            mLetterAdapter = new ReceiveLetterAdapter(LetterActivity.this, mLetterListItems);
            mListView.setAdapter(mLetterAdapter);
            mRlLoading.setVisibility(View.GONE);
        } else {
            mLetterAdapter.notifyDataSetChanged();
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are passed straight to super without changes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MESSAGE_LETER:
                    refreshLetter(data);
                    break;
                case  LOGIN_REQUEST:
                    // The login screen may have changed the user, so both ids are read again
                    // before the request.
                    mUserId = MXRDBManager.getInstance(this).getLoginUserID();
                    mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
                    // After login, this posts the login event, shows the loading view and
                    // requests the list.
                    if(mDeviceId!= null && mUserId != 0) {
                        int getCoinType = 0;
                        // The coin type from the login result is passed on in the event and
                        // defaults to 0 when no data came back.
                        if (data != null)getCoinType = data.getIntExtra("getCoinType", 0);
                        MyOttoEvent event = new MyOttoEvent();
                        event.setUpdateOther("LOGIN_FROM_MESSAGE_CENTER");
                        event.setGetCoinType(getCoinType);
                        event.setSuccess(true);
                        MyOttoBus.getInstance().post(event);
                        hideOtherView();
                        showLoadingView();
                        mRequestDataType = LOAD_MESSAGE_REFRESH;
                        getNewLetterDataFromServer();
                    }else {
                        if (!MethodUtil.getInstance().isUserLogin(this)){
                            resetState();
                            mLoginViewGroup.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshLetter(Intent data) {
        // Marks the returned letter read in the local store and in memory, in the same way a long
        // press does.
        Letter letter =mLetterListItems.get(mCurrentPosition);
        if (letter != null) {
            DBMessageManager.getInstance(this).updateHasRead(""
                    + letter.getmMessageListID(), mUserId, 0,-1, 1);
            letter.setmHasread(1);
            mLetterAdapter.notifyDataSetChanged();
        }
        // The first page is fetched again, where a conversation written in last sits, so the
        // tapped letter's sender name and preview match the server after returning.
        getLatestContent(data);
    }

    /**
     * 显示私信个数
     * @param size 私信个数
     */
    public void showMsg(int size) {
        // An empty list shows the no-message view in place of the list; any other size shows the
        // list.
        if (size == 0) {
            mPullView.setVisibility(View.INVISIBLE);
            mNoMessageView.setVisibility(View.VISIBLE);
        } else {
            mPullView.setVisibility(View.VISIBLE);
            mNoMessageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears the list, empty and login views so that only the loading view that follows is
     * visible.
     */
    private void hideOtherView() {
        mPullView.setVisibility(View.GONE);
        mNoMessageView.setVisibility(View.GONE);
        mLoginViewGroup.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        mRlLoading.setVisibility(View.VISIBLE);
    }

    public void deleteLetter(){
        // The id is read at send time, and the success handler removes the item with that id.
        final int msgListId=mLetterListItems.get(mCurrentPosition).getmMessageListID();
        MxrRequest request = new MxrRequest(Request.Method.POST,
                URLS.PRIVATE_LETTER_DELETE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A server-side error leaves the list and the local store unchanged and
                        // only shows a toast.
                        if (ResponseHelper.isErrorResponse(response)){
                            Toast.makeText(LetterActivity.this,getString(R.string.delete_failed),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The local store is updated with the id read at send time, and the item
                        // with that id is removed wherever it now sits.
                        DBMessageManager.getInstance(LetterActivity.this).updateHasRead(""
                                + msgListId, mUserId, 0, 1, -1);
                        // Only the first item with that id is removed.
                        for (int i = 0; i < mLetterListItems.size(); i++) {
                            if (mLetterListItems.get(i).getmMessageListID() == msgListId) {
                                mLetterListItems.remove(i);
                                break;
                            }
                        }
                        // Re-attaching the adapter redraws the list after the removal.
                        if (mLetterListItems.size() > 0) {
                            mListView.setAdapter(mLetterAdapter);
                        } else {
                            // The empty view appears only if it is currently GONE; it then
                            // replaces the list.
                            if (mNoMessageView.getVisibility() == View.GONE) {
                                mPullView.setVisibility(View.GONE);
                                mNoMessageView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MXRDebug.print("error");
                        Toast.makeText(LetterActivity.this,getString(R.string.delete_failed),Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public byte[] getBody() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("messageListID",msgListId);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    private void getNewLetterDataFromServer() {
        // The loading view stays up until a response or error handler hides it.
        mRlLoading.setVisibility(View.VISIBLE);
        // The page, the encrypted user id and the encrypted device id replace the three
        // placeholders; on page 2 the path ends in "/2?user_id=" followed by the encrypted id.
        // getLatestContent builds the same URL for page 1, so a change to the format must be made
        // in both places.
        String shellURL = URLS.PRIVATE_LETTER_LIST+"/_RequestPage_?user_id=_UserID_&device_id=_DeviceID_";
        String userId = ""+ mUserId;
        String encryptionUserId = Cryption.encryptionToStr(userId, true);
        String deviceId = "" + mDeviceId;
        String encryptionDeviceId = Cryption.encryptionToStr(deviceId, true);
        // For example, page 3 puts "3" in the path before both encrypted ids are filled in.
        String url = shellURL.replace("_RequestPage_", mLetterPage + "")
                .replace("_UserID_", encryptionUserId)
                .replace("_DeviceID_", encryptionDeviceId);
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both pull indicators end whatever the outcome, because either gesture
                        // may have started this request.
                        mPullView.onHeaderRefreshComplete();
                        mPullView.onFooterRefreshComplete();
                        // On an error response, items already listed stay shown; only an empty
                        // list turns into the no-message view.
                        if (ResponseHelper.isErrorResponse(response,LetterActivity.this)) {
                            mRlLoading.setVisibility(View.GONE);
                            if(mLetterListItems.size()>0){
                                notifyNoticeAdapter();
                            }else{
                                resetState();
                                mNoMessageView.setVisibility(View.VISIBLE);
                            }
                            mPullView.setmHasNoMoreMessage(false);
                            // A failed load-more blocks further footer loads, while a failed
                            // refresh leaves load-more allowed.
                            if(mRequestDataType == LOAD_MESSAGE_MORE)mPullView.setmHasNoMoreMessage(true);// 如果返回数据为null且为加载更多则没有更多数据，否则可以有
                            // Undoes the page raise, so page 3 failing drops back to 2 and the
                            // next pull asks for 3 again.
                            if (mLetterPage > 1) mLetterPage--;
                            return;
                        }
                        mRlLoading.setVisibility(View.GONE);
                        try {
                            // The Body field is decrypted into a JSON array with one object per
                            // conversation.
                            String decryption = Cryption.decryption(response.optString("Body"));
                            List<Letter> listMsg  = new ArrayList<>();
                            JSONArray email = new JSONArray(decryption);
                            for(int i=0;i<email.length();i++){
                                JSONObject json = email.optJSONObject(i);
                                // The local store is looked up by messageListID and latest time;
                                // -1 drops the entry, and any other value becomes the letter's
                                // read flag.
                                int hasReadOrDeleteStatus = DBMessageManager.getInstance(LetterActivity.this).getHasReadOrDeleteStatus(mUserId,
                                        ""+ json.optInt("messageListID"), 0, json.optString("lastestTime"));
                                if (hasReadOrDeleteStatus == -1) continue;
                                Letter letter = new Letter(json.optInt("messageListID"), json.optString("senderName"),
                                        json.optString("senderIcon"), json.optString("lastestTime"),
                                        json.optString("lastestContent"),hasReadOrDeleteStatus, json.optInt("senderId"),
                                        json.optInt("receiverId"), json.optString("receiverName"), json.optString("receiverIcon"));
                                // Entries with a nonzero senderId are marked read whatever the
                                // stored status says.
                                if(letter.getmSenderId()!=0){
                                    letter.setmHasread(1);
                                }
                                listMsg.add(letter);
                            }
                            // Only a page that is not empty is written to the local store.
                            if(listMsg.size()>0)DBMessageManager.getInstance(LetterActivity.this).saveMessageLoad(listMsg, 0, mUserId);//将数据加入数据库
                            if(listMsg.size()>0){
                                // A refresh clears the list only when the new page has entries, so
                                // an empty refresh keeps the old items on screen.
                                if (mRequestDataType == LOAD_MESSAGE_REFRESH)mLetterListItems.clear();//刷新
                                mLetterListItems.addAll(listMsg);
                            }else{
                                // An empty page undoes the page raise, so the next load-more asks
                                // for the same page again.
                                if (mLetterPage > 1) mLetterPage--;
                            }
                            if (mLetterListItems.size() > 0) {
                                // Sorts the whole list, not only the new page, so appended items
                                // fall in among the old ones by time.
                                Collections.sort(mLetterListItems, new Comparator<Letter>() {
                                    @Override
                                    public int compare(Letter arg0, Letter arg1) {
                                        String time0 = arg0.getmLastestTime();
                                        String time1 = arg1.getmLastestTime();
                                        // Compares the time strings in reverse, so the greater
                                        // string comes first; this gives newest-first only when
                                        // the strings order the same way as the times.
                                        return time1.compareTo(time0);
                                    }

                                });
                                notifyNoticeAdapter();
                            } else {
                                resetState();
                                mNoMessageView.setVisibility(View.VISIBLE);
                            }
                            mPullView.setmHasNoMoreMessage(false);

                        } catch (Exception e) {
                            // On a parse failure the list stays as it was, load-more is allowed
                            // again, and the page raise is undone.
                            e.printStackTrace();
                            mPullView.setmHasNoMoreMessage(false);
                            if (mLetterPage > 1) mLetterPage--;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                mPullView.onHeaderRefreshComplete();
                mPullView.onFooterRefreshComplete();
                // A network error keeps the items already listed; with none, the failure view
                // offers a retry.
                if(mLetterListItems.size()>0){
                    notifyNoticeAdapter();
                }else{
                    resetState();
                    mLoadFailed.setVisibility(View.VISIBLE);
                }
                mPullView.setmHasNoMoreMessage(false);
                if (mLetterPage > 1) {
                    mLetterPage--;
                }
                mRlLoading.setVisibility(View.GONE);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    private void getLatestContent(final Intent data) {
        // Always requests page 1, whatever page the list has reached.
        String shellURL = URLS.PRIVATE_LETTER_LIST+"/_RequestPage_?user_id=_UserID_&device_id=_DeviceID_";
        String userId = ""+ mUserId;
        String encryptionUserId = Cryption.encryptionToStr(userId, true);
        String deviceId = "" + mDeviceId;
        String encryptionDeviceId = Cryption.encryptionToStr(deviceId, true);
        String url = shellURL.replace("_RequestPage_", "1")
                .replace("_UserID_", encryptionUserId)
                .replace("_DeviceID_", encryptionDeviceId);
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An error response here clears the whole list and shows the empty view.
                        if (ResponseHelper.isErrorResponse(response,LetterActivity.this)) {
                            mLetterListItems.clear();
                            mLetterAdapter.notifyDataSetChanged();
                            mPullView.setVisibility(View.GONE);
                            mNoMessageView.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Decryption runs outside the try block; only the JSON parsing below is
                        // caught.
                        String decryption = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONArray jsonArray = new JSONArray(decryption);
                            boolean matched = false;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.optJSONObject(i);
                                // Returned entries are matched to the tapped letter by
                                // messageListID. Only the first match is applied; if the letter is
                                // not on the fetched page, only a deletion is applied.
                                if (json.optInt("messageListID") == mLetterListItems.get(mCurrentPosition).getmMessageListID()) {
                                    mLatestContent = json.optString("lastestContent");
                                    Letter letter = mLetterListItems.get(mCurrentPosition);
                                    letter.setmSenderName(json.optString("senderName"));
                                    // Updates the preview from the conversation data passed back
                                    // before any deletion is applied.
                                    notifyAdapterAfterBack(data,letter);
                                    int deleteType = -1;
                                    // A deleteAll extra other than -1 is written to the local
                                    // store, and notifyAdapterAfterDelete then removes the item.
                                    if (data != null)deleteType = data.getIntExtra("deleteAll", -1);
                                    if (deleteType != -1) {
                                        DBMessageManager.getInstance(LetterActivity.this).updateHasRead(""
                                                + letter.getmMessageListID(), mUserId, 0, deleteType, 1);
                                    }
                                    notifyAdapterAfterDelete(data, deleteType);
                                    matched = true;
                                    break;
                                }
                            }
                            // The tapped letter is not on page 1, so its preview stays as it was
                            // and only a requested deletion is applied.
                            if (!matched) {
                                int deleteType = -1;
                                if (data != null)deleteType = data.getIntExtra("deleteAll", -1);
                                if (deleteType != -1) {
                                    DBMessageManager.getInstance(LetterActivity.this).updateHasRead(""
                                            + mLetterListItems.get(mCurrentPosition).getmMessageListID(), mUserId, 0, deleteType, 1);
                                }
                                notifyAdapterAfterDelete(data, deleteType);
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
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Does nothing without result data. It takes the last LetterContent passed back; if its first
     * reply is "text", that text becomes the preview, otherwise the server's latest content is
     * used.
     */
    private void notifyAdapterAfterBack(final Intent data, Letter letter) {
        if (data == null)return;
        ArrayList<LetterContent> responseString = (ArrayList<LetterContent>) data.getSerializableExtra("mLetterContentList");
        if (responseString != null && responseString.size() != 0) {
            LetterContent letterContent = responseString.get(responseString.size() - 1);
            if("text".equals(letterContent.getReplyContent().get(0).getmMessageType())){
                letter.setmLastestContent(((TextReplyContent)letterContent.getReplyContent().get(0)).getmMessageContent());
            }else{
                letter.setmLastestContent(mLatestContent);
            }
        }
        // Runs whenever data is present, even if no content list came back, so the read mark set
        // by refreshLetter is redrawn.
        mLetterAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only when result data exists and a delete type other than -1 was given, matching on the
     * MessageListID string extra parsed as an int.
     */
    private void notifyAdapterAfterDelete(Intent data, int deletType) {
        if(data!=null && -1 != deletType){
            String mListId = data.getStringExtra("MessageListID");
            if(TextUtils.isEmpty(mListId))return;
            Iterator<Letter> iterator = mLetterListItems.iterator();
            while (iterator.hasNext()) {
                Letter letterItem = iterator.next();
                // Removes only the first matching item and redraws the list at once.
                if (letterItem.getmMessageListID() == Integer.parseInt(mListId)) {
                    iterator.remove();
                    mLetterAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // Shows the empty view once the last conversation is gone.
            if (mLetterListItems.size() == 0) {
                mNoMessageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
