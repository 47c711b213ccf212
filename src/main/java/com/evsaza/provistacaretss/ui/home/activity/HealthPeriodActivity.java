package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Base of the health history screens (heart rate, steps, blood pressure, oximeter): the
 * day/week/month/year switch and the drop-down calendar choose a range ending on the chosen day;
 * the subclass loads the readings of that range and draws them one bar per hour (day), day (week,
 * month) or month (year).
 */
public abstract class HealthPeriodActivity extends BaseActivity {
    public static final int DAY = 0;
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    public static final int YEAR = 3;

    RelativeLayout backButton;
    RadioGroup radioGroup;
    RadioButton dayButton;
    RadioButton weekButton;
    RadioButton monthButton;
    RadioButton yearButton;
    TextView dateName;
    ImageView putDownAndUp;
    LinearLayout chooseDate;
    LinearLayout windowLayout;
    RelativeLayout headView;

    int period = DAY;
    // the chosen day
    Calendar date = Calendar.getInstance();
    private PopupWindow dateWindow;

    /** Requests the readings between beginDate() and endDate() and draws them. */
    abstract void load();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateName.setText(format("yyyy-MM-dd", date));
        backButton.setOnClickListener(v -> finish());
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_week) {
                period = WEEK;
            } else if (checkedId == R.id.rb_month) {
                period = MONTH;
            } else if (checkedId == R.id.rb_year) {
                period = YEAR;
            } else {
                period = DAY;
            }
            load();
        });
        chooseDate.setOnClickListener(v -> {
            if (dateWindow != null && dateWindow.isShowing()) {
                dateWindow.dismiss();
            } else {
                showDateWindow();
            }
        });
        load();
    }

    /** The calendar drops down under the header, sized like windowLayout; a tap picks the day. */
    private void showDateWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.calendar_popwindow_item, null);
        dateWindow = new PopupWindow(view, windowLayout.getWidth(), windowLayout.getHeight(), true);
        dateWindow.setAnimationStyle(R.style.AlphaAnimation);
        dateWindow.setOutsideTouchable(false);
        dateWindow.setFocusable(false);
        dateWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        dateWindow.setOnDismissListener(() -> putDownAndUp.setImageResource(R.drawable.icon_device_triangle));
        MaterialCalendarView calendarView = (MaterialCalendarView) view.findViewById(R.id.mcv_calendarView);
        calendarView.setSelectedDate(date);
        calendarView.setCurrentDate(date);
        calendarView.setOnDateChangedListener((widget, day, selected) -> {
            date = day.getCalendar();
            dateName.setText(format("yyyy-MM-dd", date));
            dateWindow.dismiss();
            load();
        });
        putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
        dateWindow.showAsDropDown(headView, 0, 0, Gravity.START);
    }

    @Override
    protected void onDestroy() {
        if (dateWindow != null && dateWindow.isShowing()) {
            dateWindow.dismiss();
        }
        super.onDestroy();
    }

    /** 00:00:00 of the range's first day: the chosen day, 6 days before it, the 1st of its month or of its year. */
    Calendar begin() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (period == WEEK) {
            c.add(Calendar.DAY_OF_MONTH, -6);
        } else if (period == MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else if (period == YEAR) {
            c.set(Calendar.DAY_OF_YEAR, 1);
        }
        return c;
    }

    /** 23:59:59 of the range's last day: the chosen day, or the last day of its month or year. */
    Calendar end() {
        Calendar c = (Calendar) date.clone();
        if (period == MONTH) {
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if (period == YEAR) {
            c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        }
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return c;
    }

    String beginDate() {
        return format("yyyy-MM-dd HH:mm:ss", begin());
    }

    String endDate() {
        return format("yyyy-MM-dd HH:mm:ss", end());
    }

    int barCount() {
        switch (period) {
            case WEEK:
                return 7;
            case MONTH:
                return date.getActualMaximum(Calendar.DAY_OF_MONTH);
            case YEAR:
                return 12;
            default:
                return 24;
        }
    }

    /** The bar of a reading taken at time (yyyy-MM-dd HH:mm:ss, or yyyy-MM-dd for a day). */
    int barIndex(String time) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.US).parse(time));
        } catch (ParseException e) {
            return -1;
        }
        switch (period) {
            case WEEK:
                // whole days after the first, from midnight to midnight (round: a DST day is 23 or 25 h)
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                return (int) Math.round((c.getTimeInMillis() - begin().getTimeInMillis()) / 86400000.0);
            case MONTH:
                return c.get(Calendar.DAY_OF_MONTH) - 1;
            case YEAR:
                return c.get(Calendar.MONTH);
            default:
                return c.get(Calendar.HOUR_OF_DAY);
        }
    }

    /** Hours 0-23, "MM-dd" of the week's days, days of the month 1-31 or months 1-12. */
    List<String> labels() {
        List<String> labels = new ArrayList<>();
        Calendar c = begin();
        for (int i = 0; i < barCount(); i++) {
            if (period == WEEK) {
                labels.add(format("MM-dd", c));
                c.add(Calendar.DAY_OF_MONTH, 1);
            } else {
                labels.add(String.valueOf(period == DAY ? i : i + 1));
            }
        }
        return labels;
    }

    List<Float> xValues() {
        List<Float> x = new ArrayList<>();
        for (int i = 0; i < barCount(); i++) {
            x.add((float) i);
        }
        return x;
    }

    /** One value a bar: the rounded average (or the sum) of the values read in it, 0 where none. */
    List<Float> bars(List<String> times, List<Integer> values, boolean sum) {
        float[] total = new float[barCount()];
        int[] count = new int[barCount()];
        for (int i = 0; i < times.size(); i++) {
            int bar = barIndex(times.get(i));
            if (bar >= 0 && bar < total.length) {
                total[bar] += values.get(i);
                count[bar]++;
            }
        }
        List<Float> bars = new ArrayList<>();
        for (int i = 0; i < total.length; i++) {
            bars.add(count[i] == 0 || sum ? total[i] : Math.round(total[i] / count[i]));
        }
        return bars;
    }

    /** Colours by band as on the health screens: up to low slow, to mid good, to high normal, above fast. */
    static List<Integer> bandColors(Context context, List<Float> values, int low, int mid, int high) {
        List<Integer> colors = new ArrayList<>();
        for (Float value : values) {
            int color;
            if (value <= low) {
                color = R.color.slow;
            } else if (value <= mid) {
                color = R.color.good;
            } else if (value <= high) {
                color = R.color.normal;
            } else {
                color = R.color.fast;
            }
            colors.add(context.getResources().getColor(color));
        }
        return colors;
    }

    /** The know-more pages choose their language by this: zh_CN, zh_TW, else English. */
    String localeName() {
        return getResources().getConfiguration().locale.toString();
    }

    /** Posts params as JSON, as the other health screens do. */
    void post(String url, Map<String, Object> params, ResultCallback<?> callback) {
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json"))
                .content(new Gson().toJson(params))
                .build()
                .execute(callback);
    }

    /** A request's callback that shows the progress dialog while it runs and logs failures. */
    abstract class Answer<T> extends ResultCallback<T> {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            showProgressbarDialog(true);
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            dissMissProgressbarDialog();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.d(getClass().getSimpleName(), "onError------" + e);
        }
    }

    static String format(String pattern, Calendar c) {
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }
}
