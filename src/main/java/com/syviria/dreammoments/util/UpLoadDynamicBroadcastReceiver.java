/*
 * Replays actions the user took while offline (original posts, forwards, likes, unlikes, deletes
 * and not-interested requests) when a broadcast arrives and the network is available. onReceive
 * starts UpLoadTask, which reads the cached JSON "list" on a background thread, turns each entry
 * into a Dynamic and dispatches it by operateType to one of the send methods. Every shown callback
 * path of those methods counts down one shared CountDownLatch, and an entry is added to the
 * success list only when it is treated as finished. Once the latch reaches zero the task drops the
 * finished entries and writes the rest back to the same cache file, so the others are tried again
 * on a later broadcast.
 */
package com.syviria.dreammoments.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.model.OttoEvent;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class UpLoadDynamicBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Entries loaded from the cache file in the current run; whatever is still in it after
	 * removeAll is written back as the new cache.
	 */
	private List<Dynamic> mUnUpLoadDynamicList;
	/**
	 * The very objects taken from the unsent list are added here, so removeAll can match them
	 * against that list.
	 */
	private List<Dynamic> mUpLoadSuccessDynamicList;

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Fresh lists are made on each broadcast, so entries from an earlier broadcast are not
		// reused here.
		mUnUpLoadDynamicList = new ArrayList<>();
		mUpLoadSuccessDynamicList = new ArrayList<>();
		// A null NetworkInfo and an unavailable network both skip the upload.
		NetworkInfo networkInfo = ConnectServerFacade.getInstance().checkNetwork(context);
		if (networkInfo != null && networkInfo.isAvailable()) {
			//如果网络可用则去上传
			mUnUpLoadDynamicList.clear();
			mUpLoadSuccessDynamicList.clear();
			// Network calls and the latch wait run in doInBackground, off the thread that delivers
			// the broadcast.
			new UpLoadTask().execute();
		} else {
			//上传成功后去除之前存储的数据
			if (mUnUpLoadDynamicList != null && !mUnUpLoadDynamicList.isEmpty() && mUpLoadSuccessDynamicList != null) {
				// Writes back only entries not in the success list, under the same file and "list"
				// key that UpLoadTask reads.
				mUnUpLoadDynamicList.removeAll(mUpLoadSuccessDynamicList);
				OperateJsonObject.writerDataToCache(mUnUpLoadDynamicList, MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE, "list");
				mUnUpLoadDynamicList.clear();
				mUpLoadSuccessDynamicList.clear();
			}
		}
	}

	/**
	 * 上传原创动态
	 */
	private void upLoadSrcDynamic(final Dynamic dynamic, Iterator<Dynamic> iterator, final CountDownLatch countDownLatch) {
        // DynamicUploadHelper does the actual send; on success the Dynamic it hands back is posted
        // on the Otto bus, while the cached original is the one marked done; both outcomes count
        // the latch down.
        new DynamicUploadHelper(new DynamicUploadHelper.DynamicListener() {
            @Override
            public void uploadState(boolean state, Dynamic localDynamic) {
                if (state) {
                    OttoBus.getInstance().post(localDynamic);
                    mUpLoadSuccessDynamicList.add(dynamic);
                    countDownLatch.countDown();
                } else if (!state) {
                    countDownLatch.countDown();
                }
            }
        }).sendDynamic(dynamic);

	}

	/**
	 * 上传转发动态
	 */
	private void upLoadTransmitDynamic(final Dynamic dynamic, Iterator<Dynamic> iterator, final CountDownLatch countDownLatch) {
		// Both the response listener and the error listener count the latch down, so await cannot
		// wait on this entry after either one runs.
		MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.FORWARD_DYNAMIC_URL, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response)) {
					ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
					// A server error with code 600002 posts an OttoEvent carrying this entry's
					// clientUuid and srcId, flagged as a local upload, and counts the entry as
					// done so it is not retried; any other error code leaves it cached.
					if (responseHeader.getErrCode() == 600002) {
						OttoEvent event = new OttoEvent();
						event.setErrorCode(600002);
						event.setClientUuid(dynamic.getClientUuid());
						event.setSrcId(dynamic.getSrcId());
						event.setLocalUpload(true);
						OttoBus.getInstance().post(event);
						mUpLoadSuccessDynamicList.add(dynamic);
					}
					countDownLatch.countDown();
				} else {
					// A successful reply carries an encrypted string under "Body"; it is decrypted
					// and parsed into a Dynamic, and the entry is marked done only if that gives a
					// non-null result.
					String body = JSONObjectHelper.optString(response, "Body");
					body = Cryption.decryption(body);
					try {
						JSONObject bodyObject = new JSONObject(body);
						Dynamic cacheDataDynamic = OperateJsonObject.getDynamicFromJsonObject(bodyObject);
						if (cacheDataDynamic != null) {
							OttoBus.getInstance().post(cacheDataDynamic);
							mUpLoadSuccessDynamicList.add(dynamic);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						// The finally block counts down even when the decrypted body is not valid
						// JSON, so the wait in UpLoadTask is not left one short.
						countDownLatch.countDown();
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
				// Fields are copied from the cached entry and handed to encryptionBody to build
				// the POST bytes.
				HashMap<String, Object> params = new HashMap<>();
				params.put("userId", dynamic.getUserId());
				params.put("contentBookId", dynamic.getContentBookId());
				params.put("contentBookName", dynamic.getContentBookName());
				params.put("contentWord", dynamic.getContentWord());
				params.put("contentBookLogo", dynamic.getContentBookLogo());
				params.put("contentPic", dynamic.getContentPic());
				params.put("userLogo", dynamic.getUserLogo());
				params.put("userName", dynamic.getUserName());
				params.put("topicIds", dynamic.getTopicIds());
				params.put("srcId", dynamic.getSrcId());
				params.put("srcUserId", dynamic.getUserId());
				params.put("srcUserName", dynamic.getUserName());
				params.put("retransmissionWord", dynamic.getRetransmissionWord());
				params.put("clientUuid", dynamic.getClientUuid());
				params.put("contentBookStarlevel", dynamic.getContentBookStarlevel());
				return encryptionBody(params);
			}
		};
		VolleyManager.getInstance().addRequest(mxrRequest);
	}

	/**
	 * 上传动态赞
	 */
	private void upLoadDynamicPraise(final Dynamic dynamic, Iterator<Dynamic> iterator, final CountDownLatch countDownLatch) {
		// The body uses the logged-in user's id, logo and name rather than the post author's; any
		// non-error reply, or error 600002, marks the entry done.
		MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.DYNAMIC_PRAISE_URL, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response)) {
					ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
					if (responseHeader.getErrCode() == 600002) {
						mUpLoadSuccessDynamicList.add(dynamic);
					}
					countDownLatch.countDown();
				} else {
					mUpLoadSuccessDynamicList.add(dynamic);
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
				params.put("userId", dynamic.getLoginUserId());
				params.put("dynamicId", dynamic.getDynamicId());
				params.put("userLogo", dynamic.getLoginUserLogo());
				params.put("userName", dynamic.getLoginUserName());
				return encryptionBody(params);
			}
		};
		VolleyManager.getInstance().addRequest(mxrRequest);
	}

	/**
	 * 上传取消动态赞
	 */
	private void upLoadCancelDynamicPraise(final Dynamic dynamic, Iterator<Dynamic> iterator, final CountDownLatch countDownLatch) {
		// The logged-in user id is encrypted, Base64-encoded and put in the uid query parameter,
		// giving base + dynamicId + "/unlike?uid=" + encoded id.
		String url = URLS.CANCEL_DYNAMIC_PRAISE_URL + dynamic.getDynamicId() + "/unlike?uid=" + Base64.encode(Cryption.encryption(String.valueOf(dynamic.getLoginUserId()), true));
		MxrRequest mxrRequest = new MxrRequest(Request.Method.DELETE, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response)) {
					ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
					// Error codes 600002 and 104 are both treated as finished, so the unlike is
					// dropped from the cache; other error codes keep it for a later retry.
					if (responseHeader.getErrCode() == 600002) {
						mUpLoadSuccessDynamicList.add(dynamic);
					} else if (responseHeader.getErrCode() == 104) {
						mUpLoadSuccessDynamicList.add(dynamic);
					}
					countDownLatch.countDown();
				} else {
					mUpLoadSuccessDynamicList.add(dynamic);
					countDownLatch.countDown();
				}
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

	/**
	 * 上传删除动态
	 */
	private void upLoadDeleteDynamic(final Dynamic dynamic, Iterator<Dynamic> iterator, final CountDownLatch countDownLatch) {
		// DELETE_DYNAMIC is used as a format string for the dynamic id, and the encrypted
		// logged-in user id is appended to the result.
		String url = String.format(URLS.DELETE_DYNAMIC, dynamic.getDynamicId()) + Cryption.encryptionToStr(String.valueOf(dynamic.getLoginUserId()), true);
		MxrRequest mxrRequest = new MxrRequest(Request.Method.DELETE, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response)) {
					ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
					if (responseHeader.getErrCode() == 600002) {
						mUpLoadSuccessDynamicList.add(dynamic);
					}
					countDownLatch.countDown();
				} else {
					String body = response.optString("Body");
					body = Cryption.decryption(body);
					mUpLoadSuccessDynamicList.add(dynamic);
					countDownLatch.countDown();
				}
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

	/**
	 * 上传不再关注用户的动态
	 */
	private void upLoadNotInterestDynamic(final Dynamic dynamic, Iterator<Dynamic> iterator, final CountDownLatch countDownLatch) {
		// Two encrypted ids go in the query string: the logged-in user first, then the author's
		// userId after "&tuid=".
		String url = URLS.NOT_INTEREST_USER_DYNAMIC + Cryption.encryptionToStr(String.valueOf(dynamic.getLoginUserId()), true) + "&tuid=" + Cryption.encryptionToStr(String.valueOf(dynamic.getUserId()), true);
		MxrRequest mxrRequest = new MxrRequest(Request.Method.DELETE, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Any error response, whatever its code, leaves this entry cached for the next
				// run.
				if (ResponseHelper.isErrorResponse(response)) {
					ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
					countDownLatch.countDown();
				} else {
					String body = response.optString("Body");
					body = Cryption.decryption(body);
					mUpLoadSuccessDynamicList.add(dynamic);
					countDownLatch.countDown();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MXRDebug.print(error.toString());
				countDownLatch.countDown();
			}
		});
		VolleyManager.getInstance().addRequest(mxrRequest);
	}

	/**
	 * Runs one full pass: load the cache, send every entry, wait for all replies, then rewrite the
	 * cache.
	 */
	public class UpLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			String cacheData = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE);
			try {
				// If the cached text is not valid JSON, the JSONException skips the whole run and
				// the cache file is left as it was.
				JSONObject cacheDataJSONObject = new JSONObject(cacheData);
				JSONArray dataArray = cacheDataJSONObject.optJSONArray("list");
				if (dataArray != null && dataArray.length() > 0) {
					for (int i = 0; i < dataArray.length(); i++) {
						// getJSONObject throws if an element is not an object, which also ends the
						// run without rewriting the cache.
						Dynamic cacheDataDynamic = OperateJsonObject.getDynamicFromJsonObject(dataArray.getJSONObject(i));
						mUnUpLoadDynamicList.add(cacheDataDynamic);
					}
				}
				if (mUnUpLoadDynamicList != null && !mUnUpLoadDynamicList.isEmpty()) {
					// One count per entry; for 3 cached entries the latch starts at 3 and await
					// returns only after three countDown calls.
					final CountDownLatch countDownLatch = new CountDownLatch(mUnUpLoadDynamicList.size());
					Iterator<Dynamic> iterator = mUnUpLoadDynamicList.iterator();
					while (iterator.hasNext()) {
						Dynamic dynamic = iterator.next();
						int operateType = dynamic.getOperateType();
						switch (operateType) {
                            //发布原创动态类型：
                            case 1:
                                upLoadSrcDynamic(dynamic, iterator, countDownLatch);
                                break;
                            //上传转发动态类型
                            case 2:
                                upLoadTransmitDynamic(dynamic, iterator, countDownLatch);
                                break;
                            //上传动态赞类型：
                            case 3:
                                upLoadDynamicPraise(dynamic, iterator, countDownLatch);
                                break;
                            //上传取消动态赞类型：
                            case 4:
                                upLoadCancelDynamicPraise(dynamic, iterator, countDownLatch);
                                break;
                            //上传删除动态类型：
                            case 5:
                                upLoadDeleteDynamic(dynamic, iterator, countDownLatch);
                                break;
                            case 6:
                                upLoadNotInterestDynamic(dynamic, iterator, countDownLatch);
                                break;
                            default:
                                // Unknown operate types count down at once so await does not wait
                                // on them; they are never marked done, so they stay in the cache.
                                countDownLatch.countDown();
                                break;
						}
					}

					try {
						// Blocks this background thread until every dispatched entry has reported
						// through its callback.
						countDownLatch.await();
					} catch (InterruptedException e) {
						// If interrupted, the code goes on and saves using only the successes
						// recorded so far.
						e.printStackTrace();
					}
					//上传成功后去除之前存储的数据
					mUnUpLoadDynamicList.removeAll(mUpLoadSuccessDynamicList);
					// If every entry finished, an empty list is written, which clears the pending
					// work.
					OperateJsonObject.writerDataToCache(mUnUpLoadDynamicList, MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE, "list");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
