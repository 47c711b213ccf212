/*
 * Checks the SIM usage screen reached through the device tab's row for a logged-in HOLDER. It
 * covers the nickname and online header, and the balance and traffic buttons with their sent
 * toast. It checks the replies that a reopened screen lists, and the failure toast once the saved
 * device is WATCH_2G.
 */
package com.evsaza.provistacaretss.ui.device;

import android.support.v7.widget.RecyclerView;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.SIMUsageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;

/** SIM balance and traffic, opened from the device tab's row. */
@RunWith(RobolectricTestRunner.class)
public class SIMUsageActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void loggedIn() {
        // Every test starts logged in as HOLDER before any screen opens.
        logIn(HOLDER);
    }

    @Test
    public void simBalanceAndTrafficAsTheOperatorAnswersThem() {
        SIMUsageActivity sim = AboutDeviceActivityTest.fromDeviceTab(R.id.ll_simUsage, SIMUsageActivity.class);
        assertEquals("Grandpa" + text(R.string.online), shown(sim, R.id.tv_nickNameAndIsOnline));

        // The toast only confirms that the query was sent; the replies show up later as rows of
        // the message list.
        click(sim, R.id.tv_balance);
        assertEquals(text(R.string.send_success), toast());
        click(sim, R.id.tv_traffic);

        // A reopened screen loads the message list, whose first row holds the traffic reply and
        // the second the balance reply.
        SIMUsageActivity again = open(SIMUsageActivity.class);
        RecyclerView list = (RecyclerView) find(again, R.id.rv_messageList);
        assertEquals("Data left: 1.20 GB", shown(row(list, 0), R.id.tv_content));
        assertEquals("Balance: 35.20 CNY", shown(row(list, 1), R.id.tv_content));

        // Saving WATCH_2G as the current device makes the next screen act for that watch, where
        // the balance request ends in send_failure.
        BindDeviceManager.getInstance().saveDeviceId(sim, WATCH_2G);
        SIMUsageActivity offline = open(SIMUsageActivity.class);
        click(offline, R.id.tv_balance);
        assertEquals(text(R.string.send_failure), toast());
    }
}
