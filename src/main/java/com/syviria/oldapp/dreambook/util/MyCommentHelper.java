/*
 * Fetches the user's own comment messages from the server in pages and deletes single entries.
 * Results go to one registered listener. A single shared instance is set up by init with the user
 * id, the device id and the list currently shown. The maxTime of the last item in that list
 * becomes the cursor that loadMoreMyComment sends, while refreshMyCommment sends a null cursor to
 * get the first page. Both fetches decrypt the response body, build MyComment objects from its
 * JSON array and hand the whole page to the listener. The delete methods look up items by position
 * in the list passed to init, so init must be called again whenever that list changes.
 */
package com.syviria.oldapp.dreambook.util;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.MyComment;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class MyCommentHelper {
	/**
	 * Receives every fetch result and is used without a null check, so it must be set before
	 * either fetch starts.
	 */
	private MyCommentHelperListener mMyCommentHelperListener;
	/**
	 * Refresh and load-more each have a success callback, a transport-or-parse failure callback
	 * and a server-error callback, so the caller can tell which request ended and how.
	 */
	public interface MyCommentHelperListener{
		public void refreshSuccess(List<MyComment> datas);
		
		public void loadMoreSuccess(List<MyComment> datas);
		
		public void refreshTimeOverError(VolleyError error);
		
		public void refreshErrorResponse(JSONObject response);
		
		public void loadMoreTimeOverError(VolleyError error);

		public void loadMoreErrorResponse(JSONObject response);
	}
	
	public void setMyCommentHelperListener(
			MyCommentHelperListener mMyCommentHelperListener) {
		this.mMyCommentHelperListener = mMyCommentHelperListener;
	}

	public static MyCommentHelper mMyCommentHelper;
	private static final Object syncLock = new Object();
	private String mDeviceId;
	private int mUserId;
	private String mMaxTime;
	private List<MyComment> mMyCommentList;
	private MyCommentHelper(){
	}
	
	/**
	 * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
	 * second check inside the lock stops two threads that both saw null from creating two
	 * instances.
	 */
	public static MyCommentHelper getInstance(){
		if (mMyCommentHelper == null) {
			synchronized (syncLock) {
				if (mMyCommentHelper == null) {
					mMyCommentHelper = new MyCommentHelper();
				}
			}
		}
		return mMyCommentHelper;
	}
	
	/**
	 * Replaces all state, so each call overwrites the previous one. The cursor comes from the last
	 * item because pages are appended: a list of 20 items uses item 19's maxTime, and an empty or
	 * null list clears the cursor. Returns the shared instance for chaining.
	 */
	public MyCommentHelper init(int mUserId, String mDeviceId, List<MyComment> list){
		this.mUserId = mUserId;
		this.mDeviceId = mDeviceId;
		this.mMyCommentList = list;
		if (mMyCommentList != null && mMyCommentList.size() > 0) {
			this.mMaxTime = mMyCommentList.get(mMyCommentList.size()-1).getmMaxTime();
		}else{
			this.mMaxTime = null;
		}
		return mMyCommentHelper;
	}
	
	public void refreshMyCommment(){
		
		String url = URLS.COMMENT_MY_COMMENT;
		MxrRequest request = new MxrRequest(Method.POST, url,
				null, new Response.Listener<JSONObject>() {
					
					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							mMyCommentHelperListener.refreshErrorResponse(response);
							return ;
						}
						
						// The payload arrives encrypted in the Body field and must be decrypted
						// before it can be parsed as a JSON array.
						String mBody = response.optString("Body");
						mBody = Cryption.decryption(mBody);
						List<MyComment> myCommentList = new ArrayList<MyComment>();
						MyComment mMyComment;

						// If the decrypted body is not a JSON array, refreshTimeOverError fires
						// with the parse error, so the caller keeps its current list.
						try {
							JSONArray dataArray = new JSONArray(mBody);
							// An empty array still counts as success, so the caller gets an empty
							// list rather than an error.
							if (dataArray.length() == 0) {
								mMyCommentHelperListener.refreshSuccess(myCommentList);
							}else{
								for (int index = 0, mSize = dataArray.length(); index < mSize; index++) {
									JSONObject mRequest = dataArray.optJSONObject(index);
									// Missing fields fall back to the opt defaults (0, 0L or an
									// empty string) instead of throwing.
									mMyComment = new MyComment(mRequest.optInt("msgId"), mRequest.optInt("msgType"), mRequest.optInt("replyedUserID"), mRequest.optString("replyContent"),
															   mRequest.optString("replyedContent"), mRequest.optString("replyedNickName"), mRequest.optString("replyTime"), mRequest.optInt("status"),
															   mRequest.optString("userIcon"), mRequest.optString("maxTime"), mRequest.optString("bookGUID"), mRequest.optInt("commentId"),
															   mRequest.optString("detailUrl"), mRequest.optInt("replyMessageID"), mRequest.optLong("dynamicId"),mRequest.optInt("vipFlag"));
									myCommentList.add(mMyComment);
								}
								mMyCommentHelperListener.refreshSuccess(myCommentList);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mMyCommentHelperListener.refreshTimeOverError(new VolleyError(e));
						}
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						mMyCommentHelperListener.refreshTimeOverError(error);
					}
				}){

					@Override
					public byte[] getBody() {
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("userId", mUserId);
						params.put("deviceId", mDeviceId);
						// A null dateTime asks for the first page; loadMoreMyComment sends the
						// stored cursor here instead.
						params.put("dateTime", null);
						return encryptionBody(params);
					}

				};
		VolleyManager.getInstance().addRequest(request);
		
	}
	
	/**
	 * Nothing here advances mMaxTime, so the caller must append the returned page and call init
	 * again for the next load-more to continue after it.
	 */
	public void loadMoreMyComment(){
		
		String url = URLS.COMMENT_MY_COMMENT;
		MxrRequest request = new MxrRequest(Method.POST, url,
				null, new Response.Listener<JSONObject>() {
					
					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							mMyCommentHelperListener.loadMoreErrorResponse(response);
							return ;
						}
						
						String mBody = response.optString("Body");
						mBody = Cryption.decryption(mBody);
						List<MyComment> myCommentList = new ArrayList<MyComment>();
						MyComment mMyComment;

						// As in refresh, a body that is not a JSON array is reported through
						// loadMoreTimeOverError with the parse error.
						try {
							JSONArray dataArray = new JSONArray(mBody);
							if (dataArray.length() == 0) {
								mMyCommentHelperListener.loadMoreSuccess(myCommentList);
							}else{
								for (int index = 0, mSize = dataArray.length(); index < mSize; index++) {
									JSONObject mRequest = dataArray.optJSONObject(index);
									mMyComment = new MyComment(mRequest.optInt("msgId"), mRequest.optInt("msgType"), mRequest.optInt("replyedUserID"), mRequest.optString("replyContent"),
															   mRequest.optString("replyedContent"), mRequest.optString("replyedNickName"), mRequest.optString("replyTime"), mRequest.optInt("status"),
															   mRequest.optString("userIcon"), mRequest.optString("maxTime"), mRequest.optString("bookGUID"), mRequest.optInt("commentId"),
															   mRequest.optString("detailUrl"), mRequest.optInt("replyMessageID"), mRequest.optLong("dynamicId"), mRequest.optInt("vipFlag"));

									myCommentList.add(mMyComment);
								}
								mMyCommentHelperListener.loadMoreSuccess(myCommentList);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mMyCommentHelperListener.loadMoreTimeOverError(new VolleyError(e));
						}
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						mMyCommentHelperListener.loadMoreTimeOverError(error);
					}
				}){

					@Override
					public byte[] getBody() {
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("userId", mUserId);
						params.put("deviceId", mDeviceId);
						// This is the cursor taken from the last item passed to init, or null if
						// that list was empty.
						params.put("dateTime", mMaxTime);
						return encryptionBody(params);
					}

				};
		VolleyManager.getInstance().addRequest(request);
		
	}
	
	/**
	 * Compares by msgId only and returns true at the first shared id. For example, old ids {5, 7}
	 * and new ids {9, 7} give true. If either list is empty, the result is false.
	 */
	public boolean isDataRepeat(List<MyComment> mOldList, List<MyComment> mNewList){
		for (int i = 0; i < mOldList.size(); i++) {
			for (int j = 0; j < mNewList.size(); j++) {
				if (mOldList.get(i).getmMsgId() == mNewList.get(j).getmMsgId()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void deleteDynamic(int position){
		// position indexes the list given to init, not any separate copy the caller holds.
		final MyComment mTempMyComment = mMyCommentList.get(position);
		// The dynamic id and the encrypted, Base64-encoded msgId are both formatted into the URL,
		// so this DELETE carries no body.
		MxrRequest deleteRequest = new MxrRequest(Method.DELETE, String.format(URLS.DELETE_DYNAMIC_COMMENT, mTempMyComment.getmDynamicId(), Base64.encode(Cryption.encryption(String.valueOf(mTempMyComment.getmMsgId()), true))),
				null, new Response.Listener<JSONObject>() {
					
					@Override
					public void onResponse(JSONObject response) {
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		
		VolleyManager.getInstance().addRequest(deleteRequest);
	
	}
	
	public void deleteMyComment(int position){
		final MyComment mTempMyComment = mMyCommentList.get(position);
		String mMyCommentUrl = null;
		// The message type picks the endpoint, and getBody below picks the matching fields. Type 1
		// sends replyID and replyMessageID. Type 2 sends the comment id as bcId with the user id.
		// Types 3 and 4 send the msgId as bpcId with the user id.
		if (mTempMyComment.getmMsgType() == 1) {
			mMyCommentUrl = URLS.MESSAGE_NOTICE_COMMENT_DELETE;
		}else if (mTempMyComment.getmMsgType() == 2) {
			mMyCommentUrl = URLS.COMMENT_COMMENT_DELETE;
		}else if (mTempMyComment.getmMsgType() == 3 || mTempMyComment.getmMsgType() == 4) {
			mMyCommentUrl = URLS.COMMENT_REPLY_DELETE;
		}
		
		MxrRequest mMyCommentRequest = new MxrRequest(Method.POST, mMyCommentUrl,
				null, new Response.Listener<JSONObject>() {
					
					@Override
					public void onResponse(JSONObject response) {
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}){

					@Override
					public byte[] getBody() {
						HashMap<String, Object> params = new HashMap<String, Object>();
						if (mTempMyComment.getmMsgType() == 1) {
							params.put("replyID", mTempMyComment.getmMsgId());
							params.put("replyMessageID", mTempMyComment.getmReplyMessageID());
						}else if (mTempMyComment.getmMsgType() == 2) {
							params.put("bcId", mTempMyComment.getmCommentId());
							params.put("userId", mUserId);
						}else if (mTempMyComment.getmMsgType() == 3 || mTempMyComment.getmMsgType() == 4) {
							params.put("bpcId", mTempMyComment.getmMsgId());
							params.put("userId", mUserId);
						}
						return encryptionBody(params);
					}

				};
		VolleyManager.getInstance().addRequest(mMyCommentRequest);
	}
}
