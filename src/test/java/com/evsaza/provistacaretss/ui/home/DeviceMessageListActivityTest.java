/*
 * Opens the message list twice. The first time only the server's data is present and no unread
 * badge shows on the first row. The second time follows counts saved through
 * MessageUnReadCountUtils, and the screen shows those counts. The last part taps a row and checks
 * that the details screen is started with that watch's IMEI and name.
 */
package com.evsaza.provistacaretss.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.DeviceMessageDetailsActivity;
import com.evsaza.provistacaretss.ui.home.activity.DeviceMessageListActivity;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.MessageUnReadCountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The watches' messages with their unread counts (DeviceMessageListActivity, opened from the home drawer's rl_message). */
@RunWith(RobolectricTestRunner.class)
public class DeviceMessageListActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds a kept device entry with only the IMEI, nickname and unread count set; every other
     * field keeps its default.
     */
    private static GetAllDeviceInformationModel.DataBean kept(String imei, String name, int unread) {
        GetAllDeviceInformationModel.DataBean device = new GetAllDeviceInformationModel.DataBean();
        device.setDeviceId(imei);
        device.setNickName(name);
        device.setUnReadCount(unread);
        return device;
    }

    /**
     * row comes from ServerRule's static helpers and gives the view laid out at that adapter
     * position; the id is then looked up inside that row only.
     */
    private static TextView rowView(RecyclerView rows, int position, int id) {
        return row(rows, position).findViewById(id);
    }

    @Test
    public void theWatchesShowTheirUnreadCountsAndOpenTheirMessages() {
        logIn(HOLDER);
        RecyclerView rows = open(DeviceMessageListActivity.class).findViewById(R.id.rv_message);
        assertEquals("Grandpa", rowView(rows, 0, R.id.tv_deviceName).getText().toString());
        assertEquals("Grandma", rowView(rows, 1, R.id.tv_deviceName).getText().toString());
        // Before any count is saved, the first row's badge is hidden.
        assertEquals(View.GONE, rowView(rows, 0, R.id.tv_unread_count).getVisibility());

        // The counts the app keeps (MessageUnReadCountUtils) are shown rather than the server's list.
        List<GetAllDeviceInformationModel.DataBean> counts = new ArrayList<>();
        counts.add(kept(WATCH_4G, "Grandpa", 3));
        counts.add(kept(WATCH_2G, "Grandma", 0));
        MessageUnReadCountUtils.save(RuntimeEnvironment.getApplication(), counts);
        // A fresh screen is opened so that it reads the counts just saved; the earlier screen is
        // not reused.
        DeviceMessageListActivity activity = open(DeviceMessageListActivity.class);
        rows = activity.findViewById(R.id.rv_message);
        assertEquals(View.VISIBLE, rowView(rows, 0, R.id.tv_unread_count).getVisibility());
        assertEquals("3", rowView(rows, 0, R.id.tv_unread_count).getText().toString());
        // A kept count of 0 hides the badge rather than showing "0", while 3 shows it with that
        // number.
        assertEquals(View.GONE, rowView(rows, 1, R.id.tv_unread_count).getVisibility());

        // Tapping row 1 starts DeviceMessageDetailsActivity with the deviceId and deviceName
        // extras taken from that row's watch.
        row(rows, 1).performClick();
        Intent messages = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceMessageDetailsActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals(WATCH_2G, messages.getStringExtra("deviceId"));
        assertEquals("Grandma", messages.getStringExtra("deviceName"));
    }
}
