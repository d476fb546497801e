/*
 * Shows a row of partner tabs, one per VipCenterDetail, and styles each tab by its position and by
 * whether its entry reports itself selected. Data arrives through the constructor or myNotify.
 * onBindViewHolder reads the entry at the bound position and sets the name text, background, text
 * colour and arrow on the holder. A tap on the name goes to the listener set with
 * setVipCooperateViewHolderInterface, along with the entry and its position, unless
 * MoreClickPreventUtil reports a double click. The adapter never changes selection itself, so the
 * caller must update the entries and call myNotify before a new selection shows.
 */
package com.syviria.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.user.R;
import com.syviria.user.model.entity.VipCenterDetail;

import java.util.List;

public class VipCooperateAdapter extends RecyclerView.Adapter<VipCooperateAdapter.VipCooperateViewHolder> {

    private Context mContext;
    private VipCooperateViewHolderInterface vipCooperateViewHolderInterface;
    private List<VipCenterDetail> itemModels;
    /**
     * Unselected backgrounds, picked by position % 4 so the colours repeat every four tabs.
     * resArrSelect and resArrTextColor use the same index and must keep the same length and colour
     * order. For example, position 5 gives 5 % 4 = 1, which selects the purple entry in all three
     * arrays.
     */
    private static final int[] resArr = {
            R.drawable.shape_vip_cooperate_bg_red, R.drawable.shape_vip_cooperate_bg_purple, R.drawable.shape_vip_cooperate_bg_green, R.drawable.shape_vip_cooperate_bg_blue
    };
    private static final int[] resArrSelect = {
            R.drawable.shape_vip_cooperate_bg_red_select, R.drawable.shape_vip_cooperate_bg_purple_select, R.drawable.shape_vip_cooperate_bg_green_select, R.drawable.shape_vip_cooperate_bg_blue_select
    };
    private static final int[] resArrTextColor = {
            R.color.coop_select_color_red, R.color.coop_select_color_purple, R.color.coop_select_color_green, R.color.coop_select_color_blue
    };

    public interface VipCooperateViewHolderInterface {
        /**
         * currentPosition is the adapter position captured when the row was bound, not when it was
         * tapped.
         */
        void onItemClicked(VipCenterDetail vipCenterDetail, int currentPosition);
    }

    public void setVipCooperateViewHolderInterface(VipCooperateViewHolderInterface vipCooperateViewHolderInterface) {
        this.vipCooperateViewHolderInterface = vipCooperateViewHolderInterface;
    }


    public VipCooperateAdapter(Context mContext, List<VipCenterDetail> itemModels) {
        this.mContext = mContext;
        this.itemModels = itemModels;
    }

    /**
     * Swaps the list reference and redraws every row. The adapter reads from the caller's list
     * directly, so later edits to it show up on the next bind.
     */
    public void myNotify(List<VipCenterDetail> itemModels) {
        this.itemModels = itemModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipCooperateAdapter.VipCooperateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, layout params declared on the item's root in XML are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_cooperate_item, null);
        return new VipCooperateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipCooperateViewHolder holder, int currentPosition) {
        if (itemModels == null) {
            return;
        }
        // A null entry skips all styling and leaves the holder's views unchanged.
        final VipCenterDetail vipCenterDetail = itemModels.get(currentPosition);
        if (vipCenterDetail != null) {
            String partnerName = vipCenterDetail.getPartnerName();

            // Null or empty names clear the text so a recycled view does not keep an earlier
            // partner's name.
            if (!TextUtils.isEmpty(partnerName)) {
                holder.tv_name.setText(partnerName.trim());
            } else {
                holder.tv_name.setText("");
            }

            // Selected: shown arrow, selected background, and a text colour at the same position %
            // 4 index. Unselected: hidden arrow, plain background, white text.
            if (vipCenterDetail.isPartnerSelect()) {
                holder.iv_arrow.setImageResource(R.drawable.icon_tabnav_arrow);
                holder.tv_name.setBackgroundResource(resArrSelect[currentPosition % 4]);
                holder.tv_name.setTextColor(mContext.getResources().getColor(resArrTextColor[currentPosition % 4]));
            } else {
                holder.iv_arrow.setImageResource(R.drawable.icon_tabnav_arrow_hide);
                holder.tv_name.setBackgroundResource(resArr[currentPosition % 4]);
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            // The listener is replaced on every bind so it captures this row's entry and position.
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }

                    if (vipCooperateViewHolderInterface != null) {
                        vipCooperateViewHolderInterface.onItemClicked(vipCenterDetail, currentPosition);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return itemModels == null ? 0 : itemModels.size();
    }

    /**
     * Looks up the tab's views once per inflated item so binds do not search the view tree.
     */
    public static class VipCooperateViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_cool_content;
        private ImageView iv_arrow;
        private TextView tv_name;

        public VipCooperateViewHolder(View itemView) {
            super(itemView);
            ll_cool_content = itemView.findViewById(R.id.ll_cool_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
