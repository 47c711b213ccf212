package com.evsaza.provistacaretss.ui.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evsaza.provistacaretss.ui.home.activity.KidSmallChatDetailsActivity;
import com.evsaza.provistacaretss.utils.Notify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new chat message's notification (utils.Notify) opens the chat it came in: 701 personal, else the group. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    private static Intent opened(int type) {
        Context app = RuntimeEnvironment.getApplication();
        new Notify(app).setNotification(type);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void theNotificationOpensTheChatOfItsMessage() {
        Intent personal = opened(701);
        assertEquals(KidSmallChatDetailsActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("personal", personal.getStringExtra("smallChat"));
        assertEquals("groupChat", opened(702).getStringExtra("smallChat"));
    }
}
