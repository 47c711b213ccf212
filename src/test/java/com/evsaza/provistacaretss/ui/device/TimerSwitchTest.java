/*
 * Sets the watch's power-on and power-off times through the timer switch screen for WATCH_4G. It
 * checks what the server stores and what a reopened screen shows. Confirming before any time is
 * set gives a prompt toast. Each time field opens a picker dialog, whose starting time pickerTime
 * reads before pickInDialog chooses a new one. After confirming, the stored times and the on
 * switch are read from the server's timerSwitches map, keyed by the watch.
 */
package com.evsaza.provistacaretss.ui.device;

import android.widget.NumberPicker;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.TimerSwitchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.DeviceScheduleRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6 of the watch settings II: the watch's timed power on and off. */
@RunWith(RobolectricTestRunner.class)
public class TimerSwitchTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The time the showing picker opened at, as HH:mm. */
    private static String pickerTime() {
        // settle lets the dialog finish showing so its NumberPicker wheels exist. The first two
        // wheels found are hour and minute, so values 7 and 0 format as 07:00.
        settle();
        List<NumberPicker> wheels = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        return String.format("%02d:%02d", wheels.get(0).getValue(), wheels.get(1).getValue());
    }

    @Test
    public void powerOnAndOffTimesAreSentToTheWatch() {
        logIn(HOLDER, WATCH_4G, 1);
        TimerSwitchActivity screen = open(TimerSwitchActivity.class);
        assertEquals(text(R.string.not_set), shown(screen, R.id.tv_bootTime));
        screen.findViewById(R.id.btn_confirm).performClick();
        awaitToast(text(R.string.please_set_the_switch_time));

        screen.findViewById(R.id.tv_bootTime).performClick();
        // With nothing set yet, the power-on picker opens at 07:00 and the power-off picker at
        // 21:00.
        assertEquals("07:00", pickerTime());
        pickInDialog(7, 0);
        screen.findViewById(R.id.tv_shutDownTime).performClick();
        assertEquals("21:00", pickerTime());
        pickInDialog(22, 30);
        // Tapping the switch turns the timer on, which the server stores as IsOpen true.
        screen.findViewById(R.id.iv_switch).performClick();
        screen.findViewById(R.id.btn_confirm).performClick();

        awaitToast(text(R.string.set_up_success));
        assertTrue(screen.isFinishing());
        // The stored timer keeps the power-off time in the field CloTime, here 22:30 from the
        // second pick.
        DeviceScheduleRoutes.TimerSwitch timer = server.store().area(DeviceScheduleRoutes.State.class).timerSwitches.get(WATCH_4G);
        assertTrue(timer.IsOpen);
        assertEquals("07:00", timer.OpenTime);
        assertEquals("22:30", timer.CloTime);

        TimerSwitchActivity again = open(TimerSwitchActivity.class);
        assertEquals("22:30", shown(again, R.id.tv_shutDownTime));
        assertTrue(again.findViewById(R.id.iv_switch).isSelected());
    }
}
