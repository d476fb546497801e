/*
 * Fetches the exam ranking with a Volley GET and hands it to the IRank callback. The Body field is
 * decrypted and parsed with fastjson into GsRank.
 */
package com.syviria.oldapp.dreambook.manager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.gson.GsRank;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import org.json.JSONObject;

public class RankManager {
    /**
     * Receives the ranking, or null when the request or the server response failed.
     */
    public interface IRank {
        void onRank(GsRank gsRank);
    }

  public static void  getRank(final IRank iRank){
      MxrRequest mxrRequest =     new MxrRequest(Request.Method.GET,URLS.EXAM_RANK,null, new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject jsonObject) {
              // An error payload and a transport failure both report null, so onRank must accept
              // null.
              if (ResponseHelper.isErrorResponse(jsonObject)) {

                  iRank.onRank(null);
                  return;
              }
              String body = jsonObject.optString("Body");
                body = Cryption.decryption(body);
                 // A body that fastjson cannot parse throws out of this listener instead of
                 // reaching onRank.
                 GsRank gsRank = JSON.parseObject(body,GsRank.class );
                iRank.onRank(gsRank);
          }
      }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {

              iRank.onRank(null);

          }
      });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }
}
