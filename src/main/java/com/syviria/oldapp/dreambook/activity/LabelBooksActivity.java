/*
 * Shows a three-column, paged grid of store books for one tag, with each book's local download
 * state laid over it. getBooks fetches one page of a decrypted JSON list and appends it to mList,
 * which the adapter and the download callbacks share. onLoadMore moves to the next page until the
 * rows received reach the server's total. Download events from MXRDownloadManager, plus the local
 * database, merge progress and load state into mList by GUID, and the adapter refresh each of them
 * triggers goes through MyHandler. Item clicks either start unlock-and-download or open the book
 * detail screen.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.LabelBooksAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelBooksActivity extends ToolbarActivity implements View.OnClickListener, IDownloadListener, XRecyclerView.LoadingListener,LabelBooksAdapter.LabelBooksItemClickListener {


    /**
     * Message code that MyHandler turns into adapter.notifyDataSetChanged; the download callbacks
     * send it instead of touching the adapter directly.
     */
    private static final int HANDLER_BOOK_STATE_REFRESH = 0;
    public static final String TAGID = "tagID";
    public static final String TAGNAME = "tagName";
    private LinearLayout mLoadFailed;
    private TextView mTvLoadFailed;
    private RelativeLayout mRlLoading;
    private XRecyclerView mXrvBooks;


    private LabelBooksAdapter mAdapter;
    /**
     * Pages are 1-based and hold 9 rows, which fills three rows of the three-column grid.
     */
    private  int mPageIndex = 1;
    private int mPageSize = 9;

    /**
     * mCount is the server's "total" from the latest response, and mLoadCount is the number of
     * rows received over all pages; onLoadMore compares the two to decide whether another page
     * exists.
     */
    private int mTagID, mCount, mLoadCount;
    private String mTagName;
    /**
     * One list is appended to across pages and handed to the adapter, so state changes made here
     * by the download callbacks show up after a notify, with no copying.
     */
    private List<StoreBook> mList;
    private MyHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_books_layout);
        // initIntent must run before initView because the toolbar title is set from mTagName, and
        // initData must run before initListener so that mList and mHandler exist before download
        // callbacks can arrive.
        initIntent();
        initView();
        initData();
        initListener();
    }

    private  void initIntent(){
        Intent intent = getIntent();
        // With no tag extra the ID is -1, and that value goes straight into the request path.
        mTagID = intent.getIntExtra(TAGID,-1);
        mTagName = intent.getStringExtra(TAGNAME);
    }

    private void initView(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(mTagName);
        mLoadFailed = (LinearLayout) findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mXrvBooks = (XRecyclerView) findViewById(R.id.xrv_books);

        mXrvBooks.setLoadingMoreFooterText("");
        mXrvBooks.setLoadingMoreProgressStyle(2);
        mXrvBooks.setLoadingListener(this);
        // Only load-more is active: scrolling to the footer calls onLoadMore, while
        // pull-to-refresh, and with it onRefresh, never fires.
        mXrvBooks.setPullRefreshEnabled(false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        mXrvBooks.setLayoutManager(gridLayoutManager);
    }

    private  void initData(){
        mList = new ArrayList<>();
        // Handler's no-argument constructor binds to the looper of the current thread, which is
        // the main thread here in onCreate, so refresh messages are handled there.
        mHandler = new MyHandler(this);
        mRlLoading.setVisibility(View.VISIBLE);
        getBooks();
    }

    private void initListener(){
        // Registration lasts until onDestroy unregisters the same instance.
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
        mTvLoadFailed.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // The search icon is routed to this activity's onClick, where its view ID selects the
        // search screen.
        searchView.findViewById(android.support.v7.appcompat.R.id.search_button).setOnClickListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs, for both the search icon and the
        // retry text.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.search_button) {
            startActivity(new Intent(this, BookSearchActivity.class));
            overridePendingTransition(R.anim.anim_login_up, 0);
        } else if (id == R.id.tv_load_failed) {
            // Retry asks again for the current mPageIndex and shows the spinner until getBooks
            // finishes.
            mRlLoading.setVisibility(View.VISIBLE);
            getBooks();

        }
    }


    private void getBooks(){

        // When offline, no request is made; after a 2-second delay the spinner is hidden and the
        // failure view is shown, and that view's retry text leads back here.
        if(!MethodUtil.getInstance().checkNetwork(this)){
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRlLoading.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                }
            },2000);
            return;
        }

        // Example: tag 12 on page 2 gives GET_BOOKS_BY_TAGID + "/12?page=2&rows=9".
        String path = URLS.GET_BOOKS_BY_TAGID + "/" + mTagID + "?page=" + mPageIndex + "&rows=" + mPageSize;
        MxrRequest request = new MxrRequest(Request.Method.GET, path, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Stopping the load-more footer first ensures it stops on the error-body path and
                // the parse path alike.
                mXrvBooks.loadMoreComplete();
                if(ResponseHelper.isErrorResponse(response,LabelBooksActivity.this)){
                    mRlLoading.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                    return;
                }

                // The payload sits encrypted under "Body"; once decrypted it is a JSON object with
                // "total" and "list".
                String body = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject object = new JSONObject(body);
                    mCount = object.optInt("total");
                    JSONArray array = object.optJSONArray("list");
                    if(array !=null && array.length() > 0){
                        // Rows are counted before parsing, so a page of 9 adds 9 even if later
                        // items fail to map.
                        mLoadCount +=array.length();
                        for (int i = 0; i < array.length(); i++) {
                            StoreBook book = new StoreBook();
                            JSONObject item = array.optJSONObject(i);
                            book.setBookCategory(item.optInt("bookCategory"));
                            book.setCoverImagePath(JSONObjectHelper.optString(item,"bookCoverURL"));
                            // The icon path is the encoded cover URL followed by a date string
                            // built from the book's create date.
                            book.setBookIconRealPath(MethodUtil.getInstance().encode(book.getCoverImagePath())
                                    + ARUtil.getInstance().getDateString(book.getCreateDate()));
                            book.setGUID(JSONObjectHelper.optString(item,"bookGUID"));
                            book.setBookName(JSONObjectHelper.optString(item,"bookName"));
                            mList.add(book);
                        }
                    }
                    // Database states are merged into the new rows before the adapter draws them,
                    // so books already downloaded appear with their state on first display.
                    refreshBookState();
                    // The adapter and its click listener are set up only once, on the first
                    // successful page; later pages only notify.
                    if(mAdapter !=null){
                        mAdapter.notifyDataSetChanged();
                    }else{
                        mAdapter = new LabelBooksAdapter(LabelBooksActivity.this, mList);
                        mXrvBooks.setAdapter(mAdapter);
                        mAdapter.setOnLabelBooksItemClickListener(LabelBooksActivity.this);
                    }
                    mLoadFailed.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLoadFailed.setVisibility(View.VISIBLE);
                }finally {
                    // The spinner is hidden on the success path and on a JSON failure alike.
                    mRlLoading.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mXrvBooks.loadMoreComplete();
                mRlLoading.setVisibility(View.GONE);
                mLoadFailed.setVisibility(View.VISIBLE);
                MxrRequest.timeOutError(LabelBooksActivity.this,error);
            }
        });
        VolleyManager.getInstance().addRequest(request);

    }

    @Override
    public void onUpdateQueueView() {
        refreshBookState();
        // refreshBookState updates mList at once, and the adapter refresh is queued for the
        // handler's thread.
        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    @Override
    public void onDownLoading(LoadInfor load) {
        if (load == null) {
            return;
        }
        long progress = DownloadHelper.getInstance().getCachedProgressData(load.getBookGUID());
        // Progress is clamped to the book size and the percent is capped at 99.9, so only
        // onDownloadSuccessful sets 100. For example, size 2000 with 1000 cached gives 50.0, and
        // 2500 cached clamps to 2000 and gives 99.9; a size of 0 gives 0.
        if(progress > load.getBookSize()){
            progress = load.getBookSize();
        }
        float percent = load.getBookSize() == 0 ? 0f : (progress * 100.0f) / load.getBookSize();
        if(percent>99.9f){
            percent =99.9f;
        }
        for (int i=0;i<mList.size();i++) {
            StoreBook book = mList.get(i);
            // Books already in state 3, the state paired with 100 percent, are skipped, so late
            // progress events cannot pull them back to state 2.
            if (book.getLoadState() == 3) {
                continue;
            }
            if (load.getBookGUID().equals(book.getGUID())) {
                book.setDownloadPercent(percent);
                book.setLoadState(2);
                break;
            }
        }
        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    @Override
    public void onDownloadSuccessful(LoadInfor load) {

        for (int i=0;i<mList.size();i++) {
            StoreBook book = mList.get(i);
            // If the matching book is already in state 3, the method returns without sending a
            // refresh message.
            if (book.getGUID().equals(load.getBookGUID())) {
                if (book.getLoadState() == 3) {
                    return;
                }
                book.setDownloadPercent(100.0f);
                book.setLoadState(3);
                break;
            }
        }
        mHandler.sendEmptyMessage(HANDLER_BOOK_STATE_REFRESH);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Example: a total of 20 loads as 9, 9 and 2 rows; after the third page mLoadCount is 20,
        // so further load-more calls only stop the footer.
        if(mLoadCount < mCount){
            mPageIndex ++;
            getBooks();
        }else{
            mXrvBooks.loadMoreComplete();
        }

    }

    @Override
    public void onDownloadItemClick(int pos) {
        // Adapter positions are shifted down by one and clamped at zero, so position 1 maps to
        // mList index 0 and position 0 also maps to index 0.
        int position = pos -1;
        if(position<0){
            position =0;
        }
        StoreBook book = mList.get(position);
        if(book !=null){

            // When the book is already in the database, the list's percent and state are copied
            // onto the stored Book, which then goes to UnlockBook.
            if(MXRDBManager.getInstance(this).isBookExist(book.getGUID())){
                Book b = MXRDBManager.getInstance(this).getBook(book.getGUID());
                b.setDownloadPercent(book.getDownloadPercent());
                b.setLoadState(book.getLoadState());
                new UnlockBook(this, b).unLockAndDownload(0);
            }else{
                // Otherwise the full detail is fetched first; its state is then merged from the
                // database with the same rules as refreshBookState, and only then is
                // unlock-and-download started.
                BookDetailUtils.getBookDetail(book.getGUID(), new BookDetailUtils.BookDetail() {
                    @Override
                    public void onDetailSuccess(Book book) {
                        List<Book> list = MXRDBManager.getInstance(LabelBooksActivity.this).getAllBooks();
                        if(list !=null && list.size()>0){
                            for(Book b:list){
                                if(b.isNeedUpdate()){
                                    b.setLoadState(-2);
                                }
                                if(b.getGUID().equals(book.getGUID())){
                                    if(b.getDownloadPercent() >= 100){
                                        book.setLoadState(3);
                                    }else{
                                        resetDownloadPercent(b);
                                        book.setLoadState(b.getLoadState());
                                    }
                                    book.setDownloadPercent(b.getDownloadPercent());
                                }
                            }
                        }
                        new UnlockBook(LabelBooksActivity.this, book).unLockAndDownload(0);
                    }

                    @Override
                    public void onDetailFailed(VolleyError error) {

                    }
                },false);
            }
        }
    }

    @Override
    public void onBookCoverItemClick(int pos) {
        int position = pos -1;
        if(position<0){
            position =0;
        }
        StoreBook book = mList.get(position);
        if(book !=null){
            ARUtil.getInstance().goBookDetailActivity(this, book, 0, false);
        }
    }

    /**
     * For each stored book whose GUID matches a row in mList, the row gets state 3 if the stored
     * percent is at least 100, and otherwise gets the stored state with a percent recomputed from
     * cached progress. This is O(stored books × list rows).
     */
    private void refreshBookState() {
        List<Book> list = MXRDBManager.getInstance(this).getAllBooks();
        if(list !=null && list.size()>0){
            for(Book b:list){
                // Books needing an update take state -2, but at 100 percent the next branch still
                // sets state 3 on the list row.
                if(b.isNeedUpdate()){
                    b.setLoadState(-2);
                }
                for(StoreBook book:mList){
                    if(b.getGUID().equals(book.getGUID())){
                        if(b.getDownloadPercent() >= 100){
                            book.setLoadState(3);
                        }else{
                            resetDownloadPercent(b);
                            book.setLoadState(b.getLoadState());
                        }
                        book.setDownloadPercent(b.getDownloadPercent());
                    }
                }
            }
        }
    }

    /**
     * Recomputes the percent on the given Book from cached bytes without the 99.9 cap used in
     * onDownLoading: size 4000 with 1000 cached gives 25, and a cached size or book size of 0
     * gives 0.
     */
    private void resetDownloadPercent(Book book){

        if(book.getDownloadPercent() <100){
            long size  = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
            if(size > book.getBookSize()){
                size = book.getBookSize();
            }
            if(size ==0 || book.getBookSize() ==0 ){
                book.setDownloadPercent(0f);
            }else{
                book.setDownloadPercent(size*100f/book.getBookSize());
            }
        }else {
            book.setDownloadPercent(100f);
        }
    }

    private void handleMyMessage(Message message) {
        switch (message.what){
            case HANDLER_BOOK_STATE_REFRESH:
                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it
     * reachable, and messages that arrive after it is collected are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LabelBooksActivity> weakReference;

        private MyHandler(LabelBooksActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (weakReference.get() != null && message != null) {
                weakReference.get().handleMyMessage(message);
            }
        }
    }
}
