/*
 * Follows the goal-step screen from StepsActivity's target button, through choosing a row, back to
 * the steps screen showing the new goal, and checks that an offline watch keeps its goal. The
 * chosen value travels as the result's goalStep extra and is also written to the watch's record in
 * the server rule.
 */
package com.evsaza.provistacaretss.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.SetGoalStepActivity;
import com.evsaza.provistacaretss.ui.home.activity.StepsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.HealthRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set the goal steps (SetGoalStepActivity, opened by StepsActivity's iv_target for result 22). */
@RunWith(RobolectricTestRunner.class)
public class SetGoalStepActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static String step(RecyclerView list, int position) {
        // Reads the tv_step text of the row at this position.
        return shown(row(list, position), R.id.tv_step);
    }

    @Test
    public void theChosenGoalGoesBackAndShowsInTheNextHistory() {
        logIn(HOLDER, WATCH_4G, 1);
        StepsActivity steps = open(StepsActivity.class);
        click(steps, R.id.iv_target);
        ShadowActivity.IntentForResult started = shadowOf(steps).getNextStartedActivityForResult();
        // The started intent is reused to open the screen, so the screen gets the Activity extra
        // that StepsActivity set.
        assertEquals(22, started.requestCode);
        assertEquals("StepsActivity", started.intent.getStringExtra("Activity"));
        SetGoalStepActivity activity = open(SetGoalStepActivity.class, started.intent);

        RecyclerView list = activity.findViewById(R.id.rv_recyclerView);
        // 1000 to 20000 by 1000
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("1000", step(list, 0));
        assertEquals("20000", step(list, 19));
        row(list, 4).performClick();
        settle();

        assertEquals(text(R.string.set_up_success), toast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The goalStep extra is a String, while the server holds the goal as an int.
        assertEquals("5000", result.getStringExtra("goalStep"));
        assertEquals(5000, HealthRoutes.goalStep(server.watch(WATCH_4G)));

        // The result is handed to StepsActivity by hand through receiveResult, then settle lets it
        // update.
        shadowOf(steps).receiveResult(started.intent, Activity.RESULT_OK, result);
        settle();
        // The label is the target_step text followed directly by the number, with no separator.
        assertEquals(text(R.string.target_step) + 5000, shown(steps, R.id.tv_goalStep));
    }

    @Test
    public void anOfflineWatchKeepsItsGoal() {
        logIn(HOLDER, WATCH_2G, 1);
        // Built directly with the Activity extra instead of through StepsActivity; the 2G watch is
        // offline here, as the toast shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetGoalStepActivity.class).putExtra("Activity", "StepsActivity");
        SetGoalStepActivity activity = open(SetGoalStepActivity.class, intent);

        row(activity.findViewById(R.id.rv_recyclerView), 4).performClick();
        settle();

        assertEquals(text(R.string.device_not_online), toast());
        assertFalse(activity.isFinishing());
        // The server's goal stays 0 and the screen stays open.
        assertEquals(0, HealthRoutes.goalStep(server.watch(WATCH_2G)));
    }
}
