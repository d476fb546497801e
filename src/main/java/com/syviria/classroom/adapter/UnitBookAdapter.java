/*
 * Displays a list of store books, each row showing a cover, a title, a new badge, a lock icon and
 * a download-state progress bar bound from a StoreBook in the shared mItems list. Clicks on the
 * bar either prompt for an app update or start a download. For books in state -1 or 4 the download
 * goes through a book-detail fetch into onDetailSuccess; for other states it goes straight through
 * UnlockBook. Clicks on the cover open the detail screen. Download, delete, update and colour-egg
 * callbacks change the same StoreBook objects and then redraw through mHandler or runOnUiThread.
 * The context is cast to FragmentActivity and Activity, and the ON_DESTROY lifecycle event removes
 * the listeners.
 */
package com.syviria.classroom.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.syviria.classroom.R;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.IBookDeleteListener;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

public class UnitBookAdapter extends RecyclerView.Adapter<UnitBookAdapter.BookViewHolder>
        implements View.OnClickListener, MXRCaiDanManager.IColorEggListener,IDownloadListener, IBookDeleteListener, BookDetailUtils.BookDetail, MXRBookUpdateManager.IBookUpdateListener, LifecycleObserver {
    /**
     * Message code that mHandler answers with notifyDataSetChanged; the download, delete and
     * update callbacks send it after changing items.
     */
    private final int LOAD_BOOKDATA = 1;
    private final Context mContext;
    private final List<StoreBook> mItems;
    private final LayoutInflater mLayoutInflater;
    private final int mDownloadSourceType;
    /**
     * Time of the last click accepted by onClick, used for its 300 ms debounce.
     */
    private long mCurrentTime;
    private UnlockBook mUnlockBook;
    private MXRConstant.ACCOUNT2_TYPE mAccount2Type = MXRConstant.ACCOUNT2_TYPE.UN_KNOW;
    /**
     * Measures titles in isTitleOneLine; its 13dp text size is compared with the 95dp mTitleWidth,
     * e.g. 26px text against 190px at density 2.
     */
    private Paint mPaint;
    private float mTitleWidth;
    private Dialog mCurrentDialog;
    /**
     * The book last passed to downloadPress; onDetailSuccess reads its load state once the detail
     * request returns.
     */
    private StoreBook mStoreBook;
    /**
     * Held while refreshBookState, onBookHasUpdate and onDeleteCompleted iterate and change
     * mItems.
     */
    private Object mListLock = new Object();
    /**
     * Copied onto the StoreBook rebuilt in onDetailSuccess before the download starts.
     */
    private int mIsUnitFree = 0;

    public UnitBookAdapter(Context context, List<StoreBook> items,
                           int downloadSourceType, int isUnitFree) {
        this.mContext = context;
        this.mItems = items;
        this.mIsUnitFree = isUnitFree;
        this.mDownloadSourceType = downloadSourceType;
        // Read once here; judgeLock switches on this value for every bind, so a later account
        // change is not picked up by this adapter.
        mAccount2Type = ((MainApplication) mContext.getApplicationContext()).getAccountType();
        mLayoutInflater = LayoutInflater.from(mContext);
        mPaint = new Paint();
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13,
                context.getResources().getDisplayMetrics()));
        mTitleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 95,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.unit_book_item_layout, parent, false);
        // These registrations run on every holder creation rather than once per adapter; each one
        // replaces this adapter's own entry. Download, delete, update and colour-egg callbacks
        // reach it only after the first holder has been created, and until the screen is
        // destroyed.
        MXRDownloadManager.getInstance(mContext).registerDownloadListener(this);
        MXRDownloadManager.getInstance(mContext).registerBookDeleteListener(this);
        MXRBookUpdateManager.getInstance().registerListener(this);
        MXRCaiDanManager.getInstance().registerColorEggListener(this);
        ((FragmentActivity) mContext).getLifecycle().addObserver(this);
        return  new BookViewHolder(view);
    }

    /**
     * Runs on ON_DESTROY of the activity observed from onCreateViewHolder; the update and
     * colour-egg managers are unregistered by toString() key, the download manager by this
     * instance.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregisterListeners() {
        MXRDownloadManager.getInstance(mContext).unregisterDownloadListner(this);
        MXRDownloadManager.getInstance(mContext).unregisterBookDeleteListener(this);
        MXRBookUpdateManager.getInstance().unregisterListener(toString());
        MXRCaiDanManager.getInstance().unregisterColorEggListener(toString());
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        // A null entry skips binding, so that holder keeps whatever the previous bind left in its
        // views.
        StoreBook item = mItems.get(position);
        if(item != null) {
            initBookstoreData(holder, item);
            // Corner badges are set after the main fields, from the same item, into both
            // upper-right image views.
            MethodUtil.getInstance().setRightConer(null, item, holder.vipUpperRight, holder.upperRight, mContext);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Caches the row's view lookups once per holder; the fields are read directly by
     * initBookstoreData and onBindViewHolder.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mBookCover;
        private final TextView mBookTitle;
        private final ImageView mNewIcon;
        private final TextProgressBar mTextProgressBar;
        private final View mLockIcon;
        private final ImageView upperRight;
        private ImageView vipUpperRight;

        public BookViewHolder(View itemView) {
            super(itemView);
            mBookCover = (ImageView) itemView.findViewById(R.id.bi_book_store_cover);
            mNewIcon = (ImageView) itemView.findViewById(R.id.bi_new_icon);
            mLockIcon = itemView.findViewById(R.id.bi_lock);
            mBookTitle = (TextView) itemView.findViewById(R.id.bi_book_title);
            mTextProgressBar = (TextProgressBar) itemView.findViewById(R.id.bi_cp_book_store_download_state);
            upperRight = (ImageView) itemView.findViewById(R.id.bi_upper_right_icon);
            vipUpperRight = (ImageView) itemView.findViewById(R.id.bi_upper_right_vip);
        }
    }

    /**
     * Fills every view of a row from one StoreBook and wires both clickable views back to this
     * adapter's onClick.
     */
    private void initBookstoreData(BookViewHolder holder,
                                   StoreBook bookStroeBook) {
        if (holder == null) {
            return;
        }
        // Lock visibility is decided first, and judgeLock also writes the showLockIcon flag back
        // onto the item.
        judgeLock(holder, bookStroeBook);

        // The presence of the cover path decides, but the image loaded is the icon real path
        // rewritten to a 112x157dp thumbnail path.
        if (!TextUtils.isEmpty(bookStroeBook.getCoverImagePath())) {
            PicassoManager.getInstance().displayBookIcon(
                            getBreviaryImgPath(bookStroeBook
                                    .getBookIconRealPath()), holder.mBookCover);
        } else {
            holder.mBookCover.setImageResource(R.drawable.book_disable_cover);
        }

        // 显示是否是新书
        if (bookStroeBook.isNew()) {
            holder.mNewIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mNewIcon.setVisibility(View.GONE);
        }

        // 下载进度条
        switch (bookStroeBook.getLoadState()) {
            // Load state 4 is drawn like -1 (not yet downloaded); -2 to 3 pass through unchanged,
            // and any other value leaves the bar's previous state type.
            case -2:
                holder.mTextProgressBar.setStateType(-2);
                break;
            case -1:
            case 4:
                holder.mTextProgressBar.setStateType(-1);
                break;
            case 0:
                holder.mTextProgressBar.setStateType(0);
                break;
            case 1:
                holder.mTextProgressBar.setStateType(1);
                break;
            case 2:
                holder.mTextProgressBar.setStateType(2);
                break;
            case 3:
                holder.mTextProgressBar.setStateType(3);
                break;
        }
        // Percent is set for every state, so a finished book shows the 100 that the success and
        // refresh paths store.
        holder.mTextProgressBar.setProgress(bookStroeBook.getDownloadPercent());

        // 显示Title
        holder.mBookTitle.setText(bookStroeBook.getBookName());
        // Titles measured wider than 95dp are left-aligned, shorter ones centred; for example,
        // 150px of text against a 190px limit is centred.
        if(!isTitleOneLine(bookStroeBook.getBookName())) {
            holder.mBookTitle.setGravity(Gravity.LEFT);
        } else {
            holder.mBookTitle.setGravity(Gravity.CENTER);
        }

        // The tag carries the StoreBook to onClick, which checks it with instanceof before
        // casting.
        holder.mTextProgressBar.setTag(bookStroeBook);
        holder.mTextProgressBar.setOnClickListener(this);
        holder.mTextProgressBar.setEnabled(true);
        holder.mBookCover.setTag(bookStroeBook);
        holder.mBookCover.setOnClickListener(this);
    }

    /**
     * For ECNU accounts only unlockType 3 changes anything: the lock is hidden; other unlock types
     * keep the visibility from the previous bind. UN_KNOW shows the lock only for unlockType 3
     * books not activated in the local database. Other account types leave the lock untouched.
     */
    private void judgeLock(BookViewHolder holder, StoreBook bookStroeBook) {
        // ECNU账号下unlocktype为3的书籍不显示锁
        // UN_KNOW时unlocktype为3且未激活的书籍显示锁，其余不显示
        switch (mAccount2Type) {
            case ECNU_ACCOUNT:
            case ECNU_RELATE_ACCOUNT:
                if (bookStroeBook.getUnlockType() == 3) {
                    holder.mLockIcon.setVisibility(View.GONE);
                    bookStroeBook.setShowLockIcon(false);
                }
                break;
            case UN_KNOW:
                // This database lookup runs on every bind of an unlockType 3 book.
                if (bookStroeBook.getUnlockType() == 3 && !DBActivationManager.getInstance().isBookActivated(mContext, bookStroeBook.getGUID())) {
                    holder.mLockIcon.setVisibility(View.VISIBLE);
                    bookStroeBook.setShowLockIcon(true);
                } else {
                    holder.mLockIcon.setVisibility(View.GONE);
                    bookStroeBook.setShowLockIcon(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // 多次点击操作需要解决从而做的方法
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        // A second guard: a click within 300 ms of the last accepted click is dropped even if
        // isDoubleClick let it through.
        if (System.currentTimeMillis() - mCurrentTime < 300) {
            return;
        }
        // The time is stored before the null and id checks, so a rejected view still restarts the
        // 300 ms window.
        mCurrentTime = System.currentTimeMillis();
        if (v == null) {
            return;
        }

        int resId = v.getId();
        if (resId == R.id.bi_cp_book_store_download_state) {
            if (v.getTag() == null) {
                return;
            }
            if (v.getTag() instanceof StoreBook) {

                // Analytics event sent for each bar click that carries a StoreBook tag.
                MobclickAgent.onEvent(mContext, "x_arkt_yzydfm");

                StoreBook tag = (StoreBook) v.getTag();
                if (tag != null) {
                    try {
                        // A pending app update with a download path takes precedence over any book
                        // download.
                        if (tag.isAppNeedUpdate()
                                && !TextUtils.isEmpty(tag.getAppDownloadPath())) {
                            showDownloadAppDialog(tag.getAppDownloadPath(), null, false);
                        } else {
                            downloadPress(tag, mDownloadSourceType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        } else if (resId == R.id.bi_book_store_cover) {
            if (v.getTag() == null) {
                return;
            }
            if (v.getTag() instanceof StoreBook) {
                DataStatistics.getInstance(mContext).BookStore_SpecialItemBookCover_Click();
                StoreBook bookStoreBook = (StoreBook) v.getTag();
                if (bookStoreBook != null) {
                    if (bookStoreBook.isAppNeedUpdate()
                            && !TextUtils.isEmpty(bookStoreBook.getAppDownloadPath())) {
                        showDownloadAppDialog(bookStoreBook.getAppDownloadPath(), null, false);
                    } else {
                        // Download source type 6 opens the detail screen with argument 8; any
                        // other source type uses 16.
                        if (mDownloadSourceType == 6) {
                            ARUtil.getInstance().goBookDetailActivity(mContext,
                                    bookStoreBook, 8, false);
                        } else {
                            ARUtil.getInstance().goBookDetailActivity(mContext,
                                    bookStoreBook, 16, false);
                        }

                    }
                }
            }
        }
    }

    /**
     * 点击"去下载"或"继续下载"按钮
     *
     * @param downloadSourceType
     */
    public void downloadPress(StoreBook storeBook, int downloadSourceType) {
        // Stored so onDetailSuccess can check whether the pressed book was in state 4.
        mStoreBook = storeBook;
        // States -1 and 4 fetch full details first, and onDetailSuccess then downloads with source
        // type 3 instead of downloadSourceType; every other state goes straight to UnlockBook with
        // the caller's source type.
        if (mStoreBook.getLoadState() == -1
                || mStoreBook.getLoadState() == 4) {
            BookDetailUtils.getBookDetail(mStoreBook.getGUID(), this, false);
            DataStatistics.getInstance(mContext).Reading_page_pressDownload();
        } else {
            mUnlockBook = new UnlockBook((FragmentActivity) mContext, storeBook);
            mUnlockBook.unLockAndDownload(downloadSourceType);

        }
    }

    /**
     * An empty url shows nothing. content is used only when isNewContent is true; otherwise the
     * built-in download_app_content string is shown. The dialog cannot be cancelled, and "update
     * now" starts UpdateService with the url as the "url" extra.
     */
    public void showDownloadAppDialog(final String url, String content, boolean isNewContent) {
        if (!TextUtils.isEmpty(url)) {
            // This dialog only supplies a builder; the dialog returned by show() replaces it in
            // mCurrentDialog, so dismissDialog closes the visible one.
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
            String newContent = null;
            if(!isNewContent) {
                newContent = mContext.getResources().getString(R.string.download_app_content);
            } else {
                newContent = content;
            }
            mCurrentDialog = ((MaterialDialog)mCurrentDialog).getBuilder().cancelable(false)
            .title(mContext.getResources().getString(R.string.update_message))
            .titleGravity(GravityEnum.CENTER).content(newContent)
            .positiveText(mContext.getResources().getString(R.string.update_now))
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();

                    // 确定
                    Intent downloadIntent = new Intent(mContext, UpdateService.class);
                    downloadIntent.putExtra("url", url);
                    mContext.startService(downloadIntent);
                }
            })
            .negativeText(mContext.getResources().getString(R.string.update_later))
            .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private boolean isTitleOneLine(String title) {
        float titleWidth = mPaint.measureText(title);
        if (titleWidth > mTitleWidth) {
            return false;
        }
        return true;
    }

    /**
     * Converts 112x157dp to whole pixels, e.g. 224x314 at density 2, and asks MethodUtil for a
     * thumbnail path of that size.
     */
    private String getBreviaryImgPath(String oldImgPath) {
        int appWidth = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 112,
                mContext.getResources().getDisplayMetrics()));
        int appHeight = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 157,
                mContext.getResources().getDisplayMetrics()));
        return MethodUtil.getInstance().breviaryImagePath(oldImgPath,
                appWidth, appHeight);
    }

    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            StoreBook bookInfo = ConversionUtils.bookToStoreBook(book);
            // The converted StoreBook takes state 4 from the pressed book, so UnlockBook receives
            // that state.
            if (mStoreBook != null
                    && mStoreBook.getLoadState() == 4) {
                bookInfo.setLoadState(4);
            }
            bookInfo.setIsUnitFree(mIsUnitFree);
            mUnlockBook = new UnlockBook((FragmentActivity) mContext, bookInfo);
            mUnlockBook.unLockAndDownload(3);
        }

    }

    @Override
    public void onDetailFailed(VolleyError error) {
        Toast.makeText(mContext,
                mContext.getString(R.string.get_book_detail_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateQueueView() {
        refreshBookState();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(LOAD_BOOKDATA);
        }
    }

    @Override
    public void onDownLoading(LoadInfor loadInfo) {
        if (mItems == null) {
            return;
        }
        if (loadInfo != null) {
            long downloadedSpace = DownloadHelper.getInstance()
                    .getCachedProgressData(loadInfo.getBookGUID());
            if (downloadedSpace > loadInfo.getBookSize()) {
                downloadedSpace = loadInfo.getBookSize();
            }

            float progress = loadInfo.getBookSize() == 0 ? 0
                    : downloadedSpace * 100.0F / loadInfo.getBookSize();

            if (progress > 99.9f) {
                progress = 99.9f;
            }

            for (StoreBook mItem : mItems) {
                if (mItem.getGUID().equals(loadInfo.getBookGUID())) {
                    mItem.setDownloadPercent(progress);
                    mItem.setLoadState(2);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(LOAD_BOOKDATA);
                    }
                    break;
                }
            }
        }

    }

    @Override
    public void onDownloadSuccessful(LoadInfor loadInfo) {
        if (loadInfo == null) {
            return;
        }
        if (mItems == null) {
            return;
        }
        for (StoreBook info : mItems) {
            if (info.getGUID().equals(loadInfo.getBookGUID())) {
                info.setDownloadPercent(100);
                info.setLoadState(3);
                break;
            }
        }
        ((Activity) UnitBookAdapter.this.mContext)
                .runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * 按book表更新列表中书籍的下载状态，需要更新的书籍状态也随之变化
     */
    private void refreshBookState() {
        if (mItems == null || mItems.size() == 0) {
            return;
        }
        List<Book> bookList = MXRDBManager.getInstance(mContext).getAllBooks();
        if (bookList != null && bookList.size() != 0) {
            for (Book book : bookList) {
                if (book.isNeedUpdate()) {
                    // Marks the in-memory Book as well, alongside the list items set to -2 below.
                    book.setLoadState(-2);
                }
                synchronized (mListLock) {
                    for (StoreBook bInfo : mItems) {
                        if (book.getGUID().equals(bInfo.getGUID())) {
                            if (book.isNeedUpdate()) {
                                bInfo.setLoadState(-2);
                            } else {
                                if (book.getDownloadPercent() >= 100
                                        || book.getLoadState() == 3) {
                                    bInfo.setLoadState(3);
                                    bInfo.setDownloadPercent(100);
                                } else {
                                    resetDownloadPercent(book);
                                    bInfo.setLoadState(book.getLoadState());
                                    bInfo.setDownloadPercent(book.getDownloadPercent());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the book's percent with one computed from cached bytes, clamped to its size; 0
     * bytes or size 0 gives 0, and unlike onDownLoading there is no 99.9 cap.
     */
    private void resetDownloadPercent(Book bookInfo) {
        if (bookInfo.getDownloadPercent() < 100) {
            long downloadSpace = DownloadHelper.getInstance()
                    .getCachedProgressData(bookInfo.getGUID());
            if (downloadSpace > bookInfo.getBookSize()) {
                downloadSpace = bookInfo.getBookSize();
            }
            float percent = downloadSpace == 0 || bookInfo.getBookSize() == 0 ? 0
                    : downloadSpace * 100.0F / bookInfo.getBookSize();
            bookInfo.setDownloadPercent(percent);
        } else {
            bookInfo.setDownloadPercent(100);
        }
    }

    @Override
    public void onBookHasUpdate(List<String> bookids) {
        if (mItems == null) {
            return;
        }

        if (bookids != null) {
            Iterator<String> iterable = bookids.iterator();
            while(iterable.hasNext()) {
                String next = iterable.next();
                synchronized (mListLock) {
                    for (StoreBook bInfo : mItems) {
                        if (bInfo.getGUID().equals(next)) {
                            if (bInfo.getLoadState() == 2) {
                                MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(
                                        bInfo.getGUID(), false);
                                bInfo.setLoadState(-2);
                                break;
                            } else {
                                bInfo.setLoadState(-2);
                                break;
                            }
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
    public void onDeleteCompleted(String BookId) {
        if (mItems == null) {
            return;
        }
        if (!TextUtils.isEmpty(BookId)) {
            synchronized (mListLock) {
                for (StoreBook bInfo : mItems) {
                    if (bInfo.getGUID().equals(BookId)) {
                        bInfo.setLoadState(-1);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(LOAD_BOOKDATA);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the adapter; callbacks send LOAD_BOOKDATA here so redraws run on that thread, and an empty
     * list skips the redraw.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case LOAD_BOOKDATA:
                    if (mItems != null && mItems.size() > 0) {
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * 成功获取到彩蛋的回调
     *
     * @param list
     */
    @Override
    public void onGetColorEgg(int type, List<Book> list) {
        if(list != null && list.size() > 0) {
            MethodUtil.getInstance().enableGo2ShelfDirectly(mContext, true);
        }
    }

    /**
     * @param colorEggBook 点开书籍彩蛋
     */
    @Override
    public void onOpenColorEgg(Book colorEggBook) {
        if(colorEggBook != null && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    showToastDialog(mContext.getString(R.string.getted_egg_later), 5000);
                }
            });
        }
    }

    /**
     * Empty messages are ignored; the returned dialog is kept in mCurrentDialog so the next
     * dismissDialog can close it.
     */
    public void showToastDialog(String msg, long duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(mContext, msg,
                duration);
    }

    /**
     * Runs on the UI thread and clears the reference whether or not the dialog was still showing.
     */
    public void dismissDialog() {
        ((Activity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(mCurrentDialog != null && mCurrentDialog.isShowing()) {
                    mCurrentDialog.dismiss();
                }
                mCurrentDialog = null;
            }
        });
    }
}
