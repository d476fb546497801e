/*
 * Carries a single guid string that is set once at construction and read back unchanged.
 */
package com.syviria.oldapp.dreambook.model;

public class BusShelfUpdatePoint {
    private String guid;

    public BusShelfUpdatePoint(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }
}
