// Stand-in for MPAndroidChart's BarDataSet: a list of bars and their colours (used in turn).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> mValues;
    private List<Integer> mColors = new ArrayList<>();

    /** The label names the set in a legend, which the stand-in chart does not draw. */
    public BarDataSet(List<BarEntry> values, String label) {
        mValues = values;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    /** Colour of bar index, cycling through the colours; a default when there are none. */
    public int getColor(int index) {
        return mColors.isEmpty() ? Color.rgb(140, 234, 255) : mColors.get(index % mColors.size());
    }

    public List<BarEntry> getValues() {
        return mValues;
    }
}
