/*
 * Shows the signed-in user's own comments in a pull-to-refresh list and lets the user open or
 * delete each one. onCreateView reads the login identity from the local database, binds the shared
 * MyCommentHelper singleton to the user id, device id and the fragment's comment list, and
 * registers this fragment as its listener. initData then starts a refresh, shows the login prompt,
 * or shows the load-failed view. Refresh and load-more results come back through the listener
 * callbacks, which fill mMyCommentList and create or notify the adapter. Tapping a row records
 * mCurrentPosition and opens a popup whose look and delete buttons act on that index, and an Otto
 * bus event can also remove the selected row.
 */
package com.syviria.oldapp.dreambook.fragment.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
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
import java.util.Map;

import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Acts as click handler, pull-to-refresh listener, book-detail callback, adapter row listener and
 * helper listener at once, so every result path lands back in this one object and shares its
 * fields.
 */
public class MyCommentFragment extends Fragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, BookDetailUtils.BookDetail, MyCommentsAdapter.OnItemClickListener, MyCommentHelper.MyCommentHelperListener
{
    /**
     * Request code passed to startActivityForResult in goLogin; onActivityResult reloads the user
     * only when both this code and RESULT_OK match.
     */
    private final static int LOGIN_REQUEST = 1;

    protected Context mContext;

    protected  View rootView;

    protected Toolbar toolbar;

    private LinearLayout mNoMessageView;

    private LinearLayout mLoginViewGroup;

    private PullToRefreshView mPullListView;

    private Button mLoginView;

    private RecyclerView mListView;

    /**
     * Both stay 0 until onCreateView reads the logged-in user, and both are read again after a
     * successful login.
     */
    private int mUserId = 0, mUserType = 0;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Single list shared by the helper (through init), the adapter and the delete paths, so it is
     * edited in place and never replaced.
     */
    private List<MyComment> mMyCommentList;

    private MyCommentsAdapter mMyCommentAdapter;

    private PopupWindow mPopupMyComment;

    private View mMyCommentSelectionView, mPopupBackground;

    /**
     * Index of the row last tapped; -1 means no row has been chosen yet. The popup's look and
     * delete actions and refreshData all read this index.
     */
    private int mCurrentPosition = -1;

    private RelativeLayout mRlLoading;

    private ViewGroup mLoadFailed;

    private TextView mTvLoginRemind;

    private String mDeviceId, mUserName, mUserIcon;

    /**
     * Timing and click data for the page-usage report; initStartTimeData resets them on each
     * resume, and saveOneMinuteUserData hands them over on stop.
     */
    private long startTime = 0;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;


    /**
     * Keeps the context for every later inflate, toast, database lookup and intent in this
     * fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent and returned as the fragment's view, so rootView
        // is also the anchor source for the popup later.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_comment,null);
        // Registration pairs with the unregister in onDestroy; refreshData receives bus events
        // only between the two.
        OttoBus.getInstance().register(this);
        MXRDBManager dbManager = MXRDBManager.getInstance(mContext);
        mUserId = dbManager.getLoginUserID();
        mUserName = dbManager.getLoginUserName();
        mUserIcon = dbManager.getLoginUserImgPath();
        mUserType = dbManager.getLoginAccountType();
        mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));
        mMyCommentList = new ArrayList<>();
        // The helper is first bound with the stored device id, which may still be empty; initData
        // binds it again once a device id is known.
        MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).setMyCommentHelperListener(this);
        // initView must run before initData, because initData and the helper callbacks touch the
        // views found there.
        initView(rootView);
        initData();
        initEvent();

        return rootView;
    }

    /**
     * Finds every view once and keeps it in a field; the toolbar in the shared layout is hidden
     * while this page is shown as a fragment.
     */
    private void initView(View rootView){

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        mListView = (RecyclerView) rootView.findViewById(R.id.lv_my_comment_list);
        mListView.setLayoutManager(mLinearLayoutManager);

        mPullListView = (PullToRefreshView) rootView.findViewById(R.id.ptrv_my_comment_refresh);
        mNoMessageView = (LinearLayout) rootView.findViewById(R.id.rl_no_message);
        mLoginViewGroup = (LinearLayout) rootView.findViewById(R.id.ll_login);
        mLoginView = (Button) rootView.findViewById(R.id.btn_login);
        mRlLoading = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
        mLoadFailed = (ViewGroup) rootView.findViewById(R.id.load_failed);
        mTvLoginRemind = (TextView) rootView.findViewById(R.id.tv_login_remind);
        mTvLoginRemind.setText(getResources().getString(R.string.login_my_comment_text));
    }

