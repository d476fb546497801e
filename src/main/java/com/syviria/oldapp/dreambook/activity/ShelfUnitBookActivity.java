/*
 * Shows the shelf books of one course, chosen by the courseId intent extra and leaving out books
 * whose type is "4", in a three-column grid, and closes itself when that list becomes empty.
 * loadUnitBooks reads the shelf on an io thread, then replaces mShelfItems on the main thread and
 * notifies the adapter. The adapter and this activity share the mShelfItems list and the
 * mEditItems selection map, and the adapter reports edits, clicks and deletes back through the
 * listener interfaces. Download, upload and update callbacks change fields on the Book objects
 * already in mShelfItems and then refresh the adapter. Listeners registered in onCreate are
 * removed in onDestroy, and shelf changes are announced to other screens with BusShelfChange on
 * the Otto bus.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.ShelfAdapter;
import com.syviria.oldapp.dreambook.adapter.ShelfUnitBookAdapter;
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShelfUnitBookActivity extends ToolbarActivity implements ShelfFragment.MenuCallback,
        View.OnClickListener, MXRBookUpdateManager.IBookUpdateListener, OnStartDragListener, ShelfAdapter.EditListener,
        IUploadListener, IDownloadListener {
    /**
     * Static, so it is shared by every instance; editChange sets it, and onDestroy resets it to
     * false so it does not stay true after this screen is gone.
     */
    public static boolean sIsEdit = false;

    /**
     * Selection map for edit mode; the same instance is handed to the adapter in initView, so
     * entries it adds are the ones deleteSelectBooks and collectCancel later read and clear.
     */
    private HashMap<String, Book> mEditItems = new HashMap<String, Book>();

    private ImageView mPonitUpdate;

    private ArrayList<Book> mShelfItems = new ArrayList<Book>();

    private RecyclerView mShelfRecyclerView;

    private ShelfUnitBookAdapter mShelfAdapter;

    /**
     * Never reassigned here, so the value 2 passed to the adapter, to getShelfItem and to the
     * check in clickBook is always the same.
     */
    private int mType = 2;

    private ItemTouchHelper mItemTouchHelper;

    private ViewGroup mDeleteView;

    private ImageView mImageDelete;

    private String searchGuid;

    private Dialog mCurrentDialog;
    private ViewGroup mMenuView;
    private LinearLayout mFinishView;
    private ShelfMenu mShelfMenu;
    private Toolbar mToolbar;

    /**
     * Runs checkEmpty after full changes, inserts and removals, so a reload or delete that leaves
     * mShelfItems empty closes the screen; range-changed and moved events are not overridden and
     * do not trigger the check.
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

    private TextView courseNameTxt;
    private String searchBookCourseName;
    int eggIndex;
    private int courseId = 0;
    private String courseName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_unit_book);
        // The extras are read before initView and loadUnitBooks, which use courseName and
        // courseId; a missing courseId defaults to 0.
        courseId = getIntent().getIntExtra("courseId", 0);
        courseName = getIntent().getStringExtra("courseName");
        searchGuid = getIntent().getStringExtra("searchGuid");
        searchBookCourseName = getIntent().getStringExtra("searchBookCourseName");
        // initView must run before loadUnitBooks, because the load callback calls
        // notifyDataSetChanged on mShelfAdapter and posts to mShelfRecyclerView.
        initToolBar();
        initView();
        registerListener();
        loadUnitBooks();
    }

    /**
     * 打开传入guid对应的书本，并显示传入的课程名
     */
    private void openSearchBook() {
        // Runs after each load; the first run opens the searched book and clears searchGuid, so
        // later reloads skip this branch.
        if (!TextUtils.isEmpty(searchGuid)) {
            Book book = MXRDBManager.getInstance(this).getBook(searchGuid);
            searchGuid = null;
            // indexOf relies on Book equality with the database copy, and the position is used as
            // a child index of the RecyclerView, which counts only views currently laid out.
            int position = mShelfItems.indexOf(book);
            View view = mShelfRecyclerView.getChildAt(position);
            mShelfAdapter.clickBook(view, book);
        }

        if (!TextUtils.isEmpty(searchBookCourseName)) {
            courseNameTxt.setText(searchBookCourseName);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static flag is reset here as well as by editChange(false), since the screen can be
        // closed while still in edit mode.
        sIsEdit = false;
        unregisterListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initToolBar() {
        mShelfMenu = new ShelfMenu(this, this);
        mShelfMenu.setEggActivity(false);
        mPonitUpdate = (ImageView) findViewById(R.id.point_update);
        mMenuView = (ViewGroup) findViewById(R.id.shelf_menu);
        mFinishView = (LinearLayout) findViewById(R.id.tv_finish);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.back_arrow);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back taps in quick succession are dropped by the shared double-click guard
                // before onBackPressed runs.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        mFinishView.setOnClickListener(this);
        mMenuView.setOnClickListener(this);
        MXRBookUpdateManager.getInstance().registerListener(this);

        // The update dot appears if any checked-status book has a type other than "4"; it is
        // hidden again only by resetUpdateState once that list is empty.
        List<Book> books = ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks();
        for (Book book : books) {
            if (!book.getBookType().equals("4")) {
                mPonitUpdate.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void initView() {
        mDeleteView = (ViewGroup) findViewById(R.id.shelf_delete);
        mImageDelete = (ImageView) findViewById(R.id.tv_delete);
        mShelfRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        courseNameTxt = (TextView) findViewById(R.id.fnb_course_name);
        courseNameTxt.setText(courseName);
        // The adapter gets the same list and map instances, so clearing or filling them here is
        // seen by the adapter on its next refresh.
        mShelfAdapter = new ShelfUnitBookAdapter(this, mShelfItems, this);
        mShelfAdapter.setEditItems(mEditItems);
        mShelfAdapter.setType(mType);
        mShelfAdapter.setEditListener(this);
        mShelfAdapter.setEggIndex(eggIndex);
        GridLayoutManager shelfLayoutManager = new GridLayoutManager(this, 3);
        mShelfRecyclerView.setLayoutManager(shelfLayoutManager);
        mShelfRecyclerView.setAdapter(mShelfAdapter);
        mShelfAdapter.registerAdapterDataObserver(mObserver);
        // The second argument to the callback is true; drag is started only from onStartDrag,
        // which the adapter calls with the held view holder.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mShelfAdapter, true);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mShelfRecyclerView);
        mImageDelete.setOnClickListener(this);
    }

    private void loadUnitBooks() {
        Observable.create(new Observable.OnSubscribe<List<Book>>() {
            @Override
            public void call(Subscriber<? super List<Book>> subscriber) {
                // Keeps a book only if its type is not "4" and its course id equals courseId; a
                // null or empty shelf gives an empty list, which after delivery closes the screen
                // through the observer.
                List<Book> list = DBBookShelfManager.getInstance().getShelfItem(ShelfUnitBookActivity.this, 2);
                List<Book> newList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).getBookType().equals("4")) {
                            if (list.get(i).getCourseId() == courseId) {
                                newList.add(list.get(i));
                            }

                        }
                    }
                }
                subscriber.onNext(newList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Book>>() {
            @Override
            public void call(List<Book> list) {
                // Clearing and refilling the same list instance rather than replacing it keeps the
                // adapter's reference valid.
                mShelfItems.clear();
                mShelfItems.addAll(list);
                mShelfAdapter.notifyDataSetChanged();
                // Runs once the loaded books are laid out, so the searched book has its view.
                if (!list.isEmpty()) {
                    mShelfRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            openSearchBook();
                        }
                    });
                }
            }
        });
    }

    private void registerListener() {
        OttoBus.getInstance().register(this);
        MxrUploadManger.getInstance().registerUploadListener(this);
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
        MXRBookUpdateManager.getInstance().registerListener(this);
    }

    /**
     * Each registration made in registerListener is undone here, so the singleton managers stop
     * calling back into a destroyed activity.
     */
    private void unregisterListener() {
        OttoBus.getInstance().unregister(this);
        MxrUploadManger.getInstance().unregisterUploadListener(this);
        MXRDownloadManager.getInstance(this).unregisterDownloadListener(toString());
        MXRBookUpdateManager.getInstance().unregisterListener(toString());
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
     * onBackPressed here finishes the screen as soon as the list is empty, including right after
     * an empty load.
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
        // On confirm, the selected books are deleted, other screens are told the shelf changed,
        // and the list is reloaded; if nothing remains, the reload closes the screen.
        if (id == R.id.tv_delete) {
            showDialog(R.string.tip_delete_book, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    deleteSelectBooks();
                    OttoBus.getInstance().post(new BusShelfChange());
                    dialog.dismiss();
                    loadUnitBooks();
                }
            });
        } else if (id == R.id.tv_finish) {
            // Leaving edit mode also clears the selection, so re-entering edit mode starts with
            // the delete bar hidden.
            editChange(false);
            mEditItems.clear();
        } else if (id == R.id.shelf_menu) {
            DataStatistics.getInstance(this).Bookshelf_TopRightMenu_Click();
            if (!mShelfMenu.isShowing()) {

                // On displays taller than 2000 pixels the popup is placed twice the
                // login_register_25 dimension below the status bar, otherwise one
                // login_register_30 below it, always login_register_10 from the right.
                if (this.getWindowManager().getDefaultDisplay().getHeight() > 2000) {
                    mShelfMenu.showAtLocation(mMenuView,
                            Gravity.RIGHT + Gravity.TOP,
                            this.getResources().getDimensionPixelSize(R.dimen.login_register_10),
                            ARUtil.getInstance().getStatusBarHeight(this) + this.getResources().getDimensionPixelSize(R.dimen.login_register_25) * 2);
                } else {
                    mShelfMenu.showAtLocation(mMenuView,
                            Gravity.RIGHT + Gravity.TOP,
                            this.getResources().getDimensionPixelSize(R.dimen.login_register_10),
                            ARUtil.getInstance().getStatusBarHeight(this) + this.getResources().getDimensionPixelSize(R.dimen.login_register_30));

                }
                // Edit is offered in the menu only while the shelf has books.
                if (mShelfItems.isEmpty()) {
                    mShelfMenu.setEditEnable(false);
                } else {
                    mShelfMenu.setEditEnable(true);
                }
            }
        }
    }

    private void showDialog(@StringRes int resId, MaterialDialog.SingleButtonCallback callback) {
        // The dialog cannot be dismissed by back or an outside touch, so only the delete or cancel
        // button closes it; the positive label is always the delete_book string whatever resId
        // says.
        new MaterialDialog.Builder(ShelfUnitBookActivity.this).cancelable(false).canceledOnTouchOutside(false)
                .content(getResources().getString(resId)).contentColor(getResources().getColor(R.color.text_normal_color))
                .positiveText(getResources().getString(R.string.delete_book))
                .positiveColor(getResources().getColorStateList(R.color.dialog_button_color_selector)).onPositive(callback)
                .negativeText(getResources().getString(R.string.cancel))
                .negativeColor(getResources().getColor(R.color.text_assistant_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).build().show();
    }


    private void deleteSelectBooks() {
        // collectCancel must run first: it reads mEditItems, which the loop below empties.
        collectCancel();
        Iterator<Map.Entry<String, Book>> iterator = mEditItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Book> entry = iterator.next();
            Book book = entry.getValue();
            DBBookShelfManager.getInstance().deleteBookAndData(this, book.getGUID());
            // Removing through the iterator avoids a ConcurrentModificationException, and because
            // the map is shared, the adapter's selection is cleared too.
            iterator.remove();
        }
    }

    private void collectCancel() {
        ArrayList<String> guids = new ArrayList<String>(mEditItems.size());
        Iterator<Map.Entry<String, Book>> iterator = mEditItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Book> entry = iterator.next();
            guids.add(entry.getValue().getGUID());
        }
        // Sends the GUIDs of every selected book in one call, with null for the last two
        // arguments; an empty selection sends an empty array.
        CollectUtils.collectCancel(this, guids.toArray(new String[guids.size()]), null, null);

    }

    @Override
    public void onBookHasUpdate(final List<String> bookTypes) {

        // 如果书架已打开判断哪本书更新, 展示新的书本封面更新按钮
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Offline, the update flags are not set at all, so no update badge appears until a
                // later call while connected.
                if (!MethodUtil.getInstance().checkNetwork(ShelfUnitBookActivity.this)) {
                    return;
                }
                // Each entry of bookTypes is matched against a book's GUID, and every matching
                // shelf book is flagged before one adapter refresh.
                for (String bookType : bookTypes) {
                    for (Book bookItem : mShelfItems) {
                        if (bookItem.getGUID().equals(bookType)) {
                            bookItem.setIsNeedUpdate(true);
                        }
                    }
                }
                mShelfAdapter.updataUI();

            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    public void dismissDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    public void showUpdateAllBookDialog() {
        // Only one dialog is kept in mCurrentDialog, so any one still showing is closed before it
        // is replaced.
        dismissDialog();
        List<Book> books = ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks();
        // With no checked-status books no dialog is shown, and the menu action does nothing
        // visible.
        if (!books.isEmpty()) {
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);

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
                    // Starts the update before dismissing; the double-click guard keeps a second
                    // fast tap from starting it twice.
                    updateAllBook();
                    mCurrentDialog.dismiss();
                }
            });

            mCurrentDialog.show();
        }
    }

    /**
     * Starts from the total and subtracts each book whose type is not "4" (ignoring case, with
     * null counted as not "4"), so it returns how many are type "4". Example: 5 books with 2 of
     * type "4" gives 5 - 3 = 2.
     */
    private int filterEggSize(List<Book> books) {
        int size = books.size();
        for (Book book : books) {
            if (!"4".equalsIgnoreCase(book.getBookType())) {
                size--;
            }
        }
        return size;
    }


    public void showNeedUpdateBookDialog(final Book book) {
        dismissDialog();
        if (book != null) {
            List<Book> books = ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks();
            // An empty checked list is rebuilt once from local data before the count is taken, so
            // the dialog may show 0 if that finds nothing.
            if (books.isEmpty()) {
                ShelfBookStatusCheckHelper.getInstance(ShelfUnitBookActivity.this).loadLocalUpdate(ShelfUnitBookActivity.this);
                books = ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks();
            }

            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);

            ((MaterialDialog) mCurrentDialog).setContent(getResources().getString(R.string.shelf_book_update, filterEggSize(books)));
            ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.NEGATIVE, getResources().getString(R.string.only_this_book));
            ((MaterialDialog) mCurrentDialog).getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // Updates only the book that was tapped; the positive button below updates
                    // every type "4" book instead.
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

    }

    private void updateAllBook() {
        List<Book> books = new ArrayList<>();
        // Iterates a copy, because each updateBook call removes its book from the helper's checked
        // list while the loop runs.
        books.addAll(ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks());
        for (Book item : books) {
            // Only books of type "4" are updated here, which is also the count filterEggSize shows
            // in the dialogs.
            if (item.getBookType().equals("4")) {
                updateBook(item);

            }
        }

    }


    private void updateBook(final Book book) {
        if (book != null) {
            // The creation date is copied from the stored record so the book re-added to the
            // download flow keeps its original date.
            Book db = MXRDBManager.getInstance(ShelfUnitBookActivity.this).getBook(book.getGUID());
            if (db != null) {
                book.setCreateDate(db.getCreateDate());
            }
            // Removing the book from the checked list, clearing its flag and posting
            // BusShelfUpdatePoint drop its update badge here and on any screen listening on the
            // bus.
            ShelfBookStatusCheckHelper.getInstance(this).removeBookFromCheckedStatusBooks(book.getGUID());
            book.setIsNeedUpdate(false);
            resetUpdateState(book.getGUID());
            OttoBus.getInstance().post(new BusShelfUpdatePoint(book.getGUID()));
            // The second argument is true for a book this screen regards as fully downloaded,
            // meaning load state 3 or at least 100 percent as set by onDownloadSuccessful, and
            // false otherwise.
            if (book.getLoadState() == 3 || book.getDownloadPercent() >= 100) {
                MXRDownloadManager.getInstance(ShelfUnitBookActivity.this).ctrlRemoveItem(book.getGUID(), true);
            } else {
                MXRDownloadManager.getInstance(ShelfUnitBookActivity.this).ctrlRemoveItem(book.getGUID(), false);
            }
            // The re-add is sent as message 1002 to mHandler 300 ms later, after ctrlRemoveItem
            // has been called for the same GUID.
            mToolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1002;
                    msg.obj = book;
                    mHandler.sendMessage(msg);
                }
            }, 300);
        }
    }


    /**
     * Created with the activity on the main thread, so it handles messages on the main looper;
     * only what 1002 carrying a Book is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1002) {
                if (msg.obj instanceof Book) {
                    Book mBook = (Book) msg.obj;
                    MXRDownloadManager.getInstance(ShelfUnitBookActivity.this).ctrlAddItemToFlow(mBook, false, 1);
                }
            }
        }
    };

    /**
     * The dot is only ever hidden here, once no checked-status book remains; this method never
     * shows it.
     */
    public void resetUpdateState(String bookGUID) {
        ShelfBookStatusCheckHelper.getInstance(this).removeBookFromCheckedStatusBooks(bookGUID);
        boolean isEmpty = ShelfBookStatusCheckHelper.getInstance(this).getCheckedStatusBooks().isEmpty();
        if (isEmpty) {
            mPonitUpdate.setVisibility(View.GONE);
        }
    }


    public void showBookNotEnoughMemDialog(final Book book) {
        dismissDialog();

        // The same AtomicBoolean is handed to both the dialog factory and the positive callback,
        // so they share one flag.
        AtomicBoolean memoryFlag = new AtomicBoolean();
        mCurrentDialog = MaterialDialogUtil.getBookNotEnoughMemDialog(this, memoryFlag);

        ((MaterialDialog) mCurrentDialog).getBuilder().onPositive(new MemoryNotEnoughCallback.SubMemoryNotEnoughCallback(this, memoryFlag) {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                super.onClick(dialog, which);
                // The book is opened after the superclass handling of the positive button has run.
                ARUtil.getInstance().openBook(book, ShelfUnitBookActivity.this);
            }
        });

        mCurrentDialog.show();
    }

    @Override
    public void editChange(boolean edit) {
        if (edit) {
            sIsEdit = true;
            // Entering edit mode shows the delete bar only if books are already selected;
            // afterwards checkItem toggles it as the selection changes.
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
    public void checkItem(HashMap<String, Book> editItems) {
        // Returns early if the delete bar has not been looked up yet.
        if(mDeleteView == null) {
            return;
        }
        if (editItems.isEmpty()) {
            mDeleteView.setVisibility(View.GONE);
        } else {
            mDeleteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickBook(Book book) {
        // Moves the clicked book to the front of the list; a book not yet in the list is inserted
        // at the front.
        if (mShelfItems.contains(book)) {
            mShelfItems.remove(book);
        }
        mShelfItems.add(0, book);
        if (mType == 2) {
            ArrayList<Book> shelfItem = DBBookShelfManager.getInstance().getShelfItem(this, 2);
            // Writes the new order with a starting index one below the first shelf item's
            // orderIndex, so the clicked book sorts ahead. Example: a first item with orderIndex
            // 10 gives 9.
            DBBookShelfManager.getInstance().updateOrderIndexEgg(this, mShelfItems, shelfItem.get(0).getOrderIndex() - 1);
            OttoBus.getInstance().post(new BusShelfChange());
        }
        mShelfAdapter.updataUI();
    }


    private long startTime = 0;

    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickArray;

    @Override
    public void onResume() {
        // Each resume starts a fresh timing window and event models, which onStop then records, so
        // every resume and stop pair is logged separately.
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
        clickArray = new ArrayList<>();
    }

    private void saveOneMinuteUserData() {
        // The page is always recorded under the fixed name "ShelfEggActivity".
        pageEventModel.setName("ShelfEggActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickArray);
    }

    @Override
    public void onDeleteBook(Book book) {
        // A single-book delete from the adapter also drops the book's pending-update status, then
        // tells other screens the shelf changed.
        ShelfBookStatusCheckHelper.getInstance(this).removeBookFromCheckedStatusBooks(book.getGUID());
        DBBookShelfManager.getInstance().deleteBookAndData(this, book.getGUID());
        OttoBus.getInstance().post(new BusShelfChange());
    }

    @Override
    public void onUpdateQueueView() {
        // The download queue changed, so the list is reloaded from the database instead of patched
        // in place.
        loadUnitBooks();
    }

    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        if (loadInfor != null) {
            // The received byte count is clamped to the book size before the percent is computed.
            long recivedBytes = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
            recivedBytes = (recivedBytes > loadInfor.getBookSize() ? loadInfor.getBookSize() : recivedBytes);
            float percent = loadInfor.getBookSize() == 0 ? 0f : recivedBytes * 100.0f / loadInfor.getBookSize();
            // Capped at 99.9 so a book never looks complete until onDownloadSuccessful sets 100.
            // Example: 150 of 100 bytes becomes 100, then 100 %, then 99.9. With a book size of 0
            // the percent is 0.
            percent = (percent > 99.9f ? 99.9f : percent);
            Iterator<Book> iterator = mShelfItems.iterator();

            // A fresh iterator over mShelfItems is passed in, and every book with this GUID gets
            // the new percent.
            changePercent(iterator, loadInfor.getBookGUID(), percent);
        }
    }

    private void changePercent(Iterator<Book> iterator, String bookGUID, float percent) {
        while (iterator.hasNext()) {
            Book book = iterator.next();
            if (book.getGUID().equals(bookGUID)) {
                book.setDownloadPercent(percent);
                // State 2 is set on every progress report, while onDownloadSuccessful sets state
                // 3.
                book.setLoadState(2);

                // A missing cover path is filled from the database record, if there is one, so the
                // item can show a cover while it downloads.
                if (TextUtils.isEmpty(book.getCoverImagePath())) {
                    Book temp = MXRDBManager.getInstance(this).getBook(book.getGUID());
                    if (temp != null) {
                        book.setCoverImagePath(temp.getCoverImagePath());
                    }
                }
                // The refresh is posted to the UI thread once for each matching book.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShelfAdapter.updataUI();
                    }
                });
            }
        }
    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {
        if (loadInfor != null) {
            for (Book book : mShelfItems) {
                if (book != null) {
                    // Null entries and books with another GUID are skipped, so only matching books
                    // get 100 percent and state 3.
                    if (!book.getGUID().equals(loadInfor.getBookGUID())) {
                        continue;
                    }

                    book.setDownloadPercent(100);
                    book.setLoadState(3);
                    // State 3 is also written to the database, so a later reload shows the book as
                    // downloaded.
                    MXRDBManager.getInstance(this).updateDownloadStateForBook(book.getGUID(), 3);
                }
            }
            // The adapter is refreshed once after the loop, even when no book matched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShelfAdapter.updataUI();
                }
            });
        }
    }

    @Override
    public void onUploadProgress(String bookGUID, long uploadedBytes, long totalBytes, boolean isDynamic) {
        // Upload progress reuses the download path, so the book is also set to state 2. Example:
        // 512 of 2048 bytes gives 25.0, and this value is not capped at 99.9.
        changePercent(mShelfItems.iterator(), bookGUID, ((float) uploadedBytes / (float) totalBytes * 100));
    }

    @Override
    public void onUploadStateChange(List<UploadInfo> uploadInfos) {
        // Any upload state change reloads the whole course list from the database.
        loadUnitBooks();
    }
}
