/*
 * Handles the server side of a scan. Each request method queues one Volley request through
 * VolleyManager, runs the response's Body field through Cryption.decryption, parses the JSON and
 * mostly reports back through mContext. mContext doubles as the listener: it gets a callback only
 * when it implements ScanCallBack, ActivateCallBack or ChannelCallBack, or is a ScanActivity or
 * UniformDeblockingActivity. When a response lists several books, a background thread resets
 * mBooks and asks BookDetailUtils for each book's details with this object as listener;
 * onDetailSuccess appends each result to mBooks, and the thread then posts the final callback to
 * the UI thread. scanCustom can chain into activateBook when the scanned content carries an
 * activation code. mBook and mBooks persist across requests, so a later callback can see values
 * left by an earlier one.
 */
package com.syviria.oldapp.dreambook.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syviria.dreammoments.model.OttoEvent;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.activity.UniformDeblockingActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookCollection;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描工具类
 *
 */
public class ScanUtil implements BookDetailUtils.BookDetail {

    /**
     * Books gathered by onDetailSuccess during the last multi-book fetch; written from background
     * threads and read in UI-thread callbacks, and null until one of the fetch paths first creates
     * it.
     */
    private List<Book> mBooks;
    /**
     * Last book built by a preview request; it is also passed unchanged as the first argument of
     * several result callbacks.
     */
    private Book mBook;
    /**
     * Used both as the Android Context for toasts, resources and databases and as the target of
     * every callback, selected by instanceof checks.
     */
    private Context mContext;
    /**
     * Sent as channelCode in channelBinding's request body.
     */
    private String mChannelCode;
    /**
     * Activation code read from the last scanCustom response, then handed to activateBook.
     */
    private String activationCode;
    /**
     * Publisher id from the last scanCustom response; used for the launch icon download and stored
     * through ARUtil.
     */
    private String mPublishID;
    /**
     * Template id from the last scanCustom response. It defaults to 0 when the field is absent,
     * and 0, 1 and 2 suppress the OttoEvent broadcast.
     */
    private int mTempId = 0;
    /**
     * Usage counters read from a successful activateStateCheck response and forwarded to
     * onGetCodeTimes; optInt yields 0 when a field is missing.
     */
    private int mCodeUsedTimes;
    private int mCodeLastTimes;

    /**
     * Server error codes compared with the response header's error code; activateBook checks the
     * first two, and activateStateCheck checks all three.
     */
    private static final int ACTIVATION_CODE_EXCEED = 201008;
    private static final int BOOK_NOT_MATCH = 201007;
    private static final int BAD_ACTIVATION_CODE = 201009;

    /**
     * Implemented by the scanning screen. In this file onLoading is always called as (false, true)
     * to end a loading state after a failure or an empty result.
     */
    public interface ScanCallBack {
        void onLoading(boolean isSuccess, boolean isFinish);
        void onShowRsltView(Book book, List<Book> books);
        void onLogin();
    }

    /**
     * Implemented by screens that activate books; each failure kind and the code's usage counts
     * come back through their own method.
     */
    public interface ActivateCallBack {
        void onActivateAndDownload(Book book, List<Book> books);
        void onActivateFailed();
        void onCodeExceed(List<Book> books);
        void onBookNotMatch();
        void onGetCodeTimes(int usedTimes,int lastTimes);
    }

    /**
     * Receives the coin count returned by channelBinding.
     */
    public interface ChannelCallBack{
        void onGoExchangeCoupons(int coins);
    }

