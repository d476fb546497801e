/*
 * Keeps per-book collection records and reports usage statistics to the server. Records are first
 * staged in an in-memory cache by addBookCollectionCache. addBookCollection moves a staged record
 * into the active map and persists it as JSON in the "book_collection" SharedPreferences, and
 * readLocal reloads the persisted records. startUploadDownloadedLog removes a book's record from
 * memory and storage and posts it as a downloaded log. The first upload resolves the device's IP
 * details through a GET request and keeps them in mIpData for later uploads. The remaining methods
 * send purchase-click, payment and share events, and ignore the replies.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.ServerException;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BookCollection;
import com.syviria.oldapp.dreambook.model.IpData;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.webapi.ClickPurchaseApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCollection
{

    // 扫读
    public static final int TYPE_SCAN = 1;

    /**
     * 微信
     */
    public static final int SHARE_WAY_WECHAT = 1;

    /**
     * 朋友圈
     */
    public static final int SHARE_WAY_WECHATMOMENTS = 2;

    /**
     * QQ空间
     */
    public static final int SHARE_WAY_QZONE = 3;

    /**
     * 新浪微博
     */
    public static final int SHARE_WAY_SINAWEIBO = 4;

    /**
     * 信
     */
    public static final int SHARE_WAY_LETTER = 5;

    /**
     * The one shared instance; all maps and the IP data live on it, so every caller must go
     * through getInstance.
     */
    private static DataCollection sDataCollection;

    public static DataCollection getInstance()
    {
        // Created lazily on the first call, with no locking.
        if (sDataCollection == null)
        {
            sDataCollection = new DataCollection();
        }

        return sDataCollection;
    }

    /**
     * Active records keyed by book GUID; every put here is paired with a write to
     * SharedPreferences, and every remove with a delete.
     */
    private HashMap<String, BookCollection> mCollectionHashMap = new HashMap<>();
    /**
     * Staging area for records not yet committed; it is never persisted, and only
     * addBookCollection copies entries from it into the active map.
     */
    private HashMap<String, BookCollection> mCollectionCache = new HashMap<>();

    public void addBookCollectionCache(BookCollection bookCollection)
    {
        // A later record with the same GUID replaces the earlier one.
        this.mCollectionCache.put(bookCollection.getBookGuid(), bookCollection);
    }

    public void clearCache()
    {
        this.mCollectionCache.clear();
    }

    /**
     * Does nothing when no record was staged for the GUID. The staged entry stays in the cache
     * afterwards, because the cache is only emptied by clearCache.
     */
    public void addBookCollection(Context context, String bookGuid)
    {
        BookCollection bookCollection = mCollectionCache.get(bookGuid);
        if (bookCollection == null)
        {
            return;
        }
        this.mCollectionHashMap.put(bookCollection.getBookGuid(), bookCollection);
        saveToLocal(context, bookCollection);
    }

    public BookCollection getBookCollection(String bookGuid)
    {
        // Returns null when no active record exists for the GUID.
        return this.mCollectionHashMap.get(bookGuid);
    }

    /**
     * Removes the record from memory, and from storage only if it was in memory; returns the
     * removed record, or null if there was none.
     */
    public BookCollection deleteBookCollection(Context context, String bookGuid)
    {
        BookCollection bookCollection = this.mCollectionHashMap.remove(bookGuid);
        if (bookCollection != null)
        {
            deleteLocal(context, bookGuid);
        }

        return bookCollection;
    }

    public void deleteLocal(Context context, String bookGuid)
    {
        SharedPreferences sp = context.getSharedPreferences("book_collection", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.remove(bookGuid);

        // commit writes synchronously, so this blocks the calling thread until the preference file
        // is written.
        editor.commit();
    }

    public void saveToLocal(Context context, BookCollection bookCollection)
    {
        SharedPreferences sp = context.getSharedPreferences("book_collection", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        // Serialized with fastjson; readLocal parses it back with the same library, so the two
        // must agree on the BookCollection fields.
        String collection = JSON.toJSONString(bookCollection);

        editor.putString(bookCollection.getBookGuid(), collection);

        editor.commit();
    }

    /**
     * Adds every stored record to the active map, keyed by the GUID inside the JSON. Records
     * already in memory are kept, and stored ones with the same GUID overwrite them.
     */
    public void readLocal(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("book_collection", Context.MODE_PRIVATE);

        Map<String, ?> all = sp.getAll();
        Set<?> entrySet = all.entrySet();

        for (Object o : entrySet)
        {
            // The cast relies on every value in this preference file being a String, as
            // saveToLocal writes it.
            Map.Entry<String, String> entry = (Map.Entry<String, String>) o;

            BookCollection bookCollection = JSON.parseObject(entry.getValue(), BookCollection.class);

            this.mCollectionHashMap.put(bookCollection.getBookGuid(), bookCollection);
        }
    }

    /**
     * IP lookup result, fetched once and then reused by every later downloaded-log upload.
     */
    private IpData mIpData;

    public void startUploadDownloadedLog(String bookGuid)
    {
        // The record is removed before any request is sent, so each staged-and-added record is
        // uploaded at most once, whether or not the request succeeds.
        final BookCollection bookCollection = deleteBookCollection(MainApplication.getApplication(), bookGuid);
        if (bookCollection == null)
        {
            return;
        }

        // On the first upload the log is posted from the IP lookup's success callback, which
        // guarantees mIpData is set by the time the body is built.
        if (mIpData == null)
        {
            getIpData(bookCollection);
        }
        else
        {
            addDownloadedLog(bookCollection);
        }
    }

    /**
     * GETs IP details for the address from IPUtil from an external lookup service. On a successful
     * parse it stores them and posts the log for this record. On a parse exception or a network
     * error nothing is posted and mIpData stays null, so the next upload tries the lookup again.
     */
    private void getIpData(final BookCollection bookCollection)
    {
        String ip = IPUtil.getInstance().getIP();
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, "http://ip.taobao.com/service/getIpInfo.php?ip=" + ip, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    IpData ipData = JSON.parseObject(response, IpData.class);
                    // fastjson returns null for empty text, which also leaves the log unsent.
                    if (ipData != null)
                    {
                        mIpData = ipData;
                        addDownloadedLog(bookCollection);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });
        VolleyManager.getInstance().addRequest(stringRequest);
    }


    /**
     * 点击购买
     */
    public void saveClick(int type, Context context)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("type", type);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Subscribes on the IO scheduler and delivers results on the main thread. The observer
        // discards both the reply and any ServerException.
        RetrofitClient.get().create(ClickPurchaseApi.class).save(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context)
                {
                    @Override
                    public void onException(ServerException t)
                    {

                    }

                    @Override
                    public void onNext(String s)
                    {
                    }
                });
    }


    /**
     * 支付
     *
     * @param type   购买类型
     * @param itemId 购买项ID
     */

    public void saveClickBuy(int type, int itemId, Context context)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("type", type);
            jsonObject.put("itemId", itemId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Same pipeline as saveClick but posts both the type and the item ID through savePay.
        RetrofitClient.get().create(ClickPurchaseApi.class).savePay(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(context)
                {
                    @Override
                    public void onNext(String s)
                    {

                    }
                });
    }

    /**
     * Posts the downloaded log. The body is built lazily in getBody, when Volley sends the request
     * rather than when it is queued.
     */
    private void addDownloadedLog(final BookCollection bookCollection)
    {
        final MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.DOWNLOADED_LOG, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        if (ResponseHelper.isErrorResponse(response))
                        {
                            return;
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        MXRDebug.print("error");
                    }
                })
        {
            @Override
            public byte[] getBody()
            {
                HashMap<String, Object> params = new HashMap<>();
                params.put("sourceType", bookCollection.getSourceType());
                params.put("sourceKey", bookCollection.getSourceKey());
                params.put("deviceId", bookCollection.getDeviceId());
                params.put("bookGuid", bookCollection.getBookGuid());
                // Both callers set mIpData before calling this method, so it is non-null here.
                params.put("ipData", JSON.toJSON(mIpData.getMxrData()));

                return encryptionBody(params);
            }


        };

        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * The device ID and user ID are looked up on the calling thread when this is called, then
     * captured by the request body.
     */
    public void shareCollection(Context context, final String shareContent, final String shareType, final int shareWay, final String bookGuid)
    {
        // The login user ID is used twice: to look up the device ID and as the sharer ID.
        String userId = String.valueOf(MXRDBManager.getInstance(context).getLoginUserID());
        final String deviceId = DBUserManager.getInstance().getDeviceId(context, userId);
        final String sharerId = userId;
        final MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.STATISTIC_SHARE, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        if (ResponseHelper.isErrorResponse(response))
                        {
                            return;
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        MXRDebug.print("error");
                    }
                })
        {
            @Override
            public byte[] getBody()
            {
                HashMap<String, Object> params = new HashMap<>();
                params.put("shareContent", shareContent);
                params.put("shareType", shareType);
                params.put("shareWay", shareWay);
                params.put("bookGuid", bookGuid);
                params.put("sharerId", sharerId);
                params.put("deviceId", deviceId);

                return encryptionBody(params);
            }


        };

        VolleyManager.getInstance().addRequest(mxrRequest);
    }
}
