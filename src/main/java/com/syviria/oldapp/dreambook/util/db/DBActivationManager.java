/*
 * Reads and writes per-book activation records in the local activation table, keyed by book GUID,
 * and keeps them in step with the purchase log. activateBook and removeActivateBook first change
 * the purchase list. They then upsert a row with state 0 or -1 through saveBookActivation, which
 * uses isBookExist to choose between update and insert. isBookActivated treats a logged-in user's
 * purchase as activated and otherwise reads the row's state, where 0 means activated.
 */
package com.syviria.oldapp.dreambook.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookActivation;
import com.syviria.oldapp.dreambook.model.PurchaseBook;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.MethodUtil;

import java.util.ArrayList;

public class DBActivationManager {

	private static DBActivationManager sDBActivationManager;

	private DBActivationManager() {
	}

	/**
	 * Creates the instance on first call; the manager holds no state, so every instance behaves
	 * the same.
	 */
	public static DBActivationManager getInstance() {
		if (sDBActivationManager == null) {
			sDBActivationManager = new DBActivationManager();
		}
		return sDBActivationManager;
	}

	public boolean isBookActivated(Context context, String bookGuid) {
		if (TextUtils.isEmpty(bookGuid))
			return false;
		// The purchase log is checked only for a logged-in user; otherwise the decision rests on
		// the table alone.
		if (MethodUtil.getInstance().isUserLogin(context) && PurchaseLogsManager.getInstance().hasPurchased(bookGuid)) {
			return true;
		}
		boolean result = false;
		Cursor c = MXRDBManager.getInstance(context).select(MXRDBManager.Tables.TABLE_ACTIVATION,
		        null,
		        "bookGUID=?",
		        new String[] { bookGuid },
		        null, null, null);
		try {
			// Only the first matching row is read; no row gives false.
			if (c.moveToFirst()) {
				int activatState = c.getInt(c.getColumnIndex("activatState"));
				// Any other state, such as the -1 written by removeActivateBook, counts as not
				// activated.
				if (activatState == 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Returns null when no row matches. Otherwise it builds a record with userID 0, this device's
	 * ID and the stored state; the stored activation code is not copied.
	 */
	public BookActivation getBookActivation(Context context, String bookGuid) {
		BookActivation bookActivation = null;
		TelephonyManager tlManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission; a null or empty ID falls back to the app's UUID.
		String deviceId = tlManager.getDeviceId();
		if (TextUtils.isEmpty(deviceId))
			deviceId = MethodUtil.getInstance().getUUID(context);
		Cursor cursor = MXRDBManager.getInstance(context).select(MXRDBManager.Tables.TABLE_ACTIVATION,
		        null,
		        "bookGUID=?",
		        new String[] { bookGuid },
		        null, null, null);
		if (cursor.moveToFirst()) {
			int activatState = cursor.getInt(cursor.getColumnIndex("activatState"));
			bookActivation = new BookActivation();
			bookActivation.setUserID(0);
			bookActivation.setDeviceID(deviceId);
			bookActivation.setBookGUID(bookGuid);
			bookActivation.setActivatState(activatState);
		}
		cursor.close();
		return bookActivation;
	}

    public void saveBookActivationList(Context context, ArrayList<BookActivation> bookActivationList) {
		for (BookActivation bookActivation : bookActivationList) {
			saveBookActivation(context, bookActivation);
		}
	}

	public void saveBookActivation(Context context, BookActivation bookActivation) {
		// Chooses update or insert by whether any row already has this GUID; the GUID is not
		// written on update because it is the match key.
		boolean isBookExist = isBookExist(context, bookActivation.getBookGUID());
		if (isBookExist) {
			// update
			ContentValues bookActivationValues = new ContentValues();
			bookActivationValues.put("userID", bookActivation.getUserID());
			bookActivationValues.put("deviceID", bookActivation.getDeviceID());
			// An empty code leaves the stored code as it was, so a later state change does not
			// erase it.
			if (!TextUtils.isEmpty(bookActivation.getActivationCode())) {
				bookActivationValues.put("activationCode", bookActivation.getActivationCode());
			}
			bookActivationValues.put("activatState", bookActivation.getActivatState());
			MXRDBManager.getInstance(context).update(MXRDBManager.Tables.TABLE_ACTIVATION,
			        bookActivationValues,
			        "bookGUID=?",
			        new String[] { bookActivation.getBookGUID() });
		} else {
			// insert
			ContentValues bookActivationValues = new ContentValues();
			bookActivationValues.put("userID", bookActivation.getUserID());
			bookActivationValues.put("deviceID", bookActivation.getDeviceID());
			// With an empty code the column is left out of the insert.
			if (!TextUtils.isEmpty(bookActivation.getActivationCode())) {
				bookActivationValues.put("activationCode", bookActivation.getActivationCode());
			}
			bookActivationValues.put("bookGUID", bookActivation.getBookGUID());
			bookActivationValues.put("activatState", bookActivation.getActivatState());
			MXRDBManager.getInstance(context).insert(MXRDBManager.Tables.TABLE_ACTIVATION,
			        bookActivationValues);
		}

	}

	/**
	 * Only changes an existing row; a GUID with no row is not inserted.
	 */
	public void updateBookActivationCode(Context context, String bookGUID, String activationCode) {
		ContentValues bookActivationValues = new ContentValues();
		bookActivationValues.put("activationCode", activationCode);
		MXRDBManager.getInstance(context).update(MXRDBManager.Tables.TABLE_ACTIVATION,
		        bookActivationValues,
		        "bookGUID=?",
		        new String[] { bookGUID });
	}

	public boolean isBookExist(Context context, String bookGUID) {
		Cursor cursor = MXRDBManager.getInstance(context).select(MXRDBManager.Tables.TABLE_ACTIVATION,
		        null,
		        "bookGUID=?",
		        new String[] { bookGUID },
		        null, null, null);
		// Duplicate rows for one GUID still count simply as present.
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	public ArrayList<BookActivation> getBookActivationListByUserID(Context context, int userId) {
		ArrayList<BookActivation> bookActivations = null;
		Cursor cursor = MXRDBManager.getInstance(context).select(MXRDBManager.Tables.TABLE_ACTIVATION,
		        null,
		        "userID=?",
		        new String[] { String.valueOf(userId) },
		        null, null, null);
		// No matching rows gives null rather than an empty list.
		if(cursor.moveToFirst()){
			
			bookActivations = new ArrayList<BookActivation>();
			do {
				BookActivation bookActivation = new BookActivation();
				bookActivation.setUserID(cursor.getInt(cursor
				        .getColumnIndex("userID")));
				bookActivation.setDeviceID(cursor.getString(cursor
				        .getColumnIndex("deviceID")));
				bookActivation.setBookGUID(cursor.getString(cursor
				        .getColumnIndex("bookGUID")));
				bookActivation.setActivationCode(cursor.getString(cursor
				        .getColumnIndex("activationCode")));
				bookActivation.setActivatState(cursor.getInt(cursor
				        .getColumnIndex("activatState")));
				bookActivations.add(bookActivation);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return bookActivations;
	}
	
	/**
	 * Deletes every row whose userID differs; for example, called with 5 it removes rows stored
	 * with userID 0.
	 */
	public void clearActivationExceptUserID(Context context, int userID){
		MXRDBManager.getInstance(context).delete(MXRDBManager.Tables.TABLE_ACTIVATION,
		        "userID<>?",
		        new String[] { String.valueOf(userID) });
	}

	public void activateBook(Context context, Book book) {
		PurchaseBook purchaseBook = ConversionUtils.bookToPurchaseBook(book);
		PurchaseLogsManager.getInstance().addToPurchaseList(purchaseBook);
		BookActivation bookActivation = new BookActivation();
		bookActivation.setBookGUID(book.getGUID());
		// State 0 is the value isBookActivated accepts.
		bookActivation.setActivatState(0);
		saveBookActivation(context, bookActivation);
	}

	public void clearActivationTable(Context context) {
	}

	public void removeActivateBook(Context context, Book book) {
		try {
			// The purchase is removed first, so a logged-in user's purchase check no longer marks
			// the book activated. Any exception here or in the save below is caught and ignored,
			// so a failure in this step skips the table update.
			PurchaseLogsManager.getInstance().removePurchaseBookByGuid(book.getGUID());
			BookActivation bookActivation = new BookActivation();
			bookActivation.setBookGUID(book.getGUID());
			// With state -1, the table check in isBookActivated returns false.
			bookActivation.setActivatState(-1);
			saveBookActivation(context, bookActivation);
		} catch (Exception e) {

		}
	}
}
