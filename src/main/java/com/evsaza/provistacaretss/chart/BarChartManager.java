package com.evsaza.provistacaretss.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a health screen's BarChart: one bar per x value (labelled by the label at the same
 * index), coloured from the colour list in turn; the blood-pressure chart draws SBP and DBP bars
 * side by side for each x.
 */
public class BarChartManager {
    private BarChart mBarChart;

    public BarChartManager(BarChart barChart) {
        this.mBarChart = barChart;
        mBarChart.getDescription().setEnabled(false);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
    }

    public void showBarChart(List<Float> xAxisValues, List<String> labels, List<Float> yAxisValues,
                             String name, List<Integer> colors) {
        BarDataSet set = new BarDataSet(toEntries(xAxisValues, yAxisValues), name);
        set.setColors(colors);
        BarData data = new BarData(set);
        data.setBarWidth(0.6f);
        show(labels, data);
    }

    public void showBloodPressureBarChart(List<Float> xAxisValues, List<String> labels, List<Float> sbpValues,
                                          List<Float> dbpValues, String name, List<Integer> sbpColors,
                                          List<Integer> dbpColors) {
        BarDataSet sbpSet = new BarDataSet(toEntries(xAxisValues, sbpValues), name);
        sbpSet.setColors(sbpColors);
        BarDataSet dbpSet = new BarDataSet(toEntries(xAxisValues, dbpValues), name);
        dbpSet.setColors(dbpColors);
        BarData data = new BarData(sbpSet, dbpSet);
        // Two bars of 0.35 with 0.05 gaps make each group one x unit wide, centred on its x.
        data.setBarWidth(0.35f);
        data.groupBars(xAxisValues.get(0) - 0.5f, 0.2f, 0.05f);
        show(labels, data);
    }

    public void showLegend(boolean show) {
        mBarChart.getLegend().setEnabled(show);
        mBarChart.invalidate();
    }

    private List<BarEntry> toEntries(List<Float> xAxisValues, List<Float> yAxisValues) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < yAxisValues.size(); i++) {
            entries.add(new BarEntry(xAxisValues.get(i), yAxisValues.get(i)));
        }
        return entries;
    }

    private void show(List<String> labels, BarData data) {
        mBarChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        mBarChart.setData(data);
        mBarChart.invalidate();
    }
}
