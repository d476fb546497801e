/*
 * Pairs a book label id with its name; both start as 0 and null and are set only through the
 * setters.
 */
package com.syviria.oldapp.dreambook.model;

public class BookLabel {
    private int bookLabelId;
    private String bookLabelName;

    public int getBookLabelId() {
        return bookLabelId;
    }

    public void setBookLabelId(int bookLabelId) {
        this.bookLabelId = bookLabelId;
    }

    public String getBookLabelName() {
        return bookLabelName;
    }

    public void setBookLabelName(String bookLabelName) {
        this.bookLabelName = bookLabelName;
    }
}
