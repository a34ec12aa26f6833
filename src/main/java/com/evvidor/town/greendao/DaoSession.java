/*
 * Wires one greenDAO session over a Database. For each of the six entity types, it copies the
 * DaoConfig supplied by the master, gives the copy an identity scope of the requested type, builds
 * the DAO on that copy and registers the DAO under its entity class. The steps run in that order
 * because each DAO needs its configured DaoConfig and the session, and registerDao needs the
 * finished DAO. The getters return the same DAO instances for the session's whole life.
 */
package com.evvidor.town.greendao;

import com.pelrara.town.DataBean.Card;
import com.pelrara.town.DataBean.ChangeStep;
import com.pelrara.town.DataBean.RedEnvelope;
import com.pelrara.town.DataBean.RewardResult;
import com.pelrara.town.cache.HubNote;
import com.pelrara.town.sign.TreasureItem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity of hub.db. insert(entity) (from AbstractDaoSession) picks the DAO by
 * the entity's class.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs. Each carries this session's identity
     * scope, so entities cached by one session are not shared with another.
     */
    private final DaoConfig hubNotesDaoConfig;
    private final DaoConfig redEnvelopesDaoConfig;
    private final DaoConfig treasureItemDaoConfig;
    private final DaoConfig rewardResultDaoConfig;
    private final DaoConfig changeStepDaoConfig;
    private final DaoConfig cardDaoConfig;

    /**
     * One DAO per table, created once in the constructor and never replaced, since all fields are
     * final.
     */
    private final HubNotesDao hubNotesDao;
    private final RedEnvelopesDao redEnvelopesDao;
    private final TreasureItemDao treasureItemDao;
    private final RewardResultDao rewardResultDao;
    private final ChangeStepDao changeStepDao;
    private final CardDao cardDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's map untouched, so sessions opened with different
        // IdentityScopeType values each get their own scope. If the map lacks HubNotesDao.class,
        // get returns null and clone throws a NullPointerException; the same holds for the five
        // lookups below.
        hubNotesDaoConfig = daoConfigMap.get(HubNotesDao.class).clone();
        hubNotesDaoConfig.initIdentityScope(type);

        redEnvelopesDaoConfig = daoConfigMap.get(RedEnvelopesDao.class).clone();
        redEnvelopesDaoConfig.initIdentityScope(type);

        treasureItemDaoConfig = daoConfigMap.get(TreasureItemDao.class).clone();
        treasureItemDaoConfig.initIdentityScope(type);

        rewardResultDaoConfig = daoConfigMap.get(RewardResultDao.class).clone();
        rewardResultDaoConfig.initIdentityScope(type);

        changeStepDaoConfig = daoConfigMap.get(ChangeStepDao.class).clone();
        changeStepDaoConfig.initIdentityScope(type);

        cardDaoConfig = daoConfigMap.get(CardDao.class).clone();
        cardDaoConfig.initIdentityScope(type);

        // Each DAO receives its own scoped config plus this session, so it reads and writes
        // through the session's Database.
        hubNotesDao = new HubNotesDao(hubNotesDaoConfig, this);
        redEnvelopesDao = new RedEnvelopesDao(redEnvelopesDaoConfig, this);
        treasureItemDao = new TreasureItemDao(treasureItemDaoConfig, this);
        rewardResultDao = new RewardResultDao(rewardResultDaoConfig, this);
        changeStepDao = new ChangeStepDao(changeStepDaoConfig, this);
        cardDao = new CardDao(cardDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods route an object to
        // its DAO, for example a Card to cardDao. An entity class not registered here has no DAO
        // in this session.
        registerDao(HubNote.class, hubNotesDao);
        registerDao(RedEnvelope.class, redEnvelopesDao);
        registerDao(TreasureItem.class, treasureItemDao);
        registerDao(RewardResult.class, rewardResultDao);
        registerDao(ChangeStep.class, changeStepDao);
        registerDao(Card.class, cardDao);
    }

    /**
     * Returns the instance built in the constructor; every call gives the same object.
     */
    public HubNotesDao getHubNotesDao() {
        return hubNotesDao;
    }

    public RedEnvelopesDao getRedEnvelopesDao() {
        return redEnvelopesDao;
    }

    public TreasureItemDao getTreasureItemDao() {
        return treasureItemDao;
    }

    public RewardResultDao getRewardResultDao() {
        return rewardResultDao;
    }

    public ChangeStepDao getChangeStepDao() {
        return changeStepDao;
    }

    public CardDao getCardDao() {
        return cardDao;
    }
}
