/*
 * Binds a list of Book objects to rows in the shelf search list and acts on row taps. Each row
 * shows a cover, a name, progress and state icons derived from the book's load state, download
 * percent and load type. A tap reaches onClick, which reads the Book stored in the row's tag
 * during binding. clickBook then sends it to one of four paths: upload control, starting a
 * download, pausing or resuming a download, or opening the lesson screen. Every download path
 * first checks the network and free disk space. On mobile data it also needs the
 * allow_network_2g3g preference or a confirmed CommonDialog, and mEditListener is told about the
 * book before any download starts.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.ServerException;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ShelfBookSearchActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.ShelfFragment;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.syviria.oldapp.dreambook.view.touchhelper.ItemTouchHelperViewHolder;
import com.syviria.xhy.activity.PrepareLessonActivity;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is itself the click listener for every row, and it receives BookDetailUtils detail
 * callbacks. All rows share one layout, so viewType is never consulted.
 */
public class ShelfSearchAdapter extends RecyclerView.Adapter<ShelfSearchAdapter.ShelfHodler> implements View.OnClickListener, BookDetailUtils.BookDetail {
    private static final String TAG = "ShelfAdapter";
    private Paint mPaint;
    private LessonPresenter lessonPresenter;
    private LayoutInflater mLayoutInflater;
    private HashMap<String, Book> mEditItems;

    /**
     * Optional; may stay null, and every call site checks for null before calling clickBook on it.
     */
    private EditListener mEditListener;
    private List<Book> mShelfItems;
    /**
     * One field is reused for every CommonDialog, so each new dialog replaces the previous
     * reference.
     */
    private CommonDialog commonDialog;
    protected ShelfBookSearchActivity mContext;
    /**
     * Read and reset in onItemClear; when true, ending a drag triggers one full refresh.
     */
    private boolean mHasUpdate = false;

