/*
 * A lazily created singleton of helpers. It persists small string and boolean values in
 * SharedPreferences, reads a whole text stream into one string, formats millisecond timestamps and
 * looks up a connected network. The stored values live in two preference files:
 * "sp_collect_regulation" holds the regulation, session ID and read session ID under separate
 * keys, and "read_mark" holds one flag. Each getter returns a fixed default ("0" or false) until
 * its setter has run. Setters use commit, so the write is finished before they return.
 */
package com.syviria.collection.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MethodUtil {
	private static MethodUtil mInstance;

	private MethodUtil() {
	}

	/**
	 * Synchronized so that two threads calling this for the first time at once cannot create two
	 * instances.
	 */
	public static synchronized MethodUtil getInstance() {
		if (mInstance == null)
			mInstance = new MethodUtil();
		return mInstance;
	}

	public void saveCollectRegulation(Context context, String regulation) {
		// This writes with MODE_PRIVATE while the getters open the file with MODE_MULTI_PROCESS,
		// but both name the same file, so getCollectRegulation reads what this stores.
		SharedPreferences mPreferences = context.getSharedPreferences("sp_collect_regulation", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString("collect_regulation", regulation);
		mEditor.commit();
	}

	public String getCollectRegulation(Context context) {
		SharedPreferences mPreferences = context.getSharedPreferences("sp_collect_regulation",
				Context.MODE_MULTI_PROCESS);
		// "0" is also the value when nothing has been saved, so callers cannot tell a stored "0"
		// from an unset one.
		return mPreferences.getString("collect_regulation", "0");
	}

	public void setSessionID(Context context, String sessionID) {
		SharedPreferences sPreferences = context.getApplicationContext().getSharedPreferences("sp_collect_regulation", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putString("sessionID", sessionID);
		editor.commit();
	}

	public String getSessionID(Context context) {
		SharedPreferences sPreferences = context.getApplicationContext().getSharedPreferences("sp_collect_regulation", Context.MODE_MULTI_PROCESS);
		return sPreferences.getString("sessionID", "0");
	}
	public void setReadSessionId(Context context, String sessionID) {
		SharedPreferences sPreferences = context.getApplicationContext().getSharedPreferences("sp_collect_regulation", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putString("readSessionID", sessionID);
		editor.commit();
	}
	public String getReadSessionId(Context context) {
		SharedPreferences sPreferences = context.getApplicationContext().getSharedPreferences("sp_collect_regulation", Context.MODE_MULTI_PROCESS);
		return sPreferences.getString("readSessionID", "0");
	}
	public void setReadMarkSession(Context context,boolean  hasRead) {
		// The flag is kept in its own "read_mark" file, apart from the session keys.
		SharedPreferences sPreferences = context.getApplicationContext().getSharedPreferences("read_mark", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putBoolean("hasRead", hasRead);
		editor.commit();
	}
	public boolean  getReadMarkSession(Context context) {
		SharedPreferences sPreferences = context.getApplicationContext().getSharedPreferences("read_mark", Context.MODE_MULTI_PROCESS);
		return sPreferences.getBoolean("hasRead", false);
	}
	
	/**
	 * Reads lines until the end of the stream and joins them with the line breaks removed, then
	 * drops the first character of the joined text. For lines "xab" and "cd" the result is "abcd".
	 * A null stream or a read error gives null, and the stream is not closed here.
	 */
	public String getStreamContent(InputStream is) {
		if (is != null) {
			try {
				BufferedReader br = new BufferedReader(
						new InputStreamReader(is));
				StringBuffer sb = new StringBuffer();
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}

				// delete(0, 1) on an empty buffer removes nothing, so an empty stream yields "".
				return sb.delete(0, 1).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * 时间戳转日期
	 */
	public String timestamp2Date(long timeStamp) {
		// timeStamp is milliseconds since the epoch, formatted in the device's default time zone
		// on a 24-hour clock, so 0 in UTC gives "1970-01-01 00:00:00". A new formatter is made per
		// call, so no SimpleDateFormat is shared across threads.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date(timeStamp));
	}

	public String timestamp3Date(long timeStamp) {
		// Same as timestamp2Date plus milliseconds: 1500 in UTC gives "1970-01-01 00:00:01.500".
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return df.format(new Date(timeStamp));
	}

	/**
	 * Get current network info
	 */
	public NetworkInfo getNetworkInfo(Context context) {
		// Returns the first CONNECTED entry in the system's array order. It returns null when the
		// context is null, the service is missing or nothing is connected.
		if (context == null) {
			return null;
		}

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connectivity) {
			NetworkInfo[] nwInfos = connectivity.getAllNetworkInfo();
			if (null != nwInfos) {
				for (int i = 0; i < nwInfos.length; i++) {
					if (nwInfos[i].getState() == NetworkInfo.State.CONNECTED) {
						return nwInfos[i];
					}
				}

			}
		}
		return null;
	}

	/**
	 * 判断是否连接到网络
	 */
	public boolean checkNetwork(Context context) {
		// True exactly when getNetworkInfo finds some connected network, whatever its type.
		return getNetworkInfo(context) != null;
	}
}
