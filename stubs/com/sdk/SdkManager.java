// Stand-in for the analytics SDK's SdkManager: gives the Analytics instance and passes statuses to StatusNotifier.
package com.sdk;

public class SdkManager {

    public static final int SCREEN_ON = 2;

    private static final SdkManager instance = new SdkManager();
    private static final Initializer initializer = new Initializer();

    /** The stand-in has nothing to set up. */
    public static class Initializer {
        public void init() {
        }
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public static Analytics getAnalytics() {
        return Analytics.getInstance();
    }

    public static Initializer getInitializer() {
        return initializer;
    }

    public void dispatch(int status) {
        StatusNotifier.getInstance().dispatch(status);
    }
}
