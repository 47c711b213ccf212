/*
 * Tests the watch's alarm screens under Robolectric against the store behind ServerRule. Each test
 * logs in as the holder of the 4G watch and seeds or reads that watch's alarms in the store. It
 * then works the list, add and edit screens through their views and checks both the toasts and the
 * alarms the store now holds. Seeded and added alarms share one store list, so an index in
 * alarms() follows insertion order. A weekly TimePeriod is a seven-character day mask with Monday
 * first; a one-off alarm holds a yyMMdd date instead.
 */
package com.evsaza.provistacaretss.ui.device;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.AddAlarmReminderActivity;
import com.evsaza.provistacaretss.ui.device.activity.AlarmReminderActivity;
import com.evsaza.provistacaretss.ui.device.activity.EditAlarmReminderActivity;
import com.evsaza.provistacaretss.ui.device.model.GetAlarmListModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubserver.DeviceScheduleRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 8-10 of the watch settings II: the alarm list, adding and editing an alarm, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReminderTest {
    /**
     * Gives each test its own store and server, which the static helpers imported from ServerRule
     * then use.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Today as a one-off alarm's timePeriod (yyMMdd). */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));

    /**
     * Runs before every test, so each screen opens with the 4G watch already chosen.
     */
    @Before
    public void loggedIn() {
        logIn(HOLDER, WATCH_4G, 1);
    }

    /**
     * Returns the list the store keeps for WATCH_4G, in insertion order, so the tests can read and
     * change alarms in place.
     */
    private List<DeviceScheduleRoutes.Alarm> alarms() {
        return server.store().area(DeviceScheduleRoutes.State.class).alarms(WATCH_4G);
    }

    /** Alarms "Alarm 1".."Alarm n" at 06:01, 06:02..., weekdays, on. */
    private void addAlarms(int n) {
        // Numbering starts at 1 so the name and time agree: i = 12 gives "Alarm 12" at "0612",
        // which the list shows as "06:12".
        for (int i = 1; i <= n; i++) {
            DeviceScheduleRoutes.Alarm alarm = new DeviceScheduleRoutes.Alarm();
            // Each alarm takes a fresh id from the store, so editing one can be matched back to
            // the same entry.
            alarm.Id = server.store().nextId();
            alarm.DeviceId = WATCH_4G;
            alarm.Name = "Alarm " + i;
            alarm.AlarmTime = String.format("06%02d", i);
            // The mask "1111100" means Monday to Friday, which the list shows as "Mon Tue Wed Thu
            // Fri".
            alarm.TimePeriod = "1111100";
            alarm.Type = 1;
            alarm.IsOpen = true;
            server.store().area(DeviceScheduleRoutes.State.class).alarms.add(alarm);
        }
    }

    /**
     * Reads the rows the adapter holds, not the views on screen, so rows that are loaded but
     * scrolled away still count.
     */
    private static List<GetAlarmListModel.DataBean> rows(AlarmReminderActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_recyclerView);
        return ((BaseQuickAdapter<GetAlarmListModel.DataBean, ?>) list.getAdapter()).getData();
    }

    /** Scrolls to the list's end, which asks for the next page, until the list holds n rows. */
    private static void loadMore(AlarmReminderActivity screen, int n) {
        RecyclerView list = screen.findViewById(R.id.rv_recyclerView);
        // Scrolling to the last loaded row is what triggers the next page, so the scroll is
        // repeated on every check until n rows are in.
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rows(screen).size() == n;
        });
    }

    /**
     * The name is typed before the save tap because the screen reads it only when saving.
     */
    private static void save(android.app.Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.et_alarmName)).setText(name);
        screen.findViewById(R.id.rl_save).performClick();
    }

    @Test
    public void pagedListSwitchesAndDeletesAlarms() {
        addAlarms(12);
        AlarmReminderActivity screen = open(AlarmReminderActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_recyclerView);
        // With 12 alarms only 10 rows come on the first page; loadMore then pulls the other 2.
        assertEquals(10, rows(screen).size());
        assertEquals("06:01", shown(row(list, 0), R.id.tv_time));
        assertEquals("Mon Tue Wed Thu Fri", shown(row(list, 0), R.id.tv_weekday));
        loadMore(screen, 12);

        // A row of the second page switches its own alarm off.
        assertTrue(row(list, 11).findViewById(R.id.iv_switch).isSelected());
        row(list, 11).findViewById(R.id.iv_switch).performClick();
        awaitToast(text(R.string.close_alarm));
        // Index 11 is "Alarm 12", a row from the second page; its neighbour at index 10 must stay
        // on, so the switch changed only its own alarm.
        assertFalse(alarms().get(11).IsOpen);
        assertTrue(alarms().get(10).IsOpen);

        row(list, 0).performLongClick();
        clickInDialog(text(R.string.confirm_1));
        awaitToast(text(R.string.delete_successful));
        // Deleting row 0 removes "Alarm 1", leaving 11 alarms with "Alarm 2" first.
        assertEquals(11, alarms().size());
        assertEquals("Alarm 2", alarms().get(0).Name);
    }

    @Test
    public void addedWeeklyAlarmKeepsItsDays() {
        AlarmReminderActivity screen = open(AlarmReminderActivity.class);
        screen.findViewById(R.id.rl_addAlarm).performClick();
        AddAlarmReminderActivity add = openStarted();

        add.findViewById(R.id.ll_chooseTime).performClick();
        // Picks 06:45, which the store receives as "0645" with no colon.
        pickInDialog(6, 45);
        // cb_1 and cb_3 tick Monday and Wednesday, giving the mask "1010000".
        add.findViewById(R.id.cb_1).performClick();
        add.findViewById(R.id.cb_3).performClick();
        save(add, "Swimming");

        awaitToast(text(R.string.set_up_success));
        assertTrue(add.isFinishing());
        DeviceScheduleRoutes.Alarm alarm = alarms().get(0);
        assertEquals("Swimming", alarm.Name);
        assertEquals("0645", alarm.AlarmTime);
        assertEquals(1, alarm.Type);
        assertEquals("1010000", alarm.TimePeriod);
        assertTrue(alarm.IsOpen);
    }

    @Test
    public void editedAlarmKeepsItsIdAndState() {
        addAlarms(12);
        // Switched off in the store before the screen opens, so the test can check that an edit
        // keeps the off state.
        alarms().get(11).IsOpen = false;
        AlarmReminderActivity screen = open(AlarmReminderActivity.class);
        loadMore(screen, 12);
        row(screen.findViewById(R.id.rv_recyclerView), 11).performClick();

        // The row of the second page opens its own alarm.
        EditAlarmReminderActivity edit = openStarted();
        assertEquals("Alarm 12", shown(edit, R.id.et_alarmName));
        assertEquals("06:12", shown(edit, R.id.tv_time));
        // Ticking cb_6 adds Saturday to the weekday mask: "1111100" becomes "1111110".
        edit.findViewById(R.id.cb_6).performClick();
        save(edit, "Gym");

        awaitToast(text(R.string.set_up_success));
        assertTrue(edit.isFinishing());
        DeviceScheduleRoutes.Alarm alarm = alarms().get(11);
        assertEquals("Gym", alarm.Name);
        assertEquals("1111110", alarm.TimePeriod);
        assertFalse(alarm.IsOpen);
        // The count stays 12, so saving changed the existing alarm rather than adding one.
        assertEquals(12, alarms().size());
    }

    @Test
    public void alarmWithoutDaysRingsOnceToday() {
        // Added with no day ticked.
        AddAlarmReminderActivity add = open(AddAlarmReminderActivity.class);
        // With no time picked the screen saves 07:00; with no day ticked the alarm becomes Type 2
        // with today's date as its TimePeriod.
        save(add, "Pills");
        awaitToast(text(R.string.set_up_success));
        assertEquals(2, alarms().get(0).Type);
        assertEquals(TODAY, alarms().get(0).TimePeriod);
        assertEquals("0700", alarms().get(0).AlarmTime);

        // A weekly alarm whose days are all unticked.
        addAlarms(1);
        DeviceScheduleRoutes.Alarm weekly = alarms().get(1);
        weekly.TimePeriod = "0100000";
        // The store's alarm is turned into the app's DataBean through a JSON round trip, which
        // works only while both classes use the same field names.
        GetAlarmListModel.DataBean model = new Gson().fromJson(new Gson().toJson(weekly), GetAlarmListModel.DataBean.class);
        EditAlarmReminderActivity edit = open(EditAlarmReminderActivity.class, new Intent().putExtra("model", model));
        // cb_2 unticks the only day ("0100000" becomes all zeros), so saving has to turn the alarm
        // into a one-off.
        edit.findViewById(R.id.cb_2).performClick();
        // Clears the earlier success toast so awaitToast waits for the one this save shows.
        ShadowToast.reset();
        save(edit, "Alarm 1");
        awaitToast(text(R.string.set_up_success));
        // Asserts on the same object the store holds, so the edit changed that entry in place.
        assertEquals(2, weekly.Type);
        assertEquals(TODAY, weekly.TimePeriod);

        // The watch keeps one alarm per time and days: the stand-in's message shows.
        ShadowToast.reset();
        AddAlarmReminderActivity again = open(AddAlarmReminderActivity.class);
        // This add also defaults to 07:00 today, clashing with "Pills"; the server's own message
        // is shown as it is, the screen stays open and nothing is added.
        save(again, "Pills again");
        await(() -> toast() != null);
        assertEquals("An alarm at this time already exists", toast());
        assertFalse(again.isFinishing());
        assertEquals(2, alarms().size());
    }
}
