/*
 * Plain holder for a reply message. It stores who replied, the content and the replied-to content,
 * the time, the book, the user icon, a detail link, a read value, and ids tying the reply to a
 * comment, a dynamic item and its main message. Values arrive either all at once through the
 * fourteen-argument constructor or one at a time through the setters.
 */
package com.syviria.oldapp.dreambook.model;

public class Reply {
	private int    mMsgId;
	private int    mMsgType;
	private String mContent;
	private String mReplyerNickName;
	private String mReplyedContent;
	private String mReplyTime;
	private String mBookGUID;
	private String mUserIcon;
	private int    mReplayerID;
	private String mDetailUrl;
	private int    mHasread;
	private int    mCommentId;
	/**
	 * The only long id; the others are int.
	 */
	private long mDynamicId;
	/**
	 * 当前的replyMessage所属的主评论的id
	 */
	private int replyMessageID;
	
	/**
	 * The accessors for this field drop the m prefix the rest use.
	 */
	public int getReplyMessageID() {
		return replyMessageID;
	}
	public void setReplyMessageID(int replyMessageID) {
		this.replyMessageID = replyMessageID;
	}
	/**
	 * Leaves the ints at 0 and the strings null until setters run.
	 */
	public Reply() {		
	}
	/**
	 * Arguments map to fields in declaration order. Several neighbouring int parameters share a
	 * type, so swapped arguments compile without any error.
	 */
	public Reply(int mMsgId, int mMsgType, String mContent, String mReplyerNickName, String mReplyedContent, String mReplyTime, String mBookGUID, String mUserIcon,
			int mReplayerID, String mDetailUrl, int mHasread, int mCommentId, long mDynamicId, int replyMessageID) {
		super();
		this.mMsgId = mMsgId;
		this.mMsgType = mMsgType;
		this.mContent = mContent;
		this.mReplyerNickName = mReplyerNickName;
		this.mReplyedContent = mReplyedContent;
		this.mReplyTime = mReplyTime;
		this.mBookGUID = mBookGUID;
		this.mUserIcon = mUserIcon;
		this.mReplayerID = mReplayerID;
		this.mDetailUrl = mDetailUrl;
		this.mHasread = mHasread;
		this.mCommentId = mCommentId;
		this.mDynamicId = mDynamicId;
		this.replyMessageID = replyMessageID;
	}
	public int getmMsgId() {
		return mMsgId;
	}
	public void setmMsgId(int mMsgId) {
		this.mMsgId = mMsgId;
	}
	public int getmMsgType() {
		return mMsgType;
	}
	public void setmMsgType(int mMsgType) {
		this.mMsgType = mMsgType;
	}
	public String getmContent() {
		return mContent;
	}
	public void setmContent(String mContent) {
		this.mContent = mContent;
	}
	public String getmReplyerNickName() {
		return mReplyerNickName;
	}
	public void setmReplyerNickName(String mReplyerNickName) {
		this.mReplyerNickName = mReplyerNickName;
	}
	public String getmReplyedContent() {
		return mReplyedContent;
	}
	public void setmReplyedContent(String mReplyedContent) {
		this.mReplyedContent = mReplyedContent;
	}
	public String getmReplyTime() {
		return mReplyTime;
	}
	public void setmReplyTime(String mReplyTime) {
		this.mReplyTime = mReplyTime;
	}
	public String getmBookGUID() {
		return mBookGUID;
	}
	public void setmBookGUID(String mBookGUID) {
		this.mBookGUID = mBookGUID;
	}
	public String getmUserIcon() {
		return mUserIcon;
	}
	public void setmUserIcon(String mUserIcon) {
		this.mUserIcon = mUserIcon;
	}
	public int getmReplayerID() {
		return mReplayerID;
	}
	public void setmReplayerID(int mReplayerID) {
		this.mReplayerID = mReplayerID;
	}
	public String getmDetailUrl() {
		return mDetailUrl;
	}
	public void setmDetailUrl(String mDetailUrl) {
		this.mDetailUrl = mDetailUrl;
	}
	/**
	 * Stored as an int, not a boolean; this class gives its values no meaning.
	 */
	public int getmHasread() {
		return mHasread;
	}
	public void setmHasread(int mHasread) {
		this.mHasread = mHasread;
	}
	/**
	 * mCommentId and replyMessageID are separate fields, and nothing here keeps them in step.
	 */
	public int getmCommentId() {
		return mCommentId;
	}
	public void setmCommentId(int mCommentId) {
		this.mCommentId = mCommentId;
	}
	public long getmDynamicId() {
		return mDynamicId;
	}
	public void setmDynamicId(long mDynamicId) {
		this.mDynamicId = mDynamicId;
	}
	
}
