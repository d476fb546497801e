/*
 * Binds a list of BookDetail entries into rows showing class, time, lesson, name, description and
 * cover, and opens BookDetailActivity with the book's guid on tap. Binding the last row asks the
 * LoadMore listener for the next page. The adapter keeps the list by reference and never replaces
 * it, so further pages have to be added to that same list before a refresh.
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

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference and never replaced, so more data must be added to this same list.
     */
    private final List<BookDetail> bookDetails;
    LoadMore loadMore;

    public LessonAdapter(Context mContext, List<BookDetail> bookDetails) {
        this.mContext = mContext;
        this.bookDetails = bookDetails;
    }

    public void setLoadMore(LoadMore loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_lesson_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the first row shows the vLine view; the else branch hides it again on recycled
        // views.
        if (position == 0) {
            holder.vLine.setVisibility(View.VISIBLE);
        } else {
            holder.vLine.setVisibility(View.GONE);
        }
        holder.tvClass.setText(bookDetails.get(position).getClassName());
        holder.tvTime.setText(bookDetails.get(position).getTimeName());
        holder.tvLesson.setText(bookDetails.get(position).getLessonName());
        holder.tvName.setText(bookDetails.get(position).getBookName());
        holder.tvDesc.setText(bookDetails.get(position).getBookDesc());
        if (!TextUtils.isEmpty(bookDetails.get(position).getBookIconUrl())) {
            // The update date is appended as a t query parameter, so the URL changes whenever the
            // book's update date changes, e.g. cover.png?t=1 becomes cover.png?t=2.
            LoadImageHelper.loadURLImage(holder.ivCover, bookDetails.get(position).getBookIconUrl() + "?t=" + bookDetails.get(position).getUpdateDate()
                    , R.drawable.img_booklist_defaultbg);
        } else {
            // With no URL, any pending Glide load on the recycled view is cleared first, so a late
            // image from an earlier book cannot replace the default cover.
            Glide.with(holder.ivCover).clear(holder.ivCover);
            holder.ivCover.setImageResource(R.drawable.img_booklist_defaultbg);
        }

        // With 20 books, binding position 19 calls onLoadMore. It fires again each time the last
        // row is rebound, so the listener has to cope with repeated calls.
        if (position == bookDetails.size() - 1 && loadMore != null) {
            loadMore.onLoadMore();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // The position captured at bind time picks the book whose guid is passed under the
                // bookGuid extra.
                mContext.startActivity(new Intent(mContext, BookDetailActivity.class)
                        .putExtra("bookGuid", bookDetails.get(position).getBookGuid())
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final TextView tvDesc;
        public final RoundedImageView ivCover;
        public final View vLine;
        public final TextView tvClass;
        public final TextView tvTime;
        public final TextView tvLesson;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvDesc = view.findViewById(R.id.tvDesc);
            ivCover = view.findViewById(R.id.ivCover);
            vLine = view.findViewById(R.id.vLine);
            tvClass = view.findViewById(R.id.tvClass);
            tvTime = view.findViewById(R.id.tvTime);
            tvLesson = view.findViewById(R.id.tvLesson);
        }
    }

    public interface LoadMore {
        void onLoadMore();
    }
}
