/*
 * Shows the list of special topics fetched from the server, optionally filtered by a couponId
 * taken from the launching intent, with swipe-to-refresh, paged load-more, a retry view and a
 * go-to-top button. The first load and every swipe refresh call the no-argument
 * refreshSpecialTopicFromServer, which reads a plain JSON array. The retry view and load-more call
 * the paged overload, which reads an object with hasNextPage and list. All requests share mType,
 * mPage, mHasNextPage and mSpecialTopicList, and the adapter is created on the first successful
 * parse and only notified afterwards. onResume and onStop bracket a page-event record, and tapping
 * a topic opens BooksActivity.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.SpecialTopicAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.SpecialTopic;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter route path under which this screen can be opened by path lookup.
 */
@Route(path = "/oldApp/SpecialTopicActivity")
public class SpecialTopicActivity extends ToolbarActivity implements SpecialTopicAdapter.SpecialTopicItemClickListener, XRecyclerView.LoadingListener, View.OnClickListener {

    private static final String TAG = "SpecialTopicActivity";
    //专题列表
    private SpecialTopicAdapter mSpecialTopicAdapter;
    /**
     * Created in initData and passed to the adapter when it is first built. Later responses clear
     * or append to this same list and call notifyDataSetChanged instead of building a new adapter.
     */
    private List<SpecialTopic> mSpecialTopicList;
    private ImageView mGoToTop;
    private LinearLayout mLoadFailed;
    private XRecyclerView mTopicXRecyclerView;
    private SwipeRefreshLayout mSfl_refresh;
    private RelativeLayout mRlLoading;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;

    /**
     * The values stored in mType: 1 for a refresh from page one, 2 for appending the next page.
     */
    private final int REFRESH_TYPE = 1;
    private final int LOAD_MORE_TYPE = 2;
    /**
     * 1-based page number. onLoadMore increments it before the request, and every load-more
     * failure path decrements it, so the next attempt asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Sent as the rows query parameter of paged requests.
     */
    private int mPageSize = 10;
    /**
     * Kind of request in flight. Response callbacks read this field, not their own parameter, to
     * decide which spinner or footer to restore.
     */
    private int mType = REFRESH_TYPE;
    /**
     * Set from the server's hasNextPage, or forced to false when a response list is empty. Decides
     * whether the load-more footer switches to no-more.
     */
    private boolean mHasNextPage = true;
    /**
     * Taps on the retry view. From the seventh tap on, each tap shows a dialog instead of
     * retrying.
     */
    private int mClickTimes;
    /**
     * Kept so the dialog's positive-button callback can dismiss the dialog that was shown.
     */
    private Dialog mCurrentDialog;
    /**
     * Set in onResume and reported with the page event in onStop.
     */
    private long startTime = 0;
    /**
     * Read from the intent with default 0. Zero means no filter, and any other value is appended
     * to request URLs as a couponId parameter.
     */
    private int couponId;//优惠专题Id
    private Handler mHandler;

