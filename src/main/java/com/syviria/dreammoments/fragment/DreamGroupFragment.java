/*
 * Shows a feed of posts ("dynamics") with a horizontal topic strip as a list header, filling it
 * from a per-user JSON cache or from the server through DynamicServerUtil, whose callback
 * interfaces this fragment implements. A first load only counts as finished when three flags
 * (feed, recommended topics, sorted items) are all true; whichever callback sets the last one
 * sends LOAD_ALL_DATA_SUCCESS, which the handler turns into the normal view. A refresh chains
 * new-count request, full reload, then sorted-item insertion, while load-more pages from the
 * oldest create time. Praise, delete and report act on the row index saved by the last item click;
 * failed or offline writes go into an un-uploaded cache file, and hidden ids are kept in
 * preferences and filtered out of every list. Otto events patch the list in place, and onStop
 * writes up to 60 items back to the cache.
 */
package com.syviria.dreammoments.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.activity.DynamicDetailActivity;
import com.syviria.dreammoments.activity.MyDynamicActivity;
import com.syviria.dreammoments.activity.PublishDynamicActivity;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.dreammoments.activity.TopicSearchActivity;
import com.syviria.dreammoments.adapter.DreamGroupDynamicXrvAdapter;
import com.syviria.dreammoments.adapter.DreamGroupTopicRvAdapter;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.dreammoments.model.OttoEvent;
import com.syviria.dreammoments.model.Topic;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.DynamicServerUtil;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.QAActivity;
import com.syviria.oldapp.dreambook.activity.dreamgroup.DreamGroupActivity;
import com.syviria.oldapp.dreambook.activity.dreamgroup.UserDynamicActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.widget.PopupWindowCtrlView;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.syviria.report.util.ReportDataUpload;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 梦圈主页
 */
