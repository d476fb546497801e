/*
 * Describes one download task: where to fetch it from, either a plain url or an OSS client with
 * object key and bucket, and where to save it locally. Size, downloaded bytes and download state
 * are not held here. They are read from and written to the attached SingleDownloaderJson, the
 * record that SingleDownloadJsonCtrl persists. setSingleDownloaderJson must therefore be called
 * before those setters, or their values are dropped.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import com.alibaba.sdk.android.oss.OSS;
import com.syviria.oldapp.dreambook.util.alioss.BucketModel;

public class SingleDownloadItem {

    private String guid = null;// 唯一标识
    private String objKey = null;// 对象的Key
    private OSS oss = null;// OSS客户端
    private BucketModel bucketModel = null;
    /**
     * SingleDownloadProgress puts this same record object into SingleDownloadJsonCtrl's map, so
     * changes made through the item show up there too.
     */
    private SingleDownloaderJson singleDownloaderJson;
    /**
     * In the shown code this becomes true only together with oss, objKey and bucketModel, in
     * SingleDownloadProgress.
     */
    private boolean isOss = false;//是否为oss
    private String url = null;// 服务端地址
    /**
     * Local target path; SingleDownloadProgress builds it from the preview directory plus the last
     * path segment of the url.
     */
    private String disPath = null;// 本地保存地址
    private String createTime = null;

    public SingleDownloaderJson getSingleDownloaderJson() {
        return singleDownloaderJson;
    }

    public void setSingleDownloaderJson(SingleDownloaderJson json) {
        this.singleDownloaderJson = json;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The url is copied into the record and replaces the url it held; in SingleDownloadProgress
     * this overwrites the ResFile url set earlier with the file name passed here.
     */
    public void setUrl(String url) {
        this.url = url;
        if (singleDownloaderJson != null) {
            singleDownloaderJson.setUrl(url);
        }
    }

    public String getDisPath() {
        return disPath;
    }

    public void setDisPath(String disPath) {
        this.disPath = disPath;
    }

    /**
     * Returns 0 when no record is attached.
     */
    public long getSize() {
        long totalSize = 0;
        if (singleDownloaderJson != null) {
            totalSize = singleDownloaderJson.getTotalSize();
        }
        return totalSize;
    }

    /**
     * Ignored when no record is attached, so the size only sticks after setSingleDownloaderJson.
     */
    public void setSize(long size) {
        if (singleDownloaderJson != null)
            singleDownloaderJson.setTotalSize(size);
    }

    /**
     * Returns 0 when no record is attached.
     */
    public long getProgressData() {
        long progressData = 0;
        if (singleDownloaderJson != null) {
            progressData = singleDownloaderJson.getProgressData();
        }
        return progressData;
    }

    public void setProgressData(long progressData) {
        if (singleDownloaderJson != null)
            singleDownloaderJson.setProgressData(progressData);
    }

    /**
     * Without a record this returns -1, the same value a new SingleDownloaderJson starts with.
     */
    public int getDownloadState() {
        int downloadState = -1;
        if (singleDownloaderJson != null) {
            downloadState = singleDownloaderJson.getDownloadState();
        }
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        if (singleDownloaderJson != null)
            singleDownloaderJson.setDownloadState(downloadState);
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public OSS getOss() {
        return oss;
    }

    public void setOss(OSS oss) {
        this.oss = oss;
    }

    public boolean isOss() {
        return isOss;
    }

    public void setIsOss(boolean isOss) {
        this.isOss = isOss;
    }

    public String getObjKey() {
        return objKey;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }

    public BucketModel getBucketModel() {
        return bucketModel;
    }

    public void setBucketModel(BucketModel bucketModel) {
        this.bucketModel = bucketModel;
    }
}
