/*
 * Pairs a Bitmap with a marker index and two page-index strings: the page index and a card page
 * index that starts with the same value. setPageIndex overwrites both strings, while
 * setCardPageIndex changes only the card one. A card index that differs must therefore be set
 * after any setPageIndex call.
 */
package com.syviria.oldapp.dreambook.model;

import android.graphics.Bitmap;

public class CustomBitmap {

	private int mMarkerIndex = 0;
	private String mPageIndex = "0";
	private Bitmap mBitmap = null;
	private String mCardPageIndex = "0"; ///记住映射的pageindex
	
	/**
	 * Both page fields start from pagenum, and the bitmap is stored as given, possibly null.
	 */
	public CustomBitmap(int mid, String pagenum, Bitmap bitmap) {
		this.mMarkerIndex = mid;
		this.mPageIndex = pagenum;
		this.mBitmap = bitmap;
		this.mCardPageIndex = pagenum;
	}
	
	public String getPageIndex() {
		return this.mPageIndex;
	}

	public void setPageIndex(String pageindex) {
		this.mPageIndex = pageindex;
		this.mCardPageIndex = pageindex;
	}

	public Bitmap getBitmap() {
		return this.mBitmap;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.mBitmap = bitmap;
	}
	
	public int getMarkerIndex() {
		return this.mMarkerIndex;
	}
	
	public void setMarkerIndex(int markerIndex) {
		this.mMarkerIndex = markerIndex;
	}

	public String getCardPageIndex() {
		return mCardPageIndex;
	}
	
	public void setCardPageIndex(String cardpageindex) {
		this.mCardPageIndex = cardpageindex;
	}

	@Override
	public String toString() {
		return "CustomBitmap{" +
				"mMarkerIndex=" + mMarkerIndex +
				", mPageIndex='" + mPageIndex + '\'' +
				", mBitmap=" + mBitmap +
				", mCardPageIndex='" + mCardPageIndex + '\'' +
				'}';
	}
}
