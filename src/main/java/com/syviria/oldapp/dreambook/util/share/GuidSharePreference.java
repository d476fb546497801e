/*
 * Keeps four independent boolean flags (home, book, scan and VIP) in one private preferences file.
 * Each getter and setter pair touches only its own key. Every flag reads false until its setter
 * has stored a value.
 */
package com.syviria.oldapp.dreambook.util.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.syviria.oldapp.dreambook.MainApplication;

public class GuidSharePreference {
    private static final String ShareName = "Guid";
    /**
     * Changing this key string makes the home flag read false again for every user, because
     * getHomepageGuidStatus would then look up a key that holds no value.
     */
    private static final String HomeGuid = "homeGuid_2";
    private static final String BookGuid = "bookGuid";
    private static final String ScanGuid = "ScanGuid";
    private static final String VIPGuid = "vipGuid";

    private static SharedPreferences getShare() {
        return MainApplication.getApplication().getSharedPreferences(ShareName,
                Context.MODE_PRIVATE);
    }

    public static boolean getHomepageGuidStatus() {
        SharedPreferences share = getShare();
        return share.getBoolean(HomeGuid, false);
    }

    public static void saveHomepageGuidStatus(boolean b) {
        SharedPreferences share = getShare();
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(HomeGuid, b);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after a save already sees the new value.
        editor.apply();
    }

    public static boolean getGuidBookStatus() {
        SharedPreferences share = getShare();
        return share.getBoolean(BookGuid, false);
    }

    public static void saveGuidBookStatus(boolean b) {
        SharedPreferences share = getShare();
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(BookGuid, b);
        editor.apply();
    }

    public static boolean getScanStatus() {
        SharedPreferences share = getShare();
        return share.getBoolean(ScanGuid, false);
    }

    public static void saveScanStatus(boolean b) {
        SharedPreferences share = getShare();
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(ScanGuid, b);
        editor.apply();
    }

    public static boolean getVipStatus() {
        SharedPreferences share = getShare();
        return share.getBoolean(VIPGuid, false);
    }

    public static void saveVipStatus(boolean b) {
        SharedPreferences share = getShare();
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(VIPGuid, b);
        editor.apply();
    }
}
