/*
 * Checks that each tap on Set4GTimerActivity's switches and interval rows is written to the
 * server's 4G timer record and shown as the views' selected state, and that an offline watch
 * refuses a change. The timer object is read again after each click, so each assertion sees what
 * the screen last sent.
 */
package com.evsaza.provistacaretss.ui.home;

import android.view.View;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.Set4GTimerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HealthRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 4G watch's measuring timer (Set4GTimerActivity, HealthActivity's rl_addTimer for 4G watches). */
@RunWith(RobolectricTestRunner.class)
public class Set4GTimerActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Selected state stands for both switch positions and for which interval row is ticked.
     */
    private static boolean selected(Set4GTimerActivity activity, int id) {
        return activity.findViewById(id).isSelected();
    }

    @Test
    public void everyToggleIsSentAndReadBack() {
        logIn(HOLDER, WATCH_4G, 1);
        Set4GTimerActivity activity = open(Set4GTimerActivity.class);
        HealthRoutes.Timer4G timer = HealthRoutes.timer4G(server.watch(WATCH_4G));

        // seeded: every 3 hours, no vibration
        assertTrue(selected(activity, R.id.iv_repeatSwitch));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_timeLayout).getVisibility());
        assertTrue(selected(activity, R.id.iv_three));
        assertFalse(selected(activity, R.id.iv_vibrateSwitch));

        // Interval rows exclude each other: ticking twelve clears three.
        click(activity, R.id.rl_twelve);
        assertEquals(text(R.string.set_up_success), toast());
        assertEquals(12, timer.Interval);
        assertTrue(selected(activity, R.id.iv_twelve));
        assertFalse(selected(activity, R.id.iv_three));

        // Toggling vibration leaves the interval that was just sent unchanged.
        click(activity, R.id.iv_vibrateSwitch);
        assertEquals(1, timer.Vibrate);
        assertEquals(12, timer.Interval);

        // Turning repeat off also sends Interval 0, keeps Vibrate at 1 and hides the time rows.
        click(activity, R.id.iv_repeatSwitch);
        assertEquals(0, timer.Repeat);
        assertEquals(0, timer.Interval);
        assertEquals(1, timer.Vibrate);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_timeLayout).getVisibility());
    }

    @Test
    public void anOfflineWatchKeepsItsTimer() {
        // Set before logIn and open, so the watch is already offline when the screen loads and
        // when the change is sent.
        server.watch(WATCH_4G).online = false;
        logIn(HOLDER, WATCH_4G, 1);
        Set4GTimerActivity activity = open(Set4GTimerActivity.class);

        click(activity, R.id.rl_six);

        assertEquals(text(R.string.device_not_online), toast());
        // The seeded 3-hour interval stays both on the server and on the screen.
        assertEquals(3, HealthRoutes.timer4G(server.watch(WATCH_4G)).Interval);
        assertTrue(selected(activity, R.id.iv_three));
    }
}
