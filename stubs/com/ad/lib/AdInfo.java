// Stand-in for the ad SDK's AdInfo: one plain text placeholder ad (no images, no network).
package com.ad.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class AdInfo {

    private final Controller controller;

    AdInfo(AdListener listener, boolean video) {
        controller = new Controller(listener, video);
    }

    public Controller getAd() {
        return controller;
    }

    public int getAdType() {
        return 0;
    }

    public Bitmap getLogo() {
        return null;
    }

    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "示例广告";
    }

    public String getDescription() {
        return "这是一条占位广告";
    }

    public String getButtonText() {
        return "查看";
    }

    /**
     * Reports the ad's show, clicks and close to the listener of its load. The event names given
     * to registerViews are not used.
     */
    public static class Controller {
        private final AdListener listener;
        private final boolean video;
        private boolean shown;
        private View adView;

        Controller(AdListener listener, boolean video) {
            this.listener = listener;
            this.video = video;
        }

        /**
         * Shows the ad. A video plays through at once and then reports its close.
         */
        public void show(Activity activity, View closeView) {
            impression();
            if (video) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClosed();
                    }
                });
            } else if (closeView != null) {
                bindCloseView(activity, closeView);
            }
        }

        /**
         * Counts the show and makes each clickable view report a click that opens the ad's page.
         */
        public void registerViews(View adView, List<View> clickViews, String showEvent, String clickEvent) {
            this.adView = adView;
            impression();
            if (clickViews == null) {
                return;
            }
            for (View v : clickViews) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                        listener.onOpenWebPage();
                    }
                });
            }
        }

        /**
         * A tap on the close view hides it and the registered ad view, then reports the close.
         */
        public void bindCloseView(Activity activity, View closeView) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                    listener.onAdClosed();
                }
            });
        }

        private void impression() {
            if (!shown) {
                shown = true;
                listener.onAdShow();
            }
        }
    }
}
