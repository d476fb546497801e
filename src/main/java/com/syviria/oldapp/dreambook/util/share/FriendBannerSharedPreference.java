/*
 * Persists a list of InviteBanner objects as one JSON string under a single key, and rebuilds the
 * list with Gson on read. saveFriendBanner and readFriendBanner must therefore agree on the JSON
 * shape of InviteBanner.
 */
package com.syviria.oldapp.dreambook.util.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.webapi.model.InviteBanner;

import java.util.List;

/**
 * 好友信息存储
 *
 */
public class FriendBannerSharedPreference {

    private static final String ShareName = "Banner";
    private static final String FriendBanner = "friendBanner";

    private static SharedPreferences getShare() {

        return MainApplication.getApplication().getSharedPreferences(ShareName, Context.MODE_PRIVATE);
    }

    public static void saveFriendBanner(List<InviteBanner> infos) {
        SharedPreferences share = getShare();
        SharedPreferences.Editor editor = share.edit();
        Gson gson = new GsonBuilder().create();
        // Gson writes a null list as the JSON literal null, which readFriendBanner then returns as
        // null rather than as an empty list.
        editor.putString(FriendBanner, gson.toJson(infos));
        editor.apply();
    }

    public static List<InviteBanner> readFriendBanner() {

        SharedPreferences share = getShare();
        Gson gson = new GsonBuilder().create();
        // The "[]" default makes a preference that was never saved read back as an empty list
        // instead of null.
        String infos = share.getString(FriendBanner, "[]");
        return gson.fromJson(infos, new TypeToken<List<InviteBanner>>(){}.getType());
    }
}
