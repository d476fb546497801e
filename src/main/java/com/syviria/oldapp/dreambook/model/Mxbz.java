/*
 * Mutable holder for three int fields, id, mxb and mxz, with plain getters and setters; all three
 * default to zero.
 */
package com.syviria.oldapp.dreambook.model;

public class Mxbz {
    private int id;
    private int mxb;
    private int mxz;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMxb() {
        return mxb;
    }

    public void setMxb(int mxb) {
        this.mxb = mxb;
    }

    public int getMxz() {
        return mxz;
    }

    public void setMxz(int mxz) {
        this.mxz = mxz;
    }
}
