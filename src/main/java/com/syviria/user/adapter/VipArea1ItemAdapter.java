/*
 * Shows VipCenterDetail entries as rows with a name and a rounded image, and reports image taps
 * through VipArea1ItemInterface. The adapter reads the list given to the constructor or to the
 * latest myNotify call, and a null list means no rows. Each bind either fills the row from its
 * entry and installs a click listener that captures that entry, or resets the row when the entry
 * is null.
 */
package com.syviria.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class VipArea1ItemAdapter extends RecyclerView.Adapter<VipArea1ItemAdapter.VipArea1ItemViewHolder> {
    private List<VipCenterDetail> itemModels;
    /**
     * Can be set or replaced at any time, because each click reads it when the click happens;
     * while it is null, taps do nothing.
     */
    private VipArea1ItemInterface vipArea1ItemInterface;
    private Context mContext;

    public void setVipArea1ItemInterface(VipArea1ItemInterface vipArea1ItemInterface) {
        this.vipArea1ItemInterface = vipArea1ItemInterface;
    }

    public VipArea1ItemAdapter(Context context, List<VipCenterDetail> itemModels) {
        mContext = context;
        this.itemModels = itemModels;
    }

    /**
     * Replaces the list reference without copying it and redraws every row; passing null empties
     * the list.
     */
    public void myNotify(List<VipCenterDetail> itemModels) {
        this.itemModels = itemModels;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public VipArea1ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated without a parent; the RecyclerView attaches it later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_area1_item, null);
        return new VipArea1ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipArea1ItemViewHolder holder, int position) {
        if(itemModels == null)
            return;

        final VipCenterDetail vipCenterDetail = itemModels.get(position);
        // A null entry clears the text, image and listener, so a recycled row keeps none of an
        // earlier entry's.
        if(vipCenterDetail != null) {
            holder.tv_name.setText(vipCenterDetail.getDetailName());
            // Rounded with radius 8, with shape_bg as the placeholder image.
            LoadImageHelper.loadURLRoundImage(holder.vip_area1_img, vipCenterDetail.getDetailImage(), R.drawable.shape_bg, 8);
            holder.vip_area1_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that comes too soon after an earlier one is dropped before it reaches
                    // the callback.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    if(VipArea1ItemAdapter.this.vipArea1ItemInterface != null) {
                        VipArea1ItemAdapter.this.vipArea1ItemInterface.onItemClicked(vipCenterDetail);
                    }
                }
            });
        } else {
            holder.tv_name.setText("");
            holder.vip_area1_img.setImageResource(R.drawable.shape_bg);
            holder.vip_area1_img.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return itemModels == null ? 0 : itemModels.size();
    }

    public static class VipArea1ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private ImageView vip_area1_img;
        public VipArea1ItemViewHolder(View contentView) {
            super(contentView);
            vip_area1_img = (ImageView) contentView.findViewById(R.id.vip_area1_img);
            tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        }
    }

    public interface VipArea1ItemInterface {
        void onItemClicked(VipCenterDetail mClickedVipCenterDetail);
    }
}
