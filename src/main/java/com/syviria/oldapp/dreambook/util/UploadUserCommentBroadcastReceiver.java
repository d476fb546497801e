/*
 * Replays queued reply actions the same way the book-comment receiver does. onReceive resets three
 * lists and, when a network is available, starts UploadTask. Its background step reads the cached
 * "list" array into UserCommentContent entries, sends a publish or delete POST for each by operate
 * type and waits on a CountDownLatch until every request has answered. Accepted entries are
 * removed and the remainder is written back to the cache file, and reply id pairs from publish
 * responses are posted on OttoBus afterwards.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BusUserCommentBind;
import com.syviria.oldapp.dreambook.model.UserCommentBind;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadUserCommentBroadcastReceiver extends BroadcastReceiver {
    private Context mContext;
    /**
     * The queue loaded from the cache on each run; what remains after removing successes is
     * written back.
     */
    private List<UserCommentContent> mUnUploadUserCommentList;
    /**
     * Receives each entry the server accepted; removeAll later matches entries through
     * UserCommentContent.equals.
     */
    private List<UserCommentContent> mUploadSuccessCommentList;
    /**
     * Holds BPCId and BPClientId pairs from successful publish responses until onPostExecute posts
     * them.
     */
    private ArrayList<UserCommentBind> mUserCommentBindList;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fresh lists on every broadcast keep each run independent of earlier ones on this
        // instance.
        this.mContext = context;
        mUnUploadUserCommentList = new ArrayList<>();
        mUploadSuccessCommentList = new ArrayList<>();
        mUserCommentBindList = new ArrayList<>();

        // Nothing is sent unless checkNetwork returns a NetworkInfo that reports isAvailable.
        NetworkInfo activeNetwork = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            mUnUploadUserCommentList.clear();
            mUploadSuccessCommentList.clear();

            // execute returns at once; the uploads continue in the task after onReceive ends.
            UploadTask mTask = new UploadTask();
            mTask.execute();
        } else {
            if((mUnUploadUserCommentList != null && !mUnUploadUserCommentList.isEmpty())
                    && (mUploadSuccessCommentList != null && !mUploadSuccessCommentList.isEmpty())) {
                mUnUploadUserCommentList.removeAll(mUploadSuccessCommentList);
                OperateJsonObject.writerDataToCache(mUnUploadUserCommentList, MXRConstant.UNUPLOAD_USER_COMMENT_DATA_FILE, "list");
                mUnUploadUserCommentList.clear();
                mUploadSuccessCommentList.clear();
            }
        }
    }

    public class UploadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            UserCommentContent mUserCommentContent;
            // The cached string must parse as a JSON object; otherwise the JSONException is caught
            // below and the run ends without sending or rewriting anything.
            String oldUnUploadUserCommentData = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_USER_COMMENT_DATA_FILE);

            try {
                JSONObject jsonObject = new JSONObject(oldUnUploadUserCommentData);
                // A missing or non-array "list" gives null, which is handled like an empty queue.
                JSONArray jsonArrayList = jsonObject.optJSONArray("list");
                if (jsonArrayList != null && jsonArrayList.length() > 0) {
                    for (int i = 0; i < jsonArrayList.length(); i++) {
                        JSONObject obj = jsonArrayList.optJSONObject(i);
                        mUserCommentContent = JSONBuild.getInstance().getUserCommentContentFromJsonObject(obj);
                        mUnUploadUserCommentList.add(mUserCommentContent);
                    }
                }

                if (mUnUploadUserCommentList != null && !mUnUploadUserCommentList.isEmpty()){
                    // One count per entry; each publish or delete request counts down in exactly
                    // one of its listeners. Example: entries of types 16, 17 and 17 give a count
                    // of 3, reaching zero only after all three responses or errors arrive.
                    final CountDownLatch countDownLatch = new CountDownLatch(mUnUploadUserCommentList.size());
                    for (final UserCommentContent userCommentContent:mUnUploadUserCommentList){
                        // 16 publishes a reply and 17 deletes one. Any other type sends no
                        // request and counts down at once.
                        switch (userCommentContent.getOperateType()){
                            case 16:
                                uploadPublishUserComment(userCommentContent,countDownLatch);
                                break;
                            case 17:
                                uploadDeleteUserComment(userCommentContent, countDownLatch);
                                break;
                            default:
                                countDownLatch.countDown();
                                break;
                        }
                    }

                    try {
                        // Waits here until every request has finished, so the success list is
                        // complete before the subtraction; on interruption the trace is printed
                        // and the run continues with the successes gathered so far.
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Failed and unknown-type entries stay in the queue and are written back under
                    // "list"; accepted ones are dropped. Example: four queued, one accepted, three
                    // written back.
                    mUnUploadUserCommentList.removeAll(mUploadSuccessCommentList);
                    OperateJsonObject.writerDataToCache(mUnUploadUserCommentList, MXRConstant.UNUPLOAD_USER_COMMENT_DATA_FILE, "list");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Sends the gathered binds as one BusUserCommentBind event, then clears the list.
            if (mUserCommentBindList != null && !mUserCommentBindList.isEmpty()) {
                OttoBus.getInstance().post(new BusUserCommentBind(mUserCommentBindList));
                mUserCommentBindList.clear();
            }
        }
    }

    /**
     * Publishes a reply; the entry counts as uploaded when ResponseHelper reports no error, and
     * the response body is then read for the server's reply id.
     */
    private void uploadPublishUserComment(final UserCommentContent userCommentContent, final CountDownLatch countDownLatch){
        MxrRequest params = new MxrRequest(Request.Method.POST, URLS.COMMENT_REPLY_MOBILE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    countDownLatch.countDown();
                } else {
                    mUploadSuccessCommentList.add(userCommentContent);
                    countDownLatch.countDown();
                    // The "Body" string is passed through Cryption.decryption before parsing;
                    // invalid JSON only skips the bind, since the entry is already in the success
                    // list.
                    String body = response.optString("Body");
                    body = Cryption.decryption(body);
                    JSONObject bodyObj = null;
                    try {
                        bodyObj = new JSONObject(body);
                        UserCommentBind bind = new UserCommentBind();
                        bind.setBPCId(bodyObj.optInt("BPCId"));
                        bind.setBPClientId(JSONObjectHelper.optString(bodyObj, "BPClientId"));
                        mUserCommentBindList.add(bind);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
                HashMap<String, Object> params = new HashMap<>();
                // The body names the parent comment, the reply text, the user, the replied-to id
                // and the client uuid that BPClientId in the response is paired with.
                params.put("BPC_BCId", userCommentContent.getCommentID());
                params.put("BPCCContent", userCommentContent.getContent());
                params.put("BPCUserId", userCommentContent.getLoginUserId());
                params.put("BPCReplyedId", userCommentContent.getReplayID());
                params.put("BPClientId", userCommentContent.getClientUuid());

                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(params);
    }

    /**
     * Deletes a reply; on success the entry leaves the queue, and either listener counts the latch
     * down once.
     */
    private void uploadDeleteUserComment(final UserCommentContent userCommentContent, final CountDownLatch countDownLatch){
        MxrRequest params = new MxrRequest(Request.Method.POST, URLS.COMMENT_REPLY_DELETE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    countDownLatch.countDown();
                } else {
                    mUploadSuccessCommentList.add(userCommentContent);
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
                HashMap<String, Object> params = new HashMap<>();
                // The reply is identified here by getReplayID, the same getter whose value the
                // publish request sends as BPCReplyedId.
                params.put("bpcId", userCommentContent.getReplayID());
                params.put("userId", userCommentContent.getLoginUserId());
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(params);
    }
}
