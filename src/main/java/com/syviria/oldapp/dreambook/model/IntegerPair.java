/*
 * Mutable min/max int pair; the setters do not check that min stays at most max, and both values
 * default to zero.
 */
package com.syviria.oldapp.dreambook.model;

public class IntegerPair {
    private int minValue;
    private int maxValue;

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
