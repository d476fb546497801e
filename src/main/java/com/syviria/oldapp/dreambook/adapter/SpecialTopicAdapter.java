/*
 * Binds a list of SpecialTopic items to RecyclerView rows showing a name, a cover image, a
 * divider, a coupon corner mark and a VIP badge. onCreateViewHolder hands the current listener to
 * each new holder. onBindViewHolder stores the row's topic in the holder, so a tap on the cover
 * reports whichever topic was last bound there. Each tap passes through MoreClickPreventUtil first
 * and is dropped when that reports a double click.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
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

public class SpecialTopicAdapter extends RecyclerView.Adapter<SpecialTopicAdapter.SpecialTopicHolder> {

    private List<SpecialTopic> mSpecialTopicList;
    private Context mContext;
    /**
     * Each holder copies this listener when it is created, so setSpecialTopicClickListener reaches
     * only holders created afterwards.
     */
    private SpecialTopicItemClickListener mSpecialTopicClickListener;
    
    public interface SpecialTopicItemClickListener {
    	void onSpecialTopicItemClick(SpecialTopic topic);
    }

    public SpecialTopicAdapter(List<SpecialTopic> specialTopicList, Context context) {
        this.mSpecialTopicList = specialTopicList;
        this.mContext = context;
    }
    
    public SpecialTopicAdapter(List<SpecialTopic> specialTopicList, Context context, SpecialTopicItemClickListener specialTopicClickListener) {
    	this(specialTopicList, context);
    	this.mSpecialTopicClickListener = specialTopicClickListener;
    }
    
    @Override
	public SpecialTopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
        view = LayoutInflater.from(mContext).inflate(R.layout.special_item_layout, parent, false);
		SpecialTopicHolder specialTopicHolder = new SpecialTopicHolder(view, mSpecialTopicClickListener);

		return specialTopicHolder;
	}

	@Override
	public void onBindViewHolder(SpecialTopicHolder specialTopicHolder, int position) {
		// Each bind also sets the scale type to FIT_XY, which stretches the image to the view
		// bounds.
		specialTopicHolder.mTvSpecialTopicName.setText(mSpecialTopicList.get(position).getSpecialTopicName());
		specialTopicHolder.mIvSpecialTopicImage.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// This is set on every bind, so a recycled holder reports the topic now at this position
		// rather than the one it showed before.
		specialTopicHolder.setTopic(mSpecialTopicList.get(position));
		// A null or empty image path shows the default drawable directly; otherwise Picasso loads
		// the URL with that same drawable as its placeholder.
		if(TextUtils.isEmpty(mSpecialTopicList.get(position).getSpecialTopicImage())){
			specialTopicHolder.mIvSpecialTopicImage.setImageResource(R.drawable.default_special_topic);
		} else {
			Picasso.with(mContext).load(mSpecialTopicList.get(position)
			.getSpecialTopicImage()).placeholder(mContext.getResources().getDrawable(R.drawable.default_special_topic)).into(specialTopicHolder.mIvSpecialTopicImage);
		}
		
		// The divider is hidden only under the last row; the else branch shows it again on holders
		// recycled from the last position.
		if (position == mSpecialTopicList.size() - 1) {
			specialTopicHolder.mCutline.setVisibility(View.GONE);
		} else {
			specialTopicHolder.mCutline.setVisibility(View.VISIBLE);
		}
		
		String couponFlag = mSpecialTopicList.get(position).getCouponFlag();
		// couponFlag is checked for null first; only the exact string "1" shows the corner mark.
		if (couponFlag != null && couponFlag.equals("1")) {
			specialTopicHolder.cornerMark.setVisibility(View.VISIBLE);
		} else {
			specialTopicHolder.cornerMark.setVisibility(View.GONE);
		}

        /*
		 * vipFlag : 会员标志，为1时显示vip标识
		 */
		if(mSpecialTopicList.get(position).getVipFlag() == 1){
			specialTopicHolder.mVipFlag.setVisibility(View.VISIBLE);
		}else{
			specialTopicHolder.mVipFlag.setVisibility(View.GONE);
		}
	}

    @Override
    public int getItemCount() {
        return mSpecialTopicList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class SpecialTopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView mTvSpecialTopicName;
        public ImageView mIvSpecialTopicImage;
        public ImageView cornerMark;
		public ImageView mVipFlag;
        public View mCutline;
        public SpecialTopic topic;
        public SpecialTopicItemClickListener mSpecialTopicClickListener;

        public SpecialTopicHolder(View itemView, SpecialTopicItemClickListener specialTopicClickListener) {
            super(itemView);
            mTvSpecialTopicName = (TextView)itemView.findViewById(R.id.tv_special_topic_name);
            mIvSpecialTopicImage = (ImageView)itemView.findViewById(R.id.iv_special_topic_pic);
            cornerMark = (ImageView)itemView.findViewById(R.id.cornerMark);
			mVipFlag = (ImageView) itemView.findViewById(R.id.iv_vip_flag);
            mCutline = itemView.findViewById(R.id.view_cut_line2);
            mSpecialTopicClickListener = specialTopicClickListener;
            // Only the cover image is clickable, not the whole row.
            mIvSpecialTopicImage.setOnClickListener(this);
        }
        
        @Override
		public void onClick(View v) {
        	if (MoreClickPreventUtil.isDoubleClick()) {
				return;
			}
        	// A tap before any bind, or with no listener set, does nothing.
        	if (topic != null && mSpecialTopicClickListener != null) {
        		mSpecialTopicClickListener.onSpecialTopicItemClick(topic);
        	}
		}

        public void setTopic(SpecialTopic topic) {
            this.topic = topic;
        }
    }

    public void setSpecialTopicClickListener(SpecialTopicItemClickListener specialTopicClickListener) {
    	mSpecialTopicClickListener = specialTopicClickListener;
    }
    
}
