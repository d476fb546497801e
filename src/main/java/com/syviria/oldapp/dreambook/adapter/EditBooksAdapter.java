/*
 * Backs a RecyclerView list of the user's DIY books: it draws each row's download, upload and
 * audit state, and turns taps on the row into download, upload, withdraw, delete and open actions.
 * onBindViewHolder reads the DIYBook fields loadState, loadType, downloadPercent, existence_state,
 * bookStatus, hasRead and hasUnload to pick texts, icons, visibility and which buttons are
 * enabled, and it stores the row position as each clickable view's tag. onClick reads that tag
 * back, finds the same DIYBook in mList, and either acts at once or opens a dialog whose buttons
 * call the private request methods. Those methods post Volley requests, and their callbacks change
 * mList or the book objects and then call notifyDataSetChanged. The returnCoin field is written by
 * dialogs and read later by response callbacks, so the order of these calls matters.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.DIYUploadActivity;
import com.syviria.oldapp.dreambook.activity.EditBooksActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusShelfChange;
import com.syviria.oldapp.dreambook.model.DIYBook;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;
import com.syviria.oldapp.dreambook.view.widget.BookCoverDrawable;
import com.syviria.oldapp.dreambook.view.widget.CircleProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is its own View.OnClickListener, so one onClick serves the buttons of every row and
 * tells them apart by view id and by the position tag set during binding.
 */
