package com.syviria.oldapp.dreambook.model;

import android.util.Log;

/**
 * @Description: Model基类
 * 
 */
public class BaseModel extends BaseAction {
    protected String mModelID = null;

    /**
     * @return the mModelID
     */
    public String getModelID() {
        return mModelID;
    }

    /**
     * @param ModelID the mModelID to set
     */
    public void setModelID(String ModelID) {
        this.mModelID = ModelID;
    }

    @Override
    public void print() {
        // Logs the BaseAction fields first, then the model ID.
        super.print();
        Log.v("DreamBook", "mImageID:" + mModelID);
    }

}
