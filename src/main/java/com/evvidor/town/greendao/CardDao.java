/*
 * Translates Card objects to and from rows of the CARDS SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable build the table's SQL. On a write, the base class prepares an INSERT
 * or UPDATE and calls bindValues, which copies the seven fields into positional parameters. On a
 * read, it hands a cursor and a column offset to readKey or readEntity. Column positions live in
 * three places that must change together when a field is added or moved: the Property ordinals,
 * the CREATE TABLE column order, and the cursor indexes.
 */
package com.evvidor.town.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrara.town.DataBean.Card;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Card to CARDS. dateTimeProperty is the refresh slot a card belongs to.
 */
public class CardDao extends AbstractDao<Card, Long> {

    public static final String TABLENAME = "CARDS";

    /**
     * Properties of entity Card.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position. It matches the bind index minus
         * one in bindValues and the cursor index minus offset in readEntity; for example, status
         * is ordinal 3, bound at parameter 4 and read at offset + 3.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property dateTimeProperty = new Property(1, String.class, "dateTime", false, "DATE_TIME");
        public final static Property cardResourceProperty = new Property(2, String.class, "cardResource", false, "CARD_RESOURCE");
        /**
         * status, rewardType and rewardNumber are primitive ints with no null state, which is why
         * their columns are declared NOT NULL and are bound without a null check.
         */
        public final static Property statusProperty = new Property(3, int.class, "status", false, "STATUS");
        public final static Property rewardTypeProperty = new Property(4, int.class, "rewardType", false, "REWARD_TYPE");
        public final static Property rewardNumberProperty = new Property(5, int.class, "rewardNumber", false, "REWARD_NUMBER");
        public final static Property gridViewProperty = new Property(6, String.class, "gridView", false, "GRID_VIEW");
    }


    public CardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when CARDS already exists. With false,
        // creating over an existing CARDS table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing the rowid of a deleted card, so new ids
        // keep rising.
        db.execSQL("CREATE TABLE " + constraint + "\"CARDS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE_TIME\" TEXT," + // 1: dateTime
                "\"CARD_RESOURCE\" TEXT," + // 2: cardResource
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"REWARD_TYPE\" INTEGER NOT NULL ," + // 4: rewardType
                "\"REWARD_NUMBER\" INTEGER NOT NULL ," + // 5: rewardNumber
                "\"GRID_VIEW\" TEXT );"); // 6: gridView
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARDS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Card entity) {
        // The statement is reused across entities, so bindings are cleared first. A null field
        // below is simply skipped, and only because of this clear does that parameter reach SQLite
        // as NULL instead of the previous card's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which on insert lets SQLite assign the next _id;
        // updateKeyAfterInsert then copies it back into the card.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }
 
        String cardResource = entity.getCardResource();
        if (cardResource != null) {
            stmt.bindString(3, cardResource);
        }
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getRewardType());
        stmt.bindLong(6, entity.getRewardNumber());
 
        String gridView = entity.getGridView();
        if (gridView != null) {
            stmt.bindString(7, gridView);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Card entity) {
        // Binds exactly as the DatabaseStatement overload does, but for the platform
        // SQLiteStatement. Both must stay identical, or stored rows would differ depending on
        // which statement type the base class uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }
 
        String cardResource = entity.getCardResource();
        if (cardResource != null) {
            stmt.bindString(3, cardResource);
        }
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getRewardType());
        stmt.bindLong(6, entity.getRewardNumber());
 
        String gridView = entity.getGridView();
        if (gridView != null) {
            stmt.bindString(7, gridView);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is column offset +
        // 0. A NULL _id yields a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Card readEntity(Cursor cursor, int offset) {
        // Builds a new Card in column order. Nullable TEXT columns are checked with isNull so they
        // come back as null, while the NOT NULL int columns are read directly.
        Card entity = new Card(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dateTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cardResource
            cursor.getInt(offset + 3), // status
            cursor.getInt(offset + 4), // rewardType
            cursor.getInt(offset + 5), // rewardNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // gridView
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Card entity, int offset) {
        // Refills an existing Card in place instead of allocating a new one, using the same column
        // mapping as the constructor call above; the id is overwritten too.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardResource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setRewardType(cursor.getInt(offset + 4));
        entity.setRewardNumber(cursor.getInt(offset + 5));
        entity.setGridView(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Card entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so getKey returns it after the
        // insert. For example, the third card inserted into a fresh table gets id 3.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Card entity) {
        // A null entity yields a null key rather than an exception. hasKey below has no such guard
        // and needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Card entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
