/*
 * Read-only navigation item: name, image and an integer item type paired with a string item value;
 * nothing here interprets the pair.
 */
package com.syviria.classroom.entity;

public class CourseNavigation {
    private String name;
    private String image;
    private int itemType;
    private String itemValue;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getItemType() {
        return itemType;
    }

    public String getItemValue() {
        return itemValue;
    }
}
