/*
 * 3D model entry that extends BaseModel with a marker ID and two string settings for model type
 * and change state.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

public class CustomModel3D extends BaseModel {

    private String mMarkerID = null;
    public static final String CUSTOM_MODEL = "2";
    private String mCustomModelType;
    private String mCustomModelIsChange;
    public CustomModel3D() {};
    
    public String getMarkerID() {
    	return this.mMarkerID;
    }
    
    public void setMarkerID(String markerID) {
    	this.mMarkerID = markerID;
    }
    
	/**
	 * Shows the model by passing this object to the context's showModel, but only when the context
	 * inherited from BaseModel implements ARInterface; otherwise nothing happens.
	 */
	@Override
	public void responseEvent() {
		showModel();
	}

	@Override
	public void noResponseEvent() {
		hideModel();
	}
	
	/**
	 * Logs the base fields first, then the marker ID under the DreamBook tag.
	 */
	@Override
	public void print() {
		super.print();
		Log.v("DreamBook", "mMarkerID:" + mMarkerID);
	}
	
	private void showModel() {
		if (mContext instanceof ARInterface) {
			((ARInterface)mContext).showModel(this);
		}

	}
	
	private void hideModel() {
	}

	public String getCustomModelType() {
		return mCustomModelType;
	}

	public void setCustomModelType(String mCustomModelType) {
		this.mCustomModelType = mCustomModelType;
	}

	public String getCustomModelIsChange() {
		return mCustomModelIsChange;
	}

	public void setCustomModelIsChange(String mCustomModelIsChange) {
		this.mCustomModelIsChange = mCustomModelIsChange;
	}
}
