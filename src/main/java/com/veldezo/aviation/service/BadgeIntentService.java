/*
 * Posts one chat notification whose count is the unread number, so a launcher that reads the badge
 * from notifications shows it. The count and text come from the intent extras; missing values give
 * a count of 0 and empty text. Work runs on the IntentService's worker thread, one intent at a
 * time.
 */
package com.veldezo.aviation.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows the launcher badge on launchers (Xiaomi) that count it from a notification: posts one
 * notification carrying the message text and the unread count. Extras: "badgeCount", "content".
 */
public class BadgeIntentService extends IntentService {

    /**
     * On Android O and later the notification has to go into this channel, which is created before
     * each post.
     */
    private static final String CHANNEL_ID = "badge";
    /**
     * One fixed id, so each new count replaces the last one rather than adding more notifications.
     */
    private static final int NOTIFICATION_ID = 1001;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra gives 0.
        int badgeCount = intent.getIntExtra("badgeCount", 0);
        String content = intent.getStringExtra("content");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Creating a channel that already exists has no effect, so doing it on every intent is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The earlier notification is removed first, so the new one is posted fresh with the new
        // count.
        manager.cancel(NOTIFICATION_ID);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(content == null ? "" : content)
                .setNumber(badgeCount)
                .setAutoCancel(true)
                .build();
        // The count is applied to the notification before notify() posts it, because the badge is
        // read from the posted notification.
        ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
        manager.notify(NOTIFICATION_ID, notification);
    }
}
