/*
 * Reads and writes user cache values in one SharedPreferences file named UserCache, opened through
 * the application instance. The user id and header key use fixed keys. Every other value is keyed
 * by user id, so each user keeps separate values. Writes use apply(), which updates memory at once
 * and saves to disk in the background.
 */
package com.syviria.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syviria.common.base.BaseApplication;

public class UserCacheSharePreference {
    private static final String NAME = "UserCache";
    private static final String USERID = "userId";
    private static final String HEAD_KEY = "headKey";
    private static final String USER_INFO = "USER_INFO";
    private static final String IS_RECHARGE_VIP="IS_RECHARGE_VIP";
    private static final String IS_LOGIN = "is_login";
    private static final String IS_AGAIN = "is_again";
    private static final String PWD_TIMESTAMP="pwdTimestamp";

    /**
     * Opens the file on each call, so BaseApplication.INSTANCE must be set before any method here
     * runs.
     */
    private static SharedPreferences get() {
        return BaseApplication.INSTANCE.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
    }

    public static void saveUserId(int id) {
        SharedPreferences.Editor editor = get().edit();
        editor.putInt(USERID, id);
        editor.apply();
    }

    /**
     * Returns 0 when no id was saved.
     */
    public static int getUserId() {
        return get().getInt(USERID, 0);
    }
    public static void saveHeadKey(String headKey){
        SharedPreferences.Editor editor = get().edit();
        editor.putString(HEAD_KEY, headKey);
        editor.apply();
    }
    public static String getHeadKey() {
        return get().getString(HEAD_KEY,null);
    }
    public static void saveVipFlag(int userId,int vipFlag){
        SharedPreferences.Editor editor = get().edit();
        // The key is the bare id, so user 42's flag is stored under "42".
        editor.putInt(userId+"", vipFlag);
        editor.apply();
    }
    public static void saveIsChargeVipFlag(int userId,int isRechargeVip){
        SharedPreferences.Editor editor = get().edit();
        // For user 42 the key is 42_IS_RECHARGE_VIP.
        editor.putInt(userId+"_"+IS_RECHARGE_VIP, isRechargeVip);
        editor.apply();
    }
    public static int getVipFlag(int userId) {
        return get().getInt(userId+"", 0);
    }
    public static int getIsChargeVip(int userId) {
        return get().getInt(userId+"_"+IS_RECHARGE_VIP, 0);
    }
    public static void saveUserInfo(int userId, String userStr){
        SharedPreferences.Editor editor = get().edit();
        // The id follows the prefix with no separator, as in USER_INFO42.
        editor.putString(USER_INFO+userId, userStr);
        editor.apply();
    }
    public static String getUserInfo(int userId) {
        // Defaults to the text {} rather than null when nothing is saved for the user.
        return get().getString(USER_INFO+userId, "{}");
    }
    public static void saveLogin(int userId,boolean isLogin){
        SharedPreferences.Editor editor = get().edit();
        editor.putBoolean(userId+"_"+IS_LOGIN, isLogin);
        editor.apply();
    }
    public static boolean getLogin(int userId) {
        return get().getBoolean(userId+"_"+IS_LOGIN, false);
    }
    public static void saveAgain(int userId,boolean isAgain){
        SharedPreferences.Editor editor = get().edit();
        editor.putBoolean(userId+"_"+ IS_AGAIN, isAgain);
        editor.apply();
    }
    public static boolean getAgain(int userId) {
        return get().getBoolean(userId+"_" + IS_AGAIN, false);
    }
    public static void saveTime(int userId,String timestamp){
        SharedPreferences.Editor editor = get().edit();
        editor.putString(userId+"_"+ PWD_TIMESTAMP, timestamp);
        editor.apply();
    }
    public static String getTime(int userId) {
        // Returns null when no timestamp was saved for the user.
        return get().getString(userId+"_" +PWD_TIMESTAMP, null);
    }

}
