/*
 * Volley JSON request used by the server helpers, whose anonymous subclasses override getBody with
 * one of the encryptionBody helpers. Every constructor installs a DefaultRetryPolicy with zero
 * retries, so each request is tried once. The timeout is 10000 ms unless the constructor that
 * takes a timeout is used. Headers come from RequestHelper, where isFromChangeUser selects the
 * variant that sends user id "0".
 */
package com.syviria.oldapp.dreambook.util.server;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MethodUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class MxrRequest extends JsonObjectRequest {

	/**
	 * Timeout in milliseconds for all constructors except the one that takes its own timeout.
	 */
	private final int TIME_OUT = 10000;
	/**
	 * Set only by the constructor that takes it, and read by getHeaders to pick the header
	 * variant.
	 */
	private boolean isFromChangeUser = false;


	public MxrRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);

		//DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier)
		DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(TIME_OUT, 0, 1.0f);
		setRetryPolicy(defaultRetryPolicy);
	}

	public MxrRequest(int method, String url, boolean isFromChangeUser, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.isFromChangeUser = isFromChangeUser;
		//DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier)
		DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(TIME_OUT, 0, 1.0f);
		setRetryPolicy(defaultRetryPolicy);
	}

	public MxrRequest(int timeout, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		//DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier)
		DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(timeout, 0, 1.0f);
		setRetryPolicy(defaultRetryPolicy);
	}

	/**
	 * Without a method argument, JsonObjectRequest chooses GET when jsonRequest is null and POST
	 * otherwise.
	 */
	public MxrRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
		//DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier)
		DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(TIME_OUT, 0, 1.0f);
		setRetryPolicy(defaultRetryPolicy);
	}



	/**
	 * 加密后Base64编码
	 * @param paramsMap
	 * @return
     */
	protected byte[] encryptionBody(Map<String, Object> paramsMap) {
		// Serializes the map to JSON with fastjson, encrypts it, Base64-encodes it and removes
		// every carriage return and line feed so the body is one unbroken line.
		return Base64.encode(Cryption.encryption(JSON.toJSONString(paramsMap), true)).replace("\r","").replace("\n","").getBytes();

	}

	protected byte[] encryptionBody(List<HashMap<String, Object>> paramsMapList) {
		// A null or empty list gives a null body, so the request carries no body.
		if (paramsMapList == null || paramsMapList.isEmpty())
			return null;
		return Base64.encode(Cryption.encryption(JSON.toJSONString(paramsMapList), true)).replace("\r","").replace("\n","").getBytes();

	}

	protected byte[] encryptionBody(String body) {
		// The string is encrypted as given rather than serialized, using the Base64 and Cryption
		// classes from the com.syviria.collection.util package rather than the ones imported here.
		return com.syviria.collection.util.Base64.encode(com.syviria.collection.util.Cryption.encryption(body, true)).replace("\r","").replace("\n","").getBytes();

	}



	/**
	 * 无加密 使用JSON对HashMap进行转化
	 * @param paramsMap
     * @return
     */
	protected byte[] noEncryptionBody(HashMap<String, Object> paramsMap) {
		return JSON.toJSONString(paramsMap).getBytes();

	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		if (isFromChangeUser){
			return RequestHelper.getHeader(isFromChangeUser);
		}else {
			return RequestHelper.getHeader();
		}
	}



	/**
	 * 返回false 表示没有超时或者异常断网
	 * @param context
	 * @param volleyError
     * @return
     */
	public static boolean timeOutError(Context context, VolleyError volleyError) {
		// By operator precedence a timeout counts only with a non-null context, while
		// NoConnectionError counts whatever the context; either way the network-bad toast is shown
		// and true is returned.
		if ((context != null && volleyError instanceof TimeoutError) ||
				volleyError instanceof NoConnectionError){
			MethodUtil.getInstance().showOverallToast(context, R.string.network_bad);
			return true;

		}
		return false;
	}

}
