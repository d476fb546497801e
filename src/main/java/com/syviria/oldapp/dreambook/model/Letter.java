/*
 * Summary row for one conversation: the message list id, sender and receiver ids, names and icons,
 * latest time and content, and an int read marker. equals and hashCode use only the message list
 * id. Two letters with the same id therefore count as the same entry in sets, map keys and list
 * lookups such as contains or indexOf, whatever their other fields hold.
 */
package com.syviria.oldapp.dreambook.model;

public class Letter {
	private int mSenderId;
	private int mMessageListID;// 即 messagelist表中的id
	private int mReceiverId;
	private String mSenderName;
	private String mSenderIcon;
	private String mReceiverName;
	private String mReceiverIcon;
	private String mLastestTime;
	private String mLastestContent;
	private int mHasread;

	public Letter() {

	}

	/**
	 * Parameter order differs from field order: message list id, sender name and icon, latest time
	 * and content, read marker, then sender id, receiver id, receiver name and receiver icon.
	 */
	public Letter(int mMessageListID, String mSenderName, String mSenderIcon,
			String mLastestTime, String mLastestContent, int mHasread,
			int senderId, int receiverId, String receiverName,
			String receiverIcon) {
		super();
		this.mMessageListID = mMessageListID;
		this.mSenderName = mSenderName;
		this.mSenderIcon = mSenderIcon;
		this.mLastestTime = mLastestTime;
		this.mLastestContent = mLastestContent;
		this.mHasread = mHasread;
		mSenderId = senderId;
		mReceiverId = receiverId;
		mReceiverName = receiverName;
		mReceiverIcon = receiverIcon;
	}

	public int getmMessageListID() {
		return mMessageListID;
	}

	public void setmMessageListID(int mMessageListID) {
		this.mMessageListID = mMessageListID;
	}

	public String getmSenderName() {
		return mSenderName;
	}

	public void setmSenderName(String mSenderName) {
		this.mSenderName = mSenderName;
	}

	public String getmSenderIcon() {
		return mSenderIcon;
	}

	public void setmSenderIcon(String mSenderIcon) {
		this.mSenderIcon = mSenderIcon;
	}

	public String getmLastestTime() {
		return mLastestTime;
	}

	public void setmLastestTime(String mLastestTime) {
		this.mLastestTime = mLastestTime;
	}

	public String getmLastestContent() {
		return mLastestContent;
	}

	public void setmLastestContent(String mLastestContent) {
		this.mLastestContent = mLastestContent;
	}

	public int getmHasread() {
		return mHasread;
	}

	public void setmHasread(int mHasread) {
		this.mHasread = mHasread;
	}

	public int getmSenderId() {
		return mSenderId;
	}

	public void setmSenderId(int mSenderId) {
		this.mSenderId = mSenderId;
	}

	public int getmReceiverId() {
		return mReceiverId;
	}

	public void setmReceiverId(int mReceiverId) {
		this.mReceiverId = mReceiverId;
	}

	public String getReceiverName() {
		return mReceiverName;
	}

	public void setReceiverName(String mReceiverName) {
		this.mReceiverName = mReceiverName;
	}

	public String getReceiverIcon() {
		return mReceiverIcon;
	}

	public void setReceiverIcon(String mReceiverIcon) {
		this.mReceiverIcon = mReceiverIcon;
	}

	/**
	 * Only mMessageListID is compared; a null argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		Letter letter = (Letter) o;
		return (this.getmMessageListID() == letter.getmMessageListID());
	}

	@Override
	public int hashCode() {
		return mMessageListID;
	}
}
