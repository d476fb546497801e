/*
 * Binds a list of BookDisplaySettingDetail entries to RecyclerView rows, each showing a name and
 * an icon, and reports taps to a listener the caller registers. The list is kept by reference and
 * indexed by position, both when binding and when handling clicks. Each holder wires its click
 * handler once, at creation, and looks up the tapped entry only when the click happens.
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

public class AllBookFristAdapter extends RecyclerView.Adapter<AllBookFristAdapter.FirstViewHolder> {

    private List<BookDisplaySettingDetail> detailList;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(BookDisplaySettingDetail detail);
    }

    /**
     * It is called with no null check, so setOnItemClickListener must run before any row can be
     * tapped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AllBookFristAdapter(Context context, List<BookDisplaySettingDetail> detailList) {
        this.detailList = detailList;
        this.mContext = context;
    }

    @Override
    public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row keeps its layout params
        // and RecyclerView does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_all_first_item_layout, parent, false);
        return new FirstViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FirstViewHolder holder, int position) {
        BookDisplaySettingDetail detail = detailList.get(position);
        holder.bookTypeName.setText(detail.getName());
        // TextUtils.isEmpty is true for both null and empty strings, and such rows get the
        // book_cover placeholder directly; a URL that fails to load falls back to ic_launcher
        // instead.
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
                    // Read at click time, so the index matches the row after recycling or moves.
                    // NO_POSITION means the item was removed or its position is waiting on a
                    // layout pass, and the tap is dropped.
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
