/*
 * Shows a grid of store books on the VIP recommendation screen, with a cover thumbnail, new badge,
 * lock icon, title and download progress bar in each cell. onBindViewHolder passes each non-null
 * book to initBookstoreData. That method runs judgeLock first, then fills the cell and stores the
 * book as the tag of the cover and the progress bar. The adapter itself is the click listener for
 * both views; onClick reads the tagged book back and hands it to the hosting VipRecommendActivity,
 * casting mContext to that type. The account type is read once in the constructor, while the
 * licence flag can change later through setDownloadLicence, which rebinds every row.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.VipRecommendActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;

import java.util.List;

public class VipRecommendBookAdapter extends RecyclerView.Adapter<VipRecommendBookAdapter.BookViewHolder> implements View.OnClickListener {


    private final List<StoreBook> mItems;
    private final LayoutInflater mLayoutInflater;

    private final Context mContext;

    /**
     * Sized to 13dp in the constructor and used only by isTitleOneLine to measure title text.
     */
    private Paint mPaint;

    /**
     * Title width limit in pixels, converted from 95dp; a title measuring wider than this counts
     * as more than one line.
     */
    private float mTitleWidth;
    /**
     * When true, the progress bar is visible for every book; it is also copied onto a book through
     * setPurchaseType when its cover is tapped.
     */
    private boolean mDownloadLicence = true;
    /**
     * Replaced in the constructor by the application's account type and never read again after
     * that, so judgeLock uses the value from construction time.
     */
    private MXRConstant.ACCOUNT2_TYPE mAccount2Type = MXRConstant.ACCOUNT2_TYPE.UN_KNOW;
    /**
     * Passed to downloadPress; in the cover handler, a value of 6 selects detail code 8 and any
     * other value selects 16.
     */
    private final int mDownloadSourceType;

    public VipRecommendBookAdapter(Context context,List<StoreBook> items,int downloadSourceType) {
        mContext = context;
        mItems = items;
        mDownloadSourceType = downloadSourceType;
        // The application context must be a MainApplication, or this cast throws.
        mAccount2Type = ((MainApplication) mContext.getApplicationContext()).getAccountType();
        mLayoutInflater = LayoutInflater.from(mContext);
        mPaint = new Paint();
        // Worked example: on a screen with density 2.0, the 13dp text size becomes 26px and the
        // 95dp width becomes 190px.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, context.getResources().getDisplayMetrics()));
        mTitleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 95, context.getResources().getDisplayMetrics());
    }

    public void setDownloadLicence(boolean bool){
        mDownloadLicence = bool;
        // Every row is rebound because progress bar visibility depends on this flag.
        notifyDataSetChanged();

    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.gridview_bookstore_item,parent,false);
        return new BookViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {

        StoreBook item = mItems.get(position);
        // A null item is skipped, so a recycled holder keeps whatever an earlier book bound into
        // it.
        if (item != null) {
            initBookstoreData(holder, item);
            // Corner badges are set after the rest of the cell is filled; the first argument is
            // passed as null.
            MethodUtil.getInstance().setRightConer(null, item, holder.vipUpperRight, holder.upperRight, mContext);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private void initBookstoreData(final BookViewHolder containView, final StoreBook book) {
        if (containView == null) {
            return;
        }
        // judgeLock runs first and also writes the lock flag back onto the book through
        // setShowLockIcon.
        judgeLock(containView, book);
        // Emptiness is tested on the cover image path, but the image loaded is a thumbnail built
        // from the icon real path.
        if (!TextUtils.isEmpty(book.getCoverImagePath())) {
            PicassoManager.getInstance().displayBookIcon(getBreviaryImgPath(book.getBookIconRealPath()), containView.mBookCover);
        } else {
            containView.mBookCover.setImageResource(R.drawable.book_disable_cover);
        }
        if (book.isNew()) {
            containView.mNewIcon.setVisibility(View.VISIBLE);
        } else {
            containView.mNewIcon.setVisibility(View.GONE);
        }
        // True for any state except -1 and 4. Example: state 2 shows the bar even when the licence
        // flag is false, while state 4 shows it only when the flag is true. INVISIBLE keeps the
        // bar's layout space.
        boolean isFinish = book.getLoadState() != -1 && book.getLoadState() != 4;
        if (mDownloadLicence || isFinish){
            containView.mTextProgressBar.setVisibility(View.VISIBLE);
        }else{
            containView.mTextProgressBar.setVisibility(View.INVISIBLE);
        }
        // Load states -1 and 4 share one progress bar state; the others map one to one
        switch (book.getLoadState()) {
            case -2:
                containView.mTextProgressBar.setStateType(-2);
                break;
            case -1:
            case 4:
                containView.mTextProgressBar.setStateType(-1);
                break;
            case 0:
                containView.mTextProgressBar.setStateType(0);
                break;
            case 1:
                containView.mTextProgressBar.setStateType(1);
                break;
            case 2:
                containView.mTextProgressBar.setStateType(2);
                break;
            case 3:
                containView.mTextProgressBar.setStateType(3);
                break;
            // An unlisted state leaves the bar's previous state type, which on a recycled holder
            // belongs to an earlier book.
            default:
                break;

        }
        // The percent is applied whatever the state is.
        containView.mTextProgressBar.setProgress(book.getDownloadPercent());
        containView.mBookTitle.setText(book.getBookName());

        // Titles wider than mTitleWidth are left-aligned and shorter ones are centered.
        if (!isTitleOneLine(book.getBookName())) {
            containView.mBookTitle.setGravity(Gravity.LEFT);
        } else {
            containView.mBookTitle.setGravity(Gravity.CENTER);
        }

        // The listeners, tags and enabled state are reset on every bind because holders are reused
        // for other books; onClick depends on these tags.
        containView.mTextProgressBar.setTag(book);
        containView.mTextProgressBar.setOnClickListener(this);
        containView.mTextProgressBar.setEnabled(true);
        containView.mBookCover.setTag(book);
        containView.mBookCover.setOnClickListener(this);
    }

    /**
     * 根据账户类型判断是否显示锁
     */
    private void judgeLock(final BookViewHolder containView, final StoreBook book) {

        // For UN_KNOW accounts, the lock shows only for unlock type 3 books not activated in the
        // local database. For the ECNU account types, the lock is hidden for type 3 and left
        // unchanged for other types. Any other account type leaves it as it was.
        switch (mAccount2Type) {
            case UN_KNOW:
                if (book.getUnlockType() == 3 && !DBActivationManager.getInstance().isBookActivated(mContext, book.getGUID())) {
                    containView.mLockIcon.setVisibility(View.VISIBLE);
                    book.setShowLockIcon(true);
                } else {
                    containView.mLockIcon.setVisibility(View.GONE);
                    book.setShowLockIcon(false);
                }
                break;
            case ECNU_ACCOUNT:
            case ECNU_RELATE_ACCOUNT:
                if (book.getUnlockType() == 3) {
                    containView.mLockIcon.setVisibility(View.GONE);
                    book.setShowLockIcon(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Rapid repeat taps are dropped before anything else is checked.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        // The cover and the progress bar share this listener, so the view id decides which action
        // runs.
        int id = v.getId();
        if (id == R.id.cp_book_store_download_state) {
            if (v.getTag() == null) {
                return;
            }
            if (v.getTag() instanceof StoreBook) {
                StoreBook book = (StoreBook) v.getTag();
                if (book != null) {
                    // Any exception in this branch, including a failed cast of the context to the
                    // activity, is caught and printed.
                    try {
                        // A book that needs a newer app version and has a download path opens the
                        // app download dialog instead of starting the book download.
                        if (book.isAppNeedUpdate() && !TextUtils.isEmpty(book.getAppDownloadPath())) {
                            ((VipRecommendActivity) mContext).showDownloadAppDialog(book.getAppDownloadPath(), null, false);
                        } else {
                            ((VipRecommendActivity) mContext).downloadPress(book, mDownloadSourceType);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } else if (id == R.id.iv_book_store_cover) {
            if (v.getTag() == null) {
                return;
            }
            if (v.getTag() instanceof StoreBook) {
                DataStatistics.getInstance(mContext).BookStore_SpecialItemBookCover_Click();
                StoreBook book = (StoreBook) v.getTag();
                // The current licence flag is stored on the book before the detail screen or
                // dialog is opened.
                book.setPurchaseType(mDownloadLicence);
                if (book != null) {
                    if (book.isAppNeedUpdate() && !TextUtils.isEmpty(book.getAppDownloadPath())) {
                        ((VipRecommendActivity) mContext).showDownloadAppDialog(book.getAppDownloadPath(),null,false);
                    } else {
                        // Unlike the download branch, this branch has no try block, so a context
                        // that is not a VipRecommendActivity throws here.
                        if (mDownloadSourceType == 6) {
                            ((VipRecommendActivity) mContext).goBookDetailActivity(book, 8);
                        }else {
                            ((VipRecommendActivity) mContext).goBookDetailActivity(book, 16);
                        }
                    }
                }
            }
        }

    }
    /**
     * 判断标题是否一行能显示完
     */
    private boolean isTitleOneLine(String title) {

        // The comparison is strict, so a title exactly as wide as the limit counts as one line.
        // Example: a 200px title against a 190px limit returns false.
        if (mPaint.measureText(title) > mTitleWidth) {
            return false;
        }
        return true;
    }

    /**
     * 获得缩略图的路径
     */
    private String getBreviaryImgPath(String coverPath) {

        // The thumbnail size is 112×157dp; at density 3.0 that gives 336×471px, which is passed to
        // breviaryImagePath.
        int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, mContext.getResources().getDisplayMetrics()));
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 157, mContext.getResources().getDisplayMetrics()));
        return MethodUtil.getInstance().breviaryImagePath(coverPath, width, height);
    }

    /**
     * Looks up each cell view once at creation; the adapter reads these fields on every bind.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder{

        private final ImageView mBookCover;
        private final ImageView mNewIcon;
        private final TextView mBookTitle;
        private final TextProgressBar mTextProgressBar;
        private final View mLockIcon;
        private ImageView vipUpperRight;
        private final ImageView upperRight;

        public BookViewHolder(View view) {
            super(view);
            mBookCover = (ImageView) view.findViewById(R.id.iv_book_store_cover);
            mNewIcon = (ImageView) view.findViewById(R.id.iv_new_icon);
            mLockIcon = view.findViewById(R.id.iv_lock);
            mBookTitle = (TextView) view.findViewById(R.id.tv_book_title);
            mTextProgressBar = (TextProgressBar) view.findViewById(R.id.cp_book_store_download_state);
            upperRight=(ImageView) view.findViewById(R.id.upper_right_icon);
            vipUpperRight = (ImageView) view.findViewById(R.id.upper_right_vip);
        }
    }
}
