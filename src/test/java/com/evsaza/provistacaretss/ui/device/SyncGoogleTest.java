package com.evsaza.provistacaretss.ui.device;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.SyncGoogleActivity;
import com.evsaza.provistacaretss.ui.device.activity.TravelCalendarActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.DeviceScheduleRoutes;
import stubserver.StandInServer;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4 of the watch settings II: Google Calendar's events become trips of the watch. */
@RunWith(RobolectricTestRunner.class)
public class SyncGoogleTest {
    @Rule
    public ServerRule server = new ServerRule();

    private StandInServer google;

    @After
    public void stopGoogle() {
        System.clearProperty("googleCalendarUrl");
        if (google != null) {
            google.stop();
        }
    }

    /** What a browser gets from this address. */
    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.hasNext() ? all.next() : "";
        }
    }

    @Test
    public void eventsOfTheGoogleAccountBecomeTripsOfTheWatch() throws Exception {
        // Google's side answers at the address of assets/client_id.json; the Calendar service's is a setting.
        google = new StandInServer(server.store()).start(8090);
        System.setProperty("googleCalendarUrl", google.url() + "/");
        logIn(OTHER, WATCH_3, 1);
        click(open(TravelCalendarActivity.class), R.id.tv_syncGoogle);
        ActivityController<SyncGoogleActivity> sync = start(SyncGoogleActivity.class, nextStarted());

        // The consent page opens in the browser; the browser follows the account's link back to the app.
        await(() -> shadowOf(sync.get()).peekNextStartedActivity() != null);
        Intent browser = shadowOf(sync.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri consent = browser.getData();
        assertTrue(consent.toString().startsWith("http://127.0.0.1:8090/o/oauth2/auth?"));
        Matcher link = Pattern.compile("href=\"([^\"]+)\">demo.family@gmail.com<").matcher(get(consent.toString()));
        assertTrue(link.find());
        assertTrue(link.group(1).startsWith(consent.getQueryParameter("redirect_uri") + "?code="));
        get(link.group(1));

        // Back in the app: the events show when they come, even when the screen resumed before them.
        RecyclerView events = sync.get().findViewById(R.id.rv_recyclerView);
        sync.pause().resume();
        await(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 3);
        LocalDate today = LocalDate.now();
        assertEquals("Doctor visit", shown(row(events, 0), R.id.tv_travelName));
        assertEquals("10:30", shown(row(events, 0), R.id.tv_isAllDay));
        // a rule with more parts than its frequency ("FREQ=WEEKLY;COUNT=10") still repeats weekly
        assertEquals(text(R.string.every_week), shown(row(events, 1), R.id.tv_isRepeat));
        assertEquals(text(R.string.all_day), shown(row(events, 2), R.id.tv_isAllDay));

        sync.get().findViewById(R.id.tv_sync).performClick();
        awaitToast(text(R.string.set_up_success));
        assertTrue(sync.get().isFinishing());
        // the three requests run side by side: the toast comes with the first answer
        DeviceScheduleRoutes.State state = server.store().area(DeviceScheduleRoutes.State.class);
        await(() -> state.trips(WATCH_3).size() == 3);
        List<DeviceScheduleRoutes.Trip> trips = state.trips(WATCH_3);
        assertTrip(trips, "Doctor visit", today.plusDays(1) + " 10:30:00", false, 0);
        assertTrip(trips, "Piano lesson", today.plusDays(2) + " 16:00:00", false, 2);
        assertTrip(trips, "Grandpa's birthday", today.plusDays(5) + " 09:00:00", true, 4);
    }

    /** The requests run side by side, so the trips may have come in any order. */
    private static void assertTrip(List<DeviceScheduleRoutes.Trip> trips, String name, String time, boolean allDay, int repeatType) {
        for (DeviceScheduleRoutes.Trip trip : trips) {
            if (trip.Name.equals(name)) {
                assertEquals(time, trip.ReminderTime);
                assertEquals(allDay, trip.AllDay);
                assertEquals(repeatType, trip.RepeatType);
                return;
            }
        }
        throw new AssertionError("no trip " + name);
    }
}
