/*
 * Fetches the download list for one book GUID and hands the decrypted response body to a
 * BookDownLoadList callback as a raw string. getBookDownloadList queues a GET request to
 * URLS.GET_NEW_DOWNLOAD_LIST plus the GUID. When isSyncOpean is true, it waits on a per-call
 * monitor until a listener sets the done flag and notifies.
 */
package com.syviria.oldapp.dreambook.util;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import org.json.JSONObject;

public class BookDownloadListUtils {
    /**
     * onListSuccess gets the decrypted Body text unparsed. onListFailed is called only from the
     * Volley error listener, with that listener's VolleyError.
     */
    public interface BookDownLoadList {
        public void onListSuccess(String resultStr);
        public void onListFailed(VolleyError error);
    }
    /**
     * 获取下载列表
     */
    public static void getBookDownloadList(String bookGuid, final BookDownLoadList bookDownLoadList, boolean isSyncOpean) {
        final Object mSyncObject = new Object();
        final boolean[] mDone = new boolean[1];

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A server error response calls neither callback; it only releases a synchronous
                // waiter.
                if(ResponseHelper.isErrorResponse(response)) {
                    if (isSyncOpean) {
                        synchronized (mSyncObject) {
                            mDone[0] = true;
                            mSyncObject.notifyAll();
                        }
                    }
                    return;
                }

                // There is no empty-body check. Whatever Cryption returns is passed on, even for a
                // missing Body, which optString reads as "".
                String resultStr = Cryption.decryption(response.optString("Body"));

                if(bookDownLoadList != null) {
                    bookDownLoadList.onListSuccess(resultStr);
                }
                if (isSyncOpean) {
                    synchronized (mSyncObject) {
                        mDone[0] = true;
                        mSyncObject.notifyAll();
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(bookDownLoadList != null) {
                    bookDownLoadList.onListFailed(error);
                }
                if (isSyncOpean) {
                    synchronized (mSyncObject) {
                        mDone[0] = true;
                        mSyncObject.notifyAll();
                    }
                }
            }
        };


        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.GET_NEW_DOWNLOAD_LIST + bookGuid, null,
                listener, errorListener);

        if (isSyncOpean) {
            // Queuing while holding the monitor keeps a fast reply from notifying before the wait
            // starts. The loop on mDone ends only on completion or on an interrupt.
            synchronized (mSyncObject) {
                VolleyManager.getInstance().addRequest(mxrRequest);
                try {
                    while (!mDone[0]) {
                        mSyncObject.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        } else {
            VolleyManager.getInstance().addRequest(mxrRequest);
        }
    }
}
