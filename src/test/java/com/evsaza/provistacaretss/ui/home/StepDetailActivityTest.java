/*
 * Robolectric tests of the step-history screen. After login it shows today's steps as one bar
 * labelled with today's date. A tap switches it to a seven-bar week view whose total and bar
 * colours follow the goal of 8000. On the goal row it either starts the goal-setting screen for a
 * result or, for a login made with 3 instead of 1 as the last argument, refuses with a toast.
 */
package com.evsaza.provistacaretss.ui.home;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.SetGoalStepActivity;
import com.evsaza.provistacaretss.ui.home.activity.StepDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import static com.evsaza.provistacaretss.ui.home.HealthTests.*;
import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Step history by period and the goal (StepDetailActivity, opened by HealthActivity's card_step). */
@RunWith(RobolectricTestRunner.class)
public class StepDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theDayAndTheWeekAgainstTheGoal_setGoalOpensTheGoalList() {
        logIn(HOLDER, WATCH_4G, 1);
        StepDetailActivity activity = open(StepDetailActivity.class);

        assertEquals(Collections.singletonList(1204f), bars(activity, R.id.barchart));
        assertEquals(Collections.singletonList(LocalDate.now().toString()), labels(activity, R.id.barchart));
        assertEquals("1204", shown(activity, R.id.tv_step));
        assertEquals(text(R.string.steps_of_the_day), shown(activity, R.id.tv_stepName));
        assertEquals(text(R.string.target_step) + 8000, shown(activity, R.id.tv_goalStep));

        click(activity, R.id.rb_week);
        assertEquals(Arrays.asList(5230f, 8012f, 6540f, 10233f, 7421f, 9180f, 1204f), bars(activity, R.id.barchart));
        // The week total is the sum of the seven bars: 5230 + 8012 + 6540 + 10233 + 7421 + 9180 +
        // 1204 = 47820.
        assertEquals("47820", shown(activity, R.id.tv_step));
        assertEquals(text(R.string.steps_of_the_week), shown(activity, R.id.tv_stepName));
        // a day that reached the goal of 8000 is green
        assertEquals(color(R.color.slow), colorOf(activity, R.id.barchart, 0, 0));
        assertEquals(color(R.color.good), colorOf(activity, R.id.barchart, 0, 1));

        click(activity, R.id.ll_setGoalStep);
        // The goal screen is started for a result rather than plainly, so it appears through
        // getNextStartedActivityForResult, and its request code 22 is pinned here.
        ShadowActivity.IntentForResult goal = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetGoalStepActivity.class.getName(), goal.intent.getComponent().getClassName());
        assertEquals(22, goal.requestCode);
    }

    @Test
    public void onlyAdminsSetTheGoal() {
        // The only difference from the first test is the last login argument, 3 instead of 1,
        // which makes the same tap start nothing and show the not-admin toast.
        logIn(HOLDER, WATCH_4G, 3);
        StepDetailActivity activity = open(StepDetailActivity.class);

        click(activity, R.id.ll_setGoalStep);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(text(R.string.you_are_not_admin), toast());
    }
}
