/*
 * Holds the ErrCode and ErrMsg values that ResponseHelper.getResponseHeader copies from the Header
 * object of a response.
 */
package com.syviria.collection.model;

public class ResponseHeader {
    private String ErrMsg;
    private int ErrCode;

    public void setErrMsg(String errMsg) {
        this.ErrMsg = errMsg;
    }

    public void setErrCode(int errCode) {
        this.ErrCode = errCode;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public int getErrCode() {
        return ErrCode;
    }
}
