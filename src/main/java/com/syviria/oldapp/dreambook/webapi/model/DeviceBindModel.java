/*
 * Mutable holder for the reply that both DeviceBindApi calls emit: a bind flag, an error code and
 * the remaining tries, all ints that stay 0 until they are assigned.
 */
package com.syviria.oldapp.dreambook.webapi.model;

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
