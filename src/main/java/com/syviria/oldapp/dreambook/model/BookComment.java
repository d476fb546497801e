/*
 * Carries one comment on a book, together with its author, like and reply counts, upload status
 * and replies, so it can be sent between Android components as a Parcel or turned into JSON text.
 * Parcel writing in writeToParcel and reading in the protected Parcel constructor walk the same
 * twenty fields in the same order, and CREATOR is the entry point Android uses to rebuild
 * instances. Every other member is a plain getter or setter with no checks.
 */
package com.syviria.oldapp.dreambook.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class BookComment implements Parcelable{
	
	private String bookGUID;//书籍ID
	private int commentID;//评论ID
	private int userID;//用户ID
	private String userAvatar;//用户头像URL
	private String nickname;//用户昵称
	private String content;//评论内容
	private long time;//评论时间
	private boolean isZan;//是否赞
	private int zanCount;//赞数
	private int commentCount;//评论数
	private int status;//评论状态：0 上传成功   ；1 上传中   ；
	private String clientUuid;//评论与clientUuid一一对应
	private int operateType ;//1:提交的评论  2：收到的访问请求  3：心情求赞  4：服务器端同步来的评论
	private int loginUserId;
	private String loginUserName;
	private boolean isCache;//是否是缓存数据
	private String fromWhere;//分享来源
	private int starNum;//评论星数
	private ArrayList<UserCommentContent> commentReplyList;//对评论的评论
	private int vipFlag;//0,普通用户，1黄金，2紫金，3钻石

	public BookComment(){
		
	}
	
    public String getBookGUID() {
		return bookGUID;
	}
	public void setBookGUID(String bookGUID) {
		this.bookGUID = bookGUID;
	}
	
	public int getCommentID() {
		return commentID;
	}
	public void setCommentID(int commentID) {
		this.commentID = commentID;
	}
	
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	
	public String getUserAvatar() {
		return userAvatar;
	}
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	
	public boolean isZan() {
		return isZan;
	}
	public void setZan(boolean isZan) {
		this.isZan = isZan;
	}

	public int getZanCount() {
		return zanCount;
	}
	public void setZanCount(int zanCount) {
		this.zanCount = zanCount;
	}
	
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	 
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	 
	public String getClientUuid() {
		return clientUuid;
	}

	public void setClientUuid(String clientUuid) {
		this.clientUuid = clientUuid;
	}

	 
    public int getOperateType() {
		return operateType;
	 
	 }
	
	public void setOperateType(int operateType) {
		this.operateType = operateType;
	 
	}

	public int getLoginUserId() {
		return loginUserId;
	
	}
	
	public void setLoginUserId(int loginUserId) {
		this.loginUserId = loginUserId;
	 
	}

	public String getLoginUserName() {
		return loginUserName;
	  
	}
	
	public void setLoginUserName(String loginUserName) {
	    this.loginUserName = loginUserName;
	
	}
	
	public boolean isCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}

	public String getFromWhere() {
		return fromWhere;
	}

	public void setFromWhere(String fromWhere) {
		this.fromWhere = fromWhere;
	}
	
	public int getStarNum() {
		return starNum;
	}

	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}
	
	public ArrayList<UserCommentContent> getCommentReplyList(){
		return commentReplyList;
	}
	public void setCommentReplyList(ArrayList<UserCommentContent> commentReplyList){
		this.commentReplyList = commentReplyList;
	}
	
	
	public int getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(int vipFlag) {
		this.vipFlag = vipFlag;
	}

	/**
	 * Serializes the whole object to JSON with fastjson, which builds the text from the bean's
	 * getters, so nested replies in commentReplyList appear as well when present.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
	 * names, so adding, removing or reordering a field in one method without the other shifts
	 * every later value, for example an int read where a String was written.
	 */
	protected BookComment(Parcel in) {
		bookGUID = in.readString();
		commentID = in.readInt();
		userID = in.readInt();
		userAvatar = in.readString();
		nickname = in.readString();
		content = in.readString();
		time = in.readLong();
		// Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
		// back as true.
		isZan = in.readByte() != 0;
		zanCount = in.readInt();
		commentCount = in.readInt();
		status = in.readInt();
		clientUuid = in.readString();
		operateType = in.readInt();
		loginUserId = in.readInt();
		loginUserName = in.readString();
		isCache = in.readByte() != 0;
		fromWhere = in.readString();
		starNum = in.readInt();
		// A fresh list is created before readList fills it, so after a round trip commentReplyList
		// is never null even if it was null when written; UserCommentContent's class loader is
		// passed so its entries can be rebuilt.
		commentReplyList = new ArrayList<UserCommentContent>();
		in.readList(commentReplyList, UserCommentContent.class.getClassLoader());
		vipFlag= in.readInt();
	}


	/**
	 * Android calls createFromParcel to rebuild a comment from a Parcel and newArray to size typed
	 * arrays; Parcelable requires this public static field to be named CREATOR.
	 */
	public static final Creator<BookComment> CREATOR = new Creator<BookComment>() {
		@Override
		public BookComment createFromParcel(Parcel in) {
			return new BookComment(in);
		}

		@Override
		public BookComment[] newArray(int size) {
			return new BookComment[size];
		}
	};

	/**
	 * Writes the fields in the order the Parcel constructor reads them; the flags argument is not
	 * used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bookGUID);
		dest.writeInt(commentID);
		dest.writeInt(userID);
		dest.writeString(userAvatar);
		dest.writeString(nickname);
		dest.writeString(content);
		dest.writeLong(time);
		dest.writeByte((byte) (isZan ? 1 : 0));
		dest.writeInt(zanCount);
		dest.writeInt(commentCount);
		dest.writeInt(status);
		dest.writeString(clientUuid);
		dest.writeInt(operateType);
		dest.writeInt(loginUserId);
		dest.writeString(loginUserName);
		dest.writeByte((byte) (isCache ? 1 : 0));
		dest.writeString(fromWhere);
		dest.writeInt(starNum);
		dest.writeList(commentReplyList);
		dest.writeInt(vipFlag);
	}


}
