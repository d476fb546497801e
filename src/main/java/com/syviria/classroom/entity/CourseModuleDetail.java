/*
 * One course module: name, integer type and its CourseModuleItem list, returned through
 * getArCourseModuleInfoDetailVoList; the list is null until filled.
 */
package com.syviria.classroom.entity;

import java.util.List;

public class CourseModuleDetail {
    private String moduleName;
    private int moduleType;
    private List<CourseModuleItem> arCourseModuleInfoDetailVoList;

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleType() {
        return moduleType;
    }

    public List<CourseModuleItem> getArCourseModuleInfoDetailVoList() {
        return arCourseModuleInfoDetailVoList;
    }
}
