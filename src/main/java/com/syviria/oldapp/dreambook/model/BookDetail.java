/*
 * Holds the details of one book, such as description, XML address, detail id, name, size,
 * publisher, preview images and resource lists, as plain fields read and written through getters
 * and setters with no checks or conversions. Accessor names drop the m prefix, so getId and setId
 * reach mID and getXmlURL reaches mXMLURL.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.List;

public class BookDetail {
    
    /**
     * 自增属性
     */
    private int mID;
    
    /**
     * 邮件地址
     */
    private String mBookMailURL;
    
    /**
     * 书籍描述
     */
    private String mBookDesc;
    
    /**
     * 书籍xml地址
     */
    private String mXMLURL;
    
    /**
     * 书籍明细ID
     */
    private String mBookDetailID;
    
    /**
     * 书籍明细名
     */
    private String mBookDetailName;
    
    /**
     * 书籍大小
     */
    private long mBookDetailSize;
    
    /**
     * 书籍发布者
     */
    private String mPublisher = "";
    
    /**
     * 预览图列表
     */
    private List<String> previewImages = null;
    
    /**
     * 预留字段2
     */
    private String mExtStr2 = null;
    
    /**
     * 预留字段3
     */
    private int mExtInt1 = 0;
    
    /**
     * 预留字段4
     */
    private int mExtInt2 = 0;
    
    private String mOthersURL;
    
    /**
     * 互动素材地址
     */
    private List<String> resources = null;
    
    /**
     * Backed by mID, which stays 0 until set.
     */
    public int getId() {
        return this.mID;
    }
    
    public void setId(int id) {
        this.mID = id;
    }
    
    public String getBookMailURL() {
        return this.mBookMailURL;
    }
    
    public void setBookMailURL(String mailURL) {
        this.mBookMailURL = mailURL;
    }
    
    public String getBookDesc() {
        return this.mBookDesc;
    }

    public void setBookDesc(String mBookDesc) {
        this.mBookDesc = mBookDesc;
    }
    
    public String getXmlURL() {
        return this.mXMLURL;
    }
    
    public void setXmlURL(String xmlURL) {
        this.mXMLURL = xmlURL;
    }
    
    public String getBookDetailId() {
        return this.mBookDetailID;
    }
    
    public void setBookDetailId(String bookDetailID) {
        this.mBookDetailID = bookDetailID;
    }
    
    public String getBookDetailName() {
        return this.mBookDetailName;
    }
    
    public void setBookDetailName(String bookDetailName) {
        this.mBookDetailName = bookDetailName;
    }
    
    public long getBookDetailSize() {
        return this.mBookDetailSize;
    }
    
    public void setBookDetailSize(long bookDetailSize) {
        this.mBookDetailSize = bookDetailSize;
    }
    
    /**
     * Unlike the other string fields, the publisher starts as a non-null value, so this getter
     * returns non-null until setPublisher is given null.
     */
    public String getPublisher() {
        return this.mPublisher;
    }
    
    public void setPublisher(String publisher) {
        this.mPublisher = publisher;
    }
    
    /**
     * Returns the held list itself, not a copy, so changes made by the caller show in this object;
     * null until setPreviewImages is called.
     */
    public List<String> getPreviewImages() {
        return previewImages;
    }

    public void setPreviewImages(List<String> previewImages) {
        this.previewImages = previewImages;
    }
    
    /**
     * mExtInt1 and mExtInt2 start at 0 and mExtStr2 at null; nothing in this class reads or
     * changes them apart from their accessors.
     */
    public String getExtStr2() {
        return this.mExtStr2;
    }
    
    public void setExtStr2(String extStr2) {
        this.mExtStr2 = extStr2;
    }
    
    public int getExtInt1() {
        return this.mExtInt1;
    }
    
    public void setExtInt1(int extInt1) {
        this.mExtInt1 = extInt1;
    }
    
    public int getExtInt2() {
        return this.mExtInt2;
    }
    
    public void setExtInt2(int extInt2) {
        this.mExtInt2 = extInt2;
    }
    
    public String getOthersURL() {
        return this.mOthersURL;
    }
    
    public void setOthersURL(String othersURL) {
        this.mOthersURL = othersURL;
    }
    
    /**
     * Like getPreviewImages, returns the stored list directly, and null until set.
     */
    public List<String> getResources() {
        return this.resources;
    }
    
    public void setResources(List<String> resources) {
        this.resources = resources;
    }
    
}
