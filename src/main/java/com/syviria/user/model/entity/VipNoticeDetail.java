/*
 * Describes one award by type, name, image and count, each with a getter and a setter.
 */
package com.syviria.user.model.entity;

import java.io.Serializable;

/**
 * Serializable, so it can pass through Java serialization; this works because each field is an int
 * or a String.
 */
public class VipNoticeDetail implements Serializable {
    private int awardType;
    private String awardName;
    private String awardImage;
    private int awardNum;

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAwardImage() {
        return awardImage;
    }

    public void setAwardImage(String awardImage) {
        this.awardImage = awardImage;
    }

    public int getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(int awardNum) {
        this.awardNum = awardNum;
    }
}
