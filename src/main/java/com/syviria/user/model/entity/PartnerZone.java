/*
 * Read-only partner zone detail with id, name and image strings; it has no setters, so its fields
 * are filled only by reflection.
 */
package com.syviria.user.model.entity;

public class PartnerZone {
    private String detailId;
    private String detailName;
    private String detailImage;

    public String getDetailId() {
        return detailId;
    }

    public String getDetailName() {
        return detailName;
    }

    public String getDetailImage() {
        return detailImage;
    }
}
