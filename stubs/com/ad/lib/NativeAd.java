// Stand-in for the ad SDK's NativeAd: the placeholder ad as a native ad.
package com.ad.lib;

import android.graphics.Bitmap;

public class NativeAd extends AdData {

    NativeAd(AdListener listener, boolean video) {
        super(listener, video);
    }

    public Controller getController() {
        return getAd();
    }

    public Bitmap getAdLogo() {
        return getLogo();
    }

    public String getSubtitle() {
        return getDescription();
    }
}
