/*
 * Shows the signed-in user's own comments in a pull-to-refresh list. When no user is signed in it
 * shows a login prompt, and when the network is down it shows a retry view. onCreate reads the
 * user from the local databases and binds a shared helper to this activity's list. initData then
 * either asks the helper to refresh or first fetches a device id from the server. The helper fills
 * the list and reports back through the refresh and load-more callbacks, which create the adapter
 * on first data and switch between the list and the empty view. Tapping an item records its
 * position and opens a bottom popup whose actions open a detail screen or send a delete request
 * chosen by the item's message type.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.activity.DynamicDetailActivity;
import com.syviria.dreammoments.model.OttoEvent;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.MyCommentsAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.MyComment;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.MyCommentHelper;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.view.widget.PullToRefreshView;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * ClassName: MyCommentActivity
 * Description: 我的评论页面
 */

@Deprecated
public class MyCommentActivity extends ToolbarActivity implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        BookDetailUtils.BookDetail, MyCommentsAdapter.OnItemClickListener, MyCommentHelper.MyCommentHelperListener {

    /**
     * Request code handed to startActivityForResult in goLogin and matched in onActivityResult, so
     * only a return from that login screen triggers a reload.
     */
    private static final int LOGIN_REQUEST = 1; // 登录请求

    private RecyclerView mListView;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * One list instance shared by reference with the helper (through init) and the adapter. The
     * callbacks change it in place with clear, addAll and remove rather than replacing it, so all
     * three keep seeing the same items.
     */
    private List<MyComment> mMyCommentList; // 我的评论列表数据
    private MyCommentsAdapter mMyCommentAdapter; // 我的评论adapter

    private PullToRefreshView mPullListView; // 列表刷新的view
    private LinearLayout mNoMessageView; // 没有消息的布局
    private LinearLayout mLoginViewGroup; // 登录布局
    private Button mLoginView; // 登录按钮
    private RelativeLayout mRlLoading; // 等待进度条
    private ViewGroup mLoadFailed; // 网络错误提醒

    private String mUserName; // 用户名
    private String mUserIcon; // 用户头像
    /**
     * Both default to 0 until onCreate reads them from the database, and both are read again after
     * a successful login.
     */
    private int mUserId = 0; // 用户Id
    private int mUserType = 0; // 用户类型
    /**
     * May be empty. In that case initData asks the server for an id before loading any comments.
     */
    private String mDeviceId; // 设备Id
    private View mPopupBackground;
    private TextView mTvLoginRemind;

    /**
     * Stays -1 until an item is tapped. The popup actions and refreshData read this field when
     * they run. The delete callbacks remove the item that was chosen when the request was sent.
     */
    private int mCurrentPosition = -1; // 记录当前点击的项（ 我的评论选项框所点击的item）
    private View mMyCommentSelectionView; // 我的评论下方的选择框整体
    private PopupWindow mPopupMyComment; // 我的评论选择框

