/*
 * Tests the class mode screen of the 4G watch: setting the morning and afternoon start and end
 * times, the switch and the repeat days, then saving. Saved values are read back from the store's
 * class mode entry for the watch and by opening the screen again. assertRefused covers the order
 * the four times must keep: with no times, or with one pair out of order, saving shows a reminder
 * and leaves the store's entry as it was. A separate test makes the watch-information route fail
 * and checks that the back button still closes the screen.
 */
package com.evsaza.provistacaretss.ui.device;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.device.activity.ClassModeActivity;
import com.evsaza.provistacaretss.ui.device.activity.SetWeekDayActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.DeviceScheduleRoutes;
import stubserver.StandInServer;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 5 of the watch settings II: class mode, and the order its times must keep. */
@RunWith(RobolectricTestRunner.class)
public class ClassModeTest {
    /**
     * Gives each test its own store and server, which the static helpers imported from ServerRule
     * then use.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void loggedIn() {
        logIn(HOLDER, WATCH_4G, 1);
    }

    /**
     * Returns the class mode object the store keeps for WATCH_4G; assertRefused compares it by
     * identity.
     */
    private DeviceScheduleRoutes.ClassMode held() {
        return server.store().area(DeviceScheduleRoutes.State.class).classModes.get(WATCH_4G);
    }

    /**
     * Taps the time field to open its picker, then chooses the time in that dialog.
     */
    private static void setTime(ClassModeActivity screen, int viewId, int hour, int minute) {
        screen.findViewById(viewId).performClick();
        pickInDialog(hour, minute);
    }

    @Test
    public void timesAndDaysAreSentToTheWatch() {
        ClassModeActivity screen = open(ClassModeActivity.class);
        // A fresh watch has no times set and shows working days as its default repeat.
        assertEquals(text(R.string.not_set), shown(screen, R.id.tv_mStart));
        assertEquals(text(R.string.working_day), shown(screen, R.id.tv_workDay));

        setTime(screen, R.id.tv_mStart, 8, 0);
        setTime(screen, R.id.tv_mEnd, 11, 30);
        setTime(screen, R.id.tv_aStart, 14, 0);
        setTime(screen, R.id.tv_aEnd, 16, 30);
        screen.findViewById(R.id.iv_switch).performClick();
        screen.findViewById(R.id.ll_repeatLayout).performClick();
        // In the week picker, ll_5 unticks Friday and ll_6 ticks Saturday, so Monday to Friday
        // becomes "Mon Tue Wed Thu Sat", stored as "1111010".
        pick(screen, SetWeekDayActivity.class, 23, week -> {
            week.findViewById(R.id.ll_5).performClick();
            week.findViewById(R.id.ll_6).performClick();
            week.findViewById(R.id.btn_confirm).performClick();
        });
        assertEquals("Mon Tue Wed Thu Sat", shown(screen, R.id.tv_workDay));
        screen.findViewById(R.id.rl_save).performClick();

        awaitToast(text(R.string.set_up_success));
        assertTrue(screen.isFinishing());
        DeviceScheduleRoutes.ClassMode mode = held();
        assertTrue(mode.IsOpen);
        assertEquals("08:00 11:30 14:00 16:30", mode.ForenoonStartTime + " " + mode.ForenoonEndTime + " "
                + mode.AfternoonStartTime + " " + mode.AfternoonEndTime);
        assertEquals("1111010", mode.Repeat);

        // Opening the screen again loads what the watch holds, so the end of the morning and the
        // switch must come back as saved.
        ClassModeActivity again = open(ClassModeActivity.class);
        assertEquals("11:30", shown(again, R.id.tv_mEnd));
        assertTrue(again.findViewById(R.id.iv_switch).isSelected());
    }

    @Test
    public void timesOutOfOrderAreNotSent() {
        // Each case holds times that break one rule: none set, morning end before morning start,
        // afternoon start before morning end, and afternoon end before afternoon start.
        assertRefused(null, R.string.please_choose_time);
        assertRefused(new String[]{"08:00", "07:00", "14:00", "16:00"}, R.string.class_mode_reminder_1);
        assertRefused(new String[]{"08:00", "15:00", "14:00", "16:00"}, R.string.class_mode_reminder_4);
        assertRefused(new String[]{"08:00", "11:00", "17:00", "16:00"}, R.string.class_mode_reminder_6);
    }

    @Test
    public void withoutTheWatchsInfoBackStillLeaves() {
        // The watch-information route answers 500, so the screen opens without the watch's data.
        server.server().route(APIs.GET_SINGLE_DEVICE_ALL_INFORMATION, req -> StandInServer.text(500, "text/plain", "down"));
        ClassModeActivity screen = open(ClassModeActivity.class);
        assertEquals(text(R.string.network_exception), toast());

        screen.findViewById(R.id.rl_back).performClick();

        assertTrue(screen.isFinishing());
    }

    /** With these times held by the watch (null: none set), saving shows reminder and sends nothing. */
    private void assertRefused(String[] times, int reminder) {
        // Clears earlier toasts so toast() below returns only this save's reminder.
        ShadowToast.reset();
        ClassModeActivity screen = open(ClassModeActivity.class);
        // Read after the first open, which loads the screen once; the store's entry is then the
        // object that save must leave in place.
        DeviceScheduleRoutes.ClassMode before = held();
        if (times != null) {
            before.ForenoonStartTime = times[0];
            before.ForenoonEndTime = times[1];
            before.AfternoonStartTime = times[2];
            before.AfternoonEndTime = times[3];
            // The screen is opened again so it loads the times just written into the store.
            screen = open(ClassModeActivity.class);
        }
        screen.findViewById(R.id.rl_save).performClick();
        await(() -> toast() != null);
        assertEquals(text(reminder), toast());
        // Passes only if the store's entry is still the object read before saving.
        assertSame(before, held());
    }
}
