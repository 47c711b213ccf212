/*
 * Posts a chat-message notification that opens KidSmallChatDetailsActivity in personal or group
 * mode. setNotification creates a high-importance channel on API 26 and later, then builds the
 * notification with a fixed title and text. It posts it under id 1, so each call replaces the
 * notification shown before.
 */
package com.evsaza.provistacaretss.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.activity.KidSmallChatDetailsActivity;

public class Notify {
    private Context context;
    private NotificationManager manager;
    private String TAG = "notify";
    private Notification.Builder builder;
    private Notification notification;

    public Notify(Context context) {
        this.context = context;
    }

    public void setNotification(int sosType) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //判断版本,确定通知渠道
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "com.evsaza.provistacaretss";
            String channelName = "we chat";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id here must equal the one passed to setChannelId below, and repeating
            // this call on every notification reuses the existing channel.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent intent = new Intent(context, KidSmallChatDetailsActivity.class);
        // 701 opens the personal chat, anything else the group chat
        if (sosType == 701) {
            intent.putExtra("smallChat", "personal");
        } else {
            intent.putExtra("smallChat", "groupChat");
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose smallChat extra is replaced by the latest call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // On API 26 and later, the channel's settings govern sound, vibration, lights and priority
        // instead of these values. The vibrate array means wait 0 ms, vibrate 1000 ms, pause 1000
        // ms, then vibrate 1000 ms.
        builder = new Notification.Builder(context)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getResources().getString(R.string.small_chat) + ":" + context.getResources().getString(R.string.received_a_new_message))
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVibrate(new long[]{0, 1000, 1000, 1000})
                .setLights(Color.GREEN, 1000, 2000)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.aijia_logo);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId("com.evsaza.provistacaretss");
        }
        Log.i(TAG, "after build a builder");
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        managerCompat.notify(1, builder.build());
    }
}
