/*
 * Read-only VIP zone with id, name, cover and description, all strings; it has no setters, so its
 * fields are filled by reflection.
 */
package com.syviria.user.model.entity;

public class VipZone {
    private String zoneId;
    private String name;
    private String cover;
    private String description;

    public String getZoneId() {
        return zoneId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }
}
