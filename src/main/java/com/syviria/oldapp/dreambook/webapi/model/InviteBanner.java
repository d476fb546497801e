/*
 * Read-only banner record with an int type, a url and an image reference, all without setters.
 */
package com.syviria.oldapp.dreambook.webapi.model;

public class InviteBanner {
    private int type;
    private String url;
    private String image;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
