/*
 * Shows a grid of privilege icons with titles. Tapping an icon clears the select flag on the entry
 * at the index held in current, sets it on the tapped entry, and opens VipPrivilegeActivity with
 * the whole list and the tapped position. current starts at 0, so the first tap clears entry 0.
 * setData only swaps the list reference and does not redraw, so the caller must call a notify
 * method itself.
 */
package com.syviria.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.user.R;
import com.syviria.user.activity.VipPrivilegeActivity;
import com.syviria.user.model.entity.VipPrivilegeModel;

import java.io.Serializable;
import java.util.List;

public class VipPrivilegeAdapter extends RecyclerView.Adapter<VipPrivilegeAdapter.PrivilegeItem>{
    Context mContext;
    List<VipPrivilegeModel> privilegeModels;
    /**
     * Index of the entry last marked selected; it is shared across all rows.
     */
    int current =0;

    public VipPrivilegeAdapter(Context context) {
        mContext = context;
    }

    public VipPrivilegeAdapter(Context context, List<VipPrivilegeModel> list) {
        mContext = context;
        privilegeModels = list;
    }

    public void setData(List<VipPrivilegeModel> list){
        privilegeModels = list;
    }

    @Override
    public PrivilegeItem onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PrivilegeItem(mContext, viewGroup);
    }

    @Override
    public void onBindViewHolder(PrivilegeItem item, final int position) {
        item.setData(privilegeModels.get(position));
        item.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                // The bounds check covers a list that shrank through setData. For example, with
                // current 5 and a 3-item list, clearing is skipped and only the tapped entry is
                // set.
                if (current < privilegeModels.size()) {
                    privilegeModels.get(current).setSelect(false);
                }
                current = position;
                privilegeModels.get(current).setSelect(true);
                // The list itself is passed as a Serializable extra, so its implementation and its
                // elements must be serializable. The receiving activity gets a serialized copy,
                // not this list.
                mContext.startActivity(new Intent(mContext,VipPrivilegeActivity.class)
                        .putExtra("list", (Serializable) privilegeModels).putExtra("position",position));


            }
        });
    }

    @Override
    public int getItemCount() {
        return privilegeModels == null ? 0 : privilegeModels.size();
    }

    public class PrivilegeItem extends BaseItem{
        ImageView ivIcon;
        TextView tvName;

        public PrivilegeItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_vip_privilege);
            ivIcon = itemView.findViewById(R.id.imgType);
            tvName = itemView.findViewById(R.id.tvDesc);
        }

        /**
         * Loads the icon URL with 0 as the placeholder argument, then sets the title.
         */
        public void setData(VipPrivilegeModel model){
            LoadImageHelper.loadURLImage(ivIcon,model.getIndexIcon(),0);
            tvName.setText(model.getTitle());

        }
    }
}
