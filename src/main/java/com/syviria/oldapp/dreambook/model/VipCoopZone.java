/*
 * Four-string holder for an item id plus a zone's name, description and image value. No field is
 * parsed or checked, and each stays null until its setter runs.
 */
package com.syviria.oldapp.dreambook.model;

public class VipCoopZone {
    private String itemId;
    private String zoneName;
    private String zoneDesc;
    private String zoneImage;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneDesc() {
        return zoneDesc;
    }

    public void setZoneDesc(String zoneDesc) {
        this.zoneDesc = zoneDesc;
    }

    public String getZoneImage() {
        return zoneImage;
    }

    public void setZoneImage(String zoneImage) {
        this.zoneImage = zoneImage;
    }
}
