/*
 * Downloads the app's configuration list and stores each entry in PreferenceKit. The response
 * "Body" is decrypted and parsed as a JSON array of ConfigModel items. Each value is stored under
 * PREFIX plus its config name, which is how ConfigUtil reads it back.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.ConfigModel;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 取应用配置项，按 "config_" + configName 存入 PreferenceKit。
 */
public class ConfigInfoUtil {
    /**
     * ConfigUtil uses this prefix too: a config named mxz_to_mxb is saved as "config_mxz_to_mxb".
     */
    static final String PREFIX = "config_";
    private static final String APP_CONFIG = URLS.BASIC_URL + "/base/config/app";

    public static void getConfigInfo(Context context) {
        // Only the application context is captured, so the pending callback holds no reference to
        // an activity.
        final Context app = context.getApplicationContext();
        MxrRequest request = new MxrRequest(Request.Method.GET, APP_CONFIG, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }
                try {
                    List<ConfigModel> configs = ConfigModel.parseList(
                            new JSONArray(Cryption.decryption(response.optString("Body"))));
                    // Entries are written but never removed, so keys that are missing from a newer
                    // response keep their old values.
                    for (ConfigModel config : configs) {
                        PreferenceKit.putString(app, PREFIX + config.configName, config.configValue);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
        VolleyManager.getInstance().addRequest(request);
    }
}
