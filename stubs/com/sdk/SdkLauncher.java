// Stand-in for the analytics SDK's SdkLauncher: notes that the app started the SDK.
package com.sdk;

import android.content.Context;

public class SdkLauncher {

    public static boolean started;

    public static void start(Context context) {
        started = true;
    }
}
