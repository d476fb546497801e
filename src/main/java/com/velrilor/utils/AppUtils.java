/*
 * Device identity helper bound to the application context. getUniqueID reads the system ANDROID_ID
 * and otherwise uses a random id persisted in its own preferences file.
 */
package com.velrilor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class AppUtils {

    private static final String PREFS = "velrilor_device";
    private static final String KEY_UNIQUE_ID = "unique_id";

    private final Context mContext;

    public AppUtils(Context context) {
        // Holding the application context keeps an Activity from being retained.
        mContext = context.getApplicationContext();
    }

    /** 本机唯一标识：ANDROID_ID，取不到时用首次生成并保存的随机 id */
    public String getUniqueID() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            // A UUID without its dashes is 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background; the id is returned right away, and later calls read
            // the stored value. If ANDROID_ID later becomes non-empty, it takes over from the
            // stored id.
            prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }
}
