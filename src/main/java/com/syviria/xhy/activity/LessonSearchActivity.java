/*
 * Runs a book search screen. Typing fetches suggestions, and a paged search runs when the user
 * picks a suggestion or history entry or presses the keyboard's search action. Its results fill a
 * three-column grid. The keyword and page fields are shared by the text watcher, the click
 * callbacks and the load-more callback. The isClick flag decides whether a text change fetches
 * suggestions, and isLoadMore decides whether the next search appends or restarts. The history,
 * suggestion, result and empty views are switched by showHistory, showEmpty and disEmpty, and each
 * searched keyword is saved to an application-wide history list under one fixed key.
 */
package com.syviria.xhy.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.network.BaseObserver;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.view.RecycleViewDivider;
import com.syviria.xhy.adapter.SearshBookAdapter;
import com.syviria.xhy.adapter.SearshHistoryAdapter;
import com.syviria.xhy.adapter.SearshSuggestAdapter;
import com.syviria.xhy.api.presenter.SearchPresenter;
import com.syviria.xhy.model.BookDetail;
import com.syviria.xhy.model.SearchResult;
import com.syviria.xhy.model.Suggest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * onCreate calls initView before initData because showHistory, reached from initData, sets
 * visibility on the views that initView binds.
 */
public class LessonSearchActivity extends XhyBaseActivity implements View.OnClickListener {
    TextView tvNoHistory;
    LinearLayout llEmpty;
    LinearLayout llHistory;
    RecyclerView recycllHistory;
    RecyclerView recycSuggest;
    RecyclerView recycResult;
    ImageView ivBack;
    ImageView ivClose;//清除按钮
    ImageView ivClear;
    EditText edSearch;


    SearshHistoryAdapter historyAdapter;
    SearshSuggestAdapter suggestAdapter;
    SearshBookAdapter bookAdapter;
    SearchPresenter searchPresenter;

    /**
     * Each list is handed to its adapter. mBookDetails keeps growing across load-more pages until
     * a new search clears it.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();
    private List<Suggest.SuggestionsBean> mSuggestionsBeans = new ArrayList<>();
    private List<BookDetail> mBookDetails = new ArrayList<>();
    /**
     * Holds the latest search response, which the load-more callback checks with isLast before
     * asking for another page.
     */
    SearchResult mSearchResult;

