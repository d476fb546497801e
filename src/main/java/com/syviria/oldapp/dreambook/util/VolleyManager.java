/*
 * Holds one lazily created Volley RequestQueue for the app. init builds the queue once from the
 * given context. addRequest builds it from the application and starts it if init was never called,
 * so requests can be added with no setup. start and stop do nothing until a queue exists.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.syviria.oldapp.dreambook.MainApplication;

/**
 * volley 管理类.
 */
public class VolleyManager
{
    private static VolleyManager sVolleyManager;

    private RequestQueue mRequestQueue;

    private VolleyManager()
    {
    }

    public static VolleyManager getInstance()
    {
        if (sVolleyManager == null)
        {
            sVolleyManager = new VolleyManager();
        }

        return sVolleyManager;
    }

    public void init(Context context)
    {
        // Later calls keep the first queue, whatever context they pass.
        if (mRequestQueue == null)
        {
            mRequestQueue = Volley.newRequestQueue(context);
        }
    }

    public void addRequest(Request request)
    {
        if (mRequestQueue == null)
        {
            init(MainApplication.getApplication());
            start();
        }
        mRequestQueue.add(request);
    }

    public void start()
    {
        if (mRequestQueue != null)
        {
            mRequestQueue.start();
        }
    }

    public void stop()
    {
        if (mRequestQueue != null)
        {
            mRequestQueue.stop();
        }
    }
}
