// Stand-in for the analytics SDK's LaunchInfo: the time of the app's previous launch, kept in a preferences file.
package com.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class LaunchInfo {

    private static final String PREFS = "sdk_launch";
    private static final String KEY_TIME = "time";

    private static long previousLaunch;

    /** Keeps the stored time of the previous launch and stores this launch for the next one. */
    static synchronized void record(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        previousLaunch = prefs.getLong(KEY_TIME, 0);
        prefs.edit().putLong(KEY_TIME, System.currentTimeMillis()).commit();
    }

    /** Time of the launch before this one, 0 on the first launch. */
    public static synchronized long getLaunchTime(Context context) {
        return previousLaunch;
    }
}
