package com.evsaza.provistacaretss.ui.device;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.WifiDataTransmissionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.WiFiRoutes;
import stubserver.Watch;

import static com.evsaza.provistacaretss.ui.device.WatchSettings2.PHONE;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.WATCH;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.awaitToast;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.row;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.text;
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
    public void logIn() {
        WatchSettings2.logIn(PHONE, WATCH);
        watch = server.store().watches.get(WATCH);
    }

    @Test
    public void theWatchJoinsTheNetworkItFound() {
        WifiDataTransmissionActivity screen = Robolectric.buildActivity(WifiDataTransmissionActivity.class).setup().get();
        RecyclerView found = screen.findViewById(R.id.rv_recyclerView);
        // The watch is online, so it is asked to scan at once.
        ServerRule.await(() -> found.getVisibility() == View.VISIBLE);
        assertTrue(screen.findViewById(R.id.iv_switch).isSelected());
        assertEquals(text(R.string.successfully_issued_instructions), ShadowToast.getTextOfLatestToast());
        assertEquals(3, found.getAdapter().getItemCount());
        assertEquals("Home-2.4G", ((TextView) row(found, 1).findViewById(R.id.tv_wifiName)).getText().toString());

        row(found, 1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_changeUserName)).setText("secret99");
        ShadowToast.reset();
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();

        awaitToast(R.string.successfully_issued_instructions);
        assertTrue(screen.isFinishing());
        Map<?, ?> joined = (Map<?, ?>) watch.extra.get(WiFiRoutes.JOINED);
        assertEquals("Home-2.4G", joined.get("name"));
        assertEquals("secret99", joined.get("pwd"));
    }

    @Test
    public void scanPollStopsAfterItsLastTry() {
        // The watch finds no network: the screen asks again every 5 s, five times, then gives up.
        WiFiRoutes.nearby(watch).clear();
        WifiDataTransmissionActivity screen = Robolectric.buildActivity(WifiDataTransmissionActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int retry = 1; retry <= 5; retry++) {
            // Each refused answer schedules the next try, due 5 s after it.
            ServerRule.await(() -> looper.getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 4000);
            assertNotEquals(text(R.string.scan_timeout), ShadowToast.getTextOfLatestToast());
            looper.idleFor(Duration.ofSeconds(5));
        }
        awaitToast(R.string.scan_timeout);
        assertEquals(text(R.string.scan_timeout), ((TextView) screen.findViewById(R.id.tv_loading)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.av_loadingIndicatorView2).getVisibility());
        looper.idle();
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }
}
