/*
 * Groups the payment and activity details of one book: activation and activity values, original
 * and discounted prices with their price types, an end time and a system time kept as strings, and
 * flags for scan-to-read, activation-code and money payment. Instances appear nested inside
 * HomepageItemModel and ScanReadItemModel. The class only stores values and does no pricing or
 * date logic.
 */
package com.syviria.bookhome.networkinterface.response;

public class HomepagePaymentModel {
    /**
     * 激活码激活状态
     */
    private int activationType;
    /**
     * 活动Id
     */
    private int activityId;
    /**
     * 活动类型
     */
    private int activityType;
    /**
     * Unlike most fields here, the book GUID has no descriptive comment. It is a plain string with
     * no format check.
     */
    private String bookGuid;
    /**
     * 优惠金额
     */
    private String discountPrice;
    /**
     * 优惠金额积分数
     */
    private int discountPriceType;
    /**
     * 活动截至日期
     */
    private String endTime;
    /**
     * 扫码免费读
     */
    private boolean isFreeByScan;
    /**
     * 原金额
     */
    private int normalPrice;
    /**
     * 原金额积分数
     */
    private int normalPriceType;
    /**
     * These two flags are independent booleans, so both, either or neither can be true at once.
     */
    private boolean payActivationCode;
    private boolean payMoney;
    /**
     * The system time is kept as raw text next to endTime, and any comparison between the two is
     * left to the caller.
     */
    private String sysTime;
    /**
     * 书籍解锁类型
     */
    private Integer unlockType;

    public int getActivationType() {
        return activationType;
    }

    public void setActivationType(int activationType) {
        this.activationType = activationType;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    /**
     * The discounted amount is a String while normalPrice is an int, so comparing or subtracting
     * them needs a parse first.
     */
    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getDiscountPriceType() {
        return discountPriceType;
    }

    public void setDiscountPriceType(int discountPriceType) {
        this.discountPriceType = discountPriceType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Under JavaBeans naming, this getter and setFreeByScan expose a property called freeByScan,
     * while the field is called isFreeByScan. A mapper that binds by field name and one that binds
     * by accessor name will expect different keys.
     */
    public boolean isFreeByScan() {
        return isFreeByScan;
    }

    /**
     * Plain assignment works here without this because the parameter name, freeByScan, differs
     * from the field name.
     */
    public void setFreeByScan(boolean freeByScan) {
        isFreeByScan = freeByScan;
    }

    public int getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(int normalPrice) {
        this.normalPrice = normalPrice;
    }

    public int getNormalPriceType() {
        return normalPriceType;
    }

    public void setNormalPriceType(int normalPriceType) {
        this.normalPriceType = normalPriceType;
    }

    public boolean isPayActivationCode() {
        return payActivationCode;
    }

    public void setPayActivationCode(boolean payActivationCode) {
        this.payActivationCode = payActivationCode;
    }

    public boolean isPayMoney() {
        return payMoney;
    }

    public void setPayMoney(boolean payMoney) {
        this.payMoney = payMoney;
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    /**
     * The unlock type is boxed and stays null when unset, unlike the int fields, which default to
     * 0.
     */
    public Integer getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(Integer unlockType) {
        this.unlockType = unlockType;
    }
}
