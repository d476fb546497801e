/*
 * Holds one banner entry of a list, with its id, URL, text, linked StoreBook and topic id and
 * name, all set and read through plain accessors. Only setBannerType does any work: it turns a
 * numeric type string into a MXRConstant.BANNER_TYPE value. toString prints every field, the
 * StoreBook through its own toString.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

/**
 * 　　* @description: PressBanner 列表项Item
 * 类型包括 Topic   Special Topic QA Popularity
 */
public class PressBanner {

    private String mBannerID = null;
    private String mBannerURL = null;
    private String mBannerContent = null;
    /**
     * Stays UN_KNOW until setBannerType is called with a type string.
     */
    private MXRConstant.BANNER_TYPE mBannerType = MXRConstant.BANNER_TYPE.UN_KNOW;

    private StoreBook mStoreBook = null;

    /**
     * An int, so it reads 0 until setTopicId is called, while topicName stays null.
     */
    private int topicId; //专题id
    private String topicName;//专题name


    public String getBannerID() {
        return mBannerID;
    }

    public void setBannerID(String mBannerID) {
        this.mBannerID = mBannerID;
    }

    public StoreBook getStoreBook() {
        return mStoreBook;
    }

    public void setStoreBook(StoreBook mStoreBook) {
        this.mStoreBook = mStoreBook;
    }

    public String getBannerURL() {
        return mBannerURL;
    }

    public void setBannerURL(String mBannerURL) {
        this.mBannerURL = mBannerURL;
    }

    public MXRConstant.BANNER_TYPE getBannerType() {
        return mBannerType;
    }

    /**
     * Maps the codes 0 to 7 onto FAIL, WEB, BANNER, SEARCH, TOPIC, SPECIAL_TOPIC, QA and
     * POPULARITY, and any other number onto FAIL. Text with a non-digit character, such as "-1" or
     * "2a", becomes UN_KNOW. For example, "5" gives SPECIAL_TOPIC and "12" gives FAIL.
     */
    public void setBannerType(String mBannerType) {
        if (TextUtils.isDigitsOnly(mBannerType)) {
            // A digit string too long for an int, such as "99999999999", passes the digit check
            // but makes parseInt throw, and the catch then leaves the previous type in place.
            try {
                switch (Integer.parseInt(mBannerType)) {
                    case 0:
                        this.mBannerType = MXRConstant.BANNER_TYPE.FAIL;
                        break;
                    case 1:
                        this.mBannerType = MXRConstant.BANNER_TYPE.WEB;
                        break;
                    case 2:
                        this.mBannerType = MXRConstant.BANNER_TYPE.BANNER;
                        break;
                    case 3:
                        this.mBannerType = MXRConstant.BANNER_TYPE.SEARCH;
                        break;
                    case 4://Topic 专题
                        this.mBannerType = MXRConstant.BANNER_TYPE.TOPIC;
                        break;
                    case 5://SpecialTopic 特殊专题
                        this.mBannerType = MXRConstant.BANNER_TYPE.SPECIAL_TOPIC;
                        break;
                    case 6:
                        this.mBannerType = MXRConstant.BANNER_TYPE.QA;
                        break;
                    case 7://Popularity 流行
                        this.mBannerType = MXRConstant.BANNER_TYPE.POPULARITY;
                        break;
                    default:
                        this.mBannerType = MXRConstant.BANNER_TYPE.FAIL;
                        break;
                }
            } catch (NumberFormatException e) {
                // 解析失败时保留原类型
            }
        } else {
            this.mBannerType = MXRConstant.BANNER_TYPE.UN_KNOW;
        }
    }

    public String getBannerContent() {
        return mBannerContent;
    }

    public void setBannerContent(String mBannerContent) {
        this.mBannerContent = mBannerContent;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public String toString() {
        return "PressBanner{" +
                "mBannerID='" + mBannerID + '\'' +
                ", mBannerURL='" + mBannerURL + '\'' +
                ", mBannerContent='" + mBannerContent + '\'' +
                ", mBannerType=" + mBannerType +
                ", mStoreBook=" + mStoreBook +
                ", topicId=" + topicId +
                ", topicName='" + topicName + '\'' +
                '}';
    }
}
