/*
 * Search screen for topics. On start it loads hot topics from the server page by page. Once the
 * user types into the toolbar SearchView, it fetches topics matching the first typed character and
 * narrows them with the adapter's filter. The "tag" intent extra sets the search view's starting
 * state and what a tapped topic does: either hand it back to the caller as a result, or open
 * TopicPageActivity. The flags isLoadHotTopic and isQueryServer, together with mPageCount, switch
 * the one RecyclerView between paging hot topics and showing search results; initHotTopicUI resets
 * them when the query is cleared.
 */
package com.syviria.dreammoments.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.adapter.TopicSearchAdapter;
import com.syviria.dreammoments.model.OttoEvent;
import com.syviria.dreammoments.model.Topic;
import com.syviria.dreammoments.util.ListUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题搜索页面
 */
@Route(path = "/oldApp/TopicSearchActivity")
public class TopicSearchActivity extends ToolbarActivity implements View.OnClickListener,
        TopicSearchAdapter.OnSearchRecyclerViewItemClickListener, SearchView.OnQueryTextListener, XRecyclerView.LoadingListener {

    private View mHotTopicView;
    private XRecyclerView mRecyclerView;
    private View mNoNetWorkView;
    private View mNoTopicView;
    private View mLoadFailedView;
    private LinearLayoutManager mLinearLayoutManager;
    private TopicSearchAdapter mAdapter;
    /**
     * True until the first non-empty query after a reset. onQueryTextChange clears it after one
     * server query, so later keystrokes only filter locally. initHotTopicUI sets it back.
     */
    public boolean isQueryServer = true;
    /**
     * Next hot-topic page to request, starting at 1. getHotTopic advances it only when the server
     * reports a further page, and initHotTopicUI resets it to 1.
     */
    private int mPageCount = 1;
    /**
     * Rows asked for per hot-topic page, sent as the "rows" query parameter.
     */
    private int mTopicNumForOnePage = 15;
    /**
     * Holds the latest network check; every reader refreshes it just before reading it.
     */
    private boolean netWorkState = false;
    /**
     * Taken from the server's "hasNextPage" flag on each hot-topic response.
     */
    private boolean hasNextPage = false;
    /**
     * While true, onLoadMore fetches the next hot-topic page. Entering search text or going
     * offline clears it, so load-more switches off instead.
     */
    private boolean isLoadHotTopic = true;
    /**
     * Accumulates every hot-topic page received, because getHotTopic appends rather than replaces.
     * The adapter and ListUtil are both handed this same list.
     */
    private List<Topic> mHotTopicList = new ArrayList<>();
    private RelativeLayout mRlLoading;
    /**
     * Caller-supplied mode from the "tag" extra. The values acted on are "topic_search_type",
     * "topic_page_type" and "topic_dynamic_comment_type".
     */
    private String mTag;
    /**
     * Posts the one-second delayed offline message in onClick back onto the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Latest query text. The search response filters with this value rather than the keyword it
     * sent, so text typed while the request was in flight still applies.
     */
    private String mSearchContent;
    private InputMethodManager mImm;
    /**
     * Set in onResume and paired with the current time in onPause to report how long the screen
     * was shown.
     */
    private long mStatisticStartTime;

    /**
     * initView must run before initData, which shows mHotTopicView at once. The RecyclerView must
     * also exist before a hot-topic response arrives, because that response changes the list's
     * paging footer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_search_layout);
        initView();
        initRecyclerView();
        initData();
    }

    private void initView() {
        mHotTopicView = findViewById(R.id.ll_hot_topic);
        mNoNetWorkView = findViewById(R.id.tv_no_network);
        mNoTopicView = findViewById(R.id.tv_no_topic);
        mLoadFailedView = findViewById(R.id.load_failed);

        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);

        // Only the retry text uses this activity as its click listener, and onClick acts on that
        // id alone.
        findViewById(R.id.tv_load_failed).setOnClickListener(this);

        // A rapid second tap is ignored. Otherwise the keyboard is hidden while the search field
        // still has focus, then the screen closes.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                hideSoftKeyBoard();
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.rv);
        // Empty footer text leaves only the progress indicator showing while more rows load.
        mRecyclerView.setLoadingMoreFooterText("");

        mRecyclerView.setLoadingListener(this);
        // Only load-more paging is used, and pull-to-refresh stays off; that is why onRefresh is
        // empty.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(2);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addOnScrollListener(new ScrollListener());
    }

    private void initData() {
        OttoBus.getInstance().register(this);

        Intent intent = getIntent();
        mTag = intent.getStringExtra("tag");

        // Each of the three known tags starts with the hot-topic block visible and page 1
        // requested. Any other tag leaves the list empty until the user types.
        if (mTag.equals("topic_search_type") ||
                mTag.equals("topic_page_type") ||
                mTag.equals("topic_dynamic_comment_type")) {
            mHotTopicView.setVisibility(View.VISIBLE);
            getHotTopicFromServer();
        }
    }

    /**
     * Offline, the retry view is shown and nothing is requested. Online, that view is hidden, the
     * spinner shown and page mPageCount fetched.
     */
    private void getHotTopicFromServer() {
        netWorkState = MethodUtil.getInstance().checkNetwork(this);
        if (!netWorkState) {
            mLoadFailedView.setVisibility(View.VISIBLE);
        } else {
            mLoadFailedView.setVisibility(View.GONE);

            startLoading();
            getHotTopic();
        }
    }

    /**
     * The adapter is built once, in mode 1, over mHotTopicList. Later calls hand it that list
     * again and redraw, so appended pages appear without a new adapter.
     */
    private void initTopicListAdapter() {
        if (mAdapter == null) {
            mAdapter = new TopicSearchAdapter(this, mHotTopicList, 1);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnSearchRecyclerViewItemClickListener(this);
        } else {
            mAdapter.setTopicList(mHotTopicList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Binds the SearchView to this activity's searchable configuration, so a submitted query
        // can go through the system search handling.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));

        SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        // TextView keeps its cursor drawable in a private field, so it is set through reflection
        // to a white cursor. If the field is absent or inaccessible, the exception is swallowed
        // and the default cursor remains.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(autoComplete, R.drawable.color_cursor_white);
        } catch (Exception e) {
            //ignore
        }
        autoComplete.setHintTextColor(getResources().getColor(R.color.search_color));

        autoComplete.setTextColor(getResources().getColor(R.color.white));
        autoComplete.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        autoComplete.setHint(getResources().getString(R.string.topic_message));

        // On the topic page the field starts collapsed behind its icon. For the search tag, and
        // for a tag ending in the dynamic-comment value, it opens at once so typing can start
        // right away.
        if (mTag.equals("topic_page_type")) {
            searchView.onActionViewCollapsed();
        } else if (mTag.equals("topic_search_type") || mTag.endsWith("topic_dynamic_comment_type")) {
            searchView.onActionViewExpanded();
        }
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so items other than home are consumed without any action.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the bus stops delivering events once the
        // activity is destroyed.
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (view == null) {
            return;
        }

        // Retry hides all state views and shows the spinner before a fresh network check. Offline,
        // the spinner stays for 1000 ms and then gives way to the retry view. Online, old rows are
        // cleared and getHotTopicFromServer runs, which checks the network again itself.
        if (view.getId() == R.id.tv_load_failed) {
            DataStatistics.getInstance(this).mengXiangQuanClick();
            if (mTag.equals("topic_page_type") ||
                    mTag.equals("topic_search_type") ||
                    mTag.equals("topic_dynamic_comment_type")) {
                mLoadFailedView.setVisibility(View.GONE);
                mHotTopicView.setVisibility(View.GONE);
                mNoNetWorkView.setVisibility(View.GONE);
                mNoTopicView.setVisibility(View.GONE);

                startLoading();

                netWorkState = MethodUtil.getInstance().checkNetwork(this);
                if (!netWorkState) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                            mLoadFailedView.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                } else {
                    mHotTopicView.setVisibility(View.VISIBLE);
                    mLoadFailedView.setVisibility(View.GONE);

                    if (mAdapter != null) {
                        mAdapter.clearData();
                        mAdapter.notifyDataSetChanged();
                    }
                    getHotTopicFromServer();
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, Object data) {
        if (view == null) {
            return;
        }

        TextView tvJoinNum = (TextView) view.findViewById(R.id.tv_join_num);
        // Only taps on a topic row act. The tapped topic is wrapped in a Bundle under "topic" for
        // the two tags that return a result.
        if (view.getId() == R.id.topic_item) {
            DataStatistics.getInstance(this).mengXiangQuanClick();

            Bundle bundle = new Bundle();
            Topic mTopic = (Topic) data;
            bundle.putSerializable("topic", mTopic);
            //话题搜索层页面
            if (mTag.equals("topic_search_type")) {
                // The publish screen receives the topic with
                // PublishDynamicActivity.GET_TOPIC_RESULT_CODE, and this screen closes.
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(PublishDynamicActivity.GET_TOPIC_RESULT_CODE, intent);
                finish();

                //话题具体动态页
            } else if (mTag.equals("topic_page_type")) {
                // Opens the topic page by name and id, and keeps this screen on the back stack.
                Intent topicPageIntent = new Intent(this, TopicPageActivity.class);
                topicPageIntent.putExtra("topicName", mTopic.getName());
                topicPageIntent.putExtra("topicId", mTopic.getId());
                startActivity(topicPageIntent);
                //从动态评论页进入
            } else if (mTag.equals("topic_dynamic_comment_type")) {
                // The dynamic-comment caller gets the same bundle under result code 108, and this
                // screen closes.
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(108, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftKeyBoard();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every text change records the text, refreshes the network state and makes sure an
        // adapter exists. If no hot-topic page has arrived yet, it creates one over mHotTopicList.
        // It then tells the adapter which caller opened the screen.
        mSearchContent = newText;
        netWorkState = MethodUtil.getInstance().checkNetwork(TopicSearchActivity.this);
        if (mAdapter == null) {
            mAdapter = new TopicSearchAdapter(this, mHotTopicList, 1);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnSearchRecyclerViewItemClickListener(this);
            setSearchInfo();
        } else {
            setSearchInfo();
        }
        if (netWorkState) {
            // Clearing the query returns to hot topics: paging and flags are reset, old rows
            // cleared, and page 1 requested again.
            if (TextUtils.isEmpty(newText)) {
                initHotTopicUI();
                startLoading();
                getHotTopic();
            } else {
                updateHotTopicUI();
                // Example: typing "d" then "dr" sends one request for "d" and only filters on
                // "dr". Clearing back to empty sets isQueryServer again, so the next text queries
                // the server.
                if (isQueryServer) {
                    isQueryServer = false;
                    startSearch(mSearchContent, 1);
                } else {
                    if (mAdapter != null) {
                        mAdapter.getFilter().filter(newText);
                    }
                }
            }
        } else {
            // Offline, load-more is stopped and nothing is requested. An empty query shows the
            // retry view, while non-empty text filters whatever rows the adapter already holds.
            isLoadHotTopic = false;
            if (TextUtils.isEmpty(newText)) {
                stopLoading();
                mNoNetWorkView.setVisibility(View.GONE);
                mLoadFailedView.setVisibility(View.VISIBLE);
                if (mAdapter != null) {
                    mAdapter.setViewMode(1);
                }
            } else {
                mLoadFailedView.setVisibility(View.GONE);
                mNoNetWorkView.setVisibility(View.VISIBLE);
                // Marks the footer as finished, so scrolling to the end starts no further load.
                mRecyclerView.setNoMore(true);
                mHotTopicView.setVisibility(View.GONE);
                //话题具体动态页
                if (mTag.equals("topic_page_type")) {
                    mNoNetWorkView.setVisibility(View.GONE);
                }

                mAdapter.setViewMode(1);
                mAdapter.getFilter().filter(newText);
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to SearchView's default handling; results are driven
        // by onQueryTextChange instead.
        return false;
    }

    /**
     * Copies mTag into the adapter when it is one of the three known values. Any other tag leaves
     * the adapter's setting as it was.
     */
    private void setSearchInfo() {
        if (mTag.equals("topic_page_type")) {
            mAdapter.setTopicSearchFromWhere("topic_page_type");
        } else if (mTag.equals("topic_search_type")) {
            mAdapter.setTopicSearchFromWhere("topic_search_type");
        } else if (mTag.equals("topic_dynamic_comment_type")) {
            mAdapter.setTopicSearchFromWhere("topic_dynamic_comment_type");
        }
    }

    private void updateHotTopicUI() {
        // Leaving hot-topic mode makes onLoadMore switch paging off rather than fetch another
        // page.
        isLoadHotTopic = false;

        mNoNetWorkView.setVisibility(View.GONE);
        mHotTopicView.setVisibility(View.GONE);
    }

    /**
     * Resets state so the next getHotTopic asks for page 1, the footer can load again, and the
     * next non-empty text goes to the server.
     */
    private void initHotTopicUI() {
        stopLoading();

        mPageCount = 1;

        isLoadHotTopic = true;
        isQueryServer = true;

        mRecyclerView.setNoMore(false);
        mRecyclerView.setLoadingMoreEnabled(true);

        mLoadFailedView.setVisibility(View.GONE);
        mNoNetWorkView.setVisibility(View.GONE);
        mHotTopicView.setVisibility(View.VISIBLE);
        mNoTopicView.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter.setViewMode(1);
            // The list is told at once: a layout before a later refresh would find its rows gone.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tolerates a loading view that was never found, as does startLoading.
     */
    public void stopLoading() {
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    public void startLoading() {
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Otto delivers OttoEvent here between the register in initData and the unregister in
     * onDestroy. The topic named in the event is removed from the adapter; before the adapter
     * exists, nothing happens.
     */
    @Subscribe
    public void getTopicName(OttoEvent event) {
        String isDeleteTopicName = event.getIsDeleteTopicName();
        if (mAdapter != null) {
            mAdapter.removeData(isDeleteTopicName);
        }
    }

    public void setHotTopicViewGone() {
        mHotTopicView.setVisibility(View.GONE);
    }

    public void showNoTopicViewVisibility() {
        mNoTopicView.setVisibility(View.VISIBLE);
    }

    public void showNoTopicViewGone() {
        mNoTopicView.setVisibility(View.GONE);
    }

    public void setHotTopicViewVisibility() {
        mHotTopicView.setVisibility(View.VISIBLE);
    }

    private void hideSoftKeyBoard() {
        // The input method service is fetched once and cached. Nothing is hidden when no view has
        // focus, since there is then no window token to pass.
        if (mImm == null) {
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (getCurrentFocus() != null) {
            mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls (positive dy) hide the keyboard, and only once an adapter is
            // set.
            if (dy > 0 && mAdapter != null) {
                hideSoftKeyBoard();
            }
        }
    }

    /**
     * Only the first character is sent; for example, "dream" queries "d". The full text is then
     * applied by the adapter filter when the response arrives. An empty keyword sends nothing.
     */
    public void startSearch(final String keyword, final int page) {
        if (!TextUtils.isEmpty(keyword)) {
            queryTopicByKeyword(keyword.substring(0, 1));
        }
    }

    //根据关键字查询话题
    public void queryTopicByKeyword(final String keyword) {
        // When ConnectServerFacade's check returns null, the no-network view is shown and no
        // request is built.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            mNoNetWorkView.setVisibility(View.VISIBLE);
            return;
        }

        startLoading();

        // The keyword is URI-encoded and appended directly to the query URL.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.QUERY_TOPIC_URL + Uri.encode(keyword), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On an error response the spinner is hidden and the adapter falls back to mode 1.
                if (ResponseHelper.isErrorResponse(response, TopicSearchActivity.this)) {
                    stopLoading();
                    if (mAdapter != null) {
                        mAdapter.setViewMode(1);
                    }
                    return;
                }

                String body = response.optString("Body");
                // The body is decrypted and parsed as a JSON array of topic objects. Missing
                // fields take the opt defaults, 0 for numbers and "" for strings.
                body = Cryption.decryption(body);

                List<Topic> tempList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(body);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mObject = jsonArray.optJSONObject(i);
                        Topic mTopic = new Topic();
                        mTopic.setId(mObject.optInt("id"));
                        mTopic.setName(mObject.optString("name"));
                        mTopic.setPic(mObject.optString("pic"));
                        mTopic.setSearchPic(mObject.optString("searchPic"));
                        mTopic.setParticipateUserNum(mObject.optInt("participateUserNum"));
                        mTopic.setPublishDynamicNum(mObject.optInt("publishDynamicNum"));

                        mTopic.setCreateTime(mObject.optLong("createTime"));

                        tempList.add(mTopic);
                    }
                    stopLoading();

                    // Results go to ListUtil rather than straight to the adapter, and the filter
                    // then runs with mSearchContent, the current text.
                    ListUtil.getInstance().setSearchTopicList(tempList);
                    if (mAdapter != null) {
                        mAdapter.getFilter().filter(mSearchContent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopLoading();
                    if (mAdapter != null) {
                        mAdapter.setViewMode(1);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and timeout failures hide the spinner and are reported through
                // MxrRequest.timeOutError.
                stopLoading();
                MxrRequest.timeOutError(TopicSearchActivity.this, error);
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    //请求服务器，获取热门话题
    private void getHotTopic() {
        // Example: the first call appends "?page=1&rows=15" to the hot-topic URL.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_HOT_TOPIC_URL + "?page=" + mPageCount + "&rows=" + mTopicNumForOnePage, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, TopicSearchActivity.this)) {
                    stopLoading();
                    return;
                }

                String body = response.optString("Body");
                body = Cryption.decryption(body);

                Topic mTopic;
                List<Topic> tempList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(body);

                    int pageNum = jsonObject.optInt("pageNum");
                    int pageSize = jsonObject.optInt("pageSize");
                    int total = jsonObject.optInt("total");
                    int pages = jsonObject.optInt("pages");
                    // This flag alone drives the paging decision below.
                    hasNextPage = jsonObject.optBoolean("hasNextPage");

                    JSONArray jsonArray = jsonObject.optJSONArray("list");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        mTopic = new Topic();

                        mTopic.setId(jsonArray.optJSONObject(i).optInt("id"));
                        mTopic.setName(jsonArray.optJSONObject(i).optString("name"));
                        mTopic.setPic(jsonArray.optJSONObject(i).optString("pic"));
                        mTopic.setSearchPic(jsonArray.optJSONObject(i).optString("searchPic"));
                        mTopic.setParticipateUserNum(jsonArray.optJSONObject(i).optInt("participateUserNum"));
                        mTopic.setPublishDynamicNum(jsonArray.optJSONObject(i).optInt("publishDynamicNum"));
                        int creatorId = jsonArray.optJSONObject(i).optInt("creatorID");
                        int isRecommend = jsonArray.optJSONObject(i).optInt("isRecommend");
                        String createTime = jsonArray.optJSONObject(i).optString("createTime");

                        tempList.add(mTopic);
                    }

                    // On the last page the footer shows "no more" and load-more is switched off.
                    // Otherwise the footer's loading state ends and mPageCount moves on, so the
                    // next onLoadMore asks for the following page.
                    if (!hasNextPage) {
                        mRecyclerView.setNoMore(true);
                        mRecyclerView.setLoadingMoreEnabled(false);
                    } else {
                        mRecyclerView.loadMoreComplete();
                        mPageCount++;
                    }

                    // Appended, so page 2's rows follow page 1's, and ListUtil receives the whole
                    // accumulated list.
                    mHotTopicList.addAll(tempList);

                    ListUtil.getInstance().setHotTopicList(mHotTopicList);

                    stopLoading();
                    // Creates the adapter on the first success and refreshes it on later ones.
                    initTopicListAdapter();

                } catch (JSONException e) {
                    e.printStackTrace();
                    stopLoading();
                    // On a parse failure the footer's loading state is ended, so it does not keep
                    // showing progress.
                    mRecyclerView.loadMoreComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures are reported, then the spinner is hidden.
                MxrRequest.timeOutError(TopicSearchActivity.this, error);
                stopLoading();
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // In hot-topic mode this fetches the page already counted in mPageCount. In search mode it
        // switches load-more off.
        if (isLoadHotTopic) {
            getHotTopic();
        } else {
            mRecyclerView.setLoadingMoreEnabled(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Start of the visible period measured in onPause.
        mStatisticStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Reports the span from the last onResume to now as the time spent on this screen.
        DataStatistics.getInstance(this)
                .calculateDreamGroupDuration(mStatisticStartTime, System.currentTimeMillis());
    }
}
