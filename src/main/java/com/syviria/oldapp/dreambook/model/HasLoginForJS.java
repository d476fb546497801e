/*
 * Collects a user id, a device id, a device unique value and a vip value, all through setters,
 * with no getters defined.
 */
package com.syviria.oldapp.dreambook.model;

public class HasLoginForJS {
    private int userId;
    private String deviceId;
    private String deviceUnique;
    /**
     * vip is a String, not a boolean, so it holds whatever text the caller sets.
     */
    private String vip;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceUnique(String deviceUnique) {
        this.deviceUnique = deviceUnique;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
