/*
 * Reports a failed book download to a fixed logging endpoint as a POST request. postDownloadFail
 * gathers the login user id, device id, app UUID and current network type, and copies the network
 * state into the static fields. It then builds a request whose getBody puts these values, the app
 * and OS versions, and the DownloadFail's book GUID, file URL and message into one parameter map.
 * Replies are not inspected; the listeners only release a waiting caller. Blocking happens only
 * when isSyncOpean is true and the call is not on the main thread.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.DownloadFail;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class BookDownloadFailUtils {

    /**
     * Static fields holding the network state recorded by the most recent call. Each request
     * reports the values captured by its own call.
     */
    public static String networkReachabilityStatus = "";
    public static boolean reachable = true;

    /**
     * 推送图书下载失败信息
     *
     * @param downloadFail
     */
    public static void postDownloadFail(final DownloadFail downloadFail, Context context, boolean isSyncOpean) {
        // Per-call monitor and completion flag. Both listeners set the flag under the monitor
        // before notifying, and the wait loop checks it to know the request has finished.
        final Object mSyncObject = new Object();
        final boolean[] done = new boolean[1];

        // Error and success responses are handled alike: the reply is ignored and only a
        // synchronous waiter is released.
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    if (isSyncOpean) {
                        synchronized (mSyncObject) {
                            done[0] = true;
                            mSyncObject.notifyAll();
                        }
                    }
                    return;
                }

                if (isSyncOpean) {
                    synchronized (mSyncObject) {
                        done[0] = true;
                        mSyncObject.notifyAll();
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isSyncOpean) {
                    synchronized (mSyncObject) {
                        done[0] = true;
                        mSyncObject.notifyAll();
                    }
                }
            }
        };

        // Identity values are read once, at call time. getBody only uses these captured copies.
        final int userId = MXRDBManager.getInstance(context).getLoginUserID();
        final String deviceId = DBUserManager.getInstance().getDeviceId(context, String.valueOf(userId));
        final String deviceUUID = MainApplication.getApplication().getUUID();
        final String channel = "production";

        ConnectServerFacade cSFacade = ConnectServerFacade.getInstance();
        NetworkInfo info = cSFacade.checkNetwork(context);
        // With no active network, or one that is neither Wi-Fi nor mobile, the status is empty.
        String status = "";
        boolean isReachable = true;
        if(info == null) {
            isReachable = false;
        } else {
            if(info.getType() == ConnectivityManager.TYPE_WIFI) {
                status = "wifi";
            } else if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
                status = "mobile";
            }
        }
        // getBody captures these final copies. They keep this request's values even after a later
        // call overwrites the static fields.
        final String callStatus = status;
        final boolean callReachable = isReachable;
        networkReachabilityStatus = callStatus;
        reachable = callReachable;

        // The platform API level is sent as osVersion, e.g. 30, not a release name.
        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        // getBody is overridden to send the map built below. The URL is a fixed address, not one
        // taken from URLS.
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST,"http://203.0.113.10/core/log/v1/addDownloadErrorLog",null,listener,errorListener){
            @Override
            public byte[] getBody() {
                // The map is built anew each time getBody is called. errorType is always 0,
                // deviceType is always "android", and reachable is sent as a boolean.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("errorType", 0);
                params.put("channel", channel);
                params.put("deviceId", deviceId);
                params.put("userID", userId);
                params.put("deviceUnique", deviceUUID);
                params.put("deviceType", "android");
                params.put("appVersion", MXRConstant.CURRENT_VERSION);
                params.put("osVersion", currentapiVersion);
                params.put("networkReachabilityStatus", callStatus);
                params.put("reachable", callReachable);
                params.put("bookGuid", downloadFail.getBookGuid());
                params.put("fileUrl", downloadFail.getFileUrl());
                params.put("errorMessage", downloadFail.getErrorMessage());

                return noEncryptionBody(params);
            }
        };

        // Blocks only when isSyncOpean is true off the main thread, where replies are delivered;
        // an interrupt ends the wait early.
        if (isSyncOpean && Looper.myLooper() != Looper.getMainLooper()) {
            synchronized (mSyncObject) {
                VolleyManager.getInstance().addRequest(mxrRequest);
                try {
                    // The loop re-checks done, so the wait ends only once a listener has set it,
                    // or on an interrupt.
                    while (!done[0]) {
                        mSyncObject.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        } else {
            // Asynchronous path. It is also taken when a synchronous call comes from the main
            // thread, and the method then returns at once.
            VolleyManager.getInstance().addRequest(mxrRequest);
        }
    }

}
