/*
 * ActiveAndroid row for one reading record: session and read-session ids, account, hot id, start
 * and end times, status, type, guid, online flag and hot type. Every field has a getter and
 * setter, and a full constructor fills all eleven at once.
 */
package com.syviria.collection.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid 表：热点阅读时长，上传后清空
 */
@Table(name = "book_hot_read_table")
public class BookHotRead extends Model {
    @Column(name = "sessionId")
    private String sessionId;
    @Column(name = "readSessionId")
    private String readSessionId;
    @Column(name = "account")
    private String account;
    @Column(name = "hotId")
    private String hotId;
    /**
     * Times are kept as strings; nothing here parses them or checks that endTime follows
     * startTime.
     */
    @Column(name = "startTime")
    private String startTime;
    @Column(name = "endTime")
    private String endTime;
    @Column(name = "status")
    private int status;
    @Column(name = "type")
    private int type;
    @Column(name = "guid")
    private String guid;
    /**
     * isOnline is an int, with no values defined or checked here.
     */
    @Column(name = "isOnline")
    private int isOnline;
    @Column(name = "hotType")
    private int hotType;

    /**
     * ActiveAndroid builds rows through this no-argument constructor when loading them, so it must
     * stay.
     */
    public BookHotRead() {
        super();
    }

    /**
     * Arguments follow the field order above; several adjacent Strings and ints share a type, so
     * swapping, say, startTime and endTime still compiles and stores them reversed.
     */
    public BookHotRead(String sessionId, String readSessionId, String account, String hotId, String startTime,
                       String endTime, int status, int type, String guid, int isOnline, int hotType) {
        // Constructing does not persist anything; the row is written only when save() is called.
        super();
        this.sessionId = sessionId;
        this.readSessionId = readSessionId;
        this.account = account;
        this.hotId = hotId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.type = type;
        this.guid = guid;
        this.isOnline = isOnline;
        this.hotType = hotType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getReadSessionId() {
        return readSessionId;
    }

    public void setReadSessionId(String readSessionId) {
        this.readSessionId = readSessionId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHotId() {
        return hotId;
    }

    public void setHotId(String hotId) {
        this.hotId = hotId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getHotType() {
        return hotType;
    }

    public void setHotType(int hotType) {
        this.hotType = hotType;
    }
}
