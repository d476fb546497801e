/*
 * Mutable holder for an id, a parent id and a name that exposes setters only; both ids default to
 * zero.
 */
package com.syviria.oldapp.dreambook.model;

public class Chapter {
    private int id;
    private int parentId;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
