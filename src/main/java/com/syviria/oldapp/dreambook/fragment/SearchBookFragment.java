/*
 * Runs a keyword book search: while idle it shows hot-keyword chips and the stored search history,
 * and once a keyword is chosen it requests paged results over Volley and lists the books in an
 * XRecyclerView whose rows can start downloads. A keyword from the search box, a chip, a history
 * entry or a suggestion row reaches startSearch. startSearch resets paging, checks the network and
 * runs a SearchTask, which builds the URL and queues startSearchFromServer; its listener parses
 * books into mListItems, advances mPageCount and switches between the result, no-result and error
 * views. onLoadMore repeats the task for the next page. Download, delete and update callbacks
 * rewrite the state of entries in mListItems and post LOAD_BOOKDATA to mHandler so the adapter
 * redraws. initView must run before setListener and before any callback that touches views.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.syviria.oldapp.dreambook.activity.BookCategoriesActivity;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.activity.EcnuAccountBindActivity;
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
import com.syviria.oldapp.dreambook.view.widget.WrapTextView;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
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
 * Each implemented interface makes this instance a callback target: the download, update and
 * color-egg managers report book state, the adapters report row clicks, ServerSearchManager
 * returns keywords, XRecyclerView asks for more pages, and query text arrives through
 * onQueryTextSubmit and onQueryTextChange.
 */
