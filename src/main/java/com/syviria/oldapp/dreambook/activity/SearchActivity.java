/*
 * Runs the book-store search screen: a SearchView whose typed text fetches suggestion terms, whose
 * submitted query is sent page by page to the search endpoint, and whose results fill an
 * XRecyclerView through SearchAdapter. Before a search it shows cached hot keywords and the search
 * history kept on MainApplication. After a search it shows one of three views: the results, a
 * no-book view with suggested zones and a feedback link, or an error view. onCreate registers this
 * screen with the download, delete, update and color-egg managers, whose callbacks change the load
 * state and percent of the shown StoreBook rows and redraw them through mHandler. The query's
 * keyword lives in mClickKeyWord and its next page in mPageCount, so every load-more request
 * repeats the last search with the following page.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.collection.server.ResponseHelper;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.SearchAdapter;
import com.syviria.oldapp.dreambook.adapter.SearchHistoryAdapter;
import com.syviria.oldapp.dreambook.adapter.SearchLeadAdapter;
import com.syviria.oldapp.dreambook.adapter.SearchSuggestionAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.HttpCallbackInterface;
import com.syviria.oldapp.dreambook.model.IBookDeleteListener;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.IMessageListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.SearchSuggestionModule;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ServerSearchManager;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.CollectBookDialog;
import com.syviria.oldapp.dreambook.view.widget.MyScrollView;
import com.syviria.oldapp.dreambook.view.widget.SlidingLayout;
import com.syviria.oldapp.dreambook.view.widget.WrapTextView;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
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
 * 商城书籍搜索页
 *
 */
@Deprecated
@Route(path = "/oldApp/SearchActivity")
public class SearchActivity extends ToolbarActivity implements IMessageListener, View.OnClickListener, View.OnTouchListener, ServerSearchManager.IServerKeywordsListener, HttpCallbackInterface, IDownloadListener, IBookDeleteListener, BookDetailUtils.BookDetail, MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener, SearchView.OnQueryTextListener, SearchHistoryAdapter.onSearchHistoryItemClickListener, XRecyclerView.LoadingListener, SearchLeadAdapter.onSearchLeadItemClickListener {
    /**
     * Request code handled in onActivityResult: an OK result with it adds the returned BookGUID to
     * mBookGrade and redraws the list.
     */
    public static final int CALLBACK_DATA = 5;
    /**
     * Request code for the category screen opened from rl_book_category; an OK result with it only
     * hides the keyboard.
     */
    public static final int BOOK_CATEGORY_CALLBACK_DATA = 6;
    /**
     * Intent extra keys read in onCreate: SEARCH_RANGE fills mSearchTip, FROM_WHERE chooses the
     * search type, and SEARCH_ID fills mSearchID, with -1 when the extra is absent.
     */
    public static final String SEARCH_RANGE = "search_range";
    public static final String FROM_WHERE = "FROM_WHERE";
    public static final String SEARCH_ID = "SEARCH_ID";
    public static final boolean isNS = false;
    /**
     * Values for mCurSearchType; TYPE_BOOK_CATEGORY makes SearchTask.run add the region parameter
     * to the search URL.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_BOOK_CATEGORY = 1;
    /**
     * Message codes for mHandler: LOAD_BOOKDATA redraws the result list, and
     * HANDLER_LOOK_COLOR_EGG acts on one book according to its load state.
     */
    private final int LOAD_BOOKDATA = 1;
    private final int HANDLER_LOOK_COLOR_EGG = 10;
    private RelativeLayout mRlLoading;
    /**
     * Result state set by the response paths: 0 when results are shown, 1 for an empty result with
     * suggestions, and 2 for the error view.
     */
    private int mKey = 0;
    private final int SEARCH_ACTIVITY = 1;
    // 是否退出应用的标志
    private boolean mExitActivity = false;
    /**
     * Rows of the result list, handed to SearchAdapter in initView; each new page is appended here
     * and clearSearchList empties it before a fresh search.
     */
    private List<StoreBook> mListItems = new ArrayList<StoreBook>();
    private XRecyclerView mRecyclerView;
    private ImageView mIvNoRstView;
    private MyScrollView mScrollView;
    private WrapTextView mSearchTextView;
    private UnlockBook mUnlockBook;
    private StoreBook mStoreBook;
    private SearchAdapter mSearchAdapter;
    private InputMethodManager mImm;
    private RecyclerView mSearchHistoryRecyclerView;
    private LinearLayoutManager mHistoryLinearLayoutManager;
    private RelativeLayout mSearchHeader, mRLKeywordView, rlSearch;
    private View mRsltView, mNoRsltView, mClearView, mCloseView, mGoSearchView;
    private RecyclerView mLeadRecyclerView;
    private RecyclerView mSuggestRecycler;
    private TextView mTxtNoRslt, mTxtNoRsltClick, mTvNoSearchHistory, mTxtCategory;
    private LinearLayout mSuggestionLayout;
    private SearchSuggestionAdapter mSuggestionAdapter;
    private TextView mTxtHotSaerch, mTxtHis;
    private int mSearchID = 0;
    private boolean mIsCompleted = true;
    private String mSearchTip, mPressID, mBookName, mClickKeyWord, mSearchFromWhere;
    private SearchView mSearchView;
    private SearchView.SearchAutoComplete mSearchAutoComplete;
    /**
     * Set from the last response: isLastPage from the search endpoint's last flag, hasNextPage
     * from the inner endpoint's flag; either one turns load-more off.
     */
    private boolean isLastPage = false;
    private boolean hasNextPage = false;
    /**
     * Lets showKeywordView add the hot keyword views only on its first call with a list, so
     * repeated calls do not add duplicates.
     */
    private boolean isLoadData = true;
    private boolean isUpdate = false;
    /**
     * Gates suggestion requests in onQueryTextChange. Code sets it false just before a
     * programmatic setQuery so that the next text change skips the lookup, and the change handler
     * sets it back to true afterwards.
     */
    private boolean isLoadSearchLead = true;
    /**
     * Search type of the current query; startSearch overwrites it, and SearchTask.run reads this
     * field rather than its own constructor argument.
     */
    private int mCurSearchType = 0;
    private Dialog mCurrentDialog;
    private View mBookCategoryView;
    /**
     * Lock held while iterating mListItems in refreshBookState, onBookHasUpdate and
     * onDeleteCompleted.
     */
    private Object mListLock = new Object();
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private SearchLeadAdapter mSearchLeadAdapter;
    /**
     * True between onStop and the next onStart; both color-egg callbacks do nothing while it is
     * set.
     */
    private boolean mIsActivityStop = false;
    /**
     * Page number the next search request asks for; startSearch resets it to 1, and it advances
     * after each page that is not the last.
     */
    private int mPageCount = 1;
    private int mBookNumForOnePage = 15;
    private int mSelectItem = 0;
    /**
     * GUIDs returned by other screens through onActivityResult; getBookGrade exposes this same
     * list.
     */
    private ArrayList<String> mBookGrade = new ArrayList<>();
    /**
     * Search history; showKeywordSearchHistory reloads it from MainApplication and
     * addKeyWordToList writes it back there.
     */
    private ArrayList<String> mSearchHistoryList = new ArrayList<>();
    /**
     * Entries keyed by SearchTask keys, put before each task runs and emptied by resetSearch.
     */
    private HashMap<String, Boolean> mThreadSwitch = new HashMap<>();
    /**
     * Start time and click list of the current visit; initStartTimeData resets both in onResume
     * and saveOneMinuteUserData hands them to OneMinuteBehaviorManager in onStop.
     */
    private ArrayList<ClickEventModel> clickarray;
    private long startTime = 0;
    private PageEventModel pageEventModel; // 一分钟页面事件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the window opens; it is shown later only through
        // showSoftKeyBoard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_search_layout);