    /**
     * The context is not stored weakly, so the caller decides how long it stays reachable;
     * setContext can swap it, for example to redirect callbacks to another screen.
     */
    public ScanUtil(Context context) {
        this.mContext = context;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 通过guid获取自定义书的预览信息
     */
    public void getPreviewDiyBookByGuid(String guid) {
        // The guid is appended directly to the QR endpoint path. A success builds mBook and hands
        // it to onShowRsltView together with whatever mBooks currently holds, which may be null.
        MxrRequest previewDiyBookRequest = new MxrRequest(Request.Method.GET, URLS.GET_DIYBOOK_BY_QR + guid, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A server-side error produces a toast and no callback, so the caller's UI is not
                // told to stop loading here.
                if (ResponseHelper.isErrorResponse(response)) {
                    MethodUtil.getInstance().showOverallToast(mContext, R.string.server_request_failed);
                    return;
                }
                // Body comes back encoded, and only its decrypted text is parsed as JSON.
                String body = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject jsonObjectBody = new JSONObject(body);
                    mBook = new Book();
                    mBook.setGUID(jsonObjectBody.optString("bookGUID"));
                    mBook.setCoverImagePath(jsonObjectBody.optString("bookCoverURL"));
                    mBook.setBookName(jsonObjectBody.optString("bookName"));
                    mBook.setBookSize(jsonObjectBody.optLong("bookSize"));
                    mBook.setFileListURL(jsonObjectBody.optString("bookFileList"));
                    // Books previewed this way are always marked as not serial-locked.
                    mBook.setSerialLock(false);
                    mBook.setCreateDate(jsonObjectBody.optString("bookCreateTime"));
                    mBook.setBookType(jsonObjectBody.optString("bookType"));
                    if (mContext != null && mContext instanceof ScanCallBack) {
                        ((ScanCallBack) mContext).onShowRsltView(mBook, mBooks);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, so no callback fires and mBook keeps the
                    // new, partly filled Book.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                // Timeouts and lost connections go to MxrRequest's shared handler; every other
                // Volley error shows the generic failure toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    MxrRequest.timeOutError(mContext, error);
                } else {
                    MethodUtil.getInstance().showOverallToast(mContext, R.string.server_request_failed);
                }

            }
        });
        VolleyManager.getInstance().addRequest(previewDiyBookRequest);
    }

    /**
     * 通过guid获取自定义书的预览信息
     */
    public Book getPreviewDiyBookByGuidBook(String guid) {
        // Blocking variant: the calling thread waits on syncObject until either listener calls
        // notifyAll, then returns mBook. It must not run on the thread that delivers Volley
        // responses, or the listeners could never run to wake it.
        final Object syncObject = new Object();

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On a server error the waiter is woken without touching mBook, so the caller gets
                // the Book from an earlier request, or null if none was ever built.
                if (ResponseHelper.isErrorResponse(response)) {
                    synchronized (syncObject) {
                        syncObject.notifyAll();
                    }
                    return;
                }
                String body = Cryption.decryption(response.optString("Body"));
                try {
                    // mBook is replaced before parsing, so a JSON failure returns an empty Book
                    // rather than an older one.
                    mBook = new Book();
                    JSONObject jsonObjectBody = new JSONObject(body);
                    mBook.setGUID(jsonObjectBody.optString("bookGUID"));
                    mBook.setCoverImagePath(jsonObjectBody.optString("bookCoverURL"));
                    mBook.setBookName(jsonObjectBody.optString("bookName"));
                    mBook.setBookSize(jsonObjectBody.optLong("bookSize"));
                    mBook.setFileListURL(jsonObjectBody.optString("bookFileList"));
                    mBook.setSerialLock(false);
                    mBook.setCreateDate(jsonObjectBody.optString("bookCreateTime"));
                    mBook.setBookType(jsonObjectBody.optString("bookType"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Notifies only after all fields are set, so the woken caller sees a complete
                // Book.
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures also wake the waiter, returning the previous mBook.
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
            }
        };
        MxrRequest previewDiyBookRequest = new MxrRequest(Request.Method.GET, URLS.GET_DIYBOOK_BY_QR + guid, null, listener, errorListener);
        // Queuing the request while holding the lock matters: a listener needs the same lock to
        // notify, so it cannot call notifyAll before wait() has released the lock, and the wakeup
        // cannot be lost.
        synchronized (syncObject) {
            VolleyManager.getInstance().addRequest(previewDiyBookRequest);
            try {
                syncObject.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag so callers can still see the interruption; the
                // method then returns mBook as it is at that moment.
                Thread.currentThread().interrupt();
            }
        }
        return mBook;
    }

    /**
     * 扫码获取定制内容
     */
    public void scanCustom(final String customization, final boolean mIsExternalUnlock) {
        // The customization id goes in as the cid query parameter. The flow is: fetch the content,
        // then either start activation or load every listed book, and finally apply the publisher
        // id and template id.
        MxrRequest customRequest = new MxrRequest(Request.Method.GET, URLS.CUSTOMIZATION + "?cid=" + customization, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    MethodUtil.getInstance().showOverallToast(mContext, R.string.server_request_failed);
                    if (mContext != null && mContext instanceof ScanCallBack) {
                        ((ScanCallBack) mContext).onLoading(false, true);
                    }
                    return;
                }
                String body = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject jsonObjectBody = new JSONObject(body);
                    // customizationContent is itself a JSON string nested inside the decrypted
                    // body, so it is parsed a second time below.
                    String customizationContent = jsonObjectBody.optString("customizationContent");
                    if (TextUtils.isEmpty(customizationContent)) {
                        // An empty content string ends the flow here, skipping the publisher id
                        // and template id steps further down.
                        if (mContext != null)
                            ((ScanCallBack) mContext).onLoading(false, true);
                        return;
                    }
                    JSONObject customizationBody = new JSONObject(customizationContent);
                    String downloadBooklist = customizationBody.optString("downloadBookList");
                    String publishIcon = customizationBody.optString("publishIcon");
                    activationCode = customizationBody.optString("activationCode");
                    mPublishID = customizationBody.optString("publishID");
                    mTempId = customizationBody.optInt("tempId",0);
                    if (!TextUtils.isEmpty(publishIcon)) {
                        String launchIconPath = "";
                        try {
                            // publishIcon arrives URL-encoded; if decoding fails, the download is
                            // still attempted with an empty path.
                            launchIconPath = URLDecoder.decode(publishIcon, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MethodUtil.getInstance().downloadLaunchIcon(mContext, launchIconPath, mPublishID);
                    }
                    // split always returns at least one element: "" gives [""], and "g1,g2" gives
                    // ["g1","g2"]. That is why booksGuid[0] below cannot go out of range.
                    final String[] booksGuid = downloadBooklist.split(",");

                    // Activation is attempted only when a code is present and the first listed
                    // book is not yet recorded as activated locally; activateBook then receives an
                    // empty book guid.
                    if (!TextUtils.isEmpty(activationCode) && !DBActivationManager.getInstance().isBookActivated(mContext,booksGuid[0])) {
                        activateBook("", activationCode);
                    } else {
                        // An empty book list shows the result view at once with the mBook and
                        // mBooks left from earlier calls.
                        if (downloadBooklist == null || downloadBooklist.length() <= 0) {
                            if (mContext != null && mContext instanceof ScanCallBack) {
                                ((ScanCallBack) mContext).onShowRsltView(mBook, mBooks);
                            }
                        } else {
                            // Fetching details for several books runs off the UI thread, and the
                            // results are posted back with runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reuses the existing list when there is one, so references to
                                    // it held elsewhere see it emptied and refilled.
                                    if (mBooks != null) {
                                        if (mBooks.size() > 0) {
                                            mBooks.clear();
                                        }
                                    } else {
                                        mBooks = new ArrayList<Book>();
                                    }

                                    for (String bookGUID : booksGuid) {
                                        // mBooks is read right after this loop, so a book counts
                                        // only if onDetailSuccess has already added it by then.
                                        BookDetailUtils.getBookDetail(bookGUID, ScanUtil.this, true);
                                    }

                                    if (mBooks != null && mBooks.size() > 0) {
                                        // Each fetched book is unlocked and recorded as a
                                        // collection entry with source type 1. Its source key is
                                        // the decrypted customization id, and the device id is
                                        // looked up for the logged-in user.
                                        String loginUserID = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
                                        String deviceId = DBUserManager.getInstance().getDeviceId(mContext, loginUserID);
                                        for (Book book : mBooks) {
                                            book.setSerialLock(false);
                                            BookCollection bookCollection = new BookCollection();
                                            bookCollection.setBookGuid(book.getGUID());
                                            bookCollection.setSourceType(1);
                                            bookCollection.setSourceKey(Cryption.decryption(customization));
                                            bookCollection.setDeviceId(deviceId);
                                            DataCollection.getInstance().addBookCollectionCache(bookCollection);
                                        }
                                    }

                                    // Internal unlocks hand the books to the ScanActivity that
                                    // owns the context; external unlocks go to onShowRsltView.
                                    // Both cast mContext to Activity.
                                    if (mContext != null && mContext instanceof ScanCallBack) {
                                        if (!mIsExternalUnlock) {
                                            try {
                                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ((ScanActivity) mContext).insideUnlockByScan(mBooks);
                                                    }
                                                });
                                            } catch (Exception e) {
                                            }
                                        } else {
                                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((ScanCallBack) mContext).onShowRsltView(mBook, mBooks);
                                                }
                                            });
                                        }
                                    }
                                }
                            }).start();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after both the activation branch and the download branch, including when
                // JSON parsing failed partway, using whatever mPublishID and mTempId hold at that
                // point.
                if (!TextUtils.isEmpty(mPublishID)) {
                    ARUtil.getInstance().setPublishID(mContext, mPublishID);
                }

                // Only ids other than 0, 1 and 2 are stored and broadcast. For example, tempId 5
                // posts an OttoEvent, while tempId 2, or a missing field (which gives 0), does
                // nothing.
                if (mTempId != 0 && mTempId != 1 && mTempId != 2) {
                    OttoEvent ottoEvent = new OttoEvent();
                    ottoEvent.setTempId(mTempId);
                    ARUtil.getInstance().setTempId(mContext, mTempId);
                    OttoBus.getInstance().post(ottoEvent);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure path here also ends the scan screen's loading state.
                MXRDebug.print("error");
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    MxrRequest.timeOutError(mContext, error);
                } else {
                    MethodUtil.getInstance().showOverallToast(mContext, R.string.server_request_failed);
                }
                if (mContext != null && mContext instanceof ScanCallBack) {
                    ((ScanCallBack) mContext).onLoading(false, true);
                }

            }
        });
        VolleyManager.getInstance().addRequest(customRequest);
    }

    /**
     * 扫码激活书籍
     */
    public void activateBook(final String bookGUID, final String activationCode) {
        // Defaults to downloading the unlocked books after activation succeeds.
        activateBook(bookGUID, activationCode, true);
    }
    /**
     * 扫码激活书籍
     */
    public void activateBook(final String bookGUID, final String activationCode,final boolean download) {
        // POSTs the device id, book guid and code. The body is built lazily in getBody below when
        // the request is sent.
        MxrRequest activateRequest = new MxrRequest(Request.Method.POST, URLS.ACTIVATE_BOOK, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("onResponse", "onResponse: " + response);
                if (ResponseHelper.isErrorResponse(response)) {
                    // Only a UniformDeblockingActivity gets error-specific handling: code exceeded
                    // (with an empty list), book mismatch, or the server's own message. Other
                    // contexts get a generic toast and the loading-end signal.
                    if (mContext != null && mContext instanceof UniformDeblockingActivity) {
                        ResponseHeader headerError = ResponseHelper.getResponseHeader(response);
                        // With no readable header the method returns silently, without a toast or
                        // callback.
                        if (headerError == null)
                            return;
                        if (headerError.getErrCode() == ACTIVATION_CODE_EXCEED) {
                            if (mContext != null && mContext instanceof ActivateCallBack) {
                                ((ActivateCallBack) mContext).onCodeExceed(new ArrayList<Book>());
                            }
                        } else if (headerError.getErrCode() == BOOK_NOT_MATCH) {
                            if (mContext != null && mContext instanceof ActivateCallBack) {
                                ((ActivateCallBack) mContext).onBookNotMatch();
                            }
                        } else {
                            String errMsg = headerError.getErrMsg();
                            if (TextUtils.isEmpty(errMsg)) {
                                // Falls back to the generic failure text when the server sent no
                                // message.
                                errMsg = mContext.getString(R.string.server_request_failed);
                            }
                            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        MethodUtil.getInstance().showOverallToast(mContext, R.string.server_request_failed);
                        if (mContext != null && mContext instanceof ScanCallBack) {
                            ((ScanCallBack) mContext).onLoading(false, true);
                        }
                    }
                    return;
                }
                // On success, only a UniformDeblockingActivity has its unlocked-book list parsed.
                if (mContext != null && mContext instanceof UniformDeblockingActivity) {
                    final List<Book> unLockBooks = new ArrayList<Book>();
                    String body = Cryption.decryption(response.optString("Body"));
                    try {
                        JSONObject jsonObjectBody = new JSONObject(body);
                        JSONArray unlockBooksListJsonArray = jsonObjectBody.optJSONArray("unlockBooksList");
                        if (unlockBooksListJsonArray != null) {
                            for (int i = 0; i < unlockBooksListJsonArray.length(); i++) {
                                Book book = new Book();
                                // A null entry still adds a Book, with no name or guid, so the
                                // list length always matches the array length.
                                JSONObject unLockBookJSONObject = (JSONObject) unlockBooksListJsonArray.opt(i);
                                if (unLockBookJSONObject != null) {
                                    book.setBookName(unLockBookJSONObject.optString("bookName"));
                                    book.setGUID(unLockBookJSONObject.optString("bookGuid"));
                                }
                                unLockBooks.add(book);
                            }
                        }

                        // Details are fetched only when books were unlocked and download was
                        // requested; otherwise the unlocking screen gets no success callback.
                        if (!unLockBooks.isEmpty()&&download) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // A fresh list is created for every activation, unlike
                                    // scanCustom, which clears the existing one.
                                    mBooks = new ArrayList<Book>();
                                    for (Book book : unLockBooks) {
                                        BookDetailUtils.getBookDetail(book.getGUID(), ScanUtil.this, true);
                                    }

                                    if (mContext != null && mContext instanceof ActivateCallBack) {
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((ActivateCallBack) mContext).onActivateAndDownload(mBook, mBooks);
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other contexts get onActivateAndDownload immediately with the current mBook
                    // and mBooks, without parsing the response.
                    if (mContext != null && mContext instanceof ActivateCallBack && download) {
                        ((ActivateCallBack) mContext).onActivateAndDownload(mBook, mBooks);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    // A timeout or no-connection error does not call onActivateFailed; only other
                    // errors do.
                    MxrRequest.timeOutError(mContext, error);
                } else {
                    if (mContext != null && mContext instanceof ActivateCallBack) {
                        ((ActivateCallBack) mContext).onActivateFailed();
                    }
                    MethodUtil.getInstance().showOverallToast(mContext, R.string.server_request_failed);
                }
                if (mContext != null && mContext instanceof ScanCallBack) {
                    ((ScanCallBack) mContext).onLoading(false, true);
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                // The device id is looked up for the logged-in user when the body is built, and
                // the map then goes to encryptionBody to form the bytes sent.
                Map<String, Object> params = new HashMap<String, Object>();
                String loginUserID = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
                String deviceId = DBUserManager.getInstance().getDeviceId(mContext, loginUserID);
                params.put("deviceId", deviceId);
                params.put("bookGuid", bookGUID);
                params.put("code", activationCode);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(activateRequest);
    }

    /**
     * 检测激活码状态
     */
    public void activateStateCheck(final String bookGUID, String code) {
        // Builds <ACTIVATE_STATUS_CHECK>/<code>/status and adds ?bgid=<guid> when a book guid is
        // given. For example, code "A1" with guid "g" becomes .../A1/status?bgid=g.
        String url = TextUtils.isEmpty(bookGUID) ? URLS.ACTIVATE_STATUS_CHECK + "/" + code + "/status" : URLS.ACTIVATE_STATUS_CHECK + "/" + code + "/status" + "?bgid=" + bookGUID;
        MxrRequest activateRequest = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Error responses are checked even on this read-only status call because the
                // server reports code states through error codes.
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader headerError = ResponseHelper.getResponseHeader(response);
                    // When the code's limit is exceeded, the body still lists the books it already
                    // unlocked, and those are passed to onCodeExceed.
                    if (headerError.getErrCode() == ACTIVATION_CODE_EXCEED) {
                        final List<Book> unLockBooks = new ArrayList<Book>();
                        String body = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject jsonObjectBody = new JSONObject(body);
                            JSONArray unlockBooksListJsonArray = jsonObjectBody.optJSONArray("unlockBooksList");
                            if (unlockBooksListJsonArray != null) {
                                for (int i = 0; i < unlockBooksListJsonArray.length(); i++) {
                                    Book book = new Book();
                                    JSONObject unLockBookJSONObject = (JSONObject) unlockBooksListJsonArray.opt(i);
                                    if (unLockBookJSONObject != null) {
                                        book.setBookName(unLockBookJSONObject.optString("bookName"));
                                        book.setGUID(unLockBookJSONObject.optString("bookGuid"));
                                    }
                                    unLockBooks.add(book);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mContext != null && mContext instanceof ActivateCallBack) {
                            ((ActivateCallBack) mContext).onCodeExceed(unLockBooks);
                        }
                    } else if (headerError.getErrCode() == BOOK_NOT_MATCH) {
                        if (mContext != null && mContext instanceof ActivateCallBack) {
                            ((ActivateCallBack) mContext).onBookNotMatch();
                        }
                    } else if (headerError.getErrCode() == BAD_ACTIVATION_CODE) {
                        if (mContext != null && mContext instanceof ActivateCallBack) {
                            ((ActivateCallBack) mContext).onActivateFailed();
                        }
                        // Shows the invalid-key text, which is separate from the generic failure
                        // toast used by the other branches.
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.key_invalid),Toast.LENGTH_SHORT).show();
                    } else {
                        if (mContext != null && mContext instanceof ActivateCallBack) {
                            ((ActivateCallBack) mContext).onActivateFailed();
                        }
                        MethodUtil.getInstance().showOverallToast(mContext, R.string.server_request_failed);
                    }
                    // Every error branch, including the exceeded and mismatch cases, finishes by
                    // ending the loading state.
                    if (mContext != null && mContext instanceof ScanCallBack) {
                        ((ScanCallBack) mContext).onLoading(false, true);
                    }
                    return;
                }
                final List<Book> unLockBooks = new ArrayList<Book>();
                String body = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject jsonObjectBody = new JSONObject(body);
                    JSONArray unlockBooksListJsonArray = jsonObjectBody.optJSONArray("unlockBooksList");
                    if (unlockBooksListJsonArray != null) {
                        for (int i = 0; i < unlockBooksListJsonArray.length(); i++) {
                            Book book = new Book();
                            JSONObject unLockBookJSONObject = (JSONObject) unlockBooksListJsonArray.opt(i);
                            if (unLockBookJSONObject != null) {
                                book.setBookName(unLockBookJSONObject.optString("bookName"));
                                book.setGUID(unLockBookJSONObject.optString("bookGuid"));
                            }
                            unLockBooks.add(book);
                        }
                    }
                    // Forwards both counters before any book details are fetched, so the screen
                    // can show them at once.
                    mCodeUsedTimes = jsonObjectBody.optInt("usedTimes");
                    mCodeLastTimes = jsonObjectBody.optInt("lastTimes");
                    if(mContext != null && mContext instanceof ActivateCallBack){
                        ((ActivateCallBack) mContext).onGetCodeTimes(mCodeUsedTimes,mCodeLastTimes);
                    }

                    // With unlocked books, their details are fetched in the background and shown
                    // through onShowRsltView. An empty list only ends loading.
                    if (!unLockBooks.isEmpty()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mBooks = new ArrayList<Book>();
                                for (Book book : unLockBooks) {
                                    BookDetailUtils.getBookDetail(book.getGUID(), ScanUtil.this, true);
                                }

                                if (mContext != null && mContext instanceof ScanCallBack) {
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((ScanCallBack) mContext).onShowRsltView(mBook, mBooks);
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        if (mContext != null && mContext instanceof ScanCallBack) {
                            ((ScanCallBack) mContext).onLoading(false, true);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    MxrRequest.timeOutError(mContext, error);
                } else {
                    if (mContext != null && mContext instanceof ActivateCallBack) {
                        ((ActivateCallBack) mContext).onActivateFailed();
                    }
                    MethodUtil.getInstance().showOverallToast(mContext, R.string.server_request_failed);
                }
                // The loading state always ends, whichever error branch ran.
                if (mContext != null && mContext instanceof ScanCallBack) {
                    ((ScanCallBack) mContext).onLoading(false, true);
                }
            }
        });
        VolleyManager.getInstance().addRequest(activateRequest);
    }

    /**
     * 渠道流量券相关
     */
    public void channelBinding() {
        // Records the button press before the request is sent, so it is counted even if the
        // request fails.
        DataStatistics.getInstance(mContext).pressScanChannelButton();

        MxrRequest channelRequest = new MxrRequest(Request.Method.POST, URLS.CHANNEL_BINDING, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    MethodUtil.getInstance().showOverallToast(mContext, R.string.server_request_failed);
                    if (mContext != null && mContext instanceof ScanCallBack) {
                        ((ScanCallBack) mContext).onLoading(false, true);
                    }
                    return;
                }

                String body = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject jsonObjectBody = new JSONObject(body);
                    // coinNum becomes 0 when it is absent, and that value is still passed on to
                    // onGoExchangeCoupons.
                    int coins = jsonObjectBody.optInt("coinNum");
                    if (mContext != null && mContext instanceof ChannelCallBack) {
                        ((ChannelCallBack) mContext).onGoExchangeCoupons(coins);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                // Every Volley error, not only timeouts, goes to the shared handler, and onLoading
                // is not called.
                MxrRequest.timeOutError(mContext, error);
            }
        }) {
            @Override
            public byte[] getBody() {
                // Sends the logged-in user id, the device id for that user, and the current
                // mChannelCode.
                Map<String, Object> params = new HashMap<String, Object>();
                String loginUserID = String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID());
                params.put("userID", loginUserID);
                params.put("deviceID", DBUserManager.getInstance().getDeviceId(mContext, loginUserID));
                params.put("channelCode", mChannelCode);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(channelRequest);
    }

    /**
     * Called by BookDetailUtils for each requested guid. Every caller in this file creates mBooks
     * before starting the fetches, which the add below depends on. A null book is skipped, and
     * books free by scan get unlock type 0 before being added.
     */
    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            if (book.isFreeByScan()) {
                book.setUnlockType(0);
            }
            mBooks.add(book);
        }
    }

    /**
     * A failed detail lookup shows an error but does not stop the loop that started it, so the
     * final list simply lacks that book. A null error falls through to the generic toast.
     */
    @Override
    public void onDetailFailed(VolleyError error) {
        MXRDebug.print("error");
        if (error != null && (error instanceof TimeoutError || error instanceof NoConnectionError)) {
            MxrRequest.timeOutError(mContext, error);
        } else {
            MethodUtil.getInstance().showOverallToast(mContext, R.string.server_request_failed);
        }
    }
}
