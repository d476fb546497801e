/*
 * Polls the server once an hour for the private-letter list and reports, through a listener, how
 * many letters are new. Callers get the single shared instance, set a context and a listener (each
 * setter returns that instance, so calls can be chained), then call
 * getNewLetterDataFromServerByTimeCount. When the one-hour countdown finishes, it requests the
 * list and drops entries for which the local message database returns status -1. It then asks the
 * database how many of the remaining entries are new by latest time, and calls the listener only
 * when that count is positive. The timer restarts itself after each request, and nothing in this
 * class stops it.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.os.CountDownTimer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Letter;
import com.syviria.oldapp.dreambook.util.db.DBMessageManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有新消息时弹出提示信息
 *
 */
public class ReceiveNewLetter {
	private static final int MESSAGE_LETER = 0;
	private static ReceiveNewLetter mReceiverLetter = null;
	/**
	 * The first request is sent only when this countdown finishes, one hour after start; the
	 * one-second tick interval has no effect because onTick is empty.
	 */
	private TimeCount mTimeCount = new TimeCount(60 * 60 * 1000, 1000);// 1小时的倒计时
	/**
	 * Must be set before the countdown first finishes, since the response handler calls it
	 * directly.
	 */
	private NewLetterListener mNewLetterListener;
	/**
	 * Must be set before the countdown first finishes; the request and its response handler both
	 * use it for database access and error handling.
	 */
	private Context mContext;

	private ReceiveNewLetter() {
	}

	private static final Object syncLock = new Object();

	/**
	 * Double-checked creation under syncLock, so concurrent first calls still create only one
	 * instance.
	 */
	public static ReceiveNewLetter getInstance() {
		if (mReceiverLetter == null) {
			synchronized (syncLock) {
				if (mReceiverLetter == null) {
					mReceiverLetter = new ReceiveNewLetter();
				}
			}
		}

		return mReceiverLetter;
	}

	public void getNewLetterDataFromServerByTimeCount() {
		// Each call begins a full one-hour countdown; no request is sent right away.
		mTimeCount.start();
	}

	/**
	 * 接口回调通知新私信的数量
	 * 
	 */
	public interface NewLetterListener {
		void notifyLetterNotice(int count);
	}

	private void getNewLetterDataFromServer() {
		// The user id and device id are encrypted with Cryption and sent as the user_id and
		// device_id query parameters.
		int userid = MXRDBManager.getInstance(mContext).getLoginUserID();
		String deviceId = DBUserManager.getInstance().getDeviceId(mContext,
				String.valueOf(userid));
		String encyptID = Cryption.encryptionToStr("" + userid, true);
		String encryptDeviceId = Cryption.encryptionToStr("" + deviceId, true);
		String url = URLS.PRIVATE_LETTER_LIST + "?user_id=" + encyptID
				+ "&device_id=" + encryptDeviceId;
		MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// ResponseHelper decides whether this is an error response; if it is, the
						// handler stops without calling the listener.
						if (ResponseHelper.isErrorResponse(response, mContext)) {
							return;
						}

						String body = response.optString("Body");
						// Body holds an encrypted JSON array string, so it is decrypted before
						// parsing.
						body = Cryption.decryption(body);
						List<Letter> letterList = new ArrayList<Letter>();
						try {
							JSONArray listJson = new JSONArray(body);
							// An empty list returns early, so no database count is made and the
							// listener is not called.
							if (listJson.length() == 0) {
								return;
							}
							for (int i = 0; i < listJson.length(); i++) {
								JSONObject item = listJson.optJSONObject(i);
								// The lookup uses the user, messageListID as a string, type 0 and
								// the entry's lastestTime; only entries that do not return -1
								// become Letters.
								int m = DBMessageManager.getInstance(mContext).getHasReadOrDeleteStatus(userid,
										item.optInt("messageListID") + "", 0,
										item.optString("lastestTime"));

								if (m != -1) {
									Letter letter = new Letter(
											item.optInt("messageListID"),
											item.optString("senderName"),
											item.optString("senderIcon"),
											item.optString("lastestTime"),
											item.optString("lastestContent"), 0,
											item.optInt("senderId"),
											item.optInt("receiverId"),
											item.optString("receiverName"),
											item.optString("receiverIcon"));

									letterList.add(letter);
								}
							}

							// 查出数据
							int size = DBMessageManager.getInstance(mContext).getNewMessageSizeByLatestTime(letterList, 0, userid);
							// Zero new letters gives no callback, so the listener is only told
							// about positive counts.
							if (size > 0) {
								mNewLetterListener.notifyLetterNotice(size);
							}

						} catch (JSONException e) {
							// A body that does not parse is only printed; the listener is not
							// called.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network errors are only logged, and the next poll still happens when the
						// timer finishes again.
						MXRDebug.print("error");
					}
				});
		VolleyManager.getInstance().addRequest(request);
	}
	
	/* 定义一个倒计时的内部类 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// The request is sent before the restart, so the next poll starts one hour after this
			// request was sent, not after its response.
			getNewLetterDataFromServer();
			this.start();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
		}
	}

	public ReceiveNewLetter setmNewLetterListener(NewLetterListener listener) {
		mNewLetterListener = listener;

		// mReceiverLetter is the only instance getInstance creates, so this returns the same
		// object for chaining.
		return mReceiverLetter;
	}

	public ReceiveNewLetter setmContext(Context context) {
		mContext = context;

		return mReceiverLetter;
	}
}
