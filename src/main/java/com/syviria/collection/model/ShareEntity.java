/*
 * ActiveAndroid model for share_table rows; each row records one share action, with the account,
 * when it happened, its type and channel codes and a status, keyed by a session id and a share
 * session id.
 */
package com.syviria.collection.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

//数据库分享账号表
@Table(name = "share_table")
public class ShareEntity extends Model {

    @Column(name = "sessionId")
    private String sessionId;
    @Column(name = "shareSessionId")
    private String shareSessionId;
    @Column(name = "account")
    private String account;
    /**
     * The share time is kept as text, so its format is whatever the caller writes, and the
     * database does not treat it as a date.
     */
    @Column(name = "shareTime")
    private String shareTime;
    /**
     * The three int columns stay 0 on a new entity until they are set, so a stored 0 cannot be
     * told apart from a value that was never set.
     */
    @Column(name = "shareType")
    private int shareType;
    @Column(name = "shareChannel")
    private int shareChannel;
    @Column(name = "status")
    private int status;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getShareSessionId() {
        return shareSessionId;
    }

    public void setShareSessionId(String shareSessionId) {
        this.shareSessionId = shareSessionId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
