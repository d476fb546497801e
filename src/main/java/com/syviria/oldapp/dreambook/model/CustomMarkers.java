/*
 * Holds CustomMarker objects ordered by page index, with insertion, bounds-checked lookup, removal
 * and clearing.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.ArrayList;

public class CustomMarkers {

	private ArrayList<CustomMarker> mCustomMarkers = null;
	
	public CustomMarkers() {
		mCustomMarkers = new ArrayList<CustomMarker>();
	}
	
	/**
	 * Inserts before the first marker with a larger page index, so markers that share a page keep
	 * their insertion order. With pages 1, 4, 4, 8, a new page 4 lands at index 3, just before the
	 * 8.
	 */
	public void addCustomMarkerByOrder(CustomMarker customMarker) {
		if (customMarker == null) {
			return;
		}
		if (this.mCustomMarkers == null) {
			this.mCustomMarkers = new ArrayList<CustomMarker>();
		}
		int i = 0;
		for (i = 0; i < this.mCustomMarkers.size(); i ++) {
			CustomMarker tmp = this.mCustomMarkers.get(i);
			if (tmp != null) {
				if (tmp.getPageIndex() > customMarker.getPageIndex()) {
					break;
				} 
			}
		}
		this.mCustomMarkers.add(i, customMarker);
	}
	
	/**
	 * Returns null for a negative or out-of-range index instead of throwing.
	 */
	public CustomMarker getCustomMarkerByIndex(int index) {
		CustomMarker cus = null;
		if (this.mCustomMarkers != null 
				&& this.mCustomMarkers.size() > index
				&& index >= 0) {
			cus = this.mCustomMarkers.get(index);
		}
		return cus;
	}
	
	public void remove(CustomMarker customMarker) {
		if (this.mCustomMarkers != null && customMarker != null) {
			this.mCustomMarkers.remove(customMarker);
		}
	}
	
	public int size() {
		int retsize = 0;
		if (this.mCustomMarkers != null) {
			retsize = this.mCustomMarkers.size();
		}
		return retsize;
	}
	
	/**
	 * Returns the internal list itself, so changes made through it bypass the page ordering.
	 */
	public ArrayList<CustomMarker> getCustomMarkers() {
		return mCustomMarkers;
	}
	
	public void clear() {
		if (this.mCustomMarkers != null) {
			this.mCustomMarkers.clear();
		}
	}
}
