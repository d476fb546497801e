/*
 * Shows a list of VIP books with a name, a description and a cover image. Covers are loaded from
 * their URLs with Picasso, with a bundled default image as fallback. Taps on an item go to a
 * VipBookItemClickListener. setVipBookClickListener should be called before holders are created
 * and before the first tap, because onClick calls the listener without a null check.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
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
import com.syviria.oldapp.dreambook.model.VIPBook;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VipBookAdapter extends RecyclerView.Adapter<VipBookAdapter.VipBookHolder> {

    private List<VIPBook> mVipBookList;
    private Context mContext;
    private VipBookItemClickListener mVipBookClickListener;

    public VipBookAdapter(List<VIPBook> vipBookList, Context context) {
        mVipBookList = vipBookList;
        mContext = context;
    }

    @Override
    public VipBookAdapter.VipBookHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.vip_book_item, viewGroup, false);
        return new VipBookHolder(inflate, mVipBookClickListener);
    }

    @Override
    public void onBindViewHolder(VipBookHolder holder, int position) {
        holder.mTvVipBookName.setText(mVipBookList.get(position).getBookName());
        holder.mTvVipBookDesc.setText(mVipBookList.get(position).getBookDesc());
        // The scale type is set on every bind, so the cover is stretched to the view's bounds
        // whatever its aspect ratio.
        holder.mIvVipBookImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // With no URL, any pending Picasso load for this recycled view is cancelled first, so a
        // late result from an earlier item cannot overwrite the default image.
        if (TextUtils.isEmpty(mVipBookList.get(position).getBookIconUrl())) {
            Picasso.with(mContext).cancelRequest(holder.mIvVipBookImage);
            holder.mIvVipBookImage.setImageResource(R.drawable.default_special_topic);
        } else {
        // The default image shows while loading; a new into() on the same view replaces the
        // earlier request for it.
        Picasso.with(mContext).load(mVipBookList.get(position).getBookIconUrl())
                .placeholder(mContext.getResources().getDrawable(R.drawable.default_special_topic))
                .into(holder.mIvVipBookImage);
        }
    }

    @Override
    public int getItemCount() {
        return mVipBookList.size();
    }

    public void setVipBookClickListener(VipBookItemClickListener listener) {
        mVipBookClickListener = listener;
    }

    /**
     * Ids are just positions, so an item's id changes whenever items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class VipBookHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTvVipBookName, mTvVipBookDesc;
        public ImageView mIvVipBookImage;
        public LinearLayout bookItem;

        public VipBookHolder(View itemView, VipBookItemClickListener listener) {
            super(itemView);
            mTvVipBookName = (TextView) itemView.findViewById(R.id.bookName);
            mTvVipBookDesc = (TextView) itemView.findViewById(R.id.bookDesc);
            mIvVipBookImage = (ImageView) itemView.findViewById(R.id.bookImage);
            bookItem = (LinearLayout) itemView.findViewById(R.id.book_item);
            mVipBookClickListener = listener;
            // Only the book_item layout receives taps.
            bookItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A quick repeat tap is dropped.
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            mVipBookClickListener.onVipBookItemClick(getPosition() - 1);
        }
    }

    public interface VipBookItemClickListener {
        void onVipBookItemClick(int position);
    }
}
