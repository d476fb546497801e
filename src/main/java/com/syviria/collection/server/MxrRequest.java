/*
 * Volley JSON request used by the SDK that adds its headers from RequestHelper and fixes a
 * single-attempt retry policy. It also offers helpers that turn a body into encrypted Base64 text,
 * and a static helper that shows a toast for network failures.
 */
package com.syviria.collection.server;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syviria.collection.R;
import com.syviria.collection.util.Base64;
import com.syviria.collection.util.Cryption;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MxrRequest extends JsonObjectRequest {

    private final int TIME_OUT = 10000;

    private Context mContext;

    public MxrRequest(Context context, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.mContext = context;
        // Zero retries with a backoff of 1.0 means a request that times out after 10000 ms goes
        // straight to the error listener.
        setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 0, 1.0f));
    }

    public MxrRequest(Context context, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.mContext = context;
        setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 0, 1.0f));
    }

    /**
     * Serializes the map with fastjson, passes the string to Cryption.encryption with the flag
     * true, then Base64-encodes the result. The carriage returns and line feeds that Base64.encode
     * inserts after every 60 characters are stripped, so the body is one unbroken line.
     */
    protected byte[] encryptionBody(HashMap<String, Object> map) {
        String str = JSON.toJSONString(map);
        byte[] encoding = Cryption.encryption(str, true);
        return Base64.encode(encoding).replace("\r", "").replace("\n", "").getBytes();
    }

    protected byte[] encryptionBody(String str) {
        byte[] encoding = Cryption.encryption(str, true);
        return Base64.encode(encoding).replace("\r", "").replace("\n", "").getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return RequestHelper.getHeader(mContext);
    }


    /**
     * Returns true, after showing the network_bad toast, only for timeout or no-connection errors
     * when the context is non-null; in every other case it returns false and leaves handling to
     * the caller.
     */
    public static boolean timeOutError(Context context, VolleyError error) {
        //连接超时
        if (context != null) {
            if (error instanceof TimeoutError
                    || error instanceof NoConnectionError) {
                Toast.makeText(context, R.string.network_bad, Toast.LENGTH_SHORT).show();
                return true;
            }
        }

        return false;
    }
}
