/*
 * Pairs a title with a drawable resource id; the id field is public, so it can be changed without
 * a setter.
 */
package com.syviria.oldapp.dreambook.model;

public class OperaItem {
    private String mTitle;
    public int mDrawableId;

    public OperaItem(String title, int drawableId) {
        this.mTitle = title;
        this.mDrawableId = drawableId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getmDrawableId() {
        return mDrawableId;
    }
}
