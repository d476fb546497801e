/*
 * Persisted progress record for one resource. SingleDownloadJsonCtrl stores it with Gson in its
 * map under the resource id and reads it back when that map is first loaded.
 */
package com.syviria.oldapp.dreambook.util.downloader;

import com.syviria.oldapp.dreambook.model.ResFile;

/**
 * 下载进度存储对象
 */
public class SingleDownloaderJson {

    private String resourceId;//获取下载资源resourceId作为去判断唯一性
    private String url;//下载地址
    /**
     * Compared with the ResFile update date; when it is empty or differs, SingleDownloadProgress
     * resets progressData to 0.
     */
    private String createDateStamp = "";//判断版本发生变化
    /**
     * Values set in the shown code: -1 at creation and when a download is handed to the
     * downloader, 0 in onWait, 1 on pause or zero size, 3 on success.
     */
    private int downloadState = -1;

    private long progressData;//下载长度
    private long totalSize;//总长度

    /**
     * The full ResFile is kept too, so Gson writes it into the JSON file along with the record.
     */
    private ResFile resFile;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getCreateDateStamp() {
        return createDateStamp;
    }

    public void setCreateDateStamp(String createDateStamp) {
        this.createDateStamp = createDateStamp;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getProgressData() {
        return progressData;
    }

    public void setProgressData(long progressData) {
        this.progressData = progressData;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public ResFile getResFile() {
        return resFile;
    }

    public void setResFile(ResFile resFile) {
        this.resFile = resFile;
    }
}