public class SearchBookFragment extends Fragment implements IMessageListener, View.OnClickListener, View.OnTouchListener,
        ServerSearchManager.IServerKeywordsListener, HttpCallbackInterface, IDownloadListener,
        IBookDeleteListener, BookDetailUtils.BookDetail, MXRBookUpdateManager.IBookUpdateListener,
        MXRCaiDanManager.IColorEggListener, SearchHistoryAdapter.onSearchHistoryItemClickListener,

        XRecyclerView.LoadingListener, SearchLeadAdapter.onSearchLeadItemClickListener,
        BookSearchActivity.ISearchChanged, SearchAdapter.IClick {


    /**
     * Argument keys read in onViewCreated; SEARCH_ID is read with a default of -1 when absent.
     */
    public static final String SEARCH_ID = "SEARCH_ID";
    public static final String SEARCH_RANGE = "search_range";
    public static final String FROM_WHERE = "FROM_WHERE";
    public static final boolean isNS = false;
    /**
     * Request code that onActivityResult handles by recording the returned BookGUID in mBookGrade.
     */
    public static final int CALLBACK_DATA = 5;
    /**
     * Request code used when onClick opens BookCategoriesActivity for the category button.
     */
    public static final int BOOK_CATEGORY_CALLBACK_DATA = 6;
    /**
     * TYPE_BOOK_CATEGORY makes SearchTask add the region parameter to the search URL; TYPE_DEFAULT
     * leaves it out.
     */
    private final int TYPE_DEFAULT = 0, TYPE_BOOK_CATEGORY = 1;
    /**
     * What values mHandler accepts: LOAD_BOOKDATA redraws the adapter, and HANDLER_LOOK_COLOR_EGG
     * expects msg.obj to carry a book GUID.
     */
    private final int LOAD_BOOKDATA = 1;
    private final int HANDLER_LOOK_COLOR_EGG = 10;
    private SearchAdapter mSearchAdapter;
    private View mGoSearchView;
    private WrapTextView mSearchTextView;
    private RelativeLayout mRlLoading;
    private UnlockBook mUnlockBook;
    private InputMethodManager mImm;
    /**
     * Records the last outcome shown: 0 when results are displayed, 1 for an empty result with
     * suggestions, 2 for an error.
     */
    private int mKey = 0;
    private RelativeLayout mRLKeywordView, mSearchHeader;
    private XRecyclerView mRecyclerView;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private SearchView.SearchAutoComplete mSearchAutoComplete;
    private final int SEARCH_ACTIVITY = 1;
    private boolean mExitActivity = false;

    /**
     * Passed to the SearchAdapter constructor; this code only clears it, appends to it or removes
     * from it and then notifies the adapter, and never assigns a new list to the field.
     */
    private List<StoreBook> mListItems = new ArrayList<>();
    /**
     * The keyword SearchTask reads at run time, so every page request, including load-more, uses
     * whatever is stored here then; onQueryTextChange overwrites it with the live text on each
     * edit.
     */
    private String mClickKeyWord = "";
    private int mSearchID = 0;
    private boolean mIsCompleted = true;
    /**
     * Set from the "last" flag of each main search response; true disables load-more.
     */
    private boolean isLastPage = false;
    /**
     * Set from the "hasNextPage" flag in startSearchFromInnerServer; false there disables
     * load-more.
     */
    private boolean hasNextPage = false;
    private TextView mTxtNoRslt, mTxtNoRsltClick, mTxtHotSaerch, mTxtHis, mTxtCategory, mTvNoSearchHistory;
    private RelativeLayout rlSearch;
    private ImageView mIvNoRstView;
    private View mNoRsltView, mRsltView, mClearView, mCloseView;
    private MyScrollView mScrollView;
    /**
     * isLoadData makes showKeywordView add the keyword chips only once per view; isLoadSearchLead
     * is switched off by each direct keyword search and on by a submit when a searchKey argument
     * was given.
     */
    private boolean isLoadData = true, isUpdate = false, isLoadSearchLead = true;
    private String mPressID;
    private String mBookName;
    private String mSearchTip;
    /**
     * Gate for startSearch: set when a search starts and cleared by the startSearchFromServer
     * listeners or by the no-network path, so taps while a request is pending are ignored.
     */
    private boolean isSearch = false;

    /**
     * 从哪里过来的标识。
     */
    private String mSearchFromWhere = null;
    /**
     * 当前查询的类型。
     */
    private int mCurSearchType = TYPE_DEFAULT;
    /**
     * Guards the loops over mListItems in refreshBookState, onBookHasUpdate and onDeleteCompleted.
     */
    private Object mListLock = new Object();
    /**
     * True between onStop and onStart; the color-egg callbacks return early while it is set.
     */
    private boolean mIsActivityStop = false;
    /**
     * One-based page number sent to the server; startSearch and a tap on the search text set it
     * back to 1, and the response listeners advance it when more pages remain.
     */
    private int mPageCount = 1;
    private int mBookNumForOnePage = 15;
    private int mSelectItem = 0;
    private StoreBook mStoreBook;
    /**
     * GUIDs returned from activities started for a result; handed out through getBookGrade.
     */
    private ArrayList<String> mBookGrade = new ArrayList<String>();
    /**
     * The single dialog this fragment shows at a time; each new dialog dismisses the previous one
     * through dismissDialog first.
     */
    private Dialog mCurrentDialog;
    /**
     * Loaded from the application's "book" history by showHistory and written back by
     * addKeyWordToList; it can become null after the history is deleted.
     */
    private List<String> mSearchHistoryList = new ArrayList<String>();
    /**
     * Keyed by SearchTask.getKey and set to true when a task runs; resetSearch empties it.
     */
    private HashMap<String, Boolean> mThreadSwitch = new HashMap<>();
    private RecyclerView mSuggestRecycler;
    private LinearLayout mSuggestionLayout;
    private SearchSuggestionAdapter mSuggestionAdapter;
    private RecyclerView mLeadRecyclerView;
    private SearchLeadAdapter mSearchLeadAdapter;
    private long startTime = 0;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;
    private View rlHistory;
    private WrapTextView wtvHistory;
    private TextView tvNoHistory;
    private ImageView tvEmptyImg;
    private View ivClear;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the LOAD_BOOKDATA messages posted by download callbacks are handled there; onDestroy sets it
     * to null, which is why every sender checks it first.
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
                    // With no books listed there is nothing to redraw.
                    if (mListItems == null || mListItems.size() <= 0) {
                        return;
                    }
                    mSearchAdapter.notifyDataSetChanged();
                    break;
                case HANDLER_LOOK_COLOR_EGG:
                    // msg.obj must carry a book GUID; the book is looked up in the local database
                    // and the branch depends on its load state.
                    String bookDetailID = msg.obj.toString();
                    if (!TextUtils.isEmpty(bookDetailID)) {
                        Book book = MXRDBManager.getInstance(getActivity()).getBook(bookDetailID);
                        // States 0 and 1 resume the download without forcing and show a
                        // three-second toast; state 2 only shows the toast; state 3 opens the book
                        // through ARUtil; any other state does nothing.
                        switch (book.getLoadState()) {
                            case 0:
                            case 1:
                                MXRDownloadManager.getInstance(getActivity()).ctrlPauseOrWaitToDownload(
                                        bookDetailID, false);
                                showToastDialog(getString(R.string.color_egg_is_downloading), 3000);
                                break;
                            case 2:
                                showToastDialog(getString(R.string.color_egg_is_downloading), 3000);
                                break;
                            case 3:
                                ARUtil.getInstance().openBook(book, getActivity());
                                break;
                        }
                    }
                    break;
            }
        }

    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 注册下载队列更新的监听器
        MXRDownloadManager.getInstance(getActivity()).registerDownloadListener(this);

        MXRDownloadManager.getInstance(getActivity()).registerBookDeleteListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 注销下载队列更新的监听器
        MXRDownloadManager.getInstance(getActivity()).unregisterDownloadListner(this);

        MXRDownloadManager.getInstance(getActivity()).unregisterBookDeleteListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_book, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 注册图书更新的监听器
        MXRBookUpdateManager.getInstance().registerListener(this);
        // 注册砸彩蛋的监听器
        MXRCaiDanManager.getInstance().registerColorEggListener(this);
        // Views are found before listeners are set, because setListener uses the fields initView
        // fills.
        initView(view);
        setListener();

        // Without arguments nothing here shows the keyword panel; it appears later through
        // onQueryTextChange or a tap on the search text.
        Bundle bundle = getArguments();

        if (bundle != null) {
            mPressID = bundle.getString("pressID");
            mBookName = bundle.getString("searchKey");
            mSearchFromWhere = bundle.getString(FROM_WHERE);
            mSearchTip = bundle.getString(SEARCH_RANGE);
            mSearchID = bundle.getInt(SEARCH_ID, -1);

            // 有来源标识时按分类类型搜索
            if (TextUtils.isEmpty(mSearchFromWhere)) {
                mCurSearchType = TYPE_DEFAULT;
            } else {
                mCurSearchType = TYPE_BOOK_CATEGORY;
            }

            // With a searchKey given, the keyword panel is skipped; no search is started from
            // here.
            if (!TextUtils.isEmpty(mBookName)) {
                isLoadSearchLead = false;
            } else {
                showKeywordView();
                showKeywordSearchHistory();
            }
        }
        ((MainApplication) getActivity().getApplication()).setIsBindEcunAccount(false);
    }

    /**
     * 用户绑定华东师范账号后，需要更新图书的按钮显示，adapter不为空才更新。
     */
    @Override
    public void onStart() {
        // After an account bind, the adapter takes the new account type and redraws so the row
        // buttons match it; both views must already exist.
        if (((MainApplication) getActivity().getApplication()).isBindEcunAccount() && mRecyclerView != null && mSearchAdapter != null) {
            mSearchAdapter.resetAccountType(((MainApplication) getActivity()
                    .getApplication()).getAccountType());
            mSearchAdapter.notifyDataSetChanged();
        }
        super.onStart();

        mIsActivityStop = false;
    }

    @Override
    public void onStop() {
        // pageEventModel is created by initStartTimeData in onResume, which the lifecycle runs
        // before any onStop.
        saveOneMinuteUserData();
        mIsActivityStop = true;
        super.onStop();
    }

    /**
     * 初始化进页面时间统计
     */
    private void initStartTimeData() {
        // Each resume restarts the timer and the click list, so each stop records one visit
        // measured from the latest resume.
        startTime = System.currentTimeMillis();

        pageEventModel = new PageEventModel();

        clickarray = new ArrayList<ClickEventModel>();

    }

    /**
     * 保存信息记录
     */
    private void saveOneMinuteUserData() {

        // Every visit is recorded under the same page name.
        pageEventModel.setName("SearchActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    /**
     * 控件初始化
     */
    private void initView(View rootView) {

        tvNoHistory = (TextView) rootView.findViewById(R.id.tvNoHistory);
        tvEmptyImg = (ImageView) rootView.findViewById(R.id.empty_image);
        rlSearch = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        initRecyclerView(rootView);
        // Built after initRecyclerView because mRecyclerView is assigned there.
        mSearchAdapter = new SearchAdapter(getActivity(), mListItems, this);
        mRecyclerView.setAdapter(mSearchAdapter);

        mSearchHeader = (RelativeLayout) rootView.findViewById(R.id.fl_search_header);
        mRsltView = rootView.findViewById(R.id.rslt_view);
        mNoRsltView = rootView.findViewById(R.id.no_rslt_view);
        mIvNoRstView = (ImageView) rootView.findViewById(R.id.img_search_icon);
        mGoSearchView = rootView.findViewById(R.id.tv_category_search);
        mTxtNoRslt = (TextView) rootView.findViewById(R.id.txt_no_search_rslt);
        mTxtNoRsltClick = (TextView) rootView.findViewById(R.id.txt_no_search_rslt_oclick);
        mSuggestionLayout = (LinearLayout) rootView.findViewById(R.id.suggestionLayout);
        mSuggestRecycler = (RecyclerView) rootView.findViewById(R.id.suggestionList);
        mSuggestionAdapter = new SearchSuggestionAdapter(getActivity());
        mSuggestRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuggestRecycler.setAdapter(mSuggestionAdapter);
        mTxtHotSaerch = (TextView) rootView.findViewById(R.id.tv_hot_search);
        mTxtHis = (TextView) rootView.findViewById(R.id.search_history);
        mTxtCategory = (TextView) rootView.findViewById(R.id.tv_category);
        mScrollView = (MyScrollView) rootView.findViewById(R.id.my_scrollView);
        mRLKeywordView = (RelativeLayout) rootView.findViewById(R.id.rl_keywrod_view);

        mSearchTextView = (WrapTextView) rootView.findViewById(R.id.tv_wrap);


        mClearView = rootView.findViewById(R.id.iv_clear);
        mCloseView = rootView.findViewById(R.id.cancel_view);

        mTvNoSearchHistory = (TextView) rootView.findViewById(R.id.tv_no_search_history);

        mRlLoading = (RelativeLayout) rootView.findViewById(R.id.rl_loading);

        rlHistory = rootView.findViewById(R.id.rlHistory);
        wtvHistory = (WrapTextView) rootView.findViewById(R.id.wtvHistory);
        // Taps on history chips reach onClick, where any TextView counts as a keyword.
        wtvHistory.setOnItemClickListener(this);
        // Looks up the same id as mClearView, so both fields refer to one view and a tap on it
        // runs deleteHistory.
        ivClear = rootView.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
    }

    private void initRecyclerView(View rootView) {
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.rv);
        // An empty footer text, a fixed progress style and disabled pull-to-refresh leave
        // onLoadMore as the only paging entry; onRefresh is never triggered.
        mRecyclerView.setLoadingMoreFooterText("");
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag hides the soft keyboard through the host; the cast requires the
                // host to be BookSearchActivity.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ((BookSearchActivity) getActivity()).scrollHideSoft();
                }
            }
        });
        // Gets its adapter lazily in getSearchLeadKeyWords when the first suggestions arrive.
        mLeadRecyclerView = (RecyclerView) rootView.findViewById(R.id.lead_recyclerView);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mLeadRecyclerView.setLayoutManager(layoutManager1);

    }

    private void setListener() {
        // Chips, the no-result view and the clear button all share onClick; the touch listener
        // unlocks the scroll view.
        mSearchTextView.setOnItemClickListener(this);
        mNoRsltView.setOnClickListener(this);
        mClearView.setOnClickListener(this);
        mScrollView.setOnTouchListener(this);
    }

    /**
     * Derives the percent from cached bytes unless the book is complete. Example: size 2000 and
     * 500 bytes cached give 25; 2500 cached is first clamped to 2000 and gives 100; a size or
     * cache of 0 gives 0.
     */
    private void resetDownloadPercent(Book book) {
        if (book.getDownloadPercent() < 100f) {
            long hasDownload = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
            if (hasDownload > book.getBookSize()) {
                hasDownload = book.getBookSize();
            }
            if (hasDownload != 0 && book.getBookSize() != 0) {
                book.setDownloadPercent(hasDownload * 100f / book.getBookSize());
            } else {
                book.setDownloadPercent(0);
            }

        } else {
            book.setDownloadPercent(100f);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String keyWord) {
        // The history panel is hidden even when the keyword is empty and nothing is searched.
        hideHistory();
        if (TextUtils.isEmpty(keyWord)) {
            return false;
        }
        // Lead suggestions are re-enabled only when the fragment was opened with a searchKey
        // argument.
        if (!TextUtils.isEmpty(mBookName)) {
            isLoadSearchLead = true;
        } else {
            isLoadSearchLead = false;
        }
        // startSearch does not use its keyword argument; SearchTask builds the URL from
        // mClickKeyWord, so the trimmed text is sent, while history records the text as typed.
        mClickKeyWord = keyWord.trim();
        clearSearchList();
        addKeyWordToList(keyWord);
        startSearch(mCurSearchType, keyWord);
        DataStatistics.getInstance(getActivity()).pressSearch();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Keeps mClickKeyWord in step with the box, and showHistory re-reads the stored history on
        // every change.
        mClickKeyWord = newText;

        showHistory();

        return true;
    }

    @Override
    public boolean haveData() {
        // Reports whether the current search has produced any listed book.
        return !mListItems.isEmpty();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        return true;
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {// 重复点击的情况啊。
            return;
        }

        // 如果点击的是文本框，则为用户分析数据中的推荐
        if (v instanceof TextView && v.getId() != R.id.iv_clear && v.getId() != R.id.btn_cancel && v.getId() != R.id.search_src_text && v.getId() != R.id.tv_category_search) {
            DataStatistics.getInstance(getActivity()).BookStore_Recommend_Click();
            String clickKeyWord = ((TextView) v).getText().toString();
            mClickKeyWord = clickKeyWord;
            if (!TextUtils.isEmpty(mClickKeyWord)) {
                isLoadSearchLead = false;
                startSearch(mCurSearchType, mClickKeyWord);

                if (!TextUtils.isEmpty(clickKeyWord)) {
                    ((BookSearchActivity) getActivity()).mSearchView.setQuery(clickKeyWord, false);
                    onQueryTextSubmit(clickKeyWord);
                }

            }
        }
        // Runs after the chip branch as well, so a chip tap also reaches this id dispatch, which
        // matches none of the chip ids.
        int itemId = v.getId();
        if (itemId == R.id.iv_clear) {
            deleteHistory();
        } else if (itemId == R.id.btn_cancel || itemId == R.id.cancel_view) {
            // 取消按钮在此不做处理
        } else if (itemId == R.id.search_src_text) {
            // Tapping the search text returns to the keyword and history panel and restarts paging
            // at page 1.
            mPageCount = 1;
            mLeadRecyclerView.setVisibility(View.GONE);
            stopLoadingAni();
            showKeywordView();
            showKeywordSearchHistory();
        } else if (itemId == R.id.rl_book_category) {// 按分类查找图书
            DataStatistics.getInstance(getActivity()).PressClassificationButton();
            // Opens the category list at the top level with the "all" tag; its result code is
            // BOOK_CATEGORY_CALLBACK_DATA.
            Intent intent = new Intent(getActivity(), BookCategoriesActivity.class);
            intent.putExtra("firstRank", true);
            intent.putExtra("tagName", getString(R.string.total_message));
            startActivityForResult(intent, BOOK_CATEGORY_CALLBACK_DATA);

        } else if (itemId == R.id.tv_category_search) {
            // Searches the autocomplete text with the default type, so no region parameter is
            // added.
            mClickKeyWord = mSearchAutoComplete.getText().toString();
            isLoadSearchLead = false;
            startSearch(TYPE_DEFAULT, mClickKeyWord);
        }
    }

    @Override
    public void onSearchHistoryItemClick(View v, Object keyword) {
        if (v == null) {
            return;
        }
        int itemId = v.getId();
        // The item's icon removes that keyword through the adapter; its text starts a search with
        // it.
        if (itemId == R.id.iv_item) {
            if (mSearchHistoryAdapter != null) {
                mSearchHistoryAdapter.removeData((String) keyword);
            }
        } else if (itemId == R.id.tv_item) {
            mClickKeyWord = (String) keyword;

            if (!TextUtils.isEmpty(mClickKeyWord)) {
                isLoadSearchLead = false;
                startSearch(mCurSearchType, mClickKeyWord);
            }
        }
    }

    @Override
    public void onSearchLeadItemClick(View v) {
        if (v == null) {
            return;
        }
        // The row's tag holds the suggested term; it is stored in history, searched, and the
        // result list is scrolled to the top.
        String tag = (String) v.getTag();
        if (!TextUtils.isEmpty(tag)) {
            isLoadSearchLead = false;

            mClickKeyWord = tag;
            mLeadRecyclerView.setVisibility(View.GONE);

            addKeyWordToList(tag);
            startSearch(mCurSearchType, tag);

            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Drops all task keys and returns to the keyword and history panel.
     */
    private void resetSearch() {
        stopLoadingAni();
        mThreadSwitch.clear();

        showKeywordView();
        showKeywordSearchHistory();
    }

    /**
     * Inserts the keyword at the front only if absent and drops the last entry when more than nine
     * are held, so the list stays at ten or fewer. Example: [a, b] with c gives [c, a, b], and a
     * leaves [a, b] unchanged. Once inserted, the keyword is found on the remaining passes, so it
     * is added once. The result is saved under "book".
     */
    private void addKeyWordToList(String keyword) {
        boolean flag;
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            mSearchHistoryList = new ArrayList<String>();
            mSearchHistoryList.add(0, keyword);
        } else {

            for (int i = 0; i < mSearchHistoryList.size(); i++) {
                flag = false;
                for (String history : mSearchHistoryList) {
                    if (history.equals(keyword)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    if (mSearchHistoryList.size() > 9) {
                        mSearchHistoryList.remove(mSearchHistoryList.size() - 1);
                        mSearchHistoryList.add(0, keyword);
                    } else {
                        mSearchHistoryList.add(0, keyword);
                    }
                }
            }
        }
        ((MainApplication) getActivity().getApplication()).setHistoryByKey("book", mSearchHistoryList);

    }

    @Override
    public void downloadPress(StoreBook storeBook) {
        this.mStoreBook = storeBook;
        // 是否需要更新app
        if (mStoreBook.isAppNeedUpdate() && !TextUtils.isEmpty(mStoreBook.getAppDownloadPath())) {
            showDownloadAppDialog(mStoreBook.getAppDownloadPath(), false);
            return;
        }

        // For states -1 and 4 the book detail is fetched first and the download continues in
        // onDetailSuccess; any other state unlocks and downloads the pressed entry directly.
        if (mStoreBook.getLoadState() == -1 || mStoreBook.getLoadState() == 4) {
            // 下载图书的时候，先获取图书的详情
            BookDetailUtils.getBookDetail(mStoreBook.getGUID(), this, false);
            DataStatistics.getInstance(getActivity()).Reading_page_pressDownload();
        } else {
            mUnlockBook = new UnlockBook(getActivity(), mStoreBook);
            mUnlockBook.unLockAndDownload(3);
        }
    }

    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            StoreBook storeBook = ConversionUtils.bookToStoreBook(book);
            // The converted entry takes state 4 from the pressed one when that was its state, so
            // UnlockBook receives it.
            if (mStoreBook != null && mStoreBook.getLoadState() == 4) {
                storeBook.setLoadState(4);
            }
            mUnlockBook = new UnlockBook(getActivity(), storeBook);
            mUnlockBook.unLockAndDownload(3);
        }
    }

    @Override
    public void onDetailFailed(VolleyError volleyError) {
        // A detail failure only shows a toast; no download is started.
        Toast.makeText(getActivity(), getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts only on a non-empty list: it re-enables load-more and resets the footer, which a
     * previous last page disabled, before redrawing.
     */
    private void clearSearchList() {
        if (mListItems != null && mListItems.size() > 0 && mSearchAdapter != null) {
            mListItems.clear();
            mRecyclerView.setLoadingMoreEnabled(true);
            mRecyclerView.reset();
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The key is the start time in milliseconds as text, so two tasks created in the same
     * millisecond share one key; the searchType argument is not stored, and run reads the
     * fragment's current fields.
     */
    private class SearchTask {

        private String mThreadkey = "";

        public SearchTask(int searchType) {
            mThreadkey = System.currentTimeMillis() + "";
        }

        public String getKey() {
            return mThreadkey;
        }

        /**
         * Runs on the calling thread and only queues a Volley request; the result arrives later in
         * startSearchFromServer's listeners. The category type adds the region parameter. Example:
         * keyword "abc" on page 2 becomes "?keyWord=abc&page=2", plus "&region=..." for
         * TYPE_BOOK_CATEGORY.
         */
        public void run() {
            if (mCurSearchType != TYPE_BOOK_CATEGORY) {
                try {
                    String address = URLS.NEW_SEARCH_HOME + "?keyWord=" + URLEncoder.encode(mClickKeyWord, "UTF-8") + "&page=" + mPageCount;
                    startSearchFromServer(address);// 从服务器中搜索
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported by Java, so this branch is not reached in
                    // practice.
                    e.printStackTrace();
                }
            } else {
                try {
                    String address = URLS.NEW_SEARCH_HOME + "?keyWord=" + URLEncoder.encode(mClickKeyWord, "UTF-8") + "&region=" + MXRConstant.REGION + "&page=" +
                            mPageCount;
                    startSearchFromServer(address);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Requests mPageCount as it stands: after a successful non-last page it already holds the
        // next page number. It does not check or set isSearch.
        SearchTask task = new SearchTask(mCurSearchType);
        mThreadSwitch.put(task.getKey(), true);
        task.run();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners
     * to get a chance to respond before the target view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scrolling is allowed again; returning false lets the scroll view handle the touch.
        mScrollView.setViewNoScroll(false);
        return false;
    }

    /**
     * Locks the outer scroll view while the history list has six or more entries; onTouch unlocks
     * it again.
     */
    private class RecyclerScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (SearchBookFragment.this.mSearchHistoryList.size() >= 6) {
                mScrollView.setViewNoScroll(true);
            }
        }
    }

    @Override
    public void onDestroy() {

        // onDestroy runs before onDetach, so getActivity still returns the host here for
        // dismissDialog's runOnUiThread.
        dismissDialog();

        // These calls unregister by the toString key, alongside the instance-based removals in
        // onDetach.
        MXRDownloadManager.getInstance(getActivity()).unregisterDownloadListener(toString());
        MXRDownloadManager.getInstance(getActivity()).unregisterBookDeleteListener(toString());
        MXRBookUpdateManager.getInstance().unregisterListener(toString());
        MXRCaiDanManager.getInstance().unregisterColorEggListener(toString());
        // Drops pending messages and clears the field, so callbacks arriving after destruction
        // skip posting.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        initStartTimeData();
        // Umeng session timing follows the fragment's resume and pause.
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    /**
     * 开始搜索
     */
    private void startSearch(int type, String keyWord) {

        // Without this gate a second tap would queue a second request for page 1 and append its
        // books to the same list.
        if (isSearch) {
            return;
        }
        isSearch = true;
        mCurSearchType = type;
        // searching() is posted to the UI thread and draws the searching state before the request
        // is queued.
        startLoadingAni();

        mPageCount = 1;

        clearSearchList();

        // Without a network the gate is reopened and the keyword panel returns, so no error view
        // is shown.
        if (!checkNetwork()) {
            //剔除网络未连接等因素造成的状态错误提示情形
            isSearch = false;
            stopLoadingAni();
            showKeywordView();
            showKeywordSearchHistory();
            return;
        }

        // SearchTask.run runs on this thread and only queues the request, so startSearch returns
        // at once.
        SearchTask task = new SearchTask(mCurSearchType);
        mThreadSwitch.put(task.getKey(), true);

        task.run();

    }

    /**
     * 检查是否有网络连接
     *
     * @return true/有网络连接，false/无网络连接
     */
    private boolean checkNetwork() {
        // A null result from the facade means no connection; a toast dialog replaces any current
        // dialog.
        if (ConnectServerFacade.getInstance().checkNetwork(getActivity()) == null) {
            dismissDialog();
            mCurrentDialog = MethodUtil.getInstance().showToast(getActivity(), getString(R.string.network_error));
            return false;
        }
        return true;
    }

    /**
     * The store book is optional; the download type is always passed under KEY_BIND_DOWNLOAD_TYPE.
     */
    public void goBindEcunAccountActivity(StoreBook storeBook, int type) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EcnuAccountBindActivity.class);
        if (storeBook != null) {
            intent.putExtra("storeBook", storeBook);
        }
        intent.putExtra("KEY_BIND_DOWNLOAD_TYPE", type);
        startActivity(intent);
    }

    @Override
    public void goBookDetailActivity(StoreBook storeBook, int type) {
        // A null entry is ignored.
        if (storeBook != null) {
            ARUtil.getInstance().goBookDetailActivity(getActivity(), storeBook, type, false);
        }
    }


    @Override
    public void showDownloadAppDialog(final String url, boolean isDialogShow) {
        // The previous dialog is dismissed even when the URL is empty and no new dialog is shown.
        dismissDialog();
        if (!TextUtils.isEmpty(url)) {
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(getActivity());

            // When isDialogShow is true the dialog has a title and buttons but no message.
            String content = isDialogShow ? "" : getResources().getString(R.string.download_app_content);

            mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().cancelable(false).title(getResources().getString(R.string.update_message)).titleGravity(GravityEnum.CENTER)
                    .content(content).positiveText(getResources().getString(R.string.update_now))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // Starts UpdateService with the URL and the flag "startActivity" set
                            // to 1.
                            Intent UpdateServiceIntent = new Intent(getActivity(), UpdateService.class);
                            UpdateServiceIntent.putExtra("url", url);
                            UpdateServiceIntent.putExtra("startActivity", 1);
                            getActivity().startService(UpdateServiceIntent);
                        }
                    }).negativeText(getResources().getString(R.string.update_later)).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    public void dismissDialog() {
        // On the UI thread the runnable runs at once, so a caller that assigns mCurrentDialog
        // right afterwards sees the old dialog already gone; from another thread it is posted and
        // runs later.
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

    public void showToastDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(getActivity(), msg);
    }

    /**
     * time is the display duration in milliseconds handed to MethodUtil.showToast; callers here
     * pass 3000 or 5000.
     */
    public void showToastDialog(String msg, long time) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(getActivity(), msg, time);
    }

    /**
     * Uses the keyword list the application holds; if it is empty the keywords are requested and
     * onAccessKeywordCompleted stores them, so the chips appear on a later call.
     */
    private void showKeywordView() {
        MainApplication app = (MainApplication) getActivity().getApplication();
        ArrayList<String> keywordList = app.getKeywordList();

        if (keywordList != null && keywordList.size() != 0) {// 如果已经存在key词了，就不从服器重新获取了。
            mRLKeywordView.setVisibility(View.VISIBLE); // 总的View先显示出来
            if (isLoadData) {// 只有第一次进入的时候回去加载新的数据。
                for (int i = 0; i < keywordList.size(); i++) {
                    TextView textView = new TextView(getActivity());
                    textView.setText(keywordList.get(i));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_13));
                    textView.setTextColor(getResources().getColor(R.color.primary));
                    mSearchTextView.addView(textView);
                }
                isLoadData = false;
            }
        } else {
            ServerSearchManager.getInstance().getKeywords(this);
            // With no network the method returns before the result views are hidden.
            if (!checkNetwork())
                return;
        }
        mRsltView.setVisibility(View.GONE);
        mNoRsltView.setVisibility(View.GONE);

    }

    public void showKeywordSearchHistory() {
        showHistory();
    }


    /**
     * Switches to the result list on the UI thread and hides the lead suggestions.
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
     * isNoResult true adds the suggestion zones and a clickable feedback line; false hides both.
     * The message text and icon set here are the same in both cases.
     */
    private void showNoRsltView(final int rsId, final boolean isNoResult) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNoRsltView.setVisibility(View.VISIBLE);
                mTxtNoRslt.setVisibility(View.VISIBLE);
                mTxtNoRslt.setText(getResources().getString(R.string.search_no_data));
                mIvNoRstView.setBackgroundResource(R.drawable.no_book_icon);
                mRsltView.setVisibility(View.GONE);
                if (isNoResult) {
                    mTxtNoRsltClick.setVisibility(View.VISIBLE);
                    mSuggestionLayout.setVisibility(View.VISIBLE);
                    SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getText(R.string.no_result_in_suggestion));
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Guards against a double tap opening two feedback dialogs.
                            if (MoreClickPreventUtil.isDoubleClick()) {// 重复点击的情况啊。
                                return;
                            }
                            CollectBookDialog dialog = new CollectBookDialog(getActivity());
                            dialog.setListener(new CollectBookDialog.CollectBookCallback() {
                                @Override
                                public void collectResult(String bookName, String author) {
                                    uploadBookInfo(bookName, author);
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.blue));
                            ds.setUnderlineText(false);
                        }
                    };
                    // Characters 10 to 13 of the resource text become the clickable part.
                    builder.setSpan(clickableSpan, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTxtNoRsltClick.setText(builder);
                    // LinkMovementMethod is needed for the TextView to pass taps to the
                    // ClickableSpan.
                    mTxtNoRsltClick.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    mTxtNoRsltClick.setVisibility(View.GONE);
                    mSuggestionLayout.setVisibility(View.GONE);
                }
                mIvNoRstView.setBackgroundResource(R.drawable.no_book_icon);
                mGoSearchView.setVisibility(View.GONE);
                mRsltView.setVisibility(View.GONE);
                mLeadRecyclerView.setVisibility(View.GONE);
                stopLoadingAni();
            }
        });
    }

    /**
     * The user name is added only when a user exists locally; a JSONException is only logged, so
     * whatever fields were already put are still sent.
     */
    private void uploadBookInfo(String bookName, String author) {
        JSONObject paramsObj = new JSONObject();
        try {
            if (MXRDBManager.getInstance(getActivity()).getUserIfExist() != null) {
                paramsObj.put("userName", MXRDBManager.getInstance(getActivity()).getUserIfExist().getName());
            }
            paramsObj.put("bookName", bookName);
            paramsObj.put("bookAuthor", author);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.SEARCH_FEEDBACK, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // An error response shows the generic resource-error toast instead of the success
                // message.
                if (ResponseHelper.isErrorResponse(jsonObject)) {
                    ResponseHelper.getResponseHeader(jsonObject).getErrCode();
                    Toast.makeText(getActivity(), getString(R.string.get_resource_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                String msg = "提交成功，小梦姐姐收到啦";
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public byte[] getBody() {
                // The request body is encryptionBody applied to the JSON text.
                return encryptionBody(paramsObj.toString());
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void onAccessKeywordCompleted(ArrayList<String> allKeywords) {
        // The keywords are only stored in the application; the chips are built the next time
        // showKeywordView runs.
        if (MainApplication.getApplication() != null) {
            MainApplication.getApplication().setKeywords(allKeywords);
        }

    }

    @Override
    public void onAccessKeywordFailed(String url) {
        MXRDebug.printError(R.string.get_keyword_failed);
    }

    /**
     * Merges local database state into the listed entries: books needing an update get -2,
     * complete books get 3 at 100 percent, and others get their state and a percent recomputed by
     * resetDownloadPercent. Books not in the list are skipped.
     */
    private void refreshBookState() {
        if (mListItems == null || mListItems.size() == 0) {
            return;
        }
        List<Book> books = MXRDBManager.getInstance(getActivity()).getAllBooks();
        if (books == null || books.size() == 0) {
            return;
        }
        for (Book book : books) {
            if (book.isNeedUpdate()) {
                // The -2 state is set on the database object in memory as well as on the matching
                // entry.
                book.setLoadState(-2);
            }
            synchronized (mListLock) {
                for (StoreBook item : mListItems) {
                    if (book.getGUID().equals(item.getGUID())) {
                        if (book.isNeedUpdate()) {
                            item.setLoadState(-2);
                        } else {
                            if (book.getDownloadPercent() >= 100f || book.getLoadState() == 3) {
                                item.setLoadState(3);
                                item.setDownloadPercent(100f);
                            } else {
                                resetDownloadPercent(book);
                                item.setLoadState(book.getLoadState());
                                item.setDownloadPercent(book.getDownloadPercent());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each GUID, the first matching entry is set to -2. If it was in state 2, which
     * onDownLoading sets, the download is paused first without forcing. One redraw message is then
     * posted.
     */
    @Override
    public void onBookHasUpdate(List<String> bookGuids) {
        if (mListItems == null || bookGuids == null) {
            return;
        }
        for (String GUID : bookGuids) {
            synchronized (mListLock) {
                for (StoreBook item : mListItems) {
                    if (!(item.getGUID().equals(GUID) && item.getLoadState() == 2)) {
                        if (item.getGUID().equals(GUID)) {
                            item.setLoadState(-2);
                            break;
                        }
                    } else {
                        // 如果该书正在下载
                        MXRDownloadManager.getInstance(getActivity()).ctrlDownloadToPause(item.getGUID(), false);
                        item.setLoadState(-2);
                        break;
                    }
                }
            }
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(LOAD_BOOKDATA);
        }
    }

    @Override
    public void onDeleteCompleted(String GUID) {
        if (mListItems == null || TextUtils.isEmpty(GUID)) {
            return;
        }
        synchronized (mListLock) {
            for (StoreBook item : mListItems) {
                if (item.getGUID().equals(GUID)) {
                    item.setLoadState(-1);
                    // adapter notify
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(LOAD_BOOKDATA);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onUpdateQueueView() {
        refreshBookState();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(LOAD_BOOKDATA);
        }
    }

    /**
     * Percent is capped at 99.9, so only onDownloadSuccessful shows 100. Example: 1000 of 1000
     * bytes gives 100, then 99.9; a size of 0 gives 0. The matching entry is also set to state 2.
     */
    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        if (mListItems == null) {
            return;
        }
        if (loadInfor != null) {
            long hasDownload = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
            if (hasDownload > loadInfor.getBookSize()) {
                hasDownload = loadInfor.getBookSize();
            }
            float percent = loadInfor.getBookSize() == 0 ? 0f : hasDownload * 100f / loadInfor.getBookSize();
            if (percent > 99.9f) {
                percent = 99.9f;
            }
            for (StoreBook item : mListItems) {
                if (item.getGUID().equals(loadInfor.getBookGUID())) {
                    item.setDownloadPercent(percent);
                    item.setLoadState(2);
                    // adapter notify
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(LOAD_BOOKDATA);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onDownloadSuccessful(final LoadInfor loadInfor) {
        if (loadInfor == null || mListItems == null) {
            return;
        }
        for (StoreBook item : mListItems) {
            if (item.getGUID().equals(loadInfor.getBookGUID())) {
                item.setDownloadPercent(100f);
                item.setLoadState(3);
                break;
            }
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mSearchAdapter != null) {
                    mSearchAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 砸蛋的回调. 砸蛋成功了
     */
    @Override
    public void onGetColorEgg(int result, List<Book> list) {
        // Ignored while stopped or when the list is null or empty.
        if (mIsActivityStop) {
            return;
        }
        if (list == null || !(list.size() > 0)) {
            return;
        }

        // A non-empty egg result enables going to the shelf directly.
        MethodUtil.getInstance().enableGo2ShelfDirectly(getActivity(), true);
    }

    @Override
    public void onOpenColorEgg(Book list) {
        if (mIsActivityStop) {
            return;
        }
        // Nothing is shown when the handler is already cleared by onDestroy.
        if (list == null || mHandler == null) {
            return;
        }

        // Posted to mHandler so the five-second toast is shown on its thread.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                dismissDialog();
                showToastDialog(getString(R.string.getted_egg_later), 5000);
            }
        });
    }


    @Override
    public ArrayList getBookGrade() {
        return mBookGrade;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and data is read without a null check. Request code 10 also
        // records the GUID and then repeats the search with the autocomplete text and the default
        // type when that text is not empty.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CALLBACK_DATA:
                    String grade = data.getStringExtra("BookGUID");
                    mBookGrade.add(grade);
                    mSearchAdapter.notifyDataSetChanged();
                    break;
                case 10:
                    String bookGuid = data.getStringExtra("BookGUID");
                    mBookGrade.add(bookGuid);
                    mSearchAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(mSearchAutoComplete.getText().toString())) {
                        startSearch(TYPE_DEFAULT, mSearchAutoComplete.getText().toString());
                    }

                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void stopLoadingAni() {
    }

    /**
     * Posts searching() so it can be called from any thread.
     */
    private void startLoadingAni() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searching();
            }
        });
    }

    /**
     * 接受返回值
     */
    @Override
    public void onReceiveInfo() {

    }

    /**
     * 接受返回的网址
     *
     * @param address
     */
    @Override
    public void onReceiveInfo(String address) {

    }

    /**
     * 设置下载按钮点击状态
     */
    @Override
    public void setTagHttpState(MXRConstant.HTTP_STATE_TYPE type) {

    }

    /**
     * 设置按钮状态,主要是控制加载按钮
     */
    @Override
    public void setHttpState(MXRConstant.HTTP_STATE_TYPE type) {

    }

    /**
     * 后台进程传来的广播数据接收
     */
    @Override
    public void onReceiveMsg(String action, String url, String note) {

        // Only the "unshelve" action is handled; the loop stops after one removal, since removing
        // from a list inside a for-each loop makes its next step throw
        // ConcurrentModificationException.
        if ("unshelve".equals(action)) {
            if (null == mListItems || 0 == mListItems.size())
                return;

            for (StoreBook book : mListItems) {
                if (book.getGUID().equals("bookGuid")) {
                    mListItems.remove(book);
                    break;
                }
            }

            if (null != mSearchAdapter)
                mSearchAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Queues a GET for the built URL. Each listener clears isSearch, so the next search can start
     * once a response or error arrives.
     */
    private void startSearchFromServer(String params) {
        MxrRequest request = new MxrRequest(MxrRequest.Method.GET, params, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        isSearch = false;
                        stopLoadingAni();
                        String body = response.optString("Body");
                        Log.e("SOU", body);
                        if (body != null && body.length() > 0) {
                            // The body is decoded only when non-empty; the empty body is kept as
                            // is.
                            body = Cryption.decryption(body);
                        }

                        if (com.syviria.oldapp.dreambook.util.server.ResponseHelper.isErrorResponse(response, getActivity())) {
                            try {
                                JSONObject Header = response.optJSONObject("Header");
                                if (Header != null) {
                                    // A "not found" error is detected by comparing ErrMsg with the
                                    // localized not_found_resources string; it fills the
                                    // suggestion zones from the body and shows the no-result view.
                                    if (getString(R.string.not_found_resources).equals(Header.optString("ErrMsg"))) {
                                        mKey = 1;
                                        mSuggestionAdapter.getSuggestionModules().clear();
                                        if (body != null && body.length() > 0) {
                                            // If getSuggestionList throws, the catch below only
                                            // logs and the code falls through to getDataError, so
                                            // the error view replaces the no-result view.
                                            mSuggestionAdapter.getSuggestionModules().addAll(getSuggestionList(new JSONObject(body)));
                                        }
                                        mSuggestionAdapter.notifyDataSetChanged();
                                        showNoRsltView(R.string.no_book, true);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Every other error response shows the error view; mPageCount still
                            // holds the unfetched page, so the next load-more asks for it again.
                            getDataError();
                            return;
                        }

                        List<StoreBook> listItems = new ArrayList<StoreBook>();
                        JSONObject dataObj = null;
                        try {
                            dataObj = new JSONObject(body);
                            JSONArray content = dataObj.optJSONArray("content");
                            // Read before content is checked, so a missing or empty page still
                            // updates isLastPage.
                            isLastPage = dataObj.optBoolean("last");

                            // A body with no content array counts as an error; an empty array
                            // counts as no result with suggestions.
                            if (content == null) {
                                mKey = 2;
                                showNoRsltView(R.string.get_resource_error, false);
                                dismissDialog();
                                return;
                            }

                            if (content.length() == 0) {
                                showNoRsltView(R.string.no_book, true);
                                mKey = 1;
                                mSuggestionAdapter.getSuggestionModules().clear();
                                if (body != null && body.length() > 0) {
                                    mSuggestionAdapter.getSuggestionModules().addAll(getSuggestionList(new JSONObject(body)));
                                }
                                mSuggestionAdapter.notifyDataSetChanged();
                                dismissDialog();
                                return;

                            }

                            for (int i = 0; i < content.length(); i++) {
                                StoreBook item = ARUtil.getInstance().parseStoreBook(content.optJSONObject(i));
                                listItems.add(item);
                            }
                            // Example: page 1 arrives with last false, so the footer completes and
                            // mPageCount becomes 2 for the next onLoadMore; with last true
                            // load-more is disabled and the count stays.
                            if (isLastPage) {
                                mRecyclerView.setNoMore(true);
                                mRecyclerView.setLoadingMoreEnabled(false);
                            } else {
                                mRecyclerView.loadMoreComplete();
                                mPageCount++;
                            }
                            // New books are appended, merged with local download state, then the
                            // list is shown and redrawn.
                            if (listItems != null) {
                                mListItems.addAll(listItems);
                                refreshBookState();
                                showRsltView();
                                mSearchAdapter.notifyDataSetChanged();
                            }
                            dismissDialog();
                        } catch (JSONException e) {
                            mKey = 2;
                            showNoRsltView(R.string.get_resource_error, false);
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                isSearch = false;
                stopLoadingAni();
                // A failed load-more keeps the books shown and completes the footer.
                if (mListItems.isEmpty()) {
                    mKey = 2;
                    showNoRsltView(R.string.get_resource_error, false);
                } else {
                    mRecyclerView.loadMoreComplete();
                }
                // MxrRequest.timeOutError reports the Volley error after the views are updated.
                MxrRequest.timeOutError(getActivity(), error);

            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Reads each entry of the "zones" array; getInt and getString throw when a field is absent, so
     * one bad entry fails the whole list, and a body without "zones" throws when array.length() is
     * called.
     */
    private List<SearchSuggestionModule> getSuggestionList(JSONObject dataObj) throws Exception {
        List<SearchSuggestionModule> list = new ArrayList<SearchSuggestionModule>();
        JSONArray array = dataObj.optJSONArray("zones");
        for (int i = 0; i < array.length(); i++) {
            SearchSuggestionModule module = new SearchSuggestionModule();
            module.setZoneId(array.getJSONObject(i).getInt("zoneId"));
            module.setZoneName(array.getJSONObject(i).getString("zoneName"));
            module.setZoneCover(array.getJSONObject(i).getString("zoneCover"));
            module.setSort(array.getJSONObject(i).getInt("sort"));
            list.add(module);
        }
        return list;
    }

    /**
     * Sets the error outcome and shows the no-result view without suggestions.
     */
    private void getDataError() {
        mKey = 2;
        showNoRsltView(R.string.get_resource_error, false);

    }

    /**
     * Reads books from "list" and paging from "hasNextPage". An error response steps mPageCount
     * back by one, and neither listener changes isSearch.
     */
    private void startSearchFromInnerServer(String params) {

        MxrRequest request = new MxrRequest(MxrRequest.Method.GET, params, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        stopLoadingAni();
                        if (com.syviria.oldapp.dreambook.util.server.ResponseHelper.isErrorResponse(response, getActivity())) {
                            mPageCount--;
                            return;
                        }

                        String body = Cryption.decryption(response.optString("Body"));
                        List<StoreBook> listItems = new ArrayList<StoreBook>();
                        JSONObject dataObj = null;
                        try {
                            dataObj = new JSONObject(body);
                            JSONArray content = dataObj.optJSONArray("list");
                            hasNextPage = dataObj.optBoolean("hasNextPage");

                            if (content.length() == 0) {
                                mKey = 1;
                                showNoRsltView(R.string.no_book, true);
                            } else {
                                for (int i = 0; i < content.length(); i++) {
                                    StoreBook item = ARUtil.getInstance().parseStoreBook(content.optJSONObject(i));
                                    listItems.add(item);
                                }
                                if (!hasNextPage) {
                                    mRecyclerView.setNoMore(true);
                                    mRecyclerView.setLoadingMoreEnabled(false);
                                } else {
                                    mRecyclerView.loadMoreComplete();
                                    mPageCount++;
                                }
                                if (listItems != null) {
                                    mListItems.addAll(listItems);
                                    refreshBookState();
                                    showRsltView();
                                    mSearchAdapter.notifyDataSetChanged();
                                }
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
                stopLoadingAni();
                // A failed load-more keeps the books shown and completes the footer.
                if (mListItems.isEmpty()) {
                    mKey = 2;
                    showNoRsltView(R.string.get_resource_error, false);
                } else {
                    mRecyclerView.loadMoreComplete();
                }
                MxrRequest.timeOutError(getActivity(), error);

            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Requests completions for mClickKeyWord. Only a suggester key equal to the current keyword
     * fills the lead list; each other key hides it, so with several keys the last key visited
     * decides visibility. Example: keys {"ab"} with keyword "ab" show the terms under
     * "suggestions".
     */
    private void getSearchLeadKeyWords() {
        String address = null;

        try {
            address = URLS.GET_SEARCH_LEAD + "?q=" + URLEncoder.encode(mClickKeyWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        MxrRequest request = new MxrRequest(MxrRequest.Method.GET, address, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject json) {
                if (com.syviria.oldapp.dreambook.util.server.ResponseHelper.isErrorResponse(json, getActivity())) {
                    return;
                }
                String body = Cryption.decryption(json.optString("Body"));
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(body);
                    JSONObject responseHeader =
                            jsonObject.optJSONObject("responseHeader");
                    // Only status 0 is handled; any other status leaves the lead list as it was.
                    int status = responseHeader.optInt("status");

                    if (status == 0) {
                        List<String> searchLeadList = new ArrayList<String>();
                        JSONObject suggest = jsonObject.optJSONObject("suggest");
                        JSONObject bookNameSuggester = suggest.optJSONObject("bookNameSuggester");
                        Iterator<String> iterator = bookNameSuggester.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            //Note：此处是以键值来判断的
                            if (mClickKeyWord.equals(key) && !TextUtils.isEmpty(mClickKeyWord)) {
                                mLeadRecyclerView.setVisibility(View.VISIBLE);
                                JSONObject term = bookNameSuggester.optJSONObject(key);
                                JSONArray suggestions = term.optJSONArray("suggestions");
                                if (suggestions != null) {
                                    for (int i = 0; i < suggestions.length(); i++) {
                                        searchLeadList.add(
                                                suggestions.optJSONObject(i).optString("term"));
                                    }
                                }
                                // The adapter is created on the first result and reused after
                                // that, getting each new list through setList.
                                if (mSearchLeadAdapter == null) {
                                    mSearchLeadAdapter = new SearchLeadAdapter(getActivity(), searchLeadList);
                                    mSearchLeadAdapter.setOnSearchLeadItemClickListener(SearchBookFragment.this);
                                    mLeadRecyclerView.setAdapter(mSearchLeadAdapter);
                                } else {
                                    mSearchLeadAdapter.setList(searchLeadList);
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
            public void onErrorResponse(VolleyError volleyError) {
                // Any request error hides the lead list.
                mLeadRecyclerView.setVisibility(View.GONE);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Reuses the no-result view as a loading state by swapping its icon and text and hiding the
     * suggestion parts.
     */
    private void searching() {
        mRLKeywordView.setVisibility(View.GONE);
        mNoRsltView.setVisibility(View.VISIBLE);
        mSuggestionLayout.setVisibility(View.GONE);
        mTxtNoRsltClick.setVisibility(View.GONE);
        mIvNoRstView.setBackgroundResource(R.drawable.icon_search_special_loading);
        mTxtNoRslt.setText(getResources().getString(R.string.searching));
    }

    @Override
    public void onReceiveMsg(String action, String guid, String taskGuid, String errcode, String errmsg) {

    }


    /**
     * Re-reads history from the application on every call and rebuilds the chips; an empty or null
     * history shows the empty text and image and hides the clear button.
     */
    private void showHistory() {

        if (mRLKeywordView != null) {
            mRLKeywordView.setVisibility(View.VISIBLE); // 总的View先显示出来
        }
        mNoRsltView.setVisibility(View.GONE);

        rlHistory.setVisibility(View.VISIBLE);

        ivClear.setVisibility(View.VISIBLE);

        // The cast requires the application to return an ArrayList or null.
        mSearchHistoryList = (ArrayList<String>) ((MainApplication) getActivity().getApplication()).getHistoryByKey("book");
        wtvHistory.removeAllViews();
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            tvNoHistory.setVisibility(View.VISIBLE);
            tvEmptyImg.setVisibility(View.VISIBLE);
            ivClear.setVisibility(View.GONE);
        } else {
            tvNoHistory.setVisibility(View.GONE);
            tvEmptyImg.setVisibility(View.GONE);
            ivClear.setVisibility(View.VISIBLE);
            for (String history : mSearchHistoryList) {
                TextView textView = new TextView(getActivity());
                textView.setText(history);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_register_13));
                textView.setTextColor(getResources().getColor(R.color.primary));
                wtvHistory.addView(textView);
            }
        }


    }

    /**
     * Called on submit, so the results are not covered by the history panel.
     */
    private void hideHistory() {
        ivClear.setVisibility(View.GONE);
        rlHistory.setVisibility(View.GONE);
    }

    /**
     * Stores null as the history, then redraws, which shows the empty state; addKeyWordToList
     * accepts the null list that results.
     */
    private void deleteHistory() {
        ((MainApplication) getActivity().getApplication()).setHistoryByKey("book", null);
        showHistory();
    }

}
