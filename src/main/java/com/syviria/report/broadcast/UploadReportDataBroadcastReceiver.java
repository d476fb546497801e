/*
 * Retries report submissions that were cached on disk for later upload. On each broadcast,
 * onReceive rebuilds six instance lists, and when the network is available an UploadTask runs the
 * three prepare methods in turn on a background thread. Each prepare method reads the "list" array
 * of its cache file, sends one POST per entry whose operate type it handles, and waits on a
 * CountDownLatch until every entry has counted down. It then removes the entries that the success
 * callbacks collected and writes the rest back to the same file. The three report kinds follow
 * this pattern with separate lists, cache files and endpoints.
 */
package com.syviria.report.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.report.constant.ReportConstant;
import com.syviria.report.model.DynamicCommentReport;
import com.syviria.report.model.DynamicReport;
import com.syviria.report.model.ReplyReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传信息的缓存数据的广播接收
 */
public class UploadReportDataBroadcastReceiver extends BroadcastReceiver {
    /**
     * There is one pair of lists per report kind. The un-uploaded list holds every entry read from
     * the cache file, and the success list collects entries whose request got a non-error
     * response. What is left in the first after removing the second is what gets written back.
     */
    private List<DynamicReport> mUnUploadDynamicReportList;
    private List<DynamicReport> mUploadSuccessDynamicReportList;
    private List<DynamicCommentReport> mUnUploadDynamicCommentReportList;
    private List<DynamicCommentReport> mUploadSuccessDynamicCommentReportList;
    private List<ReplyReport> mUnUploadCommentReplyReportList;
    private List<ReplyReport> mUploadSuccessCommentReplyReportList;

    @Override
    public void onReceive(Context context, Intent intent) {
        // New lists are built on every broadcast, so nothing from an earlier receipt carries over
        // to this one.
        initList();
        NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(context);
        // Uploading starts only when checkNetwork returns a non-null NetworkInfo that reports
        // itself available.
        if (null != networkInfo && networkInfo.isAvailable()) {
            clearList();
            UploadTask uploadTask = new UploadTask();
            // execute() returns at once. The prepare methods run in doInBackground, off the main
            // thread, so waiting on their latches does not block the UI.
            uploadTask.execute();
        } else {
            // Offline branch, per report kind: only when both its un-uploaded and success lists
            // hold entries are the successes removed, the remainder written to that kind's cache
            // file, and both lists emptied.
            if (mUnUploadDynamicReportList != null && !mUnUploadDynamicReportList.isEmpty() && mUploadSuccessDynamicReportList != null && !mUploadSuccessDynamicReportList.isEmpty()) {
                mUnUploadDynamicReportList.removeAll(mUploadSuccessDynamicReportList);
                OperateJsonObject.writerDataToCache(mUnUploadDynamicReportList, ReportConstant.UNUPLOAD_DREAMGROUP_DYNAMIC_REPORT_DATA_FILE, "list");
                mUnUploadDynamicReportList.clear();
                mUploadSuccessDynamicReportList.clear();
            }
            if (mUnUploadDynamicCommentReportList != null && !mUnUploadDynamicCommentReportList.isEmpty() && mUploadSuccessDynamicCommentReportList != null && !mUploadSuccessDynamicCommentReportList.isEmpty()) {
                mUnUploadDynamicCommentReportList.removeAll(mUploadSuccessDynamicCommentReportList);
                OperateJsonObject.writerDataToCache(mUnUploadDynamicCommentReportList, ReportConstant.UNUPLOAD_DYNAMICDETAIL_COMMENT_REPORT_DATA_FILE, "list");
                mUnUploadDynamicCommentReportList.clear();
                mUploadSuccessDynamicCommentReportList.clear();
            }
            if (mUnUploadCommentReplyReportList != null && !mUnUploadCommentReplyReportList.isEmpty() && mUploadSuccessCommentReplyReportList != null && !mUploadSuccessCommentReplyReportList.isEmpty()) {
                mUnUploadCommentReplyReportList.removeAll(mUploadSuccessCommentReplyReportList);
                OperateJsonObject.writerDataToCache(mUnUploadCommentReplyReportList, ReportConstant.UNUPLOAD_COMMENTREPLY_REPORT_DATA_FILE, "list");
                mUnUploadCommentReplyReportList.clear();
                mUploadSuccessCommentReplyReportList.clear();
            }
        }
    }

