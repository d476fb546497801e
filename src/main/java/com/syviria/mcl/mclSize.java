package com.syviria.mcl;

/**
 * A small class for handling a 2D size.
 */
public final class mclSize {
    public mclSize(int width, int height) {
        Width = width;
        Height = height;
    }

    public mclSize() {
        Width = 0;
        Height = 0;
    }

    /**
     * Public mutable fields; a new mclSize is 0x0 until Set is called.
     */
    public int Width, Height;

    public void Set(int width, int height) {
        Width = width;
        Height = height;
    }
}
