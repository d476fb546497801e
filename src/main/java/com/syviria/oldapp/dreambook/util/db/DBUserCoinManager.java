/*
 * Keeps per-user hot point and coin figures. The hotPointCount and mxrCoin columns of the user
 * table are read and written through MXRDBManager. A separate delta hot point count is kept
 * encrypted in the "user_coin" shared preferences, under a key built from the user id. Rows are
 * picked by userID, where "0" is the row DBUserManager.isVisitorExist checks, or by isLogin=1.
 * Read failures are printed and yield 0.
 */
package com.syviria.oldapp.dreambook.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.text.TextUtils;

import com.syviria.oldapp.dreambook.util.Cryption;

public class DBUserCoinManager
{
	private static DBUserCoinManager	sInstance;

	private final String				USER_COIN				= "user_coin";
	private final String				DELTA_HOT_POINT_COUNT	= "DeltaHotPointCount";

	private DBUserCoinManager()
	{

	}

	public static DBUserCoinManager getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new DBUserCoinManager();
		}
		return sInstance;
	}

	/**
	 * Reads the first row whose userID is "0". No row, a null cursor or any exception leaves the
	 * result at 0.
	 */
	public int getOfflineHotPoint(Context context)
	{
		int hotPoint = 0;
		Cursor cursor = null;
		try
		{
			cursor = MXRDBManager.getInstance(context).select(MXRDBManager.Tables.TABLE_USER,
					new String[] { UserProperty.HOT_POINT_COUNT },
					"userID=?",
					new String[] { "0" }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
			{
				hotPoint = cursor.getInt(cursor
						.getColumnIndex(UserProperty.HOT_POINT_COUNT));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return hotPoint;
	}

	public void clearHotPointCount(Context context)
	{
		ContentValues values = new ContentValues();
		values.put(UserProperty.HOT_POINT_COUNT, 0);
		// Resets only the userID "0" row; the counts in other rows are untouched.
		MXRDBManager.getInstance(context).update(MXRDBManager.Tables.TABLE_USER, values,
				"userID=?",
				new String[] { "0" });
	}

	public int getLoginUserHotPoint(Context context)
	{
		int hotPoint = 0;
		Cursor cursor = null;
		try
		{
			cursor = MXRDBManager.getInstance(context).select(MXRDBManager.Tables.TABLE_USER,
					new String[] { UserProperty.HOT_POINT_COUNT },
					"isLogin=?",
					new String[] { "1" }, null, null, null);
			// A null cursor throws here and is caught below, so it also gives 0. If several rows
			// have isLogin=1, only the first is read.
			if (cursor.moveToFirst())
			{
				hotPoint = cursor.getInt(cursor
						.getColumnIndex(UserProperty.HOT_POINT_COUNT));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return hotPoint;
	}

	public int getDeltaHotPointCount(Context context, String userID)
	{
		int num = 0;
		// For userID "42" the key is "DeltaHotPointCount_42", the same key setDeltaHotPointCount
		// builds from the int 42.
		String key = String
				.format(DELTA_HOT_POINT_COUNT + "_%s", userID);
		SharedPreferences sp = context.getSharedPreferences(USER_COIN,
				Context.MODE_MULTI_PROCESS);
		// An absent key still yields "0", which is decrypted like a stored value. An empty result
		// gives 0, and a non-numeric result throws, which is also caught as 0.
		String str = sp.getString(key, "0");
		try
		{
			str = Cryption.decryption(str);
			if (!TextUtils.isEmpty(str))
			{
				num = Integer.parseInt(str);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return num;
	}

	public void setDeltaHotPointCount(Context context, int count, int userID)
	{
		try
		{
			String key = String.format(DELTA_HOT_POINT_COUNT + "_%s", userID);
			String str = Cryption.encryptionToStr(String.valueOf(count), true);
			SharedPreferences sp = context.getSharedPreferences(USER_COIN,
					Context.MODE_MULTI_PROCESS);
			Editor editor = sp.edit();
			// commit writes the value to disk before returning.
			editor.putString(key, str).commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites rather than adds to the user's hot point column; setTotalMXRCoin does the same
	 * for mxrCoin.
	 */
	public void setUserHotPointCount(Context context, int count, String userId)
	{
		ContentValues values = new ContentValues();
		values.put(UserProperty.HOT_POINT_COUNT, count);
		MXRDBManager.getInstance(context).update(MXRDBManager.Tables.TABLE_USER, values,
				"userID=?",
				new String[] { userId });
	}

	public void setTotalMXRCoin(Context context, String userId, int coin)
	{
		ContentValues values = new ContentValues();
		values.put(UserProperty.MXRCOIN, coin);
		MXRDBManager.getInstance(context).update(MXRDBManager.Tables.TABLE_USER, values,
				"userID=?",
				new String[] { userId });
	}

	/**
	 * Column names of the user table used in this class.
	 */
	private class UserProperty
	{
		public static final String	MXRCOIN							= "mxrCoin";
		public static final String	HOT_POINT_COUNT					= "hotPointCount";
		public static final String	DELTA_HOT_POINT_COUNT			= "deltaHotPointCount";
		public static final String	DEVICE_ID						= "deviceId";
	}
}
