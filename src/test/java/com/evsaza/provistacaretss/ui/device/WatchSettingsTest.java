/*
 * Drives each watch-settings screen under Robolectric against the server behind ServerRule, then
 * checks both what the screen shows and what that watch's settings on the server hold afterwards.
 * Each test logs in as an account on a watch and opens a screen. It clicks or types, then reads
 * the toast and the server state through the rule's helpers. The later tests pin the rules the
 * screens keep. The password must be four characters and a custom interval must be 1 to 1440
 * minutes. A 2G watch lacks some rows. An offline watch gets no changes, and neither does an
 * account the screens treat as not the admin.
 */
package com.evsaza.provistacaretss.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.AudioMonitorActivity;
import com.evsaza.provistacaretss.ui.device.activity.DeviceLanguageActivity;
import com.evsaza.provistacaretss.ui.device.activity.DevicePasswordSettingActivity;
import com.evsaza.provistacaretss.ui.device.activity.EditDeviceActivity;
import com.evsaza.provistacaretss.ui.device.activity.FallDetectionSensitivityActivity;
import com.evsaza.provistacaretss.ui.device.activity.SceneActivity;
import com.evsaza.provistacaretss.ui.device.activity.UpLoadFrequencyActivity;
import com.evsaza.provistacaretss.ui.device.activity.UpdateDeviceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.DeviceSettingsState;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watch's settings screens, each against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {
    /**
     * JUnit builds a new test instance, and so a new ServerRule, for each test method. The tests
     * assume each one starts from the server's default settings, such as WorkMode "1,600", even
     * after another test preset "4,1800".
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Returns the watch's live Setting object on the server. Tests use it to read what a screen
     * saved and, before logging in, to write values a screen will load, as with the preset
     * WorkMode and FallSensState further down.
     */
    private DeviceSettingsState.Setting setting(String imei) {
        return server.settings(imei).setting;
    }

    /**
     * Screens mark the chosen option of a group through the selected state of its icon view, so
     * this is how tests read which mode, language or level is on.
     */
    private static boolean selected(Activity activity, int id) {
        return activity.findViewById(id).isSelected();
    }

    /**
     * Rows a screen does not offer for a watch or an account are hidden, and the tests compare the
     * result with View.VISIBLE, GONE or INVISIBLE.
     */
    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void audioMonitorSendsTheTypedOrPickedNumber() {
        logIn(HOLDER, WATCH_4G, 1);
        // Registers PhoneBook as the provider for the contacts authority so the contact URI handed
        // back from the picker below can be queried. The final assertion expects it to yield
        // 13800001234.
        Robolectric.buildContentProvider(PhoneBook.class).create("com.android.contacts");
        AudioMonitorActivity activity = open(AudioMonitorActivity.class);
        // The header joins the watch's nickname with the online text. WATCH_4G starts online,
        // while WATCH_2G starts offline, as the offline tests show.
        assertEquals("Grandpa" + text(R.string.online), shown(activity, R.id.tv_nickNameAndIsOnline));

        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText("13700000009");
        click(activity, R.id.btn_save);
        assertEquals(text(R.string.set_up_success), toast());
        assertEquals("13700000009", setting(WATCH_4G).ListenerPhone);

        click(activity, R.id.iv_addressList);
        // The address-book icon starts a pick activity. Answering that intent with RESULT_OK and
        // the PICKED URI puts the contact's number in the field, and the second save sends it in
        // place of the typed one.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PhoneBook.PICKED));
        click(activity, R.id.btn_save);
        assertEquals("13800001234", setting(WATCH_4G).ListenerPhone);
    }

    @Test
    public void editDeviceSavesTheNameAndSimNumber() {
        logIn(HOLDER, WATCH_4G, 1);
        // The current number and name come in as extras and pre-fill the fields, as the name check
        // below shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDeviceActivity.class)
                .putExtra("phoneNumber", "13900000011").putExtra("deviceName", "Grandpa");
        EditDeviceActivity activity = open(EditDeviceActivity.class, intent);
        assertEquals("Grandpa", shown(activity, R.id.et_deviceName));

        ((EditText) activity.findViewById(R.id.et_deviceName)).setText("Grandpa Wang");
        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText("13900000099");
        click(activity, R.id.btn_save);

        assertEquals(text(R.string.set_up_success), toast());
        // A successful save closes the screen. Both the nickname and the SIM number land on the
        // watch record, not in its settings.
        assertTrue(activity.isFinishing());
        assertEquals("Grandpa Wang", server.watch(WATCH_4G).nickName);
        assertEquals("13900000099", server.watch(WATCH_4G).simPhone);
    }

    @Test
    public void devicePasswordShowsAndSetsTheWatchsPassword() {
        logIn(HOLDER, WATCH_4G, 1);
        DevicePasswordSettingActivity activity = open(DevicePasswordSettingActivity.class);
        // The field starts with the watch's current password from the server, "1234". The
        // password-rule test further down expects that value to survive rejected input.
        assertEquals("1234", shown(activity, R.id.et_password));

        ((EditText) activity.findViewById(R.id.et_password)).setText("8642");
        click(activity, R.id.rl_save);

        assertEquals(text(R.string.set_up_success), toast());
        assertTrue(activity.isFinishing());
        assertEquals("8642", server.settings(WATCH_4G).password);
    }

    /**
     * The 4G layout is shown for WATCH_4G and the 2G layout for WATCH_2G, each with its own rows
     * and codes. For example, simplified Mandarin on 4G saves Voice "1" and Cantonese on 2G saves
     * "2".
     */
    @Test
    public void deviceLanguageUsesTheCodesOfEachKindOfWatch() {
        logIn(HOLDER, WATCH_4G, 1);
        DeviceLanguageActivity activity = open(DeviceLanguageActivity.class);
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_4gLayout));
        assertEquals(View.GONE, visibility(activity, R.id.ll_2gLayout));
        assertTrue(selected(activity, R.id.iv_english4g));
        click(activity, R.id.rl_simplifiedMandarin);
        assertEquals(text(R.string.set_up_success), toast());
        assertEquals("1", setting(WATCH_4G).Voice);
        // After a save only the new choice is selected, so the screen clears the previous icon as
        // well as marking the new one.
        assertTrue(selected(activity, R.id.iv_simplifiedMandarin));
        assertFalse(selected(activity, R.id.iv_english4g));

        // WATCH_2G starts offline, and changes to an offline watch are refused with
        // device_not_online. So it is put online before the login.
        server.watch(WATCH_2G).online = true;
        logIn(HOLDER, WATCH_2G, 1);
        DeviceLanguageActivity twoG = open(DeviceLanguageActivity.class);
        assertEquals(View.VISIBLE, visibility(twoG, R.id.ll_2gLayout));
        assertTrue(selected(twoG, R.id.iv_puTongHua));
        click(twoG, R.id.rl_cantonese);
        assertEquals("2", setting(WATCH_2G).Voice);
        assertTrue(selected(twoG, R.id.iv_cantonese));
    }

    @Test
    public void fallDetectionSwitchThenLevel() {
        // WATCH_3 starts with fall detection off, so the level rows stay hidden until the switch
        // is turned on.
        logIn(OTHER, WATCH_3, 1);
        FallDetectionSensitivityActivity activity = open(FallDetectionSensitivityActivity.class);
        assertFalse(selected(activity, R.id.iv_switch));
        assertEquals(View.GONE, visibility(activity, R.id.ll_levelLayout));

        click(activity, R.id.iv_switch);
        assertEquals(text(R.string.set_up_success), toast());
        assertTrue(setting(WATCH_3).FallSensState);
        assertTrue(selected(activity, R.id.iv_switch));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_levelLayout));
        // Once on, the levels show with medium chosen and the high row hidden. Low then saves
        // FallSens "0", while medium is "1", as the offline fall-level test shows.
        assertTrue(selected(activity, R.id.iv_medium));
        assertEquals(View.GONE, visibility(activity, R.id.rl_high));

        click(activity, R.id.rl_low);
        assertEquals("0", setting(WATCH_3).FallSens);
        assertTrue(selected(activity, R.id.iv_low));
    }

    @Test
    public void uploadFrequencyAndLocationMode() {
        logIn(HOLDER, WATCH_4G, 1);
        UpLoadFrequencyActivity activity = open(UpLoadFrequencyActivity.class);
        // A 4G watch starts in standard mode with the location-mode rows shown and normal location
        // chosen.
        assertTrue(selected(activity, R.id.iv_standardMode));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_newMode));
        assertTrue(selected(activity, R.id.iv_normalMode));

        click(activity, R.id.rl_trackingMode);
        // WorkMode reads "mode,seconds": tracking is mode 3 with 60 seconds, and the default is
        // mode 1 with 600.
        assertEquals("3,60", setting(WATCH_4G).WorkMode);
        click(activity, R.id.rl_precisionMode);
        assertEquals(1, setting(WATCH_4G).locateMode);
        // The custom popup takes minutes and the server gets seconds: 30 × 60 = 1800, saved as
        // mode 4, "4,1800".
        click(activity, R.id.rl_customize);
        ((EditText) find(popup(), R.id.et_setTime)).setText("30");
        click(popup(), R.id.tv_confirm);

        assertEquals(text(R.string.set_up_success), toast());
        assertEquals("4,1800", setting(WATCH_4G).WorkMode);
        assertEquals("30" + text(R.string.minute), shown(activity, R.id.tv_customTime));
        // A newly opened screen reads the server back: 1800 seconds shows as 30 minutes, with
        // customize and precision location chosen.
        UpLoadFrequencyActivity reopened = open(UpLoadFrequencyActivity.class);
        assertTrue(selected(reopened, R.id.iv_customize));
        assertTrue(selected(reopened, R.id.iv_precisionMode));
        assertEquals("30" + text(R.string.minute), shown(reopened, R.id.tv_customTime));
    }

    @Test
    public void sceneModeVolumeAndBrightness() {
        logIn(HOLDER, WATCH_4G, 1);
        SceneActivity activity = open(SceneActivity.class);
        // A 4G watch starts on vibrate-and-ring (SceneMode "3"), showing volume 6 and brightness
        // 4.
        assertTrue(selected(activity, R.id.iv_vibrateAndRing));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_volume));
        assertEquals("6", shown(activity, R.id.tv_volumeValue));
        assertEquals("4", shown(activity, R.id.tv_brightnessValue));

        click(activity, R.id.rl_mute);
        assertEquals("0", setting(WATCH_4G).SceneMode);
        assertTrue(selected(activity, R.id.iv_mute));
        assertFalse(selected(activity, R.id.iv_vibrateAndRing));

        SeekBar volume = activity.findViewById(R.id.sb_volumeOfDevice);
        volume.setProgress(9);
        // setProgress alone does not finish a drag. The save follows the listener's
        // onStopTrackingTouch, so the test calls it as a lifted finger would.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        settle();
        assertEquals(text(R.string.set_up_success), toast());
        assertEquals(9, server.settings(WATCH_4G).volume);
        // Brightness is still 4, so the volume save left the other slider's value as it was.
        assertEquals(4, server.settings(WATCH_4G).brightness);
    }

    @Test
    public void firmwareAutoUpdateSwitch() {
        logIn(HOLDER, WATCH_4G, 1);
        UpdateDeviceActivity activity = open(UpdateDeviceActivity.class);
        // The watch reports firmware V56 and starts with auto-update off.
        assertEquals("V56", shown(activity, R.id.tv_deviceVersion));
        assertFalse(selected(activity, R.id.iv_switch));

        click(activity, R.id.iv_switch);

        assertEquals(text(R.string.set_up_success), toast());
        assertTrue(setting(WATCH_4G).AutoUpdateFirmware);
        // A newly opened screen shows the switch on, so its state comes back from the server
        // rather than living only in the first screen.
        assertTrue(open(UpdateDeviceActivity.class).findViewById(R.id.iv_switch).isSelected());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void theDevicePasswordMustBeFourCharacters() {
        logIn(HOLDER, WATCH_4G, 1);
        DevicePasswordSettingActivity activity = open(DevicePasswordSettingActivity.class);
        EditText password = activity.findViewById(R.id.et_password);

        // Empty input and three characters fail with different toasts. Neither reaches the server,
        // which keeps "1234", and the screen stays open.
        password.setText("");
        click(activity, R.id.rl_save);
        assertEquals(text(R.string.password_can_not_be_empty), toast());
        password.setText("123");
        click(activity, R.id.rl_save);
        assertEquals(text(R.string.device_password_length), toast());
        assertEquals("1234", server.settings(WATCH_4G).password);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCustomUploadIntervalIsOneMinuteToOneDay() {
        logIn(HOLDER, WATCH_4G, 1);
        UpLoadFrequencyActivity activity = open(UpLoadFrequencyActivity.class);
        // The values just outside 1..1440 minutes, 0 and 1441, get the same toast and leave
        // WorkMode at its default "1,600".
        for (String minutes : new String[]{"0", "1441"}) {
            click(activity, R.id.rl_customize);
            ((EditText) find(popup(), R.id.et_setTime)).setText(minutes);
            click(popup(), R.id.tv_confirm);
            assertEquals(text(R.string.upload_frequency_cannot_exceed_one_day), toast());
        }
        assertEquals("1,600", setting(WATCH_4G).WorkMode);
        ((EditText) find(popup(), R.id.et_setTime)).setText("1440");
        click(popup(), R.id.tv_confirm);
        assertEquals("4,86400", setting(WATCH_4G).WorkMode);
    }

    @Test
    public void rowsA2gWatchDoesNotHave() {
        // A 2G watch offers neither the custom interval nor the location-mode rows, and its scene
        // screen has no volume or brightness rows.
        logIn(HOLDER, WATCH_2G, 1);
        UpLoadFrequencyActivity upload = open(UpLoadFrequencyActivity.class);
        assertEquals(View.GONE, visibility(upload, R.id.ll_customize));
        assertEquals(View.GONE, visibility(upload, R.id.ll_newMode));
        SceneActivity scene = open(SceneActivity.class);
        assertEquals(View.GONE, visibility(scene, R.id.ll_volume));
        assertEquals(View.GONE, visibility(scene, R.id.ll_brightness));
    }

    @Test
    public void anOfflineWatchAnswersNotOnline() {
        // WATCH_2G starts offline, and each screen answers device_not_online. The server keeps
        // SceneMode "3", fall detection off and an empty ListenerPhone.
        logIn(HOLDER, WATCH_2G, 1);
        SceneActivity scene = open(SceneActivity.class);
        assertEquals("Grandma" + text(R.string.offline), shown(scene, R.id.tv_nickNameAndIsOnline));
        click(scene, R.id.rl_mute);
        assertEquals(text(R.string.device_not_online), toast());
        assertEquals("3", setting(WATCH_2G).SceneMode);

        FallDetectionSensitivityActivity fall = open(FallDetectionSensitivityActivity.class);
        click(fall, R.id.iv_switch);
        assertEquals(text(R.string.device_not_online), toast());
        assertFalse(setting(WATCH_2G).FallSensState);

        AudioMonitorActivity monitor = open(AudioMonitorActivity.class);
        ((EditText) monitor.findViewById(R.id.et_phoneNumber)).setText("13700000009");
        click(monitor, R.id.btn_save);
        assertEquals(text(R.string.device_not_online), toast());
        assertEquals("", setting(WATCH_2G).ListenerPhone);
    }

    @Test
    public void followersMayNotChangeSettings() {
        // Adding OTHER's account id to the watch's users and logging in with 3 instead of 1 gives
        // an account the screens treat as not the admin. Each of the four changes below is refused
        // with you_are_not_admin.
        server.watch(WATCH_4G).userIds.add(server.store().account("86", OTHER).id);
        logIn(OTHER, WATCH_4G, 3);

        SceneActivity scene = open(SceneActivity.class);
        click(scene, R.id.rl_mute);
        assertEquals(text(R.string.you_are_not_admin), toast());
        DeviceLanguageActivity language = open(DeviceLanguageActivity.class);
        click(language, R.id.rl_traditionalCantonese);
        assertEquals(text(R.string.you_are_not_admin), toast());
        UpLoadFrequencyActivity upload = open(UpLoadFrequencyActivity.class);
        click(upload, R.id.rl_powerSavingMode);
        assertEquals(text(R.string.you_are_not_admin), toast());
        AudioMonitorActivity monitor = open(AudioMonitorActivity.class);
        ((EditText) monitor.findViewById(R.id.et_phoneNumber)).setText("13700000009");
        click(monitor, R.id.btn_save);
        assertEquals(text(R.string.you_are_not_admin), toast());

        // None of the refused changes reached the server, so all four values are still the
        // defaults.
        DeviceSettingsState.Setting setting = setting(WATCH_4G);
        assertEquals("3", setting.SceneMode);
        assertEquals("0", setting.Voice);
        assertEquals("1,600", setting.WorkMode);
        assertEquals("", setting.ListenerPhone);
    }

    @Test
    public void aFollowerMayNotSetTheCustomInterval() {
        // Presetting the custom mode before login makes the screen show 30 minutes (1800 / 60).
        // The time text is a second way into the custom popup, and the follower is refused there
        // too.
        setting(WATCH_4G).WorkMode = "4,1800";
        server.watch(WATCH_4G).userIds.add(server.store().account("86", OTHER).id);
        logIn(OTHER, WATCH_4G, 3);
        UpLoadFrequencyActivity upload = open(UpLoadFrequencyActivity.class);
        assertEquals("30" + text(R.string.minute), shown(upload, R.id.tv_customTime));

        click(upload, R.id.tv_customTime);

        assertEquals(text(R.string.you_are_not_admin), toast());
    }

    @Test
    public void anOfflineWatchKeepsTheFallLevelItHas() {
        // Presetting fall detection on makes the level rows show, with medium (FallSens "1")
        // chosen.
        setting(WATCH_2G).FallSensState = true;
        logIn(HOLDER, WATCH_2G, 1);
        FallDetectionSensitivityActivity fall = open(FallDetectionSensitivityActivity.class);
        assertTrue(selected(fall, R.id.iv_medium));

        click(fall, R.id.rl_low);

        assertEquals(text(R.string.device_not_online), toast());
        // The refused change leaves both the server value and the selection on medium. The screen
        // does not move the selection to low before the watch accepts it.
        assertEquals("1", setting(WATCH_2G).FallSens);
        assertTrue(selected(fall, R.id.iv_medium));
        assertFalse(selected(fall, R.id.iv_low));
    }
}
