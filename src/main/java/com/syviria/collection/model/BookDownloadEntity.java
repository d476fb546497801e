/*
 * ActiveAndroid Model row with session ids, guid, account, and integer status and source type;
 * storing and loading go through inherited Model methods such as save().
 */
package com.syviria.collection.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid 表：图书下载记录
 */
@Table(name = "book_download_table")
public class BookDownloadEntity extends Model {
    @Column(name = "sessionId")
    private String sessionId;
    @Column(name = "downloadSessionId")
    private String downloadSessionId;
    @Column(name = "guid")
    private String guid;
    @Column(name = "account")
    private String account;
    @Column(name = "status")
    private int status;
    @Column(name = "sourceType")
    private int sourceType;

    /**
     * sessionId can be written but has no getter here.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDownloadSessionId() {
        return downloadSessionId;
    }

    public void setDownloadSessionId(String downloadSessionId) {
        this.downloadSessionId = downloadSessionId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
