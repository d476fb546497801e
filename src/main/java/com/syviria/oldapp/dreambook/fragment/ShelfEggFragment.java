/*
 * Shows the shelf's colour-egg books in a three-column grid and keeps each entry's download,
 * upload and update state current. loadEggBooks queries the database on an IO thread and refills
 * mShelfItems on the main thread. That list and the mEditItems selection map are the same
 * instances the adapter holds, so both sides see each other's changes. Listeners are registered in
 * onViewCreated and released in onDestroy, and they need mContext, which onAttach sets. The
 * bulk-update dialog counts and updates only checked-status books whose type is "4".
 */
package com.syviria.oldapp.dreambook.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.DIYBookActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.PurchaseHistoryActivity;
import com.syviria.oldapp.dreambook.adapter.ShelfAdapter;
import com.syviria.oldapp.dreambook.adapter.ShelfEggAdapter;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusShelfChange;
import com.syviria.oldapp.dreambook.model.BusShelfUpdatePoint;
import com.syviria.oldapp.dreambook.model.EventAction;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.UploadInfo;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShelfEggFragment extends Fragment implements ShelfFragment.MenuCallback, View.OnClickListener, MXRBookUpdateManager.IBookUpdateListener, OnStartDragListener, ShelfAdapter.EditListener, IUploadListener, IDownloadListener {
    /**
     * Set by casting the host in onAttach; editChange re-derives it from getActivity() when it is
     * still null.
     */
    private MainManageActivity mContext;
    private View mGoStore;
    private ShelfMenu mShelfMenu;
    private ImageView mImageDelete;
    private ViewGroup mDeleteView;
    private ShelfEggAdapter mShelfAdapter;
    private RecyclerView mShelfRecyclerView;
    /**
     * Keyed by book GUID; the adapter fills this same map as books are selected, and the delete,
     * finish and clearEditItems paths empty it.
     */
    private HashMap<String, Book> mEditItems = new HashMap<>();
    /**
     * Refilled in place with clear and addAll rather than reassigned, because the adapter keeps
     * this exact reference; loading and the progress callbacks lock on it.
     */
    private ArrayList<Book> mShelfItems = new ArrayList<>();
    /**
     * Passed to the adapter, and clickBook rewrites database order indexes only while this equals
     * 2.
     */
    private int mType = 2;
    /**
     * Static, so one edit flag is shared by every instance; only editChange writes it.
     */
    public static boolean sIsEdit;
    /**
     * Looked up by tag and may be null, so every use is null-checked.
     */
    private ShelfPageFragment mShelfPageFragment;
    /**
     * Kept so that a new update dialog can first dismiss the one still showing.
     */
    private Dialog mCurrentDialog;
    private View mEmptyView;

    private ItemTouchHelper mItemTouchHelper;

    public static ShelfEggFragment newInstance() {
        ShelfEggFragment fragment = new ShelfEggFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a MainManageActivity.
        mContext = ((MainManageActivity) context);
        // findFragmentByTag returns null when no fragment with that tag has been added yet.
        mShelfPageFragment = (ShelfPageFragment) mContext.getSupportFragmentManager().findFragmentByTag("ShelfPageFragment");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // unregisterListener in onDestroy drops the same download listener; this repeats it with
        // the stored context.
        MXRDownloadManager.getInstance(mContext).unregisterDownloadListner(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shelf_egg, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration needs mContext from onAttach. initView must run before onResume, because
        // the load result calls mShelfAdapter.
        registerListener();
        initEmptyView(view);
        initView(view);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations made in onViewCreated.
        unregisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so shelf changes made on other screens show up here.
        loadEggBooks();
    }

    private void registerListener() {
        // The guard is needed because EventBus throws if the same subscriber registers twice, and
        // onViewCreated runs again whenever the view is re-created.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        OttoBus.getInstance().register(this);
        MxrUploadManger.getInstance().registerUploadListener(this);
        MXRDownloadManager.getInstance(mContext).registerDownloadListener(this);
        MXRBookUpdateManager.getInstance().registerListener(this);
    }

    private void unregisterListener() {

        EventBus.getDefault().unregister(this);
        OttoBus.getInstance().unregister(this);
        MxrUploadManger.getInstance().unregisterUploadListener(this);
        MXRDownloadManager.getInstance(mContext).unregisterDownloadListner(this);
        MXRBookUpdateManager.getInstance().unregisterListener(this.toString());
    }

    /**
     * Public entry point that lets other classes trigger the same reload as onResume.
     */
    public void loadBooks() {
        loadEggBooks();
    }

    private void loadEggBooks() {
        // Emits exactly one list and never calls onCompleted; the subscriber only acts on that
        // single onNext.
        Observable.create(new Observable.OnSubscribe<List<Book>>() {
            @Override
            public void call(Subscriber<? super List<Book>> subscriber) {
                List<Book> books = MXRDBManager.getInstance(mContext).getColorEggsIndex();
                subscriber.onNext(books);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Book>>() {
            @Override
            public void call(List<Book> books) {
                // Locks the same list that the download and upload progress callbacks lock, since
                // those callbacks may run off the main thread.
                synchronized (mShelfItems) {
                    mShelfItems.clear();
                    mShelfItems.addAll(books);
                }
                // notifyDataSetChanged reaches mObserver.onChanged, so the empty view is
                // re-checked after every load.
                mShelfAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        mGoStore = view.findViewById(R.id.empty_button);
        ImageView emptyImageView = (ImageView) view.findViewById(R.id.empty_image);
        TextView emptyTextView = (TextView) view.findViewById(R.id.empty_text);
        mGoStore.setOnClickListener(this);
    }

    private void initView(View view) {
        // The menu reports its actions back through this fragment's MenuCallback methods, such as
        // edit and updateBook.
        mShelfMenu = new ShelfMenu(mContext, this);
        mShelfMenu.setEggActivity(true);
        mDeleteView = (ViewGroup) view.findViewById(R.id.shelf_delete);
        mImageDelete = (ImageView) view.findViewById(R.id.tv_delete);
        mShelfRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mShelfAdapter = new ShelfEggAdapter(mContext, mShelfItems, this);
        // Hands the adapter the same map, so the books it selects are the ones deleteSelectBooks
        // removes.
        mShelfAdapter.setEditItems(mEditItems);
        mShelfAdapter.setType(this.mType);
        mShelfAdapter.setEditListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mShelfRecyclerView.setLayoutManager(gridLayoutManager);
        mShelfRecyclerView.setAdapter(mShelfAdapter);
        // The observer is registered after setAdapter, so each later load, insert or removal
        // re-evaluates the empty view.
        mShelfAdapter.registerAdapterDataObserver(mObserver);
        // The adapter gets row drags through this helper; onStartDrag starts a drag on request.
        SimpleItemTouchHelperCallback itemTouchHelperCallback = new SimpleItemTouchHelperCallback(mShelfAdapter, true);
        mItemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(mShelfRecyclerView);
        mImageDelete.setOnClickListener(this);
    }

    /**
     * Only a full change, an insertion or a removal can change whether the list is empty, so those
     * are the only callbacks overridden.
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

    private void checkEmpty() {
        if (mShelfItems.isEmpty()) mEmptyView.setVisibility(View.VISIBLE);
        else mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Finds the book by GUID in the database, then finds its grid position with indexOf, which
     * uses Book.equals. If the book is not in the list or its row is not laid out,
     * findViewByPosition returns null, and that null view is what reaches the adapter.
     */
    public void openSearchEgg(String guid) {
        if (!TextUtils.isEmpty(guid)) {
            Book book = MXRDBManager.getInstance(mContext).getBook(guid);
            int index = mShelfItems.indexOf(book);
            View view = mShelfRecyclerView.getLayoutManager().findViewByPosition(index);
            mShelfAdapter.clickBook(view, book);
        }
    }

    public void clearEditItems() {
        mEditItems.clear();
    }

    public boolean isEmpty() {
        return mShelfItems.isEmpty();
    }

    @Override
    public void onClick(View view) {
        // Drops a second tap that arrives within the guard window of MoreClickPreventUtil.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_delete) {
            // Books are deleted only after confirmation. The other shelves are told via
            // BusShelfChange, and this grid then reloads from the database.
            showDialog(R.string.tip_delete_book, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    deleteSelectBooks();
                    OttoBus.getInstance().post(new BusShelfChange());
                    dialog.dismiss();
                    loadEggBooks();
                }
            });
        } else if (id == R.id.tv_finish) {
            // Leaving edit mode also discards the selection, so it cannot carry over into the next
            // edit session.
            editChange(false);
            mEditItems.clear();
        } else if (id == R.id.empty_button) {
            mContext.showBookStoreTab();
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by back or by an outside tap. The positive label is
     * always the delete text, whatever content is passed, and the negative button only dismisses.
     */
    private void showDialog(@StringRes int replaceContent, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(mContext).
                cancelable(false).
                canceledOnTouchOutside(false).
                content(getResources().getString(replaceContent)).
                contentColor(getResources().getColor(R.color.text_normal_color)).
                positiveText(getResources().getString(R.string.delete_book)).
                positiveColor(getResources().getColorStateList(R.color.dialog_button_color_selector)).
                onPositive(callback).
                negativeText(getResources().getString(R.string.cancel)).
                negativeColor(getResources().getColor(R.color.text_assistant_color)).
                onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).
                build().show();
    }

    private void deleteSelectBooks() {
        // Runs first, while mEditItems still holds the selection; the loop below empties the map.
        collectCancel();

        Iterator<Map.Entry<String, Book>> iterator = mEditItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Book item = iterator.next().getValue();
            DBBookShelfManager.getInstance().deleteBookAndData(mContext, item.getGUID());
            // Removing through the iterator avoids ConcurrentModificationException while the map
            // is emptied.
            iterator.remove();
        }
    }

    private void collectCancel() {
        // Gathers the selected GUIDs into an array for CollectUtils.collectCancel; the other two
        // arguments are passed as null.
        List<String> list = new ArrayList<>(mEditItems.size());
        for (Map.Entry<String, Book> entry : mEditItems.entrySet()) {
            list.add(entry.getValue().getGUID());
        }
        String[] bookGUIDs = list.toArray(new String[list.size()]);

        CollectUtils.collectCancel(mContext, bookGUIDs, null, null);
    }

    @Override
    public void editChange(boolean isEdit) {
        // Covers calls that arrive before onAttach or after mContext was lost; it silently returns
        // when there is no activity either.
        if (mContext == null) {
            if (getActivity() == null) return;
            else mContext = ((MainManageActivity) getActivity());
        }

        if (isEdit) {
            sIsEdit = true;
            mContext.fullScreen();
            // On entry the delete bar appears only if books are already selected; otherwise
            // checkItem shows it at the first selection.
            if (!mEditItems.isEmpty()) {
                mDeleteView.setVisibility(View.VISIBLE);
            }
            mShelfAdapter.updataUI();
            if (mShelfPageFragment != null) {
                mShelfPageFragment.showFinish();
            }
        } else {
            sIsEdit = false;
            mContext.exitFullScreen();
            mDeleteView.setVisibility(View.GONE);
            mShelfAdapter.updataUI();
            if (mShelfPageFragment != null) {
                mShelfPageFragment.showMenu();
            }
        }

        if (mShelfPageFragment != null) {
            // Page swiping is disabled while editing, so dragging a book does not flip the pager.
            mShelfPageFragment.setViewPageScrollEnable(!isEdit);
        }
    }

    @Override
    public void checkItem(HashMap<String, Book> items) {
        if (mDeleteView == null)
            return;
        if (items.isEmpty()) mDeleteView.setVisibility(View.GONE);
        else mDeleteView.setVisibility(View.VISIBLE);

    }

    @Override
    public void clickBook(Book book) {
        // move the clicked book to the front of the shelf
        if (mShelfItems.contains(book))
            mShelfItems.remove(book);
        mShelfItems.add(0, book);
        // The base index is the first stored type-2 item's order index minus one. For example, if
        // that index is 10, 9 is passed along with the reordered list, and the other shelves are
        // then notified.
        if (mType == 2) {
            ArrayList<Book> items = DBBookShelfManager.getInstance().getShelfItem(mContext, 2);
            DBBookShelfManager.getInstance().updateOrderIndexEgg(mContext, mShelfItems, items.get(0).getOrderIndex() - 1);
            OttoBus.getInstance().post(new BusShelfChange());
        }
        // Redraws the grid in its new order; the database change above does not refresh the
        // adapter.
        mShelfAdapter.updataUI();
    }

    @Override
    public void onDeleteBook(Book book) {
        // Removing the book from the checked-status set first keeps it out of later update-dialog
        // counts.
        ShelfBookStatusCheckHelper.getInstance(mContext).removeBookFromCheckedStatusBooks(book.getGUID());
        DBBookShelfManager.getInstance().deleteBookAndData(mContext, book.getGUID());
        OttoBus.getInstance().post(new BusShelfChange());
    }

    @Override
    public void onUpdateQueueView() {
        loadEggBooks();
    }

    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        // Percent is the cached finished bytes, clamped to the book size, times 100 over the size,
        // or 0 when the size is 0. It is capped at 99.9 so that only onDownloadSuccessful sets
        // 100. For example, 512 of 1024 gives 50.0, and 1024 of 1024 gives 100, shown as 99.9.
        if (loadInfor != null) {
            long finishedSize = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
            if (finishedSize > loadInfor.getBookSize()) finishedSize = loadInfor.getBookSize();
            float size = loadInfor.getBookSize() == 0 ? 0f : finishedSize * 100f / loadInfor.getBookSize();
            if (size > 99.9f) size = 99.9f;
            synchronized (mShelfItems) {
                changePercent(mShelfItems.iterator(), loadInfor.getBookGUID(), size);
            }
        }
    }

    /**
     * Scans every item rather than stopping at the first match. Each match gets the percent, load
     * state 2 and, if its cover path is empty, the cover from the database. Each match also posts
     * its own UI refresh, because callers may be on a worker thread.
     */
    private void changePercent(Iterator<Book> iterator, String bookGUID, float percent) {
        while (iterator.hasNext()) {
            Book item = iterator.next();
            if (item.getGUID().equals(bookGUID)) {
                item.setDownloadPercent(percent);
                item.setLoadState(2);
                if (TextUtils.isEmpty(item.getCoverImagePath())) {
                    Book temp = MXRDBManager.getInstance(mContext).getBook(item.getGUID());
                    if (temp != null)
                        item.setCoverImagePath(temp.getCoverImagePath());
                }
                mContext.runOnUiThread(new Runnable() {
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
        // Matching books get 100 percent and load state 3, the same state updateBook later treats
        // as downloaded.
        if (loadInfor != null) {
            for (Book book : mShelfItems) {
                if (book == null || book.getGUID().equals(loadInfor.getBookGUID())) {
                    book.setDownloadPercent(100);
                    book.setLoadState(3);
                }
            }
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShelfAdapter.updataUI();
                }
            });
        }
    }

    @Override
    public void onUploadProgress(String bookGUID, long currentProgress, long totalProgress, boolean isFinished) {
        synchronized (mShelfItems) {
            Iterator<Book> iterator = mShelfItems.iterator();
            // Converts bytes to a percentage. For example, 300 of 1200 gives 0.25, which becomes
            // 25. changePercent then also sets load state 2.
            float percent = currentProgress / (float) totalProgress;
            changePercent(iterator, bookGUID, percent * 100);
        }
    }

    @Override
    public void onUploadStateChange(List<UploadInfo> uploadBookList) {
        // Reloads from the database rather than patching items, because the upload list may have
        // added or removed books.
        loadEggBooks();
    }

    @Override
    public void onBookHasUpdate(final List<String> guid) {
        // Works on the UI thread, and only when a network is available. It flags each shelf book
        // whose GUID appears in the list; with no network nothing is flagged or redrawn.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MethodUtil.getInstance().checkNetwork(mContext)) {
                    for (String s : guid) {
                        for (Book book : mShelfItems) {
                            if (book.getGUID().equals(s))
                                book.setIsNeedUpdate(true);
                        }
                    }
                    mShelfAdapter.updataUI();
                }
            }
        });

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter asks for this when a drag handle is touched, and the ItemTouchHelper then
        // moves the row.
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Receives every posted object on the main thread but acts only on EventAction. Action 1
     * follows the updateBook path, and action 2 enters edit mode without recording a statistic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Object event) {
        if (event instanceof EventAction) {
            EventAction action = (EventAction) event;
            if (action.action == 1) {
                DataStatistics.getInstance(mContext).pressRenewbooks();
                showUpdateAllBookDialog();
            } else if (action.action == 2) {
                editChange(true);
            }
        }
    }

    @Override
    public void edit() {
        DataStatistics.getInstance(mContext).pressEditButton();
        editChange(true);
    }

    @Override
    public void updateBook() {
        DataStatistics.getInstance(mContext).pressRenewbooks();
        showUpdateAllBookDialog();
    }

    @Override
    public void purchaseHistory() {
        //购买记录
        DataStatistics.getInstance(mContext).myBuyHistroy();
        Intent intent = new Intent(mContext, PurchaseHistoryActivity.class);
        // Started with request code 1, so the result comes back to this fragment.
        startActivityForResult(intent, 1);
    }

    @Override
    public void makeBook() {
        DataStatistics.getInstance(mContext).pressDIYbookButton();
        startActivity(new Intent(mContext, DIYBookActivity.class));
    }

    public void dismissDialog() {
        // Dismissing only a dialog that is showing avoids touching one that was already closed.
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * Does nothing when there are no checked-status books. The message shows the count from
     * filterEggSize, and both buttons use the double-click guard.
     */
    public void showUpdateAllBookDialog() {
        dismissDialog();
        List<Book> checkedStatusBooks = ShelfBookStatusCheckHelper.getInstance(mContext).getCheckedStatusBooks();
        if (checkedStatusBooks.isEmpty())
            return;
        // The casts below require getDialogCtrlView to return a MaterialDialog.
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
        ((MaterialDialog) mCurrentDialog).setContent(getResources().getString(R.string.shelf_book_update, filterEggSize(checkedStatusBooks)));
        ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.NEGATIVE, getResources().getString(R.string.cancel));
        ((MaterialDialog) mCurrentDialog).
                getActionButton(DialogAction.NEGATIVE).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        mCurrentDialog.dismiss();
                    }
                });
        ((MaterialDialog) mCurrentDialog).setActionButton(DialogAction.POSITIVE, getResources().getString(R.string.all_update));
        ((MaterialDialog) mCurrentDialog).
                getActionButton(DialogAction.POSITIVE).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
     * Starts from the total and subtracts each book whose type is not "4", ignoring case. For
     * example, 5 checked books of which 2 have type "4" give 5 - 3 = 2.
     */
    private int filterEggSize(List<Book> checkedStatusBooks) {
        int length = checkedStatusBooks.size();
        for (Book book : checkedStatusBooks) {
            if (!"4".equalsIgnoreCase(book.getBookType())) {
                length--;
            }
        }
        return length;
    }

    private void updateAllBook() {
        List<Book> checkedStatusBooks = new ArrayList<>();
        // Copies the list first, because updateBook removes entries from the helper's checked list
        // while this loop runs.
        checkedStatusBooks.addAll(ShelfBookStatusCheckHelper.getInstance(mContext).getCheckedStatusBooks());

        for (Book book : checkedStatusBooks) {
            if (book.getBookType().equals("4"))
                updateBook(book);
        }
    }

    /**
     * Takes the create date from the stored copy, clears the checked and need-update marks, and
     * posts BusShelfUpdatePoint. It passes true to ctrlRemoveItem when the book is fully
     * downloaded (load state 3 or at least 100 percent), and false otherwise.
     */
    private void updateBook(Book book) {
        if (book == null)
            return;
        Book temp = MXRDBManager.getInstance(mContext).getBook(book.getGUID());
        if (temp != null)
            book.setCreateDate(temp.getCreateDate());
        ShelfBookStatusCheckHelper.getInstance(mContext).removeBookFromCheckedStatusBooks(book.getGUID());
        book.setIsNeedUpdate(false);
        resetUpdateState(book.getGUID());
        OttoBus.getInstance().post(new BusShelfUpdatePoint(book.getGUID()));
        if (book.getLoadState() == 3 || book.getDownloadPercent() >= 100) {
            MXRDownloadManager.getInstance(mContext).ctrlRemoveItem(book.getGUID(), true);
        } else {
            MXRDownloadManager.getInstance(mContext).ctrlRemoveItem(book.getGUID(), false);
        }
    }

    public void resetUpdateState(String bookGuid) {
        // Public so that callers outside this class can clear one book's pending-update mark.
        ShelfBookStatusCheckHelper.getInstance(mContext).removeBookFromCheckedStatusBooks(bookGuid);
        ShelfBookStatusCheckHelper.getInstance(mContext).getCheckedStatusBooks().isEmpty();
    }

    /**
     * Always reports the touch as consumed and ignores the event.
     */
    public boolean onTouch(MotionEvent event) {
        return true;
    }
}
