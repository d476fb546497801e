/*
 * Tag with an id, a name, an int selected state and a color number, all readable and writable.
 */
package com.syviria.oldapp.dreambook.model;

public class TagItem {
    private int id;
    /**
     * Public as well as having a getter and a setter, so it can change without going through
     * setName.
     */
    public String name;
    /**
     * An int, not a boolean; the code does not fix which values mean selected.
     */
    private int selected;
    private int colorNum;

    public TagItem() {
    }

    /**
     * Does not set colorNum, which stays 0 until setColorNum is called.
     */
    public TagItem(int id, String name, int selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getColorNum() {
        return colorNum;
    }

    public void setColorNum(int colorNum) {
        this.colorNum = colorNum;
    }
}
