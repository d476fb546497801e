/*
 * Caches a launch advertisement in the preferences file named by ShareName. It stores an int id
 * and a LaunchAdsModel serialized with Gson. setLaunchAds and getLaunchAds make a round trip
 * through that JSON text.
 */
package com.syviria.oldapp.dreambook.util.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;

public class LaunchSharePreference {

    private static final String ShareName = "ecnu";
    private static final String AdsId = "AD_ID";
    private static final String AdsContent = "adsContent";

    private static SharedPreferences get() {
        return MainApplication.getApplication().getSharedPreferences(ShareName,
                Context.MODE_PRIVATE);
    }

    public static int getAdsId() {

        final SharedPreferences pre = get();
        // Returns 0 when no id has been stored yet.
        return pre.getInt(AdsId, 0);

    }

    public static void setAdsId(int id) {

        final SharedPreferences pre = get();
        SharedPreferences.Editor edit = pre.edit();
        edit.putInt(AdsId, id);
        edit.apply();

    }

    public static void setLaunchAds(LaunchAdsModel adsModel) {
        final SharedPreferences pre = get();
        SharedPreferences.Editor edit = pre.edit();
        if (adsModel == null) {
            // A null model is stored as an empty JSON object, so getLaunchAds later returns a
            // LaunchAdsModel with default field values instead of null.
            edit.putString(AdsContent, "{}");
        } else {
            String adsContent = new Gson().toJson(adsModel);
            edit.putString(AdsContent, adsContent);
        }
        edit.apply();
    }

    public static LaunchAdsModel getLaunchAds() {
        final SharedPreferences pre = get();
        // The same "{}" default covers the case where nothing was ever saved.
        String adsContent = pre.getString(AdsContent, "{}");
        return new Gson().fromJson(adsContent, new TypeToken<LaunchAdsModel>() {
        }.getType());
    }
}
