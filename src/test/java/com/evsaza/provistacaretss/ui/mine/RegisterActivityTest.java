/*
 * Tests RegisterActivity as it is opened from the login screen. It covers a full registration with
 * an area, an SMS code, a gender and a country, a number that is already taken, the 60 second lock
 * on the code button, and the order of the form checks. The SMS code is read from the server store
 * under the key that AccountRoutes builds from the area code and the number.
 */
package com.evsaza.provistacaretss.ui.mine;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.mine.activity.ChooseCountryOrRegionActivity;
import com.evsaza.provistacaretss.ui.mine.activity.GenderActivity;
import com.evsaza.provistacaretss.ui.mine.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.Account;
import stubserver.AccountRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static com.evsaza.provistacaretss.ui.mine.ChooseCountryOrRegionActivityTest.tapCountry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Built with an empty intent before each test.
     */
    private RegisterActivity activity;

    @Before
    public void openFromLogin() {
        activity = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
    }

    /**
     * type and click act only on this activity's views, looked up by id.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void registersWithTheSmsCode() {
        // With no phone number typed, the code request is refused with a toast.
        click(R.id.btn_request);
        assertEquals(text(R.string.confirm_phone_number), toast());

        // Hong Kong from the area picker, then the code to +852 13700000000
        click(R.id.ll_chooseArea);
        pick(activity, ChooseCountryOrRegionActivity.class, 11, picker -> tapCountry(picker, "Hong Kong"));
        // The area code is shown without a plus, here 852.
        assertEquals("852", shown(activity, R.id.tv_phoneAreaCode));
        type(R.id.et_phoneNumber, "13700000000");
        click(R.id.btn_request);
        awaitToast(text(R.string.send_success));

        click(R.id.ll_chooseGender);
        pick(activity, GenderActivity.class, 20, gender -> gender.findViewById(R.id.tv_female).performClick());
        click(R.id.ll_chooseCountry);
        pick(activity, ChooseCountryOrRegionActivity.class, 19, picker -> tapCountry(picker, "France"));
        // The code is read from the server store under the key for area 852 and this number, where
        // the request above left it.
        type(R.id.et_verificationCode, server.store().code(AccountRoutes.registerCodeKey("852", "13700000000")));
        type(R.id.et_password, "secret1");
        type(R.id.et_password_confirm, "secret1");
        click(R.id.btn_register);

        awaitToast(text(R.string.registered_successfully));
        assertTrue(activity.isFinishing());
        // The account is stored under the picked area 852, not under the default 86.
        Account account = server.store().account("852", "13700000000");
        assertEquals("secret1", account.password);
        // Female is stored on the account as sex 2.
        assertEquals(2, account.sex);
        assertEquals("France", account.country);
    }

    @Test
    public void takenNumberShowsTheServersMessage() {
        // The server already holds 13800000001 under area 86, so the code request for it is
        // refused.
        type(R.id.et_phoneNumber, "13800000001");
        click(R.id.btn_request);

        awaitToast("This phone number is already registered");
        // A refused request stores no code for that number.
        assertNull(server.store().code(AccountRoutes.registerCodeKey("86", "13800000001")));
    }

    @Test
    public void countdownLocksTheCodeButtonFor60Seconds() {
        type(R.id.et_phoneNumber, "13700000000");
        click(R.id.btn_request);
        awaitToast(text(R.string.send_success));
        Button request = activity.findViewById(R.id.btn_request);
        assertFalse(request.isEnabled());
        // The button shows the seconds left, starting at 60s.
        assertEquals("60s", request.getText().toString());

        // Advancing the main looper by 30 s leaves 30s shown. Another 30 s ends the count and
        // re-enables the button with its request text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(request.isEnabled());
        assertEquals("30s", request.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(request.isEnabled());
        assertEquals(text(R.string.request), request.getText().toString());
    }

    @Test
    public void checksRunInOrderAndStopAtTheFirstFailure() {
        // {code, password, confirmation, gender, country} -> the toast
        Object[][] cases = {
                {"", "", "", "", "", R.string.verification_code_is_null},
                {"12345", "", "", "", "", R.string.confirm_verification_code},
                {"123456", "", "", "", "", R.string.please_input_password},
                {"123456", "12345", "", "", "", R.string.password_must_6_20},
                {"123456", "123456789012345678901", "", "", "", R.string.password_must_6_20},
                {"123456", "secret1", "", "", "", R.string.please_input_password_again},
                {"123456", "secret1", "12345", "", "", R.string.confirm_password_must_6_20},
                {"123456", "secret1", "secret2", "", "", R.string.two_password_dissimilarity},
                {"123456", "secret1", "secret1", "", "", R.string.please_choose_gender},
                {"123456", "secret1", "secret1", text(R.string.male), "", R.string.please_choose_your_country},
        };
        // The phone number stays set throughout, so every case reaches the later checks.
        type(R.id.et_phoneNumber, "13700000000");
        // Each row fills the fields only up to the one meant to fail, and the earlier fields are
        // valid, so the first failing check decides the toast. For example, a password of 12345 or
        // one of 21 characters both give password_must_6_20.
        for (Object[] c : cases) {
            type(R.id.et_verificationCode, (String) c[0]);
            type(R.id.et_password, (String) c[1]);
            type(R.id.et_password_confirm, (String) c[2]);
            ((TextView) activity.findViewById(R.id.tv_gender)).setText((String) c[3]);
            ((TextView) activity.findViewById(R.id.tv_countryName)).setText((String) c[4]);
            // The whole form is tried again for each row on the same activity.
            click(R.id.btn_register);
            assertEquals(text((Integer) c[5]), toast());
        }
        // None of the rows may create the account.
        assertNull(server.store().account("86", "13700000000"));
    }
}