public class EditBooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Besides inflating views and reading strings, this context is cast to Activity, BooksActivity
     * or EditBooksActivity in some click and response paths, so each of those paths needs mContext
     * to be that kind of activity.
     */
    private Context mContext = null;
    /**
     * Held by reference from the caller. deleteLocal and deleteDiyBook remove entries in place,
     * and every position, tag and index in this class points into this list.
     */
    private List<DIYBook> mList = null;

    /**
     * Chooses what the footer shows: true shows the no-more panel and false the loading panel. It
     * starts out true.
     */
    private boolean mIsEndPage = true;
    /**
     * When true, getItemCount adds one slot after the last book for the footer row.
     */
    private boolean mShowFooterView = false;
    /**
     * View types returned by getItemViewType. The footer is the slot at index mList.size(), and
     * every index below that is a book row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * The DIYBook whose upload screen onClick opened most recently, kept so it can be read back
     * through getUploadDiyBook.
     */
    private DIYBook mUploadDiyBook;

    /**
     * Set to true by the delete dialog when the book is an upload (loadType 2) that is paused or
     * running. The delete button and the response callbacks of the cancel requests read it later,
     * so the value it has when a response arrives is the one that counts.
     */
    private boolean returnCoin = false;

    /**
     * Login user id, read once in the constructor. deleteDiyBook and unloadBook send it as a
     * string, while the two cancel requests read the id again when they are sent.
     */
    private int mUserId;

    public EditBooksAdapter(Context context, List<DIYBook> list) {
        mContext = context;
        mList = list;
        mUserId = MXRDBManager.getInstance(context).getLoginUserID();
    }

    /**
     * Holds the views of one book row, looked up once here so binding does not search the layout
     * again. Holders are reused, so any view that a bind path leaves untouched keeps whatever an
     * earlier row set on it.
     */
    public class BookItemViewHoler extends RecyclerView.ViewHolder {
        private ImageView img = null;
        private TextView date1 = null;
        private TextView date2 = null;
        private TextView date3 = null;
        private TextView txtDesc = null;
        /**
         * The download button area. Binding enables or disables it and dims it to half opacity
         * when it is off.
         */
        private LinearLayout mDownloadLinearLayout = null; // 下载Layout
        private ImageView mBookState = null; // 下载 上传状态icon
        private Button mDownloadView = null;  // 下载状态
        private CircleProgress mUploadProgress = null;// 上传进度
        private FrameLayout mFrameUploadView = null;
        private TextView uploadStateView = null;
        private Button mUnLoadView = null; // 上传
        /**
         * Icon beside the upload button; binding swaps it between the upload and withdraw images
         * together with the button text.
         */
        private ImageView mUnloadIv = null; // 上传,撤销图标
        private LinearLayout mUnLoadLinearLayout = null;
        private LinearLayout mDelView = null;
        private LinearLayout mEditView = null;
        private ImageView mTipView = null;
        /**
         * Badge shown only for a withdrawn book whose bookStatus is 0.
         */
        private ImageView mHasUnloadView = null;
        /**
         * Gray cover over the row's icon, shown during transfers and for withdrawn books; a tap on
         * it goes to the same handler as the cover image.
         */
        private View mGrayBgView = null;
        /**
         * Small arrow over the cover that shows the transfer direction: down for loadType 1, up
         * for loadType 2.
         */
        private ImageView mLoadTypeView = null;

        public BookItemViewHoler(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.book_icon);
            date1 = (TextView) view.findViewById(R.id.scan_book_title);
            date2 = (TextView) view.findViewById(R.id.scan_book_size);
            date3 = (TextView) view.findViewById(R.id.scan_book_press);
            txtDesc = (TextView) view.findViewById(R.id.scan_book_desc);
            // Crops the cover to fill its frame. It is set once per holder, not on every bind.
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mDownloadLinearLayout = (LinearLayout) view.findViewById(R.id.ll_download);
            mDownloadView = (Button) view.findViewById(R.id.btn_download);
            mFrameUploadView = (FrameLayout) view.findViewById(R.id.fl_upload_progress);
            mUploadProgress = (CircleProgress) view.findViewById(R.id.progressBar);
            uploadStateView = (TextView) view.findViewById(R.id.tv_book_state);
            mUnLoadLinearLayout = (LinearLayout) view.findViewById(R.id.ll_unload);
            mBookState = (ImageView) view.findViewById(R.id.iv_book_state);
            mUnLoadView = (Button) view.findViewById(R.id.btn_unload);
            mUnloadIv = (ImageView) view.findViewById(R.id.iv_unload);
            mDelView = (LinearLayout) view.findViewById(R.id.ll_del);
            mEditView = (LinearLayout) view.findViewById(R.id.ll_edit);
            mTipView = (ImageView) view.findViewById(R.id.iv_tip);
            mHasUnloadView = (ImageView) view.findViewById(R.id.iv_has_unload);
            mGrayBgView = view.findViewById(R.id.view_gray_bg);
            mLoadTypeView = (ImageView) view.findViewById(R.id.iv_loadtype);

        }
    }

    /**
     * Footer row with two alternative panels, loading and no more data; binding always shows
     * exactly one of them.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup loadingView;
        public ViewGroup noMoreView;

        public FooterViewHolder(View v) {
            super(v);
            loadingView = (ViewGroup) v.findViewById(R.id.rl_loading);
            noMoreView = (ViewGroup) v.findViewById(R.id.rl_noMore);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // The footer is given MATCH_PARENT width explicitly because it is inflated without a
        // parent, so no layout params from its root are applied.
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.search_foot_item, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        } else {
            // Book rows are inflated without a parent as well, and they keep whatever size the
            // RecyclerView's layout manager assigns.
            view = LayoutInflater.from(mContext).inflate(R.layout.edit_book_list_item, null);
            return new BookItemViewHoler(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Book rows and the footer share this method; the footer branch at the end only toggles
        // its two panels.
        if (viewHolder instanceof BookItemViewHoler) {
            BookItemViewHoler holer = (BookItemViewHoler) viewHolder;
            // The position indexes mList directly. This is valid because book rows always sit
            // below mList.size().
            final DIYBook diyBook = mList.get(position);

            holer.date1.setText(diyBook.getBookName());
            // The size is stored as a string of bytes and is shown in MB only when it is all
            // digits. For example, 5242880 / 1024² = 5.00 gives 5.00MB. An empty or non-digit size
            // leaves date2 with whatever a previous bind wrote into it.
            if (!TextUtils.isEmpty(diyBook.getBookSize()) && TextUtils.isDigitsOnly(diyBook.getBookSize())) {
                holer.date2.setText(new StringBuilder().append(String.format("%.2f", Double.parseDouble(diyBook.getBookSize()) / Math
                        .pow(1024, 2))).append("MB")
                        .toString());
            }
            holer.date3.setText(diyBook.getBookPublisherName());

            // 设置描述
            if (!TextUtils.isEmpty(diyBook.getBookDesc())) {
                // A book with no description falls back to the default_diy_desc string, so the
                // field is never left with an old row's text.
                holer.txtDesc.setText(diyBook.getBookDesc());
            } else {
                holer.txtDesc.setText(mContext.getResources().getString(R.string.default_diy_desc));
            }

            // 如果 Progress 大于等于100 认为是下载完了
            if (diyBook.getDownloadPercent() >= 100 && diyBook.getLoadState() != -4) {
                diyBook.setLoadState(3);
            }

            // Sets the status overlay by loadState. States -5, -4, 3 and -1 hide the progress
            // frame and the gray cover. States 0, 1 and 2 show both, with the ring at
            // downloadPercent and an arrow chosen by loadType. Any other value changes nothing
            // here.
            switch (diyBook.getLoadState()) {
                // State -5 writes the state_zip text to both the label and the download button.
                case -5:
                    holer.mFrameUploadView.setVisibility(View.GONE);
                    holer.mGrayBgView.setVisibility(View.GONE);
                    holer.uploadStateView.setVisibility(View.VISIBLE);
                    holer.mLoadTypeView.setVisibility(View.GONE);
                    holer.uploadStateView.setText(mContext.getString(R.string.state_zip));
                    holer.mDownloadView.setText(mContext.getString(R.string.state_zip));
                    holer.mBookState.setImageResource(R.drawable.icon_download_blue);
                    break;
                case -4:
                    holer.mFrameUploadView.setVisibility(View.GONE);
                    holer.uploadStateView.setVisibility(View.VISIBLE);
                    holer.mLoadTypeView.setVisibility(View.GONE);
                    holer.mGrayBgView.setVisibility(View.GONE);
                    holer.mBookState.setImageResource(R.drawable.icon_download_blue);
                    holer.mDownloadView.setText(mContext.getString(R.string.btn_download));
                    // State -4 always shows the label: a book already opened gets the state_audit
                    // text, and one never opened gets the start_read prompt with the unread
                    // background.
                    if (diyBook.hasRead()) {
                        holer.uploadStateView.setText(mContext.getString(R.string.state_audit));
                        holer.uploadStateView.setBackgroundResource(R.drawable.book_state_bg);
                    } else {
                        holer.uploadStateView.setText(mContext.getString(R.string.start_read));
                        holer.uploadStateView.setBackgroundResource(R.drawable.book_state_unread_bg);
                    }
                    break;
                case 3:
                    holer.mFrameUploadView.setVisibility(View.GONE);
                    holer.mGrayBgView.setVisibility(View.GONE);
                    holer.mLoadTypeView.setVisibility(View.GONE);
                    holer.mDownloadView.setText(mContext.getString(R.string.btn_download));
                    holer.mBookState.setImageResource(R.drawable.icon_download_blue);
                    // At state 3 the label appears only for unread books, as a prompt to open them
                    // the first time.
                    if (diyBook.hasRead()) {
                        holer.uploadStateView.setVisibility(View.GONE);
                    } else {
                        holer.uploadStateView.setVisibility(View.VISIBLE);
                        holer.uploadStateView.setText(mContext.getString(R.string.start_read));
                        holer.uploadStateView.setBackgroundResource(R.drawable.book_state_unread_bg);
                    }
                    break;
                // State 1 shows the paused text and icon while keeping the ring at the last
                // percent reached.
                case 1:
                    holer.mFrameUploadView.setVisibility(View.VISIBLE);
                    holer.mUploadProgress.setProgress(diyBook.getDownloadPercent());
                    holer.uploadStateView.setText(mContext.getString(R.string.state_paused));
                    holer.mDownloadView.setText(mContext.getString(R.string.state_paused));
                    holer.mBookState.setImageResource(R.drawable.icon_pause_blue);
                    holer.uploadStateView.setVisibility(View.VISIBLE);
                    holer.mGrayBgView.setVisibility(View.VISIBLE);

                    // A loadType other than 1 or 2 keeps the arrow image from a previous bind but
                    // still makes it visible.
                    if (diyBook.getLoadType() == 1) {
                        holer.mLoadTypeView.setImageResource(R.drawable.icon_down);

                    } else if (diyBook.getLoadType() == 2) {
                        holer.mLoadTypeView.setImageResource(R.drawable.icon_up);
                    }
                    holer.mLoadTypeView.setVisibility(View.VISIBLE);
                    break;
                // State 0 is drawn like the paused state, but with the waiting text and icon.
                case 0:
                    holer.mFrameUploadView.setVisibility(View.VISIBLE);
                    holer.mUploadProgress.setProgress(diyBook.getDownloadPercent());
                    holer.uploadStateView.setText(mContext.getString(R.string.state_waiting));
                    holer.mDownloadView.setText(mContext.getString(R.string.state_waiting));
                    holer.mBookState.setImageResource(R.drawable.icon_wait_blue);
                    holer.uploadStateView.setVisibility(View.VISIBLE);
                    holer.mGrayBgView.setVisibility(View.VISIBLE);
                    if (diyBook.getLoadType() == 1) {
                        holer.mLoadTypeView.setImageResource(R.drawable.icon_down);

                    } else if (diyBook.getLoadType() == 2) {
                        holer.mLoadTypeView.setImageResource(R.drawable.icon_up);
                    }
                    holer.mLoadTypeView.setVisibility(View.VISIBLE);
                    break;
                // State 2 is the active transfer. loadType chooses the downloading or uploading
                // wording and icons for both the label and the download button.
                case 2:
                    holer.mFrameUploadView.setVisibility(View.VISIBLE);
                    holer.mUploadProgress.setProgress(diyBook.getDownloadPercent());
                    holer.uploadStateView.setVisibility(View.VISIBLE);
                    holer.mGrayBgView.setVisibility(View.VISIBLE);
                    if (diyBook.getLoadType() == 1) {
                        holer.uploadStateView.setText(mContext.getString(R.string.state_downloading));
                        holer.mDownloadView.setText(mContext.getString(R.string.state_downloading));
                        holer.mLoadTypeView.setImageResource(R.drawable.icon_down);
                        holer.mBookState.setImageResource(R.drawable.icon_download_blue);
                    } else if (diyBook.getLoadType() == 2) {
                        holer.uploadStateView.setText(mContext.getString(R.string.state_uploading));
                        holer.mDownloadView.setText(mContext.getString(R.string.state_uploading));
                        holer.mLoadTypeView.setImageResource(R.drawable.icon_up);
                        holer.mBookState.setImageResource(R.drawable.icon_up_load);
                    }
                    holer.mLoadTypeView.setVisibility(View.VISIBLE);
                    break;
                // State -1 hides every overlay, and the download button shows the plain
                // bookdetail_download text.
                case -1:
                    holer.mFrameUploadView.setVisibility(View.GONE);
                    holer.mGrayBgView.setVisibility(View.GONE);
                    holer.uploadStateView.setVisibility(View.GONE);
                    holer.mLoadTypeView.setVisibility(View.GONE);
                    holer.mDownloadView.setText(mContext.getString(R.string.bookdetail_download));
                    holer.mBookState.setImageResource(R.drawable.icon_download_blue);
                    break;
                default:
                    break;
            }

            // Every clickable view gets the current position as its tag and routes taps to this
            // adapter's onClick. The tag is set again on each bind, so it stays correct after rows
            // are removed and notifyDataSetChanged runs.
            holer.img.setOnClickListener(this);
            holer.img.setTag(position);

            holer.mFrameUploadView.setOnClickListener(this);
            holer.mFrameUploadView.setTag(position);

            holer.mDownloadLinearLayout.setOnClickListener(this);
            holer.mDownloadLinearLayout.setTag(position);

            holer.mUnLoadLinearLayout.setOnClickListener(this);
            holer.mUnLoadLinearLayout.setTag(position);

            holer.mDelView.setOnClickListener(this);
            holer.mDelView.setTag(position);

            holer.mEditView.setOnClickListener(this);
            holer.mEditView.setTag(position);

            holer.mTipView.setOnClickListener(this);
            holer.mTipView.setTag(position);

            holer.mGrayBgView.setOnClickListener(this);
            holer.mGrayBgView.setTag(position);

            // A cover path without http counts as local and is drawn by BookCoverDrawable at 68 by
            // 96 with the book name and publisher. Any path that contains http is loaded through
            // PicassoManager.
            String coverUrl = diyBook.getBookCoverURL();
            if (!coverUrl.contains("http")) {

                final BookCoverDrawable bookCoverDrawable = new BookCoverDrawable(mContext, 68, 96);
                bookCoverDrawable.setBookName(diyBook.getBookName());
                bookCoverDrawable.setAuthorName(diyBook.getBookPublisherName());
                bookCoverDrawable.setIconPath(coverUrl);
                holer.img.setImageDrawable(bookCoverDrawable);
            } else {

                PicassoManager.getInstance().displayBookIcon(coverUrl, holer.img);
            }

            // Sets which actions are allowed, by existence_state. 1: download is disabled, upload
            // is offered, and upload and edit work only in states -3, -4 and 3. 2: download works,
            // edit is off, and the upload button offers withdraw or shows the withdrawn state. 3:
            // the button depends on hasUnload, bookStatus and hasRead. Any other value leaves
            // these views as they were.
            switch (diyBook.getExistence_state()) {
                case 1:
                    holer.mDownloadLinearLayout.setEnabled(false);
                    holer.mDownloadLinearLayout.setAlpha(0.5f);
                    // 可上传
                    holer.mUnLoadView.setText(mContext.getString(R.string.upload));
                    // The tag_upload tag tells onClick what the button means. If it equals the
                    // upload string, a tap starts an upload; any other value, including null,
                    // opens the withdraw dialog.
                    holer.mUnLoadLinearLayout.setTag(R.id.tag_upload, mContext.getString(R.string.upload));
                    holer.mUnloadIv.setImageResource(R.drawable.icon_up_load);
                    // 可编辑
                    switch (diyBook.getLoadState()) {
                        // Only these three states allow editing or uploading a local-only book.
                        // Transfers that are waiting, paused or running leave both actions dimmed.
                        case -3:
                        case -4:
                        case 3:
                            holer.mEditView.setEnabled(true);
                            holer.mEditView.setAlpha(1.0f);
                            holer.mUnLoadLinearLayout.setEnabled(true);
                            holer.mUnLoadLinearLayout.setAlpha(1.0f);
                            break;
                        default:
                            holer.mEditView.setEnabled(false);
                            holer.mEditView.setAlpha(0.5f);
                            holer.mUnLoadLinearLayout.setEnabled(false);
                            holer.mUnLoadLinearLayout.setAlpha(0.5f);
                            break;
                    }
                    // A book that exists only locally has no withdraw cause, so the tip icon is
                    // hidden.
                    holer.mTipView.setVisibility(View.GONE);
                    break;
                case 2:
                    // Not yet withdrawn: withdraw is enabled only for bookStatus 1. For other
                    // statuses the button reads unload but is disabled, and its tag keeps whatever
                    // value it had before.
                    if (!diyBook.hasUnload()) {
                        if (diyBook.getBookStatus() == 1) {
                            holer.mUnLoadLinearLayout.setEnabled(true);
                            holer.mUnLoadLinearLayout.setAlpha(1.0f);
                            holer.mUnLoadLinearLayout.setTag(R.id.tag_upload, mContext.getString(R.string.unload));
                        } else {
                            holer.mUnLoadLinearLayout.setEnabled(false);
                            holer.mUnLoadLinearLayout.setAlpha(0.5f);
                        }
                        holer.mUnLoadView.setText(mContext.getString(R.string.unload));
                        holer.mHasUnloadView.setVisibility(View.GONE);
                        holer.mTipView.setVisibility(View.GONE);
                    } else {
                        // 不可上传
                        holer.mUnLoadLinearLayout.setEnabled(false);
                        holer.mUnLoadLinearLayout.setAlpha(1.0f);
                        holer.mUnLoadView.setText(mContext.getString(R.string.has_unload));
                        if (diyBook.getBookStatus() == 0) {
                            holer.mHasUnloadView.setVisibility(View.VISIBLE);
                            holer.mGrayBgView.setVisibility(View.VISIBLE);
                        } else {
                            holer.mHasUnloadView.setVisibility(View.GONE);
                        }
                        holer.mTipView.setVisibility(View.VISIBLE);
                    }
                    // For existence_state 2, download is always allowed and edit never is,
                    // whatever the withdraw state.
                    holer.mDownloadLinearLayout.setEnabled(true);
                    holer.mDownloadLinearLayout.setAlpha(1.0f);
                    holer.mEditView.setEnabled(false);
                    holer.mEditView.setAlpha(0.5f);
                    holer.mDownloadView.setText(mContext.getString(R.string.bookdetail_download));
                    holer.mUnloadIv.setImageResource(R.drawable.select_btn_diy_unload);
                    holer.mBookState.setImageResource(R.drawable.icon_download_blue);
                    break;
                case 3:
                    if (!diyBook.hasUnload()) {
                        // While a transfer is waiting, paused or running (0, 1, 2), the button
                        // text and tag stay as they were. Otherwise bookStatus 1 on an unread book
                        // offers withdraw, and every other combination offers upload.
                        switch (diyBook.getLoadState()) {
                            case 0:
                            case 1:
                            case 2:
                                break;
                            default:
                                holer.mUnLoadLinearLayout.setEnabled(true);
                                if (diyBook.getBookStatus() != 1) {
                                    holer.mUnLoadView.setText(mContext.getString(R.string.upload));
                                    holer.mUnloadIv.setImageResource(R.drawable.icon_up_load);
                                    holer.mUnLoadLinearLayout.setTag(R.id.tag_upload, mContext.getString(R.string.upload));
                                } else if (!diyBook.hasRead()) {
                                    holer.mUnLoadView.setText(mContext.getString(R.string.unload));
                                    holer.mUnloadIv.setImageResource(R.drawable.select_btn_diy_unload);
                                    holer.mUnLoadLinearLayout.setTag(R.id.tag_upload, mContext.getString(R.string.unload));
                                } else {
                                    holer.mUnLoadView.setText(mContext.getString(R.string.upload));
                                    holer.mUnloadIv.setImageResource(R.drawable.icon_up_load);
                                    holer.mUnLoadLinearLayout.setTag(R.id.tag_upload, mContext.getString(R.string.upload));
                                }
                                break;
                        }
                        holer.mHasUnloadView.setVisibility(View.GONE);
                        holer.mTipView.setVisibility(View.GONE);
                    } else {
                        switch (diyBook.getLoadState()) {
                            case 0:
                            case 1:
                            case 2:
                                holer.mHasUnloadView.setVisibility(View.GONE);
                                break;
                            default:
                                // For a withdrawn book with no transfer in progress, any
                                // bookStatus other than 0 offers upload again. Status 0 shows the
                                // badge and the gray cover, and then allows upload only once the
                                // book has been read.
                                if (diyBook.getBookStatus() != 0) {
                                    holer.mUnLoadLinearLayout.setEnabled(true);
                                    holer.mUnLoadView.setText(mContext.getString(R.string.upload));
                                    holer.mUnloadIv.setImageResource(R.drawable.icon_up_load);
                                    holer.mUnLoadLinearLayout.setTag(R.id.tag_upload, mContext.getString(R.string.upload));
                                    holer.mHasUnloadView.setVisibility(View.GONE);
                                } else {
                                    holer.mHasUnloadView.setVisibility(View.VISIBLE);
                                    holer.mGrayBgView.setVisibility(View.VISIBLE);
                                    if (!diyBook.hasRead()) {
                                        // 不可上传
                                        holer.mUnLoadLinearLayout.setEnabled(false);
                                        holer.mUnLoadView.setText(mContext.getString(R.string.has_unload));
                                        holer.mUnloadIv.setImageResource(R.drawable.select_btn_diy_unload);
                                    } else {
                                        holer.mUnLoadLinearLayout.setEnabled(true);
                                        holer.mUnLoadView.setText(mContext.getString(R.string.upload));
                                        holer.mUnloadIv.setImageResource(R.drawable.icon_up_load);
                                        holer.mUnLoadLinearLayout.setTag(R.id.tag_upload, mContext.getString(R.string.upload));
                                    }
                                }
                                break;
                        }
                        // A withdrawn book always shows the tip icon so its cause can be read,
                        // even during a transfer.
                        holer.mTipView.setVisibility(View.VISIBLE);
                    }
                    // Runs after the branches above and overrides their results. States -4, 3 and
                    // -1 restore full opacity to the upload button without changing its enabled
                    // flag, and they enable edit and download. Any other state disables all three.
                    // For example, state 2 with hasUnload false ends with all three dimmed to 0.5.
                    if (diyBook.getLoadState() == -4 || diyBook.getLoadState() == 3
                            || diyBook.getLoadState() == -1) {
                        holer.mUnLoadLinearLayout.setAlpha(1.0f);
                        holer.mEditView.setEnabled(true);
                        holer.mEditView.setAlpha(1.0f);
                        holer.mDownloadLinearLayout.setEnabled(true);
                        holer.mDownloadLinearLayout.setAlpha(1.0f);
                    } else {
                        holer.mUnLoadLinearLayout.setEnabled(false);
                        holer.mUnLoadLinearLayout.setAlpha(0.5f);
                        holer.mEditView.setEnabled(false);
                        holer.mEditView.setAlpha(0.5f);
                        holer.mDownloadLinearLayout.setEnabled(false);
                        holer.mDownloadLinearLayout.setAlpha(0.5f);
                    }
                    // States -4 and 3 count as downloaded here, so the download button reads
                    // state_downloaded and shows the go-read icon.
                    if (diyBook.getLoadState() == -4 || diyBook.getLoadState() == 3) {
                        holer.mDownloadView.setText(mContext.getString(R.string.state_downloaded));
                        holer.mBookState.setImageResource(R.drawable.icon_go_read_blue);
                    } else {
                        holer.mDownloadView.setText(mContext.getString(R.string.btn_download));
                        holer.mBookState.setImageResource(R.drawable.icon_download_blue);
                    }
                    break;
                default:
                    break;
            }
        } else {
            final FooterViewHolder holder = (FooterViewHolder) viewHolder;
            // mIsEndPage picks which footer panel is visible; the other one is hidden so a reused
            // footer never shows both.
            if (mIsEndPage) {
                holder.loadingView.setVisibility(View.GONE);
                holder.noMoreView.setVisibility(View.VISIBLE);
            } else {
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.noMoreView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the slot just after the last book, so TYPE_FOOTER only occurs when
        // getItemCount includes that extra slot.
        return position == mList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mShowFooterView ? mList.size() + 1 : mList.size();
    }

    @Override
    public void onClick(View v) {
        // A tap that MoreClickPreventUtil reports as a repeated click is dropped before any work
        // is done.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        // onBindViewHolder set this tag to the row position; parsing its text back gives the index
        // into mList.
        int position = Integer.parseInt(v.getTag().toString());
        final DIYBook diyBook = mList.get(position);
        // Every tap, whatever the button, first stamps the login user id onto the book as its
        // publisher id, so the object passed to the later steps carries it.
        diyBook.setBookPublisherID(String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID()));
        int id = v.getId();
        // Upload button: depending on the tag_upload tag it either opens the upload screen or asks
        // to withdraw the published book.
        if (id == R.id.ll_unload) {
            // 可上传
            if (mContext.getString(R.string.upload).equals(v.getTag(R.id.tag_upload))) {
                // In this class, checkNetwork returning null is treated as having no connection.
                if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
                    MethodUtil.getInstance().showToast(mContext, mContext.getString(R.string.network_error));
                } else {
                    // The upload screen receives the Book record read from the database by GUID,
                    // not the DIYBook from the list. If that record has loadState -4, the upload
                    // is refused with a toast shown for 3000 ms.
                    Book book = MXRDBManager.getInstance(mContext).getBook(diyBook.getBookGUID());
                    if (book.getLoadState() == -4){ //审核不通过不能上传
                        MethodUtil.getInstance().showToastNoTitle(mContext, mContext.getString(R.string.audit_no_upload),3000);
                        return;
                    }
                    // Before the launch, the DIYBook is remembered through setUploadDiyBook and
                    // marked as an upload (loadType 2); later binds use that to show the up arrow
                    // and upload texts. The launch uses request code 1.
                    Intent intent = new Intent(mContext, DIYUploadActivity.class);
                    intent.putExtra("book_data", book);
                    setUploadDiyBook(diyBook);
                    diyBook.setLoadType(2);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                }
            } else {
                // 撤销上传
                MaterialDialog unLoadDialog;
                // Withdraw dialog: the positive button sends the withdraw request only when
                // bookStatus is 1, and it closes the dialog either way. The negative button only
                // closes it.
                unLoadDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
                unLoadDialog.setContent(R.string.unload_book);
                unLoadDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.unload));
                unLoadDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        if (diyBook.getBookStatus() == 1) {
                            unloadBook(diyBook);
                        }
                        unLoadDialog.dismiss();

                    }
                });

                unLoadDialog.setActionButton(DialogAction.NEGATIVE, mContext.getResources().getString(R.string.cancel_message));
                unLoadDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        unLoadDialog.dismiss();
                    }
                });

                unLoadDialog.show();
            }
        } else if (id == R.id.ll_download) {
            // Download button: the tap is counted through DataStatistics before anything else
            // happens.
            DataStatistics.getInstance(mContext).clickCircularButtonDownload();
            // A book at 0 percent is switched to existence_state 3 and queued for download. Any
            // progress above zero opens the book through clickItemEvent instead.
            if (diyBook.getDownloadPercent() == 0) {
                diyBook.setExistence_state(3);
                startDownload(diyBook);
            } else {
                clickItemEvent(position);
            }
        } else if (id == R.id.ll_del) {
            // 删除
            final MaterialDialog delDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
            delDialog.show();
            // returnCoin is cleared before the switch so a previous dialog's value cannot carry
            // over. Only a paused (1) or running (2) upload with loadType 2 sets it to true.
            returnCoin = false;

            switch (diyBook.getLoadState()) {
                // States 1 and 2 pick their message by direction. Uploads get the del_pause or
                // del_uploading wording with delete and cancel buttons, and downloads get the
                // general message.
                case 1:
                    if (diyBook.getLoadType() == 2) {
                        delDialog.setContent(R.string.del_pause);
                        delDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.delete));
                        delDialog.setActionButton(DialogAction.NEGATIVE, mContext.getResources().getString(R.string.cancel_message));
                        returnCoin = true;
                    } else { // 下载
                        delDialog.setContent(R.string.new_delete_message);
                        delDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.delete_yes));
                        delDialog.setActionButton(DialogAction.NEGATIVE, mContext.getResources().getString(R.string.delete_no));
                    }
                    break;
                case 2:
                    if (diyBook.getLoadType() == 2) {
                        delDialog.setContent(R.string.del_uploading);
                        delDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.delete));
                        delDialog.setActionButton(DialogAction.NEGATIVE, mContext.getResources().getString(R.string.cancel_message));
                        returnCoin = true;
                    } else { // 下载
                        delDialog.setContent(R.string.new_delete_message);
                        delDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.delete_yes));
                        delDialog.setActionButton(DialogAction.NEGATIVE, mContext.getResources().getString(R.string.delete_no));
                    }
                    break;
                // State -4 gets its own del_audit message, and returnCoin stays false.
                case -4:
                    delDialog.setContent(R.string.del_audit);
                    delDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.delete));
                    delDialog.setActionButton(DialogAction.NEGATIVE, mContext.getResources().getString(R.string.cancel_message));
                    break;
                default:
                    delDialog.setContent(R.string.new_delete_message);
                    delDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.delete_yes));
                    delDialog.setActionButton(DialogAction.NEGATIVE, mContext.getResources().getString(R.string.delete_no));
                    break;
            }

            // existence_state decides what the positive button does. 1: with returnCoin set,
            // ctrlUploadToCancel asks the server to cancel and deletes the local copy on success;
            // without it, the local copy is deleted at once. 2 and 3: the server record is
            // deleted, with a cancel request first when returnCoin is set. Other values attach no
            // handlers here.
            switch (diyBook.getExistence_state()) {
                case 1:
                    delDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }
                            if (returnCoin) {
                                // The row is deleted in ctrlUploadToCancel's response only if
                                // returnCoin is still true at that moment. A failed response, or
                                // no network, leaves the row in place.
                                ctrlUploadToCancel(diyBook.getBookGUID(), position);
                            } else {
                                deleteLocal(diyBook.getBookGUID(), position);
                            }

                            delDialog.dismiss();
                        }
                    });

                    delDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }
                            delDialog.dismiss();
                        }
                    });
                    break;
                case 2:
                case 3:
                    delDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }
                            if (returnCoin) {
                                // cancelUpload is sent without waiting for its answer, so the
                                // cancel request and the delete request are in flight together and
                                // may finish in either order.
                                cancelUpload(diyBook);
                            }
                            deleteDiyBook(diyBook, position);
                            delDialog.dismiss();
                        }
                    });

                    delDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }
                            delDialog.dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }
        } else if (id == R.id.ll_edit) {
            // 编辑
            clickItemEvent(position);
        } else if (id == R.id.iv_tip) {
            // 提示
            String underCause = "";
            // If the book has no cause, the dialog content stays empty.
            if (!TextUtils.isEmpty(diyBook.getBookUnderCause())) {
                underCause = diyBook.getBookUnderCause();
            }

            MaterialDialog unLoadDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
            // Tip dialog: the builder makes it non-cancelable, so only its two buttons close it.
            // The positive button starts ACTION_CALL to the fixed number, and an
            // ActivityNotFoundException from that is only printed.
            unLoadDialog.getBuilder().cancelable(false)
                    .title(mContext.getResources().getString(R.string.contact_title))
                    .titleGravity(GravityEnum.CENTER)
                    .content(underCause)
                    .positiveText(mContext.getResources().getString(R.string.detail))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "555-0100-000"));
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .negativeText(mContext.getResources().getString(R.string.cancel_message))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else if (id == R.id.book_icon || id == R.id.view_gray_bg || id == R.id.fl_upload_progress) {
            // Taps on the cover, the gray overlay or the progress ring toggle the transfer while
            // it is below 100 percent, using the download controller for loadType 1 and the upload
            // controller for any other value. At 100 percent or more they open the book.
            if (diyBook.getDownloadPercent() < 100) {
                if (diyBook.getLoadType() == 1) {
                    clickDownloadEvent(position);
                } else { // 上传
                    clickUploadEvent(position);
                }
            } else {
                clickItemEvent(position);
            }
        }
    }

    /**
     * Toggles a download according to loadState: 0 or 1 resumes it and 2 pauses it, and other
     * states do nothing. Positions outside the list and null entries are ignored.
     */
    public void clickDownloadEvent(int pos) {
        if (mList.isEmpty() || pos >= mList.size()) {
            return;
        }
        final DIYBook diyBook = mList.get(pos);
        if (diyBook == null) {
            return;
        }
        // 根据状态进行对应的处理
        switch (diyBook.getLoadState()) {

            case 0:
            case 1:

                NetworkInfo networkInfo = null;
                networkInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
                // With no network a short toast is shown and the state is left unchanged.
                if (networkInfo == null) {
                    MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
                } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    ((BooksActivity) mContext).dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // 如果是非Wifi，在Dialog中暂停 或 等待
                            diyBook.setLoadState(2);
                            MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(diyBook.getBookGUID(), true);
                        }
                    });
                } else {
                    // On Wi-Fi the download resumes at once, again with state 2 written first.
                    diyBook.setLoadState(2);
                    MXRDownloadManager.getInstance(mContext).ctrlPauseOrWaitToDownload(diyBook.getBookGUID(), true);
                }
                break;
            case 2:
                // Pausing writes state 1 through mList.get(pos), which is the same object as
                // diyBook, and then tells the download manager to pause by GUID.
                mList.get(pos).setLoadState(1);
                MXRDownloadManager.getInstance(mContext).ctrlDownloadToPause(diyBook.getBookGUID(), true);
                break;
            default:
                break;
        }
    }

    /**
     * The same toggle for uploads, done through MxrUploadManger with the same bounds, null and
     * network checks. Resuming leaves loadState for the upload manager and does not redraw; only
     * the pause path refreshes the list.
     */
    private void clickUploadEvent(int pos) {
        if (mList.isEmpty() || pos >= mList.size()) {
            return;
        }
        final DIYBook diyBook = mList.get(pos);
        if (diyBook == null) {
            return;
        }
        NetworkInfo networkInfo = null;
        // 根据状态进行对应的处理
        switch (diyBook.getLoadState()) {

            case 0:
            case 1:
                networkInfo = ConnectServerFacade.getInstance().checkNetwork(mContext);
                if (networkInfo == null) {
                    MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
                } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    ((BooksActivity) mContext).dismissDialog();
                    MaterialDialogUtil.getNoWifiDownloadDialog(mContext, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // 如果是非Wifi，在Dialog中暂停 或 等待
                            MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(diyBook.getBookGUID());
                        }
                    });
                } else {
                    // On Wi-Fi the upload is resumed or put to waiting straight away, keyed by
                    // GUID.
                    MxrUploadManger.getInstance().ctrlPauseOrWaitToUpload(diyBook.getBookGUID());
                }
                break;
            case 2:
                (mList.get(pos)).setLoadState(1);
                MxrUploadManger.getInstance().ctrlUploadToPause(diyBook.getBookGUID());
                this.notifyDataSetChanged();

                new MaterialDialog.Builder(mContext).canceledOnTouchOutside(false).content(R.string.upload_content_cancel)
                        .contentColor(mContext.getResources().getColor(R.color.black_1))
                        .positiveText(mContext.getResources().getText(R.string.upload_cancel))
                        .positiveColor(mContext.getResources().getColor(R.color.black_1))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // returnCoin is cleared first, so a successful cancel marks the
                                // row finished rather than deleting it.
                                returnCoin = false;
                                ctrlUploadToCancel(diyBook.getBookGUID(), pos);
                            }
                        }).negativeText(mContext.getResources().getString(R.string.upload_pause))
                        .negativeColor(mContext.getResources().getColor(R.color.black_1))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        }).build().show();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a book. It marks the book read, stamps the current time as its create time on both the
     * object and the database, converts it to a Book and hands it to ARUtil. The timestamp is
     * rewritten on every open.
     */
    public void clickItemEvent(int pos) {
        if (mList.isEmpty() || pos >= mList.size()) {
            return;
        }
        final DIYBook diyBook = mList.get(pos);
        if (diyBook == null) {
            return;
        }
        diyBook.setHasRead(true);
        String bookCreateTime = MethodUtil.getInstance().getCurrentTime();
        diyBook.setBookCreateTime(bookCreateTime);
        MXRDBManager.getInstance(mContext).updateCreateTimeForBook(diyBook.getBookGUID(), bookCreateTime);

        Book mBook = ConversionUtils.DIYBookToBook(diyBook);
        ARUtil.getInstance().openBook(mBook, mContext);
    }

    /**
     * 删除本地
     */
    private void deleteLocal(final String bookGUID, final int pos) {
        // Deletes the shelf entry with its data and drops any download task before the row leaves
        // the list.
        DBBookShelfManager.getInstance().deleteBookAndData(mContext, bookGUID);
        // 移除下载任务
        MXRDownloadManager.getInstance(mContext).ctrlRemoveItem(bookGUID, false);

        // The row is found by GUID, since a late response may come after the list has shifted.
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(bookGUID, mList.get(i).getBookGUID())) {
                mList.remove(i);
                break;
            }
        }
        // An empty list shows the activity's no-book view; this cast needs mContext to be an
        // EditBooksActivity.
        if (mList.size() == 0) {
            ((EditBooksActivity) mContext).setNoDiyBookViewVisible();
        }

        // The rows are redrawn, and then a BusShelfChange event is posted on OttoBus for its
        // subscribers.
        this.notifyDataSetChanged();
        // 更新书架
        OttoBus.getInstance().post(new BusShelfChange());
    }

    public DIYBook getUploadDiyBook() {
        return mUploadDiyBook;
    }

    public void setUploadDiyBook(DIYBook mUploadDiyBook) {
        this.mUploadDiyBook = mUploadDiyBook;
    }

    /**
     * One-way switch: once set, getItemCount counts the footer from then on, because this class
     * has no way to turn it off.
     */
    public void setShowFooterView() {
        mShowFooterView = true;
    }

    /**
     * 下载
     */
    private void startDownload(final DIYBook diyBook) {
        // bookStatus 2 needs the server's file list saved before queueing, so it goes through
        // getBookDownloadBefore. Every other status is queued at once with the same flow arguments
        // (false, 0).
        Book book = ConversionUtils.DIYBookToBook(diyBook);
        if (diyBook.getBookStatus() == 2) {
            getBookDownloadBefore(book);
        } else {
            MXRDownloadManager.getInstance(mContext).ctrlAddItemToFlow(book, false, 0);
        }
    }

    /**
     * 下载前获取书籍信息并保存文件列表
     */
    public void getBookDownloadBefore(final Book bookDownload) {
        // Success handler: decrypts the Body field, builds a ResBookInfo with its file list, saves
        // that list as JSON under the book's GUID, and only then queues the download. A
        // JSONException at any point stops it before queueing.
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // An error response is handled by ResponseHelper, and nothing is saved or queued.
                if (ResponseHelper.isErrorResponse(response, mContext)) {
                    return;
                }
                String encryptionStr = response.optString("Body");
                encryptionStr = Cryption.decryption(encryptionStr);
                JSONObject result;
                try {
                    result = new JSONObject(encryptionStr);
                    // 系統當前時間
                    String timeStr = "yyyy-MM-dd H:m:s";
                    SimpleDateFormat resultFormat = new SimpleDateFormat(timeStr, Locale.CHINA);
                    String nowTime = resultFormat.format(new Date(System.currentTimeMillis()));

                    ResBookInfo bookInfo = new ResBookInfo();
                    bookInfo.setBookGuid(JSONObjectHelper.optString(result, "bookGuid"));
                    bookInfo.setBarCode(JSONObjectHelper.optString(result, "barCode"));
                    bookInfo.setBookName(JSONObjectHelper.optString(result, "bookName"));
                    bookInfo.setCreateTime(result.optString("createDate", nowTime));
                    bookInfo.setBookIconUrl(JSONObjectHelper.optString(result, "bookIconUrl"));
                    bookInfo.setTotalSize(result.optLong("totalSize", 0));
                    bookInfo.setBookType(JSONObjectHelper.optString(result, "bookType"));
                    bookInfo.setPublishID(JSONObjectHelper.optString(result, "publisher"));

                    // MarkersURL is cut after its last slash to give the folder URL, for example
                    // a/b/c.dat becomes a/b/. A value with no slash gives an empty string, because
                    // lastIndexOf returns -1.
                    String markersURL = JSONObjectHelper.optString(result, "MarkersURL");
                    if (!TextUtils.isEmpty(markersURL)) {
                        markersURL = markersURL.substring(0, markersURL.lastIndexOf("/") + 1);
                        bookInfo.setFileUrl(markersURL);
                    }
                    // 解析文件json
                    ArrayList<ResFile> resFiles = new ArrayList<>();
                    JSONObject bookModel = result.optJSONObject("bookModel");
                    if (null != bookModel) {
                        JSONArray fileList = bookModel.optJSONArray("fileList");
                        if (fileList != null && fileList.length() > 0) {

                            // Entries without a fileName are skipped. The name also serves as the
                            // file's URL, and fileState, fileSize and fileType default to 0 when
                            // absent.
                            for (int i = 0; i < fileList.length(); i++) {
                                JSONObject object = fileList.getJSONObject(i);
                                String fileName = object.optString("fileName");
                                if (TextUtils.isEmpty(fileName)) {
                                    continue;
                                }
                                String md5 = object.optString("fileMD5");
                                long size = object.optLong("fileSize");
                                int fileState = object.optInt("fileState", 0);
                                int fileType = object.optInt("fileType");

                                ResFile file = new ResFile();
                                file.setFileName(fileName);
                                file.setUrl(fileName);
                                file.setMd5(md5);
                                file.setSize(size);
                                file.setFileType(fileType);
                                file.setFileState(fileState);

                                resFiles.add(file);
                            }
                        }
                    }
                    // An absent bookModel or an empty fileList still stores an empty list, so
                    // convert2Json always receives one.
                    bookInfo.setResFileList(resFiles);

                    // 存儲文件列表
                    if (bookInfo != null) {
                        // The list is saved only when convert2Json returns non-empty text.
                        MXRFileListManager fileManager = new MXRFileListManager();
                        String json = fileManager.convert2Json(bookInfo, true);
                        if (!TextUtils.isEmpty(json)) {
                            fileManager.saveFileList(mContext, bookInfo.getBookGuid(), json);
                        }
                    }

                    // Queueing comes last, after the file list is stored, and uses the original
                    // Book passed in rather than the parsed ResBookInfo.
                    MXRDownloadManager.getInstance(mContext).ctrlAddItemToFlow(bookDownload, false, 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Network errors are ignored here: no toast is shown and no download is queued.
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };

        // A GET to the verify URL with the GUID appended directly, with no request body.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_DIY_VERIFY + bookDownload.getGUID(), null, successListener,
                errorListener);
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Deletes the book on the server, and only a successful response changes local state. With no
     * network a long toast is shown and nothing is sent.
     */
    private void deleteDiyBook(final DIYBook diyBook, final int position) {
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_LONG);
            return;
        }
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DELETE_DIYBOOK, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (ResponseHelper.isErrorResponse(jsonObject, mContext)) {
                    MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.get_resource_error), Toast.LENGTH_SHORT);
                    return;
                }
                // Only existence_state 3 also removes the shelf entry, its data and any download
                // task; other states just drop the row.
                if (diyBook.getExistence_state() == 3) {
                    DBBookShelfManager.getInstance().deleteBookAndData(mContext, diyBook.getBookGUID());
                    // 移除下载任务
                    MXRDownloadManager.getInstance(mContext).ctrlRemoveItem(diyBook.getBookGUID(), false);
                }
                // The row is removed by object, not by the position captured at click time, so a
                // list that has shifted in the meantime still loses the right entry.
                mList.remove(diyBook);
                if (mList.size() == 0) {
                    ((EditBooksActivity) mContext).setNoDiyBookViewVisible();
                }

                EditBooksAdapter.this.notifyDataSetChanged();
                // 更新书架
                OttoBus.getInstance().post(new BusShelfChange());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the row stays.
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                // Built when Volley asks for the body, so the GUID is read at that point. The user
                // id is the string form of mUserId captured at construction, and the map goes
                // through encryptionBody.
                HashMap<String, Object> params = new HashMap<>();
                params.put("bookGUID", diyBook.getBookGUID());
                params.put("userID", String.valueOf(mUserId));
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 撤销上传
     */
    private void unloadBook(final DIYBook diyBook) {
        // Withdraws a published book. On success bookStatus becomes 0, which the withdraw branches
        // of the next bind use to show the withdrawn state.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_LONG);
            return;
        }
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.UNLOAD_DIYBOOK, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // An error response shows the get_resource_error toast and leaves bookStatus
                // unchanged.
                if (ResponseHelper.isErrorResponse(jsonObject, mContext)) {
                    MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.get_resource_error), Toast.LENGTH_SHORT);
                    return;
                }

                diyBook.setBookStatus(0);
                EditBooksAdapter.this.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                // Same body as the delete request: the GUID and mUserId as a string, passed
                // through encryptionBody.
                HashMap<String, Object> params = new HashMap<>();
                params.put("bookGUID", diyBook.getBookGUID());
                params.put("userID", String.valueOf(mUserId));
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Asks the server to cancel an upload. Only on success is the upload task removed and the row
     * either deleted or marked done, depending on returnCoin.
     */
    private void ctrlUploadToCancel(final String guid, final int position) {
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_LONG);
            return;
        }

        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DIY_UPLOAD_CANCEL_COIN, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // On an error response nothing changes, and returnCoin keeps its value.
                if (ResponseHelper.isErrorResponse(jsonObject, mContext)) {
                    // 返回金币失败
                    return;
                }
                // The upload task is removed before the row is touched, so the manager stops
                // tracking the GUID either way.
                MxrUploadManger.getInstance().ctrlRemoveItem(guid);
                // returnCoin is an adapter field set by the delete dialog. The delete and upload
                // cancel dialogs reset it, and this callback and cancelUpload clear it after a
                // successful request. Its value when the response
                // arrives, not at click time, decides between deleting the row and marking it
                // done.
                if (returnCoin) {
                    deleteLocal(guid, position);
                    returnCoin = false;
                } else {
                    // Without returnCoin, the cancelled upload row is set to state 3 at 100
                    // percent, which onBindViewHolder treats as finished, and the list is
                    // refreshed. The row is found by GUID since the list may have shifted.
                    for (DIYBook book : mList) {
                        if (guid.equals(book.getBookGUID())) {
                            book.setLoadState(3);
                            book.setDownloadPercent(100f);
                        }
                    }
                    EditBooksAdapter.this.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                // Unlike the other requests in this class, a failure here also shows the network
                // error toast.
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<>();
                // userID is taken from the database when the request is sent, as the raw id rather
                // than the string form of mUserId that the delete and withdraw requests use.
                params.put("userID", MXRDBManager.getInstance(mContext).getLoginUserID());
                params.put("bookGUID", guid);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Sends the same cancel request as ctrlUploadToCancel but only clears returnCoin on success.
     * It removes no upload task and changes no row; the delete dialog sends it together with
     * deleteDiyBook.
     */
    private void cancelUpload(final DIYBook diyBook) {
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_LONG);
            return;
        }

        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.DIY_UPLOAD_CANCEL_COIN, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (ResponseHelper.isErrorResponse(jsonObject, mContext)) {
                    // 返回金币失败
                    return;
                }
                // Clearing returnCoin here means that a ctrlUploadToCancel response arriving later
                // would mark its row done instead of deleting it.
                returnCoin = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<>();
                // Same fields as ctrlUploadToCancel's body, with the GUID taken from the DIYBook
                // when the request is sent.
                params.put("userID", MXRDBManager.getInstance(mContext).getLoginUserID());
                params.put("bookGUID", diyBook.getBookGUID());
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

}
