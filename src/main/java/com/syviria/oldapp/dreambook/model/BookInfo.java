/*
 * Records one book's load and download state together with its pricing, lock and cover data, and
 * is Serializable so instances can be stored or passed as a whole. Identity rests on the GUID
 * alone: equals and hashCode both use bookGUID, so two records with the same GUID but different
 * progress or price are the same key in a set or map. The lock page and unlock type combine in
 * isExternalUnlock, and the lock page setter and getter both treat the string "0" as no page.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 作为书的加载记录，书的下载列表使用
 */
@SuppressWarnings("serial")
public class BookInfo implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = -3842866005048911300L;

    /**
     * 书的逻辑guid
     */
    private String bookGUID;

    /**
     * 书的原名
     */
    private String bookName;

    /**
     * Held by reference as given to setSupportModelList, and null until then.
     */
    private List<String> supportModelList;

    /**
     * 书当前加载的百分比
     */
    private float mDownloadPercent;

    /**
     * 书加载的状态
     */
    private int mLoadState = -1;

    /**
     * 书锁定的类型
     */
    private int bookUnlockType = 0;

    /**
     * 书籍的类型
     */
    private String bookType;

    /**
     * 书籍加载地址
     */
    private String bookFilelistURL;

    /**
     * 书籍价格
     */
    private double mBookPrice = 0;

    /**
     * 书籍锁定页面信息
     */

    private String bookLockedPage;

    /**
     * bookSize, bookCoverURL, bookCreateTime and isUnitFree are protected, so subclasses and
     * classes in this package can reach them directly without the accessors.
     */
    protected long bookSize;
    
    protected String bookCoverURL;
    
    protected String bookCreateTime;
    
    private int mBookCategory;
    
    private int mQaId = 0;
    
    private boolean mFreeByScan;
    
    private boolean isSupportIsli;
    
    /**
     * 是不是vip图书，只有等于1，才算是vip图书
     */
    private int isVipBook = 0;
    
    /**
     * 是不是单册免费，只有等于1才算是
     */
    protected int isUnitFree = 0;
    
    /**
     * 1:内置书 2:外部导入书
     */
    private int bookBelong;

    /**
     * 可以使用的资源Models
     * 
     * @return
     */
    public List<String> getSupportModelList() {
        return supportModelList;
    }

    /**
     * 当前获取的可以使用的model
     * 
     * @param modelList
     */
    public void setSupportModelList(List<String> modelList) {
        supportModelList = modelList;
    }

    /**
     * 获取提问id
     * 
     * @return
     */
    public int getQaId() {
        return mQaId;
    }

    /**
     * 设置提问id
     * 
     * @param qaId
     */
    public void setQaId(int qaId) {
        this.mQaId = qaId;
    }

    /**
     * 获取书籍guid
     * 
     * @return
     */
    public String getGUID() {
        return this.bookGUID;
    }

    /**
     * 设置书籍guid
     * 
     * @param guid
     */
    public void setGUID(String guid) {
        this.bookGUID = guid;
    }

    /**
     * 获取书籍名称
     * 
     * @return
     */
    public String getBookName() {
        return this.bookName;
    }

    /**
     * 设置书籍名称
     * 
     * @param name
     */
    public void setBookName(String name) {
        this.bookName = name;
    }

    /**
     * 获取书籍加载百分比
     * 
     * @return
     */
    public float getDownloadPercent() {
        return this.mDownloadPercent;
    }

    /**
     * 设置书籍加载百分比
     * 
     * @param downloadPercent
     */
    public void setDownloadPercent(float downloadPercent) {
        this.mDownloadPercent = downloadPercent;
    }

    /**
     * 获取当前加载状态
     * 
     * @return
     */
    public int getLoadState() {
        // Starts at -1 rather than 0, so a record never given a state can be told apart from one
        // set to 0.
        return this.mLoadState;
    }

    /**
     * 设置当前加载状态
     * 
     * @param loadState
     */
    public void setLoadState(int loadState) {
        this.mLoadState = loadState;
    }

    /**
     * 获取书籍解锁类型信息
     * 
     * @return
     */
    public int getUnlockType() {
        return this.bookUnlockType;
    }

    /**
     * 设置书籍解锁类型信息
     * 
     * @param unLockType
     */
    public void setUnlockType(int unLockType) {
        this.bookUnlockType = unLockType;
    }
    /**
     * 取得交互书的 类型
     * 
     * @return
     */
    public String getBookType() {
        return bookType;
    }

    /**
     * 设置交互书的类型
     * 
     * @param type
     */
    public void setBookType(String type) {
        bookType = type;
    }

    /**
     * 取得书籍加载路径
     * @return
     */
    public String getFileListURL() {
		return bookFilelistURL;
	}

    /**
     * 设置书籍加载路径
     * @param url
     */
	public void setFileListURL(String url) {
		this.bookFilelistURL = url;
	}

	/**
	 * 获取书籍价格
	 * @return
	 */
    public double getBookPrice() {
        return this.mBookPrice;
    }

    /**
     * 设置书籍价格
     * @param bookPrice
     */
    public void setBookPrice(double bookPrice) {
        this.mBookPrice = bookPrice;
    }
    
    /**
     * 获得cover路径
     * @return
     */
    public String getCoverImagePath() {
        return bookCoverURL;
    }
  
    /**
     * 设置cover路径
     * @param coverstr
     */
    public void setCoverImagePath(String coverstr) {
        this.bookCoverURL = coverstr;
    }

    public String getCreateDate() {
        return bookCreateTime;
    }

    public void setCreateDate(String timestr) {
        this.bookCreateTime = timestr;
    }

    public long getBookSize() {
        return bookSize;
    }

    public void setBookSize(long size) {
        this.bookSize = size;
    }

    /**
     * Returns null for a stored "0" as well as for no page. The setter already maps "0" to null,
     * but deserialization restores fields without calling setters, so this check also covers a "0"
     * that reached the field that way.
     */
    public String getLockedPage() {
        if (TextUtils.equals("0", bookLockedPage)) {
            return null;
        }
        return bookLockedPage;
    }

    /**
     * Stores null for "0", so "0" and null mean the same no-locked-page state; any other value is
     * kept as given.
     */
    public void setLockedPage(String lockPage) {
        if ("0".equals(lockPage)) {
            bookLockedPage = null;
        } else {
            bookLockedPage = lockPage;
        }
    }

    public boolean isFreeByScan() {
        return mFreeByScan;
    }

    public void setFreeByScan(boolean isFree) {
        this.mFreeByScan = isFree;
    }

    public boolean isSupportIsli() {
        return isSupportIsli;
    }

    public void setSupportIsli(boolean isSupportIsli) {
        this.isSupportIsli = isSupportIsli;
    }

    public int getBookCategory() {
        return mBookCategory;
    }

    public void setBookCategory(int mBookCategory) {
        this.mBookCategory = mBookCategory;
    }
    
    /**
     * 是不是VIP书籍，只有为1的时候才算是
     * @return
     */
    public int getIsVipBook() {
        return isVipBook;
    }
    
    /**
     * 设置是不是VIP书籍
     * @param isVipBook
     */
    public void setIsVipBook(int isVipBook) {
        this.isVipBook = isVipBook;
    }
    
    /**
     * 是不是单册免费
     * @return
     */
    public int getIsUnitFree() {
        return this.isUnitFree;
    }
    
    /**
     * 设置是不是单册免费
     * @param isUnitFree
     */
    public void setIsUnitFree(int isUnitFree) {
        this.isUnitFree = isUnitFree;
    }
    
    /**
     * Starts at 0, which matches neither documented value, until setBookBelong runs.
     */
    public int getBookBelong() {
        return bookBelong;
    }
    
    public void setBookBelong(int bookBelong) {
        this.bookBelong = bookBelong;
    }

    /**
     * True when the book has an unlock type other than 0 but no locked page, null or empty. For
     * example, unlock type 2 with setLockedPage("0") gives true, because the page became null;
     * unlock type 2 with page "5" gives false, and unlock type 0 is false whatever the page.
     */
    public boolean isExternalUnlock() {
        return bookUnlockType != 0 && TextUtils.isEmpty(bookLockedPage);
    }
    
    /**
     * Two BookInfo objects are equal when their GUIDs match, with TextUtils.equals also counting
     * two null GUIDs as equal; any non-BookInfo argument, null included, falls through to
     * Object.equals and compares unequal.
     */
    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof BookInfo) {
            return TextUtils.equals(((BookInfo)o).getGUID(), bookGUID);
        }
        return super.equals(o);
    }

    /**
     * Hashes the GUID alone, using 0 for a null GUID, which keeps equal records, null GUIDs
     * included, with equal hash codes as equals requires.
     */
    @Override
    public int hashCode() {
        return bookGUID == null ? 0 : bookGUID.hashCode();
    }

    /**
     * Lists every instance field for logging; serialVersionUID is left out because it is static.
     */
    @Override
    public String toString() {
        return "BookInfo{" +
               "bookGUID='" + bookGUID + '\'' +
               ", bookName='" + bookName + '\'' +
               ", supportModelList=" + supportModelList +
               ", mDownloadPercent=" + mDownloadPercent +
               ", mLoadState=" + mLoadState +
               ", bookUnlockType=" + bookUnlockType +
               ", bookType='" + bookType + '\'' +
               ", bookFilelistURL='" + bookFilelistURL + '\'' +
               ", mBookPrice=" + mBookPrice +
               ", bookLockedPage='" + bookLockedPage + '\'' +
               ", bookSize=" + bookSize +
               ", bookCoverURL='" + bookCoverURL + '\'' +
               ", bookCreateTime='" + bookCreateTime + '\'' +
               ", mBookCategory=" + mBookCategory +
               ", mQaId=" + mQaId +
               ", mFreeByScan=" + mFreeByScan +
               ", isSupportIsli=" + isSupportIsli +
               ", isVipBook=" + isVipBook +
               ", isUnitFree=" + isUnitFree +
               ", bookBelong=" + bookBelong +
               '}';
    }
}
