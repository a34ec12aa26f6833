/*
 * Robolectric tests for the daily data DataManager creates and stores: 48 half-hour treasure
 * slots, 20 cards per time key with their grid codes, random 3×3 codes of digits 0 to 2 with a cap
 * on 2s, exchanged steps, red-envelope countdowns and today's reward flags. Each value that must
 * persist is read back after reopen, which nulls the singleton so the next getInstance opens
 * hub.db again and reads from the database rather than from memory.
 */
package com.pelrara.town.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelrara.town.DataBean.Card;
import com.pelrara.town.DataBean.RedEnvelope;
import com.pelrara.town.sign.TreasureItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The rules DataManager holds, each read back after the database is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        reopen();
    }

    /** Drops the singleton so the next getInstance opens hub.db again. */
    private DataManager reopen() throws Exception {
        // Clears the private static field directly so each test's first getInstance builds a new
        // DataManager.
        Field f = DataManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return DataManager.getInstance(app);
    }

    private static int twos(String code) {
        // A code is nine digits from 0 to 2 joined by dashes, such as "0-2-1-0-0-2-1-1-0";
        // removing every character except 2 leaves the count, here 2.
        assertTrue(code, code.matches("[012](-[012]){8}"));
        return code.replaceAll("[^2]", "").length();
    }

    @Test
    public void treasureSlotsAreMadeOncePerDayAndKept() throws Exception {
        // Slot i is at hour i / 2 and minute (i % 2) × 30, so slot 17 is 8:30.
        List<TreasureItem> day = DataManager.getInstance(app).loadTreasureItems("2026-03-01");
        assertEquals(48, day.size());
        for (int i = 0; i < 48; i++) {
            TreasureItem item = day.get(i);
            assertEquals(i / 2, item.getHour());
            assertEquals(i % 2 * 30, item.getMinute());
            assertTrue(item.getReward() == 1 || item.getReward() == 2);
            assertFalse(item.isReceived());
        }
        day.get(17).setReceived(true);
        DataManager.getInstance(app).updateTreasureItem(day.get(17));

        List<TreasureItem> again = reopen().loadTreasureItems("2026-03-01");
        assertEquals(48, again.size());
        assertTrue(again.get(17).isReceived());
        assertFalse(again.get(16).isReceived());
        assertEquals(day.get(5).getReward(), again.get(5).getReward());
        // Another date gets its own 48 new slots, untouched by the flag set on the first date.
        assertEquals(48, DataManager.getInstance(app).loadTreasureItems("2026-03-02").size());
        assertFalse(DataManager.getInstance(app).loadTreasureItems("2026-03-02").get(17).isReceived());
    }

    @Test
    public void cardsAreGeneratedOncePerSlotWithTheirRewardsAndCodes() throws Exception {
        // Cards are keyed by this time string; each new card has status 0 and an image path under
        // "card/".
        List<Card> cards = DataManager.getInstance(app).loadCards("2026-03-01 12:00:00");
        assertEquals(20, cards.size());
        for (Card c : cards) {
            assertEquals(0, c.getStatus());
            assertTrue(c.getCardResource(), c.getCardResource().startsWith("card/"));
            // Type 0 cards pay 3, 5, 10, 20 or 50 and have at most two 2s in their code; type 1
            // cards pay from a larger set and allow three.
            if (c.getRewardType() == 0) {
                assertTrue(Arrays.asList(3, 5, 10, 20, 50).contains(c.getRewardNumber()));
                assertTrue(twos(c.getGridView()) <= 2);
            } else {
                assertEquals(1, c.getRewardType());
                assertTrue(Arrays.asList(200, 500, 1200, 300, 2000, 3000).contains(c.getRewardNumber()));
                assertTrue(twos(c.getGridView()) <= 3);
            }
        }
        cards.get(3).setStatus(2);
        DataManager.getInstance(app).updateCard(cards.get(3));

        List<Card> again = reopen().loadCards("2026-03-01 12:00:00");
        assertEquals(20, again.size());
        // The same id and grid code after reopen show the cards were loaded, not generated again.
        assertEquals(cards.get(3).getId(), again.get(3).getId());
        assertEquals(cards.get(3).getGridView(), again.get(3).getGridView());
        assertEquals(2, again.get(3).getStatus());
        assertEquals(0, again.get(4).getStatus());
    }

    @Test
    public void randomCodesKeepTheirLimitOfTwos() {
        DataManager dm = DataManager.getInstance(app);
        int plain = 0;
        int limited = 0;
        // 300 draws are used so that each maximum is reached: 2 for plain codes and 3 for limited
        // ones.
        for (int i = 0; i < 300; i++) {
            plain = Math.max(plain, twos(dm.createRandomCode()));
            limited = Math.max(limited, twos(dm.createRandomCodeLimited()));
        }
        assertEquals(2, plain);
        assertEquals(3, limited);

        // Once today's win is received, the limited code allows no third "2".
        dm.setRewardReceived(true);
        limited = 0;
        for (int i = 0; i < 300; i++) {
            limited = Math.max(limited, twos(dm.createRandomCodeLimited()));
        }
        assertEquals(2, limited);
    }

    @Test
    public void todayStepsAddUpAndSurviveReopen() throws Exception {
        assertEquals(0, DataManager.getInstance(app).getTodayExchangedSteps());
        DataManager.getInstance(app).addExchangedSteps(1000);
        DataManager.getInstance(app).addExchangedSteps(2000);
        // 1000 + 2000 add to 3000 for today and are read back from the database.
        assertEquals(3000, reopen().getTodayExchangedSteps());
    }

    @Test
    public void envelopeCountdownsFollowTheirStartTimes() throws Exception {
        RedEnvelope fresh = DataManager.getInstance(app).getRedEnvelopes();
        assertEquals(0, fresh.getStepOneCur());
        assertEquals(0, fresh.getStepEightCur());
        // Default durations in seconds: 300 is 5 minutes, 1800 is 30 minutes and 43200 is 12
        // hours.
        assertEquals(300, fresh.getStepOne());
        assertEquals(1800, fresh.getStepThree());
        assertEquals(43200, fresh.getStepEight());

        long now = System.currentTimeMillis();
        fresh.setStepTwoCur(600);
        // Step two has 600 s and started 250 s ago, so 350 s remain, or 349 if a second boundary
        // passed. Step one (300 s, started 400 s ago) has run out and reads 0, not a negative
        // value.
        fresh.setStepTwoTime(now - 250000);
        fresh.setStepOneCur(300);
        fresh.setStepOneTime(now - 400000);
        DataManager.getInstance(app).updateRedEnvelope(fresh);

        RedEnvelope later = reopen().getRedEnvelopes();
        assertTrue(later.getStepTwoCur() == 350 || later.getStepTwoCur() == 349);
        assertEquals(0, later.getStepOneCur());
        assertEquals(0, later.getStepThreeCur());
        // The same id shows the update changed the existing row instead of adding another.
        assertEquals(later.getId(), fresh.getId());
    }

    @Test
    public void rewardClaimedAndReceivedAreSeparateFlagsOfToday() throws Exception {
        DataManager dm = DataManager.getInstance(app);
        assertFalse(dm.isRewardClaimed());
        // Setting received leaves claimed unset; claimed persists across reopen and can be cleared
        // again.
        dm.setRewardReceived(true);
        assertFalse(dm.isRewardClaimed());
        dm.setRewardClaimed(true);
        assertTrue(reopen().isRewardClaimed());
        DataManager.getInstance(app).setRewardClaimed(false);
        assertFalse(DataManager.getInstance(app).isRewardClaimed());
    }
}
