// Stand-in for the analytics SDK's SplashChecker: the splash screen always shows.
package com.sdk.util;

import android.content.Context;

public class SplashChecker {

    public static boolean shouldShowSplash(Context context) {
        return true;
    }
}
