/*
 * Posts or removes one notification whose full-screen intent starts a given activity class; both
 * do nothing at API 23 and below. Both methods use the same tag and id, so posting first removes
 * any earlier copy, and cancelLockScreenNotification removes it too. The channel is created on
 * demand on API 26 and later.
 */
package com.pelrara.town.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pelrara.town.R;

public class LockScreenNotifier {

    /**
     * Together with channelId as the tag, this fixed id names the single notification that both
     * methods address.
     */
    private static int notificationId = 111;
    private static String channelId = "locker";

    public static void showLockScreenNotification(Context context, Class lockActivityClass) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return;
        }
        Intent fullScreenIntent = new Intent();
        fullScreenIntent.setClass(context, lockActivityClass);
        // Request code 1002 with FLAG_ONE_SHOT, so this pending intent can be sent only once.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 1002,
                fullScreenIntent, PendingIntent.FLAG_ONE_SHOT);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = ensureNotificationChannel(context, manager);
        // Clears any earlier copy before posting again under the same tag and id.
        manager.cancel(channelId, notificationId);
        manager.notify(channelId,
                notificationId,
                new NotificationCompat.Builder(context, channel)
                        .setSmallIcon(R.drawable.empty)
                        .setFullScreenIntent(fullScreenPendingIntent, true)
                        .build());
    }

    /**
     * Creates the high-importance channel only when it is missing, and always returns its id.
     * Below API 26 the id just goes to the builder.
     */
    private static String ensureNotificationChannel(Context context,
                                                    NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel("locker") == null) {
            NotificationChannel channel = new NotificationChannel(
                    "locker", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            // VISIBILITY_SECRET keeps this channel's notifications off a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            manager.createNotificationChannel(channel);
        }
        return "locker";
    }

    public static void cancelLockScreenNotification(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return;
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(channelId, notificationId);
    }
}
