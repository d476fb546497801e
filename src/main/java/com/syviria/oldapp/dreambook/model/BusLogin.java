/*
 * Pairs a user id with a device id string; both are set in the constructor and can be replaced
 * through setters.
 */
package com.syviria.oldapp.dreambook.model;

public class BusLogin {

    private int mUserId;
    private String mDeviceId;

    /**
     * Nothing is validated, so a null device id is stored as is.
     */
    public BusLogin(int userId, String deviceId){
        mUserId = userId;
        mDeviceId = deviceId;
    }

    /**
     * 获取
     * @return mUserId
     */
    public int getUserId() {
        return mUserId;
    }

    /**
     * 设置
     * @param userId
     */
    public void setUserId(int userId) {
        mUserId = userId;
    }

    /**
     * 获取
     * @return mDeviceId
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * 设置
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }
}
