/*
 * Describes one book reached by scanning: its GUID, name, archive and icon addresses, purchase
 * link, locked page, VIP flag and nested payment mode. It also holds an isDownloaded flag that
 * callers set through setDownloaded. toString joins every field into one line for logging.
 */
package com.syviria.bookhome.networkinterface.response;

public class ScanReadItemModel {
    /**
     * 书籍guid
     */
    private String bookGuid;
    /**
     * 书籍名称
     */
    private String bookName;
    /**
     * 远程zip路径
     */
    private String bookUrl;
    /**
     * 图标
     */
    private String bookIconUrl;
    /**
     * 书城购买跳转链接
     */
    private String bookPurchaseUrl;
    /**
     * 扫码阅付费模式
     */
    private HomepagePaymentModel itemPaymentMode;
    /**
     * 锁定页
     */
    private String bookLockedPage;
    /**
     * vip标志位（是否vip视图）
     */
    private int vipFlag;

    /**
     * 是否下载
     */
    private boolean isDownloaded;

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

    public String getBookUrl() {
        return bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getBookIconUrl() {
        return bookIconUrl;
    }

    public void setBookIconUrl(String bookIconUrl) {
        this.bookIconUrl = bookIconUrl;
    }

    public String getBookPurchaseUrl() {
        return bookPurchaseUrl;
    }

    public void setBookPurchaseUrl(String bookPurchaseUrl) {
        this.bookPurchaseUrl = bookPurchaseUrl;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public HomepagePaymentModel getItemPaymentMode() {
        return itemPaymentMode;
    }

    public void setItemPaymentMode(HomepagePaymentModel itemPaymentMode) {
        this.itemPaymentMode = itemPaymentMode;
    }

    public String getBookLockedPage() {
        return bookLockedPage;
    }

    public void setBookLockedPage(String bookLockedPage) {
        this.bookLockedPage = bookLockedPage;
    }

    /**
     * Only the raw int is available here. Unlike the other item models, this class has no boolean
     * VIP helper.
     */
    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    @Override
    public String toString() {
        // Fields set to null print as the word null. itemPaymentMode prints through
        // HomepagePaymentModel, which does not override toString, so it shows Object's default
        // class-name-and-hash form instead of its contents.
        return "ScanReadItemModel{" +
                "bookGuid='" + bookGuid + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookUrl='" + bookUrl + '\'' +
                ", bookIconUrl='" + bookIconUrl + '\'' +
                ", bookPurchaseUrl='" + bookPurchaseUrl + '\'' +
                ", itemPaymentMode=" + itemPaymentMode +
                ", bookLockedPage='" + bookLockedPage + '\'' +
                ", vipFlag=" + vipFlag +
                ", isDownloaded=" + isDownloaded +
                '}';
    }
}
