/*
 * Represents one message record with reply, book and dynamic-related details, built from a JSON
 * object. parseItem copies JSON keys into public fields through JsonParser, and parseList applies
 * it to each entry of an array. The getters and setters wrap those same public fields, so both
 * forms read and write the same storage.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentModel implements Serializable {

    public int msgId; //		消息ID；

    public int type; //		消息类型1：回复 2：评论

    public int msgType; //	消息分类1：书评2：梦友圈

    public int bookStar; //	评分

    /**
     * Kept apart from replierUserId below; each is filled from its own JSON key.
     */
    public int replayerID; //		回复人ID

    public int commentId; //		评论id

    public int status; //		状态：0：正常 -1:删除

    /**
     * The only id held as a long, read with JsonParser.parseLong, while every other numeric field
     * uses parseInt.
     */
    public long dynamicId; //		梦友圈id

    public int readStatus; //		0：未读 1：已读

    public int replyMessageID; //		回复消息ID

    public int replierUserId; //		回复人用户ID

    public String content; //		消息内容

    public String replyerNickName; //		回复人昵称

    /**
     * Filled from the JSON key replyContent, not replyedContent, so renaming the field or the key
     * alone breaks the mapping.
     */
    public String replyedContent; //		回复的内容

    public String replyTime; //		回复时间

    public String bookGUID; //		书Guid

    public String bookImage; //		书封面

    public String bookName; //		书名

    public String userIcon; //		用户头像

    public String detailUrl; //		详细地址

    public String dynamicName; //		梦友圈名称

    public String dynamicImage; //		梦友圈图片

    public String dynamicUserName; //		梦友圈创建者昵称

    public String myReplyToOtherName; //		回复他人者昵称

    public String noticeName; //		通知名称

    public int vipFlag;//用户是否有特权

    /**
     * A null object gives null. Otherwise the method builds a new item and fills all 26 public
     * fields. Each comes from the JSON key of the same name, except replyedContent. What an absent
     * key yields depends on JsonParser.
     */
    public static CommentModel parseItem(JSONObject object){
        if(object==null) {
            return null;
        }
        CommentModel item = new CommentModel();
        item.msgId = JsonParser.parseInt(object,"msgId");
        item.type = JsonParser.parseInt(object,"type");
        item.msgType = JsonParser.parseInt(object,"msgType");
        item.bookStar = JsonParser.parseInt(object,"bookStar");
        item.replayerID = JsonParser.parseInt(object,"replayerID");
        item.commentId = JsonParser.parseInt(object,"commentId");
        item.status = JsonParser.parseInt(object,"status");
        item.dynamicId = JsonParser.parseLong(object,"dynamicId");
        item.readStatus = JsonParser.parseInt(object,"readStatus");
        item.replyMessageID = JsonParser.parseInt(object,"replyMessageID");
        item.replierUserId = JsonParser.parseInt(object,"replierUserId");
        item.content = JsonParser.parseString(object,"content");
        item.replyerNickName = JsonParser.parseString(object,"replyerNickName");
        item.replyedContent = JsonParser.parseString(object, "replyContent");
        item.replyTime = JsonParser.parseString(object,"replyTime");
        item.bookGUID = JsonParser.parseString(object,"bookGUID");
        item.bookImage = JsonParser.parseString(object,"bookImage");
        item.bookName = JsonParser.parseString(object,"bookName");
        item.userIcon = JsonParser.parseString(object,"userIcon");
        item.detailUrl = JsonParser.parseString(object,"detailUrl");
        item.dynamicName = JsonParser.parseString(object,"dynamicName");
        item.dynamicImage = JsonParser.parseString(object,"dynamicImage");
        item.dynamicUserName = JsonParser.parseString(object,"dynamicUserName");
        item.myReplyToOtherName = JsonParser.parseString(object,"myReplyToOtherName");
        item.noticeName = JsonParser.parseString(object,"noticeName");
        item.vipFlag = JsonParser.parseInt(object,"vipFlag");
        return item;

    }

    /**
     * A null array gives null, and an empty array gives an empty list. Elements that are not JSON
     * objects come back null from optJSONObject, and parseItem passes that null through. The check
     * below then drops it, so [{...}, 5, {...}] yields two items in their original order.
     */
    public static List<CommentModel> parseList(JSONArray array){
        if(array==null) {
            return null;
        }
        List<CommentModel> itemList = new ArrayList<CommentModel>();
        for(int i=0;i<array.length();i++){
            CommentModel item = CommentModel.parseItem(array.optJSONObject(i));
            if(item!=null) {
                itemList.add(item);
            }
        }
        return itemList;
    }


    /**
     * These accessors use the same public fields that parseItem fills, so a setter call and a
     * direct field write have the same effect.
     */
    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyerNickName() {
        return replyerNickName;
    }

    public void setReplyerNickName(String replyerNickName) {
        this.replyerNickName = replyerNickName;
    }

    public String getReplyedContent() {
        return replyedContent;
    }

    public void setReplyedContent(String replyedContent) {
        this.replyedContent = replyedContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getBookGUID() {
        return bookGUID;
    }

    public void setBookGUID(String bookGUID) {
        this.bookGUID = bookGUID;
    }

    public String getBookImage() {
        return bookImage;
    }

    public void setBookImage(String bookImage) {
        this.bookImage = bookImage;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getBookStar() {
        return bookStar;
    }

    public void setBookStar(int bookStar) {
        this.bookStar = bookStar;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getReplayerID() {
        return replayerID;
    }

    public void setReplayerID(int replayerID) {
        this.replayerID = replayerID;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicName() {
        return dynamicName;
    }

    public void setDynamicName(String dynamicName) {
        this.dynamicName = dynamicName;
    }

    public String getDynamicImage() {
        return dynamicImage;
    }

    public void setDynamicImage(String dynamicImage) {
        this.dynamicImage = dynamicImage;
    }

    public String getMyReplyToOtherName() {
        return myReplyToOtherName;
    }

    public void setMyReplyToOtherName(String myReplyToOtherName) {
        this.myReplyToOtherName = myReplyToOtherName;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }


}
