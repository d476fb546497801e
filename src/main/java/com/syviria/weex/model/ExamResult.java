/*
 * Plain data holder for one exam outcome: the correct and total question counts, a duration and
 * the book guid it belongs to. Each value is reachable both as a public field and through its
 * getter and setter.
 */
package com.syviria.weex.model;

public class ExamResult {
    public int qaCorrectNum;
    public int qaTotalNum;
    public int duration;
    public String bookGuid;

    /**
     * The counts and duration start at 0 and bookGuid starts as null until the setters run.
     */
    public ExamResult() {
    }

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getQaCorrectNum() {
        return qaCorrectNum;
    }

    public void setQaCorrectNum(int qaCorrectNum) {
        this.qaCorrectNum = qaCorrectNum;
    }

    public int getQaTotalNum() {
        return qaTotalNum;
    }

    public void setQaTotalNum(int qaTotalNum) {
        this.qaTotalNum = qaTotalNum;
    }
}
