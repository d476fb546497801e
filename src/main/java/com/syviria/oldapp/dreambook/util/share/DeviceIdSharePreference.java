/*
 * Stores one device id string in a private SharedPreferences file. Preferences are fetched through
 * the application object on every call, so callers never pass a Context.
 */
package com.syviria.oldapp.dreambook.util.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.syviria.oldapp.dreambook.MainApplication;

public class DeviceIdSharePreference {
    private static final String ShareName = "DeviceIdSave";
    private static final String DeviceId = "DeviceId";

    private static SharedPreferences getShare() {
        return MainApplication.getApplication().getSharedPreferences(ShareName,
                Context.MODE_PRIVATE);
    }

    public static String getDeviceId() {
        SharedPreferences share = getShare();
        // Returns null until saveDeviceId has stored a value at least once.
        return share.getString(DeviceId, null);
    }

    public static void saveDeviceId(String deviceId) {
        SharedPreferences share = getShare();
        SharedPreferences.Editor editor = share.edit();
        editor.putString(DeviceId, deviceId);
        editor.apply();
    }
}
