// Stand-in for the analytics/push SDK setup: nothing to configure, push goes through PushAgent.
package com.umeng.api;

import android.content.Context;

import com.umeng.message.PushAgent;

public class UmengManager {

    public static void init(Context context) {
    }

    public static PushAgent initPush(Context context) {
        return PushAgent.getInstance(context);
    }
}
