/*
 * Queues letters whose image is still uploading and posts each one as a private-letter reply or an
 * image share once its upload finishes. addLetter records the letter and its receiver under the
 * upload key. The ImageUpload listener callbacks update progress and, on success, call
 * letterReply, which posts a Volley request. A successful server reply fills in the message ids,
 * hands the letter to the registered LetterCallable and drops the key. A network error also drops
 * the key. All pending state lives in one lazily created instance.
 */
package com.syviria.oldapp.dreambook.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.LetterContent;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.upload.ImageUpload;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds image letters that are waiting for their upload, keyed by upload key. When ImageUpload
 * reports successful completion for a key, the reply or share request is posted and the entry is dropped.
 */
public class LetterUploadManager implements ImageUpload.ImageUploadListener {
    private static LetterUploadManager sLetterUploadManager;
    /**
     * Insertion-ordered, so getLetters iterates letters in the order they were added. Re-adding a
     * key replaces its letter but keeps its position.
     */
    private LinkedHashMap<String, LetterContent> mLetterLoadMap = new LinkedHashMap<String, LetterContent>();
    /**
     * Single upload channel named "letter". Callers reach it through getImageUpload.
     */
    private ImageUpload mImageUpload = new ImageUpload("letter");
    private Context mContext;
    private int mReceiverId;
    /**
     * Receiver for each upload key, read when the reply is built. removeLetter clears it together
     * with the letter.
     */
    private HashMap<String, Integer> mReceiverIds = new HashMap<String, Integer>();
    private LetterCallable mLetterCallable;


    private LetterUploadManager() {

    }

    public static LetterUploadManager getInstance() {
        if (sLetterUploadManager == null) {
            sLetterUploadManager = new LetterUploadManager();
        }
        return sLetterUploadManager;
    }

    public ImageUpload getImageUpload() {
        return mImageUpload;
    }

    public void setLetterCallable(LetterCallable mLetterCallable) {
        this.mLetterCallable = mLetterCallable;
    }

    /**
     * Context is a single shared field. Each add overwrites it for every letter still pending.
     * The receiver id is kept per key.
     */
    public void addLetter(String key, LetterContent data, Context context, int receiverId) {
        mContext = context;
        mReceiverId = receiverId;
        mReceiverIds.put(key, receiverId);
        mLetterLoadMap.put(key, data);
    }

    /**
     * Removing an unknown key changes neither map.
     */
    public void removeLetter(String key) {
        mLetterLoadMap.remove(key);
        mReceiverIds.remove(key);
    }

    /**
     * Returns the live map, not a copy, so caller changes affect which keys progress and complete
     * still handle.
     */
    public LinkedHashMap<String, LetterContent> getLetters() {
        return mLetterLoadMap;
    }

    private void letterReply(final String key, final LetterContent letterContent) {
        // The posted content is the image URL prefix followed by the upload key, e.g. key "k1"
        // gives LETTER_IMAGE_URL + "k1".
        final String letterReplyContent = MXRConstant.LETTER_IMAGE_URL + key;
        // Read before the request is queued, so a later removeLetter does not change the receiver
        // that is sent.
        final Integer receiverId = mReceiverIds.get(key);
        if (letterReplyContent.length() > 0) {
            // 分享图片到私信 / 私信回复
            final String replyUrl = letterContent.getIsShare() ? URLS.SHARE_IMAGE_TO_LETTER : URLS.PRIVATE_LETTER_REPLY;


            MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, replyUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // On an error payload the entry stays pending and the callable is not told.
                    if (ResponseHelper.isErrorResponse(jsonObject, mContext))
                        return;
                    // The Body field arrives encrypted. Ids missing from it come out as 0 through
                    // optInt.
                    String body = Cryption.decryption(jsonObject.optString("Body"));
                    try {
                        JSONObject jsonBody = new JSONObject(body);
                        int messageId = jsonBody.optInt("messageContentId");
                        letterContent.setMessageID(messageId);
                        int messageListId = jsonBody.optInt("messageListId");
                        letterContent.setMessageListId(messageListId + "");
                        if (mLetterCallable != null) {
                            mLetterCallable.onLetterContent(letterContent);
                        }
                        // Removal only follows a parsed reply. If the body is not valid JSON, the
                        // catch skips this line and the letter stays pending.
                        removeLetter(key);//移除
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    MXRDebug.print("error");
                    // A transport failure drops the letter without notifying the callable. After
                    // that, complete finds no entry for the key and does nothing.
                    removeLetter(key);//移除
                }
            }) {

                // Built when Volley sends the request, so it reads the login id at that moment,
                // not when the letter was added.
                @Override
                public byte[] getBody() {
                    Map<String, Object> params = new HashMap<>();
                    if (letterContent.getIsShare()) {
                        // mContext is whichever context the latest addLetter passed in.
                        params.put("senderId", MXRDBManager.getInstance(mContext).getLoginUserID());
                        params.put("receiverId", receiverId);
                        params.put("contentType", "image");
                        params.put("content", letterReplyContent);
                    } else {
                        params.put("messageListID", letterContent.getMessageListId());
                        params.put("replierID", letterContent.getReplierID() + "");
                        params.put("replyContent", letterReplyContent);
                        params.put("replyContentType", "image");
                    }
                    // The parameter map goes through encryptionBody to produce the bytes actually
                    // sent.
                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(mxrRequest);


        }
    }

    @Override
    public void progress(String key, double progress) {
        LetterContent data = mLetterLoadMap.get(key);
        if (data == null) {
            return;
        }
        // Stored as a whole percent, truncated: 0.456 becomes 45.
        data.setProgress((int) (progress * 100));
    }

    @Override
    public void complete(String key, boolean isSuccess) {
        LetterContent data = mLetterLoadMap.get(key);
        // A failed upload leaves the letter in the map, so it is neither posted nor removed here.
        if (data == null || !isSuccess) {
            return;
        }
        letterReply(key, data);
    }

    /**
     * Receives each letter after the server confirms it, with its message ids filled in.
     */
    public interface LetterCallable {
        void onLetterContent(LetterContent letterContent);
    }
}
