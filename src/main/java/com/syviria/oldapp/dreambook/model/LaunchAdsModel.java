/*
 * Describes a launch ad image: its URL, content, type, how many seconds to show it and a name.
 */
package com.syviria.oldapp.dreambook.model;

public class LaunchAdsModel {
    private String imageUrl;
    private String imageContent;
    private int imageType;
    /**
     * Whole seconds as an int; it is zero when never set.
     */
    private int showSeconds;
    private String name;

    /**
     * Leaves every field null or zero; imageUrl has no setter, so it stays null on this path.
     */
    public LaunchAdsModel() {
    }

    /**
     * Sets every field except name, which stays null until setName is called.
     */
    public LaunchAdsModel(String imageUrl, String imageContent, int imageType, int showSeconds) {
        this.imageUrl = imageUrl;
        this.imageContent = imageContent;
        this.imageType = imageType;
        this.showSeconds = showSeconds;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getShowSeconds() {
        return showSeconds;
    }

    public void setShowSeconds(int showSeconds) {
        this.showSeconds = showSeconds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
