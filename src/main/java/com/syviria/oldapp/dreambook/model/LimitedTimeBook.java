/*
 * Plain data holder for a book offered for a limited time: cover address, name, description, GUID
 * and an integer price, each read and written through a matching getter and setter with no checks.
 */
package com.syviria.oldapp.dreambook.model;

public class LimitedTimeBook {
    private String bookCoverURL,bookName,bookDesc,bookGUID;
    /**
     * Whole-number price, 0 until set; the unit is not fixed here.
     */
    private int bookPrice;

    public String getBookCoverURL() {
        return bookCoverURL;
    }

    public void setBookCoverURL(String bookCoverURL) {
        this.bookCoverURL = bookCoverURL;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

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

    public int getBookPrice() {
        return bookPrice;
    }

    public void setBookPrice(int bookPrice) {
        this.bookPrice = bookPrice;
    }
}
