/*
 * One page of CourseModuleDetail entries plus a flag for whether another page follows.
 */
package com.syviria.classroom.entity;

import java.util.List;

public class CourseModules {
    private boolean hasNextPage;
    private List<CourseModuleDetail> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<CourseModuleDetail> getList() {
        return list;
    }
}
