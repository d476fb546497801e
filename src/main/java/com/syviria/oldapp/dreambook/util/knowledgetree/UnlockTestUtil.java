/*
 * Saves per-book unlock state in the shared preferences file "unlocktest". A course ID string is
 * stored under the book name, and an on/off flag is stored under the book name joined directly to
 * a course ID. Every method reopens the file through the application context, so any Context can
 * be passed in.
 */
package com.syviria.oldapp.dreambook.util.knowledgetree;

import android.content.Context;
import android.content.SharedPreferences;

public class UnlockTestUtil {
	private static final String UNLOCK_TEST = "unlocktest";

	/**
	 * Set unlock course id.
	 * 
	 * @param context
	 *            Context.
	 * @param bookName
	 *            Book name.
	 * @param courseID
	 *            Course ID.
	 */
	public static void setUnlockCourseID(Context context, String bookName, String courseID) {
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences(UNLOCK_TEST,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(bookName, courseID);
		// commit writes synchronously and returns a success flag, which is not checked here.
		editor.commit();
	}

	/**
	 * Get unlock course id.
	 * 
	 * @param context
	 *            Context.
	 * @param bookName
	 *            Book name.
	 * @return Course ID.
	 */
	public static String getUnlockCourseID(Context context, String bookName) {
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences(UNLOCK_TEST,
				Context.MODE_MULTI_PROCESS);
		// Gives "" when no course ID was ever stored for this book.
		return pref.getString(bookName, "");
	}

	public static void setCurrentUnlockCourseID(Context context, String bookName, String courseID) {
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences(UNLOCK_TEST,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = pref.edit();
		// The key is a plain concatenation: book "math" and course "12" give the key "math12".
		editor.putBoolean(bookName + courseID, true);
		editor.commit();
	}

	public static void setCurrentUnlockCourseIDFalse(Context context, String bookName, String courseID) {
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences(UNLOCK_TEST,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(bookName + courseID, false);
		editor.commit();
	}

	public static boolean getCurrentUnlockCourseID(Context context, String bookName, String courseID) {
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences(UNLOCK_TEST,
				Context.MODE_MULTI_PROCESS);
		// Gives false when the flag was never set or was set to false.
		return pref.getBoolean(bookName + courseID, false);
	}

}
