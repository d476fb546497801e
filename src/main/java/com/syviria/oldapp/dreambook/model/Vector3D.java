/*
 * Mutable triple of float coordinates with no arithmetic. The empty constructor leaves x, y and z
 * at 0.0f, and each setter changes only one axis.
 */
package com.syviria.oldapp.dreambook.model;

public class Vector3D {
    private float x;
    private float y;
    private float z;

    public Vector3D() {
    }

    public Vector3D(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }
}
