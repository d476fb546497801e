/*
 * Feeds a RecyclerView with a shelf of books in grid or list form, with an optional add tile after
 * the last book, and turns taps on each cover into download, upload, unlock, update or open
 * actions. Binding reads each Book's download percent, load type and load state to choose the
 * subtitle, progress ring, checkbox and cover image. A static edit flag on ShelfEggFragment,
 * shared with the hosting screen, switches every item into multi-select mode. Selected books are
 * kept in a caller-supplied map keyed by GUID. Dragging reorders the shared list in place, and
 * moveDone writes the new order to the database. Full refreshes requested during a drag are held
 * until the drag ends.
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
import android.widget.RelativeLayout;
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
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.ShelfEggFragment;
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
 * Acts as the click, long-click, checked-change and touch listener for the holders it creates, and
 * as the BookDetail callback for fetched book details, so item events come back to the methods
 * below.
 */
public class ShelfEggAdapter extends RecyclerView.Adapter<ShelfEggAdapter.ViewHolder>
        implements View.OnLongClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, ItemTouchHelperAdapter, View.OnTouchListener, BookDetailUtils.BookDetail {

    /**
     * Passed to setLayoutType; onCreateViewHolder inflates the list layouts for LAYOUT_TYPE_LIST
     * and the grid layouts for any other value.
     */
    public static final int LAYOUT_TYPE_GRID = 0x00;
    public static final int LAYOUT_TYPE_LIST = 0x01;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int SHELF_ITEM = 0x00;
    private final int SHELF_FOLDER_ITEM = 0x01;
    private final int SHELF_ADD = 0x02;

    private final int DURATION_TIME = 500;

    private int mLayoutType = LAYOUT_TYPE_GRID;

    /**
     * Typed as the main activity because dismissDialog, showNeedUpdateBookDialog and
     * showBookNotEnoughMemDialog are called on it directly.
     */
    protected MainManageActivity mContext;
    /**
     * Held by reference, not copied, so onItemMove and onItemDismiss change the caller's list too,
     * and moveDone persists that same list.
     */
    private List<Book> mShelfItems;
    private ArrayList<Book> mTempShelfItems = new ArrayList<>();
    private OnStartDragListener mDragStartListener;

    private LayoutInflater mLayoutInflater;
    private Paint mPaint;
    /**
     * True from a touch down or item selection until release; while it is set, updataUI postpones
     * notifyDataSetChanged so the list is not rebound mid-drag.
     */
    private boolean mDragging = false;
    /**
     * Records that updataUI was called during a drag, so onItemClear can replay the refresh once
     * the drag ends.
     */
    private boolean mHasUpdate = false;
    /**
     * Chooses which database order moveDone writes for values 0, 1 or 2; any other value writes
     * nothing.
     */
    private int mType;
    /**
     * Selected books keyed by GUID and handed to the edit listener, so a GUID appears at most once
     * however often its checkbox fires.
     */
    private HashMap<String, Book> mEditItems;
    private ShelfAdapter.EditListener mEditListener;
    /**
     * When true and edit mode is off, one extra add tile is counted after the last book.
     */
    protected boolean mNeedAdd = false;
    /**
     * Passed through to the egg order update in moveDone, and used only when mType is 2.
     */
    int eggIndex;

    /**
     * Only stores references. setEditItems must be called before edit mode starts and setType
     * before a drag ends, because showBookItem, onLongClick and moveDone read those values.
     */
    public ShelfEggAdapter(MainManageActivity context, List<Book> list, OnStartDragListener listener) {

        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mShelfItems = list;
        mDragStartListener = listener;

        // Text paint sized at 13dp converted to pixels for the current screen; at a density of 2
        // this gives 26px.
        mPaint = new Paint();
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                13, mContext.getResources().getDisplayMetrics()));
    }

    // for set index
    public void setEggIndex(int index) {
        eggIndex = index;
    }

    /**
     * Read only in onCreateViewHolder, so holders that already exist keep the layout they were
     * inflated with.
     */
    public void setLayoutType(int type) {
        mLayoutType = type;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setEditListener(ShelfAdapter.EditListener editListener) {
        mEditListener = editListener;
    }

    /**
     * Keeps the caller's map itself, so selections made here are seen by the caller without
     * copying.
     */
    public void setEditItems(HashMap<String, Book> items) {
        mEditItems = items;
    }

    /**
     * Returns SHELF_ADD only for the slot just past the last book when the add tile is enabled;
     * every other position is reported as a book item.
     */
    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return SHELF_ADD;
        }
        return SHELF_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case SHELF_ITEM:
                if (mLayoutType == LAYOUT_TYPE_LIST) {
                    view = mLayoutInflater.inflate(R.layout.shelf_list_item, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.shelf_grid_item, parent, false);
                }
                viewHolder = new ShelfEggHodler(view);
                break;
            case SHELF_FOLDER_ITEM:
                if (mLayoutType == LAYOUT_TYPE_LIST) {
                    view = mLayoutInflater.inflate(R.layout.shelf_list_folder_item, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.shelf_grid_folder_item, parent, false);
                }
                viewHolder = new ShelfFolderHodler(view);
                break;
            // The add tile reuses the grid item layout, hides the name, subtitle, progress and
            // checkbox, and draws the add drawable behind a translucent image. Clearing the
            // long-click listener keeps this tile from entering edit mode.
            case SHELF_ADD:
                view = mLayoutInflater.inflate(R.layout.shelf_grid_item, parent, false);
                viewHolder = new ShelfEggHodler(view);
                ShelfEggHodler holder = (ShelfEggHodler) viewHolder;
                viewHolder.mBookName.setVisibility(View.INVISIBLE);
                viewHolder.mSubTitle.setVisibility(View.INVISIBLE);
                viewHolder.mProgress.setVisibility(View.GONE);
                holder.mCheckBox.setVisibility(View.GONE);
                holder.mBookIcon.setBackgroundResource(R.drawable.shelf_add);
                holder.mBookIcon.setImageResource(R.drawable.translucent_background_model);
                holder.itemView.setOnLongClickListener(null);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isAddPosition(position)) {
            return;
        }
        Book book = mShelfItems.get(position);

        showBookItem((ShelfEggHodler) holder, book);
        if (!book.hasRead() && !ShelfEggFragment.sIsEdit && book.getDownloadPercent() == 100.0f) {
            holder.bookNew.setVisibility(View.GONE);
        } else {
            holder.bookNew.setVisibility(View.GONE);
        }
    }

    /**
     * Returning false leaves the event unconsumed, so the view's own click and long-click handling
     * still runs after the drag starts.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            mDragging = true;
            ViewHolder viewHolder = (ViewHolder) v.getTag(R.id.tag_position);
            mDragStartListener.onStartDrag(viewHolder);
        } else if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP ||
                MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
        }
        return false;
    }

    /**
     * Mirrors the extra slot counted by getItemCount: with 5 books, mNeedAdd true and edit mode
     * off, position 5 is the add tile.
     */
    private boolean isAddPosition(int position) {
        return mNeedAdd && (!ShelfEggFragment.sIsEdit) && (position == mShelfItems.size());
    }

    /**
     * Rebinds every item unless a drag is in progress; during a drag it only sets a flag, and
     * ShelfEggHodler.onItemClear performs the refresh afterwards.
     */
    public void updataUI() {
        if (!mDragging) {
            notifyDataSetChanged();
        } else {
            mHasUpdate = true;
        }
    }

    /**
     * Binds one book in this order: cover, edit checkbox, name, upload or download state, then a
     * state-specific subtitle. The last step overrides text set by the state methods, so this
     * order decides what the user finally sees.
     */
    private void showBookItem(ShelfEggHodler holder, Book book) {
        displayIcon(holder.mBookIcon, book, R.drawable.book_shelf_cover);

        // Books in load state -5 get no checkbox, so they cannot be selected while editing.
        if (ShelfEggFragment.sIsEdit && -5 != book.getLoadState()) {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            // The tag is set before setChecked because setChecked can fire onCheckedChanged on
            // this adapter, which reads the book from the tag. With the old tag still in place, a
            // recycled view would change the previous book's selection.
            holder.mCheckBox.setTag(book);
            if (mEditItems.get(book.getGUID()) != null) {
                holder.mCheckBox.setChecked(true);
            } else {
                holder.mCheckBox.setChecked(false);
            }
        } else {
            holder.mCheckBox.setVisibility(View.GONE);
        }
        holder.mBookName.setText(book.getBookName());
        // Both the default tag and the tag_position key hold the book; onClick and onLongClick
        // read the default tag.
        holder.itemView.setTag(book);
        holder.itemView.setTag(R.id.tag_position, book);
        // Load type 2 marks an upload item; every other type is shown as a download.
        if (book.getLoadType() == 2) {
            uploadState(holder, book);
        } else {
            downloadState(holder, book);
        }
        // A book that needs an update is switched to load state -2, and its progress view is shown
        // in that state before the subtitle checks below run.
        if (book.isNeedUpdate()) {
            book.setLoadState(-2);
            holder.mProgress.setVisibility(View.VISIBLE);
            holder.mProgress.setLoadState(-2, book.getLoadType());
            if (book.getLoadState() == 2) {
                book.setLoadState(1);
                MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(), true);
            }
        }
        // The first matching branch sets the subtitle: 0% with state 4 shows the not-downloaded
        // text, states 1 and 0 show pause, and state 2 below 100% shows downloading. Otherwise the
        // collect icon is hidden and the text from the state methods stays.
        if (book.getDownloadPercent() == 0.0f && (book.getLoadState() == 4)) {
            holder.bookCollect.setVisibility(View.VISIBLE);
            holder.mSubTitle.setText(mContext.getResources().getString(R.string.not_downlaod));
            holder.mSubTitle.setVisibility(View.VISIBLE);
            holder.rlStates.setVisibility(View.VISIBLE);
        } else if (book.getLoadState() == 1 || book.getLoadState() == 0) {
            holder.rlStates.setVisibility(View.VISIBLE);
            holder.mSubTitle.setText(mContext.getResources().getString(R.string.pause));
            holder.mSubTitle.setVisibility(View.VISIBLE);
        } else if (book.getLoadState() == 2 && book.getDownloadPercent() < 100) {
            holder.rlStates.setVisibility(View.VISIBLE);
            holder.mSubTitle.setText(mContext.getText(R.string.downloading));
            holder.mSubTitle.setVisibility(View.VISIBLE);
        } else {
            holder.bookCollect.setVisibility(View.GONE);
        }
    }

    /**
     * Below 100%, shows the progress ring with the percent and load state. At 100%, shows reading
     * progress as a whole percentage of hot points read.
     */
    private void downloadState(ShelfEggHodler holder, Book book) {
        float downloadPercent = book.getDownloadPercent();
        int sum = 0;
        holder.mProgress.setLoadType(1);
        if (downloadPercent < 100) {
            holder.mProgress.setVisibility(View.VISIBLE);
            holder.mSubTitle.setVisibility(View.INVISIBLE);
            holder.mProgress.setProgress(downloadPercent);
            holder.rlStates.setVisibility(View.VISIBLE);
            holder.mSubTitle.setText(mContext.getText(R.string.downloading));
            holder.mProgress.setLoadState(book.getLoadState(), book.getLoadType());
        } else {
            if (book.getHotPoints() != 0) {
                // The integer cast truncates: 3 of 8 hot points gives 300/8 = 37.5, shown as 37. A
                // book with zero hot points keeps 0 and skips the division.
                sum = (int) (book.getReadedHotPoints() * 100.0f / book.getHotPoints());
            }

            // At 100% the ring stays visible only in state -2, the state set for books that need
            // an update.
            if (book.getLoadState() == -2) {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setLoadState(book.getLoadState(), book.getLoadType());
            } else {
                holder.mProgress.setVisibility(View.GONE);
            }
            holder.mSubTitle.setVisibility(View.VISIBLE);
            holder.rlStates.setVisibility(View.VISIBLE);
            // A read book in state -4 shows the audit text instead of its reading progress.
            if (book.getLoadState() == -4 && book.hasRead()) {
                holder.mBookName.setText(book.getBookName());
                holder.mSubTitle.setText(mContext.getString(R.string.state_audit));

            } else {
                if (book.hasRead()) {
                    // Only book types 0 and 5 keep the read percentage visible; other read books
                    // hide the subtitle and the state row while the text is still set.
                    boolean isAlbum = "0".equals(book.getBookType()) || "5".equals(book.getBookType());
                    if (isAlbum) {
                        holder.mSubTitle.setVisibility(View.VISIBLE);
                        holder.rlStates.setVisibility(View.VISIBLE);
                    } else {
                        holder.mSubTitle.setVisibility(View.INVISIBLE);
                        holder.rlStates.setVisibility(View.GONE);
                    }
                    holder.mBookName.setText(book.getBookName());
                    // With sum 37 the text is the read_finish string followed by 37%.
                    holder.mSubTitle.setText(mContext.getString(R.string.read_finish) + sum + "%");

                } else {
                    holder.mSubTitle.setText(mContext.getString(R.string.not_read));
                }
            }
        }
    }

    /**
     * Upload items start with the subtitle hidden. States -5, -3 and -4 show the ring in that
     * state, and -4 also shows the audit text. Any other state shows the percentage, or at 100%
     * hides the ring and sets it to state 3.
     */
    private void uploadState(ShelfEggHodler holder, Book book) {
        int loadState = book.getLoadState();
        float downloadPercent = book.getDownloadPercent();
        holder.mSubTitle.setVisibility(View.INVISIBLE);
        holder.mProgress.setLoadType(2);
        switch (loadState) {
            case -5:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setLoadState(-5, book.getLoadType());
                break;
            case -4:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setLoadState(-4, book.getLoadType());
                holder.mSubTitle.setText(mContext.getString(R.string.state_audit));
                holder.mSubTitle.setVisibility(View.VISIBLE);
                break;
            case -3:
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setLoadState(-3, book.getLoadType());
                break;
            default:
                if (downloadPercent < 100) {
                    holder.mProgress.setVisibility(View.VISIBLE);
                    // A running item that also needs an update is moved to state 1 and paused
                    // through the download manager before the ring is drawn.
                    if (book.getLoadState() == 2 && book.isNeedUpdate()) {
                        book.setLoadState(1);
                        MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(), true);
                    }
                    holder.mProgress.setProgress(downloadPercent);
                    holder.mProgress.setLoadState(book.getLoadState(), book.getLoadType());
                } else {
                    holder.mProgress.setVisibility(View.GONE);
                    holder.mProgress.setLoadState(3, book.getLoadType());
                }
                break;
        }
    }

    /**
     * Picks the cover source. An empty path shows the given placeholder. A non-http path on a book
     * whose tag list is exactly 10000 shows a locally built cover. Anything else is loaded by
     * Picasso from the icon path.
     */
    private void displayIcon(ImageView imageView, Book book,
                             @DrawableRes int id) {
        if (!TextUtils.isEmpty(book.getCoverImagePath())) {
            if (StringKit.isNotEmpty(book.getBookTagList()) && book.getBookTagList().equals(String.valueOf(10000)) && !book.getCoverImagePath().startsWith("http")) {
                // Cancelling first stops an earlier Picasso load for this recycled ImageView from
                // replacing the bitmap set here.
                PicassoManager.getInstance().cancelRequest(imageView);
                imageView.setImageBitmap(getCoverBitmap(ARUtil.getInstance().getUserPicture(book.getGUID()) + "bookCover.png"));
            } else {
                PicassoManager.getInstance().displayBookIcon(book.getBookIconRealPath(), imageView);
            }
        } else {
            PicassoManager.getInstance().cancelRequest(imageView);
            imageView.setImageResource(id);
        }
    }

    /**
     * Looks the path up in the memory cache. On a miss it builds the image with ARUtil, rounds its
     * corners by the login_register_5 dimension and stores the result under the same path, so
     * later binds of that cover skip the rebuild.
     */
    public Bitmap getCoverBitmap(String coverPath) {
        Bitmap mBitmap = ImageCache.getInstance().getBitmapFromMemCache(coverPath);
        if (mBitmap == null) {
            mBitmap = ARUtil.getInstance().createChangedImage(coverPath);
            if (mBitmap != null) {
                mBitmap = new RoundRectangleTransform(mContext.getResources().getDimension(R.dimen.login_register_5)).transform(mBitmap);
            }
            ImageCache.getInstance().addBitmapToCache(coverPath, mBitmap);
        }
        return mBitmap;
    }

    /**
     * Adds one slot for the add tile only when it is enabled, edit mode is off and at least one
     * book exists: 5 books give 6, and an empty shelf gives 0.
     */
    @Override
    public int getItemCount() {
        if (mNeedAdd && !ShelfEggFragment.sIsEdit && !mShelfItems.isEmpty()) {
            return mShelfItems.size() + 1;
        }
        return mShelfItems.size();
    }

    public boolean isEdit() {
        return ShelfEggFragment.sIsEdit;
    }

    /**
     * Handles a tap on a partly downloaded book. It returns early for null or for a book whose
     * unlock flow had to start. A book that needs an update goes to the update dialog after a
     * network and WiFi check instead.
     */
    public void clickDownloadEvent(View view, final Book book) {
        if (book == null || !bookUnlock(book)) {
            return;
        }
        if (book.isNeedUpdate()) {
            NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (networkInfo == null) {
                MethodUtil.getInstance().showCustomToast(mContext,
                        mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                mContext.dismissDialog();
                MaterialDialogUtil.getNoWifiDownloadDialog(mContext,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mContext.showNeedUpdateBookDialog(book);

                            }
                        });
            } else {
                mContext.showNeedUpdateBookDialog(book);
            }
            return;
        }
        int loadState = book.getLoadState();
        switch (loadState) {
            // State 4 starts a fresh download at 0% or below and resumes above it. States 1 and 0
            // resume. State 2 pauses and redraws the tapped item's ring at once rather than
            // waiting for a rebind. Other states are ignored.
            case 4:
                if (book.getDownloadPercent() <= 0) {
                    needDownload(book);

                } else {
                    onPaused(book);
                }
                break;
            case 1:
            case 0:
                onPaused(book);
                break;
            case 2:
                book.setLoadState(1);
                BookProgressGroup bookProgressView = (BookProgressGroup) view.findViewById(R.id.book_progress);
                bookProgressView.setLoadState(1, book.getLoadType());
                MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Short form used after book details arrive: it runs the same unlock and update checks, then
     * acts only on state 4, starting a download at 0% or less and resuming otherwise.
     */
    public void clickDownloadEvent(final Book book) {
        if (book == null || !bookUnlock(book)) {
            return;
        }
        if (book.isNeedUpdate()) {
            NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (networkInfo == null) {
                MethodUtil.getInstance().showCustomToast(mContext,
                        mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                mContext.dismissDialog();
                MaterialDialogUtil.getNoWifiDownloadDialog(mContext,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mContext.showNeedUpdateBookDialog(book);
                            }
                        });
            } else {
                mContext.showNeedUpdateBookDialog(book);
            }
            return;
        }

        int loadState = book.getLoadState();
        if (loadState == 4) {
            if (book.getDownloadPercent() <= 0) {
                needDownload(book);
            } else {
                onPaused(book);
            }
        }

    }

    /**
     * Checks run in this order: no network shows a toast, a full disk shows a dismiss-only dialog,
     * a non-WiFi connection asks for confirmation first, and WiFi starts at once. The null check
     * must stay first because the later branches read the network type.
     */
    private void needDownload(final Book book) {
        NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (networkInfo == null) {
            MethodUtil.getInstance().showCustomToast(mContext,
                    mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);

        } else if (FileOperator.isOutOfDiskSpace()) {
            MaterialDialogUtil.getDialogCtrlView(mContext).
                    getBuilder().content(R.string.out_of_disk_space).positiveText(mContext.getResources().getString(R.string.i_see))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();

        } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            mContext.dismissDialog();
            MaterialDialogUtil.getNoWifiDownloadDialog(mContext,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The edit listener, when set, is told about the book before the
                            // download is queued.
                            if (mEditListener != null)
                                mEditListener.clickBook(book);
                            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1, true, book);
                        }
                    });
        } else {
            if (mEditListener != null)
                mEditListener.clickBook(book);
            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1, true, book);
        }
    }

    /**
     * Same checks and order as needDownload, but it calls the three-argument
     * ctrlPauseOrWaitToDownload without passing the Book.
     */
    private void onPaused(final Book book) {
        NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (networkInfo == null) {
            MethodUtil.getInstance().showCustomToast(mContext,
                    mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);

        } else if (FileOperator.isOutOfDiskSpace()) {
            MaterialDialogUtil.getDialogCtrlView(mContext).
                    getBuilder().content(R.string.out_of_disk_space).positiveText(mContext.getResources().getString(R.string.i_see))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();

        } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            mContext.dismissDialog();
            MaterialDialogUtil.getNoWifiDownloadDialog(mContext,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (mEditListener != null)
                                mEditListener.clickBook(book);
                            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1);
                        }
                    });
        } else {
            if (mEditListener != null)
                mEditListener.clickBook(book);
            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1);
        }
    }

    /**
     * Upload counterpart of clickDownloadEvent. Books that need an update go to the update dialog,
     * states 0 and 1 resume the upload after the network checks, and state 2 pauses and asks
     * whether to cancel.
     */
    private void clickUploadEvent(View view, final Book book) {
        if (book == null) {
            return;
        }
        if (book.isNeedUpdate()) {
            NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (networkInfo == null) {
                MethodUtil.getInstance().showCustomToast(mContext,
                        mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                mContext.dismissDialog();
                MaterialDialogUtil.getNoWifiDownloadDialog(mContext,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mContext.showNeedUpdateBookDialog(book);

                            }
                        });
            } else {
                mContext.showNeedUpdateBookDialog(book);
            }
            return;
        }
        switch (book.getLoadState()) {
            case 0:
            case 1:
                NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
                if (networkInfo == null) {
                    MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
                } else {
                    if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                        mContext.dismissDialog();
                        MaterialDialogUtil.getNoWifiDownloadDialog(mContext,
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(book.getGUID());
                                    }
                                });
                    } else {
                        MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(book.getGUID());
                    }
                }
                break;
            case 2:
                // The upload is paused and set to state 1 before the dialog is shown; the dialog
                // then chooses between cancelling on the server and staying paused.
                book.setLoadState(1);
                MxrUploadManger.getInstance().ctrlUploadToPause(book.getGUID());
                final MaterialDialog mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
                mCurrentDialog.setContent(R.string.upload_content_cancel);
                mCurrentDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getText(R.string.upload_cancel));
                mCurrentDialog.getActionButton(DialogAction.POSITIVE).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Ignores a repeat tap inside the double-click window so the
                                // cancel request is not sent twice.
                                if (MoreClickPreventUtil.isDoubleClick()) {
                                    return;
                                }
                                ctrlUploadToCancel(book.getGUID());
                                mCurrentDialog.dismiss();
                            }
                        });
                mCurrentDialog.setActionButton(DialogAction.NEGATIVE, mContext.getResources().getText(R.string.upload_pause));
                mCurrentDialog.getActionButton(DialogAction.NEGATIVE).
                        setOnClickListener(new View.OnClickListener() {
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
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the unlock check can be skipped. Otherwise it starts the UnlockBook flow
     * and returns false so the caller stops.
     */
    private boolean bookUnlock(Book book) {
        // Download have begin, not need check unlock book
        if (book.getDownloadPercent() != 0.0f) {
            return true;
        }

        // book not external return true
        if (!book.isExternalUnlock()) {
            return true;
        }

        // if book is activated, not need check
        if (DBActivationManager.getInstance().isBookActivated(mContext, book.getGUID())) {
            return true;
        }
        UnlockBook unlockBook = new UnlockBook(mContext, book);
        unlockBook.unlockBook(1);
        return false;
    }

    /**
     * Asks the server to cancel an upload. The item is removed from the upload manager only after
     * a non-error response whose decrypted body parses as JSON.
     */
    private void ctrlUploadToCancel(final String guid) {
        NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (networkInfo == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_LONG);
            return;
        }
        // The request body is built by the getBody override below from the login user ID and the
        // GUID, passed through encryptionBody.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DIY_UPLOAD_CANCEL_COIN,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    return;
                }
                // The Body field is decrypted before parsing. A parse failure only prints the
                // stack trace, so no dialog appears and the item stays in the upload manager.
                String result = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt gives 0 when usedCoinNum is absent; the value is formatted into the
                    // cancel message.
                    int usedCoinNum = json.optInt("usedCoinNum");
                    MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
                    materialDialog.getBuilder().content(mContext.getResources().getString(R.string.cancel_upload_message, usedCoinNum))
                            .positiveText(mContext.getResources().getString(R.string.i_see))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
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
                HashMap<String, Object> params = new HashMap<>();
                params.put("userID", MXRDBManager.getInstance(mContext).getLoginUserID());
                params.put("bookGUID", guid);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Handles a tap on a fully downloaded book. Books that need an update go to the update dialog,
     * and edit mode ignores the tap. Types 1 and 4 may show the memory dialog when memory is low.
     * Otherwise the book opens unless a status dialog takes the tap.
     */
    public void clickItemEvent(final Book book) {
        if (book == null) {
            return;
        }
        if (book.isNeedUpdate()) {
            NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (networkInfo == null) {
                MethodUtil.getInstance().showCustomToast(mContext,
                        mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                mContext.dismissDialog();
                MaterialDialogUtil.getNoWifiDownloadDialog(mContext,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mContext.showNeedUpdateBookDialog(book);
                            }
                        });
            } else {
                mContext.showNeedUpdateBookDialog(book);
            }
            return;
        }
        if (ShelfEggFragment.sIsEdit)
            return;
        if (("1".equals(book.getBookType()) || "4".equals(book.getBookType()))
                && !((MainApplication) mContext.getApplicationContext()).hasEnoughMemory()
                && ARUtil.getInstance().canShowNotTipDialog(mContext)) {
            mContext.showBookNotEnoughMemDialog(book);
        } else {
            if (!MaterialDialogUtil.showBookStatusDialogIfNeed(mContext, book, mEditListener)) {
                ARUtil.getInstance().openBook(book, mContext);
                // Called here without a null check, so setEditListener must have been called
                // before a completed book is tapped.
                mEditListener.clickBook(book);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps inside the double-click window.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();

        if (id == R.id.shelf_item_root) {
            // A null tag marks the add tile, which only records a statistic. In edit mode a book
            // tap toggles its checkbox through performClick, which in turn fires onCheckedChanged.
            if (v.getTag() == null) {
                DataStatistics.getInstance(mContext).clickShelfPlus();
            } else {
                final Book book = (Book) v.getTag();
                if (ShelfEggFragment.sIsEdit) {
                    CheckBox checkBox = (CheckBox) v.findViewById(R.id.iv_check);
                    checkBox.performClick();
                } else {
                    clickBook(v, book);
                }
            }
        }
    }

    /**
     * Routes a tap by progress. Under 100%, an upload item goes to clickUploadEvent. A download at
     * 0% or below fetches book details first, or shows a centred toast when offline. A partial
     * download goes to clickDownloadEvent. At 100% the tap goes to clickItemEvent.
     */
    public void clickBook(View v, Book book) {
        if (book.getDownloadPercent() < 100) {
            if (book.getLoadType() == 2) {
                clickUploadEvent(v, book);
            } else {
                if (book.getDownloadPercent() <= 0) {
                    if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
                        Toast toast = Toast.makeText(mContext, mContext.getString(R.string.shelf_network_bad), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    } else {
                        BookDetailUtils.getBookDetail(book.getGUID(), this, false);
                    }
                } else {
                    clickDownloadEvent(v, book);
                }
            }
        } else {
            clickItemEvent(book);
        }
    }

    @Override
    public void onDetailSuccess(Book book) {
        // Marks the fetched book as state 4 so clickDownloadEvent treats it as not started; at 0%
        // it then reaches needDownload.
        if (book != null) {
            book.setLoadState(4);
            clickDownloadEvent(book);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {

    }

    /**
     * Moves one entry within the shared list: moving 0 to 2 in [A,B,C,D] removes A to give
     * [B,C,D], then inserts it at 2 to give [B,C,A,D]. Returning true reports the move as
     * accepted.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        mShelfItems.add(toPosition, mShelfItems.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the entry from the shared list itself, not just from the view.
        mShelfItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override //update database
    public void moveDone() {
        switch (mType) {
            case 0:
                DBBookShelfManager.getInstance().updateReadIndex(mContext, mShelfItems);
                break;
            case 1:
                DBBookShelfManager.getInstance().updateDownloadIndex(mContext, mShelfItems);
                break;
            case 2:
                DBBookShelfManager.getInstance().updateOrderIndexEgg(mContext, mShelfItems, eggIndex);   // for set index
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        DataStatistics.getInstance(mContext).longPressBookEditor();
        ShelfEggFragment.sIsEdit = true;
        Book book = (Book) view.getTag();
        if (ShelfEggFragment.sIsEdit)
            mEditItems.put(book.getGUID(), book);
        if (mEditListener != null)
            mEditListener.editChange(ShelfEggFragment.sIsEdit);
        notifyDataSetChanged();
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Book book = (Book) compoundButton.getTag();
        if (isChecked && book != null) {
            mEditItems.put(book.getGUID(), book);
        } else {
            mEditItems.remove(book.getGUID());
        }
        if (mEditListener != null)
            mEditListener.checkItem(mEditItems);
    }

    /**
     * Base holder for every item type. Each inflated layout must contain an iv_check view, because
     * its listener is set here without a null check. The constructor registers the adapter as the
     * checkbox and long-click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView mBookName;
        protected TextView mSubTitle;
        protected BookProgressGroup mProgress;
        protected CheckBox mCheckBox;
        protected ImageView mBookCategory, bookNew;

        public ViewHolder(View itemView) {
            super(itemView);
            mBookName = (TextView) itemView.findViewById(R.id.tv_name);
            mSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            mProgress = (BookProgressGroup) itemView.findViewById(R.id.book_progress);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.iv_check);
            mBookCategory = (ImageView) itemView.findViewById(R.id.book_category);
            bookNew = (ImageView) itemView.findViewById(R.id.icon_new);

            mCheckBox.setOnCheckedChangeListener(ShelfEggAdapter.this);
            itemView.setOnLongClickListener(ShelfEggAdapter.this);
        }
    }



    /**
     * Holder for book items and the add tile. Selecting it for a drag scales it to 105% and sets
     * mDragging; clearing restores its size and runs any refresh postponed by updataUI.
     */
    public class ShelfEggHodler extends ViewHolder implements ItemTouchHelperViewHolder {
        public ImageView mBookIcon;
        public ViewGroup mFolderConent;
        protected ImageView mUpdateView;
        private RelativeLayout rlStates;
        private ImageView bookCollect;

        public ShelfEggHodler(View itemView) {
            super(itemView);
            rlStates = (RelativeLayout)itemView.findViewById(R.id.rl_states);
            bookCollect= (ImageView) itemView.findViewById(R.id.book_collect);
            mFolderConent = (ViewGroup) itemView.findViewById(R.id.rl_content);
            mBookIcon = (ImageView) itemView.findViewById(R.id.iv_content);
            mUpdateView = (ImageView) itemView.findViewById(R.id.iv_update);
            itemView.setOnClickListener(ShelfEggAdapter.this);
        }

        @Override
        public void onItemSelected() {
            itemView.setScaleX(1.05f);
            itemView.setScaleY(1.05f);
            mDragging = true;
        }

        @Override
        public void onItemClear() {
            // mDragging is cleared before updataUI is called; otherwise updataUI would only set
            // the flag again and the refresh would be lost.
            mDragging = false;
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
            if (mHasUpdate) {
                updataUI();
                mHasUpdate = false;
            }
        }
    }

    /**
     * Holder for the folder layouts; it keeps the four thumbnail views in mBooksIcons in the order
     * 0 to 3.
     */
    public class ShelfFolderHodler extends ViewHolder {

        public ViewGroup mFolderConent;
        public ImageView mBookIcon_0;
        public ImageView mBookIcon_1;
        public ImageView mBookIcon_2;
        public ImageView mBookIcon_3;
        public ArrayList<ImageView> mBooksIcons;

        public ShelfFolderHodler(View itemView) {
            super(itemView);
            mBooksIcons = new ArrayList<>();
            mFolderConent = (ViewGroup) itemView.findViewById(R.id.rl_content);
            mBookIcon_0 = (ImageView) itemView.findViewById(R.id.iv_content_0);
            mBookIcon_1 = (ImageView) itemView.findViewById(R.id.iv_content_1);
            mBookIcon_2 = (ImageView) itemView.findViewById(R.id.iv_content_2);
            mBookIcon_3 = (ImageView) itemView.findViewById(R.id.iv_content_3);
            mBooksIcons.add(mBookIcon_0);
            mBooksIcons.add(mBookIcon_1);
            mBooksIcons.add(mBookIcon_2);
            mBooksIcons.add(mBookIcon_3);
            itemView.setOnClickListener(ShelfEggAdapter.this);
        }
    }
}
