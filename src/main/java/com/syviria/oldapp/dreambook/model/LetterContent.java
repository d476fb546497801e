/*
 * Holds one message in a letter thread: who replied, with which icon, when, the list of reply
 * items, whether it came from the other side, a progress value and a string key, plus share,
 * comment, topic and image-tap settings. Instances are Serializable, so they can be passed whole
 * wherever Java serialization is used. The four constructors fill different subsets of fields and
 * leave the rest at their defaults; everything else is set through the setters.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;
import java.util.List;

public class LetterContent implements Serializable{

	 private static final long serialVersionUID = 1L;
	 private int mMessageID;//留言ID;
	 private String mMessageListId;
	 /**
	  * Starts at 1, and only the first constructor or setReadStatus changes it, so objects built
	  * by the other constructors report 1.
	  */
	 private int readStatus = 1;
	 private boolean mIsShare;
	 /**
	  * Plain int flag with no range check; no constructor sets it, so it stays 0 until
	  * setCanComment is called.
	  */
	 private int canComment;
	 private String topicName;
	 public boolean getIsShare() {
		return mIsShare;
	}

	public void setIsShare(boolean isShare) {
		this.mIsShare = isShare;
	}

	//图片的点击事件
	 private String imageClickType;
     /**
      * Type and content of a tap on the image; both are filled only through their setters and are
      * null otherwise.
      */
     private String imageClickContent;
	 
	public LetterContent() {
	}

	/**
	 * The only constructor that sets the message ID and read status; the UUID key, share flag,
	 * comment flag and topic stay at their defaults. The reply list is kept by reference, not
	 * copied, so later changes to the caller's list show through getReplyContent.
	 */
	public LetterContent(int messageID, String messageListId, int readStatus,
			int replierID, String replierIcon,
			List<BaseReplyContent> replyContent, String replyTime,
			boolean isComMsg, int progress) {
		super();
		mMessageID = messageID;
		mMessageListId = messageListId;
		this.readStatus = readStatus;
		mReplierID = replierID;
		mReplierIcon = replierIcon;
		mReplyContent = replyContent;
		mReplyTime = replyTime;
		mIsComMsg = isComMsg;
		mProgress = progress;
	}
	
	/**
	 * Leaves the message ID at 0, the read status at 1 and the UUID key null.
	 */
	public LetterContent(String messageListId, int replierID,
			String replierIcon, List<BaseReplyContent> replyContent,
			String replyTime, boolean isComMsg, int progress) {
		super();
		mMessageListId = messageListId;
		mReplierID = replierID;
		mReplierIcon = replierIcon;
		mReplyContent = replyContent;
		mReplyTime = replyTime;
		mIsComMsg = isComMsg;
		mProgress = progress;
	}
	
	/**
	 * Same as the previous constructor but also stores the UUID key.
	 */
	public LetterContent(String uuidKey,String messageListId, int replierID,
			String replierIcon, List<BaseReplyContent> replyContent,
			String replyTime, boolean isComMsg, int progress) {
		super();
		mUUIDKey = uuidKey;
		mMessageListId = messageListId;
		mReplierID = replierID;
		mReplierIcon = replierIcon;
		mReplyContent = replyContent;
		mReplyTime = replyTime;
		mIsComMsg = isComMsg;
		mProgress = progress;
	}

	/**
	 * The only constructor that also sets the share flag; the parameter has the same name as the
	 * field, hence the this-qualified assignment.
	 */
	public LetterContent(String uuidKey, String messageListId, int replierID,
			String replierIcon, List<BaseReplyContent> replyContent,
			String replyTime, boolean isComMsg, int progress, boolean mIsShare) {
		super();
		mUUIDKey = uuidKey;
		mMessageListId = messageListId;
		mReplierID = replierID;
		mReplierIcon = replierIcon;
		mReplyContent = replyContent;
		mReplyTime = replyTime;
		mIsComMsg = isComMsg;
		mProgress = progress;
		this.mIsShare = mIsShare;
	}

	/**
	 * 图片点击内容
	 * @return
	 */
	public String getImageClickContent() {
		return imageClickContent;
	}

	public void setImageClickContent(String imageClickContent) {
		this.imageClickContent = imageClickContent;
	}

	/**
	 * 图片点击类型
	 * @return
	 */
	public String getImageClickType() {
		return imageClickType;
	}

	public void setImageClickType(String imageClickType) {
		this.imageClickType = imageClickType;
	}

	public int getMessageID() {
		return mMessageID;
	}

	public void setMessageID(int messageID) {
		mMessageID = messageID;
	}

	public String getMessageListId() {
		return mMessageListId;
	}

	public void setMessageListId(String messageListId) {
		mMessageListId = messageListId;
	}

	public int getReplierID() {
		return mReplierID;
	}

	public void setReplierID(int replierID) {
		mReplierID = replierID;
	}

	public String getReplierIcon() {
		return mReplierIcon;
	}

	public void setReplierIcon(String replierIcon) {
		mReplierIcon = replierIcon;
	}


	public List<BaseReplyContent> getReplyContent() {
		return mReplyContent;
	}

	public void setReplyContent(List<BaseReplyContent> replyContent) {
		mReplyContent = replyContent;
	}

	public String getReplyTime() {
		return mReplyTime;
	}

	public void setReplyTime(String replyTime) {
		mReplyTime = replyTime;
	}

	public boolean getIsComMsg() {
		return mIsComMsg;
	}

	public void setIsComMsg(boolean isComMsg) {
		mIsComMsg = isComMsg;
	}
	
	public int getProgress(){
		return mProgress;
	}
	
	public void setProgress(int progress){
		mProgress = progress;
	}

	public String getUUIDKey() {
		return mUUIDKey;
	}
	
	public void setUUIDKey(String uuidkey){
		mUUIDKey = uuidkey;
	}

	public int getCanComment() {
		return canComment;
	}

	public void setCanComment(int canComment) {
		this.canComment = canComment;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	private int mReplierID;//回复者ID;
	private String mReplierIcon;
	private List<BaseReplyContent> mReplyContent;//回复者的信息内容
	private String mReplyTime;//回复时间
	private boolean mIsComMsg;//是否为对方回复
	private int mProgress;//进度
	/**
	 * Set only by the last two constructors or by setUUIDKey; null otherwise.
	 */
	private String mUUIDKey;//对象key

}
