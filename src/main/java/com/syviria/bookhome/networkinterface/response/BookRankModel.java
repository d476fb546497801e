/*
 * Carries one ranked book's identity, display text, icon address, star rating, read count and VIP
 * flag as plain mutable fields. Each value is set and read independently, and no field is checked
 * against another. The VIP state can be read raw or as a boolean.
 */
package com.syviria.bookhome.networkinterface.response;

public class BookRankModel {

    /**
     * This is the only boxed field, so it can be null when no id was set, while the int fields
     * default to 0.
     */
    private Integer bookId;
    private String bookGuid;
    private String bookName;
    private String bookIconUrl;
    private String bookDesc;
    private int bookStar;
    private int bookReadTimes;
    private int vipFlag;

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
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

    public int getBookStar() {
        return bookStar;
    }

    public void setBookStar(int bookStar) {
        this.bookStar = bookStar;
    }

    public int getBookReadTimes() {
        return bookReadTimes;
    }

    public void setBookReadTimes(int bookReadTimes) {
        this.bookReadTimes = bookReadTimes;
    }

    /**
     * Treats only the exact value 1 as VIP: 1 gives true, while 0, 2 or -1 give false.
     * HomepageItemModel.isVipFlag instead accepts any nonzero value.
     */
    public boolean isVipFlag() {
        return vipFlag == 1;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

}
