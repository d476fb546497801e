// Stand-in for the QQ wallet SDK's payment response.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public int retCode;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
