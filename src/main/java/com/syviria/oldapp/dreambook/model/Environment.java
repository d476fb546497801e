/*
 * Keeps configuration values for callers: the middle page image ID, the book mode, and a set of
 * string-coded switches whose defaults are given at declaration. Callers change them through
 * setters. setBookModeType turns an integer into one of two mode constants. clear returns only the
 * mode and the image ID to a reset state and leaves the string switches as they were. print logs
 * just the image ID under the DreamBook tag.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

/**
 * 环境配置
 */
public class Environment {

    // 中间页ID
    private String mPreviewPageImageID = "";
    // 绘本模式
    private MXRConstant.BOOK_MODE_TYPE mBookModeType = MXRConstant.BOOK_MODE_TYPE.OLD_BOOK;
	private String trackMode = "1";//追踪模式
	private String templateID;//模板初始化是否成功
	private String modelSwitching = "0";//绘本模式是否切换 0:不切换 1:切换
	private String promptType = "0";//提示方式（有语音，有字幕）
	private String recognitionType = "0";//识别方式
	private String card4DType = "0";//4D卡类型（3D，2D）
	private String existModel = "1";//测试2.0 3.0的特征库是否存在
    private String continuousScan = "0"; // 0：不循环 1：循环
	private String mProgressbar = "0"; // 2D 4D加载方式 精细绘本跳到兑换页 0：有进度条 1：无进度条

	public String getPreviewPageImageID() {
        return mPreviewPageImageID;
    }

    public void setPreviewPageImageID(String imageID) {
        mPreviewPageImageID = imageID;
    }

    public MXRConstant.BOOK_MODE_TYPE getBookModeType() {
        return mBookModeType;
    }

    /**
     * Only the value 1 selects NEW_BOOK; any other number, for example 0, 2 or -1, falls back to
     * OLD_BOOK, matching the declared default.
     */
    public void setBookModeType(int type) {
        if (type != 1)
            mBookModeType = MXRConstant.BOOK_MODE_TYPE.OLD_BOOK;
        else
            mBookModeType = MXRConstant.BOOK_MODE_TYPE.NEW_BOOK;
    }
    
    /**
     * Resets the mode to OLD_BOOK but sets the image ID to null rather than the empty string it
     * starts with, so getPreviewPageImageID can return null after this; the tracking, prompt, scan
     * and other switches are untouched.
     */
    public void clear() { 
        mBookModeType = MXRConstant.BOOK_MODE_TYPE.OLD_BOOK;
        mPreviewPageImageID = null;
    }

    /**
     * Logs only the preview image ID at verbose level; none of the other settings are printed.
     */
    public void print() {

        Log.v("DreamBook", "mPreviewPageImageID:" + mPreviewPageImageID);

    }

	public String getTrackMode() {
		return trackMode;
	}

	public void setTrackMode(String trackMode) {
		this.trackMode = trackMode;
	}

	public String getTemplateID() {
		return templateID;
	}

	public void setTemplateID(String templateID) {
		this.templateID = templateID;
	}

	public String getModelSwitching() {
		return modelSwitching;
	}

	public void setModelSwitching(String modelSwitching) {
		this.modelSwitching = modelSwitching;
	}

	public String getPromptType() {
		return promptType;
	}

	public void setPromptType(String promptType) {
		this.promptType = promptType;
	}

    public String getRecognitionType() {
		return recognitionType;
	}

	public void setRecognitionType(String recognitionType) {
		this.recognitionType = recognitionType;
	}

	public String getCard4DType() {
		return card4DType;
	}

	public void setCard4DType(String card4DType) {
		this.card4DType = card4DType;
	}

	public void setExistModel(String exist) {
		existModel = exist;
	}

	public String getExistModel() {
		return existModel;
	}

    public String getContinuousScan() {
		return continuousScan;
	}

    public void setContinuousScan(String continuousScan) {
		this.continuousScan = continuousScan;
	}

	public String getProgressBar() {
		return mProgressbar;
	}

	public void setProgressBar(String progressbar) {
		mProgressbar = progressbar;
	}
}
