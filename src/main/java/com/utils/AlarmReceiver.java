package com.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivovia.twoplayerwhist.R;

/**
 * Receives the reminder alarms Dashboard arms. The daily ones (13:00 and 21:00, no extra) and the
 * "DailyBonus2hour" one remind of the daily bonus; the "Quest" one invites the player back to a
 * game. Tapping the notification opens the game at its launcher screen. Nothing is posted while push notifications are
 * switched off in the settings.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PreferenceManager.isPushNotificationsEnabled()) {
            return;
        }
        // Any other "for" extra, including none, gets the daily bonus text.
        boolean quest = "Quest".equals(intent.getStringExtra("for"));
        Intent openIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With request code 0 and FLAG_UPDATE_CURRENT, each alarm reuses and updates the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Bid Whist")
                .setContentText(quest ? "Your table is waiting. Come back and play!"
                        : "Your daily bonus chips are waiting. Collect them now!")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // One id per kind, so a newer reminder replaces the older one of the same kind rather
            // than stacking.
            manager.notify(quest ? 15 : 14, notification);
        }
    }
}
