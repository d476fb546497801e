/*
 * Holds one advertisement's id, title, introduction, icon, background and link data, plus a type
 * decoded from a numeric string. Only setAdvertisingType does more than store its argument.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

public class Advertising{
	private String mAdvertisingID;
	private String mAdvertisingTitle;// 广告标题
	private String mAdvertisingIntroduction;// 广告介绍
	private String mAdvertisingIcon;// 广告图标
	private String mAdvertisingBackground;// 广告背景
	/**
	 * Starts as UN_KNOW and keeps that value until setAdvertisingType receives "1" or "2".
	 */
	private MXRConstant.AD_TYPE mAdType = MXRConstant.AD_TYPE.UN_KNOW;// 广告类型
	private String mAdvertisingLinkData;// 链接数据内容

	public void setAdvertisingId(String advertisingID) {
		mAdvertisingID = advertisingID;
	}
	
	public String getAdvertisingTitle() {
		return mAdvertisingTitle;
	}

	public void setAdvertisingTitle(String mAdvertisingTitle) {
		this.mAdvertisingTitle = mAdvertisingTitle;
	}

	public String getAdvertisingIntroduction() {
		return mAdvertisingIntroduction;
	}

	public void setAdvertisingIntroduction(String mAdvertisingIntroduction) {
		this.mAdvertisingIntroduction = mAdvertisingIntroduction;
	}

	public String getAdvertisingIcon() {
		return mAdvertisingIcon;
	}

	public void setAdvertisingIcon(String mAdvertisingIcon) {
		this.mAdvertisingIcon = mAdvertisingIcon;
	}

	public String getAdvertisingBackground() {
		return mAdvertisingBackground;
	}

	public void setAdvertisingBackground(String mAdvertisingBackground) {
		this.mAdvertisingBackground = mAdvertisingBackground;
	}

	public MXRConstant.AD_TYPE getAdvertisingType() {
		return mAdType;
	}

	/**
	 * Maps "1" to WEBSITE and "2" to APP; any other digit string leaves the current type as it is.
	 * An empty string passes isDigitsOnly but makes parseInt throw, as does a digit string too
	 * large for an int. Both exceptions are swallowed by the catch, so the type does not change.
	 */
	public void setAdvertisingType(String adType) {
		if (!TextUtils.isDigitsOnly(adType)) {
			return;
		}
		try {
			
			int type = Integer.parseInt(adType);

			switch (type) {
			case 1:
				mAdType = MXRConstant.AD_TYPE.WEBSITE;
				break;
			case 2:
				mAdType = MXRConstant.AD_TYPE.APP;
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}

	}

	public String getAdvertisingLinkData() {
		return mAdvertisingLinkData;
	}

	public void setAdvertisingLinkData(String mAdvertisingLinkData) {
		this.mAdvertisingLinkData = mAdvertisingLinkData;
	}

}
