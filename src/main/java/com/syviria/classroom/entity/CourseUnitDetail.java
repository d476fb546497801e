/*
 * Data holder for one course unit: its id, name, parent course id and free flag, the unit's main
 * book, its extra books, its resource groups and an exam detail, all reached through plain
 * accessors.
 */
package com.syviria.classroom.entity;

import java.util.List;

public class CourseUnitDetail {

    /**
     * Setters store nested objects whole and getters return those same objects, so changes made to
     * a returned list show up in this instance.
     */
    private ARCourseExamDetailVo arCourseExamDetailVo;

    private int courseId;

    private List<BookInfoVo> extendBookList;

    /**
     * isFree is an int flag that defaults to 0; its accessors sit at the end of the class rather
     * than beside the field.
     */
    private int isFree;

    /**
     * Each ARResource groups its details under one support type name, so resources form a
     * two-level list.
     */
    private List<ARResource> resourceList;

    private BookInfoVo unitBook;

    private int unitId;

    private String unitName;

    public ARCourseExamDetailVo getArCourseExamDetailVo() {
        return arCourseExamDetailVo;
    }

    public void setArCourseExamDetailVo(ARCourseExamDetailVo arCourseExamDetailVo) {
        this.arCourseExamDetailVo = arCourseExamDetailVo;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public List<BookInfoVo> getExtendBookList() {
        return extendBookList;
    }

    public void setExtendBookList(List<BookInfoVo> extendBookList) {
        this.extendBookList = extendBookList;
    }

    public List<ARResource> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ARResource> resourceList) {
        this.resourceList = resourceList;
    }

    public BookInfoVo getUnitBook() {
        return unitBook;
    }

    public void setUnitBook(BookInfoVo unitBook) {
        this.unitBook = unitBook;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }
}
