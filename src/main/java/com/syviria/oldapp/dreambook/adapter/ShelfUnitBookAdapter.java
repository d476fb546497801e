/*
 * Binds a list of shelf books into a RecyclerView as grid or list cells, and turns taps, long
 * presses, checkbox toggles and drag gestures into download, upload, open or edit actions.
 * onBindViewHolder hands each book to showBookItem, which picks the cover, checkbox, progress
 * group and subtitle from the book's load type, load state and download percent. Taps go through
 * onClick to clickBook, which routes by percent and load type to the upload handler, to a detail
 * fetch that continues in onDetailSuccess, to the pause and resume handler, or to clickItemEvent
 * to open the book. Edit mode lives in the static ShelfUnitBookActivity.sIsEdit flag and in the
 * GUID-keyed mEditItems map supplied by setEditItems. mDragging makes updataUI postpone refreshes
 * until the dragged holder is cleared, and moveDone writes the new order to the database according
 * to mType.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ShelfUnitBookActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.ImageCache;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.RoundRectangleTransform;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.syviria.oldapp.dreambook.view.touchhelper.ItemTouchHelperAdapter;
import com.syviria.oldapp.dreambook.view.touchhelper.ItemTouchHelperViewHolder;
import com.syviria.oldapp.dreambook.view.touchhelper.OnStartDragListener;
import com.syviria.oldapp.dreambook.view.widget.BookProgressGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShelfUnitBookAdapter extends RecyclerView.Adapter<ShelfUnitBookAdapter.ViewHolder>
        implements View.OnLongClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        ItemTouchHelperAdapter, View.OnTouchListener, BookDetailUtils.BookDetail {
    /**
     * Values for setLayoutType; onCreateViewHolder inflates the list layouts for LAYOUT_TYPE_LIST
     * and the grid layouts for any other value.
     */
    public  static final int LAYOUT_TYPE_GRID           = 0;
    public  static final int LAYOUT_TYPE_LIST           = 1;

    /**
     * View type codes produced by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int        SHELF_ITEM                 = 0;
    private final int        SHELF_FOLDER_ITEM          = 1;
    private final int        SHELF_ADD                  = 2;
    private final int        DURATION_TIME              = 500;

    /**
     * Read only when holders are created, so a change through setLayoutType affects cells inflated
     * after it.
     */
    private int              mLayoutType                = LAYOUT_TYPE_GRID;
    /**
     * Passed to updateOrderIndexEgg by moveDone when mType is 2; set through setEggIndex.
     */
    int                      eggIndex;
    /**
     * Kept as the concrete activity because the click handlers call its dialog methods
     * dismissDialog, showNeedUpdateBookDialog and showBookNotEnoughMemDialog.
     */
    protected ShelfUnitBookActivity     mContext;

    private LayoutInflater   mLayoutInflater;

    /**
     * Held by reference, so onItemMove and onItemDismiss reorder and shrink the caller's own list.
     */
    private List<Book>       mShelfItems;

    /**
     * Books selected in edit mode, keyed by GUID. showBookItem in edit mode, onLongClick and
     * onCheckedChanged all dereference it, so setEditItems must be called before any of them runs.
     */
    private HashMap<String, Book> mEditItems;

    /**
     * Receives edit mode changes, the selection map and clicked books. Most calls check it for
     * null, but clickItemEvent calls clickBook on it directly, so it must be set before a fully
     * downloaded book is opened.
     */
    private ShelfAdapter.EditListener    mEditListener;

    private OnStartDragListener    mDragStartListener;

    /**
     * Used only to measure book names at 13dp so showBookItem can choose the subtitle gravity.
     */
    private Paint            mPaint;

    /**
     * True while a finger is down in onTouch or while the touch helper has an item selected; while
     * true, updataUI postpones notifyDataSetChanged.
     */
    private boolean          mDragging                  = false;

    /**
     * Set when updataUI is called during a drag; onItemClear performs the postponed refresh and
     * resets it.
     */
    private boolean          mHasUpdate                 = false;

    /**
     * Picks the order column moveDone writes: 0 writes the read index, 1 the download index, 2 the
     * egg order with eggIndex; any other value writes nothing.
     */
    private int              mType;

    /**
     * When true and not in edit mode, a trailing add cell is placed after the books, but
     * getItemCount only counts it for a non-empty list.
     */
    protected boolean        mNeedAdd                   = false;

    /**
     * The paint's text size is 13dp converted to pixels with the display metrics, so the width
     * measured in showBookItem is in the same pixel units as the dimension it is compared with.
     */
    public ShelfUnitBookAdapter(ShelfUnitBookActivity mContext, List<Book> mShelfItems, OnStartDragListener dragStartListener) {
        super();
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mShelfItems = mShelfItems;
        this.mDragStartListener = dragStartListener;
        mPaint = new Paint();
        mPaint
                .setTextSize(TypedValue
                        .applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 13,
                                mContext.getResources().getDisplayMetrics()));
    }

    public void setEggIndex(int mEggIndex) {
        this.eggIndex = mEggIndex;
    }

    public void setLayoutType(int type){
        this.mLayoutType = type;
    }

    public void setType(int type){
        this.mType = type;
    }

    public void setEditListener(ShelfAdapter.EditListener listener){
        this.mEditListener = listener;
    }

    public void setEditItems(HashMap<String, Book> mEditItems) {
        this.mEditItems = mEditItems;
    }

    /**
     * Only SHELF_ADD and SHELF_ITEM come out of this method: the add slot gets SHELF_ADD and every
     * book position SHELF_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if(isAddPosition(position)){
            return SHELF_ADD;
        }else{
            return SHELF_ITEM;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        View rootView = null;
        switch (viewType) {
            // The add cell reuses the grid book layout with title, subtitle, progress and checkbox
            // hidden and shelf_add as background. Its long-click listener, set in the ViewHolder
            // constructor, is removed so a long press on it cannot enter edit mode; its click
            // listener stays, and onClick recognises it by its null tag.
            case SHELF_ADD:
                rootView = mLayoutInflater.inflate(R.layout.shelf_grid_item, parent, false);
                holder = new ShelfUnitBookHodler(rootView);
                ShelfUnitBookHodler hodler = (ShelfUnitBookHodler)holder;
                holder.mBookName.setVisibility(View.INVISIBLE);
                holder.mSubTitle.setVisibility(View.INVISIBLE);
                holder.mProgress.setVisibility(View.GONE);
                hodler.mCheckBox.setVisibility(View.GONE);
                hodler.mBookIcon.setBackgroundResource(R.drawable.shelf_add);
                hodler.mBookIcon.setImageResource(R.drawable.translucent_background_model);
                hodler.itemView.setOnLongClickListener(null);
                break;
            case SHELF_ITEM:
                // The list layout is chosen only for LAYOUT_TYPE_LIST; any other mLayoutType gets
                // the grid layout.
                if(mLayoutType == LAYOUT_TYPE_LIST) {
                    rootView = mLayoutInflater.inflate(R.layout.shelf_list_item, parent, false);
                } else {
                    rootView = mLayoutInflater.inflate(R.layout.shelf_grid_item, parent, false);
                }
                holder = new ShelfUnitBookHodler(rootView);
                break;
            // Builds a four-icon folder holder from the folder layouts, chosen by mLayoutType the
            // same way as book cells.
            case SHELF_FOLDER_ITEM:
                if(mLayoutType == LAYOUT_TYPE_LIST) {
                    rootView = mLayoutInflater.inflate(R.layout.shelf_list_folder_item, parent, false);
                } else {
                    rootView = mLayoutInflater.inflate(R.layout.shelf_grid_folder_item, parent, false);
                }
                holder = new ShelfFolderHodler(rootView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The add slot sits at index equal to the list size and has no backing book, so returning
        // here keeps get() in range and leaves the add cell's tag null.
        if(isAddPosition(position)){
            return;
        }
        Book book = mShelfItems.get(position);
        showBookItem((ShelfUnitBookHodler)holder, book);
        // The new badge shows only for unread books at exactly 100 percent outside edit mode;
        // every other case hides it, which also clears a badge left on a recycled holder.
        if(!book.hasRead() && !ShelfUnitBookActivity.sIsEdit && book.getDownloadPercent() == 100){
            holder.bookNew.setVisibility(View.VISIBLE);
        } else{
            holder.bookNew.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEventCompat.getActionMasked(event) ==  MotionEvent.ACTION_DOWN) {
            mDragging = true;
            ViewHolder hodler = (ViewHolder) v.getTag(R.id.tag_position);
            mDragStartListener.onStartDrag(hodler);
        } else if (MotionEventCompat.getActionMasked(event) ==  MotionEvent.ACTION_UP
                || MotionEventCompat.getActionMasked(event) ==  MotionEvent.ACTION_CANCEL) {
            mDragging = false;
        }
        return false;
    }

    /**
     * Example: with 5 books, mNeedAdd true and no edit mode, position 5 is the add slot; in edit
     * mode no position qualifies.
     */
    private boolean isAddPosition(int position){
        return mNeedAdd && !ShelfUnitBookActivity.sIsEdit && (position == mShelfItems.size());
    }

    /**
     * During a drag the refresh is only recorded in mHasUpdate; onItemClear calls this again after
     * clearing mDragging, so the refresh then happens.
     */
    public void updataUI(){
        if(!mDragging){
            notifyDataSetChanged();
        } else{
            mHasUpdate = true;
        }
    }

    private void showBookItem(ShelfUnitBookHodler hodler, Book book) {
        // Cover first; displayIcon falls back to book_shelf_cover when the book has no cover path.
        displayIcon(hodler.mBookIcon, book, R.drawable.book_shelf_cover);

        // In edit mode the checkbox shows for every book except load state -5, checked if
        // mEditItems holds its GUID. The tag is set before setChecked, so if setChecked fires
        // onCheckedChanged on a recycled checkbox, the listener updates the map for this book and
        // not the previous one.
        if (ShelfUnitBookActivity.sIsEdit && -5 != book.getLoadState()) {
            hodler.mCheckBox.setVisibility(View.VISIBLE);
            hodler.mCheckBox.setTag(book);
            if (mEditItems.get(book.getGUID()) != null) {
                hodler.mCheckBox.setChecked(true);
            } else {
                hodler.mCheckBox.setChecked(false);
            }
        } else {
            hodler.mCheckBox.setVisibility(View.GONE);
        }
        hodler.mBookName.setText(book.getBookName());
        // The book goes into the default tag, which onClick and onLongClick cast to Book, and also
        // under tag_position.
        hodler.itemView.setTag(book);
        hodler.itemView.setTag(R.id.tag_position, book);

        // Load type 2 gets the upload display; every other load type gets the download display.
        if (book.getLoadType() == 2) {
            uploadState(hodler, book);
        } else {
            downloadState(hodler, book);
        }
        // A book needing an update overrides whatever downloadState or uploadState set: a state 2
        // book is first switched to 1 and its download paused, then the state is forced to -2 and
        // the progress group is shown with -2.
        if(book.isNeedUpdate()){
            if(book.getLoadState() == 2){
                book.setLoadState(1);
                MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(), true);
            }
            book.setLoadState(-2);
            hodler.mProgress.setVisibility(View.VISIBLE);
            hodler.mProgress.setLoadState(-2, book.getLoadType());
        }
        // Subtitle alignment follows the name width at 13dp compared with the login_register_100
        // dimension: for example a name measuring 80px against 100px is centered, and one
        // measuring 120px is left aligned.
        if(mPaint.measureText(book.getBookName()) < mContext.getResources().getDimension(R.dimen.login_register_100)){
            hodler.mSubTitle.setGravity(Gravity.CENTER);
        }else{
            hodler.mSubTitle.setGravity(Gravity.LEFT);
        }
        // The collect marker shows only when nothing is downloaded and the load state is 4, the
        // same combination for which clickDownloadEvent calls needDownload.
        if (book.getDownloadPercent() == 0 && book.getLoadState() == 4) {
            hodler.bookCollect.setVisibility(View.VISIBLE);
        } else {
            hodler.bookCollect.setVisibility(View.GONE);
        }
    }

    /**
     * Below 100 percent the progress group shows the percent and state and the subtitle is hidden;
     * at 100 the subtitle carries the reading status instead.
     */
    private void downloadState(ShelfUnitBookHodler hodler, Book book) {
        float progress = book.getDownloadPercent();
        hodler.mProgress.setLoadType(1);
        if (progress < 100) {
            hodler.mProgress.setVisibility(View.VISIBLE);
            hodler.mSubTitle.setVisibility(View.INVISIBLE);
            hodler.mProgress.setProgress(progress);
            hodler.mProgress.setLoadState(book.getLoadState(), book.getLoadType());
        } else {
            // Reading percent is read hot points times 100 over total hot points, truncated to
            // int: 3 of 8 gives 37. With zero hot points it stays 0, so no division by zero
            // occurs.
            int read = 0;
            if(book.getHotPoints() != 0){
                read = (int)(book.getReadedHotPoints() *100.0f / book.getHotPoints());
            }
            // At 100 percent the progress group stays visible only for state -2; otherwise it is
            // hidden.
            if(book.getLoadState() == -2){
                hodler.mProgress.setVisibility(View.VISIBLE);
                hodler.mProgress.setLoadState(book.getLoadState(), book.getLoadType());
            } else{
                hodler.mProgress.setVisibility(View.GONE);
            }
            hodler.mSubTitle.setVisibility(View.VISIBLE);
            // Subtitle choice: state -4 on a read book shows state_audit, an unread book shows
            // not_read, and a read book shows read_finish followed by the percent, for example
            // 37%.
            if (book.getLoadState() == -4 && book.hasRead()) {
                hodler.mBookName.setText(book.getBookName());
                hodler.mSubTitle.setText(mContext
                        .getString(R.string.state_audit));
            } else {
                if (!book.hasRead()) {
                    hodler.mSubTitle.setText(mContext
                            .getString(R.string.not_read));
                } else {
                    // Only book types "0" and "5" keep the reading subtitle visible; for other
                    // types the text is still set but the view stays invisible.
                    if ("0".equals(book.getBookType()) || "5".equals(book.getBookType())) {
                        hodler.mSubTitle.setVisibility(View.VISIBLE);
                    } else {
                        hodler.mSubTitle.setVisibility(View.INVISIBLE);
                    }
                    hodler.mBookName.setText(book.getBookName());
                    hodler.mSubTitle.setText(mContext
                            .getString(R.string.read_finish) + read + "%");
                }
            }
        }
    }

    /**
     * The subtitle is hidden first and only state -4 makes it visible again with state_audit.
     * States -5, -4 and -3 show the progress group with that state regardless of percent.
     */
    private void uploadState(ShelfUnitBookHodler hodler, Book book) {
        int state = book.getLoadState();
        float progress = book.getDownloadPercent();
        hodler.mSubTitle.setVisibility(View.INVISIBLE);
        hodler.mProgress.setLoadType(2);
        switch (state) {
            case -5:
                hodler.mProgress.setVisibility(View.VISIBLE);
                hodler.mProgress.setLoadState(-5,
                        book.getLoadType());
                break;
            case -4:
                hodler.mProgress.setVisibility(View.VISIBLE);
                hodler.mProgress.setLoadState(-4,
                        book.getLoadType());
                hodler.mSubTitle.setText(mContext
                        .getString(R.string.state_audit));
                hodler.mSubTitle.setVisibility(View.VISIBLE);
                break;
            case -3:
                hodler.mProgress.setVisibility(View.VISIBLE);
                hodler.mProgress.setLoadState(-3,
                        book.getLoadType());
                break;
            default:
                // For other states, below 100 percent the progress group shows percent and state;
                // at 100 it is hidden and its state set to 3.
                if (progress < 100) {
                    hodler.mProgress.setVisibility(View.VISIBLE);
                    // A state 2 book needing an update is switched to 1 and paused through the
                    // download manager before the state is shown, so the progress group displays
                    // 1.
                    if(book.getLoadState() == 2 && book.isNeedUpdate()){
                        book.setLoadState(1);
                        MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(), true);
                    }
                    hodler.mProgress.setProgress(progress);
                    hodler.mProgress.setLoadState(book.getLoadState(),
                            book.getLoadType());
                } else {
                    hodler.mProgress.setVisibility(View.GONE);
                    hodler.mProgress.setLoadState(3,
                            book.getLoadType());
                }
                break;
        }
    }

    /**
     * Picks the cover source. An empty cover path shows defaultId. A book whose tag list is
     * exactly "10000" and whose cover path does not start with http gets a bitmap built from
     * bookCover.png in the user picture folder returned by ARUtil for its GUID. Anything else is
     * loaded by PicassoManager from the real icon path. cancelRequest runs before an image is set
     * directly, so a pending request for this recycled view is cancelled first.
     */
    private void displayIcon(ImageView imageView, Book book, @DrawableRes int defaultId){
        if (!TextUtils.isEmpty(book.getCoverImagePath())) {
            if (StringKit.isNotEmpty(book.getBookTagList()) && book.getBookTagList().equals(String.valueOf(10000)) &&
                    (!book.getCoverImagePath().startsWith("http"))) {
                PicassoManager.getInstance().cancelRequest(imageView);
                imageView.setImageBitmap(getCoverBitmap(ARUtil.getInstance().getUserPicture(book.getGUID()) + "bookCover.png"));
            } else {
                PicassoManager.getInstance().displayBookIcon(book.getBookIconRealPath(), imageView);
            }

        } else {
            PicassoManager.getInstance().cancelRequest(imageView);
            imageView.setImageResource(defaultId);
        }
    }

    /**
     * Memory cache first, keyed by path. On a miss the bitmap is built by ARUtil, rounded with the
     * login_register_5 dimension as radius when it is not null, and put in the cache under the
     * same path.
     */
    public Bitmap getCoverBitmap(String path) {
        Bitmap bitmap = ImageCache.getInstance().getBitmapFromMemCache(path);
        if (bitmap == null) {
            bitmap = ARUtil.getInstance().createChangedImage(path);
            if(bitmap != null){
                RoundRectangleTransform transform = new RoundRectangleTransform(mContext.getResources().getDimension(R.dimen.login_register_5));
                bitmap = transform.transform(bitmap);
            }
            ImageCache.getInstance().addBitmapToCache(path, bitmap);
        }
        return bitmap;
    }
    @Override
    public int getItemCount() {
        // Adds one slot under the same conditions as isAddPosition, but only for a non-empty list:
        // 5 books give 6 items, 0 books give 0, so an empty shelf shows no add cell.
        if(mNeedAdd && !ShelfUnitBookActivity.sIsEdit && !mShelfItems.isEmpty()){
            return mShelfItems.size()+1;
        }else{
            return mShelfItems.size();
        }
    }

    public  boolean isEdit(){
        return ShelfUnitBookActivity.sIsEdit;
    }

    /**
     * Handles taps on partly downloaded books. bookUnlock may start the unlock flow and stop here.
     * A book needing an update checks the network: none shows a toast, a non-Wi-Fi link asks for
     * confirmation before showNeedUpdateBookDialog, and Wi-Fi opens it directly. Otherwise states
     * 0 and 1 resume through onPaused, 2 pauses, 4 downloads or resumes, and other states do
     * nothing.
     */
    public void clickDownloadEvent(final View root_view, final Book book) {
        if(book == null){       //防止book is null
            return;
        }
        if(!bookUnlock(book)){
            return;
        }
        if(book.isNeedUpdate()){
            NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if(info == null){
                MethodUtil.getInstance().showCustomToast(mContext,mContext.getString(R.string.network_error),Toast.LENGTH_SHORT);
            }else{
                if(info.getType() != ConnectivityManager.TYPE_WIFI){
                    mContext.dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext,new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mContext.showNeedUpdateBookDialog(book);
                        }
                    });
                }else{
                    mContext.showNeedUpdateBookDialog(book);
                }
            }
        }else {
            switch (book.getLoadState()) {
                case 0:
                case 1:
                    onPaused(book);
                    break;

                case 2:
                    // State 2 is switched to 1 and the progress group found in root_view is
                    // updated immediately, before the download manager is told to pause.
                    book.setLoadState(1);
                    BookProgressGroup bgp = (BookProgressGroup) root_view.findViewById(R.id.book_progress);
                    bgp.setLoadState(1, book.getLoadType());
                    MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(), true);
                    break;
                case 4:
                    // State 4 at 0 percent or less starts a new download through needDownload;
                    // above 0 it resumes through onPaused.
                    if(book.getDownloadPercent() <= 0) {
                        needDownload(book);
                    } else {
                        onPaused(book);
                    }
                    break;
            }
        }
    }

    /**
     * View-less variant called from onDetailSuccess: apart from the update branch, only load state
     * 4 is acted on, and onDetailSuccess sets that state just before calling.
     */
    public void clickDownloadEvent(final Book book) {
        if(book == null){       //防止book is null
            return;
        }
        if(!bookUnlock(book)){
            return;
        }
        if(book.isNeedUpdate()){
            NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if(info == null){
                MethodUtil.getInstance().showCustomToast(mContext,mContext.getString(R.string.network_error),Toast.LENGTH_SHORT);
            }else{
                if(info.getType() != ConnectivityManager.TYPE_WIFI){
                    mContext.dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext,new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mContext.showNeedUpdateBookDialog(book);
                        }
                    });
                }else{
                    mContext.showNeedUpdateBookDialog(book);
                }
            }
        } else {
            if(book.getLoadState() == 4){
                if(book.getDownloadPercent() <= 0) {
                    needDownload(book);
                } else {
                    onPaused(book);
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: no network shows a toast, then a full disk shows a dismiss-only
     * dialog, then a non-Wi-Fi link asks for confirmation. On confirmation or Wi-Fi the listener
     * is told about the book first, then the download manager is called with the five-argument
     * form that also receives the Book.
     */
    private void needDownload(final Book book){
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if(info == null){
            MethodUtil.getInstance().showCustomToast(mContext,mContext.getString(R.string.network_error),Toast.LENGTH_SHORT);
        }else{
            if(FileOperator.isOutOfDiskSpace()){
                MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder()
                        .content(R.string.out_of_disk_space)
                        .positiveText(mContext.getResources().getString(R.string.i_see))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
            }else{
                if(info.getType() != ConnectivityManager.TYPE_WIFI){
                    mContext.dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext,new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if(mEditListener != null){
                                mEditListener.clickBook(book);
                            }
                            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1, true,book);
                        }
                    });
                }else{
                    if(mEditListener != null){
                        mEditListener.clickBook(book);
                    }
                    MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1, true, book);
                }
            }
        }
    }

    /**
     * Same network, disk and Wi-Fi checks as needDownload, but the download is resumed with the
     * three-argument form that takes only the GUID.
     */
    private void onPaused(final Book book){
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if(info == null){
            MethodUtil.getInstance().showCustomToast(mContext,mContext.getString(R.string.network_error),Toast.LENGTH_SHORT);
        }else{
            if(FileOperator.isOutOfDiskSpace()){
                MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder()
                        .content(R.string.out_of_disk_space)
                        .positiveText(mContext.getResources().getString(R.string.i_see))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
            }else{
                if(info.getType() != ConnectivityManager.TYPE_WIFI){
                    mContext.dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext,new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if(mEditListener != null){
                                mEditListener.clickBook(book);
                            }
                            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1);
                        }
                    });
                }else{
                    if(mEditListener != null){
                        mEditListener.clickBook(book);
                    }
                    MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1);
                }
            }
        }
    }

    /**
     * Upload counterpart of clickDownloadEvent, without the unlock check. After the same update
     * branch, states 0 and 1 resume the upload after the network and Wi-Fi checks, and state 2 is
     * paused at once and a dialog offers cancel or pause; other states do nothing.
     */
    private void clickUploadEvent(final View root_view, final Book book) {
        if(book == null){       //防止book is null
            return;
        }
        if(book.isNeedUpdate()){
            NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if(info == null){
                MethodUtil.getInstance().showCustomToast(mContext,mContext.getString(R.string.network_error),Toast.LENGTH_SHORT);
            }else{
                if(info.getType() != ConnectivityManager.TYPE_WIFI){
                    mContext.dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext,new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mContext.showNeedUpdateBookDialog(book);
                        }
                    });
                }else{
                    mContext.showNeedUpdateBookDialog(book);
                }
            }
        }else{
            switch (book.getLoadState()) {
                case 0:
                case 1:
                    NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
                    if(info == null){
                        MethodUtil.getInstance().showCustomToast(mContext,mContext.getString(R.string.network_error),Toast.LENGTH_SHORT);
                    }else{
                        if(info.getType() != ConnectivityManager.TYPE_WIFI){
                            mContext.dismissDialog();
                            MaterialDialogUtil.getNoWifiDownloadDialog(mContext,new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(book.getGUID());
                                }
                            });
                        }else{
                            MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(book.getGUID());
                        }
                    }
                    break;
                case 2: {
                    // The state is set to 1 and the upload paused before the dialog appears, so
                    // closing the dialog without a choice leaves the upload paused.
                    book.setLoadState(1);
                    MxrUploadManger.getInstance().ctrlUploadToPause(book.getGUID());
                    // The buttons get plain click listeners whose double-click guard keeps a fast
                    // second tap from sending a second cancel request or pause.
                    final MaterialDialog mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
                    mCurrentDialog.setContent(R.string.upload_content_cancel);
                    mCurrentDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getText(R.string.upload_cancel));

                    mCurrentDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }

                            ctrlUploadToCancel(book.getGUID());
                            mCurrentDialog.dismiss();
                        }
                    });

                    mCurrentDialog.setActionButton(DialogAction.NEGATIVE, mContext.getResources().getText(R.string.upload_pause));

                    mCurrentDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }

                            MxrUploadManger.getInstance().ctrlUploadToPause(book.getGUID());
                            mCurrentDialog.dismiss();
                        }
                    });
                    mCurrentDialog.show();
                }
                break;
            }
        }
    }

    /**
     * Returns true when any download progress exists, when the book needs no external unlock, or
     * when the activation database lists its GUID. Otherwise it starts UnlockBook with argument 1
     * and returns false so the caller stops. Example: 0 percent, external unlock and not activated
     * gives false.
     */
    private boolean bookUnlock(Book book){
        if(book.getDownloadPercent() != 0){
            return true;
        }else if(!book.isExternalUnlock()){
            return true;
        }else{
            if(DBActivationManager.getInstance().isBookActivated(mContext, book.getGUID())){
                return true;
            }else{
                UnlockBook unlockBook = new UnlockBook(mContext, book);
                unlockBook.unlockBook(1);
                return false;
            }
        }
    }

    /**
     * Posts userID and bookGUID to DIY_UPLOAD_CANCEL_COIN. On success the Body field is decrypted,
     * usedCoinNum is read (0 when absent) and shown in cancel_upload_message, and the item is
     * removed from the upload manager. A response ResponseHelper treats as an error returns early,
     * and a JSON parse failure only prints the trace; in both cases the item is not removed.
     */
    private void ctrlUploadToCancel(final String bookID) {
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_LONG);
        } else {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DIY_UPLOAD_CANCEL_COIN, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseHelper.isErrorResponse(response, mContext)) {
                        return;
                    }
                    String body = Cryption.decryption(response.optString("Body"));
                    try {
                        int usedCoinNum = new JSONObject(body).optInt("usedCoinNum");

                        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().
                                content(mContext.getResources().getString(R.string.cancel_upload_message, usedCoinNum))
                                .positiveText(mContext.getResources().getString(R.string.i_see))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {

                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();

                        MxrUploadManger.getInstance().ctrlRemoveItem(bookID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    MethodUtil.getInstance().showCustomToast(mContext,mContext.getString(R.string.network_error),Toast.LENGTH_SHORT);
                }
            }) {
                @Override
                public byte[] getBody() {
                    // The body is built when Volley asks for it, so the login user ID is read at
                    // send time and then passed through encryptionBody.
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("userID", MXRDBManager.getInstance(mContext).getLoginUserID());
                    paramsMap.put("bookGUID", bookID);
                    return encryptionBody(paramsMap);
                };

            };
            VolleyManager.getInstance().addRequest(request);
        }
    }

    /**
     * Handles fully downloaded books. The update branch matches the other handlers. In edit mode
     * nothing opens. For book types "1" and "4", low application memory with the tip allowed shows
     * the memory dialog and stops. If showBookStatusDialogIfNeed shows a status dialog, the book
     * is not opened; otherwise ARUtil opens it, the listener is told and all cells are rebound.
     */
    public void clickItemEvent(final Book book) {
        if(book == null){       //防止book is null
            return;
        }
        if(book.isNeedUpdate()){
            NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if(info == null){
                MethodUtil.getInstance().showCustomToast(mContext,mContext.getString(R.string.network_error),Toast.LENGTH_SHORT);
            }else{
                if(info.getType() != ConnectivityManager.TYPE_WIFI){
                    mContext.dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext,new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mContext.showNeedUpdateBookDialog(book);
                        }
                    });
                }else{
                    mContext.showNeedUpdateBookDialog(book);
                }
            }

        }else {
            if (ShelfUnitBookActivity.sIsEdit) {
                return;
            }

            if (("1".equals(book.getBookType()) || "4".equals(book.getBookType()))
                    && !((MainApplication) mContext.getApplicationContext()).hasEnoughMemory()
                    && ARUtil.getInstance().canShowNotTipDialog(mContext)) {
                mContext.showBookNotEnoughMemDialog(book);
                return;
            }
            if(MaterialDialogUtil.showBookStatusDialogIfNeed(mContext, book, mEditListener)){
                // a status dialog was shown, the book is not opened
            }else {
                ARUtil.getInstance().openBook(book, mContext);
                mEditListener.clickBook(book);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        if (v.getId() == R.id.shelf_item_root) {   //书架项的根布局节点
            if(v.getTag() == null){     //当前添加书籍按钮
                //DataBI
                DataStatistics.getInstance(mContext).clickShelfPlus();
                return;
            }
            Book book = (Book) v.getTag();
            // In edit mode the tap is forwarded to the checkbox with performClick, so selection
            // changes go through onCheckedChanged just as a direct checkbox tap would.
            if(ShelfUnitBookActivity.sIsEdit){
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.iv_check);
                checkBox.performClick();
            }else{
                clickBook(v, book);

            }
        }
    }

    /**
     * Routes by percent and load type. Below 100 with load type 2 goes to clickUploadEvent. Below
     * 100 at 0 or less fetches book details, with a centered shelf_network_bad toast when offline,
     * and continues in onDetailSuccess. Between 0 and 100 goes to clickDownloadEvent, and 100 or
     * more to clickItemEvent. Example: a load type 1 book at 45 percent goes to
     * clickDownloadEvent.
     */
    public void clickBook(View v, Book book) {
        if (book.getDownloadPercent() < 100) {
            if (book.getLoadType() == 2) {
                clickUploadEvent(v, book);
            } else {
                if(book.getDownloadPercent() <= 0){
                    NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
                    if(info == null){
                        Toast toast = Toast.makeText(mContext, mContext.getString(R.string.shelf_network_bad), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }else{
                        BookDetailUtils.getBookDetail(book.getGUID(), this, false);
                    }
                }else{
                    clickDownloadEvent(v, book);
                }
            }
        } else {
            clickItemEvent(book);
        }
    }

    @Override
    public void onDetailSuccess(Book book) {
        if(book != null){
            book.setLoadState(4);
            clickDownloadEvent(book);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        final Book prev = mShelfItems.remove(fromPosition);
        mShelfItems.add(toPosition, prev);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        mShelfItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void moveDone() {
        switch (mType){
            case 0:
                DBBookShelfManager.getInstance().updateReadIndex(mContext, mShelfItems);
                break;
            case 1:
                DBBookShelfManager.getInstance().updateDownloadIndex(mContext, mShelfItems);
                break;
            case 2:
                DBBookShelfManager.getInstance().updateOrderIndexEgg(mContext, mShelfItems, eggIndex);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        //DataBI
        DataStatistics.getInstance(mContext).longPressBookEditor();
        ShelfUnitBookActivity.sIsEdit = true;
        Book book = (Book) v.getTag();
        if(ShelfUnitBookActivity.sIsEdit){
            mEditItems.put(book.getGUID(),book);
        }
        if(mEditListener != null){
            mEditListener.editChange(ShelfUnitBookActivity.sIsEdit);
        }
        notifyDataSetChanged();
        // Returning true reports the long press as consumed.
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Book book = (Book) buttonView.getTag();
        if (isChecked && book != null) {
            mEditItems.put(book.getGUID(),book);
        } else {
            mEditItems.remove(book.getGUID());
        }
        if(mEditListener != null){
            mEditListener.checkItem(mEditItems);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {

    }

    /**
     * Base holder that looks up the views common to the item layouts by id and registers the
     * adapter as checkbox listener and long-click listener for each cell it creates.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{
        protected TextView         mBookName;
        protected TextView         mSubTitle;
        protected BookProgressGroup mProgress;
        protected ImageView        mBookCategory;
        protected CheckBox         mCheckBox;
        protected ImageView        bookNew;
        public ViewHolder(View itemView) {
            super(itemView);
            mBookName = (TextView) itemView.findViewById(R.id.tv_name);
            mSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            mProgress = (BookProgressGroup) itemView.findViewById(R.id.book_progress);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.iv_check);
            mBookCategory = (ImageView) itemView.findViewById(R.id.book_category);
            bookNew = (ImageView) itemView.findViewById(R.id.icon_new);
            mCheckBox.setOnCheckedChangeListener(ShelfUnitBookAdapter.this);
            itemView.setOnLongClickListener(ShelfUnitBookAdapter.this);
        }
    }

    /**
     * Holder for book cells and the add cell; it registers the adapter as click listener and
     * reacts to touch helper selection.
     */
    public  class ShelfUnitBookHodler extends ViewHolder implements ItemTouchHelperViewHolder {
        protected ImageView mUpdateView;
        public ViewGroup    mFolderConent;
        public ImageView    mBookIcon;
        private ImageView bookCollect;
        public ShelfUnitBookHodler(View itemView) {
            super(itemView);
            bookCollect = (ImageView) itemView.findViewById(R.id.book_collect);
            mFolderConent = (ViewGroup) itemView.findViewById(R.id.rl_content);
            mBookIcon = (ImageView) itemView.findViewById(R.id.iv_content);
            mUpdateView = (ImageView)itemView.findViewById(R.id.iv_update);
            itemView.setOnClickListener(ShelfUnitBookAdapter.this);
        }

        @Override
        public void onItemSelected() {
            itemView.setScaleX(1.05f);
            itemView.setScaleY(1.05f);
            mDragging = true;
        }

        @Override
        public void onItemClear() {
            mDragging = false;
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
            if(mHasUpdate){
                updataUI();
                mHasUpdate = false;
            }
        }
    }

    /**
     * Holder for folder cells; the four preview icons are kept both as fields and in mBooksIcons
     * in order 0 to 3, and the adapter is registered as click listener.
     */
    public  class ShelfFolderHodler extends ViewHolder {
        public  ViewGroup   mFolderConent;
        public ImageView mBookIcon_0;
        public ImageView mBookIcon_1;
        public ImageView mBookIcon_2;
        public ImageView mBookIcon_3;
        public  ArrayList<ImageView> mBooksIcons = new ArrayList<>();
        public ShelfFolderHodler(View itemView) {
            super(itemView);
            mFolderConent = (ViewGroup) itemView.findViewById(R.id.rl_content);
            mBookIcon_0 = (ImageView) itemView.findViewById(R.id.iv_content_0);
            mBookIcon_1 = (ImageView) itemView.findViewById(R.id.iv_content_1);
            mBookIcon_2 = (ImageView) itemView.findViewById(R.id.iv_content_2);
            mBookIcon_3 = (ImageView) itemView.findViewById(R.id.iv_content_3);
            mBooksIcons.add(mBookIcon_0);
            mBooksIcons.add(mBookIcon_1);
            mBooksIcons.add(mBookIcon_2);
            mBooksIcons.add(mBookIcon_3);
            itemView.setOnClickListener(ShelfUnitBookAdapter.this);
        }
    }
}
