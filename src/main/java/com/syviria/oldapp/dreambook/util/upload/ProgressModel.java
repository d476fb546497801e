/*
 * An immutable snapshot of upload progress. All values are fixed by the constructor and read
 * through getters.
 */
package com.syviria.oldapp.dreambook.util.upload;

/**
 * 一次上传进度
 */
public class ProgressModel {

    private final String guid;
    private final long currentBytes;
    private final long contentLength;
    /**
     * done is stored as given, not derived from currentBytes reaching contentLength.
     */
    private final boolean done;

    public ProgressModel(String guid, long currentBytes, long contentLength, boolean done) {
        this.guid = guid;
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public String getGuid() {
        return guid;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
