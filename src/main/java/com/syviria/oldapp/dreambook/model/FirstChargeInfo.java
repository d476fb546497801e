/*
 * Plain bean for a gift package offer: end date as a string, package ID, image, purchase flag,
 * price, GiftBagInfo detail entries and book GUIDs. It has no constructor logic, so both lists are
 * null until their setters run. The getters return the stored lists themselves rather than copies,
 * so callers can change them in place.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.ArrayList;

public class FirstChargeInfo {
    private String endDate;
    private int giftPackageId;
    private String image;
    private int isPurchase;
    private int price;
    private ArrayList<GiftBagInfo> details;
    private ArrayList<String> bookGuids;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getGiftPackageId() {
        return giftPackageId;
    }

    public void setGiftPackageId(int giftPackageId) {
        this.giftPackageId = giftPackageId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public ArrayList<GiftBagInfo> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<GiftBagInfo> details) {
        this.details = details;
    }

    public ArrayList<String> getBookGuids() {
        return bookGuids;
    }

    public void setBookGuids(ArrayList<String> bookGuids) {
        this.bookGuids = bookGuids;
    }
}
