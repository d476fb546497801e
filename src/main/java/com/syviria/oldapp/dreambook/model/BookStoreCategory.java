/*
 * Mutable description of one book store module: module id and name, a type code, an item count, a
 * hasMore flag, a search string, a param, template and user ids, a recommend name and the list of
 * BookStoreModuleInfo items. Nothing is validated or derived, and each value stays as last set.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.List;

public class BookStoreCategory {
    private int moduleId;
    private String moduleName;
    private int type;
    /**
     * A stored count, not computed from items, so it can differ from items.size() unless the
     * caller sets both together.
     */
    private int itemsNums;
    private boolean hasMore;
    private String search;
    private int param;
    private int tempId;
    private int userId;
    private String recommendName;
    /**
     * null until setItems is called. The list is kept by reference, so later changes to the
     * caller's list show through getItems.
     */
    private List<BookStoreModuleInfo> items;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemsNums(int itemsNums) {
        this.itemsNums = itemsNums;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public List<BookStoreModuleInfo> getItems() {
        return items;
    }

    public void setItems(List<BookStoreModuleInfo> items) {
        this.items = items;
    }
}
