package com.evsaza.provistacaretss.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.DeviceMessageDetailsActivity;
import com.evsaza.provistacaretss.ui.home.activity.DeviceMessageListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Account;
import stubserver.MessagesState;
import stubserver.Watch;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The messages of one watch, opened from the message list of the home drawer. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMessageDetailsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theAdminAcceptsOneBindRequestAndRefusesAnother() {
        Watch grandpa = server.watch(WATCH_4G);
        Account asking = server.store().account("86", "13800000002");
        MessagesState messages = server.store().area(MessagesState.class);
        // Eleven messages of type 402 plus the two requests make 13, which is more than the first
        // page of 10 shows.
        for (int i = 0; i < 11; i++) {
            messages.add(server.store(), grandpa, grandpa.adminId, 402, "Low battery " + i, "");
        }
        messages.add(server.store(), grandpa, grandpa.adminId, MessagesState.BIND_REQUEST, "Demo 2 asks to bind Grandpa", asking.id);
        messages.add(server.store(), grandpa, grandpa.adminId, MessagesState.BIND_REQUEST, "Demo 2 asks again", asking.id);
        logIn(HOLDER);
        click(main(R.id.rb_home), R.id.rl_message);
        DeviceMessageListActivity list = openStarted();
        row((RecyclerView) find(list, R.id.rv_message), 0).performClick();
        settle();
        DeviceMessageDetailsActivity details = openStarted();

        assertEquals("Grandpa", shown(details, R.id.tv_deviceName));
        RecyclerView rows = (RecyclerView) find(details, R.id.rv_messageList);
        // Rows run newest first, so row 0 is the second request and row 12 the first low-battery
        // message.
        assertEquals("a page of 10 and the load-more row", 11, rows.getAdapter().getItemCount());
        assertEquals("Demo 2 asks again", shown(row(rows, 0), R.id.tv_content));
        details.onLoadMoreRequested();
        settle();
        assertEquals("all 13 after the next page", "Low battery 0", shown(row(rows, 12), R.id.tv_content));

        // Row 1 is the earlier request. Agreeing adds the asker to the watch's users and swaps
        // that row from its agree/refuse buttons to the agreed state.
        click(row(rows, 1), R.id.tv_agree);
        assertTrue(grandpa.userIds.contains(asking.id));
        assertEquals(View.GONE, find(row(rows, 1), R.id.ll_isAgree).getVisibility());
        assertEquals(View.VISIBLE, find(row(rows, 1), R.id.ll_agree).getVisibility());

        click(row(rows, 0), R.id.tv_refuse);
        // The store keeps messages oldest first, so index 12 is the request refused through row 0
        // (AgreeState -1) and index 11 the one agreed through row 1 (AgreeState 1).
        assertEquals(-1, messages.of(WATCH_4G).get(12).AgreeState);
        assertEquals(View.VISIBLE, find(row(rows, 0), R.id.ll_refuse).getVisibility());
        assertEquals(1, messages.of(WATCH_4G).get(11).AgreeState);
    }
}
