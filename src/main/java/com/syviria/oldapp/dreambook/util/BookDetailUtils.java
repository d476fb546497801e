/*
 * Fetches a book's detail record from the server with Volley and turns it into a Book. Both
 * getBookDetail overloads build a GET request to URLS.GET_BOOK_DETAIL plus the given string. Their
 * listener checks the response header, decrypts the Body with Cryption, copies the JSON fields
 * into a Book, stores the decrypted JSON through BookSaveFileUtil and then calls the BookDetail
 * callback. With isSyncOpean set, the calling thread waits on a per-call monitor that each
 * listener exit path notifies. The overloads differ in which size and read-time keys they read,
 * which extra fields they copy, and how a server error response is reported.
 */
package com.syviria.oldapp.dreambook.util;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.mode.AccountWrittenOffMsg;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.mcl.Log;
import com.syviria.oldapp.dreambook.constant.ErrorCode;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.xhy.uitls.BookSaveFileUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailUtils {
    private static String TAG = BookDetailUtils.class.getSimpleName();

    /**
     * Callback for getBookDetail. onDetailFailed may receive null when the server answered with an
     * error, no data or a body that does not parse; a VolleyError is passed only from the error
     * listener.
     */
    public interface BookDetail {
        public void onDetailSuccess(Book book);

        public void onDetailFailed(VolleyError error);
    }

    /**
     * Four-argument form with no account check. When isExternalLink is true, the read time is the
     * current clock instead of the server value, and the size comes from the bookSize key. When
     * isSyncOpean is true, the caller waits until a listener notifies the monitor or the thread is
     * interrupted.
     */
    public static void getBookDetail(String url, final BookDetail bookDetail, final boolean isSyncOpean, final boolean isExternalLink) {
        // Monitor private to this call. Each listener exit path notifies it, which releases a
        // caller waiting in synchronous mode.
        final Object mSyncObject = new Object();
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A server error response ends here without calling either callback. It only
                // releases a synchronous waiter, so an asynchronous caller gets no result at all.
                if (ResponseHelper.isErrorResponse(response)) {
                    if (isSyncOpean) {
                        synchronized (mSyncObject) {
                            mSyncObject.notifyAll();
                        }
                    }
                    return;
                }

                String body = response.optString("Body");

                ResponseHeader header = ResponseHelper.getResponseHeader(response);

                // With no header, this check is skipped and even an empty body goes on to
                // decryption.
                if (null != header) {
                    // An empty body or the server's not-found message fails with a null error, but
                    // only when a callback was given. With a null callback, the body goes on to
                    // decryption and parsing.
                    if ((StringKit.isEmpty(body) || "未找到数据".equals(header.getErrMsg())) && null != bookDetail) {
                        bookDetail.onDetailFailed(null);
                        if (isSyncOpean) {
                            synchronized (mSyncObject) {
                                mSyncObject.notifyAll();
                            }
                        }
                        return;
                    }
                }

                // The Body string goes through Cryption.decryption. The result is the text parsed
                // as JSON below and later handed to BookSaveFileUtil.
                String resultStr = Cryption.decryption(body);
                // A body that does not parse is reported as a failure with a null error.
                Book book = null;
                try {
                    JSONObject resultJsonObject = new JSONObject(resultStr);
                    // optInt and optLong yield 0 for a missing key, so an absent numeric field
                    // leaves 0 on the Book instead of failing the parse.
                    book = new Book();
                    book.setBookName(JSONObjectHelper.optString(resultJsonObject, "bookName")); //书籍名称
                    book.setGUID(JSONObjectHelper.optString(resultJsonObject, "bookGuid")); //书籍guid
                    book.setCoverImagePath(JSONObjectHelper.optString(resultJsonObject, "bookIconUrl"));//封面图片
                    book.setPressID(JSONObjectHelper.optString(resultJsonObject, "pressId")); //出版社id
                    book.setPressName(JSONObjectHelper.optString(resultJsonObject, "pressName")); //出版社名称
                    book.setDescription(JSONObjectHelper.optString(resultJsonObject, "bookDesc"));//书籍描述
                    book.setBookMailURL(JSONObjectHelper.optString(resultJsonObject, "userName"));//作者
                    book.setBookSize(resultJsonObject.optLong("bookSize"));//书籍大小
                    book.setBookType(JSONObjectHelper.optString(resultJsonObject, "bookType")); //书籍分类
                    book.setCreateDate(JSONObjectHelper.optString(resultJsonObject, "createDate"));
                    book.setFileListURL(JSONObjectHelper.optString(resultJsonObject, "bookFileList"));
                    book.setDownloadTime(resultJsonObject.optLong("downloadNum")); //下载次数
                    book.setUnlockType(resultJsonObject.optInt("bookUnlockType"));//解锁类型
                    book.setBookPublisherID(resultJsonObject.optInt("bookPublisherID")); // 出版社ID
                    // External-link opens record the moment of opening in place of the server's
                    // bookReadTimes.
                    if (isExternalLink)
                        book.setReadTime(System.currentTimeMillis());//阅读时间
                    else
                        book.setReadTime(resultJsonObject.optLong("bookReadTimes"));//阅读时间

                    book.setStar(resultJsonObject.optInt("bookStar"));//图书星级标签

                    book.setLockedPage(JSONObjectHelper.optString(resultJsonObject, "bookLockedPage"));
                    book.setDeletedPageNos(JSONObjectHelper.optString(resultJsonObject, "deletedPageNos"));
                    book.setBookReadType(resultJsonObject.optInt("bookReadType"));
                    book.setBookCategory(resultJsonObject.optInt("bookCategory"));
                    book.setCourseId(resultJsonObject.optInt("courseId"));
                    // Only the value 1 marks the book as free by scan. A value of 0, a missing key
                    // or any other number leaves it false.
                    if(resultJsonObject.optInt("isFreeByScan",0) == 1) {
                        book.setFreeByScan(true);
                    } else {
                        book.setFreeByScan(false);
                    }
                    book.setSerialNum(JSONObjectHelper.optString(resultJsonObject, "bookSeries"));
                    // An empty price leaves the Book's price untouched, and "12.5" becomes 12.5f.
                    // Text such as "free" is dropped by the inner catch, so it cannot fail the
                    // whole parse.
                    String price = resultJsonObject.optString("bookPrice");
                    if(!TextUtils.isEmpty(price)) {
                        try {
                            book.setBookPrice(Float.parseFloat(price));
                        } catch (NumberFormatException e) {
                            // ignore exception
                        }
                    }
                    book.setQaId(resultJsonObject.optInt("qaId"));
                    book.setIsPass(resultJsonObject.optInt("isPass"));
                    book.setUpdateDate(resultJsonObject.optString("updateDate"));
                    book.setAuthType(resultJsonObject.optInt("authType"));
                    book.setIsSelfLesson(resultJsonObject.optInt("publicPrivateType"));
                    // The decrypted JSON text is saved before the success callback runs, and only
                    // when every field above was read without a JSONException.
                    BookSaveFileUtil.saveBookForJson(resultStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (bookDetail != null) {
                        bookDetail.onDetailFailed(null);
                    }
                    if (isSyncOpean) {
                        synchronized (mSyncObject) {
                            mSyncObject.notifyAll();
                        }
                    }
                    return;
                }
                // Success is reported outside the try, so an exception thrown from the callback is
                // not turned into onDetailFailed.
                if (bookDetail != null) {
                    bookDetail.onDetailSuccess(book);
                }
                if (isSyncOpean) {
                    synchronized (mSyncObject) {
                        mSyncObject.notifyAll();
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures from the Volley error listener pass their VolleyError through, unlike
                // the null used for server-reported failures.
                if (bookDetail != null) {
                    bookDetail.onDetailFailed(error);
                }
                if (isSyncOpean) {
                    synchronized (mSyncObject) {
                        mSyncObject.notifyAll();
                    }
                }
            }
        };


        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_DETAIL + url, null,
                listener, errorListener);

        // The request is queued while this thread holds the monitor. A listener cannot take the
        // monitor to notify until wait() releases it, so the notification is not lost. If the
        // listeners run on this same thread, they cannot run while it waits.
        if (isSyncOpean) {
            synchronized (mSyncObject) {
                VolleyManager.getInstance().addRequest(mxrRequest);
                try {
                    mSyncObject.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The interrupt flag is restored and the method returns, possibly before any
                    // callback has run.
                    Thread.currentThread().interrupt();
                }
            }
        } else {
            VolleyManager.getInstance().addRequest(mxrRequest);
        }
    }

    /**
     * volly 获取图书详情
     *
     * @param url         书籍guid
     * @param bookDetail  获取详情监听
     * @param isSyncOpean true 表示同步 false 表示异步
     */
    public static void getBookDetail(String url, final BookDetail bookDetail, final boolean isSyncOpean) {
        // Differs from the four-argument form in several ways. Server error responses reach
        // onDetailFailed(null) and can post an account event. The size comes from totalSize, and
        // the read time is always the server value. The vipFlag, bookBelong, classId, timeId and
        // lessonId keys are also copied.
        final Object mSyncObject = new Object();
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader header = ResponseHelper.getResponseHeader(response);
                    if (header != null) {
                        int errCode = header.getErrCode();                        
                        // ErrorCode.CODE_WRITTEN_OFF and the two literal codes post an
                        // AccountWrittenOffMsg with the server's message to EventBus subscribers.
                        // This happens before the failure callback below.
                        if (errCode == ErrorCode.CODE_WRITTEN_OFF
                                || errCode == 100056 || errCode == 208018) {
                            //账号已注销时发送通知
                            EventBus.getDefault().post(new AccountWrittenOffMsg(header.getErrMsg()));
                        }
                    }

                    // Unlike the other overload, every server error response reaches the callback
                    // as a failure with a null error.
                    if (bookDetail != null) {
                        bookDetail.onDetailFailed(null);
                    }
                    if (isSyncOpean) {
                        synchronized (mSyncObject) {
                            mSyncObject.notifyAll();
                        }
                    }
                    return;
                }

                String body = response.optString("Body");

                ResponseHeader header = ResponseHelper.getResponseHeader(response);

                if (null != header) {
                    if ((StringKit.isEmpty(body) || "未找到数据".equals(header.getErrMsg())) && null != bookDetail) {
                        bookDetail.onDetailFailed(null);
                        if (isSyncOpean) {
                            synchronized (mSyncObject) {
                                mSyncObject.notifyAll();
                            }
                        }
                        return;
                    }
                }

                String resultStr = Cryption.decryption(body);
                Book book = null;
                try {
                    JSONObject resultJsonObject = new JSONObject(resultStr);
                    // Logs the whole decrypted record under the resultJsonObject tag before any
                    // field is read.
                    Log.i("resultJsonObject", resultJsonObject + "");
                    book = new Book();
                    book.setBookName(JSONObjectHelper.optString(resultJsonObject, "bookName")); //书籍名称
                    book.setGUID(JSONObjectHelper.optString(resultJsonObject, "bookGuid")); //书籍guid
                    book.setCoverImagePath(JSONObjectHelper.optString(resultJsonObject, "bookIconUrl"));//封面图片
                    book.setPressID(JSONObjectHelper.optString(resultJsonObject, "pressId")); //出版社id
                    book.setPressName(JSONObjectHelper.optString(resultJsonObject, "pressName")); //出版社名称
                    book.setDescription(JSONObjectHelper.optString(resultJsonObject, "bookDesc"));//书籍描述
                    book.setBookMailURL(JSONObjectHelper.optString(resultJsonObject, "userName"));//作者
                    // Here the size comes from totalSize, not from bookSize as in the other
                    // overload.
                    book.setBookSize(resultJsonObject.optLong("totalSize"));//书籍大小
                    book.setBookType(JSONObjectHelper.optString(resultJsonObject, "bookType")); //书籍分类
                    book.setCreateDate(JSONObjectHelper.optString(resultJsonObject, "createDate"));
                    book.setFileListURL(JSONObjectHelper.optString(resultJsonObject, "bookFileList"));
                    book.setDownloadTime(resultJsonObject.optLong("downloadNum")); //下载次数
                    book.setUnlockType(resultJsonObject.optInt("bookUnlockType"));//解锁类型
                    book.setBookPublisherID(resultJsonObject.optInt("bookPublisherID")); // 出版社ID
                    // This form has no external-link case. The read time is always the server's
                    // bookReadTimes, or 0 when that key is absent.
                    book.setReadTime(resultJsonObject.optLong("bookReadTimes"));//阅读时间
                    book.setStar(resultJsonObject.optInt("bookStar"));//图书星级标签

                    book.setLockedPage(JSONObjectHelper.optString(resultJsonObject, "bookLockedPage"));
                    book.setDeletedPageNos(JSONObjectHelper.optString(resultJsonObject, "deletedPageNos"));
                    book.setBookReadType(resultJsonObject.optInt("bookReadType"));
                    book.setBookCategory(resultJsonObject.optInt("bookCategory"));
                    if(resultJsonObject.optInt("isFreeByScan",0) == 1) {
                        book.setFreeByScan(true);
                    } else {
                        book.setFreeByScan(false);
                    }

                    book.setSerialNum(JSONObjectHelper.optString(resultJsonObject, "bookSeries"));
                    String price = resultJsonObject.optString("bookPrice");
                    if(!TextUtils.isEmpty(price)) {
                        try {
                            book.setBookPrice(Float.parseFloat(price));
                        } catch (NumberFormatException e) {
                            // ignore exception
                        }
                    }
                    book.setQaId(resultJsonObject.optInt("qaId"));
                    book.setIsVipBook(resultJsonObject.optInt("vipFlag"));

                    book.setCourseId(resultJsonObject.optInt("courseId"));
                    book.setBookBelong(resultJsonObject.optInt("bookBelong"));

                    book.setIsPass(resultJsonObject.optInt("isPass"));
                    book.setUpdateDate(resultJsonObject.optString("updateDate"));
                    book.setAuthType(resultJsonObject.optInt("authType"));
                    book.setIsSelfLesson(resultJsonObject.optInt("publicPrivateType"));
                    book.setClassId(resultJsonObject.optInt("classId"));
                    book.setTimeId(resultJsonObject.optInt("timeId"));
                    book.setLessonId(resultJsonObject.optInt("lessonId"));
                    // As in the other overload, the decrypted JSON is saved only after all fields
                    // were read and before onDetailSuccess.
                    BookSaveFileUtil.saveBookForJson(resultStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (bookDetail != null) {
                        bookDetail.onDetailFailed(null);
                    }
                    if (isSyncOpean) {
                        synchronized (mSyncObject) {
                            mSyncObject.notifyAll();
                        }
                    }
                    return;
                }
                if (bookDetail != null) {
                    bookDetail.onDetailSuccess(book);
                }
                if (isSyncOpean) {
                    synchronized (mSyncObject) {
                        mSyncObject.notifyAll();
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (bookDetail != null) {
                    bookDetail.onDetailFailed(error);
                }
                if (isSyncOpean) {
                    synchronized (mSyncObject) {
                        mSyncObject.notifyAll();
                    }
                }
            }
        };


        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_DETAIL + url, null,
                listener, errorListener);

        // Blocks the same way as the four-argument form: it queues under the monitor and waits
        // until a listener notifies it or the thread is interrupted.
        if (isSyncOpean) {
            synchronized (mSyncObject) {
                VolleyManager.getInstance().addRequest(mxrRequest);
                try {
                    mSyncObject.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        } else {
            VolleyManager.getInstance().addRequest(mxrRequest);
        }
    }
}
