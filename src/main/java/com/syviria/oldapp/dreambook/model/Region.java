/*
 * Four float fields, x, y, w and h, that can all be set; only x has a getter here.
 */
package com.syviria.oldapp.dreambook.model;

public class Region {
    private float x;
    private float y;
    private float w;
    private float h;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setW(float w) {
        this.w = w;
    }

    public void setH(float h) {
        this.h = h;
    }
}
