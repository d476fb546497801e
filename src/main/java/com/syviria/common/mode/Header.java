/*
 * Holds an error code and message, and toString gives text like Header{ErrCode=0, ErrMsg='x'}; an
 * unset message prints as null.
 */
package com.syviria.common.mode;

public class Header {

    private int ErrCode;
    private String ErrMsg;

    public Header() {
    }

    public int getErrCode() {
        return ErrCode;
    }

    public void setErrCode(int ErrCode) {
        this.ErrCode = ErrCode;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String ErrMsg) {
        this.ErrMsg = ErrMsg;
    }

    @Override
    public String toString() {
        return "Header{" +
                "ErrCode=" + ErrCode +
                ", ErrMsg='" + ErrMsg + '\'' +
                '}';
    }
}
