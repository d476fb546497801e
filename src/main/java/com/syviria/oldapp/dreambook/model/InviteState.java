/*
 * Holds one int invite state. The three constants name the results, but neither the constructor
 * nor the setter rejects other values.
 */
package com.syviria.oldapp.dreambook.model;

public class InviteState {
	public final static int INVITE_SUCCESS = 1;
	public final static int WITHOUT_INVITE = 2;
	public final static int INVITE_FAILED = 3;

	private int mInviteState;

	public InviteState(int inviteState) {
		mInviteState = inviteState;
	}

	public int getInviteState() {
		return mInviteState;
	}

	public void setInviteState(int inviteState) {
		mInviteState = inviteState;
	}
}
