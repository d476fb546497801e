/*
 * Describes one discount package: its id, package price, price after discount, description,
 * purchase flag and one nested PackageZoneListModel of zones. All values are independent ints,
 * strings and a reference, and nothing ties the discounted total to the package price or to the
 * zones.
 */
package com.syviria.bookhome.networkinterface.response;

/**
 * 描述: 特惠套餐详情
 */
public class ZonePackageDetailModel {
    /**
     * 折扣后的总金额
     */
    private int alreadyDiscountPrice;
    /**
     * 描述
     */
    private String desc;
    /**
     * 是否购买
     */
    private int isPurchase;
    /**
     * 区位信息列表
     */
    private PackageZoneListModel list;
    /**
     * 套餐ID
     */
    private int suitId;
    /**
     * 套餐价格
     */
    private int suitPrice;

    public int getAlreadyDiscountPrice() {
        return alreadyDiscountPrice;
    }

    public void setAlreadyDiscountPrice(int alreadyDiscountPrice) {
        this.alreadyDiscountPrice = alreadyDiscountPrice;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }

    /**
     * Despite the name, this returns a single PackageZoneListModel, not a java.util.List. It is
     * null until setList is called.
     */
    public PackageZoneListModel getList() {
        return list;
    }

    public void setList(PackageZoneListModel list) {
        this.list = list;
    }

    public int getSuitId() {
        return suitId;
    }

    public void setSuitId(int suitId) {
        this.suitId = suitId;
    }

    public int getSuitPrice() {
        return suitPrice;
    }

    public void setSuitPrice(int suitPrice) {
        this.suitPrice = suitPrice;
    }
}
