package com.syviria.radarviewlib;

import com.syviria.radarviewlib.util.RandomColor;

import java.util.ArrayList;
import java.util.List;

/**
 * One data set of a radar chart: a value per vertex, drawn in its own colour (handed out evenly
 * from the library's palette).
 */
public class RadarData {

    private static final RandomColor COLORS = new RandomColor();

    private final List<Float> mValues;
    private int mColor;

    public RadarData(List<Float> values) {
        mValues = values == null ? new ArrayList<Float>() : values;
        mColor = COLORS.randomColor();
    }

    public List<Float> getValue() {
        return mValues;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }
}
