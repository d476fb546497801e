/*
 * Tag with an id, a name and an icon, none of which has a setter, plus a select flag, the only
 * field here that callers can change.
 */
package com.syviria.oldapp.dreambook.webapi.model;

public class TagModel {
    private int tagId;
    private String tagName;
    private String tagIcon;
    private boolean select;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
