/*
 * Carries a touch on a model and builds a key from the event type, action id and collider name.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

public class TouchModelEvent extends BaseEvent {
	
	private String mActionID = null;
	private String mColliderName = null;
	
	public String getActionID() {
		return mActionID;
	}
	public void setActionID(String actionID) {
		this.mActionID = actionID;
	}	
	
	public String getColliderName() {
		return mColliderName;
	}
	public void setColliderName(String colliderName) {
		this.mColliderName = colliderName;
	}
	@Override
	public void setEventKeyID() {
		// Adds the collider name as a third part. For example, type A, action 7 and collider head
		// give "A+7+head", so the same action on different colliders gets different keys.
		mEventKeyID = mEventType + "+" + mActionID 
					+ "+" + mColliderName;

	}
	
	// For Debug
	@Override
	public void print() {

		super.print();
		// Logs only the action id, and the collider name is not printed.
		Log.v("DreamBook", "mActionID:" + mActionID );

	}		
}
