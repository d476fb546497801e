/*
 * Holds a banner name and a list of StoreBookGroup items. getStoreBookGroup and getLength treat a
 * null list as empty. setItems keeps the caller's list reference.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.List;

public class StoreBookGroupName {
	private String mBannerName = null;
	private List<StoreBookGroup> mItems = null;
	public String getBannerName() {
		return mBannerName;
	}
	public void setBannerName(String mBannerName) {
		this.mBannerName = mBannerName;
	}
	public List<StoreBookGroup> getItems() {
		return mItems;
	}
	public void setItems(List<StoreBookGroup> mItems) {
		this.mItems = mItems;
	}
	public StoreBookGroup getStoreBookGroup(int position){
		// A null list, a negative position, or a position at or past the size returns null instead
		// of throwing, so callers must check for null.
		if(mItems == null || position >= mItems.size() || position < 0){
			return null;
		}
		return mItems.get(position);
	}
    public int getLength(){
        if(mItems != null){
            return mItems.size();
        }
        return 0;
    }
	
}
