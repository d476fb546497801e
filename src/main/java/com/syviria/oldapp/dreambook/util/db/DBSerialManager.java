/*
 * Records and checks unlocked serial numbers in the serial-unlock table through MXRDBManager. A
 * serial reads as unlocked only once a matching row has been saved.
 */
package com.syviria.oldapp.dreambook.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

public class DBSerialManager {
	
	private static DBSerialManager sDBSerialManager;
	
	
	private DBSerialManager(){
		
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static DBSerialManager getInstance(){
		if(null == sDBSerialManager){
			sDBSerialManager = new DBSerialManager();
		}
		return sDBSerialManager;
	}
	
	public boolean isSerialLocked(Context ctx,String serialNo){
		// Starts as locked, so an empty serial or a query that throws both report locked.
		boolean isLocked = true;
		if(!TextUtils.isEmpty(serialNo)){
			MXRDBManager manager = MXRDBManager.getInstance(ctx);
			Cursor cursor = manager.select(MXRDBManager.Tables.TABLE_SERIAL_UNLOCK,
					null, "serialNum=?", new String[] { serialNo }, null, null, null);
			
			try {
				if (cursor.getCount() > 0){
					isLocked = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (cursor != null){
					cursor.close();
				}
			}
		}
		return isLocked;
	}
	
	/**
	 * Inserts without checking for an existing row, so duplicate handling depends on the table.
	 */
	public void saveUnlockSerialNum(Context ctx, String serialNum){
		ContentValues values = new ContentValues();
		values.put("serialNum", serialNum);
		MXRDBManager.getInstance(ctx).insert(
				MXRDBManager.Tables.TABLE_SERIAL_UNLOCK, values);
	}
}
