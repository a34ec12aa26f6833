/*
 * Lazily created singleton over one private SharedPreferences file that holds the app's flags,
 * counters, timestamps, a generated user id and version data, each under a short key. Most setters
 * call commit for each value, so they block until stored. The two version savers batch their pair
 * and use apply. Sign-in and visit checks compare stored times with now in the default time zone
 * through DateUtils.
 */
package com.pelrara.town.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sdk.Analytics;
import com.sdk.LaunchInfo;
import com.sdk.util.DateUtils;
import com.sdk.util.DeviceUtils;

import java.util.TimeZone;
import java.util.UUID;

public class AppPreferences {

    /**
     * Lock object for the double-checked creation in getInstance.
     */
    private static Object lock = new Object();
    private static AppPreferences instance;

    private final String prefsFileName = "c_n";
    private final String lastCheckKey = "c_l_t";
    private final String guideCountKey = "g_s";
    private final String soundKey = "s_o";
    private final String signCheckKey = "s_c";
    private final String signCountKey = "s_t";
    private final String visitCountKey = "v_v";
    private final String visitTimeKey = "v_v_t";
    private final String rateKey = "n_r";

    private final String versionCodeKey = "v_c";
    private final String versionNameKey = "v_n";
    private final String latestVersionCodeKey = "l_v_c";
    private final String latestVersionNameKey = "l_v_n";

    private Context context;
    private SharedPreferences preferences;
    private AppPreferences(Context context) {
        // The context from the first getInstance call is kept for the singleton's lifetime; later
        // calls ignore their argument.
        this.context = context;
        this.preferences = this.context.getSharedPreferences(prefsFileName, Context
                .MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppPreferences(context);
                }
            }
        }
        return instance;
    }

    /**
     * Compares the launch time recorded by LaunchInfo with now, in the default time zone.
     */
    public boolean isLaunchedToday() {
        if (DateUtils.isSameDay(LaunchInfo.getLaunchTime(Analytics.getContext()),
                System.currentTimeMillis(), TimeZone.getDefault())) {
            return true;
        }
        return false;
    }

    public void recordSign() {
        int count = preferences.getInt(signCountKey, 0);
        // Count and time go in two separate commits, count first. This count is never reset, so it
        // only grows.
        preferences.edit().putInt(signCountKey, count + 1).commit();
        long now = System.currentTimeMillis();
        preferences.edit().putLong(signCheckKey, now).commit();
    }

    public void setDrawStatus(int status) {
        preferences.edit().putInt("d_w_s", status).commit();
    }
    public int getDrawStatus() {
        // -1 when no status has been stored.
        return preferences.getInt("d_w_s", -1);
    }

    public String getDrawMessage() {
        return preferences.getString("d_w_m", "0");
    }
    public void setDrawMessage(String message) {
        preferences.edit().putString("d_w_m", message).commit();
    }

    public String getUserId() {
        String userId = preferences.getString("u_i_d", "");
        // Built once from the device id, the Android id and a random UUID joined by underscores.
        // It is then stored, so every later call returns the same value.
        if (TextUtils.isEmpty(userId)) {
            //还没有id就拼一个
            StringBuilder sb = new StringBuilder();
            sb.append(DeviceUtils.getDeviceId(context));
            sb.append("_");
            sb.append(DeviceUtils.getAndroidId(context));
            sb.append("_");
            sb.append(UUID.randomUUID().toString());
            preferences.edit().putString("u_i_d", sb.toString()).commit();
            return sb.toString();
        } else {
            return userId;
        }
    }

    public boolean isIntroShown() {
        return preferences.getBoolean("i_a_v", false);
    }

    public void markIntroShown() {
        preferences.edit().putBoolean("i_a_v", true).commit();
    }

    /**
     * True when no sign time is stored, the last sign was on an earlier day, or the count is below
     * 1. Otherwise the user already signed today.
     */
    public boolean needsSignToday() {
        long bonusCheckTime = preferences.getLong(signCheckKey, 0);
        if (bonusCheckTime == 0) {
            return true;
        }
        if (!DateUtils.isSameDay(bonusCheckTime,
                System.currentTimeMillis(), TimeZone.getDefault()) ||
                preferences.getInt(signCountKey, 0) < 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isRateRequired() {
        // Defaults to true until clearRateRequired stores false.
        return preferences.getBoolean(rateKey, true);
    }

    public void clearRateRequired() {
        preferences.edit().putBoolean(rateKey, false).commit();
    }

    /**
     * 0 means no visit recorded, or a different unexpired day, or fewer than 3 visits that day. 2
     * means DateUtils.isExpired holds, which is tested before the same-day check. 1 means the last
     * visit was today and the day's count is at least 3.
     */
    public int getVisitLevel() {
        long lastVisitTime = preferences.getLong(visitTimeKey, 0);
        if (lastVisitTime == 0) {
            return 0;
        } else if (DateUtils.isExpired(lastVisitTime)) {
            return 2;
        } else if (DateUtils.isSameDay(lastVisitTime,
                System.currentTimeMillis(), TimeZone.getDefault()) &&
                preferences.getInt(visitCountKey, 0) >= 3) {
            return 1;
        } else {
            return 0;
        }
    }

    public void recordVisit() {
        // The count starts again on a new day, so the limit is per day.
        int count = DateUtils.isSameDay(preferences.getLong(visitTimeKey, 0),
                System.currentTimeMillis(), TimeZone.getDefault()) ? preferences.getInt(visitCountKey, 0) : 0;
        // On a new day the count restarts, so the first visit of that day writes 1. The count and
        // time go in two separate commits.
        preferences.edit().putInt(visitCountKey, count + 1).commit();
        long now = System.currentTimeMillis();
        preferences.edit().putLong(visitTimeKey, now).commit();
    }

    public void updateLastCheckTime() {
        preferences.edit().putLong(lastCheckKey, System.currentTimeMillis()).commit();
    }

    public void incrementGuideCount() {
        int count = preferences.getInt(guideCountKey, 0);
        preferences.edit().putInt(guideCountKey, count + 1).commit();
    }

    public boolean shouldShowGuide() {
        // True while the count is 0, 1 or 2, so the guide shows three times.
        return preferences.getInt(guideCountKey, 0) < 3;
    }

    public void disableSound() {
        preferences.edit().putBoolean(soundKey, false).commit();
    }

    public void enableSound() {
        preferences.edit().putBoolean(soundKey, true).commit();
    }

    public boolean isSoundOn() {
        // Sound counts as on when nothing is stored.
        return preferences.getBoolean(soundKey, true);
    }

    public void saveVersion(int versionCode, String versionName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(versionCodeKey, versionCode);
        editor.putString(versionNameKey, versionName);
        // apply writes in the background, unlike the commit calls used elsewhere.
        editor.apply();
    }

    public void saveLatestVersion(int versionCode, String versionName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(latestVersionCodeKey, versionCode);
        editor.putString(latestVersionNameKey, versionName);
        editor.apply();
    }

    public int getVersionCode() {
        // 0 here, and an empty name below, until saveVersion has run.
        return preferences.getInt(versionCodeKey, 0);
    }

    public String getVersionName() {
        return preferences.getString(versionNameKey, "");
    }

}
