// Stand-in for the ad SDK's AdManager2: reward videos and interstitials that play through at once.
package com.ad.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdManager2 {

    /**
     * Reports the show, the reward and then the close.
     */
    public static void showRewardAd(Activity activity, final AdRewardCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShow();
                callback.onRewardVerify();
                callback.onAdClosed();
            }
        });
    }

    public static void showRewardVideo(Activity activity, AdRewardCallback callback) {
        showRewardAd(activity, callback);
    }

    /**
     * Reports the show and then the close.
     */
    public static void showInterstitial(Activity activity, final AdRewardCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShow();
                callback.onInterstitialClosed();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * No-ops unless overridden. The reward and close callbacks pass on to their other names
     * (onRewardVerify → onRewarded → onVideoComplete; onInterstitialClosed → onAdClosed →
     * onAdClose). The placeholder never fails, so the failure callbacks are not called.
     */
    public abstract static class AdRewardCallback {

        public void onAdShow() {
        }

        public void onAdClick() {
        }

        public void onRewardVerify() {
            onRewarded();
        }

        public void onRewarded() {
            onVideoComplete();
        }

        public void onVideoComplete() {
        }

        public void onInterstitialClosed() {
            onAdClosed();
        }

        public void onAdClosed() {
            onAdClose();
        }

        public void onAdClose() {
        }

        public void onAdFailed() {
        }

        public void onFailed() {
        }

        public void onAdError() {
        }
    }
}
