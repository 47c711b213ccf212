package com.evsaza.provistacaretss.ui.home;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.Add2GTimerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.HealthRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Add a 2G measuring timer (Add2GTimerActivity, the timer list's rl_addTimer). */
@RunWith(RobolectricTestRunner.class)
public class Add2GTimerActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Add2GTimerActivity fillIn(boolean online) {
        server.watch(WATCH_2G).online = online;
        logIn(HOLDER, WATCH_2G, 1);
        Add2GTimerActivity activity = open(Add2GTimerActivity.class);
        click(activity, R.id.ll_chooseTime);
        pickInDialog(7, 30);
        click(activity, R.id.cb_4);
        click(activity, R.id.cb_2);
        click(activity, R.id.iv_switch);
        click(activity, R.id.rl_save);
        return activity;
    }

    @Test
    public void theNewTimerIsSentOpen() {
        Add2GTimerActivity activity = fillIn(true);

        assertEquals("07:30", shown(activity, R.id.tv_time));
        assertEquals(text(R.string.set_up_success), toast());
        assertTrue(activity.isFinishing());
        List<HealthRoutes.Timer2G> timers = HealthRoutes.timers2G(server.store(), server.watch(WATCH_2G));
        // The new timer is taken as the last entry of the stored list, so this relies on the
        // server appending it.
        HealthRoutes.Timer2G added = timers.get(timers.size() - 1);
        assertEquals("07:30", added.SetTime);
        // the days in order, whatever order they were ticked in
        assertEquals("2,4", added.TimePeriod);
        assertTrue(added.IsBelling);
        assertTrue(added.IsOpen);
    }

    @Test
    public void anOfflineWatchTakesNoTimer() {
        Add2GTimerActivity activity = fillIn(false);

        assertEquals(text(R.string.device_not_online), toast());
        assertFalse(activity.isFinishing());
        // Two is the count the watch starts with, the same count the edit test still finds after
        // its save, so an unchanged size means nothing was added.
        assertEquals(2, HealthRoutes.timers2G(server.store(), server.watch(WATCH_2G)).size());
    }
}
