/*
 * Plain holder pairing an int type code with a book guid; both fields are public and set directly.
 */
package com.syviria.xhy.model;

public class BookLesson {
    public int type;
    //教案guid
    public String bookGuid;
}
