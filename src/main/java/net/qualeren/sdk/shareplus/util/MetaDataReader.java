/*
 * Reads the application's manifest meta-data, copies its prefixed keys into a new Bundle under
 * short keys, and checks that the required entries are present. readMetaData builds the short-key
 * bundle, filling in defaults for missing booleans. validateMetaData checks two of the short keys
 * it produces. copyLegacyKeys adds the same short keys in place to a bundle that still holds the
 * prefixed ones. putSdkVersion stamps a fixed version number.
 */
package net.qualeren.sdk.shareplus.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Set;

public class MetaDataReader {
    private static final String TAG = MetaDataReader.class.getName();

    /**
     * Returns null when the package lookup fails or the manifest declares no meta-data; otherwise
     * it returns a bundle with all eleven short keys set.
     */
    public static Bundle readMetaData(Application app) {
        Log.d(TAG, "getMetadata");

        ApplicationInfo appInfo = null;
        try {
            appInfo = app.getPackageManager().getApplicationInfo(
                    app.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        Bundle metaData = appInfo.metaData;
        if (metaData == null)
            return null;

        Log.d(TAG, "Application metadata=" + metaData.toString());

        // Missing integer keys read as 0 and a missing game activity reads as null. The booleans
        // take the defaults given, so update-silent and update-enable stay on unless the manifest
        // turns them off.
        int gameid = metaData.getInt("aipai.gameid");
        Boolean hidebar = metaData.getBoolean("aipai.hidebar", false);
        Boolean updateSilent = metaData.getBoolean("aipai.update-silent", true);
        Boolean updateEnable = metaData.getBoolean("aipai.update-enable", true);
        Boolean debugEnable = metaData.getBoolean("aipai.debug-enable", false);//debug
        Boolean leadingDisable = metaData.getBoolean("aipai.leading-disable", false);
        Boolean resReplaceable = metaData.getBoolean("aipai.res-replaceable", false);
        String gameActivity = metaData.getString("aipai.game-activity");
        Boolean debugMediacodec = metaData.getBoolean("aipai.debug-mediacodec", false);//debug
        int apkChannel = metaData.getInt("aipai.apk-channel");

        // A channel of 0, whether absent or set to 0, falls back to the alternate channel key,
        // which itself reads 0 when absent.
        if (apkChannel == 0)
            apkChannel = metaData.getInt("AIPAISDK_CHANNEL");

        //sns platform
        int sns = metaData.getInt("aipai.sns");


        Log.d(TAG, "gameid: " + gameid
                + "\nhidebar: " + hidebar
                + "\nupdate-silent: " + updateSilent
                + "\nupdate-enable: " + updateEnable
                + "\ndebug-enable:  " + debugEnable
                + "\ngame-activity: " + gameActivity
                + "\napk-channel: " + apkChannel
                + "\nleading-disable: " + leadingDisable
                + "\nres-replaceable: " + resReplaceable
                + "\ndebug-mediacodec: " + debugMediacodec
                + "\nSNS: " + sns);

        Bundle result = new Bundle();
        result.putInt("gameid", gameid);
        result.putBoolean("hidebar", hidebar);
        result.putBoolean("update-silent", updateSilent);
        result.putBoolean("update-enable", updateEnable);
        result.putBoolean("debug-enable", debugEnable);
        result.putBoolean("leading-disable", leadingDisable);
        result.putBoolean("res-replaceable", resReplaceable);
        result.putString("game-activity", gameActivity);
        result.putInt("apk-channel", apkChannel);
        result.putInt("SNS", sns);
        result.putBoolean("debug-mediacodec", debugMediacodec);

        return result;
    }

    /**
     * Fails when gameid is 0, which includes an absent entry, or when game-activity is null; no
     * other key is checked.
     */
    public static boolean validateMetaData(Bundle metaData) {
        // validate some predefined meta-data

        if (metaData.getInt("gameid") == 0) {
            Log.e(TAG, "error gameid, please contact examplecorp official staff");
            return false;
        }

        String activity = metaData.getString("game-activity");
        if (activity == null) {
            Log.e(TAG, "error game activity, please reference examplecorp-sdk document");
            return false;
        }

        // validate ok
        return true;
    }

    /**
     * Only prefixed keys that are present are copied, so an existing short key stays as it was
     * when its prefixed key is absent. debug-mediacodec has no counterpart here, and apk-channel
     * does not fall back to the alternate channel key the way readMetaData does.
     */
    public static void copyLegacyKeys(Bundle metaData) {
        // copy prefixed meta-data keys to their short names
        Set<String> set = metaData.keySet();
        if (set.contains("aipai.gameid"))
            metaData.putInt("gameid", metaData.getInt("aipai.gameid"));
        if (set.contains("aipai.hidebar"))
            metaData.putBoolean("hidebar", metaData.getBoolean("aipai.hidebar"));
        if (set.contains("aipai.update-silent"))
            metaData.putBoolean("update-silent", metaData.getBoolean("aipai.update-silent"));
        if (set.contains("aipai.update-enable"))
            metaData.putBoolean("update-enable", metaData.getBoolean("aipai.update-enable"));
        if (set.contains("aipai.leading-disable"))
            metaData.putBoolean("leading-disable", metaData.getBoolean("aipai.leading-disable"));
        if (set.contains("aipai.res-replaceable"))
            metaData.putBoolean("res-replaceable", metaData.getBoolean("aipai.res-replaceable"));
        if (set.contains("aipai.debug-enable"))
            metaData.putBoolean("debug-enable", metaData.getBoolean("aipai.debug-enable"));
        if (set.contains("aipai.game-activity"))
            metaData.putString("game-activity", metaData.getString("aipai.game-activity"));
        if (set.contains("aipai.apk-channel"))
            metaData.putInt("apk-channel", metaData.getInt("aipai.apk-channel"));
        if (set.contains("aipai.sns"))
            metaData.putInt("SNS", metaData.getInt("aipai.sns"));
    }

    public static void putSdkVersion(Bundle result) {
        // Writes the integer 5 under sdkversion, replacing any earlier value.
        result.putInt("sdkversion", 5);
    }
}
