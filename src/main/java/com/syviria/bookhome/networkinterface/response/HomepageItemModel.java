package com.syviria.bookhome.networkinterface.response;

/**
 * Describes one homepage shelf item: its display data, its purchase and landing addresses, its
 * pricing and unlock values, and a nested payment-mode object. Most numeric fields are boxed
 * Integer, so a missing value stays null rather than 0. The only primitive is vipFlag, which the
 * getter returns raw and isVipFlag turns into a boolean. The payment details sit in a separate
 * HomepagePaymentModel, so callers reach them through getItemPaymentMode and must handle a null
 * result.
 */
public class HomepageItemModel {

    /**
     * 书城购买跳转链接
     */
    private String bookPurchaseUrl;

    /**
     * 卡包区区位激活类型
     */
    private Integer itemActivationType;

    /**
     * 书架图标描述
     */
    private String itemDesc;

    /**
     * 书架图标
     */
    private String itemIcon;

    /**
     * 书架图标编号
     */
    private String itemId;

    /**
     * 书架图标隐藏编号
     */
    private String itemKey;

    /**
     * 点击着陆页
     */
    private String itemLockedPage;

    /**
     * 书架图标名称
     */
    private String itemName;

    /**
     * 书籍付费模式
     */
    private HomepagePaymentModel itemPaymentMode;

    /**
     * 书架图标价格
     */
    private Integer itemPrice;

    /**
     * 书籍阅读次数
     */
    private String itemReadTimes;

    /**
     * 书籍星级
     */
    private Integer itemStar;

    /**
     * 书架图标的类型
     */
    private Integer itemType;

    /**
     * 书籍解锁方式
     */
    private Integer itemUnlockType;

    /**
     * vip标志位（非0即为vip）
     */
    private int vipFlag;

    public String getBookPurchaseUrl() {
        return bookPurchaseUrl;
    }

    public void setBookPurchaseUrl(String bookPurchaseUrl) {
        this.bookPurchaseUrl = bookPurchaseUrl;
    }

    public Integer getItemActivationType() {
        return itemActivationType;
    }

    public void setItemActivationType(Integer itemActivationType) {
        this.itemActivationType = itemActivationType;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemLockedPage() {
        return itemLockedPage;
    }

    public void setItemLockedPage(String itemLockedPage) {
        this.itemLockedPage = itemLockedPage;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Returns the nested payment object by reference, so changes made through it affect this item
     * too. It is null if never set.
     */
    public HomepagePaymentModel getItemPaymentMode() {
        return itemPaymentMode;
    }

    public void setItemPaymentMode(HomepagePaymentModel itemPaymentMode) {
        this.itemPaymentMode = itemPaymentMode;
    }

    /**
     * The price is boxed, so a caller that unboxes it to an int throws NullPointerException when
     * no price was set.
     */
    public Integer getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Integer itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * The read count is kept as a String, not a number, so arithmetic or sorting needs the caller
     * to parse it first.
     */
    public String getItemReadTimes() {
        return itemReadTimes;
    }

    public void setItemReadTimes(String itemReadTimes) {
        this.itemReadTimes = itemReadTimes;
    }

    /**
     * The star value is boxed, like the price, and is null when unset.
     */
    public Integer getItemStar() {
        return itemStar;
    }

    public void setItemStar(Integer itemStar) {
        this.itemStar = itemStar;
    }

    /**
     * Type and unlock type are boxed codes that this class never interprets. Any branching on them
     * happens in the caller.
     */
    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public Integer getItemUnlockType() {
        return itemUnlockType;
    }

    public void setItemUnlockType(Integer itemUnlockType) {
        this.itemUnlockType = itemUnlockType;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    /**
     * Any nonzero value counts as VIP: 1 gives true, 2 gives true and -1 gives true, and only 0
     * gives false. It reads through getVipFlag, so a subclass that overrides the getter changes
     * this result as well.
     */
    public boolean isVipFlag() {
        return getVipFlag() != 0;
    }
}
