/*
 * Shows the signed-in user's own posts in a list with pull-to-refresh, paging and per-item
 * actions. The first load and any retry fetch 20 rows through getDynamicFromNet. A pull first asks
 * the server how many posts are newer than the top item's create time, then reloads 60 rows and
 * shows that count in a banner. Scrolling down fetches 20 rows older than the bottom item's create
 * time. Item clicks open detail, book, exam, topic or web screens, or toggle a like, comment or
 * delete in place. Like, unlike or delete calls that fail or run offline are merged into a file of
 * posts waiting for upload.
 */
package com.syviria.oldapp.dreambook.fragment.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syviria.oldapp.dreambook.activity.QAActivity;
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
 * 我的动态页面
 */
public class MyDynamicFragment extends Fragment implements View.OnClickListener,
        XRecyclerView.LoadingListener, DreamGroupDynamicXrvAdapter.MyItemClickListener {
    /**
     * Taken from the shared layout and hidden at once in initView, together with its shadow view.
     */
    protected Toolbar toolbar;
    /**
     * Set in onCreateView before initView runs, because initRecyclerView finds the list view
     * through this field rather than through a parameter.
     */
    protected View rootView;
    private XRecyclerView mXRecyclerView;
    private SwipeRefreshLayout mSfl_refresh;
    private SwipeRefreshLayout mSfl_Loading;
    private LinearLayout mLoadingLayout;
    private LinearLayout mLoadFailedLayout;
    private TextView mTvLoadFailed;
    /**
     * Created in initView and passed to the adapter's constructor. After that it is only changed
     * in place: cleared and refilled by a full load, appended to by paging, and shortened through
     * the adapter on delete. Each change is followed by a notify call.
     */
    private LinkedList<Dynamic> mDynamicList;
    private TextView mTv_new_dynamic;
    private LinearLayout mNoDynamicLayout;
    /**
     * Index into mDynamicList of the last clicked item. The delete popup and the cache writer
     * read it after the click, not at the moment of the click.
     */
    private int mCurrentClickPosition;
    /**
     * Create time of the first list item, set by setParameter and sent as the timestamp of the
     * new-count request; it is 0 while the list is empty.
     */
    private long mTopDynamicCreateTime;
    /**
     * One popup, built once in initView and reused for the edit menu of every item.
     */
    private PopupWindow mPopupWindow;
    /**
     * Root of the popup layout; a tap on it outside the buttons slides the panel out and then
     * closes the popup.
     */
    private View mParentPopupView;
    /**
     * Inner panel of the popup that carries the slide-in and slide-out animations.
     */
    private View mChildPopupView;
    /**
     * Delete confirmation dialog that is on screen or was last shown; it is kept so the next
     * delete tap can close it before building a new one.
     */
    private Dialog mCurrentDialog;
    /**
     * Runs the delayed main-thread work: the 2-second offline pauses, the 1-second banner and the
     * 200 ms popup close. onDestroy removes every pending callback.
     */
    private Handler mHandler = new Handler();
    /**
     * Scratch list that findDataFromSD clears and refills from the cache file on each call before
     * writing it back.
     */
    private List<Dynamic> mUnUpLoadDynamicList;
    private DreamGroupDynamicXrvAdapter mDynamicXrvAdapter;
    /**
     * Row view of the last clicked item; clickPraise looks up the like animation view inside it.
     */
    private View mDynamicItemView;
    /**
     * Stored in onAttach, which runs before onCreateView needs it for inflation and resource
     * lookups.
     */
    private Context mContext;
    /**
     * True from initData until onDestroy. Every network callback returns at once when it is false,
     * so late responses touch no views.
     */
    private boolean mActivityIsCreate;
    /**
     * Create time of the last list item, sent as the timestamp of the next load-more request so
     * the server returns older rows.
     */
    private long mBottomDynamicCreateTime;
    /**
     * Parsed from the new-count response and read by the next successful list load to pick the
     * banner text.
     */
    private int mNewDynamicCount;
    /**
     * Set by the list request just before differentLoadState(3), which reads it to choose the
     * empty layout over the list.
     */
    private boolean mNoDynamic;
    /**
     * Loaded once in initData; every request builds its URL or body from this user's ID, and the
     * cache writer copies its name and image path.
     */
    private User mUser;
    /**
     * True until the first list load succeeds. While true, no new-count banner is shown, and
     * loading state 1 uses the full-screen spinner instead of the inline loading layout.
     */
    private boolean isFirstRequestData = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_dynamic, null);
        // The order matters: the views must exist before initData starts the first request whose
        // callbacks update them, and before initListener attaches listeners to them.
        initView(rootView);
        initData();
        initListener();
        return rootView;
    }

    private void initView(View view) {
        // Both lists are created before initRecyclerView gives mDynamicList to the adapter.
        mDynamicList = new LinkedList<>();
        mUnUpLoadDynamicList = new ArrayList<>();
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        view.findViewById(R.id.bar_shadow_top).setVisibility(View.GONE);
        mLoadFailedLayout = (LinearLayout) view.findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) view.findViewById(R.id.tv_load_failed);
        mLoadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
        mNoDynamicLayout = (LinearLayout) view.findViewById(R.id.ll_no_dynamic);
        mTv_new_dynamic = (TextView) view.findViewById(R.id.tv_new_dynamic);
        // The popup content is inflated with no parent and wrapped once in the popup window.
        mParentPopupView = LayoutInflater.from(mContext).inflate(R.layout.dream_group_popup_layout, null);
        mPopupWindow = new PopupWindowCtrlView(mContext, mParentPopupView);
        mChildPopupView = mParentPopupView.findViewById(R.id.ll_popup_view);
        //加载等待框
        mSfl_Loading = (SwipeRefreshLayout) view.findViewById(R.id.sfl_loading);
        //初始时是加载状态
        mSfl_Loading.setRefreshing(true);
        mSfl_Loading.setColorSchemeColors(mContext.getResources().getColor(R.color.text_blue_color));
        //下拉刷新
        mSfl_refresh = (SwipeRefreshLayout) view.findViewById(R.id.sfl_refresh);
        mSfl_refresh.setColorSchemeColors(mContext.getResources().getColor(R.color.text_blue_color));
        mSfl_refresh.setEnabled(true);
        // A pull turns load-more off so paging and refresh never run together. Each way out of the
        // refresh turns it back on: error, offline, or the banner animation.
        mSfl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mXRecyclerView.setLoadingMoreEnabled(false);
                if (MethodUtil.getInstance().checkNetwork(mContext)) {
                    refreshDynamicServer();
                } else {
                    // When offline, the spinner keeps turning for 2 seconds before it stops and
                    // the network toast appears.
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
        initRecyclerView();
    }

    /**
     * 初始化xRecyclerView,adapter
     */
    private void initRecyclerView() {
        // Looked up through rootView, which onCreateView assigned before calling initView.
        mXRecyclerView = (XRecyclerView) rootView.findViewById(R.id.xrv_my_dynamic);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mDynamicXrvAdapter = new DreamGroupDynamicXrvAdapter(mDynamicList, mContext);
        mXRecyclerView.setAdapter(mDynamicXrvAdapter);
        mXRecyclerView.setLoadingMoreEnabled(true);
        // The list's own pull-to-refresh is off; the surrounding SwipeRefreshLayout handles pulls
        // instead, so onRefresh here only completes the list's refresh state.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingListener(this);
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mXRecyclerView.setLoadingMoreProgressStyle(2);
        mXRecyclerView.setRefreshProgressStyle(-1);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Set before the first request so its callbacks are not ignored.
        mActivityIsCreate = true;
        mUser = MXRDBManager.getInstance(mContext).getUserIfExist();
        // The first load asks for 20 rows; a pull later reloads with 60.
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

        // The double-click guard keeps a fast second tap from starting the exit animation twice.
        mParentPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // The panel slides out first; the delayed dismiss of 200 ms lets the animation
                // play before the window closes.
                mChildPopupView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //退出动画完成时再将其消失
                        mPopupWindow.dismiss();
                    }
                }, 200);
            }
        });

        // Both buttons go to this fragment's onClick, which tells them apart by view id.
        mParentPopupView.findViewById(R.id.btn_del).setOnClickListener(this);
        mParentPopupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * First step of a pull refresh. It asks for the number of posts newer than
     * mTopDynamicCreateTime and, on success, stores the count and reloads the list. For example,
     * with a top create time of 1000 the URL ends in "&timestamp=1000"; a decrypted body of "3"
     * sets mNewDynamicCount to 3, and after the 60-row reload the banner shows 3.
     */
    private void refreshDynamicServer() {
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.MY_REFRESH_DYNAMIC_COUNT +
                Cryption.encryptionToStr(String.valueOf(mUser.getUserID()), true) + "&timestamp="
                + mTopDynamicCreateTime,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!mActivityIsCreate) {
                            return;
                        }

                        if (ResponseHelper.isErrorResponse(response, mContext)) {
                            mXRecyclerView.setLoadingMoreEnabled(true);
                            int errCode = ResponseHelper.getResponseHeader(response).getErrCode();
                            // An error code of 404 from the count request is shown as "no new
                            // items", and that tip also stops the refresh spinner. Other codes
                            // stop it at once.
                            if (errCode == 404) {
                                tipNewDynamicCount(mContext.getString(R.string.have_no_new_dynamic));
                            } else {
                                mSfl_refresh.setRefreshing(false);
                            }
                        } else {
                            // The body is encrypted; it is decrypted and parsed as a whole integer
                            // count.
                            String newDynamicCount = Cryption.decryption(response.optString("Body"));

                            mNewDynamicCount = Integer.parseInt(newDynamicCount);
                            // The network is checked again before the second request; when
                            // offline, the refresh ends here with a toast.
                            if (MethodUtil.getInstance().checkNetwork(mContext)) {
                                getDynamicFromNet(60);
                            } else {
                                mSfl_refresh.setRefreshing(false);
                                mXRecyclerView.setLoadingMoreEnabled(true);
                                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After onDestroy the response is dropped without touching views.
                if (!mActivityIsCreate) {
                    return;
                }
                mSfl_refresh.setRefreshing(false);
                mXRecyclerView.setLoadingMoreEnabled(true);
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_bad), Toast.LENGTH_SHORT);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Full reload that replaces the list with the newest pageSize rows. An error code of 404 sets
     * mNoDynamic and shows the empty layout; any other error, or a network failure, shows the
     * load-failed layout. On success the list is rebuilt, the timestamps are updated, and after
     * any load but the first a banner shows the count from the last count request. Offline, the
     * failed layout appears after 2 seconds.
     */
    private void getDynamicFromNet(int pageSize) {
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.GET_MT_DYNAMIC_LIST +
                    Cryption.encryptionToStr(String.valueOf(mUser.getUserID()), true) +
                    "&rows=" + pageSize,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (!mActivityIsCreate) {
                                return;
                            }

                            if (ResponseHelper.isErrorResponse(response, mContext)) {
                                mSfl_refresh.setRefreshing(false);
                                mXRecyclerView.setLoadingMoreEnabled(true);
                                int errCode = ResponseHelper.getResponseHeader(response).getErrCode();
                                if (errCode == 404) {
                                    // mNoDynamic must be set before differentLoadState(3), which
                                    // reads it to choose the empty layout.
                                    mNoDynamic = true;
                                    differentLoadState(3);
                                } else {
                                    differentLoadState(2);
                                }
                            } else {
                                // Cleared before state 3 so a list that is now filled shows the
                                // list layout, not an earlier empty one.
                                mNoDynamic = false;
                                differentLoadState(3);
                                // Replacing, not merging: earlier items are dropped before the new
                                // page is parsed.
                                mDynamicList.clear();
                                String content = Cryption.decryption(response.optString("Body"));
                                try {
                                    JSONArray mResponseData = new JSONObject(content).optJSONArray("list");
                                    for (int i = 0; i < mResponseData.length(); i++) {
                                        JSONObject dynamicObject = mResponseData.getJSONObject(i);
                                        Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(dynamicObject);
                                        mDynamicList.add(dynamic);
                                    }

                                    // Runs after the list is filled so the top and bottom
                                    // timestamps follow the new first and last items.
                                    setParameter();

                                    // The banner appears only on loads after the first. With
                                    // mNewDynamicCount at 0 it reads "no new"; at 5 the
                                    // have_new_dynamic format string is filled with 5.
                                    if (!isFirstRequestData) {
                                        if (mNewDynamicCount == 0) {
                                            tipNewDynamicCount(mContext.getString(R.string.have_no_new_dynamic));
                                        } else {
                                            tipNewDynamicCount(String.format(mContext.getString(R.string.have_new_dynamic), mNewDynamicCount));
                                        }
                                    }

                                    // Cleared only on a successful parse, so a failed first load
                                    // retried from the failed layout still counts as first.
                                    isFirstRequestData = false;

                                    mDynamicXrvAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (!mActivityIsCreate) {
                                return;
                            }
                            mSfl_refresh.setRefreshing(false);
                            mXRecyclerView.setLoadingMoreEnabled(true);
                            if (MxrRequest.timeOutError(mContext, error)) {
                                differentLoadState(2);
                            } else {
                                differentLoadState(2);
                            }
                        }
                    });
            VolleyManager.getInstance().addRequest(mxrRequest);
        } else {
            // Offline, the failed layout appears after 2 seconds; its retry text calls this method
            // again.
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
        // A second tap within the guard's window is ignored, so one tap cannot queue two loads or
        // two dialogs.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_load_failed) {
            // State 1 picks the full-screen or inline spinner by isFirstRequestData before the
            // retry request goes out.
            differentLoadState(1);
            getDynamicFromNet(20);
        } else if (id == R.id.btn_del) {
            // The popup and any earlier confirm dialog are closed first, so only one dialog is on
            // screen and mCurrentDialog refers to it.
            dismissPopupWindow();
            dismissConfirmDialog();
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
            // The helper's dialog is cast to MaterialDialog and its builder reused; show() returns
            // the new dialog, which is stored. Confirming deletes the item at
            // mCurrentClickPosition as it stands at that moment.
            mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
                    .cancelable(true)
                    .content(R.string.SureToDeleteThisDynamic)
                    .positiveText(getResources().getString(R.string.confirm_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            deleteDynamic();
                        }
                    })
                    .negativeText(getResources().getString(R.string.cancel_message))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (id == R.id.btn_cancel) {
            dismissPopupWindow();
        }
    }

    @Override
    public void onRefresh() {
        mXRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        mSfl_refresh.setEnabled(false);
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.LOAD_MORE_MY_DYNAMIC +
                    Cryption.encryptionToStr(String.valueOf(mUser.getUserID()), true) +
                    "&timestamp=" + mBottomDynamicCreateTime + "&rows=" + 20,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (!mActivityIsCreate) {
                                return;
                            }
                            if (ResponseHelper.isErrorResponse(response, mContext)) {
                                int errCode = ResponseHelper.getResponseHeader(response).getErrCode();
                                if (errCode == 404) {
                                    mSfl_refresh.setEnabled(true);
                                    mXRecyclerView.setNoMore(true);
                                    mXRecyclerView.setLoadingMoreEnabled(false);

                                } else {
                                    mXRecyclerView.loadMoreComplete();
                                    mXRecyclerView.smoothToHideFooterView();
                                    mSfl_refresh.setEnabled(true);
                                }
                            } else {
                                String content = Cryption.decryption(response.optString("Body"));
                                try {
                                    JSONArray mResponseData = new JSONObject(content).optJSONArray("list");
                                    // An empty page changes nothing but still completes the footer
                                    // and re-enables pulls.
                                    if (mResponseData.length() > 0) {
                                        for (int i = 0; i < mResponseData.length(); i++) {
                                            JSONObject dynamicObject = mResponseData.getJSONObject(i);
                                            Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(dynamicObject);
                                            mDynamicList.add(dynamic);
                                        }

                                        // Recomputes the bottom timestamp from the appended rows
                                        // so the next page starts after them.
                                        setParameter();

                                        mDynamicXrvAdapter.notifyDataSetChanged();
                                    }
                                    mXRecyclerView.loadMoreComplete();
                                    mSfl_refresh.setEnabled(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (!mActivityIsCreate) {
                                return;
                            }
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
            VolleyManager.getInstance().addRequest(mxrRequest);
        } else {
            // Offline, the footer stays for 2 seconds and then closes with a network toast, and
            // pulls are enabled again.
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

    private void tipNewDynamicCount(String dynamic_count) {
        // Shows the banner with the given text, then slides it out after 1 second. The refresh
        // spinner stops and load-more comes back on only when the slide-out starts, so the 404
        // path of refreshDynamicServer depends on this method to end the refresh.
        mTv_new_dynamic.setVisibility(View.VISIBLE);
        mTv_new_dynamic.setText(dynamic_count);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_top_in);
        mTv_new_dynamic.startAnimation(animation);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation pushTopOut = AnimationUtils.loadAnimation(mContext, R.anim.push_top_out);
                mTv_new_dynamic.startAnimation(pushTopOut);
                pushTopOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mSfl_refresh.setRefreshing(false);
                        mXRecyclerView.setLoadingMoreEnabled(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The banner is hidden only after the slide-out ends, so it stays visible
                        // while moving.
                        mTv_new_dynamic.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onMyItemClick(View groupHead, View view, int postion) {
        // Stored for clickPraise, which finds the like animation view inside this row.
        mDynamicItemView = groupHead;
        mCurrentClickPosition = postion - 1;
        if (mCurrentClickPosition < 0) {
            mCurrentClickPosition = 0;
        }
        int id = view.getId();
        if (id == R.id.ll_like) {
            // Like and unlike update the row first and then call the server.
            clickPraise();
        } else if (id == R.id.ll_comment) {
            Dynamic dynamic = mDynamicList.get(mCurrentClickPosition);
            //有评论列表、进入动态详情，无列表显示评论框
            if (dynamic.getCommentNum() > 0) {
                Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                intent.putExtra("dynamicId", dynamic.getDynamicId());
                startActivity(intent);
            } else {
                // Type 5 with an empty content id and user name, so showCommentDialog leaves both
                // keys out of the arguments.
                showCommentDialog(dynamic, groupHead, 5, "", "");
            }
        } else if (id == R.id.ll_transmit) {
            // Opens the publish screen to forward the post; the post object itself goes in as an
            // extra, with request code 109.
            Intent mIntent = new Intent(mContext, PublishDynamicActivity.class);
            mIntent.putExtra("transmit_or_publish_code", 100);
            mIntent.putExtra("dynamic", mDynamicList.get(mCurrentClickPosition));
            startActivityForResult(mIntent, 109);
        } else if (id == R.id.iv_edit_list) {
            // Closing first keeps a popup already on screen from being shown a second time.
            dismissPopupWindow();
            showPopupWindow();
        } else if (id == R.id.ll_dream_group_dynamic) {
            Intent intent = new Intent(mContext, DynamicDetailActivity.class);
            intent.putExtra("dynamicId", mDynamicList.get(mCurrentClickPosition).getDynamicId());
            startActivity(intent);
        } else if (id == R.id.ll_book_info) {
            Intent intent2 = new Intent(mContext, BookDetailActivity.class);
            intent2.putExtra("bookGUID", mDynamicList.get(mCurrentClickPosition).getContentBookId());
            intent2.putExtra("download_source_type", 13);
            startActivity(intent2);
        } else if (id == R.id.ll_transpond_book_info) {
            Intent intent3 = new Intent(mContext, BookDetailActivity.class);
            intent3.putExtra("bookGUID", mDynamicList.get(mCurrentClickPosition).getContentBookId());
            intent3.putExtra("download_source_type", 13);
            startActivity(intent3);
        } else if (id == R.id.tv_join_qa) {
            // The exam opens only when the network and login check passes.
            if (MethodUtil.getInstance().checkNetAndLogin(mContext)) {
                Intent intent4 = new Intent(mContext, ExamActivity.class);
                intent4.putExtra("qaId", mDynamicList.get(mCurrentClickPosition).getQaId());
                startActivity(intent4);
            }
        } else if (id == R.id.ll_transpond_answer//转发的答案
                || id == R.id.ll_answer) {//原创动态的答案
            startActivity(new Intent(mContext, QAActivity.class));
        } else if (id == R.id.ll_transpond_egg//转发的蛋
                || id == R.id.ll_egg) {//原创动态的蛋
            // A stored "swingEggUrl" preference wins; when it comes back null, the URL constant is
            // used.
            String swingEggUrl = PreferenceKit.getString(mContext, "swingEggUrl");
            if (swingEggUrl == null) {
                swingEggUrl = URLS.GET_SWING_EGG;
            }
            // Opens the egg web page through ARouter by its route path, passing the chosen URL.
            ARouter.getInstance().build("/oldApp/SwingEggWebViewActivity").withString("url", swingEggUrl).navigation();
        }
    }

    /**
     * Opens the comment dialog for one post. Arguments are packed into a Bundle, and keys whose
     * value is empty are left out. On success the new comment is added to the post's comment list,
     * creating the list if it is null, and only that row is redrawn. The layout listener scrolls
     * the list so the row's action bar stays above the input box. The mDynamicItemView parameter
     * hides the field of the same name inside this method.
     */
    private void showCommentDialog(final Dynamic dynamic, final View mDynamicItemView, final int commentType, String conentId, String replyedUserName) {
        final MessageComment mMessageComment = MessageComment.newInstance();
        Bundle args = new Bundle();
        args.putLong("dynamic_id", dynamic.getDynamicId());
        args.putInt("commentType", commentType);
        if (!TextUtils.isEmpty(conentId)) {
            args.putString("conentId", conentId);
        }
        if (!TextUtils.isEmpty(replyedUserName)) {
            args.putString("replyedUserName", replyedUserName);
        }
        args.putString("fromwhere", "DynamicDetailActivity");
        args.putInt("mCurrentPage", 3);
        mMessageComment.setArguments(args);
        mMessageComment.setOnCommentListener(new MessageComment.OnCommentListener() {
            @Override
            public void onCommentSucceed(DynamicComment dynamicComment) {
                //发表评论成功时，构造评论对象添加到集合中
                if (dynamic.getDynamicCommentList() != null) {
                    dynamic.getDynamicCommentList().add(dynamicComment);
                    // The comment count is set to 1 rather than raised, in both branches.
                    dynamic.setCommentNum(1);
                } else {
                    ArrayList<DynamicComment> commentList = new ArrayList<>();
                    commentList.add(dynamicComment);
                    dynamic.setDynamicCommentList(commentList);
                    dynamic.setCommentNum(1);
                }
                // Only the item's own row is redrawn, found from the post's index in the list.
                int adapterPosition = mDynamicList.indexOf(dynamic);
                mDynamicXrvAdapter.notifyItemChanged(adapterPosition);
                mMessageComment.dismiss();
            }

            @Override
            public void onCommentFailed(int statusCode, String message) {
                // Failure shows a fixed error toast and leaves the dialog open.
                ToastUtil.showSuggestionErrorToast("发送失败").show();
            }

            @Override
            public void onCommentSucceed(int stateCode, String message) {
            }
        });

        mMessageComment.setChangeListener(new MessageComment.LayoutChangeListener() {
            @Override
            public void onLayout(int scrollHeight) {
                // 根据弹出的输入框底部位置定位出列表的滑动位移
                int commentDialogHeight = scrollHeight;
                int operateLayoutHeight;
                // Height of the row's action bar plus one fixed dimension used as margin.
                operateLayoutHeight = mDynamicItemView.findViewById(R.id.ll_operate).getHeight() + (int) getResources().getDimension(R.dimen.login_register_10);
                //列表滑动距离
                int scrollDistance = mDynamicItemView.getBottom() - commentDialogHeight + operateLayoutHeight;
                // Scrolls only when the row would sit under the input. Example: row bottom 1200,
                // input top 900, action bar 80, dimension 10 gives 1200 - 900 + 90 = 390, so the
                // list scrolls by 390; a negative or zero result scrolls nothing.
                if (scrollDistance > 0) {
                    mXRecyclerView.smoothScrollBy(0, scrollDistance);
                }
            }
        });

        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        mMessageComment.show(getChildFragmentManager(), "comment");
    }

    @Override
    public void onMyPartialTextViewClick(View groudHead, View view, int position, String text) {
        mDynamicItemView = groudHead;
        mCurrentClickPosition = position - 1;
        if (mCurrentClickPosition < 0) {
            mCurrentClickPosition = 0;
        }
        int id = view.getId();
        if (id == R.id.ptv_dynamic_content) {
            if (text.startsWith("#") && text.endsWith("#")) {
                Intent intent = new Intent(mContext, TopicPageActivity.class);
                intent.putExtra("topicName", text);
                startActivity(intent);
            }
        } else if (id == R.id.ptv_transpond_content) {
            if (text.startsWith("#") && text.endsWith("#")) {
                Intent intent = new Intent(mContext, TopicPageActivity.class);
                intent.putExtra("topicName", text);
                startActivity(intent);
            }
        }
    }

    /**
     * Null-safe close; nothing happens when the popup is not showing.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Null-safe close of the last confirm dialog.
     */
    private void dismissConfirmDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * 显示PopupWindow
     */
    private void showPopupWindow() {
        // The same popup layout serves other menus, so each show makes only the delete row
        // visible.
        mParentPopupView.findViewById(R.id.ll_not_like).setVisibility(View.GONE);
        mParentPopupView.findViewById(R.id.ll_del).setVisibility(View.VISIBLE);
        mParentPopupView.findViewById(R.id.ll_inform).setVisibility(View.GONE);
        mChildPopupView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
        // The popup is anchored to the list and placed at the bottom centre of the window, under
        // the slide-in panel animation.
        mPopupWindow.showAtLocation(mXRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 点赞
     */
    private void clickPraise() {
        // Toggles the like on the clicked post before the server answers. Example: a post with 7
        // likes that is not liked becomes 8 and liked, and dynamicPraise runs; clicking again
        // brings it back to 7 and calls cancelDynamicPraise. The server call reads the post at the
        // same mCurrentClickPosition, inside this same call.
        TextView praiseAni = (TextView) mDynamicItemView.findViewById(R.id.tv_comment_praise_ani);
        int praiseNum = mDynamicList.get(mCurrentClickPosition).getPraiseNum();
        if (!mDynamicList.get(mCurrentClickPosition).isHasPraised()) {
            praiseAni.setVisibility(View.INVISIBLE);
            mDynamicList.get(mCurrentClickPosition).setPraiseNum(praiseNum + 1);
            mDynamicList.get(mCurrentClickPosition).setHasPraised(true);
            mDynamicXrvAdapter.notifyDataSetChanged();
            dynamicPraise();
        } else {
            praiseAni.clearAnimation();
            praiseAni.setVisibility(View.INVISIBLE);
            mDynamicList.get(mCurrentClickPosition).setPraiseNum(praiseNum - 1);
            mDynamicList.get(mCurrentClickPosition).setHasPraised(false);
            mDynamicXrvAdapter.notifyDataSetChanged();
            cancelDynamicPraise();
        }
    }

    /**
     * 动态点赞
     */
    private void dynamicPraise() {
        // Sends the like as a POST whose body is the encrypted map built in getBody. An error
        // response with any code but 600002, or a network failure, puts the post into the pending
        // file as type 3. Offline, it is cached at once.
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            // The post is captured here so the callbacks cache this post even if the list changes
            // before the response.
            final Dynamic praiseDynamic = mDynamicList.get(mCurrentClickPosition);
            MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.DYNAMIC_PRAISE_URL,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (!mActivityIsCreate) {
                                return;
                            }
                            if (ResponseHelper.isErrorResponse(response, mContext)) {
                                int errCode = ResponseHelper.getResponseHeader(response).getErrCode();
                                if (errCode != 600002) {
                                    writeDynamicToCache(praiseDynamic, 3);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (!mActivityIsCreate) {
                                return;
                            }
                            writeDynamicToCache(praiseDynamic, 3);
                        }
                    }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> bodyMap = new HashMap<>();
                    bodyMap.put("userId", mUser.getUserID());
                    bodyMap.put("dynamicId", praiseDynamic.getDynamicId());
                    bodyMap.put("userLogo", mUser.getImagePath());
                    bodyMap.put("userName", mUser.getName());
                    // encryptionBody comes from MxrRequest and turns the map into the encrypted
                    // bytes sent as the body.
                    return encryptionBody(bodyMap);
                }
            };
            VolleyManager.getInstance().addRequest(mxrRequest);
        } else {
            unUpLoadDataWriterToCache(3);
        }
    }

    /**
     * 动态取消点赞
     */
    private void cancelDynamicPraise() {
        // Sends the unlike as a DELETE. The post id goes in the path and the uid parameter is the
        // Base64 of the encrypted user ID. Failures other than code 600002 are cached as type 4,
        // in the same way as dynamicPraise.
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            final Dynamic cancelDynamic = mDynamicList.get(mCurrentClickPosition);
            MxrRequest mxrRequest = new MxrRequest(Request.Method.DELETE,
                    URLS.CANCEL_DYNAMIC_PRAISE_URL + mDynamicList.get(mCurrentClickPosition).getDynamicId() + "/unlike?uid=" +
                            Base64.encode(Cryption.encryption(String.valueOf(mUser.getUserID()), true)),
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            if (!mActivityIsCreate) {
                                return;
                            }
                            if (ResponseHelper.isErrorResponse(jsonObject, mContext)) {
                                int errCode = ResponseHelper.getResponseHeader(jsonObject).getErrCode();
                                if (errCode != 600002) {
                                    writeDynamicToCache(cancelDynamic, 4);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (!mActivityIsCreate) {
                        return;
                    }
                    writeDynamicToCache(cancelDynamic, 4);
                }
            });
            VolleyManager.getInstance().addRequest(mxrRequest);
        } else {
            unUpLoadDataWriterToCache(4);
        }
    }

    /**
     * 删除用户动态
     */
    private void deleteDynamic() {
        // Deletes the clicked post. The request is queued, or the post cached at once when
        // offline; then the row is removed from the list right away, without waiting for the
        // response. An error response or a network failure caches the captured post as type 5.
        // Removal must come after the offline cache step, because that step reads the post by its
        // index.
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            final Dynamic deletedDynamic = mDynamicList.get(mCurrentClickPosition);
            MxrRequest mxrRequest = new MxrRequest(Request.Method.DELETE,
                    String.format(URLS.DELETE_DYNAMIC, mDynamicList.get(mCurrentClickPosition).getDynamicId()) +
                            Cryption.encryptionToStr(String.valueOf(mUser.getUserID()), true), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            if (!mActivityIsCreate) {
                                return;
                            }
                            if (ResponseHelper.isErrorResponse(jsonObject, mContext)) {
                                writeDynamicToCache(deletedDynamic, 5);
                            } else {
                                Cryption.decryption(jsonObject.optString("Body"));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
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

        /**
         * 将当前删除的Item从列表中移除
         */
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            // The adapter removes the row at the list index and updates the view; this runs on
            // every path, online or off.
            mDynamicXrvAdapter.deleteItemDataNoHead(mCurrentClickPosition);
        }
    }

    /**
     * 未上传数据写入到sd卡中
     *
     * @param opeateType
     */
    private void unUpLoadDataWriterToCache(int opeateType) {
        // The index must be below the list size; the click handlers already keep it at or above 0.
        if (mDynamicList != null && mCurrentClickPosition < mDynamicList.size()) {
            writeDynamicToCache(mDynamicList.get(mCurrentClickPosition), opeateType);
        }
    }

    /**
     * Stamps the operation type and the current user's ID, image path and name onto the post
     * object itself, then merges it into the pending file.
     */
    private void writeDynamicToCache(Dynamic dynamic, int opeateType) {
        dynamic.setOperateType(opeateType);
        dynamic.setLoginUserId(mUser.getUserID());
        dynamic.setLoginUserLogo(mUser.getImagePath());
        dynamic.setLoginUserName(mUser.getName());
        findDataFromSD(dynamic, opeateType);
    }

    /**
     * Reads the whole pending file, merges one post into it and writes the whole list back under
     * the same "list" key. Types other than 3 and 4 are always appended, even when the same post
     * is already there. Example for likes: a failed like adds the post as type 3; a failed unlike
     * of the same post then finds its clientUuid, removes every match and adds nothing, so the two
     * cancel out.
     */
    private void findDataFromSD(Dynamic dynamic, int opeateType) {
        mUnUpLoadDynamicList.clear();
        String unUpLoadDynamicData = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE);
        try {
            // If the stored text does not parse as a JSON object, the exception is printed, the
            // list keeps what was read, and the write below replaces the file with that list plus
            // the new entry.
            JSONArray jsonArray = new JSONObject(unUpLoadDynamicData).optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Dynamic tempDynamic = OperateJsonObject.getDynamicFromJsonObject(jsonArray.optJSONObject(i));
                    mUnUpLoadDynamicList.add(tempDynamic);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (opeateType != 3 && opeateType != 4) {
            mUnUpLoadDynamicList.add(dynamic);
        } else {
            //点赞或取消点赞：缓存中已有同一动态则移除，否则加入缓存
            boolean dynamicExist = false;
            Iterator<Dynamic> it = mUnUpLoadDynamicList.iterator();
            while (it.hasNext()) {
                Dynamic val = it.next();
                if (dynamic.getClientUuid().equals(val.getClientUuid())) {
                    it.remove();
                    dynamicExist = true;
                }
            }
            if (!dynamicExist) {
                mUnUpLoadDynamicList.add(dynamic);
            }
        }
        OperateJsonObject.writerDataToCache(mUnUpLoadDynamicList, MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE, "list");
    }

    /**
     * 根据不同状态来切换内容布局
     *
     * @param loadState
     */
    private void differentLoadState(int loadState) {
        // Switches between the loading, failed and loaded layouts. State 3 must come after
        // mNoDynamic is set, since it picks the empty layout or the list from it. Any value other
        // than 1, 2 or 3 changes nothing.
        switch (loadState) {
            case 1://正在加载
                // The first load uses the full-screen swipe spinner; later retries show the inline
                // loading layout instead.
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
            case 2://加载失败
                mLoadFailedLayout.setVisibility(View.VISIBLE);
                mSfl_Loading.setVisibility(View.GONE);
                mSfl_Loading.setRefreshing(false);
                // The failed layout replaces the list and the empty layout, so only the retry text
                // stays reachable.
                mSfl_refresh.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                mNoDynamicLayout.setVisibility(View.GONE);
                break;
            case 3://加载成功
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
        // Example: with first and last items created at 900 and 400, the top becomes 900 for the
        // count request and the bottom 400 for paging; an empty list resets both to 0.
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            mTopDynamicCreateTime = mDynamicList.getFirst().getCreateTime();
            mBottomDynamicCreateTime = mDynamicList.getLast().getCreateTime();
        } else {
            mTopDynamicCreateTime = 0;
            mBottomDynamicCreateTime = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh time window and event models for the page report that onPause
        // sends.
        initStartTimeData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the page event with the start time recorded in onResume; onResume always runs
        // before onPause, so the model is never null here.
        saveOneMinuteUserData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared first so network callbacks already on their way return early, and
        // pending delayed runnables are removed so none of them touches views.
        mActivityIsCreate = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * oneminute初始化
     */
    private long startTime = 0;
    /**
     * Page model created in onResume and named and reported in onPause.
     */
    private PageEventModel pageEventModel;
    /**
     * Click list handed to addPageEventModel together with the page model; a new one is created on
     * each resume.
     */
    private ArrayList<ClickEventModel> clickarray;

    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }

    private void saveOneMinuteUserData() {
        // The page is reported under this fixed name.
        pageEventModel.setName("MyDynamicFragment");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }
}
