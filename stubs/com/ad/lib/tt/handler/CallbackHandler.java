// Stand-in for the ad SDK's CallbackHandler: a main-thread Handler that passes its messages on.
package com.ad.lib.tt.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CallbackHandler extends Handler {

    public interface Callback {
        void handleMsg(Message msg);
    }

    private final Callback callback;

    public CallbackHandler(Callback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMsg(msg);
    }
}
