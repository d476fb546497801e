/*
 * Write-only unit event record: course, unit, type and event type ints plus a string item id. With
 * no getters, its values leave only through reflection, such as a serializer.
 */
package com.syviria.classroom.entity;

public class UnitBehavior {
    private int courseId;
    private int unitId;
    private int type;
    private int eventType;
    private String itemId;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