    /**
     * Page analytics state: startTime and a fresh model and click list are set on each onResume,
     * then handed to the behavior manager in onStop.
     */
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;
    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        // Registered so refreshData receives bus events; onDestroy unregisters it.
        OttoBus.getInstance().register(this);
        MXRDBManager manager = MXRDBManager.getInstance(this);
        mUserId = manager.getLoginUserID();
        mUserName = manager.getLoginUserName();
        mUserIcon = manager.getLoginUserImgPath();
        mUserType = manager.getLoginAccountType();
        mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
        mMyCommentList = new ArrayList<MyComment>();
        // Later calls to the helper all repeat init with the current user id, device id and list,
        // so each request uses the values held at that moment, such as a device id fetched by
        // initData or a user who just logged in.
        MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).setMyCommentHelperListener(this);

        // Order matters: views must be looked up before initData toggles the loading and failed
        // views, and before initEvent attaches listeners to them.
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView = (RecyclerView)findViewById(R.id.lv_my_comment_list);
        mListView.setLayoutManager(mLinearLayoutManager);
        mPullListView = (PullToRefreshView)findViewById(R.id.ptrv_my_comment_refresh);
        mNoMessageView = (LinearLayout)findViewById(R.id.rl_no_message);

        mLoginViewGroup = (LinearLayout)findViewById(R.id.ll_login);
        mLoginView = (Button)findViewById(R.id.btn_login);
        mRlLoading = (RelativeLayout)findViewById(R.id.rl_loading);
        mLoadFailed = (ViewGroup)findViewById(R.id.load_failed);
        mTvLoginRemind = (TextView)findViewById(R.id.tv_login_remind);
        mTvLoginRemind.setText(getResources().getString(R.string.login_my_comment_text));
    }

    private void initData(){
        // Without a network, show only the retry view and stop. Tapping it runs the load_failed
        // branch of onClick, which hides it and calls initData again.
        if (!MethodUtil.getInstance().checkNetwork(this)){
            mLoadFailed.setVisibility(View.VISIBLE);
            return;
        }

        boolean isUserLogin = MethodUtil.getInstance().isUserLogin(this);
        if (isUserLogin){
            // The spinner stays up until one of the helper callbacks, or the device-id failure
            // below, hides it.
            mRlLoading.setVisibility(View.VISIBLE);

            // With a stored device id the list is refreshed at once; otherwise the id is requested
            // from the server first and the refresh happens in onGetCompleted.
            if (!TextUtils.isEmpty(mDeviceId)){
                MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).refreshMyCommment();
            } else{
                // 服务返回的DevID
                BaseServer.IServerGetDeviceListener serverListener = new BaseServer.IServerGetDeviceListener() {

                    @Override
                    public void onGetFailed(String error){
                        // The failure path hides the spinner and shows the retry view, so the user
                        // can start initData again.
                        mRlLoading.setVisibility(View.GONE);
                        mLoadFailed.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onGetCompleted(String result){
                        // 如果devid服务获取成功，则重新请求下数据
                        mDeviceId = result;
                        // The refresh is started with the fetched id before that id is stored.
                        MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).refreshMyCommment();

                        // 将服务得到的devID存起来
                        DBUserManager.getInstance().setDeviceId(MyCommentActivity.this, String.valueOf(mUserId), mDeviceId);
                    }
                };
                // The "2" argument and the device message are passed to the server call as they
                // are.
                ConnectServerFacade.getInstance().getDeviceID(serverListener, "2", MethodUtil.getInstance().getDeviceMsg());
            }
        } else{
            // Not logged in: the login layout is shown and its button leads to goLogin.
            showLoginView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // All user fields are read again because a different account may now be signed in; the
        // device id lookup uses the new user id.
        if (resultCode == RESULT_OK && requestCode == LOGIN_REQUEST){
            mUserId = MXRDBManager.getInstance(this).getLoginUserID();
            mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
            mUserName = MXRDBManager.getInstance(this).getLoginUserName();
            mUserIcon = MXRDBManager.getInstance(this).getLoginUserImgPath();
            mUserType = MXRDBManager.getInstance(this).getLoginAccountType();
            // Login and empty views are hidden before initData so neither stays on screen over the
            // loading state.
            hideOtherView();
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initEvent(){
        mPullListView.setOnHeaderRefreshListener(this);
        mPullListView.setOnFooterRefreshListener(this);
        mLoginView.setOnClickListener(this);
        mLoadFailed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // Rapid repeated taps are dropped here, before any branch runs.
        if (MoreClickPreventUtil.isDoubleClick()){
            return;
        }

        int id = v.getId();

        // The first four ids belong to the popup inflated in openReplySelectionPopup, which sends
        // its clicks here. The popup is dismissed first in each of those branches.
        if (id == R.id.ll_content_look){ // 查看内容
            mPopupMyComment.dismiss(); // 关闭popupwindow
            openMyCommentDetails(); // 打开我的评论详情
        } else if (id == R.id.ll_content_delete){ // 删除
            mPopupMyComment.dismiss(); // 关闭popupwindow
            // mCurrentPosition was set by onItemClick before the popup opened. Message types 5 and
            // 7 go to deleteDynamicComment; every other type goes to deleteMyComment.
            MyComment commnetItem = mMyCommentList.get(mCurrentPosition);
            if (commnetItem.getmMsgType() == 5 || commnetItem.getmMsgType() == 7){
                deleteDynamicComment();
            } else{
                deleteMyComment();
            }
        } else if (id == R.id.ll_content_cancel){ // 取消
            mPopupMyComment.dismiss(); // 关闭popupwindow
        } else if (id == R.id.v_my_comment_bg){ // popupwindow背景
            mPopupMyComment.dismiss(); // 关闭popupwindow
        } else if (id == R.id.btn_login){ // 登录
            goLogin();
        } else if (id == R.id.load_failed){
            mLoadFailed.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * 功    能：删除自己的评论 参    数：无 返 回 值：无
     */
    private void deleteMyComment(){
        // Captured once here; the response callback and getBody both read this same object, not
        // whatever mCurrentPosition points to later.
        MyComment comment = mMyCommentList.get(mCurrentPosition);

        // The endpoint depends on message type: 1 uses the message notice delete, 2 the comment
        // delete, and 3 or 4 the reply delete.
        int requestCode = Request.Method.POST;
        String URL = null;
        if (comment.getmMsgType() == 1){ // 留言的回复
            URL = URLS.MESSAGE_NOTICE_COMMENT_DELETE;
        } else if (comment.getmMsgType() == 2){//我的评论中的内容
            URL = URLS.COMMENT_COMMENT_DELETE;
        } else if (comment.getmMsgType() == 3 ||// 我的回复和评论回复
                comment.getmMsgType() == 4){
            URL = URLS.COMMENT_REPLY_DELETE;
        }

        // The params argument is null; the request body is built in the getBody override below.
        MxrRequest request = new MxrRequest(requestCode, URL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response){
                // When mVisible is false the response is handled like an error: a failure toast is
                // shown and the list is left as it is.
                if (!mVisible || ResponseHelper.isErrorResponse(response, MyCommentActivity.this)){
                    Toast.makeText(MyCommentActivity.this, getResources().getString(R.string.delete_failed),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Removes the comment chosen when the request was sent, then redraws the whole
                // list.
                mMyCommentList.remove(comment);
                mMyCommentAdapter.notifyDataSetChanged();

                // 提示删除成功
                Toast.makeText(MyCommentActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error){
                MXRDebug.print("error");
                Toast.makeText(MyCommentActivity.this, getResources().getString(R.string.delete_failed),
                        Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            public byte[] getBody(){
                // Body keys follow the same type split as the URL. Type 1 sends replyID and
                // replyMessageID. Type 2 sends bcId set to the comment id, plus userId. Types 3
                // and 4 send bpcId set to the message id, plus userId.
                HashMap<String, Object> params = new HashMap<String, Object>();
                if (comment.getmMsgType() == 1){
                    params.put("replyID", comment.getmMsgId());
                    params.put("replyMessageID", comment.getmReplyMessageID());
                } else if (comment.getmMsgType() == 2){
                    params.put("bcId", comment.getmCommentId());
                    params.put("userId", mUserId);
                } else if (comment.getmMsgType() == 3
                        || comment.getmMsgType() == 4){
                    // 我的回复和回复的评论
                    params.put("bpcId", comment.getmMsgId());
                    params.put("userId", mUserId);
                }
                // The map is passed to encryptionBody, whose bytes become the POST body.
                return encryptionBody(params);
            }
        };

        // Queued on the shared Volley queue; the listeners above run when it completes.
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 功     能：下拉刷新 参     数：无 返  回  值：无
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view){
        // A non-null result from checkNetwork counts as connected. Otherwise the header spinner is
        // closed straight away so the pull gesture finishes.
        if (ConnectServerFacade.getInstance().checkNetwork(this) != null){
            // The no-more flag, set by loadMoreSuccess, is cleared so footer loading works again
            // after a pull-down.
            mPullListView.setmHasNoMoreMessage(false);
            final Handler handler = new Handler();
            handler.post(new Runnable() {

                @Override
                public void run(){
                    // Toggles list and empty view from the current item count before the new data
                    // arrives; refreshSuccess or the error callbacks set them again afterwards.
                    showMsg(mMyCommentList.size());
                    MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).refreshMyCommment();
                }
            });
        } else{
            mPullListView.onHeaderRefreshComplete();
        }
    }

    /**
     * 功     能：底部刷新 参     数：无 返 回 值：无
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view){
        if (ConnectServerFacade.getInstance().checkNetwork(this) != null){
            // Hides the empty view while the next page loads.
            mNoMessageView.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.post(new Runnable() {

                @Override
                public void run(){
                    // Results come back through loadMoreSuccess, loadMoreErrorResponse or
                    // loadMoreTimeOverError.
                    MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).loadMoreMyComment();
                }
            });
        } else{
            mPullListView.onFooterRefreshComplete();
        }
    }

    /**
     * 功     能：设置列表和"没有消息" 参     数：int size:数据的长度 返  回  值：无
     */
    public void showMsg(int size){
        // An empty list makes the list INVISIBLE, so it keeps its layout space; the helper
        // callbacks use GONE in the same case.
        if (size == 0){
            mPullListView.setVisibility(View.INVISIBLE);
            mNoMessageView.setVisibility(View.VISIBLE);
        } else{
            mPullListView.setVisibility(View.VISIBLE);
            mNoMessageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 我的评论的回复选择框
     */
    public void openReplySelectionPopup(final View view){
        // The popup content is inflated once and reused. All of its clickable parts send clicks to
        // onClick.
        if (mMyCommentSelectionView == null){
            mMyCommentSelectionView = getLayoutInflater().inflate(R.layout.my_comment_select_popup, null);
            LinearLayout mCommentReply = (LinearLayout)mMyCommentSelectionView.findViewById(R.id.ll_content_look);
            LinearLayout mCommentDelete = (LinearLayout)mMyCommentSelectionView.findViewById(R.id.ll_content_delete);
            LinearLayout mCommentCancel = (LinearLayout)mMyCommentSelectionView.findViewById(R.id.ll_content_cancel);
            mPopupBackground = mMyCommentSelectionView.findViewById(R.id.v_my_comment_bg);
            mCommentReply.setOnClickListener(this);
            mCommentDelete.setOnClickListener(this);
            mCommentCancel.setOnClickListener(this);
            mPopupBackground.setOnClickListener(this);
        }

        // Created once, full screen and focusable, so it takes touches until it is dismissed.
        if (mPopupMyComment == null){
            mPopupMyComment = new PopupWindow(mMyCommentSelectionView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        ColorDrawable cd = new ColorDrawable(0xb0000000);
        mPopupMyComment.setBackgroundDrawable(cd);
        // Drawable alpha runs from 0 to 255, so 20 leaves the tappable background view nearly
        // transparent over the popup's own background color.
        mPopupBackground.getBackground().setAlpha(20);

        // 显示的时候，需要根据软键盘来显示，显示在软键盘的上方
        mPopupMyComment.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the bottom centre of the activity's root layout, above the soft keyboard
        // because of the resize mode.
        mPopupMyComment.showAtLocation((View) findViewById(R.id.rl_my_comment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
    }

    /**
     * 功能：打开我的评论详情页面
     */
    private void openMyCommentDetails(){
        // The screen opened depends on message type. Type 1 opens a notice page whose URL carries
        // the Base64 of the encrypted comment id as para. Type 2 looks up the book asynchronously.
        // Types 3 and 4 open the reply page. Types 5 and 7 open the dynamic detail.
        MyComment comment = mMyCommentList.get(mCurrentPosition);
        if (null != comment){
            if (comment.getmMsgType() == 1){
                Intent userNoticeIntent = new Intent(this, MessagePushContentActivity.class);
                // The URL is built in layers: detail URL plus para, then getFinalUrl adds user
                // details, then user_id and comment_Id are appended, and addVersionAndType wraps
                // it all.
                String detailUrl = UrlHelper.addVersionAndType(this,
                        ConnectServerFacade.getInstance().getFinalUrl(
                                comment.getmDetailUrl() + "?para="
                                        + Base64.encode(Cryption.encryption(comment.getmCommentId() + "", true)),
                                mUserId, mDeviceId, mUserType, mUserName) + "&user_id=" + mUserId + "&comment_Id="
                                + comment.getmCommentId());
                userNoticeIntent.putExtra("MessageUrl", detailUrl);
                userNoticeIntent.putExtra("mMsgId", comment.getmCommentId() + "");
                userNoticeIntent.putExtra("mCurrentPage", 4);
                startActivity(userNoticeIntent);
            } else if (comment.getmMsgType() == 2){// 等于2时
                // The lookup result arrives in onDetailSuccess or onDetailFailed.
                BookDetailUtils.getBookDetail(comment.getmBookGUID(), this, false);
            } else if (comment.getmMsgType() == 3// 等于3或4时
                    || comment.getmMsgType() == 4){
                Intent comment_replyIntent = new Intent(this, MessagePushContentActivity.class);
                // For a type 3 item with comment id 8, message id 12 and user 5 the query reads
                // ?msgId=8&msgType=3&user_id=5&replyId=12, before version and type are added.
                String detailUrl = UrlHelper.addVersionAndType(this,
                        comment.getmDetailUrl() + "?msgId=" + comment.getmCommentId() + "&msgType="
                                + comment.getmMsgType() + "&user_id=" + mUserId + "&replyId=" + comment.getmMsgId());
                comment_replyIntent.putExtra("commentType", 2);
                comment_replyIntent.putExtra("commentId", comment.getmCommentId() + "");
                comment_replyIntent.putExtra("MessageUrl", detailUrl);
                comment_replyIntent.putExtra("mMsgId", comment.getmMsgId() + "");
                comment_replyIntent.putExtra("mCurrentPage", 2);
                comment_replyIntent.putExtra("mReplyedUserName", comment.getmReplyedNickName());
                startActivity(comment_replyIntent);
            } else if (comment.getmMsgType() == 5
                    || comment.getmMsgType() == 7){
                Intent intent = new Intent(this, DynamicDetailActivity.class);
                intent.putExtra("dynamicId", comment.getmDynamicId());
                startActivity(intent);
            }
        }
    }

    /**
     * 功     能：显示登录布局 参     数：无 返  回  值：无
     */
    private void showLoginView(){
        // The empty view is hidden so it does not show together with the login prompt.
        mNoMessageView.setVisibility(View.GONE);
        mLoginViewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * 功     能：隐藏登录布局和无消息界面 参     数：无 返  回  值：无
     */
    private void hideOtherView(){
        mNoMessageView.setVisibility(View.GONE);
        mLoginViewGroup.setVisibility(View.GONE);
    }

    /**
     * 功能：跳转到登录界面 参数：无 返回值：无
     */
    private void goLogin(){
        Intent loginIn = new Intent(this, MobileQuickLoginActivity.class);
        // Started for a result, so a successful login comes back to onActivityResult with
        // LOGIN_REQUEST.
        loginIn.putExtra("type", 1);
        startActivityForResult(loginIn, LOGIN_REQUEST);
        // The login screen slides up; this activity gets no exit animation.
        overridePendingTransition(R.anim.anim_login_up, 0);
    }

    /**
     * 删除动态操作
     */
    private void deleteDynamicComment(){
        // Without a network this method sends nothing and shows no message; the popup has already
        // been dismissed by onClick.
        boolean isNetWorkAvaiable = MethodUtil.getInstance().checkNetwork(this);
        final MyComment commentItem = mMyCommentList.get(mCurrentPosition);
        if (isNetWorkAvaiable){
            // A DELETE request whose URL template is filled with the dynamic id and the Base64 of
            // the encrypted message id.
            final MxrRequest request = new MxrRequest(Request.Method.DELETE,
                    String.format(URLS.DELETE_DYNAMIC_COMMENT, commentItem.getmDynamicId(),
                            Base64.encode(Cryption.encryption(String.valueOf(commentItem.getmMsgId()), true))), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response){
                            // This check has no mVisible test, unlike deleteMyComment, so a
                            // successful response updates the list even when the activity is not
                            // visible.
                            if (ResponseHelper.isErrorResponse(response, MyCommentActivity.this)){
                                Toast.makeText(MyCommentActivity.this,
                                        getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            mMyCommentList.remove(commentItem);
                            mMyCommentAdapter.notifyDataSetChanged();
                            // 提示删除成功
                            Toast.makeText(MyCommentActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error){
                            MXRDebug.print(error.toString());
                            Toast.makeText(MyCommentActivity.this, getResources().getString(R.string.delete_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
            VolleyManager.getInstance().addRequest(request);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error){

    }

    // 点击书籍名称，跳转到书籍详情界面
    @Override
    public void onDetailSuccess(Book bookInfo){
        // A null book is ignored and no screen opens.
        if (bookInfo == null){
            return;
        }
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("bookGUID", bookInfo.getGUID());
        // The book opens by GUID with download source 0.
        intent.putExtra("download_source_type", 0);
        startActivity(intent);
    }

    @Override
    public void onResume(){
        super.onResume();

        // The timer restarts on each resume and onStop saves it, so each visible period is
        // recorded as its own page event.
        initStartTimeData();
    }

    @Override
    public void onStop(){
        super.onStop();
        saveOneMinuteUserData();
    }

    /* 初始化页面启动时间等值 */
    private void initStartTimeData(){
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<ClickEventModel>();
    }

    /* 保存该页面统计数据 */
    private void saveOneMinuteUserData(){
        pageEventModel.setName("MyCommentActivity");
        // The start time, the named page model and the click list go to the behavior manager.
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    public void onItemClick(int position){
        // Without a network only a toast appears and mCurrentPosition stays as it was.
        if (ConnectServerFacade.getInstance().checkNetwork(this) != null){
            // Stored before the popup opens, so the popup actions and refreshData act on this row.
            mCurrentPosition = position;
            // 得到对应position的数据
            MyComment comment = mMyCommentList.get(position);
            if (null != comment){// 打开我的评论选择框
                openReplySelectionPopup(mListView.getChildAt(position));
            }
        } else{
            Toast.makeText(MyCommentActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshErrorResponse(JSONObject response){
        // The helper callbacks below skip all view updates while mVisible is false, including
        // closing the refresh spinners.
        if (!mVisible){
            return;
        }
        // Both header and footer are completed whichever gesture started the request.
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);
        // After an error the items already loaded stay on screen. The adapter is created on the
        // first non-empty data and only notified after that.
        if (mMyCommentList.size() > 0){
            mPullListView.setVisibility(View.VISIBLE);
            mNoMessageView.setVisibility(View.GONE);

            if (null == mMyCommentAdapter){
                mMyCommentAdapter = new MyCommentsAdapter(this, mMyCommentList, mUserName, mUserIcon);
                mMyCommentAdapter.setOnItemClickListener(this);
                mListView.setAdapter(mMyCommentAdapter);
            } else{
                mMyCommentAdapter.notifyDataSetChanged();
            }
        } else{
            mPullListView.setVisibility(View.GONE);
            mNoMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshSuccess(List<MyComment> response){
        if (!mVisible){
            return;
        }
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);

        // A non-empty response replaces the whole list in place. A null or empty response leaves
        // the old items, so the empty view appears only if the list already held none.
        if (response != null && response.size() > 0){
            mMyCommentList.clear();
            mMyCommentList.addAll(response);

            if (mMyCommentList.size() > 0){
                if (null == mMyCommentAdapter){
                    mMyCommentAdapter = new MyCommentsAdapter(this, mMyCommentList, mUserName, mUserIcon);
                    mMyCommentAdapter.setOnItemClickListener(this);
                    mListView.setAdapter(mMyCommentAdapter);
                } else{
                    mMyCommentAdapter.notifyDataSetChanged();
                }
                mPullListView.setVisibility(View.VISIBLE);
                mNoMessageView.setVisibility(View.GONE);
            }
        }

        if (mMyCommentList.size() <= 0){
            mNoMessageView.setVisibility(View.VISIBLE);
            mPullListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshTimeOverError(VolleyError error){
        // A timeout only ends the spinners; the list and empty views are left as they were, and
        // there is no mVisible check.
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);
    }

    @Override
    public void loadMoreErrorResponse(JSONObject response){
        if (!mVisible){
            return;
        }
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);
        if (mMyCommentList.size() > 0){
            mPullListView.setVisibility(View.VISIBLE);
            mNoMessageView.setVisibility(View.GONE);

            if (null == mMyCommentAdapter){
                mMyCommentAdapter = new MyCommentsAdapter(this, mMyCommentList, mUserName, mUserIcon);
                mMyCommentAdapter.setOnItemClickListener(this);
                mListView.setAdapter(mMyCommentAdapter);
            } else{
                mMyCommentAdapter.notifyDataSetChanged();
            }
        } else{
            mPullListView.setVisibility(View.GONE);
            mNoMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadMoreSuccess(List<MyComment> response){
        if (!mVisible){
            return;
        }
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);
        // 加载数据没更新了
        if (response != null && response.size() == 0){
            mPullListView.setmHasNoMoreMessage(true);
        }

        if (response != null && response.size() > 0){
            // With 20 items and a fresh page of 20, the list grows to 40. If the helper reports
            // any repeat, nothing is appended and loading stops as if the end were reached.
            boolean isDataRepeat = MyCommentHelper.getInstance().isDataRepeat(mMyCommentList, response);
            if (!isDataRepeat){// 数据不重复
                mMyCommentList.addAll(response);
            } else{// 数据有重复,禁止刷新
                mPullListView.setmHasNoMoreMessage(true);
            }

            if (mMyCommentList.size() > 0){
                if (null == mMyCommentAdapter){
                    mMyCommentAdapter = new MyCommentsAdapter(this, mMyCommentList, mUserName, mUserIcon);
                    mMyCommentAdapter.setOnItemClickListener(this);
                    mListView.setAdapter(mMyCommentAdapter);
                } else{
                    mMyCommentAdapter.notifyDataSetChanged();
                }

                mPullListView.setVisibility(View.VISIBLE);
                mNoMessageView.setVisibility(View.GONE);
            }
        }

        // Covers a null response on an empty list, which skips both blocks above.
        if (mMyCommentList.size() <= 0){
            mNoMessageView.setVisibility(View.VISIBLE);
            mPullListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMoreTimeOverError(VolleyError error){
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy(){
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void refreshData(OttoEvent event){
        // Only deletion events are handled; other events are ignored.
        if (!event.isDynamicIsDelete()){
            return;
        }
        // Guards both the -1 "nothing tapped" state and an index left over from a list that has
        // since shrunk, and acts only when the tapped row belongs to the deleted dynamic.
        if (mCurrentPosition != -1 && mCurrentPosition < mMyCommentList.size()
                && mMyCommentList.get(mCurrentPosition).getmDynamicId() == event.getSrcId()){// 删除动态
            MyComment myComment = mMyCommentList.get(mCurrentPosition);
            if (null != myComment){
                if (myComment.getmMsgType() == 5
                        || myComment.getmMsgType() == 7){
                    // The helper is told the position before the row leaves the shared list;
                    // dynamic types 5 and 7 use deleteDynamic, and the others use deleteMyComment.
                    MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).deleteDynamic(mCurrentPosition);
                } else{
                    MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).deleteMyComment(mCurrentPosition);
                }
            }
            // Removed by index from the shared list, then the whole adapter is redrawn.
            mMyCommentList.remove(mCurrentPosition);
            mMyCommentAdapter.notifyDataSetChanged();
        }
    }
}
