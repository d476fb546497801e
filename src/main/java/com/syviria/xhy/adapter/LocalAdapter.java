/*
 * Shows locally stored Book entries as a shelf of rounded covers with names and forwards taps to
 * an OnItemClickListener with the tapped Book. The cover source depends on the book. A tag list
 * equal to "10000" with a non-http cover path loads bookCover.png from a per-book folder found by
 * ARUtil. Other books with a cover path load their icon path, and books without one show a bundled
 * default.
 */
package com.syviria.xhy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.StringKit;

import java.util.List;

/**
 * 本地资源列表
 */
public class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.ViewHolder> {

    private List<Book> shelfItems = null;

    private OnItemClickListener onItemClickListener;
    private Context mContext = null;

    public LocalAdapter(Context context, List<Book> myIitems, OnItemClickListener itemClickListener) {
        this.mContext = context;
        this.shelfItems = myIitems;
        this.onItemClickListener = itemClickListener;
    }

    /**
     * Only replaces the list and does not notify, so the caller must refresh the adapter to show
     * the new items.
     */
    public void setList(List<Book> shelfItems) {
        this.shelfItems = shelfItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_plan_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // A null entry returns before any view is touched, so the row keeps whatever it showed
        // last.
        final Book book = shelfItems.get(i);
        if (book == null)
            return;
        holder.tv_name.setText(book.getBookName());
        if (!TextUtils.isEmpty(book.getCoverImagePath())) {
            // Taken only when the tag list is exactly "10000" and the cover path is not an http
            // URL; StringKit rules out an empty tag list before equals runs.
            if (StringKit.isNotEmpty(book.getBookTagList()) && book.getBookTagList().equals(String.valueOf(10000)) && !book.getCoverImagePath().startsWith("http")) {
                // Any pending Picasso request on the view is cancelled before the local cover
                // loads, so that request cannot overwrite it afterwards.
                PicassoManager.getInstance().cancelRequest(holder.iv_plan);
                String unzipResult = ARUtil.getInstance().getUserPicture(book.getGUID());
                // The cover file name is appended directly to the string that getUserPicture
                // returns for the book's GUID.
                LoadImageHelper.loadURLRoundImage(holder.iv_plan, unzipResult + "bookCover.png", 0, DensityUtil.dip2px(mContext, 4));
            } else {
                LoadImageHelper.loadURLRoundImage(holder.iv_plan, book.getBookIconRealPath(), 0, DensityUtil.dip2px(mContext, 4));
            }
        } else {
            // Books without a cover path get the book_shelf_cover drawable, with the same 4dp
            // value passed as for loaded covers.
            LoadImageHelper.loadURLRoundImage(holder.iv_plan, R.drawable.book_shelf_cover, 0, DensityUtil.dip2px(mContext, 4));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, book);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (shelfItems != null)
            return shelfItems.size();
        else
            return 0;
    }

    /**
     * Returns the position itself as the id, so ids follow positions rather than books.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Book book);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_plan;
        private TextView tv_name;
        private FrameLayout fl_plan;

        private ImageView iv_read_state;
        private ImageView iv_download_state;
        private ImageView iv_select_state;
        private SeekBar seekBar;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_plan = (ImageView) itemView.findViewById(R.id.iv_content);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            fl_plan = (FrameLayout) itemView.findViewById(R.id.fl_plan);

            iv_read_state = (ImageView) itemView.findViewById(R.id.iv_read_state);
            iv_download_state = (ImageView) itemView.findViewById(R.id.iv_download_state);
            seekBar = (SeekBar) itemView.findViewById(R.id.seekBar);
        }
    }
}
