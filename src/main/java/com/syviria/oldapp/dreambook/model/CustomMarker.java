/*
 * Keeps a list of PageMarker objects for one card page, ordered by each marker's number, plus a
 * 1-based cursor into that list. addPageMarker inserts each marker in order and bumps the
 * counters. The cursor-based getter and remover act on the entry at cursor minus one, and removal
 * also deletes the marker's file and its JSON file from disk. The scroll checks compare the cursor
 * with 0 and with mCurTotalNum, so the counters must stay in step with the list.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;

import com.syviria.oldapp.dreambook.util.FileOperator;

import java.util.ArrayList;
import java.util.List;

public class CustomMarker {
	
	private int mPageIndex = 0;//真实卡片的页码
	private int mCurTotalNum = 0;//当前所有已添加的图标的数量
	private int mTotalAddedNum = 0;///总共添加了多少图标(由于删除，此值不会减少)
	/**
	 * 1-based cursor: 0 means before the first marker, and N means the Nth entry of mPageMarkers.
	 */
	private int mCurrentAddPageIndex = 0; ///当前添加播放的
	private List<PageMarker> mPageMarkers = null;
	/**
	 * Directory prefix for the per-marker JSON files. getAddedPageJsonPath appends to it without
	 * inserting a separator.
	 */
	private String mUGCJsonFolder = null;
	
	public CustomMarker() {
		this.mPageMarkers = new ArrayList<PageMarker>();
	}

	public int getPageIndex() {
		return this.mPageIndex;
	}

	public void setPageIndex(int pageindex) {
		this.mPageIndex = pageindex;
	}
	
	public void setUGCJsonFolder(String ugcJsonFolder) {
		this.mUGCJsonFolder = ugcJsonFolder;
	}
	
	public int getCurTotalNum() {
		return this.mCurTotalNum;
	}

	public void setCurTotalNum(int totalNum) {
		this.mCurTotalNum = totalNum;
	}
	
	public int getTotalAddedNum() {
		return this.mTotalAddedNum;
	}

	public void setTotalAddedNum(int totalNum) {
		this.mTotalAddedNum = totalNum;
	}

	public int getCurrentAddPageIndex() {
		return this.mCurrentAddPageIndex;
	}

	public void setCurrentAddPageIndex(int addpageIndex) {
		this.mCurrentAddPageIndex = addpageIndex;
	}

	/**
	 * Returns the 1-based position of the first marker whose getNum equals num, or 0 if there is
	 * none. With markers numbered 2, 5, 9, a num of 5 gives 2.
	 */
	public int getRealTotalAddedNum(int num) {
		int addedNum = 0;
		if (mPageMarkers != null && mPageMarkers.size() > 0) {
			for (int i  = 0; i < mPageMarkers.size(); i ++) {
				PageMarker pm = mPageMarkers.get(i);
				if (pm != null) {
					if (pm.getNum() == num) {
						return i+1;
					}
				}
			}
		}
		return addedNum;
	}
	
	public void incCurrentAddPageIndex() {
		this.mCurrentAddPageIndex = mCurrentAddPageIndex + 1;
	}

	public void decCurrentAddPageIndex() {
		if (this.mCurrentAddPageIndex > 0) {
			this.mCurrentAddPageIndex = mCurrentAddPageIndex - 1;
		}
	}

	public boolean isScrollLeftMargin() {
		return mCurrentAddPageIndex == 0;
	}
	
	public boolean isScrollRightMargin() {
		return mCurrentAddPageIndex >= this.mCurTotalNum;
	}
	
	/**
	 * Inserts before the first marker with a larger number, so equal numbers go after the existing
	 * ones. Adding 4 to 1, 3, 5 gives 1, 3, 4, 5, and adding 5 appends. Null entries are skipped
	 * in the comparison.
	 */
	public void addPageMarker(PageMarker pm, boolean addedByNumber) {
		if (pm == null) {
			return;
		}
		if (this.mPageMarkers == null) {
			this.mPageMarkers = new ArrayList<PageMarker>();
		}
		if (this.mPageMarkers.size() == 0 ) {
			if (pm != null) {
				this.mPageMarkers.add(pm);
			}
		} else {
			int i = 0;
			for (i = 0; i < this.mPageMarkers.size(); i ++) {
				PageMarker tmp = this.mPageMarkers.get(i);
				if (tmp != null) {
					if (tmp.getNum() > pm.getNum()) {
						break;
					}
				}
			}
			if (i == this.mPageMarkers.size()) {
				this.mPageMarkers.add(pm);
			} else if (i < this.mPageMarkers.size()) {
				this.mPageMarkers.add(i, pm);
			}
		}
		// mCurTotalNum grows on every add, while mTotalAddedNum grows only when addedByNumber is
		// true.
		this.mCurTotalNum += 1;

		if (addedByNumber) {
			this.mTotalAddedNum += 1;
		}
	}
	
	/**
	 * Reads the marker under the cursor, and returns null when the cursor is 0 or past the end of
	 * the list.
	 */
	public PageMarker getPageMarkerByIndex() {
		PageMarker pm = null;
		if (this.mPageMarkers != null
				&& this.mCurrentAddPageIndex <= mPageMarkers.size() 
				&& this.mCurrentAddPageIndex >= 1) {
			pm = mPageMarkers.get(mCurrentAddPageIndex - 1); 
		}
		return pm;
	}
	
	public PageMarker getPageMarkerByIndex(int index) {
		PageMarker pm = null;
		if (this.mPageMarkers != null
				&& index < this.mPageMarkers.size()
				&& index >= 0) {
			pm = mPageMarkers.get(index);
		}
		return pm;
	}
	
	public int getPageMarkersSize() {
		int size = 0;
		if (this.mPageMarkers != null) {
			size  = this.mPageMarkers.size();
		}
		return size;
	}
	
	/**
	 * Deletes the files and list entry of the marker under the cursor, then moves the cursor back
	 * one so it points at the previous marker.
	 */
	public void removePageMarkerByIndex() {
		if (this.mPageMarkers != null
				&& this.mCurrentAddPageIndex <= mPageMarkers.size() 
				&& this.mCurrentAddPageIndex >= 1) {
			PageMarker pm = getPageMarkerByIndex(mCurrentAddPageIndex - 1);
			if (pm != null) {
				String pmPath = pm.getURL("");
				FileOperator.delFile(pmPath);
				String jsonPath = getAddedPageJsonPath(pm);
				if (!TextUtils.isEmpty(jsonPath)) {
					FileOperator.delFile(jsonPath);
				}
				this.mPageMarkers.remove(pm);
			}
			this.mCurrentAddPageIndex -= 1;
			this.mCurTotalNum -= 1;
		}
	}

	public void removePageMarkerByIndex(int index) {
		if (this.mPageMarkers != null
				&& index <= mPageMarkers.size() 
				&& index >= 1) {
			PageMarker pm = getPageMarkerByIndex(index - 1);
			if (pm != null) {
				String pmPath = pm.getURL("");
				FileOperator.delFile(pmPath);
				String jsonPath = getAddedPageJsonPath(pm);
				if (!TextUtils.isEmpty(jsonPath)) {
					FileOperator.delFile(jsonPath);
				}
				this.mPageMarkers.remove(pm);
			}
			this.mCurrentAddPageIndex -= 1;
			this.mCurTotalNum -= 1;
		}
	}

	public boolean isEmpty() {
		return this.mPageMarkers == null || this.mPageMarkers.size() <= 0;
	}

	/**
	 * Builds folder + pageIndex + "-" + num + ".json", so folder /ugc/, page 3 and marker 7 give
	 * /ugc/3-7.json. Returns null if the marker or the folder is missing, and the callers then
	 * skip the JSON delete.
	 */
	private String getAddedPageJsonPath(PageMarker pageMarker) {
		String path = null;
		if (pageMarker != null && !TextUtils.isEmpty(mUGCJsonFolder)) {
			StringBuffer buf = new StringBuffer();
			buf.append(mUGCJsonFolder);
			buf.append(mPageIndex);
			buf.append("-");
			buf.append(pageMarker.getNum());
			buf.append(".json");
			path = buf.toString();
		}
		return path;
	}
}
