/*
 * One page of Course entries with page number, page count and a next-page flag. hasNextPage is
 * stored separately, so nothing ties it to pageNum being below pages.
 */
package com.syviria.classroom.entity;

import java.util.List;

public class CoursePages {
    private int pageNum;
    private int pages;
    private boolean hasNextPage;
    private List<Course> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<Course> getList() {
        return list;
    }
}
