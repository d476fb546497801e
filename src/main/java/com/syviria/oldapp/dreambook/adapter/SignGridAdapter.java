/*
 * Fills a grid of daily sign-in cells from a list of SignModel, styling each cell by comparing its
 * index with signDayNum. Cells below that count are signed, the cell equal to it is today, and
 * later cells are pending. getView reuses the SignItemHolder kept in a recycled view's tag, or
 * stores a new one on a fresh view. It then sets the day label, background image, text colour,
 * check icon, reward text and VIP icon.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.personal.SignModel;

import java.util.List;

/**
 * 签到适配器<br>
 */
public class SignGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<SignModel> signDataList;
	/**
	 * Every index comparison in getView reads this count, including the label of index 7.
	 */
	private int signDayNum; // 已经签到的天数

	
	public SignGridAdapter(List<SignModel> signDataList, Context mContext,
			int signDayNum) {
		super();
		this.signDataList = signDataList;
		this.mContext = mContext;
		this.signDayNum = signDayNum;
	}

	@Override
	public int getCount() {
		return signDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return signDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder, and so a newly inflated cell, is built on each call; for a recycled view
		// it is replaced by the holder from the tag, so the recycled view is the one returned.
		SignItemHolder mHolder = new SignItemHolder();

		if (convertView == null) {
			convertView = mHolder.getmItemView();
			convertView.setTag(mHolder);
		} else {
			mHolder = (SignItemHolder) convertView.getTag();
		}

		SignModel signModel = signDataList.get(position);
		mHolder.day.setText("第" + signModel.getSignDay() + "天");

		// 第8个格子显示连续签到提示语
		if (position == 7) {
			// A signDayNum of 120 shows "121天", 10 shows "连续11天" and 7 shows "连续8天"; any value
			// from 0 to 6 shows the literal "连续N天".
			if (signDayNum > 99) {
				mHolder.day.setText((signDayNum + 1) + "天");
			} else if (signDayNum < 100 && signDayNum > 6) {
				mHolder.day.setText("连续" + (signDayNum + 1) + "天");
			} else {
				mHolder.day.setText("连续N天");
			}
		}

		// Skipping index 7 keeps its streak text when today lands on the eighth cell.
		if (position == signDayNum && position != 7) {
			mHolder.day.setText("今天");
		}

		// With signDayNum 3, cells 0 to 2 get the signed look and the check icon, cell 3 is today,
		// and cells 4 onward are pending. Both other branches hide the icon, so a recycled view
		// that had it visible is reset.
		if (position < signDayNum) {
			// 签到后，元素的背景色
			setItemBg(mHolder.signBg, signModel, R.drawable.bg_sign_item, true);
			mHolder.hasSignIcon.setVisibility(View.VISIBLE);
			mHolder.day.setTextColor(Color.parseColor("#ffb700"));
		} else {
			if (position == signDayNum) {
				// 今天的格子显示深黄色
				setItemBg(mHolder.signBg, signModel, R.drawable.bg_sign_item,
						true);
				mHolder.day.setTextColor(Color.parseColor("#ffb700"));
			} else {
				// 还没到签到日的背景
				setItemBg(mHolder.signBg, signModel, R.drawable.bg_notimeto,
						false);
				mHolder.day.setTextColor(Color.parseColor("#a8a8a8"));
			}
			mHolder.hasSignIcon.setVisibility(View.GONE);
		}

		// Types 1 to 3 show the award name; any other type, 0 included, shows "+" followed by the
		// coin count.
		if (signModel.getType() < 4 && signModel.getType() > 0) {
			mHolder.coinNum.setText(signModel.getAwardName());
		} else {
			mHolder.coinNum.setText("+" + signModel.getCoinNum());
		}

		/*
		 * vipFlag : 会员标志，为1时显示vip图标
		 */
		if(signModel.getVipFlag() == 1){
			mHolder.vipIcon.setVisibility(View.VISIBLE);
		}else{
			mHolder.vipIcon.setVisibility(View.GONE);
		}
		return mHolder.getmItemView();
	}

	/**
	 * 为签到的每个元素设置背景<br>
	 */
	private void setItemBg(final ImageView imageView, SignModel signModel,
			int resID, boolean isSignedBg) {

		if (isSignedBg == true) {
			LoadImageHelper.loadURLImage(imageView,
					signModel.getAwardImage(), resID);
		} else {
			LoadImageHelper.loadURLImage(imageView,
					signModel.getNoSignAwardImage(), resID);
		}
	}

	/**
	 * 自定义类，签到子元素的内部类
	 * */
	class SignItemHolder {
		View mItemView;
		ImageView vipIcon; // vip icon
		ImageView hasSignIcon; // sign成功标志
		RelativeLayout itemBg; // 元素大背景
		TextView coinNum; // 金币数量或奖励名称
		TextView day; // 第几天
		ImageView signBg;

		public SignItemHolder() {

			mItemView = View.inflate(mContext, R.layout.sign_new_item, null);
			vipIcon = (ImageView) mItemView.findViewById(R.id.sn_vip_icon);
			hasSignIcon = (ImageView) mItemView
					.findViewById(R.id.sn_have_sign_icon);
			itemBg = (RelativeLayout) mItemView.findViewById(R.id.sn_sign_bg);
			coinNum = (TextView) mItemView.findViewById(R.id.sn_icon_num);
			day = (TextView) mItemView.findViewById(R.id.sn_day);
			signBg = (ImageView) mItemView.findViewById(R.id.sign_bg);
		}

		public View getmItemView() {
			return mItemView;
		}
	}
}
