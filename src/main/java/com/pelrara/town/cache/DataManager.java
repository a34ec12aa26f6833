/*
 * Keeps the app's local state in a greenDAO SQLite database named hub.db, and creates each day's
 * game data the first time it is asked for. A single process-wide instance, built by getInstance,
 * loads the card image paths from the card asset folder, sets the reward tables and opens the
 * database before any query runs. The per-date loaders return the stored treasure boxes or cards
 * for a date; when none exist they create, insert and return a fresh random set. The step, reward
 * and red-envelope methods each read or update one row, keyed by today's yyyy-MM-dd string where a
 * date is used. Card updates are broadcast on the default EventBus.
 */
package com.pelrara.town.cache;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.evvidor.town.greendao.CardDao;
import com.evvidor.town.greendao.ChangeStepDao;
import com.evvidor.town.greendao.DaoMaster;
import com.evvidor.town.greendao.DaoSession;
import com.evvidor.town.greendao.HubNotesDao;
import com.evvidor.town.greendao.RedEnvelopesDao;
import com.evvidor.town.greendao.RewardResultDao;
import com.evvidor.town.greendao.TreasureItemDao;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.DataBean.ChangeStep;
import com.pelrara.town.DataBean.RedEnvelope;
import com.pelrara.town.DataBean.RewardResult;
import com.pelrara.town.event.ValueProvider;
import com.pelrara.town.sign.TreasureItem;
import com.sdk.Analytics;
import com.today.step.lib.DateFormatter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据持久层
 */
public class DataManager {

    /**
     * Created once under lock; the context passed to any later getInstance call is ignored.
     */
    private static DataManager instance;
    /**
     * Static, set by the constructor and read by openDatabase when the database helper is built.
     */
    private static Context appContext;

    /**
     * Set by openDatabase. Every DAO getter reads it, so the database must be open before any
     * query runs; the constructor does this through init.
     */
    private DaoSession daoSession;
    /**
     * Monitor for the second null check in getInstance, so concurrent first calls construct only
     * one instance.
     */
    private static Object lock = new Object();

    private List<String> cardResources;

    /**
     * Coin amounts, drawn with equal odds for cards of reward type 1. This is a fixed-size list
     * from Arrays.asList.
     */
    private List<Integer> coinRewards;

    /**
     * Money amounts, drawn with equal odds for cards of reward type 0.
     */
    private List<Integer> moneyRewards;

    private DataManager(Context context) {
        // Reads the assets through Analytics.getContext(), not through the context argument, so
        // appContext does not need to be set yet.
        this.cardResources = listAssetFiles("card");
        coinRewards = Arrays.asList(200, 500, 1200, 300, 2000, 3000);
        moneyRewards = Arrays.asList(3, 5, 10, 20, 50);
        appContext = context;
        init();
    }

