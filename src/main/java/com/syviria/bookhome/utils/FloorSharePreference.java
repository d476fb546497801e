/*
 * Caches three JSON strings (floor, navigation and banner data) in one private SharedPreferences
 * file reached through the application singleton. Each save writes in the background with apply(),
 * and each read returns the stored text or an empty JSON placeholder, "{}" for the floor object
 * and "[]" for the two lists, so callers can parse the result before anything was saved.
 */
package com.syviria.bookhome.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syviria.oldapp.dreambook.MainApplication;

public class FloorSharePreference {
    private static final String ShareName = "ClassRoomSave";
    private static final String CacheVersion = "CacheVersion";
    private static final String Floor = "FloorModel";
    private static final String Navi = "NaviModel";
    private static final String Banner = "BannerModel";

    /**
     * The preferences are looked up again on every call, so MainApplication.INSTANCE must be set
     * before any method here runs.
     */
    private static SharedPreferences getShare() {
        return MainApplication.INSTANCE.getSharedPreferences(ShareName, Context.MODE_PRIVATE);
    }

    public static void saveShareFloor(String json) {
        SharedPreferences.Editor edit = getShare().edit();
        edit.putString(Floor, json);
        edit.apply();
    }

    public static String getShareFloor() {
        return getShare().getString(Floor, "{}");
    }

    public static void saveNavi(String json) {
        SharedPreferences.Editor edit = getShare().edit();
        edit.putString(Navi, json);
        edit.apply();
    }

    public static String getShareNavi() {
        return getShare().getString(Navi, "[]");
    }

    public static String getShareBanner() {
        return getShare().getString(Banner, "[]");
    }

    public static void saveShareBanner(String json){
        SharedPreferences.Editor edit = getShare().edit();
        edit.putString(Banner, json);
        edit.apply();
    }
}
