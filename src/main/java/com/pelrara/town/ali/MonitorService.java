package com.pelrara.town.ali;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Keep-alive service. Started by the application, the screen receiver (screen on, each time tick)
 * and the keep-alive job; it holds no work of its own and asks to be restarted when killed.
 */
public class MonitorService extends Service {

    private static final String TAG = "MonitorService";
    private static final String EXTRA_SYSTEM_KEY = "system_key";

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Home (recentApps false) or recent apps (true) was pressed: the user left the foreground app,
     * so the monitor is started again.
     */
    public static void onSystemKey(Context context, boolean recentApps) {
        start(context, recentApps ? "recentapps" : "homekey");
    }

    private static void start(Context context, String systemKey) {
        Intent intent = new Intent(context, MonitorService.class);
        if (systemKey != null) {
            intent.putExtra(EXTRA_SYSTEM_KEY, systemKey);
        }
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // Background start limits (API 26+) refuse the start; the next tick or job tries again.
            Log.w(TAG, "start refused", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_SYSTEM_KEY)) {
            Log.d(TAG, "system key " + intent.getStringExtra(EXTRA_SYSTEM_KEY));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
