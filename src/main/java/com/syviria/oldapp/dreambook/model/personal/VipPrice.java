/*
 * Holds VIP price data as a Serializable bean and can fill its award list from JSON. The price
 * fields come in sets of an int amount, an int id and a String bind id, one set each for
 * auto-renew, first recharge, regular price and discount. Apart from optAwardList, every member
 * only stores or returns a field. A caller can fill awardList either by handing over a ready list
 * through setAwardList or by passing the raw JSON array to optAwardList, which builds a new list.
 */
package com.syviria.oldapp.dreambook.model.personal;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipPrice implements Serializable {
    /**
     * The first of four price sets (auto-renew, first recharge, regular, discount); each set's
     * amount, id and bind id are set and read independently, and nothing here keeps them
     * consistent.
     */
    private int autoRenewPrice;
    private String autoRenewPriceBindId;
    private int autoRenewPriceId;
    private int firstRechargePrice;
    private String firstRechargePriceBindId;
    private int firstRechargePriceId;
    private int type;
    private int price;
    private int priceId;
    private String priceBindId;
    /**
     * An int flag kept apart from the discount set; the class never checks it before discountPrice
     * is read.
     */
    private int isDiscount;
    private int discountPrice;
    private int discountPriceId;
    private String discountPriceBindId;
    private int presentDays;
    private int isHasGoods;
    /**
     * Stays null until setAwardList or optAwardList runs. optAwardList always swaps in a new list
     * and never appends to the old one.
     */
    private ArrayList<VipNoticeDetail> awardList;

    public int getAutoRenewPrice() {
        return autoRenewPrice;
    }

    public void setAutoRenewPrice(int autoRenewPrice) {
        this.autoRenewPrice = autoRenewPrice;
    }

    public String getAutoRenewPriceBindId() {
        return autoRenewPriceBindId;
    }

    public void setAutoRenewPriceBindId(String autoRenewPriceBindId) {
        this.autoRenewPriceBindId = autoRenewPriceBindId;
    }

    public int getAutoRenewPriceId() {
        return autoRenewPriceId;
    }

    public void setAutoRenewPriceId(int autoRenewPriceId) {
        this.autoRenewPriceId = autoRenewPriceId;
    }

    public int getFirstRechargePrice() {
        return firstRechargePrice;
    }

    public void setFirstRechargePrice(int firstRechargePrice) {
        this.firstRechargePrice = firstRechargePrice;
    }

    public String getFirstRechargePriceBindId() {
        return firstRechargePriceBindId;
    }

    public void setFirstRechargePriceBindId(String firstRechargePriceBindId) {
        this.firstRechargePriceBindId = firstRechargePriceBindId;
    }

    public int getFirstRechargePriceId() {
        return firstRechargePriceId;
    }

    public void setFirstRechargePriceId(int firstRechargePriceId) {
        this.firstRechargePriceId = firstRechargePriceId;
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
     * Replaces awardList before any checks run, so a null or empty array leaves an empty list
     * rather than null or the earlier contents.
     */
    public void optAwardList(JSONArray jsonArray) {
        awardList = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        // Each element becomes one VipNoticeDetail, in array order. The org.json opt getters
        // return "" or 0 for missing keys. Example: [{"awardName":"Coin","awardNum":3}] yields one
        // entry with name "Coin", num 3, image "" and type 0.
        for (int i = 0; i < jsonArray.length(); i++){
            JSONObject obj = jsonArray.optJSONObject(i);
            VipNoticeDetail vipNoticeDetail = new VipNoticeDetail();
            vipNoticeDetail.setAwardImage(obj.optString("awardImage"));
            vipNoticeDetail.setAwardName(obj.optString("awardName"));
            vipNoticeDetail.setAwardNum(obj.optInt("awardNum"));
            vipNoticeDetail.setAwardType(obj.optInt("awardType"));
            awardList.add(vipNoticeDetail);
        }
    }
}
