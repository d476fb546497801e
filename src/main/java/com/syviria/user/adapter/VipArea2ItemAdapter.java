package com.syviria.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipCenterDetail;

import java.util.List;

/**
 * Shows VipCenterDetail entries as rows with a name, an optional description and a rounded image,
 * and reports image taps through VipArea2ItemInterface. The list comes from the constructor or
 * from the latest myNotify call, and a null list means no rows. Each bind either fills the row
 * from its entry and installs a click listener that captures that entry, or resets every view when
 * the entry is null.
 */
public class VipArea2ItemAdapter extends RecyclerView.Adapter<VipArea2ItemAdapter.VipArea2ItemViewHolder> {
    private List<VipCenterDetail> itemModels;
    /**
     * Read at click time, so it can be set after binding; while it is null, taps do nothing.
     */
    private VipArea2ItemInterface vipArea2ItemInterface;
    private Context mContext;

    public void setVipArea2ItemInterface(VipArea2ItemInterface vipArea2ItemInterface) {
        this.vipArea2ItemInterface = vipArea2ItemInterface;
    }

    public VipArea2ItemAdapter(Context context, List<VipCenterDetail> itemModels) {
        mContext = context;
        this.itemModels = itemModels;
    }

    /**
     * Swaps in the new list reference and redraws every row; passing null empties the list.
     */
    public void myNotify(List<VipCenterDetail> itemModels) {
        this.itemModels = itemModels;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public VipArea2ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated without a parent; the RecyclerView attaches it later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_area2_item, null);
        return new VipArea2ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipArea2ItemViewHolder holder, int position) {
        if(itemModels == null)
            return;

        final VipCenterDetail vipCenterDetail = itemModels.get(position);
        // A null entry clears the text, image and listener, so a recycled row keeps none of an
        // earlier entry's.
        if(vipCenterDetail != null) {
            holder.tv_name.setText(vipCenterDetail.getDetailName());
            // An empty or null description hides the line with GONE, so it takes no space, and its
            // text is cleared as well.
            if(TextUtils.isEmpty(vipCenterDetail.getDetailDesc())) {
                holder.tv_desc.setVisibility(View.GONE);
                holder.tv_desc.setText("");
            } else {
                // Visibility has to be restored here because a recycled row may have been hidden
                // for an earlier entry.
                holder.tv_desc.setVisibility(View.VISIBLE);
                holder.tv_desc.setText(vipCenterDetail.getDetailDesc());

            }
            LoadImageHelper.loadURLRoundImage(holder.vip_area2_img, vipCenterDetail.getDetailImage(), R.drawable.shape_bg, 8);
            holder.vip_area2_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that comes too soon after an earlier one is dropped before it reaches
                    // the callback.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    if(VipArea2ItemAdapter.this.vipArea2ItemInterface != null) {
                        VipArea2ItemAdapter.this.vipArea2ItemInterface.onItemClicked(vipCenterDetail);
                    }
                }
            });
        } else {
            holder.tv_name.setText("");
            holder.tv_desc.setVisibility(View.GONE);
            holder.tv_desc.setText("");
            holder.vip_area2_img.setImageResource(R.drawable.shape_bg);
            holder.vip_area2_img.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return itemModels == null ? 0 : itemModels.size();
    }

    public static class VipArea2ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name, tv_desc;
        private ImageView vip_area2_img;
        public VipArea2ItemViewHolder(View contentView) {
            super(contentView);
            vip_area2_img = (ImageView) contentView.findViewById(R.id.vip_area2_img);
            tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            tv_desc = (TextView) contentView.findViewById(R.id.tv_desc);
        }
    }

    public interface VipArea2ItemInterface {

        void onItemClicked(VipCenterDetail mClickedVipCenterDetail);

    }



}
