/*
 * Wraps a list of book comments in one object, keeping the caller's list by reference rather than
 * copying it.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.ArrayList;

public class BusBookComment {
    private ArrayList<BookComment> bookCommentList;

    public BusBookComment(ArrayList<BookComment> bookCommentList) {
        this.bookCommentList = bookCommentList;
    }

    public ArrayList<BookComment> getBookCommentList() {
        return bookCommentList;
    }
}
