/*
 * Searches the books on the shelf by keyword and shows the matches in a three-column grid, keeping
 * their download progress current. A search from the keyboard's search action or the Enter key
 * queries the shelf database and copies each match's update date from the server list passed in
 * the intent. The result list is handed to the adapter on the UI thread, with an empty view shown
 * when nothing matches. The activity registers with the download manager in onCreate and
 * unregisters in onDestroy; download callbacks update the matching Book in the current results and
 * refresh the adapter on the UI thread. Through the adapter's callbacks a book can be queued for
 * download again or returned as the activity result.
 */
package com.syviria.oldapp.dreambook.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.ShelfSearchAdapter;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;
import com.syviria.oldapp.dreambook.view.RecycleViewDivider;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.model.BookDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as click listener, download-manager listener and the adapter's EditListener.
 */
public class ShelfBookSearchActivity extends AppCompatActivity implements View.OnClickListener,IDownloadListener
, ShelfSearchAdapter.EditListener{
    private EditText searchBookEdit;
    private ImageView clearInput;
    private ImageView cancelSearch;
    private RecyclerView mShelfSearchRecyclerView;
    /**
     * Replaced by a new list on each search rather than cleared. Download callbacks look books up
     * in whichever list is current.
     */
    private ArrayList<Book> mShelfItems = new ArrayList<>();
    private ShelfSearchAdapter shelfSearchAdapter;
    private LinearLayout emptyView ;
    /**
     * Server book details from the "listFromServer" intent extra; may be null, and each use in
     * this class checks for that.
     */
    public ArrayList<BookDetail> listFromServer;
    private LessonPresenter lessonPresenter;
    /**
     * Full percentage, set on a book only by onDownloadSuccessful.
     */
    private static final float FLOAT_100 = 100.0f;
    private RecycleViewDivider recycleViewDivider;
    private boolean show_soft_input = true;
    /**
     * Last searched text, kept so download queue updates can rerun the same search; null until the
     * first search.
     */
    private String keyword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf_book_search);
        // Paired with the unregister call in onDestroy.
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
        listFromServer = this.getIntent().getParcelableArrayListExtra("listFromServer");
        lessonPresenter = new LessonPresenter(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (show_soft_input) {
            searchBookEdit.setFocusable(true);
            searchBookEdit.requestFocus();
        } else {
            hideKeyboard(searchBookEdit);
        }
    }

    public void initView(){
        searchBookEdit=(EditText) findViewById(R.id.as_search_book_edit);
        clearInput=(ImageView) findViewById(R.id.as_clear);
        clearInput.setVisibility(View.GONE);
        cancelSearch=(ImageView) findViewById(R.id.imgBtnCancel);
        mShelfSearchRecyclerView = (RecyclerView) findViewById(R.id.as_recyclerView);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        // The adapter starts with the initial empty list; later results reach it only through
        // myNotify.
        shelfSearchAdapter =  new ShelfSearchAdapter(ShelfBookSearchActivity.this,mShelfItems,lessonPresenter);
        shelfSearchAdapter.setEditListener(this);
        GridLayoutManager manager = new GridLayoutManager(ShelfBookSearchActivity.this,3);
        mShelfSearchRecyclerView.setLayoutManager(manager);
        recycleViewDivider=new RecycleViewDivider(ShelfBookSearchActivity.this, GridLayoutManager.HORIZONTAL,
                2, getResources().getColor(R.color.color_EDEEF5));
        mShelfSearchRecyclerView.addItemDecoration(recycleViewDivider);
        setAdapter(mShelfSearchRecyclerView,shelfSearchAdapter);

        clearInput.setOnClickListener(this);
        cancelSearch.setOnClickListener(this);
        //搜索按钮监听，实现直接搜索操作
        searchBookEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. An empty box consumes it without
                // searching; other actions return false so default handling goes on.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    hideKeyboard(searchBookEdit);
                    keyword = searchBookEdit.getText().toString();
                    if(TextUtils.isEmpty(keyword)){
                        return true;
                    }else{
                        filterShelf(keyword);

                    }
                    return true;
                }
                return false;
            }
        });
        //监听回车键实现搜索操作
        searchBookEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only, so one Enter press gives one search. Returning false
                // leaves the key event to the EditText's own handling as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    hideKeyboard(searchBookEdit);
                    keyword = searchBookEdit.getText().toString();
                    if(!TextUtils.isEmpty(keyword)){
                        filterShelf(keyword);

                    }
                }
                return false;
            }
        });

        //输入内容时显示清除按钮
        searchBookEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The clear button shows only while the box holds text.
                if (!TextUtils.isEmpty(editable.toString())) {
                    clearInput.setVisibility(View.VISIBLE);
                } else {
                    clearInput.setVisibility(View.GONE);
                }
            }
        });
    }



    /**
     * An empty or null key gives an empty result. Otherwise the shelf search runs with type 2, and
     * each match takes the update date of the first server detail with the same GUID; a book with
     * no matching detail keeps its own.
     */
    public void filterShelf(String key) {

        // A new list, so the one the adapter shows is never emptied here, since download callbacks
        // call this off the UI thread; the new list reaches the adapter through myNotify.
        mShelfItems = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            mShelfItems = DBBookShelfManager.getInstance().searchShelfItem(this,2,key);
            if ((null != listFromServer && listFromServer.size() > 0) && (mShelfItems.size() > 0)) {
                for (Book book : mShelfItems) {
                    for (BookDetail detail : listFromServer) {
                        if (TextUtils.equals(detail.getBookGuid(), book.getGUID())) {
                            book.setUpdateDateFromServer(detail.getUpdateDate());
                            break;
                        }
                    }
                }
            }
        }
        // The Runnable reads the field when it runs, so it shows whichever list is current on the
        // UI thread at that moment.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shelfSearchAdapter.myNotify(mShelfItems);
                if(mShelfItems.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                    mShelfSearchRecyclerView.setVisibility(View.GONE);
                } else{
                    mShelfSearchRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }            }
        });

    }
    private void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {

        recyclerView.setAdapter(adapter);
        // Attaches mObserver, whose callbacks only call the base implementations.
        adapter.registerAdapterDataObserver(mObserver);
    }
    private RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);

        }
    };

    @Override
    public void onClick(View v) {

        if (MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.as_clear) {
            // Clearing the text also hides the clear button through the text watcher; the shown
            // results stay as they are.
            searchBookEdit.setText("");

        } else if (id == R.id.imgBtnCancel) {
            hideKeyboard(cancelSearch);
            finish();

        }

    }

    /**
     * Any view in the window works, since only its window token is used.
     */
    public void hideKeyboard(View view) {

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onUpdateQueueView() {

        // Repeats the last search. Before any search the keyword is null, so the results are
        // emptied and the empty view shown.
        filterShelf(keyword);
    }

    @Override
    public void onDownLoading(LoadInfor loadInfor) {

        if (loadInfor != null) {
            // Example: cached progress 5,000 of size 10,000 gives 50.0. Progress 12,000 is first
            // clamped to 10,000, giving 100.0, which is held at 99.9 so that 100 comes only from
            // onDownloadSuccessful. A size of 0 gives 0 instead of dividing by zero.
            long downloadProgress = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
            if (downloadProgress > loadInfor.getBookSize()) {
                downloadProgress = loadInfor.getBookSize();
            }
            float downloadPercent = loadInfor.getBookSize() == 0 ? 0f : downloadProgress * FLOAT_100 / loadInfor.getBookSize();
            if (downloadPercent > 99.9f) {
                downloadPercent = 99.9f;
            }

            changePercent(mShelfItems, loadInfor.getBookGUID(), downloadPercent);
        }
    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {
        if (loadInfor != null) {
            // Only the first book with that GUID in the current results is updated, and state 3 is
            // written both to the Book and to the database before the grid redraws. Downloads of
            // books not in the results are ignored.
            for (Book item : mShelfItems) {
                if (item != null && item.getGUID().equals(loadInfor.getBookGUID())) {
                    item.setDownloadPercent(FLOAT_100);
                    item.setLoadState(3);
                    //update the download state in the database
                    MXRDBManager.getInstance(this).updateDownloadStateForBook(item.getGUID(), 3);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shelfSearchAdapter.updataUI();
                        }
                    });
                    return;
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //unregister the download listener
        MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
    }
    /**
     * Sets load state 2 and the new percent on the first book with that GUID. A book without a
     * cover path takes it from its database copy when one exists. The adapter then redraws on the
     * UI thread.
     */
    private void changePercent(List<Book> data, String bookGuid, float percent) {
        for (Book item : data) {
            if (item != null && item.getGUID().equals(bookGuid)) {
                item.setDownloadPercent(percent);
                item.setLoadState(2);
                if (TextUtils.isEmpty(item.getCoverImagePath())) {
                    Book bookInfo = MXRDBManager.getInstance(this).getBook(item.getGUID());
                    if (bookInfo != null) {
                        item.setCoverImagePath(bookInfo.getCoverImagePath());
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shelfSearchAdapter.updataUI();
                    }
                });
                return;
            }
        }
    }
    /**
     * Called through the adapter; null books are ignored.
     */
    public void updateOneBook(Book book) {
        if (book != null)
            updateBook(book);
    }

    private void updateBook(Book book) {
        if (book != null) {
            // The book is dropped from the helper's checked-status books and its update flag
            // cleared before it is queued again.
            ShelfBookStatusCheckHelper.getInstance(this).removeBookFromCheckedStatusBooks(book.getGUID());
            book.setIsNeedUpdate(false);
            // ctrlRemoveItem gets true for a book already downloaded (state 3 or percent at least
            // 100) and false otherwise. Either way the book is then added back to the download
            // flow.
            if (book.getLoadState() == 3 || book.getDownloadPercent() >= 100) {
                // 取消下载再下载
                MXRDownloadManager.getInstance(this).ctrlRemoveItem(book.getGUID(), true);
            } else {
                MXRDownloadManager.getInstance(this).ctrlRemoveItem(book.getGUID(), false);
            }

            MXRDownloadManager.getInstance(this).addItemToFlow(book);
            MXRDownloadManager.getInstance(this).ctrlAddItemToFlow(book, false, 1);
            // Stores in the database the update date of the first server detail with this book's
            // GUID.
            if (null != listFromServer && listFromServer.size() > 0) {
                for (BookDetail detail : listFromServer) {
                    if (null != detail && TextUtils.equals(detail.getBookGuid(), book.getGUID())) {
                        Log.i("updateDateStr", "detail getUpdateDate = " + detail.getUpdateDate() + "-----------" + System.currentTimeMillis());
                        MXRDBManager.getInstance(this).setUpdateDate(book.getGUID(), detail.getUpdateDate());
                        break;
                    }
                }
            }
        }
    }
    /**
     * Does not close the screen. It sets RESULT_OK with the chosen GUID and records the server
     * update date for that book, as updateBook does.
     */
    @Override
    public void clickBook(Book book) {
        if (null != book) {
            setResult(RESULT_OK, new android.content.Intent().putExtra("guid", book.getGUID()));
            if (null != listFromServer && listFromServer.size() > 0) {
                for (BookDetail detail : listFromServer) {
                    if (null != detail && TextUtils.equals(detail.getBookGuid(), book.getGUID())) {
                        Log.i("updateDateStr", "clickBook name = " + detail.getBookName() + "-----------" + detail.getUpdateDate());
                        MXRDBManager.getInstance(this).setUpdateDate(book.getGUID(), detail.getUpdateDate());
                        break;
                    }
                }
            }
        }
    }
}
