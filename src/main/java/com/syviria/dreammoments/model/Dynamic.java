/*
 * Represents one feed entry as a mutable bean: its author, text, attached book or zone, picture,
 * counters, forwarding source, viewer-side flags and an optional list of comments. Values come in
 * through setters or the no-argument constructor and go out through getters, a JSON string from
 * toString, or an Android Parcel. writeToParcel and the protected Parcel constructor are a pair
 * that must stay in step, writing and reading each field in one fixed sequence that differs from
 * the declaration order. The nested comment list is handed to DynamicComment's own parcel code
 * through its CREATOR.
 */
package com.syviria.dreammoments.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class Dynamic implements Parcelable {
    private long dynamicId;
    private String clientUuid;
    private int userId;
    private String userName;
    private String userLogo;
    private String contentWord;
    private String contentBookId;
    private String contentBookName;
    private String contentBookLogo;
    private int contentBookStarlevel;
    private String contentPic;
    private long createTime;
    /**
     * Not tied to hasPraised: changing the flag leaves this count as it was, so callers must
     * update both.
     */
    private int praiseNum;
    private int action;
    private long srcId;
    private int srcUserId;
    private String srcUserName;
    private String retransmissionWord;
    /**
     * Stored apart from dynamicCommentList; nothing here keeps this count equal to the list's
     * size.
     */
    private int commentNum;
    private int retransmissionNum;
    private String topicIds;
    private int publisher;
    private int qaId;
    /**
     * Booleans here travel through the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean hasPraised;// 是否点过赞
    private boolean notUpLoad;// 是否上传
    private int operateType;
    private int orderNum;
    private String contentPicType;
    private int loginUserId;
    private String loginUserLogo;
    private String loginUserName;
    private int srcStatus;
    private boolean recommend;
    private int bookContentType;

	private int contentZoneId;
	private String contentZoneName;
	private String contentZoneCover;
    /**
     * May stay null, and the parcel code keeps null apart from an empty list: writeTypedList marks
     * a null list, and createTypedArrayList then returns null.
     */
    private ArrayList<DynamicComment> dynamicCommentList;

	private int sort;
    private int isSort;
    private int vipFlag;

    private String topicNames;// 话题名称json解析

	/**
	 * Leaves every int and long at 0, every boolean false and every reference null until setters
	 * fill them in.
	 */
	public Dynamic() {
		super();
	}

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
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

    public int getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(int loginUserId) {
        this.loginUserId = loginUserId;
    }

    public int getSrcStatus() {
        return srcStatus;
    }

    public void setSrcStatus(int srcStatus) {
        this.srcStatus = srcStatus;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getContentPicType() {
        return contentPicType;
    }

    public void setContentPicType(String contentPicType) {
        this.contentPicType = contentPicType;
    }

    public long getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(long dynamicId) {
		this.dynamicId = dynamicId;
	}

	public String getClientUuid() {
		return clientUuid;
	}

	public void setClientUuid(String clientUuid) {
		this.clientUuid = clientUuid;
	}

	public boolean isHasPraised() {
		return hasPraised;
	}

	public void setHasPraised(boolean hasPraised) {
		this.hasPraised = hasPraised;
	}

	public boolean isNotUpLoad() {
		return notUpLoad;
	}

	public void setNotUpLoad(boolean notUpLoad) {
		this.notUpLoad = notUpLoad;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public long getSrcId() {
		return srcId;
	}

	public void setSrcId(long srcId) {
		this.srcId = srcId;
	}

	public int getSrcUserId() {
		return srcUserId;
	}

	public void setSrcUserId(int srcUserId) {
		this.srcUserId = srcUserId;
	}

	public String getSrcUserName() {
		return srcUserName;
	}

	public void setSrcUserName(String srcUserName) {
		this.srcUserName = srcUserName;
	}

	public String getRetransmissionWord() {
		return retransmissionWord;
	}

	public void setRetransmissionWord(String retransmissionWord) {
		this.retransmissionWord = retransmissionWord;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getRetransmissionNum() {
		return retransmissionNum;
	}

	public void setRetransmissionNum(int retransmissionNum) {
		this.retransmissionNum = retransmissionNum;
	}

	public String getTopicIds() {
		return topicIds;
	}

	public void setTopicIds(String topicIds) {
		this.topicIds = topicIds;
	}

	public int getPublisher() {
		return publisher;
	}

	public void setPublisher(int publisher) {
		this.publisher = publisher;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public String getContentWord() {
		return contentWord;
	}

	public void setContentWord(String contentWord) {
		this.contentWord = contentWord;
	}

	public String getContentBookId() {
		return contentBookId;
	}

	public void setContentBookId(String contentBookId) {
		this.contentBookId = contentBookId;
	}

	public String getContentBookName() {
		return contentBookName;
	}

	public void setContentBookName(String contentBookName) {
		this.contentBookName = contentBookName;
	}

	public String getContentBookLogo() {
		return contentBookLogo;
	}

	public void setContentBookLogo(String contentBookLogo) {
		this.contentBookLogo = contentBookLogo;
	}

	public int getContentBookStarlevel() {
		return contentBookStarlevel;
	}

	public void setContentBookStarlevel(int contentBookStarlevel) {
		this.contentBookStarlevel = contentBookStarlevel;
	}

	public int getQaId() {
		return qaId;
	}

	public void setQaId(int qaId) {
		this.qaId = qaId;
	}

	public String getContentPic() {
		return contentPic;
	}
	public void setContentPic(String contentPic) {
		this.contentPic = contentPic;
	}

	/**
	 * Turns the whole bean into JSON with fastjson, nested comment list included, so the string
	 * can grow large when the entry carries many comments.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	public int getBookContentType() {
		return bookContentType;
	}

	public void setBookContentType(int bookContentType) {
		this.bookContentType = bookContentType;
	}

	public int getContentZoneId() {
		return contentZoneId;
	}

	public void setContentZoneId(int contentZoneId) {
		this.contentZoneId = contentZoneId;
	}

	public String getContentZoneName() {
		return contentZoneName;
	}

	public void setContentZoneName(String contentZoneName) {
		this.contentZoneName = contentZoneName;
	}

	public String getContentZoneCover() {
		return contentZoneCover;
	}

	public void setContentZoneCover(String contentZoneCover) {
		this.contentZoneCover = contentZoneCover;
	}

	public ArrayList<DynamicComment> getDynamicCommentList() {
		return dynamicCommentList;
	}

	public void setDynamicCommentList(ArrayList<DynamicComment> dynamicCommentList) {
		this.dynamicCommentList = dynamicCommentList;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getIsSort() {
		return isSort;
	}

	public void setIsSort(int isSort) {
		this.isSort = isSort;
	}

	public String getTopicNames() {
		return topicNames;
	}

	public void setTopicNames(String topicNames) {
		this.topicNames = topicNames;
	}

	public int getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(int vipFlag) {
		this.vipFlag = vipFlag;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes every field in a fixed order that the Parcel constructor reads back one for one;
	 * position, not field name, links a written value to its field. For example, qaId is declared
	 * near the top but written after isSort, and vipFlag and topicNames come after the comment
	 * list. A new field must go in at the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeLong(this.dynamicId);
		parcel.writeString(this.clientUuid);
		parcel.writeInt(this.userId);
		parcel.writeString(this.userName);
		parcel.writeString(this.userLogo);
		parcel.writeString(this.contentWord);
		parcel.writeString(this.contentBookId);
		parcel.writeString(this.contentBookName);
		parcel.writeString(this.contentBookLogo);
		parcel.writeInt(this.contentBookStarlevel);
		parcel.writeString(this.contentPic);
		parcel.writeLong(this.createTime);
		parcel.writeInt(this.praiseNum);
		parcel.writeInt(this.action);
		parcel.writeLong(this.srcId);
		parcel.writeInt(this.srcUserId);
		parcel.writeString(this.srcUserName);
		parcel.writeString(this.retransmissionWord);
		parcel.writeInt(this.commentNum);
		parcel.writeInt(this.retransmissionNum);
		parcel.writeString(this.topicIds);
		parcel.writeInt(this.publisher);
		parcel.writeInt(this.operateType);
		parcel.writeInt(this.orderNum);
		parcel.writeInt(this.srcStatus);
		// The reader turns this byte back into a boolean with != 0, so any nonzero byte reads as
		// true.
		parcel.writeByte(this.hasPraised ? (byte) 1 : (byte) 0);
		parcel.writeByte(this.notUpLoad ? (byte) 1 : (byte) 0);
		parcel.writeString(this.contentPicType);
		parcel.writeInt(this.loginUserId);
		parcel.writeString(this.loginUserLogo);
		parcel.writeString(this.loginUserName);
		parcel.writeByte(this.recommend ? (byte) 1 : (byte) 0);
		parcel.writeInt(this.bookContentType);
		parcel.writeInt(this.contentZoneId);
		parcel.writeString(this.contentZoneName);
		parcel.writeString(this.contentZoneCover);
		parcel.writeInt(this.sort);
		parcel.writeInt(this.isSort);
		parcel.writeInt(this.qaId);
		// Writes a count, or a marker for null, then each comment through
		// DynamicComment.writeToParcel.
		parcel.writeTypedList(this.dynamicCommentList);
		parcel.writeInt(this.vipFlag);
		parcel.writeString(this.topicNames);
	}

	/**
	 * Rebuilds an instance from a parcel made by writeToParcel. Each read must match the type and
	 * position of its write: one missing or reordered call shifts every later value into the wrong
	 * field or reads past the data.
	 */
	protected Dynamic(Parcel in) {
		this.dynamicId = in.readLong();
		this.clientUuid = in.readString();
		this.userId = in.readInt();
		this.userName = in.readString();
		this.userLogo = in.readString();
		this.contentWord = in.readString();
		this.contentBookId = in.readString();
		this.contentBookName = in.readString();
		this.contentBookLogo = in.readString();
		this.contentBookStarlevel = in.readInt();
		this.contentPic = in.readString();
		this.createTime = in.readLong();
		this.praiseNum = in.readInt();
		this.action = in.readInt();
		this.srcId = in.readLong();
		this.srcUserId = in.readInt();
		this.srcUserName = in.readString();
		this.retransmissionWord = in.readString();
		this.commentNum = in.readInt();
		this.retransmissionNum = in.readInt();
		this.topicIds = in.readString();
		this.publisher = in.readInt();
		this.operateType = in.readInt();
		this.orderNum = in.readInt();
		this.srcStatus = in.readInt();
		this.hasPraised = in.readByte() != 0;
		this.notUpLoad = in.readByte() != 0;
		this.contentPicType = in.readString();
		this.loginUserId = in.readInt();
		this.loginUserLogo = in.readString();
		this.loginUserName = in.readString();
		this.recommend = in.readByte() != 0;
		this.bookContentType = in.readInt();
		this.contentZoneId = in.readInt();
		this.contentZoneName = in.readString();
		this.contentZoneCover = in.readString();
		this.sort = in.readInt();
		this.isSort = in.readInt();
		this.qaId = in.readInt();
		// Rebuilds each element with DynamicComment.CREATOR, so the read order inside each comment
		// is set by DynamicComment; a null list written earlier comes back as null.
		this.dynamicCommentList = in.createTypedArrayList(DynamicComment.CREATOR);
		// Read after the list because it was written after it; reading it first would take part of
		// the list data as this int.
		this.vipFlag = in.readInt();
		this.topicNames = in.readString();
	}

	/**
	 * Android finds this public static field by the exact name CREATOR to rebuild instances.
	 * createFromParcel passes the parcel to the protected constructor, and newArray returns an
	 * array of nulls for the caller to fill.
	 */
	public static final Creator<Dynamic> CREATOR = new Creator<Dynamic>() {
		@Override
		public Dynamic createFromParcel(Parcel source) {return new Dynamic(source);}

		@Override
		public Dynamic[] newArray(int size) {return new Dynamic[size];}
	};
}
