/*
 * One page of video classes: current page number, total page count and that page's VideoClassModel
 * list. Nothing here checks pageNum against pages.
 */
package com.syviria.classroom.api.model;

import java.util.List;

public class VideoClassListModel {
    private int pageNum;
    private int pages;
    private List<VideoClassModel> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<VideoClassModel> getList() {
        return list;
    }
}
