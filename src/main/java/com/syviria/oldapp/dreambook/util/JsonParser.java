/*
 * Reads typed values from a JSONObject using one of two policies set by a single static flag. The
 * default uses lenient opt* lookups; the other uses strict get* lookups and turns any
 * JSONException into a fixed fallback. A null object or key returns that fallback: null, 0, 0.0 or
 * false.
 */
package com.syviria.oldapp.dreambook.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: JsonParser
 * @Description: Json解析类
 */
public class JsonParser {
    public static final String TAG = "JsonParser";
    /**
     * Shared by every caller in the process, so changing it changes all later parses.
     */
    private static boolean optMode = true;

    public static void setOptMode(boolean mode) {
        optMode = mode;
    }


    public static String parseString(JSONObject obj, String key) {
        if (obj == null || key == null) return null;
        if (optMode) {
            String result = obj.optString(key);
            // The text null, from either a JSON null or a literal string, becomes "".
            return "null".equals(result) ? "" : result;
        }

        try {
            return obj.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static int parseInt(JSONObject obj, String key) {
        if (obj == null || key == null) return 0;
        if (optMode) {
            return obj.optInt(key);
        }

        try {
            return obj.getInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static long parseLong(JSONObject obj, String key) {
        if (obj == null || key == null) return 0;
        if (optMode) {
            return obj.optLong(key);
        }

        try {
            return obj.getLong(key);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static double parseDouble(JSONObject obj, String key) {
        if (obj == null || key == null) return 0.0;
        if (optMode) {
            // In lenient mode a missing key gives NaN, not the 0.0 that strict mode returns.
            return obj.optDouble(key);
        }

        try {
            return obj.getDouble(key);
        } catch (JSONException e) {
            return 0.0;
        }
    }

    public static boolean parseBoolean(JSONObject obj, String key) {
        if (obj == null || key == null) return false;
        if (optMode) {
            return obj.optBoolean(key);
        }

        try {
            return obj.getBoolean(key);
        } catch (JSONException e) {
            return false;
        }
    }
}
