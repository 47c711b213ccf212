/*
 * Tests the contacts screens of the 4G watch: the list, adding, editing and deleting contacts, a
 * contact's photo, and what each user role may do. Each test logs in as the holder, may put a
 * phone contact straight into the store's contact list for the watch, then works the list, add or
 * edit screen. It checks the toasts and the Contact objects the store holds. Started screens are
 * caught through the Robolectric activity shadow and opened with the intent the list sent, or fed
 * a result, so the photo, country and phone-book flows run without other apps. DeviceUserType is 4
 * for a general contact, 3 for a follower and 2 for an admin, as the saved contacts show.
 */
package com.evsaza.provistacaretss.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.AddContactsActivity;
import com.evsaza.provistacaretss.ui.device.activity.ContactsActivity;
import com.evsaza.provistacaretss.ui.device.activity.EditContactsActivity;
import com.evsaza.provistacaretss.ui.mine.activity.ChooseCountryOrRegionActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.DeviceSettingsState;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts of a watch: the list, adding, editing, deleting and a contact's photo. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * Gives each test its own store and server, which the static helpers imported from ServerRule
     * then use.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Runs before every test, as the holder with the 4G watch chosen.
     */
    @Before
    public void holderOfTheWatch() {
        logIn(HOLDER, WATCH_4G, 1);
    }

    /** The watch's contacts on the stand-in, the holder first. */
    private List<DeviceSettingsState.Contact> contacts() {
        // The list is the store's own, so adding to it or reading from it works directly on what
        // the server serves.
        return server.store().area(DeviceSettingsState.class).contacts(server.store(), server.watch(WATCH_4G));
    }

    /** A phone contact of the watch, added on the stand-in. */
    private DeviceSettingsState.Contact daughter() {
        // Type 4 is a general contact with no SOS flag; the list shows it below the holder at row
        // 1.
        DeviceSettingsState.Contact contact = new DeviceSettingsState.Contact();
        contact.AttentionId = server.store().nextId();
        contact.imei = WATCH_4G;
        contact.DeviceUserType = 4;
        contact.Phone = "13700000007";
        contact.PhoneCode = "86";
        contact.RelationName = "Daughter";
        contacts().add(contact);
        return contact;
    }

    @Test
    public void listShowsTheHolderAndThePhoneContacts() {
        daughter();
        ContactsActivity activity = open(ContactsActivity.class);

        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Two rows: the holder, shown by the name "Demo" with super_admin, and the added daughter
        // as a general contact.
        assertEquals(2, list.getAdapter().getItemCount());
        View holder = row(list, 0);
        assertEquals("Demo", shown(holder, R.id.tv_name));
        assertEquals(HOLDER, shown(holder, R.id.tv_phone));
        assertEquals(text(R.string.super_admin), shown(holder, R.id.tv_admin));
        assertEquals("Daughter", shown(row(list, 1), R.id.tv_name));
        assertEquals(text(R.string.general_contact), shown(row(list, 1), R.id.tv_admin));
        // The holder may add contacts, so the add row is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_addContacts).getVisibility());
    }

    @Test
    public void longPressDeletesAContactAfterConfirming() {
        DeviceSettingsState.Contact daughter = daughter();
        ContactsActivity activity = open(ContactsActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_list);

        row(list, 1).performLongClick();
        // The delete happens only after the dialog's confirm button is tapped.
        clickInDialog(text(R.string.confirm_1));

        assertEquals(text(R.string.delete_successful), toast());
        assertFalse(contacts().contains(daughter));
        // The list also drops the row, leaving only the holder.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aContactsPhotoIsCroppedAndUploaded() throws Exception {
        DeviceSettingsState.Contact daughter = daughter();
        ContactsActivity activity = open(ContactsActivity.class);
        row(activity.findViewById(R.id.rv_list), 1).findViewById(R.id.civ_headImage).performClick();
        // Choosing the album starts a pick intent that the test answers itself below.
        click(popup(), R.id.tv_photoAlbum);

        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(activity.getCacheDir(), "picked.jpg");
        // A real file is written so the picked Uri points at something the crop step can read.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent carries the Uri it will write to; the test writes bytes there, as the
        // crop screen would, before returning that Uri.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.write(new File(cropped.getPath()).toPath(), new byte[]{4, 5, 6, 7});
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // Lets the upload and the contact update finish before the checks run.
        settle();

        assertEquals(text(R.string.set_up_success), toast());
        // After the upload the contact's image URL points at the test server.
        assertTrue(daughter.ImgUrl.startsWith(server.server().url()));
    }

    @Test
    public void addedContactIsInTheList() {
        ContactsActivity list = open(ContactsActivity.class);
        click(list, R.id.rl_addContacts);
        Intent add = shadowOf(list).getNextStartedActivity();
        // Opened with the intent the list started, so the add screen gets whatever extras the list
        // passes.
        AddContactsActivity activity = open(AddContactsActivity.class, add);

        ((EditText) activity.findViewById(R.id.et_name)).setText("Son");
        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText("13700000008");
        // Marks the new contact for SOS; ll_two then sets its SOS order to 2.
        click(activity, R.id.rl_SOSNumber);
        click(activity, R.id.ll_two);
        // Makes the contact a follower, stored as DeviceUserType 3.
        click(activity, R.id.rl_follower);
        click(activity, R.id.btn_save);

        assertEquals(text(R.string.added_contacts_successfully), toast());
        assertTrue(activity.isFinishing());
        DeviceSettingsState.Contact son = contacts().get(1);
        assertEquals("Son", son.RelationName);
        // No area code was chosen, so the default "+86" is stored as "86", without the plus.
        assertEquals("86", son.PhoneCode);
        assertTrue(son.IsSOS);
        assertEquals(2, son.SosOrder);
        assertEquals(3, son.DeviceUserType);
        // A fresh list loads from the server, so the new contact shows at row 1.
        ContactsActivity reopened = open(ContactsActivity.class);
        assertEquals("Son", shown(row(reopened.findViewById(R.id.rv_list), 1), R.id.tv_name));
    }

    @Test
    public void areaCodeComesFromTheCountryPickerAndTheNumberFromThePhoneBook() {
        // Registers PhoneBook under the contacts authority, so the phone-book Uri returned below
        // resolves in the test.
        Robolectric.buildContentProvider(PhoneBook.class).create("com.android.contacts");
        AddContactsActivity activity = open(AddContactsActivity.class);
        assertEquals("+86", shown(activity, R.id.tv_phoneAreaCode));

        click(activity, R.id.tv_phoneAreaCode);
        Intent country = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCountryOrRegionActivity.class.getName(), country.getComponent().getClassName());
        assertEquals("AddContactsActivity", country.getStringExtra("Activity"));
        // The country picker's answer "+852" replaces the default "+86"; the contact is then
        // stored with "852".
        shadowOf(activity).receiveResult(country, Activity.RESULT_OK, new Intent().putExtra("areaCode", "+852"));
        click(activity, R.id.iv_addressList);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The phone-book pick asks for phone numbers, and its returned Uri fills in the number.
        assertEquals("vnd.android.cursor.dir/phone_v2", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PhoneBook.PICKED));
        ((EditText) activity.findViewById(R.id.et_name)).setText("Mom");
        click(activity, R.id.btn_save);

        assertEquals("+852", shown(activity, R.id.tv_phoneAreaCode));
        DeviceSettingsState.Contact mom = contacts().get(1);
        assertEquals("852", mom.PhoneCode);
        assertEquals("13800001234", mom.Phone);
        assertFalse(mom.IsSOS);
        // With no SOS and no role chosen, the contact is saved as a general contact, type 4,
        // without SOS.
        assertEquals(4, mom.DeviceUserType);
    }

    @Test
    public void rowClickEditsTheContactWithItsSosFlagAndOrder() {
        DeviceSettingsState.Contact daughter = daughter();
        ContactsActivity list = open(ContactsActivity.class);
        row(list.findViewById(R.id.rv_list), 1).performClick();
        // Opened with the intent the row click started, which carries the contact to edit.
        EditContactsActivity activity = open(EditContactsActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("Daughter", shown(activity, R.id.et_name));
        assertTrue(activity.findViewById(R.id.iv_generalContact).isSelected());

        ((EditText) activity.findViewById(R.id.et_name)).setText("Eldest daughter");
        click(activity, R.id.rl_SOSNumber);
        // ll_three sets the SOS order to 3; rl_admin makes the contact an admin, stored as type 2.
        click(activity, R.id.ll_three);
        click(activity, R.id.rl_admin);
        click(activity, R.id.btn_save);

        assertEquals(text(R.string.save_successful), toast());
        assertEquals("Eldest daughter", daughter.RelationName);
        assertTrue(daughter.IsSOS);
        assertEquals(3, daughter.SosOrder);
        assertEquals(2, daughter.DeviceUserType);
        // Making the daughter an SOS contact also puts her number into the watch's SOS phone
        // setting.
        assertEquals("13700000007", server.settings(WATCH_4G).setting.SoSphones);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void addChecksThePhoneNumberThenTheName() {
        // Saving an empty form reports the missing phone number first; only once a number is
        // entered does it ask for the name.
        AddContactsActivity activity = open(AddContactsActivity.class);
        click(activity, R.id.btn_save);
        assertEquals(text(R.string.phone_number_cannot_be_empty), toast());
        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText("13700000008");
        click(activity, R.id.btn_save);
        assertEquals(text(R.string.name_cannot_be_empty), toast());
        // Only the holder remains, so neither refused save added a contact.
        assertEquals(1, contacts().size());
    }

    @Test
    public void theHoldersOwnNumberAndRoleCannotBeEdited() {
        ContactsActivity list = open(ContactsActivity.class);
        row(list.findViewById(R.id.rv_list), 0).performClick();
        EditContactsActivity activity = open(EditContactsActivity.class, shadowOf(list).getNextStartedActivity());

        // For the holder's own row the number can't be changed, the role choice is hidden and the
        // phone-book button starts nothing.
        assertFalse(activity.findViewById(R.id.et_phoneNumber).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_role).getVisibility());
        click(activity, R.id.iv_addressList);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void whatEachRoleMayDoInTheList() {
        // An admin can't delete the holder, nor add another admin.
        BindDeviceManager.getInstance().saveUserType(RuntimeEnvironment.getApplication(), 2);
        ContactsActivity list = open(ContactsActivity.class);
        row(list.findViewById(R.id.rv_list), 0).performLongClick();
        assertEquals(text(R.string.unable_to_delete_super_administrator), toast());
        row(list.findViewById(R.id.rv_list), 0).performClick();
        assertEquals(text(R.string.cannot_use_this_feature_1), toast());
        // On the add screen an admin gets no choice to make an admin.
        AddContactsActivity add = open(AddContactsActivity.class);
        assertEquals(View.INVISIBLE, add.findViewById(R.id.rl_admin).getVisibility());

        // A follower can neither add nor delete.
        daughter();
        BindDeviceManager.getInstance().saveUserType(RuntimeEnvironment.getApplication(), 3);
        ContactsActivity follower = open(ContactsActivity.class);
        assertEquals(View.INVISIBLE, follower.findViewById(R.id.rl_addContacts).getVisibility());
        row(follower.findViewById(R.id.rv_list), 1).performLongClick();
        assertEquals(text(R.string.unable_to_delete), toast());
        row(follower.findViewById(R.id.rv_list), 1).performClick();
        assertEquals(text(R.string.cannot_use_this_feature_2), toast());
        // Holder and daughter are both still there, so none of the refused actions changed the
        // contacts.
        assertArrayEquals(new Object[]{HOLDER, "13700000007"},
                contacts().stream().map(c -> c.Phone).toArray());
    }
}
