// Stand-in for the remote ad switch: one stored flag, on by default, that a try can turn off.
package com.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.Analytics;

public class SwitchManager {

    private static final String PREFS = "ad_switch";
    private static final String KEY = "ad_enabled";
    private static final SwitchManager INSTANCE = new SwitchManager();

    public static SwitchManager getInstance() {
        return INSTANCE;
    }

    /**
     * True unless turned off; also true before the app context is known.
     */
    public boolean isAdEnabled() {
        Context context = Analytics.getContext();
        return context == null || prefs(context).getBoolean(KEY, true);
    }

    public void setAdEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY, enabled).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
