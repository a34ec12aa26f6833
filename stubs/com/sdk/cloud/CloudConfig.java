// Stand-in for the analytics SDK's remote config: values come from the "cloud_config" preferences file, empty until set.
package com.sdk.cloud;

import android.content.Context;
import android.content.SharedPreferences;

public class CloudConfig {

    public static final String PREFS = "cloud_config";

    private final SharedPreferences prefs;

    private CloudConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static CloudConfig getInstance(Context context) {
        return new CloudConfig(context);
    }

    /** Latest version code offered; 0 means none. */
    public int getVersionCode() {
        return prefs.getInt("version_code", 0);
    }

    public String getUpgradeMessage() {
        return prefs.getString("upgrade_message", "");
    }

    public String getDownloadUrl() {
        return prefs.getString("download_url", "");
    }
}
