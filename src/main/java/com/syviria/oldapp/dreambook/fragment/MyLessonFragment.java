/*
 * Shows the user's course shelf as a two-column grid. The grid is filled from a server request
 * whose encrypted body is decrypted and parsed into Book entries in mShelfItems, which is the list
 * the adapter draws from. Reloads are triggered by becoming visible, by Otto bus events, by a
 * ".change_percent" broadcast, and by upload, download and update listener callbacks. Progress
 * callbacks write percent and load state onto books with a matching GUID and redraw the adapter.
 * Edit mode is toggled through EditListener and drives full screen, the delete bar, and the parent
 * ShelfPageFragment's menu and paging. Deleting removes the selected books from the database and
 * posts a shelf change that reloads the list.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.adapter.MyLessonAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusLoadShelfBooks;
import com.syviria.oldapp.dreambook.model.BusShelfChange;
import com.syviria.oldapp.dreambook.model.BusShelfUpdatePoint;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.UploadInfo;
import com.syviria.oldapp.dreambook.util.CollectUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper;
import com.syviria.oldapp.dreambook.util.upload.IUploadListener;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.syviria.oldapp.dreambook.view.touchhelper.OnStartDragListener;
import com.syviria.oldapp.dreambook.view.touchhelper.SimpleItemTouchHelperCallback;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment serves as the adapter's edit listener, its drag starter, and a listener of the
 * update, download and upload managers, so those callbacks can reach it only while
 * registerListener is in effect.
 */
