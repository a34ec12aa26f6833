// Stand-in for the ad SDK's AdPositions: placeholder ad position ids.
package com.ad.lib;

public class AdPositions {

    public static String getResultPosition() {
        return "result";
    }

    public static String getInterstitialPosition() {
        return "interstitial";
    }

    public static String getCleanPosition() {
        return "clean";
    }
}
