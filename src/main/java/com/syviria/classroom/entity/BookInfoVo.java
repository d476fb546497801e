/*
 * Data holder for a textbook's id, name, description, icon address and VIP flag, with plain
 * getters and setters and no validation.
 */
package com.syviria.classroom.entity;

/**
 * 教材类实体
 *
 */

public class BookInfoVo {
    /**
     * 教材描述
     */
    private String bookDesc;
    /**
     * 教材id
     */
    private String bookGuid;
    /**
     * 教材icon地址
     */
    private String bookIconUrl;
    /**
     * 教材名称
     */
    private String bookName;
    /**
     * 是否为VIP教材标志
     */
    private int vipFlag;

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    public String getBookIconUrl() {
        return bookIconUrl;
    }

    public void setBookIconUrl(String bookIconUrl) {
        this.bookIconUrl = bookIconUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * vipFlag is an int rather than a boolean and defaults to 0 when never set; this class does
     * not interpret its values.
     */
    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }
}
