package com.syviria.oldapp.dreambook.model;

/**
 * @Description ：书籍激活相关
 * 
 */
public class BookActivation {

    /** 用户ID */
    private int userID = 0;
    /** 设备ID */
    private String deviceID = null;
    /** 书籍GUID */
    private String bookGUID = null;
    /** 激活码 */
    private String activationCode = null;
    /** 激活状态 */
    private int activatState = 201000;

    /**
     * @return the userID
     */
    public int getUserID() {
        // Returns 0 until a user ID is set.
        return userID;
    }

    /**
     * @param userID the userID to set
     */
    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * @return the deviceID
     */
    public String getDeviceID() {
        // Returns null until set. The same holds for the book GUID and the activation code.
        return deviceID;
    }

    /**
     * @param deviceID the deviceID to set
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * @return the bookGUID
     */
    public String getBookGUID() {
        return bookGUID;
    }

    /**
     * @param bookGUID the bookGUID to set
     */
    public void setBookGUID(String bookGUID) {
        this.bookGUID = bookGUID;
    }

    /**
     * @return the activationCode
     */
    public String getActivationCode() {
        return activationCode;
    }

    /**
     * @param activationCode the activationCode to set
     */
    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    /**
     * @return the activatState
     */
    public int getActivatState() {
        // Starts at 201000 rather than 0. Code that tests for "no state yet" must compare against
        // that literal, not zero.
        return activatState;
    }

    /**
     * @param activatState the activatState to set
     */
    public void setActivatState(int activatState) {
        // Any int is stored. No check is made against known states.
        this.activatState = activatState;
    }

}
