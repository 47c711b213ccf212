package com.evsaza.provistacaretss.ui.device;

import android.app.Dialog;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.TimerSwitchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.DeviceScheduleRoutes;

import static com.evsaza.provistacaretss.ui.device.WatchSettings2.PHONE;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.WATCH;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.awaitToast;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.find;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.pickTime;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6 of the watch settings II: the watch's timed power on and off. */
@RunWith(RobolectricTestRunner.class)
public class TimerSwitchTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static TimerSwitchActivity open() {
        TimerSwitchActivity screen = Robolectric.buildActivity(TimerSwitchActivity.class).setup().get();
        TextView boot = screen.findViewById(R.id.tv_bootTime);
        ServerRule.await(() -> boot.length() > 0);
        return screen;
    }

    private static String shown(TimerSwitchActivity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /** The time the showing picker opened at, as HH:mm. */
    private static String pickerTime() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        return String.format("%02d:%02d", wheels.get(0).getValue(), wheels.get(1).getValue());
    }

    @Test
    public void powerOnAndOffTimesAreSentToTheWatch() {
        WatchSettings2.logIn(PHONE, WATCH);
        TimerSwitchActivity screen = open();
        assertEquals(text(R.string.not_set), shown(screen, R.id.tv_bootTime));
        screen.findViewById(R.id.btn_confirm).performClick();
        awaitToast(R.string.please_set_the_switch_time);

        screen.findViewById(R.id.tv_bootTime).performClick();
        assertEquals("07:00", pickerTime());
        pickTime(7, 0);
        screen.findViewById(R.id.tv_shutDownTime).performClick();
        assertEquals("21:00", pickerTime());
        pickTime(22, 30);
        screen.findViewById(R.id.iv_switch).performClick();
        screen.findViewById(R.id.btn_confirm).performClick();

        awaitToast(R.string.set_up_success);
        assertTrue(screen.isFinishing());
        DeviceScheduleRoutes.TimerSwitch timer = server.store().area(DeviceScheduleRoutes.State.class).timerSwitches.get(WATCH);
        assertTrue(timer.IsOpen);
        assertEquals("07:00", timer.OpenTime);
        assertEquals("22:30", timer.CloTime);

        TimerSwitchActivity again = open();
        assertEquals("22:30", shown(again, R.id.tv_shutDownTime));
        assertTrue(again.findViewById(R.id.iv_switch).isSelected());
    }
}
