/*
 * Shows medals in a RecyclerView. An item whose isHold is 0 shows its inactive icon, and any other
 * value shows its active icon; both use metal_fail_icon as the placeholder and error image. A tap
 * passes a double-click guard and, only when the context is a BrainWarMedalActivity, opens that
 * activity's dialog for the tapped medal. With any other context a tap does nothing.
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
import com.syviria.oldapp.dreambook.activity.BrainWarMedalActivity;
import com.syviria.oldapp.dreambook.model.BrainMetal;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BrainHomeMetalAdapter extends RecyclerView.Adapter {
    /**
     * Stays null when the context-only constructor is used, and getItemCount then reports zero.
     */
    private List<BrainMetal> metalList;
    private Context mContext;

    public BrainHomeMetalAdapter(Context context, List<BrainMetal> metal) {
        metalList = metal;
        mContext = context;
    }

    public BrainHomeMetalAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only swaps the reference; the caller has to notify the RecyclerView itself.
     */
    public void setMetalList(List<BrainMetal> metal) {
        metalList = metal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_brain_metal_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry binds nothing.
        final BrainMetal bhm = metalList.get(position);
        if (bhm != null) {
            MyViewHolder h = (MyViewHolder) holder;
            // Only an isHold of exactly 0 counts as not earned; any other value shows the earned
            // icon.
            if (bhm.isHold == 0) { //没有得到的奖章
                if (!TextUtils.isEmpty((bhm.iconInactive))) {
                    Picasso.with(mContext).load(bhm.iconInactive)
                            .placeholder(R.drawable.metal_fail_icon)
                            .error(R.drawable.metal_fail_icon)
                            .into(h.mIcon);
                } else {
                    // The pending request is cancelled before clearing, because a load started for
                    // this reused view could otherwise finish later and put the previous item's
                    // medal back.
                    Picasso.with(mContext).cancelRequest(h.mIcon);
                    h.mIcon.setImageDrawable(null);
                }
            } else { //得到的奖章
                if (!TextUtils.isEmpty((bhm.iconActive))) {
                    Picasso.with(mContext).load(bhm.iconActive)
                            .placeholder(R.drawable.metal_fail_icon)
                            .error(R.drawable.metal_fail_icon)
                            .into(h.mIcon);
                } else {
                    // Same cancel-then-clear step as the unearned branch, for an earned medal with
                    // no active icon.
                    Picasso.with(mContext).cancelRequest(h.mIcon);
                    h.mIcon.setImageDrawable(null);
                }
            }

            // A new listener is set on each bind, capturing this item's bhm, so a reused holder
            // opens the medal it now shows.
            h.mMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    // The dialog is reached through the context, so this adapter needs the medal
                    // activity itself as its context for taps to do anything.
                    if (mContext instanceof BrainWarMedalActivity) {
                        ((BrainWarMedalActivity) mContext).showDialog(bhm);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return metalList == null ? 0 : metalList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public ImageView mIcon;
        public LinearLayout mMain;

        public MyViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.brain_metal_name);
            mIcon = (ImageView) itemView.findViewById(R.id.brain_metal_icon);
            mMain = (LinearLayout) itemView.findViewById(R.id.brain_metal_main);
        }
    }
}
