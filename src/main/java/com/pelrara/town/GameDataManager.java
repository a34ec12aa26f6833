/*
 * Keeps the game's economy in one private SharedPreferences file. That covers the balance and
 * lifetime total (stored as strings parsed to double), the daily reward total, offline rewards,
 * power level and progress, icons, cards, the sign-in counter, level-pack flags and the treasure
 * time. The constructor migrates old data once and resets the daily values on a new day.
 * calculateOfflineReward accrues hourly rewards whose rate comes from the power level that
 * addPower raises. Most setters save and then post an EventBus event (FloatValue, DoubleValue,
 * EmptyValue, ValueProvider or ValueHolder) so that subscribers can refresh.
 */
package com.pelrara.town;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.pelrara.town.event.DoubleValue;
import com.pelrara.town.event.EmptyValue;
import com.pelrara.town.event.FloatValue;
import com.pelrara.town.event.ValueHolder;
import com.pelrara.town.event.ValueProvider;
import com.pelrara.town.service.money.EnergyService;
import com.pelrara.town.util.MoneyFormat;
import com.sdk.SdkManager;
import com.sdk.util.DateUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.TimeZone;

public class GameDataManager {
    /**
     * Name of the preferences file. All keys below live in it.
     */
    private static final String SHARED_PREFERENCES_NAME_KEY = "s_c";

    private static final String REFRESH_TIME_KEY = "r_t";
    private static final String MONEY_KEY = "m_y_k";
    private static final String TOTAL_MONEY_KEY = "t_m_y_k";
    /**
     * Held an int at version 0 and a float since version 1; the constructor converts it.
     */
    private static final String REWARD_TOTAL_KEY = "l_t_k"; //玩法所有奖励

    private static final String OFF_LINE_REWARD_TOTAL_KEY = "l_t_o_r_t";//离线收益总进度
    /**
     * Epoch milliseconds of the last offline accrual. When absent, getLastOfflineTime substitutes
     * the start of today.
     */
    private static final String OFF_LINE_LAST_REWARD_TIME_KEY = "l_t_o_l_r_t";
    /**
     * Offline reward accrued but not yet taken. It grows with each accrual until
     * takeOfflineRewardCount zeroes it.
     */
    private static final String OFF_LINE_REWARD_COUNT_KEY = "l_t_o_r_c";
    /**
     * Date string from MoneyFormat.getTodayDate for the day the offline values belong to.
     */
    private static final String OFF_LINE_DATE_KEY = "l_t_o_d";


    // 电池等级
    private static final String POWER_COLLECT_LEVEL_KEY = "q_w_c_l";
    /**
     * Progress within the current power level, reset to the surplus on each level-up.
     */
    private static final String POWER_COLLECT_POWER_KEY = "q_w_c_p";
    private static final String IS_WITHDRAW_LIMITED_KEY = "q_w_l_k";

    // 版本
    private static final String VERSION_KEY = "version";

    private static final String TREASURE_OPEN_TIP_KEY = "treasure_open_tip";

    //宝箱时间
    private static final String TREASURE_TIME = "treasure_time";
    //用户icon数量
    private static final String ICON_NUMBER = "icon_number";
    //用户抵用卡个数
    private static final String USER_CARD_COUNT = "user_card_count";
    //签到天数
    private static final String SIGN_COUNT = "sign_count";
    //关卡礼包
    private static final String LEVEL_ONE = "level_one";
    private static final String LEVEL_TWO = "level_two";
    private static final String LEVEL_THREE = "level_three";


    private SharedPreferences prefs;
    private Context context;

    private static GameDataManager instance;
    private static Object instanceLock = new Object();

