/*
 * Holds one stretch of reading of a book page as an ActiveAndroid row in book_read_time_table.
 * Each annotated field is one column, filled either by the full constructor or by the setters
 * before the row is saved through Model.
 */
package com.syviria.collection.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid 表：图书阅读时长，上传后清空
 */
@Table(name = "book_read_time_table")
public class BookReadTime extends Model {
    @Column(name = "sessionId")
    private String sessionId;
    @Column(name = "readSessionId")
    private String readSessionId;
    /**
     * The column is named guid while the field is bookGUID, so queries on this table must use
     * guid, not the field name.
     */
    @Column(name = "guid")
    private String bookGUID;
    @Column(name = "account")
    private String account;
    @Column(name = "pageNo")
    private int pageNo;
    @Column(name = "startTime")
    private String startTime;
    @Column(name = "endTime")
    private String endTime;
    /**
     * status and type are stored as plain ints, and nothing in this class limits their values.
     */
    @Column(name = "status")
    private int status;
    @Column(name = "type")
    private int type;

    /**
     * ActiveAndroid builds rows read from the database through a no-argument constructor, so this
     * one must stay even though callers use the full constructor.
     */
    public BookReadTime() {
        super();
    }

    /**
     * Copies every argument into its field without checks. Nulls are kept and stored as null
     * columns, and nothing is written until save is called.
     */
    public BookReadTime(String sessionId, String readSessionId, String bookGUID, String account, int pageNo,
                        String startTime, String endTime, int status, int type) {
        super();
        this.sessionId = sessionId;
        this.readSessionId = readSessionId;
        this.bookGUID = bookGUID;
        this.account = account;
        this.pageNo = pageNo;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.type = type;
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

    public String getBookGUID() {
        return bookGUID;
    }

    public void setBookGUID(String bookGUID) {
        this.bookGUID = bookGUID;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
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
}
