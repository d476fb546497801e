/*
 * Binds BookDisplaySettingDetail entries to rows built from the third-level item layout, each row
 * showing a name and an icon. Taps are forwarded to a caller-registered listener. The adapter
 * indexes the caller's own list by position in both binding and click handling. Each click handler
 * is set once per holder and looks up the entry only when tapped.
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

public class AllBookThAdapter extends RecyclerView.Adapter<AllBookThAdapter.FirstViewHolder> {
    private List<BookDisplaySettingDetail> detailList;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(BookDisplaySettingDetail detail);
    }

    /**
     * Invoked without a null check, so a listener must be set through setOnItemClickListener
     * before rows can be tapped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AllBookThAdapter(Context context, List<BookDisplaySettingDetail> detailList) {
        this.detailList = detailList;
        this.mContext = context;
    }

    @Override
    public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the row's layout params and
        // leaves adding the row to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_all_th_item_layout, parent, false);
        return new FirstViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FirstViewHolder holder, int position) {
        BookDisplaySettingDetail detail = detailList.get(position);
        holder.bookTypeName.setText(detail.getName());
        // A null or empty icon shows book_cover at once; a non-empty URL that fails to load falls
        // back to ic_launcher.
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
                    // Read when the tap happens, so the index follows recycling and moves.
                    // NO_POSITION, seen during removal or before the next layout pass, ends the
                    // click without calling the listener.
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
