/*
 * Read-only holder for a response: a show flag and an image string.
 */
package com.syviria.bookhome.networkinterface;

public class LuckyBagModel {
    private int isShow; //1 活动进行中
    private String image;

    public int getIsShow() {
        return isShow;
    }

    public String getImage() {
        return image;
    }
}
