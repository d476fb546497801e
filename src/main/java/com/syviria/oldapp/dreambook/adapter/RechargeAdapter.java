/*
 * Presents recharge price options, each cell showing the coin count, the price and, when offered,
 * a bonus label. A cell's horizontal placement follows its position modulo 3, and its diamond
 * background follows its position. Both are chosen only when a view is inflated, so a reused view
 * keeps the placement and background of the position it was created for. The bonus label depends
 * on the static RechargeActivity.mIsRechargeActivity flag as read at bind time.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.model.CoinPrice;
import com.syviria.oldapp.dreambook.util.DensityUtil;

import java.util.ArrayList;

public class RechargeAdapter extends BaseAdapter{
	
	private static class ViewHolder{
		private TextView mMxbView;
		private TextView mRmbView;
		private TextView     mSuperActivity;
		private RelativeLayout rl_All;
		private RelativeLayout rl_bg;
	}
	
	private ArrayList<CoinPrice> mCoinPrices;

	public RechargeAdapter(ArrayList<CoinPrice> coinPrices){
		this.mCoinPrices = coinPrices;
	}
	@Override
	public int getCount() {
		// The size is read directly, so the list given to the constructor must not be null.
		return mCoinPrices.size();
	}

	@Override
	public Object getItem(int position) {
		return mCoinPrices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_item, parent, false);
			holder = new ViewHolder();
			holder.mMxbView = (TextView) convertView.findViewById(R.id.mxb_view);
			holder.mRmbView = (TextView) convertView.findViewById(R.id.rmb_view);
			holder.rl_bg=(RelativeLayout)convertView.findViewById(R.id.rl_bg);
			holder.mSuperActivity = (TextView) convertView.findViewById(R.id.super_textview);
			holder.mSuperActivity.setVisibility(View.VISIBLE);
			// Every cell background is 98 by 118 dp, converted to pixels for the current density.
			RelativeLayout.LayoutParams rl_bgParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(convertView.getContext(),98),
					DensityUtil.dip2px(convertView.getContext(),118));
			// Cycles left, centre, right across every three positions. For example, position 4
			// gives rem 1 and is centred, and position 5 gives rem 2 and is aligned right.
			int rem = position%3;
			if(rem == 0){
				rl_bgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}else if (rem==1){
				rl_bgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}else if (rem==2){
				rl_bgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    }
		    holder.rl_bg.setLayoutParams(rl_bgParams);
		    
		    // Positions 0 to 4 take diamond images 1 to 5, and every later position reuses image
		    // 5.
		    if(position==0){
		    	holder.rl_bg.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.img_diamondicon1));
			}else if (position==1) {
				holder.rl_bg.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.img_diamondicon2));
			}else if (position==2) {
				holder.rl_bg.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.img_diamondicon3));
			}else if (position==3) {
				holder.rl_bg.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.img_diamondicon4));
			}else if (position==4) {
				holder.rl_bg.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.img_diamondicon5));
			}else{
				holder.rl_bg.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.img_diamondicon5));
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		CoinPrice coinPrice = mCoinPrices.get(position);
		// Appending an empty string passes the values as text. If a value is an int, this keeps
		// TextView from treating it as a string resource id.
		holder.mMxbView.setText(coinPrice.getOriginalCoinNum()+"");
		holder.mRmbView.setText(coinPrice.getCoinPrice()+"");
		
		// The label shows only while the flag is set and the coupon total is non-zero, reading for
		// example present string + 50 + diamond string. INVISIBLE keeps the label's space, so
		// cells stay the same height.
		if(RechargeActivity.mIsRechargeActivity && coinPrice.getCouponTotal() != 0){
	        holder.mSuperActivity.setVisibility(View.VISIBLE);
	        holder.mSuperActivity.setText(MainApplication.getApplication().getResources().getString(R.string.present) + coinPrice.getCouponTotal() +MainApplication.getApplication().getResources().getString(R.string.diamond)
	        		    );
		}else {
	        holder.mSuperActivity.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

}
