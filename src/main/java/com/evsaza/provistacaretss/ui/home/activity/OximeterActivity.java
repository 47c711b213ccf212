/*
 * Shows the bound device's oximeter history as two bar charts, blood oxygen and pulse, over the
 * range the parent picks. load() posts the device id and the range. Each reading in the reply
 * feeds three parallel lists, so both series land on the same bars and share the same labels.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.chart.BarChartManager;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.model.OximeterModel;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The oximeter's history by day, week, month or year: blood oxygen and the pulse it measured.
 */
public class OximeterActivity extends HealthPeriodActivity {

    BarChart bloodOxygenBarChart;
    BarChart heartRateBarChart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oximeter;
    }

    @Override
    void load() {
        Map<String, Object> params = new HashMap<>();
        // Keyed "imei" and posted to GET_OXIMETER_DATA as given, with no host prefix added.
        params.put("imei", BindDeviceManager.getInstance().getDeviceId(this));
        params.put("beginDate", beginDate());
        params.put("endDate", endDate());
        post(APIs.GET_OXIMETER_DATA, params, new Answer<OximeterModel>() {
            @Override
            public void onResponse(OximeterModel model, int id) {
                if (model.getCode() == 11) {
                    List<String> times = new ArrayList<>();
                    List<Integer> oxygen = new ArrayList<>();
                    List<Integer> rates = new ArrayList<>();
                    // Each reading adds to all three lists together, so index i in the times,
                    // oxygen and pulse lists always refers to the same reading.
                    for (OximeterModel.DataBean item : model.getData()) {
                        times.add(item.getTime());
                        oxygen.add(item.getBloodoxygen());
                        rates.add(item.getHeartrate());
                    }
                    List<Float> oxygenBars = bars(times, oxygen, false);
                    List<Float> rateBars = bars(times, rates, false);
                    // Both charts take the header's date text as their name.
                    String name = dateName.getText().toString();
                    BarChartManager oxygenChart = new BarChartManager(bloodOxygenBarChart);
                    // Oxygen bands are 90/94/97: an average of 96 takes the normal colour and 98
                    // the fast colour, while an empty bar's 0 takes the slow colour.
                    oxygenChart.showBarChart(xValues(), labels(), oxygenBars, name,
                            bandColors(OximeterActivity.this, oxygenBars, 90, 94, 97));
                    oxygenChart.showLegend(false);
                    BarChartManager rate = new BarChartManager(heartRateBarChart);
                    // Pulse uses the same bands as the heart-rate screen, 55/70/100, so an average
                    // of 72 takes the normal colour.
                    rate.showBarChart(xValues(), labels(), rateBars, name,
                            bandColors(OximeterActivity.this, rateBars, 55, 70, 100));
                    rate.showLegend(false);
                }
            }
        });
    }
}
