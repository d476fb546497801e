/*
 * Binds a list of time-limited books to RecyclerView rows, pairing each LimitedTimeBook with the
 * StoreBook at the same index, which carries that book's download state and progress. The caller
 * supplies both lists at construction or through myNotify. It switches to the offer-ended look
 * with setLimitFreeOver and registers a VipLimitFreeViewHolderInterface to receive clicks. Each
 * bind sets the text and cover, then picks between the download button and a TextProgressBar from
 * the store book's load state, and keeps the bar's progress from moving backwards for the same
 * book. Both setters redraw every row through notifyDataSetChanged.
 */
package com.syviria.oldapp.dreambook.adapter;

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
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.LimitedTimeBook;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;

import java.util.ArrayList;
import java.util.List;

public class LimitedBookAdapter extends RecyclerView.Adapter<LimitedBookAdapter.VipLimitFreeViewHolder> {


    private Context mContext;
    private List<LimitedTimeBook> itemModels;

    private boolean isLimitFreeOver = false;
    /**
     * Parallel to itemModels: entry i holds the download state for book i, so it must be at least
     * as long as itemModels and in the same order.
     */
    private ArrayList<StoreBook> mStoreBookList;

    public LimitedBookAdapter(Context context, List<LimitedTimeBook> itemModels, ArrayList<StoreBook> storeBooks) {
        mContext = context;
        this.itemModels = (itemModels);
        this.mStoreBookList = storeBooks;
    }

    /**
     * Receives cover and download clicks; while it is null, taps on a row do nothing.
     */
    private VipLimitFreeViewHolderInterface vipLimitFreeViewHolderInterface;

    public void setVipLimitFreeViewHolderInterface(VipLimitFreeViewHolderInterface clickListener) {
        this.vipLimitFreeViewHolderInterface = clickListener;
    }


    /**
     * Replaces both lists together so they stay index-aligned, then rebinds all rows; the lists
     * are kept by reference as given.
     */
    public void myNotify(List<LimitedTimeBook> models, ArrayList<StoreBook> storeBooks) {
        this.itemModels = models;
        this.mStoreBookList = storeBooks;
        notifyDataSetChanged();
    }

    /**
     * The flag only changes the labels and backgrounds in each row; the click callbacks stay the
     * same.
     */
    public void setLimitFreeOver(boolean limitFreeOver) {
        this.isLimitFreeOver = limitFreeOver;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipLimitFreeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.limit_time_free_item, null);