public class MyLessonFragment extends Fragment implements View.OnClickListener, MyLessonAdapter.EditListener,
        MXRBookUpdateManager.IBookUpdateListener, IDownloadListener,
        IUploadListener, OnStartDragListener {

    /**
     * Books selected in edit mode, keyed by string. This map is passed to the adapter through
     * setEditItems, and the delete bar is shown only while it is non-empty.
     */
    private HashMap<String, Book> mEditItems = new HashMap<>();
    /**
     * Backing list passed to the adapter's constructor. loadBooks clears and refills this same
     * instance instead of assigning a new list, so the adapter keeps drawing from it.
     */
    public ArrayList<Book> mShelfItems = new ArrayList<>();

    /**
     * Attached to the grid in initView and used by onStartDrag, so drags can begin only after
     * initView has run.
     */
    @Deprecated
    private ItemTouchHelper mItemTouchHelper;
    private ShelfPageFragment mShelfPageFragment;
    private ImageView mImageDelete;
    private View mEmptyView;
    private View mGoStore;
    private ViewGroup mDeleteView;
    private MainManageActivity mContext;
    /**
     * True from onViewCreated until onDestroyView. Each manager callback checks it and returns
     * early once the view is gone.
     */
    private boolean mIsExist = false;
    private long startTime = 0;
    public RecyclerView mShelfRecyclerView;
    public MyLessonAdapter myLessonAdapter;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickArray;
    private ReloadBroadcastReceiver receiver;
    /**
     * Static, so it is shared by every instance. editChange sets it and onDestroyView resets it to
     * false.
     */
    public static boolean sIsEdit;

    /**
     * Holds the delayed reload posted by setUserVisibleHint, so that reload can be cancelled when
     * the page is hidden.
     */
    Handler mHandler = new Handler();

    public static MyLessonFragment newInstance() {
        return new MyLessonFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host to be a MainManageActivity, and any other host throws
        // ClassCastException here. The parent page is found by its tag and may be null, so every
        // later use checks for null first.
        this.mContext = (MainManageActivity) context;
        mShelfPageFragment = (ShelfPageFragment) mContext.getSupportFragmentManager().findFragmentByTag("ShelfPageFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_lesson, container, false);
        // Listens for the ".change_percent" action at the highest priority and reloads on each
        // broadcast. onDestroyView unregisters the receiver, pairing it with this view's lifetime.
        receiver = new ReloadBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".change_percent");
        intentFilter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(receiver, intentFilter);

        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the adapter are built before registerListener, so callbacks that call
        // myLessonAdapter.updataUI() never see a null adapter.
        this.mIsExist = true;
        initEmptyView(view);
        initView(view);
        registerListener();
        // Forced load: the response is applied even if the page is not currently visible to the
        // user.
        loadBooks(true);
    }

    @Override
    public void onDestroyView() {
        mIsExist = false;
        sIsEdit = false;
        unregisterListener();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the empty catch swallows it.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        super.onDestroyView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onViewCreated, and checkItem returns early while mDeleteView is
        // null. The 80 ms delayed load is not forced, so its result is applied only if the page is
        // still visible when the response arrives.
        if (isVisibleToUser) {
            checkItem(mEditItems);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBooks();
                }
            }, 80);


        } else {
            // Passing null removes every pending runnable and message on this handler, including a
            // reload that has not fired yet.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 初始化空白界面
     *
     * @param view
     */
    private void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        mGoStore = view.findViewById(R.id.empty_button);
        ImageView emptyImage = (ImageView) view.findViewById(R.id.empty_image);
        TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
        // The empty-state button is handled in onClick, which switches to the course store tab.
        mGoStore.setOnClickListener(this);
        emptyText.setText(getResources().getString(R.string.no_recent_read));
    }

    /**
     * 初始化
     *
     * @param view
     */
    private void initView(View view) {
        mDeleteView = (ViewGroup) view.findViewById(R.id.shelf_delete);
        mImageDelete = (ImageView) view.findViewById(R.id.tv_delete);
        mShelfRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The adapter receives the shared shelf list and this fragment as its listener.
        // setEditListener below registers the fragment again for edit callbacks.
        myLessonAdapter = new MyLessonAdapter(mContext, mShelfItems, this);
        myLessonAdapter.setEditItems(mEditItems);
        myLessonAdapter.setEditListener(this);
        // Two columns, so books are laid out in rows of two.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mShelfRecyclerView.setLayoutManager(mGridLayoutManager);
        // setAdapter also calls checkEmpty, which uses mEmptyView, so initEmptyView must run
        // before initView.
        setAdapter(mShelfRecyclerView, myLessonAdapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(myLessonAdapter, false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mShelfRecyclerView);
        mImageDelete.setOnClickListener(this);
    }

    /**
     * 更新书架
     *
     * @param updateShelf
     */
    @Subscribe
    public void updateShelf(BusShelfChange updateShelf) {
        // A shelf change forces a reload, so it is applied even if this page is not the visible
        // one.
        loadBooks(true);
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        // After this call, the @Subscribe methods updateShelf, refreshShelfBooks and
        // refreshUpdateRedPoint start receiving bus events.
        OttoBus.getInstance().register(this);
        MxrUploadManger.getInstance().registerUploadListener(this);
        MXRDownloadManager.getInstance(mContext).registerDownloadListener(this);
        MXRBookUpdateManager.getInstance().registerListener(this);
    }

    /**
     * 去监听
     */
    private void unregisterListener() {
        OttoBus.getInstance().unregister(this);
        MxrUploadManger.getInstance().unregisterUploadListener(this);
        // The download and update managers are unregistered with this.toString() as the key, not
        // the fragment object itself.
        MXRDownloadManager.getInstance(mContext).unregisterDownloadListener(this.toString());
        MXRBookUpdateManager.getInstance().unregisterListener(this.toString());
    }

    /**
     * 获取数据
     */
    public void loadBooks() {
        // Non-forced reload: a successful response changes the list only if the fragment is
        // visible to the user.
        loadBooks(false);
    }

    /**
     * 请求网络
     *
     * @param mastShow
     */
    public void loadBooks(final boolean mastShow) {
        // Issues a GET with no body. Results arrive later on the listener below, so the list may
        // change after this method has returned.
        MxrRequest request = new MxrRequest (
                Request.Method.GET,
                URLS.AR_COURSE_SHELF_LIST,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An error response leaves the shelf empty, and the notify below then
                        // shows the empty view.
                        if (ResponseHelper.isErrorResponse(response, getActivity())) {
                            mShelfItems.clear();
                            if (myLessonAdapter != null) {
                                myLessonAdapter.notifyDataSetChanged();
                            }
                            // Returning here skips the visibility check, so even a hidden page is
                            // emptied by an error response.
                            return;
                        }

                        // When the load is neither forced nor visible, the response is dropped and
                        // the current list and selection are left as they are.
                        if(mastShow || getUserVisibleHint()){
                            // The list is cleared before decrypting. If decryption or parsing
                            // fails, the catch below redraws whatever entries were added before
                            // the failure.
                            mShelfItems.clear();
                            // The Body field holds encrypted text that decrypts to a JSON array,
                            // with one object per course.
                            String decryptResult = Cryption.decryption(response.optString("Body"));
                            try {
                                String lessonItemsArray = decryptResult;

                                JSONArray jsonArray = new JSONArray(lessonItemsArray);
                                // An empty array leaves the list empty, and the notify below then
                                // shows the empty view.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        Book book = new Book();
                                        // getInt throws JSONException when courseId is missing.
                                        // For example, if the third entry lacks it, the first two
                                        // books are already in the list and the catch shows only
                                        // those two.
                                        book.setCourseId(jsonObject.getInt("courseId"));
                                        // Name and image use JSONObjectHelper.optString, so
                                        // missing fields do not end the loop. The same image path
                                        // is used for both the cover and the icon.
                                        String bookName = JSONObjectHelper.optString(jsonObject,"courseName");
                                        book.setBookName(bookName);

                                        String courseImage = JSONObjectHelper.optString(jsonObject,"courseImage");
                                        book.setCoverImagePath(courseImage);
                                        book.setBookIconRealPath(courseImage);
                                        mShelfItems.add(book);
                                    }
                                }

                                if (myLessonAdapter != null) {
                                    myLessonAdapter.notifyDataSetChanged();
                                }
                                // 去除编辑模式
                                if (mShelfItems.isEmpty()) {
                                    // With nothing left on the shelf, edit mode is switched off,
                                    // restoring the menu and the pager scrolling.
                                    editChange(false);
                                }
                                // Syncs the delete bar with the current selection after the
                                // reload.
                                checkItem(mEditItems);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (myLessonAdapter != null) {
                                    myLessonAdapter.notifyDataSetChanged();
                                }
                                checkItem(mEditItems);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and timeout failures go to timeOutError, and the shelf list is
                        // not changed.
                        MxrRequest.timeOutError(getActivity(), error);
                    }
                }
        );

        //请求数据
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 设置数据
     *
     * @param recyclerview
     * @param adapter
     */
    private void setAdapter(RecyclerView recyclerview, RecyclerView.Adapter adapter) {
        recyclerview.setAdapter(adapter);
        // The observer re-runs checkEmpty on each data change, so the empty view follows the list
        // without explicit calls.
        adapter.registerAdapterDataObserver(mObserver);
        checkEmpty();
    }

    /**
     * 清空编辑数据
     */
    public void clearEditItems() {
        // Does not touch the delete bar. It is hidden only when checkItem is next called with this
        // now-empty map.
        mEditItems.clear();
    }

    /**
     * 判断是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        return mShelfItems.isEmpty();
    }

    /**
     * 检查空页面
     */
    private void checkEmpty() {
        // The empty view covers the grid whenever the shared list has no books, whether it was
        // just cleared or never filled.
        if (mShelfItems.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Only count-changing notifications are overridden: full changes, inserts and removals. Item
     * changes and moves keep the same count, so the empty state cannot change with them.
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

    /**
     * 对点击事件进行预防
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // A second click within the utility's double-click window is ignored, so the delete dialog
        // cannot open twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.empty_button) { // 去课程商店
            mContext.showARCourseTab();
        } else if (id == R.id.tv_delete) { // 编辑页面删除
            // The positive button deletes the selection and posts BusShelfChange, which reaches
            // updateShelf and forces a reload from the server.
            showDialog(R.string.tip_delete_book, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    deleteSelectBooks();
                    OttoBus.getInstance().post(new BusShelfChange());
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 显示对话框
     *
     * @param string
     * @param onPositive
     */
    @Deprecated
    private void showDialog(@StringRes int string, MaterialDialog.SingleButtonCallback onPositive) {
        // The dialog is neither cancelable nor closed by touching outside it, so only the delete
        // or cancel buttons dismiss it.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .content(getResources().getString(string))
                .contentColor(mContext.getResources().getColor(R.color.text_normal_color))
                .positiveText(mContext.getResources().getString(
                                R.string.delete_book))
                .positiveColor(mContext.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .onPositive(onPositive)
                .negativeText(mContext.getResources().getString(R.string.cancel))
                .negativeColor(mContext.getResources().getColor(R.color.text_assistant_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * 删除选中的书籍
     */
    @Deprecated
    private void deleteSelectBooks() {
        // Runs first because it reads the GUIDs from mEditItems, and the loop below empties that
        // map.
        collectCancel();
        Iterator<Map.Entry<String, Book>> it = mEditItems.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Book> entry = it.next();
            Book book = entry.getValue();
            DBBookShelfManager.getInstance().deleteBookAndData(mContext, book.getGUID());
            // Removing through the iterator is the only way to remove entries while iterating
            // without ConcurrentModificationException. The map is empty when the loop ends.
            it.remove();
        }
    }

    /**
     * 收藏取消
     */
    private void collectCancel() {
        // Sized to the selection and filled in map order. The resulting array goes to CollectUtils
        // with both trailing arguments null.
        ArrayList<String> guids = new ArrayList<String>(mEditItems.size());
        for (HashMap.Entry<String, Book> entry : mEditItems.entrySet()) {
            guids.add(entry.getValue().getGUID());
        }
        String[] guidArray = guids.toArray(new String[guids.size()]);
        CollectUtils.collectCancel(mContext, guidArray, null, null);
    }

    /**
     * 编辑改变
     *
     * @param isEdit
     */
    @Override
    public void editChange(boolean isEdit) {
        // If mContext is not set yet, the method falls back to the current activity, and it does
        // nothing when no activity is attached.
        if (mContext == null) {
            if (getActivity() == null) {
                return;
            } else {
                mContext = (MainManageActivity) getActivity();
            }
        }
        if (isEdit) { //如果在编辑模式
            sIsEdit = true;
            mContext.fullScreen();
            // Entering edit mode shows the delete bar only when something is already selected.
            // Otherwise checkItem shows it once a book is picked.
            if (!mEditItems.isEmpty()) {
                mDeleteView.setVisibility(View.VISIBLE);
            }
            myLessonAdapter.updataUI();
            if (mShelfPageFragment != null) {
                mShelfPageFragment.showFinish();
            }
        } else { //如果不在编辑模式
            sIsEdit = false;
            mContext.exitFullScreen();
            mDeleteView.setVisibility(View.GONE);
            myLessonAdapter.updataUI();

            if (mShelfPageFragment != null) {
                mShelfPageFragment.showMenu();
            }
        }
        if (mShelfPageFragment != null) {
            // Pager swiping is disabled while editing and enabled again when edit mode ends.
            mShelfPageFragment.setViewPageScrollEnable(!isEdit);
        }
    }

    /**
     * 检查元素
     *
     * @param touchItems
     */
    @Override
    public void checkItem(HashMap<String, Book> touchItems) {
        // Guards against calls that arrive before initView has found the delete bar, such as an
        // early setUserVisibleHint.
        if (mDeleteView == null) {
            return;
        }
        if (touchItems.isEmpty()) {
            mDeleteView.setVisibility(View.GONE);
        } else {
            mDeleteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickBook(Book book) {
        // contains and remove rely on Book.equals. The book is moved to the front, but the reload
        // that follows rebuilds the list in server order if the page is visible.
        if (mShelfItems.contains(book)) {
            mShelfItems.remove(book);
        }
        mShelfItems.add(0, book);
        myLessonAdapter.updataUI();
        loadBooks();
    }

    @Override
    public void onDeleteBook(Book book) {
        // The book is dropped from the status checker and deleted from the database, and the
        // posted BusShelfChange forces this shelf to reload.
        ShelfBookStatusCheckHelper.getInstance(mContext).removeBookFromCheckedStatusBooks(book.getGUID());
        DBBookShelfManager.getInstance().deleteBookAndData(mContext, book.getGUID());
        OttoBus.getInstance().post(new BusShelfChange());
    }

    @Override
    public void onUpdateQueueView() {
        // Ignored after onDestroyView, since the views and adapter belong to a destroyed view.
        if (!mIsExist) {
            return;
        }
        loadBooks();
    }

    @Override
    public void onDownLoading(LoadInfor loadInfo) {
        if (!mIsExist) {
            return;
        }
        if (loadInfo != null) {
            // The cached progress is clamped to the book size before the percent is computed. For
            // example, with size 2000, progress 500 gives 25.0. Progress 2500 is clamped to 2000,
            // which gives 100 and is then capped at 99.9. Size 0 gives 0.
            long bookProgress = DownloadHelper.getInstance().getCachedProgressData(loadInfo.getBookGUID());
            if (bookProgress > loadInfo.getBookSize()) {
                bookProgress = loadInfo.getBookSize();
            }
            float realPercent = loadInfo.getBookSize() == 0 ? 0f : (float) (bookProgress * 100) / (float) (loadInfo.getBookSize());
            // The cap leaves 100 to onDownloadSuccessful, so a download shows as finished only
            // after that callback.
            if (realPercent > 99.9f) {
                realPercent = 99.9f;
            }
            // This runs on the download manager's calling thread, so the list is walked on the UI
            // thread, where reloads also change it.
            final String bookGUID = loadInfo.getBookGUID();
            final float percent = realPercent;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changePercent(mShelfItems.iterator(), bookGUID, percent);
                }
            });
        }
    }

    @Deprecated
    private void changePercent(Iterator<Book> shelfItem, String bookGUID, float realPercent) {
        // Every book whose GUID matches is updated, not only the first, and one redraw is posted
        // for each match.
        while (shelfItem.hasNext()) {
            Book book = shelfItem.next();
            String GUID = book.getGUID();
            if (bookGUID.equals(GUID)) {
                book.setDownloadPercent(realPercent);
                // 2: downloading
                book.setLoadState(2);
                // A book parsed from the course list can lack a cover path. In that case the path
                // is filled from the book record in the database, when one exists.
                if (TextUtils.isEmpty(book.getCoverImagePath())) {
                    Book bookInfo = MXRDBManager.getInstance(mContext).getBook(book.getGUID());
                    if (null != bookInfo) {
                        book.setCoverImagePath(bookInfo.getCoverImagePath());
                    }
                }
                // The redraw is posted to the UI thread, so it also works when changePercent is
                // reached from the upload callback.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myLessonAdapter.updataUI();
                    }
                });
            }
        }
    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadInfo) {
        if (!mIsExist) {
            return;
        }
        // Matching books are marked complete at 100 percent. A redraw is posted even when no book
        // on the shelf matched the GUID.
        if (loadInfo != null && mShelfItems != null && mShelfItems.size() > 0) {
            for (Book book : mShelfItems) {
                if (book != null && book.getGUID() != null
                        && book.getGUID().equals(loadInfo.getBookGUID())) {
                    book.setDownloadPercent(100f);
                    // 3: download finished
                    book.setLoadState(3);
                }
            }
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myLessonAdapter.updataUI();
                }
            });
        }
    }

    @Override
    public void onUploadProgress(String guid, long finished, long total,
                                 boolean uploadNextBook) {
        if (!mIsExist) {
            return;
        }
        // The percent comes from the byte counts: for example, 300 of 1200 finished gives 25.0. It
        // is applied to matching books on the calling thread.
        float percent = ((float) finished / (float) total) * 100;
        changePercent(mShelfItems.iterator(), guid, percent);
    }

    @Override
    public void onUploadStateChange(List<UploadInfo> list) {
        if (!mIsExist) {
            return;
        }
        // Any change in the upload queue triggers a non-forced reload.
        loadBooks();
    }

    @Override
    public void onBookHasUpdate(final List<String> list) {
        if (!mIsExist) {
            return;
        }
        // Flags are set on the UI thread and only when the network check passes. Otherwise the
        // list is left unchanged.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (MethodUtil.getInstance().checkNetwork(mContext)) {
                    for (String bookGuid : list) {
                        for (Book book : mShelfItems) {
                            // A book without a GUID is skipped. Every book with a matching GUID is
                            // flagged as needing an update.
                            if (book.getGUID() != null && book.getGUID().equals(bookGuid)) {
                                book.setIsNeedUpdate(true);
                            }
                        }
                    }
                    myLessonAdapter.updataUI();
                }
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts the drag through the touch helper that initView attached to the grid.
        mItemTouchHelper.startDrag(viewHolder);

    }

    /**
     * 获取书籍信息
     *
     * @param refreshShelfBooks
     */
    @Subscribe
    public void refreshShelfBooks(BusLoadShelfBooks refreshShelfBooks) {
        // The bus-driven reload is not forced, so it is applied only if this page is visible.
        loadBooks();
    }

    /**
     * 我的课程角标样式
     *
     * @param busShelfUpdatePoint
     */
    @Subscribe
    public void refreshUpdateRedPoint(BusShelfUpdatePoint busShelfUpdatePoint) {
        if (mShelfPageFragment != null) {
            // Clears the update badge for the given GUID on the parent page, if the parent page
            // was found.
            mShelfPageFragment.resetUpdateState(busShelfUpdatePoint.getGuid());
        }
    }


    /**
     * 获取开始时间
     */
    @Override
    public void onResume() {
        // The start time and the event records are reset on each resume, so each resume-to-pause
        // span is reported as its own page record.
        initStartTimeData();
        super.onResume();
        //注册下载监听
        MXRDownloadManager.getInstance(getContext()).registerDownloadListener(this);
    }

    @Override
    public void onPause() {

        // The page record uses the start time set in onResume, so this requires onResume to have
        // run first.
        saveOneMinuteUserData();
        super.onPause();
        //去除注册下载监听
        MXRDownloadManager.getInstance(getContext()).unregisterDownloadListner(this);
    }

    /**
     * 初始化页面数据
     */
    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickArray = new ArrayList<ClickEventModel>();
    }

    /**
     * 保存一分钟的对应用户的数据
     */
    private void saveOneMinuteUserData() {
        // Reported under the page name "ShelfFragment", together with this span's start time and
        // click list.
        pageEventModel.setName("ShelfFragment");
        OneMinuteBehaviorManager manager = OneMinuteBehaviorManager.getInstance();
        manager.addPageEventModel(startTime, pageEventModel, clickArray);
    }

    private class ReloadBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, and the check repeats it before the
            // non-forced reload.
            if (".change_percent".equals(intent.getAction())) {
                loadBooks();
            }

        }

    }

    /**
     * Returns true for every event without examining it.
     */
    public boolean onTouch(MotionEvent event) {
        return true;
    }
}
