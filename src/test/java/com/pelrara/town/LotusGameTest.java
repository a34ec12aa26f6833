/*
 * Plays MainActivity's lotus jump game through raw touch events and checks the dialogs, stored
 * totals and follow-up activities, then checks the game's rules by calling the singletons
 * directly. Static helpers chain together: start builds an activity and runs 100 ms of looper
 * time; jumpTo drags the stone to a pad's column, then hop holds the bank for the pad's row and
 * waits for the landing; window finds the shown dialog among the activity's windows; and text and
 * click read or press that dialog's views. setUp runs StartupTest.freshProcess before every test.
 * Tests that must skip the new-user gift and the offline-reward dialog call returningUser before
 * starting the activity.
 */
package com.pelrara.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrara.town.cache.DataManager;
import com.pelrara.town.cache.HubNote;
import com.pelrara.town.dialog.CountdownAdDialog;
import com.pelrara.town.dialog.TreasureDialog;
import com.pelrara.town.home.HomeItem;
import com.pelrara.town.home.HomeLevelConfig;
import com.pelrara.town.home.HomeLevelUtils;
import com.pelrara.town.neighbour.NeighbourManager;
import com.pelrara.town.quota.QuotaChecker;
import com.pelrara.town.user.NewUserChecker;
import com.pelrara.town.util.AppPreferences;
import com.pelrara.town.util.MoneyFormat;
import com.pelrara.town.widget.HehuaView;
import com.pelrara.town.widget.PowerCollectAnim;
import com.sdk.LaunchInfo;
import com.sdk.util.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lotus jump game on MainActivity, its start-up extras, the welcome
 * screen and the version record; plus the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LotusGameTest {

    /**
     * Pad view ids by index 0 to 8. jumpTo takes index % 3 as the column and index / 3 as the row,
     * so pad 5 is dragged to COLUMN_X[2] = 266 and held HOLD_MS[1] = 160 ms.
     */
    static final int[] PADS = {R.id.hehua_1, R.id.hehua_2, R.id.hehua_3, R.id.hehua_4, R.id.hehua_5,
            R.id.hehua_6, R.id.hehua_7, R.id.hehua_8, R.id.hehua_9};
    /** Frog centre for each pad column, and the bank hold (ms) reaching each pad row. */
    private static final float[] COLUMN_X = {53, 159, 266};
    private static final int[] HOLD_MS = {300, 160, 20};

    /**
     * Fetched again in setUp after the reset, so every test reads the application that
     * freshProcess left.
     */
    Application app;

    @Before
    public void setUp() {
        StartupTest.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    static GameDataManager game() {
        return GameDataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** An installed user launching again today: no gift, no offline reward. */
    static void returningUser() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoManager.getInstance(app).markInstalled();
        // A previous launch at the current time puts the last launch on today.
        // newUserGiftAndWelcome sets only this and gets the gift; offlineRewardAddsHalfViaVideo
        // only marks the install and gets the offline dialog.
        ReflectionHelpers.setStaticField(LaunchInfo.class, "previousLaunch", System.currentTimeMillis());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Start-up work posted to the looper runs before the caller looks at views or dialogs.
        idle(100);
        return activity;
    }

    /**
     * Advances the main looper's clock by ms and runs every task that becomes due in that time.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(Activity a, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Holds the bank for holdMs, lets go and waits until the landing is settled. */
    static void hop(Activity a, int holdMs) {
        // The bank is pressed at the fixed point (40, 450); the length of the press decides how
        // far the frog goes.
        touch(a, MotionEvent.ACTION_DOWN, 40, 450);
        idle(holdMs);
        touch(a, MotionEvent.ACTION_UP, 40, 450);
        // 3.5 s covers the jump and landing, so the result dialog is shown by the time hop
        // returns.
        idle(3500);
    }

    /** Drags the stone under the pad's column, then hops as far as the pad's row. */
    static void jumpTo(Activity a, int pad) {
        View stone = a.findViewById(R.id.stone);
        // Centre of the stone taken from getX and getY, which the touch events then use as window
        // coordinates.
        float x = stone.getX() + stone.getWidth() / 2f;
        float y = stone.getY() + stone.getHeight() / 2f;
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        // Only x changes, so the stone moves sideways to the pad's column and keeps its height.
        touch(a, MotionEvent.ACTION_MOVE, COLUMN_X[pad % 3], y);
        touch(a, MotionEvent.ACTION_UP, COLUMN_X[pad % 3], y);
        // The row decides the hold: row 0 needs 300 ms, row 2 only 20 ms.
        hop(a, HOLD_MS[pad / 3]);
    }

    static String padText(Activity a, int pad) {
        return ((TextView) a.findViewById(PADS[pad]).findViewById(R.id.hehua_text)).getText().toString();
    }

    /** First pad whose label ends with the suffix (or equals it). */
    static int findPad(Activity a, String suffix) {
        // Scans in index order, so when two labels share the suffix the lower index wins.
        for (int i = 0; i < 9; i++) {
            if (padText(a, i).endsWith(suffix)) {
                return i;
            }
        }
        // Fails the test with the suffix it was looking for.
        throw new AssertionError("no pad " + suffix);
    }

    /** The activity's shown tip dialog (treasure = false) or treasure dialog, or null. */
    static View window(Activity a, boolean treasure) {
        // Looks through every root view in the shadow window manager. The context check drops
        // other activities' windows, tv_main_text marks a dialog, and the presence of iv_cancel
        // picks a tip dialog while its absence picks a treasure dialog.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            if (v.getContext() == a && v.findViewById(R.id.tv_main_text) != null
                    && (v.findViewById(R.id.iv_cancel) == null) == treasure) {
                return v;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        // The 200 ms let the next dialog or state change triggered by the click appear before the
        // caller reads it.
        root.findViewById(id).performClick();
        idle(200);
    }

    static int firstNumber(String s) {
        // Takes the first run of digits, e.g. 2 from "获得2朵"; if none is found, the assertion fails
        // and reports the whole string.
        Matcher m = Pattern.compile("\\d+").matcher(s);
        assertTrue(s, m.find());
        return Integer.parseInt(m.group());
    }

    static HubNote note(long time, String content) {
        HubNote note = new HubNote();
        note.setCreatedAt(time);
        // The title "您" is what startPromptsAndNewsLine expects the news line to start with.
        note.setTitle("您");
        note.setTag("");
        note.setContent(content);
        return note;
    }

    /** Hops aimed at a money, a power and a luck pad grant what their dialogs say; a bomb locks the frog, a video revives it. */
    @Test
    public void chargedHopsLandOnPadsAndGrant() {
        returningUser();
        // Ten lotus to spend; each hop costs one, so the first hop leaves 9.
        game().addRewardTotal(10);
        // The chest countdown ticks on the game's handler through every hop.
        game().setTreasureTime(300);
        MainActivity a = start(MainActivity.class, null);

        int pad = findPad(a, "元");
        // A label such as "0.5元" gives an amount of 0.5.
        double amount = Double.parseDouble(padText(a, pad).replace("元", ""));
        jumpTo(a, pad);
        assertEquals(9, game().getRewardTotal(), 1e-6);
        View tip = window(a, false);
        // The hint gets amount + "", Double's own text form, while later money lines use
        // MoneyFormat.
        assertEquals(a.getString(R.string.home_hit_type_money_sub_hint, amount + ""), text(tip, R.id.tv_sub_text));
        click(tip, R.id.btn_right);
        assertEquals(amount, game().getMoney(), 1e-9);
        assertEquals(a.getString(R.string.earn_money_sub_hint, MoneyFormat.format(amount)), text(window(a, false), R.id.tv_sub_text));
        // The money label shows the formatted total followed by 元.
        assertEquals(MoneyFormat.format(amount) + "元", ((TextView) a.findViewById(R.id.m_key)).getText().toString());
        click(window(a, false), R.id.btn_right);

        pad = findPad(a, "克");
        int grams = Integer.parseInt(padText(a, pad).replace("克", ""));
        // Read before the jump, because the level and its need change once the power is granted.
        int needed = game().getPowerNeededForNextLevel();
        jumpTo(a, pad);
        tip = window(a, false);
        assertEquals(a.getString(R.string.dlg_get_power_sub_hint, grams), text(tip, R.id.tv_sub_text));
        click(tip, R.id.btn_right);
        // Enough grams raise the level, and the surplus stays as power: 25 grams against a need of
        // 20 gives level 2 with 5 left.
        if (grams >= needed) {
            assertEquals(2, game().getPowerLevel());
            assertEquals(grams - needed, game().getPower());
        } else {
            // Otherwise a second dialog names the grams won and the grams still missing.
            assertEquals(a.getString(R.string.dlg_win_power_sub_hint, grams, needed - grams), text(window(a, false), R.id.tv_sub_text));
            assertEquals(grams, game().getPower());
        }
        click(window(a, false), R.id.btn_right);

        float lotus = game().getRewardTotal();
        jumpTo(a, findPad(a, "好运"));
        tip = window(a, false);
        int luck = firstNumber(text(tip, R.id.tv_sub_text));
        assertTrue(luck >= 1 && luck <= 3);
        click(tip, R.id.btn_right);
        // The hop costs one lotus and the luck pad gives 1 to 3, e.g. 8 - 1 + 2 = 9.
        assertEquals(lotus - 1 + luck, game().getRewardTotal(), 1e-6);
        assertEquals(a.getString(R.string.earn_hehua_sub_hint, luck), text(window(a, false), R.id.tv_sub_text));
        click(window(a, false), R.id.btn_right);

        lotus = game().getRewardTotal();
        jumpTo(a, findPad(a, "爆炸"));
        assertEquals(a.getString(R.string.home_hit_type_boom_main_hint), text(window(a, false), R.id.tv_main_text));
        // Landing on a bomb sets the withdraw limit, which the revive video clears below.
        assertTrue(game().isWithdrawLimited());
        click(window(a, false), R.id.btn_left);
        assertNull(window(a, false));
        // A bombed frog cannot charge: the bank only brings the bomb dialog back, at no cost.
        touch(a, MotionEvent.ACTION_DOWN, 40, 450);
        idle(200);
        assertEquals(a.getString(R.string.home_hit_type_boom_main_hint), text(window(a, false), R.id.tv_main_text));
        assertEquals(lotus - 1, game().getRewardTotal(), 1e-6);
        // A watched revive video brings the frog back.
        click(window(a, false), R.id.btn_right);
        assertFalse(game().isWithdrawLimited());
        assertEquals(a.getString(R.string.frog_healing_main_hint), text(window(a, false), R.id.tv_main_text));
    }

    /** With no lotus left the bank shows the out-of-lotus dialog, which leads to the chests. */
    @Test
    public void outOfLotusShowsDialog() {
        returningUser();
        // Money earned on earlier days: the new day's first start keeps the lifetime total.
        app.getSharedPreferences("s_c", Context.MODE_PRIVATE).edit().putString("t_m_y_k", "12.5")
                .putLong("r_t", System.currentTimeMillis() - 86400000L).commit();
        MainActivity a = start(MainActivity.class, null);
        // The frog's height before the attempt; at no lotus it must not move more than half a
        // pixel.
        float frogY = a.findViewById(R.id.qingwa).getY();
        touch(a, MotionEvent.ACTION_DOWN, 40, 450);
        idle(500);
        touch(a, MotionEvent.ACTION_UP, 40, 450);
        idle(3500);
        View tip = window(a, false);
        assertEquals(a.getString(R.string.home_lotus_ran_out_main_hint), text(tip, R.id.tv_main_text));
        assertEquals(a.getString(R.string.home_lotus_ran_out_sub_hint, MoneyFormat.format(12.5)), text(tip, R.id.tv_sub_text));
        // A returning user with no lotus added starts at zero, so the hop cannot be paid.
        assertEquals(0, game().getRewardTotal(), 1e-6);
        assertEquals(frogY, a.findViewById(R.id.qingwa).getY(), 0.5f);
        click(tip, R.id.btn_right);
        // The dialog's right button leads to SignActivity, the chest screen.
        assertEquals(SignActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A new user gets 8 lotus (+4 on claim) and the welcome screen, whose result returns to the game. */
    @Test
    public void newUserGiftAndWelcome() {
        // previousLaunch is set but the install is not marked, so this start counts as a new
        // user's.
        ReflectionHelpers.setStaticField(LaunchInfo.class, "previousLaunch", System.currentTimeMillis());
        MainActivity a = start(MainActivity.class, null);
        ShadowActivity.IntentForResult welcome = shadowOf(a).getNextStartedActivityForResult();
        // Request code 100 is what receiveResult answers at the end.
        assertEquals(100, welcome.requestCode);
        assertEquals(WelcomeActivity.class.getName(), welcome.intent.getComponent().getClassName());
        View tip = window(a, false);
        assertEquals(a.getString(R.string.dlg_newer_award_main_hint), text(tip, R.id.tv_main_text));
        assertEquals(8, game().getRewardTotal(), 1e-6);
        click(tip, R.id.btn_right);
        // Claiming adds 4 to the 8 given at start, and clears the new-user state.
        assertEquals(12, game().getRewardTotal(), 1e-6);
        assertFalse(NewUserChecker.getInstance(app).isNewUser());

        WelcomeActivity w = start(WelcomeActivity.class, welcome.intent);
        w.findViewById(R.id.login).performClick();
        idle(500);
        assertTrue(w.isFinishing());
        // Logging in finishes with RESULT_CANCELED, yet an open id has been stored in preferences.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(w).getResultCode());
        String openId = app.getSharedPreferences("u_i", Context.MODE_PRIVATE).getString("o_i_d", null);
        assertTrue(openId != null && !openId.isEmpty());
        WelcomeActivity later = start(WelcomeActivity.class, welcome.intent);
        later.findViewById(R.id.try_later).performClick();
        // try_later finishes at once, with no looper time needed.
        assertTrue(later.isFinishing());

        // After three charges the guide moves up; the welcome result makes the game re-read it.
        for (int i = 0; i < 3; i++) {
            AppPreferences.getInstance(app).incrementGuideCount();
        }
        // Delivered as the result for the welcome intent, so the game reads the guide count again.
        shadowOf(a).receiveResult(welcome.intent, Activity.RESULT_CANCELED, null);
        // 136 dp converted with the screen density and rounded, as the guide's margin after three
        // charges.
        assertEquals(Math.round(136 * a.getResources().getDisplayMetrics().density), ((RelativeLayout.LayoutParams) a.findViewById(R.id.jump_guide).getLayoutParams()).bottomMargin);
    }

    /** The first start of the day offers the offline lotus; the video adds half of it. */
    @Test
    public void offlineRewardAddsHalfViaVideo() {
        UserInfoManager.getInstance(app).markInstalled();
        // Installed but with no previous launch today, so the offline-reward dialog is shown.
        MainActivity a = start(MainActivity.class, null);
        View tip = window(a, false);
        assertEquals(a.getString(R.string.dlg_offline_reward_main_hint), text(tip, R.id.tv_main_text));
        float gifts = game().getRewardTotal();
        assertTrue(gifts >= 0.5f && gifts <= 12f);
        assertEquals(a.getString(R.string.dlg_offline_reward_sub_hint, MoneyFormat.format(gifts)), text(tip, R.id.tv_sub_text));
        click(tip, R.id.btn_right);
        // The video adds half of the offered lotus, giving 1.5 times it, e.g. 4 becomes 6.
        assertEquals(gifts * 1.5f, game().getRewardTotal(), 1e-5);
        assertNull(window(a, false));
    }

    /** Upgrade prompt, cheat warning, no-network dialog and the news line every 30 s. */
    @Test
    public void startPromptsAndNewsLine() {
        returningUser();
        // Two notes a minute apart give the news line two different entries to alternate between.
        DataManager.getInstance(app).insertHubNote(note(System.currentTimeMillis() - 60000, "赚到了0.50元"));
        DataManager.getInstance(app).insertHubNote(note(System.currentTimeMillis(), "没有跳中荷花"));
        // A version code one above the installed one triggers the upgrade prompt with the stored
        // message.
        app.getSharedPreferences("cloud_config", Context.MODE_PRIVATE).edit().putInt("version_code", AppInfo.getVersionCode(app) + 1)
                .putString("upgrade_message", "新版本更好玩").commit();
        MainActivity a = start(MainActivity.class, null);
        TextView news = a.findViewById(R.id.user_dongtai);
        String first = news.getText().toString();
        assertTrue(first, first.startsWith("您"));
        // At 29 s the line has not changed yet; by 30.5 s it must have.
        idle(29000);
        assertEquals(first, news.getText().toString());
        idle(1500);
        assertTrue(news.getText().toString().startsWith("您"));
        assertFalse(first.equals(news.getText().toString()));

        View tip = window(a, false);
        assertEquals(a.getString(R.string.upgrade_main_hint), text(tip, R.id.tv_main_text));
        assertEquals("新版本更好玩", text(tip, R.id.tv_sub_text));
        click(tip, R.id.btn_right);
        assertEquals("下载链接错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(window(a, false));
        // Cleared so that the next start shows no upgrade prompt.
        app.getSharedPreferences("cloud_config", Context.MODE_PRIVATE).edit().clear().commit();

        // Draw status 2 brings up the cheat warning on start; it is reset to 0 before the offline
        // start.
        AppPreferences.getInstance(app).setDrawStatus(2);
        a = start(MainActivity.class, null);
        assertTrue(text(window(a, false), R.id.tv_center_text).startsWith("系统检查到你可能存在作弊行为"));
        AppPreferences.getInstance(app).setDrawStatus(0);

        // Only created, so the active network can be removed before start and resume run the
        // network check.
        ActivityController<MainActivity> offline = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf((ConnectivityManager) offline.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a = offline.start().postCreate(null).resume().visible().get();
        idle(100);
        assertTrue(text(window(a, false), R.id.tv_center_text).startsWith("当前网络无法使用"));
    }

    /** The game start records the installed version; checkQuota is true once after an upgrade. */
    @Test
    public void versionRecordedOncePerUpgrade() {
        returningUser();
        start(MainActivity.class, null);
        AppPreferences prefs = AppPreferences.getInstance(app);
        assertEquals(AppInfo.getVersionCode(app), prefs.getVersionCode());
        assertEquals(AppInfo.getVersionName(app), prefs.getVersionName());
        // The start already recorded this version, so the check finds no upgrade.
        assertFalse(QuotaChecker.checkQuota(app));

        prefs.saveVersion(AppInfo.getVersionCode(app) - 1, "old");
        // An older stored version makes the check true once; it then records the current version
        // and keeps the old one separately.
        assertTrue(QuotaChecker.checkQuota(app));
        assertFalse(QuotaChecker.checkQuota(app));
        assertEquals(AppInfo.getVersionCode(app), prefs.getVersionCode());
        assertEquals(AppInfo.getVersionCode(app) - 1, app.getSharedPreferences("c_n", Context.MODE_PRIVATE).getInt("l_v_c", -1));
        assertEquals("old", app.getSharedPreferences("c_n", Context.MODE_PRIVATE).getString("l_v_n", null));
    }

    /** Rule: a frog box overhanging a pad edge by more than 10 px tells the side it slides off. */
    @Test
    public void hitSidesOfAPad() {
        returningUser();
        MainActivity a = start(MainActivity.class, null);
        HehuaView pad = a.findViewById(R.id.hehua_5);
        // The frog box is 48 by 48, the same size as the rectangles tested below.
        Rect r = pad.getHitRect(48, 48);
        // Overhanging the left edge by 11 px passes the 10 px limit and reports LEFT.
        assertEquals(HehuaView.HitPosition.LEFT, pad.hitTest(new Rect(r.left - 11, r.top, r.left + 37, r.top + 48)));
        // Exactly 10 px of overhang stays NULL.
        assertEquals(HehuaView.HitPosition.NULL, pad.hitTest(new Rect(r.left - 10, r.top, r.left + 38, r.top + 48)));
        assertEquals(HehuaView.HitPosition.RIGHT, pad.hitTest(new Rect(r.right - 37, r.top, r.right + 11, r.top + 48)));
        // A box wholly beyond the right edge is NULL, not RIGHT.
        assertEquals(HehuaView.HitPosition.NULL, pad.hitTest(new Rect(r.right + 20, r.top, r.right + 68, r.top + 48)));
        assertEquals(HehuaView.HitPosition.NULL, pad.hitTest(new Rect(r.left - 60, r.top + 100, r.left - 12, r.top + 148)));
    }

    /** Rule: offline lotus at half the power level per hour, capped at a day; power levels at 20 per level. */
    @Test
    public void offlineRewardAndPowerLevels() {
        GameDataManager g = game();
        // 15 of the 20 needed leaves 5 to go; 10 more makes 25, so the level rises to 2 with 5
        // over and the call returns 0.
        assertEquals(5, g.addPower(15));
        assertEquals(1, g.getPowerLevel());
        assertEquals(0, g.addPower(10));
        assertEquals(2, g.getPowerLevel());
        assertEquals(5, g.getPower());
        // Level 2 earns 1.0 lotus an hour, half the level.
        assertEquals(1.0f, g.getHourlyReward(), 1e-6);
        // Level 2 needs 40: 5 + 35 meets it exactly, giving level 3 with 0 left.
        assertEquals(0, g.addPower(35));
        assertEquals(3, g.getPowerLevel());
        assertEquals(0, g.getPower());

        float hourly = g.getHourlyReward();
        app.getSharedPreferences("s_c", Context.MODE_PRIVATE).edit().putString("l_t_o_d", MoneyFormat.getTodayDate())
                .putLong("l_t_o_l_r_t", System.currentTimeMillis() - 150 * 60000L).commit();
        g.updateOfflineReward();
        float late = MoneyFormat.getCurrentHour() == 23 ? hourly : 0;
        // 150 minutes count as two whole hours; the test expects one extra hourly amount when it
        // runs during hour 23. Taking the reward empties it, so a second take gives 0.
        assertEquals(2 * hourly + late, g.takeOfflineRewardCount(), 1e-6);
        assertEquals(0, g.takeOfflineRewardCount(), 1e-6);

        // A stored total already worth 24 hours is the cap, so five more hours add nothing and the
        // lotus total stays unchanged.
        app.getSharedPreferences("s_c", Context.MODE_PRIVATE).edit().putFloat("l_t_o_r_t", hourly * 24)
                .putLong("l_t_o_l_r_t", System.currentTimeMillis() - 5 * 3600000L).commit();
        float lotus = g.getRewardTotal();
        g.updateOfflineReward();
        assertEquals(0, g.takeOfflineRewardCount(), 1e-6);
        assertEquals(lotus, g.getRewardTotal(), 1e-6);
    }

    /** Rule: each money band gets its own pads; richer players meet more bombs and smaller sums. */
    @Test
    public void padConfigsByMoneyBand() {
        double[] money = {0, 5, 12.5, 15, 19};
        int[] bombs = {1, 1, 2, 2, 3};
        double[] best = {0.8, 0.5, 0.3, 0.2, 0.1};
        for (int band = 0; band < money.length; band++) {
            // Adds the difference so that the money lands exactly on the band's value.
            game().addMoney(money[band] - game().getMoney());
            HomeLevelConfig config = HomeLevelUtils.getLevelConfig();
            assertEquals(9, config.getItems().size());
            int bombCount = 0;
            double top = 0;
            for (HomeItem item : config.getItems()) {
                // Type 0 counts as a bomb and type 2 as a money pad, whose largest sum is compared
                // with best.
                bombCount += item.getType() == 0 ? 1 : 0;
                if (item.getType() == 2) {
                    top = Math.max(top, item.getMoney());
                }
            }
            assertEquals("band " + band, bombs[band], bombCount);
            assertEquals("band " + band, best[band], top, 1e-9);
        }
    }

    /** Rule: three jumps use a neighbour up, the next one follows, none after the third; shares go half and half. */
    @Test
    public void neighbourRotation() {
        NeighbourManager manager = NeighbourManager.getInstance();
        String previous = null;
        for (int n = 0; n < 3; n++) {
            com.pelrara.town.neighbour.Neighbour neighbour = manager.getNeighbour();
            assertFalse(neighbour.getName().equals(previous));
            previous = neighbour.getName();
            double money = neighbour.getMoney();
            manager.addMoney(neighbour, 0.25);
            // Adding 0.25 raises the neighbour's money by that amount, while the reward money
            // stays at 0.5 each round.
            assertEquals(money + 0.25, neighbour.getMoney(), 1e-9);
            assertEquals(0.5, neighbour.getRewardMoney(), 1e-9);
            for (int j = 0; j < 3; j++) {
                // Three visits keep returning the same neighbour; only then does getNeighbour move
                // to the next.
                assertEquals(previous, manager.getNeighbour().getName());
                manager.visit(neighbour);
            }
        }
        assertNull(manager.getNeighbour());
        // After three neighbours, none is returned and the visit level is 1.
        assertEquals(1, AppPreferences.getInstance(app).getVisitLevel());
    }

    /** Rule: the dialogs show the hint and the left label they are given. */
    @Test
    public void dialogsShowGivenHintAndLeftLabel() {
        returningUser();
        MainActivity a = start(MainActivity.class, null);
        // The ninth argument is the hint shown in tv_hint_text.
        new CountdownAdDialog().showWithHint(a, "m", "s", null, null, null, "r", null, "h1", "x", null);
        assertEquals("h1", text(window(a, false), R.id.tv_hint_text));
        // The fifth argument is the label of the left button.
        new TreasureDialog().show(a, "m", null, null, "l1", null, "r", null, null, null, null);
        assertEquals("l1", text(window(a, true), R.id.btn_left));
    }

    /** Rule: the charge dots, made in code too, are painted, each at its own place. */
    @Test
    public void chargeDotsPaintedWhereTheyAre() {
        // Built in code with only a context, then placed by setOrigin before drawing.
        PowerCollectAnim dots = new PowerCollectAnim(app);
        dots.setOrigin(100, 100);
        Canvas canvas = new Canvas();
        dots.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // ShadowCanvas records each circle: five are drawn, and each has its own paint.
        assertEquals(5, drawn.getCirclePaintHistoryCount());
        for (int i = 0; i < 5; i++) {
            assertNotNull(drawn.getDrawnCircle(i).paint);
        }
        // The third dot is drawn last.
        assertEquals(ReflectionHelpers.<Float>getField(dots, "x3"), drawn.getDrawnCircle(4).centerX, 0);
        assertEquals(ReflectionHelpers.<Float>getField(dots, "y3"), drawn.getDrawnCircle(4).centerY, 0);
    }
}
