/*
 * Pairs a book's guid with its name as plain strings, read and written only through getters and
 * setters, with no defaults or checks.
 */
package com.syviria.xhy.model;

public class GoodLessonBean {
    private String bookGuid;
    private String bookName;

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
}
