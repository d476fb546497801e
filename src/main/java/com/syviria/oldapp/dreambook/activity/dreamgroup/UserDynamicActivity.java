/*
 * Shows one user's published posts as a paged list with swipe-to-refresh, load-more and per-post
 * actions such as like, comment, forward, delete and jumps to detail, book, topic and quiz
 * screens. newInstance first checks that the user's first page can be fetched and only then starts
 * the screen; onCreate reads the user id, builds the views and calls getDynamicFromNet for page 1,
 * while page and countPage track paging across refresh and load-more. Each item click stores the
 * clicked list index in mCurrentClickPosition, and clickPraise, deleteDynamic and the cache
 * writers read that field afterwards, so it must be set before they run. Like, unlike and delete
 * change the list locally; when the request fails or there is no network, the post is tagged with
 * an operation code and merged into a local file of unsent operations. mActivityIsCreate makes
 * every network callback return early once onDestroy has run, and onResume/onPause record
 * page-time data.
 */
package com.syviria.oldapp.dreambook.activity.dreamgroup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.activity.DynamicDetailActivity;
import com.syviria.dreammoments.activity.PublishDynamicActivity;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.dreammoments.adapter.DreamGroupDynamicXrvAdapter;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.QAActivity;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.widget.PopupWindowCtrlView;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * 个人动态界面
 *
 */
public class UserDynamicActivity extends ToolbarActivity implements View.OnClickListener, XRecyclerView.LoadingListener, DreamGroupDynamicXrvAdapter.MyItemClickListener {

    /**
     * Intent extra key for the listed user's id; newInstance writes it and initIntent reads it
     * back.
     */
    public static final String USER_ID = "user_id";
    /**
     * Id of the user whose posts are listed; it falls back to 0 when the extra is absent and is
     * appended to the list URL in getDynamicFromNet.
     */
    private int userId;
    /**
     * Root view of the most recently clicked row; clickPraise finds the plus-one view in it, and
     * the comment dialog measures it to decide how far to scroll.
     */
    private View mDynamicItemView;
    /**
     * Confirmation dialog currently on screen, kept so dismissConfirmDialog can close it before a
     * new one is built.
     */
    private Dialog mCurrentDialog;
    private Context mContext;
    /**
     * Swipe container around the list; onLoadMore disables it and it is re-enabled when the
     * load-more footer is closed, so a refresh cannot start in the middle of a load-more.
     */
    private SwipeRefreshLayout mSfl_refresh;
    /**
     * Spinner shown only during the first load; every branch of differentLoadState hides it and
     * stops its animation.
     */
    private SwipeRefreshLayout mSfl_Loading;
    /**
     * Posts in display order, handed to the adapter when it is created; pages are appended to it,
     * and a response for page 1 clears it first.
     */
    private LinkedList<Dynamic> mDynamicList;
    private XRecyclerView mXRecyclerView;
    private DreamGroupDynamicXrvAdapter mDynamicXrvAdapter;
    /**
     * Main-thread handler used for the delayed UI resets below; onDestroy clears all of its
     * pending callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Bottom popup offering delete and cancel for a post; showPopupWindow fills and opens it, and
     * the listeners set in initListener close it.
     */
    private PopupWindow mPopupWindow;
    private View mParentPopupView;
    private View mChildPopupView;
    private LinearLayout mLoadFailedLayout;
    private TextView mTvLoadFailed;
    private LinearLayout mLoadingLayout;
    private LinearLayout mNoDynamicLayout;
    private TextView mTv_new_dynamic;
    /**
     * Index into mDynamicList of the post last clicked: the adapter position minus one for the
     * list's header row, clamped at 0. For example, position 3 gives index 2, and position 0 gives
     * 0.
     */
    private int mCurrentClickPosition;
    /**
     * Logged-in user, loaded in initData and reloaded before each like; its id, avatar path and
     * name go into the like, unlike and delete requests and into cached operations.
     */
    private User mUser;
    /**
     * Scratch list that findDataFromSD rebuilds from the cache file on every call; it holds
     * nothing between calls.
     */
    private List<Dynamic> mUnUpLoadDynamicList;
    /**
     * 标识页面是否存活，销毁后不再处理网络回调
     */
    private boolean mActivityIsCreate;
    /**
     * 标识是否有动态
     */
    private boolean mNoDynamic;
    /**
     * 当前页码与总页数
     */
    private int page = 1;
    /**
     * Total page count taken from the "pages" field of the last successful response; onLoadMore
     * only asks for another page while page is below it.
     */
    private int countPage = 1;

