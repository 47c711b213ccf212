/*
 * Exercises the SOS alarm tone screens for WATCH_3 with OTHER logged in: listing, choosing,
 * playing, deleting and recording tones. It also checks the guards for an offline watch, the
 * five-tone limit, a follower and a failed list load. Tones live in the server's settings list,
 * held here as tones, so appending to it seeds the screen and reading it shows what the app's
 * requests changed. The built-in tone is list entry 0 and starts selected, so recorded tones begin
 * at row 1. MediaManager is released after each test so playback does not carry into the next.
 */
package com.evsaza.provistacaretss.ui.device;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MediaManager;
import com.evsaza.provistacaretss.ui.device.activity.AddSOSAlarmToneActivity;
import com.evsaza.provistacaretss.ui.device.activity.SOSAlarmToneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stubserver.DeviceSettingsState;
import stubserver.StandInServer;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SOS alarm tones of a (non type 4) watch: the list, the tone in use, playing, deleting, recording. */
@RunWith(RobolectricTestRunner.class)
public class SosToneTest {
    /**
     * Used both as the file the server serves and as the file the recorder leaves behind. It
     * starts with the AMR header characters and a newline, then three more bytes, and copies are
     * compared against it byte for byte.
     */
    private static final byte[] RECORDING = {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3};

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The server's own tone list for WATCH_3, fetched after login; since it is the same list
     * object, later reads see additions, removals and IsSelected changes made by the app's
     * requests.
     */
    private List<DeviceSettingsState.Tone> tones;

    @Before
    public void holderOfTheType3Watch() {
        // The third argument 1 grants the access that aFollowerOnlyListens, logging in again with
        // 3, lacks.
        logIn(OTHER, WATCH_3, 1);
        tones = server.settings(WATCH_3).tones;
    }

    @After
    public void stopPlaying() {
        // Releasing the shared player stops playback started in playDownloadsTheToneAndPlaysIt
        // before the next test runs.
        MediaManager.release();
    }

    /** A tone recorded earlier, kept by the stand-in. */
    private DeviceSettingsState.Tone recorded(String name) {
        // Builds a tone as the server stores it: a fresh store id, the watch's imei, the given
        // name, and a URL at which the server serves RECORDING as sos.wav. Appending it to tones
        // places it after the built-in entry.
        DeviceSettingsState.Tone tone = new DeviceSettingsState.Tone();
        tone.Id = server.store().nextId();
        tone.imei = WATCH_3;
        tone.Name = name;
        tone.VoiceUrl = server.server().saveFile("sos.wav", RECORDING);
        tones.add(tone);
        return tone;
    }

    private static String name(RecyclerView list, int position) {
        return shown(row(list, position), R.id.tv_name);
    }

    @Test
    public void listShowsTheBuiltInToneAndTheRecordedOnes() {
        recorded("Help me");
        SOSAlarmToneActivity activity = open(SOSAlarmToneActivity.class);

        RecyclerView list = activity.findViewById(R.id.rv_recyclerView);
        // One built-in entry plus the one recorded tone gives 2 rows, with only the built-in one
        // selected.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Default tone", name(list, 0));
        assertTrue(row(list, 0).findViewById(R.id.iv_select).isSelected());
        assertEquals("Help me", name(list, 1));
        assertFalse(row(list, 1).findViewById(R.id.iv_select).isSelected());
        assertEquals("Nana" + text(R.string.online), shown(activity, R.id.tv_nickNameAndIsOnline));
    }

    @Test
    public void aTapSetsTheToneTheWatchPlays() {
        DeviceSettingsState.Tone help = recorded("Help me");
        SOSAlarmToneActivity activity = open(SOSAlarmToneActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_recyclerView);

        // A tap opens a popup whose set button sends the choice; the server then moves IsSelected
        // from the built-in tone to this one, and the row's marker follows.
        row(list, 1).performClick();
        click(popup(), R.id.tv_setSOSVoice);

        assertEquals(text(R.string.set_up_success), toast());
        assertTrue(help.IsSelected);
        assertFalse(tones.get(0).IsSelected);
        assertTrue(row(list, 1).findViewById(R.id.iv_select).isSelected());
    }

    @Test
    public void playDownloadsTheToneAndPlaysIt() throws Exception {
        // Robolectric's player cannot read real audio, so every source is reported as 4000 ms long
        // with no preparation delay, which lets playback start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        recorded("Help me");
        SOSAlarmToneActivity activity = open(SOSAlarmToneActivity.class);

        row(activity.findViewById(R.id.rv_recyclerView), 1).performClick();
        assertEquals(View.VISIBLE, find(popup(), R.id.ll_playRecord).getVisibility());
        click(popup(), R.id.tv_playRecord);

        // Playing fetches the tone from its URL into external storage under a name ending in
        // sos.amr, though the server saved it as sos.wav; exactly one such file, equal to
        // RECORDING, must exist.
        File[] downloaded = Environment.getExternalStorageDirectory().listFiles((dir, n) -> n.endsWith("sos.amr"));
        assertEquals(1, downloaded.length);
        assertArrayEquals(RECORDING, Files.readAllBytes(downloaded[0].toPath()));
        assertTrue(MediaManager.isPlaying());
    }

