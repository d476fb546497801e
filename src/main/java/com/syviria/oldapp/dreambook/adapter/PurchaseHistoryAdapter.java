/*
 * Shows the user's purchased books, each with name, size, publisher, description, a download-state
 * control and unlock details. An optional footer row supports paging. Taps on a whole row go to an
 * OnItemClickListener supplied by the caller. Taps on the download control are handled here and
 * start UnlockBook's unlock-and-download for that row's book. The footer exists only while
 * setShowFooterView(true) is in effect, and it sits one position past the last book. mIsEndPage
 * decides whether the footer shows its loading view or its no-more view.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.PurchaseBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.widget.CircleProgress;

import java.util.List;

/**
 * 购买历史Adapter
 */
public class PurchaseHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private AppCompatActivity mContext = null;
    private List<PurchaseBook> mList = null;
    /**
     * Time of the last accepted download tap. onClick compares against it to drop repeat taps.
     */
    private long mCurrentTime = 0;

    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;
    /**
     * When true, getItemCount adds one footer row after the books.
     */
    private boolean mShowFooterView = false;
    /**
     * Decides the footer's content: true shows the no-more view and false shows the loading view.
     */
    private boolean mIsEndPage = true;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public PurchaseHistoryAdapter(AppCompatActivity context, List<PurchaseBook> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_foot_item, null);
            // The view is inflated without a parent, so it is given full width and wrapping height
            // explicitly here.
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.purchase_history_listview_item, null);
            return new BookItemViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The footer's position equals the list size, one past the last book. RecyclerView only
        // asks for that position when getItemCount includes the footer.
        if (position == mList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BookItemViewHolder) {
            BookItemViewHolder viewHolder = (BookItemViewHolder) holder;
            PurchaseBook tmp = mList.get(position);
            viewHolder.date1.setText(ARUtil.getInstance().stringFilter(tmp.getBookName()));
            // Converts bytes to megabytes and shows two decimals; for example, 5,242,880 bytes is
            // shown as 5.00MB.
            double size = ((double) tmp.getBookSize() / (1024 * 1024));
            viewHolder.date2.setText(String.format("%.2f", size) + "MB");
            viewHolder.date3.setText(tmp.getPublisherName());
            if (!TextUtils.isEmpty(tmp.getBookDesc()))
                viewHolder.txtDesc.setText(tmp.getBookDesc());
            else
                viewHolder.txtDesc.setText(R.string.book_describe);
            // Load states -1 and 4 both map to state -1. State 2 shows the download percentage
            // instead of a fixed state. Any other value leaves the control as it was.
            switch (tmp.getLoadState()) {
                case -1:
                case 4:
                    viewHolder.mCircleProgress.setStateType(-1);
                    break;
                case 0:
                    viewHolder.mCircleProgress.setStateType(0);
                    break;
                case 1:
                    viewHolder.mCircleProgress.setStateType(1);
                    break;
                case 2:
                    viewHolder.mCircleProgress.setProgress(tmp.getDownloadPercent());
                    break;
                case 3:
                    viewHolder.mCircleProgress.setStateType(3);
                    break;
            }
            // Unlock types 1, 2 and 4 set their own purchase icon and show the block holding the
            // remaining unlock count. Types 0 and 3 show the other block instead, and other values
            // touch neither block.
            switch (tmp.getUnlockType()) {
                case 0:
                    viewHolder.linearMxb.setVisibility(View.GONE);
                    viewHolder.linearLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    viewHolder.purchaseType.setImageResource(R.drawable.buy_mxb);
                    viewHolder.linearMxb.setVisibility(View.VISIBLE);
                    viewHolder.linearLayout.setVisibility(View.GONE);
                    viewHolder.surplusTimes.setText(String.valueOf(tmp.getSurplusUnlockTimes()));
                    break;
                case 2:
                    viewHolder.purchaseType.setImageResource(R.drawable.buy_lock_times);
                    viewHolder.linearMxb.setVisibility(View.VISIBLE);
                    viewHolder.linearLayout.setVisibility(View.GONE);
                    viewHolder.surplusTimes.setText(String.valueOf(tmp.getSurplusUnlockTimes()));
                    break;
                case 3:
                    viewHolder.linearMxb.setVisibility(View.GONE);
                    viewHolder.linearLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    viewHolder.purchaseType.setImageResource(R.drawable.buy_mxz);
                    viewHolder.linearMxb.setVisibility(View.VISIBLE);
                    viewHolder.linearLayout.setVisibility(View.GONE);
                    viewHolder.surplusTimes.setText(String.valueOf(tmp.getSurplusUnlockTimes()));
                    break;
            }
            // Download taps are handled by this adapter's onClick. The bound position is stored as
            // the tag so that onClick can find the book.
            viewHolder.mCircleProgress.setOnClickListener(this);
            viewHolder.mCircleProgress.setTag(position);
            PicassoManager.getInstance().displayBookIcon(tmp.getCoverImagePath(), viewHolder.img);
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (mIsEndPage) {
                footerViewHolder.loadingView.setVisibility(View.GONE);
                footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
            } else {
                footerViewHolder.loadingView.setVisibility(View.VISIBLE);
                footerViewHolder.noMoreView.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemCount() {
        return mShowFooterView ? mList.size() + 1 : mList.size();
    }

    public class BookItemViewHolder extends RecyclerView.ViewHolder {
        public BookItemViewHolder(final View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.scan_book_icon);
            date1 = (TextView) itemView.findViewById(R.id.scan_book_title);
            date2 = (TextView) itemView.findViewById(R.id.scan_book_size);
            date3 = (TextView) itemView.findViewById(R.id.scan_book_press);
            txtDesc = (TextView) itemView.findViewById(R.id.scan_book_desc);
            purchaseType = (ImageView) itemView.findViewById(R.id.iv_buy_way);
            linearMxb = (LinearLayout) itemView.findViewById(R.id.line_mxb);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.tv_surplus_inear);
            mCircleProgress = (CircleProgress) itemView.findViewById(R.id.cp_download_state);
            surplusTimes = (TextView) itemView.findViewById(R.id.tv_surplus);
            freeText = (TextView) itemView.findViewById(R.id.free_text);
            // Sends the current adapter position to the caller's listener. The listener must be
            // set before rows are tapped, since it is called without a null check.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    onItemClickListener.onClick(v, getAdapterPosition());
                }
            });
        }

        private ImageView img = null;
        private TextView date1 = null;
        private TextView date2 = null;
        private TextView date3 = null;
        private TextView txtDesc = null;
        private TextView freeText = null;
        private ImageView purchaseType = null;
        private CircleProgress mCircleProgress = null;
        private TextView surplusTimes = null;
        private LinearLayout linearMxb;
        private LinearLayout linearLayout;
    }


    @Override
    public void onClick(View v) {
        // Taps less than 500 ms after the last accepted one are dropped. The timestamp is updated
        // only when a tap passes this check.
        if (System.currentTimeMillis() - mCurrentTime < 500) {
            return;
        }
        mCurrentTime = System.currentTimeMillis();
        if (v.getId() == R.id.cp_download_state) {//点击下载按钮
            // The tag holds the position from the last bind, so it points at the book this row was
            // showing at that time.
            int index = Integer.parseInt(v.getTag().toString());
            PurchaseBook book = mList.get(index);
            if (book != null) {
                // A new UnlockBook is built for each accepted tap, from the activity and the
                // selected book.
                new UnlockBook(mContext, book).unLockAndDownload(2);
            }
        }
    }

    /**
     * 是否显示上拉刷新布局
     *
     */
    public void setShowFooterView(boolean isShowFooter) {
        // Only the flag is set here and nothing is notified. The footer appears or disappears when
        // the list next counts or rebinds its items.
        mShowFooterView = isShowFooter;
    }

    /**
     * Holds the footer's two alternative views; onBindViewHolder shows exactly one of them.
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
}
