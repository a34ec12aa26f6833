// Stand-in for the analytics SDK's SdkLauncher: the app starts the SDK here; the stand-in has nothing to start.
package com.sdk;

import android.content.Context;

public class SdkLauncher {

    public static void start(Context context) {
    }
}
