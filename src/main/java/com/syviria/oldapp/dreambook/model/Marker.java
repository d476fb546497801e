/*
 * Describes one marker: an id, a local file path, the page it belongs to, a region and a scene
 * flag held as a string. getPageIndex and getFolderName derive their values from the page and the
 * path, falling back when these are missing.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;

import com.syviria.oldapp.dreambook.util.FileOperator;

public class Marker {

    private String mID = null;//数据库ID
    private String mPath = null;//marker 本地路径

    private Page mPage = null;//所位于的页

    private Region mRegion = null;

    private String mIsMutable = null;//是否是场景

    public Marker() {

    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getMarkerID() {
        return mID;
    }

    public void setMarkerId(String id) {
        mID = id;
    }

    public Page getPage() {
        return mPage;
    }


    public void setPage(Page page) {
        mPage = page;
    }

    public String getIsMutable() {
        return mIsMutable;
    }

    public void setIsMutable(String isMutable) {
        mIsMutable = isMutable;
    }

    public int getPageIndex() {
        if (mPage != null) {
            return mPage.getPageIndex();
        }
        // Returns -1 when no page is attached.
        return -1;
    }

    public Region getRegion() {
        return mRegion;
    }

    public void setRegion(Region region) {
        mRegion = region;
    }

    public String getFolderName() {
        // Without a path, the id is used as the folder name, and that id may itself be null.
        if (TextUtils.isEmpty(mPath)) {
            return mID;
        }

        String markerName = FileOperator.getFileNameByPath(mPath);
        // Strips only the last extension: "cover.jpg" gives "cover", "a.b.dat" gives "a.b", and a
        // name with no dot is returned whole.
        int index = markerName.lastIndexOf(".");
        if (index < 0) {
            return markerName;
        }
        return markerName.substring(0, index);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("mID:");
        sb.append(mID);
        sb.append("|");

        sb.append("mPath:");
        sb.append(mPath);

        // The page part is added only when a page is set.
        if (mPage != null) {
            sb.append("|");
            sb.append("mPage:");
            sb.append(mPage.toString());
        }

        return sb.toString();
    }
}
