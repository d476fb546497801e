/*
 * Carries the payment options for unlocking a book: whether money or activation codes may be used,
 * the normal and discount prices with their display types, activity data, end and system times, a
 * remaining amount, and coupon data. Values come either from the full constructor or from
 * parseJson. The coupon and remaining-money fields come only from their setters. Subclasses supply
 * unlock, which receives the book, the hosting FragmentActivity and whether to show the activity
 * rules, and can read the stored options through the public getters.
 */
package com.syviria.oldapp.dreambook.model;

import android.support.v4.app.FragmentActivity;

import com.syviria.dreammoments.util.JSONObjectHelper;

import org.json.JSONObject;

public abstract class PurchaseMode {

    /**
     * 是否支持人民币支付
     */
    private boolean mPayMoney;
    /**
     * 是否支持激活码支付
     */
    private boolean mPayActivationCode;
    /**
     * 激活码支付类型
     */
    private int mActivationType;
    /**
     * 活动ID
     */
    private int mActivityID;
    /**
     * 人民币活动类型
     */
    private int mActivityType;
    /**
     * 配置出来的价格类型
     */
    private int mNormalPriceType;
    /**
     * 无优惠价格
     */
    private int mNormalPrice;
    /**
     * 优惠标签显示
     */
    private int mDiscountPriceType;
    /**
     * 优惠价格
     */
    private int mDiscountPrice;
    /**
     * 活动结束时间
     */
    private String mEndTime;
    /**
     * 系统当前时间
     */
    private String mSysTime;
    /**
     * 是否需要补差额
     */
    private int mRemainMoneyType;
    /**
     * 补差额
     */
    private float mRemainMoneyPrice;

    /**
     * Neither the constructor nor parseJson sets the coupon model or count, so they stay null and
     * 0 until setCouponModel and setmCouponCount are called.
     */
    private CouponModel couponModel;

    private int mCouponCount;


    /**
     * 默认构造
     */
    public PurchaseMode() {
    }

    /**
     * 使用给定配置值构造
     *
     * @param isPayMoney
     * @param isPayActivationCode
     * @param activationType
     * @param activityID
     * @param activityType
     * @param normalPriceType
     * @param normalPrice
     * @param discountPriceType
     * @param discountPrice
     * @param endTime
     * @param currentTime
     */
    public PurchaseMode(boolean isPayMoney, boolean isPayActivationCode, int activationType,
                        int activityID, int activityType, int normalPriceType, int normalPrice,
                        int discountPriceType, int discountPrice, String endTime, String currentTime) {
        // Takes no remaining-money values, so mRemainMoneyType stays 0 and mRemainMoneyPrice stays
        // 0.0 after this constructor.
        this.mPayMoney = isPayMoney;
        this.mPayActivationCode = isPayActivationCode;
        this.mActivationType = activationType;
        this.mActivityID = activityID;
        this.mActivityType = activityType;
        this.mNormalPriceType = normalPriceType;
        this.mNormalPrice = normalPrice;
        this.mDiscountPriceType = discountPriceType;
        this.mDiscountPrice = discountPrice;
        this.mEndTime = endTime;
        this.mSysTime = currentTime;
    }

    public boolean isPayMoney() {
        return mPayMoney;
    }

    public void setPayMoney(boolean mPayMoney) {
        this.mPayMoney = mPayMoney;
    }

    public boolean isPayActivationCode() {
        return mPayActivationCode;
    }

    public void setPayActivationCode(boolean mPayActivationCode) {
        this.mPayActivationCode = mPayActivationCode;
    }

    public int getActivationType() {
        return mActivationType;
    }

    public void setActivationType(int mActivationType) {
        this.mActivationType = mActivationType;
    }

    public int getActivityID() {
        return mActivityID;
    }

    public void setActivityID(int mActivityID) {
        this.mActivityID = mActivityID;
    }

    public int getActivityType() {
        return mActivityType;
    }

    public void setActivityType(int mActivityType) {
        this.mActivityType = mActivityType;
    }

    public int getNormalPriceType() {
        return mNormalPriceType;
    }

    public void setNormalPriceType(int mNormalPriceType) {
        this.mNormalPriceType = mNormalPriceType;
    }

    public int getNormalPrice() {
        return mNormalPrice;
    }

    public void setNormalPrice(int mNormalPrice) {
        this.mNormalPrice = mNormalPrice;
    }

    public int getDiscountPriceType() {
        return mDiscountPriceType;
    }

    public void setDiscountPriceType(int mDiscountPriceType) {
        this.mDiscountPriceType = mDiscountPriceType;
    }

    public int getDiscountPrice() {
        return mDiscountPrice;
    }

    public void setDiscountPrice(int mDiscountPrice) {
        this.mDiscountPrice = mDiscountPrice;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getSysTime() {
        return mSysTime;
    }

    public void setSysTime(String mSysTime) {
        this.mSysTime = mSysTime;
    }

    public int getRemainMoneyType() {
        return mRemainMoneyType;
    }

    public void setRemainMoneyType(int mRemainMoneyType) {
        this.mRemainMoneyType = mRemainMoneyType;
    }

    /**
     * The only amount held as a float; the normal and discount prices are ints.
     */
    public float getRemainMoneyPrice() {
        return mRemainMoneyPrice;
    }

    public void setRemainMoneyPrice(float mRemainMoneyPrice) {
        this.mRemainMoneyPrice = mRemainMoneyPrice;
    }

    /**
     * Missing number keys become -1 rather than 0, so a field that reads -1 had no value in the
     * JSON, while missing booleans become false. For example, {"normalPrice":1200,"payMoney":true}
     * leaves normalPrice 1200, payMoney true and discountPrice -1. The remaining-money and coupon
     * fields are not touched, so values set earlier survive a reparse.
     */
    public void parseJson(JSONObject json) {
        this.setPayMoney(json.optBoolean("payMoney", false));
        this.setPayActivationCode(json.optBoolean("payActivationCode", false));
        this.setActivationType(json.optInt("activationType", -1));
        this.setActivityID(json.optInt("activityId", -1));
        this.setActivityType(json.optInt("activityType", -1));
        this.setNormalPriceType(json.optInt("normalPriceType", -1));
        this.setNormalPrice(json.optInt("normalPrice", -1));
        this.setDiscountPriceType(json.optInt("discountPriceType", -1));
        this.setDiscountPrice(json.optInt("discountPrice", -1));
        // The two time strings go through JSONObjectHelper instead of json.optString and are
        // stored as strings, without being parsed into times.
        this.setEndTime(JSONObjectHelper.optString(json, "endTime"));
        this.setSysTime(JSONObjectHelper.optString(json, "sysTime"));

    }

    /**
     * 优惠券数量
     *
     * @param count int
     */
    public void setmCouponCount(int count) {
        this.mCouponCount = count;
    }

    public int getmCouponCount() {
        return this.mCouponCount;
    }

    public void setCouponModel(CouponModel c) {
        couponModel = c;
    }

    public CouponModel getCouponModel() {
        return couponModel;
    }

    /**
     * 支付的子类必须实现
     *
     * @param book
     * @param activity
     * @param showActivityRule
     */
    public abstract void unlock(BookInfo book, FragmentActivity activity, boolean showActivityRule);
}
