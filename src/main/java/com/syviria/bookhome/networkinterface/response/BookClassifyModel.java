/*
 * Wraps a list of BookBigClassifyModel entries in a private field reached only through its getter
 * and setter.
 */
package com.syviria.bookhome.networkinterface.response;

import java.util.List;

public class BookClassifyModel {

    private List<BookBigClassifyModel> list;

    /**
     * Returns the stored reference itself, which is null until setList has been called.
     */
    public List<BookBigClassifyModel> getList() {
        return list;
    }

    public void setList(List<BookBigClassifyModel> list) {
        this.list = list;
    }

}
