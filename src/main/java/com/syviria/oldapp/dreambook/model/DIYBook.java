/*
 * Data holder for a user-created picture book: name, cover URL, author, publisher, file list, tags
 * and download progress. setBookStatus is the only setter with side effects; it derives the load
 * state, the unload flag and the displayed reason from the status code. The cover URL is stored
 * only in encoded form, and the under-cause text starts from a string resource, so building an
 * instance needs UiUtils resources to be available.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.UiUtils;

/**
 * 创建的绘本的实体类
 *
 */
public class DIYBook {

	private String mBookListID;
	private String mBookFileList;
	private String mBookName;
	private String mBookSize;
	private String mBookCoverURL;
	private String mBookAuthor;
	private String mBookDesc;
	private String mBookCreateTime;
	private String mBookGUID = null;
	private String mBookPublisherID = null;
	private String mBookPublisherName = null; ///绘本发布人的显示名称
	/**
	 * Starts at -1, and setBookStatus also changes it for statuses 1 and 2.
	 */
	private int loadState = -1;// 下载状态
	private float downloadPercent = 0.00F;
	private String mBookTagList = "10000";
	private int mBookStatus = 0;  // 绘本上下架或授权情况
	
	private int existence_state = 2;//绘本的存在状态
	private int mLoadType = 1; ///绘本的下载类型
	
	// 绘本未上架的原因
	private String mBookUnderCause = UiUtils.getResources().getString(R.string.str_under_cause);
	private boolean hasUnload = false; // 绘本是否被上下架
	/**
	 * Defaults to true, and only setHasRead changes it.
	 */
	private boolean hasRead = true; //用于标识是否需要前往阅读
	
	public String getBookName() {
		return mBookName;
	}
	public void setBookName(String mBookName) {
		this.mBookName = mBookName;
	}
	public String getBookSize() {
		return mBookSize;
	}
	public void setBookSize(String mBookSize) {
		this.mBookSize = mBookSize;
	}
	public String getBookCoverURL() {
		return mBookCoverURL;
	}
	/**
	 * Stores MethodUtil's encoded form of the argument, not the raw string, so getBookCoverURL
	 * returns the encoded URL.
	 */
	public void setBookCoverURL(String mBookCoverURL) {
		this.mBookCoverURL = MethodUtil.getInstance().encode(mBookCoverURL);
	}
	public String getBookDesc() {
		return mBookDesc;
	}
	public void setBookDesc(String mBookDesc) {
		this.mBookDesc = mBookDesc;
	}
	public String getBookAuthor() {
		return mBookAuthor;
	}
	public void setBookAuthor(String mBookAuthor) {
		this.mBookAuthor = mBookAuthor;
	}
	public String getBookCreateTime() {
		return mBookCreateTime;
	}
	public void setBookCreateTime(String mBookCreateTime) {
		this.mBookCreateTime = mBookCreateTime;
	}
	public int getLoadState() {
		return loadState;
	}
	public void setLoadState(int loadState) {
		this.loadState = loadState;
	}
	public float getDownloadPercent() {
		return downloadPercent;
	}
	public void setDownloadPercent(float downloadPercent) {
		this.downloadPercent = downloadPercent;
	}
	public String getBookTagList() {
		return mBookTagList;
	}
	public void setBookTagList(String mBookTagList) {
		this.mBookTagList = mBookTagList;
	}
	public String getBookListID() {
		return mBookListID;
	}
	public void setBookListID(String mBookListID) {
		this.mBookListID = mBookListID;
	}
	
	public int getExistence_state() {
		return existence_state;
	}
	public void setExistence_state(int existence_state) {
		this.existence_state = existence_state;
	}
	
	public int getLoadType() {
		return mLoadType;
	}
	
	public void setLoadType(int loadType) {
		this.mLoadType = loadType;
	}
	/**
	 * Changed by setBookStatus as well as by setHasUnload, so a later status update can override a
	 * direct setting.
	 */
	public boolean hasUnload() {
		return hasUnload;
	}
	public void setHasUnload(boolean hasUnload) {
		this.hasUnload = hasUnload;
	}
	public String getBookGUID() {
		return mBookGUID;
	}
	public void setBookGUID(String mBookGUID) {
		this.mBookGUID = mBookGUID;
	}
	public String getBookPublisherName() {
		return mBookPublisherName;
	}
	public void setBookPublisherName(String mBookPublisherName) {
		this.mBookPublisherName = mBookPublisherName;
	}
	public String getBookFileList() {
		return mBookFileList;
	}
	public void setBookFileList(String mBookFileList) {
		this.mBookFileList = mBookFileList;
	}

	public int getBookStatus() {
		return mBookStatus;
	}
	/**
	 * Stores the status and then acts on it. Status 1 sets loadState to 3 and clears hasUnload.
	 * Status 2 sets loadState to -4 and clears hasUnload. Status 3 sets hasUnload and replaces the
	 * under cause with the under_cause string. Status 0 sets hasUnload only. Any other value
	 * changes only mBookStatus, and for 0 and 3 loadState keeps its previous value.
	 */
	public void setBookStatus(int mBookStatus) {
		this.mBookStatus = mBookStatus;
		switch (mBookStatus) {
			case 1:
				setLoadState(3);

				setHasUnload(false);
				break;

			case 2:
				setLoadState(-4);
				setHasUnload(false);
				break;

			case 3:
				setHasUnload(true);
				setBookUnderCause(UiUtils.getResources().getString(R.string.under_cause));
				break;

			case 0:
				setHasUnload(true);
				break;
		}
	}
	public String getBookUnderCause() {
		return mBookUnderCause;
	}
	//能传就传，不能传就算了
	public void setBookUnderCause(String mBookUnderCause) {
		// Null or empty input is ignored, so the previous cause is kept; at first that is the
		// str_under_cause text.
		if (!TextUtils.isEmpty(mBookUnderCause)) {
			this.mBookUnderCause = mBookUnderCause;
		}
	}
	public String getBookPublisherID() {
		return mBookPublisherID;
	}
	public void setBookPublisherID(String mBookPublisherID) {
		this.mBookPublisherID = mBookPublisherID;
	}
	public boolean hasRead() {
		return hasRead;
	}
	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}
}