    @Test
    public void theBuiltInToneHasNothingToPlay() {
        SOSAlarmToneActivity activity = open(SOSAlarmToneActivity.class);
        row(activity.findViewById(R.id.rv_recyclerView), 0).performClick();
        // The built-in tone has no recording, so its popup hides the play row.
        assertEquals(View.GONE, find(popup(), R.id.ll_playRecord).getVisibility());
    }

    @Test
    public void longPressDeletesATone() {
        recorded("Help me");
        SOSAlarmToneActivity activity = open(SOSAlarmToneActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_recyclerView);

        row(list, 1).performLongClick();
        // The delete only goes ahead after the dialog's confirm button; the server then holds just
        // the built-in tone and the adapter drops the row as well.
        clickInDialog(text(R.string.confirm_1));

        assertEquals(text(R.string.delete_successful), toast());
        assertEquals(1, tones.size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aRecordedToneIsUploadedAndThenListed() throws Exception {
        SOSAlarmToneActivity list = open(SOSAlarmToneActivity.class);
        click(list, R.id.rl_addSOSAlarm);
        Intent add = shadowOf(list).getNextStartedActivity();
        // The add screen is built from the intent the list screen fired, since Robolectric does
        // not start it itself; keeping the controller lets the screen be destroyed before the list
        // reopens.
        ActivityController<AddSOSAlarmToneActivity> controller = Robolectric.buildActivity(AddSOSAlarmToneActivity.class, add).setup();
        AddSOSAlarmToneActivity activity = controller.get();
        settle();

        click(activity, R.id.ll_record);
        // Half a second of main looper time lets recording begin so the stop control shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_stop).getVisibility());
        // The microphone's 4 seconds: the recorder fills its file, the count-down ends.
        Files.write(new File(Environment.getExternalStorageDirectory(), "sos.wav").toPath(), RECORDING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("0.0", shown(activity, R.id.tv_time));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_play).getVisibility());
        click(activity, R.id.ll_save);
        ((EditText) find(popup(), R.id.et_setName)).setText("Grandpa, call me");
        click(popup(), R.id.tv_confirm);

        assertEquals(text(R.string.save_successful), toast());
        assertTrue(activity.isFinishing());
        // The upload lands at index 1, after the built-in tone, with the typed name, Duration 4
        // from the four-second count-down, and a URL serving the written bytes.
        DeviceSettingsState.Tone tone = tones.get(1);
        assertEquals("Grandpa, call me", tone.Name);
        assertEquals(4, tone.Duration);
        try (InputStream served = new URL(tone.VoiceUrl).openStream()) {
            assertArrayEquals(RECORDING, served.readAllBytes());
        }
        // Closing the add screen fully before reopening the list makes the list load again,
        // showing the uploaded tone in row 1.
        controller.pause().stop().destroy();
        SOSAlarmToneActivity reopened = open(SOSAlarmToneActivity.class);
        assertEquals("Grandpa, call me", name(reopened.findViewById(R.id.rv_recyclerView), 1));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void anOfflineWatchKeepsItsTone() {
        DeviceSettingsState.Tone help = recorded("Help me");
        // With the watch marked offline the selection is refused with device_not_online, and
        // IsSelected stays false.
        server.watch(WATCH_3).online = false;
        SOSAlarmToneActivity activity = open(SOSAlarmToneActivity.class);

        row(activity.findViewById(R.id.rv_recyclerView), 1).performClick();
        click(popup(), R.id.tv_setSOSVoice);

        assertEquals(text(R.string.device_not_online), toast());
        assertFalse(help.IsSelected);
    }

    @Test
    public void onlyFiveTonesCanBeRecorded() {
        // Five recorded tones reach the limit; tapping add then shows the limit toast and starts
        // no screen.
        for (int i = 1; i <= 5; i++) {
            recorded("Tone " + i);
        }
        SOSAlarmToneActivity activity = open(SOSAlarmToneActivity.class);
        click(activity, R.id.rl_addSOSAlarm);
        assertEquals(text(R.string.only_5_rescue_calls_can_be_recorded), toast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFollowerOnlyListens() {
        // 13800000001 follows the watch.
        server.watch(WATCH_3).userIds.add(server.store().account("86", HOLDER).id);
        // Logging in again with 3 makes HOLDER a follower: add is invisible, both tap and long
        // press answer you_are_not_admin, and both tones remain.
        logIn(HOLDER, WATCH_3, 3);
        recorded("Help me");
        SOSAlarmToneActivity activity = open(SOSAlarmToneActivity.class);

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_addSOSAlarm).getVisibility());
        row(activity.findViewById(R.id.rv_recyclerView), 1).performClick();
        assertEquals(text(R.string.you_are_not_admin), toast());
        row(activity.findViewById(R.id.rv_recyclerView), 1).performLongClick();
        assertEquals(text(R.string.you_are_not_admin), toast());
        assertEquals(2, tones.size());
    }

    @Test
    public void addBeforeTheListLoadedDoesNothing() {
        // Failing the list request with a 500 leaves the list unloaded, and the add tap then
        // starts no screen.
        server.server().route(APIs.GET_ALL_SOS_RECORD, req -> StandInServer.text(500, "text/plain", "down"));
        SOSAlarmToneActivity activity = open(SOSAlarmToneActivity.class);

        click(activity, R.id.rl_addSOSAlarm);

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
