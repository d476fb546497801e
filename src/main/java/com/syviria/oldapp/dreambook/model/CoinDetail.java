/*
 * Plain holder for a URL string, a description string and five int values. Each field has exactly
 * one getter and one setter, with no checks or derived values.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * Neither Serializable nor Parcelable, unlike several sibling models, so an instance cannot be
 * placed in an Intent extra or a Bundle as it stands.
 */
public class CoinDetail {
    private String mUrl;
    private String mWayDesc;
    private int mWayNo;
    private int mLimitTimes;
    private int mUserLimit;
    private int mBaseCoin;
    private int mContDay;

    public String getUrl() {
        return mUrl;
    }

    public String getWayDesc() {
        return mWayDesc;
    }

    public int getWayNo() {
        return mWayNo;
    }

    public int getLimitTimes() {
        return mLimitTimes;
    }

    public int getUserLimit() {
        return mUserLimit;
    }

    public int getBaseCoin() {
        return mBaseCoin;
    }

    public int getContDay() {
        return mContDay;
    }

    public void setContDay(int mContDay) {
        this.mContDay = mContDay;
    }

    public void setBaseCoin(int mBaseCoin) {
        this.mBaseCoin = mBaseCoin;
    }

    public void setUserLimit(int mUserLimit) {
        this.mUserLimit = mUserLimit;
    }

    public void setLimitTimes(int mLimitTimes) {
        this.mLimitTimes = mLimitTimes;
    }

    public void setWayNo(int mWayNo) {
        this.mWayNo = mWayNo;
    }

    public void setWayDesc(String mWayDesc) {
        this.mWayDesc = mWayDesc;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
