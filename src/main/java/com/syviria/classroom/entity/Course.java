/*
 * Course list entry: identity, price in coins, purchase and subscription flags, status, unit and
 * part counts, book and person counts and two timestamps as longs. Most counters and flags have
 * setters so a held object can be updated locally; courseId, name, image, type, status and
 * unitNumCompleted are read-only here.
 */
package com.syviria.classroom.entity;

public class Course {
    private int courseId;
    private String courseName;
    private String courseImageUrl;
    private int courseType;
    private int coinNum;
    /**
     * isBuy and isSubscribed are plain ints with no boolean helper, unlike isBuy in
     * VideoCourseModel, so callers compare the value themselves.
     */
    private int isBuy;
    private int isSubscribed;
    private int status; //0正常，其他为已下架
    private int unitNum;
    /**
     * Nothing here keeps unitNumCompleted at or below unitNum, or unitNum above zero, so progress
     * such as 3 of 10 needs its own checks.
     */
    private int unitNumCompleted;
    private int partNum;
    private int bookNum;
    private int personNum;
    /**
     * Both dates are longs with no unit stated here; nothing converts them.
     */
    private long createDateLong;
    private long studyDateLong;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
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

    public int getStatus() {
        return status;
    }

    public int getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(int unitNum) {
        this.unitNum = unitNum;
    }

    public int getUnitNumCompleted() {
        return unitNumCompleted;
    }

    public int getPartNum() {
        return partNum;
    }

    public void setPartNum(int partNum) {
        this.partNum = partNum;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public long getCreateDateLong() {
        return createDateLong;
    }

    public void setCreateDateLong(long createDateLong) {
        this.createDateLong = createDateLong;
    }

    public long getStudyDateLong() {
        return studyDateLong;
    }

    public void setStudyDateLong(long studyDateLong) {
        this.studyDateLong = studyDateLong;
    }
}
