// Stand-in for the ad SDK's preloaded ad pool: it holds no ads, so callers load their own.
package com.ads;

import android.content.Context;

import com.ad.lib.AdInfo;

public class AdPool {

    private static final AdPool INSTANCE = new AdPool();

    public static AdPool getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public AdInfo getAd() {
        return null;
    }

    public AdInfo getAdByType(int type) {
        return null;
    }
}
