/*
 * Read-only VIP banner entry holding an int type, an image URL and text content.
 */
package com.syviria.user.model.entity;

public class VipBannerItem {
    private int type;
    private String imageUrl;
    private String content;

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }
}
