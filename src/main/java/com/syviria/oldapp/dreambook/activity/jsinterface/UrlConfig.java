/*
 * Builds URLs and parameters for the app's web pages. encodeParam encrypts one value and
 * Base64-encodes it. getConfigUrl builds a query from a map. userLoginConfig and wordLink append
 * the same user, device, culture, VIP and version fields from the application and DB singletons.
 * userNoLoginConfig appends fixed anonymous values. Every builder except getConfigUrl ends with
 * from=mobile and, on API levels above 19, a statusBar height in dp. The class keeps no state, so
 * each call reads current values.
 */
package com.syviria.oldapp.dreambook.activity.jsinterface;

import android.os.Build;
import android.text.TextUtils;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.DensityUtil;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.util.Locale;
import java.util.Map;

import org.kobjects.base64.Base64;

public class UrlConfig {

    /**
     * Takes the encrypted bytes for param, Base64-encodes them, and strips any CR or LF characters
     * so the result stays on one line when placed in a URL.
     */
    public static String encodeParam(String param) {
        byte[] encodeByte = Cryption.encryption(param, true);
        String str = Base64.encode(encodeByte);
        str = str.replace("\r", "");
        return str.replace("\n", "");
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // Converts the status bar height from pixels to dp by dividing by screen density,
        // truncating toward zero. For example, 72 px at density 3.0 gives 24. On API 19 and below
        // it returns 0.
        if (Build.VERSION.SDK_INT > 19) {
            return (int) (DensityUtil.getStatusBarHeight(MainApplication.getApplication()) / DensityUtil.getDensity(MainApplication.getApplication()));
        }
        return 0;
    }

