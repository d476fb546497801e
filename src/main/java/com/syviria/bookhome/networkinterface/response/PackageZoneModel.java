/*
 * Describes one purchasable zone as plain mutable fields: an id, a name, an image address, a price
 * and a purchase flag. No value is checked.
 */
package com.syviria.bookhome.networkinterface.response;

public class PackageZoneModel {
    /**
     * The purchase state is an int flag, not a boolean. Callers must compare the number
     * themselves, and it defaults to 0 when unset.
     */
    private int isPurchase;
    private int zoneId;
    private String zoneImage;
    private String zoneName;
    private int zonePrice;

    public int getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneImage() {
        return zoneImage;
    }

    public void setZoneImage(String zoneImage) {
        this.zoneImage = zoneImage;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * The price is a primitive int, so an absent value cannot be told apart from a price of 0.
     */
    public int getZonePrice() {
        return zonePrice;
    }

    public void setZonePrice(int zonePrice) {
        this.zonePrice = zonePrice;
    }
}
