/*
 * Holds the data for one special topic: its name and image, a coin price and coin type, creation,
 * update and local dates, a deletion flag, and a description. It also keeps the count of books
 * still being updated, a recommendation id, whether the user has bought it, whether coins can buy
 * it, a coupon price and a VIP flag. Values arrive one field at a time through the setters, or
 * through the name-and-image constructor. No field is derived from another, and nothing is
 * checked.
 */
package com.syviria.oldapp.dreambook.model;

public class SpecialTopic {
    private String specialTopicName;
    private String specialTopicImage;
    /**
     * The coin amount is a raw int with no range check, so zero or negative values are kept as
     * given.
     */
    private int coinNum;// 点币数量
    private int coinType;// 点币类型
    private String createDate;// 创建日期
    /**
     * The deletion flag is a raw int, and no value is mapped to a meaning in this class.
     */
    private int delFlag;// 删除标识
    private String specialTopicDescription;// 描述
    private int updataNum;// 更新中书籍数量
    /**
     * The dates are plain Strings, and no format is parsed or enforced here.
     */
    private String updateDate;// 更新时间
    private String localDate;// 本地时间
    private int recommendId;// 助力推荐ID
    /**
     * Starts false, so a topic counts as not bought until setHasBuy(true) is called.
     */
    private boolean hasBuy;// 是否已购
    /**
     * This field has no private modifier, so other classes in the same package can read or write
     * it without going through the getter and setter. It is a String, unlike the int flags around
     * it.
     */
    String couponFlag;// 是否点币可购买
    private int couponNum; // 购买价格（点币）
    /**
     * A raw int with no meaning given in this class. It is returned unchanged by getVipFlag.
     */
    private int vipFlag;

    public String getSpecialTopicDescription() {
        return specialTopicDescription;
    }

    public void setSpecialTopicDescription(String specialTopicDescription) {
        this.specialTopicDescription = specialTopicDescription;
    }

    public SpecialTopic() {
    }

    /**
     * Sets only the name and image. The int fields stay 0, the other Strings stay null, and hasBuy
     * stays false.
     */
    public SpecialTopic(String name, String img) {
        this.specialTopicName = name;
        this.specialTopicImage = img;
    }

    public int getRecommendId() {
        return recommendId;
    }

    /**
     * The parameter is named mRecommendId, but the value is written to recommendId.
     */
    public void setRecommendId(int mRecommendId) {
        this.recommendId = mRecommendId;
    }

    public String getSpecialTopicName() {
        return specialTopicName;
    }

    public void setSpecialTopicName(String specialTopicName) {
        this.specialTopicName = specialTopicName;
    }

    public String getSpecialTopicImage() {
        return specialTopicImage;
    }

    public void setSpecialTopicImage(String specialTopicImage) {
        this.specialTopicImage = specialTopicImage;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getUpdataNum() {
        return updataNum;
    }

    public void setUpdataNum(int updataNum) {
        this.updataNum = updataNum;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getLocalDate() {
        return localDate;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public boolean isHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    public String getCouponFlag() {
        return couponFlag;
    }

    public void setCouponFlag(String couponFlag) {
        this.couponFlag = couponFlag;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }
}
