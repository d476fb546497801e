/*
 * Holds the metadata of one downloadable book: its download URL, guid, name, icon, description,
 * age group, type, price, size, files, preview resource and lock settings. Most fields are
 * package-private, so code in this package can read or write them directly without the accessors.
 * The accessors themselves only get and set. Defaults matter because a field may never be set:
 * strings start null except bookType, numbers start at 0, and needActivate starts true.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.List;

public class ResBookInfo {
    /**
     * Package-private, like every field down to needActivate and also resFileList. Only
     * unlockType, bookPrice and the fields after resFileList are private.
     */
    String fileUrl = null;      // (string, optional)书籍文件下载的URL ，
    String bookGuid = null;     // (string, optional)书籍Guid ，
    String barCode = null;      // (string, optional)书籍的条跪，
    String bookName = null;     // (string, optional)书籍名称，
    String bookIconUrl = null;  // (string, optional)书籍图标地址 ，
    String bookDesc = null;     // (string, optional)书籍简介 ，
    int ageGroup = 0;           // (int, optional)适龄区间。合法取值[0(未指定),
    // 1(0－3岁),
    // 2(4－7岁),
    // 3(8-14岁)]
    String bookSeries = null;   // (string, optional)书籍所属系列 ，
    String bookMailUrl = null;  // (string, optional)书籍购买地址 ，
    /**
     * Defaults to "0" rather than null, so getBookType returns a non-null value until it is set to
     * something else.
     */
    String bookType = "0";      // (string, optional)书籍类型，P代表绘本，V代表语音书，,T 代表测试,C 代表频道
    String createTime = null;   // (string, optional)书籍出版时间 ，
    String publishID = null;    // （string, optional）出版商
    long totalSize = 0;         // 书籍大小
    /**
     * The getter and setter are isPreviewBook and setPreviewBook.
     */
    boolean isPreviewBook = false;
    int bookReadType = 0;
    /**
     * Starts true, so an object never given a value reports that activation is needed.
     */
    boolean needActivate = true;
    /**
     * Private with a default of 0; no code here gives meaning to its values.
     */
    private int unlockType = 0;
    private double bookPrice = 0;

    public int getBookReadType() {
        return bookReadType;
    }

    public void setBookReadType(int bookReadType) {
        this.bookReadType = bookReadType;
    }

    /**
     * Null until set. setResFileList stores the given list reference itself, so later changes to
     * that list show here.
     */
    List<ResFile> resFileList = null;       // (array[ResFile], optional)书籍的文件列表 ，

    /**
     * Kept as a String; any page format is up to the code that reads it.
     */
    private String lockedPage;
    private PreviewRes previewRes = null;
    /**
     * The tags are one String, not a list; any separator is up to the code that fills it.
     */
    private String mBookTagList;   //书籍的标签
    private String mBookListID;   //书籍所属的专题ID

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookIconUrl() {
        return bookIconUrl;
    }

    public void setBookIconUrl(String bookIconUrl) {
        this.bookIconUrl = bookIconUrl;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public int getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getBookSeries() {
        return bookSeries;
    }

    public void setBookSeries(String bookSeries) {
        this.bookSeries = bookSeries;
    }

    public String getBookMailUrl() {
        return bookMailUrl;
    }

    public void setBookMailUrl(String bookMailUrl) {
        this.bookMailUrl = bookMailUrl;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPublishID() {
        return publishID;
    }

    public void setPublishID(String publishID) {
        this.publishID = publishID;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public List<ResFile> getResFileList() {
        return resFileList;
    }

    public void setResFileList(List<ResFile> resFileList) {
        this.resFileList = resFileList;
    }

    public boolean isPreviewBook() {
        return isPreviewBook;
    }

    public void setPreviewBook(boolean isPreviewBook) {
        this.isPreviewBook = isPreviewBook;
    }

    public boolean getNeedActivate() {
        return needActivate;
    }

    public void setNeedActivate(boolean needActivate) {
        this.needActivate = needActivate;
    }

    public String getLockedPage() {
        return lockedPage;
    }

    public void setLockedPage(String lockedPage) {
        this.lockedPage = lockedPage;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public PreviewRes getPreviewRes() {
        return previewRes;
    }

    public void setPreviewRes(PreviewRes previewRes) {
        this.previewRes = previewRes;
    }

    public double getBookPrice() {
        return bookPrice;
    }

    public void setBookPrice(double bookPrice) {
        this.bookPrice = bookPrice;
    }

    public String getBookTagList() {
		return mBookTagList;
	}

	/**
	 * The capitalised parameter name differs from the field, so this.mBookTagList is the field and
	 * BookTagList is the argument; setBookListID follows the same pattern.
	 */
	public void setBookTagList(String BookTagList) {
		this.mBookTagList = BookTagList;
	}

	public String getBookListID() {
		return mBookListID;
	}

	public void setBookListID(String BookListID) {
		this.mBookListID = BookListID;
	}
    
}
