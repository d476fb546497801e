/*
 * Holds one comment or reply message; the constructor takes all sixteen values in a fixed
 * positional order, and getters read them back. There are no setters, so the values cannot change
 * after construction.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 我的评论/回复。访问器沿用 getm 前缀
 */
public class MyComment {
    private int mMsgId;
    private int mMsgType;
    /**
     * mReplyedUserID and mStatus are stored, but this class has no getter for either.
     */
    private int mReplyedUserID;
    private String mReplyContent;
    private String mReplyedContent;
    private String mReplyedNickName;
    /**
     * Times are kept as text and not parsed, so any format the caller passes is stored as it is.
     */
    private String mReplyTime;
    private int mStatus;
    private String mUserIcon;
    private String mMaxTime;
    private String mBookGUID;
    private int mCommentId;
    private String mDetailUrl;
    private int mReplyMessageID;
    /**
     * A long, unlike the int ids beside it, which matches the long dynamicId in Notice.
     */
    private long mDynamicId;
    /**
     * The only field without the m prefix, so its getter is getVipFlag rather than a getm name.
     */
    private int vipFlag;

    /**
     * Many neighbouring parameters share a type (int or String), so swapping two of them at the
     * call site still compiles but stores values in the wrong fields; keep the argument order
     * exactly as declared.
     */
    public MyComment(int msgId, int msgType, int replyedUserID, String replyContent, String replyedContent,
                     String replyedNickName, String replyTime, int status, String userIcon, String maxTime,
                     String bookGUID, int commentId, String detailUrl, int replyMessageID, long dynamicId, int vipFlag) {
        this.mMsgId = msgId;
        this.mMsgType = msgType;
        this.mReplyedUserID = replyedUserID;
        this.mReplyContent = replyContent;
        this.mReplyedContent = replyedContent;
        this.mReplyedNickName = replyedNickName;
        this.mReplyTime = replyTime;
        this.mStatus = status;
        this.mUserIcon = userIcon;
        this.mMaxTime = maxTime;
        this.mBookGUID = bookGUID;
        this.mCommentId = commentId;
        this.mDetailUrl = detailUrl;
        this.mReplyMessageID = replyMessageID;
        this.mDynamicId = dynamicId;
        this.vipFlag = vipFlag;
    }

    public int getmMsgId() {
        return mMsgId;
    }

    public int getmMsgType() {
        return mMsgType;
    }

    public String getmReplyContent() {
        return mReplyContent;
    }

    public String getmReplyedContent() {
        return mReplyedContent;
    }

    public String getmReplyedNickName() {
        return mReplyedNickName;
    }

    public String getmReplyTime() {
        return mReplyTime;
    }

    public String getmUserIcon() {
        return mUserIcon;
    }

    public String getmMaxTime() {
        return mMaxTime;
    }

    public String getmBookGUID() {
        return mBookGUID;
    }

    public int getmCommentId() {
        return mCommentId;
    }

    public String getmDetailUrl() {
        return mDetailUrl;
    }

    public int getmReplyMessageID() {
        return mReplyMessageID;
    }

    public long getmDynamicId() {
        return mDynamicId;
    }

    public int getVipFlag() {
        return vipFlag;
    }
}
