/*
 * Read-only record of the user's ids, names, icon, organization, points, location and upload flag.
 */
package com.syviria.xhy.model;

/**
 * 教师端用户信息
 */
public class UserInfo {
    private int userId;
    private String loginName;
    private String userName;
    private String userIcon;
    /**
     * orgId has no getter, so only orgName is exposed.
     */
    private int orgId;
    private String orgName;
    private int integral;
    private String location;
    /**
     * An int radius, unlike the double radius in LocationInfo.
     */
    private int locationRadius;
    /**
     * An int flag rather than a boolean.
     */
    private int isSupportUpload;
    /**
     * Kept as the string that was received.
     */
    private String pwdTimestamp;

    public int getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getIntegral() {
        return integral;
    }

    public String getLocation() {
        return location;
    }

    public int getLocationRadius() {
        return locationRadius;
    }

    public int getIsSupportUpload() {
        return isSupportUpload;
    }

    public String getPwdTimestamp() {
        return pwdTimestamp;
    }
}
