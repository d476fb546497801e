/*
 * Describes one VIP purchase option: a plan type, a base price, an optional discount with its own
 * ids, bonus days, a goods flag, an award list and a first-recharge price. It is Serializable, so
 * the VipNoticeDetail elements of the award list must be serializable for the whole object to be
 * written. getDays is the only logic; it turns the plan type into a day count.
 */
package com.syviria.user.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VipPrice implements Serializable {

    private int price;
    /**
     * Plan type code; getDays reads it to pick the plan length.
     */
    private int type;
    private int priceId;
    private String priceBindId;
    /**
     * isDiscount is an int flag; discountPrice, discountPriceId and discountPriceBindId are stored
     * whether it is set or not.
     */
    private int isDiscount;
    private int discountPrice;
    private int presentDays;//赠送天数
    private String discountPriceBindId;//优惠价格详情id
    private int discountPriceId;//优惠价格id
    private int isHasGoods;
    private ArrayList<VipNoticeDetail> awardList;
    private int firstRechargePrice;

    public int getFirstRechargePrice() {
        return firstRechargePrice;
    }

    public void setFirstRechargePrice(int firstRechargePrice) {
        this.firstRechargePrice = firstRechargePrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public String getPriceBindId() {
        return priceBindId;
    }

    public void setPriceBindId(String priceBindId) {
        this.priceBindId = priceBindId;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getPresentDays() {
        return presentDays;
    }

    public void setPresentDays(int presentDays) {
        this.presentDays = presentDays;
    }

    public String getDiscountPriceBindId() {
        return discountPriceBindId;
    }

    public void setDiscountPriceBindId(String discountPriceBindId) {
        this.discountPriceBindId = discountPriceBindId;
    }

    public int getDiscountPriceId() {
        return discountPriceId;
    }

    public void setDiscountPriceId(int discountPriceId) {
        this.discountPriceId = discountPriceId;
    }

    public int getIsHasGoods() {
        return isHasGoods;
    }

    public void setIsHasGoods(int isHasGoods) {
        this.isHasGoods = isHasGoods;
    }

    public ArrayList<VipNoticeDetail> getAwardList() {
        return awardList;
    }

    public void setAwardList(ArrayList<VipNoticeDetail> awardList) {
        this.awardList = awardList;
    }

    /**
     * Maps type to a day count: 1 gives 30, 2 gives 90 and 3 gives 365, while any other value,
     * including an unset 0, also gives 30. presentDays is not added, so a type 2 plan with 10
     * present days still returns 90.
     */
    public int getDays() {
        int day = 0;
        switch (type) {
            case 1:
                day = 30;
                break;
            case 2:
                day = 90;
                break;
            case 3:
                day = 365;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }
}
