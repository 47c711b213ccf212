/*
 * Robolectric tests for HealthActivity, which is reached from the home tab the way a user gets
 * there. The health helper logs in, chooses a watch by its place in the account's list and taps
 * rl_health. The tests then read the heart-rate and step fields and check how the measure,
 * external and timer buttons act for a 2G watch that is offline and for an online watch.
 */
package com.evsaza.provistacaretss.ui.home;

import android.view.View;
import android.widget.SeekBar;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.Get2GTimerListActivity;
import com.evsaza.provistacaretss.ui.home.activity.HealthActivity;
import com.evsaza.provistacaretss.ui.home.activity.HealthExternalActivity;
import com.evsaza.provistacaretss.ui.home.activity.RateDetailActivity;
import com.evsaza.provistacaretss.ui.home.activity.Set4GTimerActivity;
import com.evsaza.provistacaretss.ui.home.activity.StepDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubserver.Watch;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;

/** HealthActivity, opened from the home drawer's health entry. */
@RunWith(RobolectricTestRunner.class)
public class HealthActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The health screen of the account's watch at this place of its list. */
    private static HealthActivity health(String phone, int position) {
        // The steps must run in this order: log in, choose the watch, then open the main screen on
        // the home tab and tap health. The activity started by that tap is the one returned.
        logIn(phone);
        choose(position);
        click(main(R.id.rb_home), R.id.rl_health);
        return openStarted();
    }

    @Test
    public void aTwoGWatchShowsItsHeartRateAndStepsAndCannotMeasureOffline() {
        HealthActivity health = health(HOLDER, 1);

        assertEquals("Grandma" + text(R.string.offline), shown(health, R.id.tv_nickNameAndIsOnline));
        assertEquals("81bmp", shown(health, R.id.tv_heartRate));
        assertEquals(62, ((SeekBar) find(health, R.id.sb_rate)).getProgress());
        // Today's expected steps are the sum of the readings whose timestamp string starts with
        // today's ISO date, so readings seeded on other days are left out.
        int today = 0;
        for (Watch.Steps reading : server.watch(WATCH_2G).steps) {
            today += reading.at.startsWith(LocalDate.now().toString()) ? reading.steps : 0;
        }
        assertEquals(String.valueOf(today), shown(health, R.id.tv_step));
        // For the 2G watch the external-devices button is GONE; the online watch in the next test
        // shows it.
        assertEquals(View.GONE, find(health, R.id.btn_external).getVisibility());

        click(health, R.id.btn_measure);
        assertEquals(text(R.string.failed_instruction_failure_offline), toast());

        // The timer entry depends on the watch type: here it opens the 2G timer list, and in the
        // next test it opens Set4GTimerActivity.
        click(health, R.id.rl_addTimer);
        assertEquals(Get2GTimerListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(health, R.id.card_step);
        assertEquals(StepDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(health, R.id.card_rate);
        assertEquals(RateDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void measureNowOnAnOnlineWatchAddsAReading() {
        // Position 0 in the OTHER account's list is WATCH_3, which is online.
        HealthActivity health = health(OTHER, 0);
        Watch nana = server.watch(WATCH_3);
        int readings = nana.heartRates.size();

        click(health, R.id.btn_measure);

        assertEquals(text(R.string.successfully_issued_instructions), toast());
        // A successful measure adds exactly one heart-rate reading on the server.
        assertEquals(readings + 1, nana.heartRates.size());
        assertEquals(View.VISIBLE, find(health, R.id.btn_external).getVisibility());
        click(health, R.id.btn_external);
        assertEquals(HealthExternalActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(health, R.id.rl_addTimer);
        assertEquals(Set4GTimerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
