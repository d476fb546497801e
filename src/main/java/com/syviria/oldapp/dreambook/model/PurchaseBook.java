/*
 * Extends BookInfo with a purchased or downloaded book's description, publisher, remaining
 * unlocks, tag list, download percent, activation code id and book list id. parseJson fills the
 * object from one server JSON object, mostly through BookInfo's setters. getCoverImagePath builds
 * the cover path from the stored cover URL and the create time.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;

import org.json.JSONObject;

/**
 * Description: 已购买，已下载 数据对象
 *
 */
public class PurchaseBook extends BookInfo {

    private String bookDESC;                // 简介
    private String publisherName;           // 发行者名称
    private int surplusUnlockTimes = 0;     // 剩余解锁次数
    private String mBookTagList;            // 该书所属的标签列表
    /**
     * Overrides the BookInfo accessors below, so reads and writes of the percent go to this field.
     */
    private float downloadPercent = 0.0F;   // 下载百分比
    private int codeID = 0;                 // 激活码id
    private String mBookListID;             // 书单id

    /**
     * Does not return the value given to setCoverImagePath. It returns the encoded cover URL with
     * a string from bookCreateTime appended, so the same URL with a different create time yields a
     * different path.
     */
    @Override
    public String getCoverImagePath() {
        return MethodUtil.getInstance().encode(bookCoverURL) + ARUtil.getInstance().getDateString(bookCreateTime);
    }

    @Override
    public void setCoverImagePath(String bookCoverImagePath) {
        this.bookCoverURL = bookCoverImagePath;
    }

    public String getBookDesc() {
        return bookDESC;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDESC = bookDesc;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public int getSurplusUnlockTimes() {
        return surplusUnlockTimes;
    }

    public void setSurplusUnlockTimes(int surplusUnlockTimes) {
        this.surplusUnlockTimes = surplusUnlockTimes;
    }

    @Override
    public float getDownloadPercent() {
        return downloadPercent;
    }

    @Override
    public void setDownloadPercent(float downloadPercent) {
        this.downloadPercent = downloadPercent;
    }

    public int getCodeID() {
        return codeID;
    }

    public void setCodeID(int codeID) {
        this.codeID = codeID;
    }

    public String getBookTagList() {
        return mBookTagList;
    }

    public void setBookTagList(String mBookTagList) {
        this.mBookTagList = mBookTagList;
    }

    public String getBookListID() {
        return mBookListID;
    }

    public void setBookListID(String mBookListID) {
        this.mBookListID = mBookListID;
    }

    /**
     * Uses the org.json opt calls, so a missing key gives an empty string for text and 0 for
     * numbers instead of throwing. The tag list, download percent and book list id are not read
     * here and keep whatever they held.
     */
    public void parseJson(JSONObject json) {
        this.setGUID(json.optString("bookGUID"));
        this.setBookName(json.optString("bookName"));
        this.setCoverImagePath(json.optString("bookCoverURL"));
        this.setBookSize(json.optLong("bookSize"));
        this.setCreateDate(json.optString("bookCreateTime"));
        this.setFileListURL(json.optString("bookFilelistURL"));
        this.setPublisherName(json.optString("publisherName"));
        this.setBookDesc(json.optString("bookDESC"));
        this.setSurplusUnlockTimes(json.optInt("surplusUnlockTimes"));
        this.setUnlockType(json.optInt("bookUnlockType"));
        this.setLockedPage(json.optString("bookLockedPage"));
        this.setCodeID(json.optInt("codeID"));
		this.setBookType(json.optString("bookType"));
    }

}
