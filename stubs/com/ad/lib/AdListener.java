// Stand-in for the ad SDK's AdListener: callbacks of one ad load, no-ops unless overridden.
package com.ad.lib;

/**
 * The loaded ad is handed to onAdLoaded(NativeAd); the narrower forms pass it on to the wider
 * ones, so a caller gets it under whichever type it takes. onAdShow and onAdClick likewise pass on
 * to onAdShown and onAdClicked.
 */
public abstract class AdListener {

    public void onAdLoaded(NativeAd ad) {
        onAdLoaded((AdData) ad);
    }

    public void onAdLoaded(AdData ad) {
        onAdLoaded((AdInfo) ad);
    }

    public void onAdLoaded(AdInfo ad) {
    }

    public abstract void onAdFailed();

    public void onAdShow() {
        onAdShown();
    }

    public void onAdShown() {
    }

    public void onAdClick() {
        onAdClicked();
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onOpenWebPage() {
    }
}
