/*
 * One read-only VIP task entry: name, description and image URL strings, plus int codes for
 * condition type, status and award type, and the award amount. awardType and awardNum share their
 * names with the fields in VipNoticeDetail.
 */
package com.syviria.user.model.entity;

public class VipTaskItem {
    private String name;
    private String description;
    private String imageUrl;
    private int conditionType;
    private int status;
    private int awardType;
    private int awardNum;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getConditionType() {
        return conditionType;
    }

    public int getStatus() {
        return status;
    }

    public int getAwardType() {
        return awardType;
    }

    public int getAwardNum() {
        return awardNum;
    }
}
