/*
 * Drives the reward screen for WATCH_4G against the reward record the server keeps. It seeds that
 * record with a name and eight likes, taps once to add a like, and taps again to confirm the claim
 * in a popup. It then reopens the screen to see the history row and no lit hearts. Because the
 * test holds the same Reward object the server updates, it reads likes and history straight from
 * it after the app's requests.
 */
package com.evsaza.provistacaretss.ui.device;

import android.support.v7.widget.RecyclerView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.RewardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.DeviceScheduleRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7 of the watch settings II: likes light the hearts, the tenth earns the reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The ten heart views in display order; lit counts selected ones wherever they sit, so it
     * returns 0 to 10.
     */
    private static final int[] HEARTS = {R.id.iv_like1, R.id.iv_like2, R.id.iv_like3, R.id.iv_like4, R.id.iv_like5,
            R.id.iv_like6, R.id.iv_like7, R.id.iv_like8, R.id.iv_like9, R.id.iv_like10};

    /** How many hearts are lit. */
    private static int lit(RewardActivity screen) {
        int lit = 0;
        for (int heart : HEARTS) {
            // A heart counts as lit when its view is selected; with 8 likes, 8 of the ten report
            // isSelected.
            lit += screen.findViewById(heart).isSelected() ? 1 : 0;
        }
        return lit;
    }

    @Test
    public void likesLightTheHeartsAndTheTenthEarnsTheReward() {
        logIn(HOLDER, WATCH_4G, 1);
        // The device tab has had the reward named, and the child has 8 likes.
        DeviceScheduleRoutes.Reward reward = server.store().area(DeviceScheduleRoutes.State.class).reward(WATCH_4G);
        // These fields are set before open, so the screen's first load already sees the name and 8
        // likes.
        reward.Name = "Ice cream";
        reward.likes = 8;

        RewardActivity screen = open(RewardActivity.class);
        assertEquals("Ice cream", shown(screen, R.id.tv_rewardName));
        assertEquals(8, lit(screen));

        screen.findViewById(R.id.rl_reward).performClick();
        awaitToast(text(R.string.like_success));
        // The like request is answered asynchronously, so the test waits for 9 selected hearts
        // instead of asserting at once.
        await(() -> lit(screen) == 9);

        // At 9 likes the next tap brings up a confirmation popup instead of adding a like straight
        // away.
        screen.findViewById(R.id.rl_reward).performClick();
        assertTrue(popup().isShown());
        find(popup(), R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());
        // The screen finishes before the server records the claim, so history is awaited; the
        // claim then resets likes to 0 and stores the reward name under the key Name.
        await(() -> reward.history.size() == 1);
        assertEquals(0, reward.likes);
        assertEquals("Ice cream", reward.history.get(0).get("Name"));

        // A fresh screen reloads from the server and shows one history row titled with the reward
        // and no lit hearts.
        RewardActivity again = open(RewardActivity.class);
        RecyclerView history = again.findViewById(R.id.rv_recyclerView);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Ice cream", shown(row(history, 0), R.id.tv_title));
        assertEquals(0, lit(again));
    }
}
