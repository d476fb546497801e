package com.syviria.oldapp.dreambook.model;

/**
 * Holds one page's IDs, its index and its electronic/mutable flags. It has no parsing and no
 * validation of its own.
 */
public class Page {
	private String mID;
	private String mMarkerID;
	private String mCourseID;//课程ID
	private int mPageIndex;
	private boolean mElectronicPage;//是否电子页
	
	private boolean isMutable;// 是否可变页面
	
	public Page(){
		mID = null;
		mMarkerID = null;
		mCourseID = null;
		mPageIndex = 0;	
		// A new page counts as electronic unless setElectronicPage(false) is called. isMutable is
		// left at false.
		mElectronicPage = true;
	}
	/**
	 * @return the mID
	 */
	public String getID() {
		return mID;
	}
	/**
	 * @param mID the mID to set
	 */
	public void setID(String mID) {
		this.mID = mID;
	}
	/**
	 * @return the mMarkerID
	 */
	public String getMarkerID() {
		return mMarkerID;
	}
	/**
	 * @param mMarkerID the mMarkerID to set
	 */
	public void setMarkerID(String mMarkerID) {
		this.mMarkerID = mMarkerID;
	}
	/**
	 * @return the mPageIndex
	 */
	public int getPageIndex() {
		return mPageIndex;
	}
	/**
	 * @param mPageIndex the mPageIndex to set
	 */
	public void setPageIndex(int mPageIndex) {
		this.mPageIndex = mPageIndex;
	}
	/**
	 * @return the mCourseID
	 */
	public String getCourseID() {
		return mCourseID;
	}
	/**
	 * @param mCourseID the mCourseID to set
	 */
	public void setCourseID(String mCourseID) {
		this.mCourseID = mCourseID;
	}
	/**
	 * @return the mElectronicPage
	 */
	public boolean isElectronicPage() {
		return mElectronicPage;
	}
	/**
	 * @param mElectronicPage the mElectronicPage to set
	 */
	public void setElectronicPage(boolean mElectronicPage) {
		this.mElectronicPage = mElectronicPage;
	}
	public boolean isMutable() {
		return isMutable;
	}
	public void setMutable(boolean isMutable) {
		this.isMutable = isMutable;
	}
	@Override
	public String toString(){
		// isMutable is not printed, and the last label has no colon. Example:
		// "mID:a|mMarkerID:b|mCourseID:c|mPageIndex:0|mElectronicPagetrue".
		return new StringBuffer().append("mID:")
				.append(mID)
				.append("|")
				.append("mMarkerID:")
				.append(mMarkerID)
				.append("|")
				.append("mCourseID:")
				.append(mCourseID)
				.append("|")
				.append("mPageIndex:")
				.append(mPageIndex)
				.append("|")
				.append("mElectronicPage")
				.append(mElectronicPage)
				.toString();
		
	}
		
}
