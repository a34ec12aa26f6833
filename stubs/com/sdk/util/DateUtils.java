// Stand-in for the analytics SDK's DateUtils: calendar-day checks.
package com.sdk.util;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static boolean isSameDay(long time1, long time2, TimeZone zone) {
        Calendar c1 = Calendar.getInstance(zone);
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance(zone);
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** More than a day has passed since the given time. */
    public static boolean isExpired(long time) {
        return System.currentTimeMillis() - time > DAY_MILLIS;
    }
}
