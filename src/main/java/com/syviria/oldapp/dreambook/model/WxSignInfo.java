/*
 * Carries seven string values that are read and written unchanged. timestamp is kept as a String
 * rather than a number, so no numeric conversion or range check happens here.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 微信支付签名参数
 */
public class WxSignInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a reserved word in Java and cannot name a field, so this value is held as
     * packageInfo.
     */
    private String packageInfo;
    private String noncestr;
    private String timestamp;
    /**
     * Stored as given; this class neither computes nor verifies the signature against the other
     * fields.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
