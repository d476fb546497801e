/*
 * Records the pages a user visits, with their click events, during the first sixty seconds after a
 * start time, then sends them to the server as one JSON document. getInstance lazily creates the
 * singleton together with a static session model and page list. setmStartTime has to be called
 * first, because both addPageEventModel and saveAllDataAndUpload measure elapsed whole seconds
 * from it and do nothing once more than 60 have passed. saveAllDataAndUpload fills the session
 * header, serializes it through ParseToJson and posts it encrypted. When the response listener
 * runs, it clears the static state, so the next getInstance starts a new session.
 */
package com.syviria.report.util.OneMinuteUtil;

import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.OneMinuteBehavioralStatisticsModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.common.utils.TimeFormatUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.UUID;

public class OneMinuteBehaviorManager {
    /**
     * Set to null again by the upload response listener, which makes getInstance build a fresh
     * instance, model and list.
     */
    private static OneMinuteBehaviorManager instance = null;
    /**
     * Session header; just before serialization its data list is pointed at pageArray.
     */
    private static OneMinuteBehavioralStatisticsModel parentModel;
    /**
     * Guards lazy creation in getInstance and the appends and nextPageName links in
     * addPageEventModel.
     */
    private static final Object LOCKOBJECT = new Object();
    /**
     * Pages in the order they were added; each page's nextPageName is filled in when the following
     * page arrives.
     */
    private static ArrayList<PageEventModel> pageArray;
    /**
     * Session start in epoch milliseconds; the upload listener does not clear it, so it keeps its
     * value until setmStartTime is called again.
     */
    private static long mStartTime;

    private OneMinuteBehaviorManager() {
    }

    /**
     * The model and list are created only together with the instance, so they exist whenever the
     * instance does.
     */
    public static OneMinuteBehaviorManager getInstance() {
        synchronized (LOCKOBJECT) {
            if (instance == null) {
                instance = new OneMinuteBehaviorManager();
                parentModel = new OneMinuteBehavioralStatisticsModel();
                pageArray = new ArrayList<>();
            }
            return instance;
        }
    }

    public void setmStartTime(long mStartTime) {
        OneMinuteBehaviorManager.mStartTime = mStartTime;
    }

