package com.pelrara.town.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text for yuan and power amounts, and the day helpers of the game.
 */
public class MoneyFormat {

    /**
     * Yuan with two decimals: 1.5 gives "1.50".
     */
    public static String format(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    /**
     * Same text as format, for the neighbour screen.
     */
    public static String formatMoney(double money) {
        return format(money);
    }

    /**
     * A power pad's amount is whole grams: the grams its dialog grants.
     */
    public static int toPower(double money) {
        return (int) Math.round(money);
    }

    /**
     * The grams shown on a power pad, the same number toPower grants.
     */
    public static String formatWeight(double money) {
        return String.valueOf(toPower(money));
    }

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Today's midnight in the default time zone, in milliseconds.
     */
    public static long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
