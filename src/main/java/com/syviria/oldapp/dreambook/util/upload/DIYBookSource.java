/*
 * Keeps one process-wide record of a user-made book's upload source: a numeric source, a content
 * string, a GUID and an uploaded flag. Callers share it through getInstance and clear it with
 * resetData.
 */
package com.syviria.oldapp.dreambook.util.upload;

/**
 * @Description: 记录用户DIY的绘本上传的资源
 */
public class DIYBookSource {

    private static DIYBookSource mDIYBookSource;

    private int mDiySource = 0;
    private String mSourceContent = "";
    private String mGuid;
    private boolean mIsUpload = false;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static DIYBookSource getInstance() {
        if (mDIYBookSource == null) {
            mDIYBookSource = new DIYBookSource();
        }
        return mDIYBookSource;
    }

    /**
     * Restores the field defaults: source 0, empty content, null GUID and not uploaded.
     */
    public void resetData() {
        mDiySource = 0;
        mSourceContent = "";
        mGuid = null;
        mIsUpload = false;
    }

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String guid) {
        mGuid = guid;
    }

    public boolean isUpload() {
        return mIsUpload;
    }

    public void setIsUpload(boolean isUpload) {
        mIsUpload = isUpload;
    }

    public int getDiySource() {
        return mDiySource;
    }

    public void setDiySource(int diySource) {
        mDiySource = diySource;
    }

    public String getSourceContent() {
        return mSourceContent;
    }

    public void setSourceContent(String sourceContent) {
        mSourceContent = sourceContent;
    }

}
