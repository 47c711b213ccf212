/*
 * Shows the bound watch's heart rate as one bar chart over the range the parent picks. load()
 * posts the login token, the device id and the range to the host's history address. A reply with
 * code 11 is turned into one averaged value per bar, coloured by band and drawn. start() opens the
 * screen from any Context.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.chart.BarChartManager;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.model.HeartRateHistoryModel;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Heart-rate history of the chosen watch by day, week, month or year; "know more" opens the
 * heart-rate page.
 */
public class RateDetailActivity extends HealthPeriodActivity {

    BarChart barChart;
    LinearLayout knowMore;

    /**
     * Adds no extras, because the screen takes the device from BindDeviceManager rather than from
     * the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RateDetailActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound after super.onCreate, by which time the parent has already called load() once.
        knowMore.setOnClickListener(v -> {
            Intent intent = new Intent(this, RateKnowMoreActivity.class);
            intent.putExtra("locale", localeName());
            startActivity(intent);
        });
    }

    @Override
    void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginManager.getInstance().getToken(this));
        params.put("deviceId", BindDeviceManager.getInstance().getDeviceId(this));
        params.put("beginDate", beginDate());
        params.put("endDate", endDate());
        // Unlike the blood-pressure and oximeter posts, this address is the host URL joined to the
        // history path.
        post(APIs.getHostApiUrl() + APIs.GET_HEART_RATE_HISTORY, params, new Answer<HeartRateHistoryModel>() {
            @Override
            public void onResponse(HeartRateHistoryModel model, int id) {
                if (model.getCode() == 11) {
                    List<String> times = new ArrayList<>();
                    List<Integer> values = new ArrayList<>();
                    // Times and values are filled in step, so bars() pairs index i of one list
                    // with index i of the other.
                    for (HeartRateHistoryModel.DataBean item : model.getData()) {
                        times.add(item.getTime());
                        values.add(item.getValue());
                    }
                    // With false, each bar is the rounded mean: 68 and 75 in one hour give 71.5,
                    // which rounds to 72.
                    List<Float> bars = bars(times, values, false);
                    BarChartManager manager = new BarChartManager(barChart);
                    // Bands are 55/70/100: a bar of 72 takes the normal colour, 50 the slow colour
                    // and 110 the fast colour.
                    manager.showBarChart(xValues(), labels(), bars, dateName.getText().toString(),
                            bandColors(RateDetailActivity.this, bars, 55, 70, 100));
                    manager.showLegend(false);
                }
            }
        });
    }
}
