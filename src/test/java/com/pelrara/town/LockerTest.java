/*
 * Drives the lock screen through broadcasts on the Robolectric main looper. screenOff sets the
 * chest-tip flag, the keyguard's restricted-input mode and the charging state, sends screen-off,
 * and returns the activity start that followed. The tests then build LockerActivity from that
 * returned intent and feed it a tap, home-key and user-present broadcasts, or step the looper one
 * task at a time to reach an ad load. Each test relies on tearDown clearing the static
 * Analytics.lockerShowing flag and rerunning StartupTest.freshProcess, so no test inherits
 * another's locker state.
 */
package com.pelrara.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelrara.town.locker.LockerActivity;
import com.sdk.Analytics;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The lock screen from screen off, and the conditions under which it starts. Robolectric
 * 4.18's own WallpaperManager shadow needs a class android-all 35 lacks, so a plain one stands in:
 * the locker's wallpaper read then runs the framework's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockerTest.PlainWallpaperManager.class)
public class LockerTest {

    @Implements(WallpaperManager.class)
    public static class PlainWallpaperManager {
    }

    @BeforeClass
    public static void beforeClass() {
        // Reset once before any test as well, so the first test starts from the same state that
        // tearDown leaves for the later ones.
        Analytics.lockerShowing = false;
        StartupTest.freshProcess();
    }

    @After
    public void tearDown() {
        // The flag is static and outlives each activity, so it has to be cleared by hand after
        // every test.
        Analytics.lockerShowing = false;
        StartupTest.freshProcess();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets the chest tip, the keyguard and the charging state, then turns the screen off. */
    private static Intent screenOff(boolean tipShown, boolean locked, int plugged) {
        GameDataManager.getInstance(app()).setTreasureOpenTip(tipShown);
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(locked);
        // Sent sticky so that a later registration for ACTION_BATTERY_CHANGED receives it at once;
        // a plugged value of 0 means on battery.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // Runs everything the tip, keyguard and battery changes posted before the old starts are
        // cleared, so only what screen-off causes is returned.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app()).clearNextStartedActivities();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Null when screen-off started no activity; lockerStartsOnlyWithTipAndLockedOrCharging
        // asserts on exactly that.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void screenOffShowsLockerWhichTreasureAndUnlockEnd() {
        // Tip shown, keyguard locked and unplugged: being locked is enough without charging.
        Intent start = screenOff(true, true, 0);
        assertEquals(LockerActivity.class.getName(), start.getComponent().getClassName());
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification("locker", 111));

        ActivityController<LockerActivity> first = Robolectric.buildActivity(LockerActivity.class, start).setup();
        LockerActivity locker = first.get();
        assertNull(shadowOf(manager).getNotification("locker", 111));
        assertTrue(((TextView) locker.findViewById(R.id.time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) locker.findViewById(R.id.date)).getText().toString()
                .matches("\\d{1,2}月\\d{1,2}日  星期[天一二三四五六]"));
        // A finger tap at the entry's centre, on the default 320x470 screen with the ad card shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The ad card must be showing after 100 ms, because the tap position below assumes the
        // layout with the card in it.
        assertEquals(View.VISIBLE, locker.findViewById(R.id.big_layout_id).getVisibility());
        View entry = locker.findViewById(R.id.rl_to_treasure);
        int[] at = new int[2];
        entry.getLocationInWindow(at);
        // Window coordinates of the entry's centre, which is the frame dispatchTouchEvent expects.
        float x = at[0] + entry.getWidth() / 2f;
        float y = at[1] + entry.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap without any movement.
        locker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        locker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignActivity.class.getName(),
                shadowOf(locker).getNextStartedActivity().getComponent().getClassName());
        // The tap both starts SignActivity and finishes the locker.
        assertTrue(locker.isFinishing());
        // The first locker is torn down before the second is built, so only one receives the
        // broadcasts that follow.
        first.pause().stop().destroy();

        ActivityController<LockerActivity> second = Robolectric.buildActivity(LockerActivity.class, start).setup();
        // The home key while locked brings the locker back.
        shadowOf(app()).clearNextStartedActivities();
        // The "reason" extra set to "homekey" is how the system marks a home-key press in this
        // broadcast.
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockerActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Unlocking ends it.
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();
    }

    @Test
    public void lockerStartsOnlyWithTipAndLockedOrCharging() {
        // Tip off: no start, even when locked and charging.
        assertNull(screenOff(false, true, BatteryManager.BATTERY_PLUGGED_AC));
        // Tip on but unlocked and unplugged: still no start.
        assertNull(screenOff(true, false, 0));
        // Tip on, unlocked and on AC power: charging alone starts it.
        assertEquals(LockerActivity.class.getName(),
                screenOff(true, false, BatteryManager.BATTERY_PLUGGED_AC).getComponent().getClassName());
        assertEquals(LockerActivity.class.getName(),
                screenOff(true, true, 0).getComponent().getClassName());
    }

    /** An ad answered after the locker stopped schedules no reload; the locker back in front loads again. */
    @Test
    public void adReloadWaitsWhileStopped() {
        ActivityController<LockerActivity> c = Robolectric.buildActivity(LockerActivity.class, screenOff(true, true, 0)).setup();
        // Read through reflection before stopping, so the same handler can be checked after the
        // stop and after the restart.
        Handler reload = ReflectionHelpers.getField(c.get(), "loadAdHandler");
        // Runs on to the next load, then stops before its answer comes.
        for (int i = 0; i < 100 && !ReflectionHelpers.<Boolean>getField(c.get(), "adLoading"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(ReflectionHelpers.<Boolean>getField(c.get(), "adLoading"));
        c.pause().stop();
        // 20 s of looper time lets the pending ad answer arrive while the locker is stopped;
        // message what 0 is the reload that must not appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(reload.hasMessages(0));

        // Brought back to the front, the locker posts a reload again.
        c.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reload.hasMessages(0));
        c.pause().stop().destroy();
    }
}
