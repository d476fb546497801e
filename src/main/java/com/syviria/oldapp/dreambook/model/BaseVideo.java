/*
 * Extends the action model with a video ID, a resource path, a show type and a start/end time
 * pair. print logs the base action's details first and then the video fields.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

/**
 * @Description: Video基类
 * 
 */
public class BaseVideo extends BaseAction {
    protected String mVideoID = null;
    protected float mStartTime = 0.0f;
    /**
     * This class has no setters for the start and end times, so they keep 0 and -1 unless a
     * subclass assigns them.
     */
    protected float mEndTime = -1.0f;
    protected String mResourcePath = null;
    private String mShowType = "";

    public String getShowType() {
        return mShowType;
    }

    public void setShowType(String mShowType) {
        this.mShowType = mShowType;
    }

    /**
     * @return the mVideoID
     */
    public String getVideoID() {
        return mVideoID;
    }

    /**
     * @param videoID the mVideoID to set
     */
    public void setVideoID(String videoID) {
        this.mVideoID = videoID;
    }

    /**
     * @return the mResourcePath
     */
    public String getResourcePath() {
        return mResourcePath;
    }

    /**
     * @param resourcePath the mResourcePath to set
     */
    public void setResourcePath(String resourcePath) {
        this.mResourcePath = resourcePath;
    }

    @Override
    public void print() {
        // The base fields are logged first. mResourcePath and mShowType are not included in this
        // log line.
        super.print();
        Log.v("DreamBook", "mVideoID:" + mVideoID + "|mStartTime:" + mStartTime + "|mEndTime:"
                + mEndTime);
    }

}
