/*
 * Represents an audio action that asks its host Context, through ARInterface, to play it or stop
 * it. It also carries the audio id, the loop flag, the start and end times and the local resource
 * path for the player to read.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;
import android.util.Log;

import com.syviria.oldapp.dreambook.activity.BaseARActivity;

public class Audio extends BaseAction {

	private String mAudioID = null;

	private boolean mIsLoop = false;// 是否循环播放

	private String mResourcePath = null; // 本地资源路径

	private float mStartTime = 0; // 起始时间
	private float mEndTime = -1;// 终止时间
	private boolean mFromTrackEvent = false; // 是否由激活动作Marker而触发的 重播。

	@Override
	public void responseEvent() {
		// 播放
		if (mContext instanceof ARInterface) {
			((ARInterface) mContext).playAudio(this);
		}
	}

	/**
	 * Audio triggered by a track event is stopped only when the Context is a BaseARActivity. Other
	 * audio is stopped when the Context implements ARInterface. In both cases stopAudio is called
	 * with true, and a Context that matches neither check gets no call.
	 */
	@Override
	public void noResponseEvent() {
		// 停止
		boolean playerStated = false;
		if (!TextUtils.isEmpty(mID)) {
			if (mContext instanceof BaseARActivity) {
				playerStated = true;
			}
		}

		if (mFromTrackEvent) {
			if (mContext instanceof BaseARActivity) {
				((ARInterface) mContext).stopAudio(true);
			}
		} else {
			if (mContext instanceof ARInterface) {

				((ARInterface) mContext).stopAudio(true);
			}
		}
	}

	public String getAudioID() {
		return mAudioID;
	}

	public void setAudioID(String audioID) {
		mAudioID = audioID;
	}

	public boolean isLoop() {
		return mIsLoop;
	}

	public void setIsLoop(boolean isLoop) {
		mIsLoop = isLoop;
	}

	public String getResourcePath() {
		return mResourcePath;
	}

	public void setResourcePath(String mResourcePath) {
		this.mResourcePath = mResourcePath;
	}

	/**
	 * Negative start times are clamped to 0, so -2.5 becomes 0. The end time is stored exactly as
	 * given and defaults to -1.
	 */
	public void setStartTime(float time) {
		if (time < 0) {
			mStartTime = 0;
		} else {
			mStartTime = time;
		}
	}

	public float getStartTime() {
		return mStartTime;
	}

	public void setEndTime(float endTime) {
		mEndTime = endTime;
	}

	public float getEndTime() {
		return mEndTime;
	}

	/**
	 * Joins the action id and the audio id with a plus sign, so "p1" and "a7" give "p1+a7". An
	 * unset part appears as "null".
	 */
	public String getUniqueAudioID() {
		return mID + "+" + mAudioID;
	}

	public boolean isFromTrackEvent() {
		return mFromTrackEvent;
	}

	public void setFromTrackEvent(boolean fromTrackEvent) {
		mFromTrackEvent = fromTrackEvent;
	}

	@Override
	public void print() {
		super.print();
		Log.v("DreamBook","mAudioID:" + mAudioID + "|mIsLoop:" + mIsLoop
		+ "|mStartTime:" + mStartTime + "|mEndTime:" + mEndTime);
	}
}
