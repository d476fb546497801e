/*
 * Downloads AR model resources through one shared OkDownload instance and keeps a
 * SingleDownloaderJson record for each resource, keyed by resource id, in step with its task.
 * start creates or resumes a task, signing the request for Aliyun OSS when the resource is on Ali
 * and a BucketModel is given. pause and update need a task that already exists. A per-task
 * ProgressListener moves the record's state (0 waiting, 2 loading, 1 on pause or error, 3
 * finished) and forwards events to the single LocalProgressListener. Records are saved after
 * start, pause and update, and once when all tasks end.
 */
package com.syviria.classroom.util;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;
import com.syviria.network.utils.downloadUtils.DateUtil;
import com.syviria.network.utils.downloadUtils.HmacSHA1Signature;
import com.syviria.network.utils.downloadUtils.VersionInfoUtils;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.alioss.BucketModel;
import com.syviria.oldapp.dreambook.util.downloader.SingleDownloadJsonCtrl;
import com.syviria.oldapp.dreambook.util.downloader.SingleDownloaderJson;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DownloadArManager {

    public interface LocalProgressListener {
        void start(Progress progress);
        void progress(Progress progress);
        void error(Progress progress);
        void finish(Progress progress);
        void pause(Progress progress);
    }

    private static final String PATH_FOLD = MXRConstant.PREVIEW_MODEL_PATH;
    private static DownloadArManager manager;
    /**
     * Captured once when the singleton is built. Callbacks change these records without saving, so
     * their latest states reach storage only through a later saveJsonData call.
     */
    private Map<String, SingleDownloaderJson> jsonMap = SingleDownloadJsonCtrl.getInstance().getJsonMap();
    private OkDownload okDownload = OkDownload.getInstance();
    public static final String USER_AGENT = "User-Agent";
    public static final String DATE = "Date";
    public static final String AUTHORIZATION = "Authorization";
    /**
     * One listener serves all tasks, and setting it replaces the previous one. While it is null,
     * callbacks also skip the state updates and the unzipping that depend on it.
     */
    private LocalProgressListener progressListener;

    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_MD5 = "Content-MD5";
    public static final String OSS_SECURITY_TOKEN = "x-oss-security-token";
    final static String OSS_PREFIX = "x-oss-security-token";

    private DownloadArManager() {
        okDownload.setFolder(PATH_FOLD);
        okDownload.getThreadPool().setCorePoolSize(1);
        // The hook unregisters listeners from every task, saves the records and then removes
        // itself. Because it is added only here, it runs at most once for the singleton.
        okDownload.addOnAllTaskEndListener(new XExecutor.OnAllTaskEndListener() {
            @Override
            public void onAllTaskEnd() {
                for (String key : okDownload.getTaskMap().keySet()) {
                    okDownload.getTask(key).unRegister(key);
                }
                SingleDownloadJsonCtrl.getInstance().saveJsonData();
                okDownload.removeOnAllTaskEndListener(this);
            }
        });
    }

    public static synchronized DownloadArManager get() {
        if (manager == null) {
            manager = new DownloadArManager();
        }
        return manager;
    }

    public OkDownload getOkDownload() {
        return okDownload;
    }

    public Map<String, SingleDownloaderJson> getJsonMap() {
        return jsonMap;
    }

    /**
     * 暂停任务
     * @param tag 唯一标识
     */
    public void pause(String tag) {
        // Both an OkDownload task and a record must exist for tag, or this throws
        // NullPointerException. The record takes state 1 and the current byte count before the
        // task pauses.
        DownloadTask task = okDownload.getTask(tag);
        jsonMap.get(tag).setDownloadState(1);
        jsonMap.get(tag).setProgressData(task.progress.currentSize);
        task.pause();
        if(progressListener !=null){
            progressListener.pause(task.progress);
        }
        SingleDownloadJsonCtrl.getInstance().saveJsonData();
    }

    /**
     * 开始任务,task为空则新建
     *
     */
    public void start(ResFile resFile, BucketModel buckerModel) {
        DownloadTask task = okDownload.getTask(resFile.getResourceId());
        // Is 1 only when OkDownload holds no task at all, which gives state 2 (download now);
        // otherwise 0 gives state 0 (wait). For example, with one other task present, size is 1,
        // net2G is 0 and the state is 0.
        int net2G = okDownload.getTaskMap().size() == 0 ? 1 : 0; //没有其他任务就直接下载，不然就等待

        SingleDownloaderJson downloaderJson = jsonMap.get(resFile.getResourceId());
        if (downloaderJson != null) {
            if (net2G != 0) {
                downloaderJson.setDownloadState(2);
            } else {
                downloaderJson.setDownloadState(0);
            }
        } else {
            // On the first start for this resource, the record begins at 0 bytes and copies date,
            // size, url and the ResFile.
            downloaderJson = new SingleDownloaderJson();
            if (net2G != 0) {
                downloaderJson.setDownloadState(2);
            } else {
                downloaderJson.setDownloadState(0);
            }
            downloaderJson.setProgressData(0l);
            downloaderJson.setCreateDateStamp(resFile.getUpdateDate());
            downloaderJson.setTotalSize(resFile.getSize());
            downloaderJson.setUrl(resFile.getUrl());
            downloaderJson.setResourceId(resFile.getResourceId());
            downloaderJson.setResFile(resFile);
            jsonMap.put(resFile.getResourceId(), downloaderJson);
        }

        // Saved before any network work, so the record exists even if signing the request throws.
        SingleDownloadJsonCtrl.getInstance().saveJsonData();

        if(progressListener != null){
            // A fresh Progress carrying only the tag tells the listener at once, ahead of the
            // task's own onStart.
            Progress progress = new Progress();
            progress.tag = resFile.getResourceId();
            progressListener.start(progress);
        }

        // A new request is built only when no task exists; an existing task starts again with the
        // request and headers it was created with.
        if (task == null) {
            GetRequest<File> getRequest = null;
            if (resFile.isAli() && buckerModel != null) {
                getRequest = OkGo.get(buckerModel.getUrl());
                // The date, token and agent headers must be set before contentToSign, which reads
                // them back from the request to build the string to sign.
                getRequest.headers(DATE, DateUtil.currentFixedSkewedTimeInRFC822Format());
                getRequest.headers(OSS_SECURITY_TOKEN, resFile.getSecurityToken());
                getRequest.headers(USER_AGENT, VersionInfoUtils.getUserAgent(null));
                String canonicalString = contentToSign(getRequest, buckerModel);
                String authorization = sign(resFile.getTempAk(), resFile.getTempSk(), canonicalString);
                getRequest.headers(AUTHORIZATION, authorization);
            } else {
                getRequest = OkGo.get(resFile.getUrl());
            }
            // The resource id becomes the task tag, which pause, update and ProgressListener use
            // to find the task and its record.
            task = OkDownload.request(resFile.getResourceId(), getRequest);
            task.priority(1);
            task.save();
            task.start();
        } else {
            task.start();
        }
        task.register(new ProgressListener(resFile.getResourceId()));
    }


    public boolean update(ResFile resFile) {
        // Returns false when no task exists, leaving the caller to use start. Otherwise the task
        // restarts, and its record, which must exist, takes the new date and ResFile.
        DownloadTask task = okDownload.getTask(resFile.getResourceId());
        if (task != null) {
            task.restart();
            jsonMap.get(resFile.getResourceId()).setCreateDateStamp(resFile.getUpdateDate());
            jsonMap.get(resFile.getResourceId()).setResFile(resFile);
            SingleDownloadJsonCtrl.getInstance().saveJsonData();
            return true;
        }
        return false;
    }

    public void setProgressListener(LocalProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    private class ProgressListener extends DownloadListener {

        private String tag;

        public ProgressListener(Object tag) {
            super(tag);
            this.tag = (String) tag;
        }

        @Override
        public void onStart(Progress progress) {
            if(progressListener != null){
                progressListener.start(progress);
            }
        }

        @Override
        public void onProgress(Progress progress) {
            if (progressListener != null) {
                // Updates with a zero fraction are dropped, so the state turns 2 only once bytes
                // arrive. A PAUSE status is forwarded as pause without touching the record.
                if (progress.fraction > 0 && progress.status == Progress.LOADING) {
                    jsonMap.get(tag).setDownloadState(2);
                    progressListener.progress(progress);
                }else if(progress.status == Progress.PAUSE){
                    progressListener.pause(progress);
                }
            }
        }

        @Override
        public void onError(Progress progress) {
            if (progressListener != null) {
                jsonMap.get(tag).setDownloadState(1);
                progressListener.error(progress);
            }
        }

        @Override
        public void onFinish(File t, Progress progress) {
            if (progressListener != null) {
                jsonMap.get(tag).setDownloadState(3);
                progressListener.finish(progress);
                // A path ending in "zip" is extracted into its own folder, e.g. folder/abc.zip
                // unpacks into folder.
                String filePath = t.getAbsolutePath();
                if (filePath.endsWith("zip")) {
                    File zipFile = t;
                    if (zipFile.exists()) {
                        String modelPath = zipFile.getParent();
                        boolean unZipFlag = FileOperator.unzip(zipFile, modelPath);
                        // The archive is deleted whether or not extraction succeeded, so a failed
                        // unzip cannot be retried from this file.
                        zipFile.delete();

                        if (unZipFlag) {
                            MXRDebug.print("unzip completed");
                        } else {
                            MXRDebug.printError("error unzip failed");
                            MXRDebug.printError("error downloadURL:" + t.getAbsolutePath());
                        }
                    }
                }
            }
        }

        @Override
        public void onRemove(Progress progress) {
            //移除任务暂时不对外回调
        }
    }

    /**
     * 生成待签名的字符串
     */
    private String contentToSign(GetRequest<File> getRequest, BucketModel authInfo) {
        StringBuffer content = new StringBuffer();
        String verb = getRequest.getMethod().toString();
        content.append(verb + "\n");

        Map<String, String> headerMap = getRequest.getHeaders().headersMap;
        //所有的headers都变为小写字母
        Map<String, String> sortedMap = new TreeMap<String, String>();
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                if (entry.getKey() == null) continue;
                // Keys are lower-cased and kept only if they are content-type, content-md5 or
                // date, or start with the token name; the TreeMap then orders them alphabetically.
                String key = entry.getKey().toLowerCase();
                if (key.equals(CONTENT_TYPE.toLowerCase())
                        || key.equals(CONTENT_MD5.toLowerCase())
                        || key.equals(DATE.toLowerCase())
                        || key.startsWith(OSS_SECURITY_TOKEN)) {
                    sortedMap.put(key, entry.getValue().trim());
                }
            }
        }


        // Missing content headers still add an empty line, keeping each value at its fixed
        // position.
        if (!sortedMap.containsKey(CONTENT_TYPE.toLowerCase())) {
            sortedMap.put(CONTENT_TYPE.toLowerCase(), "");
        }


        if (!sortedMap.containsKey(CONTENT_MD5.toLowerCase())) {
            sortedMap.put(CONTENT_MD5.toLowerCase(), "");
        }


        Iterator iter = sortedMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry item = (Map.Entry) iter.next();
            String key = (String) item.getKey();
            Object val = item.getValue();
            // Only the token header is written with its name; the others contribute just their
            // values.
            if (key.startsWith(OSS_PREFIX)) {
                content.append(key).append(':').append(val);
            } else {
                content.append(val);
            }
            content.append("\n");
        }

        String resource = "/";
        // Both null gives "/", a null object key gives "/bucket/", and otherwise the result is
        // "/bucket/key".
        if (authInfo.getBucketName() != null || authInfo.getObjKey() != null) {
            if (authInfo.getObjKey() == null) {
                resource += (authInfo.getBucketName() + "/");
            } else {
                resource += (authInfo.getBucketName() + "/" + authInfo.getObjKey());
            }
        }
        content.append(resource);
        return content.toString();
    }

    private String sign(String ak, String sk, String content) {
        String signature = "";
        try {

            // HMAC-SHA1 of the string to sign, keyed by the secret and trimmed of surrounding
            // whitespace.
            signature = new HmacSHA1Signature().computeSignature(sk, content).trim();

        } catch (Exception e) {
            // The failure escapes as IllegalStateException out of start, after the record has
            // already been saved.
            throw new IllegalStateException("Compute signature failed!", e);
        }

        return "OSS " + ak + ":" + signature;
    }



}
