/*
 * Checks the wearer profile screens against the server behind ServerRule. The about screen renders
 * the stored profile fields as text, and the edit screen saves changes that the about screen shows
 * when opened again. A watch with no profile gets one from a first save. An account that joined
 * the watch and logged in with 3 sees the profile but not the edit row.
 */
package com.evsaza.provistacaretss.ui.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.AboutWearerActivity;
import com.evsaza.provistacaretss.ui.device.activity.EditWearerProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.DeviceSettingsState;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The wearer's profile: shown, and edited. */
@RunWith(RobolectricTestRunner.class)
public class WearerTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aboutTheWearerShowsTheProfile() {
        // WATCH_4G has a stored profile. Gender, living arrangement and an empty contraindication
        // show as localised strings, and age shows as the number, a space, then the age suffix.
        logIn(HOLDER, WATCH_4G, 1);
        AboutWearerActivity activity = open(AboutWearerActivity.class);

        assertEquals("Grandpa" + text(R.string.online), shown(activity, R.id.tv_nickNameAndIsOnline));
        assertEquals("Wang Jianguo", shown(activity, R.id.tv_name));
        assertEquals(text(R.string.male), shown(activity, R.id.tv_gender));
        assertEquals("78 " + text(R.string.wearer_age), shown(activity, R.id.tv_age));
        assertEquals(text(R.string.living_at_home_with_spouse_only), shown(activity, R.id.tv_livingArrangements));
        assertEquals("Hypertension", shown(activity, R.id.tv_medicalHistory));
        assertEquals(text(R.string.none), shown(activity, R.id.tv_contraindication));
        // The edit row is visible for this login, while in the follower test it is INVISIBLE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_editWearer).getVisibility());
    }

    @Test
    public void anEditedProfileShowsWhenAboutTheWearerIsBack() {
        logIn(HOLDER, WATCH_4G, 1);
        AboutWearerActivity about = open(AboutWearerActivity.class);
        click(about, R.id.rl_editWearer);
        // The edit screen is built from the intent the about screen started, so it gets that
        // screen's extras, and it opens with the stored name and age.
        EditWearerProfileActivity activity = open(EditWearerProfileActivity.class, shadowOf(about).getNextStartedActivity());
        assertEquals("Wang Jianguo", shown(activity, R.id.et_wearerName));
        assertEquals("78", shown(activity, R.id.et_wearerAge));

        ((EditText) activity.findViewById(R.id.et_wearerAge)).setText("79");
        ((EditText) activity.findViewById(R.id.et_wearerFoodAllergy)).setText("Peanuts");
        ExpandableListView living = activity.findViewById(R.id.expandableListView_living);
        living.expandGroup(0);
        // performItemClick takes a flat position in which the expanded group row is 0, so 4 lands
        // on the fourth child, stored as LivingArrangements 4.
        living.performItemClick(null, 4, 0); // the 4th choice: nursing home
        click(activity, R.id.btn_save);

        assertEquals(text(R.string.save_successful), toast());
        DeviceSettingsState.Wearer wearer = server.settings(WATCH_4G).wearer;
        assertEquals(79, wearer.Age);
        assertEquals(4, wearer.LivingArrangements);
        // Gender was not touched and stays 1, the value shown as male in the first test.
        assertEquals(1, wearer.Gender);
        assertEquals("Peanuts", wearer.FoodAllergy);
        // A newly opened about screen reads the saved profile back from the server.
        about = open(AboutWearerActivity.class);
        assertEquals("79 " + text(R.string.wearer_age), shown(about, R.id.tv_age));
        assertEquals(text(R.string.living_in_nursing_home), shown(about, R.id.tv_livingArrangements));
        assertEquals("Peanuts", shown(about, R.id.tv_foodAllergy));
    }

    @Test
    public void aWearerWithoutAProfileGetsOneFromTheEditScreen() {
        logIn(OTHER, WATCH_3, 1);
        // WATCH_3 has no wearer record until the edit screen's first save creates one.
        assertNull(server.settings(WATCH_3).wearer);
        EditWearerProfileActivity activity = open(EditWearerProfileActivity.class);

        ((EditText) activity.findViewById(R.id.et_wearerName)).setText("Nana");
        ExpandableListView gender = activity.findViewById(R.id.expandableListView_gender);
        gender.expandGroup(0);
        // Flat position 2, counting the group row as 0, is the second child, stored as Gender 2.
        gender.performItemClick(null, 2, 0); // female
        click(activity, R.id.btn_save);

        DeviceSettingsState.Wearer wearer = server.settings(WATCH_3).wearer;
        assertEquals("Nana", wearer.Name);
        assertEquals(2, wearer.Gender);
        // Fields left untouched on a new profile are saved as 0.
        assertEquals(0, wearer.Age);
        assertEquals(0, wearer.LivingArrangements);
    }

    @Test
    public void onlyAdminsMayEditTheProfile() {
        // Joining the watch and logging in with 3 hides the edit row as INVISIBLE, which keeps its
        // space, while the profile itself still shows.
        server.watch(WATCH_4G).userIds.add(server.store().account("86", OTHER).id);
        logIn(OTHER, WATCH_4G, 3);
        AboutWearerActivity activity = open(AboutWearerActivity.class);

        assertEquals("Wang Jianguo", shown(activity, R.id.tv_name));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_editWearer).getVisibility());
    }
}
