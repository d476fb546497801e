package com.syviria.oldapp.dreambook.model;

import android.util.Log;

/**
 *PPT Action
 */
public class PPT extends BaseAction {

	private String mPPTID;
	private String mShowStyle;
	private String mLinkedResources;
	private String mMarkerID;

	/**
	 * mShowStyle starts as an empty string, while the ID, resource and marker fields start as null
	 * until set.
	 */
	public PPT(){
		mPPTID = null;
		mShowStyle = "";
		mLinkedResources = null;
		mMarkerID = null;
	}
	/**
	 * @return the mPPTID
	 */
	public String getmPPTID() {
		return mPPTID;
	}
	/**
	 * @param mPPTID the mPPTID to set
	 */
	public void setmPPTID(String mPPTID) {
		this.mPPTID = mPPTID;
	}
	/**
	 * @return the mShowStyle
	 */
	public String getShowStyle() {
		return mShowStyle;
	}
	/**
	 * @param mShowStyle the mShowStyle to set
	 */
	public void setShowStyle(String mShowStyle) {
		this.mShowStyle = mShowStyle;
	}
	/**
	 * @return the mLinkedResources
	 */
	public String getLinkedResources() {
		return mLinkedResources;
	}
	/**
	 * @param mLinkedResources the mLinkedResources to set
	 */
	public void setLinkedResources(String mLinkedResources) {
		this.mLinkedResources = mLinkedResources;
	}
	/**
	 * @return the mMarkerID
	 */
	public String getMarkerID() {
		return mMarkerID;
	}
	/**
	 * @param mMarkerID the mMarkerID to set
	 */
	public void setMarkerID(String mMarkerID) {
		this.mMarkerID = mMarkerID;
	}
	@Override
	public void responseEvent() {
		// showPPT is called only when the context implements ARInterface. For any other context
		// the event is ignored.
		if (mContext instanceof ARInterface) {
			((ARInterface)mContext).showPPT(this);
		}
	}
	@Override
	public void noResponseEvent() {
	}
	@Override
	public void print(){
		super.print();
		// Logs every field under the "DreamBook" tag after the base class fields.
		Log.v("DreamBook","mPPTID:"+mPPTID + "|mShowStyle:"+mShowStyle+"|mLinkedResources:"+mLinkedResources+"|mMarkerID:"+mMarkerID);
	}
}