    public static DataManager getInstance(Context context) {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new DataManager(context);
                }
            }
        }
        return instance;
    }

    public void init() {
        openDatabase();
    }

    private DaoSession getDaoSession() {
        return daoSession;
    }

    private HubNotesDao getHubNotesDao() {
        return getDaoSession().getHubNotesDao();
    }

    private TreasureItemDao getTreasureItemDao() {
        return getDaoSession().getTreasureItemDao();
    }

    private ChangeStepDao getChangeStepDao() {
        return getDaoSession().getChangeStepDao();
    }

    private RewardResultDao getRewardResultDao() {
        return getDaoSession().getRewardResultDao();
    }

    private CardDao getCardDao() {
        return getDaoSession().getCardDao();
    }

    private RedEnvelopesDao getRedEnvelopesDao() {
        return getDaoSession().getRedEnvelopesDao();
    }

    private void openDatabase() {
        // getWritableDatabase opens or creates hub.db on the calling thread. The session built
        // from it serves every later query.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(appContext, "hub.db").getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        this.daoSession = daoMaster.newSession();
    }

    /**
     * 插入日记
     */
    public void insertHubNote(HubNote note) {
        // The session finds the DAO from the entity's class, so HubNote must be a mapped entity of
        // this session.
        getDaoSession().insert(note);
    }

    /**
     * 查询所有日记，按时间倒序
     */
    public List<HubNote> listHubNotes() {
        List<HubNote> notes = new ArrayList<>();
        QueryBuilder<HubNote> query = getHubNotesDao().queryBuilder();
        // Sorts newest first by the datetime column. There is no limit, so every note is loaded.
        query.orderDesc(HubNotesDao.Properties.datetime);
        notes = query.list();
        return notes;
    }

    /**
     * 查询当日所有宝箱
     */
    public List<TreasureItem> loadTreasureItems(String date) {
        QueryBuilder<TreasureItem> query = getTreasureItemDao().queryBuilder();
        // Matches the date string exactly, so the caller must pass it in the same format that was
        // used when the rows were stored.
        query.where(TreasureItemDao.Properties.datetimeProperty.eq(date));
        // Sorting by hour, then minute, gives the order 00:00, 00:30, 01:00 … 23:30. The generator
        // below produces the same order.
        query.orderAsc(TreasureItemDao.Properties.hourProperty).orderAsc(TreasureItemDao.Properties.minProperty);
        List<TreasureItem> itemList = query.list();
        // No rows exist for this date, so the day's 48 boxes are created, one every half hour.
        if (itemList == null || itemList.size() == 0) {
            itemList = new ArrayList<>();
            for (int a = 0; a < 24; a++) {
                for (int b = 0; b < 2; b++) {
                    TreasureItem item = new TreasureItem();
                    item.setTitle(date);
                    item.setHour(a);
                    // b runs 0 then 1, so hour 5 yields boxes at 5:00 and 5:30.
                    item.setMinute(b == 1 ? 30 : 0);
                    item.setReceived(false);
                    item.setDay(0);
                    // nextInt(2)+1 gives a reward of 1 or 2.
                    item.setReward(new Random().nextInt(2) + 1);
                    itemList.add(item);
                }
            }
            // All 48 inserts run in one transaction. Later calls for the same date read these rows
            // instead of creating new ones.
            getTreasureItemDao().insertInTx(itemList);
        }
        return itemList;
    }

    /**
     * 更新宝箱信息
     */
    public void updateTreasureItem(TreasureItem item) {
        // Writes the whole entity back by its key, so the item should come from loadTreasureItems
        // to have one.
        getTreasureItemDao().update(item);
    }

    public int getTodayExchangedSteps() {
        QueryBuilder<ChangeStep> query = getChangeStepDao().queryBuilder();
        // Today's yyyy-MM-dd string is the key. Only the first matching row is read, and a day
        // with no row counts as 0.
        query.where(ChangeStepDao.Properties.dateTimeProperty.eq(DateFormatter.formatCurrentDate("yyyy-MM-dd")));
        List<ChangeStep> stepList = query.list();
        if (stepList == null || stepList.size() == 0) {
            return 0;
        } else {
            return stepList.get(0).getStep();
        }
    }

    public void addExchangedSteps(int steps) {
        QueryBuilder<ChangeStep> query = getChangeStepDao().queryBuilder();
        query.where(ChangeStepDao.Properties.dateTimeProperty.eq(DateFormatter.formatCurrentDate("yyyy-MM-dd")));
        List<ChangeStep> stepList = query.list();
        // The first exchange of the day creates the row and later ones add to it; for example,
        // 1000 stored plus 500 gives 1500.
        if (stepList == null || stepList.size() == 0) {
            ChangeStep step = new ChangeStep();
            step.setDateTime(DateFormatter.formatCurrentDate("yyyy-MM-dd"));
            step.setStep(steps);
            getChangeStepDao().insert(step);
        } else {
            stepList.get(0).setStep(stepList.get(0).getStep() + steps);
            getChangeStepDao().update(stepList.get(0));
        }
    }

    /**
     * 获取当日所有卡牌信息
     */
    public List<Card> loadCards(String date) {
        // Clears the DAO's identity cache so the query builds entities from the stored rows rather
        // than returning in-memory instances that callers may have changed.
        getCardDao().detachAll();
        QueryBuilder<Card> query = getCardDao().queryBuilder();
        query.where(CardDao.Properties.dateTimeProperty.eq(date));
        List<Card> cards = query.list();
        // When the date has no cards, 20 are created and inserted in one transaction.
        if (cards == null || cards.size() == 0) {
            cards = new ArrayList<>();
            for (int a = 0; a < 20; a++) {
                Card card = new Card();
                card.setDateTime(date);

                // At least one asset must exist under card, because Random.nextInt throws
                // IllegalArgumentException on a size of 0.
                int index = new Random().nextInt(cardResources.size());
                card.setCardResource(cardResources.get(index));

                card.setStatus(0);

                // Gives 0 or 1 with equal odds.
                int rewardType = new Random().nextInt(2);
                card.setRewardType(rewardType);

                // Reward type 0 draws a money reward (3 to 50) and a code from createRandomCode.
                // Type 1 draws a coin reward (200 to 3000) and a code from
                // createRandomCodeLimited.
                if (rewardType == 0) {
                    int rewardIndex = new Random().nextInt(moneyRewards.size());
                    card.setRewardNumber(moneyRewards.get(rewardIndex));
                    card.setGridView(createRandomCode());
                } else {
                    int rewardIndex = new Random().nextInt(coinRewards.size());
                    card.setRewardNumber(coinRewards.get(rewardIndex));
                    card.setGridView(createRandomCodeLimited());
                }

                cards.add(card);
            }
            getCardDao().insertInTx(cards);
        }
        return cards;
    }

    /**
     * 更新卡牌
     */
    public void updateCard(Card card) {
        getCardDao().update(card);
        // Posts a new ValueProvider event after the write so that subscribers on the default bus
        // can refresh.
        EventBus.getDefault().post(new ValueProvider());
    }

    /**
     * 生成 9 位以 "-" 分隔的 0~2 随机码；当日已领取时最多出现 2 个 2，否则最多 3 个
     */
    public String createRandomCodeLimited() {
        // unique() returns null when there is no row for today, which counts as not received
        // below.
        RewardResult result = getRewardResultDao().queryBuilder()
                .where(RewardResultDao.Properties.dateTimeProperty.eq(DateFormatter.formatCurrentDate("yyyy-MM-dd")))
                .unique();
        // Sets the cap on 2s: 2 after today's reward was received, 3 otherwise.
        int mWin = result != null && result.isReceived() ? 2 : 3;
        String code = "";
        int count = 0;
        for (int a = 0; a < 9; a++) {
            Random r = new Random();
            // While fewer than mWin 2s have been drawn, each digit is 0 to 2. Once count reaches
            // mWin, nextInt(2) allows only 0 or 1. For example, with mWin 2 and a start of 2-1-2,
            // the remaining six digits are all 0 or 1.
            int digit = r.nextInt(count == mWin ? 2 : 3);
            if (digit == 2) {
                count++;
            }
            code += digit;
            // A dash follows every digit except the ninth, giving 17 characters, for example
            // 0-2-1-0-0-2-1-1-0.
            if (a != 8) {
                code += "-";
            }
        }
        return code;
    }

    /**
     * 生成 9 位以 "-" 分隔的 0~2 随机码，最多出现 3 个 2
     */
    public String createRandomCode() {
        int count = 0;
        String code = "";
        for (int a = 0; a < 9; a++) {
            Random r = new Random();
            // The range drops to 0 or 1 once two 2s have been drawn, so this code holds at most
            // two 2s. For example, after 2-0-2 the remaining six digits are 0 or 1.
            int digit = r.nextInt(count == 2 ? 2 : 3);
            if (digit == 2) {
                count++;
            }
            code += digit;
            if (a != 8) {
                code += "-";
            }
        }
        return code;
    }

    /**
     * No row for today means not claimed.
     */
    public boolean isRewardClaimed() {
        RewardResult result = getRewardResultDao().queryBuilder()
                .where(RewardResultDao.Properties.dateTimeProperty.eq(DateFormatter.formatCurrentDate("yyyy-MM-dd")))
                .unique();
        if (result == null) return false;
        return result.isClaimed();
    }

    /**
     * Updates today's row, or inserts it when missing, so each date keeps a single row. The
     * unique() lookups depend on that.
     */
    public void setRewardClaimed(boolean claimed) {
        RewardResult result = getRewardResultDao().queryBuilder()
                .where(RewardResultDao.Properties.dateTimeProperty.eq(DateFormatter.formatCurrentDate("yyyy-MM-dd")))
                .unique();
        if (result == null) {
            result = new RewardResult();
            result.setDateTime(DateFormatter.formatCurrentDate("yyyy-MM-dd"));
            result.setClaimed(claimed);
            getRewardResultDao().insert(result);
        } else {
            result.setClaimed(claimed);
            getRewardResultDao().update(result);
        }
    }

    /**
     * Works like setRewardClaimed but sets the received flag, which createRandomCodeLimited reads
     * to lower its cap.
     */
    public void setRewardReceived(boolean received) {
        RewardResult result = getRewardResultDao().queryBuilder()
                .where(RewardResultDao.Properties.dateTimeProperty.eq(DateFormatter.formatCurrentDate("yyyy-MM-dd")))
                .unique();
        if (result == null) {
            result = new RewardResult();
            result.setDateTime(DateFormatter.formatCurrentDate("yyyy-MM-dd"));
            result.setReceived(received);
            getRewardResultDao().insert(result);
        } else {
            result.setReceived(received);
            getRewardResultDao().update(result);
        }
    }

    /**
     * 获取所有红包信息，并按开始时间重新计算每个红包的剩余倒计时（秒）
     */
    public RedEnvelope getRedEnvelopes() {
        // A single envelope row is expected, and the first call creates it.
        RedEnvelope redEnvelopes = getRedEnvelopesDao().queryBuilder().unique();
        if (redEnvelopes == null) {
            redEnvelopes = new RedEnvelope();
            // Counters start at 0. Durations are in seconds: 300 is 5 minutes, 10800 is 3 hours
            // and 43200 is 12 hours.
            Long timer = 0l;
            redEnvelopes.setStepOneCur(timer);
            redEnvelopes.setStepOne(timer + 300l);
            redEnvelopes.setStepTwoCur(timer);
            redEnvelopes.setStepTwo(timer + 600l);
            redEnvelopes.setStepThreeCur(timer);
            redEnvelopes.setStepThree(timer + 1800l);
            redEnvelopes.setStepFourCur(timer);
            redEnvelopes.setStepFour(timer + 3600l);
            redEnvelopes.setStepFiveCur(timer);
            redEnvelopes.setStepFive(timer + 10800l);
            redEnvelopes.setStepSixCur(timer);
            redEnvelopes.setStepSix(timer + 21600l);
            redEnvelopes.setStepSevenCur(timer);
            redEnvelopes.setStepSeven(timer + 32400l);
            redEnvelopes.setStepEightCur(timer);
            redEnvelopes.setStepEight(timer + 43200l);
            getRedEnvelopesDao().insert(redEnvelopes);
        }
        // Reloads the row so that a newly inserted entity and an existing one go through the same
        // path.
        redEnvelopes = getRedEnvelopesDao().queryBuilder().unique();
        // The time is in milliseconds. Each StepXTime is subtracted in the same unit, then divided
        // by 1000 to get elapsed seconds.
        long current = System.currentTimeMillis();
        // A counter of 0 is skipped. Otherwise elapsed = (now - StepOneTime)/1000: if elapsed
        // exceeds the duration, the counter becomes 0; if not, it becomes the seconds left.
        // Example with a duration of 300: started 120 s ago gives 180, 301 s ago gives 0, and
        // exactly 300 gives 0 through the else branch.
        if (redEnvelopes.getStepOneCur() != 0) {
            if ((current - redEnvelopes.getStepOneTime()) / 1000 - redEnvelopes.getStepOne() > 0) {
                redEnvelopes.setStepOneCur(0l);
            } else {
                redEnvelopes.setStepOneCur(redEnvelopes.getStepOne() - (current - redEnvelopes.getStepOneTime()) / 1000);
            }
        }
        // Steps two to eight repeat the same rule, each with its own duration and start time.
        if (redEnvelopes.getStepTwoCur() != 0) {
            if ((current - redEnvelopes.getStepTwoTime()) / 1000 - redEnvelopes.getStepTwo() > 0) {
                redEnvelopes.setStepTwoCur(0l);
            } else {
                redEnvelopes.setStepTwoCur(redEnvelopes.getStepTwo() - (current - redEnvelopes.getStepTwoTime()) / 1000);
            }
        }
        if (redEnvelopes.getStepThreeCur() != 0) {
            if ((current - redEnvelopes.getStepThreeTime()) / 1000 - redEnvelopes.getStepThree() > 0) {
                redEnvelopes.setStepThreeCur(0l);
            } else {
                redEnvelopes.setStepThreeCur(redEnvelopes.getStepThree() - (current - redEnvelopes.getStepThreeTime()) / 1000);
            }
        }
        if (redEnvelopes.getStepFourCur() != 0) {
            if ((current - redEnvelopes.getStepFourTime()) / 1000 - redEnvelopes.getStepFour() > 0) {
                redEnvelopes.setStepFourCur(0l);
            } else {
                redEnvelopes.setStepFourCur(redEnvelopes.getStepFour() - (current - redEnvelopes.getStepFourTime()) / 1000);
            }
        }
        if (redEnvelopes.getStepFiveCur() != 0) {
            if ((current - redEnvelopes.getStepFiveTime()) / 1000 - redEnvelopes.getStepFive() > 0) {
                redEnvelopes.setStepFiveCur(0l);
            } else {
                redEnvelopes.setStepFiveCur(redEnvelopes.getStepFive() - (current - redEnvelopes.getStepFiveTime()) / 1000);
            }
        }
        if (redEnvelopes.getStepSixCur() != 0) {
            if ((current - redEnvelopes.getStepSixTime()) / 1000 - redEnvelopes.getStepSix() > 0) {
                redEnvelopes.setStepSixCur(0l);
            } else {
                redEnvelopes.setStepSixCur(redEnvelopes.getStepSix() - (current - redEnvelopes.getStepSixTime()) / 1000);
            }
        }

        if (redEnvelopes.getStepSevenCur() != 0) {
            if ((current - redEnvelopes.getStepSevenTime()) / 1000 - redEnvelopes.getStepSeven() > 0) {
                redEnvelopes.setStepSevenCur(0l);
            } else {
                redEnvelopes.setStepSevenCur(redEnvelopes.getStepSeven() - (current - redEnvelopes.getStepSevenTime()) / 1000);
            }
        }

        if (redEnvelopes.getStepEightCur() != 0) {
            if ((current - redEnvelopes.getStepEightTime()) / 1000 - redEnvelopes.getStepEight() > 0) {
                redEnvelopes.setStepEightCur(0l);
            } else {
                redEnvelopes.setStepEightCur(redEnvelopes.getStepEight() - (current - redEnvelopes.getStepEightTime()) / 1000);
            }
        }
        // The recomputed counters are only set on the entity; updateRedEnvelope must be called to
        // store them.
        return redEnvelopes;
    }


    /**
     * 更新红包信息
     */
    public void updateRedEnvelope(RedEnvelope redEnvelope) {
        getRedEnvelopesDao().update(redEnvelope);
    }

    private List<String> listAssetFiles(String path) {
        // Listing uses the Analytics context, so that context must be available when DataManager
        // is first built.
        AssetManager mAssetManager = Analytics.getContext().getAssets();
        String[] list;
        try {
            // A missing or empty folder gives an empty list.
            if ((list = mAssetManager.list(path)).length == 0) {
                return new ArrayList<>(0);
            }
            for (int a = 0; a < list.length; a++) {
                // Prefixes each name with the folder, so a.png becomes card/a.png and can be
                // opened from the assets as it is.
                list[a] = path + File.separator + list[a];
            }
            // Returns a fixed-size list backed by the array, so adding to it throws
            // UnsupportedOperationException.
            return Arrays.asList(list);
        } catch (IOException e) {
            // An IOException is logged and handled as an empty folder.
            e.printStackTrace();
            return new ArrayList<>(0);
        }
    }

}
