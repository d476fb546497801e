/*
 * One ranking row: a user id, a rank number, a name, an icon URL, a level and a finish rate.
 */
package com.syviria.oldapp.dreambook.model;

public class RankInfo {
    /**
     * userId has a setter but no getter in this class.
     */
    private int userId;
    /**
     * Defaults to 0 if it is never set.
     */
    private int rankNum;
    private String userName;
    private String iconUrl;
    private int userLevel;
    /**
     * Text rather than a number, so any percent sign or decimal format is whatever the setter
     * received.
     */
    private String finishRate;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(String finishRate) {
        this.finishRate = finishRate;
    }
}
