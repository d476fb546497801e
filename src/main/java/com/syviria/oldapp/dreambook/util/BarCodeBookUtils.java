/*
 * Fetches book and resource details from the server by barcode or book GUID, decrypts the response
 * body and maps it into ResBookInfo, ResFile or Book objects. Each blocking method makes a lock
 * object local to that call, queues an MxrRequest through VolleyManager while holding the lock,
 * and waits until the success or error listener fills an instance field and calls notifyAll; it
 * then returns that field. The Async variants queue the same request without waiting and pass the
 * result to the PreviewBookInterface set through setPreviewBookInterface. Results travel through
 * instance fields, so overlapping calls on one instance write the same field. Some paths also save
 * the decrypted book JSON through BookSaveFileUtil and store an activation record with state 0.
 */
package com.syviria.oldapp.dreambook.util;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookActivation;
import com.syviria.oldapp.dreambook.model.LoadObject;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.xhy.uitls.BookSaveFileUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarCodeBookUtils {
    /**
     * Filled only by getBookFromBarcode. It is reset to null at the start of each call and
     * replaced by a new list only after the body parses as a JSON array.
     */
    private List<Book> mBooks;
    /**
     * Shared by getBookDownloadBefore and getBookDownloadBeforeAsync. Only the blocking method
     * resets it to null, so the Async callback can see a book left by an earlier call.
     */
    private ResBookInfo mAuditBook;
    /**
     * The one listener for both Async methods. It is read when the callback runs, not when the
     * request is queued. While it is null, Async results are dropped.
     */
    private PreviewBookInterface previewBookInterface;
    /**
     * Result slot for getDiyBookDownloadBefore, reset to null at the start of each call.
     */
    private ResBookInfo mAuditDiyBook;
    /**
     * Unlike the other slots, getNewPreviewInfo creates this before sending the request, so it is
     * null afterwards only when the error listener clears it.
     */
    private ResFile mResFile;
    /**
     * Shared by getPreviewBookFromPlanarBarcode and its Async form. Only the blocking form resets
     * it before sending.
     */
    private ResBookInfo mPreviewBook;

    /**
     * Blocks the caller until the preview lookup for planarBarcode completes. It returns the
     * parsed book, or null on an error header, a transport error, or a body that is not a JSON
     * object. The Volley callbacks must run on a thread other than the caller's, otherwise the
     * wait below never returns.
     */
    public ResBookInfo getPreviewBookFromPlanarBarcode(String planarBarcode) {
        // Reset first, so a failed request returns null rather than the book from a previous call.
        mPreviewBook = null;
        // Each call has its own lock, so a notifyAll wakes only the caller that queued this
        // request.
        final Object syncObject = new Object();
        Listener<JSONObject> listener = new Listener<JSONObject>() {
            // Both the error-header return and the JSONException path reach a notifyAll on the
            // lock, so a received response releases the waiting caller whether or not it could be
            // parsed.
            @Override
            public void onResponse(JSONObject result) {
                if (ResponseHelper.isErrorResponse(result)) {
                    Log.e("onResponse5: ", ResponseHelper.getResponseHeader(result).getErrMsg());
                    synchronized (syncObject) {
                        syncObject.notifyAll();
                    }
                    return;
                }
                // The payload sits encrypted in the Body field. Cryption.decryption turns it into
                // the JSON text that is parsed next.
                String mJSONString = result.optString("Body");
                mJSONString = Cryption.decryption(mJSONString);
                try {
                    JSONObject mJSONObject = new JSONObject(mJSONString);
                    // Fallback creation time. The unpadded pattern writes nine hours, five minutes
                    // and three seconds as 9:5:3 after the date.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.CHINA);
                    String nowTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                    mPreviewBook = new ResBookInfo();
                    mPreviewBook.setBookGuid(JSONObjectHelper.optString(mJSONObject, "bookGuid"));
                    mPreviewBook.setBarCode(JSONObjectHelper.optString(mJSONObject, "barCode"));
                    mPreviewBook.setBookName(JSONObjectHelper.optString(mJSONObject, "bookName"));
                    // The server's createDate is used when present; the current time is used only
                    // when the key is missing.
                    mPreviewBook.setCreateTime(mJSONObject.optString("createDate", nowTime));
                    mPreviewBook.setBookIconUrl(JSONObjectHelper.optString(mJSONObject, "bookIconUrl"));
                    mPreviewBook.setTotalSize(mJSONObject.optLong("totalSize", 0));
                    mPreviewBook.setBookType(JSONObjectHelper.optString(mJSONObject, "bookType"));
                    mPreviewBook.setPublishID(JSONObjectHelper.optString(mJSONObject, "publisher"));
                    mPreviewBook.setBookTagList(JSONObjectHelper.optString(mJSONObject, "bookTagList"));
                    mPreviewBook.setBookListID(JSONObjectHelper.optString(mJSONObject, "bookListID"));
                    mPreviewBook.setPreviewBook(true);
                    // Saves the whole decrypted JSON before the file list is parsed. A
                    // JSONException in the loop below still leaves this file written but skips the
                    // activation record.
                    BookSaveFileUtil.saveBookForJson(mJSONString);
                    // A missing or non-numeric bookReadType gives 0.
                    mPreviewBook.setBookReadType(mJSONObject.optInt("bookReadType", 0));

                    String fileUrl = JSONObjectHelper.optString(mJSONObject, "MarkersURL");
                    if (!TextUtils.isEmpty(fileUrl)) {
                        // Keeps everything up to and including the last slash, so a/b/markers.dat
                        // gives a/b/. A value with no slash gives lastIndexOf -1, substring(0, 0)
                        // and an empty file URL.
                        String mFileUrl = fileUrl.substring(0, fileUrl.lastIndexOf("/") + 1);
                        mPreviewBook.setFileUrl(mFileUrl);
                    }
                    ArrayList<ResFile> mResFileList = new ArrayList<>();
                    JSONArray mJSONArray = mJSONObject.optJSONArray("fileList");
                    // A missing or empty fileList leaves the book with an empty list rather than
                    // null.
                    if (mJSONArray != null && mJSONArray.length() > 0) {
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            // getJSONObject throws on a non-object entry. That aborts the rest of
                            // the parse and jumps to the catch below.
                            JSONObject mob = mJSONArray.getJSONObject(i);
                            String name = mob.optString("fileName");
                            // Entries without a file name are skipped, so the list can be shorter
                            // than the JSON array.
                            if (TextUtils.isEmpty(name))
                                continue;

                            String md5 = mob.optString("fileMD5");
                            long fileSize = mob.optLong("fileSize");
                            // fileState defaults to 0 explicitly. fileType and fileSize also fall
                            // back to 0 when missing, through the opt methods' own defaults.
                            int fileState = mob.optInt("fileState", 0);
                            int fileType = mob.optInt("fileType");

                            ResFile resFile = new ResFile();
                            resFile.setFileName(name);
                            // The URL field receives the bare file name, the same value as the
                            // name.
                            resFile.setUrl(name);
                            resFile.setMd5(md5);
                            resFile.setSize(fileSize);
                            resFile.setFileType(fileType);
                            resFile.setFileState(fileState);
                            mResFileList.add(resFile);
                        }
                    }
                    mPreviewBook.setResFileList(mResFileList);

                    // Stores an activation record for this book GUID with state 0. It is written
                    // only after the whole file list parsed without an exception.
                    BookActivation bookActivation = new BookActivation();
                    bookActivation.setBookGUID(mPreviewBook.getBookGuid());
                    bookActivation.setActivatState(0);
                    DBActivationManager.getInstance().saveBookActivation(MainApplication.INSTANCE, bookActivation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Wakes the caller after a full parse or a caught JSONException. In the second
                // case the caller gets whatever mPreviewBook held when parsing stopped.
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
            }

        };
        // A transport failure wakes the caller without touching mPreviewBook, so the blocking
        // method returns the null set at its start.
        ErrorListener mErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
            }
        };
        // The barcode is appended directly to the endpoint path.
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.GET_PREVIEW_BOOK_FROM_PLANAR_BARCODE + planarBarcode, null, listener, mErrorListener);

        // Block until one of the callbacks signals completion
        synchronized (syncObject) {
            // The request is queued while this thread holds the lock. A callback arriving early
            // blocks at its own synchronized block until wait releases the lock, so its notifyAll
            // cannot fire before the caller waits.
            VolleyManager.getInstance().addRequest(mxrRequest);
            try {
                syncObject.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that InterruptedException cleared. The method then
                // returns whatever mPreviewBook holds at that moment.
                Thread.currentThread().interrupt();
            }
        }
        return mPreviewBook;
    }

    /**
     * Sends the same preview request and returns at once. The registered PreviewBookInterface
     * later receives the parsed book, or null on a transport error. mPreviewBook is not reset
     * here, so it keeps its previous value until a response overwrites it.
     */
    public void getPreviewBookFromPlanarBarcodeAsync(String planarBarcode) {
        // No thread ever waits on this lock, so the notifyAll calls in these listeners wake
        // nobody.
        final Object syncObject = new Object();
        Listener<JSONObject> listener = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                // On an error header the method returns without calling previewBookInterface, so
                // the listener hears nothing in that case.
                if (ResponseHelper.isErrorResponse(result)) {
                    Log.e("onResponse6: ", ResponseHelper.getResponseHeader(result).getErrMsg());
                    synchronized (syncObject) {
                        syncObject.notifyAll();
                    }
                    return;
                }
                String mJSONString = result.optString("Body");
                mJSONString = Cryption.decryption(mJSONString);
                try {
                    JSONObject mJSONObject = new JSONObject(mJSONString);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.CHINA);
                    String nowTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                    mPreviewBook = new ResBookInfo();
                    mPreviewBook.setBookGuid(JSONObjectHelper.optString(mJSONObject, "bookGuid"));
                    mPreviewBook.setBarCode(JSONObjectHelper.optString(mJSONObject, "barCode"));
                    mPreviewBook.setBookName(JSONObjectHelper.optString(mJSONObject, "bookName"));
                    mPreviewBook.setCreateTime(mJSONObject.optString("createDate", nowTime));
                    mPreviewBook.setBookIconUrl(JSONObjectHelper.optString(mJSONObject, "bookIconUrl"));
                    mPreviewBook.setTotalSize(mJSONObject.optLong("totalSize", 0));
                    mPreviewBook.setBookType(JSONObjectHelper.optString(mJSONObject, "bookType"));
                    mPreviewBook.setPublishID(JSONObjectHelper.optString(mJSONObject, "publisher"));
                    mPreviewBook.setBookTagList(JSONObjectHelper.optString(mJSONObject, "bookTagList"));
                    mPreviewBook.setBookListID(JSONObjectHelper.optString(mJSONObject, "bookListID"));
                    mPreviewBook.setPreviewBook(true);
                    // Same persistence as the blocking form: the raw JSON is saved before the file
                    // list, and the activation record is written after it.
                    BookSaveFileUtil.saveBookForJson(mJSONString);
                    mPreviewBook.setBookReadType(mJSONObject.optInt("bookReadType", 0));

                    String fileUrl = JSONObjectHelper.optString(mJSONObject, "MarkersURL");
                    if (!TextUtils.isEmpty(fileUrl)) {
                        String mFileUrl = fileUrl.substring(0, fileUrl.lastIndexOf("/") + 1);
                        mPreviewBook.setFileUrl(mFileUrl);
                    }
                    ArrayList<ResFile> mResFileList = new ArrayList<>();
                    JSONArray mJSONArray = mJSONObject.optJSONArray("fileList");
                    if (mJSONArray != null && mJSONArray.length() > 0) {
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject mob = mJSONArray.getJSONObject(i);
                            String name = mob.optString("fileName");
                            if (TextUtils.isEmpty(name))
                                continue;

                            String md5 = mob.optString("fileMD5");
                            long fileSize = mob.optLong("fileSize");
                            int fileState = mob.optInt("fileState", 0);
                            int fileType = mob.optInt("fileType");

                            ResFile resFile = new ResFile();
                            resFile.setFileName(name);
                            resFile.setUrl(name);
                            resFile.setMd5(md5);
                            resFile.setSize(fileSize);
                            resFile.setFileType(fileType);
                            resFile.setFileState(fileState);
                            mResFileList.add(resFile);
                        }
                    }
                    mPreviewBook.setResFileList(mResFileList);

                    BookActivation bookActivation = new BookActivation();
                    bookActivation.setBookGUID(mPreviewBook.getBookGuid());
                    bookActivation.setActivatState(0);
                    DBActivationManager.getInstance().saveBookActivation(MainApplication.INSTANCE, bookActivation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success or a caught JSONException. If the JSONObject constructor
                // threw, mPreviewBook still holds the earlier call's value, or null, and that is
                // what is delivered.
                if (previewBookInterface != null)
                    previewBookInterface.onGetResBookInfo(mPreviewBook);
            }

        };
        ErrorListener mErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
               // Transport errors are reported to the listener as null.
               if (previewBookInterface != null)
                    previewBookInterface.onGetResBookInfo(null);
            }
        };
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.GET_PREVIEW_BOOK_FROM_PLANAR_BARCODE + planarBarcode, null, listener, mErrorListener);
        // Returns before any response arrives; the result reaches only previewBookInterface.
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Blocking lookup by book GUID with the same wait-and-notify pattern. It returns null on an
     * error header, a transport error, or a body that is not a JSON object. Unlike the preview
     * lookup, the file list is nested inside bookFileListDTO.
     */
    public ResBookInfo getBookDownloadBefore(String bookGUID) {
        mAuditBook = null;
        final Object syncObject = new Object();
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (ResponseHelper.isErrorResponse(result)) {
                    Log.e("onResponse1: ", ResponseHelper.getResponseHeader(result).getErrMsg());
                    synchronized (syncObject) {
                        syncObject.notifyAll();
                    }
                    return;
                }
                String mJSONString = result.optString("Body");
                mJSONString = Cryption.decryption(mJSONString);
                try {
                    JSONObject mJSONObject = new JSONObject(mJSONString);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.CHINA);
                    String nowTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                    mAuditBook = new ResBookInfo();
                    mAuditBook.setBookGuid(JSONObjectHelper.optString(mJSONObject, "bookGuid"));
                    mAuditBook.setBarCode(JSONObjectHelper.optString(mJSONObject, "barCode"));
                    mAuditBook.setBookName(JSONObjectHelper.optString(mJSONObject, "bookName"));
                    mAuditBook.setCreateTime(mJSONObject.optString("createDate", nowTime));
                    mAuditBook.setBookIconUrl(JSONObjectHelper.optString(mJSONObject, "bookIconUrl"));
                    mAuditBook.setTotalSize(mJSONObject.optLong("totalSize", 0));
                    mAuditBook.setBookType(JSONObjectHelper.optString(mJSONObject, "bookType"));
                    mAuditBook.setPublishID(JSONObjectHelper.optString(mJSONObject, "publisher"));
                    // With no default given, optInt still returns 0 for a missing or non-numeric
                    // bookReadType.
                    mAuditBook.setBookReadType(mJSONObject.optInt("bookReadType"));
                    mAuditBook.setPreviewBook(true);

                    String fileUrl = JSONObjectHelper.optString(mJSONObject, "MarkersURL");
                    if (!TextUtils.isEmpty(fileUrl)) {
                        String mFileUrl = fileUrl.substring(0, fileUrl.lastIndexOf("/") + 1);
                        mAuditBook.setFileUrl(mFileUrl);
                    }
                    ArrayList<ResFile> mResFileList = new ArrayList<>();
                    // A missing bookFileListDTO object yields an empty file list, not an error.
                    JSONObject JSONBookfileList = mJSONObject.optJSONObject("bookFileListDTO");
                    if (JSONBookfileList != null) {
                        JSONArray mJSONArray = JSONBookfileList.optJSONArray("fileList");
                        if (mJSONArray != null && mJSONArray.length() > 0) {
                            for (int i = 0; i < mJSONArray.length(); i++) {
                                JSONObject mob = mJSONArray.getJSONObject(i);
                                String name = mob.optString("fileName");
                                // Entries without a file name are dropped, as in the preview
                                // parse.
                                if (TextUtils.isEmpty(name))
                                    continue;

                                String md5 = mob.optString("fileMD5");
                                long fileSize = mob.optLong("fileSize");
                                int fileState = mob.optInt("fileState", 0);
                                int fileType = mob.optInt("fileType");

                                ResFile resFile = new ResFile();
                                resFile.setFileName(name);
                                resFile.setUrl(name);
                                resFile.setMd5(md5);
                                resFile.setSize(fileSize);
                                resFile.setFileType(fileType);
                                resFile.setFileState(fileState);
                                mResFileList.add(resFile);
                            }
                        }
                    }
                    mAuditBook.setResFileList(mResFileList);
                    // Here the JSON is saved only after the file list parsed fully. A
                    // JSONException in the loop skips both the saved file and the activation
                    // record.
                    BookSaveFileUtil.saveBookForJson(mJSONString);
                    BookActivation bookActivation = new BookActivation();
                    bookActivation.setBookGUID(mAuditBook.getBookGuid());
                    bookActivation.setActivatState(0);
                    DBActivationManager.getInstance().saveBookActivation(MainApplication.INSTANCE, bookActivation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
            }

        };
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
            }
        };
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_DOWNLOAD_BEFORE + bookGUID, null, listener, mErrorListener);
        synchronized (syncObject) {
            VolleyManager.getInstance().addRequest(mxrRequest);
            try {
                syncObject.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        // Holds the book built by this call's successful response, or null.
        return mAuditBook;
    }

    /**
     * Non-blocking form of getBookDownloadBefore. It parses the same fields but does not save the
     * JSON or write an activation record. It shares mAuditBook with the blocking form, which it
     * never resets.
     */
    public void getBookDownloadBeforeAsync(String bookGUID) {
        final Object syncObject = new Object();
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                // An error header ends here without calling previewBookInterface.
                if (ResponseHelper.isErrorResponse(result)) {
                    Log.e("onResponse2: ", ResponseHelper.getResponseHeader(result).getErrMsg());
                    synchronized (syncObject) {
                        syncObject.notifyAll();
                    }
                    return;
                }
                String mJSONString = result.optString("Body");
                mJSONString = Cryption.decryption(mJSONString);
                try {
                    JSONObject mJSONObject = new JSONObject(mJSONString);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.CHINA);
                    String nowTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                    mAuditBook = new ResBookInfo();
                    mAuditBook.setBookGuid(JSONObjectHelper.optString(mJSONObject, "bookGuid"));
                    mAuditBook.setBarCode(JSONObjectHelper.optString(mJSONObject, "barCode"));
                    mAuditBook.setBookName(JSONObjectHelper.optString(mJSONObject, "bookName"));
                    mAuditBook.setCreateTime(mJSONObject.optString("createDate", nowTime));
                    mAuditBook.setBookIconUrl(JSONObjectHelper.optString(mJSONObject, "bookIconUrl"));
                    mAuditBook.setTotalSize(mJSONObject.optLong("totalSize", 0));
                    mAuditBook.setBookType(JSONObjectHelper.optString(mJSONObject, "bookType"));
                    mAuditBook.setPublishID(JSONObjectHelper.optString(mJSONObject, "publisher"));
                    mAuditBook.setBookReadType(mJSONObject.optInt("bookReadType"));
                    mAuditBook.setPreviewBook(true);

                    String fileUrl = JSONObjectHelper.optString(mJSONObject, "MarkersURL");
                    if (!TextUtils.isEmpty(fileUrl)) {
                        String mFileUrl = fileUrl.substring(0, fileUrl.lastIndexOf("/") + 1);
                        mAuditBook.setFileUrl(mFileUrl);
                    }
                    ArrayList<ResFile> mResFileList = new ArrayList<>();
                    JSONObject JSONBookfileList = mJSONObject.optJSONObject("bookFileListDTO");
                    if (JSONBookfileList != null) {
                        JSONArray mJSONArray = JSONBookfileList.optJSONArray("fileList");
                        if (mJSONArray != null && mJSONArray.length() > 0) {
                            for (int i = 0; i < mJSONArray.length(); i++) {
                                JSONObject mob = mJSONArray.getJSONObject(i);
                                String name = mob.optString("fileName");
                                if (TextUtils.isEmpty(name))
                                    continue;

                                String md5 = mob.optString("fileMD5");
                                long fileSize = mob.optLong("fileSize");
                                int fileState = mob.optInt("fileState", 0);
                                int fileType = mob.optInt("fileType");

                                ResFile resFile = new ResFile();
                                resFile.setFileName(name);
                                resFile.setUrl(name);
                                resFile.setMd5(md5);
                                resFile.setSize(fileSize);
                                resFile.setFileType(fileType);
                                resFile.setFileState(fileState);
                                mResFileList.add(resFile);
                            }
                        }
                    }
                    mAuditBook.setResFileList(mResFileList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After a caught JSONException the listener may receive a partly filled book, or
                // the earlier call's book if parsing failed before a new one was created.
                if (previewBookInterface != null)
                    previewBookInterface.onGetResBookInfo(mAuditBook);
            }

        };
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
                // Transport errors are reported to the listener as null.
                if (previewBookInterface != null)
                    previewBookInterface.onGetResBookInfo(null);
            }
        };
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_DOWNLOAD_BEFORE + bookGUID, null, listener, mErrorListener);
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Callback for both Async methods. A null argument means the request itself failed.
     */
    public interface PreviewBookInterface {
        void onGetResBookInfo(ResBookInfo resBookInfo);
    }

    /**
     * Replaces any earlier listener. Requests still in flight report to whichever listener is set
     * when their response arrives.
     */
    public void setPreviewBookInterface(PreviewBookInterface previewBookInterface) {
        this.previewBookInterface = previewBookInterface;
    }

    /**
     * Blocking lookup for a DIY book by GUID against GET_BOOK_DIY_VERIFY. The file list sits under
     * bookModel. bookReadType is not read, and nothing is saved to file or to the activation
     * store.
     */
    public ResBookInfo getDiyBookDownloadBefore(String bookGUID) {
        mAuditDiyBook = null;
        final Object syncObject = new Object();
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (ResponseHelper.isErrorResponse(result)) {
                    Log.e("onResponse3: ", ResponseHelper.getResponseHeader(result).getErrMsg());
                    synchronized (syncObject) {
                        syncObject.notifyAll();
                    }
                    return;
                }
                String mJSONString = result.optString("Body");
                mJSONString = Cryption.decryption(mJSONString);
                try {
                    JSONObject mJSONObject = new JSONObject(mJSONString);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.CHINA);
                    String nowTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                    mAuditDiyBook = new ResBookInfo();
                    mAuditDiyBook.setBookGuid(JSONObjectHelper.optString(mJSONObject, "bookGuid"));
                    mAuditDiyBook.setBarCode(JSONObjectHelper.optString(mJSONObject, "barCode"));
                    mAuditDiyBook.setBookName(JSONObjectHelper.optString(mJSONObject, "bookName"));
                    mAuditDiyBook.setCreateTime(mJSONObject.optString("createDate", nowTime));
                    mAuditDiyBook.setBookIconUrl(JSONObjectHelper.optString(mJSONObject, "bookIconUrl"));
                    mAuditDiyBook.setTotalSize(mJSONObject.optLong("totalSize", 0));
                    mAuditDiyBook.setBookType(JSONObjectHelper.optString(mJSONObject, "bookType"));
                    mAuditDiyBook.setPublishID(JSONObjectHelper.optString(mJSONObject, "publisher"));
                    mAuditDiyBook.setPreviewBook(true);

                    String fileUrl = JSONObjectHelper.optString(mJSONObject, "MarkersURL");
                    if (!TextUtils.isEmpty(fileUrl)) {
                        String mFileUrl = fileUrl.substring(0, fileUrl.lastIndexOf("/") + 1);
                        mAuditDiyBook.setFileUrl(mFileUrl);
                    }
                    ArrayList<ResFile> mResFileList = new ArrayList<>();
                    // A missing bookModel object gives an empty file list.
                    JSONObject JSONBookfileList = mJSONObject.optJSONObject("bookModel");
                    if (JSONBookfileList != null) {
                        JSONArray mJSONArray = JSONBookfileList.optJSONArray("fileList");
                        if (mJSONArray != null && mJSONArray.length() > 0) {
                            for (int i = 0; i < mJSONArray.length(); i++) {
                                JSONObject mob = mJSONArray.getJSONObject(i);
                                String name = mob.optString("fileName");
                                if (TextUtils.isEmpty(name))
                                    continue;

                                String md5 = mob.optString("fileMD5");
                                long fileSize = mob.optLong("fileSize");
                                int fileState = mob.optInt("fileState", 0);
                                int fileType = mob.optInt("fileType");

                                ResFile resFile = new ResFile();
                                resFile.setFileName(name);
                                resFile.setUrl(name);
                                resFile.setMd5(md5);
                                resFile.setSize(fileSize);
                                resFile.setFileType(fileType);
                                resFile.setFileState(fileState);
                                mResFileList.add(resFile);
                            }
                        }
                    }
                    // Set only when parsing reaches this point. A JSONException inside the loop
                    // leaves the book without a file list.
                    mAuditDiyBook.setResFileList(mResFileList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
            }

        };
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
            }
        };
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_DIY_VERIFY + bookGUID, null, listener, mErrorListener);
        synchronized (syncObject) {
            VolleyManager.getInstance().addRequest(mxrRequest);
            try {
                syncObject.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        return mAuditDiyBook;
    }

    /**
     * Blocking request for one resource's preview details. The result starts with only updateDate
     * and resourceId, so an error header returns that bare object. A transport error returns null,
     * and a JSONException returns whatever fields were set before it.
     */
    public ResFile getNewPreviewInfo(String resourcedId, String type, String openType, String updateDate) {
        mResFile = new ResFile();
        mResFile.setUpdateDate(updateDate);
        mResFile.setResourceId(resourcedId);
        final Object syncObject = new Object();

        Listener<JSONObject> listener = new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                if (ResponseHelper.isErrorResponse(result)) {
                    Log.e("onResponse4: ", ResponseHelper.getResponseHeader(result).getErrMsg());
                    synchronized (syncObject) {
                        syncObject.notifyAll();
                    }
                    return;
                }

                // Same encrypted Body format as the book lookups.
                String mJSONString = result.optString("Body");
                mJSONString = Cryption.decryption(mJSONString);
                try {
                    JSONObject mJSONObject = new JSONObject(mJSONString);

                    if (mJSONObject != null) {
                        mResFile.setMd5(JSONObjectHelper.optString(mJSONObject, "fileMD5"));
                        mResFile.setFileName(JSONObjectHelper.optString(mJSONObject, "fileName"));
                        mResFile.setSize(JsonParser.parseLong(mJSONObject, "fileSize"));
                        mResFile.setPreviewType(JsonParser.parseInt(mJSONObject, "fileType"));
                        // The remaining string fields are copied one-to-one from same-named JSON
                        // keys.
                        mResFile.setSign(JSONObjectHelper.optString(mJSONObject, "sign"));
                        mResFile.setChannelId(JSONObjectHelper.optString(mJSONObject, "channelId"));
                        mResFile.setAuthorization(JSONObjectHelper.optString(mJSONObject, "authorization"));
                        mResFile.setSecretKey(JSONObjectHelper.optString(mJSONObject, "secretKey"));
                        mResFile.setThirdResourceType(JSONObjectHelper.optString(mJSONObject, "thirdResourceType"));
                        mResFile.setResourceNo(JSONObjectHelper.optString(mJSONObject, "resourceNo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
            }
        };
        ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                synchronized (syncObject) {
                    // Cleared while holding the lock, before notifyAll, so the woken caller reads
                    // null.
                    mResFile = null;
                    syncObject.notifyAll();
                }
            }
        };
        // For resourcedId 42 and type 1 the path ends in 42?type=1.
        MxrRequest mRequest = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_PREVIEW_INFO + resourcedId + "?type=" + type, null, listener, mErrorListener);
        if (openType != null) {
            // A non-null openType, for example 2, replaces the request with one whose path ends in
            // 42?type=1&openType=2. The first request object is then never queued.
            mRequest = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_PREVIEW_INFO + resourcedId + "?type=" + type + "&openType=" + openType, null, listener, mErrorListener);
        }

        synchronized (syncObject) {
            VolleyManager.getInstance().addRequest(mRequest);
            try {
                syncObject.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        // Never null after a response, only after a transport error or an interrupt that came
        // after the error listener ran.
        return mResFile;
    }

    /**
     * Blocking POST that resolves a scanned barcode to zero or more books for this device. On an
     * error header it passes the server's error code to activity.getCode and returns null.
     * activity.getCode runs on the callback thread before the caller wakes.
     */
    public List<Book> getBookFromBarcode(String barcode, String deviceid, final ScanActivity activity) {
        mBooks = null;
        final Object syncObject = new Object();
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (ResponseHelper.isErrorResponse(result)) {
                    // Called before notifyAll, so the activity has the code by the time the
                    // blocked caller returns.
                    activity.getCode(ResponseHelper.getResponseHeader(result).getErrCode());
                    synchronized (syncObject) {
                        syncObject.notifyAll();
                    }
                    return;
                }

                String mJSONString = result.optString("Body");
                mJSONString = Cryption.decryption(mJSONString);
                try {
                    // The body here is a JSON array, one object per matching book, not a single
                    // object as in the other lookups.
                    JSONArray mJSONArray = new JSONArray(mJSONString);
                    // A new list is made only on a successful response. An error header or
                    // transport error leaves mBooks null.
                    mBooks = new ArrayList<>();
                    for (int i = 0; i < mJSONArray.length(); i++) {
                        JSONObject mJSONObject = mJSONArray.optJSONObject(i);
                        if (mJSONObject != null) {
                            // Each entry is built as a LoadObject and stored in the list as a
                            // Book.
                            Book book = new LoadObject();
                            book.setGUID(mJSONObject.optString("BookGUID"));
                            book.setISBN(mJSONObject.optString("BarCode"));
                            // The cover path is the base URL and icon name joined directly. A
                            // missing key adds an empty string, so only the other half remains.
                            book.setCoverImagePath(mJSONObject
                                    .optString("F_Book_URL")
                                    + mJSONObject.optString("bookIconURL"));
                            book.setBookName(mJSONObject.optString("BookName"));
                            book.setBookSize(mJSONObject.optLong("TotalSize", 0));
                            book.setPressID(mJSONObject.optString("PressID", ""));
                            book.setPressName(mJSONObject.optString("PressName", ""));
                            // Book type defaults to the string 0 when the key is absent.
                            book.setBookType(mJSONObject.optString("BookType", "0"));
                            book.setCreateDate(mJSONObject.optString("CreateDate", ""));
                            book.setFileListURL(mJSONObject.optString("bookFileList"));
                            book.setSerialNum(mJSONObject.optString("BookSeries", ""));
                            // A missing, null or non-numeric value gives an unlock type of 0.
                            book.setUnlockType(mJSONObject.optInt("bookUnlockType", 0));
                            book.setLockedPage(mJSONObject.optString("bookLockedPage", ""));
                            String priceString = mJSONObject.optString("bookPrice");
                            // An empty or non-numeric bookPrice leaves the price as the Book's
                            // default, because the NumberFormatException is swallowed.
                            if (!TextUtils.isEmpty(priceString)) {
                                try {
                                    float priceValue = Float.parseFloat(priceString);
                                    book.setBookPrice(priceValue);
                                } catch (NumberFormatException e) {
                                }
                            }
                            // A missing isLock counts as locked through the default of 1, and any
                            // non-zero value locks. So 0 gives false, while 1 or 2 give true.
                            if (mJSONObject.optInt("isLock",1) != 0){
                                book.setSerialLock(true);
                            }else {
                                book.setSerialLock(false);
                            }
                            mBooks.add(book);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }
            }

        };
        ErrorListener mErrorListener = new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                synchronized (syncObject) {
                    syncObject.notifyAll();
                }

            }
        };
        // getBody is overridden so the POST body is built from barcode and deviceid when Volley
        // sends the request. The body is passed through MxrRequest's encryptionBody rather than
        // sent as plain JSON.
        MxrRequest mRequest = new MxrRequest(Request.Method.POST, URLS.GET_BOOK_FROM_BARCODE, null, listener, mErrorListener) {
            @Override
            public byte[] getBody() {
                Map<String, Object> map = new HashMap<>();
                map.put("barCode", barcode);
                map.put("uniqueDeviceCode", deviceid);
                return encryptionBody(map);
            }
        };

        // Same queue-under-lock pattern as the other blocking calls, so the listener's notifyAll
        // cannot come before the wait.
        synchronized (syncObject) {
            VolleyManager.getInstance().addRequest(mRequest);
            try {
                syncObject.wait();
            } catch (InterruptedException e) {
                // After an interrupt the method returns whatever mBooks holds, usually the null
                // set at the start.
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        // Holds the list built by this call's successful response, or null.
        return mBooks;
    }
}
