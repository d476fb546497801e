/*
 * Holds the reply to course-code activation, as returned by ActivateCodeApi.response: the
 * activated course's ids, name, image and several counts. Field names match the JSON keys listed
 * above the first field one for one. Each field has a plain getter and setter with no checks, so a
 * field never set keeps Java's default, 0 for ints and null for the two strings.
 */
package com.syviria.classroom.api.model;

/**
 *  描述：激活码激活响应实体类
 */
public class AtivateResponseModel {

    /**
     * "bookNum": 0,
     "coinNum": 0,
     "courseId": 0,
     "courseImageUrl": "string",
     "courseName": "string",
     "gradeId": 0,
     "isBuy": 0,
     "isSubscribed": 0,
     "partNum": 0,
     "personNum": 0,
     "subjectId": 0,
     "unitNum": 0,
     "versionId": 0
     */
    private int bookNum;
    private int coinNum;
    private int courseId;
    private String courseImageUrl;
    private String courseName;
    private int gradeId;
    /**
     * isBuy and isSubscribed are stored as int flags with no boolean helpers here, unlike
     * VideoInfoModel, so callers must compare the values themselves.
     */
    private int isBuy;
    private int isSubscribed;
    private int partNum;
    private int personNum;
    private int subjectId;
    private int unitNum;
    private int versionId;

    /**
     * Accessors below only read or write their field; none converts, validates or derives a value.
     */
    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public void setCourseImageUrl(String courseImageUrl) {
        this.courseImageUrl = courseImageUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(int isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public int getPartNum() {
        return partNum;
    }

    public void setPartNum(int partNum) {
        this.partNum = partNum;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(int unitNum) {
        this.unitNum = unitNum;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }
}
