/*
 * Adds store-side details to BookInfo for a book listed in the store. It holds the payment mode
 * and pass flag, string and int ids, publisher and press data, icon path, app update data,
 * description, lock and serial-number state, rating and counters, mail URL, share type, VIP flag
 * and course id. Nearly every member just stores or returns one field. getBookDesc swaps a null
 * description for an empty string, and isVipFlag turns the int flag into a boolean. Defaults
 * matter: purchase type and serial lock start true, the other flags start false or 0, and the
 * object fields start null.
 */
package com.syviria.oldapp.dreambook.model;

public class StoreBook extends BookInfo {


    /**
     * When instances are serialized, this fixed id is written as the class version. Changing it
     * makes streams written with the old id fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -7060210544600464481L;

    private ItemPaymentMode bookPaymentMode;

    /**
     * Starts true, so a new StoreBook counts as a purchase type until setPurchaseType(false) is
     * called.
     */
    private boolean isPurchaseType = true;

    /**
     * A raw int, and no value is interpreted in this class.
     */
    private int isPass;

    private String updateDate;

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public ItemPaymentMode getBookPaymentMode() {
        return bookPaymentMode;
    }

    public void setBookPaymentMode(ItemPaymentMode bookPaymentMode) {
        this.bookPaymentMode = bookPaymentMode;
    }

    public boolean isPurchaseType() {
        return isPurchaseType;
    }

    public void setPurchaseType(boolean isPurchaseType) {
        this.isPurchaseType = isPurchaseType;
    }

    /**
     * A numeric id kept apart from the String id mBookID. getId and setId read and write only this
     * field.
     */
    private int mID; // 书籍ID


    /**
     * A String id, read by getBookId and written by setBookId, and separate from the int mID.
     */
    private String mBookID; // Book 书籍ID
    private String mPublisher;

    private String mBookIconRealPath;
    private String mBookPress;
    /**
     * Starts false, so a book is not new until setIsNew(true) is called.
     */
    private boolean mIsNew = false;
    private String mPressID;

    // 版本更新使用
    private boolean mAppIsNeedUpdate = false;
    /**
     * Works with mAppIsNeedUpdate, which starts false. The download path stays null unless it is
     * set.
     */
    private String mAppDownloadPath;

    // 书籍描述
    private String mBookDesc;
    /**
     * 是否显示锁图标
     */
    private boolean mIsShowLockIcon = false;

    /** 系列号 */
    private String serialNum = null;

    /** 系列号对书籍加锁用 */
    private boolean isSerialLock = true;

    /**
     * isNeedShowPublisherInfo returns this raw int, so callers compare it against the 0 and 1
     * values themselves. Any other value is passed through unchanged.
     */
    private int mIsNeedShowPublisherInfo; // 0表示不展示，1表示展示

    /**
     * The tags are held as one String, not a list, and this class does not split or parse them.
     */
    private String mBookTagList;

    /**
     * Read and written through getStars and setStars, with no range check on the rating.
     */
    private float mStar;

    /**
     * These counters are raw ints with no check, so negative values are stored as given.
     */
    private int mDownloadTimes;
    private int mBookReadTimes;
    private int mPraiseTimes;
    private String mBookListID;

    private String mBookMailUrl;

    private boolean isOneLine;

    /**
     * A raw int, and no share method is chosen from it in this class.
     */
    private int sdkShareType;// SDK分享方式

    private int vipFlag;// 是不是需要会员看
    
    /**
     * Stays 0 unless setCourseId is called.
     */
    private int courseId;// 对应‘小课’每一课的ID


    public int getId() {
        return mID;
    }

    public void setId(int mId) {
        this.mID = mId;
    }


    public String getBookId() {
        return mBookID;
    }

    public String getPublisher() {
        return mPublisher;
    }

    public void setPublisher(String mPublisher) {
        this.mPublisher = mPublisher;
    }

    public void setBookId(String bookID) {
        this.mBookID = bookID;
    }

    public String getBookIconRealPath() {
        return mBookIconRealPath;
    }

    public void setBookIconRealPath(String bookIconRealPath) {
        this.mBookIconRealPath = bookIconRealPath;
    }

