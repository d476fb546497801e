/*
 * Binds store books to grid cells showing cover, new badge, lock icon, download state and title.
 * The cell height and title alignment depend on one width check. The title is measured with a
 * 13dip Paint and compared with a 95dip limit; if it is wider, the cell gets the taller height and
 * the title is left-aligned. The account type is read once from the application when the adapter
 * is built. judgeLock uses it to decide, and store on the book, whether the lock shows. Cover and
 * download taps reach the caller's LabelBooksItemClickListener with the holder's layout position,
 * after a repeat-click guard.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;

import java.util.List;

public class LabelBooksAdapter extends RecyclerView.Adapter<LabelBooksAdapter.ViewHolder> {
    private Context mContext;
    private List<StoreBook> mList;
    private LabelBooksItemClickListener mLabelBooksItemClickListener;
    /**
     * Replaced in the constructor by the application's account type. It is not re-read later, so a
     * change after construction is not seen by this adapter.
     */
    private MXRConstant.ACCOUNT2_TYPE mAccount2Type = MXRConstant.ACCOUNT2_TYPE.UN_KNOW;
    private Paint mPaint;
    private float mTitleWidth;
    private int mLine1Length, mLine2Length;

    public LabelBooksAdapter(Context context, List<StoreBook> list) {
        mContext = context;
        mList = list;
        mAccount2Type = ((MainApplication) mContext.getApplicationContext()).getAccountType();
        // Cell heights for one-line and longer titles, read once as whole pixels.
        mLine1Length = (int) mContext.getResources().getDimension(R.dimen.bookstore_min_height);
        mLine2Length = (int) mContext.getResources().getDimension(R.dimen.bookstore_max_height);
        mPaint = new Paint();
        // Text size and width limit are converted from dip to pixels with the display density.
        // This keeps measureText and the limit in the same unit.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, mContext.getResources().getDisplayMetrics()));
        mTitleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 95, mContext.getResources().getDisplayMetrics());
    }

    public void setOnLabelBooksItemClickListener(LabelBooksItemClickListener labelBooksItemClickListener) {
        mLabelBooksItemClickListener = labelBooksItemClickListener;
    }

    @Override
    public LabelBooksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.label_book_item, parent, false);
        // The click listener is fixed into each holder when it is created.
        // setOnLabelBooksItemClickListener must be called before holders are created for it to
        // reach them.
        return new ViewHolder(view, mLabelBooksItemClickListener);
    }

    @Override
    public void onBindViewHolder(LabelBooksAdapter.ViewHolder holder, int position) {
        StoreBook storeBook = mList.get(position);
        ViewGroup.LayoutParams layoutParams = holder.mLlContainer.getLayoutParams();
        // The params object is changed in place and set back so the new height is applied. The
        // same width check is used again for title gravity in initBooksData.
        if (!isTitleOneLine(storeBook.getBookName())) {
            layoutParams.height = mLine2Length;
        } else {
            layoutParams.height = mLine1Length;
        }
        holder.mLlContainer.setLayoutParams(layoutParams);

        initBooksData(holder, storeBook);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void initBooksData(final ViewHolder viewHolder, StoreBook storeBook) {
        if (viewHolder == null) {
            return;
        }
        // 1.判断是否需要显示上锁
        judgeLock(viewHolder, storeBook);

        // 2.设置绘本封面（无封面路径时，加载默认图片）
        if (!TextUtils.isEmpty(storeBook.getCoverImagePath())) {
            // The empty check is on the cover image path, but the loaded path comes from
            // getBookIconRealPath.
            PicassoManager.getInstance().displayBookIcon(storeBook.getBookIconRealPath(), viewHolder.mRivBookCover);
        } else {
            viewHolder.mRivBookCover.setImageResource(R.drawable.book_disable_cover);
        }

        // 3.是否是新书
        if (storeBook.isNew()) {
            viewHolder.mIvNewIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvNewIcon.setVisibility(View.GONE);
        }

        // 4.设置下载状态信息
        switch (storeBook.getLoadState()) {
            case -2:
                viewHolder.mTpbDownloadState.setStateType(-2);
                break;
            case -1:
            case 4:
                viewHolder.mTpbDownloadState.setStateType(-1);
                break;
            case 0:
                viewHolder.mTpbDownloadState.setStateType(0);
                break;
            case 1:
                viewHolder.mTpbDownloadState.setStateType(1);
                break;
            case 2:
                viewHolder.mTpbDownloadState.setStateType(2);
                break;
            case 3:
                viewHolder.mTpbDownloadState.setStateType(3);
                break;
        }
        viewHolder.mTpbDownloadState.setProgress(storeBook.getDownloadPercent());

        // 5.设置绘本标题
        viewHolder.mTvBookTitle.setText(storeBook.getBookName());
        // Uses the same check as the cell height, so a title that takes the taller cell is also
        // left-aligned.
        if (!isTitleOneLine(storeBook.getBookName())) { // 若标题超过一行，则作居左显示
            viewHolder.mTvBookTitle.setGravity(Gravity.LEFT);
        } else {
            viewHolder.mTvBookTitle.setGravity(Gravity.CENTER);
        }
        viewHolder.mTpbDownloadState.setEnabled(true);
    }

    /**
     * judge if show the lock icon
     */
    private void judgeLock(ViewHolder viewHolder, StoreBook storeBook) {
        // For the two ECNU account types, only unlock type 3 hides the icon and clears the flag.
        // Other unlock types leave both as they were. For UN_KNOW, the icon shows only for unlock
        // type 3 on a book not recorded as activated. Any other account type changes nothing.
        switch (mAccount2Type) {
            case ECNU_ACCOUNT:
            case ECNU_RELATE_ACCOUNT:
                if (storeBook.getUnlockType() == 3) {
                    viewHolder.mLockIcon.setVisibility(View.GONE);
                    storeBook.setShowLockIcon(false);
                }
                break;
            case UN_KNOW:
                // The activation lookup runs only when the unlock type is 3, because && stops on
                // false.
                if (storeBook.getUnlockType() == 3 && !DBActivationManager.getInstance().isBookActivated(mContext, storeBook.getGUID())) {
                    viewHolder.mLockIcon.setVisibility(View.VISIBLE);
                    storeBook.setShowLockIcon(true);
                } else {
                    viewHolder.mLockIcon.setVisibility(View.GONE);
                    storeBook.setShowLockIcon(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断title是否单行
     */
    private boolean isTitleOneLine(String title) {
        float titleWidth = mPaint.measureText(title);
        return !(titleWidth > mTitleWidth);
    }

    /**
     * 打开绘本并刷新列表
     */
    public void openBook(Book book) {
        ARUtil.getInstance().openBook(book, mContext);
        notifyDataSetChanged();// 刷新列表
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout mLlContainer;
        private LabelBooksItemClickListener mListener;
        private RoundedImageView mRivBookCover;
        private ImageView mIvNewIcon;
        private View mLockIcon;
        private ImageView mIvBookType;
        private TextView mTvBookTitle;
        private TextProgressBar mTpbDownloadState;

        public ViewHolder(View view, LabelBooksItemClickListener listener) {
            super(view);
            mListener = listener;
            mLlContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            mRivBookCover = (RoundedImageView) view.findViewById(R.id.riv_book_cover);
            mIvNewIcon = (ImageView) view.findViewById(R.id.iv_new_icon);
            mLockIcon = view.findViewById(R.id.lock);
            mIvBookType = (ImageView) view.findViewById(R.id.iv_book_type);
            mTvBookTitle = (TextView) view.findViewById(R.id.tv_book_title);
            mTpbDownloadState = (TextProgressBar) view.findViewById(R.id.tpb_download_state);
            mRivBookCover.setOnClickListener(this);
            mTpbDownloadState.setOnClickListener(this);
        }

        /**
         * Both taps report getLayoutPosition at click time, so the position matches what is on
         * screen, not a stored bind position.
         */
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.riv_book_cover) {
                if (mListener != null) {
                    mListener.onBookCoverItemClick(getLayoutPosition());
                }
            } else if (id == R.id.tpb_download_state) {
                if (mListener != null) {
                    mListener.onDownloadItemClick(getLayoutPosition());
                }
            }
        }
    }

    public interface LabelBooksItemClickListener {
        void onBookCoverItemClick(int position);

        void onDownloadItemClick(int position);
    }
}
