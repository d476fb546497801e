/*
 * One VIP welfare coupon: id, name, description, image, type, coin number, condition amount,
 * status, validity length, start and end dates, and zone ids.
 */
package com.syviria.user.model.entity;

import java.io.Serializable;

/**
 * Serializable because each field is an int or a String; status is the only field that can change
 * after parsing.
 */
public class VipWelfareItem implements Serializable {
    private int couponId;
    private String name;
    private String desc;
    private String imageUrl;
    private int type;
    private int coinNum;
    private int conditionNum;
    private int status;
    private int effectiveDays;
    /**
     * The start and end dates stay as the strings received; effectiveDays is a separate int.
     */
    private String effectiveStartDate;
    private String effectiveEndDate;
    /**
     * A single string rather than a list, so any splitting into separate zone ids is left to the
     * caller.
     */
    private String zoneIds;

    public int getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public int getConditionNum() {
        return conditionNum;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter in the class; it lets a caller update the coupon's status in place.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public String getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public String getEffectiveEndDate() {
        return effectiveEndDate;
    }

    public String getZoneIds() {
        return zoneIds;
    }
}