    public ShelfSearchAdapter(ShelfBookSearchActivity context, List<Book> bookList, LessonPresenter lessonPresenter) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mShelfItems = bookList;
        mPaint = new Paint();
        // applyDimension with COMPLEX_UNIT_DIP multiplies by the screen density, so 13dp becomes
        // 26px on a density-2.0 screen.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, context
                .getResources().getDisplayMetrics()));
        this.lessonPresenter = lessonPresenter;
    }

    public void myNotify(List<Book> shelfItems) {
        // Keeps the caller's list reference as given and redraws every row; the list must not be
        // null, because getItemCount calls size() on it.
        mShelfItems = shelfItems;
        notifyDataSetChanged();
    }

    public void setEditListener(EditListener editListener) {
        mEditListener = editListener;
    }

    public void setEditItems(HashMap<String, Book> editItems) {
        mEditItems = editItems;
    }

    @Override
    public ShelfHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View rowView = mLayoutInflater.inflate(R.layout.local_plan_item, parent, false);
        return new ShelfHodler(rowView);
    }

    @Override
    public void onBindViewHolder(ShelfHodler holder, int position) {
        showBookItem(holder, mShelfItems.get(position));
    }

    public void updataUI() {
        notifyDataSetChanged();
    }

    /**
     * Base holder that looks up the name text, check box and the two state icons shared by every
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView mBookName;
        protected CheckBox mCheckBox;
        protected ImageView iv_download_state;
        protected ImageView iv_read_state;

        public ViewHolder(View itemView) {
            super(itemView);
            mBookName = (TextView) itemView.findViewById(R.id.tv_name);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.iv_check);
            iv_download_state = (ImageView) itemView.findViewById(R.id.iv_download_state);
            iv_read_state = (ImageView) itemView.findViewById(R.id.iv_read_state);
        }

    }

    public class ShelfHodler extends ViewHolder implements ItemTouchHelperViewHolder {
        public ImageView mBookIcon;
        public ViewGroup mFolderConent;
        protected ImageView mUpdateView;
        private ProgressBar vPro;
        private FrameLayout rlStates;
        public ImageView iv_content_mongolia;

        public ShelfHodler(View itemView) {
            super(itemView);
            vPro = (ProgressBar) itemView.findViewById(R.id.vPro);
            rlStates = (FrameLayout) itemView.findViewById(R.id.rl_states);
            mFolderConent = (ViewGroup) itemView.findViewById(R.id.rl_content);
            mBookIcon = (ImageView) itemView.findViewById(R.id.iv_content);
            mUpdateView = (ImageView) itemView.findViewById(R.id.iv_update);
            LinearLayout vBook = (LinearLayout) itemView.findViewById(R.id.shelf_item_root);
            // Only the row root gets this listener; onClick finds the book through the tag that
            // showBookItem sets on itemView, which is this same root view.
            vBook.setOnClickListener(ShelfSearchAdapter.this);
            iv_content_mongolia = (ImageView) itemView.findViewById(R.id.iv_content_mongolia);
        }

        @Override
        public void onItemSelected() {
            // Enlarges the row by 5% while ItemTouchHelper holds it selected; onItemClear restores
            // scale 1.
            itemView.setScaleX(1.05f);
            itemView.setScaleY(1.05f);
        }

        @Override
        public void onItemClear() {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
            // The pending refresh runs only after the drag ends, and the flag is cleared so it
            // runs once.
            if (mHasUpdate) {
                updataUI();
                mHasUpdate = false;
            }
        }
    }

    private void showBookItem(ShelfHodler holder, final Book book) {
        /* Load book icon */
        displayIcon(holder.mBookIcon, book);
        // The check box is hidden on every bind, so this list never shows selection boxes.
        holder.mCheckBox.setVisibility(View.GONE);
        holder.mBookName.setText(book.getBookName());
        // The tag is the only link from a tapped view back to its Book; onClick casts it without
        // checking it.
        holder.itemView.setTag(book);

        Log.d(TAG, "showBookItem: ---isNeedUpdate = " + book.isNeedUpdate() + "--" + book.getBookName() + "---load state = "
                + book.getLoadState() + "--percent = " + book.getDownloadPercent());
        /* Deal with kinds of book status */
        int loadState;
        // Percent 0 with state 4 is handled before the switch: the state frame stays visible and
        // both icons and the progress bar are hidden.
        if (book.getDownloadPercent() == 0 && book.getLoadState() == 4) {
            holder.vPro.setProgress(0);
            holder.vPro.setVisibility(View.GONE);
            holder.rlStates.setVisibility(View.VISIBLE);
            holder.iv_read_state.setVisibility(View.GONE);
            holder.iv_download_state.setVisibility(View.GONE);
        } else {
            loadState = book.getLoadState();
            // Each case sets every state view explicitly, because recycled holders keep whatever
            // visibility the previous book left behind.
            switch (loadState) {
                case 0:
                    holder.rlStates.setVisibility(View.GONE);
                    holder.iv_download_state.setVisibility(View.VISIBLE);
                    holder.iv_download_state.setImageResource(R.drawable.icon_bookstatus_waiting);
                    holder.iv_read_state.setVisibility(View.GONE);
                    holder.vPro.setProgress(0);
                    holder.vPro.setVisibility(View.GONE);
                    break;

                case 1:
                    float percent = book.getDownloadPercent();
                    // At 100% the row looks finished: the frame, icon and bar are hidden, and the
                    // unread dot decides what remains.
                    if (percent >= 100) {
                        holder.iv_download_state.setVisibility(View.GONE);
                        holder.rlStates.setVisibility(View.GONE);
                        holder.vPro.setVisibility(View.GONE);
                        holder.vPro.setProgress(100);
                        // The unread dot appears only for books not yet read whose load type is
                        // not 2; load type 2 rows are handled by the upload logic.
                        if (!book.hasRead() && book.getLoadType() != 2)
                            holder.iv_read_state.setVisibility(View.VISIBLE);
                        else
                            holder.iv_read_state.setVisibility(View.GONE);
                    } else {
                        holder.rlStates.setVisibility(View.VISIBLE);
                        holder.iv_download_state.setVisibility(View.VISIBLE);
                        holder.iv_download_state.setImageResource(R.drawable.icon_bookstatus_pause);
                        holder.iv_read_state.setVisibility(View.GONE);
                        holder.vPro.setVisibility(View.VISIBLE);
                        // The float percent is truncated to an int, so 42.7 shows as 42 on the
                        // bar.
                        holder.vPro.setProgress((int) percent);
                    }
                    break;

                case -1:
                    holder.rlStates.setVisibility(View.GONE);
                    holder.iv_download_state.setVisibility(View.VISIBLE);
                    holder.iv_download_state.setImageResource(R.drawable.icon_bookstatus_download);
                    holder.iv_read_state.setVisibility(View.GONE);
                    holder.vPro.setProgress(0);
                    holder.vPro.setVisibility(View.GONE);
                    break;

                // When percent1 is 100 or more there is no break, so control falls through to
                // default and the row is drawn as complete.
                case 2:
                    float percent1 = book.getDownloadPercent();
                    if (percent1 < 100) {
                        holder.rlStates.setVisibility(View.VISIBLE);
                        holder.iv_download_state.setVisibility(View.GONE);
                        holder.iv_read_state.setVisibility(View.GONE);
                        holder.vPro.setVisibility(View.VISIBLE);
                        holder.vPro.setProgress((int) percent1);
                        break;
                    }

                // This branch also covers states 3, 4 with a non-zero percent, -2 and any other
                // value.
                default:
                    holder.iv_download_state.setVisibility(View.GONE);
                    holder.rlStates.setVisibility(View.GONE);
                    holder.vPro.setVisibility(View.GONE);
                    // Besides the read and load-type rules, the dot is suppressed while an update
                    // is pending or the state is -2, so an update row never shows the dot.
                    if (!book.hasRead() && book.getLoadType() != 2 && !book.isNeedUpdate() && book.getLoadState() != -2) {
                        holder.iv_read_state.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_read_state.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        // Upload rows get extra handling after the switch, which may change the book's load state
        // before the update block below runs.
        if (book.getLoadType() == 2) {
            uploadState(holder, book);
        }
        //硬更新
        if (book.isNeedUpdate()) {
            // Binding writes -2 into the model itself, so the state stays -2 after this bind, and
            // any later check of getLoadState sees it.
            book.setLoadState(-2);
            holder.rlStates.setVisibility(View.GONE);
            holder.vPro.setVisibility(View.GONE);
            holder.iv_read_state.setVisibility(View.GONE);
            holder.iv_download_state.setVisibility(View.VISIBLE);
            holder.iv_download_state.setImageResource(R.drawable.icon_bookstatus_updata);
        }

        // The overlay shows unless the state is 3 or 2, or the download has reached 100%. For
        // example, state 1 at 50% shows it, while state 1 at 100% hides it.
        if (book.getLoadState() != 3 && book.getLoadState() != 2 && !(book.getDownloadPercent() >= 100)) {
            holder.iv_content_mongolia.setVisibility(View.VISIBLE);
        } else {
            holder.iv_content_mongolia.setVisibility(View.GONE);
        }
    }

    /**
     * Another way to draw download progress: below 100% it shows the bar and frame; at 100% it
     * shows the update icon for state -2 and the unread dot by the usual rules.
     */
    private void downloadState(ShelfHodler holder, Book book) {
        float percent = book.getDownloadPercent();
        int readedHotPoints;
        int hotPoints;
        holder.iv_download_state.setVisibility(View.GONE);
        holder.vPro.setProgress(0);
        holder.vPro.setVisibility(View.GONE);
        if (percent < 100) {
            holder.iv_download_state.setVisibility(View.GONE);
            holder.vPro.setVisibility(View.VISIBLE);
            holder.vPro.setProgress((int) percent);
            holder.rlStates.setVisibility(View.VISIBLE);
            holder.iv_read_state.setVisibility(View.GONE);
        } else {
            if (book.getHotPoints() != 0) {
                readedHotPoints = book.getReadedHotPoints();
                hotPoints = book.getHotPoints();
            }
            // State -2 at full progress gets the update icon in place of a plain finished row.
            if (book.getLoadState() == -2) {
                holder.iv_download_state.setVisibility(View.VISIBLE);
                holder.iv_download_state.setImageResource(R.drawable.icon_bookstatus_updata);
            } else
                holder.iv_download_state.setVisibility(View.GONE);

            holder.rlStates.setVisibility(View.GONE);
            if (!book.hasRead() && book.getLoadType() != 2)
                holder.iv_read_state.setVisibility(View.VISIBLE);
            else
                holder.iv_read_state.setVisibility(View.GONE);
        }
    }

    /**
     * For upload rows (load type 2), states -3 to -5 are left untouched.
     */
    private void uploadState(ShelfHodler holder, Book book) {
        int state = book.getLoadState();
        float percent = book.getDownloadPercent();
        int hcount;
        switch (state) {
            case -5:
            case -4:
            case -3:
                break;

            default:
                // An upload row that is in state 2 below 100% and needs an update is moved to
                // state 1, and its download is paused through MXRDownloadManager. The update block
                // in showBookItem then overwrites the state with -2 in the same bind.
                if (percent < 100 && book.getLoadState() == 2) {
                    if (book.isNeedUpdate()) {//上传的书，内容跟新
                        book.setLoadState(1);
                        MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(), true);
                    }
                }
                break;
        }
        hcount = book.getBookCategory();
    }

    private void displayIcon(ImageView vIcon, Book book) {
        if (!TextUtils.isEmpty(book.getCoverImagePath())) {
            // Remote covers get a t query parameter holding the server update date. When that date
            // is null the current time in milliseconds is used instead, so the URL differs on
            // every bind.
            if (book.getCoverImagePath().startsWith("http")) {
                LoadImageHelper.loadURLRoundImage(vIcon,
                        book.getCoverImagePath() + "?t=" + (book.getUpdateDateFromServer() == null ? String.valueOf(System.currentTimeMillis()) : book.getUpdateDateFromServer()),
                        R.drawable.img_booklist_defaultbg, DensityUtil.dip2px(mContext, 4f));
            } else {
                LoadImageHelper.loadURLRoundImage(vIcon, book.getBookIconRealPath(), R.drawable.img_booklist_defaultbg, DensityUtil.dip2px(mContext, 4f));
            }

        } else {
            // With no cover path, the default drawable is loaded as both image and placeholder;
            // every branch uses the same 4dp corner radius, converted to pixels.
            LoadImageHelper.loadURLRoundImage(vIcon, R.drawable.img_booklist_defaultbg, R.drawable.img_booklist_defaultbg, DensityUtil.dip2px(mContext, 4f));//book icon 圆角
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the current list reference, which myNotify may replace.
        return mShelfItems.size();
    }

    public boolean isEdit() {
        // Reads the static ShelfFragment.sIsEdit flag, shared by every instance, so any code that
        // changes the flag affects this adapter immediately.
        return ShelfFragment.sIsEdit;
    }

    /**
     * Handles a tap on a row that has partial progress; v is the tapped row, used to switch its
     * state icon at once in state 2.
     */
    public void clickDownloadEvent(View v, Book book) {
        if (book == null)
            return;
        //外链图书 弹窗输入密码
        if (!bookUnlock(book))
            return;

        // An update takes precedence over every download state. It needs a network; on mobile data
        // it also needs the allow_network_2g3g preference or the user's confirmation before
        // updateOneBook runs, and it never falls through to the state switch.
        if (book.isNeedUpdate()) { //硬更新
            NetworkInfo netInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (netInfo == null) {
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);//Toast无网络
            } else if (netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                // MODE_MULTI_PROCESS makes SharedPreferences reload the file from disk, so a value
                // written by another process is seen here; the flag defaults to false.
                if (mContext.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS).getBoolean("allow_network_2g3g", false)) {
                    mContext.updateOneBook(book);
                } else {
                    commonDialog = new CommonDialog(mContext);
                    commonDialog.setClickListener(new CommonDialog.ClickListener() {

                        @Override
                        public void onClick(boolean isPositive) {
                            if (isPositive) {
                                mContext.updateOneBook(book);
                            }
                        }
                    });
                    commonDialog.show();
                }
            } else {
                mContext.updateOneBook(book);
            }
            // Returning here means a book that needs an update is never paused or resumed by this
            // tap.
            return;
        }
        // States 0 and 1 resume or queue the book; state 2 pauses it; state 4 starts or resumes it
        // by percent. Any other state does nothing.
        switch (book.getLoadState()) {
            case 0:
            case 1:
                onPaused(book);
                break;
            // The model is set to 1 and the pause icon is drawn on the tapped row right away,
            // without waiting for a rebind, before the manager is told to pause.
            case 2:
                book.setLoadState(1);
                ImageView state = (ImageView) v.findViewById(R.id.iv_download_state);
                state.setVisibility(View.VISIBLE);
                state.setImageResource(R.drawable.icon_bookstatus_pause);
                MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(book.getGUID(), true);
                break;
            // State 4 with no progress is a new download. For example, percent 0 calls
            // needDownload, while percent 30 calls onPaused to resume.
            case 4:
                double percent = book.getDownloadPercent();
                if (percent <= 0) {
                    needDownload(book);// 下载
                } else {
                    onPaused(book);// 暂停下载
                }
                break;
        }
    }

    /**
     * Variant without a view, used when the state has just been set to 4 by clickBook or
     * onDetailSuccess; it repeats the unlock and update checks and then handles only state 4.
     */
    public void clickDownloadEvent(Book book) {
        if (book == null)
            return;
        //外链图书 弹窗输入密码
        if (!bookUnlock(book))
            return;
        if (book.isNeedUpdate()) { //硬更新
            NetworkInfo netInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (netInfo == null) {
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);//Toast无网络
            } else if (netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                if (mContext.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS).getBoolean("allow_network_2g3g", false)) {
                    mContext.updateOneBook(book);
                } else {
                    commonDialog = new CommonDialog(mContext);
                    commonDialog.setClickListener(new CommonDialog.ClickListener() {

                        @Override
                        public void onClick(boolean isPositive) {
                            if (isPositive) {
                                mContext.updateOneBook(book);
                            }
                        }
                    });
                    commonDialog.show();
                }
            } else {
                mContext.updateOneBook(book);
            }
            return;
        }
        // Only state 4 is acted on here; a book in any other state passes through without effect.
        switch (book.getLoadState()) {
            case 4:
                double percent = book.getDownloadPercent();
                if (percent <= 0) {
                    needDownload(book);// 下载
                } else {
                    onPaused(book);// 暂停下载
                }
                break;
        }
    }

    /**
     * Starts a new download. The checks run in a fixed order: no network shows a toast, a full
     * disk shows an information dialog, Wi-Fi starts at once, and mobile data starts only with the
     * preference or a confirmed dialog.
     */
    private void needDownload(Book book) {
        NetworkInfo netInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
        // The null check comes first, so the getType calls below never run on a null NetworkInfo.
        if (netInfo == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);//Toast无网络
        } else if (FileOperator.isOutOfDiskSpace()) {
            commonDialog = new CommonDialog(mContext, false, mContext.getString(R.string.out_of_disk_space), mContext.getString(R.string.i_see));
            commonDialog.setClickListener(new CommonDialog.ClickListener() {

                @Override
                public void onClick(boolean isPositive) {

                }
            });
            commonDialog.show();
        } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            if (mEditListener != null)
                mEditListener.clickBook(book);
            MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1, true, book);
        } else {
            if (mContext.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS).getBoolean("allow_network_2g3g", false)) {
                if (mEditListener != null)
                    mEditListener.clickBook(book);
                MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
                MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1, true, book);
            } else {
                // The download runs only on the positive button; cancelling leaves the book
                // untouched.
                commonDialog = new CommonDialog(mContext);
                commonDialog.setClickListener(new CommonDialog.ClickListener() {

                    @Override
                    public void onClick(boolean isPositive) {
                        if (isPositive) {
                            if (mEditListener != null)
                                mEditListener.clickBook(book);
                            MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
                            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1, true, book);
                        }
                    }
                });
                commonDialog.show();
            }
        }
    }

    /**
     * Same gating as needDownload, but it resumes a book already in progress through the shorter
     * ctrlPauseOrWaitToDownload overload.
     */
    private void onPaused(Book book) {
        NetworkInfo netInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (netInfo == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);//Toast无网络
        } else if (FileOperator.isOutOfDiskSpace()) {
            commonDialog = new CommonDialog(mContext, false, mContext.getString(R.string.out_of_disk_space), mContext.getString(R.string.i_see));
            commonDialog.setClickListener(new CommonDialog.ClickListener() {

                @Override
                public void onClick(boolean isPositive) {

                }
            });
            commonDialog.show();
        } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            if (mEditListener != null)
                mEditListener.clickBook(book);
            MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1);
        } else {
            if (mContext.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS).getBoolean("allow_network_2g3g", false)) {
                if (mEditListener != null)
                    mEditListener.clickBook(book);
                MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
                MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1);
            } else {
                commonDialog = new CommonDialog(mContext);
                commonDialog.setClickListener(new CommonDialog.ClickListener() {

                    @Override
                    public void onClick(boolean isPositive) {
                        if (isPositive) {
                            if (mEditListener != null)
                                mEditListener.clickBook(book);
                            MXRDownloadManager.getInstance(mContext).addItemToFlow(book);
                            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(book.getGUID(), true, 1);
                        }
                    }
                });
                commonDialog.show();
            }
        }
    }

    /**
     * Controls upload rows. States 0 and 1 resume through MxrUploadManger; state 2 pauses and then
     * offers cancel or pause; other states are ignored.
     */
    private void clickUploadEvent(final Book book) {
        if (book == null)
            return;
        // For an upload that needs an update, only the no-network toast and the no-Wi-Fi dialog
        // are shown. That dialog's callback is empty, and the method returns before the state
        // switch.
        if (book.isNeedUpdate()) { //硬更新
            NetworkInfo netInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (netInfo == null) {
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);//Toast无网络
            } else if (netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {}
                });
            }
            return;
        }
        // Unlike downloads, an upload on mobile data always asks through the MaterialDialog,
        // without checking the allow_network_2g3g preference.
        switch (book.getLoadState()) {
            case 0:
            case 1:
                NetworkInfo netInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
                if (netInfo == null) {
                    MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);//Toast无网络
                } else if (netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(book.getGUID());
                        }
                    });
                } else {
                    MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(book.getGUID());
                }
                break;
            // The upload is paused and the model set to 1 before the dialog opens, so dismissing
            // the dialog leaves it paused.
            case 2:
                book.setLoadState(1);
                MxrUploadManger.getInstance().ctrlUploadToPause(book.getGUID());
                final MaterialDialog mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
                mCurrentDialog.setContent(R.string.upload_content_cancel);
                mCurrentDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getText(R.string.upload_cancel));
                mCurrentDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // MoreClickPreventUtil drops rapid repeat taps, so a double tap cannot
                        // send two cancel requests.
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
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the tap may go on to download. That is the case if the book already has
     * progress, is not an external-unlock book, or has its activation recorded in
     * DBActivationManager. Otherwise it opens the UnlockBook flow and returns false.
     */
    private boolean bookUnlock(Book book) {
        // Any progress at all skips the unlock check, because the book was already allowed once.
        if (book.getDownloadPercent() != 0f) {
            return true;
        }
        // normal book
        if (!book.isExternalUnlock()) {
            return true;
        } else if (DBActivationManager.getInstance().isBookActivated(mContext, book.getGUID())) {// external book has activated
            return true;
        }
        // Opens the unlock flow for this book and blocks the download; the tap must be repeated
        // after unlocking.
        new UnlockBook(mContext, book).unlockBook(1);
        return false;
    }

    /**
     * Asks the server to cancel an upload, shows the coin count it reports, then removes the item
     * from the upload queue. With no network it only shows a long toast.
     */
    private void ctrlUploadToCancel(final String guid) {
        NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (info == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_LONG);
            return;
        }
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject information) {
                // ResponseHelper handles error responses itself; here the code just stops, and the
                // item stays queued.
                if (ResponseHelper.isErrorResponse(information, mContext)) {
                    return;
                }
                String result = information.optString("Body");
                // The Body field arrives encrypted and is decrypted before JSON parsing. If
                // parsing fails, the stack trace is printed and the item is not removed.
                String de = Cryption.decryption(result);
                try {
                    JSONObject obj = new JSONObject(de);
                    // optInt returns 0 when usedCoinNum is missing, so the message would show 0
                    // coins.
                    int usedCoinNum = obj.optInt("usedCoinNum");
                    MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder().content(mContext.getResources().getString(R.string.cancel_upload_message, usedCoinNum))
                            .positiveText(mContext.getResources().getString(R.string.i_see)).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                            .show();
                    // The item is removed only after the server confirms and the dialog has been
                    // shown.
                    MxrUploadManger.getInstance().ctrlRemoveItem(guid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            }
        };

        // POST request with no JSON body object; the payload comes entirely from getBody below.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DIY_UPLOAD_CANCEL_COIN, null, listener, errorListener) {

            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("userID", MXRDBManager.getInstance(mContext).getLoginUserID());
                params.put("bookGUID", guid);
                // The user id from MXRDBManager and the book GUID are passed to encryptionBody,
                // which builds the encrypted byte body.
                return encryptionBody(params);

            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Handles a fully downloaded book. A pending update is handled first, and nothing opens in
     * edit mode. Otherwise PrepareLessonActivity opens with the GUID as the bookGuid extra.
     */
    public void clickItemEvent(Book book) {
        if (book == null)
            return;
        if (book.isNeedUpdate()) { //硬更新
            NetworkInfo netInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
            if (netInfo == null) {
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);//Toast无网络
            } else if (netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                if (mContext.getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS).getBoolean("allow_network_2g3g", false)) {
                    mContext.updateOneBook(book);
                } else {
                    commonDialog = new CommonDialog(mContext);
                    commonDialog.setClickListener(new CommonDialog.ClickListener() {

                        @Override
                        public void onClick(boolean isPositive) {
                            if (isPositive) {
                                mContext.updateOneBook(book);
                            }
                        }
                    });
                    commonDialog.show();
                }
            } else {
                mContext.updateOneBook(book);
            }
            return;
        }
        // While the shelf is in edit mode a tap on a finished book does nothing.
        boolean isUpdateBook = ShelfFragment.sIsEdit;
        if (isUpdateBook)
            return;

        // Offline, the lesson screen opens straight away, because no editing check can be made.
        NetworkInfo netInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (netInfo == null) {
            mContext.startActivity(new Intent(mContext, PrepareLessonActivity.class).putExtra("bookGuid", book.getGUID()));
            if (mEditListener != null)
                mEditListener.clickBook(book);
            notifyDataSetChanged();
        } else {
            //检测正在编辑的课时
            if (book.getIsSelfLesson() == 2) {
                //如果处于编辑状态，就不可跳转到课程编辑界面，反之 可以
                if (lessonPresenter != null)
                    lessonPresenter.checkIsEditing(book.getGUID(), 0, UserCacheManage.get().getUserId(), new BaseObserver<String>(mContext) {
                        @Override
                        public void onNext(String s) {
                            mContext.startActivity(new Intent(mContext, PrepareLessonActivity.class).putExtra("bookGuid", book.getGUID()));
                            if (mEditListener != null)
                                mEditListener.clickBook(book);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onException(ServerException e) {
                            super.onException(e);
                        }
                    });
            } else {
                // Books whose getIsSelfLesson is not 2 open without the editing check. The
                // listener is then notified, and every row is refreshed.
                mContext.startActivity(new Intent(mContext, PrepareLessonActivity.class).putExtra("bookGuid", book.getGUID()));
                if (mEditListener != null)
                    mEditListener.clickBook(book);
                notifyDataSetChanged();
            }
        }


    }

    /**
     * Repeat taps are dropped by MoreClickPreventUtil before the tag is read.
     */
    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick())
            return;
        int id = v.getId();
        if (id == R.id.shelf_item_root) {
            // The cast depends on showBookItem having stored the row's Book in this tag.
            Book book = (Book) v.getTag();
            clickBook(v, book);
        }
    }

    /**
     * Routes by download percent. Below 100, load type 2 goes to upload control; 0 or less starts
     * a fresh download; anything in between goes to pause or resume. At 100 or more the book
     * opens.
     */
    private void clickBook(View v, Book book) {
        final double percent = book.getDownloadPercent();
        // The upload check runs before the percent checks, so an upload row at 0% never reaches
        // the download paths.
        if (percent < 100) {
            if (book.getLoadType() == 2) {
                clickUploadEvent(book);
            } else if (percent <= 0) {
                NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(mContext);
                if (info == null) {
                    Toast toast = Toast.makeText(mContext, mContext.getString(R.string.shelf_network_bad), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // State 4 is forced before clickDownloadEvent(book), whose switch acts only on
                    // 4. With percent 0 that leads to needDownload.
                    book.setLoadState(4);
                    clickDownloadEvent(book);
                }
            } else {
                // A partly downloaded book, for example at 35%, is routed by its current load
                // state through the view-taking overload.
                clickDownloadEvent(v, book);
            }
        } else {
            // 100% or more opens the book, even for load type 2.
            clickItemEvent(book);
        }
    }

    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            // After details load, the book is forced to state 4 and goes through the same unlock,
            // update and download path as a fresh tap.
            book.setLoadState(4);
            clickDownloadEvent(book);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {

    }

    /**
     * Called with the book just before a download is queued, and after the lesson screen is
     * opened.
     */
    public interface EditListener {
        void clickBook(Book book);
    }

}
