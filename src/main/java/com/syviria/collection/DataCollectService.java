/*
 * Runs as a started Android service that batches locally stored analytics rows into one JSON
 * payload and posts it to the server, guided by a collection rule fetched from the server. A start
 * intent carries an action. One action fetches the rule, which either triggers an immediate upload
 * or schedules a repeating AlarmManager broadcast to AlarmReceiver; the other uploads at once.
 * Uploading builds the payload in the shared mUploadJSONObject field: a header object first, then
 * one pass per table that appends its rows to the customInfo array and deletes them. Rows that
 * cannot be sent, or that the server reports as failed, are parsed back out of the payload and
 * stored again for a later upload.
 */
package com.syviria.collection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.collection.constant.SDKConstant;
import com.syviria.collection.constant.SDKURLS;
import com.syviria.collection.manager.VolleyManager;
import com.syviria.collection.model.BookDownloadEntity;
import com.syviria.collection.model.BookHotRead;
import com.syviria.collection.model.BookReadTime;
import com.syviria.collection.model.BookRelevanceEntity;
import com.syviria.collection.model.LinkEntity;
import com.syviria.collection.model.ShareEntity;
import com.syviria.collection.model.UGCHotSpot;
import com.syviria.collection.server.MxrRequest;
import com.syviria.collection.server.ResponseHelper;
import com.syviria.collection.util.Cryption;
import com.syviria.collection.util.MethodUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCollectService extends Service{
    public static final String TAG = "DataCollectService";
    /**
     * Key of the event array inside the payload; every deal* method appends to it, and the failure
     * paths read it back.
     */
    private static final String CUSTOM_INFO = "customInfo";
    /**
     * Key of the header object that generateFrameJson fills with device, account and session
     * fields.
     */
    private static final String DEVICE_INFO = "deviceInfo";
    /**
     * Message code checked by mHandler; any other what value is ignored.
     */
    private static final int UPLOAD_DATA = 1;
    /**
     * Values of the ACTION extra read in onStartCommand; an intent without the extra is treated as
     * ACTION_GET_REGULATION.
     */
    public static final int ACTION_UPLOAD = 0;
    public static final int ACTION_GET_REGULATION = 1;
    /**
     * Alarm intent set by the latest interval rule in this service instance, kept so a later
     * interval rule can cancel it before scheduling the new period.
     */
    private PendingIntent mPendingIntent;
    public static final String ACTION = "action";

    /**
     * Payload of the current upload, replaced at the start of each uploadCollectData;
     * dealFailedData reads it later, so it reflects the most recently built batch.
     */
    private JSONObject mUploadJSONObject;

    /**
     * Returning null means no client can bind, so the service is reached only through startService
     * and onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Wraps the action code in an explicit intent, so a caller only supplies ACTION_UPLOAD or
     * ACTION_GET_REGULATION.
     */
    public static void startDataCollectionService(Context context, int action) {
        Intent intent = new Intent(context,DataCollectService.class);
        intent.putExtra(ACTION, action);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can deliver a null intent when it restarts the service; with no action to
        // read, no work starts.
        if(intent == null){
            return super.onStartCommand(intent, flags, startId);
        }
        int action = intent.getIntExtra(ACTION, ACTION_GET_REGULATION);
        // Action values other than the two constants fall through the switch and start no work.
        switch (action){
            case ACTION_GET_REGULATION:
                getCollectRegulation();
                break;
            case ACTION_UPLOAD:
                uploadCollectData();
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Queues a GET for the server config list and returns at once; all handling happens later in
     * the two listeners.
     */
    public void getCollectRegulation() {

        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String keyValue = null;
                // The Body field is an encrypted string. After Cryption.decryption it must be a
                // JSON array of objects with configName and configValue; otherwise the
                // JSONException catch skips all config handling.
                String body = response.optString("Body");
                body = Cryption.decryption(body);
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(body);
                    String key;
                    String value;

                    if (jsonArray != null) {
                        JSONObject tempJsonObject;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // opt returns null for a missing element, and a null entry is skipped;
                            // entries with any other configName are ignored.
                            tempJsonObject = (JSONObject) jsonArray.opt(i);
                            if(tempJsonObject == null)
                                continue;

                            // When several entries carry the rule, the last one wins. If parsing
                            // fails partway, a rule read from an earlier entry is still kept.
                            if ("data_collection_rule"
                                    .equals(tempJsonObject
                                            .optString("configName"))) {
                                keyValue = tempJsonObject
                                        .optString("configValue");
                            } else if("android_qq_group".equals(tempJsonObject
                                    .optString("configName"))){
                                String groupValue = tempJsonObject.optString("configValue");
                                // An empty configValue leaves the manager unchanged. A non-empty
                                // one must be a JSON object with key and url, or getString throws
                                // and the catch ends the loop.
                                if(!"".equals(groupValue)){
                                    JSONObject jsonObject = new JSONObject(groupValue);
                                    key = jsonObject.getString("key");
                                    value = jsonObject.getString("url");
                                    Log.d(TAG,"key = "+key+",value = "+value);
                                    OneKeyJoinQQGroupManager.getInstance().setKey(key);
                                    OneKeyJoinQQGroupManager.getInstance().setValueUrl(value);
                                }

                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // No rule entry, or a body that failed to parse before one was found, is treated
                // as rule "0", the immediate-upload mode.
                if (keyValue == null) {
                    keyValue = "0";
                }
                if ("0".equals(keyValue)) {
                    // once upload; a schedule set by an earlier rule is cancelled and the rule saved
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // This PendingIntent has the same context, request code 0 and AlarmReceiver
                    // target as the one built in the other branch, so it matches and cancels that
                    // repeating alarm even in a new service instance where mPendingIntent is null.
                    alarmManager.cancel(PendingIntent.getBroadcast(MXRDataCollect.getInstance().getContext(), 0, new Intent(MXRDataCollect.getInstance().getContext(), AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
                    MethodUtil.getInstance().saveCollectRegulation(MXRDataCollect.getInstance().getContext(), keyValue);
                    uploadCollectData();
                } else {
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // Cancels this instance's previous alarm. With FLAG_UPDATE_CURRENT the new
                    // PendingIntent below matches it anyway, so setRepeating replaces the old
                    // schedule.
                    if(mPendingIntent != null){
                        alarmManager.cancel(mPendingIntent);
                    }
                    Intent intent = new Intent(MXRDataCollect.getInstance().getContext(), AlarmReceiver.class);
                    mPendingIntent = PendingIntent.getBroadcast(MXRDataCollect.getInstance().getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // The rule is read as minutes: "30" gives 30 * 60 * 1000 = 1,800,000 ms
                    // between broadcasts, with the first one due now. The value must be decimal
                    // digits for Long.parseLong.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), Long.parseLong(keyValue) * 60 * 1000, mPendingIntent);
                    // Saving the rule lets the error listener below fall back to it when a later
                    // fetch fails.
                    MethodUtil.getInstance().saveCollectRegulation(MXRDataCollect.getInstance().getContext(), keyValue);
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            	// On a failed fetch the saved rule decides. Only "0" uploads now; an interval rule
            	// does nothing here and leaves any alarm already set untouched.
            	String regulation = MethodUtil.getInstance().getCollectRegulation(MXRDataCollect.getInstance().getContext());
            	if("0".equals(regulation)) {
            		uploadCollectData();
            	}
            }
        };
        MxrRequest request = new MxrRequest(MXRDataCollect.getInstance()
                .getContext(), Method.GET, SDKURLS.GET_COLLECT_REGULATION,
                null, successListener, errorListener);
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Runs an upload when a message with what == UPLOAD_DATA is delivered; the Handler is tied to
     * the looper of the thread that creates the service.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPLOAD_DATA) {
                // upload the data
                uploadCollectData();
            }
        }
    };

    /**
     * Order matters: generateFrameJson must run first because it creates the customInfo array,
     * which the deal* methods fetch with optJSONArray and would get as null without it. Each deal*
     * call deletes its table after reading it, so after this point only uploadServer's failure
     * paths can restore those rows.
     */
    public void uploadCollectData() {

        mUploadJSONObject = new JSONObject();
        generateFrameJson();// generate the head info
        dealBookReadTimeList();
        dealHotReadList();
        dealDownloadCountList();
        dealShareList();
        dealLinkList();
        uploadServer(mUploadJSONObject.toString());
    }

    public void dealBookReadTimeList() {
        List<BookReadTime> readTimes = selectBookReadTimeDataFromDB();
        // With no rows the method returns early and leaves the table untouched.
        if (0 == readTimes.size() || null == readTimes) {
            return;
        } else {
            try {
                JSONArray jsonArray = mUploadJSONObject
                        .optJSONArray(CUSTOM_INFO);
                JSONObject jsonObject;

                for (BookReadTime bookReadTime : readTimes) {
                    jsonObject = new JSONObject();
                    jsonObject.put("type", bookReadTime.getType());
                    jsonObject.put("sessionId", bookReadTime.getSessionId());
                    jsonObject.put("readSessionId",
                            bookReadTime.getReadSessionId());
                    jsonObject.put("guid", bookReadTime.getBookGUID());
                    jsonObject.put("account", bookReadTime.getAccount());
                    jsonObject.put("pageNo", bookReadTime.getPageNo());
                    jsonObject.put("startTime", bookReadTime.getStartTime());

                    // endTime is left out of the item when it is empty, "0" or the literal string
                    // "null"; the other fields are always written.
                    if (!TextUtils.isEmpty(bookReadTime.getEndTime()) && !"0".equals(bookReadTime.getEndTime())
                            && !"null".equals(bookReadTime.getEndTime())) {
                        jsonObject.put("endTime", bookReadTime.getEndTime());
                    }

                    jsonObject.put("status", bookReadTime.getStatus());
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // All BookReadTime rows are deleted once they are in the payload; after a failed
            // upload they come back only through insertBookReadTimeFailedData.
            new Delete().from(BookReadTime.class).execute();
        }
    }

    public void dealHotReadList() {
        List<BookHotRead> bookHotReads = selectBookHotReadDataFromDB();
        if (0 == bookHotReads.size() || null == bookHotReads) {
            return;
        } else {
            try {
                JSONArray jsonArray = mUploadJSONObject
                        .optJSONArray(CUSTOM_INFO);
                JSONObject jsonObject;
                for (BookHotRead bookHotRead : bookHotReads) {
                    jsonObject = new JSONObject();
                    jsonObject.put("type", bookHotRead.getType());
                    jsonObject.put("sessionId", bookHotRead.getSessionId());
                    jsonObject.put("readSessionId",
                            bookHotRead.getReadSessionId());
                    jsonObject.put("hotId", bookHotRead.getHotId());
                    jsonObject.put("account", bookHotRead.getAccount());
                    jsonObject.put("startTime", bookHotRead.getStartTime());

                    if (!TextUtils.isEmpty(bookHotRead.getEndTime())
                            && !"0".equals(bookHotRead.getEndTime())
                            && !"null".equals(bookHotRead.getEndTime())) {
                        jsonObject.put("endTime", bookHotRead.getEndTime());
                    }

                    jsonObject.put("status", bookHotRead.getStatus());
                    // An item is appended only when its startTime is neither the formatted epoch-0
                    // date nor "0". JSONArray stores the reference, so isOnline, guid and hotType
                    // set below still appear in an item that was already appended.
                    if (!MethodUtil.getInstance()
                            .timestamp2Date(0L).equals(
                                    bookHotRead.getStartTime())
                            && !"0".equals(bookHotRead.getStartTime())) {
                        jsonArray.put(jsonObject);
                    }

                    jsonObject.put("isOnline", bookHotRead.getIsOnline());
                    // guid is written only when non-empty; insertBookHotReadFailedData reads it
                    // back with optString, which gives "" when it is absent.
                    if(!TextUtils.isEmpty(bookHotRead.getGuid())){
                        jsonObject.put("guid", bookHotRead.getGuid());
                    }
                    jsonObject.put("hotType",bookHotRead.getHotType());

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The whole table is cleared, including rows skipped by the startTime check above.
            new Delete().from(BookHotRead.class).execute();
        }
    }

    public void dealDownloadCountList() {
        List<BookDownloadEntity> bookDownloadEntities = selectAllStatisticsDownload();
        // With no rows nothing is appended and both tables are left as they are.
        if (0 == bookDownloadEntities.size() || null == bookDownloadEntities) {

        } else {
            JSONArray jsonArray = mUploadJSONObject.optJSONArray(CUSTOM_INFO);
            JSONObject jsonObject;
            for (BookDownloadEntity bookDownloadEntity : bookDownloadEntities) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", SDKConstant.BOOK_DOWNLOAD);
                    // sessionId comes from the current MXRDataCollect session, not from the stored
                    // row.
                    jsonObject.put("sessionId", MXRDataCollect.getInstance().getSessionID());
                    jsonObject.put("downloadSessionId", bookDownloadEntity.getDownloadSessionId());
                    jsonObject.put("guid", bookDownloadEntity.getGuid());
                    jsonObject.put("account", bookDownloadEntity.getAccount());
                    jsonObject.put("status", bookDownloadEntity.getStatus());
                    jsonObject.put("sourceType", bookDownloadEntity.getSourceType());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            new Delete().from(BookDownloadEntity.class).execute();
            // BookRelevanceEntity rows are cleared together with the download rows.
            new Delete().from(BookRelevanceEntity.class).execute();
        }
    }

    // 分享量统计
    public void dealShareList() {
        List<ShareEntity> shareEntities = selectAllStatisticsShare();
        if (0 == shareEntities.size() || null == shareEntities) {

        } else {
            JSONArray jsonArray = mUploadJSONObject.optJSONArray(CUSTOM_INFO);
            JSONObject jsonObject;
            for (ShareEntity shareEntity : shareEntities) {
                jsonObject = new JSONObject();
                try {
                    // The fixed type code lets dealErrorData route a failed item back to
                    // insertShareFailedData.
                    jsonObject.put("type", SDKConstant.SHARE);
                    jsonObject.put("sessionId", MXRDataCollect.getInstance().getSessionID());
                    jsonObject.put("shareSessionId", shareEntity.getShareSessionId());
                    jsonObject.put("account", shareEntity.getAccount());
                    jsonObject.put("shareTime", shareEntity.getShareTime());
                    jsonObject.put("shareType", shareEntity.getShareType());
                    jsonObject.put("shareChannel", shareEntity.getShareChannel());
                    jsonObject.put("status", shareEntity.getStatus());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            new Delete().from(ShareEntity.class).execute();
        }
    }

    /*
     * 收文链接打开量(聚时长)
     */
    public void dealLinkList() {
        List<LinkEntity> linkEntities = selectAllStatisticsLink();
        // A null or empty list skips the whole block, including the delete.
        if (linkEntities != null && linkEntities.size() != 0) {
            JSONObject jsonObject;
            JSONArray jsonArray = mUploadJSONObject.optJSONArray(CUSTOM_INFO);
            for (LinkEntity linkEntity : linkEntities) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", SDKConstant.LINK_CLICK);
                    jsonObject.put("moduleEntityId", linkEntity.getModuleEntityId());
                    jsonObject.put("moduleType", linkEntity.getModuleType());
                    jsonObject.put("actionType", linkEntity.getActionType());
                    jsonObject.put("userId", linkEntity.getUserId());
                    // linkName is omitted when empty and linkType when it is -1;
                    // insertLinkClickFailed maps their absence back to "" and -1.
                    if(!TextUtils.isEmpty(linkEntity.getLinkName())) {
                    	jsonObject.put("linkName", linkEntity.getLinkName());
                    }                    
                    jsonObject.put("province", linkEntity.getProvince());
                    jsonObject.put("city", linkEntity.getCity());
                    jsonObject.put("ip", linkEntity.getIp());
                    if(linkEntity.getLinkType() != -1) {
                    	jsonObject.put("linkType", linkEntity.getLinkType());
                    }                   
                    jsonObject.put("createTime", linkEntity.getCreateTime());
                    jsonObject.put("startTime", linkEntity.getStartTime());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The delete runs inside the loop, but the entities are already held in
                // linkEntities, so each one is still appended; the table is empty after the first
                // pass.
                new Delete().from(LinkEntity.class).execute();
            }
        }
    }

    /**
     * Each select* helper returns every row of one ActiveAndroid table, with no filter or order.
     */
    private List<LinkEntity> selectAllStatisticsLink() {
        return new Select(). from(LinkEntity.class).execute();
    }

    private List<BookReadTime> selectBookReadTimeDataFromDB() {
        return new Select().from(BookReadTime.class).execute();
    }

    private List<BookHotRead> selectBookHotReadDataFromDB() {
        return new Select().from(BookHotRead.class).execute();
    }
    
    private List<UGCHotSpot> selectUgcHotReadDataFromDB() {
        return new Select().from(UGCHotSpot.class).execute();
    }

    private List<BookDownloadEntity> selectAllStatisticsDownload() {
        return new Select().from(BookDownloadEntity.class).execute();
    }
    
    private List<BookRelevanceEntity> selectAllBookSessionIdRelevanceGuid() {
        return new Select().from(BookRelevanceEntity.class).execute();
    }

    private List<ShareEntity> selectAllStatisticsShare() {
        return new Select().from(ShareEntity.class).execute();
    }

    /**
     * Sends the payload string as the body of a POST. The deal* methods have already deleted the
     * rows, so each failure path below re-saves items from the payload or from the response.
     */
    public void uploadServer(final String uploadJson) {
    	 // 当网络不可用使用，把未上传失败的的数据添加到数据库的方法
    	if(!MethodUtil.getInstance().checkNetwork(MXRDataCollect.getInstance().getContext())) {
    		dealFailedData();
    		return;
    	}
    	
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
            	
                // Only an error response with errCode 105 re-saves data, and only the items listed
                // in the response Body. A success or any other error code re-saves nothing.
                if (ResponseHelper.isErrorResponse(response)) {
                    int errCode = ResponseHelper
                            .getResponseHeader(response).getErrCode();
                    if (errCode == 105) {
                    	// the failed data
                        JSONArray bodyArray = response.optJSONArray("Body");
                        dealErrorData(bodyArray);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // 把未上传失败的的数据添加到数据库
                try {
                    // On a transport error the whole customInfo array is parsed again from the
                    // captured string, so every item of this batch is stored again.
                    dealErrorData(new JSONObject(uploadJson).optJSONArray(CUSTOM_INFO));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        MxrRequest request = new MxrRequest(MXRDataCollect.getInstance()
                .getContext(), Method.POST, SDKURLS.UPLOAD_DATA, null,
                successListener, errorListener) {
            @Override
            public byte[] getBody() {
                // Volley takes the POST body from getBody; here it is encryptionBody applied to
                // uploadJson, since no params map is passed.
                return encryptionBody(uploadJson);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /*
     * deal with the data upload failed service error
     */
    public void dealErrorData(JSONArray jsonArray) {

        if (jsonArray != null) {
            JSONObject tempJsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                tempJsonObject = (JSONObject) jsonArray.opt(i);
                int type = tempJsonObject.optInt("type");
                switch (type) {
                case SDKConstant.BOOK_READ_TIME:
                    insertBookReadTimeFailedData(tempJsonObject);
                    break;
                case SDKConstant.BOOK_HOT_READ:
                    insertBookHotReadFailedData(tempJsonObject);
                    break;
                case SDKConstant.BOOK_DOWNLOAD:
                    insertBookDownloadFailedData(tempJsonObject);	
                    break;
                case SDKConstant.SHARE:
                    insertShareFailedData(tempJsonObject);
                    break;
                case SDKConstant.LINK_CLICK:
                	insertLinkClickFailed(tempJsonObject);
                	break;
                }
            }
        }
    }

    /*
     * deal the data upload failed,maybe the network is not available
     */
    public void dealFailedData() {
        // deal with all type info of the json data
        if (mUploadJSONObject != null) {
            // Does nothing when no payload has been built in this service instance.
            JSONArray customArray = mUploadJSONObject.optJSONArray(CUSTOM_INFO);
            dealErrorData(customArray);
        }
    }

    /*
     * insert BookReadTime failed data to the Sqlite
     */
    private void insertBookReadTimeFailedData(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString and optInt give "" and 0 for missing keys. An item without endTime is
            // therefore saved with endTime "", which is left out again on the next upload.
            BookReadTime bookReadTime = new BookReadTime();
            bookReadTime.setType(jsonObject.optInt("type"));
            bookReadTime.setSessionId(jsonObject.optString("sessionId"));
            bookReadTime.setReadSessionId(jsonObject
                    .optString("readSessionId"));
            bookReadTime.setBookGUID(jsonObject.optString("guid"));
            bookReadTime.setAccount(jsonObject.optString("account"));
            bookReadTime.setPageNo(jsonObject.optInt("pageNo"));
            bookReadTime.setStartTime(jsonObject.optString("startTime"));
            bookReadTime.setEndTime(jsonObject.optString("endTime"));
            bookReadTime.setStatus(jsonObject.optInt("status"));

            // save
            bookReadTime.save();
        }
    }

    /*
     * insert BookHotRead failed data to the Sqlite
     */
    private void insertBookHotReadFailedData(JSONObject jsonObject) {
        if (jsonObject != null) {
            BookHotRead bookHotRead = new BookHotRead();
            bookHotRead.setType(jsonObject.optInt("type"));
            bookHotRead.setSessionId(jsonObject.optString("sessionId"));
            bookHotRead.setReadSessionId(jsonObject.optString("readSessionId"));
            bookHotRead.setHotId(jsonObject.optString("hotId"));
            bookHotRead.setAccount(jsonObject.optString("account"));
            bookHotRead.setStartTime(jsonObject.optString("startTime"));
            bookHotRead.setEndTime(jsonObject.optString("endTime"));
            bookHotRead.setStatus(jsonObject.optInt("status"));
            bookHotRead.setGuid(jsonObject.optString("guid"));
            bookHotRead.setIsOnline(jsonObject.optInt("isOnline"));
            bookHotRead.setHotType(jsonObject.optInt("hotType"));

            // save
            bookHotRead.save();
        }
    }

    /**
     * Download items are re-stored through MXRDataCollect.addStatisticsDownloadWhenServerError
     * rather than by a direct save; sessionId is the one written into the payload.
     */
    private void insertBookDownloadFailedData(JSONObject jsonObject) {
        if (jsonObject != null) {
            String sessionId = jsonObject.optString("sessionId");
            String downloadSessionId = jsonObject.optString("downloadSessionId");
            String guid = jsonObject.optString("guid");
            String account = jsonObject.optString("account");
            int status = jsonObject.optInt("status");
            int sourceType = jsonObject.optInt("sourceType");
            MXRDataCollect.getInstance().addStatisticsDownloadWhenServerError(sessionId, downloadSessionId, guid, account, status, sourceType);
        }
    }

    /**
     * Share items are re-stored through MXRDataCollect.addStatisticsShareWhenServerError, keeping
     * the payload's sessionId and shareTime.
     */
    private void insertShareFailedData(JSONObject jsonObject) {
        if (jsonObject != null) {
            String sessionId = jsonObject.optString("sessionId");
            String shareSessionId = jsonObject.optString("shareSessionId");
            String account = jsonObject.optString("account");
            int shareType = jsonObject.optInt("shareType");
            int shareChannel = jsonObject.optInt("shareChannel");
            String shareTime = jsonObject.optString("shareTime");
            int status = jsonObject.optInt("status");
            MXRDataCollect.getInstance().addStatisticsShareWhenServerError(sessionId, shareSessionId, account, shareTime, shareType, shareChannel, status);
        }
    }

    /**
     * isNull is true for a missing key and for JSON null, so an item without linkName or linkType
     * gets the "" and -1 values that dealLinkList treats as absent. province, city, ip and
     * startTime from the item are not passed on.
     */
    private void insertLinkClickFailed(JSONObject jsonObject) {
        if (jsonObject != null) {
        	int mModuleEntityId = jsonObject.optInt("moduleEntityId");
        	int mModuleType = jsonObject.optInt("moduleType");
        	int mActionType = jsonObject.optInt("actionType");
        	int mUserId = jsonObject.optInt("userId");
        	String mLinkName;
        	if(jsonObject.isNull("linkName")) {
        		mLinkName = "";
        	} else {
        		mLinkName = jsonObject.optString("linkName");
        	}
        	int mLinkType;
        	if(jsonObject.isNull("linkType")) {
        		mLinkType = -1;
        	} else {
        		mLinkType = jsonObject.optInt("linkType");
        	}
        	String createTime = jsonObject.optString("createTime");
        	MXRDataCollect.getInstance().addStatisticsLink(mModuleEntityId, mModuleType, mActionType, mUserId, mLinkName, mLinkType, createTime);
        }
    }

    /**
     * Fills the deviceInfo header and puts an empty customInfo array, and does nothing if
     * mUploadJSONObject is null. If any put throws, the catch leaves customInfo unset, and later
     * optJSONArray calls return null.
     */
    public void generateFrameJson() {
        if (mUploadJSONObject != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceId", MXRDataCollect.getInstance()
                        .getDeviceId());
                jsonObject.put("regAccount", MXRDataCollect.getInstance()
                        .getRegAccount());
                jsonObject.put("accountType", MXRDataCollect.getInstance().getAccountType());
                jsonObject.put("phoneNo", MXRDataCollect.getInstance()
                        .getPhoneNo());
                jsonObject.put("province", MXRDataCollect.getInstance()
                        .getProvince());
                jsonObject.put("city", MXRDataCollect.getInstance().getCity());
                jsonObject.put("clientVersion", MXRDataCollect.getInstance()
                        .getClientVersion());
                jsonObject.put("clientOs", "AD");
                jsonObject.put("terminalModel", Build.MODEL);
                jsonObject.put("terminalOs", Build.VERSION.RELEASE);
                jsonObject.put("terminalBrand", Build.BRAND);
                jsonObject.put("channelNo", MXRDataCollect.getInstance()
                        .getChannelNo());
                jsonObject.put("userId", MXRDataCollect.getInstance()
                        .getUserId());
                jsonObject.put("sessionId", MXRDataCollect.getInstance()
                        .getSessionID());
                jsonObject.put("sdkVersion", "2.0");
                jsonObject.put("operators", MXRDataCollect.getInstance().getIsp());
                jsonObject.put("networkType", MXRDataCollect.getInstance().getNetworkType());
                jsonObject.put("ip", MXRDataCollect.getInstance().getIp());
                // reportTime is sent as the date string from timestamp2Date, not as the raw
                // number.
                jsonObject.put(
                        "reportTime",
                        MethodUtil.getInstance().timestamp2Date(
                                MXRDataCollect.getInstance().getReportTime()));
                mUploadJSONObject.put(DEVICE_INFO, jsonObject);
                JSONArray jsonArray = new JSONArray();
                mUploadJSONObject.put(CUSTOM_INFO, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
