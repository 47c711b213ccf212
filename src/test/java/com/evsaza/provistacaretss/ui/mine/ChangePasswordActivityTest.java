/*
 * Robolectric tests of the change-password screen after logging in as HOLDER. A valid change
 * finishes the screen and makes the server accept only the new password. Each invalid input gets
 * its own toast in a fixed order, and a wrong current password gets past them all only to be
 * refused by the server, which keeps the old password.
 */
package com.evsaza.provistacaretss.ui.mine;

import android.content.Intent;
import android.widget.EditText;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.mine.activity.ChangePasswordActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private ChangePasswordActivity activity;

    @Before
    public void openFromMine() {
        logIn(HOLDER);
        activity = Robolectric.buildActivity(ChangePasswordActivity.class, new Intent()).setup().get();
    }

    /**
     * Replaces all three fields and taps save, so no case carries input over from the previous
     * one.
     */
    private void save(String current, String newPassword, String confirmation) {
        ((EditText) activity.findViewById(R.id.et_currentPassword)).setText(current);
        ((EditText) activity.findViewById(R.id.et_newPassword)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.et_newPasswordConfirm)).setText(confirmation);
        activity.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        save("123456", "secret9", "secret9");

        awaitToast(text(R.string.set_up_success));
        assertTrue(activity.isFinishing());
        assertEquals(11, login(HOLDER, "secret9").getCode());
        assertEquals("Wrong password", login(HOLDER, "123456").getMsg());
    }

    @Test
    public void checksRunInOrderThenTheServerChecksTheCurrentPassword() {
        Object[][] cases = {
                {"", "", "", R.string.the_current_password_can_not_be_empty},
                {"123456", "", "", R.string.the_new_password_can_not_be_empty},
                {"123456", "12345", "", R.string.password_must_6_20},
                {"123456", "secret9", "", R.string.please_enter_the_new_password_again},
                {"123456", "secret9", "123456789012345678901", R.string.confirm_password_must_6_20},
                {"123456", "secret9", "secret8", R.string.two_password_dissimilarity},
        };
        // Each row reaches the next check: 5 characters break the 6 to 20 rule, a 21-character
        // confirmation breaks its own length rule, and a mismatch of two valid passwords comes
        // last.
        for (Object[] c : cases) {
            save((String) c[0], (String) c[1], (String) c[2]);
            assertEquals(text((Integer) c[3]), toast());
        }

        // A wrong current password passes every local check, so the refusal comes from the server,
        // and the stored password stays 123456.
        save("654321", "secret9", "secret9");
        awaitToast("The current password is wrong");
        assertEquals("123456", server.store().account("86", HOLDER).password);
    }
}
