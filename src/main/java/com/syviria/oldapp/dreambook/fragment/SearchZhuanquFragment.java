/*
 * Runs a search screen for topics inside BookSearchActivity. It shows hot keywords and the saved
 * search history as tappable word chips. A submitted or tapped keyword starts a paged GET request,
 * and the encrypted response body is decrypted and parsed into SpecialTopic items for an
 * XRecyclerView. startSearch resets the page counter and the list and blocks overlapping searches
 * through isSearch. SearchTask builds the URL from the shared mClickKeyWord, mPageSize and
 * mPageCount. The response listeners in startSearchFromServer append topics and advance the page,
 * or switch to the no-result panel, which lists zone suggestions sent by the server; load-more
 * reruns the same task for the next page, and history lives in the application object under the
 * "zone" key.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.adapter.SearchHistoryAdapter;
import com.syviria.oldapp.dreambook.adapter.SearchLeadAdapter;
import com.syviria.oldapp.dreambook.adapter.SearchSuggestionAdapter;
import com.syviria.oldapp.dreambook.adapter.SpecialTopicAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.HttpCallbackInterface;
import com.syviria.oldapp.dreambook.model.IMessageListener;
import com.syviria.oldapp.dreambook.model.SearchSuggestionModule;
import com.syviria.oldapp.dreambook.model.SpecialTopic;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.ServerSearchManager;
import com.syviria.oldapp.dreambook.view.widget.MyScrollView;
import com.syviria.oldapp.dreambook.view.widget.WrapTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专区搜索Fragment
 */
