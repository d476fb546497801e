/*
 * Uploads a book's listed files and its config.json to Qiniu storage one at a time, then tells the
 * app server that the upload finished. getBookSize reads config.json to get the file list and a
 * byte total. uploadFolder walks that list through uploadFile and ends with qnUploadDone. Both of
 * those methods start an asynchronous call and then block on one shared semaphore until the
 * callback stores the outcome in mUploadResult and releases it. Calls therefore run strictly one
 * after another, and they must run off the thread that delivers those callbacks.
 */
package com.syviria.oldapp.dreambook.util.upload;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.DIYBookInfo;
import com.syviria.oldapp.dreambook.model.UploadInfo;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class QNUpload {

    private final String AccessKey = URLS.QNUPLOAD_ACCESSKEY;
    private final String SecretKey = URLS.QNUPLOAD_SECRETKEY;
    private final static String ENCODING = "UTF-8";
    private final static String MAC_NAME = "HmacSHA1";
    private UploadInfo mUploadInfo;
    private UploadManager mUploadManager;
    /**
     * Starts with no permits, so each acquire waits for exactly one release from the callback of
     * the call just issued.
     */
    private Semaphore mSemaphore = new Semaphore(0);
    /**
     * Shared with the caller; once it is true, the cancellation signal reports the upload in
     * flight as cancelled.
     */
    private AtomicBoolean mExit;
    private AtomicBoolean mUploadResult;
    /**
     * Byte total for progress, filled by getBookSize; it is only ever added to, so it reflects a
     * single call.
     */
    private int mFileLen = 0;
    /**
     * Bytes of files that finished successfully; the in-flight file's progress is added on top of
     * this.
     */
    private int mCurrentLen = 0;
    private List<DIYBookInfo.FileList> mFileLists;
    private File mConfigFile;

    public QNUpload(UploadInfo uploadInfo, AtomicBoolean exit) {
        mUploadInfo = uploadInfo;
        mExit = exit;
        mUploadResult = new AtomicBoolean(false);
        String path = mUploadInfo.getPath() + "_temp";
        try {
            FileRecorder recorder = new FileRecorder(path);
            KeyGenerator keyGen = new KeyGenerator() {

                @Override
                public String gen(String key, File file) {
                    // Record names join the key with the reversed absolute path, so each file gets
                    // its own record; e.g. key G/a.png and path /s/a.png give G/a.png_._gnp.a/s/.
                    String keys = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                    return keys;
                }
            };
            mUploadManager = new UploadManager(com.syviria.common.constant.UrlConstant.storage().recorder(recorder, keyGen).build());
        } catch (IOException e) {
            e.printStackTrace();
            // Without a recorder the manager still uploads, but interrupted uploads cannot resume.
            mUploadManager = new UploadManager(com.syviria.common.constant.UrlConstant.storage().build());
        }
    }

    /**
     * Builds an upload token for one key: the put policy (a fixed deadline, with scope limited to
     * that key) is made URL-safe Base64, signed with HMAC-SHA1, and joined as
     * AccessKey:signature:policy. Returns null if any step throws.
     */
    private String getToken(final String key) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deadline", 3029414400L);
            jsonObject.put("scope", "user-diy-books-upload:" + key);

            String encodedPutPolicy = UrlSafeBase64
                    .encodeToString(jsonObject.toString().getBytes());
            byte[] sign = HmacSHA1Encrypt(encodedPutPolicy, SecretKey);
            String encodedSign = UrlSafeBase64.encodeToString(sign);
            String token = AccessKey + ":" + encodedSign + ":"
                    + encodedPutPolicy;
            return token;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the raw HMAC-SHA1 of the UTF-8 text, keyed by the UTF-8 key bytes.
     */
    private byte[] HmacSHA1Encrypt(String encryptText, String encryptKey)

            throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);

        Mac mac = Mac.getInstance(MAC_NAME);
        mac.init(secretKey);
        byte[] text = encryptText.getBytes(ENCODING);
        return mac.doFinal(text);
    }

    /**
     * Returns the listed sizes plus config.json's length plus one thousandth of that sum; e.g.
     * 50,000 and 2,000 give 52,000 + 52 = 52,052, so uploaded bytes alone stay below the total.
     */
    public int getBookSize() {
        String guid = mUploadInfo.getBookGUID();
        String path = MXRConstant.APP_ROOT_PATH + guid + File.separator + "config.json";
        DIYBookInfo bookInfo = JSONBuild.getInstance().getDIYBookInfo(path);
        mFileLists = bookInfo.getFileList();
        mConfigFile = new File(path);
        for (DIYBookInfo.FileList fileInfo : mFileLists) {
            mFileLen += fileInfo.getFileSize();
        }
        mFileLen += mConfigFile.length();
        mFileLen += (mFileLen / 1000);
        return mFileLen;
    }

    public boolean uploadFolder(final String path) {
        // Measures only if nothing is measured yet, since a second getBookSize call would add the
        // sizes again.
        if (mFileLen <= 0 || mFileLists == null) {
            getBookSize();
        }
        String guid = mUploadInfo.getBookGUID();
        for (DIYBookInfo.FileList fileInfo : mFileLists) {
            // No separator is inserted, so path and the listed names must already carry any that
            // are needed, both locally and in the key.
            String filePath = path + fileInfo.getFileName();
            File uploadFile = new File(filePath);
            // Stops at the first failed file, so later files and the finish call are skipped.
            if (!uploadFile(uploadFile, guid + fileInfo.getFileName())) {
                return false;
            }
        }

        if (!uploadFile(mConfigFile, guid + File.separator + "config.json")) {
            return false;
        }

        return qnUploadDone();
    }

    private boolean uploadFile(final File file, final String fileKey) {
        String token = getToken(fileKey);
        final int len = (int) file.length();
        // A missing file also has length 0, so it is skipped and counts as success.
        if (len == 0) {
            return true;
        }
        mUploadManager.put(file, fileKey, token, new UpCompletionHandler() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Only success advances mCurrentLen, so a failed file's partial bytes are
                        // dropped.
                        if (info.isOK()) {
                            mCurrentLen += len;
                            mUploadResult.set(true);
                        } else {
                            mUploadResult.set(false);
                        }
                        mSemaphore.release();
                    }
                },
                new UploadOptions(null, null, false, new UpProgressHandler() {

                    @Override
                    public void progress(String key, double progress) {
                        // E.g. 10,000 bytes done and half of a 4,000-byte file give 12,000.
                        long current = mCurrentLen + (int) (progress * len);
                        notifyProgress(mUploadInfo.getBookGUID(), (int) (current), mFileLen);
                    }
                }, new UpCancellationSignal() {

                    @Override
                    public boolean isCancelled() {
                        return mExit.get();
                    }
                }));
        try {
            mSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag for callers and reports failure.
            Thread.currentThread().interrupt();
            return false;
        }
        return mUploadResult.get();
    }

    /**
     * POSTs the book's GUID, source and group code to the finish endpoint. It then blocks until
     * Volley calls one of the two listeners, and returns true only for a non-error response.
     */
    private boolean qnUploadDone() {
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    mUploadResult.set(false);
                } else {
                    mUploadResult.set(true);
                }
                mSemaphore.release();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                mUploadResult.set(false);
                mSemaphore.release();
            }
        };
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.QINIU_UPLOAD_FINISH, null,
                listener, errorListener) {

            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("bookGUID", mUploadInfo.getBookGUID());
                params.put("bookSource", mUploadInfo.getDiySource());
                params.put("sourceContent",
                        String.format("{\"groupCode\":\"%s\"}", mUploadInfo.getSourceContent()));
                return encryptionBody(params);
            }
        };
        // Gives the request 300,000 ms with no retries.
        mxrRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1));
        VolleyManager.getInstance().addRequest(mxrRequest);
        try {
            mSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return false;
        }
        return mUploadResult.get();
    }

    /**
     * While below 95%, a current value lower than the cached one becomes cached plus size/1000,
     * e.g. cache 30,000, current 12,000 and size 52,052 give 30,052. The value is then cached,
     * stored and forwarded, and it is flagged done only when it equals size.
     */
    private void notifyProgress(String guid, long current, long size) {
        long cacheLong = DownloadHelper.getInstance().getCachedProgressData(guid);
        if (cacheLong > current && (float) current / size < 0.95) {
            current = cacheLong + size / 1000;
        }
        DownloadHelper.getInstance().cacheProgressData(guid, current, true);
        DownloadHelper.getInstance().saveProgressDataToDB(URLS.UPLOAD_FILE, current, guid);
        MxrUploadManger.getInstance().onRequestProgress(guid, current, size, current == size);
    }
}
