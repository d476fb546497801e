/*
 * Carries one entry about a piece of content and the user who acted on it, read from JSON.
 * parseItem copies each key of one object into the public fields, and parseList applies it across
 * an array. The fields are public and most also have accessors, so both routes read the same
 * value.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PraiseModel implements Serializable {
    /**
     * 每个类型都对应一个contentId
     */
    public int contentId;
    /**
     * contentId 的 long 形式，用于超出 int 范围的值
     */
    public long contentIdLong;
    /**
     * contentId 的字符串形式
     */
    public String contentIdStr;

    public int type;
    public int readStatus;

    public int priseUserId;
    public int bookStar;//评论时候的星数
    public String myComment;
    public String contentName;
    public String contentImage;
    /**
     * priseTime is kept as the raw string from JSON; nothing here parses it as a time.
     */
    public String priseTime;
    public String priseUserName;
    public String priseUserIcon;
    public int vipFlag;
    //积木参数
    public String dynamicBookGuid;
    public String dynamicBookLogo;
    public String dynamicBookName;
    public String dynamicUserName;//TA名字
    public String noticeName;
    public String detailUrl;

    public int getVipFlag(){
        return vipFlag;
    }

    public void setVipFlag(int vipFlag){
        this.vipFlag = vipFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only the int form has accessors; contentIdLong and contentIdStr are reachable only as public
     * fields.
     */
    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getMyComment() {
        return myComment;
    }

    public void setMyComment(String myComment) {
        this.myComment = myComment;
    }

    public String getPriseTime() {
        return priseTime;
    }

    public void setPriseTime(String priseTime) {
        this.priseTime = priseTime;
    }

    public int getPriseUserId() {
        return priseUserId;
    }

    public void setPriseUserId(int priseUserId) {
        this.priseUserId = priseUserId;
    }

    public String getPriseUserName() {
        return priseUserName;
    }

    public void setPriseUserName(String priseUserName) {
        this.priseUserName = priseUserName;
    }

    public String getPriseUserIcon() {
        return priseUserIcon;
    }

    public void setPriseUserIcon(String priseUserIcon) {
        this.priseUserIcon = priseUserIcon;
    }

    public int getBookStar() {
        return bookStar;
    }

    public void setBookStar(int bookStar) {
        this.bookStar = bookStar;
    }

    public String getDynamicBookGuid() {
        return dynamicBookGuid;
    }

    public void setDynamicBookGuid(String dynamicBookGuid) {
        this.dynamicBookGuid = dynamicBookGuid;
    }

    public String getDynamicBookLogo() {
        return dynamicBookLogo;
    }

    public void setDynamicBookLogo(String dynamicBookLogo) {
        this.dynamicBookLogo = dynamicBookLogo;
    }

    public String getDynamicBookName() {
        return dynamicBookName;
    }

    public void setDynamicBookName(String dynamicBookName) {
        this.dynamicBookName = dynamicBookName;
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

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * Returns null only for a null input. No try/catch surrounds the reads, so anything JsonParser
     * throws reaches the caller and no partly filled object is returned.
     */
    public static PraiseModel parseItem(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        PraiseModel pm = new PraiseModel();
        // The same contentId key is read three times so that an id beyond the int range is still
        // available through contentIdLong and contentIdStr. The int field cannot hold such a
        // value, and what parseInt stores there is decided by JsonParser.
        pm.contentId = JsonParser.parseInt(obj, "contentId");
        pm.contentIdLong = JsonParser.parseLong(obj, "contentId");
        pm.contentIdStr = JsonParser.parseString(obj, "contentId");
        pm.type = JsonParser.parseInt(obj, "type");
        pm.readStatus = JsonParser.parseInt(obj, "readStatus");
        pm.bookStar = JsonParser.parseInt(obj, "bookStar");
        pm.priseUserId = JsonParser.parseInt(obj, "priseUserId");
        pm.contentName = JsonParser.parseString(obj, "contentName");
        pm.contentImage = JsonParser.parseString(obj, "contentImage");
        pm.myComment = JsonParser.parseString(obj, "myComment");
        pm.priseTime = JsonParser.parseString(obj, "priseTime");
        pm.priseUserName = JsonParser.parseString(obj, "priseUserName");
        pm.priseUserIcon = JsonParser.parseString(obj, "priseUserIcon");

        pm.dynamicBookGuid = JsonParser.parseString(obj, "dynamicBookGuid");
        pm.dynamicBookLogo = JsonParser.parseString(obj, "dynamicBookLogo");
        pm.dynamicBookName = JsonParser.parseString(obj, "dynamicBookName");
        // dynamicUserName is set here but has no getter or setter, so it is read only through the
        // public field.
        pm.dynamicUserName = JsonParser.parseString(obj, "dynamicUserName");
        pm.noticeName = JsonParser.parseString(obj, "noticeName");
        pm.detailUrl = JsonParser.parseString(obj, "detailUrl");
        // vipFlag is read last; each key read here is independent of the others, so their order
        // does not matter.
        pm.vipFlag = JsonParser.parseInt(obj,"vipFlag");
        return pm;
    }

    /**
     * Returns null for a null array, otherwise a new list in the array's order. optJSONObject
     * gives null for an entry that is not an object, and parseItem returns null for it, so such
     * entries are dropped: [{...}, 5, {...}] yields two models.
     */
    public static List<PraiseModel> parseList(JSONArray arr) {
        if (arr == null) {
            return null;
        }
        List<PraiseModel> pms = new ArrayList<PraiseModel>();
        for (int i = 0; i < arr.length(); ++i) {
            PraiseModel guide = parseItem(arr.optJSONObject(i));
            if (guide != null)
                pms.add(guide);
        }
        return pms;
    }
}
