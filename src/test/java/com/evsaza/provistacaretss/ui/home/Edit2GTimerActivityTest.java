package com.evsaza.provistacaretss.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.Edit2GTimerActivity;
import com.evsaza.provistacaretss.ui.home.activity.Get2GTimerListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HealthRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit a 2G measuring timer (Edit2GTimerActivity, a tap on the timer list's row, extra "model"). */
@RunWith(RobolectricTestRunner.class)
public class Edit2GTimerActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theTimerIsShownAndSavedUnderItsId() {
        // The watch is marked online before logging in; the add-timer test shows that an offline
        // watch gets a refusal on save.
        server.watch(WATCH_2G).online = true;
        logIn(HOLDER, WATCH_2G, 1);
        Get2GTimerListActivity list = open(Get2GTimerListActivity.class);
        row((RecyclerView) list.findViewById(R.id.rv_recyclerView), 1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        Edit2GTimerActivity activity = open(Edit2GTimerActivity.class, intent);

        // 20:30 on "1,3,7", switched off, no vibration
        assertEquals("20:30", shown(activity, R.id.tv_time));
        // Day boxes are checked against the loaded "1,3,7", so cb_2 stays unticked.
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_1)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_2)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_7)).isChecked());

        // Unticking 7 and ticking 6 turns "1,3,7" into "1,3,6", and tapping the switch turns the
        // timer off.
        click(activity, R.id.cb_7);
        click(activity, R.id.cb_6);
        click(activity, R.id.iv_switch);
        click(activity, R.id.rl_save);

        assertEquals(text(R.string.set_up_success), toast());
        assertTrue(activity.isFinishing());
        HealthRoutes.Timer2G timer = HealthRoutes.timers2G(server.store(), server.watch(WATCH_2G)).get(1);
        assertEquals("1,3,6", timer.TimePeriod);
        assertTrue(timer.IsBelling);
        assertFalse(timer.IsOpen);
        // The edit lands at index 1 and the list still holds two timers, so the save replaced the
        // timer under its id rather than adding a new one.
        assertEquals(2, HealthRoutes.timers2G(server.store(), server.watch(WATCH_2G)).size());
    }
}
