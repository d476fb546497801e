/*
 * Sends the logged-in user's age from the local database to the server when a broadcast arrives,
 * but only while the "upload_age" preference is true and the network is available. The response
 * listener clears that flag once the reply header reports ErrCode 0, so later broadcasts stop
 * resending, while other outcomes leave it set for another try.
 */
package com.syviria.dreammoments.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAgeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		MXRDBManager dbManager = MXRDBManager.getInstance(context);
		// Read when the broadcast arrives and captured as final so getBody can use it later.
		final String age = dbManager.getLoginAge();
		NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(context);
		if (PreferenceKit.getBoolean(context, "upload_age") && networkInfo != null && networkInfo.isAvailable()) {
			MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.SAVE_AGE, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					// Error responses return early, which keeps "upload_age" true for a later
					// retry.
					if (ResponseHelper.isErrorResponse(response)) return;
					String header = response.optString("Header");
					int errorCode = -1;
					try {
						// The Header value is itself a JSON string, and ErrCode inside it is read
						// as a string and parsed to an int.
						JSONObject headerObject = new JSONObject(header);
						errorCode = Integer.parseInt(headerObject.getString("ErrCode"));
						if (errorCode == 0) {
							PreferenceKit.putBoolean(context, "upload_age", false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					MXRDebug.print("error");
				}
			}) {
				@Override
				public byte[] getBody() {
					HashMap<String, Object> params = new HashMap<>();
					// Any age containing "15+" is sent as "15", and other values are sent
					// unchanged; for example "15+" becomes "15" and "8" stays "8".
					params.put("age", age.contains("15+") ? "15" : age);
					return encryptionBody(params);
				}
			};
			VolleyManager.getInstance().addRequest(mxrRequest);
		}
	}
}
