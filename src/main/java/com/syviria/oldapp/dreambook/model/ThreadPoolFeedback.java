/*
 * Plain holder that pairs a guid and url with an int error code and error text. It has no logic,
 * so errorCode stays 0 and the strings stay null until their setters run.
 */
package com.syviria.oldapp.dreambook.model;

public class ThreadPoolFeedback {
    private String guid;
    private String url;
    private int errorCode;
    private String error;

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

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
