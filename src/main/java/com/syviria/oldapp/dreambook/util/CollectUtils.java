/*
 * Sends requests to add books to the user's collection or remove them from it. Both public calls
 * go through one POST request that is queued on the shared Volley manager. Its body holds the
 * logged-in user id and the list of book GUIDs. Adding takes a single GUID, while cancelling takes
 * several.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 收藏与取消收藏书籍。
 */
public class CollectUtils {
    private static final String COLLECT_ADD = URLS.BASIC_URL + "/core/collect/books/add";
    private static final String COLLECT_CANCEL = URLS.BASIC_URL + "/core/collect/books/cancel";

    public static void collectAdd(Context context, String bookGuid, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        send(context, COLLECT_ADD, new String[]{bookGuid}, listener, errorListener);
    }

    public static void collectCancel(Context context, String[] bookGuids, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        send(context, COLLECT_CANCEL, bookGuids, listener, errorListener);
    }

    private static void send(Context context, String url, final String[] bookGuids,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The user id is read once, when the request is built, not when the request is sent.
        final int userId = MXRDBManager.getInstance(context).getLoginUserID();
        // If no success listener is given, one that ignores the response is used instead. The
        // error listener is passed on as given, even when it is null.
        if (listener == null) {
            listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            };
        }
        MxrRequest request = new MxrRequest(Request.Method.POST, url, null, listener, errorListener) {
            @Override
            public byte[] getBody() {
                // The body is built only when Volley asks for it. Arrays.asList wraps the caller's
                // array without copying it, so if the array changes before the request goes out,
                // the body changes too.
                HashMap<String, Object> params = new HashMap<>();
                params.put("uid", userId);
                params.put("bookGuids", Arrays.asList(bookGuids));
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }
}
