/*
 * One homepage module from a response: id, name, type, book count, a more-available flag and its
 * item list. No code here assigns the fields, so each getter returns Java defaults (0, false,
 * null) until the object is filled from outside.
 */
package com.syviria.bookhome.networkinterface.response;

import java.util.List;

public class HomepageFirstModel {
    private int moduleId;
    private String moduleName;
    private int type;
    private int bookNum;
    private boolean hasMore;
    private List<HomepageItemModel> items;

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getType() {
        return type;
    }

    public int getBookNum() {
        return bookNum;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<HomepageItemModel> getItems() {
        return items;
    }
}
