/*
 * Groups the tables and relations of a book store tag structure together with a has-data flag.
 * Both lists are created in the constructor and grown through the add methods. The getters hand
 * out the live lists, so a caller that modifies them changes this object. print walks both lists
 * and logs each non-null entry through that entry's own print method.
 */
package com.syviria.oldapp.dreambook.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BookStoreTagStruct {

    /**
     * Only setHasData changes this flag; adding tables or relations leaves it as it was, so a
     * caller must set it explicitly.
     */
    private boolean mHasData = false;
    private List<BookStoreTagStructTable> mBookStoreTagStructTables = null;
    private List<BookStoreTagStructRelation> mBookStoreTagStructRelations = null;

    public BookStoreTagStruct() {
        mBookStoreTagStructTables = new ArrayList<BookStoreTagStructTable>();
        mBookStoreTagStructRelations = new ArrayList<BookStoreTagStructRelation>();
    }

    public boolean hasData() {
        return mHasData;
    }

    public void setHasData(boolean hasData) {
        mHasData = hasData;
    }

    public List<BookStoreTagStructTable> getBookStoreTagStructTables() {
        return mBookStoreTagStructTables;
    }

    public void addBookStoreTagStructTable(BookStoreTagStructTable bookStoreTagStructTable) {
        // Recreates the list if it is null, so adding always has a list to add to.
        if (mBookStoreTagStructTables == null) {
            mBookStoreTagStructTables = new ArrayList<BookStoreTagStructTable>();
        }
        mBookStoreTagStructTables.add(bookStoreTagStructTable);
    }

    public List<BookStoreTagStructRelation> getBookStoreTagStructRelations() {
        return mBookStoreTagStructRelations;
    }

    public void addBookStoreTagStructRelation(
            BookStoreTagStructRelation bookStoreTagStructRelation) {
        if (mBookStoreTagStructRelations == null) {
            mBookStoreTagStructRelations = new ArrayList<BookStoreTagStructRelation>();
        }
        mBookStoreTagStructRelations.add(bookStoreTagStructRelation);
    }

    /**
     * Logs at verbose level under the DreamBook tag; a section header is written only when its
     * list has entries, and null entries are skipped.
     */
    public void print() {
        Log.v("DreamBook", "+++++BookStoreTagStruct++++");
        if (mBookStoreTagStructTables != null && mBookStoreTagStructTables.size() > 0) {
            Log.v("DreamBook", "+++++BookStoreTagStructTable++++");
            for (BookStoreTagStructTable bookStoreTagStructTable : mBookStoreTagStructTables) {
                if (bookStoreTagStructTable != null) {
                    bookStoreTagStructTable.print();
                }
            }
        }

        if (mBookStoreTagStructRelations != null && mBookStoreTagStructRelations.size() > 0) {
            Log.v("DreamBook", "+++++BookStoreTagStructRelation++++");
            for (BookStoreTagStructRelation bookStoreTagStructRelation : mBookStoreTagStructRelations) {
                if (bookStoreTagStructRelation != null) {
                    bookStoreTagStructRelation.print();
                }
            }
        }
    }
}
