/*
 * Carries the filter options for video courses, course types and grade types, as returned by
 * getConditionList.
 */
package com.syviria.classroom.api.model;

import java.util.List;

/**
 * 视频课条件筛选实体
 */

public class ConditionListModel {
    
    /**
     * Both lists stay null until set; no empty default is created.
     */
    private List<ConditionModel> courseTypeList;//课程形式
    
    private List<ConditionModel> gradeTypeList;//年级分类

    public List<ConditionModel> getCourseTypeList() {
        return courseTypeList;
    }

    public void setCourseTypeList(List<ConditionModel> courseTypeList) {
        this.courseTypeList = courseTypeList;
    }

    public List<ConditionModel> getGradeTypeList() {
        return gradeTypeList;
    }

    public void setGradeTypeList(List<ConditionModel> gradeTypeList) {
        this.gradeTypeList = gradeTypeList;
    }
    

}