    /**
     * 准备和上传动态举报
     */
    private void prepareDynamicReportUpload() {
        // The cache content is parsed as a JSON object. Text that is not valid JSON throws
        // JSONException, which is caught below, and then nothing is uploaded or rewritten for this
        // kind.
        String cacheDataJsonString = DreamGroupCacheDataUtilOperate.getDataFromCache(ReportConstant.UNUPLOAD_DREAMGROUP_DYNAMIC_REPORT_DATA_FILE);
        try {
            JSONObject jsonObject = new JSONObject(cacheDataJsonString);
            JSONArray cacheListValue = jsonObject.optJSONArray("list");
            // A missing or empty "list" array leaves the list empty. That skips the upload block
            // below and leaves the cache file untouched.
            if (null != cacheListValue && cacheListValue.length() > 0) {
                DynamicReport dynamicReport;
                for (int i = 0; i < cacheListValue.length(); i++) {
                    JSONObject node = cacheListValue.optJSONObject(i);
                    // Each array element is turned back into text and bound to DynamicReport with
                    // fastjson.
                    dynamicReport = JSON.parseObject(node.toString(), DynamicReport.class);
                    mUnUploadDynamicReportList.add(dynamicReport);
                }
            }
            if (mUnUploadDynamicReportList != null && !mUnUploadDynamicReportList.isEmpty()) {
                // Sized to every cached entry. await() returns only after that many countDown()
                // calls, one from each sent request's callback or at once for an unsent entry.
                CountDownLatch countDownLatch = new CountDownLatch(mUnUploadDynamicReportList.size());
                for (DynamicReport dynamicReport : mUnUploadDynamicReportList) {
                    // Only the two dynamic report operate types are sent. Any other type counts
                    // down at once and never enters the success list, so it is written back to the
                    // cache unchanged.
                    switch (dynamicReport.getOperateType()) {
                        case ReportConstant.UPLOAD_DREAMGROUP_HOMEPAGE_DYNAMIC_REPORT:
                        case ReportConstant.UPLOAD_TOPICPAGE_DYNAMIC_REPORT:
                            uploadDynamicReport(dynamicReport, countDownLatch);
                            break;
                        default:
                            countDownLatch.countDown();
                            break;
                    }
                }
                try {
                    // Each path through a request's listeners counts down exactly once: success,
                    // server error or network error. So the wait ends once every sent request has
                    // completed.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    // On interrupt the wait ends early, and the cache is rewritten with only the
                    // successes recorded so far.
                    e.printStackTrace();
                }
                // For example, take three cached entries: one of another type, plus two that are
                // sent, of which one succeeds. That leaves two entries to write back.
                mUnUploadDynamicReportList.removeAll(mUploadSuccessDynamicReportList);
                // Overwrites the cache file under the "list" key, in the same shape this method
                // reads. Unsent and failed entries are therefore read and sent again on a later
                // broadcast.
                OperateJsonObject.writerDataToCache(mUnUploadDynamicReportList, ReportConstant.UNUPLOAD_DREAMGROUP_DYNAMIC_REPORT_DATA_FILE, "list");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备和上传动态评论举报
     */
    private void prepareDynamicCommentReportUpload() {
        String cacheDataJsonString = DreamGroupCacheDataUtilOperate.getDataFromCache(ReportConstant.UNUPLOAD_DYNAMICDETAIL_COMMENT_REPORT_DATA_FILE);
        try {
            JSONObject jsonObject = new JSONObject(cacheDataJsonString);
            JSONArray cacheListValue = jsonObject.optJSONArray("list");
            if (null != cacheListValue && cacheListValue.length() > 0) {
                DynamicCommentReport dynamicCommentReport;
                for (int i = 0; i < cacheListValue.length(); i++) {
                    JSONObject node = cacheListValue.optJSONObject(i);
                    dynamicCommentReport = JSON.parseObject(node.toString(), DynamicCommentReport.class);
                    mUnUploadDynamicCommentReportList.add(dynamicCommentReport);
                }
            }
            if (mUnUploadDynamicCommentReportList != null && !mUnUploadDynamicCommentReportList.isEmpty()) {
                // One count per cached comment report, matching the single countDown each entry
                // gets below.
                CountDownLatch countDownLatch = new CountDownLatch(mUnUploadDynamicCommentReportList.size());
                for (DynamicCommentReport dynamicCommentReport : mUnUploadDynamicCommentReportList) {
                    // Only UPLOAD_DYNAMICDETAIL_COMMENT_REPORT entries are sent. Other types are
                    // counted down and kept for the rewrite.
                    switch (dynamicCommentReport.getOperateType()) {
                        case ReportConstant.UPLOAD_DYNAMICDETAIL_COMMENT_REPORT:
                            uploadDynamicCommentReport(dynamicCommentReport, countDownLatch);
                            break;
                        default:
                            countDownLatch.countDown();
                            break;
                    }
                }
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // removeAll matches by equals. The callbacks add the same instances that are in
                // this list, so every recorded success is removed.
                mUnUploadDynamicCommentReportList.removeAll(mUploadSuccessDynamicCommentReportList);
                OperateJsonObject.writerDataToCache(mUnUploadDynamicCommentReportList, ReportConstant.UNUPLOAD_DYNAMICDETAIL_COMMENT_REPORT_DATA_FILE, "list");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备和上传评论回复举报
     */
    private void prepareCommentReplyReportUpload() {
        // Runs the same read, send, wait and rewrite cycle as the other two prepare methods, over
        // the comment-reply cache file.
        String cacheDataJsonString = DreamGroupCacheDataUtilOperate.getDataFromCache(ReportConstant.UNUPLOAD_COMMENTREPLY_REPORT_DATA_FILE);
        try {
            JSONObject jsonObject = new JSONObject(cacheDataJsonString);
            JSONArray cacheListValue = jsonObject.optJSONArray("list");
            if (null != cacheListValue && cacheListValue.length() > 0) {
                ReplyReport replyReport;
                for (int i = 0; i < cacheListValue.length(); i++) {
                    JSONObject node = cacheListValue.optJSONObject(i);
                    replyReport = JSON.parseObject(node.toString(), ReplyReport.class);
                    mUnUploadCommentReplyReportList.add(replyReport);
                }
            }
            if (mUnUploadCommentReplyReportList != null && !mUnUploadCommentReplyReportList.isEmpty()) {
                CountDownLatch countDownLatch = new CountDownLatch(mUnUploadCommentReplyReportList.size());
                for (ReplyReport replyReport : mUnUploadCommentReplyReportList) {
                    switch (replyReport.getOperateType()) {
                        // Only message-center reply reports are sent. Every other type is counted
                        // down at once and left in the cache.
                        case ReportConstant.UPLOAD_MESSAGECENTER_COMMENT_REPLY_REPORT:
                            uploadCommentReplyReport(replyReport, countDownLatch);
                            break;
                        default:
                            countDownLatch.countDown();
                            break;
                    }
                }
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mUnUploadCommentReplyReportList.removeAll(mUploadSuccessCommentReplyReportList);
                OperateJsonObject.writerDataToCache(mUnUploadCommentReplyReportList, ReportConstant.UNUPLOAD_COMMENTREPLY_REPORT_DATA_FILE, "list");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传动态评论举报
     */
    private void uploadDynamicCommentReport(final DynamicCommentReport dynamicCommentReport, final CountDownLatch countDownLatch) {
        // The POST body is not passed to the constructor; it comes from the getBody override
        // below.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.INFORM_DYNAMIC_COMMENT, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response that ResponseHelper flags as an error counts down without recording
                // success, so the entry stays cached. Any other response records the entry before
                // counting down, so the waiting thread sees it once await returns.
                if (ResponseHelper.isErrorResponse(response)) {
                    countDownLatch.countDown();
                } else {
                    mUploadSuccessDynamicCommentReportList.add(dynamicCommentReport);
                    countDownLatch.countDown();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure is logged and counted down, which leaves the entry for
                // a later broadcast.
                MXRDebug.print(error.getMessage());
                countDownLatch.countDown();
            }
        }) {
            @Override
            public byte[] getBody() {
                // userId, reportId and reportReason are handed to encryptionBody from the request
                // class, and its result is the body that gets sent.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("userId", dynamicCommentReport.getUserId());
                params.put("reportId", dynamicCommentReport.getReportId());
                params.put("reportReason", dynamicCommentReport.getReportReason());
                return encryptionBody(params);
            }
        };
        // The request is queued on the shared Volley queue. The listeners run later, not inside
        // this method.
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 上传动态举报
     */
    private void uploadDynamicReport(final DynamicReport dynamicReport, final CountDownLatch countDownLatch) {
        // Same shape as uploadDynamicCommentReport, but it posts to the dynamic report endpoint
        // and records into the dynamic success list.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.INFORM_DYNAMIC, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    countDownLatch.countDown();
                } else {
                    mUploadSuccessDynamicReportList.add(dynamicReport);
                    countDownLatch.countDown();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print(error.getMessage());
                countDownLatch.countDown();
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("userId", dynamicReport.getUserId());
                params.put("reportId", dynamicReport.getReportId());
                params.put("reportReason", dynamicReport.getReportReason());
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 上传评论回复的举报
     */
    private void uploadCommentReplyReport(final ReplyReport replyReport, final CountDownLatch countDownLatch) {
        // Reply reports send a different body: msgId, userId, repType and repReason.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.COMMENT_REPLY_REPORT, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    countDownLatch.countDown();
                } else {
                    mUploadSuccessCommentReplyReportList.add(replyReport);
                    countDownLatch.countDown();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print(error.getMessage());
                countDownLatch.countDown();
            }
        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("msgId", replyReport.getMsgId());
                params.put("userId", replyReport.getUserId());
                params.put("repType", replyReport.getRepType());
                params.put("repReason", replyReport.getRepReason());
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Allocates new lists, replacing any from an earlier broadcast. They must exist before
     * clearList, the offline branch or the prepare methods touch them.
     */
    private void initList() {
        mUnUploadDynamicReportList = new ArrayList<>();
        mUploadSuccessDynamicReportList = new ArrayList<>();
        mUnUploadDynamicCommentReportList = new ArrayList<>();
        mUploadSuccessDynamicCommentReportList = new ArrayList<>();
        mUnUploadCommentReplyReportList = new ArrayList<>();
        mUploadSuccessCommentReplyReportList = new ArrayList<>();
    }

    private void clearList() {
        mUnUploadDynamicReportList.clear();
        mUploadSuccessDynamicReportList.clear();
        mUnUploadDynamicCommentReportList.clear();
        mUploadSuccessDynamicCommentReportList.clear();
        mUnUploadCommentReplyReportList.clear();
        mUploadSuccessCommentReplyReportList.clear();
    }

    /**
     * Runs the three kinds one after another, so each kind's latch wait and cache rewrite finish
     * before the next kind reads its own cache file.
     */
    public class UploadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            prepareDynamicReportUpload();
            prepareDynamicCommentReportUpload();
            prepareCommentReplyReportUpload();
            return null;
        }
    }
}
