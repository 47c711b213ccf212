/*
 * Records a voice message on the chat screen opened from the home drawer. It checks that the
 * message reaches the 2G watch's chat list on the server and shows as the user's own row, then
 * plays it back. Instead of using a microphone, the test writes sound bytes into the file path the
 * recorder button holds, advances the main looper by four seconds and releases the button.
 * Playback needs ShadowMediaPlayer's media info to be set before the message is tapped.
 */
package com.evsaza.provistacaretss.ui.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.customview.AudioRecorderButton;
import com.evsaza.provistacaretss.customview.MediaManager;
import com.evsaza.provistacaretss.ui.home.activity.SmallChatActivity;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.MainRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice chat with a 2G watch, opened from the home drawer's chat entry. */
@RunWith(RobolectricTestRunner.class)
public class SmallChatActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static void touch(View view, int action) {
        // Down and up events both land at (10, 10), with the current uptime as their event times.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void aRecordingIsSentToTheWatchAndPlaysBack() throws Exception {
        logIn(HOLDER);
        choose(1);
        click(main(R.id.rb_home), R.id.rl_chat);
        SmallChatActivity chat = openStarted();
        // The header joins the watch's nickname and the offline text with no space between them.
        assertEquals("Grandma" + text(R.string.offline), shown(chat, R.id.tv_nickNameAndIsOnline));

        // hold the button 4 s; the microphone's sound is what the recorder writes to its file
        AudioRecorderButton button = (AudioRecorderButton) find(chat, R.id.id_recorder_button);
        touch(button, MotionEvent.ACTION_DOWN);
        // Read after ACTION_DOWN through reflection, because mFilePath is a private field holding
        // the file the button records to.
        Field recording = AudioRecorderButton.class.getDeclaredField("mFilePath");
        recording.setAccessible(true);
        byte[] sound = "#!AMR\n voice".getBytes("UTF-8");
        Files.write(new File((String) recording.get(button)).toPath(), sound);
        // Advancing the main looper 4 s sets the length the button measures, which arrives on the
        // server as TimePeriod 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        touch(button, MotionEvent.ACTION_UP);
        settle();

        List<Map<String, Object>> sent = MainRoutes.list(server.watch(WATCH_2G), MainRoutes.CHAT);
        assertEquals(1, sent.size());
        assertEquals(4, sent.get(0).get("TimePeriod"));
        // UserId must be the id of the logged-in account.
        assertEquals(server.store().account("86", HOLDER).id, sent.get(0).get("UserId"));
        View mine = row((RecyclerView) find(chat, R.id.rv_recyclerView), 0);
        // Own messages use the right-hand layout, and the length label is the number of seconds
        // followed by a " mark.
        assertEquals(View.VISIBLE, find(mine, R.id.ll_chat_right).getVisibility());
        assertEquals("4\"", shown(mine, R.id.tv_timeRight));

        // tapping the message downloads it from the server and plays it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        click(mine, R.id.recorder_length_right);
        assertTrue(MediaManager.isPlaying());
        // While the message plays, the row's animation view has an AnimationDrawable background.
        assertTrue(find(mine, R.id.id_recorder_anim).getBackground() instanceof AnimationDrawable);
    }
}
