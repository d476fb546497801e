/*
 * Represents one comment on a feed entry as a mutable bean: its author, text, time, like state and
 * count, an optional quoted source comment, and viewer-side fields. It becomes JSON through
 * toString and an Android Parcel through writeToParcel and the protected Parcel constructor, which
 * must list the fields in the same order. Dynamic uses CREATOR to read whole lists of these
 * comments inside its own parcel.
 */
package com.syviria.dreammoments.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

public class DynamicComment implements Parcelable {
	private int commentID;
	/**
	 * A long, the same type Dynamic uses for its entry id.
	 */
	private long dynamicID;
	private int userID;
	private String username;
	private long createTime;
	private String content;
	private String userAvatar;
	private int praiseNum;
	/**
	 * setIsPraise and setPraise both write this field and isPraise reads it, so either setter has
	 * the same effect.
	 */
	private boolean isPraise;
	private int srcUserID;
	private String srcUsername;
	private int srcCommentID;
	private String srcContent;
	private int operateType;
	/**
	 * Like the other boolean here, travels through the parcel as one byte, 1 or 0.
	 */
	private boolean isCache;
	private int loginUserId;
	private String loginUserLogo;
	private String loginUserName;
	private int topSort;
	private int vipFlag;

    /**
     * Leaves ints and longs at 0, booleans false and strings null until setters fill them in.
     */
    public DynamicComment() {}

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public boolean isPraise() {
        return isPraise;
    }

	public void setIsPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public int getCommentID() {
		return commentID;
	}

	public void setCommentID(int commentID) {
		this.commentID = commentID;
	}

	public long getDynamicID() {
		return dynamicID;
	}

	public void setDynamicID(long dynamicID) {
		this.dynamicID = dynamicID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getSrcUserID() {
		return srcUserID;
	}

	public void setSrcUserID(int srcUserID) {
		this.srcUserID = srcUserID;
	}

	public String getSrcUsername() {
		return srcUsername;
	}

	public void setSrcUsername(String srcUsername) {
		this.srcUsername = srcUsername;
	}

	public int getSrcCommentID() {
		return srcCommentID;
	}

	public void setSrcCommentID(int srcCommentID) {
		this.srcCommentID = srcCommentID;
	}

	public String getSrcContent() {
		return srcContent;
	}

	public void setSrcContent(String srcContent) {
		this.srcContent = srcContent;
	}

	/**
	 * Same effect as setIsPraise; only the name differs.
	 */
	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public boolean isCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}

	public int getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(int loginUserId) {
		this.loginUserId = loginUserId;
	}

	public String getLoginUserLogo() {
		return loginUserLogo;
	}

	public void setLoginUserLogo(String loginUserLogo) {
		this.loginUserLogo = loginUserLogo;
	}

	public String getLoginUserName() {
		return loginUserName;
	}

	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}

	public int getTopSort() {
		return topSort;
	}

	public void setTopSort(int topSort) {
		this.topSort = topSort;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in one fixed sequence that the Parcel constructor reads back in the same
	 * order. A field added here must be read at the same position there, or every later field
	 * shifts; for example, if the last two reads were swapped, vipFlag would pick up topSort's
	 * value.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(this.commentID);
		parcel.writeLong(this.dynamicID);
		parcel.writeInt(this.userID);
		parcel.writeString(this.username);
		parcel.writeLong(this.createTime);
		parcel.writeString(this.content);
		parcel.writeString(this.userAvatar);
		parcel.writeInt(this.praiseNum);
		parcel.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
		parcel.writeInt(this.srcUserID);
		parcel.writeString(this.srcUsername);
		parcel.writeInt(this.srcCommentID);
		parcel.writeString(this.srcContent);
		parcel.writeInt(this.operateType);
		parcel.writeByte(this.isCache ? (byte) 1 : (byte) 0);
		parcel.writeInt(this.loginUserId);
		parcel.writeString(this.loginUserLogo);
		parcel.writeString(this.loginUserName);
		parcel.writeInt(this.topSort);
		parcel.writeInt(this.vipFlag);
	}

	/**
	 * Rebuilds a comment written by writeToParcel, reading each value with the matching type. It
	 * also runs once per element when Dynamic reads its comment list.
	 */
	protected DynamicComment(Parcel in) {
		this.commentID = in.readInt();
		this.dynamicID = in.readLong();
		this.userID = in.readInt();
		this.username = in.readString();
		this.createTime = in.readLong();
		this.content = in.readString();
		this.userAvatar = in.readString();
		this.praiseNum = in.readInt();
		// Any nonzero byte becomes true.
		this.isPraise = in.readByte() != 0;
		this.srcUserID = in.readInt();
		this.srcUsername = in.readString();
		this.srcCommentID = in.readInt();
		this.srcContent = in.readString();
		this.operateType = in.readInt();
		this.isCache = in.readByte() != 0;
		this.loginUserId = in.readInt();
		this.loginUserLogo = in.readString();
		this.loginUserName = in.readString();
		this.topSort = in.readInt();
		this.vipFlag = in.readInt();
	}

	/**
	 * createFromParcel hands the parcel to the protected constructor, and newArray returns an
	 * array of nulls for the framework to fill.
	 */
	public static final Creator<DynamicComment> CREATOR = new Creator<DynamicComment>() {
		@Override
		public DynamicComment createFromParcel(Parcel source) {return new DynamicComment(source);}

		@Override
		public DynamicComment[] newArray(int size) {return new DynamicComment[size];}
	};
}
