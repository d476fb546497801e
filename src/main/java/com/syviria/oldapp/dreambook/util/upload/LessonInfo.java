/*
 * Holds the editable details of a lesson as plain strings with getters and setters; every field
 * starts as null and is stored exactly as given, without validation, conversion or copying, so
 * callers must check any values they read back before use.
 */
package com.syviria.oldapp.dreambook.util.upload;

/**
 * Description: 修改课程的时候用到的信息
 */
public class LessonInfo {
    private String displayName; //课程名称
    private String desc; //课程介绍
    private String classVal; // 班级
    private String dateVal; //上课日期
    private String lessonVal; //上课节数


    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getClassVal() {
        return classVal;
    }

    public void setClassVal(String classVal) {
        this.classVal = classVal;
    }

    public String getDateVal() {
        return dateVal;
    }

    public void setDateVal(String dateVal) {
        this.dateVal = dateVal;
    }

    public String getLessonVal() {
        return lessonVal;
    }

    public void setLessonVal(String lessonVal) {
        this.lessonVal = lessonVal;
    }
}
