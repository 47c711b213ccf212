package com.evsaza.provistacaretss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.mine.activity.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the tests of the start and the main screen (the app as its users drive it). */
public final class MainScreens {
    /** The seeded account (password 123456), holder of WATCH_4G and WATCH_2G. */
    public static final String HOLDER = "13800000001";
    /** Grandpa: type 4, online. */
    public static final String WATCH_4G = "865432100000011";
    /** Grandma: type 2, offline. */
    public static final String WATCH_2G = "865432100000022";

    /** The screens opened here, destroyed after each test by Close. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private MainScreens() {
    }

    /**
     * A rule of the tests that open MainActivity: destroys the screens they opened, so that the home
     * tab's 30 s refresh timer (a real thread) stops with its test.
     */
    public static class Close extends ExternalResource {
        @Override
        protected void after() {
            for (ActivityController<?> controller : OPENED) {
                if (!controller.get().isDestroyed()) {
                    controller.destroy();
                }
            }
            OPENED.clear();
        }
    }

    /** Builds the screen up to onResume (kept for Close). */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /** Logs in on LoginActivity as the user does, which stores the login; its toast and MainActivity are consumed. */
    public static void logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        ServerRule.await(login::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(login).getNextStartedActivity();
        ShadowToast.reset();
    }

    /** Runs the main looper until no request is in flight and the answers started none. */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        ServerRule.await(() -> {
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
        });
    }

    /** MainActivity as the login opens it, on the tab of this RadioButton, after its requests. */
    public static MainActivity main(int tabId) {
        MainActivity main = start(MainActivity.class, null).get();
        settle();
        if (tabId != R.id.rb_home) {
            click(main, tabId);
        }
        return main;
    }

    /** The tab fragment MainActivity shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no tab shows");
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = start(type, intent).get();
        settle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen the app started last, with the intent it gave, and waits for its requests. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openStarted() {
        Intent intent = nextStarted();
        assertNotNull("no screen started", intent);
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with this id (in an activity, a fragment's view or a popup) and waits for the requests. */
    public static void click(Object where, int id) {
        find(where, id).performClick();
        settle();
    }

    public static String text(Object where, int id) {
        return ((TextView) find(where, id)).getText().toString();
    }

    public static View find(Object where, int id) {
        View view = where instanceof Activity ? ((Activity) where).findViewById(id)
                : where instanceof Fragment ? ((Fragment) where).getView().findViewById(id)
                : ((View) where).findViewById(id);
        assertNotNull("no view " + id, view);
        return view;
    }

    /** The content of the last popup window shown. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the button with this text in the last dialog (CustomDialog's buttons have no ids). */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        settle();
    }

    /** True when the last dialog shows this text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app started (any screen). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
