/*
 * Shows a list of StoreBook items as grid cells in a RecyclerView, each with a cover thumbnail, a
 * "new" badge, a lock icon, a download progress button and a title, and sends taps on the cover or
 * the button back to the hosting activity. The constructor reads the account type and precomputes
 * the title-measuring paint and width. onBindViewHolder passes each book to initBookstoreData,
 * which calls judgeLock, getBreviaryImgPath and isTitleOneLine, and then sets the corner badges.
 * Each clickable view carries its StoreBook as a tag, and the adapter, as the shared click
 * listener, reads it back in onClick. The download licence flag and zonePay are set later through
 * setters and read on the next bind or tap.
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
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.ClassificationDetailsActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.ZonePay;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 书籍列表的适配器
 */
public class CategoryBooksNewAdapter extends RecyclerView.Adapter<CategoryBooksNewAdapter.BookViewHolder> implements View.OnClickListener {

    /**
     * Also serves as the host activity: onClick checks it against BooksActivity and
     * ClassificationDetailsActivity before casting, so with any other context, taps do nothing.
     */
    private final Context mContext;
    /**
     * This is the caller's own list, not a copy. Each bind and each getItemCount call reads it
     * directly, so the caller's edits appear once the caller notifies this adapter.
     */
    private final List<StoreBook> mItems;
    /**
     * Passed unchanged to downloadPress. On a cover tap, a value of 6 selects 8 as the detail-page
     * argument, and any other value selects 16.
     */
    private final int mDownloadSourceType;
    private final LayoutInflater mLayoutInflater;

    /**
     * Defaults to true, which keeps every progress button visible. It is also copied into each
     * tapped book through setPurchaseType.
     */
    private boolean mDownloadLicence = true;
    /**
     * Read once in the constructor and then used by judgeLock, so an account change made after
     * construction is not seen by this adapter.
     */
    private MXRConstant.ACCOUNT2_TYPE mAccount2Type = MXRConstant.ACCOUNT2_TYPE.UN_KNOW;
    /**
     * Used only to measure titles. Its text size is 13dp, and mTitleWidth is 95dp, both converted
     * to pixels for the current screen.
     */
    private Paint mPaint;
    private float mTitleWidth;
    /**
     * Stays null until setZonePay is called. Only BooksActivity's goBookDetailActivity receives
     * it.
     */
    private ZonePay zonePay;

