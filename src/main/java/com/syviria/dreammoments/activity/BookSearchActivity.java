/*
 * Lets the user pick one book, either from the books stored on the device or from a keyword search
 * on the server, and returns it to the calling screen as a result. On create it loads local books
 * from the database and drops some of them. It joins their GUIDs with ";" and posts them to fetch
 * star ratings, which are merged into the local Book objects. Typing filters the local list
 * through the adapter's filter. Submitting a query asks the server for results one page at a time
 * and converts each StoreBook into a Book. Clearing the text restores the local list saved in
 * ListUtil. All views share mBookList as the adapter's data, together with the paging fields
 * mPageCount, isLoadMore, isLoading and hasNextPage.
 */
package com.syviria.dreammoments.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.adapter.BookSearchAdapter;
import com.syviria.dreammoments.util.ListUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookSearchActivity extends ToolbarActivity implements View.OnClickListener,
        BookSearchAdapter.OnSearchRecyclerViewItemClickListener, SearchView.OnQueryTextListener, XRecyclerView.LoadingListener {

    /**
     * Books shown by the adapter. It is reassigned once in initData, before the adapter is built.
     * After that it is only cleared and refilled in place, never reassigned.
     */
    private List<Book> mBookList = new ArrayList<>();
    /**
     * Server results gathered across all pages of the current query. It is emptied when a new
     * query is submitted and on every text change. Each page response appends to it and then
     * rebuilds mBookList from the whole of it.
     */
    private List<StoreBook> mStoreBookList = new ArrayList<>();
    /**
     * Local book GUIDs joined by ";", for example "g1;g2;g3", sent as the "guids" parameter of the
     * star request.
     */
    private StringBuilder mStringBuild = new StringBuilder();
    /**
     * Next server page to request. It starts at 1, is reset to 1 for each submitted query,
     * advances only when a page reports hasNextPage, and stays put on an error response.
     */
    private int mPageCount = 1;
    private View mNoLocalBookView;
    private BookSearchAdapter mAdapter;
    private XRecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Taken from the last server page; when false, the load-more footer is switched off.
     */
    private boolean hasNextPage = false;
    /**
     * True only after a query is submitted, and false after any text change. onLoadMore only sends
     * a server request while it is true.
     */
    private boolean isLoadMore = false;
    /**
     * Set by onLoadMore and cleared only when a page arrives with more pages after it. While it is
     * true, clearing the search text delays restoring the local list by 500 ms.
     */
    private boolean isLoading = false;
    private RelativeLayout mRlLoading;
    private View mNoBookView;
    private InputMethodManager mImm;
    /**
     * Keyword of the last submitted query, reused for every later page of that query.
     */
    private String mSearchContent = "";
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search_layout);
        // The order matters: initData calls initBookListAdapter, which attaches the adapter to
        // mRecyclerView and toggles mNoLocalBookView. Both views must be set up first.
        initView();
        initRecyclerView();
        initData();
    }

    private void initView() {
        mNoBookView = findViewById(R.id.rl_parent);
        mNoLocalBookView = findViewById(R.id.tv_no_local_book);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);

        findViewById(R.id.tv_load_failed).setOnClickListener(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that comes too soon after the first, so finish is not run
                // twice.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                hideSoftKeyBoard();
                finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        OttoBus.getInstance().register(this);
        mBookList = MXRDBManager.getInstance(this).getAllBooks();
        // Filtering runs before the list is stored in ListUtil, so the saved local list never
        // holds the removed books.
        removeNotUploadBook();
        ListUtil.getInstance().setLocalBookList(mBookList);

        initBookListAdapter();

        // With no local books, the empty-state view is shown and no star request is sent.
        if (null == mBookList || mBookList.size() == 0) {
            mNoLocalBookView.setVisibility(View.VISIBLE);
        } else {
            mNoLocalBookView.setVisibility(View.GONE);
            // One book gives "g1"; three give "g1;g2;g3", with a separator only between GUIDs.
            if (mBookList.size() == 1) {
                mStringBuild.append(mBookList.get(0).getGUID());
            } else {
                mStringBuild.append(mBookList.get(0).getGUID());
                for (int i = 1; i < mBookList.size(); i++) {
                    mStringBuild.append(";" + mBookList.get(i).getGUID());
                }
            }
            getStarByBookGuid();
        }
    }

    private void initRecyclerView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.rv);
        // Pull-to-refresh is turned off, so the list only grows through load-more at the bottom.
        mRecyclerView.setLoadingMoreFooterText("");
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new ScrollListener());
    }

    private void initBookListAdapter() {
        if (null == mAdapter) {
            mAdapter = new BookSearchAdapter(this, mBookList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnSearchRecyclerViewItemClickListener(this);
        } else {
            mAdapter.notifyDataSetChanged();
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
            // Hides the keyboard when the list scrolls toward later items, so it does not cover
            // the results.
            if (dy > 0 && mAdapter != null) {
                hideSoftKeyBoard();
            }
        }
    }

    private void removeNotUploadBook() {
        Iterator<Book> it = mBookList.iterator();
        while (it.hasNext()) {
            Book book = it.next();
            // Drops books whose type is "200" and whose load state is -3, -4 or -5. The iterator's
            // remove is used because removing from the list during a for-each loop would throw
            // ConcurrentModificationException.
            if ("200".equals(book.getBookType()) && (-3 == book.getLoadState() || -4 == book.getLoadState() || -5 == book.getLoadState())) {
                it.remove();
            }
        }
    }

    /**
     * hide soft keyboard
     */
    private void hideSoftKeyBoard() {
        // Looked up lazily on the first call and reused afterwards.
        if (null == mImm) {
            mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // If no view has focus there is no window token to use, so nothing is hidden.
        if (getCurrentFocus() != null) {
            mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void stopLoadingAni() {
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
     * This view and showNoLocalBookInfoVisibility keep the two empty-state views from showing at
     * the same time.
     */
    public void showNoBookInfoVisible() {
        mNoBookView.setVisibility(View.VISIBLE);
        if (mNoLocalBookView.getVisibility() == View.VISIBLE) {
            mNoLocalBookView.setVisibility(View.GONE);
        }
    }

    public void showNoBookInfoGone() {
        mNoBookView.setVisibility(View.GONE);
    }

    public void showNoLocalBookInfoGone() {
        mNoLocalBookView.setVisibility(View.GONE);
    }

    public void showNoLocalBookInfoVisibility() {
        mNoLocalBookView.setVisibility(View.VISIBLE);
        if (mNoBookView.getVisibility() == View.VISIBLE) {
            mNoBookView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets paging for a fresh query. The next request asks for page 1, and the footer that a
     * previous last page turned off is turned back on. Results from the earlier query are dropped
     * both here and in ListUtil.
     */
    private void updateUI(String name) {
        mSearchContent = name;
        isLoadMore = true;
        mPageCount = 1;
        mRecyclerView.setNoMore(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        clearData();
        hideSoftKeyBoard();
        ListUtil.getInstance().clearSearchBookList();
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void clearData() {
        if (mStoreBookList != null && mStoreBookList.size() > 0) {
            mStoreBookList.clear();
        }
    }

    /**
     * get star by book guid
     */
    private void getStarByBookGuid() {
        // The spinner stays visible until a response or an error arrives.
        startLoading();

        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.GET_STAR_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // When mVisible is false, the response is discarded and only the spinner is
                // hidden.
                if(mVisible) {
                    if (ResponseHelper.isErrorResponse(response, BookSearchActivity.this)) {
                        stopLoadingAni();
                        return;
                    }

                    // The "Body" field is encrypted. Once decrypted, it is parsed as an array of
                    // objects, each holding "star" and "bookGuid".
                    String body = response.optString("Body");
                    String decryptionBody = Cryption.decryption(body);
                    try {
                        JSONArray jsonArray = new JSONArray(decryptionBody);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            int star = jsonArray.optJSONObject(i).optInt("star");
                            String bookGuid = jsonArray.optJSONObject(i).optString("bookGuid");
                            // Each rating is applied to every local book with a matching GUID, so
                            // duplicate GUIDs all get the same star value.
                            for (Book book : mBookList) {
                                if (book.getGUID().equals(bookGuid)) {
                                    book.setStar(star);
                                }
                            }
                        }

                        stopLoadingAni();
                        // Stores the list again with the stars merged in, so clearing the search
                        // text later (updateData) shows the ratings.
                        ListUtil.getInstance().setLocalBookList(mBookList);
                        if(mBookList.size() > 0){
                            showNoBookInfoGone();
                        }
                        initBookListAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    stopLoadingAni();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopLoadingAni();
                MxrRequest.timeOutError(BookSearchActivity.this,error);
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("guids", mStringBuild);
                return encryptionBody(bodyParams);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    private void startSearchFromServer() {
        String url = null;
        try {
            // For example, the query "red fox" on page 2 becomes "?keyWord=red+fox&page=2". Java
            // always supports UTF-8, so the catch below is not expected to run.
            url = URLS.SEARCH_HOME + "?keyWord=" + URLEncoder.encode(mSearchContent, "UTF-8") + "&page=" + mPageCount;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        MxrRequest request = new MxrRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // On an error response mPageCount is left unchanged, so the next load-more
                        // asks for the same page again.
                        if (ResponseHelper.isErrorResponse(response, BookSearchActivity.this)) {
                            stopLoadingAni();
                            mRecyclerView.loadMoreComplete();
                            return;
                        }
                        String body = response.optString("Body");
                        String jsonBody = Cryption.decryption(body);

                        List<StoreBook> listBooks = new ArrayList<>();
                        stopLoadingAni();

                        try {
                            JSONObject resultObj = new JSONObject(jsonBody);
                            JSONArray resultArray = resultObj.optJSONArray("list");

                            hasNextPage = resultObj.optBoolean("hasNextPage");
                            // An empty page shows the no-result view and leaves the current list
                            // as it is.
                            if (resultArray.length() == 0) {
                                showNoBookInfoVisible();
                            } else {
                                for (int i = 0; i < resultArray.length(); i++) {
                                    StoreBook storeBook = ARUtil.getInstance().parseStoreBook(resultArray.optJSONObject(i));
                                    listBooks.add(storeBook);
                                }

                                // On the last page the footer shows "no more" and load-more is
                                // switched off. Otherwise the page counter moves forward: page 1
                                // with hasNextPage true sets mPageCount to 2, and the next
                                // onLoadMore asks for page=2.
                                if (!hasNextPage) {
                                    mRecyclerView.setNoMore(true);
                                    mRecyclerView.setLoadingMoreEnabled(false);
                                } else {
                                    isLoading = false;
                                    mRecyclerView.loadMoreComplete();
                                    mPageCount++;
                                }
                                // The list is rebuilt from all gathered results, not just this
                                // page. Two pages of 10 items give 20 books. Only GUID, icon path,
                                // stars and name are copied into each Book.
                                mBookList.clear();
                                mStoreBookList.addAll(listBooks);
                                for(StoreBook storeBook : mStoreBookList){
                                    Book book = new Book();
                                    book.setGUID(storeBook.getGUID());
                                    book.setBookIconRealPath(storeBook.getBookIconRealPath());
                                    book.setStar(storeBook.getStars());
                                    book.setBookName(storeBook.getBookName());
                                    mBookList.add(book);
                                }
                                mNoLocalBookView.setVisibility(View.GONE);
                                mNoBookView.setVisibility(View.GONE);
                                // Search results are kept in ListUtil apart from the local list,
                                // which updateData restores later.
                                ListUtil.getInstance().setBookList(mBookList);
                                initBookListAdapter();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopLoadingAni();
                        mRecyclerView.loadMoreComplete();
                        MxrRequest.timeOutError(BookSearchActivity.this,error);
                    }
                });
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView =
                (SearchView) menu.findItem(R.id.search)
                        .getActionView();

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        // Styles the SearchView's inner text field, found by the appcompat id of its input box.
        android.support.v7.widget.SearchView.SearchAutoComplete text = (android.support.v7.widget.SearchView.SearchAutoComplete) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        text.setHintTextColor(getResources().getColor(R.color.search_color));
        text.setTextColor(getResources().getColor(R.color.white));
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        text.setHint(getResources().getString(R.string.search_book));

        // Opens the search field at once, so the user can type without tapping the icon.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(this);

        return true;
    }

    /**
     * Resets the paging state, shows the spinner and requests page 1 of the new keyword. Returning
     * true marks the submit as handled.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        updateUI(query);
        startLoading();
        startSearchFromServer();
        return true;
    }

    /**
     * Any edit stops server paging (isLoadMore false) and drops gathered server results. Non-empty
     * text filters locally, with the adapter switched out of server mode. Empty text restores the
     * local list, 500 ms later if a load-more was started, so that a late page response does not
     * overwrite the restored list.
     */
    @Override
    public boolean onQueryTextChange(final String newText) {
        isLoadMore = false;
        clearData();
        if (TextUtils.isEmpty(newText)) {
            stopLoadingAni();
            mRecyclerView.scrollToPosition(0);
            if(isLoading){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateData();
                    }
                }, 500);
            }else {
                updateData();
            }
        } else {
            if (null != mAdapter) {
                mAdapter.setSearchFromServer(false);
                mAdapter.getFilter().filter(newText);
            } else {
                mNoLocalBookView.setVisibility(View.VISIBLE);
            }
        }

        return true;
    }

    /**
     * Reads the local list saved in ListUtil, which includes the merged stars. It copies that list
     * into mBookList in place and shows or hides the empty-state views to match.
     */
    private void updateData() {
        List<Book> localBookList = ListUtil.getInstance().getLocalBookList();
        if (localBookList.size() > 0) {
            mNoLocalBookView.setVisibility(View.GONE);
            mNoBookView.setVisibility(View.GONE);
        } else {
            mNoLocalBookView.setVisibility(View.VISIBLE);
        }
        mBookList.clear();
        mBookList.addAll(localBookList);
        if (mAdapter != null) {
            mAdapter.setBookList(mBookList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
    }

    @Override
    public void onItemClick(View view, Object o) {
        // Adapter items come from mBookList, so the object is a Book. It is returned under the
        // "book" extra with PublishDynamicActivity.GET_BOOK_RESULT_CODE, and the screen closes.
        if (view.getId() == R.id.book_item) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Book book = (Book) o;
            bundle.putSerializable("book", book);
            intent.putExtras(bundle);
            setResult(PublishDynamicActivity.GET_BOOK_RESULT_CODE, intent);
            finish();
        }
    }

    /**
     * Pull-to-refresh is disabled in initRecyclerView, so this callback has nothing to do.
     */
    @Override
    public void onRefresh() {}

    /**
     * After a submit this requests page mPageCount of mSearchContent. While the user is typing,
     * the footer is switched off instead, since local filtering has no pages.
     */
    @Override
    public void onLoadMore() {
        isLoading = true;
        if (isLoadMore) {
            startSearchFromServer();
        } else {
            mRecyclerView.setLoadingMoreEnabled(false);
        }
    }
}
