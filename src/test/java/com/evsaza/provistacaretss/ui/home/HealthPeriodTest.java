package com.evsaza.provistacaretss.ui.home;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.RateDetailActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import static com.evsaza.provistacaretss.ui.home.HealthTests.*;
import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;

/**
 * The period switch of the health history screens: the range ends on the chosen day (its hours, the 7 days
 * to it, its month's days, its year's months), and each bar is the average of the readings in it.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthPeriodTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The 4G watch's seeded heart rates: {days from today, hour, minute, bpm}. */
    private static final int[][] READINGS = {{-2, 9, 0, 72}, {-1, 9, 0, 75}, {-1, 21, 0, 68}, {0, 0, 30, 64}};

    /** Rounded averages a bar of the readings on the chosen day's month or year. */
    private static List<Float> averages(int n, LocalDate day, ToIntFunction<LocalDateTime> barOf, boolean sameYear) {
        float[] sum = new float[n];
        int[] count = new int[n];
        for (int[] r : READINGS) {
            LocalDateTime at = LocalDateTime.of(LocalDate.now().plusDays(r[0]), LocalTime.of(r[1], r[2]));
            if (at.getYear() == day.getYear() && (sameYear || at.getMonth() == day.getMonth())) {
                sum[barOf.applyAsInt(at)] += r[3];
                count[barOf.applyAsInt(at)]++;
            }
        }
        List<Float> bars = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            bars.add(count[i] == 0 ? 0f : (float) Math.round(sum[i] / count[i]));
        }
        return bars;
    }

    @Test
    public void theMonthHasABarADayAndTheYearABarAMonth() {
        logIn(HOLDER, WATCH_4G, 1);
        RateDetailActivity activity = open(RateDetailActivity.class);
        LocalDate today = LocalDate.now();

        click(activity, R.id.rb_month);
        assertEquals(averages(today.lengthOfMonth(), today, at -> at.getDayOfMonth() - 1, false), bars(activity, R.id.barchart));
        assertEquals("1", labels(activity, R.id.barchart).get(0));
        assertEquals(String.valueOf(today.lengthOfMonth()), labels(activity, R.id.barchart).get(today.lengthOfMonth() - 1));

        click(activity, R.id.rb_year);
        assertEquals(averages(12, today, at -> at.getMonthValue() - 1, true), bars(activity, R.id.barchart));
        assertEquals("12", labels(activity, R.id.barchart).get(11));
    }

    @Test
    public void theCalendarChoosesTheDay() {
        logIn(HOLDER, WATCH_4G, 1);
        RateDetailActivity activity = open(RateDetailActivity.class);
        // a day of this month's page: yesterday, or tomorrow on the 1st
        LocalDate day = LocalDate.now().getDayOfMonth() > 1 ? LocalDate.now().minusDays(1) : LocalDate.now().plusDays(1);

        click(activity, R.id.ll_chooseDate);
        dayView(popup(), CalendarDay.from(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth())).performClick();
        settle();

        assertEquals(day.toString(), shown(activity, R.id.tv_date));
        // yesterday: 75 at 09:00 and 68 at 21:00
        assertEquals(day.isBefore(LocalDate.now()) ? expected(24, 9, 75, 21, 68) : expected(24),
                bars(activity, R.id.barchart));
    }
}
