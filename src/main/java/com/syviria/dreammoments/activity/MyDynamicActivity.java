/*
 * Shows the signed-in user's own posts in a paged list and handles actions on each row. The first
 * load asks for 20 rows. A swipe refresh first asks the server how many posts are newer than the
 * top item, then reloads 60 rows in place of the list. Scrolling to the end appends 20 rows older
 * than the bottom item. Like, unlike and delete update the list at once and then send a request; a
 * failed or offline action is merged into a cache file of pending actions. Every network callback
 * checks mActivityIsCreate first, and onDestroy clears that flag and drops queued handler
 * callbacks.
 */
package com.syviria.dreammoments.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.syviria.dreammoments.adapter.DreamGroupDynamicXrvAdapter;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.activity.QAActivity;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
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
 * 我的动态
 */
public class MyDynamicActivity extends ToolbarActivity implements View
        .OnClickListener, XRecyclerView.LoadingListener, DreamGroupDynamicXrvAdapter.MyItemClickListener {
    private Context mContext;
    private XRecyclerView mXRecyclerView;
    private LinearLayout mLoadFailedLayout;
    private TextView mTvLoadFailed;
    private SwipeRefreshLayout mSfl_refresh;
    private LinearLayout mLoadingLayout;
    private SwipeRefreshLayout mSfl_Loading;
    private LinearLayout mNoDynamicLayout;
    /**
     * The same list instance is handed to the adapter in initRecyclerView, so every change here
     * must be followed by a notify call; it is a LinkedList so setParameter can read getFirst and
     * getLast.
     */
    private LinkedList<Dynamic> mDynamicList;
    /**
     * Scratch list that findDataFromSD clears, refills from the pending-action cache file, merges
     * one entry into and writes back on each call.
     */
    private List<Dynamic> mUnUpLoadDynamicList;
    private DreamGroupDynamicXrvAdapter mDynamicXrvAdapter;
    private User mUser;
    /**
     * Create time of the first list item, sent as the timestamp of the new-post count request;
     * setParameter sets it to 0 when the list is empty.
     */
    private long mTopDynamicCreateTime;
    /**
     * Create time of the last list item, used by onLoadMore as the paging cursor for older posts.
     */
    private long mBottomDynamicCreateTime;
    /**
     * Written by refreshDynamicServer from the count response and read by the next successful list
     * load to choose the banner text.
     */
    private int mNewDynamicCount;
    private PopupWindow mPopupWindow;
    private View mParentPopupView;
    private View mChildPopupView;
    private Dialog mCurrentDialog;
    /**
     * Index into mDynamicList (adapter position minus one) of the row last clicked; praise,
     * unpraise, delete and the cache helpers all read it later, so they act on whatever row was
     * clicked most recently.
     */
    private int mCurrentClickPosition;
    /**
     * Stays true until the first successful list load; it suppresses the new-post banner on that
     * load and decides which loading view state 1 shows.
     */
    private boolean isFirstRequestData = true;
    private TextView mTv_new_dynamic;
    private View mDynamicItemView;//点击赞时动画
    /**
     * Set in initData and cleared in onDestroy; each Volley callback returns at once when it is
     * false, so no view is touched after the page is gone.
     */
    private boolean mActivityIsCreate;
    /**
     * Set when the list request answers with error code 404 and cleared on success; state 3 reads
     * it to pick the empty layout or the list.
     */
    private boolean mNoDynamic;
    /**
     * startTime, pageEventModel and clickarray are recreated in onResume and handed to
     * OneMinuteBehaviorManager in onPause.
     */
    private long startTime = 0;
    private Handler mHandler = new Handler();
    private com.syviria.common.utils.OneMinuteUtil.PageEventModel pageEventModel;
    private ArrayList<com.syviria.common.utils.OneMinuteUtil.ClickEventModel> clickarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the first request's callbacks use views found
        // there; initListener comes last because it registers on the adapter and popup created in
        // initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        initView();
        initData();
        initListener();
    }

    @Override
    public int getStatusBarViewColor() {
        return R.color.white;
    }

    private void initView() {
        mContext = this;
        // Both lists are created before initRecyclerView passes mDynamicList to the adapter, so
        // the adapter and this class share one list.
        mDynamicList = new LinkedList<>();
        mUnUpLoadDynamicList = new ArrayList<>();
        // 状态栏字体设置为深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mToolbar.setTitleTextColor(getResources().getColor(R.color.gray_color_333333));
        // 设置返回键图标
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.gray_color_333333), PorterDuff.Mode.SRC_IN);
        mLoadFailedLayout = (LinearLayout) findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        mLoadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        mNoDynamicLayout = (LinearLayout) findViewById(R.id.ll_no_dynamic);
        mTv_new_dynamic = (TextView) findViewById(R.id.tv_new_dynamic);
        // The popup view is inflated once and reused for every edit click; mChildPopupView is the
        // inner panel that slides in and out.
        mParentPopupView = LayoutInflater.from(mContext).inflate(R.layout.dream_group_popup_layout, null);
        mPopupWindow = new PopupWindowCtrlView(mContext, mParentPopupView);
        mChildPopupView = mParentPopupView.findViewById(R.id.ll_popup_view);
        mSfl_Loading = (SwipeRefreshLayout) findViewById(R.id.sfl_loading);
        // The full-page spinner starts at once because initData fires the first request straight
        // after this method.
        mSfl_Loading.setRefreshing(true);
        mSfl_Loading.setColorSchemeColors(mContext.getResources().getColor(R.color.text_blue_color));
        mSfl_refresh = (SwipeRefreshLayout) findViewById(R.id.sfl_refresh);
        mSfl_refresh.setColorSchemeColors(mContext.getResources().getColor(R.color.text_blue_color));
        mSfl_refresh.setEnabled(true);
        mSfl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //在下拉刷新时，不允许加载更多
                mXRecyclerView.setLoadingMoreEnabled(false);
                // Online, the refresh goes through refreshDynamicServer. Offline, the spinner
                // keeps turning for 2000 ms, then stops, paging is re-enabled and a network-error
                // toast is shown.
                if (MethodUtil.getInstance().checkNetwork(mContext)) {
                    refreshDynamicServer();
                } else {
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
        // mXRecyclerView is assigned here, after the refresh listener is set; that listener only
        // reads the field when a refresh happens, so the order is safe.
        initRecyclerView();
    }

    private void initRecyclerView() {
        mXRecyclerView = (XRecyclerView) findViewById(R.id.xrv_my_dynamic);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the shared mDynamicList instance rather than a copy.
        mDynamicXrvAdapter = new DreamGroupDynamicXrvAdapter(mDynamicList, mContext);
        mXRecyclerView.setAdapter(mDynamicXrvAdapter);
        mXRecyclerView.setLoadingMoreEnabled(true);
        // XRecyclerView's own pull-to-refresh is off because the outer SwipeRefreshLayout handles
        // refresh; only its load-more footer is used.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingListener(this);
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mXRecyclerView.setLoadingMoreProgressStyle(2);
        mXRecyclerView.setRefreshProgressStyle(-1);
    }

    private void initData() {
        mActivityIsCreate = true;
        // Every request built later dereferences mUser for the user id, so a stored user must
        // exist when this page opens.
        mUser = MXRDBManager.getInstance(mContext).getUserIfExist();
        // The first page asks for 20 rows; later refreshes ask for 60.
        getDynamicFromNet(20);

    }

    private void initListener() {
        mTvLoadFailed.setOnClickListener(this);
        mXRecyclerView.setLoadingListener(this);
        mDynamicXrvAdapter.setOnMyItemClickListener(this);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        mParentPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the dimmed area outside the panel plays push_bottom_out and dismisses
                // the window 200 ms later, so the slide-out can finish first; double taps are
                // ignored.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                mChildPopupView.startAnimation(AnimationUtils.loadAnimation(mContext, R
                        .anim.push_bottom_out));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.dismiss();
                    }
                }, 200);

            }
        });
        //删除
        mParentPopupView.findViewById(R.id.btn_del).setOnClickListener(this);
        //取消
        mParentPopupView.findViewById(R.id.btn_cancel).setOnClickListener(this);

    }

    private void refreshDynamicServer() {
        // GET with the encrypted user id and mTopDynamicCreateTime, which asks for the number of
        // posts newer than the current top item.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.MY_REFRESH_DYNAMIC_COUNT + Cryption.encryptionToStr(String.valueOf(mUser.getUserID()), true) + "&timestamp=" + mTopDynamicCreateTime, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!mActivityIsCreate) return;
                // On error code 404 the "no new posts" banner is shown, and its exit animation
                // stops the spinner later. Any other error stops the spinner here. Both paths
                // re-enable paging first.
                if (ResponseHelper.isErrorResponse(response, MyDynamicActivity.this)) {
                    mXRecyclerView.setLoadingMoreEnabled(true);
                    if (ResponseHelper.getResponseHeader(response).getErrCode() == 404) {
                        tipNewDynamicCount(mContext.getString(R.string.have_no_new_dynamic));
                    } else {
                        mSfl_refresh.setRefreshing(false);
                    }
                    return;
                }
                String body = Cryption.decryption(response.optString("Body"));
                // The decrypted body must be a plain decimal integer; Integer.parseInt throws
                // NumberFormatException otherwise.
                mNewDynamicCount = Integer.parseInt(body);
                // Connectivity is checked again before the follow-up list request. When offline,
                // the refresh ends here with a toast and the old list stays shown.
                if (MethodUtil.getInstance().checkNetwork(mContext)) {
                    // The reload of 60 rows replaces the whole list, and through setParameter it
                    // resets both the top and bottom cursors.
                    getDynamicFromNet(60);
                } else {
                    mSfl_refresh.setRefreshing(false);
                    mXRecyclerView.setLoadingMoreEnabled(true);
                    MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast
                            .LENGTH_SHORT);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!mActivityIsCreate) return;
                // A transport failure ends the refresh directly, with no banner.
                mSfl_refresh.setRefreshing(false);
                mXRecyclerView.setLoadingMoreEnabled(true);
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string
                        .network_bad), Toast.LENGTH_SHORT);

            }
        });
        VolleyManager.getInstance().addRequest(request);
    }


    private void getDynamicFromNet(final int rows) {
        // Offline, no request is sent; state 2 (failed) is shown after a 2000 ms delay.
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_MT_DYNAMIC_LIST + Cryption.encryptionToStr(String.valueOf(mUser.getUserID()), true) + "&rows=" + rows, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (!mActivityIsCreate) return;
                    // Error code 404 means no posts, so the empty layout is shown through state 3
                    // with mNoDynamic set. Any other error code shows the failed layout through
                    // state 2.
                    if (ResponseHelper.isErrorResponse(response, MyDynamicActivity.this)) {
                        mSfl_refresh.setRefreshing(false);
                        mXRecyclerView.setLoadingMoreEnabled(true);
                        if (ResponseHelper.getResponseHeader(response).getErrCode() == 404) {
                            mNoDynamic = true;
                            differentLoadState(3);
                        } else {
                            differentLoadState(2);
                        }
                        return;
                    } else {
                        mNoDynamic = false;
                        differentLoadState(3);
                    }
                    // The list is cleared only after a successful header check, so the new rows
                    // fully replace the old ones.
                    mDynamicList.clear();
                    String body = Cryption.decryption(response.optString("Body"));
                    try {
                        JSONArray jsonArray = new JSONObject(body).optJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dynamicJsonObject = jsonArray.getJSONObject(i);
                            Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(dynamicJsonObject);
                            mDynamicList.add(dynamic);
                        }

                        // Cursors are taken from the freshly parsed list; for example, create
                        // times of 500 for the first row and 300 for the last make the next
                        // refresh send 500 and the next load-more send 300.
                        setParameter();

                        // The banner appears only on reloads after the first one. A count of 0
                        // shows the "no new posts" text; a count of 3 is formatted into the
                        // have_new_dynamic string. On this path the refresh spinner is stopped by
                        // the banner's exit animation, not here.
                        if (!isFirstRequestData) {
                            if (mNewDynamicCount == 0) {
                                tipNewDynamicCount(mContext.getString(R.string.have_no_new_dynamic));
                            } else {
                                tipNewDynamicCount(String.format(mContext.getString(R.string.have_new_dynamic), mNewDynamicCount));
                            }
                        }
                        isFirstRequestData = false;
                        // The whole list was replaced, so a full data-set notify is used instead
                        // of item notifications.
                        mDynamicXrvAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!mActivityIsCreate) return;
                    mSfl_refresh.setRefreshing(false);
                    mXRecyclerView.setLoadingMoreEnabled(true);
                    // Timeouts and other Volley errors both end in the failed layout.
                    if (MxrRequest.timeOutError(mContext, error)) {
                        differentLoadState(2);
                    } else {
                        differentLoadState(2);
                    }
                }
            });
            VolleyManager.getInstance().addRequest(request);
        } else {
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
        // Double taps are dropped before any branch runs.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_load_failed) {
            // Retry from the failed layout: state 1 shows a loading view, then the first page of
            // 20 rows is requested again.
            differentLoadState(1);
            getDynamicFromNet(20);
        } else if (viewId == R.id.btn_del) {
            // The edit popup and any confirm dialog still open are closed first, so only one
            // dialog is tracked in mCurrentDialog.
            dismissPopupWindow();
            dismissConfirmDialog();
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
            // The dialog returned by MaterialDialogUtil is cast to MaterialDialog, and its builder
            // makes a new dialog that replaces mCurrentDialog. Confirming deletes the row at
            // mCurrentClickPosition, which was set by the last edit click.
            mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().cancelable(true).content(R.string.SureToDeleteThisDynamic).positiveText(getResources().getString(R.string.confirm_message)).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    deleteDynamic();
                }
            }).negativeText(getResources().getString(R.string.cancel_message)).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            }).show();

        } else if (viewId == R.id.btn_cancel) {
            dismissPopupWindow();
        }
    }

    @Override
    public void onRefresh() {
        //当加载完后，需要主动停止加载动画
        mXRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Swipe refresh is disabled while a page loads, so a refresh cannot replace the list
        // mid-append; every outcome below re-enables it.
        mSfl_refresh.setEnabled(false);
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            // Asks for 20 rows older than mBottomDynamicCreateTime.
            MxrRequest request = new MxrRequest(Request.Method.GET, URLS.LOAD_MORE_MY_DYNAMIC + Cryption.encryptionToStr(String.valueOf(mUser.getUserID()), true) + "&timestamp=" + mBottomDynamicCreateTime + "&rows=" + 20, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (!mActivityIsCreate) return;
                    if (ResponseHelper.isErrorResponse(response, MyDynamicActivity.this)) {
                        // Error code 404 means there are no older posts. The footer switches to
                        // "no more" and paging stays off until a later refresh path re-enables it.
                        if (ResponseHelper.getResponseHeader(response).getErrCode() == 404) {
                            mSfl_refresh.setEnabled(true);
                            mXRecyclerView.setNoMore(true);
                            mXRecyclerView.setLoadingMoreEnabled(false);
                        } else {
                            mXRecyclerView.loadMoreComplete();
                            mXRecyclerView.smoothToHideFooterView();
                            mSfl_refresh.setEnabled(true);
                        }
                        return;
                    }
                    String body = Cryption.decryption(response.optString("Body"));
                    try {
                        JSONArray jsonArray = new JSONObject(body).optJSONArray("list");
                        // An empty page appends nothing and leaves the cursors unchanged; the
                        // footer is still completed below.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(jsonArray.getJSONObject(i));
                                mDynamicList.add(dynamic);
                            }
                            // setParameter moves the bottom cursor to the last appended item, so
                            // the next page starts after it.
                            setParameter();
                            mDynamicXrvAdapter.notifyDataSetChanged();
                        }
                        mXRecyclerView.loadMoreComplete();
                        mSfl_refresh.setEnabled(true);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!mActivityIsCreate) return;
                    if (MxrRequest.timeOutError(mContext, error)) {
                        mXRecyclerView.loadMoreComplete();
                        mXRecyclerView.smoothToHideFooterView();
                        mSfl_refresh.setEnabled(true);
                    } else {
                        mXRecyclerView.loadMoreComplete();
                        mXRecyclerView.smoothToHideFooterView();
                        mSfl_refresh.setEnabled(true);
                        MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_bad), Toast.LENGTH_SHORT);
                    }
                }
            });
            VolleyManager.getInstance().addRequest(request);
        } else {
            // Offline paging waits 2000 ms, then closes the footer, re-enables refresh and shows a
            // network-error toast.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mXRecyclerView.loadMoreComplete();
                    mXRecyclerView.smoothToHideFooterView();
                    mSfl_refresh.setEnabled(true);
                    MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_error), Toast
                            .LENGTH_SHORT);
                }
            }, 2000);
        }

    }

    /**
     * 动态提示
     */
    private void tipNewDynamicCount(String content) {
        // The banner slides in with push_top_in. After 1000 ms it plays push_top_out, and when
        // that exit starts the swipe spinner stops and paging is re-enabled. So a refresh that
        // ends here stops spinning about one second after the banner appears.
        mTv_new_dynamic.setVisibility(View.VISIBLE);
        mTv_new_dynamic.setText(content);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_top_in);
        mTv_new_dynamic.startAnimation(animation);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Animation exitAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_top_out);
                mTv_new_dynamic.startAnimation(exitAnimation);
                exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mSfl_refresh.setRefreshing(false);
                        mXRecyclerView.setLoadingMoreEnabled(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The banner is set to GONE only once the exit animation ends, so it stays
                        // visible while sliding out.
                        mTv_new_dynamic.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 1000);
    }

    /**
     * 动态列表中的Item点击监听
     */
    @Override
    public void onMyItemClick(View itemView, View clickView, int position) {
        // Kept so clickPraise can find the like-animation view inside the clicked row.
        mDynamicItemView = itemView;
        // Adapter positions are one ahead of list indexes; position 3 maps to index 2, and
        // position 0 would give -1, which is clamped to 0.
        mCurrentClickPosition = position - 1;
        if (mCurrentClickPosition < 0) {
            mCurrentClickPosition = 0;
        }
        int id = clickView.getId();
        if (id == R.id.ll_like) {//点赞

            clickPraise();

        } else if (id == R.id.ll_comment) {//评论
            Dynamic dynamic = mDynamicList.get(mCurrentClickPosition);
            // A post that already has comments opens its detail page. A post with none opens the
            // comment dialog directly, with comment type 5 and no target comment or reply user.
            if (dynamic.getCommentNum() > 0) {
                Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                intent.putExtra("dynamicId", dynamic.getDynamicId());
                startActivity(intent);
            } else {
                showCommentDialog(dynamic, itemView, 5, "", "");
            }

        } else if (id == R.id.ll_transmit) {//转发
            Intent intent = new Intent(mContext, PublishDynamicActivity.class);
            intent.putExtra("transmit_or_publish_code", 100);
            // The Dynamic object itself goes into the intent extra, so it must be Serializable or
            // Parcelable; the repost screen is started for a result with request code 109.
            intent.putExtra("dynamic", mDynamicList.get
                    (mCurrentClickPosition));
            startActivityForResult(intent, 109);
        } else if (id == R.id.iv_edit_list) {//编辑
            //先让上一个PopupWindow消失
            dismissPopupWindow();
            showPopupWindow();
        } else if (id == R.id.ll_dream_group_dynamic) {//进入动态详情页面
            Intent intent = new Intent(mContext, DynamicDetailActivity.class);
            intent.putExtra("dynamicId", mDynamicList.get(mCurrentClickPosition).getDynamicId());
            startActivity(intent);

        } else if (id == R.id.ll_book_info) {//绘本详情
            Intent intent = new Intent(mContext, BookDetailActivity.class);
            intent.putExtra("bookGUID", mDynamicList.get(mCurrentClickPosition).getContentBookId());
            intent.putExtra("download_source_type", 13);
            startActivity(intent);
        } else if (id == R.id.ll_transpond_book_info) {//转发内容中的绘本详情
            Intent intent = new Intent(mContext, BookDetailActivity.class);
            intent.putExtra("bookGUID", mDynamicList.get(mCurrentClickPosition).getContentBookId());
            intent.putExtra("download_source_type", 13);
            startActivity(intent);
        } else if (id == R.id.tv_join_qa) {//参加问答 (登陆验证)
            // The exam screen opens only after checkNetAndLogin passes.
            if (MethodUtil.getInstance().checkNetAndLogin(this)) {
                Intent intent = new Intent(this, ExamActivity.class);
                intent.putExtra("qaId", mDynamicList.get(mCurrentClickPosition).getQaId());
                startActivity(intent);
            }
        } else if (id == R.id.ll_transpond_answer || id == R.id.ll_answer) {//去答题
            Intent intent = new Intent(mContext, QAActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_transpond_egg || id == R.id.ll_egg) {

            String url = PreferenceKit.getString(mContext, "swingEggUrl");
            // The link saved in preferences under "swingEggUrl" is used when present;
            // URLS.GET_SWING_EGG is the default when none is stored.
            if (url == null) {
                url = URLS.GET_SWING_EGG;
            }
            ARouter.getInstance().build("/oldApp/SwingEggWebViewActivity").withString("url", url).navigation();
        }

    }

    @Override
    public void onMyPartialTextViewClick(View itemView, View textViewId, int
            position, String stringId) {
        mDynamicItemView = itemView;
        // Same position-to-index mapping as onMyItemClick, stored for later use.
        mCurrentClickPosition = position - 1;
        if (mCurrentClickPosition < 0) {
            mCurrentClickPosition = 0;
        }
        //跳转到话题模块

        int id = textViewId.getId();
        if (id == R.id.ptv_dynamic_content) {//主动态中内容
            // Only a fragment wrapped in '#' at both ends opens the topic page, with the marks
            // kept; "#reading#" opens it, while "#reading" or "reading" does nothing.
            if (stringId.startsWith("#") && stringId.endsWith("#")) {
                Intent intent = new Intent(mContext, TopicPageActivity.class);
                intent.putExtra("topicName", stringId);
                startActivity(intent);
            }
        } else if (id == R.id.ptv_transpond_content) {//转发内容
            // Text inside a reposted post follows the same topic rule.
            if (stringId.startsWith("#") && stringId.endsWith("#")) {
                Intent intent = new Intent(mContext, TopicPageActivity.class);
                intent.putExtra("topicName", stringId);
                startActivity(intent);
            }
        }

    }

    /**
     * @param dynamic 当前需要评论的动态对象
     */
    private void showCommentDialog(final Dynamic dynamic, final View itemView, int
            commentType, String conentId, String replyedUserName) {
        final MessageComment mMessageComment = MessageComment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putLong("dynamic_id", dynamic.getDynamicId());
        bundle.putInt("commentType", commentType);
        // The optional keys are added only when non-empty, so the empty strings passed by
        // onMyItemClick leave them out of the bundle.
        if (!TextUtils.isEmpty(conentId)) {
            bundle.putString("conentId", conentId);
        }
        if (!TextUtils.isEmpty(replyedUserName)) {
            bundle.putString("replyedUserName", replyedUserName);
        }
        bundle.putString("fromwhere", "DynamicDetailActivity");
        bundle.putInt("mCurrentPage", 3);
        mMessageComment.setArguments(bundle);
        mMessageComment.setOnCommentListener(new MessageComment.OnCommentListener() {
            @Override
            public void onCommentSucceed(DynamicComment dynamicComment) {
                if (dynamic.getDynamicCommentList() != null) {
                    dynamic.getDynamicCommentList().add(dynamicComment);
                    dynamic.setCommentNum(1);
                } else {
                    ArrayList<DynamicComment> dc = new ArrayList<DynamicComment>();
                    dc.add(dynamicComment);
                    dynamic.setDynamicCommentList(dc);
                    dynamic.setCommentNum(1);

                }
                // The row is refreshed through the post's index in mDynamicList; the list adds
                // its header row itself.
                int childAdapterPosition = mDynamicList.indexOf(dynamic);
                mDynamicXrvAdapter.notifyItemChanged(childAdapterPosition);
                mMessageComment.dismiss();
            }

            @Override
            public void onCommentFailed(int type, String msg) {
                // A failed send shows a fixed error toast and leaves the dialog open.
                ToastUtil.showSuggestionErrorToast("发送失败").show();
            }

            @Override
            public void onCommentSucceed(int dynamicId, String commentId) {

            }

        });
        mMessageComment.setChangeListener(new MessageComment.LayoutChangeListener() {
            @Override
            public void onLayout(int keyBoardY) {
                // Scrolls the list so the row's action bar clears the keyboard. For example, a row
                // bottom of 1200, keyboard top of 1000, bar height of 80 and a margin of 20 give
                // 300, which scrolls the content up 300 px; a result of 0 or less means the bar is
                // already visible.
                int view_bottom = itemView.getBottom();
                int ewTop = itemView.findViewById(R.id.ll_operate).getHeight();
                int bottom = view_bottom - keyBoardY + ewTop + (int) getResources().getDimension(R.dimen.login_register_10);
                if (bottom > 0) {
                    mXRecyclerView.smoothScrollBy(0, bottom);
                }
            }
        });
        // The dialog is shown as a fragment with the tag "comment".
        mMessageComment.show(getSupportFragmentManager(), "comment");
    }

    private void dismissPopupWindow() {
        // Guards against both an unset popup and one that is already closed.
        if (mPopupWindow != null && mPopupWindow
                .isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void dismissConfirmDialog() {
        // Closes the last confirm dialog only if it still exists and is showing.
        if (mCurrentDialog != null && mCurrentDialog
                .isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    private void showPopupWindow() {
        // The shared popup is set up for the user's own posts: only the delete row is visible, and
        // the other two action rows are hidden.
        mParentPopupView.findViewById(R.id.ll_not_like).setVisibility(View.GONE);
        mParentPopupView.findViewById(R.id.ll_del).setVisibility(View.VISIBLE);
        mParentPopupView.findViewById(R.id.ll_inform).setVisibility(View.GONE);
        mChildPopupView.startAnimation(AnimationUtils.loadAnimation(mContext, R
                .anim.push_bottom_in));
        // The popup is anchored to the bottom centre of the window that holds the list, and the
        // panel slides in with push_bottom_in.
        mPopupWindow.showAtLocation(mXRecyclerView, Gravity
                .BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private void clickPraise() {
        TextView tv_comment_praise_ani = (TextView) mDynamicItemView.findViewById(R.id
                .tv_comment_praise_ani);
        // Optimistic toggle. An unliked post with 7 likes becomes 8 and liked, and a like request
        // is sent; a liked post with 7 becomes 6 and unliked, and an unlike request is sent. A
        // failed request does not roll the list back; it queues the action in the cache instead.
        int praiseNumber = mDynamicList.get(mCurrentClickPosition).getPraiseNum();
        if (!mDynamicList.get(mCurrentClickPosition).isHasPraised()) {
            tv_comment_praise_ani.setVisibility(View.INVISIBLE);
            mDynamicList.get(mCurrentClickPosition).setPraiseNum(praiseNumber + 1);
            mDynamicList.get(mCurrentClickPosition).setHasPraised(true);
            // A full notify redraws the row with the new count and like state; the animation view
            // stays invisible in both branches.
            mDynamicXrvAdapter.notifyDataSetChanged();
            dynamicPraise();
        } else {//取消点赞
            tv_comment_praise_ani.clearAnimation();
            tv_comment_praise_ani.setVisibility(View.INVISIBLE);
            mDynamicList.get(mCurrentClickPosition).setPraiseNum(praiseNumber - 1);
            mDynamicList.get(mCurrentClickPosition).setHasPraised(false);
            mDynamicXrvAdapter.notifyDataSetChanged();
            cancelDynamicPraise();
        }

    }

    private void dynamicPraise() {
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            // The post is captured before the async call, so the callbacks cache the post that was
            // liked even if mCurrentClickPosition changes meanwhile.
            final Dynamic praiseDynamic = mDynamicList.get(mCurrentClickPosition);
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DYNAMIC_PRAISE_URL, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (!mActivityIsCreate) return;
                    if (ResponseHelper.isErrorResponse(response, MyDynamicActivity.this)) {
                        // Any error code other than 600002, and any transport failure, queue the
                        // like in the cache as type 3.
                        if (ResponseHelper.getResponseHeader(response).getErrCode() != 600002) {
                            writeDynamicToCache(praiseDynamic, 3);
                        }
                        return;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!mActivityIsCreate) return;
                    writeDynamicToCache(praiseDynamic, 3);
                }
            }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("userId", mUser.getUserID());
                    map.put("dynamicId", praiseDynamic.getDynamicId());
                    map.put("userLogo", mUser.getImagePath());
                    map.put("userName", mUser.getName());
                    return encryptionBody(map);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            // Offline, the like is queued at once without a request.
            unUpLoadDataWriterToCache(3);
        }

    }

    private void cancelDynamicPraise() {
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            final Dynamic cancelDynamic = mDynamicList.get(mCurrentClickPosition);
            // DELETE to the unlike endpoint, with the post id in the path and the Base64 of the
            // encrypted user id as the uid query.
            MxrRequest request = new MxrRequest(Request.Method.DELETE, URLS.CANCEL_DYNAMIC_PRAISE_URL + mDynamicList.get(mCurrentClickPosition).getDynamicId() + "/unlike?uid=" + Base64.encode(Cryption.encryption(String.valueOf(mUser.getUserID()), true)), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (!mActivityIsCreate) {
                        return;
                    }
                    if (ResponseHelper.isErrorResponse(response, MyDynamicActivity.this)) {
                        // Any error code other than 600002, and any transport failure, queue the
                        // unlike as type 4.
                        if (ResponseHelper.getResponseHeader(response).getErrCode() != 600002) {
                            writeDynamicToCache(cancelDynamic, 4);
                        }
                        return;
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
            unUpLoadDataWriterToCache(4);
        }

    }

    private void deleteDynamic() {
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            // The post is captured before the row is removed below, because the response arrives
            // only after that removal.
            final Dynamic deletedDynamic = mDynamicList.get(mCurrentClickPosition);
            MxrRequest mxrRequest = new MxrRequest(Request.Method.DELETE, String
                    .format(URLS.DELETE_DYNAMIC, mDynamicList.get(mCurrentClickPosition)
                            .getDynamicId()) + Cryption.encryptionToStr(String.valueOf(mUser.getUserID()),
                    true), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (!mActivityIsCreate) {
                        return;
                    }
                    if (ResponseHelper.isErrorResponse(response, MyDynamicActivity.this)) {
                        // Every error response and every transport failure queue the delete as
                        // type 5.
                        writeDynamicToCache(deletedDynamic, 5);
                        return;
                    }
                    Cryption.decryption(response.optString("Body"));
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
            VolleyManager.getInstance().addRequest(mxrRequest);
        } else {
            unUpLoadDataWriterToCache(5);
        }

        // The row is removed locally right after the request is queued or cached, whatever the
        // server later answers; mCurrentClickPosition is passed as a list index, not an adapter
        // position.
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            mDynamicXrvAdapter.deleteItemDataNoHead(mCurrentClickPosition);
        }
    }

    /**
     * 未上传的数据写入缓存
     * 点赞3，取消点赞4，删除动态5
     */
    private void unUpLoadDataWriterToCache(int type) {
        // Bounds check, so a stale click index past the end of the list writes nothing.
        if (mDynamicList != null && mCurrentClickPosition < mDynamicList.size()) {
            writeDynamicToCache(mDynamicList.get(mCurrentClickPosition), type);
        }

    }

    private void writeDynamicToCache(Dynamic dynamic, int type) {
        // Stamps the action type and the signed-in user onto the Dynamic object itself, which is
        // the same object held in mDynamicList, before merging it into the pending file.
        dynamic.setOperateType(type);
        dynamic.setLoginUserId(mUser.getUserID());
        dynamic.setLoginUserLogo(mUser.getImagePath());
        dynamic.setLoginUserName(mUser.getName());
        findDataFromSD(dynamic, type);
    }

    private void findDataFromSD(Dynamic dynamic, int type) {
        // Read-modify-write on the pending-action file: the scratch list is rebuilt from disk on
        // each call, so entries from earlier calls are kept.
        mUnUpLoadDynamicList.clear();
        String dataFromCache = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant
                .UNUPLOAD_DYNAMIC_DATA_FILE);
        try {
            // If the stored text is not a JSON object, the JSONException is caught and the merge
            // starts from an empty list, so the rewrite below keeps only the new entry.
            JSONArray jsonArray = new JSONObject(dataFromCache).optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Dynamic dynamicFromJsonObject = OperateJsonObject
                            .getDynamicFromJsonObject(jsonArray.optJSONObject(i));
                    mUnUpLoadDynamicList.add(dynamicFromJsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean exit = false;
        // For like and unlike, any pending entry with the same client UUID is removed, and the new
        // one is then dropped. So a queued like on post A followed by an unlike on A leaves
        // nothing pending, and a second toggle queues again.
        if (type == 3 || type == 4) {
            for (Iterator<Dynamic> it = mUnUpLoadDynamicList.iterator(); it.hasNext(); ) {
                Dynamic value = it.next();
                if (dynamic.getClientUuid().equals(value.getClientUuid())) {
                    it.remove();
                    exit = true;
                }
            }
            if (!exit) {
                mUnUpLoadDynamicList.add(dynamic);
            }
        } else {
            // Deletes are appended without a duplicate check.
            mUnUpLoadDynamicList.add(dynamic);
        }
        //写入到cache
        OperateJsonObject.writerDataToCache(mUnUpLoadDynamicList, MXRConstant
                .UNUPLOAD_DYNAMIC_DATA_FILE, "list");
    }

    /**
     * 界面不同加载的状态
     */
    private void differentLoadState(int state) {
        // State 1 shows loading (the full-page spinner on the first load, the small loading layout
        // after that); 2 shows the failed layout and hides the list; 3 shows the list or the empty
        // layout depending on mNoDynamic. Any other value changes nothing.
        switch (state) {
            case 1://初始状态加载中
                if (isFirstRequestData) {
                    mLoadFailedLayout.setVisibility(View.GONE);
                    mSfl_Loading.setVisibility(View.VISIBLE);
                    mSfl_Loading.setRefreshing(true);
                    mLoadingLayout.setVisibility(View.GONE);
                } else {
                    mLoadFailedLayout.setVisibility(View.GONE);
                    mSfl_Loading.setVisibility(View.GONE);
                    mSfl_Loading.setRefreshing(false);
                    mLoadingLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2://初始状态加载失败
                mLoadFailedLayout.setVisibility(View.VISIBLE);
                mSfl_Loading.setVisibility(View.GONE);
                mSfl_Loading.setRefreshing(false);
                mSfl_refresh.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                mNoDynamicLayout.setVisibility(View.GONE);
                break;
            case 3://加载内容
                if (mNoDynamic) {
                    mSfl_Loading.setVisibility(View.GONE);
                    mSfl_Loading.setRefreshing(false);
                    mLoadFailedLayout.setVisibility(View.GONE);
                    mSfl_refresh.setVisibility(View.GONE);
                    mLoadingLayout.setVisibility(View.GONE);
                    mNoDynamicLayout.setVisibility(View.VISIBLE);
                } else {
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


    private void setParameter() {
        // An empty list resets both cursors to 0, so the next count request and page request start
        // from timestamp 0.
        if (mDynamicList == null || mDynamicList.isEmpty()) {
            mTopDynamicCreateTime = 0;
            mBottomDynamicCreateTime = 0;
        } else {
            // Rows arrive with the first item as the top of the list; with create times 500, 400
            // and 300, top becomes 500 and bottom becomes 300.
            mTopDynamicCreateTime = mDynamicList.getFirst().getCreateTime();
            mBottomDynamicCreateTime = mDynamicList.getLast().getCreateTime();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新开启始时间
        initStartTimeData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pageEventModel is created in onResume, and Android runs onResume before any onPause, so
        // it is set here.
        saveOneMinuteUserData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes late Volley callbacks return early, and removing handler
        // callbacks cancels the pending delayed toasts, failed-state switches and banner exits.
        mActivityIsCreate = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initStartTimeData() {
        // Each resume starts a new timing window and a fresh page event with an empty click list.
        startTime = System.currentTimeMillis();// 开始时间
        pageEventModel = new com.syviria.common.utils.OneMinuteUtil.PageEventModel();
        clickarray = new ArrayList<>();
    }

    private void saveOneMinuteUserData() {
        // Hands the page name, the resume time and the click list to OneMinuteBehaviorManager each
        // time the page pauses.
        pageEventModel.setName("MyDynamicActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel,
                clickarray);
    }
}
