/*
 * Stores coupon and coin price figures for one entry, plus a list id and an icon URL, as a
 * Serializable bean. The original and discounted coin amounts are stored independently, and
 * nothing here checks or derives one from the other.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;

/**
 * 梦想币价格信息
 */
public class CoinPrice implements Serializable {

    /**
     * 总的券数量
     */
    private int mCouponTotal;

    /**
     * These fields make up the serialized form. With no serialVersionUID declared, Java derives
     * one from the class shape, so adding or renaming a field makes earlier serialized copies
     * unreadable.
     */
    private int mListId;

    /**
     * 原梦想币价格
     */
    private int mOriginalCoinNum;

    /**
     * 券后梦想币价格
     */
    private int mCurrentCoinNum;

    private int mCoinPrice;

    private String mIconURL;

    public int getCouponTotal() {
        return mCouponTotal;
    }

    public void setCouponTotal(int couponTotal) {
        this.mCouponTotal = couponTotal;
    }

    public int getListId() {
        return mListId;
    }

    public void setListId(int listId) {
        this.mListId = listId;
    }

    public int getOriginalCoinNum() {
        return mOriginalCoinNum;
    }

    public void setOriginalCoinNum(int originalCoinNum) {
        this.mOriginalCoinNum = originalCoinNum;
    }

    public int getCurrentCoinNum() {
        return mCurrentCoinNum;
    }

    public void setCurrentCoinNum(int currentCoinNum) {
        this.mCurrentCoinNum = currentCoinNum;
    }

    public int getCoinPrice() {
        return mCoinPrice;
    }

    public void setCoinPrice(int mCoinPrice) {
        this.mCoinPrice = mCoinPrice;
    }

    public String getIconURL() {
        return mIconURL;
    }

    public void setIconURL(String mIconURL) {
        this.mIconURL = mIconURL;
    }
}
