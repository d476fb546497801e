/*
 * Mutable int width and height pair; the no-arg constructor leaves both at 0, and the two-argument
 * constructor sets both.
 */
package com.syviria.oldapp.dreambook.model;

public class Size {
    private int width;
    private int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
