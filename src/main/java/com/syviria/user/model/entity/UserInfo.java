/*
 * Holds one user's profile and VIP account state as plain fields, with a getter and setter for
 * each and no logic of its own. Identity and contact data sit beside counters such as grade,
 * level, popularity and coupons, and beside VIP details such as start and end dates, remaining
 * days, and renewal and discount flags. Dates are kept as raw strings and yes/no values as ints,
 * so nothing here parses or checks them; callers must agree on their formats and values.
 */
package com.syviria.user.model.entity;

public class UserInfo {

    /**
     * Numeric account id; it stays zero until set, as does every int field here.
     */
    private int userID;

    /**
     * Nickname and full name are separate strings, and either can be null.
     */
    private String userNickName;

    private String userFullName;

    /**
     * Sex is an int code; its values are not defined in this class.
     */
    private int userSex;

    private String userBirthday;

    private String userPhone;

    private String userEmail;

    private int userGrade;

    private int userLevel;

    /**
     * userMinAge and userMaxAge are stored independently; nothing here keeps min below max.
     */
    private int userMinAge;

    private int userMaxAge;

    /**
     * userMXZ is the only double field and reads 0.0 until set.
     */
    private double userMXZ;

    private int userIdentity;

    private int userAuthority;

    /**
     * Stored as one string and returned unchanged; no splitting happens in this class.
     */
    private String userPressIds;

    /**
     * age is kept apart from userBirthday and is not derived from it here.
     */
    private int age;//用户年龄

    private int auditStatus;//审核状态

    private int popularity;//用户人气

    private int couponNum;//优惠券数量
    /**
     * vipFlag, vipEndDays and endDate are set separately, so they can disagree unless the caller
     * fills them together.
     */
    private int vipFlag;//VIP标识

    private String startDate;//vip开始时间
    private String endDate;//vip到期时间
    /**
     * hasPresent is an int flag whose values are not defined in this class.
     */
    private int hasPresent;
    private String couponNewDate;
    private int vipEndDays;//vip距离到期时间多少天
    private int isRechargeVip;//是否购买过VIP 0否 1是
    /**
     * firstVipDiscountText and firstVipRechargePrice are raw values; this class fixes no price
     * unit.
     */
    private String firstVipDiscountText;
    private int firstVipRechargePrice;
    /**
     * isAutoRenew and isMxzDiscount are int flags read and written as-is; nothing here maps them
     * to booleans.
     */
    private int isAutoRenew;//是否自动扣费
    private int isMxzDiscount;//是否有活动

    /**
     * An explicit no-argument constructor, so an empty instance can be built and filled through
     * setters; super() just runs Object's constructor.
     */
    public UserInfo() {
        super();
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getUserMinAge() {
        return userMinAge;
    }

    public void setUserMinAge(int userMinAge) {
        this.userMinAge = userMinAge;
    }

    public int getUserMaxAge() {
        return userMaxAge;
    }

    public void setUserMaxAge(int userMaxAge) {
        this.userMaxAge = userMaxAge;
    }

    public double getUserMXZ() {
        return userMXZ;
    }

    public void setUserMXZ(double userMXZ) {
        this.userMXZ = userMXZ;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getUserAuthority() {
        return userAuthority;
    }

    public void setUserAuthority(int userAuthority) {
        this.userAuthority = userAuthority;
    }

    public String getUserPressIds() {
        return userPressIds;
    }

    public void setUserPressIds(String userPressIds) {
        this.userPressIds = userPressIds;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getHasPresent() {
        return hasPresent;
    }

    public void setHasPresent(int hasPresent) {
        this.hasPresent = hasPresent;
    }

    public String getCouponNewDate() {
        return couponNewDate;
    }

    public void setCouponNewDate(String couponNewDate) {
        this.couponNewDate = couponNewDate;
    }

    public int getVipEndDays() {
        return vipEndDays;
    }

    public void setVipEndDays(int vipEndDays) {
        this.vipEndDays = vipEndDays;
    }

    public int getIsRechargeVip() {
        return isRechargeVip;
    }

    public void setIsRechargeVip(int isRechargeVip) {
        this.isRechargeVip = isRechargeVip;
    }

    public String getFirstVipDiscountText() {
        return firstVipDiscountText;
    }

    public void setFirstVipDiscountText(String firstVipDiscountText) {
        this.firstVipDiscountText = firstVipDiscountText;
    }

    public int getFirstVipRechargePrice() {
        return firstVipRechargePrice;
    }

    public void setFirstVipRechargePrice(int firstVipRechargePrice) {
        this.firstVipRechargePrice = firstVipRechargePrice;
    }

    public int getIsAutoRenew() {
        return isAutoRenew;
    }

    public void setIsAutoRenew(int isAutoRenew) {
        this.isAutoRenew = isAutoRenew;
    }

    public int getIsMxzDiscount() {
        return isMxzDiscount;
    }

    public void setIsMxzDiscount(int isMxzDiscount) {
        this.isMxzDiscount = isMxzDiscount;
    }


    /**
     * Prints 25 fields in declaration order, from userID through vipEndDays, and wraps strings in
     * single quotes, so a null string prints as 'null'. The fields from isRechargeVip to
     * isMxzDiscount are not printed, so two objects that differ only there print the same text.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userID=" + userID +
                ", userNickName='" + userNickName + '\'' +
                ", userFullName='" + userFullName + '\'' +
                ", userSex=" + userSex +
                ", userBirthday='" + userBirthday + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userGrade=" + userGrade +
                ", userLevel=" + userLevel +
                ", userMinAge=" + userMinAge +
                ", userMaxAge=" + userMaxAge +
                ", userMXZ=" + userMXZ +
                ", userIdentity=" + userIdentity +
                ", userAuthority=" + userAuthority +
                ", userPressIds='" + userPressIds + '\'' +
                ", age=" + age +
                ", auditStatus=" + auditStatus +
                ", popularity=" + popularity +
                ", couponNum=" + couponNum +
                ", vipFlag=" + vipFlag +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", hasPresent=" + hasPresent +
                ", couponNewDate='" + couponNewDate + '\'' +
                ", vipEndDays=" + vipEndDays +
                '}';
    }
}
