/*
 * Robolectric tests of the forgot-password screen, used without logging in. A reset requests a
 * code, reads it from the server store, sets a new password and checks that only the new one logs
 * in. A second test routes the code request to a 500 reply and checks the failure toast and that
 * the request button is enabled again.
 */
package com.evsaza.provistacaretss.ui.mine;

import android.content.Intent;
import android.widget.EditText;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.mine.activity.ForgotPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AccountRoutes;
import stubserver.StandInServer;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void resetPasswordLogsInAfterwards() {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText(HOLDER);
        activity.findViewById(R.id.btn_request).performClick();
        awaitToast(text(R.string.send_success));

        // The code is stored under the reset key of HOLDER's account id, so the id is looked up
        // first.
        String userId = server.store().account("86", HOLDER).id;
        ((EditText) activity.findViewById(R.id.et_verificationCode)).setText(server.store().code(AccountRoutes.resetCodeKey(userId)));
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_password_confirm)).setText("newpass1");
        activity.findViewById(R.id.btn_confirm).performClick();

        awaitToast(text(R.string.set_up_success));
        assertTrue(activity.isFinishing());
        assertEquals(11, login(HOLDER, "newpass1").getCode());
        assertEquals("Wrong password", login(HOLDER, "123456").getMsg());
    }

    @Test
    public void aFailedCodeRequestUnlocksTheButtonAndSaysSo() {
        // The route is replaced before the activity starts, so its code request gets the 500
        // reply.
        server.server().route(APIs.FORGOT_PASSWORD_GET_THE_VERIFICATION_CODE, req -> StandInServer.text(500, "text/plain", "down"));
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class, new Intent()).get();
        ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText(HOLDER);

        activity.findViewById(R.id.btn_request).performClick();
        // There is no success toast to wait for, so settle lets the failed call finish before the
        // checks.
        settle();

        assertEquals(text(R.string.send_failure), toast());
        assertTrue(activity.findViewById(R.id.btn_request).isEnabled());
    }
}
