/*
 * Robolectric tests of the account-transfer screen, opened after logging in as HOLDER. A full
 * transfer requests a code for the user's own account, picks Hong Kong in the country picker,
 * enters the target's number and nickname, and confirms. It then checks that the app goes to login
 * with the token cleared and that both watches now have the target as admin and first user, under
 * the nickname. A second test checks the order of the input checks.
 */
package com.evsaza.provistacaretss.ui.mine;

import android.content.Intent;
import android.widget.EditText;

import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.mine.activity.AccountTransferActivity;
import com.evsaza.provistacaretss.ui.mine.activity.ChooseCountryOrRegionActivity;
import com.evsaza.provistacaretss.ui.mine.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Account;
import stubserver.DeviceSettingsState;
import stubserver.MineRoutes;
import stubserver.Watch;

import static com.evsaza.provistacaretss.ServerRule.*;
import static com.evsaza.provistacaretss.ui.mine.ChooseCountryOrRegionActivityTest.tapCountry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTransferActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private AccountTransferActivity activity;

    @Before
    public void openFromMine() {
        logIn(HOLDER);
        activity = Robolectric.buildActivity(AccountTransferActivity.class, new Intent()).setup().get();
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void watchesGoToTheNamedAccountAndTheLoginIsCleared() {
        // The target account is added to the server store only; nextId gives its id.
        Account son = new Account();
        son.id = server.store().nextId();
        son.loginName = "61234567";
        son.phoneCode = "852";
        son.password = "654321";
        server.store().accounts.add(son);
        assertEquals("+86 " + HOLDER, shown(activity, R.id.tv_myPhoneNumber));

        // the code goes to the user's own number
        activity.findViewById(R.id.btn_request).performClick();
        awaitToast(text(R.string.send_success));
        String me = server.store().account("86", HOLDER).id;
        // The code is read from the store under the transfer key of the logged-in user's id, which
        // is where the server keeps it after btn_request.
        String code = server.store().code(MineRoutes.transferCodeKey(me));

        activity.findViewById(R.id.ll_chooseArea).performClick();
        // pick runs ChooseCountryOrRegionActivity with 11 and taps Hong Kong there, matching the
        // target's phoneCode.
        pick(activity, ChooseCountryOrRegionActivity.class, 11, picker -> tapCountry(picker, "Hong Kong"));
        type(R.id.et_phoneNumber, "61234567");
        type(R.id.et_nickname, "Son");
        type(R.id.et_verificationCode, code);
        activity.findViewById(R.id.btn_confirm).performClick();

        awaitToast("The account has been transferred");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(LoginManager.getInstance().getToken(activity).isEmpty());
        DeviceSettingsState contacts = server.store().area(DeviceSettingsState.class);
        // For both watches, the target is admin and first user, the old user is removed, and the
        // target's contact on the watch is named Son.
        for (String imei : new String[]{"865432100000011", "865432100000022"}) {
            Watch watch = server.watch(imei);
            assertEquals(son.id, watch.adminId);
            assertEquals(son.id, watch.userIds.get(0));
            assertFalse(watch.userIds.contains(me));
            assertEquals("Son", contacts.userContact(server.store(), watch, son.id).RelationName);
        }
    }

    @Test
    public void checksRunInOrder() {
        // {code, phone, nickname} -> the toast
        Object[][] cases = {
                {"", "", "", R.string.verification_code_is_null},
                {"12345", "", "", R.string.confirm_verification_code},
                {"123456", "", "", R.string.enter_phone_number},
                {"123456", "61234567", "", R.string.name_cannot_be_empty},
        };
        // Every row refills all three fields and confirms, so the toast is the first check that
        // fails. A 5-digit code passes the empty check but fails the code check, and the nickname
        // check is reached only with a 6-digit code and a phone number.
        for (Object[] c : cases) {
            type(R.id.et_verificationCode, (String) c[0]);
            type(R.id.et_phoneNumber, (String) c[1]);
            type(R.id.et_nickname, (String) c[2]);
            activity.findViewById(R.id.btn_confirm).performClick();
            assertEquals(text((Integer) c[3]), toast());
        }
    }
}
