package com.pelrara.town.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Receives the Wi-Fi and connectivity changes TownApplication registers for. Nothing in the app
 * reads the network state from here (screens ask NetworkUtils when they need it), so each change
 * is only logged.
 */
public class WifiStatusBroadcast extends BroadcastReceiver {

    private final String tag = "secln.WifiStatusBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        Log.d(tag, intent.getAction() + " connected=" + (info != null && info.isConnected()));
    }
}
