// Stand-in for the ad SDK's AdManager: every load answers with one placeholder ad, no network.
package com.ad.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ads.request.VideoAdRequest;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static void init(Context context) {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Loader createLoader(Context context, int type) {
        return new Loader();
    }

    public Loader getAdLoader(Context context, int type) {
        return new Loader();
    }

    public Loader getLoader(Context context, int type) {
        return new Loader();
    }

    /**
     * Answers each load on the main thread, after the caller's load call has returned.
     */
    public static class Loader {

        public void loadAd(AdRequest request, AdListener listener) {
            answer(listener, false);
        }

        public void loadNativeAd(AdRequest request, AdListener listener) {
            answer(listener, false);
        }

        public void loadFeedAd(AdRequest request, AdListener listener) {
            answer(listener, false);
        }

        public void loadRewardVideo(VideoAdRequest request, AdListener listener) {
            answer(listener, true);
        }

        private void answer(final AdListener listener, final boolean video) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLoaded(new NativeAd(listener, video));
                }
            });
        }
    }
}
