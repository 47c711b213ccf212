/*
 * Robolectric tests that start the app from its launch intent and check where SplashActivity
 * leads. With nothing stored it goes to login. With a stored login it logs in again and opens the
 * main screen. A refused re-login goes back to login with the message. Closing the splash early
 * opens nothing. The language code is set from the system locale and the server records it. The
 * ServerRule field holds the server-side accounts that the assertions read, and restoreLocale
 * resets the JVM default locale that the language test changes.
 */
package com.evsaza.provistacaretss;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.home.activity.SplashActivity;
import com.evsaza.provistacaretss.ui.home.fragment.HomeFragmentGoogle;
import com.evsaza.provistacaretss.ui.mine.activity.LoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as its users start it: the manifest's launcher (SplashActivity) against the server
 * stand-in, to which ServerRule points the host setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Captured when the test instance is created, before any test changes it, so restoreLocale can
     * put it back.
     */
    private final Locale systemLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // The default Locale is JVM-wide, so without this a locale set by one test would leak into
        // the tests that follow.
        Locale.setDefault(systemLocale);
    }

    /** Starts the launcher activity and lets its 3 s delay pass; answers what it opened next. */
    private static Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup drives the activity through create, start, postCreate, resume and visible, as a
        // real launch does.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Moves the main looper's clock forward three seconds, so delayed work posted by the
        // splash becomes due and runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Waiting for isFinishing, instead of asserting it at once, lets work that ends after the
        // delay complete before the next screen is read.
        await(splash::isFinishing);
        // Removes and returns the first recorded started intent, or null when the splash started
        // nothing.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherIsSplashWhichOpensLoginWithoutAStoredLogin() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void storedLoginLogsInAgainAndOpensTheHomeTab() {
        logIn(HOLDER);
        // Cleared first so the assertion below can only see an alias set during this launch.
        JPushInterface.sAlias = null;

        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The expected alias joins, with an underscore, the same country code and number used for
        // the account lookup below.
        assertEquals("86_13800000001", JPushInterface.sAlias);
        assertEquals("en-us", server.store().account("86", "13800000001").clientLanguage);
        MainActivity main = start(MainActivity.class, next).get();
        // The device name is polled rather than checked once, because the main screen may fill it
        // after starting.
        await(() -> "Grandpa".equals(shown(main, R.id.tv_deviceName)));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragmentGoogle);
    }

    @Test
    public void refusedStoredLoginGoesBackToLoginWithTheMessage() {
        logIn(HOLDER);
        // Changing the password kept for the account makes the saved credentials fail on the next
        // launch.
        server.store().account("86", "13800000001").password = "changed on another phone";

        Intent next = launch();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Wrong password", toast());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothingLater() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Finishing and destroying the splash before the delay passes shows that its pending work
        // starts nothing once it is gone.
        splash.get().finish();
        splash.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();

        assertNull(nextStarted());
    }

    @Test
    public void languageComesFromTheSystemOnceAndGoesToTheServerAsAcceptLanguage() {
        // French and German both reach the server as en-us, but French still stores its own code
        // 4, while German falls back to English, code 3.
        String[][] cases = {
                // system locale, stored code, Accept-Language
                {"zh-TW", "2", "zh-Hant"},
                {"zh-CN", "1", "zh-Hans"},
                {"fr-FR", "4", "en-us"},
                {"de-DE", "3", "en-us"},
        };
        logIn(HOLDER);
        for (String[] c : cases) {
            Locale.setDefault(Locale.forLanguageTag(c[0]));
            // Code 0 means follow the system, and the launch must replace it with a concrete code
            // derived from the default locale.
            BindDeviceManager.getInstance().saveAPPLanguage(RuntimeEnvironment.getApplication(), 0);

            launch();

            // The locale tag is used as the assertion message, so a failing row names itself.
            assertEquals(c[0], Integer.parseInt(c[1]), BindDeviceManager.getInstance().getAPPLanguage(RuntimeEnvironment.getApplication()));
            assertEquals(c[0], c[2], server.store().account("86", "13800000001").clientLanguage);
        }
        // A stored choice wins over the system's.
        Locale.setDefault(Locale.FRANCE);
        // Code 2 under a French system locale checks that a stored code is kept and that zh-Hant,
        // not the en-us fallback, reaches the server.
        BindDeviceManager.getInstance().saveAPPLanguage(RuntimeEnvironment.getApplication(), 2);
        launch();
        assertEquals(2, BindDeviceManager.getInstance().getAPPLanguage(RuntimeEnvironment.getApplication()));
        assertEquals("zh-Hant", server.store().account("86", "13800000001").clientLanguage);
    }
}
