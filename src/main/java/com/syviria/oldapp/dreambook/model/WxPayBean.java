/*
 * Holds seven string fields with a getter and setter each, and has no logic of its own.
 */
package com.syviria.oldapp.dreambook.model;

public class WxPayBean {
    private String mAppId;
    private String mNonceStr;
    private String mPackage;
    private String mPartnerid;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public String getNonceStr() {
        return mNonceStr;
    }

    public void setNonceStr(String mNonceStr) {
        this.mNonceStr = mNonceStr;
    }

    public String getPackage() {
        return mPackage;
    }

    public void setPackage(String mPackage) {
        this.mPackage = mPackage;
    }

    public String getPartnerid() {
        return mPartnerid;
    }

    public void setPartnerid(String mPartnerid) {
        this.mPartnerid = mPartnerid;
    }

    public String getPrepayid() {
        return mPrepayid;
    }

    public void setPrepayid(String mPrepayid) {
        this.mPrepayid = mPrepayid;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    /**
     * The timestamp is stored as text; no conversion or check happens here.
     */
    public void setTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String mSign) {
        this.mSign = mSign;
    }

    /**
     * Declared after the accessors; where a field sits in the class body does not affect the
     * getters above, which read these fields the same way as those at the top.
     */
    private String mPrepayid;
    private String mTimestamp;
    private String mSign;
}
