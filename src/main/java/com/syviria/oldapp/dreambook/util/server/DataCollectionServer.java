/*
 * Reports usage statistics to the server with Volley POST requests built on MxrRequest, each body
 * assembled in getBody and encrypted by encryptionBody. Reading time is kept per book guid in the
 * "BookDuration" SharedPreferences file. addBookDurationData adds to that file, and
 * collectBookDurationData sends one request per stored entry, with the response handler deducting
 * only the uploaded amount. collectBookDurationData also starts a thread that sends statistics
 * parsed by JSONBuild through ConnectServerFacade, and it deletes the local dataCollection.json
 * file once that send succeeds. Banner clicks and share counts are sent, and their responses have
 * no effect.
 */
package com.syviria.oldapp.dreambook.util.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DataCollectionServer {

    /**
     * Name of the SharedPreferences file holding accumulated reading durations keyed by book guid;
     * addBookDurationData, sendBookDurationData and collectBookDurationData must all use this same
     * name to see each other's values.
     */
    private static final String BOOK_DURATION = "BookDuration";

    private static final String BOOK_READING_DUTATION = "/datacollection/book/readingduration"; //书本阅读时长统计

    private static final String BOOK_SHARE_TIME = "/datacollection/book/sharecount";      //书本分享次数统计


    public DataCollectionServer() {
    }


    /**
     * getBody runs when Volley serializes the request, so the device id is looked up then rather
     * than when this method is called; this endpoint takes capitalized keys, unlike the camelCase
     * ones the other two endpoints use.
     */
    public void collectBannerClickData(final Context context, final String id) {
        MxrRequest bannerRequest = new MxrRequest(Request.Method.POST, URLS.DATACOLLECTION_BANNER,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            public byte[] getBody() {
                //deviceId来源   必须转成String
                String deviceId = DBUserManager.getInstance().getDeviceId(context,String.valueOf(MXRDBManager.getInstance(context).getLoginUserID()));
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("DeviceID", deviceId);
                paramsMap.put("BannerId",id);

                return encryptionBody(paramsMap);

            }
        };

        VolleyManager.getInstance().addRequest(bannerRequest);
    }




    /**
     * 集合书本分享次数数据
     */
    public void collectBookSharedTimesData(final Context context, final String id) {
        MxrRequest bookSharedRequest = new MxrRequest(Request.Method.POST, URLS.BASIC_URL + BOOK_SHARE_TIME,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Success and error both end here with no further action, so a failed share count
                // is not kept or sent again.
                if (ResponseHelper.isErrorResponse(jsonObject)) {
                    return;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            public byte[] getBody() {
                //deviceId来源   必须转成String
                String deviceId = DBUserManager.getInstance().getDeviceId(context,String.valueOf(MXRDBManager.getInstance(context).getLoginUserID()));
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("deviceId", deviceId);
                paramsMap.put("bookGuid",id);

                return encryptionBody(paramsMap);

            }
        };

        VolleyManager.getInstance().addRequest(bookSharedRequest);
    }


    /**
     * 把从SP取出来的时长上传的服务器
     *
     * @param context    上下文
     * @param guid       书籍guid
     * @param readingDuration 阅读时长
     */
    private void sendBookDurationData(final Context context, final String guid, final int readingDuration) {
        MxrRequest bookDurationMxrRequest = new MxrRequest(Request.Method.POST, URLS.BASIC_URL + BOOK_READING_DUTATION,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                MXRDebug.print(jsonObject.toString());
                if (ResponseHelper.isErrorResponse(jsonObject)) {
                    return;
                }
                // MODE_MULTI_PROCESS asks Android to reload the file if another process changed
                // it, so the deduction starts from the latest stored value.
                SharedPreferences sharedPreferences = context.getSharedPreferences(BOOK_DURATION, Context.MODE_MULTI_PROCESS);
                // Deducts only what this request uploaded from the current value, so time added
                // while it was in flight survives: 300 stored at upload, 50 added meanwhile gives
                // 350, and 350 - 300 leaves 50; a result of zero or less removes the key.
                int remain = sharedPreferences.getInt(guid, 0) - readingDuration;
                if (remain > 0) {
                    sharedPreferences.edit().putInt(guid, remain).commit();
                } else {
                    sharedPreferences.edit().remove(guid).commit();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.print(volleyError.getMessage());
            }
        }) {
            @Override
            public byte[] getBody() {
                //deviceId来源   必须转成String
                String deviceId = DBUserManager.getInstance().getDeviceId(context,String.valueOf(MXRDBManager.getInstance(context).getLoginUserID()));
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("deviceId", deviceId);
                paramsMap.put("bookGuid",guid);
                paramsMap.put("readingDuration", readingDuration);
                // bookSource is 1 when the local database returns a record from getSwingEgg for
                // this guid and 0 when it returns null.
                if (MXRDBManager.getInstance(context).getSwingEgg(guid) == null){
                    paramsMap.put("bookSource", 0);
                }else{
                    paramsMap.put("bookSource", 1);

                }

                return encryptionBody(paramsMap);

            }
        };

        VolleyManager.getInstance().addRequest(bookDurationMxrRequest);
    }


    /**
     * 添加书籍阅读时长
     *
     * @param context      上下文
     * @param guid         书籍guid
     * @param tempDuration 当次阅读时长
     */
    public void addBookDurationData(Context context, String guid, int tempDuration) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(BOOK_DURATION, Context.MODE_MULTI_PROCESS);


        // Read-add-write: a missing guid starts at 0, and 120 stored plus a session of 30 commits
        // 150; commit writes synchronously before returning.
        int totalDuration = sharedPreferences.getInt(guid, 0);

        totalDuration = totalDuration + tempDuration;
        sharedPreferences.edit().putInt(guid, totalDuration).commit();
    }

    /**
     * 收集书籍阅读时长数据
     *
     * @param context 上下文
     */
    public void collectBookDurationData(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(BOOK_DURATION, Context.MODE_MULTI_PROCESS);
        // Every entry in this file is an int written by addBookDurationData or the response
        // handler, and the cast to Integer values relies on that.
        Map<String, Integer> bookDurationMap = (Map<String, Integer>) sharedPreferences.getAll();

        Set<Map.Entry<String, Integer>> entrySet = bookDurationMap.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {
            String key = entry.getKey();
            Integer value = entry.getValue();

            // Each guid is uploaded in its own request with its whole stored total; a failed
            // request only logs, so the entry stays and is sent again on the next call.
            sendBookDurationData(context, key, value);
        }

        //SP里的数据在上传成功后再扣除

        //开启子线程上传数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                  // Parsing and sending run on a new thread so they do not block the caller;
                  // nothing is sent when the parse yields null or an empty map.
                  Map<String, String> map = JSONBuild.getInstance().parseDataStatistics();
                  if (map != null && map.size() > 0){
                      if (ConnectServerFacade.getInstance().sendDataCollection(map.get("Para1"), map.get("Para2"),map.get("Para3"), map.get("Para4"))){
                          // The local file is deleted only when the send reports success, so
                          // unsent statistics remain for a later call.
                          FileOperator.delFile(MXRConstant.APP_ROOT_PATH + "dataCollection.json");
                      }
                  }
            }
        }).start();

    }


}
