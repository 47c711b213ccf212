/*
 * Tests how the app reacts to push messages by sending the same broadcast the push service sends,
 * with a JSON extra that carries a message type and a watch IMEI. Each test logs in against the
 * server the rule starts, opens a screen, then pushes. After each push it calls settle, so every
 * request the push starts has been answered before the test checks labels, unread badges or the
 * notification manager.
 */
package com.evsaza.provistacaretss.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.device.activity.AboutDeviceActivity;
import com.evsaza.provistacaretss.ui.home.activity.DeviceMessageListActivity;
import com.evsaza.provistacaretss.ui.home.activity.KidSmallChatDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubserver.ChatRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, delivered as the push service delivers them: a broadcast to the app. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    /**
     * The rule starts the server before each test, and closes the screens opened through
     * ServerRule after it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * For type 503 and WATCH_4G the extra reads {"type":503,"deviceId":"865432100000011"}. The
     * category is the app's package name. settle then runs the main looper until the requests the
     * push started, and those their answers started, are done.
     */
    private static void push(int type, String imei) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + type + ",\"deviceId\":\"" + imei + "\"}"));
        settle();
    }

    private static View unreadCount(RecyclerView rows, int position) {
        // Returns the badge view rather than its text, so callers can check that it is GONE.
        return row(rows, position).findViewById(R.id.tv_unread_count);
    }

    /** The chat the notification of the last chat message opens. */
    private static String notifiedChat() {
        Context app = RuntimeEnvironment.getApplication();
        // Both chat pushes in the test end up under notification id 1, so this reads the latest
        // one.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's content intent must open the chat screen. Its "smallChat" extra names
        // which chat it opens.
        assertEquals(KidSmallChatDetailsActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("smallChat");
    }

    @Test
    public void anOfflinePushTurnsTheOpenScreensLabel() {
        // Role 1 on WATCH_4G is stored as the device pickers store it, so the screen loads
        // Grandpa.
        logIn(HOLDER, WATCH_4G, 1);
        AboutDeviceActivity about = open(AboutDeviceActivity.class);
        assertEquals(text(R.string.online), shown(about, R.id.tv_useState));

        // The label turns offline on the push alone. The server still has the watch online.
        push(503, WATCH_4G);
        assertEquals(text(R.string.offline), shown(about, R.id.tv_useState));
        // a push for another watch leaves this one as the server has it
        push(503, WATCH_2G);
        assertEquals(text(R.string.online), shown(about, R.id.tv_useState));
        // A 502 after a 503 for the same watch brings the label back to online.
        push(503, WATCH_4G);
        push(502, WATCH_4G);
        assertEquals(text(R.string.online), shown(about, R.id.tv_useState));
    }

    @Test
    public void aDeviceMessageIsUnreadUntilItsMessagesAreRead() {
        logIn(HOLDER);
        MainActivity main = main(R.id.rb_home);
        // With the seeded messages, the home tab starts with no unread marker.
        assertEquals(View.GONE, find(main, R.id.iv_unread).getVisibility());

        // a bind request for Grandma
        push(100, WATCH_2G);
        assertEquals(View.VISIBLE, find(main, R.id.iv_unread).getVisibility());

        click(main, R.id.rl_message);
        DeviceMessageListActivity list = openStarted();
        RecyclerView rows = list.findViewById(R.id.rv_message);
        // The pushed message is counted on the second row only, with a count of "1".
        assertEquals(View.GONE, unreadCount(rows, 0).getVisibility());
        assertEquals("1", shown(row(rows, 1), R.id.tv_unread_count));

        row(rows, 1).performClick();
        // Running the message screen the row opened lets its requests reach the server before the
        // list is built again.
        openStarted();
        // A new list screen asks the server for the counts again, so the badge reflects what was
        // read.
        rows = open(DeviceMessageListActivity.class).findViewById(R.id.rv_message);
        assertEquals(View.GONE, unreadCount(rows, 1).getVisibility());
    }

    @Test
    public void aChatMessageIsNotifiedAndReloadsTheOpenChat() {
        logIn(HOLDER, WATCH_4G, 1);
        KidSmallChatDetailsActivity chat = open(KidSmallChatDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KidSmallChatDetailsActivity.class).putExtra("smallChat", "personal"));
        RecyclerView rows = chat.findViewById(R.id.rv_recyclerView);
        // The seeded personal chat holds two messages.
        assertEquals(2, rows.getAdapter().getItemCount());

        // the watch says something more, and the push service tells the app
        List<ChatRoutes.Message> messages = server.store().area(ChatRoutes.ChatState.class).messages(server.store());
        ChatRoutes.Message said = messages.get(messages.size() - 1);
        messages.add(said);
        push(701, WATCH_4G);

        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("personal", notifiedChat());
        push(702, WATCH_4G);
        // A 702 push points the same notification at the group chat instead.
        assertEquals("groupChat", notifiedChat());
    }
}
