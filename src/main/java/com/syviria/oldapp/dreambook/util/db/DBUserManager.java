/*
 * Reads and writes single columns of the user table through MXRDBManager, addressing rows by
 * userID. Logging in sets isLogin to 1 on that user's row, the flag that
 * DBUserCoinManager.getLoginUserHotPoint later filters on. The device id is stored twice, in the
 * table and in DeviceIdSharePreference, and reads fall back to the preference copy. Lookups catch
 * and print any exception and then return null or false.
 */
package com.syviria.oldapp.dreambook.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.util.share.DeviceIdSharePreference;

public class DBUserManager
{
	private static DBUserManager	sDBUserManager	= null;

	private DBUserManager()
	{

	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized DBUserManager getInstance()
	{
		if (sDBUserManager == null)
		{
			sDBUserManager = new DBUserManager();
		}
		return sDBUserManager;
	}


	/**
	 * Only sets the flag on the matching row; rows of other users keep whatever isLogin value they
	 * already had.
	 */
	public void login(Context context, int userId)
	{
		ContentValues values = new ContentValues();
		values.put("isLogin", 1);
		MXRDBManager.getInstance(context).update(MXRDBManager.Tables.TABLE_USER, values,
				"userID=?",
				new String[] { String.valueOf(userId) });
	}

	public int setDeviceId(Context context, String userId, String deviceId)
	{
		// The preference copy is written first, whether or not any table row matches userId, so
		// getDeviceId can still return it.
		DeviceIdSharePreference.saveDeviceId(deviceId);
		ContentValues values = new ContentValues();
		values.put(UserProperty.DEVICE_ID, deviceId);
		// Returns MXRDBManager's update result unchanged.
		return MXRDBManager.getInstance(context).update(MXRDBManager.Tables.TABLE_USER, values,
				"userID=?",
				new String[] { userId });
	}

	public String getDeviceId(Context context, String userId)
	{
		Cursor cursor = null;
		String deviceId = null;
		try
		{
			cursor = MXRDBManager.getInstance(context).select(MXRDBManager.Tables.TABLE_USER,
					new String[] { UserProperty.DEVICE_ID },
					"userID=?",
					new String[] { userId }, null, null, null);
			if (cursor.moveToFirst())
			{
				deviceId = cursor.getString(cursor
						.getColumnIndex(UserProperty.DEVICE_ID));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The close and the preference fallback below both run in finally. So a missing row, a
			// null column value or a thrown exception all end with the stored preference id.
			if (cursor != null)
			{
				cursor.close();
			}

			// fall back to the id kept in shared preferences
			if (deviceId == null)
			{
				deviceId = DeviceIdSharePreference.getDeviceId();
			}
		}
		return deviceId;
	}

	public String getUserName(Context context, String userId)
	{
		Cursor cursor = null;
		String name = null;
		try
		{
			cursor = MXRDBManager.getInstance(context).select(MXRDBManager.Tables.TABLE_USER,
					new String[] { UserProperty.USER_NAME },
					"userID=?",
					new String[] { userId }, null, null, null);
			if (cursor.moveToFirst())
			{
				name = cursor.getString(cursor
						.getColumnIndex(UserProperty.USER_NAME));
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
		return name;
	}

	public String getUserImage(Context context)
	{
		Cursor cursor = null;
		String imagePath = null;
		try
		{
			cursor = MXRDBManager.getInstance(context).select(MXRDBManager.Tables.TABLE_USER,
					new String[] { UserProperty.USER_IMAGE },
					"userID=?",
					new String[] { UserCacheManage.get().getUserId() + "" }, null, null, null);
			if (cursor.moveToFirst())
			{
				imagePath = cursor.getString(cursor
						.getColumnIndex(UserProperty.USER_IMAGE));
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
		return imagePath;
	}
	
	public boolean isVisitorExist(Context context)
	{
		Cursor cursor = null;
		try
		{
			// A null projection selects every column; the only thing that matters is whether a row
			// with userID "0" exists.
			cursor = MXRDBManager.getInstance(context).select(MXRDBManager.Tables.TABLE_USER,
					null, "userID=?", new String[]
					{ "0" }, null, null, null);
			if (cursor != null)
			{
				boolean result = cursor.moveToFirst();
				if (result)
				{
					return true;
				}
				else
				{
					return false;
				}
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
		// Reached when the cursor is null or the query threw.
		return false;
	}

	private class UserProperty
	{
		/* 用户名称 */
		public static final String	USER_NAME				= "name";
		/* 用户头像 */
		public static final String	USER_IMAGE				= "imgPath";

		public static final String	DEVICE_ID				= "deviceId";
		
	}
}
