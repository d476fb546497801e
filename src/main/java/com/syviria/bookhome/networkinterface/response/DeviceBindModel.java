/*
 * Holds the outcome of a device-binding request as three int fields: a bind state, an error code
 * and a remaining-attempt count. Each value defaults to 0 until set, and no field is checked
 * against another.
 */
package com.syviria.bookhome.networkinterface.response;

public class DeviceBindModel {
    private int isBind;
    private int errorCode;
    private int remainTimes;

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }
}