public class DreamGroupFragment extends Fragment implements DreamGroupDynamicXrvAdapter.MyItemClickListener, View.OnClickListener, DreamGroupTopicRvAdapter.TopicItemClickListener, XRecyclerView.LoadingListener,
        DynamicServerUtil.IGetNewDynamicCount, DynamicServerUtil.IErrorCode, DynamicServerUtil.IGetRecommendTopic, DynamicServerUtil.IGetDynamicData, DynamicServerUtil.ILoadMoreDynamic, DynamicServerUtil.IDynamicPraise
        , DynamicServerUtil.ICancelDynamicPraise, DynamicServerUtil.IDeleteDynamic, DynamicServerUtil.ICancelInterestDynamic, DynamicServerUtil.IInformDynamic, DynamicServerUtil.IGetSortDynamic, DynamicServerUtil.IGetDreamGroupBanner {
    /**
     * Type codes compared with OttoEvent.getType() in refreshData(OttoEvent): 1 and 2 add a new
     * post at the top of the list.
     */
    private final static int TYPE_SRC_DYNAMIC = 1; //原创动态
    private final static int TYPE_TRANSMIT_DYNAMIC = 2; //转发动态
    /**
     * Used for three things: the "updated counts" event type, the normal-view case of
     * differentLoadState, and the operate type stored when a praise has to be queued.
     */
    private final static int TYPE_REFRESH_DYNAMIC = 3; //局部刷新
    /**
     * The only message code MyHandler handles. Callbacks send it once all three load flags are
     * true.
     */
    private static final int LOAD_ALL_DATA_SUCCESS = 1;
    private XRecyclerView mXrvDynamic;
    private TextView mTvNewDynamic, mTvNoDynamic;
    private LinearLayout mLoadFailed, mLlLoading, mLlNoDynamic;
    private TextView mTvLoadFailed;
    private DreamGroupActivity mContext;
    private RecyclerView mRvTopic;
    private View mParentPopupView, mLlPopupView, mDynamicItemView, mInformDialogView;
    private DreamGroupTopicRvAdapter mTopicAdapter;
    private SwipeRefreshLayout mSflLoading, mSflRefresh;
    private DreamGroupDynamicXrvAdapter mDynamicAdapter;
    private DynamicServerUtil mDynamicServerUtil;
    private List<Topic> mTopicList;
    private LinkedList<Dynamic> mDynamicList;
    /**
     * differentLoadState(1) reads this to choose between the full-screen spinner (first request)
     * and the inline loading row (any later retry).
     */
    private boolean isFirstRequestData = true; //是否正在首次请求数据
    private PopupWindow mPopupWindow;
    /**
     * The top time is sent with the new-count request and the bottom time is the cursor for
     * load-more. setTopAndBottomCreateTime recomputes both whenever the list changes, and sets
     * both to 0 when the list has no unsorted items.
     */
    private long mBottomDynamicCreateTime, mTopDynamicCreateTime; //底部和顶部动态的创建时间
    /**
     * Stored by onGetNewDynamicCountSuccess and shown in the tip once the reload that follows has
     * finished.
     */
    private int mNewDynamicCount; //最新动态数量
    /**
     * Index into mDynamicList of the last clicked row. Praise, delete, report, the popup and the
     * server callbacks all read it when they run, not when their request was sent.
     */
    private int mCurrentClickPosition;
    private ReportDataUpload mReportDataUpload;
    private int mUserId;
    /**
     * Holds whichever dialog is currently open, either the delete confirmation or the
     * report-reason dialog, so dismissConfirmDialog can close it.
     */
    private Dialog mCurrentDialog;
    /**
     * Set by the deleted-id scan in the praise, cancel-praise and report methods, and cleared by
     * them before they return.
     */
    private boolean mDynamicIsDelete; //动态是否删除
    private ImageView mIvQuestion;
    /**
     * Ids that onSrcDynamicDeleted recorded after the server answered that the post is gone. Kept
     * in memory only.
     */
    private List<Long> mHasDeleteDynamics;
    /**
     * Kept because deleteDynamic removes the row straight after sending the request.
     * onDeleteDynamicFailed can then still queue the right item.
     */
    private Dynamic mDeletingDynamic;

    /**
     * Set only by the no-data branch of onNotFoundData; while it is true, the normal-state switch
     * shows the empty view instead of the list.
     */
    private boolean mNoDynamic = false; //没有动态
    /**
     * The three load flags below gate LOAD_ALL_DATA_SUCCESS. Failure callbacks for topics also set
     * theirs to true, so cached topics alone do not block the view.
     */
    private boolean mLoadDynamicSuccess = false; //是否加载动态数据成功
    private boolean mLoadRecommendTopicSuccess = false; //是否加载话题数据成功
    private boolean mLoadSortDynamicSuccess = false; //是否加载指定排序动态数据成功
    /**
     * Shown or hidden by the scroll listener in initView, depending on how far the header row has
     * scrolled.
     */
    private View shadowBar;

    /**
     * Page-tracking state. initStartTimeData creates it again on each resume, and
     * saveOneMinuteUserData hands it over on pause.
     */
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;
    private long startTime = 0; //启动的开始时间

    /**
     * Shared by load-state messages and every delayed runnable; onDestroy clears all of them at
     * once.
     */
    private final Handler mHandler = new MyHandler(this);

    /**
     * Start of the current visible period. It is reset on resume and when the fragment is shown;
     * the duration is reported on pause and when it is hidden.
     */
    private long mStatisticStartTime; //统计开始时间
    /**
     * Working copy of the un-uploaded cache file. findDataFromSD reloads it from the file on every
     * call and writes it back in full.
     */
    private List<Dynamic> mUnUploadDynamicList; //未上传动态列表

    /**
     * Static, with only a weak reference to the fragment, so queued messages do not keep a
     * destroyed fragment reachable. A message that arrives after the fragment has been collected
     * is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DreamGroupFragment> weakReference;

        private MyHandler(DreamGroupFragment activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null || msg == null) {
                return;
            }
            weakReference.get().handleMyMessage(msg);
        }
    }

    /**
     * Several callbacks can each queue LOAD_ALL_DATA_SUCCESS in one pass. Removing the queued
     * copies after the first is handled leaves a single view switch.
     */
    private void handleMyMessage(Message msg) {
        if (msg.what == LOAD_ALL_DATA_SUCCESS) {
            differentLoadState(TYPE_REFRESH_DYNAMIC);
            mHandler.removeMessages(LOAD_ALL_DATA_SUCCESS);
        }
    }

    /**
     * Passes an already-loaded feed under "localDynamicData". In initData, an empty list makes the
     * fragment load from the server, and a non-empty one is shown at once before a refresh. A null
     * list or missing arguments start no feed load here.
     */
    public static DreamGroupFragment newInstance(ArrayList<Dynamic> mLocalDynamicList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("localDynamicData", mLocalDynamicList);
        DreamGroupFragment fragment = new DreamGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast means the host must be a DreamGroupActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (DreamGroupActivity) context;
    }

    /**
     * Covers show/hide switching by the host: the visible time is measured from being shown until
     * being hidden, as onResume and onPause do for the lifecycle.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mStatisticStartTime = System.currentTimeMillis();
        } else {
            DataStatistics.getInstance(mContext).calculateDreamGroupDuration(mStatisticStartTime, System.currentTimeMillis());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dream_group, container, false);
    }

    /**
     * The order matters. initParameter creates the lists and server helper that initView's
     * adapters wrap, initListener needs those views and adapters, and initData runs last because
     * it notifies adapters and switches panels.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initParameter();
        initView(view);
        initListener();
        initData();
    }

    /**
     * Registered for the whole create–destroy span, with the matching unregister in onDestroy. The
     * subscribers are upLoadSuccessDynamic, refreshUserLogin and refreshData(OttoEvent).
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OttoBus.getInstance().register(this);
    }

    /**
     * @Description: 初始化数据
     */
    private void initParameter() {
        // mUserId is read once here. It appears in the feed cache file name and the removed-id
        // preference key, and only refreshUserLogin changes it.
        mDynamicServerUtil = new DynamicServerUtil();
        mDynamicList = new LinkedList<Dynamic>();
        mTopicList = new ArrayList<Topic>();
        mUnUploadDynamicList = new ArrayList<>();
        mHasDeleteDynamics = new ArrayList<>();
        mReportDataUpload = new ReportDataUpload(mContext);
        mUserId = MXRDBManager.getInstance(mContext).getLoginUserID();
    }

    /**
     * @Description: 加载动态数据
     */
    private void initData() {
        // Topics come first from the cache, which also starts the network topic request. The feed
        // then comes from the arguments, and the banner request below is sent in every case.
        getRecommendTopicFromSD();
        if (getArguments() != null) {
            ArrayList<Dynamic> mLocalDynamicList = getArguments().getParcelableArrayList("localDynamicData");
            if (mLocalDynamicList != null) {
                if (mLocalDynamicList.isEmpty()) {
                    // An empty local feed shows the full-screen spinner and asks the server
                    // without a new-count tip. When offline, the failed view appears after 2
                    // seconds.
                    mSflLoading.setVisibility(View.VISIBLE);
                    isFirstRequestData = false;
                    if (MethodUtil.getInstance().checkNetwork(mContext)) {
                        mDynamicServerUtil.getDynamicData(mContext, DreamGroupFragment.this, DreamGroupFragment.this, false);
                    } else {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                differentLoadState(2);
                            }
                        }, 2000);
                    }
                } else {
                    // A non-empty local feed is shown at once after filtering out removed ids. It
                    // skips the three-flag gate and calls the normal-state switch directly.
                    mDynamicList.addAll(mLocalDynamicList);
                    filterRemoveDynamic(mDynamicList);
                    mDynamicAdapter.notifyDataSetChanged();
                    isFirstRequestData = false;
                    mLoadDynamicSuccess = true;
                    differentLoadState(TYPE_REFRESH_DYNAMIC);

                    //获取加载更多时所需要的时间戳
                    setTopAndBottomCreateTime();

                    // Starts the refresh spinner and asks how many posts are newer than the top
                    // create time. The success callback then reloads the feed.
                    if (MethodUtil.getInstance().checkNetwork(mContext)) {
                        mSflRefresh.setRefreshing(true);
                        mDynamicServerUtil.getNewDynamicCount(DreamGroupFragment.this, DreamGroupFragment.this, mTopDynamicCreateTime);
                    }
                }
            }
        }

        // Only a type 1 reply changes the question image, in onGetBannerSuccess.
        mDynamicServerUtil.getDreamGroupBanner(this);
    }

    private void initView(View view) {
        // The view has two SwipeRefreshLayouts: mSflLoading is the full-screen first-load spinner
        // and mSflRefresh is pull-to-refresh around the list.
        FrameLayout flTopic = (FrameLayout) view.findViewById(R.id.fl_topic);
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        mXrvDynamic = (XRecyclerView) view.findViewById(R.id.xrv_dynamic);
        mTvNewDynamic = (TextView) view.findViewById(R.id.tv_new_dynamic);
        mLoadFailed = (LinearLayout) view.findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) view.findViewById(R.id.tv_load_failed);
        mLlNoDynamic = (LinearLayout) view.findViewById(R.id.ll_no_dynamic);
        mTvNoDynamic = (TextView) view.findViewById(R.id.tv_no_dynamic);
        mLlLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        mSflLoading = (SwipeRefreshLayout) view.findViewById(R.id.sfl_loading);
        shadowBar = view.findViewById(R.id.bar_shadow);

        //开启转菊花
        mSflLoading.setRefreshing(true);
        mSflLoading.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.text_blue_color));

        mSflRefresh = (SwipeRefreshLayout) view.findViewById(R.id.sfl_refresh);
        mSflRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.text_blue_color));
        mSflRefresh.setEnabled(true);
        // Load-more is switched off for the whole refresh so both requests never run together. It
        // is switched back on when the tip starts sliding out, in the failure callbacks, or after
        // the offline delay.
        mSflRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mXrvDynamic.setLoadingMoreEnabled(false);
                if (MethodUtil.getInstance().checkNetwork(mContext)) {
                    mDynamicServerUtil.getNewDynamicCount(DreamGroupFragment.this, DreamGroupFragment.this, mTopDynamicCreateTime);
                    getRecommendTopicFromNet();
                } else {
                    // The 2-second delay keeps the spinner on screen briefly before the
                    // network-error toast, instead of stopping it instantly.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSflRefresh.setRefreshing(false);
                            mXrvDynamic.setLoadingMoreEnabled(true);
                            MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT);
                        }
                    }, 2000);
                }
            }
        });

        // The popup root is inflated with llContent only for layout params and is not attached to
        // it. mLlPopupView is the inner panel that the slide animations move.
        mParentPopupView = LayoutInflater.from(mContext).inflate(R.layout.dream_group_popup_layout, llContent, false);
        mPopupWindow = new PopupWindowCtrlView(mContext, mParentPopupView);
        mLlPopupView = mParentPopupView.findViewById(R.id.ll_popup_view);
        // Inflated once and reused as the custom view of every report dialog, so the reason
        // buttons wired in initListener stay bound.
        mInformDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_inform_dynamic, llContent, false);
        mXrvDynamic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter holds the same LinkedList that every method here changes, so each change
        // needs a notify call on this adapter.
        mDynamicAdapter = new DreamGroupDynamicXrvAdapter(mDynamicList, mContext);
        mXrvDynamic.setAdapter(mDynamicAdapter);
        mXrvDynamic.setLoadingMoreEnabled(true);
        mXrvDynamic.setLoadingListener(this);
        mXrvDynamic.setItemAnimator(new DefaultItemAnimator());
        mXrvDynamic.setLoadingMoreProgressStyle(2);
        mXrvDynamic.cancelRefresh();
        // The topic strip and question image live in a list header, so they scroll with the feed.
        View topicView = LayoutInflater.from(mContext).inflate(R.layout.dream_group_topic, flTopic, false);
        mIvQuestion = (ImageView) topicView.findViewById(R.id.iv_question);
        mRvTopic = (RecyclerView) topicView.findViewById(R.id.rv_topic);
        mRvTopic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mTopicAdapter = new DreamGroupTopicRvAdapter(mTopicList, mContext);
        mRvTopic.setAdapter(mTopicAdapter);
        mXrvDynamic.addHeaderView(topicView);

        // When the row at position 1 is the first visible one, the shadow shows only once that
        // row's bottom is at or above 30dp. For example, at density 3 the margin is 90px: a bottom
        // of 100 gives 10 (hidden) and a bottom of 80 gives -10 (shown). Any other first position
        // shows it.
        mXrvDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItem == 1) {
                    View firstView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(firstVisibleItem);
                    int bottom = firstView.getBottom();
                    int margin = DensityUtil.dip2px(recyclerView.getContext(), 30);
                    int num = bottom - margin;
                    if (num <= 0) {
                        shadowBar.setVisibility(View.VISIBLE);
                    } else {
                        shadowBar.setVisibility(View.GONE);
                    }
                } else {
                    shadowBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * @Description: 加载本地动态信息
     */
    private void initDynamicData() {
        // Called after a login change. It marks the first request as done, so a later retry shows
        // the inline loading row, and reads the new user's cache off the main thread.
        isFirstRequestData = false;
        getDynamicDataFromSD();
    }

    /**
     * @Description: 获取本地动态数据
     */
    private void getDynamicDataFromSD() {
        // Parsing and file reading run in the task's background step; list changes happen in
        // onPostExecute on the main thread.
        GetCacheDataTask getCacheDataTask = new GetCacheDataTask();
        getCacheDataTask.execute();
    }

    private class GetCacheDataTask extends AsyncTask<Object, Object, JSONArray> {
        @Override
        protected JSONArray doInBackground(Object... params) {
            // The file name is formatted with mUserId, so each user has a separate cache. A
            // missing or malformed file raises JSONException, leaving null, which onPostExecute
            // treats as an empty cache.
            String localLastDynamicJson = DreamGroupCacheDataUtilOperate.getDataFromCache(String.format(MXRConstant.DYNAMIC_LOCAL_DATA_FILE, mUserId));
            JSONArray arrayJson = null;
            try {
                JSONObject jsonObject = new JSONObject(localLastDynamicJson);
                arrayJson = jsonObject.optJSONArray("list");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return arrayJson;
        }

        @Override
        protected void onPostExecute(JSONArray arrayJson) {
            // Skips all UI work when the fragment is detached or its activity is finishing.
            if (DreamGroupFragment.this.isDetached() || mContext.isFinishing()) { //当Fragment已经销毁时
                return;
            }
            // Cached items are appended, filtered against removed ids, and given fresh cursors.
            // After the gate check, refreshData asks the server for newer posts.
            if (arrayJson != null && arrayJson.length() > 0) {
                for (int i = 0; i < arrayJson.length(); i++) {
                    Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(arrayJson.optJSONObject(i));
                    mDynamicList.add(dynamic);
                }

                filterRemoveDynamic(mDynamicList);

                //获取加载更多时所需要的时间戳
                setTopAndBottomCreateTime();

                // The success flag needs at least one item left after filtering. A cache whose
                // items were all removed counts as not loaded.
                if (mDynamicList != null && !mDynamicList.isEmpty()) {
                    mLoadDynamicSuccess = true;
                }
                mDynamicAdapter.notifyDataSetChanged();
                if (mLoadDynamicSuccess && mLoadRecommendTopicSuccess && mLoadSortDynamicSuccess) {
                    mHandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
                }
                refreshData();
            } else {
                // An empty or unreadable cache falls back to a full server load, or shows the
                // failed view after 2 seconds when offline.
                if (MethodUtil.getInstance().checkNetwork(mContext)) {
                    mDynamicServerUtil.getDynamicData(mContext, DreamGroupFragment.this, DreamGroupFragment.this, false);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            differentLoadState(2);
                        }
                    }, 2000);
                }
            }
        }
    }


    /**
     * @Description: 获取网络推荐话题
     */
    private void getRecommendTopicFromNet() {
        // The strip is made visible first. When offline, topics count as loaded so the gate does
        // not wait forever, and the strip is hidden only if no cached topics exist.
        boolean netStatus = MethodUtil.getInstance().checkNetwork(mContext);
        mRvTopic.setVisibility(View.VISIBLE);
        if (netStatus) {
            mDynamicServerUtil.getRecommendTopic(this, DreamGroupFragment.this);
        } else {
            mLoadRecommendTopicSuccess = true;
            if (mTopicList.isEmpty()) {
                mRvTopic.setVisibility(View.GONE);
            }
            if (mLoadDynamicSuccess && mLoadRecommendTopicSuccess && mLoadSortDynamicSuccess) {
                mHandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
            }
        }
    }

    /**
     * @Description: 加载本地推荐话题
     */
    private void getRecommendTopicFromSD() {
        // Reads the topic cache synchronously. The finally block always goes on to the network
        // request, even when the cache is missing or malformed.
        String localTopicJson = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.RECOMMEND_TOPIC_LOCAL_DATA_FILE);
        try {
            JSONObject jsonObject = new JSONObject(localTopicJson);
            JSONArray arrayJson = jsonObject.optJSONArray("topic");
            if (arrayJson != null && arrayJson.length() > 0) {
                mTopicList.clear();
                for (int i = 0; i < arrayJson.length(); i++) {
                    Topic topic = OperateJsonObject.getTopicFromJsonObject(arrayJson.optJSONObject(i));
                    mTopicList.add(topic);
                }
                // Only the two other flags are checked, since this line has just set the topic
                // flag itself.
                mLoadRecommendTopicSuccess = true;
                if (mLoadDynamicSuccess && mLoadSortDynamicSuccess) {
                    mHandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
                }
                mTopicAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            getRecommendTopicFromNet();
        }
    }

    private void initListener() {
        // The fragment is the single click listener for the retry and empty-view texts, the four
        // report-reason buttons, the popup buttons and the question image; onClick routes them by
        // view id.
        mTvLoadFailed.setOnClickListener(this);
        mTvNoDynamic.setOnClickListener(this);
        mInformDialogView.findViewById(R.id.btn_opinion_reason).setOnClickListener(this);
        mInformDialogView.findViewById(R.id.btn_attack_reason).setOnClickListener(this);
        mInformDialogView.findViewById(R.id.btn_sexy_reason).setOnClickListener(this);
        mInformDialogView.findViewById(R.id.btn_others_reason).setOnClickListener(this);
        mDynamicAdapter.setOnMyItemClickListener(this);
        mTopicAdapter.setOnTopicItemClickListener(this);
        mIvQuestion.setOnClickListener(this);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Tapping the popup background plays the slide-out animation and dismisses the window 200
        // ms later, so the animation is visible before the window goes. The double-click guard
        // stops repeated taps from stacking dismissals.
        mParentPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                Animation bottomOutAni = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
                mLlPopupView.startAnimation(bottomOutAni);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                }, 200);
            }
        });
        mParentPopupView.findViewById(R.id.btn_del).setOnClickListener(this);
        mParentPopupView.findViewById(R.id.btn_inform).setOnClickListener(this);
        mParentPopupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * XRecyclerView's own refresh callback is completed at once. Pull-to-refresh is handled by
     * mSflRefresh instead.
     */
    @Override
    public void onRefresh() {
        mXrvDynamic.refreshComplete();
    }

    /**
     * @Description: 提示最新动态总数
     */
    private void tipNewDynamicCount(String tipContent) {
        // The tip slides in, then slides out after 1 second. The refresh spinner stops and
        // load-more is switched back on when the slide-out starts, so a successful refresh ends
        // here. The view is hidden only when the slide-out animation ends.
        mTvNewDynamic.setVisibility(View.VISIBLE);
        mTvNewDynamic.setText(tipContent);
        Animation topInAni = AnimationUtils.loadAnimation(mContext, R.anim.push_top_in);
        mTvNewDynamic.startAnimation(topInAni);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation topOutAni = AnimationUtils.loadAnimation(mContext, R.anim.push_top_out);
                mTvNewDynamic.startAnimation(topOutAni);
                topOutAni.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mSflRefresh.setRefreshing(false);
                        mXrvDynamic.setLoadingMoreEnabled(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mTvNewDynamic.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is off while a page loads. Success, failure, error code 4 and the
        // offline delay switch it back on; onNotFoundData code 4 ends load-more for good.
        mSflRefresh.setEnabled(false);
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            mDynamicServerUtil.loadMoreDynamic(this, DreamGroupFragment.this, mBottomDynamicCreateTime);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mXrvDynamic.loadMoreComplete();
                    mXrvDynamic.smoothToHideFooterView();
                    mSflRefresh.setEnabled(true);
                    MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT);
                }
            }, 2000);
        }
    }

    /**
     * @Description: 逻辑控制动态点赞
     */
    private void clickPraise() {

        // Optimistic toggle: the count and flag change locally and the list redraws before any
        // request. For example, 7 likes and not praised becomes 8 and praised, then dynamicPraise
        // runs; the reverse gives 7 and cancelDynamicPraise. It relies on onMyItemClick having set
        // mDynamicItemView and mCurrentClickPosition.
        TextView tvPraiseAni;

        tvPraiseAni = (TextView) mDynamicItemView.findViewById(R.id.tv_comment_praise_ani);

        int praiseNum = mDynamicList.get(mCurrentClickPosition).getPraiseNum();
        if (!mDynamicList.get(mCurrentClickPosition).isHasPraised()) {
            tvPraiseAni.setVisibility(View.INVISIBLE);
            mDynamicList.get(mCurrentClickPosition).setPraiseNum(praiseNum + 1);
            mDynamicList.get(mCurrentClickPosition).setHasPraised(true);
            mDynamicAdapter.notifyDataSetChanged();
            dynamicPraise();
        } else {
            tvPraiseAni.clearAnimation();
            tvPraiseAni.setVisibility(View.INVISIBLE);
            mDynamicList.get(mCurrentClickPosition).setPraiseNum(praiseNum - 1);
            mDynamicList.get(mCurrentClickPosition).setHasPraised(false);
            mDynamicAdapter.notifyDataSetChanged();
            cancelDynamicPraise();
        }
    }

    /**
     * @Description: 动态点赞接口
     */
    private void dynamicPraise() {
        // Ids in mHasDeleteDynamics were reported by the server as deleted. For those, no praise
        // request is sent, and the flag is cleared again at once.
        for (int i = 0; i < mHasDeleteDynamics.size(); i++) {
            if (mHasDeleteDynamics.get(i) == mDynamicList.get(mCurrentClickPosition).getDynamicId()) {
                mDynamicIsDelete = true;
                break;
            }
        }

        if (mDynamicIsDelete) {
            mDynamicIsDelete = false;
            return;
        }

        // When offline, the item goes into the un-uploaded cache with operate type
        // TYPE_REFRESH_DYNAMIC. A later offline cancel of the same item removes that entry instead
        // of adding one (see findDataFromSD).
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            mDynamicServerUtil.dynamicPraise(this, this, mDynamicList.get(mCurrentClickPosition).getDynamicId());
        } else {
            unUpLoadDataWriterToCache(TYPE_REFRESH_DYNAMIC);
        }
    }

    @Override
    public void onDynamicPraiseSuccess() {
    }

    /**
     * A failed request keeps the local change and queues the praise just as the offline path does.
     */
    @Override
    public void onDynamicPraiseFailed() {
        unUpLoadDataWriterToCache(TYPE_REFRESH_DYNAMIC);
    }

    /**
     * @Description: 取消动态点赞接口
     */
    private void cancelDynamicPraise() {
        // Same deleted-id check as dynamicPraise. Operate type 4 marks a cancelled praise, which
        // findDataFromSD pairs against a queued type 3 entry.
        for (int i = 0; i < mHasDeleteDynamics.size(); i++) {
            if (mHasDeleteDynamics.get(i) == mDynamicList.get(mCurrentClickPosition).getDynamicId()) {
                mDynamicIsDelete = true;
                break;
            }
        }

        if (mDynamicIsDelete) {
            mDynamicIsDelete = false;
            return;
        }

        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            mDynamicServerUtil.cancelDynamicPraise(this, this, mDynamicList.get(mCurrentClickPosition).getDynamicId());
        } else {
            unUpLoadDataWriterToCache(4);
        }
    }

    @Override
    public void onCancelDynamicPraiseSuccess() {
    }

    @Override
    public void onCancelDynamicPraiseFailed() {
        unUpLoadDataWriterToCache(4);
    }

    /**
     * @Description: 删除动态数据
     */
    private void deleteDynamic() {
        // Only the user's own posts are sent to the server (or queued with type 5 when offline).
        // Every item's id goes into the removed-id preference, so deleting someone else's post
        // hides it only on this device.
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            if (mDynamicList.get(mCurrentClickPosition).getUserId() == mUserId) {
                mDeletingDynamic = mDynamicList.get(mCurrentClickPosition);
                mDynamicServerUtil.deleteDynamic(this, this, mDynamicList.get(mCurrentClickPosition).getDynamicId());
            }
            saveRemoveDynamicID(mDynamicList.get(mCurrentClickPosition).getDynamicId());
        } else {
            if (mDynamicList.get(mCurrentClickPosition).getUserId() == mUserId) {
                unUpLoadDataWriterToCache(5);
            }
            saveRemoveDynamicID(mDynamicList.get(mCurrentClickPosition).getDynamicId());
        }

        // The row is removed after the request is sent, which is why mDeletingDynamic keeps the
        // object for the failure callback.
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            mDynamicAdapter.deleteItemData(mCurrentClickPosition);
        }

        //刷新缓存的时间戳
        setTopAndBottomCreateTime();
    }

    @Override
    public void onDeleteDynamicSuccess() {
    }

    @Override
    public void onDeleteDynamicFailed() {
        // The row is gone by now, so the dynamic sent for deletion is queued, not the one at the
        // click position.
        mDeletingDynamic.setOperateType(5);
        // Stamps the queued item with the logged-in user's id, avatar path and name, as
        // unUpLoadDataWriterToCache does. onOthersError code 7 also comes here.
        User user = MXRDBManager.getInstance(mContext).getUserIfExist();
        mDeletingDynamic.setLoginUserId(user.getUserID());
        mDeletingDynamic.setLoginUserLogo(user.getImagePath());
        mDeletingDynamic.setLoginUserName(user.getName());
        findDataFromSD(mDeletingDynamic, 5);
    }

    /**
     * @param dynamicId 动态ID
     * @Description: 将已删除动态保存在配置文件中
     */
    private void saveRemoveDynamicID(long dynamicId) {
        // Ids are stored as a comma-terminated list per user. For example, nothing plus 42 gives
        // "42,", then 57 gives "42,57,". Duplicates are appended again, which the filter
        // tolerates.
        String removedIds = PreferenceKit.getString(mContext, ".remove_dynamic" + mUserId);
        if (!TextUtils.isEmpty(removedIds)) {
            PreferenceKit.putString(mContext, ".remove_dynamic" + mUserId, removedIds + String.valueOf(dynamicId) + ",");
        } else {
            PreferenceKit.putString(mContext, ".remove_dynamic" + mUserId, String.valueOf(dynamicId) + ",");
        }
    }


    /**
     * @param dynamicList 动态列表
     * @Description: 过滤掉用户删除的动态数据
     */
    private void filterRemoveDynamic(LinkedList<Dynamic> dynamicList) {
        // Each id is compared with whole tokens, so 4 does not match "42". String.split drops the
        // trailing empty token, so "42,57," gives ["42", "57"]. Items are removed through the
        // iterator, and callers do their own adapter notify.
        String removedIds = PreferenceKit.getString(mContext, ".remove_dynamic" + mUserId);
        if (!TextUtils.isEmpty(removedIds)) {
            Iterator<Dynamic> entries = dynamicList.iterator();
            while (entries.hasNext()) {
                Dynamic dynamic = entries.next();
                String dynamicId = String.valueOf(dynamic.getDynamicId());
                String[] unLikes = removedIds.split(",");
                for (String string : unLikes) {
                    if (string != null && string.equals(dynamicId)) {
                        entries.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * @Description: 举报动态接口
     */
    private void informDynamic(String reason) {

        // Same deleted-id check as for praise. Reporting a dynamic the server reported deleted
        // sends nothing: the failure toast shows and the dynamic is dropped from the list.
        for (int i = 0; i < mHasDeleteDynamics.size(); i++) {
            if (mHasDeleteDynamics.get(i) == mDynamicList.get(mCurrentClickPosition).getDynamicId()) {
                mDynamicIsDelete = true;
                break;
            }
        }

        if (mDynamicIsDelete) {
            mDynamicIsDelete = false;
            MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.inform_failed), Toast.LENGTH_SHORT);
            mDynamicAdapter.deleteItemData(mCurrentClickPosition);
            return;
        }

        // A report sent while online waits for the callbacks. An offline report is stored through
        // ReportDataUpload and the item is hidden straight away, as after a report.
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            mDynamicServerUtil.informDynamic(this, this, mDynamicList.get(mCurrentClickPosition).getDynamicId(), reason);
        } else {
            mReportDataUpload.uploadDreamGroupDynamicReportToCache(1, mDynamicList.get(mCurrentClickPosition).getDynamicId(), reason);
            removeDynamicReport();
        }
    }

    @Override
    public void onInformDynamicSuccess() {
        // A successful report hides the item and confirms it with a toast.
        removeDynamicReport();
        MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.inform_success), Toast.LENGTH_SHORT);
    }

    @Override
    public void onInformDynamicFailed(String informReason) {
        // A failed report is stored for later upload and the item is hidden anyway, without a
        // toast.
        mReportDataUpload.uploadDreamGroupDynamicReportToCache(1, mDynamicList.get(mCurrentClickPosition).getDynamicId(), informReason);
        removeDynamicReport();
    }

    private void removeDynamicReport() {
        // A reported item is handled like a local delete: its id is saved so the filter keeps
        // hiding it after reloads. It reads mCurrentClickPosition, so it must run while that still
        // points at the reported row.
        saveRemoveDynamicID(mDynamicList.get(mCurrentClickPosition).getDynamicId());

        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            mDynamicAdapter.deleteItemData(mCurrentClickPosition);
        }

        setTopAndBottomCreateTime();
    }

    /**
     * @Description: 将数据写到本地
     */
    private void unUpLoadDataWriterToCache(int type) {
        // The bounds check covers a row index that no longer fits after the list has shrunk. The
        // list item itself is stamped with the operate type and login user before merging.
        if (mDynamicList == null || mCurrentClickPosition >= mDynamicList.size()) {
            return;
        }
        Dynamic dynamic = mDynamicList.get(mCurrentClickPosition);
        dynamic.setOperateType(type);
        User user = MXRDBManager.getInstance(mContext).getUserIfExist();
        dynamic.setLoginUserId(user.getUserID());
        dynamic.setLoginUserLogo(user.getImagePath());
        dynamic.setLoginUserName(user.getName());
        findDataFromSD(dynamic, type);
    }

    /**
     * @param dynamic 动态对象
     * @Description: 写入缓存前先读取缓存数据
     */
    private void findDataFromSD(Dynamic dynamic, int type) {

        // Loads the queue file, merges the new entry and writes the whole list back. A missing or
        // malformed file leaves the queue empty, so the file is rewritten with just this entry.
        mUnUploadDynamicList.clear();
        String localLastDynamicJson = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE);
        try {
            JSONObject jsonObject = new JSONObject(localLastDynamicJson);
            JSONArray arrayJson = jsonObject.optJSONArray("list");
            if (arrayJson != null && arrayJson.length() > 0) {
                for (int i = 0; i < arrayJson.length(); i++) {
                    Dynamic dynamicData = OperateJsonObject.getDynamicFromJsonObject(arrayJson.optJSONObject(i));
                    mUnUploadDynamicList.add(dynamicData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isUpdateData;
        // Praise and cancel entries for the same clientUuid cancel each other instead of stacking.
        // With queue [A:3], cancelling A gives [], and praising again gives [A:3].
        if (type == 3 || type == 4) {
            isUpdateData = false;
            for (Iterator iterator = mUnUploadDynamicList.iterator(); iterator.hasNext(); ) {
                Dynamic dynamicData = (Dynamic) iterator.next();
                if (dynamic.getClientUuid().equals(dynamicData.getClientUuid()) && (dynamicData.getOperateType() == 3 || dynamicData.getOperateType() == 4)) {
                    iterator.remove();
                    isUpdateData = true;
                }
            }
            if (!isUpdateData) {
                mUnUploadDynamicList.add(dynamic);
            }
        } else if (type == 5 && dynamic.isNotUpLoad()) {
            for (Iterator iterator = mUnUploadDynamicList.iterator(); iterator.hasNext(); ) {
                Dynamic dynamicData = (Dynamic) iterator.next();
                if (dynamic.getClientUuid().equals(dynamicData.getClientUuid())) {
                    iterator.remove();
                }
            }
        } else {
            // Everything else is appended, such as a delete of an uploaded post or a type 6 entry.
            mUnUploadDynamicList.add(dynamic);
        }

        OperateJsonObject.writerDataToCache(mUnUploadDynamicList, MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE, "list");
    }

    /**
     * The double-click guard drops the second of two quick taps before any branch runs.
     */
    @Override
    public void onClick(View v) {
        //防止抖动
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_edit) {
            DataStatistics.getInstance(mContext).DreamCircle_Add_Click();
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                intentToLoginActivity();
            } else {
                Intent intent = new Intent(mContext, PublishDynamicActivity.class);
                intent.putExtra("transmit_or_publish_code", 101);
                startActivityForResult(intent, 108);
            }
        } else if (id == R.id.tv_load_failed) {
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            mLoadDynamicSuccess = false;
            mLoadRecommendTopicSuccess = false;
            differentLoadState(1);
            if (MethodUtil.getInstance().checkNetwork(mContext)) {
                //部分数据加载失败、重试返回相应数据
                mDynamicServerUtil.getDynamicData(mContext, DreamGroupFragment.this, DreamGroupFragment.this, false);
                getRecommendTopicFromNet();
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        differentLoadState(2);
                    }
                }, 2000);
            }
        } else if (id == R.id.tv_no_dynamic) {
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                intentToLoginActivity();
            } else {
                Intent intent = new Intent(mContext, PublishDynamicActivity.class);
                intent.putExtra("transmit_or_publish_code", 101);
                startActivityForResult(intent, 108);
            }
        } else if (id == R.id.btn_del) {
            // The popup and any open dialog are closed before the confirmation is built from the
            // dialog that MaterialDialogUtil returns. Confirming deletes the row at
            // mCurrentClickPosition.
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            dismissPopupWindow();
            dismissConfirmDialog();
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
            mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().cancelable(true).content(R.string.SureToDeleteThisDynamic).positiveText(getResources().getString(R.string.confirm_message)).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    deleteDynamic();
                }
            }).negativeText(getResources().getString(R.string.cancel_message)).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            }).show();
        } else if (id == R.id.btn_inform) {
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            dismissPopupWindow();
            mCurrentDialog = new MaterialDialog.Builder(mContext).cancelable(true).canceledOnTouchOutside(true).customView(mInformDialogView, true).build();
            mCurrentDialog.show();
        } else if (id == R.id.btn_cancel) {
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            dismissPopupWindow();
        } else if (id == R.id.btn_opinion_reason) {
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            dismissConfirmDialog();
            informDynamic(getString(R.string.opinion_error));
        } else if (id == R.id.btn_attack_reason) {
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            dismissConfirmDialog();
            informDynamic(getString(R.string.attack_error));
        } else if (id == R.id.btn_sexy_reason) {
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            dismissConfirmDialog();
            informDynamic(getString(R.string.sexy_error));
        } else if (id == R.id.btn_others_reason) {
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            dismissConfirmDialog();
            informDynamic(getString(R.string.others_error));
        } else if (id == R.id.iv_question) {
            MobclickAgent.onEvent(mContext, "x_mxq_wdbanner");
            DataStatistics.getInstance(mContext).testIndexBtn();
            if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
                Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                    intentToLoginActivity();
                } else {
                    Intent intent = new Intent(mContext, QAActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    private void intentToLoginActivity() {
        // Started for a result, but onActivityResult here ignores all results; login changes reach
        // this fragment through the BusLogin subscriber.
        Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 112);
        mContext.overridePendingTransition(R.anim.anim_login_up, 0);
    }

    /**
     * Stores the row view for the praise animation and the comment-scroll maths, then routes by
     * the id of the tapped child. Most branches require login first.
     */
    @Override
    public void onMyItemClick(View itemView, View v, int position) {
        mDynamicItemView = itemView;
        // Subtracts two leading rows from the adapter position and clamps below 0 to 0. For
        // example, position 2 gives index 0 and position 5 gives index 3.
        mCurrentClickPosition = position - 2;
        if (mCurrentClickPosition < 0) {
            mCurrentClickPosition = 0;
        }

        int id = v.getId();
        if (id == R.id.ll_like) {
            DataStatistics.getInstance(mContext).DreamCircle_Like_Click();
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            MobclickAgent.onEvent(mContext, "x_mxq_dtdz");
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                intentToLoginActivity();
            } else {
                clickPraise();
            }
        } else if (id == R.id.ll_comment) {
            MobclickAgent.onEvent(mContext, "x_mxq_dtpl");
            DataStatistics.getInstance(mContext).DreamCircle_Comment_Click();
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                intentToLoginActivity();
            } else {
                // Posts with comments open the detail page; posts without any open the inline
                // comment dialog over the list.
                Dynamic dynamic = mDynamicList.get(mCurrentClickPosition);
                if (dynamic.getCommentNum() > 0) {
                    Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                    intent.putExtra("dynamicId", dynamic.getDynamicId());
                    startActivity(intent);
                } else {
                    showCommentDialog(dynamic, mDynamicItemView, 5, "", "");
                }
            }
        } else if (id == R.id.ll_transmit) {
            MobclickAgent.onEvent(mContext, "x_mxq_dtzf");
            DataStatistics.getInstance(mContext).DreamCircle_Forwarding_Click();
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                intentToLoginActivity();
            } else {
                Intent intent = new Intent(mContext, PublishDynamicActivity.class);
                intent.putExtra("dynamic", mDynamicList.get(mCurrentClickPosition));
                intent.putExtra("transmit_or_publish_code", 100);
                startActivityForResult(intent, 109);
            }
        } else if (id == R.id.iv_edit_list) {
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                intentToLoginActivity();
            } else {
                dismissPopupWindow();
                showPopupWindow();
            }
        } else if (id == R.id.ll_hot_comment || id == R.id.ll_dream_group_dynamic) {
            MobclickAgent.onEvent(mContext, "x_mxq_dtht");
            DataStatistics.getInstance(mContext).DreamCircle_Detail_Click();
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            Intent intent = new Intent(mContext, DynamicDetailActivity.class);
            intent.putExtra("dynamicId", mDynamicList.get(mCurrentClickPosition).getDynamicId());
            startActivity(intent);
        } else if (id == R.id.ll_book_info || id == R.id.ll_transpond_book_info) {
            MobclickAgent.onEvent(mContext, "x_mxq_dtgl_ts");
            DataStatistics.getInstance(mContext).DreamCircle_Book_click();
            Intent intent = new Intent(mContext, BookDetailActivity.class);
            intent.putExtra("bookGUID", mDynamicList.get(mCurrentClickPosition).getContentBookId());
            // 添加下载来源类型
            intent.putExtra("download_source_type", 13);
            startActivity(intent);
        } else if (id == R.id.ll_transpond_zone_info || id == R.id.ll_zone_info) {
            MobclickAgent.onEvent(mContext, "x_mxq_dtgl_zq");
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            Intent intent = new Intent(mContext, BooksActivity.class);
            intent.putExtra("tagId", mDynamicList.get(mCurrentClickPosition).getContentZoneId());
            intent.putExtra("tagName", mDynamicList.get(mCurrentClickPosition).getContentZoneName());
            intent.putExtra("dynamicPage", true);
            // 添加下载来源类型
            intent.putExtra("download_source_type", 6);
            startActivity(intent);
        } else if (id == R.id.tv_join_qa) {
            Intent intent = new Intent(mContext, ExamActivity.class);
            intent.putExtra("qaId", mDynamicList.get(mCurrentClickPosition).getQaId());
            startActivity(intent);
        } else if (id == R.id.ll_transpond_answer || id == R.id.ll_answer) {
            if (MethodUtil.getInstance().isUserLogin(mContext)) {
                MobclickAgent.onEvent(mContext, "x_mxq_dtgl_wd");
                Intent intent = new Intent(mContext, QAActivity.class);
                startActivity(intent);
            } else {
                MethodUtil.getInstance().goLogin(mContext);
            }
        } else if (id == R.id.ll_transpond_egg || id == R.id.ll_egg) {
            // The saved preference URL wins; the constant is used only when it is null, so a saved
            // empty string is passed on unchanged.
            String savedUrl = PreferenceKit.getString(mContext, "swingEggUrl");
            String url = savedUrl == null ? URLS.GET_SWING_EGG : savedUrl;
            MobclickAgent.onEvent(mContext, "x_mxq_dtgl_ndj");
            ARouter.getInstance().build("/oldApp/SwingEggWebViewActivity").withString("url", url).navigation();
        } else if (id == R.id.iv_avatar || id == R.id.tv_account) {
            // The poster's own id opens the user's own page; any other id opens that user's page.
            int userId = mDynamicList.get(mCurrentClickPosition).getUserId();
            if (userId == MXRDBManager.getInstance(mContext).getLoginUserID()) {
                Intent intent = new Intent(mContext, MyDynamicActivity.class);
                startActivity(intent);
            } else {
                UserDynamicActivity.newInstance(mContext, userId);
            }
        }
    }

    /**
     * @param dynamic        动态对象
     * @param itemView       children View
     * @param commentType    评论类型
     * @param contentId      评论或回复的ID
     * @param replyedUseName 回复的用户名
     * @Description: 显示评论弹窗
     */
    private void showCommentDialog(final Dynamic dynamic, final View itemView, int commentType, String contentId, String replyedUseName) {
        // Opens a child dialog for writing a comment. This fragment calls it only for posts with
        // no comments, which is why a successful comment sets the count to 1.
        final MessageComment messageComment = MessageComment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putLong("dynamic_id", dynamic.getDynamicId());
        bundle.putInt("commentType", commentType);
        if (!TextUtils.isEmpty(contentId)) {
            bundle.putString("conentId", contentId);
        }
        if (!TextUtils.isEmpty(replyedUseName)) {
            bundle.putString("replyedUserName", replyedUseName);
        }
        bundle.putString("fromwhere", "DynamicDetailActivity");
        bundle.putInt("mCurrentPage", 3);
        messageComment.setArguments(bundle);
        messageComment.setOnCommentListener(new MessageComment.OnCommentListener() {
            @Override
            public void onCommentFailed(int errorCode, String errorMsg) {
                ToastUtil.showSuggestionErrorToast("发送失败").show();
            }

            @Override
            public void onCommentSucceed(DynamicComment dynamicComment) {
                if (dynamic.getDynamicCommentList() != null) {
                    dynamic.getDynamicCommentList().add(dynamicComment);
                    dynamic.setCommentNum(1);
                } else {
                    ArrayList<DynamicComment> dynamicCommentArrayList = new ArrayList<>();
                    dynamicCommentArrayList.add(dynamicComment);
                    dynamic.setDynamicCommentList(dynamicCommentArrayList);
                    dynamic.setCommentNum(1);
                }
                // The row is found again with indexOf, since earlier rows may have been removed
                // while the dialog was open.
                int position = mDynamicList.indexOf(dynamic);
                mDynamicAdapter.notifyItemChanged(position);
                messageComment.dismiss();
            }

            @Override
            public void onCommentSucceed(int secondLevelCommentId, String marking) {

            }
        });

        messageComment.setChangeListener(new MessageComment.LayoutChangeListener() {
            @Override
            public void onLayout(int height) {
                // Scrolls so the row's action bar clears the input area. For example, item bottom
                // 1500, reported height 1000, action bar 120 and a dimen of 30 give 650, so the
                // list scrolls by 650; zero or less scrolls nothing.
                int distance = itemView.getBottom() - height + itemView.findViewById(R.id.ll_operate).getHeight() + (int) getResources().getDimension(R.dimen.login_register_10);
                if (distance > 0) {
                    mXrvDynamic.smoothScrollBy(0, distance);
                }
            }
        });
        messageComment.show(getChildFragmentManager(), "comment");
    }

    @Override
    public void onMyPartialTextViewClick(View itemView, View v, int position, String tvContentText) {
        mDynamicItemView = itemView;
        // Same two-row offset and zero clamp as onMyItemClick.
        mCurrentClickPosition = position - 2;
        if (mCurrentClickPosition < 0) {
            mCurrentClickPosition = 0;
        }

        int id = v.getId();
        if (id == R.id.ptv_dynamic_content) {
            MobclickAgent.onEvent(mContext, "x_mxq_dtgl_ht");
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            // Only text wrapped in '#' counts as a topic. The whole string, hashes included, such
            // as "#reading#", is passed as topicName.
            if (tvContentText.startsWith("#") && tvContentText.endsWith("#")) {
                Intent intent = new Intent(mContext, TopicPageActivity.class);
                intent.putExtra("topicName", tvContentText);
                startActivity(intent);
            }
        } else if (id == R.id.ptv_transpond_content) {
            MobclickAgent.onEvent(mContext, "x_mxq_dtgl_ht");
            DataStatistics.getInstance(mContext).mengXiangQuanClick();
            if (tvContentText.startsWith("#") && tvContentText.endsWith("#")) {
                Intent intent = new Intent(mContext, TopicPageActivity.class);
                intent.putExtra("topicName", tvContentText);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onTopicItemClick(View itemView, View v, int position) {
        MobclickAgent.onEvent(mContext, "x_mxq_htbanner");
        DataStatistics.getInstance(mContext).DreamCircle_Toptopic_Click();
        DataStatistics.getInstance(mContext).mengXiangQuanClick();
        if (v.getId() == R.id.fl_topic) {
            // One extra item sits after the topics. With 5 topics, positions 0–4 open topics and
            // position 5 opens topic search.
            if (position == mTopicList.size()) {
                Intent intent = new Intent(mContext, TopicSearchActivity.class);
                intent.putExtra("tag", "topic_page_type");
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, TopicPageActivity.class);
                intent.putExtra("topicName", mTopicList.get(position).getName());
                intent.putExtra("topicId", mTopicList.get(position).getId());
                startActivity(intent);
            }
        }
    }

    /**
     * @Description: 显示popupWindow
     */
    private void showPopupWindow() {
        // The report row is hidden for the user's own posts and shown for others; the not-like row
        // is hidden in both cases.
        if (mDynamicList.get(mCurrentClickPosition).getUserId() == mUserId) {
            mParentPopupView.findViewById(R.id.ll_inform).setVisibility(View.GONE);
            mParentPopupView.findViewById(R.id.ll_not_like).setVisibility(View.GONE);
        } else {
            mParentPopupView.findViewById(R.id.ll_inform).setVisibility(View.VISIBLE);
            mParentPopupView.findViewById(R.id.ll_not_like).setVisibility(View.GONE);
        }
        Animation bottomInAni = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
        mLlPopupView.startAnimation(bottomInAni);
        mPopupWindow.showAtLocation(mXrvDynamic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * @Description: 隐藏popupWindow
     */
    private void dismissPopupWindow() {
        // Guarded so that calling it while nothing is showing does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * @Description: 隐藏dialog
     */
    private void dismissConfirmDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving in onStop writes the cache each time the screen leaves view, not only on destroy.
        saveLocalData();
    }

    /**
     * @Description: 缓存本地数据
     */
    private void saveLocalData() {
        //保存梦圈一级分页数据
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            // Caps the cache at the first 60 items; with 85 items, indices 0–59 are written. An
            // empty list deletes the file so the next cache read finds nothing. Topics are written
            // only when non-empty.
            if (mDynamicList.size() <= 60) {
                OperateJsonObject.writerDataToCache(mDynamicList, String.format(MXRConstant.DYNAMIC_LOCAL_DATA_FILE, mUserId), "list");
            } else {
                List<Dynamic> list = new ArrayList<Dynamic>();
                for (int i = 0; i < 60; i++) {
                    list.add(mDynamicList.get(i));
                }
                OperateJsonObject.writerDataToCache(list, String.format(MXRConstant.DYNAMIC_LOCAL_DATA_FILE, mUserId), "list");
            }
        } else if (mDynamicList != null && mDynamicList.isEmpty()) {
            FileOperator.delFile(String.format(MXRConstant.DYNAMIC_LOCAL_DATA_FILE, mUserId));
        }

        //保存话题数据
        if (mTopicList != null && !mTopicList.isEmpty()) {
            OperateJsonObject.writerDataToCache(mTopicList, MXRConstant.RECOMMEND_TOPIC_LOCAL_DATA_FILE, "topic");
        }

    }

    /**
     * @Description: 重新上传成功的数据
     */
    @Subscribe
    public void upLoadSuccessDynamic(Dynamic dynamic) {
        // Replaces the item with the same clientUuid by the event's copy. When there is no match,
        // nothing changes unless the list was empty, in which case the item is added.
        if (!mDynamicList.isEmpty()) {
            for (int i = 0; i < mDynamicList.size(); i++) {
                if (mDynamicList.get(i).getClientUuid().equals(dynamic.getClientUuid())) {
                    mDynamicList.remove(i);
                    mDynamicList.add(i, dynamic);
                    mDynamicAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            mDynamicList.add(dynamic);
            mDynamicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @Description: 更新用户登录信息
     */
    @Subscribe
    public void refreshUserLogin(BusLogin busLogin) {
        // The cache file name includes the user id, so the id must change before reloading. The
        // list is cleared so the previous user's items are not kept, and the adapter is told so
        // the list does not bind them while the reload runs.
        mUserId = busLogin.getUserId();
        mDynamicList.clear();
        mDynamicAdapter.notifyDataSetChanged();
        initDynamicData();
    }

    /**
     * @Description: 更新UI【包括：刷新动态列表、话题列表的数据】
     */
    @Subscribe
    public void refreshData(OttoEvent event) {
        // Each part of this handler works independently. The topic-delete part returns early on a
        // match, which skips the cursor update and the type handling below it.
        if (event.isDynamicIsDelete() && mCurrentClickPosition < mDynamicList.size()
                && mDynamicList.get(mCurrentClickPosition).getDynamicId() == event.getSrcId()) {
            mDynamicAdapter.deleteItemData(mCurrentClickPosition);
        }

        // For error 600002, queue entries matching the event's clientUuid or source id are dropped
        // from the in-memory queue. The toast is skipped when the event comes from a local upload.
        if (event.getErrorCode() == 600002) {
            for (Iterator iterator = mUnUploadDynamicList.iterator(); iterator.hasNext(); ) {
                Dynamic dynamic = (Dynamic) iterator.next();
                if (dynamic.getClientUuid().equals(event.getClientUuid())) {
                    iterator.remove();
                } else if (dynamic.getDynamicId() == event.getSrcId()) {
                    iterator.remove();
                }
            }
            if (!event.isLocalUpload()) {
                MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.oprate_error), Toast.LENGTH_SHORT);
            }

            mDynamicAdapter.notifyDataSetChanged();
        }


        // Each reported id is looked up linearly and only the first matching row is removed.
        if (event.getDeleteDynamicIds() != null && !event.getDeleteDynamicIds().isEmpty()) {
            for (int i = 0; i < event.getDeleteDynamicIds().size(); i++) {
                int position = -1;
                for (int j = 0; j < mDynamicList.size(); j++) {
                    if (mDynamicList.get(j).getDynamicId() == event.getDeleteDynamicIds().get(i)) {
                        position = j;
                        break;
                    }
                }
                if (position >= 0) {
                    mDynamicAdapter.deleteItemData(position);
                }
            }
        }

        if (event.getIsDeleteTopicName() != null) {
            for (int i = 0; i < mTopicList.size(); i++) {
                if (mTopicList.get(i).getName().equals(event.getIsDeleteTopicName())) {
                    mTopicAdapter.deleteItemData(i);
                    return;
                }
            }
        }

        //获取加载更多时所需要的时间戳
        setTopAndBottomCreateTime();
        // Copies comment count, praise count and praised flag onto the matching row. It returns
        // even without a match, so types 1 and 2 are not checked after it.
        if (event.getType() == TYPE_REFRESH_DYNAMIC && !mDynamicList.isEmpty()) {
            for (int i = 0; i < mDynamicList.size(); i++) {
                if (mDynamicList.get(i).getDynamicId() == event.getDynamic().getDynamicId()) {
                    mDynamicList.get(i).setCommentNum(event.getDynamic().getCommentNum());
                    mDynamicList.get(i).setPraiseNum(event.getDynamic().getPraiseNum());
                    mDynamicList.get(i).setHasPraised(event.getDynamic().isHasPraised());
                    mDynamicAdapter.notifyDataSetChanged();
                    break;
                }
            }
            return;
        }

        // A new post goes to the top of the list. If the empty view was showing and all loads are
        // done, the empty state is cleared and the list panel comes back.
        if ((event.getType() == TYPE_SRC_DYNAMIC || event.getType() == TYPE_TRANSMIT_DYNAMIC) && event.getDynamic() != null) {
            mDynamicList.addFirst(event.getDynamic());
            mDynamicAdapter.notifyDataSetChanged();
            if (mLoadDynamicSuccess && mLoadRecommendTopicSuccess && mLoadSortDynamicSuccess && mSflRefresh.getVisibility() == View.GONE) {
                mNoDynamic = false;
                mHandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
            }
        }

    }

    @Override
    public void onDestroy() {
        OttoBus.getInstance().unregister(this);
        // Clears every pending message and delayed runnable, including the 2-second offline posts
        // and the tip slide-out.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * @Description: 不同加载情况视图控件控制
     */
    private void differentLoadState(int type) {
        // Codes: 1 loading, 2 failed or offline, TYPE_REFRESH_DYNAMIC for the list or empty view.
        // Case 1 leaves mSflRefresh as it is.
        switch (type) {
            case 1: //重新加载
                if (isFirstRequestData) {
                    mLoadFailed.setVisibility(View.GONE);
                    mSflLoading.setVisibility(View.VISIBLE);
                    mSflLoading.setRefreshing(true);
                    mLlLoading.setVisibility(View.GONE);
                } else {
                    mLoadFailed.setVisibility(View.GONE);
                    mSflLoading.setVisibility(View.GONE);
                    mSflLoading.setRefreshing(false);
                    mLlLoading.setVisibility(View.VISIBLE);
                }
                break;
            case 2: //无网络
                mLoadFailed.setVisibility(View.VISIBLE);
                mSflLoading.setVisibility(View.GONE);
                mSflLoading.setRefreshing(false);
                mSflRefresh.setVisibility(View.GONE);
                mLlLoading.setVisibility(View.GONE);
                break;
            case TYPE_REFRESH_DYNAMIC: //正常刷新
                if (mNoDynamic) {
                    mSflLoading.setVisibility(View.GONE);
                    mSflLoading.setRefreshing(false);
                    mLoadFailed.setVisibility(View.GONE);
                    mSflRefresh.setVisibility(View.GONE);
                    mLlLoading.setVisibility(View.GONE);
                    mLlNoDynamic.setVisibility(View.VISIBLE);
                } else {
                    mSflLoading.setVisibility(View.GONE);
                    mSflLoading.setRefreshing(false);
                    mLoadFailed.setVisibility(View.GONE);
                    mSflRefresh.setVisibility(View.VISIBLE);
                    mLlLoading.setVisibility(View.GONE);
                    mLlNoDynamic.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * @Description: 查询出动态列表的上拉、下拉数据更新的时间戳
     */
    private void setTopAndBottomCreateTime() {
        // Items with a non-zero sort flag are the inserted sorted items and are left out, so the
        // cursors follow the timeline. For example, [sorted t=900, 800, 700] gives top 800 and
        // bottom 700.
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            LinkedList<Dynamic> temPDynamicList = new LinkedList<>();
            for (Dynamic dynamic : mDynamicList) {
                if (dynamic.getIsSort() == 0) { //去除插入的排序动态
                    temPDynamicList.add(dynamic);
                }
            }

            if (temPDynamicList.isEmpty()) {
                mTopDynamicCreateTime = 0;
                mBottomDynamicCreateTime = 0;
                return;
            }
            mTopDynamicCreateTime = temPDynamicList.getFirst().getCreateTime();
            mBottomDynamicCreateTime = temPDynamicList.getLast().getCreateTime();
        } else {
            mTopDynamicCreateTime = 0;
            mBottomDynamicCreateTime = 0;
        }
    }

    /**
     * @Description: 回滚到RecyclerView的第一项
     */
    public void scrollToFirstPosition() {
        // Public, for the host activity to call; position 0 is the list's first row.
        mXrvDynamic.scrollToPosition(0);
    }

    /**
     * @Description: 刷新数据
     */
    public void refreshData() {
        // Posted to mSflRefresh so it runs on that view's queue after pending layout. Otherwise it
        // works like pull-to-refresh but turns on the spinner itself; the cache task calls it.
        mSflRefresh.post(new Runnable() {
            @Override
            public void run() {
                mXrvDynamic.setLoadingMoreEnabled(false);
                if (MethodUtil.getInstance().checkNetwork(mContext)) {
                    mSflRefresh.setRefreshing(true);
                    mDynamicServerUtil.getNewDynamicCount(DreamGroupFragment.this, DreamGroupFragment.this, mTopDynamicCreateTime);
                    getRecommendTopicFromNet();
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSflRefresh.setRefreshing(false);
                            mXrvDynamic.setLoadingMoreEnabled(true);
                            MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT);
                        }
                    }, 2000);
                }
            }
        });
    }

    @Override
    public void onGetNewDynamicCountSuccess(int numberNewDynamic) {
        // The count is kept for the tip, and a full reload with the tip flag set follows.
        mNewDynamicCount = numberNewDynamic;
        if (MethodUtil.getInstance().checkNetwork(mContext)) {
            mDynamicServerUtil.getDynamicData(mContext, DreamGroupFragment.this, DreamGroupFragment.this, true);
        } else {
            mSflRefresh.setRefreshing(false);
            mXrvDynamic.setLoadingMoreEnabled(true);
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onGetNewDynamicCountFailed() {
        mSflRefresh.setRefreshing(false);
        mXrvDynamic.setLoadingMoreEnabled(true);
        MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_bad), Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetRecommendTopicSuccess(ArrayList<Topic> topicList) {
        // Replaces the strip's topics, writes them to the topic cache and marks topics as loaded.
        mTopicList.clear();
        mTopicList.addAll(topicList);
        mTopicAdapter.notifyDataSetChanged();
        OperateJsonObject.writerDataToCache(mTopicList, MXRConstant.RECOMMEND_TOPIC_LOCAL_DATA_FILE, "topic");
        mLoadRecommendTopicSuccess = true;
        if (mLoadDynamicSuccess && mLoadSortDynamicSuccess) {
            mHandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
        }
    }

    @Override
    public void onGetRecommendTopicFailed() {
        // A failure still marks topics as loaded, so any cached topics let the gate open.
        mLoadRecommendTopicSuccess = true;
        if (mLoadDynamicSuccess && mLoadSortDynamicSuccess) {
            mHandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
        }
    }

    @Override
    public void onGetDynamicSuccess(LinkedList<Dynamic> dynamicList, boolean isNeedTipNewDynamicCount) {
        // Replaces the list, filters it and asks for sorted items. Cursors are computed before
        // those items arrive. The adapter is not notified here; onGetSortDynamicSuccess does that
        // after inserting them.
        mDynamicList.clear();
        mDynamicList.addAll(dynamicList);
        filterRemoveDynamic(mDynamicList);

        mDynamicServerUtil.getSortDynamic(this, this, 0, null);

        // 获取加载更多时所需要的时间戳
        setTopAndBottomCreateTime();

        if (isNeedTipNewDynamicCount) {
            if (mNewDynamicCount == 0) {
                tipNewDynamicCount(mContext.getString(R.string.have_no_new_dynamic));
            } else {
                tipNewDynamicCount(String.format(mContext.getString(R.string.have_new_dynamic), mNewDynamicCount));
            }
        }

        // The cache is written and the feed flag set only when some items remain after filtering.
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            OperateJsonObject.writerDataToCache(mDynamicList, String.format(MXRConstant.DYNAMIC_LOCAL_DATA_FILE, mUserId), "list");
            mLoadDynamicSuccess = true;
        }

        if (mLoadDynamicSuccess && mLoadRecommendTopicSuccess && mLoadSortDynamicSuccess) {
            mHandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
        }
    }

    @Override
    public void onGetDynamicFailed() {
        // A failed feed load shows the failed view and switches load-more back on.
        differentLoadState(2);
        mXrvDynamic.setLoadingMoreEnabled(true);
        MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_bad), Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetDynamicNoData() {
        // Stops the refresh spinner and switches load-more back on whether or not the list is
        // empty.
        mSflRefresh.setRefreshing(false);
        mXrvDynamic.setLoadingMoreEnabled(true);
        // An empty list while nothing is shown is an empty feed, as a not-found answer is.
        if (mDynamicList.isEmpty()) {
            onNotFoundData(3);
        }
    }

    @Override
    public void onLoadMoreDynamicSuccess(LinkedList<Dynamic> moreDynamicList) {
        // New items are appended and the filter runs again over the whole list before the adapter
        // is notified.
        mDynamicList.addAll(moreDynamicList);
        filterRemoveDynamic(mDynamicList);

        // 获取加载更多时所需要的时间戳
        setTopAndBottomCreateTime();
        mDynamicAdapter.notifyDataSetChanged();
        mXrvDynamic.loadMoreComplete();
        mSflRefresh.setEnabled(true);
    }

    @Override
    public void onLoadMoreDynamicFailed() {
        mXrvDynamic.loadMoreComplete();
        mXrvDynamic.smoothToHideFooterView();
        mSflRefresh.setEnabled(true);
        MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.network_bad), Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancelInterestDynamicSuccess() {
    }

    @Override
    public void onCancelInterestDynamicFailed() {
        // A failed request is queued with operate type 6 in the un-uploaded cache.
        unUpLoadDataWriterToCache(6);
    }

    @Override
    public void onGetSortDynamicSuccess(LinkedList<Dynamic> getSortDynamicList) {
        // Each item's sort value is a 1-based target index. In a 10-item list, sort 3 goes to
        // index 2, sort 0 to index 0 and sort 15 to the end. Items are inserted in the order
        // received, so earlier inserts shift later targets.
        if (getSortDynamicList != null && getSortDynamicList.size() > 0) {
            for (Dynamic dynamic : getSortDynamicList) {
                int position = dynamic.getSort() - 1;
                if (position < 0) {
                    position = 0;
                }
                if (position < mDynamicList.size()) {
                    mDynamicList.add(position, dynamic);
                } else {
                    mDynamicList.add(mDynamicList.size(), dynamic);
                }
            }
        }

        filterRemoveDynamic(mDynamicList);
        // The sort flag is set only when the list is non-empty. A successful but empty result
        // leaves the gate closed.
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            OperateJsonObject.writerDataToCache(mDynamicList, String.format(MXRConstant.DYNAMIC_LOCAL_DATA_FILE, mUserId), "list");
            mLoadSortDynamicSuccess = true;
        }

        // Detached or finishing: the list and cache are already updated, but no UI work follows.
        if (isDetached() || mContext.isFinishing()) {
            return;
        }
        mDynamicAdapter.notifyDataSetChanged();
        if (mLoadDynamicSuccess && mLoadRecommendTopicSuccess && mLoadSortDynamicSuccess) {
            mHandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
        }
    }

    @Override
    public void onGetSortDynamicFailed() {
        // Handled like a failed feed load: the failed view is shown and load-more switched back
        // on.
        differentLoadState(2);
        mXrvDynamic.setLoadingMoreEnabled(true);
        MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_bad), Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotFoundData(int typeErrorCode) {
        // Codes by request: 1 no newer posts (tip only), 2 no topics (strip hidden and topic cache
        // deleted), 3 empty feed, 4 no more pages (footer shows no-more and load-more switches
        // off).
        switch (typeErrorCode) {
            case 1:
                tipNewDynamicCount(mContext.getString(R.string.have_no_new_dynamic));
                break;
            case 2:
                if (mRvTopic.getVisibility() == View.VISIBLE) {
                    mRvTopic.setVisibility(View.GONE);
                    FileOperator.delFile(MXRConstant.RECOMMEND_TOPIC_LOCAL_DATA_FILE);
                }
                mLoadRecommendTopicSuccess = true;
                if (mLoadDynamicSuccess && mLoadSortDynamicSuccess) {
                    mHandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
                }
                break;
            case 3:
                // An empty feed counts as a successful load with mNoDynamic set, so
                // differentLoadState shows the "no dynamic" view instead of the list. No sort
                // request is made for it, so the sort load counts as done too.
                mNoDynamic = true;
                mLoadDynamicSuccess = true;
                mLoadSortDynamicSuccess = true;
                if (mLoadRecommendTopicSuccess && mLoadSortDynamicSuccess) {
                    mHandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
                }
                break;
            case 4:
                mSflRefresh.setEnabled(true);
                mXrvDynamic.setNoMore(true);
                mXrvDynamic.setLoadingMoreEnabled(false);
                break;
        }
    }

    @Override
    public void onOthersError(int errorCodeType) {
        // Maps each error code to the same handling as the matching failure. Codes 5, 6 and 8
        // queue the operation, and 7 queues the delete.
        switch (errorCodeType) {
            case 3: //获取动态数据异常
                differentLoadState(2);
                break;
            case 4: //获取更多动态数据异常
                mXrvDynamic.loadMoreComplete();
                mXrvDynamic.smoothToHideFooterView();
                mSflRefresh.setEnabled(true);
                break;
            case 5: //点赞动态数据异常
                unUpLoadDataWriterToCache(TYPE_REFRESH_DYNAMIC);
                break;
            case 6: //取消点赞动态数据异常
                unUpLoadDataWriterToCache(4);
                break;
            case 7: //删除动态数据异常
                onDeleteDynamicFailed();
                break;
            case 8: //取消兴趣动态数据异常
                unUpLoadDataWriterToCache(6);
                break;
            case 13:
                differentLoadState(2);
                break;
        }
    }

    @Override
    public void onSrcDynamicDeleted(int srcErrorCode) {
        // Records the current row's id as deleted, so later praise, cancel or report on it sends
        // nothing. Code 9 also shows the report-failed toast; every case checks the row index
        // first.
        switch (srcErrorCode) {
            case 9:
                if (mHasDeleteDynamics != null && mDynamicList != null && mCurrentClickPosition < mDynamicList.size()) {
                    mHasDeleteDynamics.add(mDynamicList.get(mCurrentClickPosition).getDynamicId());
                }
                MethodUtil.getInstance().showCustomToast(mContext, getString(R.string.inform_failed), Toast.LENGTH_SHORT);
                break;
            case 5:
                if (mHasDeleteDynamics != null && mDynamicList != null && mCurrentClickPosition < mDynamicList.size()) {
                    mHasDeleteDynamics.add(mDynamicList.get(mCurrentClickPosition).getDynamicId());
                }
                break;
            case 6:
                if (mHasDeleteDynamics != null && mDynamicList != null && mCurrentClickPosition < mDynamicList.size()) {
                    mHasDeleteDynamics.add(mDynamicList.get(mCurrentClickPosition).getDynamicId());
                }
                break;
        }
    }

    @Override
    public void onInformError(String reason) {
        // Handled exactly like a failed report: stored for later upload and the item hidden.
        mReportDataUpload.uploadDreamGroupDynamicReportToCache(1, mDynamicList.get(mCurrentClickPosition).getDynamicId(), reason);
        removeDynamicReport();
    }

    @Override
    public void onGetBannerSuccess(int type, String url) {
        //1:  梦圈banner
        if (type == 1) {
            // An empty URL uses the default image; otherwise Picasso loads the URL with the
            // default as placeholder and error image.
            if (TextUtils.isEmpty(url)) {
                mIvQuestion.setImageResource(R.drawable.group_question);
            } else {
                Picasso.with(mContext).load(url).placeholder(R.drawable.group_question).error(R.drawable.group_question).into(mIvQuestion);
            }
        }
    }

    @Override
    public void onGetBannerFailed() {
        // A failed banner request shows the default question image.
        mIvQuestion.setImageResource(R.drawable.group_question);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new page event with a fresh click list, together with the duration
        // start time.
        initStartTimeData();
        mStatisticStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause sends the page event and reports the visible time, the same duration call used
        // when the fragment is hidden.
        saveOneMinuteUserData();
        DataStatistics.getInstance(mContext).calculateDreamGroupDuration(mStatisticStartTime, System.currentTimeMillis());
    }

    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<ClickEventModel>();
    }

    private void saveOneMinuteUserData() {
        // Relies on onResume having created pageEventModel and clickarray; the start time given is
        // the one from that resume.
        pageEventModel.setName("DreamGroupFragment");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }
}
