/*
 * Holds twelve string fields describing one order and exposes each through a getter and setter; it
 * does no formatting, signing or validation itself.
 */
package com.syviria.oldapp.dreambook.model;

public class WechatOrder {

    private String mAppId;

    private String mMchID;

    private String mAttach;

    private String mBody;

    private String mDeviceInfo;

    private String mOutTradeNo;

    /**
     * Kept as a String, so no numeric range or format is checked here; whatever text is set is
     * returned unchanged.
     */
    private String mTotalFee;

    private String mTradeType;

    /**
     * Stored as given. Nothing in this class computes it or checks it against the other fields, so
     * it goes stale if another field changes after it is set.
     */
    private String mSign;

    private String mNonceStr;

    private String mNotifyUrl;

    private String mPartnerKey;

    public String getAppId() {
        return mAppId;
    }

    /**
     * Most setter parameters repeat the field name, so the this. qualifier is required; without it
     * the assignment would hit the parameter and the field would stay null.
     */
    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public String getMchID() {
        return mMchID;
    }

    public void setMchID(String mchID) {
        this.mMchID = mchID;
    }

    public String getAttach() {
        return mAttach;
    }

    public void setAttach(String mAttach) {
        this.mAttach = mAttach;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String mBody) {
        this.mBody = mBody;
    }

    public String getDeviceInfo() {
        return mDeviceInfo;
    }

    public void setDeviceInfo(String mDeviceInfo) {
        this.mDeviceInfo = mDeviceInfo;
    }

    public String getOutTradeNo() {
        return mOutTradeNo;
    }

    public void setOutTradeNo(String mOutTradeNo) {
        this.mOutTradeNo = mOutTradeNo;
    }

    public String getTotalFee() {
        return mTotalFee;
    }

    public void setTotalFee(String mTotalFee) {
        this.mTotalFee = mTotalFee;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public void setTradeType(String mTradeType) {
        this.mTradeType = mTradeType;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String mSign) {
        this.mSign = mSign;
    }

    public String getNonceStr() {
        return mNonceStr;
    }

    public void setNonceStr(String mNonceStr) {
        this.mNonceStr = mNonceStr;
    }

    public String getNotifyUrl() {
        return mNotifyUrl;
    }

    public void setNotifyUrl(String mNotifyUrl) {
        this.mNotifyUrl = mNotifyUrl;
    }

    public String getPartnerKey() {
        return mPartnerKey;
    }

    public void setPartnerKey(String mPartnerKey) {
        this.mPartnerKey = mPartnerKey;
    }
}
