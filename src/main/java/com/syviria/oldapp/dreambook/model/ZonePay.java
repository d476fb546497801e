/*
 * Holds one zone's purchase terms: id, name, current and old price, price type, book count,
 * average book price and coupon id. It implements Serializable so instances can be passed through
 * Java serialization. Every field is an int or a String, and both serialize without extra code.
 * Each value is stored independently; none is computed from another.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;

public class ZonePay implements Serializable {
    private int id;
    private String name;
    /**
     * Prices are whole ints, so no fractional amount can be stored; price, priceOld and
     * bookAveragePrice are set separately and never checked against each other or against bookNum.
     */
    private int price;
    private int priceOld;
    private int priceType;
    private int bookNum;
    private int bookAveragePrice;
    private int couponId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPriceOld() {
        return priceOld;
    }

    public void setPriceOld(int priceOld) {
        this.priceOld = priceOld;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public int getBookAveragePrice() {
        return bookAveragePrice;
    }

    public void setBookAveragePrice(int bookAveragePrice) {
        this.bookAveragePrice = bookAveragePrice;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }
}
