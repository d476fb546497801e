/*
 * Wraps three store calls on the shared Volley queue: a paged list of exam props, a prop purchase
 * and the user's current balance. Each call builds its URL or body and, on a good reply, decrypts
 * the Body field where it needs data. It then reports through a small callback interface with a
 * success path and a failure path. Server-flagged errors and transport errors both go to the
 * failure path. getTools and getCurrentMxz are static, while buyTool needs an instance.
 */
package com.syviria.oldapp.dreambook.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.gson.GsTools;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class ToolStoreManager {
    private static final int PAGE_SIZE = 20 ;

    public static void getTools(final int pageNo, final ILoadData loadData) {
        StringBuffer buffer = new StringBuffer(URLS.EXAM_PROPS) ;
        // Example: page 3 gives ?pageNo=3&pageSize=20 after the base URL.
        buffer.append("?pageNo=" + pageNo).append("&pageSize=" + PAGE_SIZE) ;
        MxrRequest request = new MxrRequest(Request.Method.GET, buffer.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if ( ResponseHelper.isErrorResponse(jsonObject) ) {
                    loadData.onError() ;
                    return;
                }
                String data = jsonObject.optString("Body");
                String result = Cryption.decryption(data);
                // The decrypted text maps straight onto GsTools. Its hasNextPage flag tells the
                // caller whether to request the next pageNo.
                GsTools tools = JSON.parseObject(result, GsTools.class);
                loadData.onTools(tools.getList(), tools.isHasNextPage());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadData.onError();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    public void buyTool(Context context, final GsTools.ToolModel modelClicked, final IBuy buyCallback) {
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.EXAM_PROPS_BUY, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if ( ResponseHelper.isErrorResponse(jsonObject) ) {
                    buyCallback.onBuyFailure() ;
                    return;
                }
                // Any non-error reply counts as a purchase success, and the reply body is not
                // read.
                buyCallback.onBuySuccess();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                buyCallback.onBuyFailure();
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("coinNum", modelClicked.getCoinNum());
                params.put("propId", modelClicked.getId());
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    public static void getCurrentMxz(Context context ,final Imxz mxzCallback ) {
        int userId = MXRDBManager.getInstance(context).getLoginUserID();
        // The login user id is encrypted, Base64-encoded and appended to the user-info URL. Any CR
        // or LF in the encoded text is stripped so the URL stays on one line.
        String idBase64 = Base64.encode(Cryption.encryption( String.valueOf(userId) , true));
        idBase64 = idBase64.replace("\r", "").replace("\n", "");

        String url = URLS.GET_USER_INFO + idBase64 ;

        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if ( ResponseHelper.isErrorResponse(jsonObject) ) {
                    mxzCallback.onMxzFailure();
                    return;
                }
                String data = jsonObject.optString("Body");
                String result = Cryption.decryption(data);
                try {
                    JSONObject json = new JSONObject(result) ;
                    // optInt gives 0 when userMXZ is missing or not a number, so such a reply
                    // reports a balance of 0 rather than a failure.
                    int mxz = json.optInt("userMXZ") ;
                    mxzCallback.onMxz(mxz);
                } catch (JSONException e) {
                    // Decrypted text that is not valid JSON is reported as a failure.
                    mxzCallback.onMxzFailure();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mxzCallback.onMxzFailure();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }



    public interface ILoadData {
        void onTools(List<GsTools.ToolModel> modelList, boolean hasNext);

        void onError();
    }

    public interface IBuy {
        void onBuySuccess();
        void onBuyFailure();
    }
    public interface Imxz {
        void onMxz(int mxz) ;
        void onMxzFailure();
    }
}
