/*
 * Keeps the player's identity in its own private preferences file, separate from the game data.
 * getInstance hands out one shared instance built from the first Context. markInstalled sets a
 * boolean flag. saveUserInfo writes the profile fields in one commit.
 */
package com.pelrara.town;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoManager {

    private static final String SHARED_PREFERENCES_NAME_KEY = "u_i";


    private static final String OPEN_ID_KEY = "o_i_d";
    private static final String USER_NAME_KEY = "u_n";
    private static final String USER_CODE_KEY = "u_c";
    /**
     * The sex value is stored as an int through putInt.
     */
    private static final String USER_SEX_KEY = "u_s";

    private static final String INSTALLED_KEY = "i_l_s";


    private SharedPreferences prefs;
    private Context context;

    private static UserInfoManager instance;
    private static Object instanceLock = new Object();

    /**
     * The Context from the first call is kept; Contexts passed later are not used.
     */
    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new UserInfoManager(context);
                }
            }
        }
        return instance;
    }

    public UserInfoManager(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(
                SHARED_PREFERENCES_NAME_KEY, Context.MODE_PRIVATE);
    }



    public void markInstalled() {
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, so the flag is on disk once the call returns.
        editor.putBoolean(INSTALLED_KEY, true).commit();
    }


    /**
     * Only four values are stored. openId goes under the open-id key and deviceUnid under the
     * user-code key; os, appVersion, channel, token and avatarUrl are not written.
     */
    public void saveUserInfo( String userName, int userSex, String deviceUnid, String openId, String os, String appVersion, String channel, String token, String avatarUrl ) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(OPEN_ID_KEY, openId);
        editor.putString(USER_NAME_KEY, userName);
        editor.putString(USER_CODE_KEY, deviceUnid);
        editor.putInt(USER_SEX_KEY, userSex);
        editor.commit();
    }



}
