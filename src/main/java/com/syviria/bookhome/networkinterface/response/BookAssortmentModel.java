/*
 * Holds a list of BookSmallClassifyModel entries, read and replaced only through the getter and
 * setter.
 */
package com.syviria.bookhome.networkinterface.response;

import java.util.List;

public class BookAssortmentModel {
    /**
     * This field is package-private, so classes in the same package can also read or replace it
     * without the accessors; it stays null until a list is set.
     */
    List<BookSmallClassifyModel> list;

    public List<BookSmallClassifyModel> getList() {
        return list;
    }

    public void setList(List<BookSmallClassifyModel> list) {
        this.list = list;
    }
}
