package com.pelrara.town.notify;

import android.content.Context;
import android.content.Intent;

import com.pelrara.town.clean.BoosterActivity;
import com.pelrara.town.clean.CleanActivity;
import com.pelrara.town.clean.OtherActivity;

/**
 * The optimiser notifications: one entry per screen, each opening it with its "from" code (1
 * clean, 2 boost, 17 battery, 18 ad block, 19 contacts, 20 CPU, as OtherActivity reads them).
 * Callers pass the screen event: 6 user present, 7 screen off, 8 screen on.
 */
public class Notifier {

    public static final int EVENT_USER_PRESENT = 6;

    private static final int[] FROMS = {1, 2, 17, 18, 19, 20};
    private static final String[] TITLES = {"手机清理", "手机加速", "超强省电", "广告拦截", "通讯录守卫", "CPU降温"};
    private static final String[] TEXTS = {"缓存垃圾待清理，点击释放空间", "后台应用占用内存，点击加速",
            "耗电应用待优化，点击省电", "应用弹出广告，点击拦截", "检查通讯录是否安全", "手机发热，点击降温"};

    /**
     * The entries are posted again whenever the user is back on an unlocked phone; screen on and
     * off change nothing.
     */
    public static void update(Context context, int event) {
        if (event == EVENT_USER_PRESENT) {
            show(context, event);
        }
    }

    /**
     * Posts (or refreshes) every entry, each with its own notification id (its "from" code).
     */
    public static void show(Context context, int event) {
        NotificationHelper helper = NotificationHelper.getInstance();
        for (int i = 0; i < FROMS.length; i++) {
            Intent intent = new Intent(context, targetOf(FROMS[i]));
            intent.putExtra("from", FROMS[i]);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            helper.notify(context, FROMS[i], TITLES[i], TEXTS[i], intent);
        }
    }

    private static Class<?> targetOf(int from) {
        if (from == 1) {
            return CleanActivity.class;
        } else if (from == 2) {
            return BoosterActivity.class;
        }
        return OtherActivity.class;
    }
}
