/*
 * Mutable record linking a book, by guid and name, to a cover URL, a second cover URL with its
 * file size, and create and update date strings. The dates are kept as the raw strings given, not
 * parsed, so ordering them works only as far as their string form allows. drillFileSize is a long,
 * so sizes above the int range fit.
 */
package com.syviria.oldapp.dreambook.model;

public class BookCoverTrainFileInfo {
    private int id;
    private String bookGuid;
    private String bookName;
    private String coverUrl;
    private String coverDrillUrl;
    private String createDate;
    private String updateDate;
    private long drillFileSize;

    public void setId(int id) {
        this.id = id;
    }

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverDrillUrl() {
        return coverDrillUrl;
    }

    public void setCoverDrillUrl(String coverDrillUrl) {
        this.coverDrillUrl = coverDrillUrl;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public long getDrillFileSize() {
        return drillFileSize;
    }

    public void setDrillFileSize(long drillFileSize) {
        this.drillFileSize = drillFileSize;
    }
}
