/*
 * Checks that GenderActivity, opened by a logged-in holder with the "Activity" extra set to
 * MineProfileActivity, finishes with the female choice as its result and also writes it to the
 * holder's server account.
 */
package com.evsaza.provistacaretss.ui.mine;

import android.app.Activity;
import android.content.Intent;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.mine.activity.GenderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GenderActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void profileSavesTheGender() {
        // Logs the holder in before the screen opens; the last check reads that holder's account
        // under area code 86.
        logIn(HOLDER);
        Intent intent = new Intent().putExtra("Activity", "MineProfileActivity");
        GenderActivity activity = Robolectric.buildActivity(GenderActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_female).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text(R.string.female), shadowOf(activity).getResultIntent().getStringExtra("gender"));
        awaitToast(text(R.string.set_up_success));
        // Female is stored on the account as sex 2, the same value the profile and register tests
        // check.
        assertEquals(2, server.store().account("86", HOLDER).sex);
    }
}
