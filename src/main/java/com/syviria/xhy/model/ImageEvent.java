/*
 * Carries the image string that MJavascriptInterface.openImage posts to the default EventBus.
 */
package com.syviria.xhy.model;

public class ImageEvent {
    public String imageBase;

    public ImageEvent(String imageBase) {
        this.imageBase = imageBase;
    }
}
