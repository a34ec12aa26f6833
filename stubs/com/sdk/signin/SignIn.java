// Stand-in for the third-party sign-in SDK: answers on the main looper with an open id kept for this device.
package com.sdk.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class SignIn {

    /** Preferences file of the stand-in; its boolean "declined" makes sign-in fail. */
    public static final String PREFS = "signin";

    public interface Callback {
        /** openId and name are null when sign-in failed. */
        void onResult(String openId, String name);
    }

    public static void signIn(Context context, final Callback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String openId = null;
        if (!prefs.getBoolean("declined", false)) {
            openId = prefs.getString("open_id", null);
            if (openId == null) {
                openId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("open_id", openId).commit();
            }
        }
        final String id = openId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(id, id == null ? null : "user_" + id.substring(0, 6));
            }
        });
    }
}
