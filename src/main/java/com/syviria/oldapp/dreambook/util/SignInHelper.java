/*
 * Polls the server every 5 seconds for today's sign-in state and the number of sign-in days, and
 * passes both to a listener. Callers get the single instance, set the listener and call
 * getSignDaysFromServerByTimeCount. Each time the 5-second countdown finishes, it sends a request
 * and restarts, unless the public static mlock is true, in which case it cancels. The request puts
 * the encrypted logged-in user id and device id in the query. The response's Body is decrypted and
 * parsed as JSON, and its signState and signDays go to the listener. getSignDaysFromServer can
 * also be called directly for a single request.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.os.CountDownTimer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInHelper {


	private static SignInHelper mSignInHelper;
	/**
	 * Must be set before a response arrives, since onResponse calls it directly.
	 */
	private SignInHelperListener mSignInHelperListener;
	/**
	 * When true, polling stops at the next countdown finish; setting it back to false does not
	 * resume polling, only another getSignDaysFromServerByTimeCount call does.
	 */
	public static boolean mlock = false;

	public void setmSignInHelperListener(SignInHelperListener mSignInHelperListener) {
		this.mSignInHelperListener = mSignInHelperListener;
	}

	private TimeCount mTimeCount = new TimeCount(5 * 1000, 1000);// 5秒的倒计时

	private SignInHelper() {

	}

	private static final Object syncLock = new Object();

	public static SignInHelper getInstance() {
		if (mSignInHelper == null) {
			synchronized (syncLock) {
				if (mSignInHelper == null) {
					mSignInHelper = new SignInHelper();
				}
			}
		}

		return mSignInHelper;
	}

	public void getSignDaysFromServerByTimeCount() {
		mTimeCount.start();
	}

	/**
	 * 接口回调通知签到状态和签到天数
	 *
	 */
	public interface SignInHelperListener {
		void refreshSignInButton(boolean singState, String signdays);
	}

	public void getSignDaysFromServer() {
		// The context comes from UiUtils, not from a stored field.
		Context mContext = UiUtils.getContext();
		int userid = MXRDBManager.getInstance(mContext).getLoginUserID();
		String deviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(userid));
		String encyptID = Cryption.encryptionToStr("" + userid, true);
		String encryptDeviceId = Cryption.encryptionToStr("" + deviceId, true);
		String url = URLS.GET_SING_DAYS + "?userId=" + encyptID + "&deviceId=" + encryptDeviceId;

		MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// An error response ends the handler, so the listener is not called.
						if (ResponseHelper.isErrorResponse(response)) {
							return;
						}
						String body = response.optString("Body");
						body = Cryption.decryption(body);
						try {
							JSONObject json = new JSONObject(body);
							boolean signState = json.optBoolean("signState");
							// With optBoolean and optString, a missing signState reads as false
							// and a missing signDays as an empty string.
							String signDays = json.optString("signDays");
							mSignInHelperListener.refreshSignInButton(signState, signDays);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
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
			// Example: if mlock becomes true during a countdown, at its finish no request is sent
			// and the timer is cancelled.
			if(!mlock){
				getSignDaysFromServer();
				this.start();
			}else{
				this.cancel();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
		}
	}


}
