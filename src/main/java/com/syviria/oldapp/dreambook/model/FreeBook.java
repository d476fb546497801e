/*
 * Plain bean describing a free book by description, GUID, icon address, name, star rating and
 * type, with one getter and setter per field. Unlike ExamRecommend, it keeps the star rating as a
 * String, so any numeric use needs parsing by the caller. Every field starts as null.
 */
package com.syviria.oldapp.dreambook.model;

public class FreeBook {
    private String bookDesc;
    private String bookGuid;
    private String bookIconUrl;
    private String bookName;
    private String bookStar;
    private String bookType;
    public String getBookType() {
        return bookType;
    }
    public void setBookType(String bookType) {
        this.bookType = bookType;
    }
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
    public String getBookName() {
        return bookName;
    }
    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
    public String getBookStar() {
        return bookStar;
    }
    public void setBookStar(String bookStar) {
        this.bookStar = bookStar;
    }
    
}
