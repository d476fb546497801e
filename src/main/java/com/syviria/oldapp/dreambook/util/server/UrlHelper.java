/*
 * Adds a user_id query parameter taken from the locally logged-in user. Everything else comes from
 * the bookhome UrlHelper.
 */
package com.syviria.oldapp.dreambook.util.server;

import android.content.Context;

import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

/**
 * 与 bookhome 模块的 UrlHelper 相同，另加以本地登录用户拼接 user_id。
 */
public class UrlHelper extends com.syviria.bookhome.utils.UrlHelper {

    /**
     * 添加 user_id=当前登录用户；已有 user_id 时原样返回。
     */
    public static String addUserId(Context context, String url) {
        // This is a plain substring test anywhere in the URL.
        if (url.contains("user_id=")) {
            return url;
        }
        // Example: page?x=1 becomes page?x=1&user_id=7 for user 7, and page becomes
        // page?user_id=7.
        return url + (url.contains("?") ? "&" : "?") + "user_id="
                + MXRDBManager.getInstance(context).getLoginUserID();
    }
}
