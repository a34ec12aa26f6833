// Stand-in for the ad SDK's AdIds: placeholder ad unit ids.
package com.ad.lib;

public class AdIds {

    public static String getBannerId() {
        return "banner";
    }
}
