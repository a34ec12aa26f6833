// Stand-in for the ad SDK's AdConfig: placeholder ad unit ids.
package com.ad.lib;

public class AdConfig {

    public static String getNativeAdId() {
        return "native";
    }

    public static String getDialogAdId() {
        return "dialog";
    }

    public static String getUnitId(int adType) {
        return "unit" + adType;
    }
}
