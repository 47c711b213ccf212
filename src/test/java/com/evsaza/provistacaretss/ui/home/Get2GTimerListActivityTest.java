/*
 * Robolectric tests for the timer list of the 2G watch. Each test seeds or edits the timers kept
 * in the server's store, opens Get2GTimerListActivity through openList and then works the rows:
 * the on/off switch, a long-press delete, the paging footer and a tap that opens the editor.
 * Results are read both from the rows and from the server's timer list, and the watch's online
 * flag decides whether a change is accepted.
 */
package com.evsaza.provistacaretss.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.activity.Add2GTimerActivity;
import com.evsaza.provistacaretss.ui.home.activity.Edit2GTimerActivity;
import com.evsaza.provistacaretss.ui.home.activity.Get2GTimerListActivity;
import com.evsaza.provistacaretss.ui.home.model.Get2GTimerListModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.HealthRoutes;
import stubserver.StandInServer;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 2G watch's measuring timers (Get2GTimerListActivity, HealthActivity's rl_addTimer for 2G watches). */
@RunWith(RobolectricTestRunner.class)
public class Get2GTimerListActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The server's live timer list for the 2G watch; tests add to it before opening the screen,
     * and the added timers then come back with the seeded ones.
     */
    private List<HealthRoutes.Timer2G> timers() {
        return HealthRoutes.timers2G(server.store(), server.watch(WATCH_2G));
    }

    private static String cell(RecyclerView list, int position, int id) {
        return shown(row(list, position), id);
    }

    /**
     * The online flag is set before logging in and opening, so the first load already sees the
     * state the test wants.
     */
    private Get2GTimerListActivity openList(boolean online) {
        server.watch(WATCH_2G).online = online;
        logIn(HOLDER, WATCH_2G, 1);
        return open(Get2GTimerListActivity.class);
    }

    @Test
    public void theTimersShowTheirTimeWeekdaysAndSwitch() {
        Get2GTimerListActivity activity = openList(false);
        RecyclerView list = activity.findViewById(R.id.rv_recyclerView);

        // "1,2,3,4,5" and "1,3,7": Monday is 一, Sunday 日
        assertEquals("08:00", cell(list, 0, R.id.tv_time));
        // Seeded timers: the first, at 08:00, is on with period "1,2,3,4,5"; the second, at 20:30,
        // is off with period "1,3,7". Each digit becomes one weekday character, separated by
        // spaces.
        assertEquals("一 二 三 四 五", cell(list, 0, R.id.tv_weekday));
        assertTrue(row(list, 0).findViewById(R.id.iv_switch).isSelected());
        assertEquals("20:30", cell(list, 1, R.id.tv_time));
        assertEquals("一 三 日", cell(list, 1, R.id.tv_weekday));
        assertFalse(row(list, 1).findViewById(R.id.iv_switch).isSelected());

        // The add row starts Add2GTimerActivity directly, not for a result.
        click(activity, R.id.rl_addTimer);
        assertEquals(Add2GTimerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTimerIsSwitchedOffAndOnlyAnOnlineWatchTakesIt() {
        Get2GTimerListActivity activity = openList(false);
        RecyclerView list = activity.findViewById(R.id.rv_recyclerView);

        // While the watch is offline the switch gives a not-online toast and the server keeps the
        // timer on.
        row(list, 0).findViewById(R.id.iv_switch).performClick();
        settle();
        assertEquals(text(R.string.device_not_online), toast());
        assertTrue(timers().get(0).IsOpen);

        // The watch turns online without the screen being reopened, and the same tap now succeeds.
        // So the online state counts at the time of each request, not when the list was loaded.
        server.watch(WATCH_2G).online = true;
        row(list, 0).findViewById(R.id.iv_switch).performClick();
        settle();
        assertEquals(text(R.string.set_up_success), toast());
        assertFalse(timers().get(0).IsOpen);
        assertFalse(row(list, 0).findViewById(R.id.iv_switch).isSelected());
    }

    @Test
    public void aLongPressDeletesATimer() {
        Get2GTimerListActivity activity = openList(true);
        RecyclerView list = activity.findViewById(R.id.rv_recyclerView);

        // Row 1 is the 20:30 timer. After confirming, only the 08:00 timer remains on the server.
        row(list, 1).performLongClick();
        clickInDialog(text(R.string.confirm_1));

        assertEquals(text(R.string.delete_successful), toast());
        assertEquals(1, timers().size());
        assertEquals("08:00", timers().get(0).SetTime);
    }

    @Test
    public void aRowOfTheSecondPageOpensItsOwnTimer() {
        // Eleven timers from 09:00 to 19:00 plus the two seeded ones make 13, and they come back
        // ordered by time: 08:00, then 09:00 to 19:00, then 20:30.
        for (int hour = 9; hour <= 19; hour++) {
            HealthRoutes.Timer2G timer = new HealthRoutes.Timer2G();
            timer.Id = "t" + hour;
            timer.SetTime = String.format("%02d:00", hour);
            timer.TimePeriod = "6";
            timers().add(timer);
        }
        Get2GTimerListActivity activity = openList(true);
        RecyclerView list = activity.findViewById(R.id.rv_recyclerView);

        // the footer under the first 10 rows asks for the next page
        row(list, 10);
        settle();
        // Worked through: the first page shows 08:00 to 17:00 in rows 0 to 9, and row 10 is the
        // footer. Fetching it loads 18:00, 19:00 and 20:30, which puts 20:30 at row 12 and t19 at
        // row 11.
        assertEquals("20:30", cell(list, 12, R.id.tv_time));

        row(list, 11).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Edit2GTimerActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets the tapped row's own bean as the model extra, so its id is t19.
        assertEquals("t19", ((Get2GTimerListModel.DataBean) edit.getSerializableExtra("model")).getId());
    }

    @Test
    public void aTimerWithoutWeekdaysShowsNone() {
        HealthRoutes.Timer2G once = new HealthRoutes.Timer2G();
        once.Id = "once";
        once.SetTime = "06:00";
        // A period of "0" shows an empty weekday text. At 06:00 this timer sorts ahead of the
        // seeded 08:00 one.
        once.TimePeriod = "0";
        timers().add(once);
        RecyclerView list = openList(true).findViewById(R.id.rv_recyclerView);

        assertEquals("06:00", cell(list, 0, R.id.tv_time));
        assertEquals("", cell(list, 0, R.id.tv_weekday));
        assertEquals("08:00", cell(list, 1, R.id.tv_time));
    }

    @Test
    public void aFailedNextPageOffersARetry() {
        // Nine added timers plus the two seeded ones make 11, one past the first page of ten.
        for (int hour = 9; hour <= 17; hour++) {
            HealthRoutes.Timer2G timer = new HealthRoutes.Timer2G();
            timer.Id = "t" + hour;
            timer.SetTime = String.format("%02d:00", hour);
            timer.TimePeriod = "6";
            timers().add(timer);
        }
        RecyclerView list = openList(true).findViewById(R.id.rv_recyclerView);
        // The route is replaced after the screen opens, so the first page loads normally and only
        // the request for the next page gets the 500 reply.
        server.server().route(APIs.GET_2G_TIMER_LIST, req -> StandInServer.text(500, "text/plain", "down"));

        row(list, 10);
        settle();

        // The footer at row 10 turns into the retry text, and the data keeps only the ten rows of
        // the first page.
        assertEquals("Load failed, tap to retry", ((TextView) row(list, 10)).getText().toString());
        assertEquals(10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
