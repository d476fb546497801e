/*
 * Paged list of VipRecordModel: page number, page count and the records, all read-only; the list
 * stays null if unassigned.
 */
package com.syviria.oldapp.dreambook.webapi.model;

import java.util.List;

public class VipRecordListModel {
    private int pageNum;
    private int pages;
    private List<VipRecordModel> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<VipRecordModel> getList() {
        return list;
    }
}
