/*
 * One page of BookDetail entries, with hasNextPage telling whether more can be loaded.
 */
package com.syviria.xhy.model;

import java.util.List;

public class BookList {
    private boolean hasNextPage;
    private List<BookDetail> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<BookDetail> getList() {
        return list;
    }
}
