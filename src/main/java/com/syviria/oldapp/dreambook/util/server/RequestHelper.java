/*
 * Builds the headers that MxrRequest.getHeaders returns. Besides plain fields, each header map
 * carries mxr-key. That key is a JSON object of user id, device id, region, app version, OS type,
 * device unique id, appId and password timestamp, encrypted with Cryption, Base64-encoded and
 * stripped of line breaks. The getHeaderKey methods return that key alone. Each call reads the
 * user and device values afresh from UserCacheManage, the stored preferences and the application,
 * so a header reflects the state at the moment it is built.
 */
package com.syviria.oldapp.dreambook.util.server;

import android.os.Build;
import android.util.Log;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.PreferenceKit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class RequestHelper {

    public static Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<String, String>();
        Log.d("device", Build.SERIAL);
        // The standard User-Agent header is replaced by the device serial.
        header.put("User-Agent", Build.SERIAL);      //设备序列号
        header.put("OS-Type", "android");           //操作系统
        header.put("Soft-Version", MXRConstant.CURRENT_VERSION);     //APP版本号
        header.put("appId", MXRConstant.MXR_APPID);                 //appId

        // The cached user timestamp goes into the key as pwdTimestamp.
        String fingerPrintId = UserCacheManage.get().getUserTimestamp();

        int userId = UserCacheManage.get().getUserId();
        // deviceId comes from the stored preference while deviceUnique comes from the
        // application's getUUID, and the two are sent as separate fields.
        String deviceId = PreferenceKit.getString(MainApplication.getApplication(), "xhy_device_id");
        String deviceUnique = MainApplication.getApplication().getUUID();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("region", MXRConstant.REGION);              //地区
            jsonObject.put("appVersion", MXRConstant.CURRENT_VERSION); //app版本号
            jsonObject.put("osType", 2);                               //系统类型
            jsonObject.put("deviceUnique", deviceUnique);     //唯一标识符
            jsonObject.put("appId", MXRConstant.MXR_APPID);            //appId
            jsonObject.put("pwdTimestamp", fingerPrintId);


            // Same encoding as MxrRequest.encryptionBody: encrypt, Base64-encode, then drop \r and
            // \n so the header value is a single line.
            String headerKey = Base64.encode(Cryption.encryption(jsonObject.toString(), true)).replace("\r", "").replace("\n", "");
            header.put("mxr-key", headerKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return header;
    }

    /**
     * @param isFromChangeUser 是否是登录页调用
     * @return
     */
    public static Map<String, String> getHeader(boolean isFromChangeUser) {
        // Same as getHeader() except for the userId field.
        Map<String, String> header = new HashMap<String, String>();
        Log.d("device", Build.SERIAL);
        header.put("User-Agent", Build.SERIAL);      //设备序列号
        header.put("OS-Type", "android");           //操作系统
        header.put("Soft-Version", MXRConstant.CURRENT_VERSION);     //APP版本号
        header.put("appId", MXRConstant.MXR_APPID);                 //appId

        String fingerPrintId = UserCacheManage.get().getUserTimestamp();

        int userId = UserCacheManage.get().getUserId();
        String deviceId = PreferenceKit.getString(MainApplication.getApplication(), "xhy_device_id");
        String deviceUnique = MainApplication.getApplication().getUUID();
        JSONObject jsonObject = new JSONObject();
        try {
            if (isFromChangeUser) {
                // For change-user requests userId is the string "0", which serializes as
                // "userId":"0" in quotes, whereas the other branch writes the cached id as a JSON
                // number.
                jsonObject.put("userId", "0");

            } else {
                jsonObject.put("userId", userId);
            }
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("region", MXRConstant.REGION);              //地区
            jsonObject.put("appVersion", MXRConstant.CURRENT_VERSION); //app版本号
            jsonObject.put("osType", 2);                               //系统类型
            jsonObject.put("deviceUnique", deviceUnique);     //唯一标识符
            jsonObject.put("appId", MXRConstant.MXR_APPID);            //appId
            jsonObject.put("pwdTimestamp", fingerPrintId);


            String headerKey = Base64.encode(Cryption.encryption(jsonObject.toString(), true)).replace("\r", "").replace("\n", "");
            header.put("mxr-key", headerKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return header;
    }


    /**
     * Returns only the mxr-key value; a null newDeviceId falls back to the stored device id, so
     * getHeaderKey(null) matches getHeaderKey(). Returns null if building the JSON throws.
     */
    public static String getHeaderKey(String newDeviceId) {
        int userId = UserCacheManage.get().getUserId();
        String deviceId = newDeviceId;
        if (deviceId == null){
            deviceId = PreferenceKit.getString(MainApplication.getApplication(), "xhy_device_id");
        }
        String fingerPrintId = UserCacheManage.get().getUserTimestamp();
        String deviceUnique = MainApplication.getApplication().getUUID();
        JSONObject jsonObject = new JSONObject();
        String headerKey = null;
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("deviceId", deviceId);

            jsonObject.put("region", MXRConstant.REGION);              //地区
            jsonObject.put("appVersion", MXRConstant.CURRENT_VERSION); //app版本号
            jsonObject.put("osType", 2);                               //系统类型
            jsonObject.put("deviceUnique", deviceUnique);     //唯一标识符
            jsonObject.put("appId", MXRConstant.MXR_APPID);            //appId
            jsonObject.put("pwdTimestamp", fingerPrintId);


             headerKey = Base64.encode(Cryption.encryption(jsonObject.toString(), true)).replace("\r", "").replace("\n", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return headerKey;
    }


    /**
     * Key built from the stored device id, the same payload that getHeader() puts under mxr-key.
     */
    public static String getHeaderKey() {
        int userId = UserCacheManage.get().getUserId();
        String deviceId = PreferenceKit.getString(MainApplication.getApplication(), "xhy_device_id");

        String fingerPrintId = UserCacheManage.get().getUserTimestamp();
        String deviceUnique = MainApplication.getApplication().getUUID();
        JSONObject jsonObject = new JSONObject();
        String headerKey = null;
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("deviceId", deviceId);

            jsonObject.put("region", MXRConstant.REGION);              //地区
            jsonObject.put("appVersion", MXRConstant.CURRENT_VERSION); //app版本号
            jsonObject.put("osType", 2);                               //系统类型
            jsonObject.put("deviceUnique", deviceUnique);     //唯一标识符
            jsonObject.put("appId", MXRConstant.MXR_APPID);            //appId
            jsonObject.put("pwdTimestamp", fingerPrintId);


            headerKey = Base64.encode(Cryption.encryption(jsonObject.toString(), true)).replace("\r", "").replace("\n", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return headerKey;
    }

}
