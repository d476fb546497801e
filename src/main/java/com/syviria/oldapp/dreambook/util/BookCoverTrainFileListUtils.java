/*
 * Fetches the list of book-cover training files from the server, decrypts and parses it, then
 * downloads every listed file into a fixed folder. Download progress is reported as a combined
 * percentage. When the queue ends, the last entry's update time and the list size are stored in
 * preferences. The next fetch sends that update time, unless the folder's file count no longer
 * matches the stored count, in which case the stored time is cleared first. In sync mode the
 * calling thread waits until the list response has been handled, not until the downloads finish.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BookCoverTrainFileInfo;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取教材图片训练文件
 */
public class BookCoverTrainFileListUtils {
    /**
     * Rebuilt on each successful response. download's queueEnd reads its last element and its
     * size.
     */
    private List<BookCoverTrainFileInfo> trainFileInfoList;
    private Context mContext;

    public interface BookCoverDownListener {
        void onGetListFailed(VolleyError error);

        void onProgress(int progress);

        void onDownLoadSuccess();

        /**
         * 没有需要更新的文件
         */
        void noUpdate();
    }

    /**
     * Every path in both response listeners sets mDone and calls notifyAll, which is what lets the
     * sync wait at the end return.
     */
    public void bookcovertrainfilelist(Context context, BookCoverDownListener bookCoverDownListener, boolean sync) {
        mContext = context;

        final Object mSyncObject = new Object();
        // A one-element array so the anonymous listeners can change a value declared as final.
        final boolean[] mDone = new boolean[1];

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A server error response makes no listener callback. It only releases a waiting
                // sync caller.
                if (ResponseHelper.isErrorResponse(response)) {
                    if (sync) {
                        synchronized (mSyncObject) {
                            mDone[0] = true;
                            mSyncObject.notifyAll();
                        }
                    }
                    return;
                }

                trainFileInfoList = new ArrayList<>();
                JSONObject jsonObject;

                // The Body field is decrypted before it is parsed as JSON.
                String body = Cryption.decryption(response.optString("Body"));
                try {
                    jsonObject = new JSONObject(body);
                    // getJSONArray throws when "list" is missing, which ends in onGetListFailed.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            BookCoverTrainFileInfo fileInfo = new BookCoverTrainFileInfo();

                            fileInfo.setId(jsonObject.optInt("id"));
                            fileInfo.setBookGuid(jsonObject.optString("bookGuid"));
                            fileInfo.setBookName(jsonObject.optString("bookName"));
                            fileInfo.setCoverUrl(jsonObject.optString("coverUrl"));
                            fileInfo.setCoverDrillUrl(jsonObject.optString("coverDrillUrl"));
                            fileInfo.setCreateDate(jsonObject.optString("createDate"));
                            fileInfo.setUpdateDate(jsonObject.optString("updateDate"));
                            fileInfo.setDrillFileSize(jsonObject.optLong("drillFileSize"));
                            trainFileInfoList.add(fileInfo);
                        }
                    }
                    // Downloads start from inside the response callback, and the sync waiter is
                    // released right after they are started.
                    if (bookCoverDownListener != null) {
                        if (trainFileInfoList.size() > 0) {
                            download(trainFileInfoList, bookCoverDownListener);
                        } else {
                            bookCoverDownListener.noUpdate();
                        }
                    }
                    if (sync) {
                        synchronized (mSyncObject) {
                            mDone[0] = true;
                            mSyncObject.notifyAll();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (bookCoverDownListener != null) {
                        bookCoverDownListener.onGetListFailed(new VolleyError(e));
                    }
                    if (sync) {
                        synchronized (mSyncObject) {
                            mDone[0] = true;
                            mSyncObject.notifyAll();
                        }
                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (bookCoverDownListener != null) {
                    bookCoverDownListener.onGetListFailed(error);
                }
                if (sync) {
                    synchronized (mSyncObject) {
                        mDone[0] = true;
                        mSyncObject.notifyAll();
                    }
                }
            }
        };

        // If the folder count differs from the stored count (for example, 10 files against a
        // stored 12), the stored update time is cleared before it is read back for the request.
        int trainFileNum = PreferenceKit.getInt(mContext, "trainFileNum");
        if (getFilesNum("/storage/emulated/0/DreamBook/bookCoverDrill") != trainFileNum) {
            PreferenceKit.putString(context, "trainFileUpdateTime", null);
        }
        String updateTime = PreferenceKit.getString(context, "trainFileUpdateTime");

        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.SCAN_BOOK_TRAIN_FILES + getDateString2(String.valueOf(updateTime)), null, listener, errorListener);
        VolleyManager.getInstance().addRequest(request);

