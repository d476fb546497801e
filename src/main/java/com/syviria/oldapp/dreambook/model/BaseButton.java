/*
 * Represents a button action that adds an image id, a correct-answer flag and a button type to
 * BaseAction. print extends the base log line with the image id and the answer flag.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

public class BaseButton extends BaseAction {

	/**
	 * mButtonType starts as BUTTON_TYPE_NORMAL (0). setButtonType accepts any int without checking
	 * it against these constants.
	 */
	public static int BUTTON_TYPE_NORMAL = 0;// 普通按钮
	public static int BUTTON_TYPE_XIAO_MENG = 1;// 小萌按钮

	protected String mImageID = null;
	// 是否为正确答案
	protected boolean mIsAnswer = false;
	private int mButtonType = BUTTON_TYPE_NORMAL;

	public String getImageID() {
		return mImageID;
	}

	public void setImageID(String imageID) {
		mImageID = imageID;
	}

	public boolean isAnswer() {
		return mIsAnswer;
	}

	public void setIsAnswer(boolean isAnswer) {
		mIsAnswer = isAnswer;
	}
	
	@Override
	public void print() {
		super.print();
		Log.v("DreamBook","mImageID:" + mImageID + "|mIsAnswer:" + mIsAnswer);
	}

	public int getButtonType() {
		return mButtonType;
	}

	public void setButtonType(int nButtonType) {
		mButtonType = nButtonType;
	}

}
