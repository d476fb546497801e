/*
 * Holds one support type name together with its list of resource details, as plain fields with
 * accessors.
 */
package com.syviria.classroom.entity;

import java.util.List;

public class ARResource {

    /**
     * Null until set; the getter returns the stored list itself rather than a copy.
     */
    private List<ARResourceDetail> resourceDetailList;

    private String supportTypeName;

    public List<ARResourceDetail> getResourceDetailList() {
        return resourceDetailList;
    }

    public void setResourceDetailList(List<ARResourceDetail> resourceDetailList) {
        this.resourceDetailList = resourceDetailList;
    }

    public String getSupportTypeName() {
        return supportTypeName;
    }

    public void setSupportTypeName(String supportTypeName) {
        this.supportTypeName = supportTypeName;
    }
}
