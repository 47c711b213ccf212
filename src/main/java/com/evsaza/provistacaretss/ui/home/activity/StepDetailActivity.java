/*
 * Shows the bound watch's step history. load posts the token, the device id and the period's
 * dates. The callback sums the steps, shows the total under a label chosen by period, shows the
 * goal, and draws one bar per slot, coloured by whether the slot reached the goal. barCount,
 * barIndex and labels override the base class so the day view collapses to one bar labelled with
 * the date. When the goal screen returns a new goal, the goal text is updated at once and load
 * runs again.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.chart.BarChartManager;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.model.GetStepHistoryModel;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Steps of the chosen watch by day, week, month or year (one bar a day, a month for the year),
 * their total and the goal; "set goal" opens SetGoalStepActivity.
 */
public class StepDetailActivity extends HealthPeriodActivity {

    // the total's label by period
    private static final int[] STEP_NAMES = {R.string.steps_of_the_day, R.string.steps_of_the_week,
            R.string.steps_of_the_month, R.string.steps_of_the_year};

    BarChart barChart;
    LinearLayout setGoalStep;
    TextView step;
    TextView stepName;
    TextView goalStep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGoalStep.setOnClickListener(v -> {
            // Only user types below 3 may open the goal screen; any other type gets a toast and
            // nothing is launched.
            if (BindDeviceManager.getInstance().getUserType(this) < 3) {
                Intent intent = new Intent(this, SetGoalStepActivity.class);
                intent.putExtra("Activity", "StepDetailActivity");
                // Request code 22 is the one onActivityResult checks before it reloads.
                startActivityForResult(intent, 22);
            } else {
                Toast.makeText(this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // steps are counted a day, so the day shows one bar
    @Override
    int barCount() {
        return period == DAY ? 1 : super.barCount();
    }

    @Override
    int barIndex(String time) {
        // In the day view every reading goes to slot 0 whatever its time, matching the single bar
        // counted above.
        return period == DAY ? 0 : super.barIndex(time);
    }

    @Override
    List<String> labels() {
        // The day's only bar is labelled with the date text currently shown on screen.
        return period == DAY ? Collections.singletonList(dateName.getText().toString()) : super.labels();
    }

    @Override
    void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginManager.getInstance().getToken(this));
        params.put("deviceId", BindDeviceManager.getInstance().getDeviceId(this));
        params.put("beginDate", beginDate());
        params.put("endDate", endDate());
        // Unlike the blood-pressure screen, this URL is prefixed with the host API URL.
        post(APIs.getHostApiUrl() + APIs.GET_STEP_HISTORY, params, new Answer<GetStepHistoryModel>() {
            @Override
            public void onResponse(GetStepHistoryModel model, int id) {
                // Only code 11 updates anything; on any other code the total, the goal text and
                // the chart keep their previous values.
                if (model.getCode() == 11) {
                    List<String> days = new ArrayList<>();
                    List<Integer> values = new ArrayList<>();
                    int total = 0;
                    for (GetStepHistoryModel.DataBean item : model.getData()) {
                        days.add(item.getDate());
                        values.add(item.getSteps());
                        // The total sums every returned item, independent of how items are placed
                        // on bars; for example 4000, 6500 and 0 steps show 10500.
                        total += item.getSteps();
                    }
                    step.setText(String.valueOf(total));
                    // period indexes STEP_NAMES directly, so its values must run 0 to 3 in the
                    // array's day, week, month, year order.
                    stepName.setText(STEP_NAMES[period]);
                    int goal = model.getGoalStep();
                    // A goal of 0 shows the not-set text; otherwise the number is appended
                    // directly to the target text, so a goal of 8000 shows that label followed by
                    // 8000.
                    goalStep.setText(goal == 0 ? getResources().getString(R.string.not_set)
                            : getResources().getString(R.string.target_step) + goal);
                    List<Float> bars = bars(days, values, true);
                    // a day's bar is green when it reached the goal
                    List<Integer> colors = new ArrayList<>();
                    for (Float bar : bars) {
                        // In the year view every bar is normal, since a bar there covers a month
                        // rather than a day. Otherwise, with a goal of 8000, a bar of 8000 is good
                        // and 7999 is slow, and with no goal every bar is slow.
                        colors.add(getResources().getColor(period == YEAR ? R.color.normal
                                : goal > 0 && bar >= goal ? R.color.good : R.color.slow));
                    }
                    BarChartManager manager = new BarChartManager(barChart);
                    manager.showBarChart(xValues(), labels(), bars, dateName.getText().toString(), colors);
                    manager.showLegend(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22 && resultCode == RESULT_OK) {
            // The returned goal is shown before the reload; if the reload answers with code 11,
            // the server's goal then replaces it.
            goalStep.setText(getResources().getString(R.string.target_step) + data.getStringExtra("goalStep"));
            load();
        }
    }
}
