/*
 * Fetches blood-pressure readings for the bound device over the period chosen in the base class,
 * then draws a paired systolic and diastolic chart and a pulse chart. load builds the request from
 * the device id and the inherited begin and end dates. The callback splits each reading into
 * parallel lists, has the inherited bars() place them on the period's x positions, and colours
 * each bar against fixed thresholds.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.chart.BarChartManager;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.model.SphygmomanometerModel;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The blood-pressure monitor's history by day, week, month or year: systolic and diastolic bars,
 * and the pulse it measured.
 */
public class SphygmomanometerActivity extends HealthPeriodActivity {

    BarChart bloodPressureBarChart;
    BarChart heartRateBarChart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sphygmomanometer;
    }

    @Override
    void load() {
        Map<String, Object> params = new HashMap<>();
        // The device id is sent under "imei" here with no token, while the step screen sends the
        // same id as "deviceId" together with a token.
        params.put("imei", BindDeviceManager.getInstance().getDeviceId(this));
        params.put("beginDate", beginDate());
        params.put("endDate", endDate());
        post(APIs.GET_SPHYGMAMANAMETER_DATA, params, new Answer<SphygmomanometerModel>() {
            @Override
            public void onResponse(SphygmomanometerModel model, int id) {
                // Only code 11 draws; any other code leaves both charts as they were and shows no
                // message.
                if (model.getCode() == 11) {
                    List<String> times = new ArrayList<>();
                    List<Integer> sbp = new ArrayList<>();
                    List<Integer> dbp = new ArrayList<>();
                    List<Integer> rates = new ArrayList<>();
                    // The four lists stay aligned by index, one entry per reading, so each value
                    // list pairs with the same times list.
                    for (SphygmomanometerModel.DataBean item : model.getData()) {
                        times.add(item.getTime());
                        sbp.add(item.getSBP());
                        dbp.add(item.getDBP());
                        rates.add(item.getHeartrate());
                    }
                    // All three series are placed using the same times list, so they share x
                    // positions across both charts.
                    List<Float> sbpBars = bars(times, sbp, false);
                    List<Float> dbpBars = bars(times, dbp, false);
                    List<Float> rateBars = bars(times, rates, false);
                    String name = dateName.getText().toString();
                    BarChartManager pressure = new BarChartManager(bloodPressureBarChart);
                    // Systolic bars are coloured against 90, 120 and 140, diastolic bars against
                    // 60, 80 and 90, and pulse bars against 55, 70 and 100.
                    pressure.showBloodPressureBarChart(xValues(), labels(), sbpBars, dbpBars, name,
                            bandColors(SphygmomanometerActivity.this, sbpBars, 90, 120, 140),
                            bandColors(SphygmomanometerActivity.this, dbpBars, 60, 80, 90));
                    // A new BarChartManager wraps each chart on every load, so no manager object
                    // carries over between periods.
                    pressure.showLegend(false);
                    BarChartManager rate = new BarChartManager(heartRateBarChart);
                    rate.showBarChart(xValues(), labels(), rateBars, name,
                            bandColors(SphygmomanometerActivity.this, rateBars, 55, 70, 100));
                    rate.showLegend(false);
                }
            }
        });
    }
}
