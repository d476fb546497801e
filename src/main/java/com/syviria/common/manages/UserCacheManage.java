/*
 * Keeps one process-wide user cache object that loads the user id, header key, VIP flag, user info
 * string and recharge flag from UserCacheSharePreference when it is built. The setters for these
 * values write them back to preferences. Per-user values are keyed by the userId held at the time
 * of the call, so setUserId should come before them. Present, VIP date and over-day values live
 * only in memory. The login, again and timestamp getters read preferences on every call.
 */
package com.syviria.common.manages;

import com.syviria.common.utils.UserCacheSharePreference;

public class UserCacheManage {
    private static UserCacheManage manage;
    private int userId = 0, vipFlag = 0,isRechargeVip, hasPresent = 0, presentDays = 0,vipOverDays = 0;
    private boolean isLogin = false,isAgain = false;
    private String headerKey,userStr,vipStartDate,vipEndDate,pwdTimestamp;
    /**
     * Per-user fields load with the stored id, which is 0 when none was saved, so user 0's
     * defaults apply.
     */
    private UserCacheManage(){
        userId = UserCacheSharePreference.getUserId();
        headerKey = UserCacheSharePreference.getHeadKey();
        vipFlag = UserCacheSharePreference.getVipFlag(getUserId());
        userStr = UserCacheSharePreference.getUserInfo(userId);
        isRechargeVip =UserCacheSharePreference.getIsChargeVip(getUserId());
    }
    public static synchronized UserCacheManage get(){
        if (manage==null){
            manage = new UserCacheManage();
        }
        return manage;
    }
    /**
     * Rebuilds from preferences, so memory-only fields go back to 0 or null while persisted values
     * keep what was saved.
     */
    public static synchronized void clear(){
        manage = new UserCacheManage();
    }
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
        UserCacheSharePreference.saveUserId(userId);
    }
    /**
     * Reads preferences rather than pwdTimestamp, so the value follows whatever userId is current.
     */
    public String getUserTimestamp() {
        return   UserCacheSharePreference.getTime(userId);
    }

    public void setUserTimestamp(String timestamp) {
        this.pwdTimestamp = timestamp;
        UserCacheSharePreference.saveTime(userId,timestamp);
    }
    public String getHeaderKey() {
        return headerKey;
    }

    public void setHeaderKey(String headerKey) {
        this.headerKey = headerKey;
        UserCacheSharePreference.saveHeadKey(headerKey);
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
        UserCacheSharePreference.saveVipFlag(userId,vipFlag);
    }
    public int getIsRechargeVip() {
        return isRechargeVip;
    }

    public void setIsRechargeVip(int isRechargeVip) {
        this.isRechargeVip = isRechargeVip;
        UserCacheSharePreference.saveIsChargeVipFlag(userId,isRechargeVip);
    }

    public int getHasPresent() {
        return hasPresent;
    }

    /**
     * Not persisted; lost on clear() or a process restart.
     */
    public void setHasPresent(int hasPresent) {
        this.hasPresent = hasPresent;
    }

    public int getPresentDays() {
        return presentDays;
    }

    public void setPresentDays(int presentDays) {
        this.presentDays = presentDays;
    }

    public String getVipStartDate() {
        return vipStartDate;
    }

    public void setVipStartDate(String vipStartDate) {
        this.vipStartDate = vipStartDate;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public int getVipOverDays() {
        return vipOverDays;
    }

    public void setVipOverDays(int vipOverDays) {
        this.vipOverDays = vipOverDays;
    }

    public String getUserStr() {
        return userStr;
    }

    public void setUserStr(String userStr) {
        this.userStr = userStr;
        UserCacheSharePreference.saveUserInfo(userId,userStr);
    }

    /**
     * Ignores the isLogin field and returns the flag saved for the current userId, false if none.
     */
    public boolean isLogin() {
        return UserCacheSharePreference.getLogin(userId);
    }

    public void setLogin(boolean login) {
        isLogin = login;
        UserCacheSharePreference.saveLogin(userId,isLogin);
    }
    public boolean isAgain() {
        return UserCacheSharePreference.getAgain(userId);
    }

    public void setAgain(boolean again) {
        isAgain = again;
        UserCacheSharePreference.saveAgain(userId,isAgain);
    }
}
