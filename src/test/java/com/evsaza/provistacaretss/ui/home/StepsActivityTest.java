/*
 * Robolectric test of the daily-steps screen. It checks today's date, steps and goal, then waits
 * for the animated donut ring to reach the share of the goal. Finally it picks another day in the
 * date dialog and checks that day's date and step count.
 */
package com.evsaza.provistacaretss.ui.home;

import android.os.Looper;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.customview.donutProgress.DonutProgress;
import com.evsaza.provistacaretss.ui.home.activity.StepsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps of a day against the goal (StepsActivity, the home drawer's rl_step for type-4 watches). */
@RunWith(RobolectricTestRunner.class)
public class StepsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void todaysStepsFillTheRing_anotherDayIsPicked() {
        logIn(HOLDER, WATCH_4G, 1);
        StepsActivity activity = open(StepsActivity.class);

        assertEquals(LocalDate.now().toString(), shown(activity, R.id.tv_chooseTime));
        assertEquals("1204", shown(activity, R.id.tv_steps));
        assertEquals(text(R.string.target_step) + 8000, shown(activity, R.id.tv_goalStep));
        // 1204 of 8000 steps: 15 %
        DonutProgress ring = activity.findViewById(R.id.dp_donutProgress);
        // The ring animates, so the loop advances the main looper 100 ms at a time until progress
        // is within 0.01 of 15. Since 1204 / 8000 is 15.05 %, this requires the ring to hold 15,
        // not 15.05.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Math.abs(ring.getProgress() - 15f) < 0.01f;
        });

        // a day of this month: yesterday (9180 steps), or tomorrow (none yet) on the 1st
        LocalDate day = LocalDate.now().getDayOfMonth() > 1 ? LocalDate.now().minusDays(1) : LocalDate.now().plusDays(1);
        click(activity, R.id.tv_chooseTime);
        pickInDialog(day.getYear(), day.getMonthValue(), day.getDayOfMonth());

        assertEquals(day.toString(), shown(activity, R.id.tv_chooseTime));
        // A past day expects 9180 steps and a future day 0, following the branch taken when day
        // was computed.
        assertEquals(day.isBefore(LocalDate.now()) ? "9180" : "0", shown(activity, R.id.tv_steps));
    }
}
