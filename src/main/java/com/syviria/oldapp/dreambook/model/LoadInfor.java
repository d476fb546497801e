/*
 * Describes one book download record: its database id, GUID, name, type, size, preview flag,
 * download state, pause reason, file-list address, creation date and part number. clone gives a
 * separate copy whose fields can be changed without touching the source, and toString lists every
 * field for logging.
 */
package com.syviria.oldapp.dreambook.model;

public class LoadInfor implements Cloneable {
    /**
     * 数据库主键
     */
    private int id;

    /**
     * 图书名
     */
    private String bookName;

    /**
     * GUID
     */
    private String bookGUID;

    /**
     * 图书类型
     */
    private String bookType;

    /**
     *  图书大小
     */
    private long bookSize;

    /**
     * 是图书否还是样章
     */
    private boolean isPreview;

    /**
     * 下载状态
     */
    private int loadState;

    /**
     * 暂停原因
     */
    private int pauseReason=0;

    /**
     * 分包完成情况
     */
    public static final int PART_ALL = 0; //分包下载完成
    /**
     * PART_ONE and PART_TWO follow PART_ALL's 0 as 1 and 2; nothing in this class reads these
     * constants, and mPartNum's default of 0 equals PART_ALL.
     */
    public static final int PART_ONE = 1;
    public static final int PART_TWO = 2;

    public String getFileListURL() {
        return fileListURL;
    }

    public void setFileListURL(String fileListURL) {
        this.fileListURL = fileListURL;
    }

    public LoadInfor() {

    }

    /**
     * Null by default and set only by the full constructor or setFileListURL, so callers must
     * allow for a null address.
     */
    private String fileListURL = null;

    private String createDate = ""; //创建时间

    private int mPartNum = 0; //下载分包情况

    public int getPartNum() {
        return mPartNum;
    }

    public void setPartNum(int partNum) {
        mPartNum = partNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Sets every field except id, pauseReason and mPartNum, which stay 0; note that the GUID comes
     * first in the argument list and the name second.
     */
    public LoadInfor(String bookGUID, String bookName, String bookType, long bookSize, int loadState,String fileListURL,String createDate,boolean isPreview) {
        this.bookName = bookName;
        this.bookType = bookType;
        this.bookSize = bookSize;
        this.loadState = loadState;
        this.bookGUID = bookGUID;
        this.fileListURL = fileListURL;
        this.createDate = createDate;
        this.isPreview = isPreview;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public long getBookSize() {
        return bookSize;
    }

    public void setBookSize(long bookSize) {
        this.bookSize = bookSize;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getPauseReason() {
        return pauseReason;
    }

    public void setPauseReason(int pauseReason) {
        this.pauseReason = pauseReason;
    }

    public String getBookGUID() {
        return bookGUID;
    }
    public void setBookGUID(String bookGUID) {
        this.bookGUID = bookGUID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }



    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    @Override
    public LoadInfor clone() {

        LoadInfor clone = null;
        try {
            // Object.clone copies each field value; Strings are shared but immutable, so the copy
            // and the source stay independent. The class implements Cloneable, so the catch does
            // not run in practice and null is not returned.
            clone = (LoadInfor) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, and null values print as the word null, e.g.
        // fileListURL='null' for a default object.
        final StringBuilder sb = new StringBuilder("LoadInfor{");
        sb.append("id=").append(id);
        sb.append(", bookName='").append(bookName).append('\'');
        sb.append(", bookGUID='").append(bookGUID).append('\'');
        sb.append(", bookType='").append(bookType).append('\'');
        sb.append(", bookSize=").append(bookSize);
        sb.append(", isPreview=").append(isPreview);
        sb.append(", loadState=").append(loadState);
        sb.append(", pauseReason=").append(pauseReason);
        sb.append(", fileListURL='").append(fileListURL).append('\'');
        sb.append(", createDate='").append(createDate).append('\'');
        sb.append(", mPartNum=").append(mPartNum);
        sb.append('}');
        return sb.toString();
    }
}
