/*
 * Shows the user's shelf books in a RecyclerView for MainManageActivity, using grid or list rows.
 * One extra add tile is appended when mNeedAdd is set, edit mode is off and the list is not empty.
 * Binding turns each Book's load type, load state and download percent into its cover,
 * BookProgressGroup, check box and badges, and reads the static MyLessonFragment.sIsEdit flag
 * shared with the fragment. Item clicks go through onClick, which either opens
 * ShelfUnitBookActivity or toggles the check box; the check box listener keeps mEditItems keyed by
 * GUID. Drag callbacks reorder mShelfItems in place, hold back full refreshes through mDragging
 * and mHasUpdate, and save the new order in moveDone.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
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
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.ShelfUnitBookActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.MyLessonFragment;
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

/**
 * The adapter is itself the listener for check boxes, item clicks, drag-handle touches,
 * item-touch-helper moves and book-detail results, so every holder wires its views back to this
 * one instance.
 */
public class MyLessonAdapter extends RecyclerView.Adapter<MyLessonAdapter.ViewHolder>
        implements  CompoundButton.OnCheckedChangeListener,View.OnClickListener,ItemTouchHelperAdapter,View.OnTouchListener, BookDetailUtils.BookDetail {
    private static final String TAG =  "MyLessonAdapter" ;
    private EditListener mEditListener;
    /**
     * View type codes that onCreateViewHolder switches on; getItemViewType returns only SHELF_ADD
     * or SHELF_ITEM.
     */
    private final int SHELF_ITEM=0;
    private final int SHELF_FOLDER_ITEM=1;
    private final int SHELF_ADD=2;
    private final int DURATION_TIME=500;
    /**
     * Set from an ACTION_DOWN in onTouch or from onItemSelected, and cleared on up, cancel or
     * onItemClear; while it is true, updataUI records a pending refresh instead of notifying.
     */
    private boolean mDragging = false ;
    /**
     * Records that a refresh was asked for during a drag, so that onItemClear can run it once the
     * drag ends.
     */
    private boolean mHasUpdate =false ;
    protected MainManageActivity mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Checked books keyed by GUID, supplied through setEditItems; it must be set before any bind
     * in edit mode, because showBookItem and onCheckedChanged read it directly.
     */
    private HashMap<String ,Book> mEditItems;
    private OnStartDragListener mDragStartListener;
    private Paint mPaint;

    public static final int LAYOUT_TYPE_GRID = 0 ;
    public static final int LAYOUT_TYPE_LIST = 1 ;

    /**
     * When true and edit mode is off, an add tile follows the last book (see isAddPosition and
     * getItemCount).
     */
    protected boolean mNeedAdd;

    /**
     * Chooses list or grid layouts for book and folder rows in onCreateViewHolder; the add tile
     * ignores it.
     */
    private int mLayoutType = LAYOUT_TYPE_GRID ;
    /**
     * Held by reference, not copied, so onItemMove and onItemDismiss change the caller's list as
     * well.
     */
    private List<Book> mShelfItems;
    /**
     * Books checked on behalf of a category 6666 row, for its NEW badge and its update flag; when
     * null, those checks are skipped.
     */
    private List<Book> eggItems;

    public MyLessonAdapter(MainManageActivity context, List<Book> shelfItems,
                             OnStartDragListener dragListener) {
        mContext=context;
        mLayoutInflater =LayoutInflater.from(mContext);
        mShelfItems=shelfItems;
        mDragStartListener = dragListener;
        mPaint  = new Paint();
        // Converts 13 dp to pixels with the screen density; for example, at density 2.0 the text
        // size becomes 26 px.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, context.getResources().getDisplayMetrics()));
    }

    @Deprecated
    public void setEditListener(EditListener listener) {
        mEditListener = listener;
    }

    @Deprecated
    public void setEditItems(HashMap<String ,Book>  newShelfItems) {
        mEditItems = newShelfItems;
    }

    /**
     * Only the add-tile position gets SHELF_ADD; every other position is bound as an ordinary book
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        if(isAddPosition(position)){
            return SHELF_ADD;
        }else {
            return SHELF_ITEM;
        }
    }

    /**
     * Inflates the row layout for the view type and layout type; a view type outside the three
     * cases returns null.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null ;
        View itemView = null ;
        switch (viewType){
            case SHELF_ITEM:
                if(mLayoutType == LAYOUT_TYPE_LIST){
                    itemView = mLayoutInflater.inflate(R.layout.shelf_list_item, parent, false);
                }else {
                    itemView = mLayoutInflater.inflate(R.layout.my_lesson_grid_item, parent, false);
                }
                viewHolder = new ShelfHolder(itemView);
                break;
            case SHELF_FOLDER_ITEM:
                if(mLayoutType == LAYOUT_TYPE_LIST){
                    itemView = mLayoutInflater.inflate(R.layout.shelf_list_folder_item, parent, false);
                }else {
                    itemView = mLayoutInflater.inflate(R.layout.shelf_grid_folder_item, parent, false);
                }
                viewHolder = new ShelfFolderHodler(itemView);
                break;
            // The add tile always uses the grid item layout and is never bound with a book, so its
            // look is fixed here: the name, progress and check box are hidden and the shelf_add
            // drawable is the background.
            case SHELF_ADD:
                itemView = mLayoutInflater.inflate(R.layout.shelf_grid_item, parent, false);
                viewHolder = new ShelfHolder(itemView);
                ShelfHolder holder= (ShelfHolder) viewHolder;
                holder.mBookName.setVisibility(View.INVISIBLE);
                holder.mProgress.setVisibility(View.GONE);//不可见
                holder.mCheckBox.setVisibility(View.GONE);
                holder.mBookIcon.setBackgroundResource(R.drawable.shelf_add);
                // The translucent image is drawn over the shelf_add background set on the line
                // above.
                holder.mBookIcon.setImageResource(R.drawable.translucent_background_model);
                break;

        }

        return viewHolder ;
    }

    /**
     * The add tile returns early because it has no book behind it; every other holder is cast to
     * ShelfHolder, which holds because SHELF_ITEM and SHELF_ADD both create ShelfHolder.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(isAddPosition(position)){
            return;
        }
        Book item=mShelfItems.get(position);
        showBookItem(((ShelfHolder)holder),item);
        // A category 6666 row shows NEW if any egg item is unread, at 100 percent or more, and
        // edit mode is off; for example, one read egg at 100 and one unread egg at 100 give a
        // visible badge.
        if(item.getBookCategory() == 6666 && eggItems != null) {
            boolean isNewEgg = false;
            for (Book e : eggItems) {
                if (!e.hasRead() && !MyLessonFragment.sIsEdit && e.getDownloadPercent() >= 100) {//NEW状态
                    isNewEgg = true;
                    break;
                }
            }

            if(isNewEgg)holder.bookNew.setVisibility(View.VISIBLE);
            else holder.bookNew.setVisibility(View.GONE);
        } else {
            if(!item.hasRead() && !MyLessonFragment.sIsEdit && item.getDownloadPercent() >= 100){//NEW状态
                holder.bookNew.setVisibility(View.VISIBLE);
            }else {
                holder.bookNew.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On ACTION_DOWN, marks dragging and asks mDragStartListener to start a drag with the holder
     * stored under R.id.tag_position (getTag gives null if none was stored). It returns false so
     * the event still reaches the view's other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            mDragging = true ;
            ViewHolder vh=(ViewHolder)v.getTag(R.id.tag_position);
            mDragStartListener.onStartDrag(vh);
        } else if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP || MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_CANCEL) {
            mDragging = false ;
        }
        return false;
    }

    /**
     * True only for the index one past the last book; for example, with 5 books, mNeedAdd true and
     * edit mode off, position 5 is the add tile.
     */
    private boolean isAddPosition(int position){

        return mNeedAdd && !MyLessonFragment.sIsEdit  && position == mShelfItems.size();
    }

    /**
     * Refreshes every row at once unless a drag is in progress; in that case it only sets
     * mHasUpdate, and ShelfHolder.onItemClear calls this again after clearing mDragging.
     */
    public void updataUI(){
        if(!mDragging){
            notifyDataSetChanged();
        }else{
            mHasUpdate = true ;
        }

    }

    /**
     * 盒子宫格处理。
     */
    private void showBookItem(ShelfHolder holder, Book item) {
        // Sets the cover first; displayIcon then replaces it with the guide picture for category
        // 6666.
        displayIcon(holder.mBookIcon, item, R.drawable.book_shelf_cover);
        // The check box appears only in edit mode, for rows whose load state is not -5 and whose
        // category is not 6666; its checked state comes from whether mEditItems has the book's
        // GUID.
        if (MyLessonFragment.sIsEdit && -5!= item.getLoadState() && item.getBookCategory() != 6666) {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            // The tag must be set before setChecked, because setChecked can fire onCheckedChanged,
            // which reads the Book from this tag.
            holder.mCheckBox.setTag(item);
            if (mEditItems.get(item.getGUID()) != null) {
                holder.mCheckBox.setChecked(true);
            } else {
                holder.mCheckBox.setChecked(false);
            }

        } else {
            // The hidden check box still gets the current book, so a recycled view never keeps the
            // previous row's Book as its tag.
            holder.mCheckBox.setTag(item);
            holder.mCheckBox.setVisibility(View.GONE);
        }
        holder.mBookName.setText(item.getBookName());
        Log.d(TAG, "showBookItem: " + item.getBookName()+" "+item.getBookCategory()+" "+item.getGUID()+" "+item.getOrderIndex());
        // onClick uses this tag to tell book rows from the add tile, whose root tag stays null
        // because it is never bound.
        holder.itemView.setTag(item);
        // Load type 2 goes to uploadState; every other load type goes to downloadState.
        if(item.getLoadType()==2){//作品在上传
            uploadState( holder,  item);
        }else{//作品在下载
            downloadState( holder, item);
        }

        boolean updateNeeded = false;
        // For a category 6666 row, one egg item needing an update is enough to force the row's
        // load state to -2 and show the progress view in that state.
        if(item.getBookCategory() == 6666 && eggItems != null){
            for(Book e: eggItems) {
                if(e.isNeedUpdate()){
                    updateNeeded = true;
                    break;
                }
            }
            if (updateNeeded) {
                item.setLoadState(-2);
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setLoadState(item.getLoadState(),item.getLoadType());
                if(item.getLoadState() ==2){
                    item.setLoadState(1);
                }
            }
        }else {
            // For other rows, the state before the overwrite is kept: the progress view shows -2,
            // and if the book was in state 2 it is stored as 1 and its download is paused. For
            // example, 2 is displayed as -2, then stored as 1 and paused.
            if(item.isNeedUpdate()){
                boolean wasDownloading = item.getLoadState() == 2;
                item.setLoadState(-2);
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setLoadState(item.getLoadState(),item.getLoadType());
                if(wasDownloading){
                    item.setLoadState(1);
                    MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(item.getGUID(),true);
                }
            }
        }

        // The collect icon shows only for rows outside category 6666 with 0 percent downloaded and
        // load state 4.
        if(item.getBookCategory() == 6666){
            holder.bookCollect.setVisibility(View.GONE);
        }else {
            if(item.getDownloadPercent() == 0 && item.getLoadState() ==4){
                holder.bookCollect.setVisibility(View.VISIBLE);
            }else {
                holder.bookCollect.setVisibility(View.GONE);
            }
        }

    }

    /**
     *  书籍下载状态
     */
    private void downloadState(ShelfHolder holder, Book item) {
        float percent = item.getDownloadPercent();
        holder.mProgress.setLoadType(1);
        if (percent < 100) {
            holder.mProgress.setVisibility(View.VISIBLE);
            holder.mProgress.setProgress(percent);
            holder.mProgress.setLoadState(item.getLoadState(), item.getLoadType());
        } else {
            if (item.getHotPoints() != 0) {
                item.getReadedHotPoints();
                item.getHotPoints();
            }
            if (item.getLoadState() == -2) {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setLoadState(item.getLoadState(), item.getLoadType());
            } else {
                holder.mProgress.setVisibility(View.GONE);
            }
            if ((item.getLoadState() == -4) && item.hasRead()) {
                holder.mBookName.setText(item.getBookName());
            } else if(item.hasRead()){
                if(!"0".equals(item.getBookType())){
                    "5".equals(item.getBookType());
                }
                holder.mBookName.setText(item.getBookName());
            }
        }
        item.getBookCategory();
    }

    /**
     * 上传状态
     */
    private void uploadState(ShelfHolder holder,Book item) {
        int state=item.getLoadState();
        float percent = item.getDownloadPercent();
        holder.mProgress.setLoadType(2);
        switch (state){
            case -5:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setLoadState(-5, item.getLoadType());
                break;
            case -4:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setLoadState(-4, item.getLoadType());
                break;
            case -3:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setLoadState(-3, item.getLoadType());
                break;
            default:
                // Below 100 percent, a book in state 2 that needs an update is moved to state 1
                // and paused before the percent and state are drawn. At 100 percent the view is
                // hidden but still set to state 3.
                if (percent < 100) {
                    holder.mProgress.setVisibility(View.VISIBLE);
                    if(item.getLoadState()==2&&item.isNeedUpdate()){
                        item.setLoadState(1);
                        MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(item.getGUID(),true);
                    }
                    holder.mProgress.setProgress(percent);
                    holder.mProgress.setLoadState(item.getLoadState(), item.getLoadType());
                } else {
                    holder.mProgress.setVisibility(View.GONE);
                    holder.mProgress.setLoadState(3, item.getLoadType());
                }
                break;
        }
        item.getBookCategory();
    }

    /**
     * Chooses the cover source. An empty cover path gives the placeholder. A tag list equal to
     * "10000" with a cover path not starting with "http" gives a locally built bitmap. Any other
     * book is loaded through PicassoManager from its icon path.
     */
    private void displayIcon(ImageView imageView, Book book
            , @DrawableRes int placePicId) {
        if (TextUtils.isEmpty(book.getCoverImagePath())) {
            PicassoManager.getInstance().cancelRequest(imageView);
            imageView.setImageResource(placePicId);
        } else {
            if (StringKit.isNotEmpty(book.getBookTagList()) && book.getBookTagList().equals(String.valueOf(10000)) && !book.getCoverImagePath().startsWith("http")) {
                PicassoManager.getInstance().cancelRequest(imageView);
                // The path is the user picture location from ARUtil for this GUID with
                // "bookCover.png" appended; getCoverBitmap also uses it as the cache key.
                imageView.setImageBitmap(getCoverBitmap(ARUtil.getInstance().getUserPicture(book.getGUID())+"bookCover.png"));
            }else {
                PicassoManager.getInstance().displayBookIcon(book.getBookIconRealPath(),
                        imageView);
            }
        }

        // This check runs after the branch above, so for category 6666 the guide picture replaces
        // whatever that branch set; the darker version is used in edit mode.
        if(book.getBookCategory() == 6666){
            PicassoManager.getInstance().cancelRequest(imageView);
            if(isEdit()){
                imageView.setImageResource(R.drawable.guide_picture_dark);
            }else {
                imageView.setImageResource(R.drawable.guide_picture);
            }
        }

    }

    /**
     * Returns the memory-cached bitmap for this path when present. On a miss, it builds the image
     * with ARUtil, rounds its corners with a radius taken from dimen login_register_5 when a
     * bitmap was produced, and stores the result under the same key.
     */
    public Bitmap getCoverBitmap(String bookTagId){
        Bitmap bitmap = ImageCache.getInstance().getBitmapFromMemCache(bookTagId);
        if(bitmap == null){
            bitmap = ARUtil.getInstance().createChangedImage(bookTagId);
            if(bitmap !=null) {
                RoundRectangleTransform transform = new RoundRectangleTransform(mContext.getResources().getDimension(R.dimen.login_register_5));
                bitmap = transform.transform(bitmap);
            }
            ImageCache.getInstance().addBitmapToCache(bookTagId,bitmap);
        }
        return bitmap;
    }

    /**
     * Adds one slot for the add tile only when there is at least one book; for example, 5 books
     * give 6 slots, while an empty list gives 0 and no add tile.
     */
    @Override
    public int getItemCount() {
        if(mNeedAdd && !MyLessonFragment.sIsEdit  && !mShelfItems.isEmpty()){
            return mShelfItems.size()+1;
        }
        return mShelfItems.size();
    }

    /**
     * Reads the static flag shared with MyLessonFragment, so every adapter instance sees the same
     * edit mode.
     */
    public boolean isEdit() {
        return MyLessonFragment.sIsEdit;
    }

    @Deprecated
    public void clickDownloadEvent(View itemView, final Book book) {
        if (book == null) {
            return;
        }
        if(!bookUnlock(book))return;
        if (book.isNeedUpdate()) {
            NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (info == null) {
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            } else {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    mContext.showNeedUpdateBookDialog(book);
                } else {
                    mContext.dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mContext.showNeedUpdateBookDialog(book);
                        }
                    });
                }
            }
            return;
        }

        switch (book.getLoadState()) {
            case 4:
                if (book.getDownloadPercent() <= 0) {
                    needDownload(book);
                } else {
                    onPaused(book);
                }
                break;
            case 0:
            case 1:
                onPaused(book);
                break;
            case 2:
                book.setLoadState(1);
                ((BookProgressGroup) itemView.findViewById(R.id.book_progress))
                        .setLoadState(book.getLoadState(), book.getLoadType());
                MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(),true);
                break;
        }
    }

    /**
     * Same gates as the two-argument version, but only state 4 is acted on: 0 percent or less
     * starts a fresh download through needDownload, and any other percent resumes through
     * onPaused. onDetailSuccess sets state 4 before calling it, so that path always reaches this
     * case.
     */
    public void clickDownloadEvent(final Book book) {
        if (book == null) {
            return;
        }
        if(!bookUnlock(book))return;
        if (book.isNeedUpdate()) {
            NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (info == null) {
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            } else {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    mContext.showNeedUpdateBookDialog(book);
                } else {
                    mContext.dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mContext.showNeedUpdateBookDialog(book);
                        }
                    });
                }
            }
            return;
        }

        switch (book.getLoadState()) {
            case 4:
                if (book.getDownloadPercent() <= 0) {
                    needDownload(book);
                } else {
                    onPaused(book);
                }
                break;
        }

    }

    /**
     * Needs a network, then free disk space, otherwise it shows a toast or a dialog and stops. On
     * Wi-Fi it notifies the listener and queues the download at once; on another network it waits
     * for the no-Wi-Fi dialog's confirmation. The Book itself is passed to the download manager,
     * unlike onPaused.
     */
    private void needDownload(final Book book){
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (info == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
        } else if (FileOperator.isOutOfDiskSpace()) {
            MaterialDialogUtil.getDialogCtrlView(mContext)
                    .getBuilder()
                    .content(R.string.out_of_disk_space)
                    .positiveText(mContext.getResources().getString(R.string.i_see))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                if (mEditListener != null) {
                    mEditListener.clickBook(book);
                }
                MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true,
                        1, true, book);
            } else {
                mContext.dismissDialog();
                MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        if (mEditListener != null) {
                            mEditListener.clickBook(book);
                        }
                        MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(
                                book.getGUID(), true,1, true, book);
                    }
                });
            }
        }
    }

    /**
     * Uses the same network, disk-space and Wi-Fi gates as needDownload, but calls the
     * three-argument ctrlPauseOrWaitToDownload with only the GUID.
     */
    private void onPaused(final Book book ){
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (info == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
        } else if (FileOperator.isOutOfDiskSpace()) {
            MaterialDialogUtil.getDialogCtrlView(mContext)
                    .getBuilder()
                    .content(R.string.out_of_disk_space)
                    .positiveText(mContext.getResources().getString(R.string.i_see))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                if (mEditListener != null) {
                    mEditListener.clickBook(book);
                }
                MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(
                        book.getGUID(), true,1);
            } else {
                mContext.dismissDialog();
                MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (mEditListener != null) {
                            mEditListener.clickBook(book);
                        }
                        MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(
                                book.getGUID(), true,1);
                    }
                });
            }
        }
    }

    @Deprecated
    private void clickUploadEvent(View itemView, final Book book) {
        if (book == null) {
            return;
        }

        if (book.isNeedUpdate()) {
            NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (info == null) {
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            } else {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    mContext.showNeedUpdateBookDialog(book);
                } else {
                    mContext.dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mContext.showNeedUpdateBookDialog(book);
                        }
                    });
                }
            }
            return;
        }

        switch (book.getLoadState()) {
            case 0:
            case 1:
                NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
                if (info == null) {
                    MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
                } else {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(book.getGUID());
                    } else {
                        mContext.dismissDialog();
                        MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(book.getGUID());
                            }
                        });
                    }
                }
                break;
            case 2://暂停上传
                // The book is moved to state 1 and paused before the dialog opens. The positive
                // button then cancels the upload on the server and the negative button pauses
                // again; both ignore rapid second taps through MoreClickPreventUtil.
                book.setLoadState(1);

                MxrUploadManger.getInstance().ctrlUploadToPause(book.getGUID());

                final MaterialDialog mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
                mCurrentDialog.setContent(R.string.upload_content_cancel);
                mCurrentDialog.setActionButton(
                        DialogAction.POSITIVE,
                        mContext.getResources().getText(R.string.upload_cancel));
                mCurrentDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(MoreClickPreventUtil.isDoubleClick()){
                            return;
                        }
                        ctrlUploadToCancel(book.getGUID());
                        mCurrentDialog.dismiss();
                    }
                });
                mCurrentDialog.setActionButton(
                        DialogAction.NEGATIVE,
                        mContext.getResources().getText(R.string.upload_pause));
                mCurrentDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(MoreClickPreventUtil.isDoubleClick()){
                            return;
                        }
                        MxrUploadManger.getInstance().ctrlUploadToPause(book.getGUID());
                        mCurrentDialog.dismiss();
                    }
                });
                mCurrentDialog.show();

                break;
        }
    }

    /**
     * Blocks only books at exactly 0 percent that need external unlocking and are not activated in
     * the local database: it starts UnlockBook and returns false so the caller stops. For example,
     * a book at 35 percent always passes.
     */
    private boolean bookUnlock(Book book) {
        float downloadPercent = book.getDownloadPercent();
        if ((downloadPercent == 0)){
            if(book.isExternalUnlock()){
                if(!DBActivationManager.getInstance().isBookActivated(mContext, book.getGUID())) {
                    UnlockBook activate = new UnlockBook(mContext, book);
                    activate.unlockBook(1);
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * 作品上传取消
     */
    private void ctrlUploadToCancel(final String guid) {
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext) ;
        if (info == null) {
            MethodUtil.getInstance().showCustomToast(mContext,mContext.getString(R.string.network_error),Toast.LENGTH_LONG);
            return ;
        }
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DIY_UPLOAD_CANCEL_COIN, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jobj) {
                        if (ResponseHelper.isErrorResponse(jobj, mContext)) {
                            return;
                        }
                        // The response keeps its payload encrypted in "Body"; optInt yields 0 when
                        // usedCoinNum is absent, and that number is shown in the message. A JSON
                        // parse failure is only printed, so the item stays in the upload manager.
                        String responseStr = jobj.optString("Body");
                        String decryptionStr = Cryption.decryption(responseStr);
                        try {
                            JSONObject object = new JSONObject(decryptionStr);
                            int pointsResult = object.optInt("usedCoinNum");

                            MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().content(mContext.getResources().getString(R.string.cancel_upload_message,pointsResult))
                                    .positiveText(mContext.getResources().getString(R.string.i_see)).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();

                            MxrUploadManger.getInstance().ctrlRemoveItem(guid);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);

            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("userID", MXRDBManager.getInstance(mContext).getLoginUserID());
                data.put("bookGUID", guid);
                return encryptionBody(data);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Applies the same update gate as the download path, then does nothing in edit mode. Book
     * types "1" and "4" get the low-memory dialog when memory is short and the tip may still be
     * shown. Otherwise, a status dialog from showBookStatusDialogIfNeed can take over; if none
     * does, the book is opened, mEditListener (which must be set here) is told, and every row is
     * refreshed.
     */
    public void clickItemEvent(final Book book) {
        if (book == null) {
            return;
        }
        if (book.isNeedUpdate()) {
            NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (info == null) {
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            } else {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    mContext.showNeedUpdateBookDialog(book);
                } else {
                    mContext.dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mContext.showNeedUpdateBookDialog(book);
                        }
                    });
                }
            }
            return;
        }
        if(MyLessonFragment.sIsEdit){
            return;
        }

        if (("1".equals(book.getBookType()) || "4".equals(book.getBookType())) && !((MainApplication)mContext.getApplicationContext()).hasEnoughMemory() && ARUtil.getInstance().canShowNotTipDialog(mContext) ) {
            mContext.showBookNotEnoughMemDialog(book);
        } else {
            if (MaterialDialogUtil.showBookStatusDialogIfNeed(mContext, book, mEditListener)) {
                return;
            }

            ARUtil.getInstance().openBook(book, mContext);

            mEditListener.clickBook(book);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops rapid repeat taps. On the row root, a null tag means the add tile, which records the
     * click and switches to the book store tab. In edit mode, a tap clicks the visible check box,
     * which leads to onCheckedChanged; otherwise the course screen opens.
     */
    @Override
    public void onClick(View v) {
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }
        if(v.getId() == R.id.shelf_item_root){
            if(v.getTag() == null){
                DataStatistics.getInstance(mContext).clickShelfPlus();
                if(mContext instanceof MainManageActivity) {
                    mContext.showBookStoreTab();
                }
            }else {
                Book book= (Book) v.getTag();
                if(MyLessonFragment.sIsEdit){
                    CheckBox ivCheck= (CheckBox) v.findViewById(R.id.iv_check);
                    if(ivCheck.getVisibility() == View.VISIBLE){
                        ivCheck.performClick();
                    }
                }else {
                    clickBook(book);
                }
            }
        }
    }

    /**
     * Opens ShelfUnitBookActivity with the book's course ID and with its book name under the
     * "courseName" extra.
     */
    private void clickBook(Book book) {
        Intent intent = new Intent(mContext,ShelfUnitBookActivity.class);
        intent.putExtra("courseId",book.getCourseId());
        intent.putExtra("courseName",book.getBookName());
        mContext.startActivity(intent);
    }

    /**
     * Forces load state 4 so that clickDownloadEvent reaches its only handled case; the download
     * percent then decides between a new download and a resume.
     */
    @Override
    public void onDetailSuccess(Book book) {
        if(book != null){
            book.setLoadState(4);
            clickDownloadEvent(book);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {

    }


    /**
     * Removes the item, then reinserts it at the target index of the shortened list; for example,
     * [A,B,C] moved from 0 to 2 becomes [B,C] and then [B,C,A]. The new order is saved only in
     * moveDone.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        mShelfItems.add(toPosition, mShelfItems.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Removes the book from the in-memory list and the view only; nothing is written to the shelf
     * database here.
     */
    @Override
    public void onItemDismiss(int position) {
        mShelfItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Passes a copy of the current order to DBBookShelfManager, so later moves or removals do not
     * change the list handed over.
     */
    @Override
    public void moveDone() {
        List<Book> books=new ArrayList<>();
        books.addAll(mShelfItems);
        DBBookShelfManager.getInstance().updateOrderIndex(mContext,books);
    }

    /**
     * Callbacks to the screen that hosts the shelf; checkItem receives the live mEditItems map
     * itself, not a copy.
     */
    public interface EditListener {

        void checkItem(HashMap<String ,Book>  checkedBooks);

        void clickBook(Book book);

        void onDeleteBook(Book book);

        void editChange(boolean isEdit);
    }


     /**
      * Takes the Book from the check box tag set in showBookItem and ignores category 6666.
      * Checking puts the book under its GUID, which replaces any earlier entry for that GUID;
      * unchecking removes it. The listener then gets the updated map.
      */
     @Override
     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
         Book book = (Book) buttonView.getTag();
         int bookCategory = book.getBookCategory();
         if(bookCategory != 6666){
             if (isChecked && book != null) {
                 mEditItems.put(book.getGUID(), book);
             } else {
                 mEditItems.remove(book.getGUID());
             }
             if (mEditListener != null) {
                 mEditListener.checkItem(mEditItems);
             }
         }

     }

    /**
     * Every inflated layout needs a view with id iv_check, because this constructor attaches the
     * adapter's checked-change listener to it directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView mBookName;
        protected BookProgressGroup mProgress;
        protected CheckBox mCheckBox;
        protected ImageView mBookCategory;

        protected ImageView bookNew;



        public ViewHolder(View itemView) {
            super(itemView);
            mBookName = (TextView) itemView.findViewById(R.id.tv_name);
            mProgress = (BookProgressGroup) itemView.findViewById(R.id.book_progress);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.iv_check);
            mBookCategory = (ImageView) itemView.findViewById(R.id.book_category);
            bookNew = (ImageView) itemView.findViewById(R.id.icon_new);

            mCheckBox.setOnCheckedChangeListener(MyLessonAdapter.this);
        }
    }

    /**
     * Holder for book rows and the add tile. It scales the dragged row up to 1.05 while selected
     * and restores it on release.
     */
    public class ShelfHolder extends ViewHolder  implements ItemTouchHelperViewHolder {

        public ViewGroup mFolderContent;
        private ImageView bookCollect;
        protected ImageView mUpdateView;

        public ImageView mBookIcon;

        public ShelfHolder(View itemView) {
            super(itemView);
            bookCollect = (ImageView) itemView.findViewById(R.id.book_collect);
            mFolderContent= (ViewGroup) itemView.findViewById(R.id.rl_content);
            mBookIcon= (ImageView) itemView.findViewById(R.id.iv_content);
            mUpdateView= (ImageView) itemView.findViewById(R.id.iv_update);
            itemView.setOnClickListener(MyLessonAdapter.this);
        }

        @Override
        public void onItemSelected() {
            itemView.setScaleX(1.05f);
            itemView.setScaleY(1.05f);
            mDragging = true;
        }

        /**
         * mDragging is cleared before updataUI runs, so the pending refresh actually notifies
         * instead of being held back again.
         */
        @Override
        public void onItemClear() {
            mDragging = false ;
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
            if( mHasUpdate){
                updataUI();
                mHasUpdate= false ;
            }
        }
    }

    /**
     * Keeps the four folder thumbnails in mBooksIcons in order 0 to 3 for indexed access, and
     * routes row clicks to the adapter's onClick.
     */
    public class ShelfFolderHodler extends ViewHolder{
        public ImageView mBookIcon_0;
        public ImageView mBookIcon_1;
        public ImageView mBookIcon_2;
        public ImageView mBookIcon_3;

        public ViewGroup mFolderConent;

        public ArrayList<ImageView> mBooksIcons=new ArrayList<>();

        public ShelfFolderHodler(View itemView) {
            super(itemView);
            mFolderConent= (ViewGroup) itemView.findViewById(R.id.rl_content);
            mBookIcon_0= (ImageView) itemView.findViewById(R.id.iv_content_0);
            mBookIcon_1= (ImageView) itemView.findViewById(R.id.iv_content_1);
            mBookIcon_2= (ImageView) itemView.findViewById(R.id.iv_content_2);
            mBookIcon_3= (ImageView) itemView.findViewById(R.id.iv_content_3);
            mBooksIcons.add(mBookIcon_0);
            mBooksIcons.add(mBookIcon_1);
            mBooksIcons.add(mBookIcon_2);
            mBooksIcons.add(mBookIcon_3);

            itemView.setOnClickListener(MyLessonAdapter.this);
        }
    }


}
