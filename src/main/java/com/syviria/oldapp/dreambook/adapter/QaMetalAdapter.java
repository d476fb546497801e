/*
 * Binds a list of BrainMetal entries to icon rows, picking each entry's active or inactive icon
 * URL and loading it with Picasso. The list comes from the first constructor or later from
 * setMetalList. Until a list is given, getItemCount reports zero, so no row is bound. Each row is
 * inflated in onCreateViewHolder into a MyViewHolder, and onBindViewHolder casts the holder back
 * to that type to reach the icon view.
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

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.BrainMetal;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QaMetalAdapter extends RecyclerView.Adapter {

    /**
     * Stays null when the context-only constructor is used; getItemCount checks for that case.
     */
    private List<BrainMetal> metalList;

    private Context mContext;

    public QaMetalAdapter(Context context, List<BrainMetal> list) {
        this.metalList = list;
        this.mContext = context;
    }

    public QaMetalAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only swaps the reference and sends no change signal, so the caller has to notify the adapter
     * before rows refresh.
     */
    public void setMetalList(List<BrainMetal> metalList) {
        this.metalList = metalList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_qa_metal_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrainMetal metal = metalList.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (metal != null) {
            // An isHold of 0 picks the inactive icon; any other value, such as 1, picks the active
            // one.
            if (metal.isHold == 0) {
                // An empty URL skips loading because Picasso rejects an empty path. The icon view
                // then shows the fail icon.
                if (!TextUtils.isEmpty(metal.iconInactive)){
                    Picasso.with(mContext).load(metal.iconInactive).placeholder(R.drawable.metal_fail_icon)
                            .error(R.drawable.metal_fail_icon).into(myViewHolder.mIcon);
                } else {
                    // Cancelling first stops an earlier load for this recycled view from finishing
                    // later and replacing the fail icon.
                    Picasso.with(mContext).cancelRequest(myViewHolder.mIcon);
                    myViewHolder.mIcon.setImageResource(R.drawable.metal_fail_icon);
                }
            } else {
                if (!TextUtils.isEmpty(metal.iconActive)){
                    Picasso.with(mContext).load(metal.iconActive).placeholder(R.drawable.metal_fail_icon)
                            .error(R.drawable.metal_fail_icon).into(myViewHolder.mIcon);
                } else {
                    // Uses the same cancel-then-set order as the inactive branch, for the same
                    // reason.
                    Picasso.with(mContext).cancelRequest(myViewHolder.mIcon);
                    myViewHolder.mIcon.setImageResource(R.drawable.metal_fail_icon);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return metalList == null ? 0 : metalList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIcon;
        public LinearLayout mMain;

        public MyViewHolder(View view) {
            super(view);
            // Both ids are looked up in activity_qa_metal_item, the layout inflated in
            // onCreateViewHolder.
            mIcon = (ImageView) view.findViewById(R.id.qa_metal_icon);
            mMain = (LinearLayout) view.findViewById(R.id.qa_metal_main);
        }
    }
}
