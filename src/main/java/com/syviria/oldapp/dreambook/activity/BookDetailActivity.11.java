package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.PurchaseLoadingDialog;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;
import java.lang.ref.SoftReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener, IDownloadListener,
        MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener, BookLabelAdapter.LabelItemClickListener,
        BookDetailUtils.BookDetail, BookDetailCommentSnippet.BookCommentOperateListener{
    private DialogFragment mLoadingDialog;
    private ImageView mIvGuide;
    /**
     * The comment most recently replied to, liked, deleted or opened.
     */
    private BookComment mClickBookComment;
    private int mCount;
    private TextView mTvComment;

    private ImageView mIvRecommendBookIcon1;
    private ImageView mIvRecommendBookIcon2;
    private ImageView mIvRecommendBookIcon3;
    private ImageView mIvRecommendVip1;
    private ImageView mIvRecommendVip2;
    private ImageView mIvRecommendVip3;
    private TextView mTvRecommendBookTitle1;
    private TextView mTvRecommendBookTitle2;
    private TextView mTvRecommendBookTitle3;

    private TextProgressBar mCpDownloadState1;
    private TextProgressBar mCpDownloadState2;
    private TextProgressBar mCpDownloadState3;
    private List<StoreBook> mRecommendBooksList;

    private List<BookComment> mList;
    private Dialog mCurrentDialog;
    /**
     * Guards mRecommendBooksList in refreshBookState and onDetailSuccess.
     */
    private final Object mListLock;
    private int mIsUnitFree;
    private UnlockBook mUnlockBook;
    private StoreBook mStoreBook;
    /**
     * Index of the first of the three recommended books on screen.
     */
    private int currentPos;


    @Override
    public void onBookCommentReply(BookComment bookComment) {
        DataStatistics.getInstance(this).detailReplyBtn();
        saveClickEvent("Detail_replyBtn");
        mClickBookComment = bookComment;

        // The reply dialog receives the comment ID as text and the author's nickname.
        showCommentDialog(4, String.valueOf(bookComment.getCommentID()), bookComment.getNickname());
    }

    @Override
    public void onBookCommentPrasie(View itemView, BookComment bookComment) {
        mClickBookComment = bookComment;
        int clickCommentIndex = getClickCommentIndex();

        // Toggles the like on the clicked comment. The list entry at the clicked index gets the
        // new flag and count, read from mClickBookComment. For example, 5 likes become 6 on
        // liking, and 6 become 5 on unliking.
        if (!mClickBookComment.isZan()) {
            praiseBookComment(mClickBookComment.getCommentID());
            mList.get(clickCommentIndex).setZan(true);
            mList.get(clickCommentIndex).setZanCount(mClickBookComment.getZanCount() + 1);//赞数量+1
            ((ImageView) itemView.findViewById(R.id.iv_zan)).setImageResource(R.drawable.select_comment_zan_green_small);
            // Stops any running like animation before starting a new one on the same view.
            itemView.findViewById(R.id.tv_praise_ani).clearAnimation();
            itemView.findViewById(R.id.tv_count_zan).setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(R.id.tv_count_zan)).setText(String.valueOf(mClickBookComment.getZanCount()));
            // Runs after the count text is set, so the animation plays over the new value.
            startBookCommentPraiseAnimation(itemView.findViewById(R.id.tv_praise_ani));
        } else {
            cancelPraiseBookComment(mClickBookComment.getCommentID());
            mList.get(clickCommentIndex).setZan(false);
            ((ImageView) itemView.findViewById(R.id.iv_zan)).setImageResource(R.drawable.select_comment_zan_gray_small);
            // The count never goes below 0. At 0 the count label is hidden rather than showing
            // "0".
            int zanCount = mClickBookComment.getZanCount() - 1;
            if (zanCount <= 0) {
                itemView.findViewById(R.id.tv_count_zan).setVisibility(View.GONE);
                zanCount = 0;
            } else {
                itemView.findViewById(R.id.tv_count_zan).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.tv_count_zan)).setText(String.valueOf(zanCount));
            }
            mList.get(clickCommentIndex).setZanCount(zanCount);//赞数量-1
            // Unliking only stops the animation; it starts nothing new.
            itemView.findViewById(R.id.tv_praise_ani).clearAnimation();
        }
    }

    /**
     * The confirmation cannot be dismissed by back or an outside tap. The comment is deleted only
     * through the positive button.
     */
    @Override
    public void onBookCommentDelete(final BookComment bookComment) {
        mClickBookComment = bookComment;
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
        ((MaterialDialog) mCurrentDialog).getBuilder().cancelable(false)
                .content(R.string.sure_to_delete_dynamic_comment)
                .positiveText(getResources().getString(R.string.confirm_message))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        delComment(bookComment.getCommentID());
                    }
                })
                .negativeText(getResources().getString(R.string.cancel_message))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onBookCommentContainer(BookComment bookComment) {
        mClickBookComment = bookComment;
        int commentID = bookComment.getCommentID();
        Intent commentIntent = new Intent(this, UserCommentActivity.class);
        commentIntent.putExtra("commentID", commentID);
        // Request code 12 identifies this screen's result when UserCommentActivity returns.
        startActivityForResult(commentIntent, 12);
    }

    /**
     * Each call creates a new dialog and overwrites the reference. stopLoadingDialog dismisses
     * only the most recent one.
     */
    private void startLoadingDialog() {
        mLoadingDialog = PurchaseLoadingDialog.newInstance();
        mLoadingDialog.show(getSupportFragmentManager(), "PurchaseLoadingDialog");
    }

    private void stopLoadingDialog() {
        // Safe to call before any dialog was shown. The reference is kept after dismissing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void setData() {
        // Draws three consecutive recommended books starting at currentPos, so the list must hold
        // an entry at currentPos + 2. For example, currentPos 3 needs at least 6 books. With fewer
        // books, none of the three slots is updated and they keep what they last showed.
        if (mRecommendBooksList != null &&mRecommendBooksList.size()> currentPos+2){
            StoreBook currentBook = mRecommendBooksList.get(currentPos);
            PicassoManager.getInstance().displayBookIcon(currentBook.getCoverImagePath(), mIvRecommendBookIcon1);
            mTvRecommendBookTitle1.setText(ARUtil.getInstance().stringFilter(currentBook.getBookName()));
            mIvRecommendVip1.setVisibility(currentBook.isVipFlag() ? View.VISIBLE : View.GONE);
            // Maps the book's load state onto the progress bar. State 4 is drawn like -1. Any
            // state not listed leaves the bar's previous state type in place, while the progress
            // below is still updated.
            switch (currentBook.getLoadState()) {
                case -2:
                    mCpDownloadState1.setStateType(-2);
                    break;
                case -1:
                case 4:
                    mCpDownloadState1.setStateType(-1);
                    break;
                case 0:
                    mCpDownloadState1.setStateType(0);
                    break;
                case 1:
                    mCpDownloadState1.setStateType(1);
                    break;
                case 2:
                    mCpDownloadState1.setStateType(2);
                    break;
                case 3:
                    mCpDownloadState1.setStateType(3);
                    break;
                default:
                    break;
            }

            mCpDownloadState1.setProgress(currentBook.getDownloadPercent());
            mCpDownloadState1.setEnabled(true);

            StoreBook currentBook1 = mRecommendBooksList.get(currentPos+1);
            PicassoManager.getInstance().displayBookIcon(currentBook1.getCoverImagePath(), mIvRecommendBookIcon2);
            mTvRecommendBookTitle2.setText(ARUtil.getInstance().stringFilter(currentBook1.getBookName()));
            mIvRecommendVip2.setVisibility(currentBook1.isVipFlag() ? View.VISIBLE : View.GONE);
            switch (currentBook1.getLoadState()) {
                case -2:
                    mCpDownloadState2.setStateType(-2);
                    break;
                case -1:
                case 4:
                    mCpDownloadState2.setStateType(-1);
                    break;
                case 0:
                    mCpDownloadState2.setStateType(0);
                    break;
                case 1:
                    mCpDownloadState2.setStateType(1);
                    break;
                case 2:
                    mCpDownloadState2.setStateType(2);
                    break;
                case 3:
                    mCpDownloadState2.setStateType(3);
                    break;
                default:
                    break;
            }
            mCpDownloadState2.setProgress(currentBook1.getDownloadPercent());
            mCpDownloadState2.setEnabled(true);

            StoreBook currentBook2 = mRecommendBooksList.get(currentPos+2);
            PicassoManager.getInstance().displayBookIcon(currentBook2.getCoverImagePath(), mIvRecommendBookIcon3);
            mTvRecommendBookTitle3.setText(ARUtil.getInstance().stringFilter(currentBook2.getBookName()));
            mIvRecommendVip3.setVisibility(currentBook2.isVipFlag() ? View.VISIBLE : View.GONE);
            switch (currentBook2.getLoadState()) {
                case -2:
                    mCpDownloadState3.setStateType(-2);
                    break;
                case -1:
                case 4:
                    mCpDownloadState3.setStateType(-1);
                    break;
                case 0:
                    mCpDownloadState3.setStateType(0);
                    break;
                case 1:
                    mCpDownloadState3.setStateType(1);
                    break;
                case 2:
                    mCpDownloadState3.setStateType(2);
                    break;
                case 3:
                    mCpDownloadState3.setStateType(3);
                    break;
                default:
                    break;
            }
            mCpDownloadState3.setProgress(currentBook2.getDownloadPercent());
            mCpDownloadState3.setEnabled(true);
        }

    }

    /**
     * Copies local database state onto matching recommended books. The list is walked under
     * mListLock because onDetailSuccess replaces entries in the same list. A book needing an
     * update is always shown as state -2, even when fully downloaded.
     */
    private void refreshBookState(boolean isOnDestroy) {
        if (mRecommendBooksList == null || mRecommendBooksList.size() == 0) {
            return;
        }
        List<Book> books = MXRDBManager.getInstance(this).getAllBooks();

        if (books == null || books.size() == 0) {
            return;
        }
        for (Book book : books) {
            if (book != null) {
                if (book.isNeedUpdate())
                    book.setLoadState(-2);//刷新后需要考虑需更新的状态
                synchronized (mListLock){
                    for (StoreBook storeBook : mRecommendBooksList) {
                        if (book.getGUID().equals(storeBook.getGUID())) {
                            if (book.isNeedUpdate())//刷新后需要考虑需更新的状态
                                storeBook.setLoadState(-2);
                            else if (book.getDownloadPercent() >= 100 || book.getLoadState() == 3) {
                                storeBook.setLoadState(3);
                                storeBook.setDownloadPercent(100);
                            } else {
                                // Refreshes the stored percent from the downloader's cache before
                                // copying it. Otherwise a running download would show the last
                                // percent written to the database.
                                resetDownloadPercent(book);
                                storeBook.setLoadState(book.getLoadState());
                                storeBook.setDownloadPercent(book.getDownloadPercent());
                            }
                            // During destroy only the load state and percent are synced. The rest
                            // of the stored metadata is copied only while the screen is still
                            // live.
                            if (!isOnDestroy) {
                                storeBook.setId(book.getID());
                                storeBook.setBookId(book.getBookID());
                                storeBook.setDownloadTimes((int) book.getDownloadTime());
                                storeBook.setBookReadTimes((int) book.getReadTime());
                                storeBook.setBookSize(book.getBookSize());
                                storeBook.setBookPress(book.getPressID());
                                storeBook.setBookType(book.getBookType());
                                storeBook.setCreateDate(book.getCreateDate());
                                storeBook.setAppDownloadPath(book.getPath());
                                storeBook.setFileListURL(book.getFileListURL());
                                storeBook.setSerialNum(book.getSerialNum());
                                storeBook.setUnlockType(book.getUnlockType());
                                storeBook.setBookTagList(book.getBookTagList());
                                storeBook.setBookListID(book.getBookListID());
                                storeBook.setLockedPage(book.getLockedPage());
                            }
                        }
                    }
                }
            }
        }
    }

    // Recomputes the download percent from the downloader's cached progress, capped at the book size
    private void resetDownloadPercent(Book book) {
        // Worked example: 30 of 120 bytes cached gives 25. A cached 150 of 120 is capped to 120
        // and gives 100. A zero size or zero progress gives 0 instead of dividing by zero.
        if (book.getDownloadPercent() < 100) {
            long downloadedSize = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
            if (downloadedSize > book.getBookSize())
                downloadedSize = book.getBookSize();
            if (downloadedSize == 0 || book.getBookSize() == 0)
                book.setDownloadPercent(0);
            else
                book.setDownloadPercent(downloadedSize * 100f / book.getBookSize());
        } else
            book.setDownloadPercent(100);
    }

    /**
     * Replaces the matching recommended entry with the fresh detail at the same index, so the
     * three display slots keep their order. Only the first match is replaced. The unit-free flag
     * must be set before the UnlockBook is built from this object.
     */
    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            StoreBook storeBook = ConversionUtils.bookToStoreBook(book);
            synchronized (mListLock) {
                for (int index = 0; index < mRecommendBooksList.size(); index++) {
                    StoreBook recommendBook = mRecommendBooksList.get(index);
                    if (book.getGUID().equals(recommendBook.getGUID())) {
                        mRecommendBooksList.remove(index);
                        mRecommendBooksList.add(index, storeBook);
                        break;
                    }
                }
            }
            storeBook.setIsUnitFree(mIsUnitFree);
            mUnlockBook = new UnlockBook(this, storeBook);
            mUnlockBook.unLockAndDownload(3);
        }
    }

    @Override
    public void onDetailFailed(VolleyError error) {
        Toast.makeText(this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    private void showGuide() {
        if (mStoreBook == null)
            return;
        // The guide view is hidden in both branches. The image is only chosen when the guide has
        // not been shown for this book type.
        boolean haveShowGuide = ARUtil.getInstance().getBookDetailGuide(this, mStoreBook.getBookType());
        if (haveShowGuide) {
            mIvGuide.setVisibility(View.GONE);
        } else {
            mIvGuide.setVisibility(View.GONE);
            // A switch on a null String throws NullPointerException, so a missing book type
            // returns before it.
            if (mStoreBook.getBookType() == null)
                return;
            switch (mStoreBook.getBookType()) {
                case "0":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_normal);
                    break;
                case "1":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_hand_draw);
                    break;
                case "103":
                case "5":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_rzk);
                    break;
                case "4":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_color_egg);
                    break;
                case "105":
                case "107":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_glasses_safety);
                    break;
                case "106":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_curriculum_schedule);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Types without a listed video return the initial empty string.
     */
    private String getVideoUrl() {
        String url = "";
        switch (mStoreBook.getBookType()) {
            case "0":
                url = "http://video.example/book/instruction/new/点读书.mp4";
                break;
            case "105":
            case "107":
                url = "http://video.example/book/instruction/new/4D魔镜.mp4";
                break;
            case "1":
                url = "http://video.example/book/instruction/new/绘本.mp4";
                break;
            case "5":
                url = "http://video.example/book/instruction/new/4D认知卡B.mp4";
                break;
            case "103":
                url = "http://video.example/book/instruction/new/4D认知卡.mp4";
                break;
            case "4":
                url = "http://video.example/book/instruction/new/4D彩蛋.mp4";
                break;
            case "106":
                url = "http://video.example/book/instruction/new/4D课程表.mp4";
                break;
            default:
                break;
        }
        return url;
    }

    private void setCommentNum() {
        // A negative count is clamped to 0, and 0 shows the plain comment label instead of a
        // number.
        if (mCount < 0) {
            mCount = 0;
        }

        if (mCount == 0)
            mTvComment.setText(R.string.str_comment);
        else
            mTvComment.setText(getString(R.string.comment_num, mCount));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts a LaunchAdsModel on the default EventBus. The key is then still
        // passed on to the normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new LaunchAdsModel());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Instances of static inner classes do not hold an implicit reference to their
     * outer class.
     */
    private static class MxrHandler extends Handler {
        /**
         * A soft reference keeps a queued message from holding the activity alive. Once it is
         * cleared, messages are dropped without effect.
         */
        private SoftReference<Activity> contextSoftRef =null;

        public MxrHandler(Activity activity) {
            contextSoftRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(contextSoftRef.get()!=null) {
                ((BookDetailActivity) contextSoftRef.get()).onMXRHandler(msg);
            }
        }
    }
}
