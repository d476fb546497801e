/*
 * Supplies temporary OSS credentials to the Alibaba OSS SDK by requesting them synchronously from
 * a token service. getFederationToken sends a GET with the host as a query parameter through the
 * shared Volley queue. It then blocks the calling thread on a per-call lock until a listener sets
 * the done flag. The success listener decrypts the response Body, parses four fields into an
 * OSSFederationToken and stores it in myToken, which the method then returns.
 */
package com.syviria.oldapp.dreambook.util.alioss;

import android.util.Log;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class STSGetter extends OSSFederationCredentialProvider {

	private String stsServer = URLS.GET_ALI_OSS_TOKEN;
	private String host="";
	/**
	 * Kept across calls: a call that fails leaves the previous value in place, so the result is
	 * the last token parsed, or null if none ever was.
	 */
	private OSSFederationToken myToken= null;

	public  STSGetter(String host){
		this.stsServer = URLS.GET_ALI_OSS_TOKEN;
	    this.host = host.replaceAll("http://","");
	}

	@Override
	public OSSFederationToken getFederationToken() {
		final Object syncObject = new Object();
		final boolean[] done = {false};
		Response.Listener<JSONObject> res = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				// An error-shaped response leaves myToken unchanged and only releases the waiting
				// caller.
				if (ResponseHelper.isErrorResponse(jsonObject)) {
					synchronized (syncObject) {
						done[0] = true;
						syncObject.notifyAll();
					}
					return;
				}


				String body = jsonObject.optString("Body");
				body = Cryption.decryption(body);
				JSONObject jsonObjects;
				try {
					jsonObjects = new JSONObject(body);
					try {
						// getString throws on any missing field, so a new token is built only when
						// all four fields are present.
						String ak = jsonObjects.getString("accessKeyId");
						String sk = jsonObjects.getString("accessKeySecret");
						String token = jsonObjects.getString("securityToken");
						String expiration = jsonObjects.getString("expiration");
						myToken = new OSSFederationToken(ak, sk, token, expiration);
					} catch (JSONException e) {
						Log.e("GetSTSTokenFail", e.toString());
						e.printStackTrace();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached whether or not parsing succeeded, so the waiter is released on every
				// non-error response.
				synchronized (syncObject) {
					done[0] = true;
					syncObject.notifyAll();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				synchronized (syncObject) {
					done[0] = true;
					syncObject.notifyAll();
				}
			}
		};

		MxrRequest req= new MxrRequest(Request.Method.GET,stsServer+"?host="+host,null,res,errorListener);

		synchronized (syncObject) {
			// The request is queued under the lock so no listener can notify before wait begins.
			VolleyManager.getInstance().addRequest(req);
			try {
				while (!done[0]) {
					syncObject.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt status for callers and returns null instead of any stored
				// token.
				Thread.currentThread().interrupt();
				return null;
			}
		}

		return myToken;
	}
}
