/*
 * Read-only entry holding an image URL, an integer content type and a content string; nothing here
 * interprets the type or assigns the fields.
 */
package com.syviria.bookhome.networkinterface.response;

public class LuckyBagEntryModel {
    private String imageUrl;
    private int contentType;
    private String content;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }
}
