/*
 * Records one failed download: the book GUID, the file URL that failed and the error text, each
 * null until its setter runs.
 */
package com.syviria.oldapp.dreambook.model;

public class DownloadFail {
    private String bookGuid;
    private String fileUrl;
    /**
     * Free text; nothing in this class limits its length or format.
     */
    private String errorMessage;

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
