/*
 * Carries a button touch event and builds its key from the event type and action id.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

public class TouchButtonEvent extends BaseEvent {

	
	private String mActionID = null;

	
	public String getActionID() {
		return mActionID;
	}
	public void setActionID(String actionID) {
		this.mActionID = actionID;
	}
	@Override
	public void setEventKeyID() {
		// Joins the event type and action id with "+", so a null action id becomes the text "null"
		// in the key.
		mEventKeyID = mEventType + "+" + mActionID;
	}


	// For Debug
	@Override
	public void print() {

		super.print();
		Log.v("DreamBook", "mActionID:" + mActionID );
	}	
	
}