    public static String getConfigUrl(String url, Map<String, Object> params) {
        // A null url, or a null or empty map, gives null rather than the bare url.
        if (url == null || params == null || params.size() == 0) {
            return null;
        }
        StringBuffer uriAPI = new StringBuffer(url);
        // Every entry is written with a leading "&", so the query starts "?&". For example, {a=1}
        // gives "url?&a=1&from=mobile". Entries follow the map's iteration order.
        uriAPI.append("?");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object object = entry.getValue();
            // Entries with a null or empty key are skipped. Values are appended unencoded through
            // String.valueOf, so a null value becomes "null".
            if (!TextUtils.isEmpty(key)) {
                uriAPI.append("&");
                uriAPI.append(key);
                uriAPI.append("=");
                uriAPI.append(object);
            }
        }
        uriAPI.append("&");
        uriAPI.append("from=mobile");
        Log.i("getConfigUrl", "url = " + uriAPI.toString());
        return uriAPI.toString();
    }

    public static String userLoginConfig(String url, boolean isExchange) {
        if (url == null) {
            return null;
        }
        // The same login user id is sent twice, as userId and as uid.
        int userId = MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID();

        String deviceId = DBUserManager.getInstance().getDeviceId(MainApplication.getApplication(), String.valueOf(userId));
        String uuid = MainApplication.getApplication().getUUID();
        Locale locale = Locale.getDefault();
        // Only an exact Locale.CHINA match yields "zh-cn"; every other locale, other Chinese
        // variants included, yields "en-us".
        String mType = locale.equals(Locale.CHINA) ? "zh-cn" : "en-us";
        StringBuffer uriAPI = new StringBuffer(url);
        // "?" is always appended, so a url that already carries a query gains a second "?".
        // wordLink checks for that case instead.
        uriAPI.append("?");
        uriAPI.append("userId=");
        uriAPI.append(userId);
        uriAPI.append("&");
        uriAPI.append("deviceId=");
        uriAPI.append(deviceId);
        uriAPI.append("&");
        uriAPI.append("uid=");
        uriAPI.append(userId);
        uriAPI.append("&");
        uriAPI.append("deviceUnique=");
        uriAPI.append(uuid);
        uriAPI.append("&");
        uriAPI.append("culture=");
        uriAPI.append(mType);
        uriAPI.append("&");
        uriAPI.append("vip=");
        uriAPI.append(UserCacheManage.get().getVipFlag());
        uriAPI.append("&");
        uriAPI.append("v=");
        uriAPI.append(MXRConstant.CURRENT_VERSION);
        uriAPI.append("&");
        uriAPI.append("from=mobile");
        // Integer pixels divided by float density, then truncated. For example, 73 px at density
        // 2.75 is 26.5, which becomes 26.
        if (Build.VERSION.SDK_INT > 19) {
            // 状态栏高度
            int statusBar = DensityUtil.getStatusBarHeight(MainApplication.getApplication());
            // 屏幕密度
            float density = DensityUtil.getDensity(MainApplication.getApplication());
            uriAPI.append("&");
            uriAPI.append("statusBar=");
            uriAPI.append((int) (statusBar / density));
        }

        return uriAPI.toString();
    }


    public static String wordLink(String url) {
        // url is dereferenced by contains below, so a null url throws NullPointerException.
        int user_Id = MXRDBManager.getInstance(MainApplication.getApplication()).getLoginUserID();
        String deviceId = DBUserManager.getInstance().getDeviceId(MainApplication.getApplication(), String.valueOf(user_Id));
        String uuid = MainApplication.getApplication().getUUID();
        String userName = DBUserManager.getInstance().getUserName(MainApplication.getApplication(), "" + user_Id);
        String isNOtifyUrl = null;
        // For urls containing "toNotiWeb", four encrypted values (user id, device id, "android",
        // user name) are joined to the url with "-", followed by a plain "&user_id=". That form
        // leaves out the userId= parameter the other branch adds.
        if (url.contains("toNotiWeb")) {//适配推送
            isNOtifyUrl = String.format("%s-%s-%s-%s-%s&user_id=%s",
                    url,
                    Cryption.encryptionToStr("" + user_Id, true),
                    Cryption.encryptionToStr(deviceId, true),
                    Cryption.encryptionToStr("android", true),
                    Cryption.encryptionToStr(userName, true),
                    user_Id);
        }
        Locale locale = Locale.getDefault();
        String mType = locale.equals(Locale.CHINA) ? "zh-cn" : "en-us";
        StringBuffer uriAPI = new StringBuffer();
        if (isNOtifyUrl != null) {
            uriAPI.append(isNOtifyUrl);
        } else {
            // Picks "?" or "&" depending on whether url already has a query, so parameters join an
            // existing query correctly.
            if (!url.contains("?")) {
                uriAPI.append(url);
                uriAPI.append("?");
            } else {
                uriAPI.append(url);
                uriAPI.append("&");
            }
            uriAPI.append("userId=");
            uriAPI.append(user_Id);
        }
        uriAPI.append("&");
        uriAPI.append("deviceId=");
        uriAPI.append(deviceId);
        uriAPI.append("&");
        uriAPI.append("uid=");
        uriAPI.append(user_Id);
        uriAPI.append("&");
        uriAPI.append("deviceUnique=");
        uriAPI.append(uuid);
        uriAPI.append("&");
        uriAPI.append("culture=");
        uriAPI.append(mType);
        uriAPI.append("&");
        uriAPI.append("vip=");
        uriAPI.append(UserCacheManage.get().getVipFlag());
        uriAPI.append("&");
        uriAPI.append("v=");
        uriAPI.append(MXRConstant.CURRENT_VERSION);
        uriAPI.append("&");
        uriAPI.append("from=mobile");
        if (Build.VERSION.SDK_INT > 19) {
            // 状态栏高度
            int statusBar = DensityUtil.getStatusBarHeight(MainApplication.getApplication());
            // 屏幕密度
            float density = DensityUtil.getDensity(MainApplication.getApplication());
            uriAPI.append("&");
            uriAPI.append("statusBar=");
            uriAPI.append((int) (statusBar / density));
        }

        return uriAPI.toString();
    }


    /**
     * Sends no user or device data: nologin=no, nav=0 and vip=0 are fixed. A null url makes the
     * StringBuffer constructor throw NullPointerException.
     */
    public static String userNoLoginConfig(String url) {
        StringBuffer uriAPI = new StringBuffer(url);
        uriAPI.append("?");
        uriAPI.append("nologin=");
        uriAPI.append("no");
        uriAPI.append("&");
        uriAPI.append("nav=");
        uriAPI.append(0);
        uriAPI.append("&");
        uriAPI.append("vip=");
        uriAPI.append(0);
        uriAPI.append("&");
        uriAPI.append("v=");
        uriAPI.append(MXRConstant.CURRENT_VERSION);
        uriAPI.append("&");
        uriAPI.append("from=mobile");
        if (Build.VERSION.SDK_INT > 19) {
            // 状态栏高度
            int statusBar = DensityUtil.getStatusBarHeight(MainApplication.getApplication());
            // 屏幕密度
            float density = DensityUtil.getDensity(MainApplication.getApplication());
            uriAPI.append("&");
            uriAPI.append("statusBar=");
            uriAPI.append((int) (statusBar / density));
        }
        return uriAPI.toString();
    }

}
