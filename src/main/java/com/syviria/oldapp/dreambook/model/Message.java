/*
 * Bean for one short message: id, title, link, importance, praise count, creation date, thumbnail,
 * creator type and name, and read flag. Two messages are equal when their IDs match, and hashCode
 * follows the same ID, so sets and maps treat messages with one ID as a single entry.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;

/**
 * 短消息JavaBean
 */
public class Message {
	/**
	 * 该条消息数据库主键ID
	 */
	private String mMessageID;
	
	/**
	 *消息标题
	 */
	private String mMessageTitle;
	
	/**
	 * 消息链接
	 */
	private String mMessageUrl;
	
	/**
	 * 是否重要
	 */
	private int mIsimportant;
	
	/**
	 * 点赞数
	 */
	private String mMessagePraise;
	/**
	 * 消息生成时间
	 */
	private String mCreateDate;
	
	/**
	 * 消息缩略图地址
	 */
	private String mMessageThumbImg;
	
	/**
	 * 创建者类型
	 */
	private String mCreaterType;
	
	/**
	 * 创建者名字
	 */
	private String mCreaterName;
	
	/**
	 * 是否已读
	 */
	private int mHasread;
	
	public String getMessageID() {
		return mMessageID;
	}
	public void setMessageID(String messageID) {
		this.mMessageID = messageID;
	}
	public String getMessageTitle() {
		return mMessageTitle;
	}
	public void setMessageTitle(String messageTitle){
		this.mMessageTitle = messageTitle;
	}
	public String getMessageUrl() {
		return mMessageUrl;
	}
	public void setMessageUrl(String messageUrl) {
		this.mMessageUrl = messageUrl;
	}
	public int getIsimportant() {
		return mIsimportant;
	}
	public void setIsimportant(int isimportant) {
		this.mIsimportant = isimportant;
	}
	public String getCreateDate() {
		return mCreateDate;
	}
	public void setCreateDate(String createDate) {
		this.mCreateDate = createDate;
	}
	public String getMessageThumbImg() {
		return mMessageThumbImg;
	}
	public void setMessageThumbImg(String messageThumbImg) {
		this.mMessageThumbImg = messageThumbImg;
	}
	public String getCreaterType() {
		return mCreaterType;
	}
	public void setCreaterType(String createrType) {
		this.mCreaterType = createrType;
	}
	public String getCreaterName() {
		return mCreaterName;
	}
	public void setCreaterName(String createrName) {
		this.mCreaterName = createrName;
	}
	public int getHasRead() {
		return mHasread;
	}
	public void setHasread(int hasread) {
		this.mHasread = hasread;
	}
	public String getMessagePraise() {
		return mMessagePraise;
	}
	public void setMessagePraise(String messagePraise) {
		this.mMessagePraise = messagePraise;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof Message){
			Message msg = (Message) o;
			// TextUtils.equals is null-safe: two messages with null IDs count as equal, while a
			// null ID and "12" do not.
			return TextUtils.equals(mMessageID, msg.getMessageID());
		}
		// For anything that is not a Message this is an identity comparison, which is false
		// because o cannot be this.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// A null ID hashes to 0, matching equals, which treats null IDs alike; changing the ID
		// after the object is put in a hash set, or used as a map key, breaks lookups.
		return mMessageID == null ? 0 : mMessageID.hashCode();
	}
}
