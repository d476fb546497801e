/*
 * Holds one book entry as listed in VipHomePage: numeric id, guid, name, description and icon URL,
 * each with a plain getter and setter.
 */
package com.syviria.user.model.entity;

public class VipBook {

    private String bookDesc;
    /**
     * bookGuid is a string key kept alongside the numeric bookId, and nothing checks that the two
     * match.
     */
    private String bookGuid;
    private String bookIconUrl;
    private int bookId;
    private String bookName;

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    public String getBookIconUrl() {
        return bookIconUrl;
    }

    public void setBookIconUrl(String bookIconUrl) {
        this.bookIconUrl = bookIconUrl;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
}
