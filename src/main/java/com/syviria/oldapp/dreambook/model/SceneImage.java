/*
 * A scene action that, when triggered, sends the AR activity to its online view with the panorama
 * path taken from mActionID. print also logs the action's audio and image ids.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

import com.syviria.oldapp.dreambook.activity.BaseARActivity;

public class SceneImage extends BaseAction {
	/**
	 * Both ids default to empty strings, so print shows blanks rather than null.
	 */
	private String mAudioID = "";
	private String mImageID = "";
	private Audio mAudio = null;// 音频动作
	private Image2D mImage = null;// 图片动作
	private String mActionID = null;
	public void setAudioID(String audioID) {
		mAudioID = audioID;
	}

	public void setImageID(String imageID) {
		mImageID = imageID;
	}

	public String getActionID() {
		return mActionID;
	}

	public void setActionID(String value) {
		mActionID = value;
	}

	public SceneImage() {

	}

	@Override
	public void responseEvent() {
		super.responseEvent();
		if (mContext instanceof BaseARActivity) {
			((BaseARActivity) mContext).setPanoramaPath(mActionID);
			((BaseARActivity) mContext).setIsFromExplore(false);
			((BaseARActivity) mContext).goOnlineFragment();
		}
	}

	@Override
	public void noResponseEvent() {
		super.noResponseEvent();
	}

	@Override
	public void print() {
		super.print();
		Log.v("DreamBook", "mAudioID:" + mAudioID + "|mImageID:" + mImageID);
	}
}
