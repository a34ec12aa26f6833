/*
 * Persists RewardResult objects in REWARD_RESULTS via greenDAO as a nullable id and day string
 * plus two boolean flags. SQLite has no boolean type, so bindValues writes each flag as the
 * integer 1 or 0, and the read methods turn a column back into true when it is non-zero. The base
 * AbstractDao calls bindValues for writes, readKey and readEntity for reads, and
 * updateKeyAfterInsert after an insert. All of these rely on the same column order: _id,
 * DATE_TIME, CLAIMED, RECEIVED.
 */
package com.evvidor.town.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrara.town.DataBean.RewardResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps RewardResult to REWARD_RESULTS, one row per day (dateTimeProperty).
 */
public class RewardResultDao extends AbstractDao<RewardResult, Long> {

    public static final String TABLENAME = "REWARD_RESULTS";

    /**
     * Properties of entity RewardResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property dateTimeProperty = new Property(1, String.class, "dateTime", false, "DATE_TIME");
        /**
         * claimed and received are primitive booleans backed by INTEGER NOT NULL columns that hold
         * 1 or 0.
         */
        public final static Property claimedProperty = new Property(2, boolean.class, "claimed", false, "CLAIMED");
        public final static Property receivedProperty = new Property(3, boolean.class, "received", false, "RECEIVED");
    }


    public RewardResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ifNotExists chooses between CREATE TABLE and CREATE TABLE IF NOT EXISTS; only the latter
        // tolerates the table already being there.
        db.execSQL("CREATE TABLE " + constraint + "\"REWARD_RESULTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE_TIME\" TEXT," + // 1: dateTime
                "\"CLAIMED\" INTEGER NOT NULL ," + // 2: claimed
                "\"RECEIVED\" INTEGER NOT NULL );"); // 3: received
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REWARD_RESULTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RewardResult entity) {
        // Clears earlier bindings so that a null id or dateTime, which is skipped below, is stored
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }
        // true becomes 1 and false becomes 0. For example, claimed true and received false store
        // CLAIMED 1 and RECEIVED 0.
        stmt.bindLong(3, entity.isClaimed() ? 1L: 0L);
        stmt.bindLong(4, entity.isReceived() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RewardResult entity) {
        // Same binding for the platform SQLiteStatement; both overloads must write identical
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }
        stmt.bindLong(3, entity.isClaimed() ? 1L: 0L);
        stmt.bindLong(4, entity.isReceived() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id at the start of this entity's columns, returning null for a NULL key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RewardResult readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 turns the stored flags back into booleans, so any non-zero integer
        // reads as true. A row with CLAIMED 1 and RECEIVED 0 yields claimed true and received
        // false.
        RewardResult entity = new RewardResult(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dateTime
            cursor.getShort(offset + 2) != 0, // claimed
            cursor.getShort(offset + 3) != 0 // received
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RewardResult entity, int offset) {
        // Refills an existing object from the same four columns, using the same non-zero test for
        // the flags.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClaimed(cursor.getShort(offset + 2) != 0);
        entity.setReceived(cursor.getShort(offset + 3) != 0);
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RewardResult entity, long rowId) {
        // Copies the assigned rowid into the entity and returns it as the key, so later updates
        // and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RewardResult entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RewardResult entity) {
        // A null id means the object has not been stored yet; the entity itself must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
