/*
 * Shows VIP welfare banners as a list of images, one per detail entry, each loaded from its image
 * URL with a default drawable. A null list yields zero rows, and a null entry shows the default
 * image with no click handling. Taps go through a double-click guard to an optional listener that
 * receives the bound entry.
 */
package com.syviria.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipCenterDetail;

import java.util.List;

public class VipWelfareAdapter extends RecyclerView.Adapter <VipWelfareAdapter.VipWelfareViewHolder>{
    private Context mContext;
    /**
     * May be null; getItemCount then reports 0 and onBindViewHolder returns early.
     */
    private List<VipCenterDetail> itemModels;
    private VipWelfareViewHolderInterface vipWelfareViewHolderInterface;

    public void setVipWelfareViewHolderInterface(VipWelfareViewHolderInterface vipWelfareViewHolderInterface) {
        this.vipWelfareViewHolderInterface = vipWelfareViewHolderInterface;
    }

    public VipWelfareAdapter(Context context, List<VipCenterDetail> itemModels) {
        this.mContext = context;
        this.itemModels = itemModels;
    }

    public void myNotify(List<VipCenterDetail> itemModels)
    {
        this.itemModels = itemModels;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipWelfareViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null root means the row's XML layout_* attributes are not applied; the
        // RecyclerView supplies default layout params instead.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.vip_welfare_item, null);
        return new VipWelfareViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VipWelfareViewHolder vipWelfareViewHolder, int position) {
        if (itemModels == null)
            return;
        final VipCenterDetail vipCenterDetail = itemModels.get(position);
        if (vipCenterDetail != null) {
            //加载图片
            LoadImageHelper.loadURLImage(vipWelfareViewHolder.vip_welfare, vipCenterDetail.getDetailImage(), R.drawable.vip_welfare_default_bg);

            // Rebound on every bind so the click reports the entry at this position, not one from
            // a previous use of the holder.
            vipWelfareViewHolder.vip_welfare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    if (vipWelfareViewHolderInterface != null) {
                        vipWelfareViewHolderInterface.onItemClicked(vipCenterDetail);
                    }
                }
            });
        } else {
            // Reset both image and listener so a recycled holder neither shows nor reports the
            // entry it held before.
            vipWelfareViewHolder.vip_welfare.setImageResource(R.drawable.vip_welfare_default_bg);
            vipWelfareViewHolder.vip_welfare.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Null list is treated as empty rather than failing.
        if (itemModels != null) {
            return itemModels.size();
        }

        return 0;
    }

    public class VipWelfareViewHolder extends RecyclerView.ViewHolder {

        private ImageView vip_welfare;

        public VipWelfareViewHolder(@NonNull View itemView) {
            super(itemView);

            vip_welfare = (ImageView) itemView.findViewById(R.id.vip_welfare);
        }
    }

    /**
     * Callback for the hosting screen; it receives the detail entry behind the tapped banner.
     */
    public interface VipWelfareViewHolderInterface {
        void onItemClicked(VipCenterDetail vipCenterDetail);
    }
}
