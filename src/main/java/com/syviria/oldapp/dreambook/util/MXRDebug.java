/*
 * Static logging helpers under the tag MXR that write only while mIsDebug is on; it starts on and
 * is changed by enableDebug.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.util.Log;

import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.MainApplication;

public class MXRDebug {
	private static final String TAG = "MXR";
	private static boolean mIsDebug = true;
	
	public static void enableDebug(boolean b) {
		mIsDebug = b;
	}
	
	public static void print(String msg) {
		if (mIsDebug) {
			// Concatenating with "" logs a null message as the text null instead of passing null
			// to Log.
			Log.d(TAG, "" + msg);
		}
	}
	
	public static void printError(String msg) {
		if (mIsDebug) {
			Log.e(TAG, "" + msg);
		}
	}
	
	public static void printError(@StringRes int strId) {
		if (mIsDebug) {
			try {
				// Resolved through the application's resources; an unknown id is silently ignored.
				String msg = MainApplication.getApplication().getResources().getString(strId);
				Log.e(TAG, msg);

			} catch (Resources.NotFoundException e) {
				return;
			}			
		}
	}
	
	public static void printServerError(VolleyError error, String url) {
		if (mIsDebug && null != error) {
			Log.e(TAG, error.getMessage(), error);
			if (error.networkResponse != null) {
				byte[] response = error.networkResponse.data;

				// The response body is decoded with the platform default charset, and the URL is
				// logged only when a network response exists.
				Log.e(TAG, new String(response), error);

				Log.i(TAG, "-----------------------url:" + url);
			}
		}
	}
}
