// Stand-in for the analytics SDK's ScreenUtils: turns screen events into statuses.
package com.sdk;

import android.content.Context;

public class ScreenUtils {

    /** The stand-in has no screen-off work of its own. */
    public static void onScreenOff(Context context, boolean fromService, boolean force) {
    }

    /** The user unlocked the device: anything waiting for STATUS_DISMISS ends. */
    public static void onUserPresent(Context context) {
        StatusNotifier.getInstance().dispatch(StatusNotifier.STATUS_DISMISS);
    }
}
