/*
 * Read-only response holder for a top-level category: an int type, a name and its list of
 * subcategory entries. It has no setters.
 */
package com.syviria.bookhome.networkinterface.response;

import java.util.List;

public class BookBigClassifyModel {
    private int type;
    private String name;
    private List<BookSmallClassifyModel> detailList;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<BookSmallClassifyModel> getDetailList() {
        return detailList;
    }
}
