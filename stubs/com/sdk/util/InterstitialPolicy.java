// Stand-in for the analytics SDK's InterstitialPolicy: an interstitial may show where ads may.
package com.sdk.util;

import android.content.Context;

public class InterstitialPolicy {

    public static boolean canShow(Context context) {
        return AdChecker.canShowAd(context);
    }
}
