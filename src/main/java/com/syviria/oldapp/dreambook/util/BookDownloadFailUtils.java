package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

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

/**
 * Reports a failed book download, with device and network details, to the download error log
 * endpoint.
 */
public class BookDownloadFailUtils {

    /**
     * Static fields shared by all calls. Each call overwrites them, and getBody reads them when
     * the request is sent, so a later call can change what an earlier pending request reports.
     */
    public static String networkReachabilityStatus = "";
    public static boolean reachable = true;

    /**
     * 推送图书下载失败信息
     *
     * @param downloadFail
     */
    public static void postDownloadFail(final DownloadFail downloadFail, Context context, boolean isSyncOpean) {
        // Lock private to this call; it is used only when isSyncOpean is true.
        final Object mSyncObject = new Object();

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response content is ignored; both outcomes only release a waiting caller.
                if (ResponseHelper.isErrorResponse(response)) {
                    if (isSyncOpean) {
                        synchronized (mSyncObject) {
                            mSyncObject.notifyAll();
                        }
                    }
                    return;
                }

                if (isSyncOpean) {
                    synchronized (mSyncObject) {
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
                        mSyncObject.notifyAll();
                    }
                }
            }
        };

        final int userId = MXRDBManager.getInstance(context).getLoginUserID();
        final String deviceId = DBUserManager.getInstance().getDeviceId(context, String.valueOf(userId));
        final String deviceUUID = MainApplication.getApplication().getUUID();
        final String channel = "production";

        ConnectServerFacade cSFacade = ConnectServerFacade.getInstance();
        NetworkInfo info = cSFacade.checkNetwork(context);
        // With no active network only reachable changes, so networkReachabilityStatus keeps its
        // last value. A network that is neither Wi-Fi nor mobile leaves both fields unchanged.
        if(info == null) {
            reachable = false;
        } else {
            if(info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkReachabilityStatus = "wifi";
                reachable = true;
            } else if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkReachabilityStatus = "mobile";
                reachable = true;
            }
        }

        // API level as an integer, for example 29, sent as osVersion.
        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST,"http://203.0.113.10/core/log/v1/addDownloadErrorLog",null,listener,errorListener){
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("errorType", 0);
                params.put("channel", channel);
                params.put("deviceId", deviceId);
                params.put("userID", userId);
                params.put("deviceUnique", deviceUUID);
                params.put("deviceType", "android");
                params.put("appVersion", MXRConstant.CURRENT_VERSION);
                params.put("osVersion", currentapiVersion);
                params.put("networkReachabilityStatus", networkReachabilityStatus);
                params.put("reachable", reachable);
                params.put("bookGuid", downloadFail.getBookGuid());
                params.put("fileUrl", downloadFail.getFileUrl());
                params.put("errorMessage", downloadFail.getErrorMessage());

                return noEncryptionBody(params);
            }
        };

        // Blocks only when isSyncOpean is true; an interrupt ends the wait early.
        if (isSyncOpean) {
            synchronized (mSyncObject) {
                VolleyManager.getInstance().addRequest(mxrRequest);
                try {
                    mSyncObject.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            VolleyManager.getInstance().addRequest(mxrRequest);
        }
    }

}