    /**
     * Holds the trimmed text from the watcher or the picked item, and is the value every search
     * and load-more request sends.
     */
    String keyword = "";
    int page = 1;
    /**
     * 21 items fill exactly seven rows of the three-column result grid.
     */
    int pageSize = 21;
    /**
     * While true, text changes caused by picking an item do not fetch suggestions. It is cleared
     * when a search result or error arrives.
     */
    boolean isClick = false;
    /**
     * Set by the load-more callback so the next search keeps the current page and list.
     */
    boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_search);
        initView();
        initData();
    }

    private void initView() {
        tvNoHistory = (TextView) findViewById(R.id.tvNoHistory);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setVisibility(View.GONE);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        edSearch = (EditText) findViewById(R.id.edSearch);
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        llHistory = (LinearLayout) findViewById(R.id.llHistory);
        recycllHistory = (RecyclerView) findViewById(R.id.recycllHistory);
        recycSuggest = (RecyclerView) findViewById(R.id.recycSuggest);
        recycResult = (RecyclerView) findViewById(R.id.recycResult);

        recycSuggest.setLayoutManager(new LinearLayoutManager(LessonSearchActivity.this));

        recycllHistory.setLayoutManager(new LinearLayoutManager(LessonSearchActivity.this));
        recycResult.setLayoutManager(new GridLayoutManager(LessonSearchActivity.this, 3));
        historyAdapter = new SearshHistoryAdapter(LessonSearchActivity.this, mSearchHistoryList);
        historyAdapter.setOnClick(new SearshHistoryAdapter.ClickCallback() {
            @Override
            public void selectPosition(int position) {
                // Set before setText so the afterTextChanged call that setText triggers does not
                // request suggestions for the picked keyword.
                isClick = true;
                recycllHistory.setVisibility(View.GONE);
                keyword = mSearchHistoryList.get(position);
                edSearch.setText(keyword);
                // Puts the caret after the last character of the filled-in keyword.
                edSearch.setSelection(keyword.length());
                hideKeyboard(edSearch);
                searchKeyword(keyword);
            }
        });

        recycllHistory.setAdapter(historyAdapter);

        suggestAdapter = new SearshSuggestAdapter(LessonSearchActivity.this, mSuggestionsBeans);
        suggestAdapter.setOnClick(new SearshSuggestAdapter.ClickCallback() {
            @Override
            public void selectPosition(int position) {
                isClick = true;
                recycSuggest.setVisibility(View.GONE);
                // Reads from mSuggestionsBeans, which showSuggest replaces with each response's
                // list before handing it to the adapter, so the position matches the row shown.
                keyword = mSuggestionsBeans.get(position).getTerm();
                hideKeyboard(edSearch);
                edSearch.setText(keyword);
                edSearch.setSelection(keyword.length());
                searchKeyword(keyword);
            }
        });

        recycSuggest.setAdapter(suggestAdapter);

        bookAdapter = new SearshBookAdapter(LessonSearchActivity.this, mBookDetails);
        bookAdapter.setLoadMore(new SearshBookAdapter.LoadMore() {
            @Override
            public void onLoadMore() {
                // When the last page has loaded this does nothing. Otherwise it advances the page
                // and sets isLoadMore so searchKeyword keeps the current list. For example, after
                // page 1 that is not last, page becomes 2 and its items are appended.
                if (mSearchResult.isLast()) {

                } else {
                    isLoadMore = true;
                    page++;
                    searchKeyword(keyword);
                }
            }
        });

        recycResult.setAdapter(bookAdapter);

        RecycleViewDivider divider = new RecycleViewDivider(LessonSearchActivity.this, LinearLayoutManager.HORIZONTAL, 2,
                getResources().getColor(R.color.color_EDEEF5));
        recycResult.addItemDecoration(divider);

        ivBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the keyboard search action always uses the current
                // trimmed text.
                keyword = s.toString().trim();
                // Text made only of spaces trims to empty and takes the else branch, hiding
                // suggestions and the close icon and showing history again.
                if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
                    if (!isClick) {
                        showSuggest(keyword);
                    }
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                    recycSuggest.setVisibility(View.GONE);
                    showHistory();
                }
            }
        });

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false on empty input leaves the action unconsumed after the toast.
                // True is returned only when a search has started.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.showMessage(LessonSearchActivity.this, "请输入搜索关键词");
                        return false;
                    } else {
                        hideKeyboard(edSearch);
                        recycSuggest.setVisibility(View.GONE);
                        searchKeyword(keyword);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initData() {
        searchPresenter = new SearchPresenter(this);
        showHistory();
    }

    private void searchKeyword(String search) {
        // Paired with disLoading in both onNext and onError, so the loading indicator is dismissed
        // whether the request succeeds or fails.
        showLoading();
        // The keyword is stored before the request, so a search that fails is still recorded.
        // Load-more calls pass the same keyword, which is already present and so adds nothing.
        addKeyWordToList(search);

        // Every call except a load-more restarts at page 1 with an emptied list, so results from an
        // earlier keyword are not mixed in.
        if (!isLoadMore) {
            page = 1;
            mBookDetails.clear();
            bookAdapter.setList(mBookDetails);
        }
        // Cleared right away so only the one call made from the load-more callback appends. Any
        // later search restarts at page 1.
        isLoadMore = false;
        searchPresenter.searchBooks(search, page, pageSize, new BaseObserver<SearchResult>(this) {
            @Override
            public void onNext(SearchResult searchResult) {
                disLoading();
                mSearchResult = searchResult;
                isClick = false;
                // A null response, null content or zero items hides the grid and shows the empty
                // layout.
                if (mSearchResult != null && mSearchResult.getContent() != null && mSearchResult.getContent().size() > 0) {
                    mBookDetails.addAll(mSearchResult.getContent());
                    bookAdapter.setList(mBookDetails);
                    recycResult.setVisibility(View.VISIBLE);
                    disEmpty();
                } else {
                    recycResult.setVisibility(View.GONE);
                    showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                disLoading();
                // On error the result list is left as it was. Only the loading state and the pick
                // flag are reset.
                isClick = false;
            }
        });

    }

    private void showSuggest(String keyword) {
        searchPresenter.suggest(keyword, new BaseObserver<Suggest>(this) {
            @Override
            public void onNext(Suggest suggestBean) {
                if (suggestBean != null && suggestBean.getSuggestions() != null && suggestBean.getSuggestions().size() > 0) {
                    mSuggestionsBeans = suggestBean.getSuggestions();
                    suggestAdapter.setList(mSuggestionsBeans);
                    recycSuggest.setVisibility(View.VISIBLE);
                } else {
                    recycSuggest.setVisibility(View.GONE);
                }
            }

            // Errors are ignored, leaving whatever suggestions were showing.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void showHistory() {
        // Reloads the stored list each time, replacing the in-memory one, so addKeyWordToList and
        // the history click callback work on the stored entries.
        mSearchHistoryList = MainApplication.getApplication().getHistoryByKey("book_jiaoan");
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            tvNoHistory.setVisibility(View.VISIBLE);
            ivClear.setVisibility(View.INVISIBLE);
            recycllHistory.setVisibility(View.GONE);
        } else {
            tvNoHistory.setVisibility(View.GONE);
            ivClear.setVisibility(View.VISIBLE);
            recycllHistory.setVisibility(View.VISIBLE);
            historyAdapter.setList(mSearchHistoryList);
        }
        // Whatever the history holds, the history panel is shown and the empty view, result grid
        // and suggestions are hidden.
        llHistory.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        recycResult.setVisibility(View.GONE);
        recycSuggest.setVisibility(View.GONE);
    }

    /**
     * Puts a new keyword at the front and leaves a keyword that is already present where it is.
     * With ten or more entries it drops the last one before adding, so a full list of ten stays at
     * ten. The result is written back to the application under the history key.
     */
    private void addKeyWordToList(String keyword) {
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            mSearchHistoryList = new ArrayList<>();
            mSearchHistoryList.add(0, keyword);
        } else {
            // On the first pass a missing keyword is added. Every later pass finds it and adds
            // nothing, so each call adds the keyword at most once.
            for (int i = 0; i < mSearchHistoryList.size(); i++) {
                boolean isHas = false;
                Iterator<String> iterator = mSearchHistoryList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(keyword)) {
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    if (mSearchHistoryList.size() > 9) {
                        mSearchHistoryList.remove(mSearchHistoryList.size() - 1);
                        mSearchHistoryList.add(0, keyword);
                    } else {
                        mSearchHistoryList.add(0, keyword);
                    }
                }
            }
        }
        MainApplication.getApplication().setHistoryByKey("book_jiaoan", mSearchHistoryList);
    }

    /**
     * Differs from disEmpty only in showing llEmpty. Both hide history and suggestions.
     */
    private void showEmpty() {
        llEmpty.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.GONE);
        recycSuggest.setVisibility(View.GONE);
    }

    private void disEmpty() {
        llEmpty.setVisibility(View.GONE);
        llHistory.setVisibility(View.GONE);
        recycSuggest.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivClose) {
            // Setting empty text also fires afterTextChanged, which already calls showHistory.
            edSearch.setText("");
            showHistory();
        } else if (id == R.id.ivClear) {
            edSearch.setText("");
            // The cleared list is stored so the showHistory call below reloads it as empty and
            // shows the no-history text.
            mSearchHistoryList.clear();
            MainApplication.getApplication().setHistoryByKey("book_jiaoan", mSearchHistoryList);
            showHistory();

        }

    }

    /**
     * Hides the soft keyboard for the given view's window, and does nothing if the input method
     * service is unavailable.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
