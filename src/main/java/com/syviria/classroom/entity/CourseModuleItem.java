/*
 * Data holder for one course entry: its ids, display text and image, counts of books, parts,
 * units, videos, subscriptions and plays, plus a type and a free flag. Every field has a matching
 * getter and setter that returns or stores the value unchanged.
 */
package com.syviria.classroom.entity;

public class CourseModuleItem  {
    /**
     * 配套教材数量
     */
    private int bookNum;
    /**
     * 课程描述
     */
    private String courseDesc;
    /**
     * 课程id
     */
    private int courseId;
    /**
     * 课程图片
     */
    private String courseImage;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 课程类型
     */
    private int courseType;
    /**
     * 课程主题Id
     */
    private int moduleId;
    /**
     * 课程阶段数
     */
    private int partNum;
    /**
     * 购买(订阅)数量
     */
    private int subscribeNum;
    /**
     * 课时数量
     */
    private int unitNum;
    /**
     * 课程视频数量
     */
    private int videoNum;
    /**
     * 课程的视频播放次数
     */
    private int videoPlayShowTimes;
    /**
     * 是否为免费课程
     */
    private int isFree;


    /**
     * Until a setter runs, the numeric fields default to 0 and the two strings to null, so a
     * freshly built item reads as zero counts with no name.
     */
    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    /**
     * courseId and moduleId are independent ints, and nothing in this class links them to other
     * entities.
     */
    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getPartNum() {
        return partNum;
    }

    public void setPartNum(int partNum) {
        this.partNum = partNum;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(int unitNum) {
        this.unitNum = unitNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getVideoPlayShowTimes() {
        return videoPlayShowTimes;
    }

    public void setVideoPlayShowTimes(int videoPlayShowTimes) {
        this.videoPlayShowTimes = videoPlayShowTimes;
    }

    /**
     * isFree is an int flag, like courseType, not a boolean; this class defines no mapping of its
     * values.
     */
    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }


}
