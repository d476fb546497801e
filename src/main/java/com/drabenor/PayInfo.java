/*
 * Holds the fields of an order result as plain get/set pairs with no checks or logic. Each setter
 * stores its argument unchanged and each getter returns it, so null and empty values pass straight
 * through.
 */
package com.drabenor;

/**
 * QQ 钱包支付下单结果（服务端返回的 json）
 */
public class PayInfo {

    private String orderNo;
    private String tokenId;
    private String nonce;
    private String bargainorId;
    /**
     * The signature and its type arrive as strings; nothing in this class computes or verifies
     * them, and callers pass them on as given.
     */
    private String sign;
    private String signType;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getBargainorId() {
        return bargainorId;
    }

    public void setBargainorId(String bargainorId) {
        this.bargainorId = bargainorId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
