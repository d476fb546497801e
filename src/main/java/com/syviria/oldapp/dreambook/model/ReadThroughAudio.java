/*
 * Holds an audio id with a start and end time and writes all three to the log in print.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

public class ReadThroughAudio {
	private String mAudioID = null;
	private float mStartTime = 0f;
	private float mEndTime = -1f;

	public String getAudioID() {
		return mAudioID;
	}

	public void setAudioID(String mAudioID) {
		this.mAudioID = mAudioID;
	}

	public float getStartTime() {
		return mStartTime;
	}

	public void setStartTime(float mStartTime) {
		// Negative starts become 0, e.g. -1.5 is stored as 0; setEndTime has no such clamp, and
		// the end time defaults to -1.
		if (mStartTime < 0) {
			this.mStartTime = 0f;
		} else {
			this.mStartTime = mStartTime;
		}
	}

	public float getEndTime() {
		return mEndTime;
	}

	public void setEndTime(float mEndTime) {
		this.mEndTime = mEndTime;
	}

	public void print() {
		Log.v("DreamBook", "mAudioID:" + mAudioID + "|mStartTime:"
				+ mStartTime + "|mEndTime:" + mEndTime);
	}
}
