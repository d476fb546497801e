/*
 * Describes one book row with a GUID, a name, a cover URL, a category, size text and a check flag,
 * all of them mutable.
 */
package com.syviria.oldapp.dreambook.model;

public class ClearBooksReactData {
    private String bookGUID;
    private String bookName;
    private String bookCoverUrl;
    private int bookCategory;
    /**
     * The size is kept as a String, so any units or formatting come from whoever sets it.
     */
    private String bookSize;
    /**
     * Selection state, false by default, so new rows start unchecked.
     */
    private boolean check;

    public String getBookGUID() {
        return bookGUID;
    }

    public void setBookGUID(String bookGUID) {
        this.bookGUID = bookGUID;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public void setBookCategory(int bookCategory) {
        this.bookCategory = bookCategory;
    }

    public String getBookSize() {
        return bookSize;
    }

    public void setBookSize(String bookSize) {
        this.bookSize = bookSize;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
