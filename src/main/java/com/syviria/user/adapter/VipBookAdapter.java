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
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipCenterDetail;

import java.util.List;

/**
 * Shows VipCenterDetail entries as book rows with a cover and a title, and reports cover taps
 * through VipBookViewHolderInterface. The list comes from the constructor or from the latest
 * myNotify call, and a null list means no rows. Each bind either fills the row and installs a
 * listener that captures that entry, or clears the row when the entry is null.
 */
public class VipBookAdapter extends RecyclerView.Adapter<VipBookAdapter.VipBookViewHolder> {
    private List<VipCenterDetail> itemModels;
    /**
     * Read at click time, so it can be set after rows are bound; while it is null, taps are
     * ignored.
     */
    private VipBookViewHolderInterface vipBookViewHolderInterface;
    private Context mContext;

    public void setVipBookViewHolderInterface(VipBookViewHolderInterface vipBookViewHolderInterface) {
        this.vipBookViewHolderInterface = vipBookViewHolderInterface;
    }

    public VipBookAdapter(Context context, List<VipCenterDetail> itemModels) {
        mContext = context;
        this.itemModels = itemModels;
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    public void myNotify(List<VipCenterDetail> itemModels) {
        this.itemModels = itemModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated without a parent; the RecyclerView attaches it later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_book_item, null);

        return new VipBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipBookViewHolder holder, int position) {
        if(itemModels == null)
            return;

        final VipCenterDetail vipCenterDetail = itemModels.get(position);
        // A null entry clears the name, cover and listener, so a recycled row keeps none of an
        // earlier entry's.
        if(vipCenterDetail != null) {
            holder.tv_book_name.setText(vipCenterDetail.getDetailName());
            // The cover is loaded without rounding, unlike the area rows, with shape_bg as the
            // placeholder.
            LoadImageHelper.loadURLImage(holder.iv_book_cover, vipCenterDetail.getDetailImage(), R.drawable.shape_bg);
            // Only the cover takes taps, not the title or the rest of the row.
            holder.iv_book_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that comes too soon after an earlier one is dropped before it reaches
                    // the callback.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    if(VipBookAdapter.this.vipBookViewHolderInterface != null) {
                        VipBookAdapter.this.vipBookViewHolderInterface.onItemClicked(vipCenterDetail);
                    }
                }
            });
        } else {
            holder.tv_book_name.setText("");
            holder.iv_book_cover.setImageResource(R.drawable.shape_bg);
            holder.iv_book_cover.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return itemModels == null ? 0 : itemModels.size();
    }

    /**
     * Looks up four views in the row; binding uses only the cover and the title.
     */
    public static class VipBookViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_book_item;
        private ImageView iv_book_cover;
        private TextView tv_book_name;
        private ImageView vipIcon;

        public VipBookViewHolder(View contentView) {
            super(contentView);
            rl_book_item = (RelativeLayout) contentView.findViewById(R.id.rl_book_item);
            iv_book_cover = (ImageView) contentView.findViewById(R.id.iv_book_cover);
            tv_book_name = (TextView) contentView.findViewById(R.id.tv_book_name);
            vipIcon = (ImageView) contentView.findViewById(R.id.vipIcon);
        }
    }

    public interface VipBookViewHolderInterface {

        void onItemClicked(VipCenterDetail mClickedVipCenterDetail);
    }
}
