/*
 * Collects BookCategory entries into one list that starts empty. addBookCategories appends a whole
 * list, and the getter exposes that same live list.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.ArrayList;
import java.util.List;

public class CategoryGroup {
    private List<BookCategory> bookCategoryList;

    public CategoryGroup (){
        bookCategoryList = new ArrayList<BookCategory>();
    }

    public List<BookCategory> getBookCategoryList() {
        return bookCategoryList;
    }

    public void addBookCategories(List<BookCategory> bookCategories){
        bookCategoryList.addAll(bookCategories);
    }
}
