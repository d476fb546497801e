/*
 * Shows the color-egg books from the local database in a three-column grid, where the user can
 * reorder, select, delete and update them and follow their download and upload progress.
 * loadEggBooks reads the list on an IO thread and replaces mShelfItems on the main thread. The
 * adapter shares that list and the mEditItems selection map, and an adapter observer leaves the
 * screen whenever the list becomes empty. Update, download and upload managers call back into the
 * activity, which changes the matching Book objects in mShelfItems and then refreshes the adapter.
 * Listeners are registered in onCreate and removed in onDestroy, and each onResume/onStop pair
 * records one page-time event.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.ShelfAdapter;
import com.syviria.oldapp.dreambook.adapter.ShelfEggAdapter;
import com.syviria.oldapp.dreambook.fragment.ShelfFragment;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusShelfChange;
import com.syviria.oldapp.dreambook.model.BusShelfUpdatePoint;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.MemoryNotEnoughCallback;
import com.syviria.oldapp.dreambook.model.UploadInfo;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.CollectUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;
import com.syviria.oldapp.dreambook.util.upload.IUploadListener;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.syviria.oldapp.dreambook.view.touchhelper.OnStartDragListener;
import com.syviria.oldapp.dreambook.view.touchhelper.SimpleItemTouchHelperCallback;
import com.syviria.oldapp.dreambook.view.widget.ShelfMenu;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShelfEggActivity extends ToolbarActivity implements ShelfFragment.MenuCallback, View.OnClickListener, MXRBookUpdateManager.IBookUpdateListener, OnStartDragListener, ShelfAdapter.EditListener, IUploadListener, IDownloadListener {

    /**
     * Static edit-mode flag that code outside this instance can read; editChange sets it and
     * onDestroy resets it to false.
     */
    public static boolean sIsEdit;
    private Toolbar mToolbar;
    private ViewGroup mMenuView;
    private RecyclerView mShelfRecyclerView;
    private ViewGroup mDeleteView;
    private ImageView mImageDelete;
    /**
     * Selected books keyed by string, handed as the same map object to the adapter in initView;
     * the delete flow empties it entry by entry, and the finish button clears it.
     */
    private HashMap<String, Book> mEditItems = new HashMap<>();
    /**
     * Backing list shared with the adapter; loadEggBooks replaces its contents, and the download,
     * upload and update callbacks change its Book objects in place.
     */
    private ArrayList<Book> mShelfItems = new ArrayList<>();
    private ShelfMenu mShelfMenu;
    /**
     * [完成]按钮
     */
    private LinearLayout mFinishView;
    private ItemTouchHelper mItemTouchHelper;
    private Dialog mCurrentDialog;
    private ShelfEggAdapter mShelfAdapter;
    private ImageView mPonitUpdate;
    /**
     * Shelf type passed to the adapter and checked in clickBook; only type 2 triggers the egg
     * order-index rewrite there.
     */
    private int mType = 2;
    /**
     * Read from the launching intent, with a default of 0, and passed to the adapter.
     */
    int eggIndex;

    private long startTime = 0;
    /**
     * Runs on the main thread; the 1002 message is sent by updateBook 300 ms after the book is
     * removed from the download manager.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    // queue the updated book for download again
                    if (msg.obj instanceof Book) {
                        Book bookitem = (Book) msg.obj;
                        MXRDownloadManager.getInstance(ShelfEggActivity.this).ctrlAddItemToFlow(bookitem, false, 1);
                    }
                    break;
            }
        }
    };
    /**
     * GUID of a book to open automatically once the list loads; openSearchEgg clears it so the
     * book opens only once.
     */
    private String searchGuid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shelf_egg);
        eggIndex = getIntent().getIntExtra("eggIndex", 0);
        searchGuid = getIntent().getStringExtra("searchGuid");
        // Toolbar setup comes before initView, and initView comes before loadEggBooks, because the
        // load callback uses the adapter and RecyclerView that initView creates.
        initToolBar();
        initView();
        registerListener();
        loadEggBooks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sIsEdit = false;
        unregisterListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initToolBar() {
        mShelfMenu = new ShelfMenu(this, this);
        mShelfMenu.setEggActivity(true);
        mPonitUpdate = findViewById(R.id.point_update);
        mMenuView = findViewById(R.id.shelf_menu);
        mFinishView = findViewById(R.id.tv_finish);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.back_arrow);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        mFinishView.setOnClickListener(this);
        mMenuView.setOnClickListener(this);
        MXRBookUpdateManager.getInstance().registerListener(this);
        // The red update point is shown if at least one book in the helper's checked-status list
        // has book type "4".
        List<Book> books = ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks();
        for (Book book : books) {
            if (book.getBookType().equals("4")) {
                mPonitUpdate.setVisibility(View.VISIBLE);
                break;//判断是否有最新状态的绘本
            }
        }
    }

    private void initView() {
        mDeleteView = findViewById(R.id.shelf_delete);
        mImageDelete = findViewById(R.id.tv_delete);
        mShelfRecyclerView = findViewById(R.id.recyclerView);
        //绘本架适配器初始化
        mShelfAdapter = new ShelfEggAdapter(this, mShelfItems);
        // The adapter gets this activity's own selection map, so selections made in the grid are
        // the entries that deleteSelectBooks later removes.
        mShelfAdapter.setEditItems(mEditItems);
        mShelfAdapter.setType(mType);
        mShelfAdapter.setEditListener(this);
        mShelfAdapter.setEggIndex(eggIndex);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mShelfRecyclerView.setLayoutManager(manager);
        mShelfRecyclerView.setAdapter(mShelfAdapter);
        // The observer is registered before the first load, so an empty result from loadEggBooks
        // already triggers checkEmpty and closes the screen.
        mShelfAdapter.registerAdapterDataObserver(mObserver);
        //添加拖动效果
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mShelfAdapter, true);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mShelfRecyclerView);

        getResources().getDimensionPixelSize(R.dimen.login_register_10);

        mImageDelete.setOnClickListener(this);
    }

    private void loadEggBooks() {
        Observable.create(new Observable.OnSubscribe<List<Book>>() {
            @Override
            public void call(Subscriber<? super List<Book>> subscriber) {
                // Emits a single list and never calls onCompleted; only onNext drives the
                // main-thread action below.
                subscriber.onNext(MXRDBManager.getInstance(ShelfEggActivity.this).getColorEggsIndex());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Book>>() {
            @Override
            public void call(List<Book> books) {
                // Replacing the contents instead of assigning a new list keeps the adapter, which
                // holds this list object, in sync.
                mShelfItems.clear();
                mShelfItems.addAll(books);
                mShelfAdapter.notifyDataSetChanged();
                // The search book is opened through a posted Runnable, so it runs later on the
                // main thread instead of inside this callback, after the data-change notification
                // has been queued for the grid.
                if (!books.isEmpty() && !TextUtils.isEmpty(searchGuid)) {
                    mShelfRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            openSearchEgg();
                        }
                    });
                }
            }
        });
    }

    private void openSearchEgg() {
        if (!TextUtils.isEmpty(searchGuid)) {
            Book book = MXRDBManager.getInstance(this).getBook(searchGuid);
            searchGuid = null;
            // indexOf depends on Book equality. The position is used as a child index of the
            // RecyclerView, which counts only the child views currently attached.
            int text = mShelfItems.indexOf(book);
            View selectview = mShelfRecyclerView.getChildAt(text);
            mShelfAdapter.clickBook(selectview, book);
        }
    }

    private void registerListener() {
        EventBus.getDefault().register(this);
        OttoBus.getInstance().register(this);
        MxrUploadManger.getInstance().registerUploadListener(this);
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
        MXRBookUpdateManager.getInstance().registerListener(this);
    }

    private void unregisterListener() {
        OttoBus.getInstance().unregister(this);
        MxrUploadManger.getInstance().unregisterUploadListener(this);
        MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
        MXRBookUpdateManager.getInstance().unregisterListener(toString());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribes to Book events on the main thread for EventBus registration; the body is empty.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Book book) {
    }

    public void showMenu() {
        mFinishView.setVisibility(View.GONE);
        mMenuView.setVisibility(View.VISIBLE);
    }

    public void showFinish() {
        mMenuView.setVisibility(View.GONE);
        mFinishView.setVisibility(View.VISIBLE);
    }

    /**
     * Called from every observer callback. An empty list, for example after deleting the last egg
     * book, finishes the screen through onBackPressed.
     */
    private void checkEmpty() {
        if (mShelfItems.isEmpty()) {
            onBackPressed();
        }
    }

    @Override
    public void edit() {
        DataStatistics.getInstance(this).pressEditButton();
        editChange(true);
    }

    @Override
    public void updateBook() {
        DataStatistics.getInstance(this).pressRenewbooks();
        showUpdateAllBookDialog();
    }

    @Override
    public void purchaseHistory() {
        DataStatistics.getInstance(this).myBuyHistroy();
        Intent intent = new Intent(this, PurchaseHistoryActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void makeBook() {
        DataStatistics.getInstance(this).pressDIYbookButton();
        startActivity(new Intent(this, DIYBookActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_delete) {
            // On confirm, the selection is deleted first, then other shelves are told through
            // BusShelfChange, and then the list is reloaded from the database; an empty reload
            // closes the screen through the observer.
            showDialog(R.string.tip_delete_book, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    ShelfEggActivity.this.deleteSelectBooks();
                    OttoBus.getInstance().post(new BusShelfChange());
                    dialog.dismiss();
                    loadEggBooks();
                }
            });
        } else if (id == R.id.tv_finish) {
            // Leaving edit mode hides the delete bar, and clearing the map drops any pending
            // selection.
            editChange(false);
            mEditItems.clear();
        } else if (id == R.id.shelf_menu) {
            DataStatistics.getInstance(this).Bookshelf_TopRightMenu_Click();
            if (!mShelfMenu.isShowing()) {
                // On displays taller than 2000 px the popup's vertical offset is the status bar
                // height plus twice login_register_25; otherwise it is the status bar height plus
                // login_register_30.
                if (getWindowManager().getDefaultDisplay().getHeight() > 2000) {
                    mShelfMenu.showAtLocation(mMenuView,
                            Gravity.RIGHT | Gravity.TOP,
                            getResources()
                                    .getDimensionPixelSize(R.dimen.login_register_10),
                            ARUtil.getInstance()
                                    .getStatusBarHeight(this)
                                    + getResources().getDimensionPixelSize(R.dimen.login_register_25) * 2);
                } else {
                    mShelfMenu.showAtLocation(mMenuView,
                            Gravity.RIGHT | Gravity.TOP,
                            getResources().getDimensionPixelSize(R.dimen.login_register_10),
                            ARUtil.getInstance().getStatusBarHeight(this) + getResources()
                                    .getDimensionPixelSize(R.dimen.login_register_30));
                }
                // Edit is offered in the menu only when at least one book is on the shelf.
                if (mShelfItems.isEmpty()) {
                    mShelfMenu.setEditEnable(false);
                } else {
                    mShelfMenu.setEditEnable(true);
                }
            }
        }
    }


    /**
     * Confirmation dialog that cannot be dismissed by back or outside touch. Its positive label is
     * always the delete_book string, whatever message resource is passed in.
     */
    private void showDialog(@StringRes int stringResId, MaterialDialog.SingleButtonCallback onPositive) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .content(getResources().getString(stringResId))
                .contentColor(getResources().getColor(R.color.text_normal_color))
                .positiveText(getResources().getString(R.string.delete_book))
                .positiveColor(getResources().getColorStateList(R.color.dialog_button_color_selector))
                .onPositive(onPositive)
                .negativeText(getResources().getString(R.string.cancel))
                .negativeColor(getResources().getColor(R.color.text_assistant_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    private void deleteSelectBooks() {
        // collectCancel must run before the loop, because the loop empties mEditItems and
        // collectCancel reads the GUIDs from it.
        collectCancel();
        Iterator<Map.Entry<String, Book>> iterator = mEditItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Book> next = iterator.next();
            Book value = next.getValue();
            DBBookShelfManager.getInstance().deleteBookAndData(this, value.getGUID());
            // Removing through the iterator empties the map while it is walked; when the loop
            // ends, no selection is left.
            iterator.remove();
        }
    }

    private void collectCancel() {
        // Collects the GUID of every selected book into one array for a single
        // CollectUtils.collectCancel call.
        List<String> guids = new ArrayList<>(mEditItems.size());
        for (Map.Entry<String, Book> next : mEditItems.entrySet()) {
            guids.add(next.getValue().getGUID());
        }
        CollectUtils.collectCancel(ShelfEggActivity.this, guids.toArray(new String[guids.size()]), null, null);
    }

    @Override
    public void onBookHasUpdate(final List<String> list) {
        // The callback may arrive off the main thread, so the flags and the adapter refresh are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a network connection, no book is flagged and the grid is not refreshed.
                if (MethodUtil.getInstance().checkNetwork(ShelfEggActivity.this)) {
                    for (String s : list) {
                        // Nested scan: every GUID in the update list is compared with every shelf
                        // book, and all matches get their update flag set.
                        for (Book book : mShelfItems) {
                            if (book.getGUID().equals(s)) {
                                book.setIsNeedUpdate(true);
                            }
                        }
                    }
                    mShelfAdapter.updataUI();
                }
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    public void dismissDialog() {
        // Only one managed dialog is kept in mCurrentDialog; the show methods call this first, so
        // a new dialog replaces a visible one.
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    public void showUpdateAllBookDialog() {
        dismissDialog();
        List<Book> books = ShelfBookStatusCheckHelper.getInstance(ShelfEggActivity.this).getCheckedStatusBooks();
        // When the helper has no checked-status books, no dialog is shown.
        if (books.isEmpty()) {
            return;
        }
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(ShelfEggActivity.this);
        ((MaterialDialog) mCurrentDialog).setContent(getResources().getString(R.string.shelf_book_update, filterEggSize(books)));
        ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.NEGATIVE, getResources().getString(R.string.cancel));
        ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                mCurrentDialog.dismiss();
            }
        });
        ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.POSITIVE, getResources().getString(R.string.all_update));
        ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                updateAllBook();
                mCurrentDialog.dismiss();

            }
        });
        mCurrentDialog.show();

    }

    /**
     * Counts books whose type is "4", ignoring case, by starting from the list size and
     * subtracting the others; for example, 5 books of which 2 have a different type give 3.
     */
    private int filterEggSize(List<Book> books) {
        int siz = books.size();
        for (Book book : books) {
            if (!"4".equalsIgnoreCase(book.getBookType())) {
                siz--;
            }
        }

        return siz;
    }

    public void showNeedUpdateBookDialog(final Book book) {
        dismissDialog();
        // A null book returns early, but any dialog that was open has already been dismissed.
        if (book == null) {
            return;
        }

        List<Book> books = ShelfBookStatusCheckHelper.getInstance(ShelfEggActivity.this).getCheckedStatusBooks();
        // When the checked list is empty, the helper loads the local update state and the list is
        // read again, so the count reflects stored data.
        if (books.isEmpty()) {
            ShelfBookStatusCheckHelper.getInstance(ShelfEggActivity.this).loadLocalUpdate(ShelfEggActivity.this);
            books = ShelfBookStatusCheckHelper.getInstance(ShelfEggActivity.this).getCheckedStatusBooks();
        }
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(ShelfEggActivity.this);
        ((MaterialDialog) mCurrentDialog).setContent(getResources().getString(R.string.shelf_book_update, filterEggSize(books)));
        ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.NEGATIVE, getResources().getString(R.string.only_this_book));
        ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                updateBook(book);
                mCurrentDialog.dismiss();
            }
        });
        ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.POSITIVE, getResources().getString(R.string.all));
        ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                updateAllBook();
                mCurrentDialog.dismiss();

            }
        });
        mCurrentDialog.show();
    }

    private void updateAllBook() {
        // Works on a copy, because each updateBook call removes that book from the helper's
        // checked-status list.
        List<Book> books = new ArrayList<>();
        books.addAll(ShelfBookStatusCheckHelper.getInstance(ShelfEggActivity.this).getCheckedStatusBooks());
        for (Book book : books) {
            // Only books of type "4", matched case-sensitively here, are updated.
            if (book.getBookType().equals("4")) {
                updateBook(book);
            }
        }
    }

    private void updateBook(final Book book) {
        if (book != null) {
            // Copies the creation date from the stored record, so the re-queued book keeps its
            // original date.
            Book oldBook = MXRDBManager.getInstance(ShelfEggActivity.this).getBook(book.getGUID());
            if (null != oldBook) {
                book.setCreateDate(oldBook.getCreateDate());
            }
            ShelfBookStatusCheckHelper.getInstance(ShelfEggActivity.this).removeBookFromCheckedStatusBooks(book.getGUID());
            book.setIsNeedUpdate(false);
            resetUpdateState(book.getGUID());
            // Tells other shelf views that this GUID no longer needs its update mark.
            OttoBus.getInstance().post(new BusShelfUpdatePoint(book.getGUID()));
            // The second argument to ctrlRemoveItem is true when the book counts as finished: load
            // state 3 or a download percent of at least 100.
            if (book.getLoadState() == 3 || book.getDownloadPercent() >= 100) {
                MXRDownloadManager.getInstance(this).ctrlRemoveItem(book.getGUID(), true);
            } else {
                MXRDownloadManager.getInstance(this).ctrlRemoveItem(book.getGUID(), false);
            }
            // The re-queue is sent 300 ms later as message 1002; mHandler then adds the book back
            // to the download flow on the main thread.
            mToolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1002;
                    message.obj = book;
                    mHandler.sendMessage(message);
                }
            }, 300);
        }

    }


    /**
     * Removes the GUID from the checked list and hides the toolbar's update point once no checked
     * book remains.
     */
    public void resetUpdateState(String guid) {
        ShelfBookStatusCheckHelper.getInstance(ShelfEggActivity.this).removeBookFromCheckedStatusBooks(guid);
        if (ShelfBookStatusCheckHelper.getInstance(ShelfEggActivity.this).getCheckedStatusBooks().isEmpty()) {
            mPonitUpdate.setVisibility(View.GONE);
        }
    }

    public void showBookNotEnoughMemDialog(final Book b) {
        dismissDialog();
        // The same flag object is given to the dialog factory and to the positive callback, so
        // both read and write one shared value.
        AtomicBoolean subMemoryFlag = new AtomicBoolean();
        mCurrentDialog = MaterialDialogUtil.getBookNotEnoughMemDialog(this, subMemoryFlag);
        ((MaterialDialog) mCurrentDialog).getBuilder().onPositive(new MemoryNotEnoughCallback.SubMemoryNotEnoughCallback(ShelfEggActivity.this, subMemoryFlag) {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The parent callback's handling runs first, and then the book is opened.
                super.onClick(dialog, which);
                ARUtil.getInstance().openBook(b, ShelfEggActivity.this);
            }
        });
        mCurrentDialog.show();
    }

    /**
     * Every full change, insert or remove on the adapter calls checkEmpty; range changes and moves
     * are not observed.
     */
    private RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkEmpty();
        }
    };

    @Override
    public void editChange(boolean change) {
        if (change) {

            sIsEdit = true;
            // Entering edit mode shows the delete bar only if books were already selected;
            // otherwise checkItem shows it later.
            if (!mEditItems.isEmpty()) {
                mDeleteView.setVisibility(View.VISIBLE);
            }
            mShelfAdapter.updataUI();
            showFinish();
        } else {
            sIsEdit = false;
            mDeleteView.setVisibility(View.GONE);
            mShelfAdapter.updataUI();
            showMenu();
        }
    }

    @Override
    public void checkItem(HashMap<String, Book> items) {
        // Does nothing until initView has looked up the delete bar.
        if (mDeleteView == null) {
            return;
        }
        // The delete bar is shown exactly when the adapter reports a non-empty selection.
        if (items.isEmpty()) {
            mDeleteView.setVisibility(View.GONE);
        } else {
            mDeleteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickBook(Book book) {
        // Moves the clicked book to the front of the list; a book not yet in the list is simply
        // inserted at position 0.
        if (mShelfItems.contains(book)) {
            mShelfItems.remove(book);
        }
        mShelfItems.add(0, book);
        if (mType == 2) {
            // Reads the stored type-2 shelf and takes its first book's order index minus one as
            // the base for rewriting the egg order. For example, a first orderIndex of 10 gives a
            // base of 9.
            ArrayList<Book> books=DBBookShelfManager.getInstance().getShelfItem(this, 2);
            Book firstBook=books.get(0);
            DBBookShelfManager.getInstance().updateOrderIndexEgg(this, mShelfItems, firstBook.getOrderIndex()-1);
            OttoBus.getInstance().post(new BusShelfChange());
        }

        mShelfAdapter.updataUI();
    }

    @Override
    public void onResume() {
        // Each resume starts a new timing window, with a new page model and a new click list,
        // which saveOneMinuteUserData submits in onStop.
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

    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;

    /**
     * Relies on onResume having created pageEventModel before onStop.
     */
    private void saveOneMinuteUserData() {
        pageEventModel.setName("ShelfEggActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    public void onDeleteBook(Book book) {
        // A single-book delete also removes the book's update-check entry, deletes its stored data
        // and tells other shelves through BusShelfChange.
        ShelfBookStatusCheckHelper.getInstance(this).removeBookFromCheckedStatusBooks(book.getGUID());
        DBBookShelfManager.getInstance().deleteBookAndData(this, book.getGUID());
        OttoBus.getInstance().post(new BusShelfChange());
    }

    @Override
    public void onUpdateQueueView() {
        loadEggBooks();
    }

    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        if (loadInfor == null) {
            return;
        }
        // Progress comes from the downloader's cached byte count, not from loadInfor.
        long currentLen = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
        // The cached length is clamped to the book size. For example, 250 bytes cached for a
        // 200-byte book becomes 200, which gives 100 percent before the cap below.
        currentLen = currentLen > loadInfor.getBookSize() ? loadInfor.getBookSize() : currentLen;
        // A book size of zero yields 0 percent instead of dividing by zero.
        float percent = loadInfor.getBookSize() == 0 ? 0f : (currentLen * 100f) / loadInfor.getBookSize();
        // Progress is capped at 99.9, so 100 is reached only through onDownloadSuccessful.
        if (percent > 99.9f) {
            percent = 99.9f;
        }
        changePercent(mShelfItems.iterator(), loadInfor.getBookGUID(), percent);
    }

    /**
     * Marks every book with a matching GUID as loading (state 2) with the given percent, and fills
     * a missing cover path from the database record.
     */
    private void changePercent(Iterator<Book> iterator, String bookGUID, float percent) {
        while (iterator.hasNext()) {
            Book book = iterator.next();
            if (!book.getGUID().equals(bookGUID)) {
                continue;
            }
            book.setDownloadPercent(percent);
            book.setLoadState(2);
            if (TextUtils.isEmpty(book.getCoverImagePath())) {
                Book bookDB = MXRDBManager.getInstance(this).getBook(book.getGUID());
                if (null != bookDB) {
                    book.setCoverImagePath(bookDB.getCoverImagePath());
                }
            }
            // One adapter refresh is posted to the main thread for each matching book, whichever
            // thread reports progress.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShelfAdapter.updataUI();
                }
            });
        }
    }

    @Override
    public void onDownloadSuccessful(final LoadInfor loadInfor) {
        if (loadInfor == null) {
            return;
        }

        for (Book downloadInfor : mShelfItems) {
            // Books whose GUID differs are skipped; each match is set to 100 percent and load
            // state 3.
            if (downloadInfor != null && !downloadInfor.getGUID().equals(loadInfor.getBookGUID())) {
                continue;
            }
            downloadInfor.setDownloadPercent(100);
            downloadInfor.setLoadState(3);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mShelfAdapter.updataUI();
            }
        });
    }

    @Override
    public void onUploadProgress(String guid, long progress, long total, boolean success) {
        // The percent is computed in float; for example, 30 of 120 gives 25. It goes through the
        // same path as download progress, so the book is also shown in load state 2.
        float percent = (float) progress / total * 100f;
        changePercent(mShelfItems.iterator(), guid, percent);
    }

    @Override
    public void onUploadStateChange(List<UploadInfo> uploadInfors) {
        // Any change in upload state reloads the full list from the database.
        loadEggBooks();
    }
}
