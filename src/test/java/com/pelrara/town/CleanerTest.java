/*
 * Checks the optimiser screens end to end under Robolectric. A user-present broadcast makes the
 * app post its notifications, and a test takes the saved intent from the one with a given id. It
 * then runs that screen until it starts ResultActivity and reads the text shown there. Other tests
 * build ResultActivity from hand-made extras to check size units, random texts and whether closing
 * it opens the interstitial. StartupTest.freshProcess is called before the class and after every
 * test.
 */
package com.pelrara.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.config.SwitchManager;
import com.pelrara.town.clean.BoosterActivity;
import com.pelrara.town.clean.CleanActivity;
import com.pelrara.town.clean.OtherActivity;
import com.pelrara.town.clean.ResultActivity;
import com.pelrara.town.clean.ResultInterstitialActivity;
import com.sdk.Analytics;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

/** The optimiser screens from their notifications, their result texts and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class CleanerTest {

    @BeforeClass
    public static void beforeClass() {
        StartupTest.freshProcess();
    }

    @After
    public void tearDown() {
        StartupTest.freshProcess();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user unlocks the phone: the receiver posts the optimiser notifications; returns the one with this id's intent. */
    private static Intent fromNotification(int id) {
        // The broadcast is delivered on the main looper. idle() therefore runs the receiver, which
        // posts the notifications before they are read.
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the from code. The saved intent inside its pending intent is what
        // a tap would start.
        return shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent();
    }

    /** Runs the screen until it hands over to ResultActivity; returns the result screen's description. */
    private static Intent runToResult(Class<? extends Activity> screen, Intent start) {
        Activity activity = Robolectric.buildActivity(screen, start).setup().get();
        // Twenty simulated seconds must be enough for the screen to finish and start
        // ResultActivity; otherwise the asserts below fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String resultText(Intent result) {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        // Building the activity through setup is enough for name_desc to hold its final text.
        return ((TextView) activity.findViewById(R.id.name_desc)).getText().toString();
    }

    /**
     * from selects the kind of result and pass its amount, the two extras the optimiser screens
     * hand over.
     */
    private static Intent result(int from, long pass) {
        return new Intent(app(), ResultActivity.class).putExtra("from", from).putExtra("pass", pass);
    }

    @Test
    public void cleanFromNotificationEndsOnFreedSize() throws Exception {
        // Five thousand bytes in the cache dir give the clean screen something to free, so the
        // reported total must reach at least that.
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "junk.bin"))) {
            out.write(new byte[5000]);
        }
        Intent start = fromNotification(1);
        assertEquals(CleanActivity.class.getName(), start.getComponent().getClassName());
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The total has counted down to nothing.
        assertEquals("0", ((TextView) clean.findViewById(R.id.clean_size)).getText().toString());
        Intent next = shadowOf(clean).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        long pass = next.getLongExtra("pass", 0);
        // Other cache files may add to it, hence at least 5000 rather than exactly.
        assertTrue(pass >= 5000);
        // Below a megabyte the size shows as whole KB by integer division, so 5000 bytes would
        // show as 4KB.
        assertEquals(pass / 1024 + "KB空间已经释放", resultText(next));
    }

    @Test
    public void boostFromNotificationKillsAndReachesResult() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // A cached-importance process of another package is what the booster is expected to kill;
        // its name is checked after the run.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                "com.other.app", 1234, new String[]{"com.other.app"});
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(other));

        Intent start = fromNotification(2);
        assertEquals(BoosterActivity.class.getName(), start.getComponent().getClassName());
        Intent next = runToResult(BoosterActivity.class, start);
        assertEquals(2, next.getIntExtra("from", 0));
        // The shadow records the last package passed to killBackgroundProcesses.
        assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
        assertTrue(resultText(next).startsWith("比上次快了"));
    }

    @Test
    public void boostWithinAMinuteGoesStraightToResult() {
        android.content.SharedPreferences usage = app().getSharedPreferences("usage", Context.MODE_PRIVATE);
        // The booster reads its last run time from boost_time in the usage file. Thirty seconds
        // ago is inside the one-minute window, so it goes straight to the result without running.
        usage.edit().putLong("boost_time", System.currentTimeMillis() - 30_000).commit();
        BoosterActivity recent = Robolectric.buildActivity(BoosterActivity.class).setup().get();
        assertTrue(recent.isFinishing());
        assertEquals(ResultActivity.class.getName(),
                shadowOf(recent).getNextStartedActivity().getComponent().getClassName());

        // Five minutes ago is outside the window, so the screen stays open and runs its countdown.
        usage.edit().putLong("boost_time", System.currentTimeMillis() - 5 * 60_000).commit();
        BoosterActivity later = Robolectric.buildActivity(BoosterActivity.class).setup().get();
        assertFalse(later.isFinishing());
        assertNull(shadowOf(later).getNextStartedActivity());
        // A later run counts down from 3–12; the first step has already been shown.
        int count = Integer.parseInt(((TextView) later.findViewById(R.id.clean_size)).getText().toString());
        assertTrue(count >= 2 && count <= 11);
    }

    @Test
    public void otherOptimisersFromNotificationsEndOnTheirTexts() {
        // Four parallel arrays: the notification id, the from code the result receives, and the
        // range of the random pass. For example, id 17 reaches the result with from 4 and a pass
        // of 10 to 29.
        int[] froms = {17, 18, 19, 20};
        int[] kinds = {4, 6, 5, 7};
        int[] lows = {10, 5, 3, 5};
        int[] highs = {29, 19, 9, 19};
        for (int i = 0; i < froms.length; i++) {
            Intent start = fromNotification(froms[i]);
            assertEquals(OtherActivity.class.getName(), start.getComponent().getClassName());
            Intent next = runToResult(OtherActivity.class, start);
            assertEquals(kinds[i], next.getIntExtra("from", 0));
            long pass = next.getLongExtra("pass", -1);
            assertTrue(pass >= lows[i] && pass <= highs[i]);
            // The contacts result, the third entry, shows a fixed text whatever pass is.
            String[] texts = {"电池使用时间提升" + pass + "%", "已拦截" + pass + "个应用弹出广告",
                    "您的手机通讯录处于安全状态", "手机CPU已降温" + pass + "°C"};
            assertEquals(texts[i], resultText(next));
        }
    }

    @Test
    public void cleanResultSizeUnits() {
        // 3221225472 is 3×1024³ and 5242880 is 5×1024², both shown with two decimals. 1048576 is
        // exactly 1024² yet shows as 1024KB, so MB starts only above one megabyte.
        assertEquals("3.00GB空间已经释放", resultText(result(1, 3221225472L)));
        assertEquals("5.00MB空间已经释放", resultText(result(1, 5242880L)));
        assertEquals("1024KB空间已经释放", resultText(result(1, 1048576L)));
        // from 3 shows a fixed safety text with no amount.
        assertEquals("您的手机处于安全状态", resultText(result(3, 0)));
        // The boost text is random: 0.0 to 3.9 seconds with one decimal, and a share from 70 to 97
        // percent.
        assertTrue(resultText(result(2, 0)).matches("比上次快了[0-3]\\.\\d秒，超过了(7\\d|8\\d|9[0-7])%的手机"));
        // A locale with a decimal comma.
        Locale locale = Locale.getDefault();
        // Under this locale the decimal separator is a comma. Only the prefix is checked, so the
        // text just has to build.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertTrue(resultText(result(2, 0)).startsWith("比上次快了"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void closingResultOpensInterstitialOnlyWhenAdsAllowed() {
        // A static flag; clearing it lets ResultActivity show its ad.
        Analytics.adsDisabled = false;
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result(1, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The whole ad shows, down to its button.
        View adButton = shown.findViewById(R.id.big_btn);
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false for a view that is wholly off screen, and an equal
        // height means no part of the button is clipped.
        assertTrue(adButton.getGlobalVisibleRect(seen));
        assertEquals(adButton.getHeight(), seen.height());
        // Clicking the status title closes the result screen and, with ads allowed, starts the
        // interstitial.
        shown.findViewById(R.id.result_status_title).performClick();
        assertTrue(shown.isFinishing());
        Intent next = shadowOf(shown).getNextStartedActivity();
        assertEquals(ResultInterstitialActivity.class.getName(), next.getComponent().getClassName());

        ResultInterstitialActivity interstitial = Robolectric.buildActivity(ResultInterstitialActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The close button is the interstitial's way out and must finish it.
        interstitial.findViewById(R.id.close).performClick();
        assertTrue(interstitial.isFinishing());

        // With ads switched off in SwitchManager, closing the result only finishes it and starts
        // no other screen.
        SwitchManager.getInstance().setAdEnabled(app(), false);
        ResultActivity plain = Robolectric.buildActivity(ResultActivity.class, result(1, 0)).setup().get();
        plain.findViewById(R.id.result_status_title).performClick();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());
    }
}
