/*
 * Sends a POST to the invite endpoint through the shared Volley queue and treats any JSON reply as
 * a trigger. The reply is logged but its content is not checked. The collection list is then
 * reloaded and the downloaded-book logs are refreshed for the logged-in user. A failed request
 * leads to no refresh at all.
 */
package com.syviria.oldapp.dreambook.manager;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;

import org.json.JSONObject;

public class RefreshInviteManager {
    private static final String TAG = "RefreshInviteManager";
    /**
     * Kept for the reply listener, which needs it to reach the collection manager and both
     * database managers after the request completes.
     */
    private Context context;

    public RefreshInviteManager(Context context) {
        this.context = context;
    }

    public void refresh() {
        Log.d(TAG, "refresh: " + URLS.GET_INVITE);
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.GET_INVITE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        MXRDebug.print("refresh: " + jsonObject.toString());
                        // The reply content does not gate these steps: any parsed JSON reply leads
                        // to them, including one that flags a server error.
                        new CollectionManager(context).getCollectList();
                        //刷新书架已下载列表
                        int loginId = MXRDBManager.getInstance(context).getLoginUserID();
                        // The device id is looked up per user, with the numeric login id passed as
                        // a string. The same id goes to the log update as a string again.
                        String rDeviceId = DBUserManager.getInstance().getDeviceId(context, String.valueOf(loginId));
                        PurchaseLogsManager.getInstance().updateDownLoadLogs(rDeviceId, loginId + "", true, null);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

}
