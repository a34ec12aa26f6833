// Stand-in for the analytics SDK's AdChecker: ads may show unless they are turned off.
package com.sdk.util;

import android.content.Context;

import com.sdk.Analytics;

public class AdChecker {

    public static boolean canShowAd(Context context) {
        return !Analytics.adsDisabled;
    }
}