public class SearchZhuanquFragment extends Fragment implements IMessageListener, View.OnClickListener, View.OnTouchListener, ServerSearchManager.IServerKeywordsListener, HttpCallbackInterface, BookSearchActivity.ISearchChanged, SearchHistoryAdapter.onSearchHistoryItemClickListener,
        XRecyclerView.LoadingListener, SearchLeadAdapter.onSearchLeadItemClickListener, SpecialTopicAdapter.SpecialTopicItemClickListener {

    /**
     * Public key name for an extra; nothing in this class reads it.
     */
    public static final String FROM_WHERE = "FROM_WHERE";

    /**
     * Message codes dispatched by mHandler's switch; TYPE_DEFAULT falls into the same no-op branch
     * as unknown codes.
     */
    private final int TYPE_DEFAULT = 0;

    private final int LOAD_BOOKDATA = 1;

    private final int HANDLER_LOOK_COLOR_EGG = 10;

    private TextView mTxtNoRslt;
    private TextView mTxtNoRsltClick;
    private View mRsltView;
    private View mNoRsltView;
    private ImageView mIvNoRstView;
    private View mGoSearchView;
    private TextView mTxtHis;
    private TextView mTxtCategory;
    private int mKey = 0; // "没数据" 类型  0正常,1搜不到  2联网超时
    private LinearLayout mSuggestionLayout;
    private RecyclerView mSuggestRecycler;
    private SearchSuggestionAdapter mSuggestionAdapter;

    private List<SpecialTopic> specialTopicList = new ArrayList<SpecialTopic>();
    private SpecialTopicAdapter mSpecialTopicAdapter;
    private XRecyclerView mRecyclerView;

    private InputMethodManager mImm;

    private TextView tvNoHistory;
    private ImageView tvEmptyImg;
    private RecyclerView mLeadRecyclerView;

    /**
     * Keyword of the current search, read by SearchTask when it builds the request URL and by
     * getSearchLeadKeyWords; each entry point sets it before calling startSearch.
     */
    private String mClickKeyWord = "";
    /**
     * Set from the response's hasNextPage flag; when true, the list's load-more footer is switched
     * off.
     */
    private boolean isLastPage = false;
    /**
     * Hot-word chips are appended to mSearchTextView, not replaced, so this flag limits that
     * append to the first time keywords are available.
     */
    private boolean isLoadData = true;
    /**
     * Cleared whenever a search starts from a chip, a history item or a lead item.
     */
    private boolean isLoadSearchLead = true;

    /**
     * Guards startSearch against a second search while a request is in flight; it is cleared only
     * by the response listeners or by the no-network exit in startSearch.
     */
    private boolean isSearch = false;
    /**
     * Passed through startSearch unchanged; every caller in this class hands back the current
     * value.
     */
    private int mCurSearchType = 0;
    /**
     * Tracks whether the fragment is between onStart and onStop.
     */
    private boolean mIsActivityStop = false;
    /**
     * Page index sent with the next request. startSearch resets it to 1, and it is incremented
     * only after a successful page that reports more pages. Example: page 1 returns with
     * hasNextPage true, so the value becomes 2 and the next onLoadMore requests page=2.
     */
    private int mPageCount = 1;
    private int mPageSize = 10;
    private Dialog mCurrentDialog;

    private RelativeLayout mSearchHeader;
    private RelativeLayout mRLKeywordView;
    private MyScrollView mScrollView;
    private View mClearView;
    private WrapTextView mSearchTextView;
    private WrapTextView mSearchHistoryTextView;
    private RelativeLayout mRlLoading;

    /**
     * Working copy of the saved history, reloaded from the application object by
     * showKeywordSearchHistory and written back by addKeyWordToList.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();
    /**
     * Records the time-based key of each SearchTask started; resetSearch empties it.
     */
    private HashMap<String, Boolean> mThreadSwitch = new HashMap<String, Boolean>();
    private SearchLeadAdapter mSearchLeadAdapter;
    private TextView mTvNoSearchHistory;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_zhuanqu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are looked up before listeners are attached and before the keyword and history
        // panels are filled, because those steps use the fields that initView sets.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setListener();
        showKeywordView();
        showKeywordSearchHistory();
        ((MainApplication) getActivity().getApplication()).setIsBindEcunAccount(false);
    }

    //每次重选onStart更新界面
    @Override
    public void onStart() {
        // The application flag is reset to false in onViewCreated, so the topic list is redrawn
        // here only when some other screen set the flag in the meantime.
        if (((MainApplication) getActivity().getApplication()).isBindEcunAccount()) {
            if (mRecyclerView != null && mSpecialTopicAdapter != null) {
                mSpecialTopicAdapter.notifyDataSetChanged();
            }
        }
        super.onStart();
        mIsActivityStop = false;
    }

    @Override
    public void onStop() {
        mIsActivityStop = true;
        super.onStop();
    }

    /**
     * Finds the panels and builds the adapters. The topic adapter wraps the same specialTopicList
     * instance that startSearchFromServer appends to, so new topics appear after
     * notifyDataSetChanged without a new adapter.
     */
    private void initView(View view) {
        initRecyclerView(view);
        tvNoHistory = (TextView) view.findViewById(R.id.tvNoHistory);
        tvEmptyImg = (ImageView) view.findViewById(R.id.empty_image);
        mSpecialTopicAdapter = new SpecialTopicAdapter(specialTopicList, getActivity());
        mSpecialTopicAdapter.setSpecialTopicClickListener(this);
        mRecyclerView.setAdapter(mSpecialTopicAdapter);

        mSearchHistoryTextView = (WrapTextView) view.findViewById(R.id.rv_history);
        mSearchHeader = (RelativeLayout) view.findViewById(R.id.fl_search_header);
        mRsltView = view.findViewById(R.id.rslt_view);
        mNoRsltView = view.findViewById(R.id.no_rslt_view);
        mIvNoRstView = (ImageView) view.findViewById(R.id.img_search_icon);
        mGoSearchView = view.findViewById(R.id.tv_category_search);
        mTxtNoRslt = (TextView) view.findViewById(R.id.txt_no_search_rslt);
        mTxtNoRsltClick = (TextView) view.findViewById(R.id.txt_no_search_rslt_oclick);
        mSuggestionLayout = (LinearLayout) view.findViewById(R.id.suggestionLayout);
        mSuggestRecycler = (RecyclerView) view.findViewById(R.id.suggestionList);
        mSuggestionAdapter = new SearchSuggestionAdapter(getActivity());
        mSuggestRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuggestRecycler.setAdapter(mSuggestionAdapter);
        mTxtHotSaerch = (TextView) view.findViewById(R.id.tv_hot_search);
        mTxtHis = (TextView) view.findViewById(R.id.search_history);
        mTxtCategory = (TextView) view.findViewById(R.id.tv_category);

        mScrollView = (MyScrollView) view.findViewById(R.id.my_scrollView);
        mRLKeywordView = (RelativeLayout) view.findViewById(R.id.rl_keywrod_view);
        mSearchTextView = (WrapTextView) view.findViewById(R.id.tv_wrap);
        mClearView = view.findViewById(R.id.iv_clear);
        mTvNoSearchHistory = (TextView) view.findViewById(R.id.tv_no_search_history);
        mRlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
    }

    /**
     * Pull-to-refresh is off, so load-more is the only paging path. The lead list gets a vertical
     * layout manager here, but its adapter is set only when lead words arrive.
     */
    private void initRecyclerView(View view) {
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.rv);
        mRecyclerView.setLoadingMoreFooterText("");
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mLeadRecyclerView = (RecyclerView) view.findViewById(R.id.lead_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLeadRecyclerView.setLayoutManager(manager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Starting a drag on the result list asks the host activity to hide the soft
                // keyboard; the cast requires the host to be a BookSearchActivity.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ((BookSearchActivity) getActivity()).scrollHideSoft();
                }
            }
        });
    }

    /**
     * Both word-chip containers report clicks to this fragment. The clear icon and the no-result
     * panel go through onClick, and touches on the scroll view go through onTouch.
     */
    private void setListener() {
        mSearchTextView.setOnItemClickListener(this);
        mSearchHistoryTextView.setOnItemClickListener(this);
        mNoRsltView.setOnClickListener(this);
        mClearView.setOnClickListener(this);
        mScrollView.setOnTouchListener(this);
    }

    /**
     * Called by the host activity when a query is submitted. An empty query is refused with false.
     * Otherwise the trimmed text becomes the search keyword, while the untrimmed text is stored in
     * history.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (TextUtils.isEmpty(query)) {
            return false;
        } else {
            mClickKeyWord = query.trim();
            setFocusable(false);
            // Clears old topics before the new search; startSearch clears them again after its own
            // checks.
            clearSearchList();
            addKeyWordToList(query);
            startSearch(mCurSearchType, query);
            DataStatistics.getInstance(getActivity()).pressSearch();
            return true;
        }
    }

    /**
     * Each edit of the query rebuilds the history chips from the saved list.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        showKeywordSearchHistory();
        return true;
    }

    /**
     * Lets the host activity know whether any topics are loaded.
     */
    @Override
    public boolean haveData() {
        return specialTopicList.isEmpty() ? false : true;
    }

    /**
     * Reports every menu item as handled without acting on it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        return true;
    }

    /**
     * Never triggered, because initRecyclerView turns pull-to-refresh off.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped before any branch runs.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        // Any other TextView is treated as a keyword chip: its text becomes the keyword and a
        // search starts. Unlike submitting a query, this path does not add the word to history.
        if (v instanceof TextView && v.getId() != R.id.iv_clear && v.getId() != R.id.btn_cancel
                && v.getId() != R.id.search_src_text && v.getId() != R.id.tv_category_search) {
            DataStatistics.getInstance(getActivity()).BookStore_Recommend_Click();
            String keyword = ((TextView) v).getText().toString();
            mClickKeyWord = keyword;
            if (!TextUtils.isEmpty(keyword)) {
                isLoadSearchLead = false;
                setFocusable(false);
                startSearch(mCurSearchType, keyword);
            }
        }
        int id = v.getId();
        // Clearing stores null under the "zone" key. The refresh that follows then takes its empty
        // branch and shows the no-history placeholder.
        if (id == R.id.iv_clear) {
            ((MainApplication) getActivity().getApplication()).setHistoryByKey("zone", null);
            showKeywordSearchHistory();
        } else if (id == R.id.btn_cancel || id == R.id.cancel_view) {
            // Do nothing
        } else if (id == R.id.search_src_text) {
            //完成一次全网搜索之后，让它能返回关键字页面
            mPageCount = 1;
            // Returns from a finished search to the keyword page, with paging reset so the next
            // search starts at page 1.
            mLeadRecyclerView.setVisibility(View.GONE);
            setFocusable(true);
            stopLoadingAni();
            showKeywordView();
            showKeywordSearchHistory();
        } else if (id == R.id.rl_book_category) {
            // Do nothing
        }
    }

    /**
     * History chips carry their word as the click payload; only clicks on R.id.tv_item start a
     * search.
     */
    @Override
    public void onSearchHistoryItemClick(View view, Object object) {
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.tv_item) {
            String keyWord = (String) object;
            mClickKeyWord = keyWord;
            if (!TextUtils.isEmpty(keyWord)) {
                isLoadSearchLead = false;
                setFocusable(false);
                startSearch(mCurSearchType, keyWord);
            }
        }
    }

    /**
     * Hides the history area and its clear icon when the application's search history list is null
     * or empty. This list comes from getSearchHistoryList, not from the "zone" key used elsewhere
     * in this class.
     */
    public void isShowDelView() {
        mSearchHistoryList = ((MainApplication) getActivity().getApplication()).getSearchHistoryList();
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            mTvNoSearchHistory.setVisibility(View.GONE);
            mClearView.setVisibility(View.GONE);
            mSearchHistoryTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 联想词点击条目
     */
    @Override
    public void onSearchLeadItemClick(View view) {
        if (view == null) {
            return;
        }
        // Lead-word views hold their word in the view tag. Unlike a history click, a lead click
        // also adds the word to history and scrolls the result list back to the top.
        String keyword = (String) view.getTag();
        if (!TextUtils.isEmpty(keyword)) {
            isLoadSearchLead = false;
            mClickKeyWord = keyword;
            mLeadRecyclerView.setVisibility(View.GONE);
            addKeyWordToList(keyword);
            setFocusable(false);
            startSearch(mCurSearchType, keyword);
            mRecyclerView.scrollToPosition(0);
        }
    }


    private void setFocusable(boolean focusable) {
    }

    /**
     * Drops the recorded task keys and returns to the keyword page with fresh history chips.
     */
    private void resetSearch() {
        stopLoadingAni();
        mThreadSwitch.clear();
        showKeywordView();
        showKeywordSearchHistory();
    }

    /**
     * Inserts a new keyword at the front and keeps at most ten entries. When the list is already
     * full, the last entry is dropped before the insert. A keyword already present is left where
     * it is. The outer loop adds the word on its first pass, and every later pass finds it in the
     * list, so the word is added only once. Example: a list of ten holding no "cat" ends as "cat"
     * followed by the first nine old entries.
     */
    private void addKeyWordToList(String keyWord) {
        if ((mSearchHistoryList == null) || (mSearchHistoryList.size() == 0)) {
            mSearchHistoryList = new ArrayList<String>();
            mSearchHistoryList.add(0, keyWord);
        } else {
            for (int i = 0; i < mSearchHistoryList.size(); i++) {
                boolean exit = false;
                for (String historyWord : mSearchHistoryList) {
                    if (historyWord.equals(keyWord)) {
                        exit = true;
                        break;
                    }
                }
                if (!exit) {
                    // A list longer than nine entries loses its oldest entry so the insert keeps
                    // the size at ten.
                    if (mSearchHistoryList.size() > 9) {
                        mSearchHistoryList.remove(mSearchHistoryList.size() - 1);
                        mSearchHistoryList.add(0, keyWord);
                    } else {
                        mSearchHistoryList.add(0, keyWord);
                    }
                }
            }
        }
        ((MainApplication) getActivity().getApplication()).setHistoryByKey("zone", mSearchHistoryList);
    }

    /**
     * Does nothing when the list is already empty. Otherwise it clears the topics, re-enables
     * load-more and resets the list's footer state, which a previous last page may have switched
     * off.
     */
    private void clearSearchList() {
        if ((specialTopicList != null) && (specialTopicList.size() > 0) && (mSpecialTopicAdapter != null)) {
            specialTopicList.clear();
            mRecyclerView.setLoadingMoreEnabled(true);
            mRecyclerView.reset();
            mSpecialTopicAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoadMore() {
        // Unlike startSearch, this path neither checks nor sets isSearch, and it does not check
        // the network; it requests the page held in mPageCount.
        SearchTask task = new SearchTask();
        mThreadSwitch.put(task.getKey(), true);
        task.run();  //请求
    }


    /**
     * Wraps one search request. Its key is the creation time in milliseconds, so two tasks created
     * within the same millisecond share a key in mThreadSwitch.
     */
    private class SearchTask {
        private String mThreadkey = "";

        public SearchTask() {
            mThreadkey = "" + System.currentTimeMillis();
        }

        public String getKey() {
            return mThreadkey;
        }

        public void run() {
            try {
                // The keyword is URL-encoded as UTF-8; page size and page number come from the
                // fields at the moment run is called. If encoding throws, the stack trace is
                // printed and no request is sent.
                String searchUrl = URLS.SEARCH_TOPIC + "?keyWord=" + URLEncoder.encode(mClickKeyWord, "UTF-8") + "&pageSize=" + mPageSize + "&page=" + mPageCount;
                startSearchFromServer(searchUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the scroll view re-enables its scrolling; returning false lets the scroll
        // view handle the touch.
        mScrollView.setViewNoScroll(false);
        return false;
    }

    /**
     * Locks the outer scroll view once the history holds six or more entries and the list scrolls;
     * onTouch unlocks it on the next touch.
     */
    private class RecyclerScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mSearchHistoryList.size() >= 6) {
                mScrollView.setViewNoScroll(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are unregistered under this fragment's toString() key. The handler's queued
        // messages are removed and the reference nulled, so no pending message runs after
        // destruction.
        dismissDialog();
        MXRDownloadManager.getInstance(getActivity()).unregisterDownloadListener(toString());
        MXRDownloadManager.getInstance(getActivity()).unregisterBookDeleteListener(toString());
        // Unregister book update listener
        MXRBookUpdateManager.getInstance().unregisterListener(toString());

        MXRCaiDanManager.getInstance().unregisterColorEggListener(toString());
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    private void startSearch(int type, String keyword) {

        // A second search is ignored while one is in flight.
        if (isSearch) {
            return;
        }
        isSearch = true;
        // Hides the keyword panel and shows the loading panel before the network check, so an
        // offline attempt briefly swaps panels before the keyword page is restored.
        mRLKeywordView.setVisibility(View.GONE);
        mCurSearchType = type;
        showSearchingView();
        mPageCount = 1;
        clearSearchList();
        // Offline, the guard is released and the keyword page is restored; checkNetwork has
        // already shown the error toast.
        if (!checkNetwork()) {
            isSearch = false;
            setFocusable(true);
            stopLoadingAni();
            showKeywordView();
            showKeywordSearchHistory();
            return;
        }
        SearchTask task = new SearchTask();
        mThreadSwitch.put(task.getKey(), true);
        task.run();  //请求
    }

    /**
     * Treats a null result from the network check as offline. Any open dialog is closed and the
     * network error toast is tracked as mCurrentDialog.
     */
    private boolean checkNetwork() {
        if (ConnectServerFacade.getInstance().checkNetwork(getActivity()) == null) {
            dismissDialog();
            mCurrentDialog = MethodUtil.getInstance().showToast(getActivity(), getString(R.string.network_error));
            return false;
        }
        return true;
    }


    public void goBookDetailActivity(StoreBook book, int bookListSource) {
        if (book != null) {
            ARUtil.getInstance().goBookDetailActivity(getActivity(), book, bookListSource, false);
        }
    }


    /**
     * Runs on the UI thread. It dismisses the tracked dialog only if it is showing, then drops the
     * reference in every case.
     */
    public void dismissDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
                    mCurrentDialog.dismiss();
                }
                mCurrentDialog = null;
            }
        });
    }

    /**
     * Empty messages are ignored. Any earlier dialog is closed first so that only one dialog is
     * tracked at a time.
     */
    public void showToastDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(getActivity(), msg);
    }

    public void showToastDialog(String msg, long duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(getActivity(), msg, duration);
    }

    /**
     * 初始化关键词
     */
    private void showKeywordView() {
        // With no cached hot words, a server fetch starts. Its callback only stores the list in
        // the application object, so the chips appear the next time this method runs. The network
        // check after the fetch only shows a toast, and its early return also skips hiding the
        // result panels.
        ArrayList<String> keywords = ((MainApplication) getActivity().getApplication()).getKeywordList();
        if ((keywords == null) || (keywords.size() == 0)) {
            //从服务器拉取热词
            ServerSearchManager.getInstance().getKeywords(this);
            if (!checkNetwork()) {
                return;
            }
        } else {
            mRLKeywordView.setVisibility(View.VISIBLE);
            if (isLoadData) {
                for (int i = 0; i < keywords.size(); i++) {
                    TextView tv = new TextView(getActivity());
                    tv.setText(keywords.get(i));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_13));
                    tv.setTextColor(getResources().getColor(R.color.primary));
                    mSearchTextView.addView(tv);
                }
                isLoadData = false;
            }
        }
        mRsltView.setVisibility(View.GONE);
        mNoRsltView.setVisibility(View.GONE);
    }


    /**
     * 初始化搜索历史
     */
    public void showKeywordSearchHistory() {
        // Rebuilds the history chips on every call from the list saved under "zone".
        // removeAllViews comes first so repeated calls do not duplicate chips.
        mRLKeywordView.setVisibility(View.VISIBLE);
        mNoRsltView.setVisibility(View.GONE);
        mNoRsltView.setVisibility(View.GONE);
        mSearchHistoryList = ((MainApplication) getActivity().getApplication()).getHistoryByKey("zone");
        mSearchHistoryTextView.removeAllViews();
        if ((mSearchHistoryList != null) && (mSearchHistoryList.size() != 0)) {
            tvNoHistory.setVisibility(View.GONE);
            tvEmptyImg.setVisibility(View.GONE);
            mTvNoSearchHistory.setVisibility(View.GONE);
            mClearView.setVisibility(View.VISIBLE);
            mSearchHistoryTextView.setVisibility(View.VISIBLE);
            for (int i = 0; i < mSearchHistoryList.size(); i++) {
                TextView tv = new TextView(getActivity());
                tv.setText(mSearchHistoryList.get(i));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_13));
                tv.setTextColor(getResources().getColor(R.color.primary));
                mSearchHistoryTextView.addView(tv);
            }
        } else {
            // An empty or missing history is replaced with a new list so later reads of
            // mSearchHistoryList do not meet null.
            mSearchHistoryList = new ArrayList<String>();
            mTvNoSearchHistory.setVisibility(View.GONE);
            mClearView.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
            tvEmptyImg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Marks the state as normal (mKey 0) and shows the result list, hiding the no-result panel and
     * the lead list.
     */
    private void showRsltView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mKey = 0;
                mRsltView.setVisibility(View.VISIBLE);
                mNoRsltView.setVisibility(View.GONE);
                mLeadRecyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reuses the shared no-result panel with the no-data text and icon; mKey is set by the
     * callers.
     */
    private void showNoRsltView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNoRsltView.setVisibility(View.VISIBLE);
                mTxtNoRslt.setVisibility(View.VISIBLE);
                mTxtNoRslt.setText(getResources().getString(R.string.search_no_data));
                mIvNoRstView.setBackgroundResource(R.drawable.no_book_icon);
                mRsltView.setVisibility(View.GONE);
                mGoSearchView.setVisibility(View.GONE);
                mLeadRecyclerView.setVisibility(View.GONE);
                stopLoadingAni();
            }
        });
    }

    /**
     * Borrows the no-result panel as a searching indicator by swapping in the loading label and
     * icon. showNoRsltView later swaps them back.
     */
    private void showSearchingView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNoRsltView.setVisibility(View.VISIBLE);
                mTxtNoRslt.setVisibility(View.VISIBLE);
                mTxtNoRslt.setText(getResources().getString(R.string.pull_to_refresh_footer_refreshing_label));
                mIvNoRstView.setBackgroundResource(R.drawable.icon_search_special_loading);
                mGoSearchView.setVisibility(View.GONE);
                mRsltView.setVisibility(View.GONE);
                mLeadRecyclerView.setVisibility(View.GONE);
                stopLoadingAni();
            }
        });
    }


    @Override
    public void setHttpState(MXRConstant.HTTP_STATE_TYPE state) {
    }

    @Override
    public void setTagHttpState(MXRConstant.HTTP_STATE_TYPE state) {
    }


    /**
     * Stores the fetched hot words only; see showKeywordView for when they are drawn.
     */
    @Override
    public void onAccessKeywordCompleted(ArrayList<String> list) {
        if (getActivity() != null) {
            ((MainApplication) getActivity().getApplication()).setKeywords(list);
        }
    }

    @Override
    public void onAccessKeywordFailed(String msg) {
        MXRDebug.printError(R.string.get_keyword_failed);
    }


    /**
     * Shows the loading overlay on the UI thread; stopLoadingAni hides it.
     */
    private void startLoadingAni() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRlLoading != null) {
                    mRlLoading.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void stopLoadingAni() {
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveInfo() {

    }

    @Override
    public void onReceiveInfo(String roomId) {

    }

    @Override
    public void onReceiveMsg(String key, String filter, String condition) {
        // For an "unshelve" message the topic list is redrawn, but only when topics are shown.
        if ("unshelve".equals(key)) {
            if (specialTopicList == null || specialTopicList.size() == 0) {
                return;
            }
            if (mSpecialTopicAdapter != null) {
                mSpecialTopicAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onReceiveMsg(String key, String filter, String condition, String source, String roomId) {
    }

    /**
     * 派发Handler处理跟UI界面相关问题
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            stopLoadingAni();
            switch (msg.what) {
                // Redraws the topic list only when topics are present.
                case LOAD_BOOKDATA:
                    if (specialTopicList != null && specialTopicList.size() > 0) {
                        mSpecialTopicAdapter.notifyDataSetChanged();
                    }
                    break;
                case HANDLER_LOOK_COLOR_EGG:
                    // The message object carries a book id, and the book's load state decides the
                    // action. States 0 and 1 resume the download and show a toast. State 2 shows
                    // only the toast. State 3 opens the book, and any other state does nothing.
                    // The book is read from the database without a null check.
                    String id = msg.obj.toString();
                    if (!TextUtils.isEmpty(id)) {
                        Book book = MXRDBManager.getInstance(getActivity()).getBook(id);
                        int state = book.getLoadState();
                        switch (state) {
                            case 0:
                            case 1:
                                // 开始下载
                                MXRDownloadManager.getInstance(getActivity()).ctrlPauseOrWaitToDownload(id, false);
                                showToastDialog(getString(R.string.color_egg_is_downloading), 3000);
                                break;
                            case 2:
                                showToastDialog(getString(R.string.color_egg_is_downloading), 3000);
                                break;
                            case 3:
                                ARUtil.getInstance().openBook(book, getActivity());
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case TYPE_DEFAULT:
                default:
                    break;
            }
        }
    };
    private TextView mTxtHotSaerch;

    /**
     * 从服务器拉取数据
     */
    private void startSearchFromServer(String url) {

        MxrRequest request = new MxrRequest(Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An answer that arrives after the user has left the screen is dropped.
                if (getActivity() == null) {
                    return;
                }
                stopLoadingAni();
                isSearch = false;
                // Reads and decrypts the Body first, because both the error branch and the success
                // branch parse it.
                String body = response.optString("Body");
                Log.e("SOU", body);
                if (body != null && (body.length() > 0)) {
                    body = Cryption.decryption(body);
                }
                // The only server error handled on its own is the not-found message. It shows the
                // no-result panel (mKey 1) with zone suggestions parsed from the same body, and
                // returns before getDataError.
                if (ResponseHelper.isErrorResponse(response, getActivity())) {
                    try {
                        JSONObject jsonObject = response.optJSONObject("Header");
                        if (jsonObject != null) {
                            if (getString(R.string.not_found_resources).equals(jsonObject.optString("ErrMsg"))) {
                                mKey = 1;
                                mSuggestionAdapter.getSuggestionModules().clear();
                                if (body != null && (body.length() > 0)) {
                                    mSuggestionAdapter.getSuggestionModules().addAll(getSuggestionList(new JSONObject(body)));
                                }
                                mSuggestionAdapter.notifyDataSetChanged();
                                showNoRsltView();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any other server error, or a failure while parsing the suggestions, ends
                    // here with mKey 2 and the page counter left on the page that failed.
                    getDataError();
                } else {
                    try {
                        // Parses one page of topics. zoneId and vipFlag are read with getInt, so
                        // an entry missing either one throws a JSONException. That sets mKey to 2
                        // and shows the no-result panel, and entries appended before the failure
                        // stay in specialTopicList.
                        JSONObject json = new JSONObject(body);
                        JSONArray jsonArray = json.optJSONArray("list");
                        boolean hasNextPage = json.optBoolean("hasNextPage");
                        isLastPage = !hasNextPage;
                        if (jsonArray != null) {
                            // An empty page is handled like not-found: mKey 1 and the suggestions
                            // from the same body.
                            if (jsonArray.length() == 0) {
                                showNoRsltView();
                                mKey = 1;
                                mSuggestionAdapter.getSuggestionModules().clear();
                                if (body != null && (body.length() > 0)) {
                                    mSuggestionAdapter.getSuggestionModules().addAll(getSuggestionList(new JSONObject(body)));
                                }
                                mSuggestionAdapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    SpecialTopic specialTopic = new SpecialTopic();
                                    specialTopic.setRecommendId(object.getInt("zoneId"));
                                    specialTopic.setSpecialTopicName(JSONObjectHelper.optString(object, "zoneName"));
                                    specialTopic.setSpecialTopicImage(JSONObjectHelper.optString(object, "zoneCover"));
                                    specialTopic.setCouponFlag(JSONObjectHelper.optString(object, "couponFlag"));
                                    specialTopic.setVipFlag(object.getInt("vipFlag"));
                                    specialTopicList.add(specialTopic);
                                }
                                // On the last page the footer shows no-more and load-more is
                                // disabled. Otherwise the footer is released and mPageCount
                                // advances for the next onLoadMore.
                                if (isLastPage) {
                                    mRecyclerView.setNoMore(true);
                                    mRecyclerView.setLoadingMoreEnabled(false);
                                } else {
                                    mRecyclerView.loadMoreComplete();
                                    mPageCount++;
                                }
                                showRsltView();
                                mSpecialTopicAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A body without a "list" array counts as a failed load (mKey 2).
                            mKey = 2;
                            showNoRsltView();
                        }
                        dismissDialog();
                    } catch (JSONException e) {
                        mKey = 2;
                        showNoRsltView();
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                // Every Volley failure, including timeouts, clears isSearch before the shared
                // timeout handling runs. A failed first page shows the no-result view with mKey 2;
                // a failed load-more keeps the topics shown and completes the footer.
                stopLoadingAni();
                isSearch = false;
                if (specialTopicList.isEmpty()) {
                    mKey = 2;
                    showNoRsltView();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
                MxrRequest.timeOutError(getActivity(), error);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void onSpecialTopicItemClick(SpecialTopic specialTopic) {

        // Logs the click by topic name and reports a statistics link for the zone id with the
        // logged-in user id and the current timestamp.
        DataStatistics.getInstance(getActivity()).pressItemButton(specialTopic.getSpecialTopicName());
        String specialIcon = specialTopic.getSpecialTopicImage();
        String spacialDesc = specialTopic.getSpecialTopicDescription();
        Intent intent = new Intent(getActivity(), BooksActivity.class);
        //点击上报数据
        int zoneId = specialTopic.getRecommendId();
        MXRDataCollect.getInstance().addStatisticsLink(zoneId, 4, 0,
                MXRDBManager.getInstance(getActivity()).getLoginUserID(), "", -1,
                com.syviria.collection.util.MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
        // BooksActivity receives the topic id and name. A null icon or description is sent as a
        // single space instead of null.
        intent.putExtra("tagId", specialTopic.getRecommendId());
        intent.putExtra("tagName", specialTopic.getSpecialTopicName());
        intent.putExtra("special_icon", specialIcon == null ? " " : specialIcon);
        intent.putExtra("special_desc", spacialDesc == null ? " " : spacialDesc);
        intent.putExtra("laypertype", "one_layer");
        intent.putExtra("download_source_type", 6);
        startActivity(intent);
    }

    /**
     * Builds suggestions from the body's "zones" array. Each entry needs zoneId, zoneName,
     * zoneCover and sort; a missing field throws a JSONException, and a missing array throws as
     * well. Callers decide the outcome: in the not-found branch the catch block leads to
     * getDataError, and in the empty-page branch the exception is only printed.
     */
    private List<SearchSuggestionModule> getSuggestionList(JSONObject json) throws Exception {
        List<SearchSuggestionModule> suggestionModules = new ArrayList<SearchSuggestionModule>();
        JSONArray jsonArray = json.optJSONArray("zones");
        for (int i = 0; i < jsonArray.length(); i++) {
            SearchSuggestionModule suggestion = new SearchSuggestionModule();
            suggestion.setZoneId(jsonArray.getJSONObject(i).getInt("zoneId"));
            suggestion.setZoneName(jsonArray.getJSONObject(i).getString("zoneName"));
            suggestion.setZoneCover(jsonArray.getJSONObject(i).getString("zoneCover"));
            suggestion.setSort(jsonArray.getJSONObject(i).getInt("sort"));
            suggestionModules.add(suggestion);
        }
        return suggestionModules;
    }

    /**
     * Marks the screen as a load failure (mKey 2) and shows the no-result panel.
     */
    private void getDataError() {
        mKey = 2;
        showNoRsltView();
    }

    /**
     * 获取联想词，单条目模糊查询
     */
    private void getSearchLeadKeyWords() {
        // Requests lead words for the current keyword, URL-encoded as UTF-8. Server errors are
        // ignored, and a transport failure hides the lead list.
        String action = null;
        try {
            action = URLS.GET_SEARCH_LEAD + "?q=" + URLEncoder.encode(mClickKeyWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MxrRequest request = new MxrRequest(Method.GET, action, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, getActivity())) {
                    return;
                }
                String resultSet = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject responseObj = new JSONObject(resultSet);
                    JSONObject headerObj = responseObj.optJSONObject("responseHeader");
                    int resultCode = headerObj.optInt("status");
                    // Only status 0 is processed. Each key under suggest.bookNameSuggester is
                    // compared with the current keyword. The matching key fills the lead list from
                    // the "term" of each suggestion and shows it; any other key hides the list.
                    if (resultCode == 0) {
                        List<String> leadList = new ArrayList<>();
                        JSONObject suggestObj = responseObj.optJSONObject("suggest");
                        JSONObject bookNameSuggesterObj = suggestObj.optJSONObject("bookNameSuggester");
                        Iterator<String> nameItr = bookNameSuggesterObj.keys();
                        while (nameItr.hasNext()) {
                            String bookName = nameItr.next();
                            if ((mClickKeyWord.equals(bookName)) && (!TextUtils.isEmpty(mClickKeyWord))) {
                                mLeadRecyclerView.setVisibility(View.VISIBLE);
                                JSONObject suggestionObj = bookNameSuggesterObj.optJSONObject(bookName);
                                JSONArray jsonArray = suggestionObj.optJSONArray("suggestions");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.optJSONObject(i);
                                        leadList.add(obj.optString("term"));
                                    }
                                }
                                // The lead adapter is created on the first result and reused
                                // afterwards, with only its list replaced.
                                if (mSearchLeadAdapter == null) {
                                    mSearchLeadAdapter = new SearchLeadAdapter(getActivity(), leadList);
                                    mSearchLeadAdapter.setOnSearchLeadItemClickListener(SearchZhuanquFragment.this);
                                    mLeadRecyclerView.setAdapter(mSearchLeadAdapter);
                                } else {
                                    mSearchLeadAdapter.setList(leadList);
                                    mSearchLeadAdapter.notifyDataSetChanged();
                                }
                            } else {
                                mLeadRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLeadRecyclerView.setVisibility(View.GONE);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }
}
