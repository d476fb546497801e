/*
 * Describes a friend whose user id, name and icon are set once by the constructor and read through
 * getm-prefixed getters; there are no setters.
 */
package com.syviria.oldapp.dreambook.model;

public class Friend {
    private int mUserId;
    private String mUserName;
    private String mUserIcon;

    public Friend(int userId, String userName, String userIcon) {
        this.mUserId = userId;
        this.mUserName = userName;
        this.mUserIcon = userIcon;
    }

    public int getmUserId() {
        return mUserId;
    }

    public String getmUserName() {
        return mUserName;
    }

    public String getmUserIcon() {
        return mUserIcon;
    }
}