        // Registers this screen with the four managers whose callbacks update the result rows;
        // onDestroy unregisters them.
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
        MXRDownloadManager.getInstance(this).registerBookDeleteListener(this);
        MXRBookUpdateManager.getInstance().registerListener(this);
        MXRCaiDanManager.getInstance().registerColorEggListener(this);

        // The views must exist before setListener attaches listeners to them and before the intent
        // handling below touches mBookCategoryView and mSearchView.
        initView();
        setListener();

        if (getIntent() != null) {
            // 指定出版商的ID
            mPressID = getIntent().getStringExtra("pressID");
            mBookName = getIntent().getStringExtra("searchKey");

            // 从哪个activity跳转到searchactivity
            mSearchFromWhere = getIntent().getStringExtra(FROM_WHERE);
            mSearchTip = getIntent().getStringExtra(SEARCH_RANGE);
            mSearchID = getIntent().getIntExtra(SEARCH_ID, -1);

            // Any non-empty FROM_WHERE makes this a category search, which adds the region to the
            // URL; the category view stays hidden in both cases.
            if (TextUtils.isEmpty(mSearchFromWhere)) {
                mCurSearchType = TYPE_DEFAULT;
                mBookCategoryView.setVisibility(View.GONE);
            } else {
                mCurSearchType = TYPE_BOOK_CATEGORY;
                mBookCategoryView.setVisibility(View.GONE);
            }

            // With a searchKey extra the query is submitted at once: setQuery with submit true
            // reaches onQueryTextSubmit, and isLoadSearchLead is cleared first so the text change
            // does not also request suggestions. Without the extra, the hot keywords, the history
            // and the keyboard are shown instead.
            if (!TextUtils.isEmpty(mBookName)) {
                isLoadSearchLead = false;
                mSearchView.setQuery(mBookName, true);
            } else {
                showKeywordView();
                showKeywordSearchHistory();
                showSoftKeyBoard();
            }
        }
        ((MainApplication) getApplication()).setIsBindEcunAccount(false);
    }

    @Override
    protected void onStart() {

        // When an account binding happened while this screen was away, the adapter gets the new
        // account type and every row is redrawn.
        if (((MainApplication) getApplication()).isBindEcunAccount()) // 如果有绑定的事件发生了
        {
            if (mRecyclerView != null && mSearchAdapter != null) {
                mSearchAdapter.resetAccountType(((MainApplication) getApplication()).getAccountType());
                mSearchAdapter.notifyDataSetChanged();
            }
        }
        super.onStart();
        mIsActivityStop = false;
    }

    @Override
    protected void onStop() {
        // Records the visit before stopping; pageEventModel and clickarray come from
        // initStartTimeData, which runs in onResume.
        saveOneMinuteUserData();
        mIsActivityStop = true;
        super.onStop();
    }

    /**
     * Starts a new one-minute record: the current time plus an empty page event and an empty click
     * list, replacing the objects of the previous visit.
     */
    private void initStartTimeData() {
        startTime = System.currentTimeMillis();

        // 一分钟页面事件
        pageEventModel = new PageEventModel();

        // 一分钟点击事件
        clickarray = new ArrayList<ClickEventModel>();
    }

    /**
     * Names the page event and passes it, the start time and the clicks to
     * OneMinuteBehaviorManager; initStartTimeData must have run first, or pageEventModel is still
     * null here.
     */
    private void saveOneMinuteUserData() {
        // 页面事件
        pageEventModel.setName("SearchActivity");

        // 存储一分钟用户行为数据
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    private void initView() {
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        SlidingLayout slidingLayout = (SlidingLayout) findViewById(R.id.slide_layout);
        // Turns off the sliding gesture of the surrounding layout on this screen.
        slidingLayout.setNeedSliding(false);
        initRecyclerView();
        // mListItems is passed to the adapter; the response code appends to that list and then
        // calls notifyDataSetChanged.
        mSearchAdapter = new SearchAdapter(this, mListItems);
        mRecyclerView.setAdapter(mSearchAdapter);

        mSearchHistoryRecyclerView = (RecyclerView) findViewById(R.id.rv_history);
        mHistoryLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSearchHistoryRecyclerView.setLayoutManager(mHistoryLinearLayoutManager);
        mSearchHistoryRecyclerView.setItemAnimator(new DefaultItemAnimator());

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

        mTxtHotSaerch = (TextView) findViewById(R.id.tv_hot_search);
        mTxtHis = (TextView) findViewById(R.id.search_history);
        mTxtCategory = (TextView) findViewById(R.id.tv_category);

        mScrollView = (MyScrollView) findViewById(R.id.my_scrollView);
        mRLKeywordView = (RelativeLayout) findViewById(R.id.rl_keywrod_view);
        mSearchTextView = (WrapTextView) findViewById(R.id.tv_wrap);
        mClearView = findViewById(R.id.iv_clear);
        mCloseView = findViewById(R.id.cancel_view);
        mTvNoSearchHistory = (TextView) findViewById(R.id.tv_no_search_history);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);

        mBookCategoryView = findViewById(R.id.rl_book_category);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        mSearchView = (SearchView) findViewById(R.id.search_view);
        // Links the SearchView to this activity's searchable configuration from the system
        // SearchManager.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // The magnifier icon and the clear icon share one set of wrap-content, vertically centered
        // layout params.
        int tPadding = getResources().getDimensionPixelSize(R.dimen.login_register_6);
        ImageView icon = (ImageView) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.CENTER_VERTICAL;
        icon.setLayoutParams(mParams);
        icon.setImageResource(R.mipmap.search_icon_new);

        ImageView closeIcon = (ImageView) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn); // 打开searchview后右侧的叉号
        closeIcon.setLayoutParams(mParams);
        closeIcon.setImageResource(R.drawable.delete_pic);

        // Keeps the query field expanded instead of collapsed to an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_src_text); // 输入内容EditText
        mSearchAutoComplete.setPadding(tPadding, 0, tPadding, 0);

        // 通过反射设置输入框的光标样式
        try {
            // If the field is missing or cannot be set on the running platform, the exception is
            // swallowed and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(mSearchAutoComplete, R.drawable.color_cursor);
        } catch (Exception ignored) {
        }

        mSearchAutoComplete.setOnClickListener(this);
        mSearchAutoComplete.setHintTextColor(getResources().getColor(R.color.gray_color_999999));
        mSearchAutoComplete.setTextColor(getResources().getColor(R.color.gray_color_333333));
        mSearchAutoComplete.setHint(getResources().getString(R.string.at_message));
        mSearchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_14));
    }

    private void initRecyclerView() {
        // RecyclerView
        mRecyclerView = (XRecyclerView) findViewById(R.id.rv);
        // The footer text is empty and pull-to-refresh is off, so onLoadMore is the only loading
        // callback this list triggers.
        mRecyclerView.setLoadingMoreFooterText("");
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);


        // RecyclerView
        mLeadRecyclerView = (RecyclerView) findViewById(R.id.lead_recyclerView);
        // The suggestion list has no adapter until the first suggestion answer arrives in
        // getSearchLeadKeyWords.
        LinearLayoutManager leadLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLeadRecyclerView.setLayoutManager(leadLayoutManager);
    }

    private void setListener() {
        mSearchTextView.setOnItemClickListener(this);
        // Scrolling the history list can lock mScrollView; see RecyclerScrollListener.
        mSearchHistoryRecyclerView.addOnScrollListener(new RecyclerScrollListener());

        mNoRsltView.setOnClickListener(this);
        mClearView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        // Every touch on the scroll view goes through onTouch, which hides the keyboard.
        mScrollView.setOnTouchListener(this);
        // Expands the SearchView as an action view, so its field is open from the start.
        mSearchView.onActionViewExpanded();
        mSearchView.setOnQueryTextListener(this);

        mSearchAutoComplete.setOnClickListener(this);
        mBookCategoryView.setOnClickListener(this);
        findViewById(R.id.tv_category_search).setOnClickListener(this);
    }

    /**
     * Recomputes the percent from DownloadHelper's cached byte count, capped at the book size.
     * Example: 300 cached of 1200 gives 25; 1500 cached of 1200 is capped to 1200 and gives 100. A
     * zero count or a zero size gives 0, which also avoids dividing by zero. A book already at 100
     * or more is pinned to exactly 100.
     */
    private void resetDownloadPercent(Book book) {
        if (book.getDownloadPercent() < 100)// 防止为100又重新修改质
        {
            long cachedData = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
            if (cachedData > book.getBookSize()) {
                cachedData = book.getBookSize();
            }
            if (cachedData == 0 || book.getBookSize() == 0) {
                book.setDownloadPercent(0);
            } else {
                book.setDownloadPercent((cachedData * 100.0F / book.getBookSize()));
            }
        } else {
            book.setDownloadPercent(100);
        }
    }

    // 决定是否在键盘上显示"搜索"按钮， 以及当按下该按钮时被调用
    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty query returns false, which leaves the submit to SearchView's default handling
        // and starts no search here.
        hideSoftKeyBoard();
        if (TextUtils.isEmpty(query)) {
            return false;
        }
        // The flag is armed only when the screen was opened with a searchKey extra; otherwise the
        // next text change skips one suggestion lookup.
        if (!TextUtils.isEmpty(mBookName)) {
            isLoadSearchLead = true;
        } else {
            isLoadSearchLead = false;
        }
        // The trimmed keyword is stored first because SearchTask.run builds its URL from
        // mClickKeyWord; the history and startSearch receive the untrimmed query.
        mClickKeyWord = query.trim();
        setFocusable(false);
        dismissKeywordView();
        clearSearchList();
        addKeyWordToList(query);
        startSearch(mCurSearchType, query);
        DataStatistics.getInstance(this).pressSearch();
        return true;
    }

    // 检测SearchView中字符串改变
    @Override
    public boolean onQueryTextChange(String newText) {
        // 当字符为空的时候，重新刷新界面，隐藏RV
        if (TextUtils.isEmpty(newText)) {
            // The suggestion list is hidden after a 500 ms delay, posted through mHandler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLeadRecyclerView.setVisibility(View.GONE);
                }
            }, 500);
            // Clearing the field disarms suggestions and returns to the keyword and history view.
            // Example: after clearing, typing "a" sends no request and only re-arms the flag, then
            // "ab" requests suggestions for "ab".
            isLoadSearchLead = false;
            setFocusable(true);
            resetSearch();
        } else {
            // A non-empty change requests suggestions for the trimmed text only while the flag is
            // armed, and always re-arms it afterwards.
            if (isLoadSearchLead) {
                mClickKeyWord = newText.trim();
                getSearchLeadKeyWords();
            }
            isLoadSearchLead = true;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled; only the home item closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // A click that isDoubleClick reports as repeated is dropped before any branch runs.
        if (MoreClickPreventUtil.isDoubleClick()) return;
        // Any clicked TextView other than the four ids excluded here is treated as a keyword tag:
        // its text becomes the query and is searched with the current search type.
        if (v instanceof TextView && v.getId() != R.id.iv_clear && v.getId() != R.id.btn_cancel && v.getId() != R.id.search_src_text && v.getId() != R.id.tv_category_search) {
            DataStatistics.getInstance(this).BookStore_Recommend_Click();
            String str = ((TextView) v).getText().toString();
            mClickKeyWord = str;

            if (!TextUtils.isEmpty(str)) {
                isLoadSearchLead = false;
                dismissKeywordView();
                // setQuery with submit false only fills the field; the search starts directly
                // below, so onQueryTextSubmit does not run and the word is not added to the
                // history.
                mSearchView.setQuery(str, false);
                setFocusable(false);
                startSearch(mCurSearchType, str);
            }
        }

        int id = v.getId();
        // Clearing empties MainApplication's history list and redraws the history section from it.
        if (id == R.id.iv_clear) {
            ((MainApplication) getApplication()).clearSearchHistory();
            showKeywordSearchHistory();
        } else if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.cancel_view) {
            finish();
        } else if (id == R.id.search_src_text) {
            mPageCount = 1;
            mLeadRecyclerView.setVisibility(View.GONE);
            setFocusable(true);
            stopLoadingAni();
            showKeywordView();
            showKeywordSearchHistory();
        } else if (id == R.id.rl_book_category) {
            DataStatistics.getInstance(SearchActivity.this).PressClassificationButton();
            Intent mIntent = new Intent(this, BookCategoriesActivity.class);
            // The category screen opens at its first rank with the total tag name; its result
            // comes back under BOOK_CATEGORY_CALLBACK_DATA.
            mIntent.putExtra("firstRank", true);


            mIntent.putExtra("tagName", getString(R.string.total_message));

            startActivityForResult(mIntent, BOOK_CATEGORY_CALLBACK_DATA);

        } else if (id == R.id.tv_category_search) {
            // Searches the field's current text as a default search; startSearch also switches
            // mCurSearchType to TYPE_DEFAULT for later load-more calls.
            mClickKeyWord = mSearchAutoComplete.getText().toString();
            dismissKeywordView();
            isLoadSearchLead = false;
            mSearchView.setQuery(mClickKeyWord, false);
            setFocusable(false);
            startSearch(TYPE_DEFAULT, mClickKeyWord);
        }

    }

    /**
     * 每次输入关键词的历史记录item的点击事件
     *
     * @param view
     * @param object
     */
    @Override
    public void onSearchHistoryItemClick(View view, Object object) {
        if (view == null) {
            return;
        }

        // iv_item deletes the entry through the adapter; tv_item searches the entry without adding
        // it to the history again.
        int id = view.getId();
        if (id == R.id.iv_item) {
            if (mSearchHistoryAdapter != null) {
                mSearchHistoryAdapter.removeData((String) object);
            }
        } else if (id == R.id.tv_item) {
            mClickKeyWord = (String) object;
            if (!TextUtils.isEmpty(mClickKeyWord)) {
                dismissKeywordView();
                isLoadSearchLead = false;
                mSearchView.setQuery(mClickKeyWord, false);
                setFocusable(false);
                startSearch(mCurSearchType, mClickKeyWord);
            }
        }
    }

    @Override
    public void onSearchLeadItemClick(View view) {
        if (view == null) {
            return;
        }

        // The suggestion term comes from the clicked view's tag. Unlike a history click, the term
        // is added to the history, and the result list scrolls back to the top.
        String name = (String) view.getTag();
        if (!TextUtils.isEmpty(name)) {
            isLoadSearchLead = false;
            mClickKeyWord = name;
            mLeadRecyclerView.setVisibility(View.GONE);
            dismissKeywordView();
            addKeyWordToList(name);
            mSearchView.setQuery(name, false);
            setFocusable(false);
            startSearch(mCurSearchType, name);
            mRecyclerView.scrollToPosition(0);
        }


    }

    /**
     * Turns the cursor and focusability on or off together; false is used while results are shown,
     * true when the user returns to editing.
     */
    private void setFocusable(boolean focusable) {
        mSearchAutoComplete.setCursorVisible(focusable);
        mSearchView.setFocusableInTouchMode(focusable);
        mSearchView.setFocusable(focusable);
    }

    /**
     * Returns to the idle state after the field is cleared: the loading view stops, task keys are
     * forgotten, and the keywords, keyboard and history are shown.
     */
    private void resetSearch() {
        stopLoadingAni();
        mThreadSwitch.clear();
        showKeywordView();
        showSoftKeyBoard();
        showKeywordSearchHistory();
    }

    /**
     * Puts str at the front of the history unless an equal entry already exists. After the first
     * insertion the remaining loop passes find str and add nothing more. When more than nine
     * entries exist, the last one is dropped first, so a history of 10 stays at 10. The updated
     * list is then stored back on MainApplication.
     */
    private void addKeyWordToList(String str) {

        if (mSearchHistoryList != null && mSearchHistoryList.size() != 0) {
            for (int i = 0; i < mSearchHistoryList.size(); i++) {

                boolean isContain = false;
                for (String string : mSearchHistoryList) {
                    if (string.equals(str)) {
                        isContain = true;
                        break;
                    }
                }

                if (!isContain) {
                    if (mSearchHistoryList.size() > 9) {
                        mSearchHistoryList.remove(mSearchHistoryList.size() - 1);
                        mSearchHistoryList.add(0, str);
                    } else {
                        mSearchHistoryList.add(0, str);
                    }
                }
            }


        } else {
            mSearchHistoryList.add(0, str);
        }
        ((MainApplication) getApplication()).setSearchHistoryList(mSearchHistoryList);
    }


    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after super.finish, while the window and its focused view still
        // exist.
        hideSoftKeyBoard();
    }


    /**
     * The 500 ms delay lets the window settle its focus. getCurrentFocus is read when the delayed
     * runnable runs, on the main thread.
     */
    public void showSoftKeyBoard() {
        if (mImm == null) {
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Once onDestroy has cleared mHandler, the keyboard is not shown at all.
        if (mHandler == null) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            }
        }, 500);
    }

    public void hideSoftKeyBoard() {
        //显示或者隐藏输入法
        if (mImm == null) {
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // 没有获得焦点的View时无需隐藏
        View focusView = getCurrentFocus();
        if (focusView != null) {
            mImm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * Remembers the tapped book for onDetailSuccess and then takes one of three paths: if the app
     * needs an update and a download path is given, it offers the app download; if the load state
     * is -1 or 4, it fetches the book detail first; otherwise it unlocks and downloads the list
     * row directly.
     */
    public void downloadPress(StoreBook book) {
        mStoreBook = book;

        if (book.isAppNeedUpdate() && !TextUtils.isEmpty(book.getAppDownloadPath())) {
            showDownloadAppDialog(book.getAppDownloadPath(), false);
        } else {
            if (book.getLoadState() == -1 || book.getLoadState() == 4) {
                BookDetailUtils.getBookDetail(book.getGUID(), this, false);
                DataStatistics.getInstance(this).Reading_page_pressDownload();
            } else {
                mUnlockBook = new UnlockBook(this, book);
                mUnlockBook.unLockAndDownload(3);
            }
        }
    }

    @Override
    public void onDetailSuccess(Book book) {
        // A null book stops here without any message.
        if (book != null) {
            StoreBook sbook = ConversionUtils.bookToStoreBook(book);
            // A load state of 4 on the book remembered by downloadPress is copied onto the
            // converted book before unlocking.
            if (mStoreBook != null && mStoreBook.getLoadState() == 4) {
                sbook.setLoadState(4);
            }
            mUnlockBook = new UnlockBook(this, sbook);
            mUnlockBook.unLockAndDownload(3);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {
        // 获取书籍详情失败
        Toast.makeText(this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only acts on a non-empty list: it empties the rows, re-enables load-more and resets the
     * XRecyclerView footer, which an earlier last page may have turned off.
     */
    private void clearSearchList() {
        if (mListItems != null && mListItems.size() > 0 && mSearchAdapter != null) {
            mListItems.clear();
            mRecyclerView.setLoadingMoreEnabled(true);
            mRecyclerView.reset();
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more repeats the last query with the current mCurSearchType, mClickKeyWord and
        // mPageCount, which the previous successful page has advanced.
        SearchTask searchTask = new SearchTask(mCurSearchType);
        mThreadSwitch.put(searchTask.getKey(), true);
        searchTask.run();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the scroll view hides the keyboard and re-enables scrolling. Returning
        // false lets the scroll view handle the touch.
        hideSoftKeyBoard();
        mScrollView.setViewNoScroll(false);
        return false;
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the handler is cleared; clearing mHandler makes the null
        // checks in the download and color-egg callbacks skip posting.
        dismissDialog();
        MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
        MXRDownloadManager.getInstance(this).unregisterBookDeleteListener(toString());
        MXRBookUpdateManager.getInstance().unregisterListener(toString());
        MXRCaiDanManager.getInstance().unregisterColorEggListener(toString());
        if (mHandler != null) {
            // Pending delayed runnables, such as the delayed keyboard display and the delayed
            // hiding of suggestions, are dropped together with the handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Each resume starts a fresh one-minute record before the analytics resume call.
        initStartTimeData();
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Prepares the UI before checking the network: the type is stored, loading is shown, the page
     * is reset to 1, and old rows are cleared. Without a network it undoes this and returns to the
     * keyword and history view. The key argument is not part of the request; SearchTask.run reads
     * mClickKeyWord, so callers set that field first.
     */
    private void startSearch(int type, final String key) {
        mCurSearchType = type;
        startLoadingAni();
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
        SearchTask searchTask = new SearchTask(type);
        mThreadSwitch.put(searchTask.getKey(), true);
        searchTask.run();
    }

    private boolean checkNetwork() {
        // A null result from checkNetwork means no connection; the keyboard is hidden and a
        // network error toast dialog replaces any current dialog.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            hideSoftKeyBoard();
            dismissDialog();
            mCurrentDialog = MethodUtil.getInstance().showToast(this, getString(R.string.network_error));
            return false;
        }
        return true;
    }

    // 跳转到绑定的activity
    public void goBindEcunAccountActivity(StoreBook book, int downType) {
        Intent intent = new Intent();
        intent.setClass(this, EcnuAccountBindActivity.class);
        // The book extra is attached only when a book is given; the download type is always
        // passed.
        if (book != null) {
            intent.putExtra("storeBook", book);
        }
        intent.putExtra("KEY_BIND_DOWNLOAD_TYPE", downType);
        startActivity(intent);
    }

    // 跳转到书籍详情页
    public void goBookDetailActivity(StoreBook book, int downType) {
        // A null book opens nothing.
        if (book != null) {
            ARUtil.getInstance().goBookDetailActivity(this, book, downType, false);
        }
    }

    // 下载App时的dialog
    public void showDownloadAppDialog(final String url, boolean isSD) {
        // Any current dialog is dismissed first, even when url is empty and no new dialog is
        // shown.
        dismissDialog();

        if (!TextUtils.isEmpty(url)) {
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);

            String content;
            // isSD selects an empty message body; otherwise the download-app text is used.
            if (isSD) {
                content = "";
            } else {
                content = getResources().getString(R.string.download_app_content);
            }

            // The builder of the base dialog is reused to build and show a new dialog that cannot
            // be cancelled, and that shown dialog becomes mCurrentDialog.
            mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().cancelable(false).title(getResources().getString(R.string.update_message)).titleGravity(GravityEnum.CENTER).content(content).positiveText(getResources().getString(R.string.update_now)).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    // Update now hands the url to UpdateService together with a startActivity
                    // value of 1.
                    Intent it = new Intent(SearchActivity.this, UpdateService.class);
                    it.putExtra("url", url);
                    it.putExtra("startActivity", 1);
                    startService(it);
                }
            }).negativeText(getResources().getString(R.string.update_later)).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    public void dismissDialog() {
        // Called from the main thread, runOnUiThread runs the body at once, so a caller such as
        // showToastDialog can assign the next dialog right after this returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentDialog != null) {
                    if (mCurrentDialog.isShowing()) {
                        mCurrentDialog.dismiss();
                    }
                }
                mCurrentDialog = null;
            }
        });
    }

    public void showToastDialog(String info) {
        // Empty text shows nothing and keeps any current dialog.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(this, info);
    }

    public void showToastDialog(String info, long time) {
        // Same as the single-argument form, with a display time passed on to MethodUtil;
        // onOpenColorEgg passes 5000 and the handler passes 3000.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(this, info, time);
    }

    private void showKeywordView() {
        ArrayList<String> tempList = ((MainApplication) getApplication()).getKeywordList();
        // With no cached hot keywords, the section is hidden and the keywords are requested;
        // onAccessKeywordCompleted only stores them, so they appear on a later call. Without a
        // network the method returns before the result views below are hidden.
        if (tempList == null || tempList.size() == 0) {
            mRLKeywordView.setVisibility(View.GONE);
            // 结果没有热门关键词的
            // 到服务器重新去取一遍热门搜索关键词汇
            ServerSearchManager.getInstance().getKeywords(this);
            if (!checkNetwork()) {
                return;
            }
        } else {
            mRLKeywordView.setVisibility(View.VISIBLE);
            if (isLoadData) {
                for (int i = 0; i < tempList.size(); i++) {
                    TextView textView = new TextView(this);
                    textView.setText(tempList.get(i));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_13));
                    textView.setTextColor(getResources().getColor(R.color.primary));

                    mSearchTextView.addView(textView);
                }
                isLoadData = false;
            }
        }

        mRsltView.setVisibility(View.GONE);
        mNoRsltView.setVisibility(View.GONE);
    }

    // 搜索记录
    public void showKeywordSearchHistory() {
        // Reloads the history from MainApplication; the adapter and its click listener are created
        // on the first non-empty load, and later loads hand the new list to the same adapter.
        mSearchHistoryList = ((MainApplication) getApplication()).getSearchHistoryList();
        if (mSearchHistoryList != null && mSearchHistoryList.size() != 0) {

            mTvNoSearchHistory.setVisibility(View.GONE);
            mClearView.setVisibility(View.VISIBLE);
            mSearchHistoryRecyclerView.setVisibility(View.VISIBLE);

            if (mSearchHistoryAdapter == null) {
                mSearchHistoryAdapter = new SearchHistoryAdapter(this, mSearchHistoryList);
                mSearchHistoryAdapter.setOnSearchHistoryItemClickListener(this);
                mSearchHistoryRecyclerView.setAdapter(mSearchHistoryAdapter);
            } else {
                mSearchHistoryAdapter.setList(mSearchHistoryList);
                mSearchHistoryAdapter.notifyDataSetChanged();
            }
        } else {
            mTvNoSearchHistory.setVisibility(View.VISIBLE);
            mClearView.setVisibility(View.GONE);
            mSearchHistoryRecyclerView.setVisibility(View.GONE);
        }
    }

    public void isShowDelView() {
        // Only switches to the empty-history state; a non-empty history leaves the views as they
        // are.
        mSearchHistoryList = ((MainApplication) getApplication()).getSearchHistoryList();
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            mTvNoSearchHistory.setVisibility(View.VISIBLE);
            mClearView.setVisibility(View.GONE);
            mSearchHistoryRecyclerView.setVisibility(View.GONE);
        }
    }

    private void dismissKeywordView() {
        mRLKeywordView.setVisibility(View.GONE);
    }

    // 显示搜索结果
    private void showRsltView() {
        // Posted to the main thread; it sets mKey to 0 and hides every view except the results.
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

    // 显示没有搜索结果和搜索错误
    private void showNoRsltView(final int TxtRes, final boolean isResultByServer) {
        // Shared by the empty and error paths; isResultByServer true shows the feedback link and
        // the suggested zones, and only the empty-result paths pass true.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNoRsltView.setVisibility(View.VISIBLE);
                mTxtNoRslt.setText(TxtRes);
                mTxtNoRslt.setVisibility(View.VISIBLE);
                if (isResultByServer) {
                    mTxtNoRsltClick.setVisibility(View.VISIBLE);
                    mSuggestionLayout.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getResources().getText(R.string.no_result_in_suggestion));
                    // Characters 10 to 13 of the no-result text become a link, since the end index
                    // 14 is exclusive. The link opens CollectBookDialog, and the book name and
                    // author entered there go to uploadBookInfo.
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View v) {
                            // The link also drops repeated clicks.
                            if (MoreClickPreventUtil.isDoubleClick()) return;
                            CollectBookDialog collectBookDialog = new CollectBookDialog(SearchActivity.this);
                            collectBookDialog.setListener(new CollectBookDialog.CollectBookCallback() {
                                @Override
                                public void collectResult(String bookName, String author) {
                                    uploadBookInfo(bookName, author);
                                }
                            });
                            collectBookDialog.show();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // The link text is drawn blue and without an underline.
                            ds.setColor(getResources().getColor(R.color.blue));
                            ds.setUnderlineText(false);
                        }
                    }, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTxtNoRsltClick.setText(spannableStringBuilder);
                    mTxtNoRsltClick.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    mTxtNoRsltClick.setVisibility(View.GONE);
                    mSuggestionLayout.setVisibility(View.GONE);
                }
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

    /**
     * getBody sends the JSON through encryptionBody, so the null body argument of the request is
     * not what goes out. The success toast shows only for answers without an error code.
     */
    private void uploadBookInfo(String bookName, String bookAuthor) {
        final JSONObject jsonObject = new JSONObject();
        try {
            // userName is added only when a user is stored in the local database; bookName and
            // bookAuthor are always put.
            if (MXRDBManager.getInstance(this).getUserIfExist() != null) {
                jsonObject.put("userName", MXRDBManager.getInstance(this).getUserIfExist().getName());
            }
            jsonObject.put("bookName", bookName);
            jsonObject.put("bookAuthor", bookAuthor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.SEARCH_FEEDBACK, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHelper.getResponseHeader(response).getErrCode();
                    Toast.makeText(SearchActivity.this, getString(R.string.get_resource_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(SearchActivity.this, "提交成功，小梦姐姐收到啦", Toast.LENGTH_SHORT).show();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SearchActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            public byte[] getBody() {
                return encryptionBody(jsonObject.toString());
            }

        };
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void onAccessKeywordCompleted(ArrayList<String> list) {
        ((MainApplication) getApplication()).setKeywords(list);
    }

    @Override
    public void onAccessKeywordFailed(String error) {
        MXRDebug.printError(getResources().getString(R.string.get_keyword_failed));
    }

    // 根据本地数据库中的书籍刷新列表中书籍的下载状态
    private void refreshBookState() {
        // Copies download state from the local database onto matching rows by GUID. It tries three
        // cases in order: a book that needs an update gets -2; a percent of 100 or more, or state
        // 3, gets 3 with percent 100; otherwise the percent is recomputed from the download cache
        // and copied with the state. Each database book is checked against every row, so the cost
        // grows with both counts.
        if (mListItems == null || mListItems.size() == 0)
        {
            return;
        }
        List<Book> bookList = MXRDBManager.getInstance(this).getAllBooks();
        if (bookList == null || bookList.size() == 0)
        {
            return;
        }

        for (Book book : bookList) {
            // 如果书的状态为需要更新
            if (book.isNeedUpdate()) {
                book.setLoadState(-2);// 设置为需要更新状态
            }

            synchronized (mListLock) {
                for (StoreBook storeBook : mListItems) {
                    if (book.getGUID().equals(storeBook.getGUID())) {
                        if (book.isNeedUpdate()) {
                            storeBook.setLoadState(-2);
                        } else if (book.getDownloadPercent() >= 100 || book.getLoadState() == 3) {
                            storeBook.setLoadState(3);
                            storeBook.setDownloadPercent(100);
                        } else {
                            resetDownloadPercent(book);
                            storeBook.setLoadState(book.getLoadState());
                            storeBook.setDownloadPercent(book.getDownloadPercent());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onReceiveInfo() {

    }

    @Override
    public void onReceiveMsg(String action, String receiverModel, String sendModel) {
        // Only the unshelve action changes the list. At most one row is removed, and the loop
        // breaks right after the removal, so the for-each iterator is not advanced over the
        // changed list.
        if ("unshelve".equals(action)) {
            if (mListItems == null || mListItems.size() == 0) {
                return;
            }
            for (StoreBook bookItem : mListItems) {
                if (bookItem.getGUID().equals("bookGuid")) {
                    mListItems.remove(bookItem);
                    break;
                }
            }
            if (mSearchAdapter != null)
                mSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceiveInfo(String info) {
    }

    @Override
    public void onReceiveMsg(String action, String receiverModel, String sendModel, String resultCode, String taskCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setHttpState(MXRConstant.HTTP_STATE_TYPE state) {

    }

    @Override
    public void setTagHttpState(MXRConstant.HTTP_STATE_TYPE state) {

    }

    @Override
    public void onBookHasUpdate(final List<String> guidList) {
        // For each GUID, the first matching row is set to -2; a row in state 2 is paused in the
        // download manager first. One LOAD_BOOKDATA message redraws the list after all GUIDs are
        // handled.
        if (mListItems != null && guidList != null) {
            for (String guid : guidList) {
                synchronized (mListLock) {
                    for (StoreBook book : mListItems) {
                        if (book.getGUID().equals(guid)) {
                            if (book.getLoadState() == 2) {
                                MXRDownloadManager.getInstance(this).ctrlDownloadToPause(book.getGUID(), false);
                                book.setLoadState(-2);
                            } else {
                                book.setLoadState(-2);
                            }
                            break;
                        }
                    }
                }
            }
            if (mHandler != null) {
                mHandler.sendEmptyMessage(LOAD_BOOKDATA);
            }
        }

    }

    @Override
    public void onDeleteCompleted(String bookguid) {
        // The first row with the deleted GUID gets state -1, and a redraw is posted.
        if (mListItems != null && !TextUtils.isEmpty(bookguid)) {
            synchronized (mListLock) {
                for (StoreBook book : mListItems) {

                    if (book.getGUID().equals(bookguid)) {
                        book.setLoadState(-1);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(LOAD_BOOKDATA);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onUpdateQueueView() {
        // State is read back from the database before the redraw is posted.
        refreshBookState();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(LOAD_BOOKDATA);
        }
    }

    @Override
    public void onDownLoading(LoadInfor loadInfo) {
        if (mListItems == null)
        {
            return;
        }
        if (loadInfo != null) {
            // The percent comes from the cached byte count, capped at the book size and then at
            // 99.9, so a running download never shows 100; only onDownloadSuccessful sets 100.
            // Example: 450 of 900 gives 50.0, while 900 of 900 gives 100, which is shown as 99.9.
            // A size of 0 gives 0.
            long tempData = DownloadHelper.getInstance().getCachedProgressData(loadInfo.getBookGUID());
            if (tempData > loadInfo.getBookSize()) {
                tempData = loadInfo.getBookSize();
            }
            float downloadPersent = loadInfo.getBookSize() == 0 ? 0 : tempData * 100.0F / loadInfo.getBookSize();

            if (downloadPersent > 99.9F) {
                downloadPersent = 99.9F;
            }
            // Only the first matching row is updated. The redraw is sent to mHandler, which was
            // created with the activity on the main thread, so handleMessage redraws there.
            for (StoreBook book : mListItems) {
                if (book.getGUID().equals(loadInfo.getBookGUID())) {
                    book.setDownloadPercent(downloadPersent);
                    book.setLoadState(2);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(LOAD_BOOKDATA);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadInfo) {
        // Sets the first matching row to state 3 at 100 percent and redraws through runOnUiThread
        // rather than mHandler, so this redraw does not depend on the handler still existing.
        if (loadInfo != null && mListItems != null) {
            for (StoreBook book : mListItems) {
                if (book.getGUID().equals(loadInfo.getBookGUID())) {
                    book.setDownloadPercent(100);
                    book.setLoadState(3);
                    break;
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mSearchAdapter != null) {
                        mSearchAdapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }

    @Override
    public void onGetColorEgg(int type, List<Book> list) {
        // Color-egg results are ignored while the screen is stopped; a non-empty list turns on
        // going straight to the shelf.
        if (!mIsActivityStop && list != null && list.size() > 0) {
            MethodUtil.getInstance().enableGo2ShelfDirectly(this, true);
        }
    }

    @Override
    public void onOpenColorEgg(final Book book) {
        // The toast is posted through mHandler, so nothing is shown once onDestroy has cleared it.
        if (!mIsActivityStop && book != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        showToastDialog(getString(R.string.getted_egg_later), 5000);
                    }
                });
            }
        }
    }

    /**
     * Returns the list itself, not a copy; onActivityResult keeps appending to it.
     */
    public ArrayList getBookGrade() {
        return mBookGrade;
    }

    /**
     * 处理其他页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // An OK result with request code 10 or CALLBACK_DATA adds the returned BookGUID and
        // redraws; code 10 also repeats a default search when the field has text. The category
        // request only hides the keyboard. Result code 3 closes this screen, and any other result
        // hides the keyboard.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                String bookGuid = intent.getStringExtra("BookGUID");
                mBookGrade.add(bookGuid);
                mSearchAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(mSearchAutoComplete.getText().toString())) {
                    startSearch(TYPE_DEFAULT, mSearchAutoComplete.getText().toString());
                }
            } else if (requestCode == CALLBACK_DATA) {
                String bookGuid = intent.getStringExtra("BookGUID");
                mBookGrade.add(bookGuid);
                mSearchAdapter.notifyDataSetChanged();
            } else if (requestCode == BOOK_CATEGORY_CALLBACK_DATA) {
                // Posted rather than run now, so getCurrentFocus is read on a later pass of the
                // main loop.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideSoftKeyBoard();
                    }
                });
            }
        } else if (resultCode == 3) {
            finish();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideSoftKeyBoard();
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Created with the activity on the main thread; every message first stops the loading view.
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
                    // The list is redrawn only when rows exist.
                    if (mListItems != null && mListItems.size() > 0) {
                        mSearchAdapter.notifyDataSetChanged();
                    }
                    break;


                // The GUID arrives in msg.obj. State 3 opens the book; state 2 shows a downloading
                // toast; states 0 and 1 resume the download and show the same toast; other states
                // do nothing. This case has no break and continues into default, which only
                // breaks.
                case HANDLER_LOOK_COLOR_EGG: {
                    String guid = msg.obj.toString();
                    if (!TextUtils.isEmpty(guid)) {
                        Book book = MXRDBManager.getInstance(SearchActivity.this).getBook(guid);
                        switch (book.getLoadState()) {
                            case 3:
                                ARUtil.getInstance().openBook(book, SearchActivity.this);
                                break;

                            case 2:
                                showToastDialog(getString(R.string.color_egg_is_downloading), 3000);
                                break;

                            case 0:
                            case 1:
                                MXRDownloadManager.getInstance(SearchActivity.this).ctrlPauseOrWaitToDownload(guid, false);
                                showToastDialog(getString(R.string.color_egg_is_downloading), 3000);
                                break;
                            default:
                                break;
                        }
                    }
                }

                default:
                    break;
            }
        }

    };

    /**
     * Builds one search URL from mClickKeyWord and mPageCount and queues the request; run works on
     * the calling thread and does no network work itself. Its key is the creation time in
     * milliseconds.
     */
    private class SearchTask {
        private String mThreadkey = "";

        public SearchTask(int type) {
            mThreadkey = System.currentTimeMillis() + "";
        }

        public String getKey() {
            return mThreadkey;
        }

        public void run() {
            if (mCurSearchType != TYPE_BOOK_CATEGORY) {
                try {
                    // Example: the keyword "a b" on page 2 gives ?keyWord=a+b&page=2, because
                    // URLEncoder turns a space into a plus.
                    String searchUrl = URLS.NEW_SEARCH_HOME + "?keyWord=" + URLEncoder.encode(mClickKeyWord, "UTF-8") + "&page=" + mPageCount;
                    startSearchFromServer(searchUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    // Category searches add the region between the keyword and the page.
                    String searchUrl = URLS.NEW_SEARCH_HOME + "?keyWord=" + URLEncoder.encode(mClickKeyWord, "UTF-8") + "&region=" + MXRConstant.REGION + "&page=" + mPageCount;
                    startSearchFromServer(searchUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    private void startLoadingAni() {
        // Posted to the main thread; it also hides the keyword section while loading.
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

    private void stopLoadingAni() {
        // Runs on the calling thread, unlike startLoadingAni.
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    private void startSearchFromServer(String url) {
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //停止动画
                stopLoadingAni();
                String Body = response.optString("Body");

                Log.e("SOU", Body);

                //如果返回的报文体里面有内容
                if (Body != null && Body.length() > 0) {
                    // The body is decrypted only when present; an empty body that is not an error
                    // reaches new JSONObject below, which throws JSONException and shows the error
                    // view.
                    Body = Cryption.decryption(Body);
                }

                // An error header whose ErrMsg equals not_found_resources is treated as an empty
                // result, and the suggestion zones from the body are shown with the no-book view.
                // Any other error shows the error view and leaves the page counter as it is.
                if (com.syviria.oldapp.dreambook.util.server.ResponseHelper.isErrorResponse(response, SearchActivity.this)) {
                    try {
                        JSONObject json = response.optJSONObject("Header");
                        if (json != null) {
                            if (getString(R.string.not_found_resources).equals(json.optString("ErrMsg"))) {
                                mKey = 1;
                                mSuggestionAdapter.getSuggestionModules().clear();
                                if (Body != null && Body.length() > 0) {
                                    mSuggestionAdapter.getSuggestionModules().addAll(getSuggestionList(new JSONObject(Body)));
                                }
                                mSuggestionAdapter.notifyDataSetChanged();
                                showNoRsltView(R.string.no_book, true);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    getDataError();
                    // The page counter only advances after a page that is not the last, so a
                    // failed request leaves it pointing at the page that failed.
                    return;
                }

                List<StoreBook> items = new ArrayList<>();
                JSONObject json = null;
                try {
                    json = new JSONObject(Body);
                    // The body's content array holds the page's books, and last tells whether more
                    // pages follow.
                    JSONArray books = json.optJSONArray("content");

                    isLastPage = json.optBoolean("last");
                    if (books != null) {
                        // An empty page shows the no-book view and fills the suggestion zones from
                        // the same body.
                        if (books.length() == 0) {
                            //没有搜索到结果
                            showNoRsltView(R.string.no_book, true);
                            mKey = 1;
                            mSuggestionAdapter.getSuggestionModules().clear();
                            if (Body != null && Body.length() > 0) {
                                mSuggestionAdapter.getSuggestionModules().addAll(getSuggestionList(new JSONObject(Body)));
                            }
                            mSuggestionAdapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < books.length(); i++) {
                                JSONObject book = books.optJSONObject(i);
                                StoreBook sbook = ARUtil.getInstance().parseStoreBook(book);
                                items.add(sbook);
                            }

                            // Example: page 1 with last false completes the footer and sets
                            // mPageCount to 2 for the next onLoadMore; a page with last true shows
                            // the no-more footer and turns load-more off.
                            if (isLastPage) {
                                mRecyclerView.setNoMore(true);
                                mRecyclerView.setLoadingMoreEnabled(false);
                            } else {
                                mRecyclerView.loadMoreComplete();
                                mPageCount++;
                            }
                            // New rows are appended, and their states are refreshed from the
                            // database before the results view is shown and redrawn.
                            mListItems.addAll(items);
                            refreshBookState();
                            showRsltView();
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A body without a content array is shown as a resource error.
                        mKey = 2;
                        showNoRsltView(R.string.get_resource_error, false);
                    }
                    dismissDialog();
                } catch (JSONException e) {
                    mKey = 2;
                    showNoRsltView(R.string.get_resource_error, false);
                    e.printStackTrace();
                } catch (Exception e) {
                    // Other exceptions, such as one thrown by getSuggestionList, are only printed;
                    // whatever was shown before the exception stays on screen.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //停止动画
                stopLoadingAni();
                // A network failure stops loading, shows the error view and passes the error to
                // timeOutError.
                mKey = 2;
                showNoRsltView(R.string.get_resource_error, false);
                MxrRequest.timeOutError(SearchActivity.this, error);
            }

        });

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Builds one module per entry of the zones array, each with zoneId, zoneName, zoneCover and
     * sort. A missing field throws JSONException, and a body without zones leaves suggestions null
     * so the loop throws; both callers catch these as Exception.
     */
    private List<SearchSuggestionModule> getSuggestionList(JSONObject json) throws Exception {
        List<SearchSuggestionModule> list = new ArrayList<>();
        JSONArray suggestions = json.optJSONArray("zones");
        for (int i = 0; i < suggestions.length(); i++) {
            SearchSuggestionModule item = new SearchSuggestionModule();
            item.setZoneId(suggestions.getJSONObject(i).getInt("zoneId"));
            item.setZoneName(suggestions.getJSONObject(i).getString("zoneName"));
            item.setZoneCover(suggestions.getJSONObject(i).getString("zoneCover"));
            item.setSort(suggestions.getJSONObject(i).getInt("sort"));
            list.add(item);
        }
        return list;
    }

    private void getDataError() {
        // Marks the error state and shows the resource error view without the suggestion area.
        mKey = 2;
        showNoRsltView(R.string.get_resource_error, false);
    }

    // 内部接口搜索，当前未被调用
    private void startSearchFromInnerServer(String url) {
        // Reads list and hasNextPage instead of content and last. A server error steps mPageCount
        // back by one, so a failed request for page 3 leaves it at 2.
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //停止动画
                stopLoadingAni();
                //如果服务器出现错误
                if (com.syviria.oldapp.dreambook.util.server.ResponseHelper.isErrorResponse(response, SearchActivity.this)) {
                    mPageCount--;
                    return;
                }

                String Body = Cryption.decryption(response.optString("Body"));

                List<StoreBook> items = new ArrayList<>();
                JSONObject json = null;
                try {
                    json = new JSONObject(Body);
                    JSONArray books = json.optJSONArray("list");
                    hasNextPage = json.optBoolean("hasNextPage");
                    if (books.length() == 0) {
                        mKey = 1;
                        showNoRsltView(R.string.no_book, true);
                    } else {
                        for (int i = 0; i < books.length(); i++) {
                            JSONObject book = books.optJSONObject(i);
                            StoreBook sbook = ARUtil.getInstance().parseStoreBook(book);
                            items.add(sbook);
                        }

                        if (!hasNextPage) {
                            mRecyclerView.setNoMore(true);
                            mRecyclerView.setLoadingMoreEnabled(false);
                        } else {
                            mRecyclerView.loadMoreComplete();
                            mPageCount++;
                        }
                        mListItems.addAll(items);
                        refreshBookState();
                        showRsltView();
                        mSearchAdapter.notifyDataSetChanged();
                    }
                    dismissDialog();
                } catch (JSONException e) {
                    mKey = 2;
                    showNoRsltView(R.string.get_resource_error, false);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //停止动画
                stopLoadingAni();
                mKey = 2;
                showNoRsltView(R.string.get_resource_error, false);
                MxrRequest.timeOutError(SearchActivity.this, error);
            }

        });

        VolleyManager.getInstance().addRequest(request);
    }

    private void getSearchLeadKeyWords() {
        String url = null;
        try {
            // Requests suggestion terms for the current mClickKeyWord, encoded as the q parameter.
            url = URLS.GET_SEARCH_LEAD + "?q=" + URLEncoder.encode(mClickKeyWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        MxrRequest req = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //如果服务器出现错误
                if (com.syviria.oldapp.dreambook.util.server.ResponseHelper.isErrorResponse(response, SearchActivity.this)) {
                    return;
                }

                String Body = response.optString("Body");
                Body = Cryption.decryption(Body);

                try {
                    // The decrypted body holds responseHeader, and only a status of 0 is
                    // processed; suggest.bookNameSuggester maps each queried term to its
                    // suggestions.
                    JSONObject jsonObject = new JSONObject(Body);
                    JSONObject jsonHeader = jsonObject.optJSONObject("responseHeader");
                    if (jsonHeader.optInt("status") == 0) {
                        List<String> list = new ArrayList<>();

                        JSONObject obj = jsonObject.optJSONObject("suggest");
                        JSONObject filedObj = obj.optJSONObject("bookNameSuggester");
                        Iterator<String> it = filedObj.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            // Only the entry whose key equals the current mClickKeyWord fills the
                            // list. Typing may have changed the keyword before this answer
                            // arrived, so any other key hides the list.
                            if (mClickKeyWord.equals(key) && !TextUtils.isEmpty(mClickKeyWord)) {
                                mLeadRecyclerView.setVisibility(View.VISIBLE);
                                JSONArray suggestionsArray = filedObj.optJSONObject(key).optJSONArray("suggestions");

                                if (suggestionsArray != null) {
                                    for (int i = 0; i < suggestionsArray.length(); i++) {
                                        JSONObject jsonObj = suggestionsArray.optJSONObject(i);
                                        list.add(jsonObj.optString("term"));
                                    }
                                }
                                // The adapter and its click listener are created on the first
                                // answer; later answers replace the adapter's list.
                                if (mSearchLeadAdapter == null) {
                                    mSearchLeadAdapter = new SearchLeadAdapter(SearchActivity.this, list);
                                    mSearchLeadAdapter.setOnSearchLeadItemClickListener(SearchActivity.this);
                                    mLeadRecyclerView.setAdapter(mSearchLeadAdapter);
                                } else {
                                    mSearchLeadAdapter.setList(list);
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
                // A failed request only hides the suggestion list.
                mLeadRecyclerView.setVisibility(View.GONE);
            }
        });

        VolleyManager.getInstance().addRequest(req);
    }

    /**
     * Attached to the history list in setListener.
     */
    private class RecyclerScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // With six or more history entries, scrolling the history calls setViewNoScroll(true)
            // on mScrollView; onTouch sets it back to false on the next touch of the scroll view.
            if (mSearchHistoryList.size() >= 6) {
                mScrollView.setViewNoScroll(true);
            }
        }
    }
}
