/*
 * Pairs a book guid with an update state; the state starts at STATE_NONE.
 */
package com.syviria.oldapp.dreambook.model;

public class ShelfUpdate {

	public static final int STATE_NONE = 0;
	public static final int STATE_SUCCESS = 1;
	/**
	 * This constant is private, so callers outside the class must pass 2 directly. The constructor
	 * and setUpdateState accept any int without checking it.
	 */
	private static final int STATE_FAIL = 2;

	private String mBookGuid = null;
	private int mUpdateState = STATE_NONE;

	public ShelfUpdate() {
		
	}
	public ShelfUpdate(String bookGuid, int updateState) {
		this.mBookGuid = bookGuid;
		this.mUpdateState = updateState;
	}
	
	public String getBookGuid() {
		return mBookGuid;
	}

	public void setBookGuid(String bookGuid) {
		this.mBookGuid = bookGuid;
	}

	public int getUpdateState() {
		return mUpdateState;
	}

	public void setUpdateState(int updateState) {
		this.mUpdateState = updateState;
	}
}
