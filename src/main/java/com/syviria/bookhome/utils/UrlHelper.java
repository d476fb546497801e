/*
 * Edits URLs as plain text. It appends a version-and-platform pair or the current user id, and it
 * rewrites an existing user_id value. The choice between "?" and "&" depends only on whether the
 * URL already contains "?". The version comes from the package manager, with "1.0" as the
 * fallback, and the user id comes from UserCacheManage.
 */
package com.syviria.bookhome.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syviria.common.manages.UserCacheManage;

/**
 * 这个帮助类由于Url的
 */

public class UrlHelper {

    private static final String CREATE_USER_ID = "%s?user_id=%d";
    private static final String ADD_USER_ID = "%s&user_id=%d";
    private static final String CREATE_PARAM = "%s?v=%s&t=android";
    private static final String ADD_PARAM = "%s&v=%s&t=android";

    /**
     * 给url参数里面添加 v=版本信息&t=android
     *
     * @param url 给的Url地址
     * @return 当前的Url 必定是一个完整的url 否则会出现不可预期的结果
     */
    public static String addVersionAndType(Context context,String url) {
        if (url.contains("v=") && url.contains("&t=android")) {
            return url;
        }
        if (url.contains("?")) {
            return String.format(ADD_PARAM, url,getVersion(context));
        }
        return String.format(CREATE_PARAM, url,getVersion(context));
    }

    /**
     * 给url参数里面添加 user_id=当前的用户id
     *
     * @param url 给的Url地址
     * @return 当前的Url 必定是一个完整的url 否则会出现不可预期的结果
     */
    public static String addUserId(String url) {
        // Any "user_id=" substring counts, even one that is part of a longer parameter name or of
        // another value.
        if (url.contains("user_id=")) {
            return url;
        }
        if (url.contains("?")) {
            return String.format(ADD_USER_ID, url, getUserId());
        }
        return String.format(CREATE_USER_ID, url, getUserId());
    }


    public static String replaceUserId(String url, int userId) {
        if (!url.contains("user_id=")) {
            return url;
        }
        // Example: replaceUserId("h?user_id=5&a=1", 9) keeps "h?", writes "user_id=9", then copies
        // everything from the next "&", giving "h?user_id=9&a=1". With no "&" after the id, the
        // rest of the URL is dropped.
        int userIndex = url.indexOf("user_id=");
        //重新构造url,将原来的user_id去掉，新生成formUrl
        if (userIndex != -1) {
            StringBuilder formUrl = new StringBuilder();
            formUrl.append(url.substring(0, userIndex));
            formUrl.append("user_id=");
            formUrl.append(userId);
            int index = url.indexOf("&",userIndex);
            if (index != -1) {
                formUrl.append(url.substring(index));
            }
            url = formUrl.toString();
        }
        return url;
    }

    /**
     * 获取当前用户id
     */
    private static int getUserId() {
        return UserCacheManage.get().getUserId();
    }

    /**
     * Returns this package's versionName. Any exception from the lookup is printed and "1.0" is
     * returned instead.
     */
    public static String getVersion(Context context){
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0";
    }

}
