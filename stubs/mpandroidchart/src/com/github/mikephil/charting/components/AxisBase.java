// Stand-in for MPAndroidChart's AxisBase: grid colour, label step and label formatter of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected int mGridColor = Color.GRAY;
    protected float mGranularity = 1f;
    protected IndexAxisValueFormatter mAxisValueFormatter;

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    /**
     * Null until set, unlike MPAndroidChart, which supplies a default formatter.
     */
    public IndexAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }
}
