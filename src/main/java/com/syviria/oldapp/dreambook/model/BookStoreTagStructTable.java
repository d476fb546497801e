/*
 * Holds a named level with its list of book properties; print logs the name and then each non-null
 * property through its own print method.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BookStoreTagStructTable {

    private String mLevelName = null;
    private List<BookProperty> mItems = null;

    public BookStoreTagStructTable() {
        mItems = new ArrayList<BookProperty>();
    }

    public String getLevelName() {
        return mLevelName;
    }

    public void setLevelName(String levelName) {
        this.mLevelName = levelName;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BookProperty> getBookPropertys() {
        return mItems;
    }

    public void addItem(BookProperty item) {
        if (mItems == null) {
            mItems = new ArrayList<BookProperty>();
        }
        mItems.add(item);
    }

    public void print() {
        // TextUtils.isEmpty treats null and the empty string alike, so an unnamed level logs no
        // name line.
        if(!TextUtils.isEmpty(mLevelName)) {
            Log.v("DreamBook", "+++++mLevelName:" + mLevelName);
        }
        if (mItems != null && mItems.size() > 0) {
            for (BookProperty item : mItems) {
                if (item != null) {
                    item.print();
                }
            }
        }
    }
}
