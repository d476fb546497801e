/*
 * A BaseModel subtype that carries a marker id, a display style code and a caption. On
 * responseEvent it hands itself to the context's showModel, but only when that context implements
 * ARInterface. print appends the marker id after the parent's log output.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

public class CommonModel3D extends BaseModel{
    public static final String STYTLE_COLOR_EGG = "0";
    public static final String STYTLE_COURSE = "1";
    private String mMarkerID;
    /**
     * Starts as STYTLE_COLOR_EGG. The setter accepts any string, not only the two constants.
     */
    private String exhibitionStyle = STYTLE_COLOR_EGG; // 展示样式(规定值：0是彩蛋(默认),1是课程)
    private String caption;; // 图片的文字说明

    public String getMarkerID() {
        return mMarkerID;
    }

    public void setMarkerID(String mMarkerID) {
        this.mMarkerID = mMarkerID;
    }

    @Override
    public void responseEvent() {
        showModel();
    }

    @Override
    public void noResponseEvent() {
        hideModel();
    }

    private void hideModel() {
    }

    private void showModel() {
        // If mContext is not an ARInterface, nothing is shown and no error is raised.
        if(mContext instanceof ARInterface){
            ((ARInterface) mContext).showModel(this);
        }
    }

    @Override
    public void print() {
        super.print();
        Log.v("DreamBook", "mMarkerID:" + mMarkerID);
    }

    public String getExhibitionStyle() {
        return exhibitionStyle;
    }

    public void setExhibitionStyle(String exhibitionStyle) {
        this.exhibitionStyle = exhibitionStyle;
    }

    public String getCaption() {
        // Never returns null, because a null caption is returned as the empty string.
        return caption == null ? "" : caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
