/*
 * Keeps the list of purchased books in memory and mirrors it in the app-private file
 * purchase.json. The constructor, reached through getInstance, seeds the list from that file.
 * updateDownLoadLogs replaces both the list and the file with the server's purchase log, and
 * addToPurchaseList(PurchaseBook) appends a single book to both. Lookups by GUID scan the list
 * linearly. The static context, set by init or taken from MainApplication, is used for every file
 * access.
 */
package com.syviria.oldapp.dreambook.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.ServerException;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.model.PurchaseBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.webapi.UserApi;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseLogsManager {
    private static PurchaseLogsManager sPurchaseLogsManager;
    /**
     * Set once: init and the constructor only fill it while it is still null.
     */
    private static Context sContext;
    private List<PurchaseBook> mPurchaseBooks = new ArrayList<>();
    /**
     * Retries allowed after a non-server error. mReloadTime counts them down and is reset to this
     * value only when a call passes reload true.
     */
    private final int RELOAD_TIME = 2;
    private int mReloadTime = 2;

    /**
     * Once a context is stored, later calls are ignored. A null context falls back to the
     * application.
     */
    public static void init(Context context) {
        if (sContext == null && context != null) {
            sContext = context;
        } else if (sContext == null) {
            sContext = MainApplication.getApplication();
        }
    }

    public PurchaseLogsManager() {
        if (sContext == null) {
            sContext = MainApplication.getApplication();
        }
        // A missing file or missing context yields an empty string, which leaves the list empty.
        String json = getJson(sContext);
        if (!TextUtils.isEmpty(json)) {
            parsePurchaseBooks(json);
        }
    }

    public static PurchaseLogsManager getInstance() {
        if (sPurchaseLogsManager == null) {
            sPurchaseLogsManager = new PurchaseLogsManager();
        }
        return sPurchaseLogsManager;
    }

    /**
     * 是否已经购买
     */
    public boolean hasPurchased(String guid) {
        if (TextUtils.isEmpty(guid)) return false;
        for (PurchaseBook purchaseBook : mPurchaseBooks) {
            if (guid.equals(purchaseBook.getGUID())) {
                return true;
            }
        }
        return false;
    }

    public void addToPurchaseList(PurchaseBook purchaseBook) {
        // Duplicates are judged by PurchaseBook's equals through contains. A book already listed
        // is neither added nor written again.
        if (!mPurchaseBooks.contains(purchaseBook)) {
            mPurchaseBooks.add(purchaseBook);
            savePurchaseHistory(purchaseBook);
        }
    }

    /**
     * Changes only the in-memory list. purchase.json keeps the entry, so it comes back the next
     * time the list is loaded from the file.
     */
    public void removePurchaseBookByGuid(String guid) {
        if (TextUtils.isEmpty(guid)) return;
        if (mPurchaseBooks != null && mPurchaseBooks.size() > 0) {
            Iterator<PurchaseBook> iterator = mPurchaseBooks.iterator();
            while (iterator.hasNext()) {
                PurchaseBook purchaseBook = iterator.next();
                if (guid.equals(purchaseBook.getGUID())) {
                    iterator.remove();
                    // Stops at the first match, so only one entry per GUID is removed.
                    break;
                }
            }
        }
    }

    /**
     * 0 is returned both for an empty GUID and when no book matches.
     */
    public int getCodeIdByGuid(String guid) {
        if (TextUtils.isEmpty(guid)) return 0;
        for (PurchaseBook purchaseBook : mPurchaseBooks) {
            if (guid.equals(purchaseBook.getGUID())) {
                return purchaseBook.getCodeID();
            }
        }
        return 0;
    }

    public PurchaseBook getPurchaseBook(String guid) {
        if (TextUtils.isEmpty(guid)) return null;
        for (PurchaseBook purchaseBook : mPurchaseBooks) {
            if (guid.equals(purchaseBook.getGUID())) {
                return purchaseBook;
            }
        }
        return null;
    }

    public void addToPurchaseList(List<PurchaseBook> purchaseBooks) {
        // Replaces rather than merges, and does not touch the file.
        mPurchaseBooks.clear();
        mPurchaseBooks.addAll(purchaseBooks);
    }

    public void savePurchaseHistory(PurchaseBook purchaseBook) {
        // Rereads the file each time, so the new entry is appended to what is on disk rather than
        // to the in-memory list.
        String json = getJson(sContext);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                putJsonObject(jsonArray, purchaseBook);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no file yet, a one-element array is written.
            JSONArray jsonArray = new JSONArray();
            putJsonObject(jsonArray, purchaseBook);
        }
    }

    private void putJsonObject(JSONArray jsonArray, PurchaseBook purchaseBook) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(UserProperty.BOOK_GUID, purchaseBook.getGUID());
            jsonObject.put(UserProperty.BOOK_NAME, purchaseBook.getBookName());
            jsonObject.put(UserProperty.BOOK_ICON_URL, purchaseBook.getCoverImagePath());
            jsonObject.put(UserProperty.BOOK_DESC, purchaseBook.getBookDesc());
            jsonObject.put(UserProperty.PUBLISHER_NAME, purchaseBook.getPublisherName());
            jsonObject.put(UserProperty.BOOK_SIZE, purchaseBook.getBookSize());
            jsonObject.put(UserProperty.FILELIST_URL, purchaseBook.getFileListURL());
            jsonObject.put(UserProperty.BOOK_UNLOCK_TYPE, purchaseBook.getUnlockType());
            jsonObject.put(UserProperty.SURPLUS_UNLOCK_TIMES, purchaseBook.getSurplusUnlockTimes());
            jsonArray.put(jsonObject);
            // Rewrites the whole file with the array that now includes the new object, using the
            // UserProperty key names.
            saveFile(sContext, jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePurchaseBooks(String json) {
        try {
            // Only fastjson's exception is caught, and a parse failure keeps the current list.
            List<PurchaseBook> purchaseBooks = ARUtil.getInstance().parsePurchaseBook(json, sContext);
            // A null or empty parse result leaves the existing list in place.
            if (purchaseBooks != null && purchaseBooks.size() > 0) {
                addToPurchaseList(purchaseBooks);
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            MXRDebug.print("json parse exception");
        }
    }

    public boolean isFileExist(Context context) {
        // getFileStreamPath points into the app's private files directory, the same place
        // openFileInput and openFileOutput use.
        File file = context.getFileStreamPath("purchase.json");
        return file != null && file.exists();
    }

    private String getJson(Context context) {
        if (context == null || !isFileExist(context)) {
            return "";
        }
        String json = "";
        try {
            FileInputStream inputStream = context.openFileInput("purchase.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined without their line breaks, which JSON does not need between
                // tokens.
                json += line;
            }
            inputStream.close();
            return json;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a read error, whatever was read so far is returned.
        return json;
    }

    public boolean saveFile(Context context, String json) {
        boolean isSaved = false;
        if (context == null) return isSaved;
        try {
            // An empty string is not written, and the result stays false.
            if (!TextUtils.isEmpty(json)) {
                // MODE_PRIVATE truncates any existing file, so each save replaces the whole
                // content.
                FileOutputStream outputStream = context.openFileOutput("purchase.json", Context.MODE_PRIVATE);
                outputStream.write(json.getBytes("utf-8"));
                outputStream.flush();
                outputStream.close();
                isSaved = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSaved;
    }


    /**
     * 从服务器更新
     */
    public void updateDownLoadLogs(final String deviceID, final String uid, boolean reload, final PurchaseRecord record) {
        if (reload) {
            mReloadTime = RELOAD_TIME;
        }
        // The request JSON is built by hand: deviceID is quoted and userID is not, so uid must be
        // numeric text. For example, deviceID "abc" and uid "42" give
        // {"deviceID":"abc","userID":42}.
        String information = "{" + "\"" + "deviceID" + "\"" + ":" + "\"" + deviceID + "\"" + "," + "\"" + "userID" + "\"" + ":" + uid + "}";
        // Both the subscription and the callbacks run on IO threads, so PurchaseRecord methods are
        // not called on the main thread.
        RetrofitClient.get().create(UserApi.class).loadBookLogs(information).
                subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<PurchaseBook>>(sContext) {
                    @Override
                    public void onNext(List<PurchaseBook> purchaseBooks) {
                        Gson gson = new Gson();
                        // Re-serialised with Gson so the same text feeds the parser and the file.
                        // An empty server list still overwrites the file with [] while the
                        // in-memory list stays as it was.
                        String json = gson.toJson(purchaseBooks);
                        parsePurchaseBooks(json);
                        saveFile(sContext, json);
                        if (record != null) {
                            record.onPurchaseRecordSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A server-reported error ends the call with neither a retry nor a
                        // callback.
                        if (e instanceof ServerException) return;
                        // Post-decrement: starting from 2, the first and second failures retry and
                        // the third sees 0 and reports failure, three requests in total.
                        if (mReloadTime-- > 0) {
                            // Passing reload false keeps the running count instead of resetting
                            // it.
                            updateDownLoadLogs(deviceID, uid, false, record);
                            return;
                        }
                        if (record != null)
                            record.onPurchaseRecordFailed();
                    }
                });
    }

    public void updateDownLoadLogs(Context context) {
        // Uses the logged-in user's ID and that user's device id, and resets the retry count.
        int loginUserID = MXRDBManager.getInstance(context).getLoginUserID();
        String deviceId = DBUserManager.getInstance().getDeviceId(context, String.valueOf(loginUserID));
        updateDownLoadLogs(deviceId, loginUserID + "", true, null);
    }

    /**
     * Key names used in each purchase.json record.
     */
    private class UserProperty {
        public static final String BOOK_GUID = "bookGUID";
        public static final String BOOK_NAME = "bookName";
        public static final String BOOK_ICON_URL = "bookCoverURL";
        public static final String BOOK_DESC = "bookDESC";
        public static final String PUBLISHER_NAME = "publisherName";
        public static final String BOOK_SIZE = "bookSize";
        public static final String FILELIST_URL = "bookFilelistURL";
        public static final String BOOK_UNLOCK_TYPE = "bookUnlockType";
        public static final String SURPLUS_UNLOCK_TIMES = "surplusUnlockTimes";
    }

    /**
     * Called from an IO thread after a server update. Neither method runs when the error is a
     * ServerException.
     */
    public interface PurchaseRecord {
        void onPurchaseRecordSuccess();

        void onPurchaseRecordFailed();
    }
}
