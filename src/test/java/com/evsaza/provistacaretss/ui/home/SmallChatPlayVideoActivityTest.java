/*
 * Opens the chat video player with the videoUrl and videoImage extras, and checks that the player
 * plays while the screen is resumed, pauses with it, plays again on resume, and that the player's
 * back button closes the screen. No server rule or login is involved.
 */
package com.evsaza.provistacaretss.ui.home;

import android.content.Intent;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.activity.SmallChatPlayVideoActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Play a chat video (SmallChatPlayVideoActivity, a video row's play mark: extras videoUrl, videoImage). */
@RunWith(RobolectricTestRunner.class)
public class SmallChatPlayVideoActivityTest {

    @Test
    public void theVideoPlaysAndPausesWithTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallChatPlayVideoActivity.class)
                .putExtra("videoUrl", "http://127.0.0.1/files/1/chat.mp4")
                .putExtra("videoImage", "http://127.0.0.1/files/2/cover.png");
        // setup() creates, starts and resumes the screen, so playback has already started when the
        // player is read.
        ActivityController<SmallChatPlayVideoActivity> controller = Robolectric.buildActivity(SmallChatPlayVideoActivity.class, intent).setup();
        StandardGSYVideoPlayer player = controller.get().findViewById(R.id.detail_player);

        // The player's URL is the videoUrl extra, unchanged.
        assertEquals("http://127.0.0.1/files/1/chat.mp4", player.getUrl());
        assertTrue(player.isPlaying());
        // Pausing the screen stops the player, and resuming it starts playback again.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());

        // The player's own back button finishes the activity.
        player.getBackButton().performClick();
        assertTrue(controller.get().isFinishing());
    }
}
