/*
 * Purchase info for one course: id, name, coin price, discount coin price and the isBuy and
 * isBindUser flags as raw ints. Nothing here compares the two prices or limits the flags to 0 or
 * 1.
 */
package com.syviria.classroom.entity;

public class CourseInfo {
    private int courseId;
    private String courseName;
    private int coinNum;
    private int discountCoinNum;
    private int isBuy;
    private int isBindUser;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public int getDiscountCoinNum() {
        return discountCoinNum;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsBindUser() {
        return isBindUser;
    }
}
