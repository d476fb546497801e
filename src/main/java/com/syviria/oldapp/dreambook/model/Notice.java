/*
 * Builds a notice with one of two constructors; the longer one chains to the shorter and then sets
 * msgType. Afterward, only the read flag and dynamicId can change.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;

/**
 * 系统通知。访问器沿用 getm 前缀
 */
public class Notice implements Serializable {
    private int mMessageID;
    private String mMessageTitle;
    private String mMessageURL;
    private String mSenderName;
    private String mSenderIcon;
    private String mSendTime;
    /**
     * An int read state and the only m-prefixed field with a setter, so it can be updated after
     * construction.
     */
    private int mHasread;
    /**
     * Null when the seven-argument constructor is used.
     */
    private String msgType;
    /**
     * Neither constructor sets it, so it stays 0 until setDynamicId is called.
     */
    private long dynamicId;

    public Notice(int messageID, String messageTitle, String messageURL, String senderName, String senderIcon,
                  String sendTime, int hasread) {
        this.mMessageID = messageID;
        this.mMessageTitle = messageTitle;
        this.mMessageURL = messageURL;
        this.mSenderName = senderName;
        this.mSenderIcon = senderIcon;
        this.mSendTime = sendTime;
        this.mHasread = hasread;
    }

    public Notice(int messageID, String messageTitle, String messageURL, String senderName, String senderIcon,
                  String sendTime, int hasread, String msgType) {
        // Chaining keeps the shared assignments in one place; msgType is set afterward because
        // this() must be the first statement.
        this(messageID, messageTitle, messageURL, senderName, senderIcon, sendTime, hasread);
        this.msgType = msgType;
    }

    public int getmMessageID() {
        return mMessageID;
    }

    public String getmMessageTitle() {
        return mMessageTitle;
    }

    public String getmMessageURL() {
        return mMessageURL;
    }

    public String getmSenderName() {
        return mSenderName;
    }

    public String getmSenderIcon() {
        return mSenderIcon;
    }

    public String getmSendTime() {
        return mSendTime;
    }

    public int getmHasread() {
        return mHasread;
    }

    public void setmHasread(int mHasread) {
        this.mHasread = mHasread;
    }

    public String getMsgType() {
        return msgType;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }
}
