/*
 * Checks that picking French on MineLanguageActivity stores the language number, switches the
 * resources' locale, and starts the app's launcher screen in a new, cleared task. The stored value
 * 3 is set before the screen opens, so English starts out checked.
 */
package com.evsaza.provistacaretss.ui.mine;

import android.content.Intent;
import android.widget.RadioButton;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.mine.activity.MineLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineLanguageActivityTest {

    @Test
    public void choiceIsStoredAppliedAndTheAppStartsAgain() {
        // Number 3 is read back as English and number 4 as French, as the checks below show.
        BindDeviceManager.getInstance().saveAPPLanguage(RuntimeEnvironment.getApplication(), 3);
        MineLanguageActivity activity = Robolectric.buildActivity(MineLanguageActivity.class, new Intent()).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_english)).isChecked());

        activity.findViewById(R.id.rb_french).performClick();

        assertEquals(4, BindDeviceManager.getInstance().getAPPLanguage(activity));
        assertEquals(Locale.FRANCE, activity.getResources().getConfiguration().locale);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(activity.getPackageName(), restart.getPackage());
        // The flags must be exactly these two, so the restart clears the old task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }
}
