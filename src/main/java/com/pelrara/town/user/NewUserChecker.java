package com.pelrara.town.user;

import android.content.Context;

import com.pelrara.town.UserInfoManager;

/**
 * Tells the first game start of an install, through the installed flag that
 * UserInfoManager.markInstalled stores.
 */
public class NewUserChecker {

    private static NewUserChecker instance;

    private final Context context;

    private NewUserChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NewUserChecker getInstance(Context context) {
        if (instance == null) {
            instance = new NewUserChecker(context);
        }
        return instance;
    }

    /**
     * True once per install: the first call marks the install, later calls return false.
     */
    public boolean isNewUser() {
        // UserInfoManager's file and key; it has no getter for the flag.
        if (context.getSharedPreferences("u_i", Context.MODE_PRIVATE).getBoolean("i_l_s", false)) {
            return false;
        }
        UserInfoManager.getInstance(context).markInstalled();
        return true;
    }
}
