/*
 * Replays book-comment actions that were queued in a local cache, once a broadcast arrives and a
 * network is available. onReceive creates fresh lists and starts UploadTask. Its background step
 * reads the cached "list" array into BookComment entries and sends one POST per entry, choosing
 * among the four upload methods by operate type. A CountDownLatch sized to the entry count makes
 * that thread wait until every request has answered or failed. Entries whose request succeeded are
 * then removed, the rest are written back to the same cache file, and server ids returned for
 * published comments are posted on OttoBus in onPostExecute.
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
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.BookCommentBind;
import com.syviria.oldapp.dreambook.model.BusBookCommentBind;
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

public class UploadBookCommentBroadcastReceiver extends BroadcastReceiver {
    private Context mContext;
    /**
     * Entries read from the cache file on each run; whatever is left after removing successes is
     * written back, so this list is the queue carried to the next broadcast.
     */
    private List<BookComment> mUnUploadBookCommentList;
    /**
     * Filled by the response listeners with each comment whose request the server accepted; the
     * later removeAll matches entries through BookComment.equals.
     */
    private List<BookComment> mUploadSuccessList;
    /**
     * Server id pairs from successful publish responses, posted on OttoBus after the background
     * step and then cleared.
     */
    private ArrayList<BookCommentBind> mBookCommentBindList;

    @Override
    public void onReceive(Context context, Intent intent) {
        // All three lists are replaced on every broadcast, so nothing gathered by an earlier
        // onReceive on this instance carries into this run.
        this.mContext = context;
        mUnUploadBookCommentList = new ArrayList<>();
        mUploadSuccessList = new ArrayList<>();
        mBookCommentBindList = new ArrayList<>();

        // Uploads start only when checkNetwork returns a NetworkInfo that reports isAvailable.
        NetworkInfo activeNetwork = ConnectServerFacade.getInstance().checkNetwork(mContext);
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            mUnUploadBookCommentList.clear();
            mUploadSuccessList.clear();

            // execute does not wait, so onReceive returns at once while the uploads go on in the
            // task.
            UploadTask mTask = new UploadTask();
            mTask.execute();
        } else {
            if((mUnUploadBookCommentList != null && !mUnUploadBookCommentList.isEmpty())
                && (mUploadSuccessList != null && !mUploadSuccessList.isEmpty())) {
                mUnUploadBookCommentList.removeAll(mUploadSuccessList);
                OperateJsonObject.writerDataToCache(mUnUploadBookCommentList, MXRConstant.UNUPLOAD_BOOK_COMMENT_DATA_FILE, "list");
                mUnUploadBookCommentList.clear();
                mUploadSuccessList.clear();
            }
        }

    }

    public class UploadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            BookComment mBookComment;
            // The cache holds a JSON object whose "list" array is the queue; if the string cannot
            // be parsed, the JSONException is caught below and nothing is sent or rewritten.
            String oldUnUploadBookCommentData = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_BOOK_COMMENT_DATA_FILE);

            try {
                JSONObject jsonObject = new JSONObject(oldUnUploadBookCommentData);
                // optJSONArray gives null when "list" is missing or not an array, and that case is
                // handled like an empty queue.
                JSONArray jsonArrayList = jsonObject.optJSONArray("list");
                if (jsonArrayList != null && jsonArrayList.length() > 0) {
                    for (int i = 0; i < jsonArrayList.length(); i++) {
                        JSONObject obj = jsonArrayList.optJSONObject(i);
                        mBookComment = JSONBuild.getInstance().getBookCommentFromJsonObject(obj);
                        mUnUploadBookCommentList.add(mBookComment);
                    }
                }

                if (mUnUploadBookCommentList != null && !mUnUploadBookCommentList.isEmpty()){
                    // Each entry must count the latch down exactly once: through its request's
                    // success listener, its error listener, or the default branch. Example: three
                    // entries with types 12, 14 and 99 give a count of 3; type 99 counts down at
                    // once and the other two count down when their responses arrive.
                    final CountDownLatch countDownLatch = new CountDownLatch(mUnUploadBookCommentList.size());
                    for (final BookComment bookComment:mUnUploadBookCommentList){
                        // Type 12 routes to the praise upload, 13 to cancel praise, 14 to publish
                        // and 15 to delete; any other type sends nothing and only counts down.
                        switch (bookComment.getOperateType()){
                            case 12:
                                uploadBookCommentPraise(bookComment,countDownLatch);
                                break;
                            case 13:
                                uploadCancelBookCommentPraise(bookComment,countDownLatch);
                                break;
                            case 14:
                                uploadPublishBookComment(bookComment,countDownLatch);
                                break;
                            case 15:
                                uploadDeleteBookComment(bookComment,countDownLatch);
                                break;
                            default:
                                countDownLatch.countDown();
                                break;
                        }
                    }
                    try {
                        // Blocks this background thread until every request has finished, so the
                        // success list is complete before it is subtracted; if interrupted, the
                        // trace is printed and the code goes on with the successes gathered so
                        // far.
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Successful entries leave the queue; failed and unknown-type entries stay and
                    // are written back under the same "list" key for the next broadcast. Example:
                    // five queued, three accepted, so two are written back.
                    mUnUploadBookCommentList.removeAll(mUploadSuccessList);
                    OperateJsonObject.writerDataToCache(mUnUploadBookCommentList, MXRConstant.UNUPLOAD_BOOK_COMMENT_DATA_FILE, "list");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Posts the binds gathered by the publish listeners as one BusBookCommentBind event,
            // then clears the list.
            if (mBookCommentBindList != null && !mBookCommentBindList.isEmpty()) {
                OttoBus.getInstance().post(new BusBookCommentBind(mBookCommentBindList));
                mBookCommentBindList.clear();
            }
        }
    }

    /**
     * Sends one praise request; the comment is added to the success list only when ResponseHelper
     * reports no error, and both listeners count the latch down once, which the waiting background
     * thread depends on.
     */
    private void uploadBookCommentPraise(final BookComment bookComment, final CountDownLatch countDownLatch){
        MxrRequest params = new MxrRequest(Request.Method.POST, URLS.PRAISE_BOOK_COMMENT, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    countDownLatch.countDown();
                } else {
                    mUploadSuccessList.add(bookComment);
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
                // The body carries the comment id and user id; encryptionBody turns the map into
                // the bytes sent with the POST.
                HashMap<String, Object> params = new HashMap<>();
                params.put("bcId", bookComment.getCommentID());
                params.put("userId", bookComment.getLoginUserId());
                return encryptionBody(params);
            }
        };

        // The method returns without waiting; the outcome arrives later through the listeners
        // above.
        VolleyManager.getInstance().addRequest(params);
    }


    /**
     * Same request shape and latch rules as the praise upload, sent to the cancel-praise URL.
     */
    private void uploadCancelBookCommentPraise(final BookComment bookComment,final CountDownLatch countDownLatch){
        MxrRequest params = new MxrRequest(Request.Method.POST, URLS.CANCEL_PRAISE_BOOK_COMMENT, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    countDownLatch.countDown();
                } else {
                    mUploadSuccessList.add(bookComment);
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
                params.put("bcId", bookComment.getCommentID());
                params.put("userId", bookComment.getLoginUserId());
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(params);
    }

    /**
     * Publishes a comment written while queued; on success the response's "Body" string is passed
     * through Cryption.decryption and parsed, and its BCId and BcClientId are paired into a
     * BookCommentBind.
     */
    private void uploadPublishBookComment(final BookComment bookComment, final CountDownLatch countDownLatch){
        MxrRequest params = new MxrRequest(Request.Method.POST, URLS.COMMENT_BOOK_MOBILE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    //发表评论失败
                    countDownLatch.countDown();
                } else {
                    mUploadSuccessList.add(bookComment);
                    countDownLatch.countDown();

                    // If the decrypted body is not valid JSON the bind is skipped, yet the comment
                    // still counts as uploaded because it was already added to the success list.
                    String body = response.optString("Body");
                    body = Cryption.decryption(body);
                    JSONObject bodyObj = null;
                    try {
                        bodyObj = new JSONObject(body);
                        BookCommentBind bind = new BookCommentBind();
                        bind.setBCId(bodyObj.optInt("BCId"));
                        bind.setBCClientId(JSONObjectHelper.optString(bodyObj, "BcClientId"));
                        mBookCommentBindList.add(bind);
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
                params.put("BCBookGuid", bookComment.getBookGUID());
                params.put("BCUserId", bookComment.getLoginUserId());
                params.put("BCContent", bookComment.getContent());
                // BCClientId carries the locally made uuid, which the BcClientId read from the
                // publish response is paired with.
                params.put("BCClientId", bookComment.getClientUuid());
                params.put("starNum", bookComment.getStarNum());
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(params);
    }


    /**
     * Deletes a comment by its id for the logged-in user; on success the entry leaves the queue,
     * and each outcome counts the latch down once.
     */
    private void uploadDeleteBookComment(final BookComment bookComment,final CountDownLatch countDownLatch){
        MxrRequest params = new MxrRequest(Request.Method.POST, URLS.COMMENT_COMMENT_DELETE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    countDownLatch.countDown();
                } else {
                    //delete success
                    mUploadSuccessList.add(bookComment);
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
                params.put("bcId", bookComment.getCommentID());
                params.put("userId", bookComment.getLoginUserId());
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(params);
    }
}
