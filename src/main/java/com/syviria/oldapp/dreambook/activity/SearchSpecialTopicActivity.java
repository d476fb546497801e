/*
 * Runs the topic search screen around a SearchView. While the field is empty it shows hot keywords
 * and search history; typing fetches suggestion terms; a submitted or tapped keyword starts a
 * paged GET to the topic search endpoint. Every search path stores the query in mClickKeyWord
 * before calling startSearch, which resets mPageCount to 1 and passes the work to SearchTask and
 * startSearchFromServer. That method decrypts the response Body and then either appends topics to
 * specialTopicList and advances the page, or shows the no-result panel with recommended zones.
 * onLoadMore repeats the request for the next page, and history and hot keywords are read back
 * from MainApplication each time the idle panel is drawn.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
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
import com.syviria.oldapp.dreambook.view.widget.SlidingLayout;
import com.syviria.oldapp.dreambook.view.widget.WrapTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索专题
 */
@Route(path = "/oldApp/SearchSpecialTopicActivity")
public class SearchSpecialTopicActivity extends ToolbarActivity implements IMessageListener, View.OnClickListener,
        View.OnTouchListener, ServerSearchManager.IServerKeywordsListener, HttpCallbackInterface,
        SearchView.OnQueryTextListener, SearchHistoryAdapter.onSearchHistoryItemClickListener, XRecyclerView.LoadingListener, SearchLeadAdapter.onSearchLeadItemClickListener,
        SpecialTopicAdapter.SpecialTopicItemClickListener {

    public static final String FROM_WHERE = "FROM_WHERE";


    private LinearLayout mSuggestionLayout;
    private RelativeLayout mSearchHeader;
    private RelativeLayout rlSearch;

    private RecyclerView mSuggestRecycler;
    private SearchSuggestionAdapter mSuggestionAdapter;
    private TextView mTxtNoRslt;
    private TextView mTxtHotSaerch;
    private TextView mTxtHis;
    private TextView mTxtCategory;
    private TextView mTxtNoRsltClick;
    private SearchLeadAdapter mSearchLeadAdapter;

    /** 结果状态标签，0：有搜索结果，1：系统没有该资源，2：获取数据异常 */
    private int mKey = 0;

    private InputMethodManager mImm;

    private View mRsltView;
    private View mNoRsltView;
    private ImageView mIvNoRstView;
    private View mGoSearchView;
    private WrapTextView mSearchTextView;
    private SearchView.SearchAutoComplete mSearchAutoComplete;
    private WrapTextView mSearchHistoryTextView;
    private RelativeLayout mRLKeywordView;
    private View mClearView;
    private View mCloseView;
    private TextView mTvNoSearchHistory;
    /**
     * Stays true until the hot keywords have been added to mSearchTextView once. showKeywordView
     * runs many times per screen, and this flag keeps it from appending the same TextViews again.
     */
    private boolean isLoadData = true;
    /**
     * Gate for the suggestion request in onQueryTextChange. Paths that write the query themselves
     * set it to false just before setQuery, so the text change that follows fetches no suggestions
     * and only turns the flag back to true.
     */
    private boolean isLoadSearchLead = true;


    /** 记录当前搜索模式 */
    private int mCurSearchType = 0;

    /** 默认模式，按专题搜索 */
    private final int TYPE_DEFAULT = 0;

    private RelativeLayout mRlLoading;
    private Dialog mCurrentDialog;
    private boolean mIsActivityStop = false;
    private MyScrollView mScrollView;

    private SearchView mSearchView;

    private XRecyclerView mRecyclerView;
    private SpecialTopicAdapter mSpecialTopicAdapter;
    private RecyclerView mLeadRecyclerView;


    /**
     * The 1-based page to request next. startSearch sets it back to 1, and each successful page
     * that reports hasNextPage advances it by one, so onLoadMore asks for the following page.
     */
    private int mPageCount = 1;
    /** 每页条数 */
    private int mPageSize = 10;
    /**
     * Current query text. SearchTask builds its URL from this field, and getSearchLeadKeyWords
     * both sends it and matches the reply against it, so every path assigns it before starting a
     * request.
     */
    private String mClickKeyWord;
    /**
     * Taken from the negated hasNextPage of the latest successful page; true stops the list footer
     * from loading more.
     */
    private boolean isLastPage = false;
    /**
     * Rows shown by mSpecialTopicAdapter. A new search clears it, and each page parsed in
     * startSearchFromServer is appended.
     */
    private List<SpecialTopic> specialTopicList = new ArrayList<>();

    /**
     * Local copy of the history held by MainApplication; showKeywordSearchHistory reloads it and
     * addKeyWordToList writes it back.
     */
    private ArrayList<String> mSearchHistoryList = new ArrayList<>();
    /**
     * Holds one entry per started SearchTask, keyed by that task's timestamp key and set to true;
     * resetSearch empties it.
     */
    private HashMap<String, Boolean> mThreadSwitch = new HashMap<String, Boolean>();

    /**
     * Message code handled by mHandler to redraw the results adapter.
     */
    private final int LOAD_BOOKDATA = 1;

    /**
     * Views must exist before listeners are bound, and showKeywordView and
     * showKeywordSearchHistory then fill the idle panel shown before any search. The window starts
     * with the keyboard hidden, and showSoftKeyBoard asks for it 500 ms later. The binding flag is
     * reset here so onStart only redraws after it is set again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_search_special_topic);
        initView();
        setListener();
        showKeywordView();
        showKeywordSearchHistory();
        showSoftKeyBoard();
        ((MainApplication) getApplication()).setIsBindEcunAccount(false);
    }

    /**
     * Redraws the result rows when MainApplication reports that the binding flag reset in onCreate
     * has since become true.
     */
    @Override
    protected void onStart() {
        /** 绑定e云书房后刷新列表 */
        if (((MainApplication) getApplication()).isBindEcunAccount()
                && mRecyclerView != null && mSpecialTopicAdapter != null) {
            mSpecialTopicAdapter.notifyDataSetChanged();
        }
        super.onStart();
        mIsActivityStop = false;
    }

    @Override
    protected void onStop() {
        mIsActivityStop = true;
        super.onStop();
    }



    /**
     * Binds the results list to its adapter, then styles the support SearchView by looking up its
     * internal appcompat child views (magnifier icon, close button, text field) and replacing
     * their icons, layout and text style.
     */
    private void initView() {
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);

        // Sliding is switched off for this screen's SlidingLayout.
        SlidingLayout slidingLayout = (SlidingLayout) findViewById(R.id.slide_layout);
        slidingLayout.setNeedSliding(false);
        initRecyclerView();
        // The adapter receives specialTopicList; later code mutates that list and calls
        // notifyDataSetChanged on this adapter.
        mSpecialTopicAdapter = new SpecialTopicAdapter(specialTopicList, this);
        mSpecialTopicAdapter.setSpecialTopicClickListener(this);
        mRecyclerView.setAdapter(mSpecialTopicAdapter);

        mSearchHistoryTextView = (WrapTextView) findViewById(R.id.rv_history);
        mSearchHeader = (RelativeLayout) findViewById(R.id.fl_search_header);
        mRsltView = findViewById(R.id.rslt_view);
        mNoRsltView = findViewById(R.id.no_rslt_view);
        mIvNoRstView = (ImageView) findViewById(R.id.img_search_icon);

        mGoSearchView = findViewById(R.id.tv_category_search);
        mTxtNoRslt = (TextView) findViewById(R.id.txt_no_search_rslt);
        mTxtNoRsltClick = (TextView) findViewById(R.id.txt_no_search_rslt_oclick);
        mSuggestionLayout = (LinearLayout) findViewById(R.id.suggestionLayout);
        mSuggestRecycler = (RecyclerView) findViewById(R.id.suggestionList);
        mSuggestionAdapter = new SearchSuggestionAdapter(this);
        mSuggestRecycler.setLayoutManager(new LinearLayoutManager(this));
        mSuggestRecycler.setAdapter(mSuggestionAdapter);

        //热门搜索
        mTxtHotSaerch = (TextView) findViewById(R.id.tv_hot_search);
        //搜索历史
        mTxtHis = (TextView) findViewById(R.id.search_history);
        //专题搜索
        mTxtCategory = (TextView) findViewById(R.id.tv_category);

        mScrollView = (MyScrollView) findViewById(R.id.my_scrollView);

        mRLKeywordView = (RelativeLayout) findViewById(R.id.rl_keywrod_view);
        mSearchTextView = (WrapTextView) findViewById(R.id.tv_wrap);

        mClearView = findViewById(R.id.iv_clear);
        mCloseView = findViewById(R.id.cancel_view);
        mTvNoSearchHistory = (TextView) findViewById(R.id.tv_no_search_history);

        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);

        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Search
        mSearchView = (SearchView) findViewById(R.id.search_view);

        // Attaches the searchable configuration registered for this activity's component to the
        // SearchView.
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        int px = getResources().getDimensionPixelSize(R.dimen.login_register_6);

        ImageView searchIcon = (ImageView) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        // One LayoutParams instance, centred vertically, is applied to both the magnifier and the
        // close icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        searchIcon.setLayoutParams(layoutParams);
        searchIcon.setImageResource(R.mipmap.search_icon_new);

        ImageView closeIcon = (ImageView) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        closeIcon.setLayoutParams(layoutParams);
        closeIcon.setImageResource(R.drawable.delete_pic);

        // Keeps the query field expanded instead of collapsing it to an icon.
        mSearchView.setIconifiedByDefault(false);

        mSearchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        mSearchAutoComplete.setPadding(px,0,px,0);
        // Sets TextView's private cursor-drawable field by reflection so the caret uses
        // R.drawable.color_cursor. If the field cannot be found or set, the exception is ignored
        // and the default caret stays.
        Field f;
        try {
            f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(mSearchAutoComplete, R.drawable.color_cursor);
        } catch (Exception ignored) {
        }
        // Taps on the text field reach onClick under the search_src_text id, which returns the
        // screen to the keyword panel.
        mSearchAutoComplete.setOnClickListener(this);
        mSearchAutoComplete.setHintTextColor(getResources().getColor(R.color.gray_color_999999));
        mSearchAutoComplete.setTextColor(getResources().getColor(R.color.gray_color_333333));
        mSearchAutoComplete.setHint(getResources().getString(R.string.search_topic_text));
        mSearchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_14));
    }


    /**
     * The results list scrolls vertically with pull-to-refresh off, so only the load-more footer
     * calls back into this activity, through onLoadMore. The suggestion list below the input uses
     * a plain vertical layout; its adapter is created on the first suggestion reply.
     */
    private void initRecyclerView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.rv);
        mRecyclerView.setLoadingMoreFooterText("");
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mLeadRecyclerView = (RecyclerView) findViewById(R.id.lead_recyclerView);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLeadRecyclerView.setLayoutManager(layoutManager1);
    }

    /**
     * Hot keyword and history rows both report through onSearchHistoryItemClick, and the remaining
     * views report to onClick. Touches on the scroll view go to onTouch, which hides the keyboard.
     */
    private void setListener() {
        mSearchTextView.setOnItemClickListener(this);
        mSearchHistoryTextView.setOnItemClickListener(this);
        mNoRsltView.setOnClickListener(this);
        mClearView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        mScrollView.setOnTouchListener(this);
        // Expands the SearchView as an action view, so the field is open when the screen appears.
        mSearchView.onActionViewExpanded();
        mSearchView.setOnQueryTextListener(this);
        mSearchAutoComplete.setOnClickListener(this);
        findViewById(R.id.tv_category_search).setOnClickListener(this);
    }


    /**
     * Returns false for empty text so the SearchView keeps its default handling; otherwise it
     * handles the submit and returns true. The trimmed text goes to mClickKeyWord, which is what
     * the request sends, while history stores the text as typed. For example, submitting " cats "
     * requests keyWord=cats but records " cats ".
     */
    @Override
    public boolean onQueryTextSubmit(String keyWord) {
        if (TextUtils.isEmpty(keyWord)){
            return false;
        }
        mClickKeyWord = keyWord.trim();
        setFocusable(false);
        dismissKeywordView();
        // Emptying the old results before the new search keeps pages from two queries from mixing
        // in one list.
        clearSearchList();
        addKeyWordToList(keyWord);
        startSearch(mCurSearchType, keyWord);
        DataStatistics.getInstance(this).pressSearch();
        return true;
    }

    /** 监听搜索框的输入状态，如果当前是空字符，显示出搜索热词和历史关键词 */
    @Override
    public boolean onQueryTextChange(String newText) {//注意文本为空字符串，不是null
        // Empty text returns the screen to the idle panel: the suggestion list hides 500 ms later
        // through mHandler, and resetSearch shows hot keywords, history and the keyboard again.
        // Non-empty text fetches suggestions only while isLoadSearchLead is true. Clearing sets
        // the flag to false, so the first character typed after clearing fetches nothing and only
        // re-arms the flag. With "d" then "dr", only "dr" is requested.
        if (TextUtils.isEmpty(newText)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLeadRecyclerView.setVisibility(View.GONE);
                }
            },500);

            isLoadSearchLead = false;
            setFocusable(true);
            resetSearch();
        } else {
            if (isLoadSearchLead) {
                mClickKeyWord = newText.trim();
                getSearchLeadKeyWords();
            }
            isLoadSearchLead = true;
        }
        return true;
    }

    /** 监听返回按钮的点击事件 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home item closes the screen, and every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    /**
     * Rapid repeat clicks are dropped by MoreClickPreventUtil first. Two independent checks then
     * run. Any clicked TextView other than the clear, cancel, input and category-search ids is
     * treated as a keyword and searched, so those controls never start a search with their own
     * text. The id chain below handles those fixed controls.
     */
    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        /** 点击热词 */
        if (v instanceof TextView && v.getId() != R.id.iv_clear &&
                v.getId() != R.id.btn_cancel && v.getId() != R.id.search_src_text &&  v.getId() != R.id.tv_category_search) {

            DataStatistics.getInstance(this).BookStore_Recommend_Click();
            String keyWord = ((TextView) v).getText().toString();
            mClickKeyWord = keyWord;
            if (!TextUtils.isEmpty(keyWord)) {
                // Set to false before setQuery so the text change that follows does not request
                // suggestions.
                isLoadSearchLead = false;
                dismissKeywordView();
                // Passing false to setQuery writes the text without submitting, so
                // onQueryTextSubmit does not run and startSearch below is the only search.
                mSearchView.setQuery(keyWord, false);
                setFocusable(false);
                startSearch(mCurSearchType, keyWord);
            }
        }

        int id = v.getId();
        // History is cleared in MainApplication, and the history panel is then rebuilt from it,
        // which shows the empty placeholder.
        if (id == R.id.iv_clear) {
            /** 删除所有的搜索历史 */
            ((MainApplication) getApplication()).clearSearchHistory();
            showKeywordSearchHistory();
        } else if (id == R.id.btn_cancel) {
            this.finish();
        } else if (id == R.id.cancel_view) {
            this.finish();
        } else if (id == R.id.search_src_text) {
            mPageCount = 1;
            mLeadRecyclerView.setVisibility(View.GONE);
            setFocusable(true);
            stopLoadingAni();
            showKeywordView();
            showKeywordSearchHistory();
        } else if (id == R.id.tv_category_search) {
            mClickKeyWord = mSearchAutoComplete.getText().toString();
            dismissKeywordView();
            isLoadSearchLead = false;
            mSearchView.setQuery(mClickKeyWord, false);
            setFocusable(false);
            startSearch(TYPE_DEFAULT, mClickKeyWord);
        }
    }


    /**
     * Only views with the tv_item id start a search, with dataObj cast to the keyword String. The
     * query is written into the SearchView while isLoadSearchLead is already false, so no
     * suggestions are fetched, and the stored history order is left unchanged.
     */
    @Override
    public void onSearchHistoryItemClick(View view, Object dataObj) {
        if (view == null)
            return;
        if (view.getId() == R.id.tv_item) {
            String keyWord = (String) dataObj;
            mClickKeyWord = keyWord;
            if (TextUtils.isEmpty(keyWord)) {
                return;
            } else {
                dismissKeywordView();
                isLoadSearchLead = false;
                mSearchView.setQuery(keyWord, false);
                setFocusable(false);
                startSearch(mCurSearchType, keyWord);
            }
        }
    }

    /** 没有搜索历史时隐藏删除按钮和历史列表 */
    public void isShowDelView() {

        // Reloads history from MainApplication and only changes views when it is empty. It never
        // shows the history list or the clear button again; showKeywordSearchHistory does that.
        mSearchHistoryList = ((MainApplication) getApplication()).getSearchHistoryList();
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            mTvNoSearchHistory.setVisibility(View.VISIBLE);
            mClearView.setVisibility(View.GONE);
            mSearchHistoryTextView.setVisibility(View.GONE);
        }
    }

    /** 点击搜索联想词 */
    @Override
    public void onSearchLeadItemClick(View view) {
        // Reads the suggestion text from the clicked view's tag; an empty or missing tag is
        // ignored. Unlike a hot keyword, a chosen suggestion is added to history, and the results
        // list scrolls back to the top.
        if (view == null) {
            return;
        }
        String keywords = (String) view.getTag();
        if(TextUtils.isEmpty(keywords)){
            return;
        } else {
            isLoadSearchLead = false;
            mClickKeyWord = keywords;
            mLeadRecyclerView.setVisibility(View.GONE);
            dismissKeywordView();
            addKeyWordToList(keywords);
            mSearchView.setQuery(keywords, false);
            setFocusable(false);
            startSearch(mCurSearchType, keywords);
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * true lets the field take focus and show the caret for typing. false is used while results
     * are shown, so the field neither shows a caret nor takes focus.
     */
    private void setFocusable(boolean flag) {
        mSearchAutoComplete.setCursorVisible(flag);
        mSearchView.setFocusableInTouchMode(flag);
        mSearchView.setFocusable(flag);
    }


    /** 点击了清除按钮，重新开始一个搜索的时候
     *  重新获取keywordlist并且清除线程表 */
    private void resetSearch() {
        // Hides the loading panel, empties the task table, and shows hot keywords, history and the
        // keyboard again.
        stopLoadingAni();
        mThreadSwitch.clear();
        showKeywordView();
        showSoftKeyBoard();
        showKeywordSearchHistory();
    }

    /** 将搜索关键字存入历史记录 */
    private void addKeyWordToList(String keyWord) {
        // Keeps history newest first, without duplicates, and at 10 entries once it reaches that
        // size. The outer loop repeats the duplicate scan for each index, but after the keyword is
        // inserted every later scan finds it, so it is added at most once. Example: with 10
        // entries and a new word, the last entry is removed (9 left) and the word goes to index 0,
        // giving 10 again. A word already present leaves the order unchanged.
        boolean flag = false;
        // 判断是否是第一次加入到关键字集合
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            mSearchHistoryList.add(0, keyWord);
        } else {
            for (int i = 0; i < mSearchHistoryList.size(); i++) {
                // 判断关键字之前是否已经加入过
                for (String keyWord1 : mSearchHistoryList) {
                    if (keyWord1.equals(keyWord)) {
                        flag = true;
                        break;
                    }
                }
                // 没有加入过则加入到集合中
                if (!flag) {
                    if (mSearchHistoryList.size() > 9) {
                        mSearchHistoryList.remove(mSearchHistoryList.size() - 1);
                        mSearchHistoryList.add(0, keyWord);
                    } else {
                        mSearchHistoryList.add(0, keyWord);
                    }
                }
            }
        }
        ((MainApplication) getApplication()).setSearchHistoryList(mSearchHistoryList);
    }

    /**
     * Hides the keyboard on every finish path, including home, cancel and the back key.
     */
    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    /**
     * 弹出软键盘
     */
    public void showSoftKeyBoard() {
        // The InputMethodManager is fetched on first use and cached in mImm for later calls.
        if (mImm == null) {
            mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }

        // The task is posted through mHandler and runs on the UI thread after 500 ms, and
        // getCurrentFocus() is read at that moment, not when this method is called.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mImm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);

            }
        }, 500);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        // With nothing focused, it falls back to the decor view's window token, so the keyboard
        // can still be closed for this window.
        if (mImm == null) {
            mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        View focus = getCurrentFocus();
        mImm.hideSoftInputFromWindow((focus != null ? focus : getWindow().getDecorView()).getWindowToken(), 0);
    }

    /**
     * 清空搜索结果列表
     */
    private void clearSearchList() {
        // Acts only when there are results to drop. Load-more is re-enabled and the XRecyclerView
        // reset because a search that reached its last page called setNoMore(true) and disabled
        // loading more; without this, the next query's list could not page.
        if (specialTopicList != null && specialTopicList.size() > 0 && mSpecialTopicAdapter != null) {
            specialTopicList.clear();
            mRecyclerView.setLoadingMoreEnabled(true);
            mRecyclerView.reset();
            mSpecialTopicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh is disabled in initRecyclerView, so this callback does nothing.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Requests page mPageCount for the same mClickKeyWord without clearing, so the new rows are
     * appended to the current ones.
     */
    @Override
    public void onLoadMore() {
        SearchTask task = new SearchTask();
        mThreadSwitch.put(task.getKey(), true);
        task.run();
    }


    /** 按关键字分页请求专题搜索结果 */
    private class SearchTask {
        /**
         * The key is the creation time in milliseconds as a string, so two tasks created in the
         * same millisecond share one key. No thread is started: callers invoke run directly, and
         * it only builds the URL and queues the request.
         */
        private String mThreadkey = "";

        public SearchTask() {
            mThreadkey = System.currentTimeMillis() + "";
        }

        public String getKey() {
            return mThreadkey;
        }
        public void run() {
            // URLEncoder form-encodes the keyword, so "sea dragon" becomes "sea+dragon" and the
            // first page reads ...?keyWord=sea+dragon&pageSize=10&page=1. UTF-8 is a required
            // charset, so the catch is not reached in practice.
            try {
                // 调用服务器接口
                String url = URLS.SEARCH_TOPIC + "?keyWord=" + URLEncoder.encode(mClickKeyWord, "UTF-8") + "&pageSize=" + mPageSize + "&page=" + mPageCount;
                startSearchFromServer(url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the scroll view hides the keyboard and re-enables its scrolling. Returning
        // false lets the scroll view handle the touch.
        hideSoftKeyBoard();
        mScrollView.setViewNoScroll(false);
        return false;
    }


    /**
     * When a RecyclerView using this listener scrolls and history holds 6 or more entries,
     * scrolling of the outer MyScrollView is switched off; onTouch switches it back on.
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

    /**
     * Listeners are unregistered under the key this.toString(). Removing all handler callbacks
     * cancels pending delayed tasks, such as the 500 ms keyboard and suggestion-hide runnables, so
     * they cannot touch views after destroy. mHandler is null afterwards, so nothing may post to
     * it.
     */
    @Override
    protected void onDestroy() {
        dismissDialog();


        MXRDownloadManager.getInstance(this).unregisterDownloadListener(this.toString());
        MXRDownloadManager.getInstance(this).unregisterBookDeleteListener(this.toString());
        MXRBookUpdateManager.getInstance().unregisterListener(this.toString());
        MXRCaiDanManager.getInstance().unregisterColorEggListener(this.toString());

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Umeng session tracking here is paired with the call in onPause.
     */
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();

    }

    /** 开始搜索：切换到搜索中界面，检查网络后请求第一页结果 */
    private void startSearch(int flag1, String texts) {
        // Records the mode, which later keyword clicks reuse, then shows the searching panel and
        // restarts at page 1 before checking the network. Without a network it restores the idle
        // panel and field focus and sends nothing. The texts argument is not read, because
        // SearchTask sends mClickKeyWord, so callers must assign that field first.
        mCurSearchType = flag1;
        showSearchingView();
        mPageCount = 1;
        clearSearchList();
        if (!checkNetwork()) {
            setFocusable(true);
            stopLoadingAni();
            showKeywordView();
            showKeywordSearchHistory();
            return;
        }
        hideSoftKeyBoard();
        SearchTask task = new SearchTask();
        mThreadSwitch.put(task.getKey(), true);
        task.run();
    }

    /** check network available */
    private boolean checkNetwork() {
        // A null result from ConnectServerFacade.checkNetwork is treated as no connection. Any
        // open dialog is closed, and a network-error toast dialog becomes mCurrentDialog so the
        // next dismissDialog can close it.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            hideSoftKeyBoard();
            dismissDialog();
            mCurrentDialog = MethodUtil.getInstance().showToast(this,
                    getString(R.string.network_error));
            return false;
        } else {
            return true;
        }
    }

    /** 跳转到书籍详情界面 */
    public void goBookDetailActivity(StoreBook book, int discountType) {
        // A null book is ignored.
        if (book != null) {
            ARUtil.getInstance().goBookDetailActivity(this, book, discountType, true);
        }
    }

    /** 关闭对话框 */
    public void dismissDialog() {
        // On the main thread, runOnUiThread runs the block at once. Callers such as
        // showToastDialog therefore have the old dialog closed and the field cleared before they
        // store the new one.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // Hide the dialog if it's shown
                if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
                    mCurrentDialog.dismiss();
                }
                mCurrentDialog = null;
            }
        });
    }

    /** 显示提示 */
    public void showToastDialog(String text) {
        // Empty text shows nothing and leaves any current dialog open.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(this, text);
    }

    /** 显示一个短暂提示 */
    public void showToastDialog(String text, long milliseconds) {
        // Same as the one-argument form, but it passes a display time in milliseconds; the handler
        // uses 3000.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(this, text, milliseconds);
    }

    /** 展示热门搜索关键词，没有关键词时向服务器请求 */
    private void showKeywordView() {
        // With no cached keywords, it hides the keyword panel and asks ServerSearchManager for
        // them. onAccessKeywordCompleted only stores the list, so the keywords appear the next
        // time this method runs. Without a network it returns before hiding the result panels.
        ArrayList<String> keywordList = ((MainApplication) getApplication()).getKeywordList();
        if (keywordList == null || keywordList.size() == 0) {
            mRLKeywordView.setVisibility(View.GONE);
            ServerSearchManager.getInstance().getKeywords(this);
            if (!checkNetwork()) {
                return;
            }
        } else {
            mRLKeywordView.setVisibility(View.VISIBLE);
            // 显示list内容
            if (isLoadData) {
                // mSearchTextView is not cleared here, so the TextViews are appended only on the
                // first call, guarded by isLoadData.
                for (int i = 0; i < keywordList.size(); i++) {
                    TextView tvSearch = new TextView(this);
                    tvSearch.setText(keywordList.get(i));
                    tvSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_13));
                    tvSearch.setTextColor(getResources().getColor(R.color.primary));
                    mSearchTextView.addView(tvSearch);
                }
                isLoadData = false;
            }
        }
        mRsltView.setVisibility(View.GONE);
        mNoRsltView.setVisibility(View.GONE);
    }

    /** 展示搜索历史关键字 */
    public void showKeywordSearchHistory() {
        // Unlike the hot keywords, history is rebuilt on every call: old views are removed first,
        // then one TextView is added per entry in stored order, newest first.
        mSearchHistoryList = ((MainApplication) getApplication()).getSearchHistoryList();
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            mTvNoSearchHistory.setVisibility(View.VISIBLE);
            mClearView.setVisibility(View.GONE);
            mSearchHistoryTextView.setVisibility(View.GONE);
        } else {
            mSearchHistoryTextView.removeAllViews();
            mTvNoSearchHistory.setVisibility(View.GONE);
            mClearView.setVisibility(View.VISIBLE);
            mSearchHistoryTextView.setVisibility(View.VISIBLE);
            // 显示list内容
            for (int i = 0; i < mSearchHistoryList.size(); i++) {
                TextView tvSearch = new TextView(this);
                tvSearch.setText(mSearchHistoryList.get(i));
                tvSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_13));

                tvSearch.setTextColor(getResources().getColor(R.color.primary));
                mSearchHistoryTextView.addView(tvSearch);
            }
        }
    }

    /** 隐藏关键字显示界面 */
    private void dismissKeywordView() {
        mRLKeywordView.setVisibility(View.GONE);
    }

    /** 展示搜索到的结果 */
    private void showRsltView() {
        // Runs on the UI thread through runOnUiThread. It sets mKey to 0 and hides the keyword,
        // suggestion and no-result panels.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideSoftKeyBoard();
                mKey = 0;
                mRsltView.setVisibility(View.VISIBLE);
                mNoRsltView.setVisibility(View.GONE);
                mLeadRecyclerView.setVisibility(View.GONE);
                dismissKeywordView();
            }
        });
    }

    /** 显示沒有搜索到结果 */
    private void showNoRsltView() {
        // Uses the no-result panel with the no-result text and icon and hides the go-search view.
        // Callers set mKey themselves, some before this call and some after.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                mNoRsltView.setVisibility(View.VISIBLE);
                mTxtNoRslt.setVisibility(View.VISIBLE);
                mTxtNoRslt.setText(getResources().getString(R.string.no_search_result));
                mIvNoRstView.setBackgroundResource(R.drawable.no_book_icon);
                mGoSearchView.setVisibility(View.GONE);
                mRsltView.setVisibility(View.GONE);
                mLeadRecyclerView.setVisibility(View.GONE);
                dismissKeywordView();
                hideSoftKeyBoard();
                stopLoadingAni();
            }

        });
    }


    /** 显示正在搜索 */
    private void showSearchingView() {
        // Shows progress by reusing the no-result panel with the refreshing label and a loading
        // icon, not mRlLoading, which it hides. A later reply replaces the panel through
        // showRsltView or showNoRsltView.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                mNoRsltView.setVisibility(View.VISIBLE);
                mTxtNoRslt.setVisibility(View.VISIBLE);
                mTxtNoRslt.setText(getResources().getString(
                        R.string.pull_to_refresh_footer_refreshing_label));
                mIvNoRstView.setBackgroundResource(R.drawable.icon_search_special_loading);
                mGoSearchView.setVisibility(View.GONE);
                mRsltView.setVisibility(View.GONE);
                mLeadRecyclerView.setVisibility(View.GONE);
                dismissKeywordView();
                hideSoftKeyBoard();
                stopLoadingAni();
            }
        });
    }

    /**
     * Message code whose obj holds a book id for the download-state switch in the handler below.
     */
    private final int HANDLER_LOOK_COLOR_EGG = 10;
    /**
     * Created on the activity's main thread, so its messages and posted runnables run there and
     * may touch views. Every message first hides the loading panel.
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
                case LOAD_BOOKDATA:
                    if (specialTopicList != null && specialTopicList.size() > 0) {
                        mSpecialTopicAdapter.notifyDataSetChanged();
                    }
                    break;
                case HANDLER_LOOK_COLOR_EGG: {
                    // obj must be non-null, since toString is called before the empty check.
                    String bookId = msg.obj.toString();
                    if(!TextUtils.isEmpty(bookId)) {
                        // For the book from the local database, load states 0 and 1 call
                        // ctrlPauseOrWaitToDownload(bookId, false) and show the downloading toast
                        // for 3000 ms. State 2 only shows that toast, state 3 opens the book, and
                        // other states do nothing.
                        Book book = MXRDBManager.getInstance(SearchSpecialTopicActivity.this)
                                .getBook(bookId);
                        // 按书籍下载状态处理彩蛋
                        switch (book.getLoadState()) {
                            case 0:
                            case 1:
                                MXRDownloadManager.getInstance(SearchSpecialTopicActivity.this)
                                        .ctrlPauseOrWaitToDownload(bookId, false);
                                showToastDialog(getString(R.string.color_egg_is_downloading), 3000);
                                break;
                            case 2:
                                showToastDialog(getString(R.string.color_egg_is_downloading), 3000);
                                break;
                            case 3:
                                ARUtil.getInstance().openBook(book, SearchSpecialTopicActivity.this);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
        }
    };


    /**
     * Stores the keywords in MainApplication without redrawing; showKeywordView renders them on
     * its next call.
     */
    @Override
    public void onAccessKeywordCompleted(ArrayList<String> keywordList) {
        ((MainApplication) getApplication()).setKeywords(keywordList);
    }

    /**
     * A failed keyword fetch is only logged, and the keyword panel stays hidden.
     */
    @Override
    public void onAccessKeywordFailed(String msg) {
        MXRDebug.printError(getResources().getString(R.string.get_keyword_failed));
    }

    /**
     * This callback and the HTTP-state and receive-info callbacks below do nothing on this screen.
     */
    @Override
    public void setHttpState(MXRConstant.HTTP_STATE_TYPE type) {

    }

    @Override
    public void setTagHttpState(MXRConstant.HTTP_STATE_TYPE type) {

    }

    @Override
    public void onReceiveInfo(String bookId) {

    }

    @Override
    public void onReceiveInfo() {

    }

    /**
     * Shows the loading panel and hides the keyword panel, on the UI thread.
     */
    private void startLoadingAni() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRlLoading != null) {
                    mRlLoading.setVisibility(View.VISIBLE);
                    mRLKeywordView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Changes the view directly, not through runOnUiThread, so it must be called on the main
     * thread.
     */
    private void stopLoadingAni() {
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.GONE);
        }
    }


    /**
     * Only the "unshelve" message is handled: the result rows are redrawn when any are shown, so
     * each row rebinds its data.
     */
    @Override
    public void onReceiveMsg(String type, String arg1, String arg2) {
        if ("unshelve".equals(type)) {
            if (specialTopicList == null || specialTopicList.size() == 0) {
                return;
            }
            if (mSpecialTopicAdapter != null) {
                mSpecialTopicAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onReceiveMsg(String type, String plid, String bookId, String username, String engId) {

    }


    /** 请求专题搜索结果 */
    private void startSearchFromServer(String url) {
        // Sends the GET and handles its outcomes. The Body string is decrypted before the error
        // check because both the not-found branch and the success branch parse it. An error reply
        // whose Header.ErrMsg matches not_found_resources becomes mKey 1 with recommended zones
        // taken from the body, and any other error becomes mKey 2. A success appends the list
        // items and advances paging.
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject object) {
                stopLoadingAni();
                String jsonstr = object.optString("Body");
                Log.e("SOU", jsonstr);
                if (jsonstr != null && jsonstr.length() > 0) {
                    jsonstr = Cryption.decryption(jsonstr);
                }
                // Not-found is detected by comparing ErrMsg with an app string resource, so the
                // server's message must equal that text exactly.
                if (ResponseHelper.isErrorResponse(object, SearchSpecialTopicActivity.this)) {
                    try {
                        JSONObject head = object.optJSONObject("Header");
                        if (head != null
                                && getString(R.string.not_found_resources).equals(
                                head.optString("ErrMsg"))) {
                            mKey = 1;
                            // Old recommendations are cleared before the new zones are added, so
                            // the panel shows only this reply's suggestions.
                            mSuggestionAdapter.getSuggestionModules().clear();/**清除之前的数据*/
                            if (jsonstr != null && jsonstr.length() > 0) {
                                JSONObject body = new JSONObject(jsonstr);
                                //添加当前请求到的推荐专题
                                mSuggestionAdapter.getSuggestionModules().addAll(getSuggestionList(body));
                            }
                            mSuggestionAdapter.notifyDataSetChanged();
                            showNoRsltView();
                            return;
                        }
                    } catch (Exception e) {
                        // A parse failure here, including a body without a zones array, falls
                        // through to getDataError and ends as mKey 2.
                        e.printStackTrace();
                    }
                    getDataError();
                    // A failed request leaves the page counter on the page that failed.
                    return;
                }

                try {
                    JSONObject jsonResult = new JSONObject(jsonstr);
                    JSONArray jsonArray = jsonResult.optJSONArray("list");
                    // A missing hasNextPage reads as false, so isLastPage becomes true and paging
                    // stops.
                    isLastPage = !jsonResult.optBoolean("hasNextPage");
                    if (jsonArray != null) {
                        // An empty list is handled like not-found: mKey 1 and recommended zones
                        // read from the same body.
                        if (jsonArray.length() == 0) {
                            showNoRsltView();
                            mKey = 1;
                            mSuggestionAdapter.getSuggestionModules().clear();
                            if (jsonstr != null && jsonstr.length() > 0) {
                                JSONObject body = new JSONObject(jsonstr);
                                //添加当前请求到的推荐专题
                                mSuggestionAdapter.getSuggestionModules().addAll(getSuggestionList(body));
                            }
                            mSuggestionAdapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject items = jsonArray.getJSONObject(i);
                                SpecialTopic specialTopic = new SpecialTopic();
                                // zoneId and vipFlag use getInt and throw JSONException when
                                // absent, which leads to the mKey 2 branch. Rows parsed before the
                                // bad item stay in specialTopicList.
                                specialTopic.setRecommendId(items.getInt("zoneId"));
                                specialTopic.setSpecialTopicName(JSONObjectHelper.optString(items, "zoneName"));
                                specialTopic.setSpecialTopicImage(JSONObjectHelper.optString(items, "zoneCover"));
                                specialTopic.setCouponFlag(JSONObjectHelper.optString(items, "couponFlag"));
                                specialTopic.setVipFlag(items.getInt("vipFlag"));
                                specialTopicList.add(specialTopic);
                            }
                            // Example: page 1 with hasNextPage true completes the footer load and
                            // sets mPageCount to 2 for the next onLoadMore. With hasNextPage
                            // false, the footer switches to its no-more state, load-more is
                            // disabled, and mPageCount stays unchanged.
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
                        // A body without a list array counts as a data error.
                        mKey = 2;
                        showNoRsltView();

                    }
                    dismissDialog();
                } catch (JSONException e) {
                    mKey = 2;
                    showNoRsltView();
                    e.printStackTrace();
                } catch (Exception e) {
                    // Other exceptions are only printed, and the panel stays as it was.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {/** 结果返回失败 */

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures become mKey 2 with the no-result panel, and the error
                // is then passed to MxrRequest.timeOutError.
                stopLoadingAni();
                mKey = 2;
                showNoRsltView();
                MxrRequest.timeOutError(SearchSpecialTopicActivity.this, error);
            }
        });

        VolleyManager.getInstance().addRequest(request);

    }

    /**
     * Records the click in two statistics calls, then opens BooksActivity for the topic. A missing
     * icon or description is sent as a single space rather than null, and download_source_type is
     * fixed at 6 on this screen.
     */
    @Override
    public void onSpecialTopicItemClick(SpecialTopic specialTopic) {
        DataStatistics.getInstance(this).pressItemButton(specialTopic.getSpecialTopicName());
        String iconUrl = specialTopic.getSpecialTopicImage();
        String specialDesc = specialTopic.getSpecialTopicDescription();
        Intent intent = new Intent(this, BooksActivity.class);
        int specialId = specialTopic.getRecommendId();
        MXRDataCollect.getInstance().addStatisticsLink(specialId, 4, 0 ,
                MXRDBManager.getInstance(this).getLoginUserID(), "", -1,
                com.syviria.collection.util.MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
        intent.putExtra("tagId", specialTopic.getRecommendId());
        intent.putExtra("tagName", specialTopic.getSpecialTopicName());
        intent.putExtra("special_icon", iconUrl == null ? " " : iconUrl);
        intent.putExtra("special_desc", specialDesc == null ? " " : specialDesc);
        intent.putExtra("download_source_type", 6);
        startActivity(intent);
    }

    /** 请求返回失败 */
    private void getDataError() {
        mKey = 2;
        showNoRsltView();
    }

    /**
     * Builds one SearchSuggestionModule per item of the zones array, in array order. A missing
     * zones array, or a missing zoneId, zoneName, zoneCover or sort field, throws, and the
     * caller's catch handles it.
     */
    private List<SearchSuggestionModule> getSuggestionList(JSONObject jsonObject) throws Exception {
        List<SearchSuggestionModule> mTopicList = new ArrayList<>();
        JSONArray zonesArray = jsonObject.optJSONArray("zones");
        for (int j = 0; j < zonesArray.length(); j++) {
            SearchSuggestionModule searchSuggestionModule = new SearchSuggestionModule();
            searchSuggestionModule.setZoneId(zonesArray.getJSONObject(j).getInt("zoneId"));
            searchSuggestionModule.setZoneName(zonesArray.getJSONObject(j).getString("zoneName"));
            searchSuggestionModule.setZoneCover(zonesArray.getJSONObject(j).getString("zoneCover"));
            searchSuggestionModule.setSort(zonesArray.getJSONObject(j).getInt("sort"));
            mTopicList.add(searchSuggestionModule);
        }
        return mTopicList;
    }

    /** 输入框下方的搜索联想词 */
    private void getSearchLeadKeyWords() {
        // Requests suggestion terms for mClickKeyWord. The reply's suggest.bookNameSuggester
        // object is keyed by query text, and only the entry equal to the current mClickKeyWord is
        // shown, so a slow reply for older text hides the list instead. Example: typing "dra" then
        // "drag" sends two requests; if the "dra" reply arrives last, its key no longer matches
        // and the list is hidden.
        String url = null;
        String encodeKeyStr;
        // url stays null only if UTF-8 encoding throws, and UTF-8 is a required charset.
        try {
            encodeKeyStr = URLEncoder.encode(mClickKeyWord, "UTF-8");
            url = URLS.GET_SEARCH_LEAD + "?q=" + encodeKeyStr;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                if (ResponseHelper.isErrorResponse(object, SearchSpecialTopicActivity.this)) {
                    return;
                } else {
                    // The Body is decrypted the same way as search results.
                    String leadString = Cryption.decryption(object.optString("Body"));
                    try {
                        JSONObject jsonResult = new JSONObject(leadString);
                        JSONObject jsonResponseHeader = jsonResult.optJSONObject("responseHeader");
                        // Only status 0 in responseHeader produces suggestions; any other status
                        // leaves the list as it was.
                        if (jsonResponseHeader.optInt("status") == 0) {
                            List<String> resultList = new ArrayList<String>();
                            JSONObject jsonObject = jsonResult.optJSONObject("suggest");
                            JSONObject bookJson = jsonObject.optJSONObject("bookNameSuggester");
                            Iterator<String> stringIterator = bookJson.keys();


                            while (stringIterator.hasNext()) {
                                String key = stringIterator.next();//当前查询的关键字
                                if(mClickKeyWord.equals(key)
                                        && !TextUtils.isEmpty(mClickKeyWord)) {
                                    mLeadRecyclerView.setVisibility(View.VISIBLE);
                                    JSONObject jsonSuggestion = bookJson.optJSONObject(key);
                                    JSONArray jsonSuggestionArray = jsonSuggestion.optJSONArray("suggestions");
                                    if (jsonSuggestionArray != null) {
                                        for (int i = 0; i < jsonSuggestionArray.length(); i++) {
                                            JSONObject suggestion = jsonSuggestionArray.optJSONObject(i);
                                            String sugestionTxt = suggestion.optString("term");
                                            resultList.add(sugestionTxt);
                                        }
                                    }
                                    // The adapter is created once and bound to mLeadRecyclerView;
                                    // later replies replace its list and redraw it.
                                    if (mSearchLeadAdapter == null) {
                                        mSearchLeadAdapter = new SearchLeadAdapter(SearchSpecialTopicActivity.this, resultList);
                                        mSearchLeadAdapter.setOnSearchLeadItemClickListener(SearchSpecialTopicActivity.this);
                                        mLeadRecyclerView.setAdapter(mSearchLeadAdapter);
                                    } else {
                                        mSearchLeadAdapter.setList(resultList);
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
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed suggestion request only hides the list, and no message is shown.
                mLeadRecyclerView.setVisibility(View.GONE);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }



}
