/*
 * Shows up to six partner zone entries, each as a rounded image with its name, and reports a tap
 * on the image to the listener set with setVipCooperateItemInterface. The list comes from the
 * constructor or myNotify. getItemCount caps the count at six, so entries past index 5 are never
 * bound. A null entry gets a placeholder image, empty text and no click listener, so a recycled
 * row keeps nothing from the entry it showed before.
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
import com.syviria.user.model.entity.PartnerZone;

import java.util.List;

public class VipCooperateItemAdapter extends RecyclerView.Adapter<VipCooperateItemAdapter.VipCooperateItemViewHolder> {

    private Context mContext;
    private VipCooperateItemInterface vipCooperateItemInterface;
    private List<PartnerZone> itemModels;

    public interface VipCooperateItemInterface {
        /**
         * Receives the tapped entry only; the callback carries no position.
         */
        void onItemClicked(PartnerZone partnerZone);
    }

    public void setVipCooperateItemInterface(VipCooperateItemInterface vipCooperateItemInterface) {
        this.vipCooperateItemInterface = vipCooperateItemInterface;
    }


    public VipCooperateItemAdapter(Context mContext, List<PartnerZone> itemModels) {
        this.mContext = mContext;
        this.itemModels = itemModels;
    }

    /**
     * Replaces the list reference and redraws every row, without copying the list.
     */
    public void myNotify(List<PartnerZone> itemModels) {
        this.itemModels = itemModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipCooperateItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The null parent means layout params on the item's root in XML are ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_cooperate_item_item, null);
        return new VipCooperateItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipCooperateItemViewHolder holder, int currentPosition) {
        if (itemModels == null) {
            return;
        }
        final PartnerZone partnerZone = itemModels.get(currentPosition);
        if (partnerZone != null) {
            holder.tv_name.setText(partnerZone.getDetailName());
            // Loads the image URL with shape_bg as the placeholder and 8 as the corner rounding
            // argument.
            LoadImageHelper.loadURLRoundImage(holder.vip_welfare, partnerZone.getDetailImage(), R.drawable.shape_bg, 8);
            // A double tap, as judged by MoreClickPreventUtil, is dropped before the listener is
            // called.
            holder.vip_welfare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }

                    if (vipCooperateItemInterface != null) {
                        vipCooperateItemInterface.onItemClicked(partnerZone);
                    }
                }
            });
        } else {
            // Resets every view the non-null branch sets, including the click listener, so a
            // recycled row cannot open the previous entry.
            holder.tv_name.setText("");
            holder.vip_welfare.setImageResource(R.drawable.shape_bg);
            holder.vip_welfare.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        if (itemModels == null) {
            return 0;
        }
        int size = itemModels.size();

        // Caps the count at six. For example, 9 entries give 6 rows and 4 entries give 4 rows.
        return size > 6 ? 6 : size;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class VipCooperateItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView vip_welfare;
        private TextView tv_name;

        public VipCooperateItemViewHolder(View itemView) {
            super(itemView);
            vip_welfare = itemView.findViewById(R.id.vip_welfare);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
