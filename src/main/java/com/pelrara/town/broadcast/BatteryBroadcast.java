package com.pelrara.town.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

/**
 * Receives the battery and power changes TownApplication registers for. The locker reads the
 * charging state from the sticky battery broadcast itself, so each change is only logged.
 */
public class BatteryBroadcast extends BroadcastReceiver {

    private final String tag = "secln.BatteryBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        Log.d(tag, intent.getAction() + " level=" + level + " plugged=" + plugged);
    }
}
