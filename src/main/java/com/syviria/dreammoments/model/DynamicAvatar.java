/*
 * Holds one user entry: a numeric id, a name, avatar text, a creation time kept as text and an int
 * vipFlag, all read and written through plain accessors with no checks.
 */
package com.syviria.dreammoments.model;

public class DynamicAvatar {
    private int userID;
    private String username;
    private String avatar;
    private String createTime;
    /**
     * vipFlag is an int, not a boolean, so any value set is kept as is.
     */
    private int vipFlag;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }
}
