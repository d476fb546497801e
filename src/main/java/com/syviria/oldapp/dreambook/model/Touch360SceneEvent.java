/*
 * Carries a touch event in a 360 scene, with an action id and a Vector2D position, and builds its
 * key from the event type and action id.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

/**
 * 360场景触控事件
 */
public class Touch360SceneEvent extends BaseEvent {

	
	private String mActionID = null;
	private Vector2D mPosition = null;
	
	public String getActionID() {
		return mActionID;
	}
	public void setActionID(String actionID) {
		this.mActionID = actionID;
	}
	@Override
	public void setEventKeyID() {
		// Joins the event type and action id with "+". For example, type A with action 7 gives
		// "A+7", and a null action gives "A+null". The position is not part of the key, so two
		// events that differ only in position share a key.
		mEventKeyID = mEventType + "+" + mActionID;
	}


	// For Debug
	@Override
	public void print() {

		super.print();
		// The position is logged through string concatenation, so a null position prints as
		// "null".
		Log.v("DreamBook", "mActionID:" + mActionID + "|mPosition:" + mPosition);
	}


	public Vector2D getPosition() {
		return mPosition;
	}


	public void setPosition(Vector2D position) {
		this.mPosition = position;
	}


}
