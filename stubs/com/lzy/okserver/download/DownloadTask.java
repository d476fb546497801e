// Stand-in for OkServer's DownloadTask: downloads one URL into the manager's folder on OkHttp, resuming by Range, with pause/restart.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable, Comparable<DownloadTask> {
    private static final AtomicLong sSequence = new AtomicLong();
    private static final int START = 0, PROGRESS = 1, ERROR = 2, FINISH = 3;

    public final Progress progress = new Progress();
    private final GetRequest<File> mRequest;
    private final Map<Object, DownloadListener> mListeners = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mPriority;
    private long mSequence;
    private Call mCall;
    private File mFile;

    public DownloadTask(String tag, GetRequest<File> request) {
        progress.tag = tag;
        mRequest = request;
    }

    public DownloadTask priority(int priority) {
        mPriority = priority;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        mListeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(String tag) {
        mListeners.remove(tag);
    }

    /** Keeps the task in the manager's task map. */
    public DownloadTask save() {
        // The task is kept only in memory here. OkServer also writes the task's progress to its
        // database, so saved tasks come back after the app restarts.
        OkDownload.getInstance().getTaskMap().put(progress.tag, this);
        return this;
    }

    public void start() {
        synchronized (this) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return;
            }
            progress.status = Progress.WAITING;
            mSequence = sSequence.incrementAndGet();
        }
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    /** Stops a waiting or running download; the listeners get onProgress with status PAUSE. */
    public void pause() {
        Call call;
        synchronized (this) {
            if (progress.status == Progress.WAITING) {
                OkDownload.getInstance().getThreadPool().remove(this);
            } else if (progress.status != Progress.LOADING) {
                return;
            }
            progress.status = Progress.PAUSE;
            call = mCall;
        }
        if (call != null) {
            call.cancel();
        }
        dispatch(PROGRESS);
    }

    /** Drops what was downloaded and starts again from the beginning. */
    public void restart() {
        pause();
        synchronized (this) {
            File file = file();
            if (file != null) {
                file.delete();
            }
            progress.currentSize = 0;
            progress.totalSize = -1;
            progress.fraction = 0;
            progress.status = Progress.NONE;
        }
        start();
    }

    @Override
    public int compareTo(DownloadTask other) {
        return mPriority != other.mPriority ? Integer.compare(other.mPriority, mPriority)
                : Long.compare(mSequence, other.mSequence);
    }

    /**
     * The name comes only from the last path segment of the URL, or else the tag. OkServer also
     * takes it from the response's Content-Disposition header, and lets the app set the folder and
     * file name per task.
     */
    private synchronized File file() {
        if (mFile == null && OkDownload.getInstance().getFolder() != null) {
            HttpUrl url = HttpUrl.parse(mRequest.getUrl());
            List<String> segments = url == null ? null : url.pathSegments();
            String name = segments == null ? "" : segments.get(segments.size() - 1);
            mFile = new File(OkDownload.getInstance().getFolder(), name.isEmpty() ? progress.tag : name);
        }
        return mFile;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
            mCall = null;
        }
        dispatch(START);
        Call call = null;
        try {
            File file = file();
            file.getParentFile().mkdirs();
            long start = file.length();
            Request.Builder builder = new Request.Builder().url(mRequest.getUrl());
            for (Map.Entry<String, String> header : mRequest.getHeaders().headersMap.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            if (start > 0) {
                builder.header("Range", "bytes=" + start + "-");
            }
            synchronized (this) {
                if (progress.status != Progress.LOADING) {
                    return;
                }
                call = mCall = OkDownload.getInstance().getClient().newCall(builder.build());
            }
            Response response = call.execute();
            try {
                if (start > 0 && response.code() == 416) {
                    // the file is already complete
                    progress.currentSize = progress.totalSize = start;
                } else {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    if (response.code() != 206) {
                        start = 0;
                    }
                    write(response.body(), file, start, call);
                }
            } finally {
                response.close();
            }
            end(call, Progress.FINISH);
        } catch (Exception e) {
            end(call, Progress.ERROR);
        }
    }

    /** Ends this run unless it was paused or restarted meanwhile. */
    private void end(Call call, int status) {
        synchronized (this) {
            if (progress.status != Progress.LOADING || mCall != call) {
                return;
            }
            mCall = null;
            progress.status = status;
            if (status == Progress.FINISH) {
                progress.fraction = 1;
            }
        }
        dispatch(status == Progress.FINISH ? FINISH : ERROR);
    }

    private void write(ResponseBody body, File file, long start, Call call) throws IOException {
        long length = body.contentLength();
        progress.currentSize = start;
        progress.totalSize = length < 0 ? -1 : start + length;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file, start > 0);
        try {
            byte[] buffer = new byte[8192];
            long lastDispatch = 0;
            int n;
            while (!call.isCanceled() && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                long now = SystemClock.uptimeMillis();
                if (now - lastDispatch >= 300) {
                    lastDispatch = now;
                    dispatch(PROGRESS);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        if (call.isCanceled()) {
            throw new IOException("Canceled");
        }
    }

    private void dispatch(final int event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : mListeners.values()) {
                    if (event == START) {
                        listener.onStart(progress);
                    } else if (event == PROGRESS) {
                        listener.onProgress(progress);
                    } else if (event == ERROR) {
                        listener.onError(progress);
                    } else {
                        listener.onFinish(file(), progress);
                    }
                }
            }
        });
    }
}
