/*
 * Read-only user name and day count, with the count kept as a string.
 */
package com.syviria.user.model.entity;

public class VipLink {
    private String userName;
    private String days;

    public String getUserName() {
        return userName;
    }

    public String getDays() {
        return days;
    }
}
