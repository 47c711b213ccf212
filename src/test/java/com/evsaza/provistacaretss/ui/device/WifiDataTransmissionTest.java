package com.evsaza.provistacaretss.ui.device;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.WifiDataTransmissionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.WiFiRoutes;
import stubserver.Watch;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15 of the watch settings II: handing a network's password to the watch, and the scan's poll. */
@RunWith(RobolectricTestRunner.class)
public class WifiDataTransmissionTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Watch watch;

    @Before
    public void loggedIn() {
        logIn(HOLDER, WATCH_4G, 1);
        watch = server.watch(WATCH_4G);
    }

    @Test
    public void theWatchJoinsTheNetworkItFound() {
        WifiDataTransmissionActivity screen = open(WifiDataTransmissionActivity.class);
        RecyclerView found = screen.findViewById(R.id.rv_recyclerView);
        // The watch is online, so it is asked to scan at once.
        await(() -> found.getVisibility() == View.VISIBLE);
        assertTrue(screen.findViewById(R.id.iv_switch).isSelected());
        assertEquals(text(R.string.successfully_issued_instructions), toast());
        assertEquals(3, found.getAdapter().getItemCount());
        assertEquals("Home-2.4G", shown(row(found, 1), R.id.tv_wifiName));

        // A network tapped and cancelled is not the one the watch is told to join.
        row(found, 0).performClick();
        find(popup(), R.id.tv_cancel).performClick();
        row(found, 1).performClick();
        ((EditText) find(popup(), R.id.et_changeUserName)).setText("secret99");
        ShadowToast.reset();
        find(popup(), R.id.tv_confirm).performClick();

        awaitToast(text(R.string.successfully_issued_instructions));
        assertTrue(screen.isFinishing());
        Map<?, ?> joined = (Map<?, ?>) watch.extra.get(WiFiRoutes.JOINED);
        assertEquals("Home-2.4G", joined.get("name"));
        assertEquals("secret99", joined.get("pwd"));
    }

    @Test
    public void scanPollStopsAfterItsLastTry() {
        // The watch finds no network: the screen asks again every 5 s, five times, then gives up.
        WiFiRoutes.nearby(watch).clear();
        WifiDataTransmissionActivity screen = start(WifiDataTransmissionActivity.class, null).get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int retry = 1; retry <= 5; retry++) {
            // Each refused answer schedules the next try, due 5 s after it.
            await(() -> looper.getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 4000);
            assertNotEquals(text(R.string.scan_timeout), toast());
            looper.idleFor(Duration.ofSeconds(5));
        }
        awaitToast(text(R.string.scan_timeout));
        assertEquals(text(R.string.scan_timeout), shown(screen, R.id.tv_loading));
        assertEquals(View.GONE, screen.findViewById(R.id.av_loadingIndicatorView2).getVisibility());
        looper.idle();
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }
}
