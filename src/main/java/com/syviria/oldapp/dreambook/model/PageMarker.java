package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

public class PageMarker {
	
	private String mURL;
	private int mNum;
	private String mID;

	
	public PageMarker(){
		mURL = "";
		mNum = 0;
		mID = null;
	
	}
	/**
	 * @return the mURL
	 */
	public String getURL(String dir_name) {
		// The prefix is skipped when the URL already contains APP_ROOT_PATH + dir_name, so a
		// stored full path is not prefixed twice. With the default "" URL, only the prefix comes
		// back.
		if(mURL.contains(MXRConstant.APP_ROOT_PATH + dir_name)){
			return mURL;
		}
		return MXRConstant.APP_ROOT_PATH + dir_name +  mURL;
	}
	/**
	 * @param mURL the mURL to set
	 */
	public void setURL(String mURL) {
		this.mURL = mURL;
	}
	/**
	 * @return the mNum
	 */
	public int getNum() {
		return mNum;
	}
	/**
	 * @param mNum the mNum to set
	 */
	public void setNum(int mNum) {
		this.mNum = mNum;
	}
	/**
	 * @return the mID
	 */
	public String getmID() {
		return mID;
	}
	/**
	 * @param cmID the mID to set
	 */
	public void setmID(String cmID) {
		mID = cmID;
	}
	
}
