/*
 * Lists limit-free books. Each row pairs the VipCenterDetail at a position, which supplies the
 * name, description, price and cover, with the StoreBook at the same index, which supplies
 * download state and percent. Both lists come from the constructor or myNotify. getItemCount
 * counts only itemModels, so mStoreBookList must be at least as long. isLimitFreeOver switches
 * every row between the active look, with price and download button, and the ended look. Cover
 * taps go to onCoverClicked. Taps on the download button or the progress bar go to
 * onDownLoadClicked.
 */
package com.syviria.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.Log;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipCenterDetail;

import java.util.ArrayList;
import java.util.List;

public class VipLimitFreeAdapter extends RecyclerView.Adapter<VipLimitFreeAdapter.VipLimitFreeViewHolder> {

    private Context mContext;
    private VipLimitFreeViewHolderInterface vipLimitFreeViewHolderInterface;
    private List<VipCenterDetail> itemModels;
    /**
     * Index-aligned with itemModels; position i in one list must describe the same book as
     * position i in the other.
     */
    private ArrayList<StoreBook> mStoreBookList;
    /**
     * When true, every row shows the ended badge and hides the price and the download button.
     */
    private boolean isLimitFreeOver;

    public interface VipLimitFreeViewHolderInterface {
        void onCoverClicked(VipCenterDetail vipCenterDetail, StoreBook storeBook);

        /**
         * goneType is the View visibility value (VISIBLE, INVISIBLE or GONE) that tv_down has at
         * the moment of the tap.
         */
        void onDownLoadClicked(VipCenterDetail vipCenterDetail, StoreBook storeBook, int goneType);
    }

    public void setVipLimitFreeViewHolderInterface(VipLimitFreeViewHolderInterface vipLimitFreeViewHolderInterface) {
        this.vipLimitFreeViewHolderInterface = vipLimitFreeViewHolderInterface;
    }


    public VipLimitFreeAdapter(Context mContext, List<VipCenterDetail> itemModels, boolean isLimitFreeOver, ArrayList<StoreBook> mStoreBookList) {
        this.mContext = mContext;
        this.itemModels = itemModels;
        this.isLimitFreeOver = isLimitFreeOver;
        this.mStoreBookList = mStoreBookList;
    }

    /**
     * Replaces both lists together so their indexes stay aligned, then redraws every row.
     */
    public void myNotify(List<VipCenterDetail> itemModels, ArrayList<StoreBook> mStoreBookList) {
        this.itemModels = itemModels;
        this.mStoreBookList = mStoreBookList;
        notifyDataSetChanged();
    }

