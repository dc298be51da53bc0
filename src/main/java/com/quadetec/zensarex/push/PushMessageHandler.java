/*
 * Builds and posts a system notification from a string map in one static call. The title and body
 * become its text. Its tap action is a broadcast to TransitBroadcastReceiver that carries the
 * app's launch intent, with the link as an extra, plus pushType and pushId.
 */
package com.quadetec.zensarex.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.Map;

import unnamed.LaunchIntentHelper;

/**
 * Turns a push payload (pushType, pushId, title, body and the link of the screen to open) into a
 * notification. Tapping it sends TransitBroadcastReceiver the screen's intent, which opens the
 * launcher (the splash) with the link as its launch link, so the link is routed once the app has started.
 */
public class PushMessageHandler {
    private static final String CHANNEL_ID = "push";

    public static void onMessage(Context context, Map<String, String> payload) {
        String pushId = payload.get("pushId");
        Intent jumpIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The link is stored under EXTRA_LAUNCH_URL as given; a payload without a link stores
        // null.
        jumpIntent.putExtra(LaunchIntentHelper.EXTRA_LAUNCH_URL, payload.get("link"));
        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent transit = new Intent(context, TransitBroadcastReceiver.class);
        transit.putExtra("jumpIntent", jumpIntent);
        transit.putExtra("pushType", payload.get("pushType"));
        transit.putExtra("pushId", pushId);
        // The notification id and the PendingIntent request code both come from pushId. A repeated
        // pushId replaces the earlier notification and, through FLAG_UPDATE_CURRENT, its intent's
        // extras. Every push without a pushId uses 0, so such pushes replace one another.
        int id = pushId == null ? 0 : pushId.hashCode();
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, transit,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26. Creating a channel whose id already exists does
        // not reset it, so repeating this for each message does no harm.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Auto-cancel removes the notification once it is tapped.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(payload.get("title"))
                .setContentText(payload.get("body"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
