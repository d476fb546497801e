/*
 * Read-only response holder for one subcategory: an int id, a name and an icon string.
 */
package com.syviria.bookhome.networkinterface.response;

public class BookSmallClassifyModel {
    private int itemId;
    private String name;
    private String icon;

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