    /**
     * 个人动态界面跳转
     *
     */
    public static void newInstance(final Context mContext, final int userId) {
        // A blocking loading dialog covers the caller while the probe request runs.
        final LoadingDialog dialog = new LoadingDialog();
        // The caller's context must be a FragmentActivity, otherwise this cast throws
        // ClassCastException before any request is sent.
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "loading");
        // Fetches a five-row first page only to learn whether the request succeeds; its body is
        // not read, because the new screen loads its own twenty-row pages.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.USER_PUBLISH_DYNAMIC_URL + userId+"&rows=5&page=1", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // dismissAllowingStateLoss is used because the response can arrive after
                        // the calling activity has saved its state, when a plain dismiss would
                        // throw.
                        dialog.dismissAllowingStateLoss();
                        if (ResponseHelper.isErrorResponse(response, mContext)) {
                            com.syviria.oldapp.dreambook.util.ToastUtil.showSuggestionErrorToast(ResponseHelper.getResponseHeader(response).getErrMsg()).show();
                        } else {
                            // The new screen starts only after a successful response; an error
                            // response shows the server's message and leaves the caller where it
                            // is.
                            mContext.startActivity(new Intent(mContext,UserDynamicActivity.class).putExtra(USER_ID,userId));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MxrRequest.timeOutError(mContext, error);
                // The dialog is dismissed on both the success and the error path, so it cannot
                // stay on screen.
                dialog.dismissAllowingStateLoss();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        // The order matters: initIntent must set userId before initData builds the URL, and
        // initView must create the list, adapter and popup before initListener attaches to them.
        initIntent();
        initView();
        initData();
        initListener();
    }

    @Override
    public int getStatusBarViewColor() {
        return R.color.white;
    }

    private void initIntent() {
        Intent intent = getIntent();
        userId = intent.getIntExtra(USER_ID, 0);
    }