    public String getBookPress() {
        return mBookPress;
    }

    public void setBookPress(String bookPress) {
        this.mBookPress = bookPress;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setIsNew(boolean isNew) {
        this.mIsNew = isNew;
    }

    public String getPressID() {
        return mPressID;
    }

    public void setPressID(String pressID) {
        this.mPressID = pressID;
    }


    public boolean isAppNeedUpdate() {
        return mAppIsNeedUpdate;
    }

    public void setAppIsNeedUpdate(boolean appIsNeedUpdate) {
        this.mAppIsNeedUpdate = appIsNeedUpdate;
    }

    public String getAppDownloadPath() {
        return mAppDownloadPath;
    }

    public void setAppDownloadPath(String appDownloadPath) {
        this.mAppDownloadPath = appDownloadPath;
    }

    /**
     * Replaces a null description with an empty string and keeps it, so callers never get null
     * back. Calling setBookDesc(null) brings back null in the field until the next call to this
     * getter.
     */
    public String getBookDesc() {
        if (mBookDesc == null) {
            mBookDesc = "";
        }
        return mBookDesc;
    }

    public void setBookDesc(String mBookDesc) {
        this.mBookDesc = mBookDesc;
    }


    public boolean isShowLockIcon() {
        return mIsShowLockIcon;
    }

    /**
     * serialNum starts null. It sits alongside isSerialLock, which starts true.
     */
    public String getSerialNum() {
        return serialNum;
    }

    public void setShowLockIcon(boolean isShowLockIcon) {
        this.mIsShowLockIcon = isShowLockIcon;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * Starts true, so the book counts as serial-locked until setSerialLock(false) is called.
     */
    public boolean isSerialLock() {
        return isSerialLock;
    }

    public void setSerialLock(boolean isSerialLock) {
        this.isSerialLock = isSerialLock;
    }


    /**
     * Despite the is- prefix, this returns the int as stored, not a boolean.
     */
    public int isNeedShowPublisherInfo() {
        return mIsNeedShowPublisherInfo;
    }

    public void setIsNeedShowPublisherInfo(int mIsNeedShowPublisherInfo) {
        this.mIsNeedShowPublisherInfo = mIsNeedShowPublisherInfo;
    }

    public String getBookTagList() {

        return mBookTagList;
    }

    public void setBookTagList(String mBookTagList) {
        this.mBookTagList = mBookTagList;
    }

    public float getStars() {
        return mStar;
    }

    public void setStars(float book_stars) {
        this.mStar = book_stars;
    }

    public int getDownloadTimes() {
        return mDownloadTimes;
    }

    public void setDownloadTimes(int mBookDownloadTimes) {
        this.mDownloadTimes = mBookDownloadTimes;
    }

    public int getBookReadTimes() {
        return mBookReadTimes;
    }

    public void setBookReadTimes(int mBookReadTimes) {
        this.mBookReadTimes = mBookReadTimes;
    }


    public int getPraiseTimes() {
        return mPraiseTimes;
    }

    public void setPraiseTimes(int mBookPraiseTimes) {
        this.mPraiseTimes = mBookPraiseTimes;
    }

    public String getBookListID() {
        return mBookListID;
    }

    public void setBookListID(String mListID) {
        this.mBookListID = mListID;
    }

    public String getBookMailUrl() {
        return mBookMailUrl;
    }

    public void setBookMailUrl(String mBookMailUrl) {
        this.mBookMailUrl = mBookMailUrl;
    }

    public boolean isOneLine() {
        return isOneLine;
    }

    public void setIsOneLine(boolean isOneLine) {
        this.isOneLine = isOneLine;
    }

    public int getSdkShareType() {
        return sdkShareType;
    }

    public void setSdkShareType(int sdkShareType) {
        this.sdkShareType = sdkShareType;
    }

    /**
     * Only a stored value of exactly 1 gives true. For example, 0, 2 and -1 all give false.
     * getVipFlag returns the raw value.
     */
    public boolean isVipFlag() {
        // consult 1 true 0 false
        if (vipFlag == 1) {
            return true;
        } else
            return false;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
   
}
