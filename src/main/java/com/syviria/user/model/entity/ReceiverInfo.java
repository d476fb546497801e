/*
 * Holds a receiver's name, phone and address, which can only be read, plus a sourceType that can
 * only be written, since it has a setter but no getter.
 */
package com.syviria.user.model.entity;

public class ReceiverInfo {
    private String name;
    private String phone;
    private String address;
    private int sourceType;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
