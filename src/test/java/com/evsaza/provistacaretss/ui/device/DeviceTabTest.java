/*
 * Tests the device tab that MainActivity shows, for the watches bound to a test account. deviceTab
 * logs in, chooses a watch by its place in the account's list and opens the tab. From there the
 * tests check the watch chooser, the four switches the watch keeps, reset, restart and shutdown,
 * the rows that open other screens, and which rows show for each watch type and version. Changes
 * are checked in the Watch objects the server holds and by opening the tab again, which reloads
 * what the watch keeps. In the first account, position 0 is the online 4G watch "Grandpa" and
 * position 1 the offline 2G watch "Grandma".
 */
package com.evsaza.provistacaretss.ui.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.device.activity.AboutDeviceActivity;
import com.evsaza.provistacaretss.ui.device.activity.AboutWearerActivity;
import com.evsaza.provistacaretss.ui.device.activity.AlarmReminderActivity;
import com.evsaza.provistacaretss.ui.device.activity.AudioMonitorActivity;
import com.evsaza.provistacaretss.ui.device.activity.ClassModeActivity;
import com.evsaza.provistacaretss.ui.device.activity.ContactsActivity;
import com.evsaza.provistacaretss.ui.device.activity.DeviceLanguageActivity;
import com.evsaza.provistacaretss.ui.device.activity.FallDetectionSensitivityActivity;
import com.evsaza.provistacaretss.ui.device.activity.RewardActivity;
import com.evsaza.provistacaretss.ui.device.activity.SIMUsageActivity;
import com.evsaza.provistacaretss.ui.device.activity.SOSAlarmToneActivity;
import com.evsaza.provistacaretss.ui.device.activity.SceneActivity;
import com.evsaza.provistacaretss.ui.device.activity.TimerSwitchActivity;
import com.evsaza.provistacaretss.ui.device.activity.TravelCalendarActivity;
import com.evsaza.provistacaretss.ui.device.activity.UpLoadFrequencyActivity;
import com.evsaza.provistacaretss.ui.device.activity.UpdateDeviceActivity;
import com.evsaza.provistacaretss.ui.device.activity.WiFiListActivity;
import com.evsaza.provistacaretss.ui.device.activity.WifiDataTransmissionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.MainRoutes;
import stubserver.Watch;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The device tab (DeviceFragment) as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    /**
     * Gives each test its own store and server, which the static helpers imported from ServerRule
     * then use.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * SWITCHES and KEYS are parallel arrays: the switch at index i is stored on the watch under
     * the key at the same index.
     */
    private static final int[] SWITCHES = {R.id.iv_fireSwitch, R.id.iv_callSwitch, R.id.iv_sosSwitch, R.id.iv_voiceSwitch};
    private static final String[] KEYS = {MainRoutes.FIRE_WALL, MainRoutes.AUTO_LISTEN, MainRoutes.SOS_SMS, MainRoutes.VOICE_MENU};

    /** The device tab with the watch at this place of the account's list chosen (the home tab saves it). */
    private static MainActivity deviceTab(String phone, int position) {
        logIn(phone);
        choose(position);
        return main(R.id.rb_map);
    }

    /** Picks the watch at this place of the chooser's list. */
    private static void pick(int position) {
        // The chooser's list lives in a popup, so the row is found there rather than in the
        // activity.
        row((RecyclerView) find(popup(), R.id.rv_recyclerView), position).performClick();
        settle();
    }

    private static boolean visible(MainActivity main, int id) {
        return find(main, id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void chooseTheWatchAndSeeItsOnlineState() {
        MainActivity main = deviceTab(HOLDER, 0);
        // The title joins the nickname and the online text, with nothing between them.
        assertEquals("Grandpa" + text(R.string.online), shown(main, R.id.tv_nickNameAndIsOnline));

        click(main, R.id.ll_chooseDevice);
        assertEquals(2, ((RecyclerView) find(popup(), R.id.rv_recyclerView)).getAdapter().getItemCount());
        pick(1);

        assertEquals("Grandma" + text(R.string.offline), shown(main, R.id.tv_nickNameAndIsOnline));
        // Picking a row also saves that watch as the chosen device.
        assertEquals(WATCH_2G, BindDeviceManager.getInstance().getDeviceId(main));
        assertFalse(popup().isShown());
    }

    @Test
    public void theFourSwitchesAreKeptByTheWatchAndShownAgain() {
        MainActivity main = deviceTab(HOLDER, 0);
        Watch grandpa = server.watch(WATCH_4G);

        // Each switch starts off, turns on with one tap and is then on in the watch's data.
        for (int i = 0; i < SWITCHES.length; i++) {
            assertFalse(find(main, SWITCHES[i]).isSelected());
            click(main, SWITCHES[i]);
            assertEquals(text(R.string.set_up_success), toast());
            assertTrue(KEYS[i], MainRoutes.isOn(grandpa, KEYS[i]));
        }
        // A new MainActivity loads the switches from the watch, so all four must come back on.
        MainActivity again = main(R.id.rb_map);
        for (int id : SWITCHES) {
            assertTrue(find(again, id).isSelected());
        }
        click(again, R.id.iv_fireSwitch);
        assertFalse(MainRoutes.isOn(grandpa, MainRoutes.FIRE_WALL));
        assertFalse(find(again, R.id.iv_fireSwitch).isSelected());
    }

    @Test
    public void anOfflineWatchTakesNoSwitch() {
        MainActivity main = deviceTab(HOLDER, 1);

        // The 2G watch at position 1 is offline, so the tap is refused and changes neither the
        // view nor the watch.
        click(main, R.id.iv_sosSwitch);

        assertEquals(text(R.string.device_not_online), toast());
        assertFalse(find(main, R.id.iv_sosSwitch).isSelected());
        assertFalse(MainRoutes.isOn(server.watch(WATCH_2G), MainRoutes.SOS_SMS));
    }

    @Test
    public void factoryResetThenRestartThenShutDown() {
        Watch grandpa = server.watch(WATCH_4G);
        // Turned on in the watch before the tab opens, so the reset can be seen to clear it.
        grandpa.extra.put(MainRoutes.FIRE_WALL, true);
        MainActivity main = deviceTab(HOLDER, 0);
        assertTrue(find(main, R.id.iv_fireSwitch).isSelected());

        click(main, R.id.ll_reset);
        assertTrue(dialogShows(text(R.string.reset_remind)));
        clickInDialog(text(R.string.confirm_1));
        assertEquals(text(R.string.set_up_success), toast());
        assertFalse(MainRoutes.isOn(grandpa, MainRoutes.FIRE_WALL));

        click(main, R.id.ll_shutdownRestart);
        click(popup(), R.id.tv_restart);
        assertEquals(text(R.string.set_up_success), toast());
        // A restart records its POWER value on the watch and leaves the watch online.
        assertEquals("2", grandpa.extra.get(MainRoutes.POWER));
        assertTrue(grandpa.online);

        click(main, R.id.ll_shutdownRestart);
        click(popup(), R.id.tv_shutDown);
        assertEquals(text(R.string.set_up_success), toast());
        // Shutting down takes the watch offline, so the restart after it is refused.
        assertFalse(grandpa.online);

        click(main, R.id.ll_shutdownRestart);
        click(popup(), R.id.tv_restart);
        assertEquals(text(R.string.device_not_online), toast());
    }

    @Test
    public void rowsOpenTheirScreensWhileAWatchIsBound() {
        logIn(HOLDER);
        // Started through a controller so the same activity can be paused and resumed below.
        ActivityController<MainActivity> controller = start(MainActivity.class, null);
        settle();
        MainActivity main = controller.get();
        click(main, R.id.rb_map);
        // rows and screens are parallel arrays: the row at index i must start the screen at the
        // same index.
        int[] rows = {R.id.ll_contacts, R.id.ll_calendar, R.id.ll_classMode, R.id.ll_timerSwitch, R.id.ll_clock,
                R.id.ll_uploadFrequency, R.id.ll_scene, R.id.ll_deviceLanguage, R.id.ll_wifi, R.id.ll_wifiDataTransmission,
                R.id.ll_fallDetectionSensitivity, R.id.ll_sosAlarmTone, R.id.ll_audioMonitor, R.id.ll_simUsage,
                R.id.ll_hardwareUpdate, R.id.ll_aboutWearer, R.id.ll_aboutDevice};
        Class<?>[] screens = {ContactsActivity.class, TravelCalendarActivity.class, ClassModeActivity.class,
                TimerSwitchActivity.class, AlarmReminderActivity.class, UpLoadFrequencyActivity.class, SceneActivity.class,
                DeviceLanguageActivity.class, WiFiListActivity.class, WifiDataTransmissionActivity.class,
                FallDetectionSensitivityActivity.class, SOSAlarmToneActivity.class, AudioMonitorActivity.class,
                SIMUsageActivity.class, UpdateDeviceActivity.class, AboutWearerActivity.class, AboutDeviceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        // the reward asks for its name first, when none is set
        click(main, R.id.ll_reward);
        ((TextView) find(popup(), R.id.et_rewardName)).setText("Lollipop");
        // With no reward name set, the first tap asks for one; after it is confirmed, a second tap
        // goes straight to RewardActivity.
        click(popup(), R.id.tv_confirm);
        assertEquals(RewardActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.ll_reward);
        assertEquals(RewardActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the watches are unbound elsewhere; back on the screen (from another one), the rows say so
        for (Watch watch : server.store().watches.values()) {
            // Clearing every watch's user ids unbinds all watches without going through the app.
            watch.userIds.clear();
        }
        // Stepping the activity through stop and restart makes it load the bound watches again, as
        // on coming back from another screen.
        controller.pause().stop().restart().start().resume();
        settle();
        for (int row : rows) {
            click(main, row);
            // With no watch bound, every row shows have_no_bind_device instead of opening its
            // screen.
            assertEquals(text(R.string.have_no_bind_device), toast());
        }
    }

    @Test
    public void entriesFollowTheWatchTypeAndVersion() {
        // Rows shown only for the 4G watch's type, and rows that type hides.
        int[] type4 = {R.id.ll_classMode, R.id.ll_clock, R.id.ll_reward, R.id.ll_timerSwitch, R.id.ll_wifiDataTransmission};
        int[] notType4 = {R.id.ll_fallDetectionSensitivity, R.id.ll_sosAlarmTone, R.id.ll_calendar};
        MainActivity main = deviceTab(HOLDER, 0);
        for (int id : type4) {
            assertTrue(visible(main, id));
        }
        for (int id : notType4) {
            assertFalse(visible(main, id));
        }
        // a 4G watch shows the timer switch from version V50 on; V0x never
        String[][] versions = {{"V49", "false"}, {"V50", "true"}, {"V07", "false"}};
        for (String[] version : versions) {
            // The tab is opened again after each version change so it reads the new version; "V49"
            // and "V07" hide the timer switch and "V50" shows it.
            server.watch(WATCH_4G).version = version[0];
            main = main(R.id.rb_map);
            assertEquals(version[0], Boolean.parseBoolean(version[1]), visible(main, R.id.ll_timerSwitch));
        }

        // Choosing the 2G watch hides the 4G-only rows and shows fall detection and the SOS tone.
        choose(1);
        main = main(R.id.rb_map);
        for (int id : new int[]{R.id.ll_calendar, R.id.ll_classMode, R.id.ll_wifiDataTransmission, R.id.ll_clock,
                R.id.ll_reward, R.id.ll_timerSwitch}) {
            assertFalse(visible(main, id));
        }
        assertTrue(visible(main, R.id.ll_fallDetectionSensitivity));
        assertTrue(visible(main, R.id.ll_sosAlarmTone));

        // any other type (Nana, type 3, of the second account)
        main = deviceTab(OTHER, 0);
        for (int id : new int[]{R.id.ll_calendar, R.id.ll_fallDetectionSensitivity, R.id.ll_sosAlarmTone, R.id.ll_wifiDataTransmission}) {
            assertTrue(visible(main, id));
        }
        for (int id : new int[]{R.id.ll_classMode, R.id.ll_clock, R.id.ll_reward, R.id.ll_timerSwitch}) {
            assertFalse(visible(main, id));
        }
    }
}
