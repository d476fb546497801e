/*
 * One zone entry with an id, a name, a cover and a sort value; sort can be set but has no getter
 * here.
 */
package com.syviria.oldapp.dreambook.model;

public class SearchSuggestionModule {
    private int zoneId;
    private String zoneName;
    private String zoneCover;
    /**
     * An int that defaults to 0 when unset, so unset entries tie with any entry explicitly set to
     * 0.
     */
    private int sort;

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneCover() {
        return zoneCover;
    }

    public void setZoneCover(String zoneCover) {
        this.zoneCover = zoneCover;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