    /**
     * Chooses one start state in a fixed order: offline shows the load-failed view, logged-out
     * shows the login prompt, otherwise loading begins. Tapping the failed view or returning from
     * login calls this again.
     */
    private void initData()
    {
        if (!MethodUtil.getInstance().checkNetwork(mContext))
        {
            mLoadFailed.setVisibility(View.VISIBLE);
            return;
        }
        if (!MethodUtil.getInstance().isUserLogin(mContext))
        {
            showLoginView();
            return;
        }
        // The loading view stays up until one of the helper callbacks or onGetFailed hides it.
        mRlLoading.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mDeviceId))
        {
            MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).refreshMyCommment();
        }
        else
        {
            // With no cached device id, one is fetched first. The id is stored under the user id
            // after the refresh starts, so later opens skip this round trip. onGetFailed swaps the
            // loading view for the load-failed view.
            ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener()
            {

                @Override
                public void onGetFailed(String message)
                {
                    mRlLoading.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                }

                @Override
                public void onGetCompleted(String deviceId)
                {
                    mDeviceId = deviceId;
                    MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).refreshMyCommment();
                    DBUserManager.getInstance().setDeviceId(mContext, String.valueOf(mUserId), mDeviceId);
                }
            }, "2", MethodUtil.getInstance().getDeviceMsg());
        }
    }


    /**
     * After a successful login the user id, device id, name, icon and type are read again, because
     * all of them were captured while logged out.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (Activity.RESULT_OK == resultCode && LOGIN_REQUEST == requestCode)
        {
            mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
            mDeviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserId));
            mUserName = MXRDBManager.getInstance(mContext).getLoginUserName();
            mUserIcon = MXRDBManager.getInstance(mContext).getLoginUserImgPath();
            mUserType = MXRDBManager.getInstance(mContext).getLoginAccountType();
            // Hides the login prompt and the empty view before initData chooses the new state.
            hideOtherView();
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wires the pull-to-refresh header and footer and the two buttons; the popup's buttons are
     * wired later, when the popup is first built.
     */
    private void initEvent()
    {
        mPullListView.setOnHeaderRefreshListener(this);
        mPullListView.setOnFooterRefreshListener(this);
        mLoginView.setOnClickListener(this);
        mLoadFailed.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        // Returns early when MoreClickPreventUtil reports the click as a repeat, so a fast double
        // tap cannot dismiss the popup and start two deletes or two logins.
        if (MoreClickPreventUtil.isDoubleClick())
        {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_content_look)
        {
            mPopupMyComment.dismiss();
            openMyCommentDetails();

        }
        else if (id == R.id.ll_content_delete)
        {
            mPopupMyComment.dismiss();
            MyComment myComment = mMyCommentList.get(mCurrentPosition);
            // Types 5 and 7 belong to dynamics and are deleted with a DELETE request by id; all
            // other types go through the typed POST in deleteMyComment.
            if (myComment.getmMsgType() == 5 || myComment.getmMsgType() == 7)
            {
                deleteDynamicComment();
            }
            else
            {
                deleteMyComment();
            }

        }
        else if (id == R.id.ll_content_cancel)
        {
            mPopupMyComment.dismiss();
        }
        else if (id == R.id.v_my_comment_bg)
        {
            mPopupMyComment.dismiss();
        }
        else if (id == R.id.btn_login)
        {
            goLogin();
        }
        else if (id == R.id.load_failed)
        {
            mLoadFailed.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * Sends a POST whose endpoint and body fields depend on the selected comment's type. Type 1
     * uses replyID and replyMessageID; type 2 uses bcId and userId; types 3 and 4 use bpcId and
     * userId.
     */
    private void deleteMyComment()
    {

        final MyComment myComment = mMyCommentList.get(mCurrentPosition);
        String url = null;

        // For example, a type 2 comment goes to COMMENT_COMMENT_DELETE with its comment id as
        // bcId.
        if (myComment.getmMsgType() == 1)
        {
            url = URLS.MESSAGE_NOTICE_COMMENT_DELETE;
        }
        else if (myComment.getmMsgType() == 2)
        {
            url = URLS.COMMENT_COMMENT_DELETE;
        }
        else if (myComment.getmMsgType() == 3 || myComment.getmMsgType() == 4)
        {
            url = URLS.COMMENT_REPLY_DELETE;
        }

        // The response listener and getBody both close over the final myComment, so a later change
        // to mCurrentPosition does not alter which comment is sent or removed.
        MxrRequest deleteComment = new MxrRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // On success the captured myComment is removed, the one deleted on the server.
                if (ResponseHelper.isErrorResponse(response, mContext))
                {
                    Toast.makeText(mContext, getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                mMyCommentList.remove(myComment);
                mMyCommentAdapter.notifyDataSetChanged();
                Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                MXRDebug.print("error");
                Toast.makeText(mContext, getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
            }
        })
        {
            // getBody is overridden so the parameters are built when the request is sent. The map
            // is passed to encryptionBody, and its bytes become the POST body.
            @Override
            public byte[] getBody()
            {
                Map<String, Object> params = new HashMap<String, Object>();

                if (myComment.getmMsgType() == 1)
                {
                    params.put("replyID", myComment.getmMsgId());
                    params.put("replyMessageID", myComment.getmReplyMessageID());
                }
                else if (myComment.getmMsgType() == 2)
                {
                    params.put("bcId", myComment.getmCommentId());
                    params.put("userId", mUserId);

                }
                else if (myComment.getmMsgType() == 3 || myComment.getmMsgType() == 4)
                {
                    params.put("bpcId", myComment.getmMsgId());
                    params.put("userId", mUserId);

                }
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(deleteComment);
    }

    /**
     * Pulling down reloads from the first page. This path tests the network by a non-null result
     * from ConnectServerFacade, while other paths use MethodUtil's boolean.
     */
    @Override

    public void onHeaderRefresh(PullToRefreshView view)
    {

        // When offline the header spinner is closed at once, because no helper callback will come
        // to close it.
        boolean isNetAvailable = ConnectServerFacade.getInstance().checkNetwork(mContext) != null;
        if (isNetAvailable)
        {

            // Clears the end-of-list flag that loadMoreSuccess may have set, so paging works again
            // after the reload.
            mPullListView.setmHasNoMoreMessage(false);
            // The reload is posted to the current thread's Handler, so it runs after the current
            // touch handling has finished.
            new Handler().post(new Runnable()
            {

                @Override
                public void run()
                {
                    // Chooses between the list and the empty view from the rows held before the
                    // reload; the callbacks set them again from the result.
                    showMsg(mMyCommentList.size());
                    MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).refreshMyCommment();

                }
            });
        }
        else
        {
            mPullListView.onHeaderRefreshComplete();
        }
    }

    /**
     * Pulling up asks the helper for the next page; loadMoreSuccess or an error callback closes
     * the footer spinner afterwards.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {

        boolean isNetAvailable = ConnectServerFacade.getInstance().checkNetwork(mContext) != null;
        if (isNetAvailable)
        {
            // The empty view is hidden while the next page loads, and loadMoreSuccess shows it
            // again if the list is still empty.
            mNoMessageView.setVisibility(View.GONE);
            new Handler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).loadMoreMyComment();

                }
            });
        }
        else
        {
            mPullListView.onFooterRefreshComplete();
        }
    }

    /**
     * A size of 0 shows the empty view and makes the list INVISIBLE, which keeps its space; the
     * callbacks below use GONE for the same case.
     */
    public void showMsg(int size)
    {
        if (size == 0)
        {
            mPullListView.setVisibility(View.INVISIBLE);
            mNoMessageView.setVisibility(View.VISIBLE);
        }
        else
        {
            mPullListView.setVisibility(View.VISIBLE);
            mNoMessageView.setVisibility(View.INVISIBLE);
        }

    }



    /**
     * 评论选择弹出框
     */
    public void openReplySelectionPopup(View view)
    {
        // The popup view is inflated and wired once, then reused, so the four click targets keep
        // routing to onClick.
        if (mMyCommentSelectionView == null)
        {
            mMyCommentSelectionView = getLayoutInflater().inflate(R.layout.my_comment_select_popup, null);
            LinearLayout look = (LinearLayout) mMyCommentSelectionView.findViewById(R.id.ll_content_look);
            LinearLayout delete = (LinearLayout) mMyCommentSelectionView.findViewById(R.id.ll_content_delete);
            LinearLayout cancel = (LinearLayout) mMyCommentSelectionView.findViewById(R.id.ll_content_cancel);
            mPopupBackground = mMyCommentSelectionView.findViewById(R.id.v_my_comment_bg);
            look.setOnClickListener(this);
            delete.setOnClickListener(this);
            cancel.setOnClickListener(this);
            mPopupBackground.setOnClickListener(this);
        }
        if (mPopupMyComment == null)
        {
            mPopupMyComment = new PopupWindow(mMyCommentSelectionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        // The window background is set to this ARGB colour each time before showing. setAlpha
        // takes 0 to 255, so 20 leaves the tap-to-dismiss layer's own background nearly clear.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupMyComment.setBackgroundDrawable(dw);

        mPopupBackground.getBackground().setAlpha(20);

        mPopupMyComment.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the bottom of the root layout; the view argument passed in is not used for
        // placement.
        mPopupMyComment.showAtLocation((View) rootView.findViewById(R.id.rl_my_comment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 跳转评论详情页
     */
    private void openMyCommentDetails()
    {

        // Opens a different screen for each comment type: types 1, 3 and 4 open
        // MessagePushContentActivity with a URL, type 2 opens the book, and types 5 and 7 open the
        // dynamic.
        MyComment myComment = mMyCommentList.get(mCurrentPosition);
        if (myComment != null)
        {
            if (myComment.getmMsgType() == 1)
            {
                Intent intent = new Intent(mContext, MessagePushContentActivity.class);
                // For type 1, the comment id is encrypted and Base64-encoded into the para query
                // value, then getFinalUrl adds the user's details, and user_id and comment_Id are
                // appended after that.
                String url = ConnectServerFacade.getInstance().getFinalUrl(myComment.getmDetailUrl() + "?" + "para"
                		+ "=" + Base64.encode(Cryption.encryption("" + myComment.getmCommentId(), true)), mUserId, mDeviceId, mUserType,mUserName)
                		+ "&user_id=" + mUserId + "&comment_Id=" + myComment.getmCommentId();
                intent.putExtra("MessageUrl", UrlHelper.addVersionAndType(mContext, url));
                intent.putExtra("mMsgId", "" + myComment.getmCommentId());
                intent.putExtra("mCurrentPage", 4);
                startActivity(intent);
            }
            else if (myComment.getmMsgType() == 2)
            {
                // Type 2 does not navigate here; BookDetailUtils fetches the book and returns it
                // through onDetailSuccess, which opens BookDetailActivity.
                BookDetailUtils.getBookDetail(myComment.getmBookGUID(), MyCommentFragment.this, false);

            }
            else if (myComment.getmMsgType() == 3 || myComment.getmMsgType() == 4)
            {
                Intent intent = new Intent(mContext, MessagePushContentActivity.class);
                // Types 3 and 4 use a plain query string: msgId holds the comment id, msgType the
                // type and replyId the message id. For example, type 3 with comment 12 and message
                // 40 gives msgId=12&msgType=3&user_id=…&replyId=40.
                String url = myComment.getmDetailUrl() + "?msgId=" + myComment.getmCommentId() + "&msgType=" + myComment.getmMsgType() + "&user_id=" + mUserId + "&replyId=" + myComment.getmMsgId();
                String finalUrl = UrlHelper.addVersionAndType(mContext, url);
                intent.putExtra("commentType", 2);
                intent.putExtra("commentId", "" + myComment.getmCommentId());
                intent.putExtra("MessageUrl", finalUrl);
                intent.putExtra("mMsgId", "" + myComment.getmMsgId());
                intent.putExtra("mCurrentPage", 2);
                intent.putExtra("mReplyedUserName", myComment.getmReplyedNickName());

                startActivity(intent);
            }
            else if (myComment.getmMsgType() == 5 || myComment.getmMsgType() == 7)
            {
                Intent detailIntent = new Intent(mContext, DynamicDetailActivity.class);
                detailIntent.putExtra("dynamicId", myComment.getmDynamicId());
                startActivity(detailIntent);
            }
        }
    }


    /**
     * Callback for the type 2 lookup; a null book opens nothing.
     */
    @Override
    public void onDetailSuccess(Book book)
    {
        if (book == null)
        {
            return;
        }
        Intent intent = new Intent(mContext,
                BookDetailActivity.class);
        intent.putExtra("bookGUID", book.getGUID());
        intent.putExtra("download_source_type", 0);
        startActivity(intent);
    }



    /**
     * Shows the login prompt in place of the empty view; the list itself is left untouched.
     */
    private void showLoginView()
    {
        mNoMessageView.setVisibility(View.GONE);
        mLoginViewGroup.setVisibility(View.VISIBLE);
    }

    private void hideOtherView()
    {
        mNoMessageView.setVisibility(View.GONE);
        mLoginViewGroup.setVisibility(View.GONE);

    }

    /**
     * The result returns through onActivityResult with LOGIN_REQUEST. The cast assumes the
     * attached context is an Activity.
     */
    private void goLogin()
    {
        Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, LOGIN_REQUEST);
        ((Activity)mContext).overridePendingTransition(R.anim.anim_login_up, 0);
    }

    /**
     * Deletes a comment on a dynamic with a DELETE request whose URL holds the dynamic id and the
     * encrypted, Base64-encoded message id. When offline nothing is sent and no message is shown.
     */
    private void deleteDynamicComment()
    {
        boolean isNetAvailable = MethodUtil.getInstance().checkNetwork(mContext);
        final MyComment comment = mMyCommentList.get(mCurrentPosition);
        if (isNetAvailable)
        {
            MxrRequest myDynamic = new MxrRequest(Request.Method.DELETE, String.format(URLS.DELETE_DYNAMIC_COMMENT,
            		comment.getmDynamicId(), Base64.encode(Cryption.encryption(
                            String.valueOf(comment.getmMsgId()), true))), null, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                	if(ResponseHelper.isErrorResponse(response, mContext))
                    {
                        Toast.makeText(mContext, getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Removes the captured comment, like deleteMyComment.
                    mMyCommentList.remove(comment);
                    mMyCommentAdapter.notifyDataSetChanged();
                    Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError volleyError)
                {
                    MXRDebug.print(volleyError.toString());
                    Toast.makeText(mContext, getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
                }
            });
            VolleyManager.getInstance().addRequest(myDynamic);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error)
    {

    }

    /**
     * Each resume starts a fresh timing window and empty click list for the usage report.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        initStartTimeData();
    }

    @Override
    public void onStop() {
        super.onStop();
        saveOneMinuteUserData();
    }

    /**
     * Creates the page model that saveOneMinuteUserData writes into, so that method relies on this
     * having run first.
     */
    private void initStartTimeData(){
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<ClickEventModel>();
    }

    /**
     * Sends the start time, the page model named "MyCommentActivity" and the collected clicks to
     * OneMinuteBehaviorManager.
     */
    private void saveOneMinuteUserData(){
        pageEventModel.setName("MyCommentActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime,pageEventModel,clickarray);
    }

    /**
     * Records the tapped index only when online; offline, a toast is shown and mCurrentPosition
     * keeps its old value.
     */
    @Override
    public void onItemClick(int position)
    {
        boolean isNetAvailable = ConnectServerFacade.getInstance().checkNetwork(mContext) != null;
        if (isNetAvailable)
        {
            mCurrentPosition = position;
            MyComment myComment = mMyCommentList.get(mCurrentPosition);
            if (myComment != null)
            {
                // mListView.getChildAt is indexed by child views on screen rather than by adapter
                // position, but the popup is placed from rootView, so its position does not depend
                // on this argument.
                openReplySelectionPopup(mListView.getChildAt(mCurrentPosition));
            }
        }
        else
        {
            Toast.makeText(mContext, R.string.no_data, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * On an error response the rows already held are kept. The adapter is created on first use, or
     * notified, and the empty view is shown only when the list has no rows.
     */
    @Override
    public void refreshErrorResponse(JSONObject response)
    {
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);
        if (mMyCommentList.size() > 0)
        {
            mPullListView.setVisibility(View.VISIBLE);
            mNoMessageView.setVisibility(View.GONE);
            if (mMyCommentAdapter == null)
            {
                mMyCommentAdapter = new MyCommentsAdapter(mContext, mMyCommentList, mUserName, mUserIcon);
                mMyCommentAdapter.setOnItemClickListener(this);
                mListView.setAdapter(mMyCommentAdapter);
            }
            else
            {
                mMyCommentAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            mPullListView.setVisibility(View.GONE);
            mNoMessageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty result replaces the whole list. An empty or null result leaves the old rows, so
     * with 3 rows held and 0 returned, all 3 stay on screen.
     */
    @Override
    public void refreshSuccess(List<MyComment> resultList)
    {
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);
        // The list is cleared and filled in place rather than swapped, because the helper and the
        // adapter were both given this same list.
        if (resultList != null && resultList.size() > 0)
        {
            mMyCommentList.clear();
            mMyCommentList.addAll(resultList);
            if (mMyCommentList.size() > 0)
            {
                if (mMyCommentAdapter == null)
                {
                    mMyCommentAdapter = new MyCommentsAdapter(mContext, mMyCommentList, mUserName, mUserIcon);
                    mMyCommentAdapter.setOnItemClickListener(this);
                    mListView.setAdapter(mMyCommentAdapter);
                }
                else
                {
                    mMyCommentAdapter.notifyDataSetChanged();
                }
                mPullListView.setVisibility(View.VISIBLE);
                mNoMessageView.setVisibility(View.GONE);
            }
        }
        // Runs even when the result was empty, so a first load with no comments ends on the empty
        // view.
        if (mMyCommentList.size() <= 0)
        {
            mNoMessageView.setVisibility(View.VISIBLE);
            mPullListView.setVisibility(View.GONE);
        }
    }

    /**
     * A timeout only closes the spinners and the loading view; the list and the empty view stay as
     * they were.
     */
    @Override
    public void refreshTimeOverError(VolleyError volleyError)
    {
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);
    }


    @Override
    public void loadMoreErrorResponse(JSONObject response)
    {
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);
        if (mMyCommentList.size() > 0)
        {
            mPullListView.setVisibility(View.VISIBLE);
            mNoMessageView.setVisibility(View.GONE);
            if (mMyCommentAdapter == null)
            {
                mMyCommentAdapter = new MyCommentsAdapter(mContext, mMyCommentList, mUserName, mUserIcon);
                mMyCommentAdapter.setOnItemClickListener(this);
                mListView.setAdapter(mMyCommentAdapter);
            }
            else
            {
                mMyCommentAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            mPullListView.setVisibility(View.GONE);
            mNoMessageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A page is appended unless the helper reports it repeats rows already held. An empty page or
     * a repeated page sets the no-more flag that stops further paging until a pull-down refresh
     * clears it.
     */
    @Override
    public void loadMoreSuccess(List<MyComment> resultList)
    {
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);
        if (resultList != null && resultList.size() == 0)
        {
            mPullListView.setmHasNoMoreMessage(true);
        }
        if (resultList != null && resultList.size() > 0)
        {

            // For example, 20 rows held and a new page of 10 gives 30 rows; if the helper flags
            // the page as repeated, the list stays at 20.
            boolean isRepeat = MyCommentHelper.getInstance().isDataRepeat(mMyCommentList, resultList);
            if (!isRepeat)
            {
                mMyCommentList.addAll(resultList);
            }
            else
            {
                mPullListView.setmHasNoMoreMessage(true);
            }
            if (mMyCommentList.size() > 0)
            {
                if (mMyCommentAdapter == null)
                {
                    mMyCommentAdapter = new MyCommentsAdapter(mContext, mMyCommentList, mUserName, mUserIcon);
                    mMyCommentAdapter.setOnItemClickListener(this);
                    mListView.setAdapter(mMyCommentAdapter);
                }
                else
                {
                    mMyCommentAdapter.notifyDataSetChanged();
                }
                mPullListView.setVisibility(View.VISIBLE);
                mNoMessageView.setVisibility(View.GONE);
            }
        }
        if (mMyCommentList.size() <= 0)
        {
            mNoMessageView.setVisibility(View.VISIBLE);
            mPullListView.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the refresh timeout: spinners and loading view are closed and the rows are kept.
     */
    @Override
    public void loadMoreTimeOverError(VolleyError volleyError)
    {
        mPullListView.onHeaderRefreshComplete();
        mPullListView.onFooterRefreshComplete();
        mRlLoading.setVisibility(View.GONE);
    }


    /**
     * Unregisters before the parent teardown, matching the register call in onCreateView.
     */
    @Override
    public void onDestroy()
    {
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Otto calls this for each posted OttoEvent. Only events flagged as a dynamic deletion are
     * handled, and the selected row is removed both through the helper and from the local list.
     */
    @Subscribe
    public void refreshData(OttoEvent event)
    {
        if (event.isDynamicIsDelete())
        {
            // Bus events can arrive with no row selected or after the list has shrunk, so the
            // index is bounds-checked before use. Only the tapped row's own dynamic is acted on.
            if (mCurrentPosition == -1 || mCurrentPosition >= mMyCommentList.size()
                    || mMyCommentList.get(mCurrentPosition).getmDynamicId() != event.getSrcId())
            {
                return;
            }
            // The helper call is chosen by type, as in onClick: types 5 and 7 call deleteDynamic,
            // other types call deleteMyComment, and both get the current index.
            MyComment comment = mMyCommentList.get(mCurrentPosition);
            if (comment != null)
            {
                if (comment.getmMsgType() == 5 || comment.getmMsgType() == 7)
                {
                    MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).deleteDynamic(mCurrentPosition);
                }
                else
                {
                    MyCommentHelper.getInstance().init(mUserId, mDeviceId, mMyCommentList).deleteMyComment(mCurrentPosition);
                }
            }

            // Removes by index, so the row at mCurrentPosition at this moment is the one taken
            // off, and the adapter is then notified.
            mMyCommentList.remove(mCurrentPosition);
            mMyCommentAdapter.notifyDataSetChanged();
        }
    }
}
