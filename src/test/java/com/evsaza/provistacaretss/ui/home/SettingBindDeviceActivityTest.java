/*
 * Drives the screen for setting up a just-bound watch and the time zone chooser it opens. pick
 * builds a fresh TimeZoneChooseActivity on each call, clicks the row whose adapter item equals the
 * label and returns the chooser's result. The result's period extra is the zone's UTC offset in
 * seconds, as a string. No server rule is used. The app language saved through BindDeviceManager
 * decides which labels the chooser lists.
 */
package com.evsaza.provistacaretss.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.activity.SettingBindDeviceActivity;
import com.evsaza.provistacaretss.ui.home.activity.TimeZoneChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting up a watch just bound (SettingBindDeviceActivity) and choosing its time zone. */
@RunWith(RobolectricTestRunner.class)
public class SettingBindDeviceActivityTest {

    /** Picks the row with this name in the time zone list and returns the screen's result. */
    private static Intent pick(String name) {
        // A new chooser on each call lets one test pick several zones, and each list sees the app
        // language saved at that moment.
        TimeZoneChooseActivity chooser = Robolectric.buildActivity(TimeZoneChooseActivity.class).setup().get();
        ListView list = chooser.findViewById(R.id.lv_timeStampList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared with equals against the whole label, so punctuation and spacing
            // must match exactly.
            if (list.getAdapter().getItem(i).equals(name)) {
                // Clicked with a null view and an id equal to the position.
                list.performItemClick(null, i, i);
                assertTrue(chooser.isFinishing());
                assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
                return shadowOf(chooser).getResultIntent();
            }
        }
        // Reached when no item equals the label.
        throw new AssertionError("no time zone " + name);
    }

    @Test
    public void theWatchsTimeZoneIsChosen() {
        // Only deviceId is passed, and the screen shows it in tv_deviceId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingBindDeviceActivity.class)
                .putExtra("deviceId", FREE_WATCH);
        SettingBindDeviceActivity activity = Robolectric.buildActivity(SettingBindDeviceActivity.class, intent).setup().get();
        assertEquals(FREE_WATCH, shown(activity, R.id.tv_deviceId));

        activity.findViewById(R.id.rl_timeZone).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TimeZoneChooseActivity.class.getName(), started.intent.getComponent().getClassName());
        Intent result = pick("(UTC+05:30) Chennai, Kolkata, Mumbai, New Delhi");
        // +05:30 gives 5 × 3600 + 30 × 60 = 19800 seconds.
        assertEquals("19800", result.getStringExtra("period"));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Receiving the result puts the chosen label into tv_timeZone.
        assertEquals("(UTC+05:30) Chennai, Kolkata, Mumbai, New Delhi", shown(activity, R.id.tv_timeZone));

        // Completing after the zone has been set closes the screen.
        activity.findViewById(R.id.btn_complete).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTimeZonesPeriodIsItsUtcOffsetInSeconds() {
        // Negative offsets keep their sign: -03:30 gives -(3 × 3600 + 30 × 60) = -12600, and
        // +12:45 gives 45900.
        assertEquals("0", pick("(UTC) Coordinated Universal Time").getStringExtra("period"));
        assertEquals("-12600", pick("(UTC-03:30) Newfoundland").getStringExtra("period"));
        assertEquals("45900", pick("(UTC+12:45) Chatham Islands").getStringExtra("period"));
    }

    @Test
    public void theListFollowsTheAppLanguage() {
        // Languages 1 and 2 label the same +08:00 offset differently, and both give 8 × 3600 =
        // 28800 seconds.
        BindDeviceManager.getInstance().saveAPPLanguage(RuntimeEnvironment.getApplication(), 1);
        assertEquals("28800", pick("(UTC+08:00) 北京，重庆，香港特别行政区，乌鲁木齐").getStringExtra("period"));
        BindDeviceManager.getInstance().saveAPPLanguage(RuntimeEnvironment.getApplication(), 2);
        assertEquals("28800", pick("(UTC+08:00) 台北").getStringExtra("period"));
    }
}
