/*
 * Carries a touch on a button zone and builds its key from the event type and action id.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

/**
 * 按钮区域点击事件
 */
public class TouchButtonZoneEvent extends BaseEvent {

	
	private String mActionID = null;

	
	public String getActionID() {
		return mActionID;
	}
	public void setActionID(String actionID) {
		this.mActionID = actionID;
	}
	@Override
	public void setEventKeyID() {
		// Joins the event type and action id with "+". Events with the same type and action get
		// the same key.
		mEventKeyID = mEventType + "+" + mActionID;
	}


	// For Debug
	@Override
	public void print() {

		super.print();
		Log.v("DreamBook", "mActionID:" + mActionID );
	}	
	
}
