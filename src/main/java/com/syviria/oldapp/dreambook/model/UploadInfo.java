/*
 * Describes one file to upload: its path, the GUID of its book, its upload state, a DIY source and
 * the source content. All of these are plain fields with getters and setters. The path and GUID
 * start null, the state and source start 0, and the source content starts as an empty string.
 */
package com.syviria.oldapp.dreambook.model;

public class UploadInfo {
	/**
     * 上传文件的路径
     */
    private String mPath;
    /**
     * 上传文件的BookGUID
     */
    private String mBookGUID;
    /**
     * 此文件的上传状态
     */
    private int mLoadState;
	/** DIY来源 */
	private int mDiySource = 0;
	/**
	 * Starts as an empty string rather than null. setSourceContent(null) can still put null here.
	 */
	private String mSourceContent = "";
    
    public String getPath() {
		return mPath;
	}
	public void setPath(String path) {
		this.mPath = path;
	}
	public String getBookGUID() {
		return mBookGUID;
	}
	public void setBookGUID(String bookGUID) {
		this.mBookGUID = bookGUID;
	}
	public int getLoadState() {
		return mLoadState;
	}
	public void setLoadState(int loadState) {
		this.mLoadState = loadState;
	}
	public int getDiySource() {
		return mDiySource;
	}
	public void setDiySource(int diySource) {
		this.mDiySource = diySource;
	}
	public String getSourceContent() {
		return mSourceContent;
	}
	public void setSourceContent(String sourceContent) {
		this.mSourceContent = sourceContent;
	}
}
