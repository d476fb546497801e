/*
 * Reads the user's coin total in two ways. The int version calls ARUtil.connServer4, decrypts the
 * reply and reads coinNumByAll from the first ResultData entry, returning 0 on any failure. The
 * listener version queues a Volley GET through VolleyManager, decrypts the "Body" field and
 * reports userMxb. The interfaces declare the callbacks that callers implement.
 */
package com.syviria.oldapp.dreambook.util.server;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.VolleyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinServer {

	public static final String MYCOIN_READ_QUERY = "MyCoin_Read_Query";
	private static final String MYCOIN_READ_ADD = "MyCoin_Read_Add";
	private static final String MYCOIN_SHARE_ADD = "MyCoin_Share_Add";
	private static final String PURCHASE_HISTORY_ADD = "PurchaseHistory_Add";
	public static final String MY_CONIN_QUERY = "/mxb/all";
	public final int ACCESS_COMPLETED = 0;

	public int getMyCoin(String[] argsContent) {
		String response = ARUtil.getInstance().connServer4(URLS.USER_URL, MY_CONIN_QUERY,
        		ARUtil.getInstance().getArgsValue(argsContent),
        		"/mxb/allResult", 1);
		// An empty reply yields 0, the same value as a real balance of 0.
		if (TextUtils.isEmpty(response)) {
			return 0;
		} else {
			int totalCoin = 0;
			String decryptionResponse = Cryption.decryption(response);
			JSONObject jsonResponse;
			try {
			    jsonResponse = new JSONObject(decryptionResponse);
			    int hResult = jsonResponse.getInt("HResult");
			    // Only HResult 0 counts as success; any other value returns 0.
			    if (hResult == 0) {
			        JSONArray dataArray = jsonResponse.getJSONArray("ResultData");
			        // An empty ResultData array throws here and is caught below, so the method
			        // returns 0.
			        totalCoin = dataArray.getJSONObject(0).optInt("coinNumByAll");
			    }
			    return totalCoin;
			} catch (JSONException e) {
				return 0;
			}
		}
	}
	
    /**
     * The total arrives as a float even though the server field is read as an int.
     */
    public static interface IServerGetTotalCoinListener {
        public void onGetTotalCoinCompleted(float totalCoin);
        public void onGetAllCoinFailed(String error);
    }
    /**
     * Query the user's total coins from the server and report them to the listener.
     * 
     * @param listener
     * @param toolCode
     * @param appCode
     */
    public void getMyCoin(final IServerGetTotalCoinListener listener, final String toolCode, final String appCode) {
        String url = URLS.USER_URL + MY_CONIN_QUERY;
        final MxrRequest request = new MxrRequest(
                Request.Method.GET, url, null, 
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {
                            return;
                        }
                        String body = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject jsonBody = new JSONObject(body);
                            // getInt throws on a missing key, which goes to the failure callback
                            // below with the exception message.
                            int totalCoin = jsonBody.getInt("userMxb");
                            if (listener != null) {
                                listener.onGetTotalCoinCompleted(totalCoin);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onGetAllCoinFailed(e.getMessage());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors reach the listener as the error's text.
                if (listener != null) {
                    listener.onGetAllCoinFailed(error.toString());
                }
            }
        });
        // The request is only queued here; the callbacks run later, when Volley delivers the
        // response.
        VolleyManager.getInstance().addRequest(request);
    }

    public static interface IServerAddPurchaseHistoryListener {
        void onAddPurchaseHistoryCompleted();
        void onAddPurchaseHistoryFailed(String error);
    }

}
