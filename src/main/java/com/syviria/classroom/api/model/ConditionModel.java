/*
 * Selectable filter option: type and name are read-only here, while selected is the only field
 * with a setter, so it can be toggled locally.
 */
package com.syviria.classroom.api.model;

public class ConditionModel {
    private int type;
    private String name;
    private boolean selected;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
