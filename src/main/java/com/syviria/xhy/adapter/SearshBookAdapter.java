/*
 * Shows search results as rows of book name and cover and opens BookDetailActivity with the book's
 * guid on tap. It asks the LoadMore listener for more results whenever the last row is bound.
 * setList swaps in a new result list and refreshes all rows.
 */
package com.syviria.xhy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.xhy.activity.BookDetailActivity;
import com.syviria.xhy.model.BookDetail;

import java.util.List;

/**
 * 搜索的Adapter
 */
public class SearshBookAdapter extends RecyclerView.Adapter<SearshBookAdapter.ViewHolder> {


    private final Context mContext;
    /**
     * Not final, unlike the list in LessonAdapter, so a new search can replace it through setList.
     * It must not be null, since getItemCount reads its size directly.
     */
    private List<BookDetail> bookDetails;
    LoadMore loadMore;

    public SearshBookAdapter(Context mContext, List<BookDetail> bookDetails) {
        this.mContext = mContext;
        this.bookDetails = bookDetails;
    }

    public void setLoadMore(LoadMore loadMore) {
        this.loadMore = loadMore;
    }

    public void setList(List<BookDetail> bookDetails) {
        this.bookDetails = bookDetails;
        notifyDataSetChanged();
    }

    @Override
    public SearshBookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_book_layout_item, parent, false);
        return new SearshBookAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(bookDetails.get(position).getBookName());

        if (!TextUtils.isEmpty(bookDetails.get(position).getBookIconUrl())) {
            // The icon URL is used as is, with no update date appended.
            LoadImageHelper.loadURLImage(holder.ivCover, bookDetails.get(position).getBookIconUrl()
                    , R.drawable.img_booklist_defaultbg);
        } else {
            // Clearing the Glide request first keeps an earlier cover from landing on a recycled
            // row that has no URL.
            Glide.with(holder.ivCover).clear(holder.ivCover);
            holder.ivCover.setImageResource(R.drawable.img_booklist_defaultbg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Opens the detail screen with the guid under the bookGuid extra, taken from the
                // list at the bound position.
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class)
                        .putExtra("bookGuid", bookDetails.get(position).getBookGuid())
                );
            }
        });


        // Checked after binding, e.g. with 10 results, binding position 9 requests more. It
        // repeats whenever the last row is rebound.
        if (position == bookDetails.size() - 1 && loadMore != null) {
            loadMore.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return bookDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final RoundedImageView ivCover;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            ivCover = view.findViewById(R.id.ivCover);
        }
    }

    public interface LoadMore {
        void onLoadMore();
    }
}