    /**
     * Changing the flag redraws every row so all badges switch at once.
     */
    public void setLimitFreeOver(boolean isLimitFreeOver) {
        this.isLimitFreeOver = isLimitFreeOver;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipLimitFreeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_limit_free_item, null);
        return new VipLimitFreeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VipLimitFreeViewHolder holder, int currentPosition) {
        // Only itemModels is checked here. mStoreBookList must be non-null and have an entry at
        // every position itemModels has, because it is read by the same index.
        if (itemModels == null) {
            return;
        }
        final VipCenterDetail vipCenterDetail = itemModels.get(currentPosition);
        final StoreBook storeBook = mStoreBookList.get(currentPosition);

        // If either side of the pair is null, the row is left exactly as it was last bound.
        if (vipCenterDetail != null && storeBook != null) {
            holder.tv_book_name.setText(vipCenterDetail.getDetailName());
            holder.tv_book_desc.setText(vipCenterDetail.getDetailDesc());
            // Shows the price as whatever String.valueOf makes of getDetailPrice; no currency or
            // formatting is added.
            holder.tv_price.setText(String.valueOf(vipCenterDetail.getDetailPrice()));
            LoadImageHelper.loadURLImage(holder.iv_book_cover, vipCenterDetail.getDetailImage(), R.drawable.shape_bg);

            if (isLimitFreeOver) {
                // INVISIBLE rather than GONE keeps the space of the price and button, so the row
                // layout does not shift when the promotion ends.
                holder.rl_price.setVisibility(View.INVISIBLE);
                holder.tv_down.setVisibility(View.INVISIBLE);
                holder.tv_free.setBackgroundResource(R.drawable.vip_limit_free_txt_bg_over);
                holder.tv_free.setTextColor(mContext.getResources().getColor(R.color.gray_color_999999));
                holder.tv_free.setText("限免结束");

                // Default bar visibility: shown unless the state is -1 or 4. The switch below can
                // override it.
                if (storeBook.getLoadState() != -1 && storeBook.getLoadState() != 4) {
                    holder.vipbook_download_state.setVisibility(View.VISIBLE);
                } else {
                    holder.vipbook_download_state.setVisibility(View.INVISIBLE);
                }

                Log.i("DownLoadBook", "111111111storeBook.getLoadState() = " + storeBook.getLoadState() + "----" + vipCenterDetail.getDetailName() + "---" + storeBook.getGUID());

                // In ended mode, states -1 and 4 remove the bar entirely. States 0 to 3 show it
                // with the matching state type. State -2 only sets the type, so the bar keeps the
                // VISIBLE set above, since -2 is neither -1 nor 4. Any other value keeps the
                // default visibility and the previous state type.
                switch (storeBook.getLoadState()) {
                    case -1:
                    case 4:
                        holder.vipbook_download_state.setStateType(-1);
                        holder.vipbook_download_state.setVisibility(View.GONE);
                        break;

                    case 0:
                        holder.vipbook_download_state.setStateType(0);
                        holder.vipbook_download_state.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        holder.vipbook_download_state.setStateType(1);
                        holder.vipbook_download_state.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        holder.vipbook_download_state.setStateType(2);
                        holder.vipbook_download_state.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        holder.vipbook_download_state.setStateType(3);
                        holder.vipbook_download_state.setVisibility(View.VISIBLE);
                        break;

                    case -2:
                        holder.vipbook_download_state.setStateType(-2);
                        break;

                }

            } else {
                // tv_down is not set here because every branch of the switch below sets it. That
                // also restores it on a row recycled from ended mode, where it was INVISIBLE.
                holder.rl_price.setVisibility(View.VISIBLE);
                holder.tv_free.setBackgroundResource(R.drawable.vip_limit_free_txt_bg);
                holder.tv_free.setTextColor(mContext.getResources().getColor(R.color.limit_free_item_txt));
                holder.tv_free.setText("限免");

                if (storeBook.getLoadState() != -1 && storeBook.getLoadState() != 4) {
                    holder.vipbook_download_state.setVisibility(View.VISIBLE);
                } else {
                    holder.vipbook_download_state.setVisibility(View.INVISIBLE);
                }

                Log.i("DownLoadBook", "storeBook.getLoadState() = " + storeBook.getLoadState() + "----" + vipCenterDetail.getDetailName() + "---" + storeBook.getGUID());
                switch (storeBook.getLoadState()) {
                    case -2:
                        holder.vipbook_download_state.setStateType(-2);
                        holder.tv_down.setVisibility(View.GONE);
                        holder.vipbook_download_state.setVisibility(View.VISIBLE);
                        break;

                    // For example, state 4 with 35 percent shows the bar in state type 1 and hides
                    // the button. State 4 with 0 percent shows the button and removes the bar.
                    case -1:
                    case 4:
                        //如果当前有百分比的就显示百分比进度条，否则隐藏进度条显示下载按钮
                        if (storeBook.getDownloadPercent() > 0) {
                            holder.vipbook_download_state.setStateType(1);
                            holder.tv_down.setVisibility(View.GONE);
                            holder.vipbook_download_state.setVisibility(View.VISIBLE);
                        } else {
                            holder.vipbook_download_state.setStateType(-1);
                            holder.tv_down.setVisibility(View.VISIBLE);
                            holder.vipbook_download_state.setVisibility(View.GONE);
                        }

                        break;

                    case 0:
                        holder.vipbook_download_state.setStateType(0);
                        holder.tv_down.setVisibility(View.GONE);
                        holder.vipbook_download_state.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        holder.vipbook_download_state.setStateType(1);
                        holder.tv_down.setVisibility(View.GONE);
                        holder.vipbook_download_state.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        holder.vipbook_download_state.setStateType(2);
                        holder.tv_down.setVisibility(View.GONE);
                        holder.vipbook_download_state.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        holder.vipbook_download_state.setStateType(3);
                        holder.tv_down.setVisibility(View.GONE);
                        holder.vipbook_download_state.setVisibility(View.VISIBLE);
                        break;

                    // Unknown state values fall back to showing the download button and removing
                    // the bar.
                    default:
                        holder.tv_down.setVisibility(View.VISIBLE);
                        holder.vipbook_download_state.setVisibility(View.GONE);
                        break;
                }

            }

            // For the same book, progress only moves up. If the bar shows 60 and the book reports
            // 40, the bar stays at 60. A row rebound to another book takes that book's progress.
            Object lastBound = holder.vipbook_download_state.getTag();
            // String.valueOf lets GUIDs of any type be compared as text; a null GUID becomes the
            // text null. The first bind of a holder has no tag, so sameBook is false and the
            // book's progress is always applied.
            boolean sameBook = lastBound instanceof StoreBook
                    && String.valueOf(((StoreBook) lastBound).getGUID()).equals(String.valueOf(storeBook.getGUID()));
            if (!sameBook || storeBook.getDownloadPercent() > holder.vipbook_download_state.getProgress()) {
                holder.vipbook_download_state.setProgress(storeBook.getDownloadPercent());
            }

            // Stores the book just bound so the next bind of this holder can tell whether it still
            // shows the same book.
            holder.vipbook_download_state.setTag(storeBook);
            // Re-enables the bar on every bind.
            holder.vipbook_download_state.setEnabled(true);

            // The whole row reports to onCoverClicked, not just the cover image.
            holder.rl_book_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }

                    if (vipLimitFreeViewHolderInterface != null) {
                        vipLimitFreeViewHolderInterface.onCoverClicked(vipCenterDetail, storeBook);
                    }
                }
            });

            holder.tv_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }

                    if (vipLimitFreeViewHolderInterface != null) {
                        // tv_down's visibility is read from the holder at tap time, so it reflects
                        // the latest bind rather than the bind that created this listener.
                        vipLimitFreeViewHolderInterface.onDownLoadClicked(vipCenterDetail, storeBook, holder.tv_down.getVisibility());
                    }
                }
            });

            // The progress bar reports through the same callback as the button, and also passes
            // tv_down's current visibility.
            holder.vipbook_download_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }

                    if (vipLimitFreeViewHolderInterface != null) {
                        vipLimitFreeViewHolderInterface.onDownLoadClicked(vipCenterDetail, storeBook, holder.tv_down.getVisibility());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemModels == null ? 0 : itemModels.size();
    }

    /**
     * Finds the row's views once per inflated item so later binds reuse them.
     */
    public static class VipLimitFreeViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_book_item;
        private ImageView iv_book_cover;
        private TextView tv_book_name;
        private TextView tv_book_desc;
        private TextView tv_free;
        private TextView tv_down;
        private RelativeLayout rl_price;
        private TextView tv_price;
        private TextProgressBar vipbook_download_state;

        public VipLimitFreeViewHolder(View itemView) {
            super(itemView);
            rl_book_item = itemView.findViewById(R.id.rl_book_item);
            rl_price = itemView.findViewById(R.id.rl_price);
            iv_book_cover= itemView.findViewById(R.id.iv_book_cover);
            tv_book_name= itemView.findViewById(R.id.tv_book_name);
            tv_book_desc= itemView.findViewById(R.id.tv_book_desc);
            tv_free = itemView.findViewById(R.id.tv_free);
            tv_down= itemView.findViewById(R.id.tv_down);
            tv_price= itemView.findViewById(R.id.tv_price);
            vipbook_download_state = itemView.findViewById(R.id.vipbook_download_state);
        }
    }
}
