package com.pelrara.town.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pelrara.town.R;

/**
 * Posts the app's own notifications on one channel: the push helper's (builder 2) and Notifier's
 * optimiser entries. Each carries a content intent that opens its screen.
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "notify";
    /**
     * Id of the push notification; Notifier's entries use their "from" codes as ids.
     */
    public static final int PUSH_ID = 100;

    private static NotificationHelper instance;

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * Creates the channel once on API 26 and above.
     */
    public void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = manager(context);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    /**
     * An intent for the activity of that class name, startable from outside an activity.
     */
    public static Intent createIntent(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Posts a push message; a tap opens the splash screen.
     */
    public void showNotification(Context context, String text, String title) {
        notify(context, PUSH_ID, title, text, createIntent(context, "com.pelrara.town.SplashActivity"));
    }

    void notify(Context context, int id, String title, String text, Intent intent) {
        init(context);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager(context).notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
