/*
 * Pairs a book GUID string with an int index; until the setters run, the GUID is null and the
 * index 0.
 */
package com.syviria.oldapp.dreambook.model;

public class BookGuidModel {
    
    private String bookGuid;
    private int index;
    
    public String getBookGuid() {
        return bookGuid;
    }
    
    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }
    
    public int getIndex() {
        return index;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }

}
