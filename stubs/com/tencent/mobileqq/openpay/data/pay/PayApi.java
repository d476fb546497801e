// Stand-in for the QQ wallet SDK's payment request.
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

public class PayApi {
    public String appId;
    public String callbackScheme;
    public String pubAcc;
    public String pubAccHint;
    public String serialNumber;
    public String tokenId;
    public String bargainorId;
    public String nonce;
    public String sig;
    public String sigType;
    public long timeStamp;

    /** Every field but the optional public account and its hint must be set. */
    public boolean checkParams() {
        String[] required = {appId, callbackScheme, serialNumber, tokenId, bargainorId, nonce, sig, sigType};
        for (String value : required) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return timeStamp > 0;
    }
}
