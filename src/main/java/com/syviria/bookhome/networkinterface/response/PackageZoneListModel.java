/*
 * Paged list response: total count, page count and the PackageZoneModel items of one page. No
 * check keeps the list size consistent with total or pages.
 */
package com.syviria.bookhome.networkinterface.response;

import java.util.List;

public class PackageZoneListModel {
    private int total;
    private int pages;
    private List<PackageZoneModel> list;

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public List<PackageZoneModel> getList() {
        return list;
    }
}
