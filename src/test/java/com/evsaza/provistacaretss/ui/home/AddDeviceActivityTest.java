package com.evsaza.provistacaretss.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.activity.AddDeviceActivity;
import com.evsaza.provistacaretss.ui.home.activity.SettingBindDeviceActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Account;
import stubserver.DeviceSettingsState;
import stubserver.MessagesState;
import stubserver.StandInServer;
import stubserver.Store;
import stubserver.Watch;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a watch (AddDeviceActivity, opened from the home screen's rl_addDevice). */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Pending work runs through settle right after the text is set, because typing an IMEI sets
     * off a server check whose answer changes the form before the next step.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        settle();
    }

    @Test
    public void aFreeWatchIsBoundWithItsWearersProfile() {
        logIn(HOLDER);
        AddDeviceActivity activity = open(AddDeviceActivity.class);

        type(activity, R.id.et_IMEICode, FREE_WATCH);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_profile).getVisibility());
        type(activity, R.id.et_name, "Dad");
        type(activity, R.id.et_wearerName, "Xiao Ming");
        type(activity, R.id.et_wearerAge, "9");
        ExpandableListView gender = activity.findViewById(R.id.expandableListView_gender);
        // performItemClick needs the group to be expanded first; flat position 2 is then the
        // group's second child (the header is position 0), which the server stores as 2 for both
        // lists.
        gender.expandGroup(0);
        gender.performItemClick(new View(activity), 2, 1);
        ExpandableListView living = activity.findViewById(R.id.expandableListView_living);
        living.expandGroup(0);
        living.performItemClick(new View(activity), 2, 1);
        click(activity, R.id.btn_save);

        // Binding leads on to SettingBindDeviceActivity with the IMEI passed as deviceId.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingBindDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FREE_WATCH, next.getStringExtra("deviceId"));
        assertEquals(text(R.string.bind_success), toast());
        assertTrue(activity.isFinishing());

        Store store = server.store();
        Watch watch = store.watches.get(FREE_WATCH);
        Account me = store.account("86", HOLDER);
        // Binding makes the logged-in holder both admin and user of the watch, and the text typed
        // into et_name becomes the holder's contact RelationName.
        assertEquals(me.id, watch.adminId);
        assertTrue(watch.userIds.contains(me.id));
        DeviceSettingsState settings = store.area(DeviceSettingsState.class);
        assertEquals("Dad", settings.userContact(store, watch, me.id).RelationName);
        DeviceSettingsState.Wearer wearer = settings.of(store, watch).wearer;
        assertEquals("Xiao Ming", wearer.Name);
        assertEquals(9, wearer.Age);
        assertEquals(2, wearer.Gender);
        assertEquals(2, wearer.LivingArrangements);
    }

    @Test
    public void aScannedWatchWithAnAdminWaitsForTheAdmin() {
        logIn(OTHER);
        AddDeviceActivity activity = open(AddDeviceActivity.class);

        // The scan button starts the QR capture for request code 12. Robolectric does not run that
        // round trip, so the test starts the scanner itself, feeds it WATCH_4G, and passes its
        // result code and intent back to the add screen.
        click(activity, R.id.rl_QRCodeScan);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(12, scan.requestCode);
        CaptureActivity scanner = start(CaptureActivity.class, scan.intent).get();
        scanner.onScanResult(WATCH_4G);
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle();

        // A scanned IMEI fills the field and gets the same check as a typed one: this watch
        // already has an admin, so the profile block stays hidden.
        assertEquals(WATCH_4G, shown(activity, R.id.et_IMEICode));
        assertEquals(text(R.string.this_device_has_been_bound), toast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_profile).getVisibility());
        type(activity, R.id.et_name, "Aunt");
        click(activity, R.id.btn_save);

        assertEquals(text(R.string.wait_for_Super_Administrator_to_review_it), toast());
        assertTrue(activity.isFinishing());
        Store store = server.store();
        Watch watch = store.watches.get(WATCH_4G);
        Account asking = store.account("86", OTHER);
        // The asker is not added to the watch. Instead, a message of type 100 addressed to the
        // admin carries the asker's id in ExtData, an AgreeState of 0 (neither agreed nor refused)
        // and the typed relation name.
        assertFalse(watch.userIds.contains(asking.id));
        List<MessagesState.Message> messages = store.area(MessagesState.class).of(WATCH_4G);
        MessagesState.Message request = messages.get(messages.size() - 1);
        assertEquals(100, request.Type);
        assertEquals(watch.adminId, request.UserId);
        assertEquals(asking.id, request.ExtData);
        assertEquals(0, request.AgreeState);
        assertEquals("Aunt", request.relationName);
    }

    @Test
    public void theImeiHas15CharactersAndTheFormItsRequiredFields() {
        logIn(HOLDER);
        AddDeviceActivity activity = open(AddDeviceActivity.class);

        // Each save shows one toast, in the order the screen validates: empty IMEI, a 14-character
        // IMEI, no name, no wearer name, no age. The admin stays null, so nothing was bound.
        click(activity, R.id.btn_save);
        assertEquals(text(R.string.please_enter_the_IMEI_code), toast());
        type(activity, R.id.et_IMEICode, FREE_WATCH.substring(1));
        click(activity, R.id.btn_save);
        assertEquals(text(R.string.the_IMEI_code_Length_is_15_bit), toast());
        type(activity, R.id.et_IMEICode, FREE_WATCH);
        click(activity, R.id.btn_save);
        assertEquals(text(R.string.please_enter_your_name), toast());
        type(activity, R.id.et_name, "Dad");
        click(activity, R.id.btn_save);
        assertEquals(text(R.string.name_cannot_be_empty), toast());
        type(activity, R.id.et_wearerName, "Xiao Ming");
        click(activity, R.id.btn_save);
        assertEquals(text(R.string.age_cannot_be_empty), toast());
        assertEquals(null, server.watch(FREE_WATCH).adminId);
    }

    @Test
    public void aWatchAlreadyBoundOrUnknownIsRefused() {
        logIn(HOLDER);
        AddDeviceActivity activity = open(AddDeviceActivity.class);
        type(activity, R.id.et_name, "Dad");

        type(activity, R.id.et_IMEICode, WATCH_4G);
        click(activity, R.id.btn_save);
        assertEquals(text(R.string.the_device_has_been_bound), toast());

        // Typing an unknown IMEI shows the toast on its own, and saving shows it once more, so two
        // toasts are counted from here.
        int shown = ShadowToast.shownToastCount();
        type(activity, R.id.et_IMEICode, "865432100009999");
        assertEquals(text(R.string.device_does_not_exist), toast());
        click(activity, R.id.btn_save);
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertEquals(text(R.string.device_does_not_exist), toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedProfileIsToldAndTheBoundWatchsSetupGoesOn() {
        // Only the profile route is made to fail; the bind itself goes through, so the screen
        // reports save_failure yet still moves on to SettingBindDeviceActivity and closes.
        server.server().route(APIs.ADD_WEARER_PROFILE, req -> StandInServer.fail(StandInServer.REFUSED, "No profile"));
        logIn(HOLDER);
        AddDeviceActivity activity = open(AddDeviceActivity.class);
        type(activity, R.id.et_IMEICode, FREE_WATCH);
        type(activity, R.id.et_name, "Dad");
        type(activity, R.id.et_wearerName, "Xiao Ming");
        type(activity, R.id.et_wearerAge, "9");
        click(activity, R.id.btn_save);

        assertEquals(text(R.string.save_failure), toast());
        assertEquals(SettingBindDeviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
