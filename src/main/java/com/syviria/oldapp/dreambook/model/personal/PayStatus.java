/*
 * Both fields are set once in the constructor and never changed; getErrCode returns the code
 * exactly as passed.
 */
package com.syviria.oldapp.dreambook.model.personal;

/**
 * 支付结果事件：errCode 0 成功，1 失败，2 取消
 */
public class PayStatus {
    private int errCode;
    private String errStr;

    public PayStatus(int errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getErrCode() {
        return errCode;
    }
}
