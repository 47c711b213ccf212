package com.evsaza.provistacaretss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.mine.model.LoginModel;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import stubserver.DeviceSettingsState;
import stubserver.StandInServer;
import stubserver.Store;
import stubserver.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port of 127.0.0.1 and points APIs at it; after the test, closes the
 * screens opened here (so that timers such as the home tab's 30 s refresh stop) and stops the stand-in.
 * Its static helpers log in and drive the screens as a user does.
 */
public class ServerRule extends ExternalResource {
    /** The seeded account (password 123456): holder of WATCH_4G and WATCH_2G. */
    public static final String HOLDER = "13800000001";
    /** The second seeded account: holder of WATCH_3. */
    public static final String OTHER = "13800000002";
    /** Grandpa: type 4, online. */
    public static final String WATCH_4G = "865432100000011";
    /** Grandma: type 2, offline. */
    public static final String WATCH_2G = "865432100000022";
    /** Type 4, bound to nobody. */
    public static final String FREE_WATCH = "865432100000033";
    /** Nana: type 3, online. */
    public static final String WATCH_3 = "865432100000044";

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(Store.load()).start(0);
        APIs.setHostApiUrl(server.url());
        // The outside web services the stand-in answers too (GeocoderRoutes, PlacesRoutes).
        APIs.setBaiduGeocoderUrl(server.url() + "/geocoder/v2/");
        APIs.setGooglePlacesUrl(server.url() + "/maps/api/place/");
        // The update check (MineRoutes).
        APIs.setUpdateUrl(server.url() + "/appRecord/getUpdates");
    }

    @Override
    protected void after() {
        // close() goes through onStop, where the screens leave EventBus
        for (ActivityController<?> controller : OPENED) {
            controller.close();
        }
        OPENED.clear();
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public Watch watch(String imei) {
        return store().watches.get(imei);
    }

    /** What the stand-in keeps of the watch's settings. */
    public DeviceSettingsState.PerWatch settings(String imei) {
        return store().area(DeviceSettingsState.class).of(store(), watch(imei));
    }

    /** Runs the main looper until done is true (answers arrive there); fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no request is in flight and the answers started none. */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        await(() -> {
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
        });
    }

    /** The answer to a LOGIN sent as LoginActivity sends it. */
    public static LoginModel login(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", phone);
        params.put("password", password);
        params.put("phoneCode", "86");
        params.put("pushRegisterId", "");
        final LoginModel[] answer = new LoginModel[1];
        OkHttpUtils.postString()
                .url(APIs.getHostApiUrl() + APIs.LOGIN)
                .mediaType(MediaType.parse("application/json"))
                .content(new Gson().toJson(params))
                .build()
                .execute(new ResultCallback<LoginModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onResponse(LoginModel response, int id) {
                        answer[0] = response;
                    }
                });
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** Logs in through the stand-in and keeps the login as LoginActivity does. */
    public static void logIn(String phone) {
        LoginModel.DataBean data = login(phone, "123456").getData();
        LoginManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), phone, "China", "123456", "86",
                data.getToken(), data.getUserId(), data.getUserName());
    }

    /** Logs in and chooses the watch as the device pickers do (its id, then the account's role on it). */
    public static void logIn(String phone, String imei, int userType) {
        logIn(phone);
        BindDeviceManager.getInstance().saveDeviceId(RuntimeEnvironment.getApplication(), imei);
        BindDeviceManager.getInstance().saveUserType(RuntimeEnvironment.getApplication(), userType);
    }

    /** Chooses the watch at this place of the account's list, as the home tab's gallery keeps it. */
    public static void choose(int position) {
        BindDeviceManager.getInstance().saveChooseDevice(RuntimeEnvironment.getApplication(), position);
    }

    /** Shows the Baidu map rather than the default Google one. */
    public static void baiduMap() {
        BindDeviceManager.getInstance().saveMapType(RuntimeEnvironment.getApplication(), "BaiDuMap");
    }

    /** Builds the screen up to onResume (destroyed after the test). */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /** Starts the screen and waits for its requests. */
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

    /**
     * Runs the screen that caller has just started for a result, lets choose act in it, and hands
     * its result back to caller.
     */
    public static <T extends Activity> T pick(Activity caller, Class<T> screen, int requestCode, Consumer<T> choose) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        T shown = start(screen, started.intent).get();
        choose.accept(shown);
        shadowOf(caller).receiveResult(started.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        return shown;
    }

    /** The next activity the app started (any screen). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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

    /** The view with this id in an activity, a fragment's view, a row or a popup. */
    public static View find(Object where, int id) {
        View view = where instanceof Activity ? ((Activity) where).findViewById(id)
                : where instanceof Fragment ? ((Fragment) where).getView().findViewById(id)
                : ((View) where).findViewById(id);
        assertNotNull("no view " + id, view);
        return view;
    }

    /** The views of type under view, in tree order. */
    public static <V extends View> List<V> views(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Clicks the view with this id and waits for the requests. */
    public static void click(Object where, int id) {
        find(where, id).performClick();
        settle();
    }

    /** The text a TextView shows. */
    public static String shown(Object where, int id) {
        return ((TextView) find(where, id)).getText().toString();
    }

    public static String text(int stringId) {
        return RuntimeEnvironment.getApplication().getString(stringId);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the latest toast says this. */
    public static void awaitToast(String toast) {
        await(() -> toast.equals(toast()));
    }

    /** The content of the last popup window shown. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The row at position of a list, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** True when the last dialog shows this text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the button with this text in the last dialog (CustomDialog's buttons have no ids). */
    public static void clickInDialog(String text) {
        View button = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        settle();
    }

    /** Sets the wheels of the time or date picker dialog showing (hour, minute or year, month, day) and confirms. */
    public static void pickInDialog(int... values) {
        settle();
        List<NumberPicker> wheels = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        clickInDialog(text(android.R.string.ok));
    }

    /** The calendar's cell of day (a DayView, which the library keeps package-private). */
    public static TextView dayView(View calendar, CalendarDay day) {
        shadowOf(Looper.getMainLooper()).idle();
        for (TextView cell : views(calendar, TextView.class)) {
            if (!cell.getClass().getSimpleName().equals("DayView") || cell.getVisibility() != View.VISIBLE) {
                continue;
            }
            try {
                Method getDate = cell.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                if (day.equals(getDate.invoke(cell))) {
                    return cell;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    private static View withText(View view, String text) {
        for (TextView found : views(view, TextView.class)) {
            if (text.contentEquals(found.getText())) {
                return found;
            }
        }
        return null;
    }
}