        if (sync) {
            synchronized (mSyncObject) {
                try {
                    // The loop re-checks the flag, so a spurious wakeup does not end the wait
                    // early.
                    while (!mDone[0]) {
                        mSyncObject.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Counts every entry directly inside the folder, files and subfolders alike. It returns 0 when
     * listFiles gives null, as for a missing path.
     */
    public int getFilesNum(String filePath) {
        // 打开指定的文件夹
        File f = new File(filePath);
        int a = 0;
        File[] files = f.listFiles();
        if (files == null) return 0;
        for (File file : files) {
            a++;
        }

        return a;
    }

    private void download(List<BookCoverTrainFileInfo> trainFileInfoList, final BookCoverDownListener bookCoverDownListener) {

        // currentSize holds the bytes summed over all tasks. lastOffsets keeps each task's last
        // offset, so the cumulative offsets are turned into deltas.
        final long[] currentSize = new long[1];
        currentSize[0] = 0;
        final Map<Integer, Long> lastOffsets = new HashMap<>();

        File parentFile = new File("/storage/emulated/0/DreamBook/bookCoverDrill");
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        /* 使用指定的参数，构建下载队列任务，批量下载资源 */
        DownloadContext.Builder downLoader = new DownloadContext.QueueSet().setParentPathFile(parentFile)
                .setMinIntervalMillisCallbackProcess(300)
                .setPassIfAlreadyCompleted(false)  // 文件已经下载完成时，仍然重新下载
                .commit();

        long fileSize = 0;
        // 加入多个下载任务，并动态获取总长度的大小
        for (int i = 0; i < trainFileInfoList.size(); i++) {
            try {
                // The declared sizes are summed here and used later as the denominator of the
                // percentage.
                fileSize += trainFileInfoList.get(i).getDrillFileSize();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Each URL gets the entry's update date as a query, and the book GUID is the task tag.
            downLoader.bind(trainFileInfoList.get(i).getCoverDrillUrl() + getDateString2(trainFileInfoList.get(i).getUpdateDate()))
                    .setTag(trainFileInfoList.get(i).getBookGuid());// 设置标志为Book ID
        }
        // 磁盘存储空间满，不再下载
        if (FileOperator.isOutOfDiskSpace())
            return;
        final long finalFileSize = fileSize;
        downLoader.setListener(new DownloadContextListener() {
            @Override
            public void queueEnd(@NonNull DownloadContext downloadContext) {
                // The last entry's update date becomes the next request's updateTime. The list
                // size becomes the count that getFilesNum is checked against.
                if (trainFileInfoList != null && trainFileInfoList.size() > 0) {
                    String updateTime = trainFileInfoList.get(trainFileInfoList.size() - 1).getUpdateDate();
                    PreferenceKit.putString(mContext, "trainFileUpdateTime", updateTime);
                    PreferenceKit.putInt(mContext, "trainFileNum", trainFileInfoList.size());
                }
                bookCoverDownListener.onDownLoadSuccess();
            }

            @Override
            public void taskEnd(@NonNull DownloadContext context, @NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, int remainCount) {
            }
        }).build().start(new DownloadListener3() {
            @Override
            protected void started(@NonNull DownloadTask task) {
            }

            @Override
            protected void completed(@NonNull DownloadTask task) {
            }

            @Override
            protected void canceled(@NonNull DownloadTask task) {
            }

            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception e) {

            }

            @Override
            protected void warn(@NonNull DownloadTask task) {

            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // For example, with a total of 1000000, offsets of 200000 and then 500000 for one
                // task add deltas of 200000 and 300000, giving 50. The result is clamped to 0–100.
                if (finalFileSize != 0) {
                    Long lastOffset = lastOffsets.put(task.getId(), currentOffset);
                    currentSize[0] += currentOffset - (lastOffset == null ? 0 : lastOffset);
                    long tempProgress = currentSize[0] * 100 / finalFileSize;
                    if (tempProgress < 0) {
                        tempProgress = 0;
                    } else if (tempProgress > 100) {
                        tempProgress = 100;
                    }
                    // Turns the long percentage into an int by going through its string form.
                    bookCoverDownListener.onProgress(Integer.parseInt(tempProgress + ""));
                }
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                task.getFilename();
            }
        }, true);
    }

    /**
     * URL-encodes the value into an updateTime query string, so "a b" becomes "?updateTime=a+b".
     * If the encoding is unsupported, it returns an empty string.
     */
    public static String getDateString2(String updateTime) {
        String urlDate = "";
        try {
            urlDate = "?updateTime=" + URLEncoder.encode(updateTime, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlDate;
    }
}
