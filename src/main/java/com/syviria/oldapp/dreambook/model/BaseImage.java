package com.syviria.oldapp.dreambook.model;

import android.util.Log;

/**
 * @Description: Image基类
 * 
 */
public class BaseImage extends BaseAction {
    protected String mImageID = null;

    /**
     * @return the mImageID
     */
    public String getImageID() {
        return mImageID;
    }

    /**
     * @param ImageID the mImageID to set
     */
    public void setImageID(String ImageID) {
        this.mImageID = ImageID;
    }

    @Override
    public void print() {
        // Logs the BaseAction fields first, then the image ID.
        super.print();
        Log.v("DreamBook", "|mImageID:" + mImageID);
    }

}
