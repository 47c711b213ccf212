package com.evsaza.provistacaretss.ui.home;

import android.app.Activity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Readers of the health screens' bar charts (the chart stand-in keeps what it is given). */
final class HealthTests {
    private HealthTests() {
    }

    static BarDataSet set(Activity activity, int chartId, int set) {
        return ((BarChart) activity.findViewById(chartId)).getData().getDataSets().get(set);
    }

    /** The heights of the chart's bars (of its first data set). */
    static List<Float> bars(Activity activity, int chartId) {
        return bars(activity, chartId, 0);
    }

    static List<Float> bars(Activity activity, int chartId, int set) {
        List<Float> heights = new ArrayList<>();
        for (BarEntry entry : set(activity, chartId, set).getValues()) {
            heights.add(entry.getY());
        }
        return heights;
    }

    /** The label under each bar. */
    static List<String> labels(Activity activity, int chartId) {
        BarChart chart = activity.findViewById(chartId);
        List<String> labels = new ArrayList<>();
        for (BarEntry entry : chart.getData().getDataSets().get(0).getValues()) {
            labels.add(chart.getXAxis().getValueFormatter().getFormattedValue(entry.getX()));
        }
        return labels;
    }

    /** The colour of bar i. */
    static int colorOf(Activity activity, int chartId, int set, int i) {
        return set(activity, chartId, set).getColor(i);
    }

    static int color(int colorId) {
        return RuntimeEnvironment.getApplication().getResources().getColor(colorId);
    }

    /** n zeros with the given heights at their bars: {bar, height, bar, height...}. */
    static List<Float> expected(int n, float... barsAndHeights) {
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(0f);
        }
        for (int i = 0; i < barsAndHeights.length; i += 2) {
            list.set((int) barsAndHeights[i], barsAndHeights[i + 1]);
        }
        return list;
    }
}
