/*
 * Robolectric UI tests that drive MainActivity, LotusHubActivity, NeighbActivity and SignActivity
 * through static helpers from LotusGameTest. Each test starts from a returning user and checks the
 * lotus count (getRewardTotal), money, shown texts and what DataManager stores. No backend runs
 * here. idle(ms) lets posted countdown ticks run, so the chest timers move one step per
 * idle(1000). setUp clears every singleton first, so each test's game state starts empty.
 */
package com.pelrara.town;

import static com.pelrara.town.LotusGameTest.click;
import static com.pelrara.town.LotusGameTest.findPad;
import static com.pelrara.town.LotusGameTest.game;
import static com.pelrara.town.LotusGameTest.hop;
import static com.pelrara.town.LotusGameTest.idle;
import static com.pelrara.town.LotusGameTest.jumpTo;
import static com.pelrara.town.LotusGameTest.padText;
import static com.pelrara.town.LotusGameTest.returningUser;
import static com.pelrara.town.LotusGameTest.start;
import static com.pelrara.town.LotusGameTest.text;
import static com.pelrara.town.LotusGameTest.touch;
import static com.pelrara.town.LotusGameTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ad.lib.tt.TTInterstitialActivity;
import com.pelrara.town.cache.DataManager;
import com.pelrara.town.cache.HubNote;
import com.pelrara.town.sign.TreasureItem;
import com.pelrara.town.util.AppPreferences;
import com.pelrara.town.util.MoneyFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The lose dialog and the hub, the chest countdown, the neighbour
 * visit and the half-hour chests.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureAndHubTest {

    private Application app;

    @Before
    public void setUp() {
        // Clears singletons left by a previous test before this test builds its state.
        StartupTest.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    private static String rowText(RecyclerView list, int row) {
        // getChildAt indexes the laid-out children, so the rows checked must all be on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.text)).getText().toString();
    }

    /** A miss shows the lose dialog; the hub lists the note it wrote under today, older days below. */
    @Test
    public void missShowsLoseDialogAndHubListsIt() {
        returningUser();
        game().addRewardTotal(3);
        // Today's start minus 14 hours is 10:00 on the previous day, which is why that note's row
        // reads "10:00:".
        long yesterday = MoneyFormat.getTodayStartTime() - 14 * 3600000L;
        DataManager.getInstance(app).insertHubNote(LotusGameTest.note(yesterday, "赚到了0.30元"));
        MainActivity a = start(MainActivity.class, null);
        hop(a, 900);
        assertEquals("很遗憾,就差一点点", text(window(a, false), R.id.tv_center_text));
        // The miss takes one lotus, from 3 down to 2.
        assertEquals(2, game().getRewardTotal(), 1e-6);

        a.findViewById(R.id.hub).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LotusHubActivity.class.getName(), next.getComponent().getClassName());
        LotusHubActivity hub = start(LotusHubActivity.class, next);
        RecyclerView list = hub.findViewById(R.id.hub_list);
        // Four rows: today's date header, the miss note, yesterday's date header and yesterday's
        // note; notes list newest first, so get(0) is the miss.
        assertEquals(4, list.getAdapter().getItemCount());
        HubNote miss = DataManager.getInstance(app).listHubNotes().get(0);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        assertEquals(MoneyFormat.getTodayDate(), rowText(list, 0));
        // A note row is its creation time as HH:mm, then ": ", then the note text.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(miss.getCreatedAt()))
                + ": 您参加1次比赛,没有跳中荷花", rowText(list, 1));
        assertEquals(day.format(new Date(yesterday)), rowText(list, 2));
        assertEquals("10:00: 您赚到了0.30元", rowText(list, 3));
    }

    /** The chest refuses before zero; at zero it pays a lotus and restarts 5:00. */
    @Test
    public void chestCountdownPaysAtZeroOnly() {
        returningUser();
        // A 2-second countdown; after one idle second the label reads "0:1s" (minutes, then
        // seconds).
        game().setTreasureTime(2);
        MainActivity a = start(MainActivity.class, null);
        TextView count = a.findViewById(R.id.tv_conut);
        idle(1000);
        assertEquals("0:1s", count.getText().toString());
        a.findViewById(R.id.treasure).performClick();
        assertEquals("未到时间领取", ShadowToast.getTextOfLatestToast());
        assertEquals(0, game().getRewardTotal(), 1e-6);
        // A tap before zero only shows the toast: no lotus is paid and no chest window opens.
        assertNull(window(a, true));

        idle(1000);
        assertEquals("立即领取", count.getText().toString());
        // At zero the time stays 0 until the chest is claimed.
        assertEquals(0, game().getTreasureTime());
        a.findViewById(R.id.treasure).performClick();
        idle(100);
        assertEquals(1, game().getRewardTotal(), 1e-6);
        // Claiming pays 1 lotus and restarts the countdown at 300 s, so one second later it shows
        // "4:59s" and 299.
        View chest = window(a, true);
        assertEquals("获得一朵荷花", text(chest, R.id.tv_main_text));
        idle(1000);
        assertEquals("4:59s", count.getText().toString());
        assertEquals(299, game().getTreasureTime());
        // The chest window's right button adds 2 more lotuses, taking the total from 1 to 3.
        click(chest, R.id.btn_right);
        assertEquals(3, game().getRewardTotal(), 1e-6);
    }

    /** Three jumps on a neighbour's pond share each win half and half, then the next neighbour; none left → dialog. */
    @Test
    public void neighbourRunsOutAfterThreeJumps() {
        returningUser();
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.neighb).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NeighbActivity.class.getName(), next.getComponent().getClassName());
        NeighbActivity n = start(NeighbActivity.class, next);
        // Closes the window shown on entry; after that no rating is required.
        click(window(n, false), R.id.btn_right);
        assertFalse(AppPreferences.getInstance(app).isRateRequired());
        String first = ((TextView) n.findViewById(R.id.action_bar_text)).getText().toString();
        TextView theirs = n.findViewById(R.id.neighboure).findViewById(R.id.monkey);
        // The neighbour's balance is read with the currency suffix stripped, for comparing as a
        // number.
        double theirMoney = Double.parseDouble(theirs.getText().toString().replace("元", ""));

        double share = 0;
        for (int i = 0; i < 3; i++) {
            // Picks a pad whose label holds a money amount and reads that amount.
            int pad = findPad(n, "元");
            double amount = Double.parseDouble(padText(n, pad).replace("元", ""));
            jumpTo(n, pad);
            // Each jump opens two windows in turn, the win and then a second one, and both are
            // closed with their right button.
            click(window(n, false), R.id.btn_right);
            // Each win is split evenly: a 0.40 pad adds 0.20 to the player's money and 0.20 to the
            // neighbour's shown balance.
            share += amount / 2;
            assertEquals(share, game().getMoney(), 1e-9);
            assertEquals(MoneyFormat.format(share) + "元", text(n.findViewById(R.id.me), R.id.monkey));
            assertEquals(MoneyFormat.format(theirMoney + share) + "元", theirs.getText().toString());
            click(window(n, false), R.id.btn_right);
        }
        // A fourth touch after three jumps opens the ran-out window, whose sub text carries the
        // player's share twice.
        touch(n, MotionEvent.ACTION_DOWN, 40, 450);
        idle(200);
        View tip = window(n, false);
        assertEquals(n.getString(R.string.neighbour_lotus_ran_out_main_hint), text(tip, R.id.tv_main_text));
        assertEquals(n.getString(R.string.neighbour_lotus_ran_out_sub_hint, MoneyFormat.format(share),
                MoneyFormat.format(share)), text(tip, R.id.tv_sub_text));
        click(tip, R.id.btn_right);
        // Its right button finishes this screen and starts another NeighbActivity whose title
        // differs.
        assertTrue(n.isFinishing());
        NeighbActivity second = start(NeighbActivity.class, shadowOf(n).getNextStartedActivity());
        assertNotEquals(first, ((TextView) second.findViewById(R.id.action_bar_text)).getText().toString());

        // Two more recorded visits make the hub button refuse, so it shows the message and starts
        // no activity.
        AppPreferences.getInstance(app).recordVisit();
        AppPreferences.getInstance(app).recordVisit();
        main.findViewById(R.id.neighb).performClick();
        assertEquals("今天已经拜访过附近邻居了，明天再去吧", text(window(main, false), R.id.tv_center_text));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The current half-hour chest pays and is saved as received, a later one refuses; the video doubles. */
    @Test
    public void chestSlotPaysOnlyInItsTime() throws Exception {
        returningUser();
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.iv_find_treasure).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), next.getComponent().getClassName());
        // Keep clear of the half-hour marks, where the slot after this one opens too.
        while (Calendar.getInstance().get(Calendar.MINUTE) % 30 == 0 || Calendar.getInstance().get(Calendar.SECOND) >= 55) {
            Thread.sleep(1000);
        }
        SignActivity s = start(SignActivity.class, next);
        GridView grid = s.findViewById(R.id.gv_treasure);
        Calendar now = Calendar.getInstance();
        // Slot index is hour × 2, plus 1 past minute 30: 14:45 gives 29 and 14:10 gives 28. The
        // wait loop above never lets minute 30 reach this line.
        int slot = now.get(Calendar.HOUR_OF_DAY) * 2 + (now.get(Calendar.MINUTE) > 30 ? 1 : 0);
        // Uses the next slot, or slot 45 when the current slot is the last (47); only a later slot
        // brings the toast.
        int other = slot < 47 ? slot + 1 : slot - 2;

        // A click on another slot pays nothing and leaves it unreceived.
        grid.performItemClick(null, other, other);
        idle(100);
        assertEquals(0, game().getRewardTotal(), 1e-6);
        assertFalse(((TreasureItem) grid.getAdapter().getItem(other)).isReceived());
        if (other > slot) {
            assertEquals("未到领取时间", ShadowToast.getTextOfLatestToast());
        }

        TreasureItem item = (TreasureItem) grid.getAdapter().getItem(slot);
        long reward = item.getReward();
        // Each slot's reward is 1 or 2 lotuses.
        assertTrue(reward == 1 || reward == 2);
        grid.performItemClick(null, slot, slot);
        idle(100);
        assertEquals(reward, game().getRewardTotal(), 1e-6);
        // The received flag is stored in DataManager under today's date, not only on the item in
        // the grid.
        assertTrue(DataManager.getInstance(app).loadTreasureItems(MoneyFormat.getTodayDate()).get(slot).isReceived());
        View chest = window(s, true);
        assertEquals("获得" + reward + "朵荷花", text(chest, R.id.tv_main_text));
        click(chest, R.id.btn_right);
        // The right button adds twice the reward again, for a total of 3 × reward, and opens the
        // interstitial screen.
        assertEquals(3 * reward, game().getRewardTotal(), 1e-6);
        assertEquals(TTInterstitialActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // A claimed slot pays no more.
        grid.performItemClick(null, slot, slot);
        idle(100);
        assertEquals(3 * reward, game().getRewardTotal(), 1e-6);
    }
}
