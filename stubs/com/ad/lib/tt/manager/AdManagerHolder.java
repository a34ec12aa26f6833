// Stand-in for the splash ad SDK's manager holder: hands out placeholder ad loaders.
package com.ad.lib.tt.manager;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;

public class AdManagerHolder {

    private static final AdManagerHolder MANAGER = new AdManagerHolder();

    public static AdManagerHolder getManager() {
        return MANAGER;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
