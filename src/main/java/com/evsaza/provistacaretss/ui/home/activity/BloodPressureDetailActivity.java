/*
 * Shows the bound device's blood-pressure readings as two bar series over the range the parent
 * picks. load() posts the device id and the range's begin and end. It then splits the reply's
 * readings into parallel lists of times, systolic values and diastolic values. The parent's bars()
 * averages each list per bar, and bandColors() colours each series by its own thresholds before
 * both series are drawn on one chart. The know-more link passes the current locale name to the
 * blood-pressure page.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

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
 * Blood-pressure history (systolic and diastolic bars) by day, week, month or year; "know more"
 * opens the blood-pressure page. Nothing in the app opens this screen (see the README).
 */
public class BloodPressureDetailActivity extends HealthPeriodActivity {

    BarChart barChart;
    LinearLayout knowMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_pressure_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which has already sent the first load(), so this listener
        // plays no part in that request.
        knowMore.setOnClickListener(v -> {
            Intent intent = new Intent(this, BloodPressureKnowMoreActivity.class);
            intent.putExtra("locale", localeName());
            startActivity(intent);
        });
    }

    @Override
    void load() {
        // a whole address, like the external devices' screen uses it
        Map<String, Object> params = new HashMap<>();
        // Sent under "imei", while the heart-rate screen sends a token and "deviceId" instead.
        params.put("imei", BindDeviceManager.getInstance().getDeviceId(this));
        params.put("beginDate", beginDate());
        params.put("endDate", endDate());
        post(APIs.GET_SPHYGMAMANAMETER_DATA, params, new Answer<SphygmomanometerModel>() {
            @Override
            public void onResponse(SphygmomanometerModel model, int id) {
                // Only code 11 redraws the chart; any other code leaves the previous chart in
                // place.
                if (model.getCode() == 11) {
                    List<String> times = new ArrayList<>();
                    List<Integer> sbp = new ArrayList<>();
                    List<Integer> dbp = new ArrayList<>();
                    for (SphygmomanometerModel.DataBean item : model.getData()) {
                        times.add(item.getTime());
                        sbp.add(item.getSBP());
                        dbp.add(item.getDBP());
                    }
                    // Averages rather than sums: readings of 121 and 124 in one hour give 122.5,
                    // which rounds to 123, and an hour with no readings gives 0.
                    List<Float> sbpBars = bars(times, sbp, false);
                    List<Float> dbpBars = bars(times, dbp, false);
                    BarChartManager manager = new BarChartManager(barChart);
                    // Systolic bands are 90/120/140 and diastolic bands are 60/80/90. A systolic
                    // bar of 123 is above 120, so it takes the normal colour. An empty bar at 0
                    // takes the slow colour.
                    manager.showBloodPressureBarChart(xValues(), labels(), sbpBars, dbpBars, dateName.getText().toString(),
                            bandColors(BloodPressureDetailActivity.this, sbpBars, 90, 120, 140),
                            bandColors(BloodPressureDetailActivity.this, dbpBars, 60, 80, 90));
                    manager.showLegend(false);
                }
            }
        });
    }
}
