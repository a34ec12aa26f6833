/*
 * Drives the home screen and the card screen end to end under Robolectric and checks every coin
 * and yuan payout, countdown and refusal they make. Each test starts from fresh singletons and
 * preference files, seeds preferences such as the step count or the sign-in and card counters,
 * then starts TabMainActivity, LuckDetailActivity or WalletActivity. The helpers find tabs by
 * their "tab" tags and reward dialogs by the "SETTING" tag, click their buttons, and then run the
 * main looper so posted work lands before the asserts. Balances are read back through
 * GameDataManager and DataManager.
 */
package com.pelrara.town.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrara.town.DataBean.Card;
import com.pelrara.town.DataBean.RedEnvelope;
import com.pelrara.town.GameDataManager;
import com.pelrara.town.StartupTest;
import com.pelrara.town.R;
import com.pelrara.town.TabMainActivity;
import com.pelrara.town.cache.DataManager;
import com.pelrara.town.dialog.GetRewardDialog;
import com.pelrara.town.widget.ScratchCard;
import com.today.step.lib.DateFormatter;
import com.today.step.lib.TodayStepService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/**
 * The three home tabs, the envelopes and sign-in, scratch cards, chests, steps and wallet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabsTest {

    /**
     * Replaced in every setUp, so a test never sees an earlier test's application.
     */
    private Application app;
    /**
     * Kept so a test can drive the tabs' later lifecycle steps, such as pausing and destroying
     * them.
     */
    private ActivityController<TabMainActivity> tabsController;

    @Before
    public void setUp() throws Exception {
        // The singletons outlive a test; each test starts on its own application and files.
        StartupTest.freshProcess();
        // Read only after freshProcess, so the new application is the one that gets seeded and
        // checked.
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Clicks, dialog shows and fragment switches post their work to the main looper, so
        // nothing can be asserted until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences game() {
        // The game's own preference file, where tests seed counters such as sign_count,
        // user_card_count and icon_number before a screen starts.
        return app.getSharedPreferences("s_c", Context.MODE_PRIVATE);
    }

    private GameDataManager gdm() {
        return GameDataManager.getInstance(app);
    }

    /** Starts the tabs with the step service reporting the given count for today. */
    private TabMainActivity startTabs(int steps) {
        // The date key is today's, so the stored "steps" value counts as today's; a test later
        // rewrites "steps" to change what the service reports.
        app.getSharedPreferences("today_step", Context.MODE_PRIVATE).edit().putString("date", DateFormatter.formatCurrentDate("yyyy-MM-dd"))
                .putInt("base", 0).putInt("steps", steps).commit();
        // Binding to TodayStepService then hands back the binder of a real service instance, so
        // the activity's connection completes inside the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class),
                Robolectric.setupService(TodayStepService.class).onBind(null));
        // setup() runs create, start and resume; the controller is kept for the destroy check.
        tabsController = Robolectric.buildActivity(TabMainActivity.class).setup();
        idle();
        return tabsController.get();
    }

    private static <T extends Fragment> T tab(FragmentActivity a, int i) {
        // The activity adds its three tabs under the tags "tab0" to "tab2". The tests use index 0
        // as the clock tab, 1 as the luck tab and 2 as the walk tab; the cast is unchecked, so the
        // caller picks the type.
        return (T) a.getSupportFragmentManager().findFragmentByTag("tab" + i);
    }

    private static Fragment dialog(FragmentActivity a, Fragment host) {
        // A dialog shown from a tab lives in that tab's fragment manager, while a null host means
        // the activity's own manager, as on the card screen.
        return (host == null ? a.getSupportFragmentManager() : host.getFragmentManager()).findFragmentByTag("SETTING");
    }

    private static String title(Fragment dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    private static void press(Fragment dialog, int buttonId) {
        // The idle lets the dialog's payout and dismissal finish before the caller reads balances.
        dialog.getView().findViewById(buttonId).performClick();
        idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static int number(String text) {
        // Keeps only the digits, so a title with 300 in it yields 300; it is used only on
        // whole-coin titles.
        return Integer.parseInt(text.replaceAll("[^0-9]", ""));
    }

    /** Waits until Glide has put the card art into the view. */
    private static void assertArtShown(ImageView v) throws InterruptedException {
        // Glide delivers off the test thread, so this polls up to 100 times with 20 ms sleeps,
        // about two seconds, and runs the main looper between tries.
        for (int i = 0; i < 100 && v.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(v.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void tabsSwitchAndStepCountsReachWalk() {
        TabMainActivity tabs = startTabs(3500);
        boolean started = false;
        // Started services are matched by class name to prove the activity started the step
        // service itself, not just bound it.
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            started |= TodayStepService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(started);
        ClockFragment clock = tab(tabs, 0);
        WalkFragment walk = tab(tabs, 2);
        assertFalse(clock.isHidden());
        assertTrue(walk.isHidden());
        // The second child of tab_container is the tab bar, whose children 0 to 2 switch to tabs 0
        // to 2.
        ViewGroup bar = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.tab_container)).getChildAt(1);
        click(bar.getChildAt(2));
        assertTrue(clock.isHidden());
        assertFalse(walk.isHidden());
        // The count seeded in preferences reaches the walk tab without any poll tick.
        assertEquals("3500", walk.tvStepNumber.getText());
        click(bar.getChildAt(1));
        assertFalse(((Fragment) tab(tabs, 1)).isHidden());
        assertTrue(walk.isHidden());

        // The 3 s poll posts a changed count.
        app.getSharedPreferences("today_step", Context.MODE_PRIVATE).edit().putInt("steps", 4200).commit();
        // Moving the fake clock three seconds fires one poll, which reads the rewritten count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("4200", walk.tvStepNumber.getText());

        // Leaving the tabs ends the polling and the binding.
        tabsController.pause().stop().destroy();
        // After destroy, no poll message of what 0 may remain queued, and exactly one service
        // connection has been unbound.
        assertFalse(((Handler) ReflectionHelpers.getField(tabs, "stepHandler")).hasMessages(0));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void envelopeAtZeroPaysAndRestartsRunningOneRefuses() {
        TabMainActivity tabs = startTabs(0);
        ClockFragment clock = tab(tabs, 0);
        // Two offers opened before either is claimed pay once.
        clock.gvRedEnvelopes.performItemClick(null, 0, 0);
        idle();
        // The first dialog is kept open and unclaimed while a second one is opened.
        Fragment earlier = dialog(tabs, clock);
        clock.gvRedEnvelopes.performItemClick(null, 0, 0);
        idle();
        Fragment d = dialog(tabs, clock);
        int reward = number(title(d));
        assertTrue(reward >= 1 && reward <= 5);
        // Both dialogs are claimed, newer first, and the balance must equal one reward, so the
        // second claim pays nothing.
        press(d, R.id.tv_right);
        press(earlier, R.id.tv_right);
        assertEquals(reward, gdm().getIconNumber());
        assertEquals(reward + "", clock.tvIcon.getText().toString());
        long left = DataManager.getInstance(app).getRedEnvelopes().getStepOneCur();
        // The first slot restarts at 300 s; the lower bound allows up to five seconds of test
        // time.
        assertTrue(left > 295 && left <= 300);
        assertNull(dialog(tabs, clock));

        clock.gvRedEnvelopes.performItemClick(null, 0, 0);
        idle();
        // While the countdown runs, a tap opens no dialog and only shows a toast.
        assertNull(dialog(tabs, clock));
        assertEquals("暂未到时间", ShadowToast.getTextOfLatestToast());
        assertEquals(reward, gdm().getIconNumber());
        // formatCountdown renders seconds as hours, minutes and seconds, so 60 gives 00:01:00 and
        // 3600 gives 01:00:00.
        assertEquals("00:01:00", new RedAdapter(app).formatCountdown(60L));
        assertEquals("01:00:00", new RedAdapter(app).formatCountdown(3600L));
    }

    @Test
    public void envelopeSlotsPayTheirRangesAndRestartTheirDurations() {
        // Each row holds a slot's lowest reward, highest reward and restart seconds; for example
        // slot 2 pays 20 to 29 coins and restarts at 1800 s.
        int[][] slots = {{1, 5, 300}, {5, 25, 600}, {20, 29, 1800}, {29, 49, 3600}, {39, 59, 10800},
                {99, 199, 21600}, {199, 299, 32400}, {299, 499, 43200}};
        TabMainActivity tabs = startTabs(0);
        ClockFragment clock = tab(tabs, 0);
        int total = 0;
        for (int i = 0; i < slots.length; i++) {
            // Each offer at zero draws anew; unclaimed offers are closed and the last one is taken.
            Fragment d = null;
            int reward = 0;
            // Thirty draws per slot test the range on many random rewards; each earlier dialog is
            // dismissed unclaimed, so only the last draw pays.
            for (int draw = 0; draw < 30; draw++) {
                if (d != null) {
                    ((DialogFragment) d).dismiss();
                }
                clock.gvRedEnvelopes.performItemClick(null, i, i);
                idle();
                d = dialog(tabs, clock);
                reward = number(title(d));
                assertTrue("slot " + i + " offered " + reward, reward >= slots[i][0] && reward <= slots[i][1]);
            }
            press(d, R.id.tv_right);
            total += reward;
            // Claims add up across slots, so after slot 1 the balance is the slot 0 reward plus
            // the slot 1 reward.
            assertEquals(total, gdm().getIconNumber());
            long left = countdown(DataManager.getInstance(app).getRedEnvelopes(), i);
            assertTrue("slot " + i + " restarted at " + left, left > slots[i][2] - 5 && left <= slots[i][2]);
        }
    }

    private static long countdown(RedEnvelope r, int slot) {
        // Listed in slot order, so index i is slot i's remaining seconds.
        Long[] all = {r.getStepOneCur(), r.getStepTwoCur(), r.getStepThreeCur(), r.getStepFourCur(),
                r.getStepFiveCur(), r.getStepSixCur(), r.getStepSevenCur(), r.getStepEightCur()};
        return all[slot];
    }

    @Test
    public void onlyTodaysSignCellPaysOnce() {
        // Two days signed makes cell 2 today's cell, and cells before it are refused.
        game().edit().putInt("sign_count", 2).commit();
        TabMainActivity tabs = startTabs(0);
        ClockFragment clock = tab(tabs, 0);
        assertEquals("已签到2天", clock.tvSignDay.getText().toString());

        clock.gvSign.performItemClick(null, 0, 0);
        idle();
        assertNull(dialog(tabs, clock));
        assertEquals("无法签到", ShadowToast.getTextOfLatestToast());

        clock.gvSign.performItemClick(null, 2, 2);
        idle();
        Fragment earlier = dialog(tabs, clock);
        clock.gvSign.performItemClick(null, 2, 2);
        idle();
        // As with envelopes, two open dialogs for the same day must pay 300 only once.
        Fragment d = dialog(tabs, clock);
        assertEquals("恭喜获得300金币奖励", title(d));
        press(d, R.id.tv_right);
        press(earlier, R.id.tv_right);
        assertEquals(300, gdm().getIconNumber());
        assertEquals(3, gdm().getSignCount());
        // The claim also raises sign_count to 3 and sets the claimed flag, and the label follows.
        assertTrue(DataManager.getInstance(app).isRewardClaimed());
        assertEquals("已签到3天", clock.tvSignDay.getText().toString());

        // The next cell is today's index now, but today's reward is claimed.
        clock.gvSign.performItemClick(null, 3, 3);
        idle();
        assertNull(dialog(tabs, clock));
        assertEquals(300, gdm().getIconNumber());

        // After day 7, the next day's sign-in starts again at the first cell.
        game().edit().putInt("sign_count", 6).commit();
        DataManager.getInstance(app).setRewardClaimed(false);
        clock.gvSign.performItemClick(null, 6, 6);
        idle();
        press(dialog(tabs, clock), R.id.tv_right);
        DataManager.getInstance(app).setRewardClaimed(false);
        clock.gvSign.performItemClick(null, 0, 0);
        idle();
        assertEquals("恭喜获得100金币奖励", title(dialog(tabs, clock)));
    }

    /** The refresh slot that applies now: the last passed of 06/12/18/21 o'clock, today's 06:00 before it, tomorrow's after 21:00. */
    private static String currentSlotKey() {
        // For example, at 19:30 this returns today's 18:00:00, at 05:00 today's 06:00:00, and at
        // 22:00 the next day's 06:00:00.
        Calendar c = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour >= 21) {
            c.add(Calendar.DATE, 1);
            return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 06:00:00";
        }
        return today + (hour >= 18 ? " 18:00:00" : hour >= 12 ? " 12:00:00" : " 06:00:00");
    }

    /** Seconds until the next refresh time. */
    private static long secondsToNextSlot() {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Hour 30 stands for 06:00 of the next day, counted from today's midnight; at 22:00 that
        // gives 30 h minus 22 h, which is 28800 s.
        int next = hour < 6 ? 6 : hour < 12 ? 12 : hour < 18 ? 18 : hour < 21 ? 21 : 30;
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The calendar is cut back to midnight, so the next refresh hour is added as a plain
        // offset in milliseconds.
        return (c.getTimeInMillis() + next * 3600000L - now) / 1000;
    }

    @Test
    public void cardListShowsCurrentSlotAndScratchedCardRefuses() throws Exception {
        TabMainActivity tabs = startTabs(0);
        LuckFragment luck = tab(tabs, 1);
        CardAdapter cards = (CardAdapter) luck.lvCard.getAdapter();
        // The luck tab lists 20 cards, all dated to the slot that applies now.
        assertEquals(20, cards.getCount());
        assertEquals(currentSlotKey(), cards.getItem(0).getDateTime());
        // A two-second tolerance covers the time between startup and this check.
        assertTrue(Math.abs(luck.remainingSeconds - secondsToNextSlot()) <= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(luck.formatCountdown(luck.remainingSeconds), luck.tvNextUpdateTime.getText().toString());

        Card scratched = cards.getItem(0);
        scratched.setStatus(1);
        DataManager.getInstance(app).updateCard(scratched);
        idle();
        // A stored update reaches the tab's list without any further call from the test.
        assertEquals(1, ((CardAdapter) luck.lvCard.getAdapter()).getItem(0).getStatus());
        // Each card event reschedules the countdown; it still falls one second a second.
        DataManager.getInstance(app).updateCard(scratched);
        idle();
        long left = luck.remainingSeconds;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left - 5, luck.remainingSeconds);
        assertEquals("00:01:00", luck.formatCountdown(60L));
        assertEquals("01:00:00", luck.formatCountdown(3600L));
        luck.lvCard.performItemClick(null, 0, 0);
        idle();
        // A card with status 1 only toasts and opens no activity.
        assertEquals("该卡片已刮", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tabs).getNextStartedActivity());

        luck.lvCard.performItemClick(null, 1, 1);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(LuckDetailActivity.class.getName(), open.getComponent().getClassName());
        // The next card opens LuckDetailActivity and passes the card as the serializable "CARD"
        // extra, matched here by id.
        assertEquals(cards.getItem(1).getId(), ((Card) open.getSerializableExtra("CARD")).getId());

        // The Luck tab's rows show their card art.
        click(((ViewGroup) ((ViewGroup) tabs.findViewById(R.id.tab_container)).getChildAt(1)).getChildAt(1));
        assertArtShown((ImageView) luck.lvCard.getChildAt(0).findViewById(R.id.iv_card_bg));
    }

    @Test
    public void chestTiersPayOnceAtTheirCardCounts() {
        // With 128 cards the first two chest tiers can be claimed and the third cannot.
        game().edit().putInt("user_card_count", 128).commit();
        TabMainActivity tabs = startTabs(0);
        LuckFragment luck = tab(tabs, 1);
        // Two taps open two dialogs before either is claimed; the tier still pays once.
        click(luck.tvLevelOne);
        click(luck.tvLevelOne);
        for (Fragment f : luck.getFragmentManager().getFragments()) {
            if (f instanceof GetRewardDialog) {
                press(f, R.id.tv_right);
            }
        }
        // Tier one pays 5 yuan once, however many of its dialogs are claimed; tier two adds 10,
        // giving 15.00.
        assertEquals("5.00", gdm().getMoneyText());
        click(luck.tvLevelTwo);
        Fragment d = dialog(tabs, luck);
        assertEquals("恭喜获得10元奖励", title(d));
        press(d, R.id.tv_right);
        assertEquals("15.00", gdm().getMoneyText());
        assertTrue(gdm().getLevelOne() && gdm().getLevelTwo());
        assertEquals("已领取", luck.tvLevelTwo.getText().toString());

        // Claimed tiers and the tier above the count open nothing.
        click(luck.tvLevelOne);
        click(luck.tvLevelTwo);
        click(luck.tvLevelThree);
        // No dialog opens and the balance stays at 15.00.
        assertNull(dialog(tabs, luck));
        assertEquals("15.00", gdm().getMoneyText());
        assertFalse(gdm().getLevelThree());
    }

    /** A stored card with the given grid and reward type (0 yuan, 1 coins), opened in LuckDetailActivity. */
    private ActivityController<LuckDetailActivity> openCard(String grid, int type, Card[] out) {
        // The first stored card of one slot is given a fixed grid and a reward of 500, then saved,
        // so the screen and stored() both see the same card.
        Card card = DataManager.getInstance(app).loadCards("2026-01-01 06:00:00").get(0);
        card.setGridView(grid);
        card.setRewardType(type);
        card.setRewardNumber(500);
        DataManager.getInstance(app).updateCard(card);
        out[0] = card;
        ActivityController<LuckDetailActivity> a = Robolectric.buildActivity(LuckDetailActivity.class,
                new Intent(app, LuckDetailActivity.class).putExtra("CARD", card)).setup();
        idle();
        return a;
    }

    /** Drags over the card, row by row, in moves of step px, down to the given fraction of its height. */
    private static void scratch(ScratchCard v, float part, int step) {
        // All events share one timestamp; only their positions matter to the card.
        long t = SystemClock.uptimeMillis();
        int w = v.getWidth();
        int h = (int) (v.getHeight() * part);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        float x = 0;
        for (int y = 0; y <= h; y += step) {
            for (int i = 0; i <= w; i += step) {
                // Rows alternate direction, so with step 8 the row at y 0 runs left to right, the
                // row at y 8 right to left, and the path never jumps back across the card.
                x = (y / step) % 2 == 0 ? i : w - i;
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        // The up event is sent where the last move ended, at the scratched height.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, h, 0));
        idle();
    }

    private Card stored(Card card) {
        // Reads the card back from storage by its slot and id, so asserts see what was saved
        // rather than the test's own object; it returns null if no card matches.
        for (Card c : DataManager.getInstance(app).loadCards(card.getDateTime())) {
            if (c.getId().equals(card.getId())) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void scratchingPastSixtyPercentPaysAndSavesTheCard() throws Exception {
        Card[] card = new Card[1];
        // In this grid three cells hold 2; the grid in the next test has only two, and the tests
        // expect only this one to win.
        LuckDetailActivity a = openCard("2-0-2-1-2-0-1-1-0", 1, card).get();
        assertArtShown(a.ivBackgroup);
        assertArtShown(a.ivReward);
        assertTrue(a.scratchCard.getWidth() > 0);
        // A full scratch passes the sixty percent threshold, so the reward dialog opens.
        scratch(a.scratchCard, 1f, 8);
        Fragment d = dialog(a, null);
        assertEquals("恭喜获得500金币", title(d));
        press(d, R.id.tv_left);
        assertEquals(500, gdm().getIconNumber());
        // The left button pays the 500 coins, saves the card with status 2 and counts one
        // scratched card.
        assertEquals(2, stored(card[0]).getStatus());
        assertEquals(1, gdm().getUserCardCount());
        assertEquals(View.GONE, a.scratchCard.getVisibility());
    }

    @Test
    public void twoTwosDoNotWinAndHalfAScratchPaysNothing() {
        Card[] card = new Card[1];
        LuckDetailActivity a = openCard("2-0-2-1-1-0-1-1-0", 1, card).get();
        // A scratch over 30 percent of the height stays under the threshold: no dialog, the card
        // stays at status 0 and the count stays at 0.
        scratch(a.scratchCard, 0.3f, 8);
        assertNull(dialog(a, null));
        assertEquals(0, stored(card[0]).getStatus());
        assertEquals(0, gdm().getUserCardCount());

        scratch(a.scratchCard, 1f, 8);
        Fragment d = dialog(a, null);
        // A newcomer (first three cards) gets 1 to 3 yuan, doubled by the right button.
        String t = title(d);
        // Accepts any title from 1.00 to 2.99 yuan, or exactly 3.00.
        assertTrue(t, t.matches("恭喜获得[12]\\.\\d\\d元|恭喜获得3\\.00元"));
        press(d, R.id.tv_right);
        double paid = gdm().getMoney();
        // The right button doubles the 1 to 3 yuan, so 2 to 6 reaches the balance, no coins are
        // paid and the card is saved with status 1.
        assertTrue(paid >= 2 && paid < 6);
        assertEquals(0, gdm().getIconNumber());
        assertEquals(1, stored(card[0]).getStatus());
    }

    /** A yuan card wins yuan, also from slow strokes and after the card left the screen and came back; a recreated screen closes its dialog. */
    @Test
    public void yuanCardWinsYuanFromSlowStrokes() {
        Card[] card = new Card[1];
        ActivityController<LuckDetailActivity> c = openCard("2-0-2-1-2-0-1-1-0", 0, card);
        ScratchCard cover = c.get().scratchCard;
        ViewGroup parent = (ViewGroup) cover.getParent();
        int at = parent.indexOfChild(cover);
        // Removing and re-adding the cover at the same index, then drawing it to a bitmap of its
        // size, takes it off and back onto the screen before scratching.
        parent.removeView(cover);
        parent.addView(cover, at);
        idle();
        cover.draw(new Canvas(Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888)));
        // Every move is 3 px, under the 4 px a stroke needs.
        scratch(cover, 1f, 3);
        Fragment d = dialog(c.get(), null);
        assertEquals("恭喜获得500元", title(d));
        press(d, R.id.tv_left);
        // A reward type of 0 pays 500 yuan and no coins.
        assertEquals(500, gdm().getMoney(), 1e-9);
        assertEquals(0, gdm().getIconNumber());

        c = openCard("2-0-2-1-2-0-1-1-0", 0, card);
        scratch(c.get().scratchCard, 1f, 8);
        assertNotNull(dialog(c.get(), null));
        // Recreating the screen while a dialog is open leaves no dialog on the new screen.
        c.recreate();
        idle();
        assertNull(dialog(c.get(), null));
    }

    @Test
    public void stepsExchangeByThousandsAndVideoPays() {
        TabMainActivity tabs = startTabs(2700);
        WalkFragment walk = tab(tabs, 2);
        // With 500 steps already exchanged, 2200 of the 2700 are free, so two whole thousands go:
        // 400 coins, 2500 exchanged, and 200 steps left on display.
        DataManager.getInstance(app).addExchangedSteps(500);
        click(walk.getView().findViewById(R.id.iv_change_icon));
        assertEquals(400, gdm().getIconNumber());
        assertEquals(2500, DataManager.getInstance(app).getTodayExchangedSteps());
        assertEquals("200", walk.tvStepNumber.getText());
        assertEquals("400", walk.tvTvIcon.getText().toString());

        // Watching the video adds 100 coins, bringing the balance to 500.
        click(walk.lnWatchVideo);
        assertEquals(500, gdm().getIconNumber());
    }

    @Test
    public void underThousandStepsAreRefused() {
        TabMainActivity tabs = startTabs(999);
        WalkFragment walk = tab(tabs, 2);
        click(walk.getView().findViewById(R.id.iv_change_icon));
        // 999 steps are under a thousand, so only the toast appears.
        assertEquals("必须步数大于1000才可以兑换.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, gdm().getIconNumber());
        assertEquals(0, DataManager.getInstance(app).getTodayExchangedSteps());
        assertEquals("999", walk.tvStepNumber.getText());

        // Steps exchanged today beyond the count now reported are not taken back.
        DataManager.getInstance(app).addExchangedSteps(2000);
        click(walk.getView().findViewById(R.id.iv_change_icon));
        assertEquals(0, gdm().getIconNumber());
        assertEquals(2000, DataManager.getInstance(app).getTodayExchangedSteps());
    }

    @Test
    public void walletExchangesOverTenThousandCoinsOnly() {
        // 25000 coins become 2.00 yuan and 5000 coins left, so 20000 coins were exchanged.
        game().edit().putInt("icon_number", 25000).commit();
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        click(w.findViewById(R.id.ln_icon));
        assertEquals("2.00", gdm().getMoneyText());
        assertEquals(5000, gdm().getIconNumber());
        assertEquals("5000", w.tvIcon.getText().toString());
        assertEquals("2.00", w.tvMoney.getText().toString());

        gdm().addIcons(5000);
        click(w.findViewById(R.id.ln_icon));
        // Exactly 10000 coins are refused: the balance must be above 10000.
        assertEquals("必须大于10000金币才能兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, gdm().getIconNumber());
        assertEquals("2.00", gdm().getMoneyText());

        click(w.lnTwo);
        // Choosing the second amount gives it the selected background and gives the first the
        // plain one.
        assertEquals(R.mipmap.ic_bg_origin_select, shadowOf(w.lnTwo.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_bg_orange_rectangle_small, shadowOf(w.lnOne.getBackground()).getCreatedFromResId());
        click(w.ivWithdraw);
        // Withdrawing with 2.00 yuan shows only the toast.
        assertEquals("当前提现额度不足，赶紧去赚钱把", ShadowToast.getTextOfLatestToast());
    }
}
