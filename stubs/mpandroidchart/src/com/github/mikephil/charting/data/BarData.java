// Stand-in for MPAndroidChart's BarData: the data sets of a bar chart, bar width and grouping.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<BarDataSet> mDataSets;
    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        mDataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return mDataSets;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Places the bars of entry index j of every set side by side in group j: the groups start at
     * fromX and are (sets x (barWidth + barSpace) + groupSpace) wide each.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = mDataSets.size();
        float groupWidth = sets * (mBarWidth + barSpace) + groupSpace;
        int groups = 0;
        for (BarDataSet set : mDataSets) {
            groups = Math.max(groups, set.getValues().size());
        }
        for (int j = 0; j < groups; j++) {
            float x = fromX + j * groupWidth + groupSpace / 2f;
            for (BarDataSet set : mDataSets) {
                x += barSpace / 2f;
                if (j < set.getValues().size()) {
                    set.getValues().get(j).setX(x + mBarWidth / 2f);
                }
                x += mBarWidth + barSpace / 2f;
            }
        }
    }
}
