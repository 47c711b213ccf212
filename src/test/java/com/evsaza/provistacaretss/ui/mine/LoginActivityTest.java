/*
 * Drives LoginActivity under Robolectric against the server that ServerRule holds. It covers empty
 * fields, the permission request and its refusal, a good login and a wrong password, the overseas
 * and China server choice, a host that does not answer, the area picker and the two links, and the
 * refill of a stored login. The login and send helpers fill the account and password fields and
 * press the login button. Each test then reads the outcome through toasts, started intents,
 * LoginManager and the server store.
 */
package com.evsaza.provistacaretss.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.mine.activity.ChooseCountryOrRegionActivity;
import com.evsaza.provistacaretss.ui.mine.activity.ForgotPasswordActivity;
import com.evsaza.provistacaretss.ui.mine.activity.LoginActivity;
import com.evsaza.provistacaretss.ui.mine.activity.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import stubserver.Account;
import stubserver.StandInServer;
import stubserver.Store;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity, as Splash opens it without a stored login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds a fresh activity through its whole setup and sends one login with it.
     */
    private static LoginActivity login(String account, String password) {
        return send(Robolectric.buildActivity(LoginActivity.class).setup().get(), account, password);
    }

    /**
     * Works on an activity that may already be in use, so a test can choose a server before
     * sending.
     */
    private static LoginActivity send(LoginActivity login, String account, String password) {
        ((TextView) login.findViewById(R.id.et_account)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void anEmptyAccountOrPasswordIsNotSent() {
        // Each empty field is caught before any request is made, which is why the server account
        // still has a null token afterwards.
        login("", "123456");
        assertEquals(text(R.string.account_can_not_be_empty), toast());
        login(HOLDER, "");
        assertEquals(text(R.string.password_can_not_be_empty), toast());
        assertNull(server.store().account("86", HOLDER).token);
    }

    @Test
    public void permissionsAreAskedAndARefusalLeadsToTheAppSettings() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // The request uses code 10000, and the same code is passed back to
        // onRequestPermissionsResult below.
        assertEquals(10000, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS}, asked.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());

        // PERMISSION_GRANTED is 0, so the new array starts as all grants. Only the fifth answer,
        // CAMERA, is set to a refusal, and that one refusal is enough to bring up the dialog.
        int[] answers = new int[asked.requestedPermissions.length];
        answers[4] = PackageManager.PERMISSION_DENIED;
        login.onRequestPermissionsResult(10000, asked.requestedPermissions, answers);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.please_go_to_manual_authorization), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settings intent is read only after settle(), which is called once the dialog button
        // has been clicked.
        settle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app's own package, given as a package: URI.
        assertEquals("package:" + login.getPackageName(), settings.getDataString());
    }

    @Test
    public void aGoodLoginIsStoredAndOpensTheMainScreen() {
        LoginActivity login = login(HOLDER, "123456");

        Account account = server.store().account("86", HOLDER);
        // The token and user id kept by LoginManager must match what the server gave the account.
        assertEquals(account.token, LoginManager.getInstance().getToken(login));
        assertEquals(account.id, LoginManager.getInstance().getUserId(login));
        assertEquals("86", LoginManager.getInstance().getPhoneAreaCode(login));
        // The push alias joins the area code and the account with an underscore, here 86_ followed
        // by HOLDER.
        assertEquals("86_" + HOLDER, JPushInterface.sAlias);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The success toast is read only after the main looper has been advanced by 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Login successful", toast());
    }

    @Test
    public void theServerChoiceSendsTheLoginToThatServer() throws Exception {
        // start(0) lets the system choose a free port. This server loads its own Store, so the
        // token on each server can be checked separately.
        StandInServer overseas = new StandInServer(Store.load()).start(0);
        try {
            // Both hosts are set, so the choice made in the popup decides where the login goes.
            APIs.setOverseasHostApiUrl(overseas.url());
            APIs.setChinaHostApiUrl(server.server().url());
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.ll_chooseServer);
            click(popup(), R.id.tv_overseas);
            assertEquals(text(R.string.overseas), shown(login, R.id.tv_serverName));

            send(login, HOLDER, "123456");
            assertEquals(overseas.store().account("86", HOLDER).token, LoginManager.getInstance().getToken(login));
            // The China server's account gets no token, which shows the login went only to the
            // overseas server.
            assertNull(server.store().account("86", HOLDER).token);
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

            // A second activity switches back to China and logs in there, so the choice is checked
            // in both directions.
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(again, R.id.ll_chooseServer);
            click(popup(), R.id.tv_china);
            send(again, HOLDER, "123456");
            assertEquals(server.store().account("86", HOLDER).token, LoginManager.getInstance().getToken(again));
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            overseas.stop();
        }
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = login(HOLDER, "654321");

        // This text comes from the server's reply, not from a string resource.
        assertEquals("Wrong password", toast());
        assertTrue(!login.isFinishing());
        assertTrue(!LoginManager.getInstance().hasUserInfo(login));
    }

    @Test
    public void aHostThatDoesNotAnswerFailsTheLogin() throws Exception {
        // Binding port 0 and then closing the socket leaves a known local port that usually has no
        // listener by the time the login is sent.
        try (ServerSocket socket = new ServerSocket(0)) {
            APIs.setHostApiUrl("http://127.0.0.1:" + socket.getLocalPort());
        }

        LoginActivity login = login(HOLDER, "123456");

        assertEquals(text(R.string.login_failed), toast());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void theAreaPickerAndTheRegisterAndForgotLinks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(text(R.string.china), shown(login, R.id.tv_areaName));
        assertEquals("86", shown(login, R.id.tv_phoneAreaCode));

        click(login, R.id.ll_chooseArea);
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ChooseCountryOrRegionActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The area picker uses request code 11, and the result below is returned for that same
        // intent.
        assertEquals(11, picker.requestCode);
        assertEquals("LoginActivity", picker.intent.getStringExtra("Activity"));
        // The result gives areaCode as +33, and the screen shows it without the plus, as 33.
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("areaName", "France").putExtra("areaCode", "+33"));
        assertEquals("France", shown(login, R.id.tv_areaName));
        assertEquals("33", shown(login, R.id.tv_phoneAreaCode));

        click(login, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(login, R.id.tv_forgotPassword);
        assertEquals(ForgotPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aStoredLoginIsFilledIn() {
        // A good login comes first, so the next activity finds the stored account and password.
        login(HOLDER, "123456");
        settle();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(HOLDER, shown(again, R.id.et_account));
        assertEquals("123456", shown(again, R.id.et_password));
        assertEquals("86", shown(again, R.id.tv_phoneAreaCode));
        // Here the area name is compared with the literal China rather than with the string
        // resource.
        assertEquals("China", shown(again, R.id.tv_areaName));
    }
}
