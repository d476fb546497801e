/*
 * Reads and writes the update-related columns of the current user's book rows through the shared
 * MXRDBManager: updateState, createDate and downloadPercent. Every query and update is limited to
 * the current userId taken from UserCacheManage.
 */
package com.syviria.oldapp.dreambook.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.model.Book;

import java.util.ArrayList;
import java.util.List;

public class DBBookUpdateManager {

    /**
     * The two values written to the updateState column; getUpdateBooks selects the rows where this
     * value is 1.
     */
    public static final int STATE_NEED_UPDATE = 1;// 表明有新内容需要更新
    public static final int STATE_DONT_NEED_UPDATE = 0;// 表明没有新内容需要更新
    private static DBBookUpdateManager sDBBookUpdateManager;

    private DBBookUpdateManager() {}

    public static DBBookUpdateManager getInstance() {
        if (sDBBookUpdateManager == null) {
            sDBBookUpdateManager = new DBBookUpdateManager();
        }

        return sDBBookUpdateManager;
    }

    /**
     * Returns the updateState of the first matching row. If no row matches, it returns 0, which
     * equals STATE_DONT_NEED_UPDATE.
     */
    public int getBookUpdateState(Context context, String guid) {
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        Cursor cursor = dbManager.select(MXRDBManager.Tables.TABLE_BOOK, null, "guid=? and userId = " + UserCacheManage.get().getUserId(), new String[]{guid}, null, null, null);
        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex("updateState"));
        }
        cursor.close();
        return result;
    }

    public void setBookUpdateState(Context context, String guid, int state) {
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("updateState", state);
        dbManager.update(MXRDBManager.Tables.TABLE_BOOK, values, "guid=? and userId = " + UserCacheManage.get().getUserId(), new String[]{guid});
    }

    /**
     * Stores createDate as a string exactly as it is passed in.
     */
    public void setBookUpdateCreateDate(Context context, String guid, String createDate) {
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("createDate", createDate);
        dbManager.update(MXRDBManager.Tables.TABLE_BOOK, values, "guid=? and userId = " + UserCacheManage.get().getUserId(), new String[]{guid});
    }

    /**
     * Builds a Book from each row whose updateState is 1. It returns null rather than an empty
     * list when no row matches, so callers must check for null.
     */
    public List<Book> getUpdateBooks(Context context) {
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        Cursor cursor = dbManager.select(MXRDBManager.Tables.TABLE_BOOK, null, "updateState=1 and userId = " + UserCacheManage.get().getUserId(), null, null, null, null);
        List<Book> books = null;
        if (cursor.moveToFirst()) {
            books = new ArrayList<Book>();
            do {
                Book book = MXRDBManager.getInstance(context).getBookFromCursor(cursor);
                books.add(book);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return books;
    }

    /**
     * Sets downloadPercent back to 0. This takes the book out of
     * DBBookShelfManager.getDownloadedBooks and getReadBooks, which both require downloadPercent
     * >= 100.
     */
    public void resetBookProgress(Context context, String guid) {
        MXRDBManager dbManager = MXRDBManager.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("downloadPercent", 0);
        dbManager.update(MXRDBManager.Tables.TABLE_BOOK, values, "guid=? and userId = " + UserCacheManage.get().getUserId(), new String[]{guid});
    }
}
