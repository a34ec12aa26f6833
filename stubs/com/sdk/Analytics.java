// Stand-in for the analytics SDK's Analytics: records events in a list, holds the app context, the flags the app reads and the backend client.
package com.sdk;

import android.content.Context;

import com.sdk.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class Analytics {

    /** Set to turn ads off; read before loading ads. */
    public static boolean adsDisabled;
    /** True while the locker screen is up. */
    public static boolean lockerShowing;
    /** True once the locker has shown an ad. */
    public static boolean adShown;

    private static Context context;
    private static Analytics instance;

    private final List<String> events = new ArrayList<>();
    private final HttpClient httpClient = new HttpClient();

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
        instance = new Analytics();
        LaunchInfo.record(context);
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static HttpClient getHttpClient() {
        return getInstance().httpClient;
    }

    /** The events recorded so far, as "name" or "name:label". */
    public List<String> getEvents() {
        return events;
    }

    public void onEvent(Context ctx, String name) {
        onEvent(ctx, name, null);
    }

    public synchronized void onEvent(Context ctx, String name, String label) {
        events.add(label == null ? name : name + ":" + label);
    }

    public void onEventWithLabel(Context ctx, String name, String label) {
        onEvent(ctx, name, label);
    }

    public void track(Context ctx, String name) {
        onEvent(ctx, name, null);
    }

    public void track(Context ctx, String name, String label) {
        onEvent(ctx, name, label);
    }

    /** Reports the user's current amount in thousandths of a yuan. */
    public void reportAmount(Context ctx, int amount) {
        onEvent(ctx, "amount", String.valueOf(amount));
    }
}
