/*
 * Keeps one process-wide list of shelf books whose status needs attention. The list is filled from
 * the database's need-update books and from shelf items flagged for update. It is trimmed by GUID
 * and written out as JSON through ARUtil when recyleInstance tears the helper down. parseJson
 * turns a JSON status array into updated Book objects, marks them in the update table and passes
 * their GUIDs to MXRBookUpdateManager.
 */
package com.syviria.oldapp.dreambook.util.shelf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.manager.ShelfUpdateManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.DBBookUpdateManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ShelfBookStatusCheckHelper {
    /**
     * recyleInstance sets this back to null, so the next getInstance call builds a fresh, empty
     * helper.
     */
    private static ShelfBookStatusCheckHelper shelfBookStatusCheckHelper;
    private List<Book> checkedStatusBooks;

    private ShelfBookStatusCheckHelper(Context context) {
        checkedStatusBooks = new ArrayList<>();
    }

    public static ShelfBookStatusCheckHelper getInstance(Context context) {
        if (shelfBookStatusCheckHelper == null) {
            shelfBookStatusCheckHelper = new ShelfBookStatusCheckHelper(context);
        }
        return shelfBookStatusCheckHelper;
    }

    public void refreshDataFromServer(Context context) {
        // Clearing first makes the list an exact copy of the database's current need-update books,
        // instead of appending duplicates to earlier entries.
        checkedStatusBooks.clear();
        checkedStatusBooks.addAll(MXRDBManager.getInstance(context).getNeedUpdateBooks());
    }


    public List<Book> getCheckedStatusBooks() {
        return checkedStatusBooks;
    }

    public void clear() {
        checkedStatusBooks.clear();
    }

    public void removeBookFromCheckedStatusBooks(String guid) {
        // Removes only the first book with a matching GUID. The break right after remove ends the
        // for-each before its iterator advances again, which keeps this in-loop removal from
        // failing.
        if (checkedStatusBooks.size() > 0) {
            for (Book book : checkedStatusBooks) {
                if (book.getGUID().equals(guid)) {
                    checkedStatusBooks.remove(book);
                    break;
                }

            }
        }
    }

    private void parseJson(String response, List<Book> updateBook) {
        JSONArray jsonArray;
        try {
            List<String> mGuid = new ArrayList<>();
            jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // A missing or zero bookStatus is skipped entirely.
                int bookStatus = obj.optInt("bookStatus", 0);
                if (bookStatus != 0) {
                    Book book = MXRDBManager.getInstance(MainApplication.getApplication()).getBook(obj.optString("bookGUID"));
                    // Only books with a non-zero shelf type that have started downloading are
                    // updated; an existing book that fails this test is dropped from the checked
                    // list instead. For example, status 3 for a book at download percent 0 removes
                    // it from checkedStatusBooks.
                    if (null != book && book.getShelfType() != 0 && book.getDownloadPercent() > 0) {
                        book.setBookStatus(bookStatus);
                        // ExtStr2 holds the status detail: the app download path for status 2 and
                        // the delete reason for status 3. Other statuses leave it unchanged.
                        switch (bookStatus) {
                            case 2:
                                book.setExtStr2(obj.optString("appDownloadPath"));
                                break;
                            case 3:
                                book.setExtStr2(obj.optString("deleteBookReason"));
                                break;
                            default:
                                break;
                        }
                        updateBook.add(book);
                        mGuid.add(book.getGUID());
                        DBBookUpdateManager.getInstance().setBookUpdateState(MainApplication.getApplication(), book.getGUID(), 1);
                    } else if (null != book) {
                        removeBookFromCheckedStatusBooks(book.getGUID());
                    }
                }
            }
            // Listeners are called even when mGuid is empty. They are not called when the JSON
            // fails to parse, because the exception skips this line.
            MXRBookUpdateManager.getInstance().sendListener(mGuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void loadLocalUpdate(Context context) {

        List<Book> books = DBBookShelfManager.getInstance().getShelfItem(context, 2);
        for (Book book : books) {
            // List.contains relies on Book.equals here. Books with no downloaded part are skipped,
            // and a book already in the list is not queued again.
            if (book.isNeedUpdate() && !checkedStatusBooks.contains(book) && book.getDownloadPercent() > 0) {
                ShelfUpdateManager.getInstance().addUpdateBook(book.getGUID());
                if (!checkedStatusBooks.contains(book)) {
                    checkedStatusBooks.add(book);
                }
            }
        }
    }

    /**
     * 通知书籍更新
     *
     * @param guid
     */
    public void notifyBookUpdate(Context context, String guid) {
        // Builds {"BookGuid": guid} as the message extra of a broadcast with a push
        // message-received action. Receivers registered for that action then handle it like an
        // incoming push message.
        Intent intent = new Intent();
        intent.setAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
        Bundle bundle = new Bundle();
        JSONObject json = new JSONObject();
        try {
            json.put("BookGuid", guid);
            bundle.putString("cn.jpush.android.EXTRA", json.toString());
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void recyleInstance(Context context) {
        // Status is saved before the list is cleared; doing these steps in the other order would
        // write an empty array.
        saveBookStatusOnDestory(context);
        checkedStatusBooks.clear();
        shelfBookStatusCheckHelper = null;
    }

    /**
     * 保存书籍改变的状态以及状态信息
     *
     * @param context
     */
    private void saveBookStatusOnDestory(Context context) {
        // Writes each book in the shape parseJson reads, e.g. status 3 becomes {"bookGUID":...,
        // "bookStatus":3, "deleteBookReason": ExtStr2}, and status 2 uses appDownloadPath.
        JSONStringer json = new JSONStringer();
        try {
            json.array();
            for (Book book : checkedStatusBooks) {
                json.object();
                json.key("bookGUID");
                json.value(book.getGUID());
                json.key("bookStatus");
                json.value(book.getBookStatus());
                switch (book.getBookStatus()) {
                    case 2:
                        json.key("appDownloadPath");
                        json.value(book.getExtStr2());
                        break;
                    case 3:
                        json.key("deleteBookReason");
                        json.value(book.getExtStr2());
                        break;
                    default:
                        break;
                }
                json.endObject();
            }
            json.endArray();
            ARUtil.getInstance().setBookStatusData(context, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