    /**
     * fastjson's JSONObject(true) keeps keys in insertion order, so the output follows the put
     * order below. Each page becomes an object with its own fields and an eventList, and each
     * click becomes an object of type "event" with duration 0.
     */
    public String ParseToJson(){
        JSONObject jsonObject = null;
        try {
            jsonObject  = new JSONObject(true);
            JSONArray jsonArray = new JSONArray();
            ArrayList<PageEventModel> dataList = parentModel.getDataList();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    PageEventModel pageEventModel = dataList.get(i);
                    ArrayList<ClickEventModel> eventlist = pageEventModel.getEventlist();
                    JSONObject dataList_eventList = new JSONObject(true);
                    JSONArray eventList = new JSONArray();
                    if (eventlist != null) {
                        for (int j = 0; j < eventlist.size(); j++) {
                            ClickEventModel clickEventModel = eventlist.get(j);
                            // Every click event carries its page's uuid, which ties it to its
                            // parent page in the flat JSON.
                            String uuid = pageEventModel.getUuid();
                            String name = clickEventModel.getName();
                            String startTime = clickEventModel.getStartTime();
                            JSONObject eventList_subObject = new JSONObject(true);
                            eventList_subObject.put("uuid",uuid);
                            eventList_subObject.put("type","event");
                            eventList_subObject.put("name",name);
                            eventList_subObject.put("duration",0);
                            eventList_subObject.put("startTime",startTime);
                            eventList.add(eventList_subObject);
                        }
                    }

                    String uuid = pageEventModel.getUuid();
                    String type = pageEventModel.getType();
                    String name = pageEventModel.getName();
                    String startTime = pageEventModel.getStartTime();
                    String endTime = pageEventModel.getEndTime();
                    long duration = pageEventModel.getDuration();
                    String nextPageName = pageEventModel.getNextPageName();
                    dataList_eventList.put("uuid",uuid);
                    dataList_eventList.put("type",type);
                    dataList_eventList.put("name",name);
                    dataList_eventList.put("startTime",startTime);
                    dataList_eventList.put("endTime",endTime);
                    dataList_eventList.put("duration",duration);
                    dataList_eventList.put("nextPageName",nextPageName);
                    dataList_eventList.put("eventList",eventList);
                    jsonArray.add(dataList_eventList);
                }
            }
            // Session-level fields are added after the page array is built, but they appear before
            // dataList because dataList is put last.
            int userId = parentModel.getUserId();
            String mobileType = parentModel.getMobileType();
            String mobileOSVersion = parentModel.getMobileOSVersion();
            String deviceId = parentModel.getDeviceId();
            String startTime = parentModel.getStartTime();
            String endTime = parentModel.getEndTime();
            long duration = parentModel.getDuration();
            String exitPageName = parentModel.getExitPageName();
            jsonObject.put("userId",userId);
            jsonObject.put("mobileType",mobileType);
            jsonObject.put("mobileOSVersion",mobileOSVersion);
            jsonObject.put("startTime",startTime);
            jsonObject.put("endTime",endTime);
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("duration",duration);
            jsonObject.put("exitPageName",exitPageName);
            jsonObject.put("dataList",jsonArray);
        } catch (Exception e) {
            Log.e("JSONTEST", "parse error");
        }
        return jsonObject.toString();
    }

    /**
     * startTime is when the page was entered, in millis, and the page ends now. Example: session
     * started at 0 and page entered at 10_000, call at 25_500 gives session elapsed 25 s and page
     * duration (25_500-10_000)/1000 = 15 s.
     */
    public void addPageEventModel(long startTime, PageEventModel pageEventModel, ArrayList<ClickEventModel> eventlist){
        synchronized (LOCKOBJECT) {
            long mEndTime = System.currentTimeMillis();
            // Integer division truncates, so 60.9 s counts as 60 and is still accepted, while 61 s
            // or more drops the page.
            long mDuration = (mEndTime - mStartTime) / 1000;
            if (mDuration > 60) {//大于60s退出整个模式
                return;
            }
            // A fresh random uuid per page, which the click events of that page reuse in the JSON.
            pageEventModel.setUuid(UUID.randomUUID().toString());
            pageEventModel.setStartTime(timeFormat(startTime));
            pageEventModel.setType("page");
            pageEventModel.setEndTime(timeFormat(System.currentTimeMillis()));
            long durationTime = (mEndTime - startTime) / 1000;
            pageEventModel.setDuration(durationTime);
            pageEventModel.setEventlist(eventlist);
            pageArray.add(pageEventModel);
            // With two or more pages, the page just before the new one gets the new page's name as
            // nextPageName; the last page keeps whatever it had.
            if (pageArray.size() > 1) {//pageArray的最后一个元素的上一个元素的下一个页面名称
                int index = pageArray.size();
                pageArray.get(index - 2).setNextPageName(pageArray.get(index - 1).getName());
            }
        }
    }

    /**
     * Runs the same 60-second check without the lock; past the limit nothing is sent and the
     * collected pages stay in memory.
     */
    public void saveAllDataAndUpload(){
        long mEndTime = System.currentTimeMillis();
        long mDuration = (mEndTime - mStartTime) / 1000;
        if (mDuration > 60) {//大于60s退出整个模式
            return;
        }
        parentModel.setUserId(MXRDataCollect.getInstance().getUserId());
        parentModel.setMobileType(Build.MODEL);
        parentModel.setMobileOSVersion(Build.VERSION.RELEASE);
        parentModel.setDeviceId(MXRDataCollect.getInstance().getDeviceId());
        parentModel.setStartTime(timeFormat(mStartTime));
        parentModel.setEndTime(timeFormat(mEndTime));
        parentModel.setDuration(mDuration);
        int index = pageArray.size();
        // With no page recorded, a "ShelfFragment" page spanning from session start to now, with
        // an empty event list, is added so dataList is never empty, and it is also the exit page.
        if (index == 0) {
            PageEventModel pageEventModel = new PageEventModel();
            ArrayList<ClickEventModel> eventlist = new ArrayList<>();
            pageEventModel.setName("ShelfFragment");
            parentModel.setExitPageName("ShelfFragment");
            addPageEventModel(mStartTime, pageEventModel,eventlist);
        } else if (index >= 1) {
            parentModel.setExitPageName(pageArray.get(index - 1).getName());
        }

        // The model holds the same list object, so ParseToJson reads pageArray directly.
        parentModel.setDataList(pageArray);

        //上传json服务器
        final String jsonvalue = ParseToJson();
        Log.d("JSONTEST",jsonvalue);
        MxrRequest request = new MxrRequest(Request.Method.POST,
                URLS.BEHAVIOR_UPLOAD, null,
                new Response.Listener<org.json.JSONObject>() {

                    @Override
                    public void onResponse(org.json.JSONObject response) {
                        // The state is cleared before the error check, so a session is reset on
                        // any delivered response, including one the server marks as an error.
                        instance = null;
                        parentModel = null;
                        pageArray = null;
                        Log.d("JSONTEST","upLoadJson -> get data: " + response.toString());
                        if(ResponseHelper.isErrorResponse(response, MainApplication.getApplication())){
                            Log.e("JSONTEST","upLoadJson -> JSONException server error");
                            return;
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error nothing is cleared, so the pages and header stay in
                        // the static fields.
                        Log.e("JSONTEST","json object toStr -> onErrorResponse");
                    }
                }) {
            @Override
            public byte[] getBody() {
                return Cryption.encryptionToStr(jsonvalue.toString(), true).getBytes();
            }
        };

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Shared formatter for page, event and session times, which are stored as strings.
     */
    public static String timeFormat(long startTime){
        return TimeFormatUtil.timeFormat(startTime);
    }
}
