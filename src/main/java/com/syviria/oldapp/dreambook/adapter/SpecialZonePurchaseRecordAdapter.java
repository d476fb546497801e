/*
 * Lists purchased special topics. Each row shows a name, an icon loaded by Picasso or a default
 * drawable when the path is empty, a sold-out label when delFlag is nonzero, and an update count
 * when the local date differs from the update date. The whole row is clickable. Taps that
 * MoreClickPreventUtil reports as double clicks are dropped; the rest report an index derived from
 * the adapter position to the listener given at construction.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.SpecialTopic;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SpecialZonePurchaseRecordAdapter extends RecyclerView.Adapter<SpecialZonePurchaseRecordAdapter.SpecialZoneHolder> {

    private final List<SpecialTopic> mList;
    private final Context mContext;

    public interface SpecialZoneRecordItemClickListener {
        void onSpecialZoneItemClick(int position);
    }

    /**
     * This may be null, in which case taps do nothing.
     */
    private SpecialZoneRecordItemClickListener specialZoneRecordItemClickListener;

    public SpecialZonePurchaseRecordAdapter(List<SpecialTopic> mList, Context mContext, SpecialZoneRecordItemClickListener specialZoneRecordItemClickListener) {
        this.mList = mList;
        this.mContext = mContext;
        this.specialZoneRecordItemClickListener = specialZoneRecordItemClickListener;
    }

    @Override
    public SpecialZoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.special_zone_purchase_record_item, parent, false);
        return new SpecialZoneHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialZoneHolder holder, int position) {
        holder.mTvSpecialZoneName.setText(this.mList.get(position).getSpecialTopicName());
        if(TextUtils.isEmpty(this.mList.get(position).getSpecialTopicImage())){
            holder.mIvSpecialZoneIcon.setImageResource(R.drawable.default_special_topic);
        } else {
            Picasso.with(this.mContext).load(this.mList.get(position)
                    .getSpecialTopicImage()).placeholder(ContextCompat
                    .getDrawable(this.mContext, R.drawable.default_special_topic)).into(holder.mIvSpecialZoneIcon);
        }
        // Only a delFlag of 0 hides the sold-out label; any other value, negatives included, shows
        // it.
        if (this.mList.get(position).getDelFlag() == 0) {
            holder.mTvSpecialZoneSoldOut.setVisibility(View.GONE);
        } else {
            holder.mTvSpecialZoneSoldOut.setVisibility(View.VISIBLE);
        }

        // getLocalDate is dereferenced here, so it must not be null; a null update date counts as
        // different and shows the label. Both branches set visibility, so a recycled row does not
        // keep its previous state.
        if (!this.mList.get(position).getLocalDate().equals(this.mList.get(position).getUpdateDate())) {
            holder.mTvSpecialZoneUpdate.setVisibility(View.VISIBLE);
            // The %d pattern formats the count as an integer, so a count of 3 gives "更新3本".
            holder.mTvSpecialZoneUpdate.setText(String.format("更新%d本", this.mList.get(position).getUpdataNum()));
        } else {
            holder.mTvSpecialZoneUpdate.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class SpecialZoneHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvSpecialZoneIcon;
        private final TextView mTvSpecialZoneName;
        private final TextView mTvSpecialZoneSoldOut;
        private final TextView mTvSpecialZoneUpdate;
        /**
         * The views are looked up once here, and the click listener goes on the root view, so the
         * whole row responds to taps.
         */
        private SpecialZoneHolder(View view) {
            super(view);
            mIvSpecialZoneIcon = (ImageView) view.findViewById(R.id.iv_special_zone_icon);
            mTvSpecialZoneName = (TextView) view.findViewById(R.id.tv_special_zone_name);
            mTvSpecialZoneSoldOut = (TextView) view.findViewById(R.id.tv_special_zone_sold_out);
            mTvSpecialZoneUpdate = (TextView) view.findViewById(R.id.tv_special_zone_update);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    if (specialZoneRecordItemClickListener != null) {
                        // One is subtracted from the adapter position and negative results are
                        // clamped to 0. Position 3 reports 2, while positions 0 and 1 both report
                        // 0.
                        int position = getAdapterPosition() - 1;
                        if (position < 0) {
                            position = 0;
                        }
                        specialZoneRecordItemClickListener.onSpecialZoneItemClick(position);
                    }
                }
            });
        }
    }
}
