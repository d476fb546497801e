// Stand-in for OkServer's OkDownload: the download manager (save folder, thread pool, tasks by tag) on OkHttp 3.
package com.lzy.okserver;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class OkDownload {
    private static final OkDownload sInstance = new OkDownload();

    private final OkHttpClient mClient = new OkHttpClient();
    private final XExecutor mThreadPool = new XExecutor();
    private final Map<String, DownloadTask> mTaskMap = new ConcurrentHashMap<>();
    /**
     * Starts as null here, so tasks get no file until setFolder is called. OkDownload instead
     * starts with a download folder on external storage.
     */
    private String mFolder;

    private OkDownload() {
    }

    public static OkDownload getInstance() {
        return sInstance;
    }

    /** A new task for the request; save() adds it to the task map. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        return new DownloadTask(tag, request);
    }

    public void setFolder(String folder) {
        mFolder = folder;
    }

    public String getFolder() {
        return mFolder;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public XExecutor getThreadPool() {
        return mThreadPool;
    }

    public Map<String, DownloadTask> getTaskMap() {
        return mTaskMap;
    }

    public DownloadTask getTask(String tag) {
        return mTaskMap.get(tag);
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        mThreadPool.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        mThreadPool.removeOnAllTaskEndListener(listener);
    }
}
