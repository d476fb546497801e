/*
 * Read-only resource record (id, name, photo, open type, update date) with a mutable read flag
 * exposed both as a boolean and through setIsRead.
 */
package com.syviria.classroom.entity;

public class ARResourceDetail {
    private int resourceId;
    private String resourceName;
    private String resourcePhoto;
    private int openType;
    private String updateDate;
    private int isRead;

    /**
     * True only when the stored int is exactly 1; after setIsRead(2) this returns false.
     */
    public boolean isRead() {
        return isRead == 1;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourcePhoto() {
        return resourcePhoto;
    }

    public int getOpenType() {
        return openType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
