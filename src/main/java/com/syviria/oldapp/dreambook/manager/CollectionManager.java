/*
 * Downloads the logged-in user's collected books and merges them into the local bookshelf
 * database. getCollectList encrypts and Base64-encodes the user ID and that user's device ID into
 * the URLS.COLLECT_LIST template, then queues a GET through VolleyManager. On success it decrypts
 * the "Body", and SaveCollectBook parses the resulting JSON array string on a separate thread.
 * SaveCollectBook inserts books not yet stored and fills in a missing category on stored ones.
 * Once the whole array is processed, it posts BusShelfChange on Otto.
 */
package com.syviria.oldapp.dreambook.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BusShelfChange;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class CollectionManager {

    private Context context;

    /**
     * Private, so outside callers must supply the Context that getCollectList and SaveCollectBook
     * need.
     */
    private CollectionManager() {

    }

    public CollectionManager(Context context) {
        this.context = context;
    }


    // 获取用户的收藏，并存在数据库
    public void getCollectList() {
        int userID = MXRDBManager.getInstance(context).getLoginUserID();
        String clientID = DBUserManager.getInstance().getDeviceId(context, String.valueOf(userID));
        byte[] userIDArray = Cryption.encryption(String.valueOf(userID), true);
        // If encryption returns null, the ID stays null and is passed to String.format as is; the
        // same holds for the device ID below.
        String userIdString = null;
        if (userIDArray != null) {
            userIdString = Base64.encode(userIDArray);
        }
        byte[] deviceIDByte = Cryption.encryption(clientID, true);
        String deviceID = null;
        if (deviceIDByte != null) {
            deviceID = Base64.encode(deviceIDByte);
        }
        String URL = String.format(URLS.COLLECT_LIST, userIdString, deviceID);
        MxrRequest jsonObjectRequest = new MxrRequest(Request.Method.GET,
                URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Server error responses end here without any callback or log.
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }
                final String body = response.optString("Body");
                String bookArrayStr = Cryption.decryption(body);
                if (!TextUtils.isEmpty(bookArrayStr)) {
                    SaveCollectBook collectBook = new SaveCollectBook(
                            bookArrayStr);
                    // A new single-thread executor per response moves the database work off the
                    // response callback; shutdown right after execute still lets the queued task
                    // finish before the thread ends.
                    ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(
                            1);
                    scheduledThreadPoolExecutor.execute(collectBook);
                    scheduledThreadPoolExecutor.shutdown();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");

            }
        });
        VolleyManager.getInstance().addRequest(jsonObjectRequest);
    }

    class SaveCollectBook implements Runnable {

        private final String mBookArray;

        public SaveCollectBook(String bookArrayStr) {
            this.mBookArray = bookArrayStr;
        }

        @Override
        public void run() {

            try {
                // A malformed array, or a missing or non-numeric bookSize (getInt is strict,
                // unlike the opt* reads), throws JSONException and ends the loop. Items before it
                // were already processed, and BusShelfChange is not posted.
                JSONArray jsonArray = new JSONArray(mBookArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Book book = new Book();
                    book.setGUID(jsonObject.optString("bookGUID"));
                    book.setCoverImagePath(
                            jsonObject.optString("bookCoverURL"));
                    book.setBookName(jsonObject.optString("bookName"));
                    book.setBookSize(jsonObject.getInt("bookSize"));
                    // A missing bookType defaults to "0", so the "4" check below never sees null.
                    book.setBookType(jsonObject.optString("bookType", "0"));
                    book.setFileListURL(
                            jsonObject.optString("bookFileList"));
                    book.setCreateDate(
                            jsonObject.optString("createDate"));
                    book.setShelfType(7);
                    book.setBookCategory(jsonObject.optInt("bookCategory"));
                    book.setLoadType(4);
                    book.setOrderIndex(
                            DBBookShelfManager.getInstance()
                                    .getMaxOrderIndex(context) + 1);
                    book.setCourseId(jsonObject.optInt("courseId"));
                    book.setCourseName(jsonObject.optString("courseName"));
                    Book searchBook = MXRDBManager.getInstance(context).getBook(book.getGUID());
                    // A book not stored yet gets an order index one below the current shelf
                    // minimum (a minimum of 3 gives 2). It is saved through updateBookOrderIndex
                    // and handed to the download manager with ctrlAddPauseItemToFlow. The minimum
                    // is read again for each item.
                    if (searchBook == null) {
                        book.setOrderIndex(
                                DBBookShelfManager.getInstance()
                                        .getMinOrderIndex(
                                                context) - 1);
                        DBBookShelfManager.getInstance()
                                .updateBookOrderIndex(context, book);
                        MXRDownloadManager
                                .getInstance(context)
                                .ctrlAddPauseItemToFlow(book, false);
                        // A new book of type "4" also sets the "newEgg" preference flag.
                        if (book.getBookType().equals("4")) {
                            PreferenceKit.putBoolean(context,
                                    "newEgg", true);
                        }
                    } else if (searchBook.getBookCategory() == 0 && book.getBookCategory() != 0) {
                        searchBook.setBookCategory(book.getBookCategory());
                        MXRDBManager.getInstance(context).syncServerBookData(searchBook);
                    }
                }
                // One shelf-change event for the whole batch, after every item.
                OttoBus.getInstance().post(new BusShelfChange());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
