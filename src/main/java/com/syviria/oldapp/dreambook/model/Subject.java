/*
 * Holds one subject: its name, a PressBanner and a list of store books. The list is created on the
 * first call to addStoreBook.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.ArrayList;
import java.util.List;

public class Subject {
    private String subjectName;// 主题名称
    private PressBanner subjectBanner;// 主题横幅
    private List<StoreBook> subjectBooks;// 主题书籍列表

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public PressBanner getSubjectBanner() {
        return subjectBanner;
    }

    public void setSubjectBanner(PressBanner subjectBanner) {
        this.subjectBanner = subjectBanner;
    }

    /**
     * Returns null until addStoreBook has been called at least once, so callers must handle null.
     * After that, it returns the live list.
     */
    public List<StoreBook> getSubjectBooks() {
        return subjectBooks;
    }

    public void addStoreBook(StoreBook book) {
        if (subjectBooks == null) {
            subjectBooks = new ArrayList<StoreBook>();
        }
        subjectBooks.add(book);
    }
}
