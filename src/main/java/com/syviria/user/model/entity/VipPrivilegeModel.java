/*
 * One VIP privilege with a title, content and two icon strings, all read-only, plus a selection
 * flag.
 */
package com.syviria.user.model.entity;

public class VipPrivilegeModel {
    private String title;
    private String content;
    private String icon;
    private String indexIcon;
    /**
     * The only writable field; it stays false until setSelect is called, so every item starts
     * unselected.
     */
    private boolean select;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getIndexIcon() {
        return indexIcon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
