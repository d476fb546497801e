/*
 * Carries one comment reply record between Android components and as JSON text. Values enter
 * through the setters, the all-argument constructor or the Parcel constructor, and leave through
 * the getters, writeToParcel or toString. The Parcel constructor must read fields in exactly the
 * order and types that writeToParcel writes them, so the two methods together define one layout
 * that CREATOR relies on when rebuilding instances.
 */
package com.syviria.oldapp.dreambook.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 回复
 */
public class UserCommentContent  implements Parcelable{

    /**
     * Android looks up this field to rebuild instances from a Parcel, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<UserCommentContent> CREATOR = new Creator<UserCommentContent>() {
        @Override
        public UserCommentContent createFromParcel( Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the fields in
            // writeToParcel order.
            return new UserCommentContent(in);
        }

        @Override
        public UserCommentContent[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new UserCommentContent[size];
        }
    };

    private int commentID;
    private int replayID;
    private String nickname;
    private String content;
    private long time;


    private int replayUserID;
    private int status;

    private String oldNickname;
    private String clientUuid;
    private int operateType;
    private int loginUserId;

    private boolean isCache;
    private String fromWhere;   //来自哪里
    private int vipFlag;//vip等级

    public UserCommentContent() {

    }


    /**
     * Sets every field except fromWhere, which stays null until setFromWhere is called; the uuid
     * argument is stored in clientUuid.
     */
    public UserCommentContent(int commentID, int replayID, String nickname,
                              String content, long time, int replayUserID, int status,
                              String oldNickname,String uuid,int operateType,
                              int loginUserId,boolean isCache,int vipFlag) {
        this.commentID = commentID;
        this.replayID = replayID;
        this.nickname = nickname;
        this.content = content;
        this.time = time;
        this.replayUserID = replayUserID;
        this.status = status;
        this.oldNickname = oldNickname;
        this.clientUuid=uuid;
        this.operateType = operateType;
        this.loginUserId = loginUserId;
        this.isCache = isCache;
        this.vipFlag = vipFlag;
    }

    public int getCommentID() {
        return commentID;
    }

    public void setCommentID(int commentID) {
        this.commentID = commentID;
    }

    public int getReplayID() {
        return replayID;
    }

    public void setReplayID(int replayID) {
        this.replayID = replayID;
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

    public int getReplayUserID() {
        return replayUserID;
    }

    public void setReplayUserID(int replayUserID) {
        this.replayUserID = replayUserID;
    }

    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public String getOldNickname() {
        return oldNickname;
    }


    public void setOldNickname(String oldNickname) {
        this.oldNickname = oldNickname;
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


    public boolean isCache() {
        return isCache;
    }


    public void setCache(boolean cache) {
        isCache = cache;
    }


    public String getFromWhere() {
        return fromWhere;
    }


    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }


    public int getVipFlag() {
        return vipFlag;
    }


    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    /**
     * Returns 0 because the parcel carries only ints, a long, strings and a byte, and no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises the object with fastjson, so the text reflects the getter values at call time and
     * changes whenever a getter is added or renamed.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }


    /**
     * Writes fourteen values in a fixed order of ints, strings and a long, with the boolean stored
     * as one byte. A new field must be written here and read in the Parcel constructor at the same
     * position, or every value after it is read from the wrong place.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeInt(commentID);
        dest.writeInt(replayID);
        dest.writeString(nickname);
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeInt(replayUserID);

        dest.writeInt(status);
        dest.writeString(oldNickname);
        dest.writeString(clientUuid);
        dest.writeInt(operateType);
        dest.writeInt(loginUserId);

        dest.writeByte((byte) (isCache ? 1 : 0)); //if isCache == true, byte == 1
        dest.writeString(fromWhere);
        dest.writeInt(vipFlag);

    }


    /**
     * Reads the fourteen values back in writeToParcel order; strings that were written as null
     * come back as null.
     */
    protected UserCommentContent( Parcel in) {
        commentID = in.readInt();
        replayID = in.readInt();
        nickname = in.readString();
        content = in.readString();
        time = in.readLong();
        replayUserID = in.readInt();

        status = in.readInt();
        oldNickname = in.readString();
        clientUuid  = in.readString();
        operateType = in.readInt();
        loginUserId = in.readInt();

        isCache = in.readByte() != 0; //isCache == true if byte != 0
        fromWhere = in.readString();
        vipFlag = in.readInt();
    }

}