    /**
     * The first call's Context is kept for the rest of the process; Contexts passed later are not
     * used.
     */
    public static GameDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new GameDataManager(context);
                }
            }
        }
        return instance;
    }

    public void release() {
    }

    public GameDataManager(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(
                SHARED_PREFERENCES_NAME_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        long lastRefreshTime = prefs.getLong(REFRESH_TIME_KEY, 0);


        int version = prefs.getInt(VERSION_KEY, 0);

        // The version check makes the migration run once. At version 0 the int reward total is
        // rewritten as a float, for example 12 becomes 12.0. If the key already holds a float,
        // getInt throws ClassCastException, which is caught, and the version is still stamped 1.
        if (version != 1) {
            if (version == 0) {
                try {
                    int intRewardTotal = prefs.getInt(REWARD_TOTAL_KEY, 0);
                    editor.remove(REWARD_TOTAL_KEY);
                    editor.putFloat(REWARD_TOTAL_KEY, intRewardTotal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            editor.putInt(VERSION_KEY, 1);
            editor.apply();
        }


        // The first run on a new calendar day (default time zone) resets the daily values; the
        // lifetime money total is kept. With no saved refresh time the stored 0 is never today, so
        // a first launch resets too.
        if (DateUtils.isSameDay(
                lastRefreshTime, System.currentTimeMillis(), TimeZone.getDefault())) {
            return;
        }
        // The withdraw lock is also lifted on a new day. commit writes these three values
        // together, and a same-day start never reaches here.
        editor.putLong(REFRESH_TIME_KEY, System.currentTimeMillis());
        editor.putFloat(REWARD_TOTAL_KEY, 0);
        editor.putBoolean(IS_WITHDRAW_LIMITED_KEY, false).commit();
    }

    // 离线收益
    public void updateOfflineReward() {
        calculateOfflineReward();
    }

    /**
     * Returns the pending offline reward and zeroes it, so each unit is handed out once. If
     * nothing is pending, 0 is returned.
     */
    public float takeOfflineRewardCount() {
        float count = prefs.getFloat(OFF_LINE_REWARD_COUNT_KEY, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(OFF_LINE_REWARD_COUNT_KEY, 0);
        editor.apply();
        return count;
    }

    private float getOfflineRewardTotal() {
        return prefs.getFloat(OFF_LINE_REWARD_TOTAL_KEY, 0);
    }


    /**
     * Clears the offline values on a day change, then pays whole elapsed hours at the level's
     * hourly rate. Example: level 3 gives 1.5 per hour and a cap of 36. If the last accrual was 2
     * h 30 min ago, hourTick is 2 and 3.0 is added. Under an hour, 1 is granted only while today's
     * total is below 1. At 23:00 to 23:59 one more hour's reward is added if the sum stays under
     * the cap.
     */
    private void calculateOfflineReward() {

        String today = MoneyFormat.getTodayDate();
        String lastOfflineDate = getOfflineDate();

        long currentTime = System.currentTimeMillis();
        if (!TextUtils.equals(today, lastOfflineDate)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(OFF_LINE_REWARD_TOTAL_KEY);
            editor.remove(OFF_LINE_LAST_REWARD_TIME_KEY);
            editor.remove(OFF_LINE_REWARD_COUNT_KEY);
            editor.putString(OFF_LINE_DATE_KEY, today);

            // A null date means offline data was never stored. The reward total is then rewritten
            // unchanged instead of being zeroed.
            if (lastOfflineDate == null) {
                editor.putFloat(REWARD_TOTAL_KEY, getRewardTotal());
            } else {
                editor.putFloat(REWARD_TOTAL_KEY, 0);
            }
            editor.apply();
        }

        // apply updates the in-memory values at once, so after a day reset this read already sees
        // the removed key and falls back to today's start.
        long lastRewardTime = getLastOfflineTime();

        long timeDif = currentTime - lastRewardTime;
        Log.d("scManager", "calculateOfflineReward: currentTime: " + currentTime + ", lastTime: " + lastRewardTime);

        float offlineRewardTotal = getOfflineRewardTotal();

        float hourReward = getHourlyReward();
        float maxOfflineReward = hourReward * 24;

        if (offlineRewardTotal >= maxOfflineReward) {
            Log.d("scManager", "calculateOfflineReward: all offline reward got");
        } else {

            float addReward = 0;
            // Integer division drops the partial hour. The stored time then becomes currentTime,
            // so that remainder does not carry into the next call.
            if (timeDif >= 3600 * 1000) {
                int hourTick = (int) (timeDif / (3600 * 1000));
                Log.d("scManager", "calculateOfflineReward: hourTick: " + hourTick);
                addReward = hourTick * hourReward;
            } else if (offlineRewardTotal < 1) {
                addReward = 1;
            }

            // 刚好到23点的时候，再奖励一次
            if (MoneyFormat.getCurrentHour() == 23) {
                if (addReward + offlineRewardTotal < maxOfflineReward) {
                    addReward += hourReward;
                }
            }

            Log.d("scManager", "calculateOfflineReward: addReward: " + addReward + ", totalReward: " + offlineRewardTotal);

            if (addReward > 0) {
                // The pending count is taken and written back with the new reward added, so it
                // accumulates until a caller takes it. addRewardTotal then adds the same amount to
                // the daily total and posts it.
                float ofCount = takeOfflineRewardCount();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat(OFF_LINE_REWARD_TOTAL_KEY, offlineRewardTotal + addReward);
                editor.putFloat(OFF_LINE_REWARD_COUNT_KEY, ofCount + addReward);
                editor.putLong(OFF_LINE_LAST_REWARD_TIME_KEY, currentTime);
                editor.apply();
                addRewardTotal(addReward);
            }
        }
    }

    private String getOfflineDate() {
        return prefs.getString(OFF_LINE_DATE_KEY, null);
    }

    private long getLastOfflineTime() {
        long lastOfflineTime = prefs.getLong(OFF_LINE_LAST_REWARD_TIME_KEY, 0);
        // An absent or zero time counts from the start of today, so the first call of a day
        // measures from midnight.
        if (lastOfflineTime == 0) {
            return MoneyFormat.getTodayStartTime();
        } else {
            return lastOfflineTime;
        }
    }

    /**
     * Reads the singleton's balance, converts it to thousandths and truncates it to int. For
     * example, 1.5 becomes 1500; values beyond the int range saturate at Integer.MAX_VALUE.
     */
    public void reportMoneyToSdk(Context context) {
        double curMoney = getInstance(context).getMoney();//当前元钱
        double moneyTemp = curMoney * 1000;//传毫
        int currentAmount = new Double(moneyTemp).intValue();
        //上报当前毫总数
        SdkManager.getAnalytics().reportAmount(context, currentAmount);
    }

    public float getRewardTotal() {
        return prefs.getFloat(REWARD_TOTAL_KEY, 0);
    }

    /**
     * Saves with commit, then posts a FloatValue carrying the new daily total.
     */
    public void addRewardTotal(float reward) {
        float current = prefs.getFloat(REWARD_TOTAL_KEY, 0);
        current += reward;

        prefs.edit().putFloat(REWARD_TOTAL_KEY, current).commit();
        EventBus.getDefault().post(new FloatValue(current));
    }

    // 历史累计可获得总现金数
    public double getTotalMoneyYuan() {
        // Stored as a string; an unparseable value reads as 0.
        try {
            return Double.parseDouble(prefs.getString(TOTAL_MONEY_KEY, "0"));
        } catch (Exception ignored) {
            return 0D;
        }
    }

    public void addTotalMoneyYuan(double money) {
        double totalMoney = 0;
        try {
            totalMoney = Double.parseDouble(prefs.getString(TOTAL_MONEY_KEY, "0"));
        } catch (Exception ignored) {
        }
        totalMoney += money;

        // EnergyService receives only the added amount in thousandths, truncated, so 0.5 becomes
        // 500. The total is not passed.
        EnergyService.collect((int) (money * 1000));

        prefs.edit().putString(TOTAL_MONEY_KEY, totalMoney + "").commit();
        //上报当前总毫数
        reportMoneyToSdk(context);

        EventBus.getDefault().post(new DoubleValue(totalMoney));
    }

    public double getMoney() {
        try {
            return Double.parseDouble(prefs.getString(MONEY_KEY, "0"));
        } catch (Exception ignored) {
            return 0D;
        }
    }

    public String getMoneyText() {
        // Always two decimals, for example 3.4 becomes "3.40" and 0 becomes "0.00".
        DecimalFormat formatter = new DecimalFormat("0.00");
        return formatter.format(getMoney());
    }

    /**
     * Saves the new balance, then raises the lifetime total, which reports that balance.
     * Subscribers receive a DoubleValue with the total, then one with the new balance, then an
     * EmptyValue. An unparseable stored balance counts as 0.
     */
    public void addMoney(double money) {
        double currentMoney = 0;
        try {
            currentMoney = Double.parseDouble(prefs.getString(MONEY_KEY, "0"));
        } catch (Exception ignored) {
        }
        currentMoney += money;

        prefs.edit().putString(MONEY_KEY, currentMoney + "").commit();
        addTotalMoneyYuan(money);
        EventBus.getDefault().post(new DoubleValue(currentMoney));
        EventBus.getDefault().post(new EmptyValue());

    }

    /**
     * Returns false and writes nothing if the balance is below the amount; an equal balance may be
     * spent to 0. The lifetime total is left unchanged, and a DoubleValue carries the new balance.
     */
    public boolean spendMoney(double money) {
        double currentMoney = 0;
        try {
            currentMoney = Double.parseDouble(prefs.getString(MONEY_KEY, "0"));
        } catch (Exception ignored) {
        }
        if (currentMoney < money) {
            return false;
        }
        currentMoney -= money;
        prefs.edit().putString(MONEY_KEY, currentMoney + "").commit();
        EventBus.getDefault().post(new DoubleValue(currentMoney));

        return true;
    }

    // is withdraw limited
    public boolean isWithdrawLimited() {
        return prefs.getBoolean(IS_WITHDRAW_LIMITED_KEY, false);
    }

    /**
     * Remains set until unlockWithdraw runs or the constructor's new-day reset clears it.
     */
    public void lockWithdraw() {
        prefs.edit().putBoolean(IS_WITHDRAW_LIMITED_KEY, true).commit();
    }

    public void unlockWithdraw() {
        prefs.edit().putBoolean(IS_WITHDRAW_LIMITED_KEY, false).commit();
    }

    public boolean isTreasureOpenTipShown() {
        return prefs.getBoolean(TREASURE_OPEN_TIP_KEY, false);
    }

    public void setTreasureOpenTip(boolean show) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TREASURE_OPEN_TIP_KEY, show);
        editor.commit();
    }

    /**
     * The threshold is level × 20. Example: level 2 with power 30 plus 15 gives 45, which is at
     * least 40, so the level becomes 3, power becomes 5 and the result is 0. Below the threshold,
     * the result is the shortfall: level 2 with 10 plus 5 returns 25. At most one level is gained
     * per call. Above level 20, power just accumulates and the level stays.
     */
    public int addPower(int distance) {
        int mCurrentLevel = getPowerLevel();
        int mCurrentPower = getPower();
        int mNewLevel = mCurrentLevel;

        int mPower = mCurrentPower + distance;
        int mDistancePower;

        int currentPredict = mCurrentLevel * getMaxPowerPerLevel();
        if (mPower >= currentPredict) {
            if (mCurrentLevel <= getMaxPowerPerLevel()) {
                mNewLevel += 1;
                mCurrentPower = mPower - currentPredict;
                setPowerLevel(mNewLevel);
            } else {
                mCurrentPower = mPower;
            }
            mDistancePower = 0;
        } else {
            mDistancePower = currentPredict - mPower;
            mCurrentPower = mPower;
        }
        Log.d("scManager", "addPower: currentLevel: " + mCurrentLevel + ", newLevel:" + mNewLevel + ", currentPower: " + mCurrentPower +", distancePower: " + mDistancePower);
        setPower(mCurrentPower);
        return mDistancePower;
    }

    public int getPowerNeededForNextLevel() {
        int mCurrentPower = getPower();
        int mCurrentLevel = getPowerLevel();
        // Example: level 1 with power 5 needs 20 − 5 = 15 more.
        return mCurrentLevel * getMaxPowerPerLevel() - mCurrentPower;
    }

    public int getPowerLevel() {
        return prefs.getInt(POWER_COLLECT_LEVEL_KEY, 1); //默认从一档开始
    }

    private void setPowerLevel(int level) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(POWER_COLLECT_LEVEL_KEY, level);
        editor.apply();
    }

    public int getPower() {
        return prefs.getInt(POWER_COLLECT_POWER_KEY, 0);
    }

    private void setPower(int power) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(POWER_COLLECT_POWER_KEY, power);
        editor.apply();
    }

    public float getHourlyReward() {
        int level = getPowerLevel();
        float hourlyReward = 1;
        // Half the level per hour, for example level 1 gives 0.5 and level 4 gives 2.0.
        hourlyReward = level / 2.0F;
        return hourlyReward * 1;
    }

    private int getMaxPowerPerLevel() {
        // Used both as the per-level threshold multiplier and as the highest level addPower still
        // raises.
        return 20;
    }

    public long getTreasureTime() {
        return prefs.getLong(TREASURE_TIME, 0);
    }

    public void setTreasureTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(TREASURE_TIME, time);
        editor.commit();
    }

    public int getIconNumber() {
        return prefs.getInt(ICON_NUMBER, 0);
    }

    /**
     * Saves the new count and posts an EmptyValue so that listeners refresh.
     */
    public void addIcons(int number) {
        int newNumber = getIconNumber() + number;
        prefs.edit().putInt(ICON_NUMBER, newNumber).commit();
        EventBus.getDefault().post(new EmptyValue());
    }

    public void removeIcons(int number) {
        int newNumber = getIconNumber() - number;
        prefs.edit().putInt(ICON_NUMBER, newNumber).commit();
        EventBus.getDefault().post(new EmptyValue());
    }


    public int getUserCardCount() {
        return prefs.getInt(USER_CARD_COUNT, 0);
    }

    public void addUserCard() {
        int cardCount = getUserCardCount() + 1;
        prefs.edit().putInt(USER_CARD_COUNT, cardCount).commit();

        EventBus.getDefault().post(new ValueProvider());
    }


    public int getSignCount() {
        return prefs.getInt(SIGN_COUNT, 0);
    }

    /**
     * Cycles 0 through 6, one per sign-in cell, then back to 0.
     */
    public void advanceSign() {
        int signCount = getSignCount();
        if (signCount == 6) {
            signCount = 0;
        } else {
            signCount += 1;
        }

        prefs.edit().putInt(SIGN_COUNT, signCount).commit();
        // Subscribers learn of the change through a ValueHolder event.
        EventBus.getDefault().post(new ValueHolder());
    }

    /**
     * Each level-pack flag defaults to false. Each setter commits and then posts a ValueProvider
     * event, as addUserCard does.
     */
    public Boolean getLevelOne() {
        return prefs.getBoolean(LEVEL_ONE, false);
    }
    public void setLevelOne(boolean gotten) {
        prefs.edit().putBoolean(LEVEL_ONE, gotten).commit();
        EventBus.getDefault().post(new ValueProvider());
    }

    public Boolean getLevelTwo() {
        return prefs.getBoolean(LEVEL_TWO, false);
    }
    public void setLevelTwo(boolean gotten) {
        prefs.edit().putBoolean(LEVEL_TWO, gotten).commit();
        EventBus.getDefault().post(new ValueProvider());
    }


    public Boolean getLevelThree() {
        return prefs.getBoolean(LEVEL_THREE, false);
    }
    public void setLevelThree(boolean gotten) {
        prefs.edit().putBoolean(LEVEL_THREE, gotten).commit();
        EventBus.getDefault().post(new ValueProvider());
    }
}
