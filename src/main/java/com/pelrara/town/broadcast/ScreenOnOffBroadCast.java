package com.pelrara.town.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrara.town.ali.MonitorService;
import com.pelrara.town.locker.LockerActivity;
import com.pelrara.town.notify.Notifier;
import com.sdk.ScreenUtils;
import com.sdk.SdkManager;

/**
 * Receives screen, unlock, time-tick and close-system-dialogs broadcasts. Each action maps to one
 * branch, and any other action is ignored.
 */
public class ScreenOnOffBroadCast extends BroadcastReceiver {

    private final String tag = "secln.ScreenOnOffBroadCast";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A custom action string is handled the same as the system screen-off. getAction() must be
        // non-null here, or equals throws.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals("com.secure.master.SCREEN_OFF")) {
            ScreenUtils.onScreenOff(context, false, false);
            Notifier.update(context, 7);
            LockerActivity.launch(context);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            MonitorService.start(context);
            Notifier.update(context, 8);
            SdkManager.getInstance().dispatch(SdkManager.SCREEN_ON);
        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            ScreenUtils.onUserPresent(context);
            Notifier.update(context, Notifier.EVENT_USER_PRESENT);
        } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
            MonitorService.start(context);
        } else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // The "reason" extra tells the home key from recent apps. A missing extra or any other
            // value does nothing.
            String reason = intent.getStringExtra("reason");
            if (reason != null) {
                if (reason.equals("homekey")) {
                    LockerActivity.wakeUp(context);
                    MonitorService.onSystemKey(context, false);
                } else if (reason.equals("recentapps")) {
                    MonitorService.onSystemKey(context, true);
                }
            }
        }
    }
}
