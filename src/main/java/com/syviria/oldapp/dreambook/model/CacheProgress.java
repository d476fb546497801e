/*
 * Mutable record that pairs a guid and a URL with a progress value; each field is null or zero
 * until its setter runs.
 */
package com.syviria.oldapp.dreambook.model;

public class CacheProgress {
    private String guid;
    private String url;
    /**
     * A long, so progress values past the int range fit without overflow.
     */
    private long progress;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
