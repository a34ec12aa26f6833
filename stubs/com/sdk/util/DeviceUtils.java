// Stand-in for the analytics SDK's DeviceUtils: device identifiers.
package com.sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    /** The device model; reading a hardware id needs a permission the app does not ask for. */
    public static String getDeviceId(Context context) {
        return Build.MODEL;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
