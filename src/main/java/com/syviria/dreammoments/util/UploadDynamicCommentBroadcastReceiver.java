/*
 * Uploads comment actions that were queued in a local cache file, each time a broadcast arrives
 * while a network is available. onReceive starts UploadTask, whose background thread reads the
 * cached JSON under the key "list", turns each entry into a DynamicComment and sends one Volley
 * request per entry, chosen by its operate type. The two list fields are shared by onReceive, the
 * task and every request callback: callbacks add finished comments to the success list and count
 * down a latch. Once every entry has counted down, the task drops the successes and writes the
 * rest back to the same file.
 */
package com.syviria.dreammoments.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.alipay.Base64;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传评论广播接收器
 */
public class UploadDynamicCommentBroadcastReceiver extends BroadcastReceiver {

    // 未上传的评论
    private List<DynamicComment> mUnUploadDynamicCommentList;

    // 上传成功的评论
    private List<DynamicComment> mUploadSuccessDynamicList;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both lists are recreated on every broadcast, so nothing held in memory carries over
        // between runs; pending items carry over only through the cache file.
        mUnUploadDynamicCommentList = new ArrayList<>();
        mUploadSuccessDynamicList = new ArrayList<>();
        NetworkInfo network = ConnectServerFacade.getInstance().checkNetwork(context);
        // A null NetworkInfo and one that is not available are both treated as offline.
        if (network == null || !network.isAvailable()) {// 没联网
            if (mUnUploadDynamicCommentList != null && !mUnUploadDynamicCommentList.isEmpty()
                    && mUploadSuccessDynamicList != null && !mUploadSuccessDynamicList.isEmpty()) {
                mUnUploadDynamicCommentList.removeAll(mUploadSuccessDynamicList);//除去上传成功的评论
                OperateJsonObject.writerDataToCache(mUnUploadDynamicCommentList,
                        MXRConstant.UNUPLOAD_DYNAMIC_COMMENT_DATA_FILE, "list");//将未上传成功的评论重新加入待上传队列
                mUnUploadDynamicCommentList.clear();
                mUploadSuccessDynamicList.clear();
            }
        } else {
            // Cleared again before the task starts, so the task's list holds only entries it reads
            // from the cache.
            mUnUploadDynamicCommentList.clear();
            mUploadSuccessDynamicList.clear();
            // execute returns at once; the uploads and the cache rewrite happen on the task's
            // background thread.
            new UploadTask().execute();// 上传评论
        }
    }

    /**
     * Inner (non-static) class, so doInBackground fills the receiver's own list fields and calls
     * its upload methods directly.
     */
    public class UploadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            //从本地缓存文件中获取未上传的评论数据
            String dataFromCache = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_DYNAMIC_COMMENT_DATA_FILE);
            try {
                // If the cached text is not valid JSON, the JSONException is caught below and
                // nothing is uploaded or rewritten.
                JSONObject jsonObject = new JSONObject(dataFromCache);
                // optJSONArray gives null when "list" is missing or is not an array, and the check
                // below then skips parsing.
                JSONArray dynamicCommentArray = jsonObject.optJSONArray("list");
                DynamicComment dynamicComment = null;
                JSONObject dynamicCommentObject = null;
                if (dynamicCommentArray != null && dynamicCommentArray.length() > 0) {
                    for (int i = 0; i < dynamicCommentArray.length(); i++) {
                        dynamicCommentObject = dynamicCommentArray.optJSONObject(i);
                        // Entries are added in cache order, and each one becomes exactly one
                        // upload below.
                        dynamicComment = JSONBuild.getInstance().getDynamicCommentFromJsonObject(dynamicCommentObject);
                        mUnUploadDynamicCommentList.add(dynamicComment);
                    }
                }
                if (mUnUploadDynamicCommentList != null && !mUnUploadDynamicCommentList.isEmpty()) {
                    int dynamicCommentCount = mUnUploadDynamicCommentList.size();
                    // The latch starts at the number of queued comments, and each path a comment
                    // can take counts it down once: the success, server-error and network-error
                    // callbacks of each request, and the default case. Example: entries with types
                    // 7, 9 and 12 start the latch at 3; type 12 counts down at once and the two
                    // callbacks bring it to 0.
                    final CountDownLatch countDownLatch = new CountDownLatch(dynamicCommentCount);
                    for (final DynamicComment element : mUnUploadDynamicCommentList) {
                        // Types 7 to 11 pick the request; any other type is counted down without
                        // being added to the success list, so it stays in the cache and is read
                        // again next time.
                        switch (element.getOperateType()) {
                            case 7:// 点赞
                                uploadDynamicCommentPraise(element, countDownLatch);
                                break;
                            case 8:// 取消点赞
                                uploadCancelDynamicCommentPraise(element, countDownLatch);
                                break;
                            case 9:// 发表评论
                                uploadPublishDynamicComment(element, countDownLatch);
                                break;
                            case 10:// 回复评论
                                uploadReplyDynamicComment(element, countDownLatch);
                                break;
                            case 11:// 删除评论
                                uploadDeleteDynamicComment(element, countDownLatch);
                                break;
                            default:
                                countDownLatch.countDown();
                                break;
                        }// end switch
                    }// end for
                    try {
                        // Blocks this background thread, not the caller of onReceive, until every
                        // request has answered.
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        // After an interrupt the code goes on to rewrite the cache with whatever
                        // successes have arrived so far, and the rest stay queued.
                        e.printStackTrace();
                    }
                    // Removal goes by equals, and the callbacks add the same instances held in
                    // this list, so each successful entry is matched. Example: 3 queued, 2
                    // succeed, 1 gets an error response, so 1 entry is written back.
                    mUnUploadDynamicCommentList.removeAll(mUploadSuccessDynamicList);
                    // Written under "list", the same key read above, so failed and unknown-type
                    // entries are tried again on the next run.
                    OperateJsonObject.writerDataToCache(mUnUploadDynamicCommentList,
                            MXRConstant.UNUPLOAD_DYNAMIC_COMMENT_DATA_FILE, "list");// 将要待上传的数据重新写入本地
                }//end if
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }//end class

    /**
     * 上传点赞评论
     *
     * @param dynamicComment
     * @param countDownLatch
     */
    private void uploadDynamicCommentPraise(final DynamicComment dynamicComment, final CountDownLatch countDownLatch) {
        // POSTs a like for one cached comment; each of the three outcomes below counts the latch
        // down once, and only a non-error response adds the comment to the success list.
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.DYNAMIC_COMMENT_PRAISE, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A response that ResponseHelper flags as an error is not added to the
                        // success list, so the entry stays queued.
                        if (ResponseHelper.isErrorResponse(response)) {// 返回错误
                            countDownLatch.countDown();
                            return;
                        }
                        // Added before counting down, so the entry is already in the list when
                        // await returns in doInBackground.
                        mUploadSuccessDynamicList.add(dynamicComment);
                        countDownLatch.countDown();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are only logged, and the entry stays in the cache for
                // the next broadcast.
                MXRDebug.print(error.getMessage());
                countDownLatch.countDown();
            }
        }) {

            @Override
            public byte[] getBody() {
                // The body is built from the cached comment's fields and passed through
                // encryptionBody; this request names the user "uid", while publish and reply use
                // "userId".
                Map<String, Object> requestParam = new HashMap<>();
                requestParam.put("id", dynamicComment.getCommentID());
                requestParam.put("uid", dynamicComment.getLoginUserId());
                requestParam.put("dyId", dynamicComment.getDynamicID());
                requestParam.put("userName", dynamicComment.getLoginUserName());
                requestParam.put("userLogo", dynamicComment.getLoginUserLogo());
                return encryptionBody(requestParam);
            }
        };
        // addRequest only queues the request and returns; the result arrives later through the
        // listeners above.
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * 上传取消点赞评论
     *
     * @param dynamicComment
     * @param countDownLatch
     */
    private void uploadCancelDynamicCommentPraise(final DynamicComment dynamicComment, final CountDownLatch countDownLatch) {
        // Same callback and latch flow as the like upload, with a body of only the comment id and
        // the user id.
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.CANCEL_DYNAMIC_COMMENT_PRAISE, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {// 返回错误
                            countDownLatch.countDown();
                            return;
                        }
                        mUploadSuccessDynamicList.add(dynamicComment);
                        countDownLatch.countDown();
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
                Map<String, Object> requestParam = new HashMap<>();
                requestParam.put("id", dynamicComment.getCommentID());
                requestParam.put("uid", dynamicComment.getLoginUserId());
                return encryptionBody(requestParam);
            }

        };
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * 上传发表评论
     *
     * @param dynamicComment
     * @param countDownLatch
     */
    private void uploadPublishDynamicComment(final DynamicComment dynamicComment, final CountDownLatch countDownLatch) {
        // Same callback and latch flow; the body names the user with "userId" rather than "uid"
        // and carries the comment text.
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.PUBLISH_DYNAMIC_COMMENT, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {// 返回错误
                            countDownLatch.countDown();
                            return;
                        }
                        mUploadSuccessDynamicList.add(dynamicComment);
                        countDownLatch.countDown();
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
                Map<String, Object> requestParam = new HashMap<>();
                requestParam.put("dyId", dynamicComment.getDynamicID());
                requestParam.put("userId", dynamicComment.getLoginUserId());
                requestParam.put("userName", dynamicComment.getLoginUserName());
                requestParam.put("userLogo", dynamicComment.getLoginUserLogo());
                requestParam.put("content", dynamicComment.getContent());
                return encryptionBody(requestParam);
            }

        };
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * 上传回复评论
     *
     * @param dynamicComment
     * @param countDownLatch
     */
    private void uploadReplyDynamicComment(final DynamicComment dynamicComment, final CountDownLatch countDownLatch) {
        // The body is the publish body plus the src fields that identify the comment being replied
        // to.
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.REPLY_DYNAMIC_COMMENT, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {// 返回错误
                            countDownLatch.countDown();
                            return;
                        }
                        mUploadSuccessDynamicList.add(dynamicComment);
                        countDownLatch.countDown();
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
                Map<String, Object> requestParam = new HashMap<>();
                requestParam.put("dyId", dynamicComment.getDynamicID());
                requestParam.put("userId", dynamicComment.getLoginUserId());
                requestParam.put("userName", dynamicComment.getLoginUserName());
                requestParam.put("userLogo", dynamicComment.getLoginUserLogo());
                requestParam.put("content", dynamicComment.getContent());
                requestParam.put("srcUserId", dynamicComment.getSrcUserID());
                requestParam.put("srcUserName", dynamicComment.getSrcUsername());
                requestParam.put("srcContent", dynamicComment.getSrcContent());
                requestParam.put("srcId", dynamicComment.getSrcCommentID());
                return encryptionBody(requestParam);
            }

        };
        VolleyManager.getInstance().addRequest(mxrRequest);

    }

    /**
     * 上传删除评论
     *
     * @param dynamicComment
     * @param countDownLatch
     */
    private void uploadDeleteDynamicComment(final DynamicComment dynamicComment, final CountDownLatch countDownLatch) {
        // Deletion carries its data in the URL rather than a body: the dynamic ID as a Long and
        // the comment ID encrypted with Cryption and then Base64-encoded, both filled into the
        // URLS.DELETE_DYNAMIC_COMMENT format string.
        String url = String.format(URLS.DELETE_DYNAMIC_COMMENT, Long.valueOf(dynamicComment.getDynamicID()),
                Base64.encode(Cryption.encryption(String.valueOf(dynamicComment.getCommentID()), true)));
        // Sent with DELETE and without a getBody override; the callbacks follow the same success,
        // error and latch rules as the POST uploads.
        MxrRequest mxrRequest = new MxrRequest(Request.Method.DELETE, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        if (ResponseHelper.isErrorResponse(response)) {// 返回错误
                            countDownLatch.countDown();
                            return;
                        }
                        mUploadSuccessDynamicList.add(dynamicComment);
                        countDownLatch.countDown();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print(error.getMessage());
                countDownLatch.countDown();
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }
}
