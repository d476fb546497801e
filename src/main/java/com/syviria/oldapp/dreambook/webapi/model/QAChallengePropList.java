/*
 * Paged list of QAChallengeProp: page number, page count and the items, with no setters, so an
 * unassigned list stays null.
 */
package com.syviria.oldapp.dreambook.webapi.model;

import java.util.List;

public class QAChallengePropList {
    private int pageNum;
    private int pages;
    private List<QAChallengeProp> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<QAChallengeProp> getList() {
        return list;
    }
}
