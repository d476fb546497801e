/*
 * Wraps a list of BookCommentBind entries in one object that can be passed around as a single
 * value.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.ArrayList;

public class BusBookCommentBind {

    private ArrayList<BookCommentBind> bookCommentBindList;

    public BusBookCommentBind(ArrayList<BookCommentBind> bookCommentBindList){
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // the getter.
        this.bookCommentBindList = bookCommentBindList;
    }

    /**
     * 获取
     * @return bookCommentBindList
     */
    public ArrayList<BookCommentBind> getBookCommentBindList() {
        return bookCommentBindList;
    }

    /**
     * 设置
     * @param bookCommentBindList
     */
    public void setBookCommentBindList(ArrayList<BookCommentBind> bookCommentBindList) {
        this.bookCommentBindList = bookCommentBindList;
    }
}
