/*
 * Maps TreasureItem objects to TREASURE_ITEMS rows for greenDAO, using seven columns in this
 * order: _id, RECEIVED, DATETIME, HOUR, MINUTE, DAY and REWARD. The entity's title field is stored
 * in the DATETIME column, so Java accessors say title while SQL and the Properties constant say
 * DATETIME; keep that pairing when querying. bindValues turns the boolean into 1 or 0 and skips a
 * null id or title. The read methods rebuild the object from the cursor starting at the given
 * offset.
 */
package com.evvidor.town.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrara.town.sign.TreasureItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps TreasureItem to TREASURE_ITEMS. The item's title holds its day ("yyyy-MM-dd") and is
 * stored in DATETIME; hour and minute give the half-hour slot.
 */
public class TreasureItemDao extends AbstractDao<TreasureItem, Long> {

    public static final String TABLENAME = "TREASURE_ITEMS";

    /**
     * Properties of entity TreasureItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property receivedProperty = new Property(1, boolean.class, "received", false, "RECEIVED");
        /**
         * The Java field name here is title while the column is DATETIME, so a QueryBuilder
         * condition on datetimeProperty filters on the item's title value.
         */
        public final static Property datetimeProperty = new Property(2, String.class, "title", false, "DATETIME");
        public final static Property hourProperty = new Property(3, int.class, "hour", false, "HOUR");
        public final static Property minProperty = new Property(4, int.class, "minute", false, "MINUTE");
        public final static Property dayProperty = new Property(5, int.class, "day", false, "DAY");
        /**
         * reward is the only long-typed value. It is bound with bindLong and read back with
         * getLong, so values beyond the int range are kept in full.
         */
        public final static Property rewardProperty = new Property(6, long.class, "reward", false, "REWARD");
    }


    public TreasureItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and DATETIME may hold NULL; the other five columns are NOT NULL and always
        // receive a value from bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"TREASURE_ITEMS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECEIVED\" INTEGER NOT NULL ," + // 1: received
                "\"DATETIME\" TEXT," + // 2: title
                "\"HOUR\" INTEGER NOT NULL ," + // 3: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 4: minute
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"REWARD\" INTEGER NOT NULL );"); // 6: reward
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TREASURE_ITEMS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TreasureItem entity) {
        // Clearing ensures that a skipped null id or title is stored as NULL rather than the
        // previous item's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // received is written as 1 or 0 at parameter 2, before the title, because parameters
        // follow the column order.
        stmt.bindLong(2, entity.isReceived() ? 1L: 0L);
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // hour, minute and day are ints widened to long for binding; getInt reads them back
        // without loss since they started as ints.
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinute());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getReward());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TreasureItem entity) {
        // Same binding for the platform SQLiteStatement; keep both overloads matching column for
        // column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.isReceived() ? 1L: 0L);
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinute());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getReward());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id at the start of this entity's block, or null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TreasureItem readEntity(Cursor cursor, int offset) {
        // Column offset + 1 becomes received when non-zero, offset + 2 fills the constructor's
        // title slot, and the last column is read with getLong to keep the full reward.
        TreasureItem entity = new TreasureItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // received
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // hour
            cursor.getInt(offset + 4), // minute
            cursor.getInt(offset + 5), // day
            cursor.getLong(offset + 6) // reward
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TreasureItem entity, int offset) {
        // Refills an existing item in place with the same column mapping, overwriting the id as
        // well.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReceived(cursor.getShort(offset + 1) != 0);
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHour(cursor.getInt(offset + 3));
        entity.setMinute(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setReward(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TreasureItem entity, long rowId) {
        // Stores the rowid SQLite assigned as the item's id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TreasureItem entity) {
        // Returns null for a null item rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TreasureItem entity) {
        // A null id marks an unsaved item; the item itself must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
