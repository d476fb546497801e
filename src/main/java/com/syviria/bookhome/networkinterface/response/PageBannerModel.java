/*
 * Read-only banner record: id, image URL, integer banner type and content string; no field is
 * assigned or validated here, so unset ints read 0 and strings null.
 */
package com.syviria.bookhome.networkinterface.response;

public class PageBannerModel {
    private int id;
    private String bannerUrl;
    private int bannerType;
    private String bannerContent;

    public int getId() {
        return id;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getBannerType() {
        return bannerType;
    }

    public String getBannerContent() {
        return bannerContent;
    }
}
