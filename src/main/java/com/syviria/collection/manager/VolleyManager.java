/*
 * Holds one process-wide Volley request queue behind a lazily created singleton; addRequest
 * creates and starts the queue on first use with the SDK's context, so callers need not call init
 * or start first.
 */
package com.syviria.collection.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.syviria.collection.MXRDataCollect;

public class VolleyManager {

    private static VolleyManager sVolleyManager;

    private RequestQueue mRequestQueue;

    private VolleyManager() {

    }

    public static VolleyManager getInstance() {
        if (sVolleyManager == null) {
            sVolleyManager = new VolleyManager();
        }
        return sVolleyManager;
    }

    /**
     * Creates the queue only once; later calls keep the existing queue and ignore the new context.
     */
    public void init(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
    }

    public void addRequest(Request request) {
        if (mRequestQueue == null) {
            init(MXRDataCollect.getInstance().getContext());
            start();
        }
        mRequestQueue.add(request);
    }

    public void start() {
        if (mRequestQueue != null) {
            mRequestQueue.start();
        }
    }

    /**
     * stop leaves the queue in place, so a later addRequest will not restart it, and queued
     * requests wait until start is called again.
     */
    public void stop() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }
}
