/*
 * Binds BookDisplaySettingDetail entries to rows built from the second-level item layout, each row
 * showing a name and an icon. Taps are passed to a listener the caller registers. The list is held
 * by reference and indexed by position when binding and when clicking. Each holder sets its click
 * handler once and resolves the entry when the tap arrives.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BookDisplaySettingDetail;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AllBookSecondAdapter extends RecyclerView.Adapter<AllBookSecondAdapter.FirstViewHolder> {
    private List<BookDisplaySettingDetail> detailList;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(BookDisplaySettingDetail detail);
    }

    /**
     * Used without a null check, so setOnItemClickListener must be called before a row can be
     * tapped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AllBookSecondAdapter(Context context, List<BookDisplaySettingDetail> detailList) {
        this.detailList = detailList;
        this.mContext = context;
    }

    @Override
    public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply, but RecyclerView itself adds
        // the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_all_second_item_layout, parent, false);
        return new FirstViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FirstViewHolder holder, int position) {
        BookDisplaySettingDetail detail = detailList.get(position);
        holder.bookTypeName.setText(detail.getName());
        // Null or empty icons show the book_cover placeholder directly, while a non-empty URL that
        // fails to load shows ic_launcher.
        if (!TextUtils.isEmpty(detail.getIcon())) {
            Picasso.with(mContext).load(detail.getIcon()).error(R.drawable.ic_launcher).into(holder.bookTypeIcon);
        } else {
            holder.bookTypeIcon.setImageResource(R.drawable.book_cover);
        }
    }

    @Override
    public int getItemCount() {
        return detailList.size();
    }

    public class FirstViewHolder extends RecyclerView.ViewHolder {
        public ImageView bookTypeIcon;
        public TextView bookTypeName;
        private RelativeLayout bookRelative;

        public FirstViewHolder(View itemView) {
            super(itemView);
            bookTypeIcon = (ImageView) itemView.findViewById(R.id.book_image);
            bookTypeName = (TextView) itemView.findViewById(R.id.book_type_text);
            bookRelative = (RelativeLayout) itemView.findViewById(R.id.book_type_relative);
            bookRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // The position is resolved when the tap arrives rather than at bind time, so a
                    // recycled holder reports its current row. NO_POSITION, seen while the item is
                    // being removed or before layout catches up, drops the tap.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClickListener.onItemClick(detailList.get(position));
                }
            });
        }
    }
}
