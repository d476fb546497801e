/*
 * Carries a tracking event for a marker and builds its key from the event type and marker id.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

public class TrackedEvent extends BaseEvent {
	
	private String mMarkerID = null;
	
	public String getMarkerID() {
		return mMarkerID;
	}

	public void setMarkerID(String markerID) {
		this.mMarkerID = markerID;
	}

	@Override
	public void setEventKeyID() {
		// Joins the event type and marker id with "+". For example, type T with marker m1 gives
		// "T+m1".
		mEventKeyID = mEventType + "+" + mMarkerID;
	}
	
	// For Debug
	@Override
	public void print() {

		super.print();
		Log.v("DreamBook", "mMarkerID:" + mMarkerID );

	}		
}
