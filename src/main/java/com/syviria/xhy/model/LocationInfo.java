/*
 * Read-only location string with its radius as a double.
 */
package com.syviria.xhy.model;

public class LocationInfo {
    private String location;
    private double locationRadius;

    public String getLocation() {
        return location;
    }

    public double getLocationRadius() {
        return locationRadius;
    }
}