    public CategoryBooksNewAdapter(Context context,List<StoreBook> books,int downloadSourceType) {
        mContext = context;
        mItems = books;
        mDownloadSourceType = downloadSourceType;
        // The application context must be a MainApplication, otherwise this cast throws
        // ClassCastException.
        mAccount2Type = ((MainApplication) mContext.getApplicationContext()).getAccountType();
        mLayoutInflater = LayoutInflater.from(mContext);
        mPaint = new Paint();
        // For example, at density 2.0, 13dp gives a 26 px text size and 95dp gives a 190 px width.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, context.getResources().getDisplayMetrics()));
        mTitleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 95, context.getResources().getDisplayMetrics());
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so the progress button visibility rule in
     * initBookstoreData picks up the new flag at once.
     */
    public void setDownloadLicence(boolean downloadLicence) {
        mDownloadLicence = downloadLicence;
        notifyDataSetChanged();
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View v = mLayoutInflater.inflate(R.layout.gridview_bookstore_item, viewGroup, false);
        return new BookViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        // A null entry is skipped, so the reused holder keeps whatever its last bind showed.
        StoreBook item = mItems.get(position);
        if (item != null) {
            // The corner badges are set after the main data, with null passed as the first
            // argument.
            initBookstoreData(holder, item);

            //设置右上角角标
            MethodUtil.getInstance().setRightConer(null, item, holder.vipUpperRight, holder.upperRight, mContext);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up each cell's child views once when the cell is inflated, so binding works on cached
     * references.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mBookCover;
        private final ImageView mNewIcon;
        private final View mLockIcon;
        private final TextView mBookTitle;
        private final TextProgressBar mTextProgressBar;
        private final ImageView upperRight;
        private ImageView vipUpperRight;

        public BookViewHolder(View itemView) {
            super(itemView);
            mBookCover = (ImageView) itemView.findViewById(R.id.iv_book_store_cover);
            mNewIcon = (ImageView) itemView.findViewById(R.id.iv_new_icon);
            mLockIcon = itemView.findViewById(R.id.iv_lock);
            mBookTitle = (TextView) itemView.findViewById(R.id.tv_book_title);
            mTextProgressBar = (TextProgressBar) itemView.findViewById(R.id.cp_book_store_download_state);
            upperRight = (ImageView) itemView.findViewById(R.id.upper_right_icon);
            vipUpperRight = (ImageView) itemView.findViewById(R.id.upper_right_vip);
        }
    }

    /**
     * 初始化数据
     */
    private void initBookstoreData(BookViewHolder holder, StoreBook storeBook) {
        // Returns before any view is touched when no holder is given.
        if (holder == null) {
            return;
        }
        //判断书籍的锁显示
        judgeLock(holder, storeBook);

        // The emptiness test uses the cover path, but the image loaded is the icon path, scaled to
        // the thumbnail size by getBreviaryImgPath.
        if (!TextUtils.isEmpty(storeBook.getCoverImagePath())) {
            // 有的图书暂时没有封面图片
            PicassoManager.getInstance().displayBookIcon(getBreviaryImgPath(storeBook.getBookIconRealPath()), holder.mBookCover);
        } else {
            // Set explicitly so that a reused cell does not keep the previous book's cover.
            holder.mBookCover.setImageResource(R.drawable.book_disable_cover);
        }

        if (storeBook.isNew()) {
            holder.mNewIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mNewIcon.setVisibility(View.GONE);
        }

        // True for any load state except -1 and 4, the two values that the switch below maps to
        // state type -1.
        boolean isState = storeBook.getLoadState() != -1 && storeBook.getLoadState() != 4;

        // The button is visible when the licence flag is set or a state is active. Otherwise it is
        // visible for unlockType 0 or a purchased GUID. Otherwise it is INVISIBLE, which keeps its
        // layout space. Example: licence false, load state 4, unlockType 3 and not purchased gives
        // INVISIBLE.
        if (mDownloadLicence || isState) {
            holder.mTextProgressBar.setVisibility(View.VISIBLE);
        } else if (storeBook.getUnlockType() == 0 || PurchaseLogsManager.getInstance().hasPurchased(storeBook.getGUID())) {
            holder.mTextProgressBar.setVisibility(View.VISIBLE);
        } else {
            holder.mTextProgressBar.setVisibility(View.INVISIBLE);
        }

        // Load state -2 through 3 pass through unchanged, and -1 and 4 both become -1. Any other
        // value matches no case, so the bar keeps the state type from its previous bind.
        switch (storeBook.getLoadState()) {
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
        // The percent is applied whatever the state and visibility.
        holder.mTextProgressBar.setProgress(storeBook.getDownloadPercent());

        holder.mBookTitle.setText(storeBook.getBookName());
        // Titles wider than one line are left-aligned, and short titles are centred.
        if (!isTitleOneLine(storeBook.getBookName())) {
            holder.mBookTitle.setGravity(Gravity.LEFT);
        } else {
            holder.mBookTitle.setGravity(Gravity.CENTER);
        }

        // Stores the book on both clickable views so that onClick can recover it from the tag. The
        // button is re-enabled on every bind.
        holder.mTextProgressBar.setTag(storeBook);
        holder.mTextProgressBar.setOnClickListener(this);
        holder.mTextProgressBar.setEnabled(true);
        holder.mBookCover.setTag(storeBook);
        holder.mBookCover.setOnClickListener(this);
    }

    /**
     * 判断是否显示锁的样式
     */
    private void judgeLock(BookViewHolder holder, StoreBook item) {
        // The lock visibility and the book's showLockIcon flag are updated together, so other code
        // reading the flag sees the same result as the icon.
        switch (mAccount2Type) {
            case ECNU_ACCOUNT:
            case ECNU_RELATE_ACCOUNT:
                // For these two account types, only unlockType 3 is handled, and it is always
                // unlocked. Other unlock types leave the icon and the flag as they were.
                if (item.getUnlockType() == 3) {
                    holder.mLockIcon.setVisibility(View.GONE);
                    item.setShowLockIcon(false);
                }
                break;
            case UN_KNOW:
                if (item.getUnlockType() == 3) {
                    // For an unknown account, unlockType 3 stays locked until DBActivationManager
                    // reports this GUID as activated. Every other unlock type is shown unlocked.
                    if (!DBActivationManager.getInstance().isBookActivated(mContext, item.getGUID())) {
                        holder.mLockIcon.setVisibility(View.VISIBLE);
                        item.setShowLockIcon(true);
                    } else {
                        holder.mLockIcon.setVisibility(View.GONE);
                        item.setShowLockIcon(false);
                    }
                } else {
                    holder.mLockIcon.setVisibility(View.GONE);
                    item.setShowLockIcon(false);
                }
                // Account types other than the three cased here match nothing, leaving the icon
                // and the flag untouched.
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that MoreClickPreventUtil judges a repeat is dropped before anything else runs,
        // including the analytics event.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if (v == null) {
            return;
        }
        int id = v.getId();
        // The branch is chosen by the tapped view's id. Only the progress button and the cover
        // react.
        if (id == R.id.cp_book_store_download_state) {
            if (v.getTag() == null)
                return;

            if (v.getTag() instanceof StoreBook) {
                StoreBook storeBook = (StoreBook) v.getTag();
                if (storeBook != null) {
                    // Any exception thrown by the host activity's methods is caught and only
                    // printed, so a failed download press does not crash the list.
                    try {
                        if (mContext instanceof BooksActivity) {
                            // The app-update check comes first. When an update is needed and a
                            // download path exists, the dialog replaces the download.
                            if (storeBook.isAppNeedUpdate() && !TextUtils.isEmpty(storeBook.getAppDownloadPath())) {
                                ((BooksActivity) mContext).showDownloadAppDialog(storeBook.getAppDownloadPath(), null, false);
                                return;
                            }
                            ((BooksActivity) mContext).downloadPress(storeBook, mDownloadSourceType);
                        } else if (mContext instanceof ClassificationDetailsActivity) {
                            if (storeBook.isAppNeedUpdate() && !TextUtils.isEmpty(storeBook.getAppDownloadPath())) {
                                ((ClassificationDetailsActivity) mContext).showDownloadAppDialog(storeBook.getAppDownloadPath(), null, false);
                                return;
                            }
                            ((ClassificationDetailsActivity) mContext).downloadPress(storeBook, mDownloadSourceType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (id == R.id.iv_book_store_cover) {
            // This event is sent on every cover tap, even when the tag turns out to be missing.
            MobclickAgent.onEvent(mContext, "x_arkw_zqfm_tsfm");
            if (v.getTag() == null)
                return;
            if (v.getTag() instanceof StoreBook) {
                DataStatistics.getInstance(mContext).BookStore_SpecialItemBookCover_Click();
                final StoreBook storeBook = (StoreBook) v.getTag();
                // The current licence flag is copied into the book before navigation, so the
                // detail page receives it with the book.
                storeBook.setPurchaseType(mDownloadLicence);
                if (storeBook != null) {
                    if (mContext instanceof BooksActivity) {
                        if (storeBook.isAppNeedUpdate() && !TextUtils.isEmpty(storeBook.getAppDownloadPath())) {
                            ((BooksActivity) mContext).showDownloadAppDialog(storeBook.getAppDownloadPath(), null, false);
                        } else {
                            // Source type 6 passes 8, and any other value passes 16. Only this
                            // host also receives zonePay.
                            if (mDownloadSourceType == 6)
                                ((BooksActivity) mContext).goBookDetailActivity(storeBook, 8, zonePay);
                            else
                                ((BooksActivity) mContext).goBookDetailActivity(storeBook, 16, zonePay);
                        }
                    } else if (mContext instanceof ClassificationDetailsActivity) {
                        // Same routing as above, but ClassificationDetailsActivity's
                        // goBookDetailActivity takes no zonePay.
                        if (storeBook.isAppNeedUpdate() && !TextUtils.isEmpty(storeBook.getAppDownloadPath())) {
                            ((ClassificationDetailsActivity) mContext).showDownloadAppDialog(storeBook.getAppDownloadPath(), null, false);
                        } else {
                            if (mDownloadSourceType == 6)
                                ((ClassificationDetailsActivity) mContext).goBookDetailActivity(storeBook, 8);
                            else
                                ((ClassificationDetailsActivity) mContext).goBookDetailActivity(storeBook, 16);
                        }
                    }
                }
            }
        }
    }


    /**
     * Does not rebind. The new value is used from the next cover tap on.
     */
    public void setZonePay(ZonePay zonePay) {
        this.zonePay = zonePay;
    }

    /**
     * 是否为单行标题
     */
    private boolean isTitleOneLine(String title) {
        // Example: at density 2.0, a title measuring 200 px at 26 px text exceeds the 190 px
        // width, so the method returns false and the title is left-aligned.
        if (mPaint.measureText(title) > mTitleWidth) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Converts 112 by 157 dp to whole pixels with Math.round; at density 3.0 this gives 336 by
     * 471. MethodUtil then builds the resized image path.
     */
    private String getBreviaryImgPath(String url) {
        int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, mContext.getResources().getDisplayMetrics()));
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 157, mContext.getResources().getDisplayMetrics()));

        return MethodUtil.getInstance().breviaryImagePath(url, width, height);
    }

}
