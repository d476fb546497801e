/*
 * Extended reading block for a unit: name, an isFree int flag and a list of StoreBook entries;
 * unitId can be set but not read back.
 */
package com.syviria.classroom.model;

import com.syviria.oldapp.dreambook.model.StoreBook;
import java.util.List;

public class ExtendReadInfo {
    private int unitId;
    private String name;
    private int isFree;
    private List<StoreBook> bookList;

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public List<StoreBook> getBookList() {
        return bookList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setBookList(List<StoreBook> bookList) {
        this.bookList = bookList;
    }
}