        return new VipLimitFreeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipLimitFreeViewHolder holder, int position) {

        // Returns without touching the row if no list is set or either paired entry is null, so a
        // recycled row keeps whatever it showed before.
        if (itemModels == null) {
            return;
        }
        final LimitedTimeBook limitedTimeBook = itemModels.get(position);
        // Read at the same position as itemModels, so a shorter store list throws
        // IndexOutOfBoundsException here.
        final StoreBook storeBook = mStoreBookList.get(position);
        if (limitedTimeBook == null || storeBook == null) {
            return;
        }
        holder.tv_book_name.setText(limitedTimeBook.getBookName());
        holder.tv_book_desc.setText(limitedTimeBook.getBookDesc());
        holder.tv_price.setText(String.valueOf(limitedTimeBook.getBookPrice()));
        LoadImageHelper.loadURLImage(holder.iv_book_cover, limitedTimeBook.getBookCoverURL(), R.drawable.shape_bg);
        // Only the label and background of tv_down and the tag text change here; whether tv_down
        // is shown at all is decided by the load-state switch below.
        if (isLimitFreeOver) {
            holder.tv_down.setBackgroundResource(R.drawable.shape_vip_limit_end_download);
            holder.tv_down.setText("立即购买");
            holder.tv_free.setText("限免结束");
            holder.lt_line.setVisibility(View.GONE);
        } else {
            holder.tv_down.setText("免费下载");
            holder.tv_down.setBackgroundResource(R.drawable.shape_vip_limit_free_download);
            holder.tv_free.setText("限免");
            holder.lt_line.setVisibility(View.VISIBLE);
        }


        // load states -1 and 4 hide the progress bar, every other state shows it
        boolean isLoading = storeBook.getLoadState() != -1 && storeBook.getLoadState() != 4;
        // This is a first pass: the switch below overrides visibility for states -1, 4 and 0 to 3
        // and for unknown states, so only state -2 keeps the value set here.
        if (isLoading) {
            holder.vipbook_download_state.setVisibility(View.VISIBLE);
        } else {
            holder.vipbook_download_state.setVisibility(View.INVISIBLE);
        }
        Log.i("DownLoadBook", "222222222222--storeBook.getLoadState() = " + storeBook.getLoadState() + "-----" + storeBook.getBookName() + "-----" + storeBook.getDownloadPercent());

        // Maps the load state to the bar's state type; states 0 to 3 pass their own number and
        // hide tv_down, while -2 only sets the state type and changes no visibility.
        switch (storeBook.getLoadState()) {
            case -2:
                holder.vipbook_download_state.setStateType(-2);
                break;
            case -1:
            case 4:
                // a download that already made progress is shown with state type 1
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
            // Any other state shows the download button and hides the bar without setting a state
            // type.
            default:
                holder.tv_down.setVisibility(View.VISIBLE);
                holder.vipbook_download_state.setVisibility(View.GONE);
                break;
        }
        // For the same book, progress is only ever raised here, never lowered. A holder already
        // showing 60 keeps 60 when the book reports 40. A row rebound to another book takes that
        // book's progress.
        Object lastBound = holder.vipbook_download_state.getTag();
        // The tag is the StoreBook from this holder's previous bind, or null for a fresh holder;
        // two books count as the same when their GUIDs give the same String.valueOf text.
        boolean sameBook = lastBound instanceof StoreBook
                && String.valueOf(((StoreBook) lastBound).getGUID()).equals(String.valueOf(storeBook.getGUID()));
        if (!sameBook || storeBook.getDownloadPercent() > holder.vipbook_download_state.getProgress()) {
            holder.vipbook_download_state.setProgress(storeBook.getDownloadPercent());
        }
        // Stored after the comparison so the next bind of this holder compares against this book.
        holder.vipbook_download_state.setTag(storeBook);
        holder.vipbook_download_state.setEnabled(true);


        // Listeners are replaced on every bind and capture this bind's books, so a recycled row
        // reports the book it currently shows; a tap rejected by the double-click check does
        // nothing.
        holder.rl_book_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (vipLimitFreeViewHolderInterface != null) {
                    vipLimitFreeViewHolderInterface.onCoverClicked(limitedTimeBook);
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
                    vipLimitFreeViewHolderInterface.onDownLoadClicked(limitedTimeBook, storeBook);
                }

            }
        });

        // The progress bar forwards to the same onDownLoadClicked as tv_down, so the callback gets
        // no hint which of the two views was tapped.
        holder.vipbook_download_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                if (vipLimitFreeViewHolderInterface != null) {
                    vipLimitFreeViewHolderInterface.onDownLoadClicked(limitedTimeBook, storeBook);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts itemModels only; mStoreBookList is expected to match its length.
        return itemModels == null ? 0 : itemModels.size();
    }

    /**
     * Holds the row's views, looked up once per inflated limit_time_free_item row.
     */
    public static class VipLimitFreeViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_book_item;
        private ImageView iv_book_cover;
        private TextView tv_book_name;
        private TextView tv_book_desc;
        private TextView tv_free;
        private TextView tv_down;
        private TextView tv_price;
        private TextView lt_line;
        private TextProgressBar vipbook_download_state;

        public VipLimitFreeViewHolder(View itemView) {
            super(itemView);
            rl_book_item = (RelativeLayout) itemView.findViewById(R.id.rl_book_item);
            iv_book_cover = (ImageView) itemView.findViewById(R.id.iv_book_cover);
            tv_book_name = (TextView) itemView.findViewById(R.id.tv_book_name);
            tv_book_desc = (TextView) itemView.findViewById(R.id.tv_book_desc);
            tv_free = (TextView) itemView.findViewById(R.id.tv_free);
            tv_down = (TextView) itemView.findViewById(R.id.tv_down);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            lt_line = (TextView) itemView.findViewById(R.id.lt_line);
            vipbook_download_state = (TextProgressBar) itemView.findViewById(R.id.vipbook_download_state);

        }
    }

    /**
     * Implemented by the hosting screen; onDownLoadClicked receives both paired entries of the
     * tapped row.
     */
    public interface VipLimitFreeViewHolderInterface {
        void onCoverClicked(LimitedTimeBook limitedTimeBook);

        void onDownLoadClicked(LimitedTimeBook limitedTimeBook, StoreBook storeBook);
    }
}