    {
        // Created in the instance initializer, so it is bound to the looper of the thread
        // constructing the activity. It is used only for the delayed offline refresh reset.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_topic_layout);

        // Read before initData so the first request URL already includes the coupon filter.
        couponId = getIntent().getIntExtra("couponId", 0);

        Log.d(TAG, "onNewIntent: couponId:" + couponId);
        // Order matters: initView finds the views, initListener attaches listeners to them, and
        // initData starts the load that touches them, so reordering would dereference null fields.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The SearchView's search button gets this activity as click listener, so tapping it opens
        // BookSearchActivity through onClick instead of expanding an inline search field.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.findViewById(android.support.v7.appcompat.R.id.search_button).setOnClickListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    private void initListener() {
        mLoadFailed.setOnClickListener(this);
        mSfl_refresh.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hiding go-to-top and disabling load-more while a refresh runs keeps a load-more
                // request from starting alongside it.
                mGoToTop.setVisibility(View.GONE);
                mTopicXRecyclerView.setLoadingMoreEnabled(false);

                // Online: reset to page 1 and reload through the unpaged request. Offline: the
                // spinner stays for 2000 ms, then it stops, load-more is re-enabled and a
                // network-error toast appears.
                if (MethodUtil.getInstance().checkNetwork(SpecialTopicActivity.this)) {
                    mType = REFRESH_TYPE;
                    mPage = 1;
                    refreshSpecialTopicFromServer();
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSfl_refresh.setRefreshing(false);
                            mTopicXRecyclerView.setLoadingMoreEnabled(true);
                            MethodUtil.getInstance().showToast(SpecialTopicActivity.this, getString(R.string.network_error));
                        }
                    }, 2000);
                }
            }
        });

        mGoToTop.setOnClickListener(this);

        // The go-to-top button shows only when scrolling comes to rest with the first visible
        // position at 8 or more. Example: idle at position 5 hides it, idle at 12 shows it.
        // Dragging hides it, and settling leaves it unchanged.
        mTopicXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItem < 8) {
                        mGoToTop.setVisibility(View.GONE);
                    } else {
                        mGoToTop.setVisibility(View.VISIBLE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mGoToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void refreshSpecialTopicFromServer() {
        // Unpaged request. The URL gains ?couponId=N only when couponId is non-zero. The decrypted
        // body is parsed as a JSON array of topics.
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.ALL_SPECIAL_TOPIC_URL + (couponId == 0 ? "" : ("?couponId=" + couponId)), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, SpecialTopicActivity.this)) {
                    Toast.makeText(SpecialTopicActivity.this, R.string.network_exception, Toast.LENGTH_SHORT).show();
                    // Only the refresh branch restores the UI here; every caller sets mType to
                    // REFRESH_TYPE before calling this overload.
                    if (mType == REFRESH_TYPE) {
                        mSfl_refresh.setRefreshing(false);
                        mTopicXRecyclerView.setLoadingMoreEnabled(true);
                        mLoadFailed.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                    }
                    return;
                }

                // The Body field is passed through Cryption.decryption, and the result must be
                // JSON text; anything else throws JSONException and skips the list update.
                String result = Cryption.decryption(response.optString("Body"));

                try {
                    JSONArray data = new JSONArray(result);

                    // A non-empty array replaces the whole list. An empty one keeps the current
                    // items and only marks that there is no next page.
                    if (data.length() > 0) {
                        mSpecialTopicList.clear();

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject result1 = data.getJSONObject(i);
                            SpecialTopic item = new SpecialTopic();
                            // getInt throws when id or vipFlag is missing. That skips the adapter
                            // update below, while items added before the bad entry stay in the
                            // list. The other fields go through JSONObjectHelper.optString.
                            item.setRecommendId(result1.getInt("id"));
                            item.setSpecialTopicName(JSONObjectHelper.optString(result1, "name"));
                            item.setSpecialTopicImage(JSONObjectHelper.optString(result1, "cover"));
                            item.setSpecialTopicDescription(JSONObjectHelper.optString(result1, "description"));
                            item.setCouponFlag(JSONObjectHelper.optString(result1, "couponFlag"));
                            item.setVipFlag(result1.getInt("vipFlag"));
                            mSpecialTopicList.add(item);
                        }
                    } else {
                        mHasNextPage = false;
                    }

                    mLoadFailed.setVisibility(View.GONE);
                    mRlLoading.setVisibility(View.GONE);

                    // The adapter is built lazily on the first successful parse, with this
                    // activity as its item click listener. Later loads only notify it.
                    if (mSpecialTopicAdapter == null) {
                        mSpecialTopicAdapter = new SpecialTopicAdapter(mSpecialTopicList, SpecialTopicActivity.this);
                        mSpecialTopicAdapter.setSpecialTopicClickListener(SpecialTopicActivity.this);
                        mTopicXRecyclerView.setAdapter(mSpecialTopicAdapter);
                    } else {
                        mSpecialTopicAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a JSONException, so the spinner always stops and load-more
                    // is re-enabled with the no-more state cleared.
                    mSfl_refresh.setRefreshing(false);

                    mTopicXRecyclerView.setLoadingMoreEnabled(true);
                    mTopicXRecyclerView.setNoMore(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSfl_refresh.setRefreshing(false);
                mTopicXRecyclerView.setLoadingMoreEnabled(true);
                mLoadFailed.setVisibility(View.VISIBLE);
                mRlLoading.setVisibility(View.GONE);

                // After the refresh UI is restored, the Volley error is handed to
                // MxrRequest.timeOutError.
                MxrRequest.timeOutError(SpecialTopicActivity.this, error);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    private void refreshSpecialTopicFromServer(int pageSize, int pageNum, final int type, int couponId) {
        // Paged request with rows and page parameters, plus couponId when non-zero. Example: size
        // 10, page 2, no coupon gives ?rows=10&page=2. The decrypted body must be an object with
        // hasNextPage and list.
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.ALL_SPECIAL_TOPIC_URL + "?rows=" + pageSize + "&page=" + pageNum + (couponId == 0 ? "" : ("&couponId=" + couponId)), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, SpecialTopicActivity.this)) {
                    Toast.makeText(SpecialTopicActivity.this, R.string.network_exception, Toast.LENGTH_SHORT).show();
                    if (mType == REFRESH_TYPE) {
                        mSfl_refresh.setRefreshing(false);
                        mTopicXRecyclerView.setLoadingMoreEnabled(true);
                        mLoadFailed.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                    } else if (mType == LOAD_MORE_TYPE) {
                        // A failed load-more rolls mPage back, re-enables the swipe that
                        // onLoadMore disabled, and hides the footer.
                        --mPage;
                        mSfl_refresh.setEnabled(true);
                        mTopicXRecyclerView.loadMoreComplete();
                        mTopicXRecyclerView.smoothToHideFooterView();
                    }
                    return;
                }

                String result = Cryption.decryption(response.optString("Body"));

                try {
                    JSONObject json = new JSONObject(result);
                    // Throws JSONException when hasNextPage is absent. The finally block below
                    // still restores the spinner or footer.
                    mHasNextPage = json.getBoolean("hasNextPage");
                    JSONArray data = json.optJSONArray("list");

                    // An empty page overrides the server flag. Example: page 3 returns hasNextPage
                    // true but no items, so mHasNextPage becomes false and the footer shows
                    // no-more.
                    if (data.length() > 0) {
                        // The type parameter chooses replace or append. Example: 10 items plus a
                        // load-more page of 10 gives 20, while a refresh returning 10 leaves 10.
                        if (type == REFRESH_TYPE) {
                            mSpecialTopicList.clear();
                        }

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject result1 = data.getJSONObject(i);
                            SpecialTopic item = new SpecialTopic();
                            item.setRecommendId(result1.getInt("id"));
                            item.setSpecialTopicName(JSONObjectHelper.optString(result1, "name"));
                            item.setSpecialTopicImage(JSONObjectHelper.optString(result1, "cover"));
                            item.setSpecialTopicDescription(JSONObjectHelper.optString(result1, "description"));
                            item.setCouponFlag(JSONObjectHelper.optString(result1, "couponFlag"));
                            item.setVipFlag(result1.getInt("vipFlag"));
                            mSpecialTopicList.add(item);
                        }
                    } else {
                        mHasNextPage = false;
                    }

                    mLoadFailed.setVisibility(View.GONE);
                    mRlLoading.setVisibility(View.GONE);

                    if (mSpecialTopicAdapter == null) {
                        mSpecialTopicAdapter = new SpecialTopicAdapter(mSpecialTopicList, SpecialTopicActivity.this);
                        mSpecialTopicAdapter.setSpecialTopicClickListener(SpecialTopicActivity.this);
                        mTopicXRecyclerView.setAdapter(mSpecialTopicAdapter);
                    } else {
                        mSpecialTopicAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The refresh path re-enables load-more and clears no-more. The load-more path
                    // re-enables swipe, completes the footer, and then either shows no-more or
                    // hides the footer depending on mHasNextPage.
                    if (mType == REFRESH_TYPE) {
                        mSfl_refresh.setRefreshing(false);

                        mTopicXRecyclerView.setLoadingMoreEnabled(true);
                        mTopicXRecyclerView.setNoMore(false);

                    } else {
                        mSfl_refresh.setEnabled(true);
                        mTopicXRecyclerView.loadMoreComplete();

                        if (!mHasNextPage) {
                            mTopicXRecyclerView.setNoMore(true);
                        } else {
                            mTopicXRecyclerView.setNoMore(false);
                            mTopicXRecyclerView.smoothToHideFooterView();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Mirrors the error-response branches above, then passes the Volley error to
                // MxrRequest.timeOutError.
                if (mType == REFRESH_TYPE) {
                    mSfl_refresh.setRefreshing(false);
                    mTopicXRecyclerView.setLoadingMoreEnabled(true);
                    mLoadFailed.setVisibility(View.VISIBLE);
                    mRlLoading.setVisibility(View.GONE);
                } else {
                    --mPage;
                    mSfl_refresh.setEnabled(true);
                    mTopicXRecyclerView.loadMoreComplete();
                    mTopicXRecyclerView.smoothToHideFooterView();
                }

                MxrRequest.timeOutError(SpecialTopicActivity.this, error);
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    private void initData() {
        // Creating the list here, before any request, means callbacks never see a null list.
        mSpecialTopicList = new ArrayList<>();
        mRlLoading.setVisibility(View.VISIBLE);
        // The loading overlay is shown first. Offline it is swapped for the retry view, and no
        // request is made.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            mType = REFRESH_TYPE;
            mPage = 1;
            refreshSpecialTopicFromServer();
        } else {
            mRlLoading.setVisibility(View.GONE);
            mLoadFailed.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mLoadFailed = (LinearLayout) findViewById(R.id.load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mTopicXRecyclerView = (XRecyclerView) findViewById(R.id.xr_recycler_view);
        mSfl_refresh = (SwipeRefreshLayout) findViewById(R.id.sfl_refresh);
        mSfl_refresh.setColorSchemeColors(getResources().getColor(R.color.text_blue_color));
        mSfl_refresh.setEnabled(true);
        // Custom layout manager whose smoothScrollToPosition uses a scroller with capped timing.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                LinearSmoothScroller smoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            //滚动距离最多按500计算耗时
                            @Override
                            protected int calculateTimeForScrolling(int dx) {
                                // The duration is computed for at most 500 pixels. Example: a
                                // 3000-pixel scroll takes as long as a 500-pixel one, so long
                                // jumps to the top stay short.
                                return super.calculateTimeForScrolling(dx > 500 ? 500 : dx);
                            }

                            //LayoutManager 实现该接口,来知道item的方向
                            @Override
                            public PointF computeScrollVectorForPosition(int targetPosition) {
                                // Delegates to the outer linearLayoutManager field, which is this
                                // same instance, to get the direction toward the target.
                                return linearLayoutManager
                                        .computeScrollVectorForPosition(targetPosition);
                            }


                        };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        mTopicXRecyclerView.setLayoutManager(linearLayoutManager);
        mTopicXRecyclerView.setLoadingListener(this);
        // Pull refresh on the XRecyclerView is enabled, but onRefresh completes it at once; real
        // reloading comes from the SwipeRefreshLayout.
        mTopicXRecyclerView.setPullRefreshEnabled(true);
        mTopicXRecyclerView.setRefreshProgressStyle(-1);
        mTopicXRecyclerView.setLoadingMoreEnabled(true);
        mTopicXRecyclerView.setLoadingMoreProgressStyle(2);
        // Footer text shown once setNoMore(true) is applied.
        mTopicXRecyclerView.setLoadingMoreFooterText(getString(R.string.have_no_more_special_topic));
        mTopicXRecyclerView.stopRefresh();
        mGoToTop = (ImageView) findViewById(R.id.xr_gototop_view);
    }

    @Override
    public void onSpecialTopicItemClick(SpecialTopic specialTopic) {
        DataStatistics.getInstance(this).pressItemButton(specialTopic.getSpecialTopicName());
        Intent intent = new Intent(SpecialTopicActivity.this, BooksActivity.class);
        int bookID = specialTopic.getRecommendId();

        String dateTime = com.syviria.collection.util.MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis());
        MXRDataCollect.getInstance().addStatisticsLink(bookID, 4, 0, MXRDBManager.getInstance(this).getLoginUserID(), "", -1, dateTime);

        intent.putExtra("tagId", specialTopic.getRecommendId());
        intent.putExtra("tagName", specialTopic.getSpecialTopicName());
        intent.putExtra("special_icon", specialTopic.getSpecialTopicImage());
        intent.putExtra("special_desc", specialTopic.getSpecialTopicDescription());
        intent.putExtra("download_source_type", 6);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Each resume starts a fresh page event and click list. onStop relies on this having run,
        // because it uses pageEventModel.
        initStartTimeData();
        super.onResume();
    }

    @Override
    public void onStop() {
        saveOneMinuteUserData();
        super.onStop();
    }

    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }

    /**
     * Hands the start time, the page event named after TAG and the collected clicks to
     * OneMinuteBehaviorManager.
     */
    private void saveOneMinuteUserData() {
        pageEventModel.setName(TAG);
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    public void onRefresh() {
        // XRecyclerView's own pull refresh finishes immediately, so only the SwipeRefreshLayout
        // drives reloading.
        mTopicXRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Swipe refresh is disabled so it cannot overlap the page fetch. The page is advanced
        // before the request. Example: mPage 1 becomes 2, and offline it returns to 1.
        mSfl_refresh.setEnabled(false);
        mType = LOAD_MORE_TYPE;
        ++mPage;

        if (MethodUtil.getInstance().checkNetwork(this)) {
            refreshSpecialTopicFromServer(mPageSize, mPage, mType, couponId);
        } else {
            MethodUtil.getInstance().showToast(this, getString(R.string.network_error));
            --mPage;
            mSfl_refresh.setEnabled(true);
            mTopicXRecyclerView.loadMoreComplete();
            mTopicXRecyclerView.smoothToHideFooterView();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on any of the handled views are dropped.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = v.getId();

        if (id == R.id.load_failed) {
            ++mClickTimes;
            // Taps one to six retry. From the seventh on, a single-button dialog appears and no
            // request is sent.
            if (mClickTimes > 6) {
                mCurrentDialog = MaterialDialogUtil.getSingleButton(this);
                // show() returns the built dialog, so mCurrentDialog refers to the one actually
                // displayed.
                mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
                        .content(getResources().getString(R.string.change_net_try))
                        .positiveText(getResources().getString(R.string.ok))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mCurrentDialog.dismiss();
                            }
                        }).show();

                return;
            } else {
                mRlLoading.setVisibility(View.VISIBLE);

                if (MethodUtil.getInstance().checkNetwork(this)) {
                    mType = REFRESH_TYPE;
                    mPage = 1;
                    // Retry uses the paged request at page 1 (rows=10&page=1), unlike the unpaged
                    // initial load.
                    refreshSpecialTopicFromServer(mPageSize, mPage, mType, couponId);
                } else {
                    mRlLoading.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.search_button) {
            Intent intent = new Intent(this, BookSearchActivity.class);
            intent.putExtra("from", 2);
            startActivity(intent);

        } else if (id == R.id.xr_gototop_view) {
            // Go-to-top targets position 0 through smoothMoveToPosition.
            smoothMoveToPosition(mTopicXRecyclerView, 0);
        }
    }

    /**
     * Assigned in initView and read by the scroller to compute scroll direction.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Recorded together with mShouldScroll when the target lies below the visible range.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * Chooses a scroll method by where the target lies relative to the visible children. Above the
     * first visible item, smoothScrollToPosition is used. Inside the visible range, the list
     * scrolls by the target child's top offset. Below the last visible item,
     * smoothScrollToPosition is used and the target is recorded.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {// 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {// 跳转位置在第一个可见项之后，最后一个可见项之前
            // smoothScrollToPosition根本不会动，此时调用smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // The bounds check keeps getChildAt from returning null for an index outside the
            // attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}