    private void initView() {
        mContext = this;
        mDynamicList = new LinkedList<>();
        mUnUpLoadDynamicList = new ArrayList<>();
        // Lays the content out under the status bar and asks for dark status-bar icons, which suit
        // the white status bar returned by getStatusBarViewColor.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.gray_color_333333));
        mToolbar.getNavigationIcon().setColorFilter(
                getResources().getColor(R.color.gray_color_333333), PorterDuff.Mode.SRC_IN);
        mLoadFailedLayout = (LinearLayout) findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        mLoadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        mNoDynamicLayout = (LinearLayout) findViewById(R.id.ll_no_dynamic);
        mTv_new_dynamic = (TextView) findViewById(R.id.tv_new_dynamic);
        // The popup content is inflated once and reused for every post; the inner ll_popup_view is
        // animated on its own while the outer view fills the window.
        mParentPopupView = LayoutInflater.from(mContext).inflate(R.layout.dream_group_popup_layout, null);
        mPopupWindow = new PopupWindowCtrlView(mContext,mParentPopupView);
        mChildPopupView = mParentPopupView.findViewById(R.id.ll_popup_view);

        mSfl_Loading = (SwipeRefreshLayout) findViewById(R.id.sfl_loading);
        // The first-load spinner starts out active; differentLoadState stops it when the first
        // response or failure arrives.
        mSfl_Loading.setRefreshing(true);
        mSfl_Loading.setColorSchemeColors(mContext.getResources().getColor(R.color.text_blue_color));

        mSfl_refresh = (SwipeRefreshLayout) findViewById(R.id.sfl_refresh);
        mSfl_refresh.setColorSchemeColors(mContext.getResources().getColor(R.color.text_blue_color));
        mSfl_refresh.setEnabled(true);
        mSfl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while a refresh runs; the response handlers, or the
                // offline reset below, switch it back on.
                mXRecyclerView.setLoadingMoreEnabled(false);
                if (MethodUtil.getInstance().checkNetwork(mContext)) {
                   // A refresh always restarts at page 1, and the page-1 response clears the list
                   // before rows are added, so rows are not duplicated.
                   page = 1;
                   getDynamicFromNet(page);
                } else {
                    // Without a network the refresh spinner stays for two seconds before it is
                    // reset and a toast is shown, so the gesture still gives visible feedback.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSfl_refresh.setRefreshing(false);
                            mXRecyclerView.setLoadingMoreEnabled(true);
                            MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT);
                        }
                    }, 2000);
                }
            }
        });
       // This creates mXRecyclerView; the refresh listener above only touches it when a refresh
       // fires, which happens after this call has run.
       initRecyclerView();
    }

    private void initRecyclerView() {
        mXRecyclerView = (XRecyclerView) findViewById(R.id.xrv_my_dynamic);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mDynamicXrvAdapter = new DreamGroupDynamicXrvAdapter(mDynamicList, mContext);
        mDynamicXrvAdapter.setShowEdit(false);
        mXRecyclerView.setAdapter(mDynamicXrvAdapter);
        mXRecyclerView.setLoadingMoreEnabled(true);
        // The list's own pull-refresh is turned off; refresh comes from the surrounding
        // mSfl_refresh, so onRefresh below only has to end the list's refresh state.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingListener(this);
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mXRecyclerView.setLoadingMoreProgressStyle(2);
        mXRecyclerView.setRefreshProgressStyle(-1);
    }

    private void initData() {
        // Set before the first request is queued, so its callbacks are handled rather than
        // dropped.
        mActivityIsCreate = true;
        mUser = MXRDBManager.getInstance(mContext).getUserIfExist();
        // The first load uses page, which starts at 1.
        getDynamicFromNet(page);
    }

    private void initListener() {
        mTvLoadFailed.setOnClickListener(this);
        //添加加载更多监听
        mXRecyclerView.setLoadingListener(this);
        //item点击事件
        mDynamicXrvAdapter.setOnMyItemClickListener(this);
        //弹出框消失
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // A tap on the area around the sheet slides the sheet down and closes the window after 200
        // ms, so the slide-out animation can play before the window goes away.
        mParentPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, so the animation and the delayed dismiss are not
                // queued twice.
                if (MoreClickPreventUtil.isDoubleClick()) return;
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
                mChildPopupView.startAnimation(anim);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.dismiss();
                    }
                }, 200);

            }
        });
        // Both popup buttons are handled in onClick below, which tells them apart by view id.
        mParentPopupView.findViewById(R.id.btn_del).setOnClickListener(this);
        mParentPopupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * Requests one page of up to 20 posts for userId; the pageNum in the response, not this
     * argument, decides whether the rows replace or extend the list.
     */
    private void getDynamicFromNet(int page) {
        if (MethodUtil.getInstance().checkNetwork(mContext)) {

            // Each page holds 20 rows; onLoadMore compares page with the countPage that this
            // response sets.
            MxrRequest request = new MxrRequest(Request.Method.GET, URLS.USER_PUBLISH_DYNAMIC_URL + userId+"&rows=20&page="+page, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Responses that arrive after onDestroy are dropped, because the views
                            // they would update belong to a finished activity.
                            if (!mActivityIsCreate) {
                                return;
                            }
                            if (ResponseHelper.isErrorResponse(response, mContext)) {
                                mSfl_refresh.setRefreshing(false);
                                mXRecyclerView.setLoadingMoreEnabled(true);
                                if(ResponseHelper.getResponseHeader(response).getErrCode()==404){//标识没有动态
                                    // mNoDynamic must be set before differentLoadState(3) runs,
                                    // because that method reads it to show the empty layout
                                    // instead of the list.
                                    mNoDynamic = true;
                                    differentLoadState(3);
                                }else {
                                    differentLoadState(2);
                                }
                            } else {
                                // Cleared here, so a success that follows an earlier empty result
                                // shows the list again.
                                mNoDynamic =false;
                                differentLoadState(3);
                                // The "Body" field holds encrypted text; decrypting it yields the
                                // JSON object with the pageNum, pages and list fields read below.
                                String responBodyStr = Cryption.decryption(response.optString("Body"));
                                JSONObject bodyObject;
                                try {
                                    bodyObject = new JSONObject(responBodyStr);
                                    //刷新
                                    if(bodyObject.getInt("pageNum")==1){
                                        // A pageNum of 1 means a first load or refresh, so the
                                        // list is emptied before rows are added; for example,
                                        // pageNum 3 instead appends after the 40 rows of pages 1
                                        // and 2.
                                        mDynamicList.clear();
                                        mSfl_refresh.setRefreshing(false);
                                        mXRecyclerView.setLoadingMoreEnabled(true);
                                    }else {//加载更多
                                        // Closes the load-more footer and re-enables the swipe
                                        // refresh that onLoadMore disabled.
                                        mXRecyclerView.loadMoreComplete();
                                        mXRecyclerView.smoothToHideFooterView();
                                        mSfl_refresh.setEnabled(true);
                                    }

                                    // Updated on every page, so a change in the server's total
                                    // takes effect on the next load-more.
                                    countPage = bodyObject.getInt("pages");
                                    JSONArray returnArray = bodyObject.optJSONArray("list");
                                    for (int i = 0; i < returnArray.length(); i++) {
                                        JSONObject jsonObject = returnArray.getJSONObject(i);
                                        // Rows are converted one by one and appended in the order
                                        // the server returned them.
                                        mDynamicList.add(OperateJsonObject.getDynamicFromJsonObject(jsonObject));
                                    }
                                    // A full data-set refresh is used because a page-1 response
                                    // may have removed every earlier row.
                                    mDynamicXrvAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    // A body that cannot be parsed is only logged; the layout
                                    // stays in the loaded state set above.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!mActivityIsCreate) {
                        return;
                    }
                    // A transport failure resets both loading indicators and shows the failure
                    // layout, whatever kind of error it was.
                    mSfl_refresh.setRefreshing(false);
                    mXRecyclerView.setLoadingMoreEnabled(true);
                    if (MxrRequest.timeOutError(mContext, error)) {
                        differentLoadState(2);
                    } else{
                        differentLoadState(2);
                    }
                }
            });
            VolleyManager.getInstance().addRequest(request);
        } else {
            // Offline, the failure layout appears after two seconds; its retry text leads back
            // into onClick.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    differentLoadState(2);
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        // Double clicks within the guard's window are dropped, so retry, delete and cancel each
        // run once.
        if (MoreClickPreventUtil.isDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.tv_load_failed) {
            // Retry first shows the loading layout, then restarts at page 1.
            differentLoadState(1);
            page = 1;
            getDynamicFromNet(page);
        } else if (id == R.id.btn_del) {
            // The popup and any earlier confirmation dialog are closed before a new dialog is
            // built, so only one stays on screen.
            dismissPopupWindow();
            dismissConfirmDialog();
            // The dialog from MaterialDialogUtil is used only as the source of a builder;
            // mCurrentDialog is then replaced by the dialog that show() returns.
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
            mCurrentDialog = ((MaterialDialog)mCurrentDialog).getBuilder().cancelable(true)
                    .content(R.string.SureToDeleteThisDynamic)
                    .positiveText(getResources().getString(R.string.confirm_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Deletes the post at mCurrentClickPosition, which onMyItemClick set
                            // when the edit icon opened the popup.
                            deleteDynamic();
                        }
                    }).negativeText(getResources().getString(R.string.cancel_message))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else if (id == R.id.btn_cancel) {
            dismissPopupWindow();
        }
    }

    @Override
    public void onRefresh() {
        // Only ends the list's own refresh state; real refreshes go through mSfl_refresh.
        mXRecyclerView.refreshComplete();
    }


    @Override
    public void onLoadMore() {
        // Swipe refresh is blocked until the footer is closed, and each closing path below
        // re-enables it.
        mSfl_refresh.setEnabled(false);
        boolean connect = MethodUtil.getInstance().checkNetwork(mContext);
        Log.d("NO_MORE","page:"+page+";total:"+countPage);
        if (connect) {
            // For example, with page 2 and countPage 3, page 3 is requested; with page 3 of 3,
            // nothing is requested and the footer is closed after one second.
            if (page < countPage) {
                // page is advanced before the request, so the next call to onLoadMore compares the
                // new value with countPage.
                ++page;
                getDynamicFromNet(page);
            } else {//没有更多数据的情况
                Log.d("NO_MORE","page:"+page);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mXRecyclerView.loadMoreComplete();
                        mXRecyclerView.smoothToHideFooterView();
                        mSfl_refresh.setEnabled(true);
                    }
                }, 1000);
            }
        } else {
            // Offline, the footer is closed after two seconds and a network-error toast is shown,
            // and page is left unchanged.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mXRecyclerView.loadMoreComplete();
                    mXRecyclerView.smoothToHideFooterView();
                    mSfl_refresh.setEnabled(true);
                    MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT);
                }
            }, 2000);

        }
    }
    @Override
    public void onMyItemClick(View dynamicItemView, View childView, int position) {
        mDynamicItemView = dynamicItemView;
        // Adapter positions count the list's header row, so one is subtracted; the result is
        // clamped at 0.
        mCurrentClickPosition = position - 1;
        if(mCurrentClickPosition<0){
            mCurrentClickPosition = 0;
        }
        int id = childView.getId();
        if (id == R.id.ll_like) {
            // Liking needs a logged-in user; otherwise the login screen opens and nothing is
            // changed.
            if (!MethodUtil.getInstance().isUserLogin(this)) {
                intentToLoginActivity();
            } else {
                // The user is reloaded here, so the request and any cached entry use the account
                // that is logged in now.
                mUser = MXRDBManager.getInstance(mContext).getUserIfExist();
                clickPraise();
            }
        } else if (id == R.id.ll_comment) { //评论
            DataStatistics.getInstance(mContext).DreamCircle_Comment_Click();
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(this)) { // 1.判断用户是否登录
                intentToLoginActivity();
            } else {
                Dynamic dynamic = mDynamicList.get(mCurrentClickPosition);//当前点击的动态
                // A post that already has comments opens its detail page; a post with none opens
                // the inline comment dialog with comment type 5 and no target id or reply name.
                if (dynamic.getCommentNum() > 0) {//有评论
                    Intent intent = new Intent(this, DynamicDetailActivity.class);
                    intent.putExtra("dynamicId", dynamic.getDynamicId());
                    startActivity(intent);
                } else {//无评论
                    showCommentDialog(dynamic, mDynamicItemView, 5, "", "");
                }
            }
        } else if (id == R.id.ll_transmit) { //转发
            Intent intent1 = new Intent(mContext, PublishDynamicActivity.class);
            // Opens the publisher in forward mode (extra value 100) with the clicked post, using
            // request code 109.
            intent1.putExtra("transmit_or_publish_code", 100);
            intent1.putExtra("dynamic", mDynamicList.get(mCurrentClickPosition));
            startActivityForResult(intent1, 109);
        } else if (id == R.id.iv_edit_list) {//弹框
            dismissPopupWindow();
            // Any open popup is closed first, so a second tap on the edit icon does not open a
            // second popup.
            showPopupWindow();
        } else if (id == R.id.ll_dream_group_dynamic) {
            //跳转到动态详情界面
            Intent intent = new Intent(mContext, DynamicDetailActivity.class);
            intent.putExtra("dynamicId", mDynamicList.get(mCurrentClickPosition).getDynamicId());
            startActivity(intent);
        } else if (id == R.id.ll_book_info) {
            Intent intent2 = new Intent(mContext, BookDetailActivity.class);
            intent2.putExtra("bookGUID", mDynamicList.get(mCurrentClickPosition).getContentBookId());
            // The original and the forwarded book areas behave the same: both open the post's
            // content book with download source type 13.
            intent2.putExtra("download_source_type", 13);
            startActivity(intent2);
        } else if (id == R.id.ll_transpond_book_info) {
            Intent intent2 = new Intent(mContext, BookDetailActivity.class);
            intent2.putExtra("bookGUID", mDynamicList.get(mCurrentClickPosition).getContentBookId());
            intent2.putExtra("download_source_type", 13);
            startActivity(intent2);
        } else if (id == R.id.tv_join_qa) {
            // The quiz opens only if checkNetAndLogin passes.
            if (MethodUtil.getInstance().checkNetAndLogin(this)) {
                Intent intent3 = new Intent(this, ExamActivity.class);
                intent3.putExtra("qaId", mDynamicList.get(mCurrentClickPosition).getQaId());
                startActivity(intent3);
            }
        } else if (id == R.id.ll_transpond_answer || id == R.id.ll_answer) {
            Intent intent4 = new Intent(mContext, QAActivity.class);
            startActivity(intent4);
        } else if (id == R.id.ll_transpond_egg || id == R.id.ll_egg) {
            // A URL stored in preferences takes priority; when none is stored, the built-in
            // default is used. The page is then opened through an ARouter path.
            String url = PreferenceKit.getString(mContext, "swingEggUrl");
            if ( url == null) {
                url = URLS.GET_SWING_EGG;
            }
            ARouter.getInstance().build("/oldApp/SwingEggWebViewActivity")
                    .withString("url", url) .navigation();
        }
    }
    private void intentToLoginActivity() {
        Intent intentFromZoom = new Intent(this, MobileQuickLoginActivity.class);
        intentFromZoom.putExtra("type", 1);
        // The login screen is opened with type 1 and request code 112 and slides in with an upward
        // animation.
        startActivityForResult(intentFromZoom, 112);
        overridePendingTransition(R.anim.anim_login_up, 0);
    }
    /**
     * Builds and shows the comment fragment for one post; the fragment reads the post id, the
     * comment type and the fixed source and page values from its arguments.
     */
    private void showCommentDialog(final Dynamic dynamic, final View dynamicItemView, int topicType, String topicId, String replyedUserName) {
        final MessageComment mMessageComment = MessageComment.newInstance();
        Bundle args = new Bundle();
        args.putLong("dynamic_id", dynamic.getDynamicId());
        args.putInt("commentType", topicType);
        // The target id and reply name are put into the arguments only when they are non-empty, so
        // the fragment finds no key at all rather than an empty value.
        if (!TextUtils.isEmpty(topicId)) {
            args.putString("conentId", topicId);
        }
        if (!TextUtils.isEmpty(replyedUserName)) {
            args.putString("replyedUserName", replyedUserName);
        }
        args.putString("fromwhere", "DynamicDetailActivity");
        args.putInt("mCurrentPage", 3);
        mMessageComment.setArguments(args);
        //评论对话框操作监听
        mMessageComment.setOnCommentListener(new MessageComment.OnCommentListener() {
            //评论成功 加入评论，评论数置为1，刷新动态，隐藏对话框
            @Override
            public void onCommentSucceed(DynamicComment dynamicComment) {
                // The new comment is appended to the post's list, or placed in a new list when it
                // has none, and the count is set to 1. This dialog is only opened for posts with
                // zero comments, so 1 is the new total.
                if (dynamic.getDynamicCommentList() != null) {
                    dynamic.getDynamicCommentList().add(dynamicComment);
                    dynamic.setCommentNum(1);
                } else {
                    ArrayList<DynamicComment> list = new ArrayList<>();
                    list.add(dynamicComment);
                    dynamic.setDynamicCommentList(list);
                    dynamic.setCommentNum(1);
                }
                // Uses the post's index in mDynamicList, not mCurrentClickPosition; the list adds
                // its header row itself.
                int childAdapterPosition = mDynamicList.indexOf(dynamic);
                mDynamicXrvAdapter.notifyItemChanged(childAdapterPosition);
                // The dialog is closed only after the row has been refreshed.
                mMessageComment.dismiss();
            }
            //评论失败
            @Override
            public void onCommentFailed(int afterCommentNum, String DreamMoment) {
                // On failure only a toast is shown here.
                ToastUtil.showSuggestionErrorToast("发送失败").show();
            }

            // The count-based success callback is not used on this screen.
            @Override
            public void onCommentSucceed(int afterCommentNum, String DreamMoment) {
            }
        });
        //评论对话框显示屏幕改变,使回复控件在对话框的上面
        mMessageComment.setChangeListener(new MessageComment.LayoutChangeListener() {
            @Override
            public void onLayout(int bottom) {
                // scrollY is the row's bottom minus the dialog's top edge, plus the action bar's
                // height and a small margin. For example, a bottom of 900, an edge of 700, a bar
                // of 80 and a margin of 20 give 300, scrolling the row's actions above the input
                // box.
                int scrollY = dynamicItemView.getBottom() - bottom + dynamicItemView.findViewById(R.id.ll_operate).getHeight() + (int) getResources().getDimension(R.dimen.login_register_10);
                // The list scrolls only when the row would be hidden behind the dialog; zero or a
                // negative value leaves it where it is.
                if(scrollY > 0){
                    mXRecyclerView.smoothScrollBy(0, scrollY);
                }
            }
        });
        mMessageComment.show(getSupportFragmentManager(), "comment");
    }

    @Override
    public void onMyPartialTextViewClick(View dynamicItemView, View childView, int position, String word) {
        this.mDynamicItemView = dynamicItemView;
        // The same header offset and clamping as in onMyItemClick.
        mCurrentClickPosition = position - 1;
        if(mCurrentClickPosition<0){
            mCurrentClickPosition = 0;
        }
        //话题点击
        if (childView.getId() == R.id.ptv_dynamic_content) {
            // Only a word that begins and ends with "#" counts as a topic; for example "#travel#"
            // opens the topic page, and the whole word, hashes included, is passed as the name.
            if (word.startsWith("#") && word.endsWith("#")) {
                Intent intent = new Intent(mContext, TopicPageActivity.class);
                intent.putExtra("topicName", word);
                startActivity(intent);
            }
        } else if (childView.getId() == R.id.ptv_transpond_content) {
            // Text in a forwarded post follows the same topic rule as the post's own text.
            if (word.startsWith("#") && word.endsWith("#")) {
                Intent intent = new Intent(mContext, TopicPageActivity.class);
                intent.putExtra("topicName", word);
                startActivity(intent);
            }
        }
    }

    private void dismissPopupWindow() {
        // Safe to call when the popup is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
    private void dismissConfirmDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    private void showPopupWindow() {
        // The popup layout also holds other rows; on this screen only the delete row is shown.
        mParentPopupView.findViewById(R.id.ll_not_like).setVisibility(View.GONE);
        mParentPopupView.findViewById(R.id.ll_del).setVisibility(View.VISIBLE);
        mParentPopupView.findViewById(R.id.ll_inform).setVisibility(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
        mChildPopupView.startAnimation(anim);
        // The popup is anchored to the list and opens at the bottom of the screen, centred
        // horizontally.
        mPopupWindow.showAtLocation(mXRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * 点赞或取消点赞
     */
    private void clickPraise() {
        //点赞动画控件
        TextView tv_dynamic_plus_one_anim = (TextView) mDynamicItemView.findViewById(R.id.tv_comment_praise_ani);
        //当前点击处动态的点赞数
        int praiseNum = mDynamicList.get(mCurrentClickPosition).getPraiseNum();
        //没有点赞的情况，点赞数加一，动态状态改为已点赞,刷新动态,执行动态赞操作
        if (!mDynamicList.get(mCurrentClickPosition).isHasPraised()) {//true表示此动态已点赞
            //隐藏加一动画控件
            tv_dynamic_plus_one_anim.setVisibility(View.INVISIBLE);
            // The count and flag are changed before the request is sent, so the row shows the new
            // state at once; for example, 7 likes become 8.
            mDynamicList.get(mCurrentClickPosition).setPraiseNum(praiseNum + 1);//点赞数
            mDynamicList.get(mCurrentClickPosition).setHasPraised(true);
            //刷新动态
            mDynamicXrvAdapter.notifyDataSetChanged();
            //网络执行动态赞操作，失败或没有网存入缓存
            dynamicPraise();
        } else {//取消点赞点赞数减一,取消加一动画,执行取消操作
            //屏幕上取消点赞操作，隐藏加一动画控件
            tv_dynamic_plus_one_anim.clearAnimation();
            // The plus-one view is hidden, and any animation still running on it is cleared.
            tv_dynamic_plus_one_anim.setVisibility(View.INVISIBLE);
            // Undoes a like locally; for example, 8 likes become 7.
            mDynamicList.get(mCurrentClickPosition).setPraiseNum(praiseNum - 1);
            mDynamicList.get(mCurrentClickPosition).setHasPraised(false);
            //刷新动态
            mDynamicXrvAdapter.notifyDataSetChanged();
            //网络执行动态取消赞操作，失败或没有网存入缓存
            cancelDynamicPraise();
        }
    }

    /**
     * 动态点赞
     */
    private void dynamicPraise() {
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            // The post is captured now, so a later click that moves mCurrentClickPosition does not
            // change what the callbacks cache or what getBody sends.
            final Dynamic praiseDynamic = mDynamicList.get(mCurrentClickPosition);
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DYNAMIC_PRAISE_URL, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (!mActivityIsCreate) {
                                return;
                            }
                            if (ResponseHelper.isErrorResponse(response, mContext)) {
                                // An error response with code 600002 is not cached; any other
                                // error code queues the like as operation 3 for later upload.
                                if (ResponseHelper.getResponseHeader(response).getErrCode() != 600002) {
                                    writeDynamicToCache(praiseDynamic, 3);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!mActivityIsCreate) {
                        return;
                    }
                    // A transport failure also queues the like as operation 3.
                    writeDynamicToCache(praiseDynamic, 3);
                }
            }) {
                // The body is built when Volley sends the request, from the dynamic taken at the
                // time of the click.
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("userId", mUser.getUserID());
                    params.put("dynamicId", praiseDynamic.getDynamicId());
                    params.put("userLogo", mUser.getImagePath());
                    params.put("userName", mUser.getName());
                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            //动态点赞操作存入本地
            unUpLoadDataWriterToCache(3);
        }
    }

    /**
     * 取消动态点赞
     */
    private void cancelDynamicPraise() {
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            final Dynamic cancelDynamic = mDynamicList.get(mCurrentClickPosition);
            // Unlike is a DELETE request whose URL carries the post id and, in the uid parameter,
            // the user id encrypted and then Base64-encoded.
            MxrRequest request = new MxrRequest(Request.Method.DELETE, URLS.CANCEL_DYNAMIC_PRAISE_URL + mDynamicList.get(mCurrentClickPosition).getDynamicId()
                    + "/unlike?uid=" + Base64.encode(Cryption.encryption(String.valueOf(mUser.getUserID()), true)), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (!mActivityIsCreate) {
                                return;
                            }
                            if (ResponseHelper.isErrorResponse(response, mContext)) {
                                if (ResponseHelper.getResponseHeader(response).getErrCode() != 600002) {
                                    // The same rule as for likes: any error code except 600002
                                    // queues the unlike as operation 4.
                                    writeDynamicToCache(cancelDynamic, 4);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!mActivityIsCreate) {
                        return;
                    }

                    writeDynamicToCache(cancelDynamic, 4);
                }
            });
            VolleyManager.getInstance().addRequest(request);
        } else {
            //取消动态点赞操作存入本地
            unUpLoadDataWriterToCache(4);
        }
    }
    /**
     * 删除动态
     */
    private void deleteDynamic() {
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            final Dynamic deletedDynamic = mDynamicList.get(mCurrentClickPosition);
            // The URL is built from the DELETE_DYNAMIC pattern filled with the post id, followed
            // by the encrypted user id.
            MxrRequest request = new MxrRequest(Request.Method.DELETE, String.format(URLS.DELETE_DYNAMIC, mDynamicList.get(mCurrentClickPosition).getDynamicId()) + Cryption.encryptionToStr(String.valueOf(mUser.getUserID()), true), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (!mActivityIsCreate) {
                                return;
                            }
                            if (ResponseHelper.isErrorResponse(response, mContext)) {
                                // Unlike likes, every error response queues the delete as
                                // operation 5, with no error code exempted.
                                writeDynamicToCache(deletedDynamic, 5);
                            } else {
                                Cryption.decryption(response.optString("Body"));
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!mActivityIsCreate) {
                        return;
                    }
                    writeDynamicToCache(deletedDynamic, 5);
                }
            });
            VolleyManager.getInstance().addRequest(request);
        } else {
            //删除动态操作存入本地
            unUpLoadDataWriterToCache(5);
        }
        // The row is removed locally as soon as the request is queued, or the operation cached
        // when offline, without waiting for the response.
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            mDynamicXrvAdapter.deleteItemDataNoHead(mCurrentClickPosition);
        }
    }
    /**
     * @param operateType 3:点赞未上传成功
     *                    4:取消点赞未上传成功
     *                    5:删除动态未上传成功
     */
    private void unUpLoadDataWriterToCache(int operateType) {
        // The bounds check keeps the cache write from throwing when the clicked index is beyond
        // the current list size.
        if (mDynamicList != null && mCurrentClickPosition < mDynamicList.size()) {
            writeDynamicToCache(mDynamicList.get(mCurrentClickPosition), operateType);
        }
    }

    private void writeDynamicToCache(Dynamic dynamic, int operateType) {
        // The cached entry is stamped with the operation code and with the logged-in user's id,
        // avatar and name, so it records who performed the operation.
        dynamic.setOperateType(operateType);//操作行为
        dynamic.setLoginUserId(mUser.getUserID());//当前登录用户id
        dynamic.setLoginUserLogo(mUser.getImagePath());//头像
        dynamic.setLoginUserName(mUser.getName());//用户昵称
        findDataFromSD(dynamic, operateType);
    }
    private void findDataFromSD(Dynamic dynamic, int operateType) {

        // The list is rebuilt from the file on every call, so the file on storage is the only
        // record of pending operations.
        mUnUpLoadDynamicList.clear();
        boolean dynamicSelf = false;
        // If the file content is not valid JSON, the parse fails, the list stays empty, and the
        // file is rewritten below holding only this entry.
        String data = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE);
        try {
            JSONObject unUpLoadDynamicData = new JSONObject(data);
            JSONArray listArray = unUpLoadDynamicData.optJSONArray("list");
            //将缓存在SD卡的本地数据全部加入到未上传成功动态数据中
            if (listArray != null && listArray.length() > 0) {
                for (int i = 0; i < listArray.length(); i++) {
                    Dynamic unUpLoadSuccessDynamic = OperateJsonObject.getDynamicFromJsonObject(listArray.optJSONObject(i));
                    mUnUpLoadDynamicList.add(unUpLoadSuccessDynamic);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (operateType == 3 || operateType == 4) {//点赞与取消点赞相互抵消
            Iterator<Dynamic> iterator = mUnUpLoadDynamicList.iterator();//使用迭代器在遍历时删除元素
            // Every cached entry whose client UUID matches the post is removed, whatever its
            // operation. If a queued like is followed by an unlike, the like is removed and
            // nothing new is added; if nothing matched, the new entry is appended.
            while (iterator.hasNext()) {
                Dynamic unUpLoadDynamic = iterator.next();
                if (dynamic.getClientUuid().equals(unUpLoadDynamic.getClientUuid())) {
                    dynamicSelf = true;
                    iterator.remove();
                }
            }
            if (!dynamicSelf) {//缓存在sd卡中的数据没有该条动态
                mUnUpLoadDynamicList.add(dynamic);
            }
        } else {
            // Deletes are appended without any matching against entries already in the list.
            mUnUpLoadDynamicList.add(dynamic);
        }
        // The whole merged list is written back to the cache file under the "list" key, replacing
        // its earlier contents.
        OperateJsonObject.writerDataToCache(mUnUpLoadDynamicList, MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE, "list");
    }
    /**
     * 不同的加载状态，作出相应ui变化
     *
     * @param loadState 1:加载中 2:加载失败 3:加载成功
     */
    private void differentLoadState(int loadState) {
        switch (loadState) {
            case 1:
                // Loading state: the failure layout and first-load spinner are hidden and the
                // loading layout is shown, while the list and empty layouts keep their current
                // visibility.
                mLoadFailedLayout.setVisibility(View.GONE);
                mSfl_Loading.setVisibility(View.GONE);
                mSfl_Loading.setRefreshing(false);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Failure state: only the failure layout, with its retry text, stays visible.
                mLoadFailedLayout.setVisibility(View.VISIBLE);
                mSfl_Loading.setVisibility(View.GONE);
                mSfl_Loading.setRefreshing(false);
                mSfl_refresh.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                mNoDynamicLayout.setVisibility(View.GONE);
                break;
            case 3:
                // Reads mNoDynamic, so each caller must set that flag before asking for state 3.
                if(mNoDynamic){
                    mSfl_Loading.setVisibility(View.GONE);
                    mSfl_Loading.setRefreshing(false);
                    mLoadFailedLayout.setVisibility(View.GONE);
                    mSfl_refresh.setVisibility(View.GONE);
                    mLoadingLayout.setVisibility(View.GONE);
                    mNoDynamicLayout.setVisibility(View.VISIBLE);
                }else{
                    mSfl_Loading.setVisibility(View.GONE);
                    mSfl_Loading.setRefreshing(false);
                    mLoadFailedLayout.setVisibility(View.GONE);
                    mSfl_refresh.setVisibility(View.VISIBLE);
                    mLoadingLayout.setVisibility(View.GONE);
                    mNoDynamicLayout.setVisibility(View.GONE);
                }
                break;
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new timing window with a fresh page model and a fresh click list.
        initStartTimeData();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // onPause always follows an onResume, so the page model created there exists here.
        saveOneMinuteUserData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("USER_DYNAMIC","onDestroyed");
        //标记页面已销毁，不再处理网络回调
        mActivityIsCreate = false;
        //移除handler中延迟发送的消息，避免activity销毁后内存泄露
        mHandler.removeCallbacksAndMessages(null);
    }
    /**
     * 一分钟需求埋点
     */
    private long startTime = 0;
    /**
     * Click events for the current resume window; each resume replaces it with a new list.
     */
    private ArrayList<ClickEventModel> clickarray;
    private PageEventModel pageEventModel;
    private void initStartTimeData() {
        // Start of the current visible window, passed with the page model when the screen is
        // paused.
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }
    private void saveOneMinuteUserData() {
        // Each window is reported under the same fixed page name.
        pageEventModel.setName("UserDynamicActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }
}
