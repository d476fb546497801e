/*
 * Uploads image files one at a time on a single background worker thread that takes queued path
 * and key pairs and hands each to uploadFile. For each file it blocks on a Volley request for an
 * upload token, which also updates the folder prefix and one public URL prefix in MXRConstant, and
 * then passes the file to the storage SDK's UploadManager. Progress and completion are reported to
 * the registered listeners with the folder prefix removed from the key. The worker waits on a
 * semaphore after each item, and every way out of uploadFile releases one permit, so an upload
 * finishes before the next begins. start must be called before queued items are processed, and
 * exit only sets a flag that the loop checks between items.
 */
package com.syviria.oldapp.dreambook.util.upload;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class ImageUpload {

    /**
     * Folder prefix from the latest token response, with a trailing "/" added; it is prepended to
     * keys for every type except "book" and stripped again by converkey.
     */
    private String mFolderName;

    /**
     * Token from the latest successful response. An error response leaves it unchanged, so
     * getUploadToken then returns the previous value, or null before any success.
     */
    private String mUploadToken;

    /**
     * Sent in the token request and compared in getUploadToken and uploadFile; the constructor
     * always replaces this default.
     */
    private String mUploadType = "letter";

    private HashSet<ImageUploadListener> mImageUploadListeners = new HashSet<ImageUploadListener>();
    /**
     * Bounded to 100 items; add uses LinkedBlockingDeque.add, which throws IllegalStateException
     * when the deque is full instead of waiting.
     */
    private LinkedBlockingDeque<Item> mQueue = new LinkedBlockingDeque<Item>(100);

    /**
     * Starts with no permits, so the worker's acquire after each item blocks until that item's
     * upload path releases one.
     */
    private Semaphore mSemaphore = new Semaphore(0);
    /**
     * True means no worker is running; it starts true so the first start launches a thread.
     */
    private boolean mExit = true;

    /**
     * Last key and percent sent to listeners, kept so that a repeated identical progress report is
     * dropped.
     */
    private String mUploadKey = null;
    private double mUploadPercent = 0;

    private UploadManager mUploadManager = new UploadManager(com.syviria.common.constant.UrlConstant.storage().build());

    /**
     * uploadType 决定获取的上传token以及文件保存到云端的目录
     *
     * @param type
     */
    public ImageUpload(String type) {
        mUploadType = type;
    }

    //启动
    public void start() {
        // A second call while the worker runs does nothing, so only one Load thread consumes the
        // queue.
        if (!mExit) {
            return;
        }

        mExit = false;
        Thread thread = new Thread(new Load());
        thread.start();
    }

    //退出
    public void exit() {
        mExit = true;
    }

    //添加上传文件
    public void add(String path, String key) {
        Item item = new Item();
        item.path = path;
        item.key = key;
        mQueue.add(item);
    }

    //注册监听
    public void registerListener(ImageUploadListener listener) {
        mImageUploadListeners.add(listener);
    }

    //解除监听
    public void unregisterListener(ImageUploadListener listener) {
        mImageUploadListeners.remove(listener);
    }

    /**
     * 获取上传七牛端的token
     *
     * @return
     */
    private String getUploadToken(final String bookGuid) {
        // The calling thread waits on this object until the success or error callback calls
        // notifyAll, which turns the asynchronous request into a blocking call.
        final Object lock = new Object();

        // The login user ID is encrypted and then Base64-encoded before it is formatted into the
        // URL together with the upload type.
        String userID = Base64.encode(Cryption.encryption(String.valueOf(MXRDBManager.getInstance(null).getLoginUserID()), true));
        String url = String.format(URLS.QINIU_UPLOADTOKEN, userID, mUploadType);
        MxrRequest request = new MxrRequest(Request.Method.GET, url + "&key=" + bookGuid, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An error response wakes the waiter without touching mFolderName or mUploadToken.
                if (ResponseHelper.isErrorResponse(response)) {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                    return;
                }

                String result = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String cdnAddr = jsonObject.optString("cdnAddr");
                    String bucketName = jsonObject.optString("bucketName");
                    // For example, a folderName of "img" is stored as "img/".
                    mFolderName = jsonObject.optString("folderName") + "/";
                    mUploadToken = jsonObject.optString("uploadToken");

                    // Only the URL prefix that matches the upload type is updated; "book" stores
                    // the CDN address alone, which matches uploadFile leaving book keys without
                    // the folder prefix.
                    if (mUploadType.equals("dynamic")) {
                        MXRConstant.DYNAIC_IMAGE_URL = cdnAddr + "/" + mFolderName;
                    } else if (mUploadType.equals("letter")) {
                        MXRConstant.LETTER_IMAGE_URL = cdnAddr + "/" + mFolderName;
                    } else if (mUploadType.equals("bookShareVideo")) {
                        MXRConstant.VIDEO_IMAGE_URL = cdnAddr + "/" + mFolderName;
                    } else if (mUploadType.equals("userIcon")) {
                        MXRConstant.AVATAR_IMAGE_URL = cdnAddr + "/" + mFolderName;
                    } else if (mUploadType.equals("screenshot")) {
                        MXRConstant.SCREENSHOT_IMAGE_URL = cdnAddr + "/" + mFolderName;
                    } else if (mUploadType.equals("book")) {
                        MXRConstant.BOOK_UPLOAD_URL = cdnAddr + "/";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block wakes the waiter even when the decrypted body is not valid
                    // JSON.
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.print("error");
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        });

        // The request is queued while this thread holds the lock, and the callbacks need the same
        // lock, so no notify can be issued before wait has released it.
        synchronized (lock) {
            VolleyManager.getInstance().addRequest(request);
            try {
                // There is no timeout; an interrupt ends the wait and the currently stored token
                // is returned.
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mUploadToken;
    }

    /**
     * 上传文件
     *
     * @param path
     * @param key
     */
    private void uploadFile(String path, String key) {
        // Letter images are first compressed to a new file, and that file's path replaces the
        // original.
        if ("letter".equals(mUploadType)) {
            path = getSmallImageURL(path, null, null);
            if (path == null) {
                // Each early return reports failure and releases a permit; without the release the
                // worker would block forever on acquire.
                notifyComplete(key, false);
                mSemaphore.release();
                return;
            }
        }
        File file = new File(path);
        // A token is requested for every file, using the key before the folder prefix is added.
        String token = getUploadToken(key);
        if (TextUtils.isEmpty(token)) {
            Log.e("startUpload", "token is null");
            notifyComplete(key, false);
            mSemaphore.release();
            return;
        }
        if (!mUploadType.equals("book")) {
            key = mFolderName + key;
        }
        // File.length returns 0 for a missing file as well as an empty one, so both cases are
        // reported as failures without an upload.
        if (file.length() == 0) {
            notifyComplete(converkey(key), false);
            mSemaphore.release();
            return;
        }
        //上传文件
        mUploadManager.put(file, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info != null) {
                            Log.e("startUpload", "info isOk = " + info.isOK());
                        }
                        // The SDK reports the prefixed key, so it is stripped to match the key
                        // that was passed to add.
                        key = converkey(key);
                        notifyComplete(key, info.isOK());
                        mSemaphore.release();
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                key = converkey(key);
                                notifyProgress(key, percent);
                            }
                        }, null));
    }

    private void notifyProgress(String key, double percent) {
        // A report is skipped only when both the key and the percent equal the last ones sent.
        if (key.equals(mUploadKey) && (percent == mUploadPercent)) {
            return;
        }
        mUploadKey = key;
        mUploadPercent = percent;
        Log.d("ImageUpload.progress", key + " : " + percent);
        Iterator<ImageUploadListener> iterator = mImageUploadListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().progress(key, percent);
        }
    }

    private void notifyComplete(String key, boolean success) {
        Log.d("ImageUpload.complete", key + " : " + success);
        Iterator<ImageUploadListener> iterator = mImageUploadListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().complete(key, success);
        }
    }

    //去掉前缀
    private String converkey(String key) {
        // For example, with mFolderName "img/" the key "img/a.jpg" becomes "a.jpg", while "b.jpg"
        // is returned unchanged.
        if (key.startsWith(mFolderName)) {
            return key.substring(mFolderName.length());
        } else {
            return key;
        }
    }

    /**
     * Compresses to at most 720 by 1280 pixels at quality 80. destFileName is used only when
     * destDirPath is non-null; otherwise Compressor's default location is used. Returns the
     * absolute path of the new file, or null on IOException.
     */
    public static String getSmallImageURL(String sourceFilePath, String destDirPath, String destFileName) {
        //压缩图片
        File compressedImage;
        try {
            Compressor compressFile = new Compressor(MainApplication.INSTANCE).setMaxWidth(720).setMaxHeight(1280).setQuality(80);
            if (null != destDirPath) {
                compressFile.setDestinationDirectoryPath(destDirPath);
                compressedImage = compressFile.compressToFile(new File(sourceFilePath), destFileName);
            } else {
                compressedImage = compressFile.compressToFile(new File(sourceFilePath));
            }

            return compressedImage.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The result stays 1 unless either source dimension exceeds its target. For example, a source
     * of 1000 wide by 2000 high with a 500 by 500 target gives ratios of 2 and 4, and the smaller
     * value, 2, is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        //源图片的上下宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            //计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            //选择宽和高中最小的比率作为inSampleSize的值，
            // 这样可以保证最终图片的宽和高一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Keys reach listeners as they were given to add, because every reporting path either leaves
     * the key unprefixed or strips the prefix.
     */
    public interface ImageUploadListener {
        public void progress(String key, double percent);

        public void complete(String key, boolean isOk);
    }

    /**
     * One queued upload: a local file path and its storage key.
     */
    public class Item {
        private String path;
        private String key;
    }

    private class Load implements Runnable {
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while (!mExit) {
                Item item = null;
                try {
                    // take blocks until an item is queued; an interrupt leaves item null and the
                    // loop goes around again.
                    item = mQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (item == null)
                    continue;

                Log.d("ImageUpload.Load", item.path + "  |  " + item.key);
                // uploadFile can return before the upload finishes, so the acquire below is what
                // holds the next item back.
                uploadFile(item.path, item.key);
                // 判断是否退出 如果未退出才继续
                if (mExit) break;
                try {
                    mSemaphore.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
