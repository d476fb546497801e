/*
 * Course detail with price fields, purchase and add flags and its list of VideoInfoModel videos.
 * Only the bought flag has both a boolean reader and a setter, so purchase state can be updated in
 * place on a held object.
 */
package com.syviria.classroom.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape and
 * adding or removing fields stops older serialized copies from being read.
 */
public class VideoCourseModel implements Serializable {
    private int courseId;
    private String courseName;
    private String courseCoverUrl;
    private String courseDesc;
    private int coursePrice;
    private int originalPrice;
    private int purchaseType;
    private int isAdd;
    private int isBuy;
    private int videoPlayShowTimes;
    private List<VideoInfoModel> videoList;

    /**
     * Only the stored value 1 counts as bought: 0, 2 or -1 all give false.
     */
    public boolean isBuy() {
        return isBuy == 1;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseCoverUrl() {
        return courseCoverUrl;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public int getCoursePrice() {
        return coursePrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getVideoPlayShowTimes() {
        return videoPlayShowTimes;
    }

    public List<VideoInfoModel> getVideoList() {
        return videoList;
    }
}
