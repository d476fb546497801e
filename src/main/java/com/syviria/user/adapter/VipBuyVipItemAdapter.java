/*
 * Shows one text label per VipCenterDetail entry, set from the entry's name. The list comes from
 * the constructor or from the latest myNotify call, and a null list means no rows. Binding sets
 * only the label text and installs no click listener.
 */
package com.syviria.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.user.R;
import com.syviria.user.model.entity.VipCenterDetail;

import java.util.List;

public class VipBuyVipItemAdapter extends RecyclerView.Adapter<VipBuyVipItemAdapter.VipBuyVipItemViewHolder> {
    private List<VipCenterDetail> vipBookList;
    private VipBuyVipItemInterface vipBuyVipItemInterface;
    private Context mContext;

    public void setVipBuyVipItemInterface(VipBuyVipItemInterface vipBuyVipItemInterface) {
        this.vipBuyVipItemInterface = vipBuyVipItemInterface;
    }

    public VipBuyVipItemAdapter(Context context, List<VipCenterDetail> vipBookList) {
        mContext = context;
        this.vipBookList = vipBookList;
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    public void myNotify(List<VipCenterDetail> vipBookList) {
        this.vipBookList = vipBookList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public VipBuyVipItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated without a parent; the RecyclerView attaches it later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_buy_vip_item, null);

        return new VipBuyVipItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipBuyVipItemViewHolder holder, int position) {

        if(vipBookList == null)
            return;

        final VipCenterDetail vipCenterDetail = vipBookList.get(position);
        holder.tv_buy_vip.setText(vipCenterDetail.getDetailName());

    }

    public static class VipBuyVipItemViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_buy_vip;
        public VipBuyVipItemViewHolder(View contentView) {
            super(contentView);
            tv_buy_vip = (TextView) contentView.findViewById(R.id.tv_buy_vip);

        }
    }

    public interface VipBuyVipItemInterface {
        void onItemClicked(VipCenterDetail mClickedVipCenterDetail);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return vipBookList == null ? 0 : vipBookList.size();
    }

}
