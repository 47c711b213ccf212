package com.evsaza.provistacaretss.ui.device;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.RewardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.DeviceScheduleRoutes;

import static com.evsaza.provistacaretss.ui.device.WatchSettings2.PHONE;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.WATCH;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.awaitToast;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7 of the watch settings II: likes light the hearts, the tenth earns the reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static final int[] HEARTS = {R.id.iv_like1, R.id.iv_like2, R.id.iv_like3, R.id.iv_like4, R.id.iv_like5,
            R.id.iv_like6, R.id.iv_like7, R.id.iv_like8, R.id.iv_like9, R.id.iv_like10};

    /** How many hearts are lit. */
    private static int lit(RewardActivity screen) {
        int lit = 0;
        for (int heart : HEARTS) {
            lit += screen.findViewById(heart).isSelected() ? 1 : 0;
        }
        return lit;
    }

    @Test
    public void likesLightTheHeartsAndTheTenthEarnsTheReward() {
        WatchSettings2.logIn(PHONE, WATCH);
        // The device tab has had the reward named, and the child has 8 likes.
        DeviceScheduleRoutes.Reward reward = server.store().area(DeviceScheduleRoutes.State.class).reward(WATCH);
        reward.Name = "Ice cream";
        reward.likes = 8;

        RewardActivity screen = Robolectric.buildActivity(RewardActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.tv_rewardName);
        ServerRule.await(() -> name.getText().toString().equals("Ice cream"));
        assertEquals(8, lit(screen));

        screen.findViewById(R.id.rl_reward).performClick();
        awaitToast(R.string.like_success);
        ServerRule.await(() -> lit(screen) == 9);

        screen.findViewById(R.id.rl_reward).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());
        ServerRule.await(() -> reward.history.size() == 1);
        assertEquals(0, reward.likes);
        assertEquals("Ice cream", reward.history.get(0).get("Name"));

        RewardActivity again = Robolectric.buildActivity(RewardActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.rv_recyclerView);
        ServerRule.await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        assertEquals("Ice cream", ((TextView) row(history, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, lit(again));
    }
}
